package dialog;

import android.content.Context;
import android.widget.TextView;

import com.priravan.R;

/**
 * A title, a message and two buttons; both buttons close the dialog, then tell the listener.
 * By default it asks to agree to the privacy policy.
 */
abstract class TwoButtonDialog<B extends TwoButtonDialog<?>> extends BaseDialog.Builder<B> {
    private ConfirmDialog.ConfirmListener listener;
    final TextView titleView;
    final TextView messageView;

    TwoButtonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_logout_actions);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public B setListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
        return (B) this;
    }
}
