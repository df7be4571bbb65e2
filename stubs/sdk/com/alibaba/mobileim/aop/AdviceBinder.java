// Stand-in for the OpenIM SDK, which no registry serves: keeps the app's advice classes and builds them for the kit.
package com.alibaba.mobileim.aop;

import java.util.HashMap;
import java.util.Map;

public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> sAdvices = new HashMap<>();

    public static void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        sAdvices.put(pointcut, adviceClass);
    }

    /** Builds the bound class (or the kit's default {@code base}) through its (Pointcut) constructor. */
    public static <T> T createAdvice(PointCutEnum pointcut, Class<T> base) {
        Class<?> adviceClass = sAdvices.containsKey(pointcut) ? sAdvices.get(pointcut) : base;
        try {
            return base.cast(adviceClass.getConstructor(Pointcut.class).newInstance(pointcut));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
