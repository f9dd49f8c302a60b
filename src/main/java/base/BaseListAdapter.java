package base;

import android.content.Context;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one list of items of type T.
 */
public abstract class BaseListAdapter<T> extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder> {
    private List<T> data;

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void clearData() {
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * A row that inflates the given layout.
     */
    public abstract class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(@LayoutRes int id) {
            super(id);
        }
    }
}
