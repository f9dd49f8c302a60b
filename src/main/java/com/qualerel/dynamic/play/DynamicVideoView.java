package com.qualerel.dynamic.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.dynamic.R;

/**
 * The video of a dynamic row: its cover until it plays, a tap plays it, the full-screen button
 * shows it over the screen. Registered with {@link VideoPlaybackManager} under its list's key, so
 * only one video of a list plays.
 */
public class DynamicVideoView extends FrameLayout {

    private final VideoView videoView;
    private final ImageView coverView;
    private String key;
    private String url;
    private boolean playing;
    private boolean prepared;
    private Runnable onStartListener;

    public DynamicVideoView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_video, this, true);
        videoView = findViewById(R.id.video_view);
        coverView = findViewById(R.id.video_cover);
        videoView.setOnCompletionListener(mp -> release());
        coverView.setOnClickListener(v -> {
            startPlay();
            if (onStartListener != null) {
                onStartListener.run();
            }
        });
        findViewById(R.id.video_full).setOnClickListener(v -> {
            if (!playing) {
                startPlay();
            }
            VideoPlaybackManager.startFull(this);
        });
    }

    /**
     * Binds the view to a video of the list with this key; a view rebound to another video stops.
     */
    public void setUp(String key, String url, String cover) {
        if (this.url != null && !this.url.equals(url)) {
            release();
        }
        this.key = key;
        this.url = url;
        VideoPlaybackManager.register(key, this);
        ImgLoader.display(getContext(), cover, coverView);
    }

    /**
     * Called when a tap starts this video.
     */
    public void setOnStartListener(Runnable listener) {
        onStartListener = listener;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Plays this video; any other video of the list stops.
     */
    public void startPlay() {
        VideoPlaybackManager.setCurrent(key, this);
        if (!prepared) {
            videoView.setVideoPath(url);
            prepared = true;
        }
        coverView.setVisibility(GONE);
        videoView.start();
        playing = true;
    }

    void pause() {
        if (playing) {
            videoView.pause();
            playing = false;
        }
    }

    void resume() {
        if (prepared && !playing) {
            videoView.start();
            playing = true;
        }
    }

    int getCurrentPosition() {
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    /**
     * Stops and shows the cover again.
     */
    public void release() {
        if (prepared) {
            videoView.stopPlayback();
        }
        prepared = false;
        playing = false;
        coverView.setVisibility(VISIBLE);
        if (key != null) {
            VideoPlaybackManager.clearCurrent(key, this);
        }
    }
}
