/*
 * Shows PhotoBean thumbnails in item_photo_my rows that carry a status label. The mine flag is
 * true by default and can be changed with setMe. It decides whether the status label is updated on
 * bind; when it is false, the label is left as the layout defines it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.RatioImageView;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

public class MyPhotoAdapter extends BaseListAdapter<PhotoBean> {
    private boolean mine = true;
    public MyPhotoAdapter(@NonNull Context context) {
        super(context);
    }

    public void setMe(boolean mine) {
        this.mine = mine;
    }

    @NonNull
    @Override
    public BaseMultiTypeAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyPhotoAdapter.PhotoViewHolder();
    }

    private final class PhotoViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * These initializers run after super(R.layout.item_photo_my) returns, so itemView is
         * already set when they look up their views.
         */
        RatioImageView imageView = itemView.findViewById(R.id.img);
        TextView statusView = itemView.findViewById(R.id.status);
        private PhotoViewHolder() {
            super(R.layout.item_photo_my);
        }
        @Override
        public void onBindView(int position) {
            ImgLoader.display(getContext(), getItem(position).getThumb(), imageView);
            if(mine) {
                // Status 1 hides the label but keeps its space (INVISIBLE). Status 0 shows the
                // verifying text, and any other value shows the rejected text; status 2, for
                // example, gives video_status_reject.
                statusView.setVisibility(getItem(position).getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
                statusView.setText(WordUtil.getString(getItem(position).getStatus() == 0 ? R.string.video_status_verify : R.string.video_status_reject));
            }
        }
    }
}
