/*
 * Shows one category of interaction messages as a paged list inside a status layout, with
 * pull-to-refresh and load-more. loadNews asks the server for a page and parses only the first
 * returned string, which holds a like-count title and the items. Page 1 replaces the adapter data
 * and later pages append to it. The page field is the next page to fetch: it is reset to 1 by
 * loadData and onRefresh, and moved forward only when a non-empty response is handled. Empty and
 * error states go through StatusViewHelper, and the title text goes to the indicator listener.
 */
package app.dynamic.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InteractiveMessageAdapter;
import app.api.ServerApi;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.AbsViewHolder;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.main.R;
import com.qualerel.main.activity.InteractiveMessagesActivity;
import com.qualerel.main.bean.InteractiveBean;
import com.qualerel.main.bean.InteractiveDataBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.action.StatusViewHelper;

import java.util.List;

public class InteractiveMessageFragment extends AbsViewHolder implements StatusAction, OnRefreshLoadMoreListener {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InteractiveMessageAdapter adapter;
    /**
     * type is sent with every request to select the category. page starts at 1 and after page N is
     * shown it becomes N+1.
     */
    private int type, page = 1;
    private InteractiveMessagesActivity.IndicatorTitleListener listener;

    public InteractiveMessageFragment(Context context, ViewGroup parent, int type, InteractiveMessagesActivity.IndicatorTitleListener listener) {
        super(context, parent, type, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void bindArguments(Object... args) {
        // Index 0 is the type and index 1 is the title listener, matching the constructor's order.
        super.bindArguments(args);
        type = (int) args[0];
        listener = (InteractiveMessagesActivity.IndicatorTitleListener) args[1];
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void init() {
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new InteractiveMessageAdapter(context);
        recyclerView.setAdapter(adapter);
        // This holder handles both the pull-down and the scroll-to-bottom callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        page = 1;
        loadNews(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the stored page, which already points past the last page shown. For example, after
        // page 1 succeeds, this requests page 2.
        loadNews(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadNews(1);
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
    public void showError(StatusLayout.OnRetryListener retryListener) {
        StatusViewHelper.showError(this, retryListener);
    }

    @Override
    public void showLayout(int drawableId, int stringId, StatusLayout.OnRetryListener retryListener) {
        StatusViewHelper.showLayout(this, drawableId, stringId, retryListener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener retryListener) {
        StatusViewHelper.showLayout(this, drawable, hint, retryListener);
    }

    @Override
    public void showLoading() {
        StatusViewHelper.showLoading(this);
    }

    @Override
    public void showLoading(int id) {
        StatusViewHelper.showLoading(this, id);
    }

    /**
     * 互动列表
     */
    private void loadNews(int page) {
        // Taken before the request so that a failed or empty first page shows the empty view only
        // when nothing was already on screen.
        boolean empty = adapter == null || adapter.getData() == null || adapter.getData().size() < 1;
        ServerApi.newsList(page, type, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Both spinners are stopped because either a refresh or a load-more may have
                // started this request.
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
                        // Only data[0] is read. A null parse result shows the empty view and
                        // returns before page changes.
                        InteractiveBean head = JSON.parseObject(data[0], InteractiveBean.class);
                        if (head == null) {
                            showEmpty();
                            return;
                        }

                        // The title text is updated on every successful page, not only the first.
                        if (listener != null)
                            listener.setIndicatorTitleView(head.getLikeCountText());
                        List<InteractiveDataBean> datas = head.getList();
                        // A page of at least 10 items leaves load-more on. For example, 10 items
                        // keeps it enabled and 9 disables it.
                        refreshLayout.setEnableLoadMore(datas.size() >= 10);
                        // Checks the field, not the parameter. On a refresh both are 1, so the
                        // list is replaced and page becomes 2.
                        if (InteractiveMessageFragment.this.page == 1) {
                            adapter.setData(datas);
                            InteractiveMessageFragment.this.page++;
                        } else {
                            InteractiveMessageFragment.this.page++;
                            adapter.addData(datas);
                        }
                    } else {
                        // An empty response leaves page unchanged, so the next load-more asks for
                        // the same page again.
                        if (InteractiveMessageFragment.this.page == 1 && empty)
                            showEmpty();
                    }
                } else {
                    // The server message is toasted even when old data stays on screen.
                    if (InteractiveMessageFragment.this.page == 1 && empty)
                        showEmpty();
                    ToastUtil.show(message);
                }
            }
        });
    }
}
