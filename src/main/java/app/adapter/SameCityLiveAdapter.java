/*
 * Renders ChatLiveBean profiles in the item_main_home_same_city_lives layout, with more profile
 * details than the plain live card. onBindView fills avatar and name, then shows or hides the
 * online indicator, city, age and occupation depending on the item's data. Fields that are empty
 * are set to GONE so the row collapses around them. The heart icon reflects whether the user has
 * already been beckoned.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.views.RatioImageView;
import com.qualerel.main.R;
import com.qualerel.one.bean.ChatLiveBean;

public class SameCityLiveAdapter extends BaseListAdapter<ChatLiveBean> {

    public SameCityLiveAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SameCityLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SameCityLiveViewHolder();
    }

    private final class SameCityLiveViewHolder extends ItemViewHolder {

        private RatioImageView coverView;
        /**
         * Only its visibility is changed, so it is held as a plain View.
         */
        private View checkBoxView;

        private TextView nameView;
        private DrawableTextView cityView;

        private ImageView customButtonView;

        private TextView ageView;
        private TextView occupationView;
        private TextView signatureView;

        private SameCityLiveViewHolder() {
            super(R.layout.item_main_home_same_city_lives);
            this.coverView = findViewById(R.id.cover);
            this.checkBoxView = findViewById(R.id.CheckBox);
            this.nameView = findViewById(R.id.name);
            this.cityView = findViewById(R.id.city);
            this.customButtonView = findViewById(R.id.customButtonsView);
            this.ageView = findViewById(R.id.age);
            this.occupationView = findViewById(R.id.occupation);
            this.signatureView = findViewById(R.id.signature);
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), coverView);
            nameView.setText(getItem(position).getUserNiceName());
            nameView.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_323232));
            // Online status shows or hides the indicator entirely instead of checking it; GONE
            // also removes its space.
            checkBoxView.setVisibility(getItem(position).isOnLineStatus() ? View.VISIBLE : View.GONE);
            // The city is shown only when getSexInt() is 1 and the city is non-empty; for example
            // sex 2 with city set stays hidden. The text is still assigned in every case.
            cityView.setVisibility(getItem(position).getSexInt() == 1 && !TextUtils.isEmpty(getItem(position).getCity()) ? View.VISIBLE : View.GONE);
            cityView.setText(getItem(position).getCity());
            // The birthday value is displayed in the age view as given, and the view is hidden
            // when it is empty.
            ageView.setText(getItem(position).getBirthday());
            ageView.setVisibility(TextUtils.isEmpty(getItem(position).getBirthday()) ? View.GONE : View.VISIBLE);
            occupationView.setText(getItem(position).getPosition());
            occupationView.setVisibility(TextUtils.isEmpty(getItem(position).getPosition()) ? View.GONE : View.VISIBLE);
            // The signature view is never hidden, even when the text is empty.
            signatureView.setText(getItem(position).getSignature());
            // Picks the filled or outline heart icon from isBeckoning on each bind.
            customButtonView.setImageDrawable(getDrawable(getItem(position).isBeckoning() ? R.mipmap.icon_heart3 : R.mipmap.icon_heart2));
        }

    }
}
