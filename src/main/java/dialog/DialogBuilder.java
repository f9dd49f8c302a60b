package dialog;

import android.content.Context;
import android.widget.TextView;

import com.priravan.R;

/**
 * A waiting dialog with a message; it cannot be cancelled by the user.
 */
public final class DialogBuilder extends BaseDialog.Builder<DialogBuilder> {
    private final TextView messageView;

    public DialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        messageView = findViewById(R.id.tv_loading);
    }

    public DialogBuilder setMessage(String message) {
        messageView.setText(message);
        return this;
    }
}
