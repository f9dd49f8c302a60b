/*
 * Shows one fee setting without editing it. forward puts the price kind and a FeeSettingsBean into
 * the Intent, and initView reads them back to pick the title and fill in the current price and the
 * prices on offer.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.FeeSettingsBean;

/**
 * The fee of one kind ("userPriceVideo", "userPriceVoice" or "userPriceText"): the current price
 * and the prices that may be picked, as the chat settings screen passed them.
 */
public class FeeSettingsActivity extends AbsActivity {

    public static void forward(Context context, String priceType, FeeSettingsBean bean) {
        Intent intent = new Intent(context, FeeSettingsActivity.class);
        intent.putExtra("priceType", priceType);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_settings;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        String priceType = getIntent().getStringExtra("priceType");
        // Any kind other than video or voice gets the text-fee title, and so does a null kind.
        int title = "userPriceVideo".equals(priceType) ? R.string.fee_video
                : "userPriceVoice".equals(priceType) ? R.string.fee_voice : R.string.fee_text;
        setTitleText(WordUtil.getString(title));
        FeeSettingsBean bean = (FeeSettingsBean) getIntent().getSerializableExtra("bean");
        // Without a bean, both text views keep what the layout gives them.
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_fee_value)).setText(bean.getValue());
            // The offered prices are joined into one line, so ["10", "20"] shows as "10 / 20"; a
            // null list leaves that view as laid out.
            if (bean.getList() != null) {
                ((TextView) findViewById(R.id.tv_fee_options)).setText(TextUtils.join(" / ", bean.getList()));
            }
        }
    }
}
