/*
 * Hosts the list of video call records. initView sets the title, builds a VideoRecordingFragment
 * in the list-host container, adds it to the layout and ties it to this activity's life cycle.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

import app.dynamic.feed.VideoRecordingFragment;

/**
 * 视频记录: hosts the list of video call records.
 */
public class VideoRecordingActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VideoRecordingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // Shares the list-host layout with the interactive-messages screen and fills only its
        // container.
        return R.layout.activity_list_host;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.video_recording));
        VideoRecordingFragment fragment = new VideoRecordingFragment(this, findViewById(R.id.container));
        fragment.addToParent();
        fragment.subscribeActivityLifeCycle();
    }
}
