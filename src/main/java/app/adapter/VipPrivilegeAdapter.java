/*
 * Shows VIP privileges from the item_vips layout. Each row has an icon loaded through ImgLoader
 * from getIcon, a title from getText1 and a description from getText2s. Views are looked up once
 * in the holder constructor, and onBindView only sets content.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.VipPrivilegeBean;

public class VipPrivilegeAdapter extends BaseListAdapter<VipPrivilegeBean> {

    public VipPrivilegeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VipPrivilegeAdapter.VipPrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipPrivilegeViewHolder();
    }

    private final class VipPrivilegeViewHolder extends ItemViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView contentView;

        VipPrivilegeViewHolder() {
            super(R.layout.item_vips);
            iconView = findViewById(R.id.icon);
            titleView = findViewById(R.id.title);
            contentView = findViewById(R.id.content);
        }

        @Override
        public void onBindView(int position) {
            // All three views are set on every bind, so a recycled holder always reflects the
            // current item.
            ImgLoader.display(getContext(), getItem(position).getIcon(), iconView);
            titleView.setText(getItem(position).getText1());
            contentView.setText(getItem(position).getText2s());
        }
    }
}
