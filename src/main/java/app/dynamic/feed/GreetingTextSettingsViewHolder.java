/*
 * Shows the user's text greetings in a vertical list with an add button, and sends add and delete
 * requests to the server. The list and button visibility come from bindArguments or setData, and
 * updateView pushes them to the adapter and button. Adding starts in a 30-character input dialog
 * and reaches addGreeting through submitGreeting. Deleting starts from the adapter's action
 * listener and goes through deleteItem. After either request returns code 0, the list on screen
 * does not change by itself: the refresh listener is told, and new data must arrive through
 * setData.
 */
package app.dynamic.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.GreetingTextAdapter;
import app.api.ServerApi;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.AbsViewHolder;
import com.qualerel.main.R;
import com.qualerel.main.activity.GreetingLanguageSettingsActivity;
import com.qualerel.main.bean.GreetingBean;
import dialog.BaseDialog;
import dialog.InputDialogBuilder;

import java.util.List;

/**
 * 打招呼 - 文字招呼
 */
public class GreetingTextSettingsViewHolder extends AbsViewHolder implements View.OnClickListener {

    private LinearLayout addTextButton;
    private RecyclerView recyclerView;
    private GreetingTextAdapter adapter;
    /**
     * Controls the add button in updateView; false maps to GONE, so the button takes no layout
     * space.
     */
    private boolean visible;
    /**
     * May stay null; then successful adds and deletes still show their toast, but nothing asks for
     * a reload.
     */
    private GreetingLanguageSettingsActivity.RefreshListener listener;
    private List<GreetingBean> greetings;

    public GreetingTextSettingsViewHolder(Context context, ViewGroup parent, List<GreetingBean> greetings, boolean visible) {
        super(context, parent, greetings, visible);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.holder_greeting_text_settings;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.add_text_greeting) {
            // The input limit of 30 matches the hint text; the entered text comes back through
            // PromptDialogListener, which is given this holder.
            new InputDialogBuilder(context)
                    .setHint("请输入文字招呼，最多30个字")
                    .setTitle("添加文字招呼")
                    .setInputMax(30)
                    .setConfirmColor(R.color.color_FFB264)
                    .setListener(new PromptDialogListener(this))
                    .show();
        }
    }

    @Override
    protected void bindArguments(Object... args) {
        // Reads the values in the order the constructor passes them to super: index 0 is the list
        // and index 1 is the flag. A different order fails with ClassCastException.
        greetings = (List<GreetingBean>) args[0];
        visible = (boolean) args[1];
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void init() {
        recyclerView = findViewById(R.id.textRecyclerView);
        addTextButton = findViewById(R.id.add_text_greeting);

        addTextButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations makes an updated row redraw in place instead of
        // cross-fading. The cast relies on the default animator being a SimpleItemAnimator.
        if (animator != null)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(context, 0, 8.0F, 8.0F));
        adapter = new GreetingTextAdapter(context);
        // Only the bean's id is sent to the server; the row stays in view until refreshed data is
        // set.
        adapter.setActionListener((bean, position) ->
                deleteItem(bean, position));
        recyclerView.setAdapter(adapter);
        // Needs greetings and visible to be set already, so bindArguments must have run before
        // init.
        updateView();
    }

    private void updateView() {
        adapter.setData(greetings);
        addTextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void deleteItem(GreetingBean bean, int position) {
        deleteGreeting(bean.getId());
    }

    public void setActionListener(GreetingLanguageSettingsActivity.RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both fields together and applies them at once, so list and button never show mixed
     * states.
     */
    public void setData(List<GreetingBean> greetings, boolean visible) {
        this.greetings = greetings;
        this.visible = visible;
        updateView();
    }

    private void submitGreeting(BaseDialog dialog, String content) {
        addGreeting(content);
    }

    /**
     * Static entry that lets code holding a holder reference pass a dialog result to the private
     * submitGreeting.
     */
    static void dispatchGreeting(GreetingTextSettingsViewHolder holder, BaseDialog dialog, String content) { holder.submitGreeting(dialog, content); }

    /**
     * 添加文字打招呼
     */
    private void addGreeting(String content) {
        ServerApi.GreetingText(content, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String[] data) {
                // A nonzero code skips the refresh, but the server message is still toasted in
                // both cases.
                if (code == 0 && listener != null) {
                    listener.refreshData();
                }
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 删除
     */
    private void deleteGreeting(String id) {
        ServerApi.DeleteGreeting(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String[] data) {
                if (code == 0 && listener != null) {
                    listener.refreshData();
                }
                ToastUtil.show(message);
            }
        });
    }
}
