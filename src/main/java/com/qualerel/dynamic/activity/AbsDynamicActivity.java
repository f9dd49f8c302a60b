package com.qualerel.dynamic.activity;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.dynamic.play.VideoPlaybackManager;

/**
 * Base of the dynamics screens. Subclasses give their layout as getLayoutId() and bind their views
 * in initView(). Clicks on views bound to this screen come to onClick.
 */
public abstract class AbsDynamicActivity extends AbsActivity {
    /**
     * Whether a video is shown full screen, so back should leave it first.
     */
    protected boolean isBackVideo() {
        return VideoPlaybackManager.isFull(this);
    }

    /**
     * Leaves the full-screen video.
     */
    protected void videoBack() {
        VideoPlaybackManager.backFromFull(this);
    }
}
