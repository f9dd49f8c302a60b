package com.qualerel.dynamic.activity;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.dynamic.play.VideoPlaybackManager;

/**
 * Base of the dynamics screens. Subclasses give their layout and bind their views either as
 * getLayoutId()/initView() or as c()/d(); field c is the screen as a Context and g(title) sets the
 * title. Clicks on views bound to this screen come to onClick.
 */
public abstract class AbsDynamicActivity extends AbsActivity {
    protected Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        c = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return c();
    }

    @Override
    protected void initView() {
        d();
    }

    protected int c() {
        return 0;
    }

    protected void d() {
    }

    protected void g(String title) {
        setTitleText(title);
    }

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
