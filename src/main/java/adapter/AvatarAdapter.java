/*
 * Binds each URL in the list to one avatar row, loading it through ImgLoader into the row's root
 * view.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qualerel.common.R;
import com.qualerel.common.glide.ImgLoader;

import base.BaseListAdapter;

/**
 * The avatars of the one-click login page's cover flow, one image per URL.
 */
public class AvatarAdapter extends BaseListAdapter<String> {

    public AvatarAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh();
    }

    final class Vh extends ItemViewHolder {
        Vh() {
            super(R.layout.item_login_avatar);
        }

        @Override
        public void onBindView(int position) {
            // The root of item_login_avatar is cast to ImageView, so that layout must keep an
            // ImageView as its root.
            ImgLoader.displayAvatar(getContext(), getItem(position), (ImageView) getItemView());
        }
    }
}
