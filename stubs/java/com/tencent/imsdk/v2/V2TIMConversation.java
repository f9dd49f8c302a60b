// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): a C2C conversation of the in-process IM service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its messages oldest first; the unread count and the last message are computed from them.
 */
public class V2TIMConversation {
    private final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    boolean pinned;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public int getUnreadCount() {
        int count = 0;
        for (V2TIMMessage m : messages) {
            if (!m.self && !m.read) {
                count++;
            }
        }
        return count;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean isPinned() {
        return pinned;
    }

    long lastSeq() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).seq;
    }
}
