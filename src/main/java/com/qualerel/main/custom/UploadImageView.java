package com.qualerel.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

/**
 * The box of an image to upload: empty it invites a tap, filled it shows the picked image, and a
 * failed upload is marked on it.
 */
public class UploadImageView extends FrameLayout {
    private final ImageView imageView;
    private final View addView;
    private final TextView failView;
    private ActionListener actionListener;

    /**
     * Hears taps on the box.
     */
    public interface ActionListener {
        void onAddClick(UploadImageView view);
    }

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_upload_image2, this, true);
        imageView = findViewById(R.id.img_upload_image);
        addView = findViewById(R.id.img_upload_add);
        failView = findViewById(R.id.tv_upload_fail);
        setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAddClick(this);
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows the bean's file, or the empty box when it has none.
     */
    public void showImageData(QiNiuUploadBean bean) {
        boolean hasFile = bean != null && bean.getUploadFile() != null;
        if (hasFile) {
            ImgLoader.display(getContext(), bean.getUploadFile().getAbsolutePath(), imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        imageView.setVisibility(hasFile ? VISIBLE : GONE);
        addView.setVisibility(hasFile ? GONE : VISIBLE);
        failView.setVisibility(bean != null && bean.isImageUploadFailed() ? VISIBLE : GONE);
    }
}
