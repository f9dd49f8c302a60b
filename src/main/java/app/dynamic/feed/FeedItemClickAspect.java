/*
 * Around-advice closure that unpacks its five-slot state and calls the listener's
 * onItemClickAroundBody with the listener, recycler view, view, unboxed int and join point, then
 * returns null.
 */
package app.dynamic.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FeedItemClickAspect extends AroundClosure {
    public FeedItemClickAspect(Object[] closureState){ super(closureState); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FeedItemClickSupport.ItemClickListener.onItemClickAroundBody((FeedItemClickSupport.ItemClickListener) state[0], (RecyclerView) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]); return null; }
    }
