/*
 * Lists the users returned by LiveApi.getBeckoningList, with pull-to-refresh and paged loading.
 * The page field holds the next page to request: it starts at 1, refresh resets it to 1, and it
 * grows by one after each successful load that returns users. The first page replaces the
 * adapter's data and later pages are appended, while load-more stays enabled only while a batch
 * has 20 or more users. A failed or empty first page switches the StatusLayout to its empty state
 * when the list has nothing to show.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.live.request.LiveApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.adapter.TemptingMeAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class TemptingMeActivity extends AbsActivity implements StatusAction, OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private TemptingMeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Next page to request; loadPage's parameter shadows it, so the callback reads and updates
     * TemptingMeActivity.this.page instead.
     */
    private int page = 1;

    public static void forward(Context context) {
        Intent intent = new Intent(context, TemptingMeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.heartwarming_for_me));
        setTitleBar(findViewById(R.id.common_title));
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new TemptingMeAdapter(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts off and is turned on only once a batch reaches 20 users.
        refreshLayout.setEnableLoadMore(false);
        loadPage(1);
    }

    private void loadPage(int page) {
        // Captured before the request, so that a failed or empty first page shows the empty state
        // only when there is nothing already on screen to keep.
        boolean wasEmpty = adapter == null || adapter.getData() == null ||
                adapter.getData().size() < 1;
        LiveApi.getBeckoningList(page, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Both onError and onFinish end the refresh and load-more animations, so the
                // indicator stops whichever way the request ends.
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
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    if (TemptingMeActivity.this.page == 1 && wasEmpty) {
                        showEmpty();
                    }
                    ToastUtil.show(msg);
                    return;
                }

                if (info.length > 0) {
                    // info holds one JSON object per user; Arrays.toString wraps them as "[a, b]",
                    // a JSON array that fastjson parses into beans.
                    List<ImUserBean> userBeans = JSON.parseArray(Arrays.toString(info), ImUserBean.class);
                    // A batch of 20 users keeps load-more on; a batch of 7 means the last page was
                    // reached, so load-more turns off.
                    refreshLayout.setEnableLoadMore(userBeans.size() >= 20);
                    if (userBeans.size() < 1 && TemptingMeActivity.this.page == 1) {
                        adapter.setData(new ArrayList<>());
                        showEmpty();
                        return;
                    }
                    showComplete();
                    // First page: replace the data and move page to 2. Later pages append and then
                    // increment, for example from 3 to 4.
                    if (TemptingMeActivity.this.page == 1) {
                        adapter.setData(userBeans);
                        TemptingMeActivity.this.page++;
                        return;
                    }
                    TemptingMeActivity.this.page++;
                    adapter.addData(userBeans);
                } else {
                    if (TemptingMeActivity.this.page == 1 && wasEmpty) {
                        showEmpty();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        LiveApi.cancel("Fans.GetBeckoningList");
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests page as it stands, which after each successful load already points at the next
        // page.
        loadPage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadPage(1);
    }
}
