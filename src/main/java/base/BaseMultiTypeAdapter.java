package base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters. Each row is an inner ViewHolder that inflates its own
 * layout and binds itself in onBindView; item and child clicks go to the listeners set here.
 */
public abstract class BaseMultiTypeAdapter<VH extends BaseMultiTypeAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Context context;
    private RecyclerView recyclerView;
    private FilterSelectListener itemClickListener;
    private final SparseArray<FilterItemListener> childClickListeners = new SparseArray<>();

    public BaseMultiTypeAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(@StringRes int id) {
        return context.getString(id);
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(FilterSelectListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int id, FilterItemListener listener) {
        childClickListeners.put(id, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindClicks();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * One row; it inflates its layout into the adapter's RecyclerView.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            this(LayoutInflater.from(BaseMultiTypeAdapter.this.context).inflate(id, BaseMultiTypeAdapter.this.recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public int getViewHolderPosition() {
            return getBindingAdapterPosition();
        }

        public abstract void onBindView(int position);

        /**
         * Routes clicks on the row and on the registered child views to their listeners.
         */
        void bindClicks() {
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    int position = getViewHolderPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(recyclerView, v, position);
                    }
                });
            }
            for (int i = 0; i < childClickListeners.size(); i++) {
                View child = findViewById(childClickListeners.keyAt(i));
                FilterItemListener listener = childClickListeners.valueAt(i);
                if (child != null) {
                    child.setOnClickListener(v -> {
                        int position = getViewHolderPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onChildClick(recyclerView, v, position);
                        }
                    });
                }
            }
        }
    }

    /**
     * Told when a row is clicked.
     */
    public interface FilterSelectListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * Told when a registered child view of a row is clicked.
     */
    public interface FilterItemListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
