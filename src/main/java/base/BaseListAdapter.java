package base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one list of items: page 1 replaces the list ({@link #setData}), later pages
 * append ({@link #addData}).
 */
public abstract class BaseListAdapter<T> extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder> {

    private List<T> data;

    public BaseListAdapter(@NonNull Context context) {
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

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        if (data == null) {
            setData(new ArrayList<>(more));
            return;
        }
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A row of this list.
     */
    public abstract class ItemViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {

        public ItemViewHolder(@LayoutRes int layoutId) {
            super(layoutId);
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
