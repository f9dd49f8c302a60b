/*
 * Builds on BaseDialog.Builder with the dialog_item_menu layout, placed at the bottom of the
 * screen; setList fills a LinearLayout with one inflated TextView per string, and each click
 * handler captures its own position and text. The cancel entry dismisses the menu, then calls the
 * listener's onCancel.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.R;

import java.util.List;

/**
 * A menu of text entries at the bottom of the screen, with a cancel entry. Choosing an entry
 * closes the menu, then tells the listener the entry's position and text.
 */
public final class ItemMenuDialog extends BaseDialog.Builder<ItemMenuDialog> {
    private ObjectSelectListener listener;
    private final LinearLayout listView;

    public ItemMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_item_menu);
        setGravity(Gravity.BOTTOM);
        listView = findViewById(R.id.ll_menu);
        findViewById(R.id.tv_menu_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        });
    }

    public ItemMenuDialog setList(List<String> list) {
        // Clears earlier entries, so calling setList again replaces the menu instead of appending
        // to it.
        listView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final String text = list.get(i);
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_menu_dialog, listView, false);
            item.setText(text);
            item.setOnClickListener(v -> {
                // Dismissed first, so the listener runs with the menu already closing.
                dismiss();
                if (listener != null) {
                    listener.onSelected(getDialog(), position, text);
                }
            });
            listView.addView(item);
        }
        return this;
    }

    public ItemMenuDialog setListener(ObjectSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
