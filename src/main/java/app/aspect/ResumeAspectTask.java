/*
 * Closure task that takes an aspect object and a join point from its captured state and calls
 * ActivityAspects.onResume with them.
 */
package app.aspect;

import closure.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class ResumeAspectTask extends AspectClosure {

    public ResumeAspectTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is not used; the state must hold the aspect at index 0 and the join
        // point at index 1, or the casts throw.
        Object[] As = state;
        ActivityAspects _aspectObj = (ActivityAspects) As[0];
        JoinPoint joinPoint = (JoinPoint) As[1];
        ActivityAspects.onResume(_aspectObj, joinPoint);
        return null;
    }
}
