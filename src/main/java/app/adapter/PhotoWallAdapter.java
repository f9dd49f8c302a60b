/*
 * Shows PhotoBean thumbnails from which the user picks one photo. A shared click listener reads
 * the row position from the item view's tag, flips the checked flag on the old and new beans, and
 * requests payload updates for both rows. The payload path then redraws only the check icon, while
 * a bind without payload also sets the tag and loads the image. getCheckedPhoto reads the pick
 * back.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

import java.util.List;

import base.BaseAdapter;

public class PhotoWallAdapter extends BaseAdapter<PhotoBean> {

    /**
     * Index of the checked photo, or -1 while nothing has been picked.
     */
    private int checkedPosition = -1;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    /**
     * Selection is single. Tapping row 5 while row 2 is checked unchecks bean 2, checks bean 5 and
     * sets checkedPosition to 5. Tapping the row that is already checked changes nothing, so a
     * pick cannot be cleared by tapping it again. Views without a tag are ignored.
     */
    private View.OnClickListener clickListener = v -> {
        Object tag=v.getTag();
        if(tag==null){
            return;
        }
        int position = (int)tag;
        if (position != checkedPosition) {
            if(checkedPosition>=0&&checkedPosition<list.size()){
                list.get(checkedPosition).setChecked(false);
                notifyItemChanged(checkedPosition, "payload");
            }
            list.get(position).setChecked(true);
            notifyItemChanged(position, "payload");
            checkedPosition = position;
        }
    };

    public PhotoWallAdapter(Context context) {
        super(context);
        checkedDrawable = ContextCompat.getDrawable(context, R.mipmap.o_checked_1);

        uncheckedDrawable = ContextCompat.getDrawable(context, R.mipmap.o_checked_0);
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView checkView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            checkView = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(clickListener);
        }

        /**
         * A null payload means a full bind: store the position as the tag the click listener
         * reads, and load the thumbnail. A non-null payload skips both and only redraws the check
         * icon.
         */
        void bind(PhotoBean bean, int position, Object payload) {
            if (payload == null) {
                itemView.setTag(position);
                ImgLoader.display(context, bean.getThumb(), imageView);
            }
            checkView.setBackground(bean.isChecked() ? checkedDrawable : uncheckedDrawable);
        }
    }

    /**
     * Returns null while nothing is checked or when checkedPosition lies past the end of the list.
     */
    public PhotoBean getCheckedPhoto() {
        if (checkedPosition >= 0 && checkedPosition < list.size()) {
            return list.get(checkedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PhotoViewHolder) holder).bind(list.get(position), position, "payload");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_photo_wall_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // RecyclerView passes an empty payload list for a full bind, which maps to null here.
        // Otherwise the first entry, the "payload" string from the click listener, triggers the
        // partial bind.
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        ((PhotoViewHolder) holder).bind(list.get(position), position, payload);
    }
}
