/*
 * Lists VIP purchase plans with a single selection tracked in selectedPosition, where -1 means
 * none. setSelectedPosition stores the index and redraws every row. onBindView styles each row by
 * comparing its own position with the selection, and getSelected returns the chosen plan. While
 * nothing is chosen, binding a recommended row sets selectedPosition directly without notifying,
 * so other rows pick up the change only on their next bind.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.main.R;
import com.qualerel.main.bean.VipBuyBean;

public class VipBuyAdapter extends BaseListAdapter<VipBuyBean> {

    /**
     * Index of the chosen plan, -1 until a selection is made or a recommended row is bound.
     */
    public int selectedPosition = -1;

    public VipBuyAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * With selectedPosition 2 this returns item 2; with -1 it returns the first item.
     */
    public VipBuyBean getSelected() {
        // Falls back to the first plan while nothing is selected
        if (selectedPosition == -1) {
            return getItem(0);
        }
        return getItem(selectedPosition);
    }

    /**
     * A full refresh is needed because both the previously selected row and the new one change
     * their styling.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipBuyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipBuyViewHolder();
    }

    private final class VipBuyViewHolder extends ItemViewHolder {

        private View payLayout;
        private TextView titleView;
        private TextView priceView;
        private TextView discountView;
        private TextView originalPriceView;
        private TextView recommendView;

        VipBuyViewHolder() {
            super(R.layout.item_vip_pay);
            payLayout = findViewById(R.id.bg_vip_pay);
            titleView = findViewById(R.id.titme);
            priceView = findViewById(R.id.price);
            discountView = findViewById(R.id.discount);
            originalPriceView = findViewById(R.id.original_price);
            // Strike-through marks the original price; setFlags replaces the paint flags, so
            // anti-aliasing is set together with it.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            recommendView = findViewById(R.id.recommend);
        }

        @Override
        public void onBindView(int position) {
            // Every colour below picks its selected or unselected variant from this same
            // comparison, so each row is fully restyled on rebind.
            payLayout.setSelected(selectedPosition == position);

            titleView.setText(getItem(position).getName());
            titleView.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_title : R.color.color_vip_item_title_no));
            priceView.setText(getItem(position).getMoneys());
            priceView.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_price : R.color.color_vip_item_price_no));
            discountView.setText(getItem(position).getDiscount());
            // Discount and original price are hidden with GONE when empty, so plans without them
            // show only title and price.
            discountView.setVisibility(TextUtils.isEmpty(getItem(position).getDiscount()) ? View.GONE : View.VISIBLE);
            discountView.setSelected(selectedPosition == position);
            discountView.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_discount : R.color.color_vip_item_discount_no));
            originalPriceView.setText(getItem(position).getYuanCoinMoney());
            originalPriceView.setVisibility(TextUtils.isEmpty(getItem(position).getYuanCoinMoney()) ? View.GONE : View.VISIBLE);
            originalPriceView.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_original_price : R.color.color_vip_item_original_price_no));

            // INVISIBLE keeps the recommend badge's space, so rows with and without it stay
            // aligned.
            recommendView.setVisibility(getItem(position).isIs_recommend() ? View.VISIBLE : View.INVISIBLE);
            // Preselect the recommended plan when the user has not chosen one yet
            if (selectedPosition == -1 && getItem(position).isIs_recommend()) {
                // The text colours above were already chosen for the unselected state; only this
                // row's selected background changes now, and no notify is issued.
                selectedPosition = position;
                payLayout.setSelected(true);
            }
        }
    }
}
