/*
 * Declares the instant-messaging operations the chat feature calls, in terms of the Tencent IM
 * SDK's V2TIMMessage and V2TIMCallback types and the app's own message and user beans. It covers
 * client login and logout, building and sending messages, loading conversations and history,
 * reading message content and media, unread counts, read marking, pinning and removal. Most
 * results come back asynchronously through the callback interfaces in this package or through
 * CommonCallback. A few methods return their value directly instead.
 */
package chat;

import android.content.Context;

import com.qualerel.common.bean.GiftTextBean;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.im.bean.ImMessageBean;
import com.qualerel.im.bean.ImMsgLocationBean;
import com.qualerel.im.bean.ImUserBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.util.List;

/**
 * Describe: 即时通信服务，ImManager 把每个调用交给它
 */
public interface ImService {

    void init();

    void loginImClient(String uid);

    void logoutImClient();

    ImMessageBean createTextMessage(String uid, String text);

    ImMessageBean createImageMessage(String uid, String imageFile);

    ImMessageBean createVoiceMessage(String userId, File voiceFile, long seconds);

    ImMessageBean createLocationMessage(String uid, double latitude, double longitude, int zoom, String desc);

    /**
     * The outcome arrives through SendMessageCallback: the sent message on success, or an error
     * code and text on failure.
     */
    void sendMessage(int version, String uid, ImMessageBean message, int type, SendMessageCallback callback);

    void sendCustomMessage(String uid, String text, boolean checkBlack);

    /**
     * History comes back as a list of ImMessageBean through CommonCallback, not as a return value.
     */
    void getChatMessageList(String targetUid, V2TIMMessage message, CommonCallback<List<ImMessageBean>> callback);

    /**
     * The conversation list arrives through ImUserListCallback's onSuccess or onFailure.
     */
    void getImUserList(V2TIMMessage lastMessage, ImUserListCallback callback);

    void getUnreadMessageList(ImUserListCallback callback);

    /**
     * Returns its list directly, unlike the conversation loads above, which answer through
     * callbacks.
     */
    List<ImUserBean> getLastMsgInfoList(List<ImUserBean> imUserList);

    void refreshLastMessage(String targetUid, ImMessageBean lastMessage);

    String getConversationUids();

    String getMessageString(V2TIMMessage lastMessage);

    String getMessageText(ImMessageBean message);

    String getIncomeMessageText(ImMessageBean message);

    ImMsgLocationBean getMessageLocation(ImMessageBean message);

    void displayImageFile(Context context, ImMessageBean imMessageBean, CommonCallback<File> callback);

    void getVoiceFile(ImMessageBean message, CommonCallback<File> callback);

    void setVoiceMsgHasRead(ImMessageBean message, Runnable refreshRunnable);

    /**
     * The total arrives as a long through UnreadCountCallback.
     */
    void getAllUnReadMsgCount(UnreadCountCallback callback);

    void getUnReadMsgCount(String targetUid, UnreadCountCallback callback);

    void refreshAllUnReadMsgCount();

    void markAllMessagesAsRead(String targetUid, boolean isGroup);

    void markAllConversationAsRead();

    void messageClearing(long nextSeq);

    /**
     * The answer comes through PinnedCallback.onResult as a boolean.
     */
    void isPinned(String targetUid, PinnedCallback callback);

    /**
     * Completion or failure is reported through the SDK's V2TIMCallback.
     */
    void pinConversation(String targetUid, boolean pin, V2TIMCallback callback);

    void removeMessage(String targetUid, ImMessageBean lastMessage);

    void removeAllMessage(String targetUid);

    void removeConversation(String targetUid);

    void removeAllConversation();

    void reviseInvitationGift(V2TIMMessage currentMessage, GiftTextBean giftTextBean, int num, V2TIMCallback callback);

    void setCloseChatMusic(boolean noCallMusic);

    void setOpenChatActivity(boolean openChatActivity);
}
