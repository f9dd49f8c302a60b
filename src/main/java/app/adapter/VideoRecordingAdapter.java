/*
 * Lists video call records (ImUserBean) with avatar, name, call length and time added. Row clicks
 * and the say-hello button are forwarded to a VideoRecordingListener set by the owner. Each holder
 * finds its views once. onBindView fills the row and reinstalls click lambdas that capture the
 * bound position. Both click handlers check for a listener first, so clicks do nothing until
 * setActionListener is called.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

public class VideoRecordingAdapter extends BaseListAdapter<ImUserBean> {

    /**
     * Null until setActionListener; the click handlers check it before calling.
     */
    private VideoRecordingListener actionListener;

    public VideoRecordingAdapter(@NonNull Context context) {
        super(context);
    }

    public void setActionListener(VideoRecordingListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public VideoRecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoRecordingViewHolder();
    }

    /**
     * onItemVideo also receives the position so the owner can act on that entry's index.
     */
    public interface VideoRecordingListener {

        void onItemClicks(ImUserBean bean);

        void onItemVideo(ImUserBean bean, int position);

    }

    private final class VideoRecordingViewHolder extends ItemViewHolder {

        View swipeMenuLayout;

        private RoundedImageView avatarView;
        private DrawableTextView nameView;
        private TextView lengthView;
        private TextView addTimeView;

        private LinearLayout sayHelloView;

        private VideoRecordingViewHolder() {
            super(R.layout.item_video_recording);
            this.swipeMenuLayout = findViewById(R.id.swipeMenuLayout);
            this.avatarView = findViewById(R.id.avatar);
            this.nameView = findViewById(R.id.name);
            this.lengthView = findViewById(R.id.length);
            this.addTimeView = findViewById(R.id.addtime);
            this.sayHelloView = findViewById(R.id.say_hello);
        }

        /**
         * The position is the one captured at the row's last bind, resolved with getItem at click
         * time.
         */
        private void onVideoClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemVideo(getItem(position), position);
            }
        }

        private void onItemClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemClicks(getItem(position));
            }
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), avatarView);
            nameView.setText(getItem(position).getUserNiceName());
            lengthView.setText(getItem(position).getLength());
            addTimeView.setText(getItem(position).getAddtime());
            // VIP names are red and bold, others dark and normal; both branches are applied on
            // every bind so recycled rows don't keep old styling.
            nameView.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            nameView.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            // Shows the item's verification drawable at the right of the name.
            nameView.setRightDrawable(getItem(position).getAuthDr());

            // Listeners are reset on every bind so a recycled holder refers to its current
            // position.
            sayHelloView.setOnClickListener(v -> onVideoClick(position, v));
            swipeMenuLayout.setOnClickListener(v -> onItemClick(position, v));
        }

    }

}
