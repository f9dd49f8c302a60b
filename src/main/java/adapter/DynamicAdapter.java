package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.DpUtil;
import com.qualerel.dynamic.R;
import com.qualerel.dynamic.bean.DynamicBean;
import com.qualerel.dynamic.play.DynamicVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a dynamics list: author (remark name when set) and follow state, text, pictures, the
 * voice clip (its icon an AnimationDrawable) and the video (view id video_item_player), likes and
 * comments. The videos of this list are kept under {@link #getKey()}.
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.Vh> {

    private final Context context;
    private final String key;
    private final List<DynamicBean> data = new ArrayList<>();
    private ActionListener actionListener;

    /**
     * type is the list mode (0 all, 1 followed, 2 one user's).
     */
    public DynamicAdapter(Context context, int type) {
        this.context = context;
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

    public List<DynamicBean> getData() {
        return data;
    }

    public DynamicBean getItem(int position) {
        return data.get(position);
    }

    public void setData(List<DynamicBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<DynamicBean> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(context).inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        DynamicBean bean = data.get(position);
        UserBean user = bean.getUserinfo();
        if (user != null) {
            ImgLoader.displayAvatar(context, user.getAvatar(), holder.avatar);
            holder.name.setText(TextUtils.isEmpty(user.getRemarks()) ? user.getUserNiceName() : user.getRemarks());
            holder.follow.setText(user.isFollowing() ? R.string.dynamic_followed : R.string.dynamic_follow);
        }
        holder.content.setText(bean.getContent());
        holder.content.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        holder.images.removeAllViews();
        for (String thumb : bean.getThumbs()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DpUtil.dp2px(80), DpUtil.dp2px(80));
            lp.rightMargin = DpUtil.dp2px(4);
            holder.images.addView(image, lp);
            ImgLoader.display(context, thumb, image);
        }
        holder.images.setVisibility(bean.getThumbs().isEmpty() ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(bean.getVoice())) {
            holder.voice.setVisibility(View.GONE);
        } else {
            holder.voice.setVisibility(View.VISIBLE);
            holder.voiceLength.setText(bean.getLength() + "\"");
            holder.voice.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onVoiceClicks(holder.voiceIcon, bean);
                }
            });
        }
        if (TextUtils.isEmpty(bean.getVideo())) {
            holder.video.setVisibility(View.GONE);
        } else {
            holder.video.setVisibility(View.VISIBLE);
            holder.video.setUp(key, bean.getVideo(), bean.getVideo_thumb());
            holder.video.setOnStartListener(() -> {
                if (actionListener != null) {
                    actionListener.onVIDEODelete(bean);
                }
            });
        }
        holder.likes.setText(bean.getLikes());
        holder.likes.setSelected(bean.getIslike() == 1);
        holder.comments.setText(bean.getComments());
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView follow;
        final TextView content;
        final LinearLayout images;
        final View voice;
        final ImageView voiceIcon;
        final TextView voiceLength;
        final DynamicVideoView video;
        final TextView likes;
        final TextView comments;

        Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.dynamic_avatar);
            name = itemView.findViewById(R.id.dynamic_name);
            follow = itemView.findViewById(R.id.dynamic_follow);
            content = itemView.findViewById(R.id.dynamic_content);
            images = itemView.findViewById(R.id.dynamic_images);
            voice = itemView.findViewById(R.id.dynamic_voice);
            voiceIcon = itemView.findViewById(R.id.dynamic_voice_icon);
            voiceLength = itemView.findViewById(R.id.dynamic_voice_length);
            video = itemView.findViewById(R.id.video_item_player);
            likes = itemView.findViewById(R.id.dynamic_likes);
            comments = itemView.findViewById(R.id.dynamic_comments);
        }
    }

    public interface ActionListener {
        /**
         * The voice icon of a row was tapped; view_iv shows the AnimationDrawable.
         */
        void onVoiceClicks(ImageView view_iv, DynamicBean bean);

        /**
         * A tap started the video of a row, so any voice clip should stop.
         */
        void onVIDEODelete(DynamicBean bean);
    }
}
