/*
 * Opens with a list of urls and an index, then shows the picture at that index, its url as text
 * and a title such as 2/5.
 */
package com.qualerel.common.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.R;
import com.qualerel.common.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one picture of a list, with its place in the list.
 */
public class ImagePreviewActivity extends AbsActivity {

    public static void start(Context context, List<String> urls, int position) {
        // The list is copied into an ArrayList because putStringArrayListExtra takes only that
        // type.
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(urls))
                .putExtra("position", position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        List<String> urls = getIntent().getStringArrayListExtra("urls");
        int position = getIntent().getIntExtra("position", 0);
        // A missing list or an index out of range closes the screen at once. For example, position
        // 3 with 3 urls fails, because valid indices run 0 to 2.
        if (urls == null || position < 0 || position >= urls.size()) {
            finish();
            return;
        }
        // The index is zero-based, so position 1 of 5 urls shows 2/5.
        setTitleText((position + 1) + "/" + urls.size());
        ImgLoader.display(this, urls.get(position), findViewById(R.id.image));
        ((TextView) findViewById(R.id.text)).setText(urls.get(position));
    }
}
