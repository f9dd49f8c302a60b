/*
 * Binds a list of ImUserBean items into item_my_invitation rows, each showing avatar, nickname, ID
 * and an add time. onCreateViewHolder creates a new InvitationViewHolder whatever the view type.
 * The holder looks up its views once in its constructor. onBindView then fills them for each
 * position it is handed.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

public class InvitationAdapter extends BaseListAdapter<ImUserBean> {

    public InvitationAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public InvitationAdapter.InvitationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvitationAdapter.InvitationViewHolder();
    }

    private final class InvitationViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {

        private RoundedImageView cover;
        private DrawableTextView name;
        private TextView idNumber, createTime;

        private InvitationViewHolder() {
            super(R.layout.item_my_invitation);

            cover = findViewById(R.id.cover);
            name = findViewById(R.id.name);
            idNumber = findViewById(R.id.id_number);
            createTime = findViewById(R.id.createtime);
        }
        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), cover);
            createTime.setText(getItem(position).getAddtime());
            name.setText(getItem(position).getUserNiceName());
            // VIP users get red, bold nickname text and everyone else gets color_131313 in normal
            // weight. Both are set on every bind, so a recycled row never keeps the VIP style of
            // an earlier item.
            name.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            name.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            // The drawable from getAuthDr is set on every bind, so the nickname's right icon
            // always matches the current item.
            name.setRightDrawable(getItem(position).getAuthDr());
            idNumber.setText(StringUtil.contact("ID:", getItem(position).getId()));

        }
    }
}
