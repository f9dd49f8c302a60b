/*
 * Builds on BaseDialog.Builder with the dialog_remarks layout; setContent prefills the field with
 * the current remark, and setMessageHint sets its placeholder. The constructor wires cancel to
 * dismiss and then call onCancel, and wires confirm to pass the field's text on.
 */
package dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.priravan.R;

/**
 * Edits a remark name. Confirm hands the entered text to the listener and leaves the dialog open:
 * the caller closes it when the change is saved. Cancel closes it.
 */
public final class RemarksDialog extends BaseDialog.Builder<RemarksDialog> {
    private TextConfirmListener listener;
    private final TextView titleView;
    private final EditText inputView;

    public RemarksDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_remarks);
        titleView = findViewById(R.id.tv_title);
        inputView = findViewById(R.id.et_input);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // The text is neither trimmed nor checked, so an empty string reaches the
                // listener; with no listener set, confirm does nothing and the dialog stays open.
                listener.onConfirm(getDialog(), inputView.getText().toString());
            }
        });
    }

    public RemarksDialog setTitle(@StringRes int id) {
        titleView.setText(id);
        return this;
    }

    public RemarksDialog setContent(String content) {
        inputView.setText(content);
        return this;
    }

    public RemarksDialog setMessageHint(String hint) {
        inputView.setHint(hint);
        return this;
    }

    public RemarksDialog setListener(TextConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
