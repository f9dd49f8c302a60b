package app.dynamic.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.WallBean;

import java.util.List;

/**
 * Shows the picture of the chosen item of a user's wall in the page's header. Wall items are
 * pictures only (type 0), so nothing plays and pausing does nothing.
 */
public class WallVideoPlayer {
    private final Context context;
    private final ViewGroup parent;
    private final View contentView;
    private final ImageView coverView;

    public WallVideoPlayer(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_wall_player, parent, false);
        coverView = contentView.findViewById(R.id.wall_cover);
    }

    /**
     * Puts the player into its parent once.
     */
    public void addToParent() {
        if (contentView.getParent() == null) {
            parent.addView(contentView);
        }
    }

    /**
     * Shows the picture of bean; position and list (the wall) are not used.
     */
    public void loadData(WallBean bean, int position, List<WallBean> list) {
        ImgLoader.displayBean(context, bean.getThumb(), coverView);
    }

    /**
     * Called when another item is picked; a picture has nothing to pause.
     */
    public void passivePause() {
    }

    /**
     * Called when the first item (the avatar) is picked or the wall loads; nothing to resume.
     */
    public void passiveResume() {
    }
}
