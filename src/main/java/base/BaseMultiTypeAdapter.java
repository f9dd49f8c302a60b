package base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters. Its {@link ViewHolder}s inflate their own layout and
 * bind themselves in {@link ViewHolder#onBindView}. The adapter dispatches row taps to a
 * {@link FilterSelectListener} and taps on registered child views to {@link FilterItemListener}s.
 * A RecyclerView without a layout manager gets a vertical LinearLayoutManager.
 */
public abstract class BaseMultiTypeAdapter<VH extends BaseMultiTypeAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private RecyclerView recyclerView;
    private FilterSelectListener itemClickListener;
    private final SparseArray<FilterItemListener> childClickListeners = new SparseArray<>();

    public BaseMultiTypeAdapter(@NonNull Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public String getString(@StringRes int id) {
        return context.getString(id);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(FilterSelectListener listener) {
        itemClickListener = listener;
    }

    /**
     * Taps on the child view with this id (in any row) go to the listener.
     */
    public void setOnChildClickListener(int id, FilterItemListener listener) {
        childClickListeners.put(id, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * Sets the click listeners first, so a row's own listeners set in onBindView win.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(recyclerView, v, holder.getLayoutPosition()));
        }
        for (int i = 0; i < childClickListeners.size(); i++) {
            View child = holder.itemView.findViewById(childClickListeners.keyAt(i));
            FilterItemListener listener = childClickListeners.valueAt(i);
            if (child != null) {
                child.setOnClickListener(v -> listener.onChildClick(recyclerView, v, holder.getLayoutPosition()));
            }
        }
        holder.onBindView(position);
    }

    /**
     * A row; inflates its layout into the adapter's RecyclerView (not attached).
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int layoutId) {
            this(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }

        public abstract void onBindView(int position);
    }

    /**
     * A tap on a row.
     */
    public interface FilterSelectListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * A tap on a registered child view of a row.
     */
    public interface FilterItemListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
