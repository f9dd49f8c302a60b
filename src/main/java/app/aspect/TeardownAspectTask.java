/*
 * Closure task that unpacks the captured aspect and join point and passes them to
 * ActivityAspects.onTeardown, returning null.
 */
package app.aspect;

import closure.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class TeardownAspectTask extends AspectClosure {

    public TeardownAspectTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] As = state;
        // The run argument is not used; slot order in state is fixed as aspect first, then join
        // point.
        ActivityAspects _aspectObj = (ActivityAspects) As[0];
        JoinPoint joinPoint = (JoinPoint) As[1];
        ActivityAspects.onTeardown(_aspectObj, joinPoint);
        return null;
    }
}
