package dialog;

/**
 * Hears which entry of a list dialog was chosen.
 */
public interface ObjectSelectListener {

    void onSelected(BaseDialog dialog, int position, Object data);

    default void onCancel(BaseDialog dialog) {
    }
}
