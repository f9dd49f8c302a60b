package dialog;

/**
 * Told the text the user confirmed in an input dialog.
 */
public interface InputDialogCallback {
    void onConfirm(BaseDialog dialog, String text);
}
