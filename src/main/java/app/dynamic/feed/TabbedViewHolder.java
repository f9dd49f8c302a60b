package app.dynamic.feed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A view holder with pages: init builds one empty page (a FrameLayout in layouts) and one title
 * in the tab bar (R.id.tab_bar) per getTabCount() / getTabTitles(), puts the pages into the
 * ViewPager (R.id.viewPager). loadData (the owner's call) runs loadTab for the shown page, the
 * first one, and each page selected later runs loadTab too. The subclass builds the holder of a
 * page in loadTab and keeps it in holders.
 */
public abstract class TabbedViewHolder extends BaseViewHolder {

    protected BaseViewHolder[] holders;
    protected List<FrameLayout> layouts;
    protected ViewPager viewPager;
    /**
     * Set in init: init runs inside the constructor, before field initializers would.
     */
    private List<TextView> tabViews;

    public TabbedViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    protected abstract int getTabCount();

    protected abstract String[] getTabTitles();

    protected abstract void loadTab(int position);

    @Override
    public void init() {
        int count = getTabCount();
        String[] titles = getTabTitles();
        holders = new BaseViewHolder[count];
        layouts = new ArrayList<>();
        tabViews = new ArrayList<>();
        LinearLayout tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < count; i++) {
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.add(layout);
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabBar.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabViews.add(tab);
        }
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(count);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return layouts.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = layouts.get(position);
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                loadTab(position);
            }
        });
        selectTab(0);
    }

    /**
     * Loads the shown tab (the first one when the owner first loads).
     */
    @Override
    public void loadData() {
        loadTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            tabViews.get(i).setTextColor(ContextCompat.getColor(context, i == position ? R.color.textColor : R.color.gray1));
        }
    }
}
