package dialog;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.common.bean.DialogBean;

/**
 * A confirm / cancel dialog; by default it asks to agree to the privacy policy.
 */
public final class ConfirmDialog extends TwoButtonDialog<ConfirmDialog> {

    public ConfirmDialog(Context context) {
        super(context);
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

    public interface ConfirmListener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
