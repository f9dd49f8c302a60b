/*
 * Shows each PhotoBean's thumbnail in a trends_item row, loaded through ImgLoader.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.bean.PhotoBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

import base.BaseListAdapter;

/**
 * The album row of a user's home page.
 */
public final class PhotoAdapter extends BaseListAdapter<PhotoBean> {

    public PhotoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder();
    }

    private final class PhotoViewHolder extends ItemViewHolder {
        private final RoundedImageView imageView;

        private PhotoViewHolder() {
            super(R.layout.trends_item);
            // The layout's root is the RoundedImageView itself, so this cast holds only while
            // trends_item keeps that root.
            imageView = (RoundedImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // Binding only swaps the image; the holder keeps no other per-row state.
            ImgLoader.display(getContext(), getItem(position).getThumb(), imageView);
        }
    }
}
