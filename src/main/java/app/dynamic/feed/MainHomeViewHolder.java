/*
 * Builds the home screen: a pager of lazily created tab holders, a banner list shared by the first
 * two tabs, shortcut entries that open matching, task, data and invite screens, and two labels
 * that show whether video or voice matching is running. init must run before the other methods,
 * since it registers with EventBus and binds the views that loadTab, onClick and refreshMatchTexts
 * use. loadData fills banners from the cache and then the server, calls the base loadData, and
 * then redraws the match labels. Those labels are drawn from the static UserManager flags, which
 * are refreshed from the server first when UserManager.syncMatchStatus is set. onDestroy
 * unregisters from EventBus and cancels the status request.
 */
package app.dynamic.feed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.action.HandlerAction;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.bean.BannerBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.activity.InviteFriendsActivity;
import com.qualerel.main.activity.MainDataActivity;
import com.qualerel.main.activity.TaskCenterActivity;
import com.qualerel.one.activity.MatchAnchorActivity;
import com.youth.banner.Banner;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ServerApi;
import core.FeatureFlags;
import user.UserManager;
import event.MatchSuccessEvent;
import chat.ChatApi;

public class MainHomeViewHolder extends TabbedViewHolder implements View.OnClickListener, HandlerAction {

    /**
     * Shown only while tab 0 is selected; its clicks reach meetHolder's filter through onClick.
     */
    private View filterButton;
    private TextView videoStatusText;
    private TextView voiceStatusText;
    /**
     * Null or the cached list until the server answers; it is replaced, not changed in place, and
     * each tab holder gets the reference current when it is created.
     */
    private List<BannerBean> banners;
    private Banner bannerView;
    /**
     * Each of these three is set once, when loadTab first creates that tab, and stays null until
     * then.
     */
    private MainHomeListViewHolder meetHolder;
    private MainHomeListViewHolder rookieHolder;
    private SameCityViewHolder sameCityHolder;


    public MainHomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    private void openInviteFriends(View v) {
        InviteFriendsActivity.forward(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home;
    }


    @Override
    protected int getTabCount() {
        // Must agree with getTabTitles and with the positions loadTab handles: 3 tabs with the
        // same-city flag, 2 without.
        return FeatureFlags.showSameCity ? 3 : 2;
    }

    @Override
    protected String[] getTabTitles() {
        if (FeatureFlags.showSameCity) {
            return new String[]{WordUtil.getString(R.string.match_met),
                WordUtil.getString(R.string.match_rookie),
                WordUtil.getString(R.string.match_same_city)};
        } else {
            return new String[]{WordUtil.getString(R.string.match_met),
                WordUtil.getString(R.string.match_rookie)};
        }
    }

    @Override
    protected void loadTab(int position) {
        // holders and layouts come from the base class; until it has set them, selecting a tab
        // does nothing.
        if (holders == null) {
            return;
        }
        // A holder is built only on the first visit to its tab; later visits reuse it and only
        // reload its data.
        BaseViewHolder holder = holders[position];
        if (holder == null) {
            if (layouts != null && position < layouts.size()) {
                FrameLayout layout = layouts.get(position);
                if (layout == null) {
                    return;
                }
                // Tab 0 uses the constructor with the extra argument 1 and tab 1 the shorter one;
                // both receive banners as it is now, which may still be cached or null.
                if (position == 0) {
                    MainHomeListViewHolder realHolder = new MainHomeListViewHolder(context, layout, banners, 1);
                    holder = realHolder;
                    meetHolder = realHolder;
                } else if (position == 1) {
                    MainHomeListViewHolder realHolder = new MainHomeListViewHolder(context, layout, banners);
                    holder = realHolder;
                    rookieHolder = realHolder;
                } else if (position == 2) {
                    SameCityViewHolder realHolder = new SameCityViewHolder(context, layout);
                    holder = realHolder;
                    sameCityHolder = realHolder;
                }
                // A position above 2 gets no holder and returns here, so the filter button is left
                // unchanged.
                if (holder == null) {
                    return;
                }
                // Stored before attaching, so the next call takes the reuse path and addToParent
                // and subscribeActivityLifeCycle run once per tab.
                holders[position] = holder;
                holder.addToParent();
                holder.subscribeActivityLifeCycle();
            }
        }
        if (holder != null) {
            // Runs on every tab selection, not only the first.
            holder.loadData();
        }
        // The filter button only applies to the first tab
        if (filterButton != null) {
            filterButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void loadBanners() {
        // Once a non-empty list is held, the server is never asked again; for example, if the
        // cache already holds 3 banners, every later call returns here.
        if (banners != null && !banners.isEmpty()) {
            return;
        }
        // Start from the cached banners, then refresh them from the server
        banners = UserManager.getInstance().getHomeBanner();
        ChatApi.getSlideItem(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString joins the info strings as "[a, b]", which is parsed as a JSON
                // array; a non-zero code or an empty info keeps the cached list.
                if (code == 0 && info.length > 0) {
                    banners = JSON.parseArray(Arrays.toString(info), BannerBean.class);
                    // The field is already replaced at this point, so an empty parse leaves it
                    // empty and the next loadData fetches again; only a non-empty list is cached
                    // and pushed to the created holders and the banner view.
                    if (banners != null && !banners.isEmpty()) {
                        UserManager.getInstance().setHomeBanner(banners);
                        if (meetHolder != null) {
                            meetHolder.setBannerData(banners);
                        }
                        if (rookieHolder != null) {
                            rookieHolder.setBannerData(banners);
                        }
                        if (bannerView != null) {
                            bannerView.setDatas(banners);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void init() {
        super.init();
        // Guarded because init may run again on the same object, and EventBus refuses a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleBar(findViewById(R.id.home_title));
        filterButton = findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(this);
        videoStatusText = findViewById(R.id.in_speed_matching);
        voiceStatusText = findViewById(R.id.listen_to_fate);
        findViewById(R.id.video_matching).setOnClickListener(this::openVideoMatch);
        findViewById(R.id.voice_speed_dating).setOnClickListener(this::openVoiceMatch);
        findViewById(R.id.leading_up_points).setOnClickListener(this::openTaskCenter);
        findViewById(R.id.destiny_dating).setOnClickListener(this::openMainData);
        findViewById(R.id.inviting_with_courtesy).setOnClickListener(this::openInviteFriends);
        // The destiny entry shows only when getSax() returns 1; the invite entry only when it
        // returns 2 and the user bean exists with is_invite equal to 1.
        findViewById(R.id.destiny_dating).setVisibility(UserManager.getInstance().getSax() == 1 ? View.VISIBLE : View.GONE);
        boolean isInvite = UserManager.getInstance().getUserBean() != null && UserManager.getInstance().getUserBean().getIs_invite() == 1;
        findViewById(R.id.inviting_with_courtesy).setVisibility(UserManager.getInstance().getSax() == 2 && isInvite ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData() {
        loadBanners();
        super.loadData();
        // Either fetch the status first or draw straight from the flags already held.
        if (UserManager.syncMatchStatus) {
            ChatApi.getMatchStatus(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        // Only info[0] is read; "voice" or "video" equal to "1" sets the flag, and
                        // any other value or a missing key clears it, e.g.
                        // {"voice":"1","video":"0"} marks voice as matching and video as idle.
                        JSONObject jsonObj = JSON.parseObject(info[0]);
                        UserManager.isVoiceMatching = "1".equals(jsonObj.getString("voice"));
                        UserManager.isVideoMatching = "1".equals(jsonObj.getString("video"));
                        refreshMatchTexts();
                    }
                }
            });
        } else {
            refreshMatchTexts();
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (meetHolder != null) {
            meetHolder.onFilterClick();
        }
    }

    private void openVideoMatch(View v) {
        MatchAnchorActivity.forward(context, 1);
    }

    private void openVoiceMatch(View v) {
        MatchAnchorActivity.forward(context, 2);
    }

    private void openTaskCenter(View v) {
        TaskCenterActivity.forward(context);
    }

    private void openMainData(View v) {
        MainDataActivity.forward(context);
    }

    private void refreshMatchTexts() {
        if (videoStatusText != null) {
            // Text, background, padding, weight and colour all switch on the same flag; the 16 is
            // raw pixels on the left and right, and 0 when idle.
            videoStatusText.setText(context.getString(UserManager.isVideoMatching ? R.string.in_speed_matching : R.string.the_encounter_fell_in_love_at_first_sight));
            videoStatusText.setBackground(ContextCompat.getDrawable(context, UserManager.isVideoMatching ? R.drawable.bg_fff_50 : R.drawable.bg_fff_50s));
            videoStatusText.setPadding(UserManager.isVideoMatching ? 16 : 0, 0, UserManager.isVideoMatching ? 16 : 0, 0);
            videoStatusText.setTypeface(Typeface.defaultFromStyle(UserManager.isVideoMatching ? Typeface.BOLD : Typeface.NORMAL));
            videoStatusText.setTextColor(ContextCompat.getColor(context, UserManager.isVideoMatching ? R.color.color_in_speed_matching_voice1 : R.color.color_in_speed_matching));
        }
        if (voiceStatusText != null) {
            voiceStatusText.setText(context.getString(UserManager.isVoiceMatching ? R.string.in_speed_matching : R.string.listen_to_fate));
            voiceStatusText.setBackground(ContextCompat.getDrawable(context, UserManager.isVoiceMatching ? R.drawable.bg_fff_50 : R.drawable.bg_fff_50s));
            voiceStatusText.setPadding(UserManager.isVoiceMatching ? 16 : 0, 0, UserManager.isVoiceMatching ? 16 : 0, 0);
            // The idle colour here differs from the video label's idle colour, while both use the
            // same colour when matching.
            voiceStatusText.setTextColor(ContextCompat.getColor(context, UserManager.isVoiceMatching ? R.color.color_in_speed_matching_voice1 : R.color.color_in_speed_matching_voice));
            voiceStatusText.setTypeface(Typeface.defaultFromStyle(UserManager.isVoiceMatching ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels anything pending under the "Match.getMatchStatus" tag before base teardown.
        ServerApi.cancel("Match.getMatchStatus");
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchSuccessEvent(MatchSuccessEvent event) {
        refreshMatchTexts();
    }
}
