package com.qualerel.common.upload;

import com.qiniu.android.storage.UploadManager;
import com.qualerel.common.bean.QiNiuUploadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import user.UserManager;

/**
 * Puts picked files into cloud storage one after another, each under its bean's key, and tells
 * the caller on the main thread once all are done.
 */
public class UploadFileHelper {
    private final UploadManager uploadManager = new UploadManager();

    /**
     * Hears the end of a batch: every bean with its status, and whether all were stored.
     */
    public interface UploadFileCallback {
        void onResult(List<QiNiuUploadBean> uploadBeans, boolean success);
    }

    public void uploadImageArray(QiNiuUploadBean uploadBean, UploadFileCallback callback) {
        uploadImageArray(Collections.singletonList(uploadBean), callback);
    }

    public void uploadImageArray(List<QiNiuUploadBean> uploadBeans, UploadFileCallback callback) {
        uploadNext(new ArrayList<>(uploadBeans), 0, true, callback);
    }

    private void uploadNext(List<QiNiuUploadBean> beans, int index, boolean allStored, UploadFileCallback callback) {
        if (index >= beans.size()) {
            callback.onResult(beans, allStored);
            return;
        }
        QiNiuUploadBean bean = beans.get(index);
        File file = bean.getUploadFile();
        if (file == null || !file.exists()) {
            bean.setUploadStatus(QiNiuUploadBean.STATUS_FAIL);
            uploadNext(beans, index + 1, false, callback);
            return;
        }
        uploadManager.put(file, bean.getQiNiuKey(), UserManager.getInstance().getToken(), (key, info, response) -> {
            boolean stored = info.isOK();
            bean.setUploadStatus(stored ? QiNiuUploadBean.STATUS_SUCCESS : QiNiuUploadBean.STATUS_FAIL);
            uploadNext(beans, index + 1, allStored && stored, callback);
        }, null);
    }
}
