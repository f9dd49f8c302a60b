// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2.V2TIMMessageManager): C2C messages of the
// in-process IM service (see V2TIMManager). Only the C2C forms are kept.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !im().msgListeners.contains(listener)) {
            im().msgListeners.add(listener);
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        m.imageElem = new V2TIMImageElem(imagePath);
        return m;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
        // The duration argument is dropped here, so nothing can read it back; the SDK keeps it in
        // the sound element, which reports it through getDuration.
        m.soundElem = new V2TIMSoundElem(soundPath);
        return m;
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION;
        m.locationElem = new V2TIMLocationElem(desc, longitude, latitude);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    /**
     * Sends a C2C message to receiver. A message is sent once: sending it again fails.
     */
    public void sendMessage(V2TIMMessage message, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        String me = im().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (message == null || message.msgID != null || TextUtils.isEmpty(receiver) || receiver.equals(me)) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid message or receiver");
            return;
        }
        im().post(me, receiver, message);
        // The callback runs before sendMessage returns, on the caller's thread; the SDK answers
        // later, once the send has finished.
        callback.onSuccess(message);
    }

    /**
     * Up to count messages older than lastMsg (all when lastMsg is null), newest first.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = im().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> list = new ArrayList<>();
        synchronized (im()) {
            V2TIMConversation c = im().conversation(me, userID, false);
            if (c != null) {
                for (int i = c.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    V2TIMMessage m = c.messages.get(i);
                    if (lastMsg == null || m.seq < lastMsg.seq) {
                        list.add(m);
                    }
                }
            }
        }
        callback.onSuccess(list);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = im().getLoginUser();
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (im()) {
            V2TIMConversation c = im().conversation(me, userID, false);
            if (c != null) {
                markRead(c.messages);
            }
        }
        succeed(callback);
    }

    public void markAllMessageAsRead(V2TIMCallback callback) {
        String me = im().getLoginUser();
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (im()) {
            for (V2TIMConversation c : im().conversations(me).values()) {
                markRead(c.messages);
            }
        }
        succeed(callback);
    }

    /**
     * Removes the messages from the logged-in user's store only.
     */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = im().getLoginUser();
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (im()) {
            for (V2TIMMessage del : messages) {
                V2TIMConversation c = im().conversation(me, del.getUserID(), false);
                if (c != null) {
                    removeById(c.messages, del.msgID);
                }
            }
        }
        succeed(callback);
    }

    /**
     * Empties the conversation; the conversation itself stays.
     */
    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        String me = im().getLoginUser();
        if (me == null) {
            fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (im()) {
            V2TIMConversation c = im().conversation(me, userID, false);
            if (c != null) {
                c.messages.clear();
            }
        }
        succeed(callback);
    }

    /**
     * Writes the message's custom data and cloud custom data into every stored copy, the peer's
     * included. Fails for a message that was never sent.
     */
    public void modifyMessage(V2TIMMessage message, V2TIMValueCallback<V2TIMMessage> callback) {
        if (im().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (message == null || message.msgID == null) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "message not sent");
            return;
        }
        // The copies change silently here, since no listener is told; in the SDK, the advanced
        // message listener hears of a modified message through onRecvMessageModified.
        im().forEachCopy(message.msgID, m -> {
            if (m != message) {
                m.customElem = message.customElem == null ? null : new V2TIMCustomElem(message.customElem.getData());
                m.setCloudCustomData(message.getCloudCustomData());
            }
        });
        callback.onSuccess(message);
    }

    private static void markRead(Collection<V2TIMMessage> messages) {
        for (V2TIMMessage m : messages) {
            m.read = true;
        }
    }

    private static void removeById(List<V2TIMMessage> messages, String msgID) {
        for (Iterator<V2TIMMessage> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().msgID.equals(msgID)) {
                it.remove();
            }
        }
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
}
