/*
 * Shows a refreshable, paged list of ChatLiveBean rows under a banner header, loading the nearby
 * feed when the type is 1 and the newest feed otherwise. init builds the views and loads page 1.
 * Pull-to-refresh restarts at page 1, and load-more asks for the page held in the page field. Both
 * loaders feed onDataLoaded, which replaces or appends rows, advances page and switches the status
 * view. The filter dialog rebuilds params and sets filterPending before it refreshes, so the
 * nearby load that follows keeps them.
 */
package app.dynamic.feed;

import app.adapter.ChatLiveAdapter;
import app.dialog.FilterDialog;
import app.api.ServerApi;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import base.BaseMultiTypeAdapter;
import dialog.BaseDialog;
import com.qualerel.common.action.StatusViewHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.bean.BannerBean;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.R;
import com.qualerel.main.bean.HomeFilterBean;
import com.qualerel.one.bean.ChatLiveBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainHomeListViewHolder extends BaseViewHolder
        implements StatusAction, OnRefreshLoadMoreListener, BaseMultiTypeAdapter.FilterSelectListener, BaseMultiTypeAdapter.FilterItemListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    private Banner banner;
    private List<BannerBean> bannerList;
    ChatLiveAdapter adapter;

    /**
     * Next page to request; refreshData resets it to 1, and only onDataLoaded advances it, after a
     * non-empty result.
     */
    private int page = 1;
    /**
     * Filter query for the nearby feed, rebuilt by applyFilter and cleared on an unfiltered
     * first-page load; loadNewest never sends it.
     */
    private HttpParams params = new HttpParams();
    /**
     * Set just before autoRefresh so the next first-page nearby load keeps the new params; that
     * load clears it.
     */
    private boolean filterPending;
    /**
     * 1 selects the nearby feed and any other value the newest; the three-argument constructor
     * passes 0.
     */
    private int listType;

    public MainHomeListViewHolder(Context context, ViewGroup parent, List<BannerBean> bannerList) {
        super(context, parent, bannerList, 0);
    }

    public MainHomeListViewHolder(Context context, ViewGroup parent, List<BannerBean> bannerList, int type) {
        super(context, parent, bannerList, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_list;
    }

    @Override
    protected void parseArgs(Object... args) {
        super.parseArgs(args);
        // Arguments come in the order the constructors hand them to super, banner list first and
        // then type; the int cast fails if the second is missing.
        bannerList = (List<BannerBean>) args[0];
        listType = (int) args[1];
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.rl_status_refresh);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.rv_list);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration (mContext, 0, 2.0F, 2.0F);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new ChatLiveAdapter(mContext);
        adapter.setType(listType);
        // Taps on customButtonsView inside a row go to onChildClick, and taps elsewhere on the row
        // go to onItemClick.
        adapter.setOnChildClickListener(R.id.customButtonsView, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The banner heads the list; setBannerData swaps in banners fetched later.
        banner = (Banner) recyclerView.addHeaderView(R.layout.item_main_home_live_head);
        banner.setAdapter(new BannerImageAdapter<BannerBean>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                ImgLoader.displayBean(mContext, data.getImageUrl(), holder.imageView);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.adjustSpanSize();
        // Runs last, so the first load starts only after the adapter, header and refresh listener
        // are in place.
        refreshData();
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showError(this, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showLayout(this, drawable, hint, listener);
    }

    @Override
    public void showLayout(int iconRid, int hintRid, StatusLayout.OnRetryListener listener) {
        StatusViewHelper.showLayout(this, iconRid, hintRid, listener);
    }

    @Override
    public void showLoading() {
        StatusViewHelper.showLoading(this);
    }

    @Override
    public void showLoading(int iconRid) {
        StatusViewHelper.showLoading(this, iconRid);
    }

    @Override
    public void showComplete() {
        StatusViewHelper.showComplete(this);
    }

    @Override
    public void showEmpty() {
        StatusViewHelper.showEmpty(this);
    }

    public void setBannerData(List<BannerBean> bannerList) {
        // Calls made before init find no banner and are dropped without storing the list.
        if (banner == null) return;
        this.bannerList = bannerList;
        banner.setDatas(this.bannerList);
    }

    public void onFilterClick() {
        ServerApi.getFilterCriteria(new HttpCallback() {

            // Each bean with a key and at least one choice becomes one param; key age with choices
            // 18 and 25 yields age=18,25 once the trailing comma is cut.
            private void applyFilter(BaseDialog dialog, List selectList) {
                params = new HttpParams();
                for (HomeFilterBean bean : (List<HomeFilterBean>) selectList) {
                    if (bean.getSelectList().isEmpty() || TextUtils.isEmpty(bean.getKey())) {
                        continue;
                    }
                    StringBuilder values = new StringBuilder();
                    for (String item : bean.getSelectList()) {
                        values.append(item).append(",");
                    }
                    if (!TextUtils.isEmpty(values)) {
                        params.put(bean.getKey(), values.substring(0, values.length() - 1));
                    }
                }
                // autoRefresh leads to onRefresh and then refreshData, and the flag stops
                // loadNearby from wiping the params just built.
                filterPending = true;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if (code == 0 && data.length > 0) {
                    // Arrays.toString joins the strings as [a, b], so each element must itself be
                    // JSON object text for the array parse to work.
                    List<HomeFilterBean> list = JSON.parseArray(Arrays.toString(data), HomeFilterBean.class);
                    if (list != null && !list.isEmpty()) {
                        new FilterDialog(mContext)
                                .setData(list)
                                .setListener((dialog, selectList) -> applyFilter(dialog, selectList))
                                .show();
                    }
                }
            }
        });
    }


    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (adapter == null || adapter.getCount() <= position) {
            return;
        }
        // Male rows open the chat room with their follow and block flags, and other rows open the
        // user's home page by id.
        if (adapter.getItem(position).isMale()) {
            ChatRoomActivity.forward(mContext, adapter.getItem(position), adapter.getItem(position).isFollowing(), adapter.getItem(position).isBlacking(),false);
        } else {
            RouteUtil.forwardUserHome(adapter.getItem(position).getId());
        }
    }

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (adapter == null || adapter.getCount() <= position) {
            return;
        }
        // A row already beckoned opens the chat room; otherwise a beckon request is sent, and
        // BeckonCallback receives this holder and the position.
        if (adapter.getItem(position).isBeckoning()) {
            ChatRoomActivity.forward(mContext, adapter.getItem(position), adapter.getItem(position).isFollowing(), adapter.getItem(position).isBlacking(),false);
        } else {
            ServerApi.setBeckoning(adapter.getItem(position).getId(), new BeckonCallback(this, position));
        }
    }

    private void loadNearby(int page) {
        // Only an unfiltered first page resets params; later pages reuse them, so load-more stays
        // inside the active filter.
        if (!filterPending && page == 1) {
            params = new HttpParams();
        }
        // The flag covers only the one first-page load that follows applyFilter.
        if (filterPending && page == 1) {
            filterPending = false;
        }
        ServerApi.getNear(page, params, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The same callback serves refresh and load-more, so both indicators are stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String msg, String[] data) {
                onDataLoaded(code, data);
            }
        });
    }

    private void loadNewest(int page) {
        ServerApi.getNew(page, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String msg, String[] data) {
                onDataLoaded(code, data);
            }
        });
    }

    /**
     * Uses the page field, not the page requested, to choose between replace and append;
     * refreshData sets it to 1 before loading.
     */
    private void onDataLoaded(int code, String[] data) {
        if (code == 0 && data != null) {
            List<ChatLiveBean> list = JSON.parseArray(Arrays.toString(data), ChatLiveBean.class);
            boolean noMoreData = list == null || list.isEmpty();
            // An empty first page clears the list and shows the empty view.
            if (noMoreData && page == 1) {
                adapter.clearData();
                adapter.setData(new ArrayList<>());
                showEmpty();
                return;
            }
            showComplete();
            // Page 1 replaces the rows and moves page to 2; a later non-empty page appends, so
            // page 3 becomes 4, while an empty later page changes nothing.
            if (page == 1) {
                adapter.clearData();
                adapter.setData(list);
                page++;
            } else if (!noMoreData) {
                page++;
                adapter.addData(list);
            }
        } else if (page == 1 && adapter.getCount() == 0) {
            showEmpty();
        }
    }

    private void refreshData() {
        page = 1;
        if (listType == 1) {
            loadNearby(1);  // 1:附近
        } else {
            loadNewest(1);  // 其他:最新
        }
    }

    /**
     * OnRefreshLoadMoreListener
     */

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page field, which onDataLoaded has already moved past the last page loaded.
        if (listType == 1) {
            loadNearby(page);
        } else {
            loadNewest(page);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }
}
