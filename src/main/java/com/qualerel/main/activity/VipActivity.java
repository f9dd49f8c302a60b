/*
 * Shows the VIP offer. The title bar gets the VIP title, and when the Intent's "order" extra is a
 * VipOrder, its message goes into the text view.
 */
package com.qualerel.main.activity;

import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;
import com.qualerel.one.order.VipOrder;

/**
 * The VIP offer; shows why VIP is asked for. Nothing here grants VIP.
 */
public class VipActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.vip_title));
        Object order = getIntent().getSerializableExtra("order");
        // An order of any other type, or no order at all, leaves the text as laid out.
        if (order instanceof VipOrder) {
            ((TextView) findViewById(R.id.text)).setText(((VipOrder) order).getMsg());
        }
    }
}
