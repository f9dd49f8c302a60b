/*
 * Shows a pull-to-refresh, paged list of users from LiveApi.getUserLookList, with a status layout
 * for the empty state. loadData and onRefresh reset pageIndex to 1, and onLoadMore requests the
 * current pageIndex. A success response replaces the rows on page 1, appends them otherwise, and
 * then advances pageIndex. Loading more is enabled only after a page of at least 5 rows, and stops
 * once 30 rows are held. Tapping a row opens that user's home, and a RemarksEvent updates the
 * remark on matching rows.
 */
package app.dynamic.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.bean.LookBean;
import com.qualerel.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.LookAdapter;
import app.live.request.LiveApi;
import imevent.RemarksEvent;
import recycler.BaseMultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLookViewHolder extends BaseViewHolder implements StatusAction,
    OnRefreshLoadMoreListener, BaseMultiTypeAdapter.FilterSelectListener {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LookAdapter adapter;
    /**
     * Next page to request; while it is 1 the next response replaces the rows.
     */
    private int pageIndex = 1;

    public UserLookViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_recording_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void init() {
        statusLayout = (StatusLayout) findViewById(R.id.hl_status_hint);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_status_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_status_list);
        adapter = new LookAdapter(context);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Off until a response shows a full page.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void loadData() {
        // Reset first so the response handler treats the result as page 1.
        pageIndex = 1;
        loadUsers(1);
    }

    private void loadUsers(int p) {
        // Taken before the request and used only on a non-zero code, so a failed refresh over
        // existing rows keeps them instead of showing the empty state.
        boolean isEmpty = (adapter == null || adapter.getData() == null || adapter.getData().size() < 1);
        LiveApi.getUserLookList(p, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        showComplete();
                        // Arrays.toString joins the info strings into JSON array text before
                        // parsing.
                        List<LookBean> list = JSON.parseArray(Arrays.toString(info), LookBean.class);
                        // A page of 4 rows turns loading more off; 5 or more keeps it on.
                        refreshLayout.setEnableLoadMore(list.size() >= 5);
                        if (list.size() < 1 && pageIndex == 1) {
                            adapter.setData(new ArrayList<>());
                            showEmpty();
                            return;
                        }
                        // When pageIndex is above 1 and the page parses empty, nothing is appended
                        // but pageIndex still advances.
                        if (pageIndex == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // For example, loadData requests page 1 and leaves pageIndex at 2, so the
                        // next onLoadMore requests page 2.
                        pageIndex++;
                        // Caps the list: after six 5-row pages, 30 rows are held and further
                        // loading is ended.
                        if (adapter.getData() != null && adapter.getData().size() >= 30) {
                            refreshLayout.setEnableRefresh(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (pageIndex == 1) {
                            adapter.setData(new ArrayList<>());
                            showEmpty();
                        }
                    }
                } else {
                    // The empty state shows only for page 1 with no rows before the request; the
                    // server message is shown either way.
                    if (pageIndex == 1 && isEmpty) {
                        showEmpty();
                    }
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex was already advanced by the last success, so this asks for the next page.
        loadUsers(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadUsers(1);
    }

    @Override
    @SingleClick
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        RouteUtil.forwardUserHome(adapter.getItem(position).getTouid());
    }

    @Override
    public void onDestroy() {
        // Cancels requests under the "Live.VideoRecording" tag before base teardown.
        LiveApi.cancel("Live.VideoRecording");
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarksMsgEvent(RemarksEvent event) {
        if (event != null && recyclerView != null && adapter != null) {
            // There is no break, so every row with that touid gets the new remark and is redrawn.
            for (int i = 0; i < adapter.getData().size(); ++i) {
                if (adapter.getItem(i).getTouid().equals(event.getTouid())) {
                    adapter.getItem(i).setRemarks(event.getRemarks());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
