/*
 * Closure task that calls ActivityAspects.onSetup with the aspect and join point held in its
 * captured state, then returns null because it has no result.
 */
package app.aspect;

import closure.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class SetupAspectTask extends AspectClosure {

    public SetupAspectTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // 获取输入参数
        Object[] As = state;
        // Index 0 must be the ActivityAspects instance and index 1 the JoinPoint; any other layout
        // fails these casts.
        ActivityAspects _aspectObj = (ActivityAspects) As[0];
        JoinPoint joinPoint = (JoinPoint) As[1];
        // 执行切点方法
        ActivityAspects.onSetup(_aspectObj, joinPoint);
        // 流程结束
        return null;
    }
}
