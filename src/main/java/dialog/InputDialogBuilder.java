/*
 * Builds on BaseDialog.Builder with the dialog_input layout; the constructor binds the views and
 * both click handlers, and the setters only change the title, hint, length filter, confirm color
 * and listener. The confirm handler trims the text, and for empty input shows the hint as a toast
 * and keeps the dialog open; otherwise it dismisses first and then passes the dialog and the
 * trimmed text to the listener.
 */
package dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priravan.R;
import com.qualerel.common.utils.ToastUtil;

/**
 * A dialog with a title and one text field (hint, max length). Confirm with text closes it and
 * tells the listener; confirm with no text asks for some; cancel closes it.
 */
public final class InputDialogBuilder extends BaseDialog.Builder<InputDialogBuilder> {
    private final TextView titleView;
    private final EditText inputView;
    private final TextView confirmView;
    private InputDialogCallback listener;

    public InputDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.dialog_input);
        titleView = findViewById(R.id.tv_title);
        inputView = findViewById(R.id.et_input);
        confirmView = findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            String content = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                // A hint that was never set gives an empty toast instead of reaching toString on
                // null.
                ToastUtil.show(inputView.getHint() == null ? "" : inputView.getHint().toString());
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog(), content);
            }
        });
    }

    public InputDialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public InputDialogBuilder setHint(String hint) {
        inputView.setHint(hint);
        return this;
    }

    public InputDialogBuilder setInputMax(int max) {
        // Replaces any earlier filters on the field; with a max of 5, pasted text is cut to its
        // first 5 characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        return this;
    }

    public InputDialogBuilder setConfirmColor(int colorRes) {
        // colorRes is a color resource id, resolved against the builder's context.
        confirmView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public InputDialogBuilder setListener(InputDialogCallback listener) {
        this.listener = listener;
        return this;
    }
}
