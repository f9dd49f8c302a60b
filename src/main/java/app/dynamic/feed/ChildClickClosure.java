/*
 * Replays a stored click by passing its saved aspect, view and join point to
 * ChildClickAspect.dispatchClick.
 */
package app.dynamic.feed;

import ad.AroundClosure;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 *    desc   : 点击事件织入
 */
public class ChildClickClosure extends AroundClosure {

    public ChildClickClosure(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] args) {

        // The state array must hold the aspect at index 0, the view at 1 and the join point at 2,
        // or the casts fail.
        Object[] obj = this.state;
        Object _this = obj[0];
        Object target = obj[1];
        // 执行原方法
        ChildClickAspect.dispatchClick((ChildClickAspect) _this, (View) target, (JoinPoint) obj[2]);

        return null;
    }
}
