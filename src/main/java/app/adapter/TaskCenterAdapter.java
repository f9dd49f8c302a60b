/*
 * Lists task-centre tasks with an icon, name, reward text and one action button, and turns a tap
 * on an unfinished task into navigation. routeTo matches each task's path string against fixed
 * keys, opening MainActivity first and then the screen for that key. The auth value set from
 * outside decides whether the authentication task leads to the authenticity page or the edit page.
 * Auth is read only when a tap happens, not during binding.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.dynamic.activity.DynamicPublishActivity;
import com.qualerel.main.R;
import com.qualerel.main.activity.AuthActivity;
import com.qualerel.main.activity.MainActivity;
import com.qualerel.main.bean.TaskCenterBean;
import com.qualerel.one.activity.MatchAnchorActivity;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

public class TaskCenterAdapter extends BaseListAdapter<TaskCenterBean> {
    /**
     * 0 sends the authentication task to the authenticity flow; any other value sends it to
     * editing.
     */
    private int auth;
    private final String headKey = "head";
    private final String authKey = "auth";
    private final String followKey = "follow";
    private final String indexKey = "index";
    private final String releaseDynamicKey = "release_dynamic";
    private final String listDynamicKey = "list_dynamic";
    private final String videoKey = "video";

    private final String voiceKey="voice";

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public TaskCenterAdapter(@NonNull Context context) {
        super(context);
    }

    private void forwardAuthOrEdit() {
        if (auth == 0) {
            RouteUtil.forwardAuthenticity();
        } else {
            RouteUtil.forwardEdit();
        }
    }

    /**
     * MainActivity is forwarded before every branch, so an unknown or null key still lands on the
     * main screen; follow and index forward to it a second time. Keys are compared as
     * constant.equals(key), so a null key matches nothing. Example: "list_dynamic" opens the main
     * screen and then its dynamic tab.
     */
    private void routeTo(String key) {
        MainActivity.forward(getContext());
        if (headKey.equals(key)) {
            AuthActivity.forward(getContext());
        } else if (authKey.equals(key)) {
            forwardAuthOrEdit();
        } else if (followKey.equals(key) || indexKey.equals(key)) {
            MainActivity.forward(getContext());
        } else if (releaseDynamicKey.equals(key)) {
            DynamicPublishActivity.forward(getContext());
        } else if (listDynamicKey.equals(key)) {
            MainActivity.forward(getContext(),false,MainActivity.TAB_DYNAMIC);
        } else if (videoKey.equals(key)) {
            MatchAnchorActivity.forward(getContext(), 1);
        } else if (voiceKey.equals(key)) {
            MatchAnchorActivity.forward(getContext(), 2);
        }
    }

    private final class TaskViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {

        private ImageView iconView = findViewById(R.id.icon);

        private TextView nameView = findViewById(R.id.name);
        private TextView rewardView = findViewById(R.id.reward_text);
        private TextView receiveButton = findViewById(R.id.receive);

        private void onReceiveClick(int position, View view) {
            // Tasks whose status is true are not routed; only a false status calls routeTo with
            // the task's path.
            if (getItem(position).isStatus()) return;
            routeTo(getItem(position).getPath());
        }

        private TaskViewHolder() {
            super(R.layout.task_item);
        }


        @Override
        public void onBindView(int position) {
            ImgLoader.display(getContext(), getItem(position).getIcon(), iconView);
            nameView.setText(getItem(position).getName());
            rewardView.setText(getItem(position).getReward_text());
            // Status true shows the task_receive label, marks the button selected and greys its
            // text; false shows task_to_complete in color_task.
            receiveButton.setText(getItem(position).isStatus() ? R.string.task_receive : R.string.task_to_complete);
            receiveButton.setSelected(getItem(position).isStatus());
            receiveButton.setTextColor(getColor(getItem(position).isStatus() ? R.color.color_787373 : R.color.color_task));
            receiveButton.setOnClickListener(v -> onReceiveClick(position, v));
        }
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder();
    }
}
