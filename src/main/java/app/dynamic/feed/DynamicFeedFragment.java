/*
 * Shows a paged, pull-to-refresh feed of dynamic posts inside a status layout, with voice clips
 * and auto-playing videos in the rows. listType picks the request: 0 and 1 fetch feeds whose first
 * info entry carries a banner slide list and a post list, and any other value fetches one user's
 * posts. Every request reports to the one dataCallback, which reads pageIndex to choose between
 * replacing and appending rows and advances it after a non-empty page. EventBus subscribers patch
 * matching rows in place, while setShowed, onPause and onResume pause or resume all video under
 * the adapter's key.
 */
package app.dynamic.feed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.common.bean.BannerBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.CommonUtil;
import com.qualerel.common.utils.DpUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.dynamic.bean.DynamicBean;
import com.qualerel.dynamic.play.VideoPlaybackManager;
import com.qualerel.dynamic.play.VideoPlayer;
import com.qualerel.main.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import commonevent.FollowEvent;
import event.RemarksEvent;
import util.TextUtil;
import voice.VoicePlayer;
import adapter.DynamicAdapter;
import dynamicevent.DynamicCommentEvent;
import dynamicevent.DynamicDelEvent;
import dynamicevent.DynamicLikeEvent;
import dynamicevent.DynamicRefreshEvent;
import api.DynamicApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFeedFragment extends BaseViewHolder
        implements StatusAction, OnRefreshLoadMoreListener {


    private DynamicAdapter feedAdapter;
    private StatusLayout statusLayout;

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VideoPlayer videoPlayer;
    private VoicePlayer voicePlayer;
    private HttpCallback dataCallback;
    /**
     * Next page to request; when it is 1 the following reply replaces the rows. onRefresh and
     * onDynamicRefresh reset it to 1, and onSuccess increments it only after posts arrive, so
     * onLoadMore asks for the page after the last one received.
     */
    private int pageIndex = 1;
    /**
     * Read back from args[0] in readArguments and compared in loadFeed, init and the callback: 0
     * and 1 get a banner header, 2 parses info as a plain post array.
     */
    private int listType;
    private List<BannerBean> bannerList;
    private Banner banner;
    private String userId;
    /**
     * Animation of the voice icon clicked last, kept so a later click, a video start, a pause or
     * hiding can rewind it to frame 0 and stop it.
     */
    private AnimationDrawable playingDrawable;
    /**
     * Read only in onScrolled; while it is true, scroll events do not drive video auto-play.
     */
    private boolean autoPlayLocked = false;
    private boolean showed;
    /**
     * Handed to videoPlayer.onScroll and then set true, so only the first scroll event handled
     * while shown passes false.
     */
    private boolean videoStarted;
    /**
     * Set once banner data has been handed over, so later replies, refreshes included, leave the
     * first banner list in place.
     */
    private boolean bannerBound;

    /**
     * Uses an empty userId, which only the user-feed branch of loadFeed sends.
     */
    public DynamicFeedFragment(Context context, ViewGroup parent, int type) {
        this(context, parent, type, "");
    }

    /**
     * The base class receives type and userId, and readArguments takes them back as args[0] and
     * args[1].
     */
    public DynamicFeedFragment(Context context, ViewGroup parent, int type, String userId) {
        super(context, parent, type, userId);
    }

    /**
     * Sends one page request for the current listType; all three paths report to dataCallback, so
     * init must build it before the first call.
     */
    private void loadFeed(int page) {
        if (listType == 0)
            DynamicApi.getDynamicList(page, dataCallback);
        else if (listType == 1)
            DynamicApi.getAttentionDynamic(page, dataCallback);
        else
            DynamicApi.getHomeDynamicList(userId, page, dataCallback);
    }

    /**
     * Opens the banner's link in the web view when it has one; a banner without a link does
     * nothing on click.
     */
    private void onBannerClick(Object data, int position) {
        BannerBean bannerBean = (BannerBean) data;
        if (bannerBean != null) {
            String gotoUrl = bannerBean.getLink();
            if (!TextUtils.isEmpty(gotoUrl))
                WebViewActivity.forward(mContext, gotoUrl, false);
        }
    }

    /**
     * Hands the banners to the header at most once; it does nothing for an empty list, when no
     * header exists as in the user feed, or when already bound.
     */
    private void showBanners() {
        if (bannerList == null || bannerList.size() == 0) return;
        if (banner == null) return;
        if (bannerBound) return;
        bannerBound = true;
        banner.setDatas(bannerList);
    }

    /**
     * 获取布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void readArguments(Object... args) {
        super.readArguments(args);
        // args[0] must be an Integer and args[1] a String, in the order the constructor passes
        // them, or these casts throw.
        this.listType = (int) args[0];
        this.userId = (String) args[1];
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 初始化控件
     */
    @Override
    public void init() {
        // Setup order matters: views first, then adapter and listeners, banner, dataCallback, the
        // first request, and last the layout manager and scroll-driven video player.
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        feedAdapter = new DynamicAdapter(mContext, listType);
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer(mContext);
        }
        feedAdapter.setActionListener(new DynamicAdapter.ActionListener() {
            @Override
            public void onVoiceClicks(ImageView voiceIcon, DynamicBean bean) {
                // A voice click first pauses every video and resets the icon that was animating,
                // then toggles between stopping and starting a clip.
                if (feedAdapter != null && !TextUtil.isEmpty(feedAdapter.getKey()))
                    VideoPlaybackManager.onPauseAll(feedAdapter.getKey());
                if (playingDrawable != null) {
                    playingDrawable.selectDrawable(0);
                    playingDrawable.stop();
                }
                playingDrawable = (AnimationDrawable) voiceIcon.getDrawable();
                // A started player whose current path equals this row's voice means the playing
                // clip was tapped again, so it stops; any other click starts the new clip.
                if (voicePlayer != null && voicePlayer.isStarted() && voicePlayer.getmCurPath().equals(bean.getVoice())) {
                    voicePlayer.stopPlay();
                    playingDrawable.selectDrawable(0);
                    playingDrawable.stop();
                } else {
                    playingDrawable.start();
                    voicePlayer.startPlay(bean.getVoice());
                    // When the player calls back through this listener, the icon is rewound to
                    // frame 0 and stopped.
                    voicePlayer.setActionListener(() -> resetPlayingDrawable());
                }
            }

            private void resetPlayingDrawable() {
                playingDrawable.selectDrawable(0);
                playingDrawable.stop();
            }

            @Override
            public void onVideoStart(DynamicBean bean) {
                // Starting a video silences any voice clip and resets its icon.
                if (voicePlayer != null)
                    voicePlayer.stopPlay();
                if (playingDrawable != null) {
                    playingDrawable.selectDrawable(0);
                    playingDrawable.stop();
                }
            }
        });
        recyclerView.setAdapter(feedAdapter);

        // Only the general and followed feeds get a banner header; the null check keeps a repeated
        // init from adding a second one.
        if (listType == 0 || listType == 1) {
            if (banner == null) {
                //添加banner
                banner = (Banner) recyclerView.addHeaderView(R.layout.item_main_home_live_head);
                ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) banner.getLayoutParams();
                // Margins of 16 dp on the left, top and right, none at the bottom.
                lp.setMargins(DpUtil.dp2px(16), DpUtil.dp2px(16), DpUtil.dp2px(16), 0);
                banner.setLayoutParams(lp);
                // mContext must be a LifecycleOwner, or this cast throws ClassCastException.
                banner.addBannerLifecycleObserver((LifecycleOwner) mContext)//添加生命周期观察者
                        .setAdapter(new BannerImageAdapter<BannerBean>(bannerList) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                                ImgLoader.displayBean(DynamicFeedFragment.this.mContext, data.getImageUrl(), holder.imageView);
                            }
                        })
                        .setOnBannerListener((data, position) -> {
                            onBannerClick(data, position);
                        })
                        .setIndicator(new CircleIndicator(mContext));
            }
        }
        //下拉刷新上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(this);

        dataCallback = new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Both finish calls run on error and on finish, so neither the refresh header nor
                // the load-more footer keeps spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Records whether the list held no rows before this reply; a failed or empty first
                // page shows the empty state only in that case.
                boolean isEmpty = true;
                if (feedAdapter != null && feedAdapter.getData() != null && feedAdapter.getData().size() >= 1)
                    isEmpty = false;
                if (code == 0) {
                    if (info.length > 0) {
                        List<DynamicBean> list = new ArrayList<DynamicBean>();
                        if (listType == 2) {
                            // For the user feed each info entry is one post; Arrays.toString joins
                            // them as [a, b] so parseArray reads them as one JSON array.
                            list = JSON.parseArray(Arrays.toString(info), DynamicBean.class);
                        } else {
                            // The other feeds send one JSON object in info[0], with banners under
                            // slide and posts under list; info[0] is parsed once for each.
                            JSONObject result = JSON.parseObject(info[0]);
                            bannerList = JSON.parseArray(result.getString("slide"), BannerBean.class);
                            showBanners();
                            list = JSON.parseArray(JSON.parseObject(info[0]).getString("list"), DynamicBean.class);
                        }
                        // Load more stays on only while a page returns at least one post.
                        refreshLayout.setEnableLoadMore(list.size() >= 1);
                        // An empty first page clears the rows, and the empty state appears only if
                        // there are no banners either, so a banner-only feed keeps its header.
                        if (list.size() < 1 && pageIndex == 1) {
                            feedAdapter.setData(new ArrayList<>());
                            if (bannerList == null || bannerList.size() <= 0) {
                                showEmpty();
                            }
                        } else {
                            showComplete();
                            // Example: after a refresh pageIndex is 1, so the reply clears all
                            // video under the key, replaces the rows and sets pageIndex to 2; a
                            // load more then requests page 2, sets 3 and appends.
                            if (pageIndex == 1) {
                                if (feedAdapter != null && !TextUtil.isEmpty(feedAdapter.getKey()))
                                    VideoPlaybackManager.clearAllVideo(feedAdapter.getKey());
                                feedAdapter.setData(list);
                                pageIndex++;
                            } else {
                                pageIndex++;
                                feedAdapter.addData(list);
                            }
                        }
                    } else {
                        // A reply with no info entries at all ends paging likewise.
                        refreshLayout.setEnableLoadMore(false);
                        if (pageIndex == 1 && isEmpty) {
                            showEmpty();
                        }
                    }
                } else {
                    // A non-zero code shows the server message, and the empty state only if
                    // nothing was loaded before.
                    if (pageIndex == 1 && isEmpty) {
                        showEmpty();
                    }
                    ToastUtil.show(msg);
                }
            }
        };
        // pageIndex stays 1 until this reply arrives with posts.
        loadFeed(1);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // These bounds, 200 dp above and below the middle of the screen, go to VideoPlayer; a 2000
        // px screen at density 3 gives top 1000 - 600 = 400 and bottom 1600.
        int top = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 200.0F);
        int bottom = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 200.0F);
        layoutManager = new LinearLayoutManager(mContext);
        //设置Recyclerview管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置Recyclerview适配器
        recyclerView.setAdapter(feedAdapter);
        //videoplayer
        videoPlayer = new VideoPlayer(R.id.video_item_player, top, bottom, feedAdapter);
        //加载滚动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //可见的第一项
            int firstPosition;
            //可见的最后一项
            int lastPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While a voice clip is playing and the feed is shown, scroll-state changes are
                // not passed to the video player.
                if (voicePlayer.isStarted() && showed) return;
                videoPlayer.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range and its size are worked out again on each scroll; video is
                // driven only while shown and not locked.
                firstPosition = layoutManager.findFirstVisibleItemPosition();
                lastPosition = layoutManager.findLastVisibleItemPosition();
                if (!autoPlayLocked && showed) {
                    videoPlayer.onScroll(recyclerView, firstPosition, lastPosition, lastPosition - firstPosition, videoStarted);
                    videoStarted = true;
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroy() {
        // Unregisters, clears all video under the adapter key, releases the voice player and
        // cancels the three feed requests by name before the base teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (!TextUtil.isEmpty(feedAdapter.getKey())) {
            VideoPlaybackManager.clearAllVideo(feedAdapter.getKey());
        }
        if (voicePlayer != null) {
            voicePlayer.destroy();
        }
        DynamicApi.cancel("Dynamic.getDynamicList");
        DynamicApi.cancel("Dynamic.getAttentionDynamic");
        DynamicApi.cancel("Dynamic.getHomeDynamic");
        super.onDestroy();
    }

    /*** 评论列表更新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicComment(DynamicCommentEvent event) {
        if ((event == null || feedAdapter == null || feedAdapter.getData() == null) && feedAdapter.getData().size() <= 0) {
            return;
        }
        // Each row with the event's post id takes the new comment data and is redrawn alone.
        for (int i = 0; i < feedAdapter.getData().size(); i++) {
            if (feedAdapter.getData().get(i).getId().equals(event.getDynamicId())) {
                feedAdapter.getData().get(i).setComments(event.getComments());
                feedAdapter.notifyItemChanged(i);
            }
        }
    }

    /*** 动态删除 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDel(DynamicDelEvent event) {
        if ((event == null || feedAdapter == null || feedAdapter.getData() == null) && feedAdapter.getData().size() <= 0) {
            return;
        }
        // Rows carrying the deleted post's id are taken out of the adapter's list, and the whole
        // list is redrawn.
        for (int i = 0; i < feedAdapter.getData().size(); i++) {
            if (feedAdapter.getData().get(i).getId().equals(event.getDynamicId())) {
                feedAdapter.getData().remove(i);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

    /*** 动态点赞更新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicLike(DynamicLikeEvent event) {
        // Copies the like count and the like flag onto each row with the event's post id.
        if (feedAdapter != null && event != null && feedAdapter.getData() != null && feedAdapter.getData().size() >= 1) {
            for (int i = 0; i < feedAdapter.getData().size(); i++) {
                if (event.getDynamicId().equals(feedAdapter.getItem(i).getId())) {
                    feedAdapter.getItem(i).setLikes(event.getLikes());
                    feedAdapter.getItem(i).setIslike(event.getIsLike());
                    feedAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicRefresh(DynamicRefreshEvent event) {
        // Only the user feed reloads on this event, pausing video and starting again from page 1.
        if (listType == 2) {
            if (!TextUtil.isEmpty(feedAdapter.getKey())) {
                VideoPlaybackManager.onPauseAll(feedAdapter.getKey());
            }
            pageIndex = 1;
            loadFeed(pageIndex);
        }
    }

    /*** 关注状态更新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (feedAdapter != null && event != null && feedAdapter.getData() != null && feedAdapter.getData().size() >= 1) {
            for (int i = 0; i < feedAdapter.getData().size(); i++) {
                // Matches on the post author's id, so every post by the followed user gets the new
                // follow state.
                if (event.getToUid().equals(feedAdapter.getItem(i).getUserinfo().getId())) {
                    feedAdapter.getItem(i).getUserinfo().setAttent2(event.getIsAttention());
                    feedAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex already names the page after the last one received; the callback advances it.
        loadFeed(pageIndex);
    }

    @Override
    public void onPause() {
        // Leaving the screen stops voice, resets its icon and pauses all video under the key.
        super.onPause();
        if (voicePlayer != null)
            voicePlayer.stopPlay();
        if (playingDrawable != null) {
            playingDrawable.selectDrawable(0);
            playingDrawable.stop();
        }
        if (feedAdapter != null && !TextUtil.isEmpty(feedAdapter.getKey())) {
            VideoPlaybackManager.onPauseAll(feedAdapter.getKey());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Video is paused before reloading, and pageIndex 1 makes the reply replace the rows.
        if (!TextUtil.isEmpty(feedAdapter.getKey())) {
            VideoPlaybackManager.onPauseAll(feedAdapter.getKey());
        }
        pageIndex = 1;
        loadFeed(pageIndex);
    }

    /*** 备注更新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarksMsgEvent(RemarksEvent event) {
        if ((event == null || feedAdapter == null || feedAdapter.getData() == null) && feedAdapter.getData().size() <= 0) {
            return;
        }
        for (int i = 0; i < feedAdapter.getData().size(); i++) {
            // Sets the new remark on every post whose author id equals the event's user id.
            if (feedAdapter.getData().get(i).getUserinfo().getId().equals(event.getTouid())) {
                feedAdapter.getData().get(i).getUserinfo().setRemarks(event.getRemarks());
                feedAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video resumes only if this feed is the one being shown.
        if (showed) {
            if (feedAdapter != null && !TextUtil.isEmpty(feedAdapter.getKey())) {
                VideoPlaybackManager.onResumeAll(feedAdapter.getKey());
            }
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // showed gates scroll auto-play and resume; hiding pauses all video, stops voice and
        // resets the icon, but all of that only when the adapter has a key.
        this.showed = showed;
        if (videoPlayer != null) {
            videoPlayer.setShowed(showed);
        }
        if (feedAdapter != null && !TextUtil.isEmpty(feedAdapter.getKey())) {
            if (showed) {
                VideoPlaybackManager.onResumeAll(feedAdapter.getKey());
            } else {
                VideoPlaybackManager.onPauseAll(feedAdapter.getKey());
                if (voicePlayer != null)
                    voicePlayer.stopPlay();
                if (playingDrawable != null) {
                    playingDrawable.selectDrawable(0);
                    playingDrawable.stop();
                }
            }
        }
    }
}
