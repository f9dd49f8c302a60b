/*
 * Shows task-centre sections, each row a tip line above a nested vertical list of its tasks. Each
 * holder sets up its RecyclerView and its own TaskCenterAdapter once, in the constructor. Each
 * bind then swaps in the section's task list and auth value, so recycled rows reuse the inner
 * adapter instead of creating a new one.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.main.R;
import com.qualerel.main.bean.TaskCenterInfoBean;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

public class TaskCenterInfoAdapter extends BaseListAdapter<TaskCenterInfoBean> {
    public TaskCenterInfoAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TaskCenterInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskCenterInfoViewHolder();
    }

    private final class TaskCenterInfoViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {
        private TaskCenterAdapter taskAdapter;
        private TextView tipView = findViewById(R.id.tip);
        private RecyclerView taskRecycler = findViewById(R.id.task_recycler);

        private TaskCenterInfoViewHolder() {
            super(R.layout.task_center_item);
            taskRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // A spacing decoration with drawing switched off. It is added once per holder, so
            // rebinding does not stack offsets.
            ItemOffsetDecoration decoration = new ItemOffsetDecoration(getContext(), 0, 20.0f, 24.0f);
            decoration.setOnlySetItemOffsetsButNoDraw(true);
            taskRecycler.addItemDecoration(decoration);
            taskAdapter = new TaskCenterAdapter(getContext());
            taskRecycler.setAdapter(taskAdapter);
        }

        @Override
        public void onBindView(int position) {
            tipView.setText(getItem(position).getTip());
            // Auth is set after the data; the order has no effect on display because the inner
            // adapter reads auth only when a task is tapped.
            taskAdapter.setData(getItem(position).getList());
            taskAdapter.setAuth(getItem(position).getIsauth());
        }
    }
}
