/*
 * Static helpers that send GET requests to the app server through the shared HttpClient instance,
 * covering live calls, subscriptions, gifts, instant-message checks, fan and agent lists,
 * recordings and visitors. Every request method reads uid and token from the UserManager singleton
 * at call time, so they are never cached here and always reflect the current session. Four methods
 * (chatAncToAudStart2, chatAudToAncStart, audSubscribeAnc, checkChatStatus) also send a sign
 * value, the MD5 of a fixed string built from their parameters. Results go to the caller's
 * HttpCallback, except in audSubscribeAnc and getImInitialCharge, which pass
 * CommonHttpUtil.NO_CALLBACK. Several overloads fill in default values and delegate to a fuller
 * version.
 */
package app.live.request;

import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.http.HttpClient;
import com.qualerel.common.utils.MD5Util;
import com.qualerel.common.utils.StringUtil;

import user.UserManager;

public class LiveApi {

    /**
     * Only forwards the tag to the shared HttpClient; it reads nothing from UserManager.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);

    }

    //聊天，主播向观众发起通话
    public static void chatAncToAudStart2(String touid, int type, HttpCallback httpCallback) {
        // Delegates with isMatch 0, so this overload always sends is_match=0.
        chatAncToAudStart2(touid, type, 0, httpCallback);
    }

    public static void chatAncToAudStart2(String touid, int type, int isMatch, HttpCallback httpCallback) {
        String uid = UserManager.getInstance().getUid();
        String token = UserManager.getInstance().getToken();
        // Read in order, the pieces give name=value pairs for token, touid, type and uid, sorted
        // by name, each followed by "&", and then the sign key. For example, with token "T", touid
        // "42", type 1 and uid "U", the string is "token=T&touid=42&type=1&uid=U&" followed by the
        // key.
        String key = StringUtil.contact("token=", token, "&touid=", touid, "&type=", String.valueOf(type), "&uid=", uid, "&", "YOUR_SIGN_KEY");
        // The sign covers exactly the four values in the key string, so changing which of them are
        // sent means changing that string in step.
        String sign = MD5Util.getMD5(key);
        // is_match is sent but is not part of the signed string.
        HttpClient.getInstance().get("Live.AnchorLaunch", "chatAncToAudStart2").params("uid", uid).params("token", token).params("touid", touid).params("type", type).params("sign", sign).params("is_match", isMatch).execute(httpCallback);
    }

    //聊天，观众向主播发起通话，检查直播状态
    public static void chatAudToAncStart(String liveUid, int type, HttpCallback callback) {
        // Delegates with isMatch 0.
        chatAudToAncStart(liveUid, type, 0, callback);
    }

    public static void chatAudToAncStart(String liveUid, int type, int isMatch, HttpCallback callback) {
        String uid = UserManager.getInstance().getUid();
        String token = UserManager.getInstance().getToken();
        // Same layout as the anchor-side request, but liveuid takes the place of touid and still
        // sorts first. With liveUid "7", type 2, token "T" and uid "U", the string is
        // "liveuid=7&token=T&type=2&uid=U&" followed by the key.
        String key = StringUtil.contact("liveuid=", liveUid, "&token=", token, "&type=", String.valueOf(type), "&uid=", uid, "&", "YOUR_SIGN_KEY");
        String sign = MD5Util.getMD5(key);
        // Only liveuid, token, type and uid enter the sign; is_match travels beside it unsigned.
        HttpClient.getInstance().get("Live.Checklive", "chatAudToAncStart").params("uid", uid).params("token", token).params("is_match", isMatch).params("liveuid", liveUid).params("type", type)
                .params("sign", sign).params("is_match", isMatch)
                .execute(callback);
    }

    //观众预约主播
    public static void audSubscribeAnc(String liveUid, int type) {
        String uid = UserManager.getInstance().getUid();
        String token = UserManager.getInstance().getToken();
        // Signed over the same four fields and in the same order as chatAudToAncStart, so a change
        // to one signing layout likely needs the same change in the other.
        String key = StringUtil.contact("liveuid=", liveUid, "&token=", token, "&type=", String.valueOf(type), "&uid=", uid, "&", "YOUR_SIGN_KEY");
        String sign = MD5Util.getMD5(key);
        // The method has no callback parameter, and NO_CALLBACK is passed, so the caller cannot
        // see whether the subscription succeeded.
        HttpClient.getInstance().get("Subscribe.SetSubscribe", "audSubscribeAnc")
                .params("uid", uid)
                .params("token", token)
                .params("liveuid", liveUid)
                .params("type", type)
                .params("sign", sign)
                .execute(CommonHttpUtil.NO_CALLBACK);
    }

    //聊天时检查状态
    public static void checkChatStatus(String touid, HttpCallback httpCallback) {
        String uid = UserManager.getInstance().getUid();
        String token = UserManager.getInstance().getToken();
        // The signed string has no type field here, only token, touid and uid, because no type is
        // sent.
        String key = StringUtil.contact("token=", token, "&touid=", touid, "&uid=", uid, "&", "YOUR_SIGN_KEY");
        String sign = MD5Util.getMD5(key);
        HttpClient.getInstance().get("Live.Checkstatus", "checkChatStatus")
                .params("uid", uid)
                .params("token", token)
                .params("touid", touid)
                .params("sign", sign)
                .execute(httpCallback);
    }

    //获取礼物列表
    public static void getGiftList(int giftType, String touid, HttpCallback httpCallback) {
        // Unlike the chat-start requests, the gift and message requests from here on send no sign,
        // only uid and token plus their own fields.
        HttpClient.getInstance().get("Gift.getGiftList", "getGiftList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", touid)
                .params("type", giftType)
                .execute(httpCallback);
    }

    public static void getGiftList(HttpCallback httpCallback) {
        // The no-argument form asks for gift type 0 and sends the string "0" as touid rather than
        // leaving it out.
        getGiftList(0, "0", httpCallback);
    }

    //发送礼物
    public static void sendGift(String touid, String giftId, int giftCount, String liveUid, HttpCallback httpCallback) {
        // Delegates with type 0, so gifts sent through this overload always carry type=0.
        sendGift(touid, giftId, giftCount, liveUid, 0, httpCallback);
    }

    //发送礼物
    public static void sendGift(String touid, String giftId, int giftCount, String liveUid, int type, HttpCallback httpCallback) {
        // The recipient passed as touid is sent under the name showid, while liveUid goes out as
        // liveuid; callers must keep these two arguments in the declared order.
        HttpClient.getInstance()
                .get("Gift.SendGift", "sendGift").params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("liveuid", liveUid)
                .params("showid", touid)
                .params("giftid", giftId)
                .params("nums", giftCount)
                .params("type", type)
                .execute(httpCallback);
    }

    //验证与用户的聊天功能
    public static void checkIm(String touid, HttpCallback httpCallback) {
        // This form sends no text; the overload below is the same request with a text field added.
        HttpClient.getInstance().get("Im.Check", "checkIm")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", touid)
                .execute(httpCallback);
    }

    //验证与用户的聊天功能,发消息带text
    public static void checkIm(String touid, String text, HttpCallback httpCallback) {
        // Adds the message text to the same Im.Check request.
        HttpClient.getInstance().get("Im.Check", "checkIm")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("touid", touid)
                .params("text", text)
                .execute(httpCallback);
    }

    //获取未读消息数量
    public static void getUnreadNumber(HttpCallback httpCallback) {
        // Needs only the session fields; no target user or page is sent.
        HttpClient.getInstance().get("Im.getUnreadNumber", "Im.getUnreadNumber")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(httpCallback);
    }

    //获取系统消息列表
    public static void getSystemMessageList(int p, HttpCallback httpCallback) {
        // Paged lists from here down share one shape: uid, token and the page value p, sent as
        // given with no check on its range.
        HttpClient.getInstance().get("Im.GetSysNotice", "getSystemMessageList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(httpCallback);
    }

    //获取关注列表
    public static void getBeckoningList(int p, HttpCallback httpCallback) {
        // Same paged shape as the system message list, under the Fans.GetBeckoningList service.
        HttpClient.getInstance().get("Fans.GetBeckoningList", "Fans.GetBeckoningList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(httpCallback);
    }

    //获取粉丝列表
    public static void getFansList(int p, HttpCallback httpCallback) {
        // This form omits online and timeorder entirely, rather than sending defaults for them.
        HttpClient.getInstance().get("Fans.GetFansList", "Fans.GetFansList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(httpCallback);
    }

    //获取粉丝列表
    public static void getFansList(int p, int online, int timeorder, HttpCallback httpCallback) {
        // Adds the online and timeorder filters to the same Fans.GetFansList request.
        HttpClient.getInstance().get("Fans.GetFansList", "Fans.GetFansList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("online", online)
                .params("timeorder", timeorder)
                .params("p", p)
                .execute(httpCallback);
    }

    //发消息进行计费
    public static void chargeSendIm(HttpCallback httpCallback) {
        // Sends only the session fields; what is charged is left to the server.
        HttpClient.getInstance().get("Im.BuyIm", "chargeSendIm")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(httpCallback);
    }

    //获取抽奖规则
    public static void getLotteryRule(HttpCallback httpCallback) {
        // Sends only the session fields and returns the reply to the caller's callback.
        HttpClient.getInstance().get("Lottery.LotteryRule", "Lottery.LotteryRule")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(httpCallback);
    }

    /**
     * 获取用户是否免费开通视频
     */

    public static void isFreeVideo(String touid, HttpCallback httpCallback) {
        // The target user is sent as touid between uid and token; the order of params calls does
        // not change which fields are sent.
        HttpClient.getInstance().get("user.isFreeVideo", "user.isFreeVideo")
                .params("uid", UserManager.getInstance().getUid())
                .params("touid", touid)
                .params("token", UserManager.getInstance().getToken())
                .execute(httpCallback);
    }

    //获取正在通话
    public static void getCalling(String toUid, String showid, HttpCallback callback) {
        // Here touid and showid are separate fields, unlike sendGift, where the recipient itself
        // is sent as showid.
        HttpClient.getInstance().get("Live.checkcExisConversation", "Live.checkcExisConversation")
                .params("uid", UserManager.getInstance().getUid())
                .params("touid", toUid)
                .params("showid", showid)
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    //获取代理列表
    public static void getAgentList(int p, HttpCallback httpCallback) {
        // Same uid, token and p paging shape as the other list requests.
        HttpClient.getInstance().get("agent.getAgentList", "agent.getAgentList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(httpCallback);
    }

    //获取im用户信息
    public static void getImUserInfo(String targets, HttpCallback httpCallback) {
        // targets is sent as one uids string; any list format inside it is up to the caller.
        HttpClient.getInstance().get("Im.GetMultiInfo", "getImUserInfo")
                .params("uid", UserManager.getInstance().getUid())
                .params("uids", targets)
                .params("token", UserManager.getInstance().getToken())
                .execute(httpCallback);
    }

    //录制视频
    public static void getVideoRecording(int p, HttpCallback httpCallback) {
        // Paged recording list under the Live.VideoRecording service.
        HttpClient.getInstance().get("Live.VideoRecording", "Live.VideoRecording")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(httpCallback);
    }

    public static void newVideoRecording(int p, HttpCallback httpCallback) {
        // Differs from getVideoRecording only in the service name; the fields sent are the same.
        HttpClient.getInstance().get("Live.newVideoRecording", "Live.newVideoRecording")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(httpCallback);
    }

    /**
     * 聊天中问话题赠送一次金额
     */
    public static void getImInitialCharge() {
        // Fire-and-forget like audSubscribeAnc, since NO_CALLBACK leaves the caller with no
        // result.
        HttpClient.getInstance().get("im.initialCharge", "im.initialCharge")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(CommonHttpUtil.NO_CALLBACK);
    }

    /**
     * 获取最近用户访客
     */
    public static void getUserLookList(int p, HttpCallback httpCallback) {
        // Paged visitor list using the same uid, token and p fields as the other list requests.
        HttpClient.getInstance().get("Im.userLookList", "Im.userLookList")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .params("p", p)
                .execute(httpCallback);

    }

}
