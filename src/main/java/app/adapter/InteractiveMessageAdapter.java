/*
 * Binds each InteractiveDataBean into an item_interactive_message row. The avatar is loaded
 * through ImgLoader, and the nickname, content and time are set as text exactly as stored in the
 * bean.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.InteractiveDataBean;

import base.BaseListAdapter;

/**
 * Interactions with the user's dynamics; each row shows avatar, nickname, what they did and when.
 */
public class InteractiveMessageAdapter extends BaseListAdapter<InteractiveDataBean> {

    public InteractiveMessageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public InteractiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InteractiveViewHolder();
    }

    private final class InteractiveViewHolder extends ItemViewHolder {
        /**
         * The four views are found once per holder, in field initializers that run after super has
         * inflated the layout.
         */
        private final RoundedImageView avatarView = findViewById(R.id.avatar);
        private final TextView nameView = findViewById(R.id.name);
        private final TextView contentView = findViewById(R.id.content);
        private final TextView addTimeView = findViewById(R.id.addtime);

        private InteractiveViewHolder() {
            super(R.layout.item_interactive_message);
        }

        @Override
        public void onBindView(int position) {
            // getItem only reads the list, so each call here returns the same bean for this
            // position.
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), avatarView);
            nameView.setText(getItem(position).getUser_nickname());
            contentView.setText(getItem(position).getContent());
            // The time string is shown unformatted.
            addTimeView.setText(getItem(position).getAddtime());
        }
    }
}
