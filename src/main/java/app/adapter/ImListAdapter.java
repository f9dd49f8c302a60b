/*
 * Shows chat conversation rows (ImUserBean) inside a swipe-menu layout and forwards row, delete
 * and pin actions to an ImListListener supplied by the owner. Each holder finds its views once.
 * onBindView styles the row from the item (pinned tint, VIP name style, unread badge) and installs
 * click lambdas that capture the bound position. Every click handler checks for a listener first,
 * so actions do nothing until setActionListener has been called.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

public class ImListAdapter extends BaseListAdapter<ImUserBean> {

    /**
     * Null until setActionListener; each click handler checks it, so clicks are ignored while it
     * is unset.
     */
    private ImListListener listener;

    public ImListAdapter(Context context) {
        super(context);
    }

    public void setActionListener(ImListListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImListViewHolder();
    }

    /**
     * Delete and topping callbacks also receive the position so the owner can update or remove the
     * entry at that index.
     */
    public interface ImListListener {

        void onItemClicks(ImUserBean bean);

        void onItemDelete(ImUserBean bean, int position);

        void onItemTopping(ImUserBean bean, int position);

    }

    private final class ImListViewHolder extends ItemViewHolder {

        View swipeMenuLayout;

        ImageView avatarView;
        DrawableTextView nameView;

        TextView msgView;
        TextView timeView;
        TextView redPointView;

        TextView toppingsButton;
        View deleteButton;

        private DrawableTextView intimacyView;
        private CheckBox checkBox;

        private ImListViewHolder() {
            super(R.layout.item_im_list);
            this.swipeMenuLayout = findViewById(R.id.swipeMenuLayout);
            this.avatarView = findViewById(R.id.avatar);
            this.nameView = findViewById(R.id.name);
            this.msgView = findViewById(R.id.msg);
            this.timeView = findViewById(R.id.time);
            this.redPointView = findViewById(R.id.red_point);
            this.toppingsButton = findViewById(R.id.btn_toppings);
            this.deleteButton = findViewById(R.id.btn_delete);
            this.intimacyView = findViewById(R.id.intimacy);
            this.checkBox = findViewById(R.id.CheckBox);
        }

        /**
         * The position is the one captured at the row's last bind; the item is looked up with
         * getItem at click time.
         */
        private void onDeleteClick(int position, View view) {
            if (listener != null) {
                listener.onItemDelete(getItem(position), position);
            }
        }

        private void onToppingClick(int position, View view) {
            if (listener != null) {
                listener.onItemTopping(getItem(position), position);
            }
        }

        private void onRowClick(int position, View view) {
            if (listener != null) {
                listener.onItemClicks(getItem(position));
            }
        }

        @Override
        public void onBindView(int position) {
            // Pinned conversations get a tinted background and other rows plain white; the
            // toppings button below switches between the pin and cancel-pin captions on the same
            // flag.
            swipeMenuLayout.setBackgroundColor(getColor(getItem(position).isPinned() ? R.color.color_FFFFF1F9 : R.color.color_FFFFFF));
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), avatarView);
            nameView.setText(getItem(position).getUserNiceName());

            // VIP names are red and bold, others dark and normal weight; both properties are set
            // on every bind because holders are recycled.
            nameView.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            nameView.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            nameView.setRightDrawable(getItem(position).getAuthDr());

            msgView.setText(getItem(position).getLastMessage());
            // Messages with unread items are highlighted, for example an unread count of 2 picks
            // the accent colour and 0 picks grey.
            msgView.setTextColor(getColor(getItem(position).getUnReadCount() > 0 ? R.color.color_FF3D6F : R.color.gray1));

            timeView.setText(getItem(position).getLastTime());

            intimacyView.setText(getItem(position).getDensity());
            intimacyView.setVisibility(View.GONE);
            toppingsButton.setText(getString(getItem(position).isPinned() ? R.string.cancel_topping : R.string.toppings));

            checkBox.setChecked(getItem(position).isCustomStatus());
            // With 3 unread messages the badge becomes visible and shows "3"; with 0 it becomes
            // INVISIBLE rather than GONE, so it keeps its space and the row layout does not shift.
            if (getItem(position).getUnReadCount() > 0) {
                if (redPointView.getVisibility() != View.VISIBLE) {
                    redPointView.setVisibility(View.VISIBLE);
                }
                redPointView.setText(String.valueOf(getItem(position).getUnReadCount()));
            } else {
                if (redPointView.getVisibility() == View.VISIBLE) {
                    redPointView.setVisibility(View.INVISIBLE);
                }
            }

            // Listeners are reassigned on every bind so a recycled holder's buttons act on the
            // position it now shows.
            deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
            toppingsButton.setOnClickListener(v -> onToppingClick(position, v));

            swipeMenuLayout.setOnClickListener(v -> onRowClick(position, v));
        }

    }
}
