/*
 * Builds on BaseDialog.Builder with the dialog_message_clear layout; the constructor binds the
 * message view, the button and its handler, so setMessage and setConfirm only swap string
 * resources.
 */
package dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.priravan.R;

/**
 * A message with one button; the button closes the dialog and tells the listener.
 */
public final class MessageClearDialog extends BaseDialog.Builder<MessageClearDialog> {
    private Listener listener;
    private final TextView messageView;
    private final TextView confirmView;

    public MessageClearDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message_clear);
        messageView = findViewById(R.id.tv_message);
        confirmView = findViewById(R.id.tv_confirm);
        // Dismisses even with no listener set; the listener gets the dialog built by the first
        // show.
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        });
    }

    public MessageClearDialog setMessage(@StringRes int id) {
        messageView.setText(id);
        return this;
    }

    public MessageClearDialog setConfirm(@StringRes int id) {
        confirmView.setText(id);
        return this;
    }

    public MessageClearDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Has no cancel callback: back press or outside touch closes the dialog without telling the
     * listener.
     */
    public interface Listener {
        void onConfirm(BaseDialog dialog);
    }
}
