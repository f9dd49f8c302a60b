/*
 * Binds UserHomePersonalBean entries as name and content text pairs using the
 * item_user_home_personal layout.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.main.R;
import com.qualerel.main.bean.UserHomePersonalBean;

public class PersonalAdapter extends BaseListAdapter<UserHomePersonalBean> {

    public PersonalAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PersonalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonalViewHolder();
    }

    private final class PersonalViewHolder extends ItemViewHolder {

        private TextView nameView;
        private TextView contentView;

        private PersonalViewHolder() {
            super(R.layout.item_user_home_personal);
            this.nameView = findViewById(R.id.name);
            this.contentView = findViewById(R.id.content);
        }

        /**
         * Both texts are written on every bind without formatting, so a recycled holder never
         * shows the previous row's values.
         */
        @Override
        public void onBindView(int position) {
            nameView.setText(getItem(position).getName());
            contentView.setText(getItem(position).getContent());
        }

    }
}
