/*
 * Wraps the adapter given to setAdapter in a ConcatAdapter between two FixedViewAdapters, one for
 * headers and one for footers, so the list shows headers, then items, then footers. The two fixed
 * adapters live as long as the view, so views added before or after setAdapter both show.
 * adjustSpanSize uses the header count and the real item count to make header and footer rows span
 * a whole grid row.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that can show header and footer views around its adapter's items. Item positions
 * that the adapter sees stay its own.
 */
public class WrapRecyclerView extends RecyclerView {
    /**
     * Created once and reused by every ConcatAdapter this view builds, so added headers and
     * footers stay across a change of adapter.
     */
    private final FixedViewAdapter headers = new FixedViewAdapter();
    private final FixedViewAdapter footers = new FixedViewAdapter();
    /**
     * The caller's own adapter, unwrapped; the span lookup reads its item count.
     */
    private Adapter<?> realAdapter;

    public WrapRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        realAdapter = adapter;
        // A null adapter clears the list entirely, headers and footers included, because no
        // ConcatAdapter is built.
        super.setAdapter(adapter == null ? null : new ConcatAdapter(headers, adapter, footers));
    }

    @Nullable
    public Adapter<?> getWrapAdapter() {
        // Returns the caller's own adapter, not the ConcatAdapter the RecyclerView actually holds.
        return realAdapter;
    }

    public View addHeaderView(@LayoutRes int id) {
        // Appends after any earlier headers and returns the inflated view so the caller can fill
        // it.
        return headers.add(inflate(id));
    }

    public View addFooterView(@LayoutRes int id) {
        return footers.add(inflate(id));
    }

    /**
     * A list without a layout manager gets a vertical one; in a grid, header and footer rows take
     * the full width and each item one span.
     */
    public void adjustSpanSize() {
        // Must run after any GridLayoutManager is set: with no manager set, a linear one is
        // installed and the grid branch below is skipped.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int items = realAdapter == null ? 0 : realAdapter.getItemCount();
                    // With 2 headers, 5 items and 3 spans, positions 0 and 1 and positions 7
                    // onward are fixed and take 3 spans, while positions 2 to 6 take 1.
                    boolean fixed = position < headers.getItemCount() || position >= headers.getItemCount() + items;
                    return fixed ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private View inflate(int id) {
        // Passing this as the parent gives the view layout params for the RecyclerView, while
        // false leaves attaching it to the RecyclerView.
        return LayoutInflater.from(getContext()).inflate(id, this, false);
    }

    /**
     * Shows fixed views, one per row, each with its own view type.
     */
    private static final class FixedViewAdapter extends Adapter<ViewHolder> {
        private final List<View> views = new ArrayList<>();

        View add(View view) {
            views.add(view);
            // Notifying the insert lets a ConcatAdapter that is already attached show the new view
            // at once.
            notifyItemInserted(views.size() - 1);
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // Each view's identity hash serves as its view type, so onCreateViewHolder can map a
            // type back to its view.
            return System.identityHashCode(views.get(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Wraps the stored view itself rather than inflating a new one; a type that matches no
            // stored view throws.
            for (View view : views) {
                if (System.identityHashCode(view) == viewType) {
                    return new ViewHolder(view) {
                    };
                }
            }
            throw new IllegalStateException("no fixed view of type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
