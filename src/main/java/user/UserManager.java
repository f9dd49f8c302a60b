package user;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.R;
import com.qualerel.common.bean.BannerBean;
import com.qualerel.common.bean.DialogBean;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's state: login info and device ids are kept in SpUtil, the rest of the
 * account state in memory for the session, as ServerApi.getBaseInfo fills it.
 */
public class UserManager {
    /** The install channel, set once by AppContext.initSdk. */
    public static String channel;
    /** Whether video / voice matching is running, from the match status. */
    public static boolean isVideoMatching;
    public static boolean isVoiceMatching;
    /** When true, the home header asks the server for the match status instead of these flags. */
    public static boolean syncMatchStatus = true;
    /** The background-start permission kind BackgroundPermissionHelper asks for. */
    public static int bgStartPermissionType;

    private static UserManager sInstance;

    private String uid;
    private String token;
    private UserBean userBean;
    private boolean loginIM;
    private String priceVideo;
    private String priceVoice;
    private String priceText;
    private boolean userSwitchDisturb;
    private boolean userSwitchVideo;
    private boolean userSwitchVoice;
    private boolean logoutIng;
    private boolean showSignIn;
    private boolean showSignInNew;
    private String nanMatchCount;
    private boolean nvWhite;
    private boolean vip;
    private String userItemList;
    private int sex;
    private int authentication;
    private boolean initIalCharge;
    private boolean freeVideo;
    private boolean payVip;
    private String youngText;
    private String youngTexts;
    private DialogBean locationDialog;
    private final Map<String, Boolean> newTasks = new HashMap<>();

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * True until the user has agreed to the privacy policy once.
     */
    public static boolean getAppIsFirstUse() {
        return !SpUtil.getInstance().getBooleanValue("appUsed");
    }

    public static void setAppIsFirstUse(boolean firstUse) {
        SpUtil.getInstance().setBooleanValue("appUsed", !firstUse);
    }

    public static void setImei(String imei) {
        SpUtil.getInstance().setStringValue("imei", imei);
    }

    public static void setOaId(String oaId) {
        SpUtil.getInstance().setStringValue("oaId", oaId);
    }

    public String getImei() {
        return SpUtil.getInstance().getStringValue("imei");
    }

    public String getOaId() {
        return SpUtil.getInstance().getStringValue("oaId");
    }

    /**
     * Keeps the uid and token for later requests and stores them for the next auto-login.
     * isNew is not used.
     */
    public void setLoginInfo(String uid, String token, boolean isNew) {
        this.uid = uid;
        this.token = token;
        SpUtil.getInstance().setStringValue("uid", uid);
        SpUtil.getInstance().setStringValue("token", token);
    }

    public String getUid() {
        if (uid == null) {
            uid = SpUtil.getInstance().getStringValue("uid");
        }
        return uid;
    }

    public String getToken() {
        if (token == null) {
            token = SpUtil.getInstance().getStringValue("token");
        }
        return token;
    }

    /**
     * The user bean of this session, or the one cached as "userInfo" by the last getBaseInfo.
     */
    public UserBean getUserBean() {
        if (userBean == null) {
            String info = SpUtil.getInstance().getStringValue("userInfo");
            if (!TextUtils.isEmpty(info)) {
                userBean = JSON.parseObject(info, UserBean.class);
            }
        }
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * The app's versionName from its manifest.
     */
    public String getVersion() {
        try {
            return CommonAppContext.sInstance.getPackageManager()
                    .getPackageInfo(CommonAppContext.sInstance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isLoginIM() {
        return loginIM;
    }

    public void setLoginIM(boolean loginIM) {
        this.loginIM = loginIM;
    }

    public String getLng() {
        return SpUtil.getInstance().getStringValue("lng");
    }

    public String getLat() {
        return SpUtil.getInstance().getStringValue("lat");
    }

    public String getCity() {
        return SpUtil.getInstance().getStringValue("city");
    }

    /**
     * Stores the user's position and address (read back by getLng, getLat, getCity).
     */
    public void setLocationInfo(double lng, double lat, String province, String city, String district) {
        SpUtil.getInstance().setStringValue("lng", String.valueOf(lng));
        SpUtil.getInstance().setStringValue("lat", String.valueOf(lat));
        SpUtil.getInstance().setStringValue("province", province);
        SpUtil.getInstance().setStringValue("city", city);
        SpUtil.getInstance().setStringValue("district", district);
    }

    /**
     * The prompt that asks for the location permission: the one set, else the built-in one.
     */
    public DialogBean getLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new DialogBean(CommonAppContext.sInstance.getString(R.string.location_dialog_title),
                    CommonAppContext.sInstance.getString(R.string.location_dialog_content));
        }
        return locationDialog;
    }

    /**
     * The home banners cached from the last reply (empty when none).
     */
    public List<BannerBean> getHomeBanner() {
        String json = SpUtil.getInstance().getStringValue("homeBanner");
        List<BannerBean> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, BannerBean.class);
        return list == null ? new ArrayList<>() : list;
    }

    public void setHomeBanner(List<BannerBean> banners) {
        SpUtil.getInstance().setStringValue("homeBanner", JSON.toJSONString(banners));
    }

    public void setPriceVideo(String priceVideo) {
        this.priceVideo = priceVideo;
    }

    public void setPriceVoice(String priceVoice) {
        this.priceVoice = priceVoice;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public boolean getUserSwitchDisturb() {
        return userSwitchDisturb;
    }

    public void setUserSwitchDisturb(boolean userSwitchDisturb) {
        this.userSwitchDisturb = userSwitchDisturb;
    }

    public boolean getUserSwitchVideo() {
        return userSwitchVideo;
    }

    public void setUserSwitchVideo(boolean userSwitchVideo) {
        this.userSwitchVideo = userSwitchVideo;
    }

    public boolean getUserSwitchVoice() {
        return userSwitchVoice;
    }

    public void setUserSwitchVoice(boolean userSwitchVoice) {
        this.userSwitchVoice = userSwitchVoice;
    }

    public void setLogoutIng(boolean logoutIng) {
        this.logoutIng = logoutIng;
    }

    public void setShowSignIn(boolean showSignIn) {
        this.showSignIn = showSignIn;
    }

    public void setShowSignInNew(boolean showSignInNew) {
        this.showSignInNew = showSignInNew;
    }

    public void setNanMatchCount(String nanMatchCount) {
        this.nanMatchCount = nanMatchCount;
    }

    public void setNvWhite(boolean nvWhite) {
        this.nvWhite = nvWhite;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setUserItemList(String userItemList) {
        this.userItemList = userItemList;
    }

    public int getSax() {
        return sex;
    }

    public void setSax(int sex) {
        this.sex = sex;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public void setInitIalCharge(boolean initIalCharge) {
        this.initIalCharge = initIalCharge;
    }

    public boolean isFreeVideo() {
        return freeVideo;
    }

    public void setFreeVideo(boolean freeVideo) {
        this.freeVideo = freeVideo;
    }

    public void setPayVip(boolean payVip) {
        this.payVip = payVip;
    }

    public String getYoungText() {
        return youngText;
    }

    public void setYoungText(String youngText) {
        this.youngText = youngText;
    }

    public void setYoungTexts(String youngTexts) {
        this.youngTexts = youngTexts;
    }

    /**
     * The avatars of other users that the login page and the match animation show, kept from
     * the last Agent.getAvatars answer; empty until one came.
     */
    public List<String> getLoginAvatarList() {
        String cached = SpUtil.getInstance().getStringValue("loginAvatarList");
        return TextUtils.isEmpty(cached) ? new ArrayList<>() : JSON.parseArray(cached, String.class);
    }

    public void setLoginAvatarList(List<String> loginAvatarList) {
        SpUtil.getInstance().setStringValue("loginAvatarList", JSON.toJSONString(loginAvatarList));
    }

    public List<String> getAvatarList() {
        return getLoginAvatarList();
    }

    /**
     * Whether the new-user task of this type was already reported in this session.
     */
    public boolean isSetNewTask(String type) {
        return Boolean.TRUE.equals(newTasks.get(type));
    }

    public void setNewTask(String type, boolean done) {
        newTasks.put(type, done);
    }
}
