/*
 * Lists PointListBean packages as selectable cards showing a coin price, points and an optional
 * VIP tag. The adapter keeps one selectedPosition, and each row compares it with its own position
 * while binding to pick selected colours and backgrounds. The money flag changes both the coin
 * text form and the coin icon. The setters only store values, so rows reflect them only after a
 * rebind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.views.RatioShapeConstraintLayout;
import com.qualerel.main.R;
import com.qualerel.main.bean.PointListBean;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

public class PointsAdapter extends BaseListAdapter<PointListBean> {


    /**
     * 为 true 时不显示金币图标
     */
    boolean money;
    /**
     * Index of the selected package, -1 for none.
     */
    int selectedPosition = -1;

    /**
     * Returns null only for -1; any other index is passed straight to getItem.
     */
    public PointListBean getSelectedData() {
        if (selectedPosition == -1) {
            return null;
        }
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setMoney(boolean money) {
        this.money = money;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public PointsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PointsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointsViewHolder();
    }

    private final class PointsViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {

        private RatioShapeConstraintLayout balanceView = findViewById(R.id.points_balance_view);
        private DrawableTextView moneyView = findViewById(R.id.money);

        private TextView vipView = findViewById(R.id.isVip);
        private TextView pointsView = findViewById(R.id.points_balance);

        private PointsViewHolder() {
            super(R.layout.points_item);
        }

        @Override
        public void onBindView(final int position) {
            // Selected rows use white price and points text and the bg_is_vip1 tag background;
            // unselected rows use coloured text and bg_is_vip.
            boolean selected = position == selectedPosition;
            balanceView.setSelected(selected);
            moneyView.setTextColor(getColor(selected ? R.color.color_FFFFFF : R.color.color_FFF00A28));
            pointsView.setTextColor(getColor(selected ? R.color.color_FFFFFF : R.color.color_787878));
            moneyView.setText(getItem(position).getCoinText(money));
            // The money flag is passed to getCoinText and, when true, also removes the left coin
            // icon by setting it to null.
            moneyView.setLeftDrawable(money ? null : getDrawable(R.mipmap.icon_coin));
            pointsView.setText(getItem(position).getIntegralText());
            vipView.setVisibility(getItem(position).isVip() ? View.VISIBLE : View.GONE);
            vipView.setBackground(getDrawable(selected ? R.drawable.bg_is_vip1 : R.drawable.bg_is_vip));
            vipView.setTextColor(getColor(selected ? R.color.color_im_say_hello : R.color.color_FFFFFF));
        }

    }
}
