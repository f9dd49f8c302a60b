/*
 * Shows the task center list in a vertical RecyclerView and reloads it from the server each time
 * the activity resumes. The adapter's data is replaced only when the response has code 0 and at
 * least one entry.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.views.RatioFrameLayout;
import com.qualerel.main.R;
import com.qualerel.main.bean.TaskCenterInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.GsonHolder;
import app.adapter.TaskCenterInfoAdapter;
import app.api.ServerApi;
import com.google.gson.reflect.TypeToken;

public class TaskCenterActivity extends AbsActivity {
    private RatioFrameLayout titleLayout;
    private RecyclerView taskList;
    private TaskCenterInfoAdapter taskAdapter;

    public static void forward(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void initView() {
        titleLayout = findViewById(R.id.title);
        setTitleBar(titleLayout);
        setTitleText(getString(R.string.mission_center));

        taskList = findViewById(R.id.recyclerView);
        taskList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, 0, 20, 12);
        // The decoration only applies item offsets and draws nothing between items.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        taskList.addItemDecoration(itemDecoration);
        taskAdapter = new TaskCenterInfoAdapter(this);

        taskList.setAdapter(taskAdapter);
    }

    protected void loadTasks() {
        ServerApi.getTask(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // Each element of info is one task's JSON text, and ArrayList.toString joins
                    // them as "[a, b]", which is a JSON array Gson can parse: info
                    // {"{...}","{...}"} becomes "[{...}, {...}]" and yields two beans. A nonzero
                    // code or empty info leaves the adapter's data as it was.
                    List<String> list = new ArrayList<>(Arrays.asList(info));
                    List<TaskCenterInfoBean> tasks = GsonHolder.getSingletonGson().fromJson(list.toString(), new TypeToken<List<TaskCenterInfoBean>>() {
                    }.getType());
                    taskAdapter.setData(tasks);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in initView covers the first load and also refreshes task
        // states after the user comes back from another screen.
        loadTasks();
    }
}
