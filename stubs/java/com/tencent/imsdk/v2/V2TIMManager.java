// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2.V2TIMManager): an in-process IM service
// that keeps every user's C2C conversations and messages in memory. Callbacks run on the caller's thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.UserSig;

public class V2TIMManager {
    /** Codes the stand-in's callbacks fail with: not initialised, not logged in, bad parameters, wrong sig. */
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_USER_SIG_INVALID = 70003;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();

    /** owner uid -> peer uid -> conversation */
    private final Map<String, Map<String, V2TIMConversation>> store = new HashMap<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private String loginUser;
    private long seq;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    /**
     * Keeps the application context; any non-empty app id is taken.
     */
    public synchronized boolean initSDK(Context context, String sdkAppID) {
        if (context == null || TextUtils.isEmpty(sdkAppID)) {
            return false;
        }
        this.context = context.getApplicationContext();
        return true;
    }

    /**
     * Logs in only with the sig that the server stand-in minted for userID.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (this) {
            if (context == null) {
                callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not init");
                return;
            }
            if (TextUtils.isEmpty(userID)) {
                callback.onError(ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            if (!UserSig.of(userID).equals(userSig)) {
                callback.onError(ERR_USER_SIG_INVALID, "invalid userSig");
                return;
            }
            loginUser = userID;
        }
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * Test hook: the user senderID sends message to the logged-in user, as if from
     * another device. Returns the receiver's copy, or null when nobody is logged in.
     */
    public V2TIMMessage deliverC2CMessage(String senderID, V2TIMMessage message) {
        String receiver = getLoginUser();
        if (receiver == null || TextUtils.isEmpty(senderID)) {
            return null;
        }
        return post(senderID, receiver, message);
    }

    /**
     * Stores the message in the sender's and the receiver's conversation and tells the listeners
     * when the receiver is the logged-in user. Returns the receiver's copy.
     */
    V2TIMMessage post(String sender, String receiver, V2TIMMessage message) {
        V2TIMMessage copy;
        synchronized (this) {
            seq++;
            message.msgID = "msg-" + seq;
            message.seq = seq;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.sender = sender;
            message.userID = receiver;
            message.self = true;
            message.read = true;
            conversation(sender, receiver, true).messages.add(message);
            copy = message.copyForReceiver();
            conversation(receiver, sender, true).messages.add(copy);
            if (!receiver.equals(loginUser)) {
                return copy;
            }
        }
        for (V2TIMAdvancedMsgListener l : msgListeners) {
            l.onRecvNewMessage(copy);
        }
        return copy;
    }

    /**
     * The conversations of one user (an empty map for a new user).
     */
    synchronized Map<String, V2TIMConversation> conversations(String owner) {
        Map<String, V2TIMConversation> map = store.get(owner);
        if (map == null) {
            map = new HashMap<>();
            store.put(owner, map);
        }
        return map;
    }

    synchronized V2TIMConversation conversation(String owner, String peer, boolean create) {
        Map<String, V2TIMConversation> map = conversations(owner);
        V2TIMConversation c = map.get(peer);
        if (c == null && create) {
            c = new V2TIMConversation(peer);
            map.put(peer, c);
        }
        return c;
    }

    /**
     * Every stored copy of a message, in every user's store.
     */
    synchronized void forEachCopy(String msgID, java.util.function.Consumer<V2TIMMessage> action) {
        for (Map<String, V2TIMConversation> map : store.values()) {
            for (V2TIMConversation c : map.values()) {
                for (V2TIMMessage m : c.messages) {
                    if (m.msgID != null && m.msgID.equals(msgID)) {
                        action.accept(m);
                    }
                }
            }
        }
    }
}
