package com.qualerel.main.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.qualerel.common.utils.ToastUtil;

import util.VideoCallCallback;

/**
 * Once the camera may be used, opens the system camera (no beauty effect is applied here).
 */
final class BeautyCameraCallback implements VideoCallCallback {
    private final Activity activity;

    BeautyCameraCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        try {
            activity.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到相机");
        }
    }
}
