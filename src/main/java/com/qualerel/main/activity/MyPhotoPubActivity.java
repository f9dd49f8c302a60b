/*
 * Publishes a single photo. The user picks one image into the UploadImageView, and the upload
 * button sends it through UploadFileHelper, then registers the returned key with
 * ServerApi.setPhoto. After a successful register, uploadBean is replaced with a new empty bean
 * and the view redrawn, so the next pick starts fresh. Pressing back or cancel while a file is
 * chosen asks for confirmation through an ItemMenuDialog. onDestroy cancels the pending "setPhoto"
 * request.
 */
package com.qualerel.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.upload.UploadFileHelper;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.custom.UploadImageView;

import app.api.ServerApi;
import app.callback.MyPhotoPubSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import album.AlbumHelper;
import album.AlbumPictureCallback;

import dialog.BaseDialog;
import dialog.ItemMenuDialog;

public class MyPhotoPubActivity extends AbsActivity implements View.OnClickListener {

    private UploadImageView imageView;
    private View submitButton;
    private QiNiuUploadBean uploadBean;
    private Dialog loadingDialog;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyPhotoPubActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_album_pub;
    }

    @Override
    protected void initView() {
        setTitleText(WordUtil.getString(R.string.album_pub));
        uploadBean = new QiNiuUploadBean();
        imageView = findViewById(R.id.img_upload);
        // Every action on the upload view leads to the picker.
        imageView.setActionListener(view -> onPickImage(view));
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        submitButton = findViewById(R.id.btn_upload);
        submitButton.setOnClickListener(this);
    }

    private void onPickImage(UploadImageView view) {
            chooseImage();
    }

    /**
     * Only the first picked item is kept. It receives a key from setPhoneQiNiuKey and the view is
     * redrawn from the bean.
     */
    public void chooseImage() {
        AlbumHelper.onAlbumPicture(this, new AlbumPictureCallback() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                uploadBean.setLocalMedia(result.get(0));
                uploadBean.setPhoneQiNiuKey();
                imageView.showImageData(uploadBean);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Confirmation is needed only once a file is attached. Otherwise back closes the screen
        // right away.
        if (uploadBean != null && uploadBean.getUploadFile() != null) {
            new ItemMenuDialog(this)
                    .setList(Collections.singletonList(WordUtil.getString(R.string.upload_give_up)))
                    .setListener(new MyPhotoPubSelectListener(this))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finishes the screen whatever item or menu text was chosen.
     */
    private void onDialogAction(BaseDialog dialog, int index, String menu) {
        finish();
    }

    /**
     * A static bridge that lets outside code reach the private handler.
     */
    public static void dispatchDialogAction(MyPhotoPubActivity activity, BaseDialog dialog, int index, String menu) {
        activity.onDialogAction(dialog, index, menu);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Cancel goes through onBackPressed so it gets the same confirmation.
            onBackPressed();
        } else if (id == R.id.btn_upload) {
            uploadImage();
        }
    }

    private void uploadImage() {
        if (uploadBean == null) {
            ToastUtil.show(R.string.album_upload_empty);
            return;
        }
        File file = uploadBean.getUploadFile();
        if (file == null || !file.exists()) {
            // A missing file marks the bean as failed and redraws the view before stopping.
            uploadBean.setUploadStatus(QiNiuUploadBean.STATUS_FAIL);
            imageView.showImageData(uploadBean);
            ToastUtil.show(R.string.album_upload_emptys);
            return;
        }
        // The loading dialog is built once and reused by later uploads.
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.loadingDialog(mContext);
        }
        loadingDialog.show();
        new UploadFileHelper().uploadImageArray(uploadBean,
                (beans, uploadStatus) ->
                        onUploadResult(beans, uploadStatus));
    }

    /**
     * On success the dialog stays up until submitPhoto's request finishes. On failure the view is
     * redrawn only when the bean reports an image failure, and then the dialog is dismissed.
     */
    private void onUploadResult(
            List<QiNiuUploadBean> uploadBeans, boolean status) {
        if (status) {
            submitPhoto(uploadBeans.get(0).getQiNiuKey());
        } else {
            if (uploadBeans.get(0).isImageUploadFailed()) {
                imageView.showImageData(uploadBeans.get(0));
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * onFinish dismisses the dialog. A zero code resets the bean and view, and the server's
     * message is shown for any code.
     */
    private void submitPhoto(String qiNiuKey) {
        ServerApi.setPhoto(qiNiuKey, new HttpCallback() {

            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (imageView != null && uploadBean != null) {
                        uploadBean = new QiNiuUploadBean();
                        imageView.showImageData(uploadBean);
                    }
                }
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending request tagged "setPhoto" is cancelled before the activity is torn down.
        ServerApi.cancel("setPhoto");
        super.onDestroy();
    }

}
