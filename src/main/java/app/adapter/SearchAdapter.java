/*
 * Shows user search results, each row with avatar, name with an authentication drawable, id, fan
 * count and a VIP marker. A single click listener serves all rows: bind stores the row's UserBean
 * as the item view's tag, and the listener reads it back and hands it to onItemClickListener. The
 * id and fans labels are read from string resources once in the constructor and reused for each
 * bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

import base.BaseAdapter;

public class SearchAdapter extends BaseAdapter<UserBean> {

    private String idLabel;
    private String fansLabel;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped when canClick() returns false. Rows that have not been bound
            // carry no tag and are ignored as well.
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            UserBean bean = (UserBean) tag;
            if (onItemClickListener != null) {
                // The listener receives the bean itself, and the position argument is always 0, so
                // callers must identify the row from the bean.
                onItemClickListener.onItemClick(bean, 0);
            }
        }
    };

    public SearchAdapter(Context context) {
        super(context);
        idLabel = WordUtil.getString(R.string.search_id);
        fansLabel = WordUtil.getString(R.string.search_fans);
    }


    class SearchViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        DrawableTextView nameView;
        TextView idView;
        TextView fansView;
        View vipView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            idView = itemView.findViewById(R.id.id_val);
            fansView = itemView.findViewById(R.id.fans);
            vipView = itemView.findViewById(R.id.vip);
            itemView.setOnClickListener(clickListener);
        }

        void bind(UserBean bean) {
            itemView.setTag(bean);
            ImgLoader.displayAvatar(context, bean.getAvatar(), avatarView);
            nameView.setText(bean.getUserNiceName());
            nameView.setRightDrawable(bean.getAuthDr());
            // Both texts are built from the cached labels; the fan count is first passed through
            // StringUtil.toWan.
            idView.setText(StringUtil.contact(idLabel, bean.getId()));
            fansView.setText(StringUtil.contact(fansLabel, StringUtil.toWan(bean.getFans())));
            // The VIP view switches between VISIBLE and INVISIBLE, so a hidden marker keeps its
            // layout space. setVisibility is called only when the state actually changes.
            if (bean.isVip()) {
                if (vipView.getVisibility() != View.VISIBLE) {
                    vipView.setVisibility(View.VISIBLE);
                }
            } else {
                if (vipView.getVisibility() == View.VISIBLE) {
                    vipView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchViewHolder) holder).bind(list.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.item_search, parent, false));
    }
}
