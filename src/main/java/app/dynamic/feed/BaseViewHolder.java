package app.dynamic.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qualerel.common.R;

/**
 * A piece of a screen with its own layout. The constructor runs the argument hook
 * (readArguments, which hands on to parseArgs) with the extra constructor arguments, inflates
 * getLayoutId() into the parent (not yet attached) and runs init(). The owner then calls
 * addToParent, subscribeActivityLifeCycle (onResume / onPause / onDestroy follow the host
 * activity from then on) and loadData.
 */
public abstract class BaseViewHolder implements LifecycleEventObserver {

    protected Context context;
    protected Context mContext;
    protected ViewGroup parentView;
    protected View contentView;
    private boolean subscribing;

    public BaseViewHolder(Context context, ViewGroup parentView, Object... args) {
        this.context = context;
        this.mContext = context;
        this.parentView = parentView;
        readArguments(args);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    /**
     * Receives the extra constructor arguments before the layout is inflated.
     */
    protected void readArguments(Object... args) {
        parseArgs(args);
    }

    /**
     * Receives the extra constructor arguments before the layout is inflated.
     */
    protected void parseArgs(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return contentView.findViewById(id);
    }

    /**
     * Attaches the content view to the parent, once.
     */
    public void addToParent() {
        if (parentView != null && contentView != null && contentView.getParent() == null) {
            parentView.addView(contentView);
        }
    }

    /**
     * Follows the host activity's lifecycle from now on; the states it has already passed are not
     * replayed.
     */
    public void subscribeActivityLifeCycle() {
        if (context instanceof LifecycleOwner) {
            subscribing = true;
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
            subscribing = false;
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (subscribing) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            onDestroy();
        }
    }

    public void loadData() {
    }

    /**
     * Whether this piece is the one its screen shows now (e.g. the selected tab).
     */
    public void setShowed(boolean showed) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Binds the back button of a title bar inside this view to closing the host activity.
     */
    protected void setTitleBar(View titleBar) {
        if (titleBar == null) {
            return;
        }
        View back = titleBar.findViewById(R.id.btn_back);
        if (back != null && context instanceof Activity) {
            back.setOnClickListener(v -> ((Activity) context).onBackPressed());
        }
    }
}
