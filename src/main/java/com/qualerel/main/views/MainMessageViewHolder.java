/*
 * Builds the message tab: four header buttons that open other screens, red dots that show unread
 * or new items, a banner carousel, and a two-page pager holding a message list and a close-friends
 * list. init binds the views and starts an asynchronous lookup of the official-assistant
 * conversation. It also builds the pager and its tab indicator. Selecting a page or calling
 * loadData goes through showPage, which creates that page's holder on first use and then reloads
 * it. officialConversation is filled by the IM callback and read by onChatRoom, and bannerBeans is
 * filled by setBannerBeanList and read by showPage and the banner click handler. init must run
 * before loadData, showPage or setBannerBeanList, because they use views assigned there.
 */
package com.qualerel.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.common.bean.BannerBean;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.custom.ScaleTransitionPagerTitleView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.AbsLinePagerIndicator;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.activity.SystemMessageActivity;
import com.qualerel.im.bean.SystemMessageBean;
import com.qualerel.main.R;
import com.qualerel.main.activity.FollowFansActivity;
import com.qualerel.main.activity.VideoRecordingActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import adapter.ViewPagerAdapter;

import dialog.ConfirmDialog;

import ui.MainMessageView;

import util.BitmapUtil;
import util.DpUtil;

/**
 * 我的消息
 */
public class MainMessageViewHolder extends BaseViewHolder implements View.OnClickListener, MainMessageView {

    /**
     * Sets the size of both frameLayouts and pageHolders; the titles array has two entries and
     * showPage builds holders only for positions 0 and 1, so any further page would stay an empty
     * container.
     */
    private static int pageCount = 2;

    private DrawableTextView systemButton;
    private View systemRedDot;
    private DrawableTextView officialAssistantButton;
    private View officialAssistantRedDot;
    private DrawableTextView interactionButton;
    private View interactionRedDot;
    private DrawableTextView videoRecordingButton;
    private View videoRecordingRedDot;
    private Banner banner;
    private List<BannerBean> bannerBeans;//轮播图数据
    private MessageListViewHolder messageFragment;
    private CloseFriendViewHolder friendFragment;
    private DrawableTextView clearingButton;
    /**
     * Null until the IM lookup in initOfficialAssistant succeeds; onChatRoom dereferences it, so
     * the assistant click checks it before calling onChatRoom.
     */
    private V2TIMConversation officialConversation;


    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private List<FrameLayout> frameLayouts;
    /**
     * One slot per page, filled lazily by showPage; a non-null slot means that holder is already
     * attached to its FrameLayout and only needs reloading.
     */
    private BaseViewHolder[] pageHolders;


    public MainMessageViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_main_msg;
    }

    @Override
    public void init() {

        frameLayouts = new ArrayList<>();
        setTitleBar(findViewById(R.id.indicator));
        systemButton = findViewById(R.id.system);
        systemRedDot = findViewById(R.id.system_red);
        officialAssistantButton = findViewById(R.id.official_assistant);
        officialAssistantRedDot = findViewById(R.id.official_assistant_red);
        interactionButton = findViewById(R.id.interaction);
        interactionRedDot = findViewById(R.id.interaction_red);
        videoRecordingButton = findViewById(R.id.video_recording);
        videoRecordingRedDot = findViewById(R.id.video_recording_red);

        systemButton.setOnClickListener(this);
        officialAssistantButton.setOnClickListener(this);
        interactionButton.setOnClickListener(this);
        videoRecordingButton.setOnClickListener(this);

        // The banner loader and listener are installed here so that later setBannerBeanList calls
        // only need to supply images; the assistant lookup passes false so a failed lookup stays
        // silent.
        initBanner();
        initOfficialAssistant(false);

        clearingButton = findViewById(R.id.message_clearing);
        clearingButton.setOnClickListener(this);

        // Each page starts as an empty full-size FrameLayout; the adapter only pages these
        // containers, and showPage puts the real content into them later.
        for (int i = 0; i < pageCount; i++) {
            FrameLayout layout = new FrameLayout(c);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayouts.add(layout);
        }

        pageHolders = new BaseViewHolder[pageCount];

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(frameLayouts));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every selection goes through showPage, so the first visit builds the page and
                // later visits reload its data.
                showPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        magicIndicator = findViewById(R.id.indicator);
        String[] titles = new String[]{
                util.WordUtil.getString(R.string.im_msg),
                util.WordUtil.getString(R.string.im_close_friend),
        };

        CommonNavigator commonNavigator = new CommonNavigator(c);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                AbsLinePagerIndicator indicator = new AbsLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DpUtil.dp2px(33));
                indicator.setLineHeight(DpUtil.dp2px(6));
                indicator.setBitmap(BitmapUtil.drawableToBitamp(ContextCompat.getDrawable(c, R.drawable.ic_main_teb_basemap)));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(c, R.color.textColor));
                titleView.setSelectedColor(0xFF1E1E1E);
                titleView.setNormalColor(ContextCompat.getColor(c, R.color.color_787373));
                titleView.setSelectedColor(ContextCompat.getColor(c, R.color.color_131313));
                titleView.setText(titles[index]);
                titleView.setTextSize(20);

                // A tap on a title moves the pager; the ViewPagerHelper.bind call below keeps the
                // indicator in step when the user swipes instead.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTab(index, view);
                    }
                });

                return titleView;
            }

            private void selectTab(int index, View view) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        // Links indicator and pager so scroll offsets and selection changes drive the indicator's
        // animation.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);


    }


    private void initBanner() {
        banner = findViewById(R.id.banner);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object bean, ImageView imageView) {
                // Items reach the banner through setImages(bannerBeans) in setBannerBeanList, so
                // each one is a BannerBean and the cast holds.
                ImgLoader.displayBean(c, ((BannerBean) bean).getImageUrl(), imageView);
            }
        });
        banner.setOnBannerListener(position -> onBannerClick(position));
    }

    /**
     * banner点击事件
     */
    private void onBannerClick(int position) {
        // Each guard ends the click silently: a null list, a position outside the list (with three
        // items, position 3 is ignored), a null bean or an empty link all open nothing.
        if (bannerBeans != null) {
            if (position >= 0 && position < bannerBeans.size()) {
                BannerBean bean = bannerBeans.get(position);
                if (bean != null) {
                    String link = bean.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        WebViewActivity.forward(c, link, false);
                    }
                }
            }
        }
    }

    /**
     * Looks up the conversation whose ID is the assistant ID with a "c2c_" prefix. On success it
     * stores the conversation, shows the red dot when the unread count is above zero, and opens
     * the chat if openChat is true. A null result returns early and leaves officialConversation as
     * it was. On error a toast appears only for the user-triggered call (openChat true).
     */
    public void initOfficialAssistant(final boolean openChat) {
        //获取官方助手会话信息，获取到后判断是否显示小红点
        V2TIMManager.getConversationManager().getConversation(
                String.format("c2c_%s", config.Constants.OFFICIAL_ASSISTANT_ID),
                new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation v2TIMConversation) {
                        if (v2TIMConversation == null) {
                            return;
                        }
                        officialConversation = v2TIMConversation;
                        setOfficialAssistant(officialConversation.getUnreadCount() > 0);
                        if (openChat) {
                            onChatRoom();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (openChat) {
                            ToastUtil.show(s);
                        }
                    }


                });


    }

    @Override
    public void loadData() {
        // Before init the pager is null and nothing loads; afterwards only the page now shown is
        // refreshed.
        if (viewPager != null) {
            showPage(viewPager.getCurrentItem());
        }
    }

    /**
     * 显示对应的页面
     */
    private void showPage(int position) {
        // Tracing a first visit to page 1: the slot is null and the layout exists, so a
        // CloseFriendViewHolder is built, stored, added to its container and subscribed to the
        // lifecycle. The clearing button and banner are then hidden and its data loaded. On a
        // second visit the slot is set, so only the visibility and loadData steps run.
        if (pageHolders == null) {
            return;
        }
        BaseViewHolder holder = pageHolders[position];
        if (holder == null) {
            if (frameLayouts != null && position < frameLayouts.size()) {
                FrameLayout layout = frameLayouts.get(position);
                if (layout == null) {
                    return;
                }
                // The message-list holder also receives this holder, and messageFragment keeps a
                // direct reference for clearMessages.
                if (position == 0) {
                    messageFragment = new MessageListViewHolder(c, layout, this);
                    holder = messageFragment;
                } else if (position == 1) {
                    friendFragment = new CloseFriendViewHolder(c, layout);
                    holder = friendFragment;
                }
                if (holder == null) {
                    return;
                }
                pageHolders[position] = holder;
                holder.addToParent();
                holder.subscribeActivityLifeCycle();
            }
        }
        // The clearing button and banner belong to the message page only; the banner additionally
        // needs a non-empty list.
        clearingButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        banner.setVisibility(position == 0 && bannerBeans != null && !bannerBeans.isEmpty() ? View.VISIBLE : View.GONE);
        if (holder != null) {
            holder.loadData();
        }
    }

    /**
     * Requires officialConversation to be set. Clears the red dot and marks every message in the
     * conversation as read. It then builds a UserBean from the conversation's user ID and display
     * name plus the fixed assistant avatar, and opens the chat screen with it.
     */
    public void onChatRoom() {
        this.setOfficialAssistant(false);
        message.ImMessageUtil.getInstance().markAllMessagesAsRead(officialConversation.getUserID(), true);
        UserBean bean = new UserBean();
        bean.setId(officialConversation.getUserID());
        bean.setUserNiceName(officialConversation.getShowName());
        bean.setAvatar(config.Constants.OFFICIAL_ASSISTANT_AVATAR);
        ChatRoomActivity.forward(c, bean, false, false, false);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // If the assistant lookup has not succeeded yet, the click repeats it with openChat true,
        // so the chat opens once the conversation arrives, or an error toast appears.
        if (v.getId() == R.id.message_clearing) {
            clearMessages();
        } else if (v.getId() == R.id.official_assistant) {
            if (officialConversation == null) {
                initOfficialAssistant(true);
            } else {
                onChatRoom();
            }
        } else if (v.getId() == R.id.system) {
            SystemMessageActivity.forward(c);
            // The dot is hidden locally on opening; a later setSystemMessageBean call decides
            // again whether it shows.
            systemRedDot.setVisibility(View.GONE);
        } else if (v.getId() == R.id.interaction) {
            FollowFansActivity.forward(c, config.AppConfig.getInstance().getUid());
        } else if (v.getId() == R.id.video_recording) {
            VideoRecordingActivity.forward(c);
        }
    }

    /**
     * Asks for confirmation first; only the confirm listener clears the list, through
     * messageFragment, which showPage assigns when page 0 is first shown.
     */
    private void clearMessages() {
        new ConfirmDialog(c)
                .setTitle("消息清除")
                .setMessage("您确定要删除所有消息列表，一经删除无法找回")
                .setListener(dialog -> messageFragment.messageClearing())
                .show();
    }

    @Override
    public void setBannerBeanList(List<BannerBean> list) {
        // The list is kept even when empty so onBannerClick and showPage see the same data the
        // carousel shows.
        this.bannerBeans = list;
        // At least one item shows and starts the carousel; null or empty hides it. This ignores
        // the current page, and showPage reapplies the page-0 rule on the next switch.
        if (bannerBeans != null && bannerBeans.size() >= 1) {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(bannerBeans);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOfficialAssistant(boolean officialAssistant) {
        officialAssistantRedDot.setVisibility(officialAssistant ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setSystemMessageBean(SystemMessageBean systemMessageBean) {
        // The dot shows whenever the latest system message ID differs from the ID stored in
        // AppConfig; with "5" stored and "6" arriving, it becomes visible, and with "6" stored it
        // stays hidden.
        boolean systemHasUpdate = !systemMessageBean.getId().equals(config.AppConfig.getInstance().getSystemMsgId());
        systemRedDot.setVisibility(systemHasUpdate ? View.VISIBLE : View.GONE);
    }
}
