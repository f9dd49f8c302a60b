/*
 * Lists the "me" page entries, each a DrawableTextView showing an icon on top and a name below.
 * The compact flag is given at construction and read inside the holder constructor. There it
 * resizes the icon and recolours the text once per holder, while onBindView only swaps the
 * drawable and name.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import base.BaseListAdapter;
import util.ViewUtil;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.MainMeListBean;

public class MainMeAdapter extends BaseListAdapter<MainMeListBean> {

    /**
     * Read only when a holder is created, so changing it afterwards affects only holders created
     * later.
     */
    boolean compact;

    public MainMeAdapter(Context context) {
        this(context, false);
    }

    public MainMeAdapter(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }

    @NonNull
    @Override
    public MainMeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainMeViewHolder();
    }

    private final class MainMeViewHolder extends ItemViewHolder {

        DrawableTextView drawableView;

        private MainMeViewHolder() {
            super(R.layout.item_main_me);
            this.drawableView = findViewById(R.id.drawableTextView);
            // In compact mode the top icon is sized square from an integer resource converted from
            // dp to px; for example 40 dp on a density-2 screen gives 80 px for both width and
            // height.
            if (compact) {
                drawableView.setTopWidth(ViewUtil.dip2px(getContext(), WordUtil.getInteger(R.integer.main_me_item_image_width)),
                        ViewUtil.dip2px(getContext(), WordUtil.getInteger(R.integer.main_me_item_image_width)));
                drawableView.setTextColor(getColor(R.color.color_me_item_text));
            }
        }

        @Override
        public void onBindView(int position) {
            drawableView.setTopDrawable(getItem(position).getDrawable());
            // Only content is set per bind; size and colour stay as fixed in the constructor.
            drawableView.setText(getItem(position).getName());
        }

    }
}
