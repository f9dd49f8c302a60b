package dialog;

/**
 * Told which entry of a list dialog was picked.
 */
public interface ObjectSelectListener {
    void onSelected(BaseDialog dialog, int position, Object data);

    default void onCancel(BaseDialog dialog) {
    }
}
