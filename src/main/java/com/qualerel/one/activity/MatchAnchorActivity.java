/*
 * Shows the matching screen for video or voice. forward puts the mode into the Intent and initView
 * picks the title from it. The MateAnimationView follows the activity's life cycle: it is started
 * in onStart, stopped in onStop and released in onDestroy.
 */
package com.qualerel.one.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.one.R;
import com.qualerel.one.view.MateAnimationView;

/**
 * Video (mode 1) or voice (mode 2) matching: shows MateAnimationView, animated while the screen is
 * visible.
 */
public class MatchAnchorActivity extends AbsActivity {

    private MateAnimationView mateAnimationView;
    private int mode;

    public static void forward(Context context, int mode) {
        Intent intent = new Intent(context, MatchAnchorActivity.class);
        intent.putExtra("mode", mode);
        // A start from a non-Activity context needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_anchor;
    }

    @Override
    protected void initView() {
        mode = getIntent().getIntExtra("mode", 1);
        setTitleBar(findViewById(R.id.common_title));
        // Only mode 2 gets the voice title; mode 1 (the default) and any other value get the video
        // title.
        setTitleText(getString(mode == 2 ? R.string.match_voice_title : R.string.match_video_title));
        mateAnimationView = findViewById(R.id.mate_animation_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mateAnimationView.onStart();
    }

    @Override
    protected void onStop() {
        mateAnimationView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mateAnimationView.onDestroy();
        super.onDestroy();
    }
}
