/*
 * Shows a paged list of users from the video-recording endpoint inside a status layout, with
 * pull-to-refresh and load-more. Tapping a row marks that user's messages read and opens the chat
 * room. The video action first runs VideoApi.getVideo, and only on its success checks chat status
 * through a shared LoadingHelper. Paging follows one rule: page is the next page to fetch, page 1
 * replaces the list, later pages append, and load-more stays on only after a full page of 20.
 * onDestroy cancels pending requests under the "Live.VideoRecording" tag.
 */
package app.dynamic.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoRecordingAdapter;
import app.live.request.LiveApi;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;
import loading.LoadingHelper;
import im.ImManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import video.VideoApi;
import util.VideoCallCallback;
import com.qualerel.common.action.StatusViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoRecordingFragment extends BaseViewHolder implements StatusAction, OnRefreshLoadMoreListener, VideoRecordingAdapter.VideoRecordingListener {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoRecordingAdapter adapter;
    /**
     * Reset to 1 on refresh and moved forward after each successful non-empty page.
     */
    private int page = 1;
    /**
     * Created on the first successful video check and reused for later ones.
     */
    private LoadingHelper chatStatusChecker;

    public VideoRecordingFragment(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void init() {
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new VideoRecordingAdapter(context);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts disabled and is turned on only after a page returns 20 or more users.
        refreshLayout.setEnableLoadMore(false);

        loadVideoRecordings(1);

    }

    @Override
    public void onDestroy() {
        // Cancels pending requests under this tag before the base teardown runs.
        LiveApi.cancel("Live." + "VideoRecording");
        super.onDestroy();
    }

    /**
     * 聊天
     */
    @Override
    public void onItemClicks(ImUserBean user) {
        // Messages are marked read before the chat opens. The follow and block flags come from the
        // list item as it was loaded.
        ImManager.getInstance().markAllMessagesAsRead(user.getId(), true);
        ChatRoomActivity.forward(context, user, user.isFollowing(), user.isBlacking(),false);
    }

    /**
     * 视频通话
     */
    @Override
    public void onItemVideo(ImUserBean user, int position) {
        // The user and position are captured, but only the user is used, and only after the video
        // check succeeds.
        VideoApi.getVideo(context, new VideoCallCallback() {
            @Override
            public void onSuccess() {
                if (chatStatusChecker == null)
                    chatStatusChecker = new LoadingHelper(context);
                chatStatusChecker.checkChatStatus(user.getId(), 1, user);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the stored page, which already points past the last page shown.
        loadVideoRecordings(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadVideoRecordings(1);
    }

    @Override
    public void showComplete() {
        StatusViewHelper.showComplete(this);
    }

    @Override
    public void showEmpty() {
        StatusViewHelper.showEmpty(this);
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showError(this, listener);
    }

    @Override
    public void showLayout(int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showLayout(this, drawableId, stringId, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showLayout(this, drawable, hint, listener);
    }

    @Override
    public void showLoading() {
        StatusViewHelper.showLoading(this);
    }

    @Override
    public void showLoading(int id) {
        StatusViewHelper.showLoading(this, id);
    }

    private void loadVideoRecordings(int page) {
        // Taken before the request so the empty view appears only if nothing was shown before.
        boolean empty = adapter == null || adapter.getData() == null || adapter.getData().size() < 1;
        LiveApi.getVideoRecording(page, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String message, String[] data) {
                if (code == 0) {
                    if (data.length > 0) {
                        showComplete();
                        // Arrays.toString joins the strings as "[a, b]", so two object texts {..}
                        // and {..} become one JSON array "[{..}, {..}]".
                        List<ImUserBean> datas = JSON.parseArray(Arrays.toString(data), ImUserBean.class);
                        // 20 users keeps load-more on, while 19 turns it off.
                        refreshLayout.setEnableLoadMore(datas.size() >= 20);
                        // An empty first page clears the list and stops with page still at 1. An
                        // empty later page falls through, appends nothing and still moves page
                        // forward.
                        if (datas.size() < 1 && VideoRecordingFragment.this.page == 1) {
                            adapter.setData(new ArrayList<>());
                            showEmpty();
                            return;
                        }

                        if (VideoRecordingFragment.this.page == 1) {
                            adapter.setData(datas);
                            VideoRecordingFragment.this.page++;
                        } else {
                            VideoRecordingFragment.this.page++;
                            adapter.addData(datas);
                        }
                    } else {
                        // A response with no strings leaves page as it was.
                        if (VideoRecordingFragment.this.page == 1 && empty)
                            showEmpty();
                    }
                } else {
                    if (VideoRecordingFragment.this.page == 1 && empty)
                        showEmpty();
                    ToastUtil.show(message);
                }
            }
        });
    }
}
