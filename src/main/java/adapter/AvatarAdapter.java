package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualerel.common.R;

import java.util.List;

/**
 * The avatars of the one-click login page's cover flow, one image per URL.
 */
public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.Vh> {

    private final Context context;
    private List<String> data;

    public AvatarAdapter(Context context) {
        this.context = context;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh((ImageView) LayoutInflater.from(context).inflate(R.layout.item_login_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        Glide.with(context).load(data.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Vh(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
