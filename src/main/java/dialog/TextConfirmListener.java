package dialog;

/**
 * Told the text entered in an input dialog when it is confirmed.
 */
public interface TextConfirmListener {
    void onConfirm(BaseDialog dialog, String text);

    default void onCancel(BaseDialog dialog) {
    }
}
