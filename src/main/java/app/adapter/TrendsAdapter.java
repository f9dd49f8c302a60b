/*
 * Displays a list of image strings in cells whose layout root is itself a RoundedImageView. When
 * the me flag is set, position 0 shows the add-image icon instead of its item. A real image at
 * index 0 is therefore not displayed in that mode.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

public final class TrendsAdapter extends BaseListAdapter<String> {

    /**
     * False by default; setMe does not notify, so it should be set before the list is bound to
     * take effect on visible rows.
     */
    private boolean me;

    public TrendsAdapter(Context context) {
        super(context);
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    @NonNull
    @Override
    public TrendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrendsViewHolder();
    }

    private final class TrendsViewHolder extends ItemViewHolder {

        private final RoundedImageView imageView;

        private TrendsViewHolder() {
            super(R.layout.trends_item);
            // Cast assumes the root view of trends_item is a RoundedImageView.
            imageView = ((RoundedImageView) getItemView());
        }

        @Override
        public void onBindView(int position) {
            // On the user's own page the first cell is the "add image" button
            if (me && position == 0) {
                ImgLoader.display(getContext(), R.mipmap.ic_add_image, imageView);
            } else {
                ImgLoader.display(getContext(), getItem(position), imageView);
            }
        }
    }

}
