/*
 * Shows a list of WallBean thumbnails and marks one row with a coloured border. The chosen index
 * lives in the adapter field selection, which each row compares with its own position while
 * binding. setSelection only stores the value, so rows change on their next bind.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.WallBean;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

public final class GuideAdapter extends BaseListAdapter<WallBean> {
    public GuideAdapter(Context context) {
        super(context);
    }
    public void setSelection(int selection) {
        this.selection = selection;
    }
    private final class GuideViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {
        private final RoundedImageView coverView = (RoundedImageView)getItemView();
        private GuideViewHolder() {
            super(R.layout.guide_item);
        }
        @Override
        public void onBindView(final int position) {
            ImgLoader.display(getContext(), getItem(position).getThumb(), coverView);
            // The border is color_FF4BAA only when position equals selection and transparent
            // otherwise; with selection 3, only row 3 gets a visible border.
            coverView.setBorderColor(getColor(selection == position ? R.color.color_FF4BAA : R.color.transparent));
        }
    }
    private int selection;
    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideViewHolder();
    }

}
