/*
 * Binds each DynamicBean to a row built from item_dynamic, showing or hiding the text, picture
 * strip, voice and video parts according to whether their fields are empty. Taps on the voice part
 * and video starts go to the ActionListener. The listener field is read at tap time, so a listener
 * set after binding still hears them. Every video view is set up with the adapter's key, which
 * groups all of this list's players together.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.DpUtil;
import com.qualerel.dynamic.R;
import com.qualerel.dynamic.bean.DynamicBean;
import com.qualerel.dynamic.play.DynamicVideoView;

import base.BaseListAdapter;

/**
 * Rows of a dynamics list: author (remark name when set) and follow state, text, pictures, the
 * voice clip (its icon an AnimationDrawable) and the video (view id video_item_player), likes and
 * comments. The videos of this list are kept under {@link #getKey()}.
 */
public class DynamicAdapter extends BaseListAdapter<DynamicBean> {

    private final String key;
    private ActionListener actionListener;

    /**
     * type is the list mode (0 all, 1 followed, 2 one user's).
     */
    public DynamicAdapter(Context context, int type) {
        super(context);
        // identityHashCode normally makes the key differ between adapters of the same mode. For
        // example, type 1 gives "dynamic1@" followed by this object's hash, so two followed-lists
        // do not share one video group.
        this.key = "dynamic" + type + "@" + System.identityHashCode(this);
    }

    /**
     * The key this list's videos are kept under in VideoPlaybackManager.
     */
    public String getKey() {
        return key;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh();
    }

    final class Vh extends ItemViewHolder {
        /**
         * Views are looked up once per holder, in field initializers that run after super has
         * inflated item_dynamic.
         */
        final ImageView avatar = findViewById(R.id.dynamic_avatar);
        final TextView name = findViewById(R.id.dynamic_name);
        final TextView follow = findViewById(R.id.dynamic_follow);
        final TextView content = findViewById(R.id.dynamic_content);
        final LinearLayout images = findViewById(R.id.dynamic_images);
        final View voice = findViewById(R.id.dynamic_voice);
        final ImageView voiceIcon = findViewById(R.id.dynamic_voice_icon);
        final TextView voiceLength = findViewById(R.id.dynamic_voice_length);
        final DynamicVideoView video = findViewById(R.id.video_item_player);
        final TextView likes = findViewById(R.id.dynamic_likes);
        final TextView comments = findViewById(R.id.dynamic_comments);

        Vh() {
            super(R.layout.item_dynamic);
        }

        @Override
        public void onBindView(int position) {
            Context context = getContext();
            DynamicBean bean = getItem(position);
            UserBean user = bean.getUserinfo();
            if (user != null) {
                ImgLoader.displayAvatar(context, user.getAvatar(), avatar);
                name.setText(TextUtils.isEmpty(user.getRemarks()) ? user.getUserNiceName() : user.getRemarks());
                follow.setText(user.isFollowing() ? R.string.dynamic_followed : R.string.dynamic_follow);
            }
            content.setText(bean.getContent());
            content.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
            // Rows are recycled, so the picture strip is emptied before new images are added;
            // without this, a reused row would keep the previous dynamic's pictures.
            images.removeAllViews();
            // getThumbs() must not be null. Each thumbnail gets an 80dp square, center-cropped
            // ImageView with a 4dp right gap, with the sizes converted to pixels by DpUtil.
            for (String thumb : bean.getThumbs()) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DpUtil.dp2px(80), DpUtil.dp2px(80));
                lp.rightMargin = DpUtil.dp2px(4);
                images.addView(image, lp);
                ImgLoader.display(context, thumb, image);
            }
            images.setVisibility(bean.getThumbs().isEmpty() ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(bean.getVoice())) {
                voice.setVisibility(View.GONE);
            } else {
                voice.setVisibility(View.VISIBLE);
                // Shows the length followed by a double quote mark; for example, 12 becomes 12".
                voiceLength.setText(bean.getLength() + "\"");
                // The listener gets this row's voiceIcon so it can run the animation on the tapped
                // row's icon.
                voice.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onVoiceClicks(voiceIcon, bean);
                    }
                });
            }
            if (TextUtils.isEmpty(bean.getVideo())) {
                video.setVisibility(View.GONE);
            } else {
                video.setVisibility(View.VISIBLE);
                // The key ties this player to the other players of the same list for the playback
                // manager.
                video.setUp(key, bean.getVideo(), bean.getVideo_thumb());
                video.setOnStartListener(() -> {
                    if (actionListener != null) {
                        actionListener.onVideoStart(bean);
                    }
                });
            }
            likes.setText(bean.getLikes());
            // The likes view is selected only when islike is exactly 1; any other value shows the
            // unliked state.
            likes.setSelected(bean.getIslike() == 1);
            comments.setText(bean.getComments());
        }
    }

    public interface ActionListener {
        /**
         * The voice icon of a row was tapped; voiceIcon shows the AnimationDrawable.
         */
        void onVoiceClicks(ImageView voiceIcon, DynamicBean bean);

        /**
         * A tap started the video of a row, so any voice clip should stop.
         */
        void onVideoStart(DynamicBean bean);
    }
}
