/*
 * Holds the items in one private list and answers RecyclerView's count and position calls from it.
 * Subclasses supply rows as ItemViewHolders that bind by position.
 */
package base;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one list of items of one type.
 */
public abstract class BaseListAdapter<T> extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder> {
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to count minus one.
        return data.get(position);
    }

    public List<T> getData() {
        // Returns the live list; changes made through it reach the rows only after a notify call.
        return data;
    }

    /**
     * Replaces the items; null empties the list.
     */
    public void setData(List<T> data) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        // Taken before addAll so it marks the first new row; for example, 10 items plus 5 gives
        // notifyItemRangeInserted(10, 5).
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * A row that inflates the given layout.
     */
    public abstract class ItemViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {
        public ItemViewHolder(@LayoutRes int id) {
            super(id);
        }
    }
}
