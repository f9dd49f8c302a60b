package com.qualerel.common.bean;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import user.UserManager;

/**
 * One file to put into cloud storage: the file read from the picked media, the key it is
 * stored under, and how its upload went.
 */
public class QiNiuUploadBean {
    /** Not uploaded yet. */
    public static final int STATUS_WAIT = 0;
    /** Stored under its key. */
    public static final int STATUS_SUCCESS = 1;
    /** The upload failed, or there was no file to upload. */
    public static final int STATUS_FAIL = 2;

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private String qiNiuKey;
    private File uploadFile;
    private int uploadStatus = STATUS_WAIT;

    /**
     * A key for an image of an album batch.
     */
    public void setDynamicQiNiuKey() {
        qiNiuKey = newKey("dynamic");
    }

    /**
     * A key for a single published photo.
     */
    public void setPhoneQiNiuKey() {
        qiNiuKey = newKey("photo");
    }

    /**
     * Keys are unique per user: folder, uid, time and a running number.
     */
    private static String newKey(String folder) {
        return folder + "/" + UserManager.getInstance().getUid() + "_" + System.currentTimeMillis()
                + "_" + SEQUENCE.incrementAndGet() + ".jpg";
    }

    public String getQiNiuKey() {
        return qiNiuKey;
    }

    /**
     * Takes the picked media; the file to upload is its real path, or its path when there is none.
     */
    public void setLocalMedia(LocalMedia localMedia) {
        String path = localMedia == null ? null
                : !TextUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath() : localMedia.getPath();
        this.uploadFile = TextUtils.isEmpty(path) ? null : new File(path);
        this.uploadStatus = STATUS_WAIT;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public boolean isImageUploadFailed() {
        return uploadStatus == STATUS_FAIL;
    }
}
