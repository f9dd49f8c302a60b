package base;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over one list of items: setData replaces it, addData appends, clearData empties it.
 */
public abstract class BaseListAdapter<T> extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder> {

    private List<T> mDataSet;

    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    /**
     * Replaces the list with a copy of data; null leaves it empty.
     */
    public void setData(List<T> data) {
        mDataSet = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * A row that inflates its own layout.
     */
    public abstract class ItemViewHolder extends ViewHolder {

        public ItemViewHolder(@LayoutRes int id) {
            super(id);
        }
    }
}
