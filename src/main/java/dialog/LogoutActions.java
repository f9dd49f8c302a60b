package dialog;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * The privacy consent at launch, or the title and message it is given, with two buttons.
 */
public final class LogoutActions extends TwoButtonDialog<LogoutActions> {

    public LogoutActions(Context context) {
        super(context);
    }

    public LogoutActions setTitle(@StringRes int id) {
        titleView.setText(id);
        return this;
    }

    public LogoutActions setMessage(@StringRes int id) {
        messageView.setText(id);
        return this;
    }

    public interface Listener extends ConfirmDialog.ConfirmListener {
    }
}
