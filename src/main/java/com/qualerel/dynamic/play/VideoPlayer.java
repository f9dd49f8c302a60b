package com.qualerel.dynamic.play;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DynamicAdapter;

/**
 * Autoplay of a dynamics list: when the list rests, the first visible video (view id playId)
 * whose centre lies in the band [rangeTop, rangeBottom] of the screen plays; a playing video that
 * scrolls out of the band stops and shows its cover. Nothing starts while the list is not shown or
 * its key paused.
 */
public class VideoPlayer {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private final DynamicAdapter adapter;
    private boolean showed = true;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public VideoPlayer(int playId, int rangeTop, int rangeBottom, DynamicAdapter adapter) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
        this.adapter = adapter;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void onScrollStateChanged(RecyclerView view, int newState) {
        scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /**
     * A scroll (or a new layout) of the list: the first one looks for a video to play, later ones
     * stop the playing video once it leaves the band and, while the list rests, play the centre one.
     */
    public void onScroll(RecyclerView view, int firstVisible, int lastVisible, int visibleCount, boolean started) {
        DynamicVideoView current = VideoPlaybackManager.getCurrent(adapter.getKey());
        if (started && current != null && current.isPlaying() && !inBand(current)) {
            current.release();
        }
        if (!started || scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    private void playVideo(RecyclerView view) {
        if (!showed || VideoPlaybackManager.isPaused(adapter.getKey())) {
            return;
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View player = view.getChildAt(i).findViewById(playId);
            if (player instanceof DynamicVideoView && player.getVisibility() == View.VISIBLE && inBand(player)) {
                DynamicVideoView video = (DynamicVideoView) player;
                if (!video.isPlaying()) {
                    video.startPlay();
                }
                return;
            }
        }
    }

    private boolean inBand(View player) {
        if (!player.isAttachedToWindow()) {
            return false;
        }
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        int centre = location[1] + player.getHeight() / 2;
        return centre >= rangeTop && centre <= rangeBottom;
    }
}
