package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.R;

import java.util.List;

/**
 * A menu of text entries at the bottom of the screen with a cancel button. Picking an entry
 * closes the menu, then tells the listener its position and text.
 */
public final class ItemMenuDialog extends BaseDialog.Builder<ItemMenuDialog> {
    private ObjectSelectListener listener;
    private final LinearLayout listView;

    public ItemMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_item_menu);
        setGravity(Gravity.BOTTOM);
        listView = findViewById(R.id.item_menu_list);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        });
    }

    public ItemMenuDialog setList(List<String> list) {
        listView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final String item = list.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setText(item);
            itemView.setGravity(Gravity.CENTER);
            itemView.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
            itemView.setTextColor(getContext().getResources().getColor(R.color.textColor));
            itemView.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSelected(getDialog(), position, item);
                }
            });
            listView.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public ItemMenuDialog setListener(ObjectSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
