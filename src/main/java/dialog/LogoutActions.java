package dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.priravan.R;

/**
 * A two-button dialog: the privacy consent at launch by default, or the title and message it is
 * given. Both buttons close it, then tell the listener.
 */
public final class LogoutActions extends BaseDialog.Builder<LogoutActions> {
    private Listener listener;
    private final TextView titleView;
    private final TextView messageView;

    public LogoutActions(Context context) {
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

    public LogoutActions setTitle(@StringRes int id) {
        titleView.setText(id);
        return this;
    }

    public LogoutActions setMessage(@StringRes int id) {
        messageView.setText(id);
        return this;
    }

    public LogoutActions setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
