/*
 * Binds ImpressBean items into rows inflated from item_impress_calc using a plain
 * RecyclerView.ViewHolder instead of the ItemViewHolder base. onCreateViewHolder builds the
 * holder. onBindViewHolder casts it and hands it the item at that position. The holder passes the
 * whole bean to an ImpressTextViews and shows the bean's name as the comment text.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseAdapter;

import com.qualerel.main.R;
import com.qualerel.one.bean.ImpressBean;
import com.qualerel.one.custom.ImpressTextViews;

public class ImpressAdapter extends BaseAdapter<ImpressBean> {

    public ImpressAdapter(Context context) {
        super(context);
    }

    /**
     * The cast always succeeds because onCreateViewHolder only creates ImpressViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImpressViewHolder) holder).bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, with attachToRoot false because RecyclerView
        // attaches item views itself.
        View itemView = inflater.inflate(R.layout.item_impress_calc, parent, false);
        return new ImpressViewHolder(itemView);
    }

    class ImpressViewHolder extends RecyclerView.ViewHolder {

        ImpressTextViews impressTextViews;

        TextView commentView;

        public ImpressViewHolder(View itemView) {
            super(itemView);
            impressTextViews = itemView.findViewById(R.id.text);
            commentView = itemView.findViewById(R.id.comment);
        }

        void bind(ImpressBean bean) {
            impressTextViews.setBean(bean);
            commentView.setText(bean.getName());
        }

    }
}
