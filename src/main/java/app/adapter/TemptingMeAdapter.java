/*
 * Lists ImUserBean entries with avatar, name, creation time and action buttons, and highlights VIP
 * users. Binding styles the name from the bean and installs two click lambdas that capture the
 * position. The buttons view opens a chat with that user, and a tap on the swipe menu layout opens
 * the user's home page by id.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.common.views.CustomButtonsView;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

public class TemptingMeAdapter extends BaseListAdapter<ImUserBean> {
    public TemptingMeAdapter(@NonNull Context context) {
        super(context);
    }

    private final class TemptingMeViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Tap target for opening the user's home page.
         */
        View swipeMenuView = findViewById(R.id.swipeMenuLayout);
        private RoundedImageView coverView = findViewById(R.id.cover);
        private DrawableTextView nameView = findViewById(R.id.name);
        private TextView createTimeView = findViewById(R.id.createtime);

        private CustomButtonsView buttonsView = findViewById(R.id.customButtonsView);


        private void onChatClick(int position, View view) {
            // The chat receives the ImUserBean itself plus its following and blacking flags; the
            // last argument is always false here.
            ChatRoomActivity.forward(getContext(), getItem(position), getItem(position).isFollowing(), getItem(position).isBlacking(), false);
        }

        private void onProfileClick(int position, View view) {
            RouteUtil.forwardUserHome(getItem(position).getId());
        }

        private TemptingMeViewHolder() {
            super(R.layout.item_tempting_me);
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), coverView);
            createTimeView.setText(getItem(position).getCreatetime());
            nameView.setText(getItem(position).getUserNiceName());
            // VIP users get a red, bold name; others get color_131313 in normal weight.
            nameView.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            nameView.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            nameView.setRightDrawable(getItem(position).getAuthDr());
            // Listeners are replaced on every bind, so each lambda uses the position of this bind
            // and not one left over from an earlier use of the recycled row.
            buttonsView.setOnClickListener(v -> onChatClick(position, v));
            swipeMenuView.setOnClickListener(v -> onProfileClick(position, v));
        }
    }

    @NonNull
    @Override
    public TemptingMeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemptingMeViewHolder();
    }
}
