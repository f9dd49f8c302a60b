// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2.V2TIMConversationManager): the logged-in
// user's C2C conversations of the in-process IM service (see V2TIMManager). IDs are "c2c_" + user id.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    private static final String C2C = "c2c_";

    V2TIMConversationManager() {
    }

    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    /**
     * Pinned conversations first, then the newest last message first. nextSeq is the index where
     * the page starts (0 for the first page).
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = im().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversationResult result;
        synchronized (im()) {
            List<V2TIMConversation> all = new ArrayList<>(im().conversations(me).values());
            all.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.lastSeq(), a.lastSeq()));
            // This stub reads nextSeq as a plain index into the sorted list, clamped to its size;
            // in the SDK it is a paging cursor, so a caller should pass only 0 or the nextSeq a
            // previous result gave.
            int from = (int) Math.min(nextSeq, all.size());
            int to = Math.min(from + count, all.size());
            result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        }
        callback.onSuccess(result);
    }

    /**
     * A conversation that does not exist yet answers as an empty one.
     */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String me = im().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String peer = peer(conversationID);
        V2TIMConversation c = im().conversation(me, peer, false);
        callback.onSuccess(c != null ? c : new V2TIMConversation(peer));
    }

    /**
     * Removes the conversation and its messages.
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = im().getLoginUser();
        if (me == null) {
            V2TIMMessageManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (im()) {
            im().conversations(me).remove(peer(conversationID));
        }
        V2TIMMessageManager.succeed(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String me = im().getLoginUser();
        if (me == null) {
            V2TIMMessageManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (im()) {
            V2TIMConversation c = im().conversation(me, peer(conversationID), false);
            if (c == null) {
                V2TIMMessageManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "conversation not found");
                return;
            }
            c.pinned = isPinned;
        }
        V2TIMMessageManager.succeed(callback);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String me = im().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long total = 0;
        synchronized (im()) {
            for (V2TIMConversation c : im().conversations(me).values()) {
                total += c.getUnreadCount();
            }
        }
        callback.onSuccess(total);
    }

    private static String peer(String conversationID) {
        return conversationID != null && conversationID.startsWith(C2C) ? conversationID.substring(C2C.length()) : conversationID;
    }
}
