/*
 * Shows one album photo. forward passes the PhotoBean as a Serializable "photo" extra, and
 * initView reads it back and loads its thumb into the image view through ImgLoader.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

/**
 * Shows one album photo large.
 */
public class PhotoDetailActivity extends AbsActivity {

    public static void forward(Context context, PhotoBean bean) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("photo", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.video_my_album));
        PhotoBean bean = (PhotoBean) getIntent().getSerializableExtra("photo");
        // Without a bean, the image view stays as the layout draws it, under the album title.
        if (bean != null) {
            ImgLoader.display(mContext, bean.getThumb(), findViewById(R.id.img_photo));
        }
    }
}
