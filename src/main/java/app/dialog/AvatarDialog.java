/*
 * Builds a centred dialog, animated from the bottom, that shows an avatar and offers a button to
 * upload a real one. The constructor wires the close and upload buttons and picks a tip image from
 * the current user's getSax value. setAvatarUrl loads the picture into the avatar view and returns
 * the builder for chaining.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.common.action.AnimAction;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.views.RatioImageView;
import com.qualerel.main.R;
import com.qualerel.main.activity.AuthActivity;

import dialog.BaseDialog;
import user.UserManager;

/**
 * 认证弹暗
 */
public final class AvatarDialog extends BaseDialog.Builder<AvatarDialog> {

    private String avatarUrl;
    private RatioImageView avatarView;
    private ImageView  avatarTipView;
    public AvatarDialog(Context context) {
        super(context);
        setContentView(R.layout.uploaded_avatar_dialogs);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        setGravity(Gravity.CENTER);
        findViewById(R.id.dialog_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.upload_real_avatar).setOnClickListener(this::onUploadClick);

        avatarView = findViewById(R.id.avatar);

        avatarTipView = findViewById(R.id.avatar_tip);

        // getSax equal to 1 selects ic_avatar_nan, and any other value selects ic_avatar_nv.
        avatarTipView.setImageDrawable(getDrawable(UserManager.getInstance().getSax() == 1 ?  R.mipmap.ic_avatar_nan: R.mipmap.ic_avatar_nv));
    }
    private void onCloseClick(View view) {
        dismiss();
    }
    private void onUploadClick(View view) {
        // The dialog is dismissed before AuthActivity is opened with the dialog's context.
        dismiss();
        AuthActivity.forward(getContext());
    }



    public AvatarDialog setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        ImgLoader.displayAvatar(getContext(), avatarUrl, avatarView);
        return this;
    }
}
