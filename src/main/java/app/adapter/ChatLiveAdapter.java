/*
 * Renders ChatLiveBean profiles as cards from the item_main_home_lives layout. Each holder
 * inflates its own layout and looks up its views once in the constructor. onBindView then fills
 * avatar, name, label, online checkbox, identity image and heart button from the item at the bound
 * position. The label text depends on the type chosen through setType, which is read only at bind
 * time.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.views.RatioImageView;
import com.qualerel.main.R;
import com.qualerel.one.bean.ChatLiveBean;

public class ChatLiveAdapter extends BaseListAdapter<ChatLiveBean> {

    /**
     * Key passed to ChatLiveBean.getText when binding, 0 until setType is called; setType does not
     * notify the adapter, so rows already on screen keep their old label until they are rebound.
     */
    private int type;

    public ChatLiveAdapter(@NonNull Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public ChatLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatLiveViewHolder();
    }

    private final class ChatLiveViewHolder extends ItemViewHolder {

        private RatioImageView coverView;
        private CheckBox checkBox;

        private TextView nameView;
        private TextView labelView;
        private ImageView identityView;

        private TextView customButtonsView;

        private ChatLiveViewHolder() {
            super(R.layout.item_main_home_lives);
            this.coverView = findViewById(R.id.cover);
            this.checkBox = findViewById(R.id.CheckBox);
            this.nameView = findViewById(R.id.name);
            this.labelView = findViewById(R.id.label);
            this.identityView = findViewById(R.id.identity);
            this.customButtonsView = findViewById(R.id.customButtonsView);
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), coverView);
            nameView.setText(getItem(position).getUserNiceName());
            // VIP users get a red name and others the default dark grey; both branches set a
            // colour so a recycled holder never keeps the previous row's colour.
            nameView.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_323232));
            // Prefers the type-specific text and falls back to getInformation when it is null or
            // empty (TextUtils.isEmpty covers both), so the label still shows a value.
            labelView.setText(TextUtils.isEmpty(getItem(position).getText(type)) ? getItem(position).getInformation() : getItem(position).getText(type));
            checkBox.setChecked(getItem(position).isOnLineStatus());
            ImgLoader.display(getContext(), getItem(position).getAuthDr(), identityView);
            // The same isBeckoning flag picks both the background here and the string below,
            // keeping the button's look and caption consistent.
            customButtonsView.setBackground(getDrawable(getItem(position).isBeckoning() ? R.drawable.bg_home_item_heart_rate1 : R.drawable.bg_home_item_heart_rate));
            customButtonsView.setText(getString(getItem(position).isBeckoning() ? R.string.home_item_heart_rate1 : R.string.home_item_heart_rate));
        }

    }
}
