/*
 * Shows evaluations of a user as rows with the reviewer's avatar, name and authentication
 * drawable, time, a VIP icon and a group of impression tags. onCreateViewHolder inflates
 * item_user_home_detail, and the holder looks up its views once. onBindViewHolder passes the bean
 * at that position to bind, which fills every view from it. Rows carry no click handling.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.UserEvaBean;
import com.qualerel.one.custom.ImpressGroup;

import base.BaseAdapter;

public class UserEvaAdapter extends BaseAdapter<UserEvaBean> {

    public UserEvaAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UserEvaViewHolder) holder).bind(list.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserEvaViewHolder(inflater.inflate(R.layout.item_user_home_detail, parent, false));
    }

    class UserEvaViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        ImageView vipView;
        DrawableTextView nameView;
        TextView timeView;
        ImpressGroup impressGroup;

        public UserEvaViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            vipView = itemView.findViewById(R.id.vip);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            impressGroup = itemView.findViewById(R.id.impress_group);
        }

        void bind(UserEvaBean userEvaBean) {
            ImgLoader.display(context, userEvaBean.getAvatar(), avatarView);
            nameView.setText(userEvaBean.getUserNiceName());
            // The impression tags come from getEvaList and are drawn by ImpressGroup.showData.
            impressGroup.showData(userEvaBean.getEvaList());
            timeView.setText(userEvaBean.getAddtime());
            nameView.setRightDrawable(userEvaBean.getAuthDr());
            // The VIP icon uses GONE, so it takes no space when isIsvip is false.
            vipView.setVisibility(userEvaBean.isIsvip() ? View.VISIBLE : View.GONE);
        }
    }
}
