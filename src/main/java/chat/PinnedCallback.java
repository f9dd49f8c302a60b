/*
 * Delivers whether a conversation is pinned, as ImService.isPinned answers.
 */
package chat;

/**
 * Describe: 会话是否置顶的回调
 */
public interface PinnedCallback {
    void onResult(boolean isPinned);
}
