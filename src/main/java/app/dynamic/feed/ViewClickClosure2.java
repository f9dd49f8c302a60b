/*
 * Holds a captured argument array and, when run, passes its five entries in fixed order to
 * UserLookViewHolder.openUserHome, converting index 3 to an int, then returns null. The arguments
 * given to run are ignored.
 */
package app.dynamic.feed;

import ad.AspectClosure;
import ad.ObjectBoxes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;

public class ViewClickClosure2 extends AspectClosure {
    public ViewClickClosure2(Object[] specials) {
        super(specials);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] ajc$specialArgs = this.values;
        UserLookViewHolder.openUserHome((UserLookViewHolder) ajc$specialArgs[0], (RecyclerView) ajc$specialArgs[1], (View) ajc$specialArgs[2],
                ObjectBoxes.intValue(ajc$specialArgs[3]), (JoinPoint) ajc$specialArgs[4]);
        return null;
    }
}
