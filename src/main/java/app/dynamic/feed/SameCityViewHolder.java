/*
 * Runs the nearby-users tab: a paged, pull-to-refresh grid of ChatLiveBean entries fetched with
 * ServerApi.getNear, replaced by a permission panel while location access is missing. Paging is
 * driven by pageIndex. refreshData resets it to 1, handleNearbyResult replaces or appends items
 * and advances it, and onLoadMore requests whatever page it currently names. The permission button
 * leads through a ConfirmDialog, LocationDialogListener and requestPermissions to startLocation,
 * whose result stores the position and reloads page 1. Row taps open a chat or a user page, and
 * button taps send a beckon that BeckoningCallback completes.
 */
package app.dynamic.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.common.utils.locetion.LocationModelBean;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.R;
import com.qualerel.one.bean.ChatLiveBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.SameCityLiveAdapter;
import app.api.ServerApi;

import com.qualerel.common.custom.ItemOffsetDecoration;

import base.BaseMultiTypeAdapter;
import dialog.BaseDialog;
import dialog.ConfirmDialog;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import location.LocationHelper;
import location.LocationListener;
import location.LocationStrategy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import user.UserManager;
import video.VideoApi;
import util.VideoCallCallback;

public class SameCityViewHolder extends BaseViewHolder implements StatusAction, OnRefreshLoadMoreListener, BaseMultiTypeAdapter.FilterSelectListener, BaseMultiTypeAdapter.FilterItemListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    /**
     * Package-visible so that BeckoningCallback can update the tapped item and redraw it.
     */
    SameCityLiveAdapter adapter;
    /**
     * Page the next request asks for. 1 means the list is loading from the start and the response
     * will replace the data.
     */
    private int pageIndex = 1;
    private LinearLayout locationView;
    private ImageView openPermissionButton;
    /**
     * Stays null until startLocation first runs, and becomes null again after a failed locate, so
     * a later call can start over.
     */
    private LocationHelper locationHelper;

    public SameCityViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_same_city;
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
        locationView = findViewById(R.id.location_view);
        openPermissionButton = findViewById(R.id.open_location_permissions);
        openPermissionButton.setOnClickListener(this::onOpenPermissionClick);

        ItemOffsetDecoration decoration = new ItemOffsetDecoration(context, 0, 2f, 2f);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(decoration);

        adapter = new SameCityLiveAdapter(context);
        // Taps on a row's customButtonsView go to onChildClick, and taps elsewhere on the row go
        // to onItemClick.
        adapter.setOnChildClickListener(R.id.customButtonsView, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.adjustSpanSize();

        // Without location permission, the list is hidden behind locationView and nothing is
        // requested. onResume repeats this check each time the holder resumes.
        if (!VideoApi.isPermissions(context, VideoApi.LOCATION)) {
            locationView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        refreshData();
        locationView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!VideoApi.isPermissions(context, VideoApi.LOCATION)) {
            locationView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        // Reloads only when the adapter holds no items, so resuming keeps a list that is already
        // loaded.
        if (adapter != null && adapter.getCount() == 0) refreshData();
        locationView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The count check drops taps on positions that no longer exist, for example after a
        // refresh shrank the list.
        if (adapter != null && adapter.getCount() > position) {
            // Male entries open the chat room directly with their follow and block flags; all
            // others open the user's home page.
            if (adapter.getItem(position).isMale()) {
                ChatRoomActivity.forward(context, adapter.getItem(position), adapter.getItem(position).isFollowing(), adapter.getItem(position).isBlacking(), false);
            } else {
                RouteUtil.forwardUserHome(adapter.getItem(position).getId());
            }
        }
    }

    @Override
    @SingleClick
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (adapter != null && adapter.getCount() > position) {
            // A user already beckoned opens a chat. Otherwise a beckon is sent, and
            // BeckoningCallback sets the flag for this position when the server returns code 0.
            if (adapter.getItem(position).isBeckoning()) {
                ChatRoomActivity.forward(context, adapter.getItem(position), adapter.getItem(position).isFollowing(), adapter.getItem(position).isBlacking(), false);
            } else {
                ServerApi.setBeckoning(adapter.getItem(position).getId(), new BeckoningCallback(this, position));
            }

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex already points one past the last loaded page, because handleNearbyResult
        // advances it after each non-empty success.
        requestNearby(pageIndex);
    }

    private void refreshData() {
        // Resetting before the request makes handleNearbyResult treat the response as page 1, so
        // it replaces the list instead of appending to it.
        pageIndex = 1;
        requestNearby(1);
    }

    private void requestNearby(int page) {
        HttpParams params = new HttpParams();

        params.put("juli", 1);
        ServerApi.getNear(page, params, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Stops both the refresh and the load-more indicators, whichever one started this
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                handleNearbyResult(code, info);
            }
        });
    }

    private void handleNearbyResult(int code, String[] info) {
        if (code == 0 && info != null) {
            // info is joined back into a JSON array string with Arrays.toString, so two object
            // strings become "[{...}, {...}]", which is then parsed into beans.
            List<ChatLiveBean> list = JSON.parseArray(Arrays.toString(info), ChatLiveBean.class);
            boolean isEmpty = list == null || list.isEmpty();
            // An empty first page clears the list and shows the empty state. An empty later page
            // returns without advancing pageIndex, so the next load-more asks for the same page
            // again.
            if (isEmpty && pageIndex == 1) {
                adapter.clearData();
                adapter.setData(new ArrayList<>());
                showEmpty();
            } else {
                showComplete();
                // Trace: page 1 with 20 items replaces the data and sets pageIndex to 2. A later
                // load-more for page 2 with 5 items appends them and sets pageIndex to 3.
                if (pageIndex == 1) {
                    adapter.clearData();
                    adapter.setData(list);
                    pageIndex++;
                } else {
                    if (isEmpty) return;
                    pageIndex++;
                    adapter.addData(list);
                }
            }
        } else {
            // On an error code or null info, the empty state appears only if page 1 failed while
            // nothing is shown; otherwise the current items stay.
            if (pageIndex == 1 && adapter.getCount() == 0) {
                showEmpty();
            }
        }
    }

    private void checkPermissionAndLocate() {
        //判断是否有定位权限，有？直接定位：获取权限
        if (VideoApi.isPermissions(context, VideoApi.LOCATION)) {
            locationView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            startLocation();
        } else {
            // If UserManager has no dialog data, the button does nothing.
            if (UserManager.getInstance().getLocationDialog() != null) {
                new ConfirmDialog(context)
                        .setData(UserManager.getInstance().getLocationDialog())
                        .setCancelable(false)
                        .setListener(new LocationDialogListener(this))
                        .show();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Releases the location helper, if one was created, before the base teardown.
        if (locationHelper != null) locationHelper.destroyLocation();
        super.onDestroy();
    }


    /**
     * 启动定位
     */
    private void startLocation() {
        // The null check keeps a repeated tap from starting a second locate while a helper exists.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(new LocationStrategy(), new LocationListener() {
                @Override
                public void locationSuccessful(LocationModelBean bean) {
                    if (bean != null) {
                        double lon = bean.getLongitude();
                        double lat = bean.getLatitude();
                        // Stores the position in UserManager and CommonHttpUtil, then reloads page
                        // 1.
                        UserManager.getInstance().setLocationInfo(lon, lat, bean.getProvince(), bean.getCity(), bean.getDistrict());
                        CommonHttpUtil.setLocaiton(lon, lat);
                        refreshData();
                    }
                }

                @Override
                public void locationFailure(String failure) {
                    // Dropping the helper lets the next startLocation build a new one. The list is
                    // still reloaded, without a fresh position.
                    locationHelper = null;
                    refreshData();
                }
            });
            locationHelper.startLocation();
        }
    }

    /**
     * Static entry point that LocationDialogListener uses to reach the private requestPermissions.
     */
    public static void onLocationConfirm(SameCityViewHolder host, BaseDialog baseDialog) {
        host.requestPermissions(baseDialog);
    }

    private void requestPermissions(BaseDialog baseDialog) {
        // The dialog argument is not used here. Only onSuccess is handled: it swaps the panel for
        // the list and starts locating.
        VideoApi.getPermissions(context, VideoApi.LOCATION, new VideoCallCallback() {
            @Override
            public void onSuccess() {
                locationView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                startLocation();
            }
        });
    }


    private void onOpenPermissionClick(View view) {
        checkPermissionAndLocate();
    }

}
