/*
 * Lists LookBean entries as rows with avatar, name, count text, time, gender badge and an
 * authentication mark, each with a button that opens a chat. The holder fills its views from
 * getItem(position) and installs a click lambda that captures the bound position. The click turns
 * the entry into a UserBean, marks that user's messages as read through ImManager, then forwards
 * to ChatRoomActivity.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.LookBean;
import com.qualerel.main.R;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;
import im.ImManager;

public class LookAdapter extends BaseListAdapter<LookBean> {

    public LookAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LookViewHolder();
    }

    private final class LookViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {

        private RoundedImageView avatarView = findViewById(R.id.avatar);
        private TextView nameView = findViewById(R.id.name);
        private TextView lookTextView = findViewById(R.id.look_text);
        private TextView timeView = findViewById(R.id.time);
        private TextView genderView = findViewById(R.id.gender);
        private ImageView authView = findViewById(R.id.im_authentication);
        private TextView talkButton = findViewById(R.id.talk_to_him);

        /**
         * Builds the chat peer from the entry: touid becomes the UserBean id, and the numeric sex
         * is stored as text, so sex 1 becomes "1". Messages are marked read with that same id
         * before the chat screen opens.
         */
        private void onTalkClick(int position, View view) {
            UserBean bean = new UserBean();
            bean.setId(getItem(position).getTouid());
            bean.setAvatar(getItem(position).getAvatar());
            bean.setSex(String.valueOf(getItem(position).getSex()));
            bean.setBirthday(getItem(position).getBirthday());
            bean.setUserNiceName(getItem(position).getUser_nickname());
            bean.setAuth(getItem(position).getIsauth());
            ImManager.getInstance().markAllMessagesAsRead(bean.getId(), true);
            ChatRoomActivity.forward(getContext(), bean, false, false, false);
        }

        private LookViewHolder() {
            super(R.layout.item_look);
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), avatarView);
            nameView.setText(getItem(position).getUserNiceName());
            lookTextView.setText(getItem(position).getNumber());
            timeView.setText(getItem(position).getCreatetime());
            // Sex 1 picks the ic_im_man background and any other value picks ic_im_nv; the badge
            // text itself is the birthday string.
            genderView.setBackground(getDrawable(getItem(position).getSex() == 1 ? R.mipmap.ic_im_man : R.mipmap.ic_im_nv));
            genderView.setText(getItem(position).getBirthday());
            // The authentication icon shows only when isauth is exactly 2; any other value, such
            // as 0 or 1, hides it with GONE.
            authView.setVisibility(getItem(position).getIsauth() == 2 ? View.VISIBLE : View.GONE);
            // A fresh listener is set on each bind, so the captured position is the one from this
            // bind rather than from an earlier use of the recycled row.
            talkButton.setOnClickListener(v -> onTalkClick(position, v));
        }
    }
}
