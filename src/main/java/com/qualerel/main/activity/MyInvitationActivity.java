/*
 * Shows the invitation list page by page from LiveApi.getAgentList, parsing each response into
 * ImUserBean items for InvitationAdapter. Pull-to-refresh resets to page 1 and replaces the data,
 * while load more appends the next page. The page field is shared between the request helper and
 * its callback: it holds the next page to fetch and advances only after a non-empty successful
 * response. Load more becomes available only after a response returns at least 20 items.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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

import app.adapter.InvitationAdapter;

import app.live.request.LiveApi;

/**
 * 邀请好友
 */
public class MyInvitationActivity extends AbsActivity implements StatusAction, OnRefreshLoadMoreListener {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InvitationAdapter adapter;

    /**
     * Starts at 1. Because it is not advanced on a failed or empty response, the next onLoadMore
     * asks for the same page again.
     */
    private int page = 1;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyInvitationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.my_invitation));
        setTitleBar(findViewById(R.id.common_title));
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new InvitationAdapter(context);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load more stays off until the first response turns out to be a full page.
        refreshLayout.setEnableLoadMore(false);
        loadAgentList(1);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onDestroy() {
        LiveApi.cancel("agent.getAgentList");
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadAgentList(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the callback replace the adapter data instead of appending to it.
        page = 1;
        loadAgentList(1);
    }

    /**
     * 请求经纪人列表
     */
    private void loadAgentList(int page) {
        // Captured before the request so that a failed or empty reply shows the empty state only
        // when nothing is on screen; an existing list stays visible.
        boolean wasEmpty = adapter == null || adapter.getData() == null || adapter.getData().size() < 1;
        LiveApi.getAgentList(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] infos) {
                if (code == 0) {
                    if (infos.length > 0) {
                        // Arrays.toString joins the element strings as "[a, b]", which the parser
                        // reads as a JSON array when each element is a JSON object.
                        List<ImUserBean> list = JSON.parseArray(Arrays.toString(infos), ImUserBean.class);

                        // Example: 20 items enables load more, while 19 disables it, treating a
                        // short page as the last one.
                        refreshLayout.setEnableLoadMore(list.size() >= 20);

                        if (list.size() < 1 && MyInvitationActivity.this.page == 1) {
                            adapter.setData(new ArrayList<>());
                            showEmpty();
                            return;
                        }
                        showComplete();
                        // Example: the first reply on page 1 replaces the data and moves page to
                        // 2; onLoadMore then fetches page 2, appends it and moves page to 3.
                        if (MyInvitationActivity.this.page == 1) {
                            adapter.setData(list);
                            MyInvitationActivity.this.page++;
                        } else {
                            MyInvitationActivity.this.page++;
                            adapter.addData(list);
                        }
                    } else {
                        // An empty reply on a later page leaves the list and the load-more flag
                        // unchanged.
                        if (MyInvitationActivity.this.page == 1 && wasEmpty) {
                            showEmpty();
                        }
                    }
                } else {
                    if (MyInvitationActivity.this.page == 1 && wasEmpty) {
                        showEmpty();
                    }
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Both indicators are stopped because the same callback serves both refresh and
                // load more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
