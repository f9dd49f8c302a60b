/*
 * Feeds ImUserBean entries into an XMarqueeView scroller. onCreateView inflates a
 * view_vertical_flipper row, and onBindView fills its avatar, nickname and last message from the
 * inherited list a. A tap on a bound row goes through onItemClicked to the OnItemClickListener
 * registered with setActionListener, if there is one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.a_2;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import java.util.List;

public class MarqueeAdapter extends a_2<ImUserBean> {


    private OnItemClickListener clickListener;

    private Context context;

    public MarqueeAdapter(List<ImUserBean> list, Context context) {
        super(list);
        this.context = context;
    }


    @Override
    public void onBindView(View flipperView, View view, int position) {

        RoundedImageView avatar = (RoundedImageView) view.findViewById(R.id.avatar);
        TextView name = view.findViewById(R.id.name);
        TextView message = view.findViewById(R.id.message);

        // Returns before anything is filled in when the list is empty or holds null at this
        // position, so the row keeps whatever it showed before.
        if (a.isEmpty() || a.get(position) == null) return;
        ImgLoader.display(context, a.get(position).getAvatar(), avatar);
        name.setText(a.get(position).getUserNiceName());
        message.setText(a.get(position).getLastMessage());
        view.setOnClickListener((v) -> onItemClicked(position, v));
    }

    /**
     * @return 返回你自己的布局View
     */
    @Override
    public View onCreateView(XMarqueeView parent) {
        //返回你需要的自定义布局
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vertical_flipper, null);
    }


    public interface OnItemClickListener {
        void onItemClick(ImUserBean mBean);
    }


    private void onItemClicked(int position, View view) {
        // With no listener registered, taps are ignored.
        if (clickListener != null) clickListener.onItemClick(a.get(position));
    }

    public void setActionListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
