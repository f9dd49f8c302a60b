/*
 * setData builds one title and one row of check boxes per HomeFilterBean, ticking the options
 * already in that bean's selectList. Each row's boxes are kept in boxes at the same index as their
 * bean. confirm walks data and boxes together by that index and rewrites each selectList in place.
 * Only then does it tell the listener, which receives the caller's own beans, now updated.
 */
package app.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.main.R;
import com.qualerel.main.bean.HomeFilterBean;

import java.util.ArrayList;
import java.util.List;

import dialog.BaseDialog;

/**
 * Lists each filter criterion with its options as check boxes (several per criterion may be
 * ticked). Confirm stores the ticked options in each bean's selectList, closes the dialog and
 * hands the beans to the listener.
 */
public final class FilterDialog extends BaseDialog.Builder<FilterDialog> {

    private final LinearLayout listView;
    /**
     * Starts empty, so confirm before setData just closes the dialog.
     */
    private List<HomeFilterBean> data = new ArrayList<>();
    private final List<List<CheckBox>> boxes = new ArrayList<>();
    private OnListener listener;

    public FilterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_filter);
        listView = findViewById(R.id.filter_list);
        findViewById(R.id.filter_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.filter_confirm).setOnClickListener(v -> confirm());
    }

    public FilterDialog setData(List<HomeFilterBean> data) {
        this.data = data;
        listView.removeAllViews();
        // Cleared together with the views so that boxes.get(i) always matches data.get(i) in
        // confirm.
        boxes.clear();
        for (HomeFilterBean bean : data) {
            TextView titleView = new TextView(getContext());
            titleView.setText(bean.getTitle());
            listView.addView(titleView);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            List<CheckBox> rowBoxes = new ArrayList<>();
            for (String option : bean.getList()) {
                CheckBox box = new CheckBox(getContext());
                box.setText(option);
                // Matching is by option text, so an option listed twice starts ticked or unticked
                // together.
                box.setChecked(bean.getSelectList().contains(option));
                row.addView(box);
                rowBoxes.add(box);
            }
            listView.addView(row);
            boxes.add(rowBoxes);
        }
        return this;
    }

    public FilterDialog setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }

    private void confirm() {
        for (int i = 0; i < data.size(); i++) {
            List<String> selected = data.get(i).getSelectList();
            // The bean's own list is cleared and refilled, so the caller's beans change even when
            // no listener is set.
            selected.clear();
            for (CheckBox box : boxes.get(i)) {
                if (box.isChecked()) {
                    selected.add(box.getText().toString());
                }
            }
        }
        // The dialog closes before the listener runs; the listener still receives it through
        // getDialog().
        dismiss();
        if (listener != null) {
            listener.onSelected(getDialog(), data);
        }
    }

    public interface OnListener {
        void onSelected(BaseDialog dialog, List selectList);
    }
}
