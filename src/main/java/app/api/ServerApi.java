/*
 * Builds and sends the app's requests to its backend. Each static method reads the current uid and
 * token from the UserManager singleton where it needs them, adds its own parameters to a request
 * from the shared HttpClient, and hands the caller's HttpCallback to execute. A few requests also
 * carry an MD5 sign computed from chosen parameters plus a fixed key. getBaseInfo is the one
 * method that handles the response itself: it copies profile fields into UserManager and SpUtil
 * before calling its listener. setNewTask(int) records accepted task types in UserManager, so each
 * type is sent again only until the server accepts it. The class keeps no fields, so its methods
 * can be called in any order.
 */
package app.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.http.HttpClient;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.MD5Util;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.StringUtil;

import util.TextUtil;

import core.FeatureFlags;
import user.UserManager;

/**
 * Every method is static and reads session data from UserManager when it is called. A request
 * built after a logout or an account switch therefore carries whatever uid and token UserManager
 * holds at that moment.
 */
public class ServerApi {
    /**
     * Forwards the tag to the shared HttpClient's cancel. The second string each method below
     * passes to get, such as "getLoginCode", is the tag string to use here.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 登录 获取验证码
     */
    public static void getLoginCode(String phoneNum, HttpCallback callback) {
        // The sign is the MD5 of "mobile=" + phoneNum + "&" + the fixed key. For phone 13800000000
        // the hashed text starts "mobile=13800000000&". The same phoneNum feeds both the hash and
        // the mobile parameter, so the two always come from one value.
        String sign = MD5Util.getMD5(StringUtil.contact("mobile=", phoneNum, "&", "YOUR_SIGN_KEY"));
        HttpClient.getInstance()
                .get("Login.getCode", "getLoginCode")
                .params("mobile", phoneNum)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 登录
     */
    public static void login(String phoneNum, String code, HttpCallback callback) {
        // Sends the phone and code under user_login and code, with no sign and no token. The tag
        // setLoginInfo differs from the endpoint name.
        HttpClient.getInstance()
                .get("Login.userLogin", "setLoginInfo")
                .params("user_login", phoneNum)
                .params("code", code)
                .execute(callback);
    }

    /**
     * 验证码登录
     */
    public static void logins(String phoneNum, String code, HttpCallback callback) {
        // Takes the same parameters as login but goes to Login.OnCodeLogin, and its tag equals the
        // endpoint name.
        HttpClient.getInstance()
                .get("Login.OnCodeLogin", "Login.OnCodeLogin")
                .params("user_login", phoneNum)
                .params("code", code)
                .execute(callback);
    }

    /**
     * 第三方登录
     */
    public static void loginByThird(String openId, String nicename, String avatar, int type, HttpCallback callback) {
        // Only openid is signed, as "openid=" + openId + "&" + key. nicename, avatar, type and the
        // constant source=1 are sent alongside it without being signed.
        String sign = MD5Util.getMD5(StringUtil.contact("openid=", openId, "&", "YOUR_SIGN_KEY"));
        HttpClient.getInstance()
                .get("Login.userLoginByThird", "loginByThird")
                .params("openid", openId)
                .params("nicename", nicename)
                .params("avatar", avatar)
                .params("type", type)
                .params("source", 1)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * Reads uid and token from UserManager now and delegates to the three-argument version, which
     * does all the response handling.
     */
    public static void getBaseInfo(CommonCallback<UserBean> commonCallback) {

        getBaseInfo(UserManager.getInstance().getUid(), UserManager.getInstance().getToken(), commonCallback);
    }

    /**
     * 获取个人信息
     */
    public static void getBaseInfo(String uid, String token, final CommonCallback<UserBean> listener) {
        // The response is parsed here rather than by the caller, and its fields are copied into
        // UserManager and SpUtil before the listener runs. A listener that reads UserManager
        // therefore already sees the new values. On success the listener receives the parsed
        // UserBean; on every failure path it receives null.
        HttpClient.getInstance()
                .get("User.getBaseInfo", "getBaseInfo")
                .params("uid", uid)
                .params("token", token)
                .execute(new HttpCallback() {
                    @Override
                    public void onError() {
                        // The listener may be null. On a transport error it receives null, the
                        // same value a non-zero code produces, so callers cannot tell the two
                        // cases apart.
                        if (listener != null) {
                            listener.callback(null);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Nothing is stored unless code is 0 and info has at least one element;
                        // otherwise the listener gets null, as on onError.
                        if (code == 0 && info.length > 0) {
                            // info[0] is used three ways: as a JSONObject for fields read by key,
                            // converted to UserBean for typed fields, and stored as the raw string
                            // further down.
                            JSONObject obj = JSON.parseObject(info[0]);
                            UserBean bean = JSON.toJavaObject(obj, UserBean.class);
                            UserManager userManager = UserManager.getInstance();
                            // If the conversion yields null, the UserBean stored earlier is kept,
                            // while the price and flag fields below are still overwritten from
                            // obj.
                            if (bean != null) {
                                userManager.setUserBean(bean);
                            }
                            // Prices are stored as the strings the server sent. A missing key
                            // gives null from getString.
                            userManager.setPriceVideo(obj.getString("video_value"));
                            userManager.setPriceVoice(obj.getString("voice_value"));
                            userManager.setPriceText(obj.getString("text_value"));
                            // fastjson's getIntValue returns 0 for a missing or null key, so each
                            // of these flags turns false unless the server sends exactly 1. For
                            // example, isdisturb of 2 also stores false.
                            userManager.setUserSwitchDisturb(obj.getIntValue("isdisturb") == 1);
                            userManager.setUserSwitchVideo(obj.getIntValue("isvideo") == 1);
                            userManager.setUserSwitchVoice(obj.getIntValue("isvoice") == 1);
                            userManager.setLogoutIng(obj.getIntValue("isLogoutIng") == 1);
                            userManager.setShowSignIn(obj.getIntValue("isShowSignIn") == 1);
                            userManager.setShowSignInNew(obj.getIntValue("is_sgin_next") == 1);
                            userManager.setNanMatchCount(obj.getString("nan_match_count"));
                            userManager.setNvWhite(obj.getIntValue("is_nvwhite") == 1);
                            // isvip is read with getBoolean instead of being compared with 1 like
                            // the neighbouring flags.
                            userManager.setVip(obj.getBoolean("isvip"));
                            userManager.setUserItemList(obj.getString("list"));
                            // sex and isauth are stored as integers rather than reduced to
                            // booleans.
                            UserManager.getInstance().setSax(obj.getIntValue("sex"));
                            UserManager.getInstance().setAuthentication(obj.getIntValue("isauth"));
                            // These two flags are inverted. is_initialCharge of 1 stores false,
                            // while 0 or a missing key stores true; is_payvip works the same way.
                            UserManager.getInstance().setInitIalCharge(!(obj.getIntValue("is_initialCharge") == 1));
                            UserManager.getInstance().setFreeVideo(obj.getIntValue("is_free_video") == 1);
                            UserManager.getInstance().setPayVip(!(obj.getIntValue("is_payvip") == 1));

                            // Both young texts come from the bean's nested newcard object. They
                            // are updated only when both bean and newcard are non-null; otherwise
                            // the earlier values remain.
                            if (bean != null && bean.getNewcard() != null) {
                                UserManager.getInstance().setYoungText(bean.getNewcard().getYoung_text());
                                UserManager.getInstance().setYoungTexts(bean.getNewcard().getYoung_text1());
                            }

                            // The unparsed info[0] string is saved under the key userInfo after
                            // the in-memory updates and before the listener is told.
                            SpUtil.getInstance().setStringValue("userInfo", info[0]);
                            if (listener != null) {
                                listener.callback(bean);
                            }
                        } else if (listener != null) {
                            listener.callback(null);
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    public static void getWithdrawalCode(HttpCallback callback) {
        // Sends only the session fields; the endpoint and the tag are both Cash.getWithdrawalCode.
        HttpClient.getInstance()
                .get("Cash.getWithdrawalCode", "Cash.getWithdrawalCode")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 刷新用户账户余额
     */
    public static void getProfit(HttpCallback callback) {
        // Fetches the balance for the current session. The tag getProfit differs from the endpoint
        // name.
        HttpClient.getInstance()
                .get("Cash.getProfit", "getProfit")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 刷新余额猿子和兑换按钮
     */
    public static void getYzh(HttpCallback callback) {
        // Same shape as getProfit, against Cash.getYzh, with the endpoint name reused as the tag.
        HttpClient.getInstance()
                .get("Cash.getYzh", "Cash.getYzh")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     *兑换猿子
     */
    public static void doCash(boolean byVotes, String votes, String id, String realName, String idNum, HttpCallback callback) {
        // byVotes chooses the endpoint. True sends Cash.setCash with cashvote=votes and
        // accountid=id. False sends Cash.ExchangeCoin with number=votes and ignores id, realName
        // and idNum.
        if (byVotes) {
            // A separate HttpParams is filled first so the optional identity fields can be added
            // conditionally, and then everything is attached in one call.
            HttpParams params = new HttpParams();
            params.put("uid", UserManager.getInstance().getUid());
            params.put("token", UserManager.getInstance().getToken());
            params.put("cashvote", votes);
            params.put("accountid", id);
            // real_name and id_card are left out entirely, rather than sent empty, when the caller
            // passes empty values.
            if (!TextUtil.isEmpty(realName)) {
                params.put("real_name", realName);
            }
            if (!TextUtil.isEmpty(idNum)) {
                params.put("id_card", idNum);
            }

            HttpClient.getInstance()
                    .get("Cash.setCash", "doCash")
                    .params(params)
                    .execute(callback);
        } else {
            HttpClient.getInstance()
                    .get("Cash.ExchangeCoin", "Cash.ExchangeCoin")
                    .params("uid", UserManager.getInstance().getUid())
                    .params("token", UserManager.getInstance().getToken())
                    .params("number", votes)
                    .execute(callback);
        }
    }

    /**
     * 绑定微信号
     */
    public static void bindWechatAccount(String code, HttpCallback callback) {
        // The code argument is sent unchanged under code, together with uid and token.
        HttpClient.getInstance()
                .get("Cash.bindWechatAccount", "Cash.bindWechatAccount")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("code", code)
                .execute(callback);
    }

    /**
     * 获取用户主页
     */
    public static void getUserHome(String toUid, HttpCallback callback) {
        // No token is sent. The viewed user goes under liveuid, with the longitude and latitude
        // stored in UserManager.
        HttpClient.getInstance()
                .get("User.getUserHome", "getUserHome")
                .params("uid", UserManager.getInstance().getUid())
                .params("liveuid", toUid)
                .params("lng", UserManager.getInstance().getLng())
                .params("lat", UserManager.getInstance().getLat())
                .execute(callback);
    }

    /**
     * Sends no token. This and searchUser call the same Home.search endpoint with identical
     * parameters; only the tag differs, search here.
     */
    public static void search(String key, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.search", "search")
                .params("uid", UserManager.getInstance().getUid())
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    /**
     * Identical request to search, tagged searchUser.
     */
    public static void searchUser(String key, int p, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Home.search", "searchUser")
                .params("uid", UserManager.getInstance().getUid())
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 关注
     */
    public static void getFollow(int p, HttpCallback callback) {
        // The page number p is passed straight through to Home.GetAttention.
        HttpClient.getInstance()
                .get("Home.GetAttention", "getFollow")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    /**
     * 推荐 最新 热门
     */
    public static void getHot(int p, byte sex, byte type, HttpCallback callback) {
        // sex and type are byte values sent next to the page number. Their meaning is set by the
        // callers and the server.
        HttpClient.getInstance()
                .get("Home.getHot", "getHot")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("sex", sex)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * Same shape as getFollow, against Home.getNew.
     */
    public static void getNew(int p, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Home.getNew", "getNew")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    /**
     * 附近
     */
    public static void getNear(int p, HttpParams httpParams, HttpCallback callback) {
        // Location and city come from UserManager. The caller's httpParams are attached last,
        // after the fixed fields, to carry any extra fields for this request.
        HttpClient.getInstance()
                .get("Home.getNearby", "getNear")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("lng", UserManager.getInstance().getLng())
                .params("lat", UserManager.getInstance().getLat())
                .params("city", UserManager.getInstance().getCity())
                .params("p", p)
                .params(httpParams)
                .execute(callback);
    }

    /**
     * 签到列表
     */
    public static void getSignInList(HttpCallback callback) {
        // FeatureFlags.useNewSignIn is read on every call, so changing it switches later requests
        // between the NewSignIn and SignIn endpoints.
        if (FeatureFlags.useNewSignIn) {
            getNewSignInList(callback);
        } else {
            HttpClient.getInstance()
                    .get("SignIn.GetSignInList", "SignIn.GetSignInList")
                    .params("uid", UserManager.getInstance().getUid())
                    .params("token", UserManager.getInstance().getToken())
                    .execute(callback);
        }
    }

    /**
     * 常用语列表
     */
    public static void GreetingList(HttpCallback callback) {
        // Lists the saved greeting templates for the current session.
        HttpClient.getInstance().get("GreetingTemplate.Greetinglist","GreetingTemplate.Greetinglist")
                .params("uid",UserManager.getInstance().getUid())
                .params("token",UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * Shared builder for greeting templates. type says what content holds, and remarks and leng
     * are extra fields. The three helpers below fix type to 1, 2 and 4.
     */
    public static void CreateGreeting(String content,int type,String remarks,int leng,HttpCallback callback) {
        HttpClient.getInstance().get("GreetingTemplate.CreateGreeting","GreetingTemplate.CreateGreeting")
                .params("uid",UserManager.getInstance().getUid())
                .params("token",UserManager.getInstance().getToken())
                .params("content",content)
                .params("type",type)
                .params("remarks",remarks)
                .params("leng",leng)
                .execute(callback);
    }

    public static void GreetingText(String content, HttpCallback callback) {
        // Text greeting: type 1, empty remarks and length 0.
        CreateGreeting(content,1,"",0,callback);
    }

    public static void GreetingVoice(String voiceUrl, String text, int voiceLength, HttpCallback callback) {
        // Voice greeting: content carries the voice URL, remarks the text and leng the voice
        // length, with type 2.
        CreateGreeting(voiceUrl,2,text,voiceLength,callback);
    }

    public static void GreetingImage(String fileSrc, HttpCallback callback) {
        // Image greeting: type 4, with fileSrc as content, empty remarks and length 0.
        CreateGreeting(fileSrc,4,"",0,callback);
    }

    /**
     * 删除常用语
     */
    public static void DeleteGreeting(String id, HttpCallback callback) {
        // The template id goes out under greetingid.
        HttpClient.getInstance().get("GreetingTemplate.DeleteGreeting","GreetingTemplate.DeleteGreeting")
                .params("uid",UserManager.getInstance().getUid())
                .params("token",UserManager.getInstance().getToken())
                .params("greetingid",id)
                .execute(callback);
    }

    public static void FemaleUserAnswerList(int p,HttpCallback callback){
        // Paged request; p is sent unchanged.
        HttpClient.getInstance().get("Match.FemaleUserAnswerList","Match.FemaleUserAnswerList")
                .params("uid",UserManager.getInstance().getUid())
                .params("token",UserManager.getInstance().getToken())
                .params("p",p)
                .execute(callback);
    }

    /**
     * 获得签到列表
     */
    public static void getNewSignInList(HttpCallback callback) {
        // Called either directly or through getSignInList when useNewSignIn is true.
        HttpClient.getInstance()
                .get("NewSignIn.getSignInList", "NewSignIn.getSignInList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 我的标签
     */
    public static void getMyImpress(HttpCallback callback) {
        // Endpoint User.GetMyLabel, tagged getMyImpress.
        HttpClient.getInstance().get("User.GetMyLabel","getMyImpress")
                .params("uid",UserManager.getInstance().getUid())
                .params("token",UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 用户关注列表
     */
    public static void getFollowList(String liveUid, int p, HttpCallback callback) {
        // uid is the viewer and touid is the user whose follow list is fetched, one page p at a
        // time.
        HttpClient.getInstance()
                .get("User.getFollowsList", "getFollowList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", liveUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 用户粉丝列表
     */
    public static void getFansList(String liveUid, int p, HttpCallback callback) {
        // Same parameters as getFollowList, against User.getFansList.
        HttpClient.getInstance()
                .get("User.getFansList", "getFansList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", liveUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 注册
     */
    public static void enroll(String token, int sex, String vcode, String birthday, HttpCallback callback) {
        // code is added only when vcode is non-empty.
        HttpParams params = new HttpParams();
        // No uid is sent. The token comes from the caller rather than from UserManager, and sex
        // and birthday are always included.
        params.put("token", token);
        params.put("sex", sex);
        params.put("birthday", birthday);
        if (!TextUtil.isEmpty(vcode)) {
            params.put("code", vcode);
        }
        HttpClient.getInstance().get("Login.GoReg", "Login.GoReg")
                .params(params)
                .execute(callback);
    }

    /**
     * 一键登录
     */
    public static void OneClickLogin(String token, String operator, HttpCallback callback) {
        // operator is sent under the "carrier" key.
        HttpClient.getInstance().get("Login.OnClickUserLogin","Login.OnClickUserLogin")
                .params("token",token)
                .params("carrier",operator)
                .execute(callback);
    }

    /**
     * Reads the bonus state from User.getBonus with the current session.
     */
    public static void getBonus(HttpCallback callback) {
        HttpClient.getInstance()
                .get("User.getBonus", "getBonus")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    public static void requestBonus(HttpCallback callback) {
        // Sends to User.Bonus, a different endpoint from getBonus, with the same session fields.
        HttpClient.getInstance()
                .get("User.Bonus", "requestBonus")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 视频显示、隐藏接口
     */
    public static void setVideoSwitch(boolean isShow, HttpCallback httpCallback) {
        // isShow is sent as 1 or 0 under isvideo. getBaseInfo reads the same field back and counts
        // only 1 as on.
        HttpClient.getInstance().get("User.SetVideoSwitch", "setVideoSwitch")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("isvideo", isShow ? 1 : 0)
                .execute(httpCallback);
    }

    public static void setVoiceSwitch(boolean isShow, HttpCallback httpCallback) {
        // Same 1/0 encoding as setVideoSwitch, under isvoice.
        HttpClient.getInstance().get("User.SetVoiceSwitch", "setVoiceSwitch")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("isvoice", isShow ? 1 : 0)
                .execute(httpCallback);
    }

    public static void setDisturbSwitch(boolean isShow, HttpCallback httpCallback) {
        // Same 1/0 encoding, under isdisturb.
        HttpClient.getInstance().get("User.SetDisturbSwitch", "setDisturbSwitch")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("isdisturb", isShow ? 1 : 0)
                .execute(httpCallback);
    }

    public static void setTextPrice(String value, String tipValue, HttpCallback callback) {
        // value and tipValue are sent as the caller's strings. This setter's tag equals its
        // endpoint name, unlike the video and voice setters.
        HttpClient.getInstance().get("User.setTextValue", "User.setTextValue")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("value", value)
                .params("tipvalue", tipValue)
                .execute(callback);
    }

    public static void setVideoPrice(String value, String tipValue, HttpCallback callback) {
        // Same parameters as setTextPrice, against User.SetVideoValue.
        HttpClient.getInstance().get("User.SetVideoValue", "setVideoPrice")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("value", value)
                .params("tipvalue", tipValue)
                .execute(callback);
    }

    public static void setVoicePrice(String value, String tipValue, HttpCallback callback) {
        // Same parameters as setTextPrice, against User.SetVoiceValue.
        HttpClient.getInstance().get("User.SetVoiceValue", "setVoicePrice")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("value", value)
                .params("tipvalue", tipValue)
                .execute(callback);
    }

    /**
     * 点击招呼
     */
    public static void goClickGreeting(String liveUids, String text, HttpCallback callback) {
        // liveUids goes out as a single uids string, so several users must already be combined by
        // the caller.
        HttpClient.getInstance().get("Home.GoClickGreeting", "Home.GoClickGreeting")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("uids", liveUids)
                .params("text", text)
                .execute(callback);
    }

    public static void getAvatars(HttpCallback callback) {
        // Sends no uid or token.
        HttpClient.getInstance()
                .get("Agent.getAvatars", "Agent.getAvatars")
                .execute(callback);
    }

    /**
     * 收益记录
     */
    public static void profitList(String type, int p, HttpCallback callback) {
        // Sends no token; type is a string and p the page.
        HttpClient.getInstance()
                .get("Home.profitList", "profitList")
                .params("uid", UserManager.getInstance().getUid())
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 私聊扣费历史
     */
    public static void consumeList(String type, int p, HttpCallback callback) {
        // Same parameters as profitList, against Home.consumeList.
        HttpClient.getInstance()
                .get("Home.consumeList", "consumeList")
                .params("uid", UserManager.getInstance().getUid())
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 获取照片墙
     */
    public static void getHomePhoto(String liveUid, int p, HttpCallback callback) {
        // Fetches another user's photos, given by liveuid, for the viewing session.
        HttpClient.getInstance()
                .get("Photo.GetHomePhoto", "getHomePhoto")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("liveuid", liveUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 上传照片
     */
    public static void setPhoto(String img, HttpCallback callback) {
        // isPriv and coin are fixed locals, so every upload here is public with coin "0".
        // isprivate is both signed and sent, while coin is sent unsigned.
        int isPriv = 0;//是否私密照
        String coin = "0";//设为私密照扣费金额
        // The keys appear in alphabetical order in the signed text, for example
        // "isprivate=0&thumb=a.jpg&uid=42&" followed by the key. token and coin are not part of
        // the hash.
        String sign = MD5Util.getMD5(StringUtil.contact("isprivate=", isPriv + "", "&thumb=", img, "&uid=", UserManager.getInstance().getUid(), "&", "YOUR_SIGN_KEY"));
        HttpClient.getInstance()
                .get("Photo.SetPhoto", "setPhoto")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("thumb", img)
                .params("isprivate", isPriv)
                .params("coin", coin)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 设置照片公开状态
     */
    public static void publicPhoto(String id, HttpCallback callback) {
        // The photo id goes out under photoid.
        HttpClient.getInstance()
                .get("Photo.SetPublic", "publicPhoto")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("photoid", id)
                .execute(callback);
    }

    /**
     * 删除照片
     */
    public static void deletePhoto(String id, HttpCallback callback) {
        // Same parameters as publicPhoto, against Photo.DelPhoto.
        HttpClient.getInstance()
                .get("Photo.DelPhoto", "deletePhoto")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("photoid", id)
                .execute(callback);
    }

    /**
     * 购买照片
     */
    public static void buyPhoto(String id, HttpCallback callback) {
        // Same parameters as publicPhoto, against Photo.BuyPhoto.
        HttpClient.getInstance()
                .get("Photo.BuyPhoto", "buyPhoto")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("photoid", id)
                .execute(callback);
    }

    /**
     * 购买VIP
     */
    public static void buyVipWithCoin(String vipId, HttpCallback callback) {
        // vipId is sent under vipid to Vip.BuyVip.
        HttpClient.getInstance()
                .get("Vip.BuyVip", "buyVipWithCoin")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("vipid", vipId)
                .execute(callback);
    }

    /**
     * 获取我的VIP
     */
    public static void getMyVip(HttpCallback callback) {
        HttpClient.getInstance()
                .get("Vip.MyVip", "getMyVip")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取照片墙
     */
    public static void getMyWall(HttpCallback callback) {
        HttpClient.getInstance()
                .get("Wall.MyWall", "getMyWall")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 设置照片墙
     */
    public static void setWall(int action, int type, String oldId, String newId, HttpCallback callback) {
        // action and type are forwarded as numbers, and oldid and newid name the entries involved.
        HttpClient.getInstance()
                .get("Wall.SetWall", "setWall")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("action", action)
                .params("type", type)
                .params("oldid", oldId)
                .params("newid", newId)
                .execute(callback);
    }

    /**
     * 删除照片墙
     */
    public static void deleteWall(String id, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Wall.DelWall", "deleteWall")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("wallid", id)
                .execute(callback);
    }

    /**
     * 设置照片墙背景图
     */
    public static void setWallCover(String img, HttpCallback callback) {
        // Signs thumb and uid in alphabetical order, as setPhoto does, for example
        // "thumb=a.jpg&uid=42&" followed by the key.
        String sign = MD5Util.getMD5(StringUtil.contact("thumb=", img, "&uid=", UserManager.getInstance().getUid(), "&", "YOUR_SIGN_KEY"));
        HttpClient.getInstance()
                .get("Wall.SetCover", "setWallCover")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("thumb", img)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 批量上传图片
     */
    public static void batchPhoto(String list, HttpCallback callback) {
        // retryCount(0) stops the client from resending after a failure, so each call uploads the
        // batch at most once. thumb carries the whole list as one string.
        HttpClient.getInstance()
                .get("photo.batchPhoto", "photo.batchPhoto")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("thumb", list)
                .retryCount(0)
                .execute(callback);
    }

    /**
     * 获取相册费用
     */
    public static void getAlbumFee(HttpCallback callback) {
        HttpClient.getInstance()
                .get("Photo.GetFee", "getAlbumFee")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    public static void getAlbum(String toUid, int p, HttpCallback callback) {
        // An empty toUid, or one equal to the current uid, goes to Photo.MyPhoto. Any other uid
        // goes to Photo.GetHomePhoto as liveuid. For example, with current uid "42", toUid "42"
        // takes the first branch and "43" the second.
        if (TextUtil.isEmpty(toUid) || toUid.equals(UserManager.getInstance().getUid())) {
            getMyAlbum(p, callback);
        } else {
            getHomePhoto(toUid, p, callback);
        }
    }

    public static void getMyAlbum(int p, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Photo.MyPhoto", "getMyAlbum")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    /**
     * 照片查看记录
     */
    public static void photoAddView(String photoId, HttpCallback callback) {
        // uid is read once, so the uid that is hashed and the uid that is sent are the same value.
        String uid = UserManager.getInstance().getUid();
        // The signed text is "photoid=" + photoId + "&uid=" + uid + "&" + key, again in
        // alphabetical key order.
        String sign = MD5Util.getMD5(StringUtil.contact("photoid=", photoId, "&uid=", uid, "&", "YOUR_SIGN_KEY"));
        HttpClient.getInstance()
                .get("Photo.AddView", "photoAddView")
                .params("uid", uid)
                .params("token", UserManager.getInstance().getToken())
                .params("photoid", photoId)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 筛选标准
     */
    public static void getFilterCriteria(HttpCallback callback) {
        HttpClient.getInstance().get("home.getFilterCriteria", "home.getFilterCriteria")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }


    /**
     * 新用户任务
     */
    public static void getNewTask(HttpCallback callback) {
        HttpClient.getInstance().get("task.getNewTask", "task.getNewTask")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 任务列表
     */
    public static void getTask(HttpCallback callback) {
        HttpClient.getInstance().get("Task.getTask", "Task.getTask")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 设置新手任务
     */
    public static void setNewTask(final int type) {
        // Returns without a request when UserManager already marks this type as done. Repeated
        // triggers therefore cost at most one accepted call per type.
        if (UserManager.getInstance().isSetNewTask(String.valueOf(type))) {
            return;
        }
        HttpClient.getInstance().get("task.setNewTask", "task.setNewTask")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("type", type)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only code 0 marks the type as done. A non-zero code leaves it unmarked,
                        // so the next call sends the request again.
                        if (code == 0) {
                            UserManager.getInstance().setNewTask(String.valueOf(type), true);
                        }
                    }
                });
    }


    /**
     * 设置新手任务
     */
    public static void setNewTask(final int type, HttpCallback callback) {
        // Unlike the one-argument overload, this one neither checks nor records the UserManager
        // mark; the caller handles the result.
        HttpClient.getInstance().get("task.setNewTask", "task.setNewTask")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("type", type)
                .execute(callback);
    }

    /**
     * 滚动广告位
     */
    public static void getCarousel(HttpCallback callback) {
        HttpClient.getInstance().get("home.getCarousel", "home.getCarousel")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取到账费率
     */
    public static void getObtainFeeConfig(HttpCallback callback) {
        // Fetches the fee configuration for the current session.
        HttpClient.getInstance()
                .get("User.ObtainFeeConfig", "User.ObtainFeeConfig")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取用户认证状态
     */
    public static void getAuthData(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getAuthData", "home.getAuthData")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 人脸识别
     */
    public static void goFaceContrast(String imgBase64, HttpCallback callback) {
        // The only request in this class built with post rather than get, so the base64 image
        // travels in a POST request.
        HttpClient.getInstance()
                .post("User.goFaceContrast", "User.goFaceContrast")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("imgbase64", imgBase64)
                .execute(callback);
    }

    /**
     * 是否能进行VIP认证
     */
    public static void getAuthIsPossible(HttpCallback callback) {
        HttpClient.getInstance().get("home.getAuthIsPossible", "home.getAuthIsPossible")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 文章列表
     */
    public static void getArticleList(HttpCallback callback) {
        HttpClient.getInstance()
                .get("Article.GetArticleList", "Article.GetArticleList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 添加提现账号
     */
    public static void addCashAccount(String account, String realName, String aliLogin, int type, HttpCallback callback) {
        // aliLogin goes out as account_bank and realName as name; type is forwarded unchanged.
        HttpClient.getInstance().get("Cash.SetUserAccount", "addCashAccount")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("account", account)
                .params("name", realName)
                .params("account_bank", aliLogin)
                .params("type", type)
                .execute(callback);
    }

    /**
     * 提现账号
     */
    public static void getCashAccountList(HttpCallback callback) {
        HttpClient.getInstance()
                .get("Cash.GetUserAccountList", "GetUserAccountList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 修改密码验证
     */
    public static void validatePassword(String password, HttpCallback callback) {
        // The password is sent under passwd. setPassword and closeMode below use the same
        // parameter layout on their own endpoints.
        HttpClient.getInstance().get("Youngsters.validatePassword", "Youngsters.validatePassword")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("passwd", password)
                .execute(callback);
    }

    /**
     * 修改密码
     */
    public static void setPassword(String password, HttpCallback callback) {
        HttpClient.getInstance().get("Youngsters.setPassword", "Youngsters.setPassword")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("passwd", password)
                .execute(callback);
    }

    /**
     * 青少年模式验证密码
     */
    public static void closeMode(String password, HttpCallback callback) {
        HttpClient.getInstance().get("Youngsters.closeMode", "Youngsters.closeMode")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("passwd", password)
                .execute(callback);
    }

    public static void updateUserInfo(String avatar, String name,HttpCallback callback) {
        // avatar and name are sent together in one update.
        HttpClient.getInstance().get("User.UpUserInfo", "updateUserInfo")
                .params("uid",UserManager.getInstance().getUid())
                .params("token",UserManager.getInstance().getToken())
                .params("avatar",avatar)
                .params("name",name)
                .execute(callback);
    }

    /**
     * 删除银行卡
     */
    public static void deleteCashAccount(String id, HttpCallback callback) {
        HttpClient.getInstance().get("Cash.delUserAccount", "deleteCashAccount")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("id", id)
                .execute(callback);
    }

    /**
     * 招呼设置
     */
    public static void setBeckoning(String uids, HttpCallback callback) {
        // The uids string is sent under touid.
        HttpClient.getInstance().get("Im.GoBeckoning", "Im.GoBeckoning")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", uids)
                .execute(callback);
    }

    /**
     * 开通
     */
    public static void checkAgent(HttpCallback callback) {
        HttpClient.getInstance().get("Agent.Check", "checkAgent")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    public static void setAgent(String code, HttpCallback callback) {
        // Sends the caller's code with the session to Agent.SetAgent.
        HttpClient.getInstance().get("Agent.SetAgent", "checkAgent")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("code", code)
                .execute(callback);
    }

    /**
     * 用户分销邀请绑定
     */
    public static void setDistribut(String code, HttpCallback callback) {
        // The invite code goes under code to User.setDistribut.
        HttpClient.getInstance().get("User.setDistribut", "setDistribut")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("code", code)
                .execute(callback);
    }

    /**
     * 获得代理信息
     */
    public static void getGetAgent(HttpCallback callback) {
        HttpClient.getInstance().get("Agent.GetAgent", "Agent.GetAgent")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 系统通知
     */
    public static void systemAnnouncement(HttpCallback callback) {
        HttpClient.getInstance().get("Agent.systemAnnouncement", "Agent.systemAnnouncement")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 设置华为辅助认证标志
     */
    public static void setHaWeiAuth() {
        // Uses CommonHttpUtil.NO_CALLBACK, so the caller receives no outcome from this request.
        HttpClient.getInstance().get("Agent.setHaweiAuth", "Agent.setHaweiAuth")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(CommonHttpUtil.NO_CALLBACK);
    }

    /**
     * 立即邂逅
     */
    public static void checkMeetUnexpectedly(HttpCallback callback) {
        HttpClient.getInstance().get("Home.OneClickGreeting", "Home.OneClickGreeting")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取礼物橱窗
     *
     * @param uid 用户uid
     */
    public static void getGiftCabList(String uid, final HttpCallback callback) {
        // Sends only liveuid, with no session fields.
        HttpClient.getInstance().get("User.GetGiftCab", "getGiftCabList")
                .params("liveuid", uid)
                .execute(callback);
    }

    /**
     * 主页未读动态
     */
    public static void getUnreadNewsNumber(final HttpCallback callback) {
        HttpClient.getInstance().get("DynamicCommentPush.getUnreadNewsNumber", "DynamicCommentPush.getUnreadNewsNumber")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 请求信息推送列表
     *
     * @param p        分页
     * @param type     类型
     * @param callback http请求回调
     */
    public static void newsList(int p, int type, HttpCallback callback) {
        // The page goes out under the key page rather than p, next to the numeric type.
        HttpClient.getInstance().get("DynamicCommentPush.newsList", "DynamicCommentPush.newsList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("page", p)
                .params("type", type)
                .execute(callback);
    }

    public static void getImInitialCharge() {
        // Uses NO_CALLBACK like setHaWeiAuth, so nothing here reads the server's answer.
        HttpClient.getInstance().get("im.initialCharge", "im.initialCharge")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(CommonHttpUtil.NO_CALLBACK);
    }
}
