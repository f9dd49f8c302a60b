/*
 * Shows a user's profile page for the uid passed in the toUid intent extra. initView binds the
 * views and builds the adapters through setupRecyclers, then loadUserHome fetches the profile and
 * bindUserInfo fills every section from the parsed UserBean. The user field stays null until that
 * response arrives, so taps on the page are ignored before then. Whether userBgView is visible in
 * the layout decides, in both setupRecyclers and bindUserInfo, whether photos go to a video wall
 * with a thumbnail strip or to an image Banner. Follow, block and remark changes go through
 * CommonHttpUtil callbacks; remark edits are announced as a RemarksEvent on EventBus, which this
 * activity also subscribes to and answers by reloading the profile.
 */
package com.qualerel.main.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import event.RemarksEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.activity.ImagePreviewActivity;
import com.qualerel.common.bean.PhotoBean;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.dynamic.activity.AbsDynamicActivity;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.R;
import com.qualerel.main.bean.UserHomePersonalBean;
import com.qualerel.main.bean.WallBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import com.qualerel.common.utils.JSONUtil;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.one.order.OrderType;
import com.qualerel.one.order.TextOrder;
import com.qualerel.one.order.VipOrder;
import com.qualerel.one.order.VoiceOrder;

import app.adapter.GuideAdapter;
import app.adapter.PersonalAdapter;
import app.adapter.PhotoAdapter;
import app.adapter.TrendsAdapter;
import app.api.ServerApi;
import app.callback.UserHomeCancelListener;
import app.callback.UserHomeSecondListener;
import app.callback.UserHomeSelectListener;
import app.dynamic.feed.WallVideoPlayer;
import app.live.request.LiveApi;

import org.greenrobot.eventbus.EventBus;

import loading.LoadingHelper;

import video.VideoApi;

import chat.ChatApi;

import user.UserManager;

import dialog.BaseDialog;
import dialog.ItemMenuDialog;
import dialog.RemarksDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页
 */
@Route(path = "/main/UserHomeActivity")
public class UserHomeActivityText extends AbsDynamicActivity implements View.OnScrollChangeListener{
    /**
     * Title bar container whose background onScrollChange swaps once the page scrolls 10 pixels or
     * more.
     */
    private View titleBar;
    /**
     * Stays empty until the page is scrolled and a user is loaded; it then shows the nickname.
     */
    private TextView titleNameView;//标题名称

    /**
     * Target user id read from the intent; it keys every request made here, and the activity
     * finishes at once when it is empty.
     */
    private String uid;

    private TextView nameView;//昵称
    private DrawableTextView cityView;//城市
    private DrawableTextView idView;//ID
    private TextView remarksView;//备注

    private ImageView backButton;
    private ImageView moreButton;

    private DrawableTextView videoButton;//视频聊
    private DrawableTextView voiceButton;//语音聊
    private DrawableTextView attentionButton;//关注

    private LinearLayout sayHelloView;//打招呼
    private RelativeLayout bottomView;//底部列表
    private DrawableTextView lastOnlineView;//最近登录时间

    /**
     * Fills the grid of label and value rows that buildPersonalItems produces.
     */
    private PersonalAdapter personalAdapter;

    //最新动态
    private ConstraintLayout latestNewsView;
    private DrawableTextView moreDynamicsButton;

    //相册
    private LinearLayout albumView;

    /**
     * Feeds latestNewsRecycler with the user's new_dynamics list.
     */
    private TrendsAdapter dynamicAdapter;
    /**
     * Only created on the wall path in setupRecyclers, so it stays null when the banner is used
     * instead.
     */
    private GuideAdapter bgAdapter;
    private PhotoAdapter photoAdapter;

    private RecyclerView latestNewsRecycler;//最新动态列表
    private RecyclerView albumRecycler;//相册
    private TextView signatureView;

    /**
     * Image carousel used when userBgView is hidden; its pages come from bannerUrls.
     */
    private Banner banner;
    /**
     * Avatar first, then each photo thumbnail; null until bindUserInfo runs on the banner path,
     * and read both by the banner adapter and by its click handler.
     */
    private List<String> bannerUrls;//banner资源
    private View userBgView;//走马灯布局
    /**
     * Only created when userBgView is visible, which is why loadWall and setVideoPause check it
     * for null.
     */
    private WallVideoPlayer wallPlayer;//走马灯播放器
    private NestedScrollView scrollView;
    private TextView personalAuthView;//个人认证
    private DrawableTextView authIconView;//个人认证图标

    /**
     * Null until the first successful profile load, and replaced on every reload; onClick and
     * showOptionMenu return early while it is null.
     */
    UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void initView() {
        // Without a target uid nothing can be requested, so the page closes instead of showing an
        // empty profile.
        uid = getIntent().getStringExtra("toUid");

        if(TextUtils.isEmpty(uid)){
            finish();
            return;
        }

        //标题
        titleBar = findViewById(R.id.common_title);
        titleNameView = findViewById(R.id.user_home_name);
        setTitleBar(titleBar);

        //一、个人信息
        nameView = findViewById(R.id.name);           //昵称
        cityView = findViewById(R.id.city);           //城市
        idView = findViewById(R.id.id_val);           //ID
        remarksView = findViewById(R.id.remarks_val); //备注

        backButton = findViewById(R.id.btn_back);       //返回
        moreButton = findViewById(R.id.btn_option_more);//更多按钮

        //底部按钮
        videoButton = findViewById(R.id.video);         //视频聊
        voiceButton = findViewById(R.id.voice);          //语音聊
        attentionButton = findViewById(R.id.atten);     //关注
        sayHelloView = findViewById(R.id.say_hello);    //打招呼
        bottomView = findViewById(R.id.botton_view);    //底部列表

        //二、走马灯资源
        userBgView = findViewById(R.id.user_bg_view);   //走马灯

        //最近登录时间
        lastOnlineView = findViewById(R.id.last_online_time);

        //三、个人认证
        personalAuthView = findViewById(R.id.personal_authentication);//认证字样
        authIconView = findViewById(R.id.authentication_icon);      //认证图标

        //四、最新动态
        latestNewsView = findViewById(R.id.latest_news_view); //父布局
        moreDynamicsButton = findViewById(R.id.more);       //更多动态按钮
        latestNewsRecycler = findViewById(R.id.latest_news_recycler);//最新动态列表

        //相册
        banner = findViewById(R.id.banner);                         //相册
        albumView = findViewById(R.id.alumb_view);      //相册控件
        albumRecycler = findViewById(R.id.alumb_recycler);//相册

        //个性签名
        signatureView = findViewById(R.id.signature);//个性签名

        scrollView = findViewById(R.id.NestedScrollView);//滚动控件

        // Viewing one's own profile hides the chat and follow bar and the more menu, since those
        // actions only make sense toward someone else.
        boolean isMy = uid.equals(UserManager.getInstance().getUid());                          //是否为用户自己
        bottomView.setVisibility(isMy ? View.GONE : View.VISIBLE);//底部

        // Every tappable view routes to this activity's onClick, which switches on the view id.
        idView.setOnClickListener(this);//id
        remarksView.setOnClickListener(this);//备注
        videoButton.setOnClickListener(this);//视频聊天按钮
        voiceButton.setOnClickListener(this);//语音聊
        attentionButton.setOnClickListener(this);//关注
        sayHelloView.setOnClickListener(this); //打招呼
        moreButton.setOnClickListener(this);  //更多
        moreDynamicsButton.setOnClickListener(this);//更多最新动态

        backButton.setImageDrawable(getDrawable(R.mipmap.ic_user_home_back)); //返回按钮
        moreButton.setVisibility(isMy ? View.GONE : View.VISIBLE);//自己的主页不显示
        moreButton.setImageDrawable(getDrawable(R.mipmap.ic_user_home_more1));//更多按钮

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        RecyclerView personalRecycler = findViewById(R.id.personal_recycler);
        // Turning off nested scrolling lets the grid lay out at full height and leaves all
        // scrolling to the outer NestedScrollView.
        personalRecycler.setNestedScrollingEnabled(false);

        // Column count and item spacing come from integer resources, so they can differ per
        // configuration without code changes.
        personalRecycler.setLayoutManager(new GridLayoutManager(this, WordUtil.getInteger(R.integer.user_personal_span_count), GridLayoutManager.VERTICAL, false));
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(
                mContext,
                0,
                WordUtil.getInteger(R.integer.user_personal_decoration),
                WordUtil.getInteger(R.integer.user_personal_decoration));
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        personalRecycler.addItemDecoration(decoration);

        personalAdapter = new PersonalAdapter(this);

        personalRecycler.setAdapter(personalAdapter);
        //默认填充
        personalAdapter.setData(buildPersonalItems(new UserBean()));

        scrollView.setOnScrollChangeListener(this);

        // Order matters: the adapters must exist before the loadUserHome callback runs
        // bindUserInfo, which calls setData on each of them.
        setupRecyclers();
        loadUserHome();
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text", then shows a
     * confirmation toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show(getString(R.string.copy_success));
    }

    /**
     * The server returns the new follow state. Like the isattent check in bindUserInfo, 1 or 2
     * count as followed and any other value as not followed; for example, a result of 0 switches
     * the button to the unfollowed icon.
     */
    private void toggleAttention() {
        CommonHttpUtil.setAttention(uid, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer result) {
                user.setAttent2(result);
                boolean attention = result == 1 || result == 2;
                setFollow(attention);
            }
        });
    }

    /**
     * Binds only when the reply has code 0 and at least one element; the first element is parsed
     * as a JSON object. Any other reply leaves the placeholder views in place.
     */
    private void loadUserHome() {
        ServerApi.getUserHome(uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    bindUserInfo(JSON.parseObject(info[0]));
                }
            }
        });
    }

    /**
     * Adds one row for each non-empty field, in a fixed order: age, city, height, weight,
     * education, emotion, career, monthly income. The city row also requires getSexInt() to equal
     * 1. For example, a bean with only birthday and height set yields two rows: age, then height.
     */
    private List<UserHomePersonalBean> buildPersonalItems(UserBean userBean) {
        List<UserHomePersonalBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(userBean.getBirthday())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_age), userBean.getBirthday()));
        }

        if (userBean.getSexInt() == 1 && !TextUtils.isEmpty(userBean.getCity())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_city), userBean.getCity()));
        }

        if (!TextUtils.isEmpty(userBean.getHeight())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_height), userBean.getHeight()));
        }

        if (!TextUtils.isEmpty(userBean.getWeight())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_weight), userBean.getWeight()));
        }

        if (!TextUtils.isEmpty(userBean.getXueli())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_education), userBean.getXueli()));
        }

        if (!TextUtils.isEmpty(userBean.getGanqinggaikuang())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_emotion), userBean.getGanqinggaikuang()));
        }

        if (!TextUtils.isEmpty(userBean.getPosition())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_career), userBean.getPosition()));
        }

        if (!TextUtils.isEmpty(userBean.getYueshouru())) {
            list.add(new UserHomePersonalBean(getString(R.string.user_monthly_income), userBean.getYueshouru()));
        }

        return list;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupRecyclers() {
        // One offsets-only decoration is shared by the thumbnail, dynamics and album strips, so
        // all three use the same spacing.
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(mContext, 0, 8, 8);
        decoration.setOnlySetItemOffsetsButNoDraw(true);

        // The branch follows the visibility set in the layout when this runs. bindUserInfo makes
        // the same check to decide where the photos go.
        if (userBgView.getVisibility() == View.VISIBLE) {
            ViewGroup userBg = findViewById(R.id.user_bg);

            RecyclerView bgRecycler = findViewById(R.id.bg_recycler);
            wallPlayer = new WallVideoPlayer(mContext, userBg);

            bgRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            bgRecycler.addItemDecoration(decoration);

            bgAdapter = new GuideAdapter(this);
            // Tapping a thumbnail marks it selected, redraws the strip and loads that item into
            // the player. Index 0 resumes playback and any other index pauses it; for example,
            // tapping position 2 loads the third item and calls setVideoPause(true).
            bgAdapter.setOnItemClickListener(
                    (view, holder, position) -> {
                        bgAdapter.setSelection(position);
                        bgAdapter.notifyDataSetChanged();
                        wallPlayer.loadData(bgAdapter.getItem(position), position, bgAdapter.getData());
                        setVideoPause(position != 0);
                    }
            );
            bgRecycler.setAdapter(bgAdapter);
        } else {
            banner = findViewById(R.id.banner);
            // The cast requires mContext to be this activity; the observer links the banner to the
            // activity's lifecycle.
            banner.addBannerLifecycleObserver((LifecycleOwner) mContext)
                    .setAdapter(new BannerImageAdapter<String>(bannerUrls) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            ImgLoader.displayBean(UserHomeActivityText.this.mContext, data, holder.imageView);
                        }
                    });
            // Opens a full-screen preview of all banner images at the tapped page, unless that
            // page's URL is empty.
            banner.setOnBannerListener((data, position) -> {
                String url = bannerUrls.get(position);
                if (!TextUtils.isEmpty(url)) {
                    ImagePreviewActivity.start(mContext, bannerUrls, position);
                }
            });

            banner.setIndicator(new CircleIndicator(mContext));
        }

        latestNewsRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        latestNewsRecycler.addItemDecoration(decoration);

        dynamicAdapter = new TrendsAdapter(this);
        latestNewsRecycler.setAdapter(dynamicAdapter);

        // Previews the dynamics adapter's own data, starting at the tapped item.
        dynamicAdapter.setOnItemClickListener((view, holder, position) -> ImagePreviewActivity.start(mContext, dynamicAdapter.getData(), position));

        albumRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        albumRecycler.addItemDecoration(decoration);

        photoAdapter = new PhotoAdapter(this);
        // Collects every album thumbnail URL at click time, so the preview always matches the
        // adapter's current data and opens at the tapped index.
        photoAdapter.setOnItemClickListener(
                (view, holder, position) -> {
                    List<String> urls = new ArrayList<>();
                    for (PhotoBean bean : photoAdapter.getData()) {
                        urls.add(bean.getThumb());
                    }
                    ImagePreviewActivity.start(mContext, urls, position);
                }
        );
        albumRecycler.setAdapter(photoAdapter);

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // No action works until the profile has loaded, because every branch below reads fields of
        // user.
        if (user == null) {
            return;
        }

        // Tapping the ID copies the raw id, not the formatted text shown in idView.
        if (v.getId()==R.id.id_val){
            copyToClipboard(user.getId());
        }
        if (v.getId() == R.id.remarks_val) { // 备注名
            new RemarksDialog(mContext)
                    .setContent(user.getRemarks())
                    .setTitle(com.qualerel.im.R.string.modify_remarks)
                    .setMessageHint("请输入备注名称")
                    .setListener(new UserHomeCancelListener(this)).show();
        }
        if (v.getId() == R.id.more) {  //跳转至更多动态
            // The title for the dynamics list is the dynamic_mys string formatted with the user's
            // nickname.
            MyDynamicActivity.forward(mContext, user.getId(), String.format(WordUtil.getString(R.string.dynamic_mys), user.getUserNiceName()));
        } else if (v.getId() == R.id.video) {//视频聊
            // The server decides how a video chat starts. The reply's type picks how "order" is
            // parsed: TextOrder for TEXT, otherwise VipOrder. Both are then handed to the chat
            // service for this user.
            VideoApi.getVideo(mContext, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0 && info.length > 0) {
                        OrderType type = JSONUtil.parseNode(info[0]).field("type").to(OrderType.class);
                        java.io.Serializable order = JSONUtil.parseNode(info[0]).field("order").to(type == OrderType.TEXT ? TextOrder.class : VipOrder.class);
                        RouteUtil.getGoRobotService().getChatService(mContext, user.getId(), user.getUserNiceName(), user.getAvatar(), user.getSexInt()).orderChat(type, order, mContext);
                    }
                }
            });
        } else if (v.getId() == R.id.voice) {//语音聊
            // Same flow as video chat, but a CALL type parses the order as VoiceOrder; any other
            // type parses it as VipOrder.
            VideoApi.getVoices(mContext, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0 && info.length > 0) {
                        OrderType type = JSONUtil.parseNode(info[0]).field("type").to(OrderType.class);
                        java.io.Serializable order = JSONUtil.parseNode(info[0]).field("order").to(type == OrderType.CALL ? VoiceOrder.class : VipOrder.class);
                        RouteUtil.getGoRobotService().getChatService(mContext, user.getId(), user.getUserNiceName(), user.getAvatar(), user.getSexInt()).orderChat(type, order, mContext);
                    }
                }
            });
        } else if (v.getId() == R.id.atten) {//关注
            toggleAttention();
        } else if (v.getId() == R.id.say_hello) {//打招呼
            // Opens the chat room with this user, passing the current follow and block flags.
            ChatRoomActivity.forward(mContext, user, user.isFollowing(), user.isBlacking(), true);
        }else if (v.getId() == R.id.btn_option_more) {//更多
            showOptionMenu();
        }
    }

    /**
     * Does nothing on the banner path, where wallPlayer is null, or when there are no items.
     * Otherwise it selects the first item, shows the list in the strip, loads item 0 into the
     * player and resumes playback.
     */
    private void loadWall(List<WallBean> list) {
        if (list == null || wallPlayer == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }

        bgAdapter.setSelection(0);
        bgAdapter.setData(list);
        wallPlayer.addToParent();
        wallPlayer.loadData(list.get(0), 0, bgAdapter.getData());
        setVideoPause(false);
    }

    private void bindUserInfo(JSONObject json) {
        // Both checks stop binding when the reply cannot be turned into a UserBean, leaving the
        // previous contents on screen.
        if (json == null) return;

        user = JSON.toJavaObject(json, UserBean.class);
        if (user == null) return;

        nameView.setText(user.getUserNiceName());//用户昵称
        // VIP users get a red nickname and title; other users get the normal title colours.
        nameView.setTextColor(ContextCompat.getColor(mContext, user.isVip() ? R.color.red : R.color.color_user_home_title));//字体颜色
        authIconView.setLeftDrawable(user.getAuthDrs());    //图标
        authIconView.setRightDrawable(user.getAuthDrs1());  //图标
        // The icon and the label are shown together only when auth is greater than 0.
        authIconView.setVisibility(user.getAuth() > 0 ? View.VISIBLE : View.GONE);
        personalAuthView.setVisibility(user.getAuth() > 0 ? View.VISIBLE : View.GONE);

        titleNameView.setTextColor(ContextCompat.getColor(mContext, user.isVip() ? R.color.red : R.color.color_131313));//标题头部
        idView.setText(user.getIds());              //用户ID
        remarksView.setText(user.getRemarksVal());  //备注
        remarksView.setVisibility(TextUtils.isEmpty(user.getRemarks()) ? View.GONE : View.VISIBLE);
        cityView.setText(user.getCity());
        cityView.setVisibility(TextUtils.isEmpty(user.getCity()) ? View.GONE : View.VISIBLE);

        // The wall layout shows the last-online text, rendered as HTML. The banner layout instead
        // shows that view only while the user is online.
        if (userBgView.getVisibility() == View.VISIBLE) {
            lastOnlineView.setText(Html.fromHtml(user.getLast_online_time()));
        } else {
            lastOnlineView.setVisibility(user.isOnLineStatus() ? View.VISIBLE : View.GONE);//获取在线状态
        }

        // The follow state is read from the raw JSON field isattent, not from the bean; 1 or 2
        // mean followed.
        boolean attention = json.getIntValue("isattent") == 1 || json.getIntValue("isattent") == 2;
        setFollow(attention);                       //设置是否关注

        // Banner pages start with the avatar, followed by each photo. For example, an avatar and
        // three photos give four pages, and tapping page 2 previews bannerUrls from index 2.
        if (userBgView.getVisibility() == View.GONE) {
            bannerUrls = new ArrayList<>();
            bannerUrls.add(user.getAvatar());
            if (user.getPhoto() != null && !user.getPhoto().isEmpty()) {
                for (PhotoBean bean : user.getPhoto()) {
                    bannerUrls.add(bean.getThumb());
                }
            }
            banner.setDatas(bannerUrls);
        } else {
            // The wall uses the same order, avatar first and then photos, with every entry set to
            // type 0.
            List<WallBean> list = new ArrayList<>();
            WallBean wall = new WallBean();

            wall.setThumb(user.getAvatar());
            wall.setType(0);
            list.add(wall);

            if (user.getPhoto() != null && !user.getPhoto().isEmpty()) {
                for (PhotoBean bean : user.getPhoto()) {
                    WallBean item = new WallBean();
                    item.setThumb(bean.getThumb());
                    item.setType(0);
                    list.add(item);
                }
            }

            loadWall(list);
        }

        // Each section is hidden when its list is empty and shown otherwise; its adapter receives
        // the same list.
        latestNewsView.setVisibility(user.getNew_dynamics().size() > 0 ? View.VISIBLE : View.GONE);//最新动态
        dynamicAdapter.setData(user.getNew_dynamics());

        albumView.setVisibility(user.getPhoto().size() > 0 ? View.VISIBLE : View.GONE);//相册
        photoAdapter.setData(user.getPhoto());

        signatureView.setText(user.getSignature());//签名

        // Replaces the placeholder rows set in initView with rows built from the loaded user.
        personalAdapter.setData(buildPersonalItems(user));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in setupRecyclers, so no events reach a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels outstanding requests under these tags before the activity goes away.
        LiveApi.cancel("setAttention");
        LiveApi.cancel("Im.SetRemarks");
        ChatApi.cancel("setBlack");
        ChatApi.cancel("getUserHome");
        super.onDestroy();
    }

    /**
     * 备注修改后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarksMsgEvent(RemarksEvent event) {
        ServerApi.getUserHome(uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    bindUserInfo(JSON.parseObject(info[0]));

                    // Parses the same reply again and refreshes the remarks text and its
                    // visibility from it.
                    user = JSON.toJavaObject(JSON.parseObject(info[0]), UserBean.class);

                    remarksView.setText(user.getRemarksVal());  //备注
                    remarksView.setVisibility(TextUtils.isEmpty(user.getRemarks()) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    LoadingHelper loadingHelper;


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The switch point is 10 pixels: scrollY 9 keeps the light title style and an empty title,
        // while 10 or more switches to the solid background, the alternate icons and the nickname.
        boolean isChange = scrollY >= 10;

        titleBar.setBackgroundResource(isChange ? R.drawable.bg_user_home_title : R.drawable.bg_user_home_titles);
        titleNameView.setText(user != null && isChange ? user.getUserNiceName() : "");

        backButton.setImageDrawable(getDrawable(isChange ? R.mipmap.ic_user_home_back1 : R.mipmap.ic_user_home_back));
        moreButton.setImageDrawable(getDrawable(isChange ? R.mipmap.ic_user_home_more0 : R.mipmap.ic_user_home_more1));

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setFollow(boolean followed) {
        // Returns without effect when the button is not bound yet; otherwise it swaps the button's
        // top icon for the followed or unfollowed state.
        if (attentionButton != null) {//顶部图片，绑定顶部按钮
            attentionButton.setTopDrawable(getDrawable(followed ? R.mipmap.ic_user_home_atten1 : R.mipmap.ic_user_home_atten0));
        }
    }

    /**
     * Pauses or resumes the wall video; it does nothing on the banner path, where no player
     * exists.
     */
    public void setVideoPause(boolean pause) {
        if (wallPlayer != null) {
            if (pause) {
                wallPlayer.passivePause();
            } else {
                wallPlayer.passiveResume();
            }
        }
    }

    /**
     * These static methods let other classes reach the private remark-saving and menu handlers of
     * a given activity instance.
     */
    public static void accessSubmitRemarks(UserHomeActivityText activity, BaseDialog dialog, String content) { activity.submitRemarks(dialog, content); }

    public static void accessSubmitRemarksFromDialog(UserHomeActivityText activity, BaseDialog dialog, String content) { activity.submitRemarksFromDialog(dialog, content); }

    public static void accessHandleRemarksAction(UserHomeActivityText activity, BaseDialog dialog, int position, String content) { activity.handleRemarksAction(dialog, position, content); }

    // 备注名称，点击 & 修改
    private void submitRemarks(BaseDialog dialog, String content) {
        CommonHttpUtil.setRemarks(uid, content, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    dialog.dismiss();
                    user.setRemarks(content);
                    remarksView.setText(user.getRemarksVal());

                    RemarksEvent event = new RemarksEvent();
                    event.setTouid(uid);
                    event.setRemarks(content);
                    EventBus.getDefault().post(event);
                }
                ToastUtil.show(msg);
            }
        });
    }

    // 选择对应备注名、拉黑
    private void handleRemarksAction(BaseDialog dialog, int position, String content) {
        // Index 0 matches the first menu entry built in showOptionMenu, the block toggle; the
        // returned block flag is stored on user if it is loaded. Any other index opens the remark
        // editor.
        if (position == 0) {
            CommonHttpUtil.setBlack(uid, new CommonCallback<Integer>() {
                @Override
                public void callback(Integer isBlack) {
                    if (user != null) {
                        user.setIsblack(isBlack);
                    }
                }
            });
        } else {
            new RemarksDialog(mContext)
                    .setContent(user.getRemarks())
                    .setTitle(com.qualerel.im.R.string.modify_remarks)
                    .setMessageHint("请输入备注名称")
                    .setListener(new UserHomeSecondListener(this)).show();
        }
    }

    /**
     * Follows the same steps as submitRemarks (save, close dialog, update view, post RemarksEvent,
     * toast); it serves the remark dialog opened from the options menu.
     */
    private void submitRemarksFromDialog(BaseDialog dialog, String content) {
        CommonHttpUtil.setRemarks(uid, content, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    dialog.dismiss();
                    user.setRemarks(content);
                    remarksView.setText(user.getRemarksVal());

                    RemarksEvent event = new RemarksEvent();
                    event.setTouid(uid);
                    event.setRemarks(content);
                    EventBus.getDefault().post(event);
                }
                ToastUtil.show(msg);
            }
        });
    }

    // 操作命令
    private void showOptionMenu() {
        // The menu has two entries, the block label and then the remark label, both string
        // resources chosen by user. handleRemarksAction relies on this order to map the tapped
        // index to an action.
        if (user == null) return;
        new ItemMenuDialog(this)
                .setList(Arrays.asList(getString(user.getBlackingString()), getString(user.getRemarksEnd())))
                .setListener(new UserHomeSelectListener(this)).show();
    }
}
