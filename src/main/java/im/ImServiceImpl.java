package im;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.bean.GiftTextBean;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.im.bean.ImMessageBean;
import com.qualerel.im.bean.ImMsgLocationBean;
import com.qualerel.im.bean.ImUserBean;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import chat.ImService;
import chat.ImUserListCallback;
import chat.PinnedCallback;
import chat.SendMessageCallback;
import chat.UnreadCountCallback;
import user.UserManager;

/**
 * Describe: 基于腾讯云IM（V2TIM）的即时通信服务。只有单聊。
 * Methods that return a value read it from callbacks that the IM stand-in answers before returning.
 */
public class ImServiceImpl implements ImService {
    private static final int PAGE_SIZE = 20;
    private static final String C2C = "c2c_";

    private boolean closeChatMusic;
    private boolean openChatActivity;
    private ToneGenerator toneGenerator;
    /** The callback given to getAllUnReadMsgCount, answered again on every refresh. */
    private UnreadCountCallback allUnReadCallback;

    /**
     * A new message beeps unless chat sounds are closed or a chat screen is open, then the total
     * unread count is refreshed.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (!closeChatMusic && !openChatActivity) {
                playMessageTone();
            }
            refreshAllUnReadMsgCount();
        }
    };

    /**
     * Starts with the chat-tone setting the user stored ("chatMusicClose").
     */
    @Override
    public void init() {
        closeChatMusic = SpUtil.getInstance().getBooleanValue("chatMusicClose");
        // The IM stand-in ignores a listener added twice, so init may run more than once.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    /**
     * Logs in with the user sig that the login stored ("txImUserSign").
     */
    @Override
    public void loginImClient(String uid) {
        V2TIMManager.getInstance().login(uid, SpUtil.getInstance().getStringValue("txImUserSign"), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                UserManager.getInstance().setLoginIM(true);
                refreshAllUnReadMsgCount();
            }

            @Override
            public void onError(int code, String desc) {
                UserManager.getInstance().setLoginIM(false);
            }
        });
    }

    @Override
    public void logoutImClient() {
        UserManager.getInstance().setLoginIM(false);
        V2TIMManager.getInstance().logout(null);
    }

    @Override
    public ImMessageBean createTextMessage(String uid, String text) {
        return wrap(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    @Override
    public ImMessageBean createImageMessage(String uid, String imageFile) {
        return wrap(V2TIMManager.getMessageManager().createImageMessage(imageFile));
    }

    @Override
    public ImMessageBean createVoiceMessage(String userId, File voiceFile, long seconds) {
        if (voiceFile == null) {
            return null;
        }
        return wrap(V2TIMManager.getMessageManager().createSoundMessage(voiceFile.getAbsolutePath(), (int) seconds));
    }

    /** The location element's description is the address; zoom is not kept. */
    @Override
    public ImMessageBean createLocationMessage(String uid, double latitude, double longitude, int zoom, String desc) {
        return wrap(V2TIMManager.getMessageManager().createLocationMessage(desc, longitude, latitude));
    }

    /**
     * version and type travel with the message as its cloud custom data.
     */
    @Override
    public void sendMessage(int version, String uid, ImMessageBean message, int type, SendMessageCallback callback) {
        if (message == null) {
            if (callback != null) {
                callback.onSendFailure(-1, "no message");
            }
            return;
        }
        JSONObject data = new JSONObject();
        data.put("version", version);
        data.put("type", type);
        message.getTimRawMessage().setCloudCustomData(data.toJSONString());
        V2TIMManager.getMessageManager().sendMessage(message.getTimRawMessage(), uid, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                refreshLastMessage(uid, message);
                if (callback != null) {
                    callback.onSendSuccess(message);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onSendFailure(code, desc);
                }
            }
        });
    }

    /**
     * Sends text as the data of a custom message. checkBlack is not used.
     */
    @Override
    public void sendCustomMessage(String uid, String text, boolean checkBlack) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
        sendMessage(0, uid, wrap(msg), 0, null);
    }

    /**
     * One page of PAGE_SIZE messages older than message (the newest when it is null), oldest
     * first. Fails to an empty list.
     */
    @Override
    public void getChatMessageList(String targetUid, V2TIMMessage message, CommonCallback<List<ImMessageBean>> callback) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(targetUid, PAGE_SIZE, message, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<ImMessageBean> list = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    list.add(wrap(messages.get(i)));
                }
                callback.callback(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.callback(new ArrayList<>());
            }
        });
    }

    /**
     * One page of rows, starting after the conversation whose last message is lastMessage (from the
     * top when it is null or no longer last).
     */
    @Override
    public void getImUserList(V2TIMMessage lastMessage, ImUserListCallback callback) {
        List<V2TIMConversation> all = allConversations();
        if (all == null) {
            callback.onFailure(-1, "IM未登录");
            return;
        }
        int from = 0;
        if (lastMessage != null) {
            for (int i = 0; i < all.size(); i++) {
                V2TIMMessage last = all.get(i).getLastMessage();
                if (last != null && TextUtils.equals(last.getMsgID(), lastMessage.getMsgID())) {
                    from = i + 1;
                    break;
                }
            }
        }
        List<ImUserBean> list = new ArrayList<>();
        for (int i = from; i < all.size() && list.size() < PAGE_SIZE; i++) {
            list.add(toUser(all.get(i)));
        }
        callback.onSuccess(list);
    }

    @Override
    public void getUnreadMessageList(ImUserListCallback callback) {
        List<V2TIMConversation> all = allConversations();
        if (all == null) {
            callback.onFailure(-1, "IM未登录");
            return;
        }
        List<ImUserBean> list = new ArrayList<>();
        for (V2TIMConversation c : all) {
            if (c.getUnreadCount() > 0) {
                list.add(toUser(c));
            }
        }
        callback.onSuccess(list);
    }

    /**
     * Fills each user's last message, time, unread count and pin from their conversation and
     * returns the users pinned first, then by newest message. Users without a conversation keep
     * their fields and go last.
     */
    @Override
    public List<ImUserBean> getLastMsgInfoList(List<ImUserBean> imUserList) {
        if (imUserList == null) {
            return null;
        }
        List<V2TIMConversation> all = allConversations();
        if (all == null) {
            return imUserList;
        }
        Map<String, Integer> order = new HashMap<>();
        for (int i = 0; i < all.size(); i++) {
            order.put(all.get(i).getUserID(), i);
        }
        List<ImUserBean> list = new ArrayList<>(imUserList);
        for (ImUserBean bean : list) {
            Integer i = order.get(bean.getId());
            if (i != null) {
                fill(bean, all.get(i));
            }
        }
        Collections.sort(list, (a, b) -> {
            Integer ia = order.get(a.getId());
            Integer ib = order.get(b.getId());
            return Integer.compare(ia == null ? Integer.MAX_VALUE : ia, ib == null ? Integer.MAX_VALUE : ib);
        });
        return list;
    }

    /**
     * Rows are built from the conversations on every list call, so only the total unread count is
     * refreshed.
     */
    @Override
    public void refreshLastMessage(String targetUid, ImMessageBean lastMessage) {
        refreshAllUnReadMsgCount();
    }

    /**
     * The user ids of all conversations, joined with ",".
     */
    @Override
    public String getConversationUids() {
        List<V2TIMConversation> all = allConversations();
        if (all == null) {
            return "";
        }
        List<String> uids = new ArrayList<>();
        for (V2TIMConversation c : all) {
            uids.add(c.getUserID());
        }
        return TextUtils.join(",", uids);
    }

    /**
     * The one-line summary of a message, as the conversation list shows it.
     */
    @Override
    public String getMessageString(V2TIMMessage lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        switch (lastMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return lastMessage.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[语音]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                return "[位置]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return "[消息]";
            default:
                return "";
        }
    }

    /**
     * The text of a text message, or the text a custom message was sent with; "" for others.
     */
    @Override
    public String getMessageText(ImMessageBean message) {
        V2TIMMessage msg = message == null ? null : message.getTimRawMessage();
        if (msg == null) {
            return "";
        }
        if (msg.getTextElem() != null) {
            return msg.getTextElem().getText();
        }
        if (msg.getCustomElem() != null && msg.getCustomElem().getData() != null) {
            return new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
        }
        return "";
    }

    /**
     * The summary of a message received from the peer; "" for one the user sent.
     */
    @Override
    public String getIncomeMessageText(ImMessageBean message) {
        if (message == null || message.isFromSelf()) {
            return "";
        }
        return getMessageString(message.getTimRawMessage());
    }

    @Override
    public ImMsgLocationBean getMessageLocation(ImMessageBean message) {
        V2TIMMessage msg = message == null ? null : message.getTimRawMessage();
        if (msg == null || msg.getLocationElem() == null) {
            return null;
        }
        return new ImMsgLocationBean(msg.getLocationElem().getDesc(), msg.getLocationElem().getLatitude(), msg.getLocationElem().getLongitude());
    }

    /**
     * Answers the image file, or null when the message has none or the file is gone.
     */
    @Override
    public void displayImageFile(Context context, ImMessageBean imMessageBean, CommonCallback<File> callback) {
        V2TIMMessage msg = imMessageBean == null ? null : imMessageBean.getTimRawMessage();
        callback.callback(existing(msg == null || msg.getImageElem() == null ? null : msg.getImageElem().getPath()));
    }

    @Override
    public void getVoiceFile(ImMessageBean message, CommonCallback<File> callback) {
        V2TIMMessage msg = message == null ? null : message.getTimRawMessage();
        callback.callback(existing(msg == null || msg.getSoundElem() == null ? null : msg.getSoundElem().getPath()));
    }

    /**
     * Marks a voice message as played; refreshRunnable runs only when that changes something.
     */
    @Override
    public void setVoiceMsgHasRead(ImMessageBean message, Runnable refreshRunnable) {
        V2TIMMessage msg = message == null ? null : message.getTimRawMessage();
        if (msg == null || msg.getLocalCustomInt() == 1) {
            return;
        }
        msg.setLocalCustomInt(1);
        if (refreshRunnable != null) {
            refreshRunnable.run();
        }
    }

    /**
     * Answers the total now, and again on every refreshAllUnReadMsgCount (0 when not logged in).
     */
    @Override
    public void getAllUnReadMsgCount(UnreadCountCallback callback) {
        allUnReadCallback = callback;
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                callback.onUnreadCount(count);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onUnreadCount(0);
            }
        });
    }

    @Override
    public void getUnReadMsgCount(String targetUid, UnreadCountCallback callback) {
        V2TIMManager.getConversationManager().getConversation(C2C + targetUid, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                callback.onUnreadCount(c.getUnreadCount());
            }

            @Override
            public void onError(int code, String desc) {
                callback.onUnreadCount(0);
            }
        });
    }

    @Override
    public void refreshAllUnReadMsgCount() {
        if (allUnReadCallback != null) {
            getAllUnReadMsgCount(allUnReadCallback);
        }
    }

    /**
     * Only one-to-one chats exist, so the conversation with targetUid is marked read whatever
     * isGroup says.
     */
    @Override
    public void markAllMessagesAsRead(String targetUid, boolean isGroup) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(targetUid, refreshingCallback());
    }

    @Override
    public void markAllConversationAsRead() {
        V2TIMManager.getMessageManager().markAllMessageAsRead(refreshingCallback());
    }

    /**
     * Marks read every conversation with unread messages, page by page from nextSeq, then
     * refreshes the total.
     */
    @Override
    public void messageClearing(long nextSeq) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) {
                    if (c.getUnreadCount() > 0) {
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(c.getUserID(), null);
                    }
                }
                if (result.isFinished()) {
                    refreshAllUnReadMsgCount();
                } else {
                    messageClearing(result.getNextSeq());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void isPinned(String targetUid, PinnedCallback callback) {
        V2TIMManager.getConversationManager().getConversation(C2C + targetUid, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                callback.onResult(c.isPinned());
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(false);
            }
        });
    }

    @Override
    public void pinConversation(String targetUid, boolean pin, V2TIMCallback callback) {
        V2TIMManager.getConversationManager().pinConversation(C2C + targetUid, pin, callback);
    }

    @Override
    public void removeMessage(String targetUid, ImMessageBean lastMessage) {
        if (lastMessage == null) {
            return;
        }
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(lastMessage.getTimRawMessage()), refreshingCallback());
    }

    /**
     * Empties the chat with targetUid; its conversation stays in the list.
     */
    @Override
    public void removeAllMessage(String targetUid) {
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(targetUid, refreshingCallback());
    }

    @Override
    public void removeConversation(String targetUid) {
        V2TIMManager.getConversationManager().deleteConversation(C2C + targetUid, refreshingCallback());
    }

    @Override
    public void removeAllConversation() {
        List<V2TIMConversation> all = allConversations();
        if (all == null) {
            return;
        }
        for (V2TIMConversation c : all) {
            removeConversation(c.getUserID());
        }
    }

    /**
     * Writes the gift and its count into the invitation's custom data ("gift", "num") and saves
     * the message for both users. Fails for a message that is no custom message.
     */
    @Override
    public void reviseInvitationGift(V2TIMMessage currentMessage, GiftTextBean giftTextBean, int num, V2TIMCallback callback) {
        if (currentMessage == null || currentMessage.getCustomElem() == null || giftTextBean == null) {
            callback.onError(-1, "not an invitation");
            return;
        }
        byte[] raw = currentMessage.getCustomElem().getData();
        JSONObject data = null;
        try {
            data = raw == null ? null : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Custom data that is no JSON object is replaced.
        }
        if (data == null) {
            data = new JSONObject();
        }
        data.put("gift", JSON.toJSON(giftTextBean));
        data.put("num", num);
        currentMessage.getCustomElem().setData(data.toJSONString().getBytes(StandardCharsets.UTF_8));
        V2TIMManager.getMessageManager().modifyMessage(currentMessage, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    @Override
    public void setCloseChatMusic(boolean noCallMusic) {
        closeChatMusic = noCallMusic;
    }

    @Override
    public void setOpenChatActivity(boolean openChatActivity) {
        this.openChatActivity = openChatActivity;
    }

    private void playMessageTone() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        } catch (RuntimeException e) {
            // No audio device: the message arrives silently.
        }
    }

    /**
     * All conversations in list order, or null when the SDK refuses (not logged in).
     */
    private List<V2TIMConversation> allConversations() {
        List<V2TIMConversation> all = new ArrayList<>();
        boolean[] ok = {false};
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                all.addAll(result.getConversationList());
                ok[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return ok[0] ? all : null;
    }

    private ImUserBean toUser(V2TIMConversation c) {
        ImUserBean bean = new ImUserBean();
        bean.setId(c.getUserID());
        fill(bean, c);
        return bean;
    }

    private void fill(ImUserBean bean, V2TIMConversation c) {
        V2TIMMessage last = c.getLastMessage();
        bean.setLastMessage(getMessageString(last));
        bean.setLastTime(formatTime(last));
        bean.setUnReadCount(c.getUnreadCount());
        bean.setPinned(c.isPinned());
    }

    /**
     * "HH:mm" for today, "MM-dd" before; "" without a message.
     */
    private static String formatTime(V2TIMMessage msg) {
        if (msg == null) {
            return "";
        }
        Date date = new Date(msg.getTimestamp() * 1000);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(date);
    }

    private static File existing(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    private ImMessageBean wrap(V2TIMMessage msg) {
        // A message not yet sent has no sender and is the user's own.
        return new ImMessageBean(msg, msg.getSender() == null || msg.isSelf());
    }

    /**
     * A callback that refreshes the total unread count on success.
     */
    private V2TIMCallback refreshingCallback() {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                refreshAllUnReadMsgCount();
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
    }
}
