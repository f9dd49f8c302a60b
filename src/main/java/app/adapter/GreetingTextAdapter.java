/*
 * Binds each GreetingBean's text into item_greeting_text. The row's delete button is wired once,
 * when the holder is built. A tap resolves the row's current position and hands the item and that
 * position to the ActionListener, which decides what to remove.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.main.R;
import com.qualerel.main.bean.GreetingBean;

import base.BaseListAdapter;
import base.BaseMultiTypeAdapter;

/**
 * The user's text greetings, each row with a delete button that tells the action listener.
 */
public class GreetingTextAdapter extends BaseListAdapter<GreetingBean> {
    private ActionListener actionListener;

    public GreetingTextAdapter(@NonNull Context context) {
        super(context);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public BaseMultiTypeAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GreetingViewHolder();
    }

    /**
     * Told which greeting's delete button was tapped.
     */
    public interface ActionListener {
        void onDelete(GreetingBean bean, int position);
    }

    private final class GreetingViewHolder extends BaseMultiTypeAdapter<BaseMultiTypeAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Looked up once per holder; the initializer runs after super has inflated
         * item_greeting_text.
         */
        TextView contentView = itemView.findViewById(R.id.tv_content);

        private GreetingViewHolder() {
            super(R.layout.item_greeting_text);
            itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                // Read at tap time rather than at bind time, so the position stays right after
                // rows are inserted or removed. It is negative while the row is leaving the list,
                // and such taps are dropped.
                int position = getBindingAdapterPosition();
                if (actionListener != null && position >= 0) {
                    actionListener.onDelete(getItem(position), position);
                }
            });
        }

        @Override
        public void onBindView(int position) {
            contentView.setText(getItem(position).getContent());
        }
    }
}
