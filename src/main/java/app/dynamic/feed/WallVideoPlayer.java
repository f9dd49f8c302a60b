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
 * Shows the chosen item of a user's picture wall in the page's header. Play state follows the
 * page: a paused player keeps its picture but stops.
 */
public class WallVideoPlayer {
    private final Context context;
    private final ViewGroup parent;
    private final View contentView;
    private final ImageView coverView;
    private List<WallBean> list;
    private int position;
    private boolean paused = true;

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
     * Shows item bean at position of the wall list.
     */
    public void loadData(WallBean bean, int position, List<WallBean> list) {
        this.position = position;
        this.list = list;
        ImgLoader.displayBean(context, bean.getThumb(), coverView);
    }

    /**
     * Paused by the page (another item was picked), not by the user.
     */
    public void passivePause() {
        paused = true;
    }

    public void passiveResume() {
        paused = false;
    }
}
