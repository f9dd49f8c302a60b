/*
 * Wraps AppCompatDialog with a fluent Builder: subclasses call setContentView in their
 * constructor, look up views with findViewById and bind listeners there, and each chained setter
 * returns the subclass type B. create applies the title removal, content, cancel rules, gravity
 * and animation to a new BaseDialog; show creates it on the first call and reuses it afterwards.
 * dismiss does nothing and getDialog returns null before the first create.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * The app's dialog. Dialogs are put together by a Builder subclass that inflates its content at
 * once, so its views can be looked up and bound before show.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Collects the settings of one dialog; show() creates the dialog on the first call.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final Context context;
        /**
         * Null until create runs; show reuses it, so settings changed after the first show never
         * reach its window.
         */
        private BaseDialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int animStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflated with no parent, so the root's layout params are dropped; it must run before
            // findViewById, which otherwise calls into a null contentView and throws.
            contentView = LayoutInflater.from(context).inflate(id, null, false);
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return (B) this;
        }

        public Context getContext() {
            return context;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        public Drawable getDrawable(int id) {
            return ContextCompat.getDrawable(context, id);
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            // The no-title feature has to be requested before setContentView adds the content.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // Outside touch cancels only while the dialog is cancelable, so setCancelable(false)
            // also blocks it, whatever canceledOnTouchOutside says.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // 0 means no animation style was set, so the window keeps its default.
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
            }
            return dialog;
        }

        public BaseDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
