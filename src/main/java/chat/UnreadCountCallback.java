/*
 * Delivers an unread message count, as a long, from ImService's count queries.
 */
package chat;

/**
 * Describe: 未读消息数的回调
 */
public interface UnreadCountCallback {
    void onUnreadCount(long count);
}
