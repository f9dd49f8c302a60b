/*
 * Wraps a captured argument array so the item-click handling of SameCityViewHolder can run later
 * through the AspectClosure run call. The array's positional layout is the contract between
 * whoever builds this closure and run.
 */
package app.dynamic.feed;

import aspect.AspectClosure;
import aspect.ObjectBoxes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;

/**
 * 织入后的闭包，转调 SameCityViewHolder 原始的条目点击逻辑
 */
public class ItemClickAspect extends AspectClosure {

    public ItemClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the stored state rather than run's own args, which are ignored. The slots are
        // holder, RecyclerView, clicked View, boxed position unboxed by ObjectBoxes.intValue, and
        // JoinPoint; reordering them breaks the casts.
        Object[] args1 = this.state;
        SameCityViewHolder.handleChildClick((SameCityViewHolder) args1[0], (RecyclerView) args1[1], (View) args1[2], ObjectBoxes.intValue(args1[3]), (JoinPoint) args1[4]);
        return null;
    }
}
