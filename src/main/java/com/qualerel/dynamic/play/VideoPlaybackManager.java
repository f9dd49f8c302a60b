package com.qualerel.dynamic.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the video views of each list by the list's key: at most one of them plays. A key can be
 * paused as a whole (the screen left) and resumed, and cleared when the list is rebuilt. One video
 * per screen can be shown full screen over it.
 */
public class VideoPlaybackManager {

    private static final Map<String, Set<DynamicVideoView>> VIDEOS = new HashMap<>();
    private static final Map<String, DynamicVideoView> CURRENT = new HashMap<>();
    private static final Set<String> PAUSED = new LinkedHashSet<>();
    private static final Map<Context, FullScreen> FULL = new HashMap<>();

    static void register(String key, DynamicVideoView view) {
        Set<DynamicVideoView> views = VIDEOS.get(key);
        if (views == null) {
            views = new LinkedHashSet<>();
            VIDEOS.put(key, views);
        }
        views.add(view);
    }

    /**
     * Makes view the one video of its key that plays: the one before is released.
     */
    static void setCurrent(String key, DynamicVideoView view) {
        DynamicVideoView old = CURRENT.put(key, view);
        if (old != null && old != view) {
            old.release();
        }
        PAUSED.remove(key);
    }

    static void clearCurrent(String key, DynamicVideoView view) {
        if (CURRENT.get(key) == view) {
            CURRENT.remove(key);
        }
    }

    /**
     * The video of the key that plays or was paused with the key; null when none.
     */
    public static DynamicVideoView getCurrent(String key) {
        return CURRENT.get(key);
    }

    /**
     * True while the key is paused as a whole, so no video of it may start by itself.
     */
    public static boolean isPaused(String key) {
        return PAUSED.contains(key);
    }

    public static void onPauseAll(String key) {
        PAUSED.add(key);
        DynamicVideoView current = CURRENT.get(key);
        if (current != null) {
            current.pause();
        }
    }

    public static void onResumeAll(String key) {
        PAUSED.remove(key);
        DynamicVideoView current = CURRENT.get(key);
        if (current != null) {
            current.resume();
        }
    }

    /**
     * Releases every video of the key and forgets them; the full screen of one of them closes.
     */
    public static void clearAllVideo(String key) {
        Set<DynamicVideoView> views = VIDEOS.remove(key);
        CURRENT.remove(key);
        PAUSED.remove(key);
        if (views != null) {
            for (DynamicVideoView view : new ArrayList<>(views)) {
                view.release();
                FullScreen full = FULL.get(view.getContext());
                if (full != null && full.source == view) {
                    backFromFull(view.getContext());
                }
            }
        }
    }

    /**
     * Shows the video of view full screen over its screen, from where it was; the list's video
     * pauses meanwhile.
     */
    static void startFull(DynamicVideoView view) {
        Context context = view.getContext();
        if (!(context instanceof Activity) || FULL.containsKey(context)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        FrameLayout layer = new FrameLayout(context);
        layer.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(context);
        layer.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int position = view.getCurrentPosition();
        view.pause();
        video.setVideoPath(view.getUrl());
        video.seekTo(position);
        video.start();
        FULL.put(context, new FullScreen(layer, video, view));
    }

    /**
     * True while a video is shown full screen over this screen.
     */
    public static boolean isFull(Context context) {
        return FULL.containsKey(context);
    }

    /**
     * Leaves the full-screen video of this screen (if one shows) back to the list, where its video
     * goes on; true when there was one.
     */
    public static boolean backFromFull(Context context) {
        FullScreen full = FULL.remove(context);
        if (full == null) {
            return false;
        }
        full.video.stopPlayback();
        ((ViewGroup) full.layer.getParent()).removeView(full.layer);
        full.source.resume();
        return true;
    }

    private static final class FullScreen {
        final FrameLayout layer;
        final VideoView video;
        final DynamicVideoView source;

        FullScreen(FrameLayout layer, VideoView video, DynamicVideoView source) {
            this.layer = layer;
            this.video = video;
            this.source = source;
        }
    }
}
