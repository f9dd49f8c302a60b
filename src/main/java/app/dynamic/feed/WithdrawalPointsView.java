/*
 * Lists withdrawal options in a two-column grid and lets the user pick one, then validates the
 * pick against the balance before opening the withdrawal screen. processArguments stores the list,
 * balance string and money-mode flag, which init then uses to configure the adapter. onItemClick
 * records the selection, and onClick reads it back from the adapter.
 */
package app.dynamic.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;
import com.qualerel.main.activity.WithdrawalPointsActivity;
import com.qualerel.main.bean.PointListBean;

import java.util.List;

import app.adapter.PointsAdapter;
import app.api.ServerApi;
import util.TextUtil;
import ui.BaseView;
import recycler.BaseMultiTypeAdapter;

/**
 * 积分或收益提现选项列表
 */
public class WithdrawalPointsView extends BaseView implements BaseMultiTypeAdapter.FilterSelectListener, View.OnClickListener{
    private RecyclerView recyclerView;
    private PointsAdapter adapter;
    private boolean moneyMode;
    private TextView btn_get;
    private String integral;
    private List<PointListBean> pointList;
    public WithdrawalPointsView(Context context, ViewGroup parentView, List<PointListBean> pointList, String integral, boolean moneyMode) {
        super(context, parentView, pointList, integral, moneyMode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_user_home_alumb;
    }

    @Override
    protected void processArguments(Object... obj) {
        // Indices follow the constructor's super call order: list, balance string, money-mode
        // flag.
        pointList = (List<PointListBean>) obj[0];
        integral = (String) obj[1];
        moneyMode = (boolean) obj[2];
    }

    @Override
    public void init() {
        // init depends on processArguments having already filled pointList and moneyMode.
        recyclerView = (RecyclerView) findViewById(R.id.refreshView);
        btn_get = (TextView) findViewById(R.id.btn_profit_cash);
        btn_get.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.refreshView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 12-unit offsets between cells without drawing dividers.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, 0, 12f, 12f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new PointsAdapter(mContext);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setMoney(moneyMode);
        adapter.setData(pointList);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_profit_cash){
            if(adapter.getSelectedData() == null) {
                ToastUtil.show("请选择");
                return;
            }

            // An empty balance is treated as insufficient. A non-numeric balance makes
            // Integer.parseInt throw NumberFormatException. For example, a balance of "500"
            // against an option costing 600 shows the insufficient-balance toast.
            if(TextUtil.isEmpty(integral)|| Integer.parseInt(integral) < adapter.getSelectedData().getIntegral()){
                ToastUtil.show("积分余额不足");
                return;
            }
            if(!adapter.getSelectedData().isShowVip()){
                ToastUtil.show("该金额只限定VIP用户提现");
                return;
            }
            // The option's integral is passed on as a string, while coin, service charge and
            // daozhang are passed as the option provides them.
            WithdrawalPointsActivity.forward(mContext, moneyMode, adapter.getSelectedData().getCoin(), adapter.getSelectedData().getIntegral() + "", adapter.getSelectedData().getServiceCharge(), adapter.getSelectedData().getDaozhang());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The whole list is refreshed so both the previous and the new selection redraw their
        // state.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // The withdraw button is enabled on the first pick and stays enabled afterwards.
        if (!btn_get.isEnabled()) {
            btn_get.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests under these tags are cancelled before the base teardown runs.
        ServerApi.cancel("getHomePhoto");
        ServerApi.cancel("buyPhoto");
        ServerApi.cancel("photoAddView");
        super.onDestroy();
    }
}
