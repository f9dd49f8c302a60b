package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.priravan.R;
import com.qualerel.common.bean.DialogBean;

/**
 * A confirm / cancel dialog; by default it asks to agree to the privacy policy. Both buttons
 * close it, then tell the listener.
 */
public final class ConfirmDialog extends BaseDialog.Builder<ConfirmDialog> {
    private ConfirmListener listener;
    private final TextView titleView;
    private final TextView messageView;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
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

    /**
     * Title and message from the bean; an empty one keeps the default text.
     */
    public ConfirmDialog setData(DialogBean data) {
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
        }
        if (data != null && !TextUtils.isEmpty(data.getContent())) {
            messageView.setText(data.getContent());
        }
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
