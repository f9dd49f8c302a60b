/*
 * Shows a paged list of album photos, either the signed-in user's own album (empty toUid) or
 * another user's, loaded page by page through ServerApi.getAlbum. Pull-to-refresh, onResume and
 * every finished upload reset pageIndex to 1 and reload, while load-more asks for the page that
 * pageIndex holds. In the user's own album a footer opens a multi-image picker. The chosen images
 * go into uploadBeans, upload together through UploadFileHelper, and their keys are joined with
 * ";" and sent to ServerApi.batchPhoto. A single loadingDialog covers the span from picking to the
 * end of that batch request.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.upload.UploadFileHelper;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

import app.adapter.MyPhotoAdapter;
import album.AlbumHelper;
import album.AlbumPictureCallback;
import app.api.ServerApi;
import base.BaseMultiTypeAdapter.FilterSelectListener;
import core.FeatureFlags;
import user.UserManager;
import dialog.BaseDialog;
import dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles both the list's refresh/load-more callbacks and item clicks, so a single instance drives
 * paging and navigation.
 */
public class MyPhotoActivity extends AbsActivity implements OnRefreshLoadMoreListener, FilterSelectListener {

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private MyPhotoAdapter adapter;
    /**
     * Holds the next page to request: it is 1 after a reset and goes up by one only when a page
     * returns items.
     */
    private int pageIndex = 1;
    private String toUid;
    private View footerView;
    private TextView rightButton;
    private List<QiNiuUploadBean> uploadBeans;

    /**
     * Opens the user's own album: an empty toUid and name make initView show the default title,
     * the footer and the own-album adapter mode.
     */
    public static void forward(Context context) {
        forward(context, "", "");
    }

    private BaseDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_album_new;
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which TextUtils.isEmpty treats like "", so both mean the
        // user's own album.
        toUid = getIntent().getStringExtra("toUid");
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            setTitleText(String.format("%s的相册", name));
        } else {
            setTitleText(WordUtil.getString(R.string.video_my_album));
        }
        setTitleBar(findViewById(R.id.common_title));
        rightButton = findViewById(R.id.btn_right);
        rightButton.setText(getString(R.string.background_wall));
        rightButton.setOnClickListener(this);
        // The background-wall button is visible only when FeatureFlags.SHOW_GIFT is set; its click
        // is handled in onClick.
        rightButton.setVisibility(FeatureFlags.SHOW_GIFT ? View.VISIBLE : View.GONE);

        refreshLayout = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.rv_list);
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(mContext, 0, 8f, 8f);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(decoration);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new MyPhotoAdapter(mContext);
        // The adapter is told whether this is the user's own album, with the same empty-toUid test
        // the footer uses.
        adapter.setMe(TextUtils.isEmpty(toUid));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The add footer is only for the user's own album, and the null check stops a second
        // footer from being attached.
        if (footerView == null && TextUtils.isEmpty(toUid)) {
            footerView = recyclerView.addFooterView(R.layout.item_my_wall_add);
            footerView.setOnClickListener(new AddPhotoListener(this));
        }

    }

    /**
     * Holds the activity explicitly and passes whatever the picker returns to onMediaSelected.
     */
    static final class AddPhotoListener implements View.OnClickListener {

        final MyPhotoActivity activity;

        AddPhotoListener(MyPhotoActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            AlbumHelper.onAlbum(activity.mContext, new AlbumPictureCallback() {
                @Override
                public void onResult(ArrayList<LocalMedia> selectList) {
                    activity.onMediaSelected(selectList);
                }
            });
        }

    }

    /**
     * Builds a fresh uploadBeans list with one bean per selected item, each given a key by
     * setDynamicQiNiuKey. The dialog is shown before the upload starts, and the upload callback is
     * what hides it.
     */
    final void onMediaSelected(ArrayList<LocalMedia> selectList) {
        uploadBeans = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            QiNiuUploadBean uploadBean = new QiNiuUploadBean();
            uploadBean.setDynamicQiNiuKey();
            uploadBean.setLocalMedia(localMedia);
            uploadBeans.add(uploadBean);
        }
        onDialog(true);
        uploadSelected();
    }

    private void uploadSelected() {
        new UploadFileHelper().uploadImageArray(uploadBeans,
                (beans, uploadStatus) ->
                        onUploadFinished(beans, uploadStatus));
    }

    /**
     * Beans with an empty key are skipped. For example, keys "a", "" and "b" build "a;b;", which
     * trimming turns into "a;b". A failed status or an empty list hides the dialog and shows a
     * failure toast without any server call.
     */
    private void onUploadFinished(List<QiNiuUploadBean> uploadBeans, boolean uploadStatus) {
        if (uploadStatus && !uploadBeans.isEmpty()) {
            StringBuilder keys = new StringBuilder();
            for (QiNiuUploadBean uploadBean : uploadBeans) {
                String qiNiuKey = uploadBean.getQiNiuKey();
                if (!TextUtils.isEmpty(qiNiuKey)) {
                    keys.append(qiNiuKey).append(";");
                }
            }
            String joinedKeys = keys.toString();
            // drop the trailing separator
            if (joinedKeys.length() > 1) {
                joinedKeys = joinedKeys.substring(0, joinedKeys.length() - 1);
            }
            submitPhotoBatch(joinedKeys);
        } else {
            onDialog(false);
            ToastUtil.show("上传失败");
        }
    }

    /**
     * Both outcomes hide the dialog and reload from page 1. A non-zero code also shows the
     * server's message.
     */
    private void submitPhotoBatch(String joinedKeys) {
        ServerApi.batchPhoto(joinedKeys, new HttpCallback() {
            @Override
            public void onError() {
                onDialog(false);
                reloadAlbum();
                super.onError();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                }
                onDialog(false);
                reloadAlbum();
            }
        });
    }

    /**
     * Showing twice reuses the existing dialog, and hiding clears the field so the next show
     * builds a new one.
     */
    public void onDialog(boolean show) {
        if (show && loadingDialog == null) {
            loadingDialog = new DialogBuilder(this)
                    .setMessage(WordUtil.getString(R.string.alumb_uploading))
                    .create();
            loadingDialog.show();
        }
        if (!show && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            MyWallActivity.forward(mContext);
        }
    }

    @Override
    public void onItemClick(RecyclerView rv, View v, int position) {
        // Opens the detail screen for the adapter item at the clicked position.
        PhotoDetailActivity.forward(mContext, adapter.getItem(position));
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for pageIndex as it stands, which is the page after the last one that returned
        // items.
        loadAlbum(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadAlbum(pageIndex);
    }

    private void loadAlbum(int pageIndex) {
        // The pageIndex parameter is the page asked for here, while the field is what gets
        // advanced. One callback serves both refresh and load-more.
        ServerApi.getAlbum(toUid, pageIndex, new HttpCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped because the same request may have come from either
                // gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString wraps the elements in "[...]" and separates them with ", ",
                // which forms a JSON array when each element is JSON object text.
                List<PhotoBean> photoBeans = JSON.parseArray(Arrays.toString(info), PhotoBean.class);
                if (photoBeans != null && !photoBeans.isEmpty()) {
                    // Page 1 replaces the list and later pages append. For example, a refresh gets
                    // page 1 with items, setData runs and the field becomes 2, so the next
                    // load-more asks for page 2.
                    if (pageIndex == 1) {
                        adapter.setData(photoBeans);
                    } else {
                        adapter.addData(photoBeans);
                    }
                    MyPhotoActivity.this.pageIndex++;
                } else {
                    // An empty first page clears the list. An empty later page changes nothing, so
                    // the next load-more asks for the same page again.
                    if (pageIndex == 1) {
                        adapter.clearData();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lets changes made on other screens, such as the detail screen,
        // show up on return.
        reloadAlbum();
    }

    private void reloadAlbum() {
        pageIndex = 1;
        loadAlbum(pageIndex);
    }

    /**
     * A non-empty toUid that is not the current user's opens that user's album, titled with the
     * given name.
     */
    public static void forward(Context context, String toUid, String name) {
        Intent intent = new Intent(context, MyPhotoActivity.class);
        // the current user's own uid opens the album as "my album"
        if (!TextUtils.isEmpty(toUid) && UserManager.getInstance().getUid().equals(toUid)) {
            toUid = "";
            name = "";
        }
        intent.putExtra("toUid", toUid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

}
