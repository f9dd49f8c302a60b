/*
 * Lazily created singleton that hands IM work to one ImService. The private constructor binds that
 * service to an ImServiceImpl. Each public instance method forwards its call to the service after
 * a null check. A missing service therefore turns void calls into no-ops and makes getters return
 * null or an empty string. The two send paths (sendMessage and sendCustomMessage) also require
 * UserManager to report an IM login before they forward.
 */
package im;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.qualerel.common.bean.GiftTextBean;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.im.bean.ImMessageBean;
import com.qualerel.im.bean.ImMsgLocationBean;
import com.qualerel.im.bean.ImUserBean;

import chat.ImService;
import chat.ImUserListCallback;
import chat.PinnedCallback;
import chat.SendMessageCallback;
import chat.UnreadCountCallback;

import user.UserManager;

import java.io.File;
import java.util.List;

/**
 * Describe: 即时通信相关的管理者，对外提供与ImService一样的方法
 */
public class ImManager {
    /**
     * Set once in the constructor and not reassigned anywhere in this class; every delegate still
     * null-checks it before use.
     */
    private ImService service;

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference to a half-built instance.
     */
    private static volatile ImManager instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance, and all callers share one
     * ImServiceImpl.
     */
    private ImManager() {
        service = new ImServiceImpl();
    }

    /**
     * Returns null when there is no service, so callers must check the result before passing it to
     * sendMessage. The create* methods below follow the same rule.
     */
    public ImMessageBean createImageMessage(String uid, String imageFile) {
        ImMessageBean messageBean = null;
        if (service != null) {
            messageBean = service.createImageMessage(uid, imageFile);
        }
        return messageBean;
    }

    public ImMessageBean createLocationMessage(String uid, double latitude, double longitude, int zoom, String desc) {
        ImMessageBean messageBean = null;
        if (service != null) {
            messageBean = service.createLocationMessage(uid, latitude, longitude, zoom, desc);
        }
        return messageBean;
    }

    public ImMessageBean createTextMessage(String uid, String text) {
        ImMessageBean messageBean = null;
        if (service != null) {
            messageBean = service.createTextMessage(uid, text);
        }
        return messageBean;
    }

    public ImMessageBean createVoiceMessage(String userId, File voiceFile, long seconds) {
        ImMessageBean messageBean = null;
        if (service != null) {
            messageBean = service.createVoiceMessage(userId, voiceFile, seconds);
        }
        return messageBean;
    }

    /**
     * The result arrives only through the callback; with no service the callback is never called.
     */
    public void displayImageFile(Context context, ImMessageBean imMessageBean, CommonCallback<File> callback) {
        if (service != null) {
            service.displayImageFile(context, imMessageBean, callback);
        }
    }

    public void getAllUnReadMsgCount(UnreadCountCallback callback) {
        if (service != null) {
            service.getAllUnReadMsgCount(callback);
        }
    }

    /**
     * Same as the three-argument overload below, called with a null V2TIMMessage.
     */
    public void getChatMessageList(String targetUid, CommonCallback<List<ImMessageBean>> callback) {
        if (service != null) {
            service.getChatMessageList(targetUid, null, callback);
        }
    }

    public void getChatMessageList(String targetUid, V2TIMMessage message, CommonCallback<List<ImMessageBean>> callback) {
        if (service != null) {
            service.getChatMessageList(targetUid, message, callback);
        }
    }

    /**
     * Starts from "" so that a missing service yields an empty string instead of null. Otherwise
     * the service's value is returned unchanged.
     */
    public String getConversationUids() {
        String uids = "";
        if (service != null) {
            uids = service.getConversationUids();
        }
        return uids;
    }

    public void getImUserList(V2TIMMessage lastMessage, ImUserListCallback callback) {
        if (service != null) {
            service.getImUserList(lastMessage, callback);
        }
    }

    public String getIncomeMessageText(ImMessageBean message) {
        String text = "";
        if (service != null) {
            text = service.getIncomeMessageText(message);
        }
        return text;
    }

    /**
     * Falls back to null, unlike the String getters here, which fall back to "".
     */
    public List<ImUserBean> getLastMsgInfoList(List<ImUserBean> imUserList) {
        List<ImUserBean> list = null;
        if (service != null) {
            list = service.getLastMsgInfoList(imUserList);
        }
        return list;
    }

    public ImMsgLocationBean getMessageLocation(ImMessageBean message) {
        ImMsgLocationBean bean = null;
        if (service != null) {
            bean = service.getMessageLocation(message);
        }
        return bean;
    }

    public String getMessageString(V2TIMMessage lastMessage) {
        String text = "";
        if (service != null) {
            text = service.getMessageString(lastMessage);
        }
        return text;
    }

    public String getMessageText(ImMessageBean message) {
        String text = "";
        if (service != null) {
            text = service.getMessageText(message);
        }
        return text;
    }

    /**
     * Like the other callback-based methods, it gives no result and no callback when the service
     * is absent.
     */
    public void getUnReadMsgCount(String targetUid, UnreadCountCallback callback) {
        if (service != null) {
            service.getUnReadMsgCount(targetUid, callback);
        }
    }

    public void getUnreadMessageList(ImUserListCallback callback) {
        if (service != null) {
            service.getUnreadMessageList(callback);
        }
    }

    public void getVoiceFile(ImMessageBean message, CommonCallback<File> callback) {
        if (service != null) {
            service.getVoiceFile(message, callback);
        }
    }

    /**
     * Does nothing but forward the call; this class keeps no record of whether init or
     * loginImClient has run.
     */
    public void init() {
        if (service != null) {
            service.init();
        }
    }

    public void isPinned(String targetUid, PinnedCallback callback) {
        if (service != null) {
            service.isPinned(targetUid, callback);
        }
    }

    public void loginImClient(String uid) {
        if (service != null) {
            service.loginImClient(uid);
        }
    }

    public void logoutImClient() {
        if (service != null) {
            service.logoutImClient();
        }
    }

    public void markAllConversationAsRead() {
        if (service != null) {
            service.markAllConversationAsRead();
        }
    }

    public void markAllMessagesAsRead(String targetUid, boolean isGroup) {
        if (service != null) {
            service.markAllMessagesAsRead(targetUid, isGroup);
        }
    }

    /**
     * Always passes the fixed argument 0L to service.messageClearing; this wrapper offers no way
     * to pass another value.
     */
    public void messageClearing() {
        if (service != null) {
            service.messageClearing(0L);
        }
    }

    public void pinConversation(String targetUid, boolean pin, V2TIMCallback callback) {
        if (service != null) {
            service.pinConversation(targetUid, pin, callback);
        }
    }

    public void refreshAllUnReadMsgCount() {
        if (service != null) {
            service.refreshAllUnReadMsgCount();
        }
    }

    public void refreshLastMessage(String targetUid, ImMessageBean lastMessage) {
        if (service != null) {
            service.refreshLastMessage(targetUid, lastMessage);
        }
    }

    public void removeAllConversation() {
        if (service != null) {
            service.removeAllConversation();
        }
    }

    public void removeAllMessage(String targetUid) {
        if (service != null) {
            service.removeAllMessage(targetUid);
        }
    }

    public void removeConversation(String targetUid) {
        if (service != null) {
            service.removeConversation(targetUid);
        }
    }

    public void removeMessage(String targetUid, ImMessageBean lastMessage) {
        if (service != null) {
            service.removeMessage(targetUid, lastMessage);
        }
    }

    public void reviseInvitationGift(V2TIMMessage currentMessage, GiftTextBean giftTextBean, int num, V2TIMCallback callback) {
        if (service != null) {
            service.reviseInvitationGift(currentMessage, giftTextBean, num, callback);
        }
    }

    /**
     * Shorthand for the three-argument overload with checkBlack set to true, so the IM login check
     * there applies here too.
     */
    public void sendCustomMessage(String uid, String text) {
        sendCustomMessage(uid, text,true);
    }

    /**
     * Login gate: if UserManager reports no IM login, it shows a toast and returns early. The
     * callback is then never invoked, so callers waiting on it get no success or failure signal.
     */
    public void sendMessage(int version, String uid, ImMessageBean message, int type, SendMessageCallback callback) {
        if(!UserManager.getInstance().isLoginIM()){
            ToastUtil.show("IM未登录");
            return;
        }
        if (service != null) {
            service.sendMessage(version, uid, message, type, callback);
        }
    }

    /**
     * Only forwards the flag; any stored state lives in the service, not in this manager.
     */
    public void setCloseChatMusic(boolean noCallMusic) {
        if (service != null) {
            service.setCloseChatMusic(noCallMusic);
        }
    }

    public void setOpenChatActivity(boolean openChatActivity) {
        if (service != null) {
            service.setOpenChatActivity(openChatActivity);
        }
    }

    /**
     * The Runnable is handed to the service as is; whether and when it runs depends on the
     * service.
     */
    public void setVoiceMsgHasRead(ImMessageBean message, Runnable refreshRunnable) {
        if (service != null) {
            service.setVoiceMsgHasRead(message, refreshRunnable);
        }
    }

    /**
     * Uses the same login gate as sendMessage, then forwards checkBlack to the service unchanged.
     */
    public void sendCustomMessage(String uid, String text, boolean checkBlack) {
        if(!UserManager.getInstance().isLoginIM()){
            ToastUtil.show("IM未登录");
            return;
        }
        if (service != null) {
            service.sendCustomMessage(uid, text, checkBlack);
        }
    }
}
