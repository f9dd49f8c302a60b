/*
 * Gives the app's RecyclerView adapters a common base whose rows are inner ViewHolder subclasses.
 * Each holder inflates its own layout, wires its clicks in its constructor and binds itself when
 * onBindViewHolder passes it the position. The adapter keeps the RecyclerView it is attached to;
 * the layout-id constructor inflates against it, and the click listeners receive it. The row
 * listener is read when a click happens, so it may be set at any time. Child listeners are
 * attached only once, when a holder is built, so they must be registered before holders exist.
 */
package base;

import android.content.Context;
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
 * Base of the app's list adapters: view holders inflate their own layout and bind by position;
 * item and child clicks reach the listeners with the item's position in this adapter.
 */
public abstract class BaseMultiTypeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Serves the resource helpers and inflation; inner holders reach it through the outer
     * instance.
     */
    private final Context context;
    /**
     * Set while the adapter is attached and null after detach. A holder built before attachment
     * inflates with no parent, and its clicks then pass null.
     */
    private RecyclerView recyclerView;
    private FilterSelectListener itemClickListener;
    /**
     * Keyed by child view id; putting a second listener for the same id replaces the first.
     */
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

    public String getString(@StringRes int id) {
        return context.getString(id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public void setOnItemClickListener(FilterSelectListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only holders built after this call get the listener, because each ViewHolder constructor
     * walks the map once.
     */
    public void setOnChildClickListener(@IdRes int id, FilterItemListener listener) {
        childClickListeners.put(id, listener);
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
     * Every holder this adapter creates must extend the inner ViewHolder, or this cast throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ((ViewHolder) holder).onBindView(position);
    }

    /**
     * One row. The layout is inflated into the list the adapter is attached to.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * attachToRoot is false, so the parent only supplies layout params and the list adds the
         * view itself. recyclerView is still null if this runs before attachment.
         */
        public ViewHolder(@LayoutRes int id) {
            this(LayoutInflater.from(BaseMultiTypeAdapter.this.context).inflate(id, BaseMultiTypeAdapter.this.recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured, because a recycled
                // holder moves between positions. NO_POSITION, as during a pending update, drops
                // the click.
                int position = getBindingAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(recyclerView, v, position);
                }
            });
            // Child ids missing from this row's layout are skipped, so one map can serve rows of
            // different view types.
            for (int i = 0; i < childClickListeners.size(); i++) {
                FilterItemListener listener = childClickListeners.valueAt(i);
                View child = itemView.findViewById(childClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(v -> {
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onChildClick(recyclerView, v, position);
                        }
                    });
                }
            }
        }

        /**
         * Called from onBindViewHolder with the adapter position; implementations look up their
         * data by that index.
         */
        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        /**
         * The generic return lets callers assign to any View subtype without a cast; a wrong type
         * fails at the assignment with ClassCastException.
         */
        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public Context getContext() {
            return context;
        }
    }

    /**
     * A tap on a whole row.
     */
    public interface FilterSelectListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * A tap on a view inside a row.
     */
    public interface FilterItemListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
