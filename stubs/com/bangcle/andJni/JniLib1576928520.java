package com.bangcle.andJni;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Bangcle native library that holds the protected method bodies of cn.mibetia.supersdk.
 * None of those routines is here: every call does nothing and answers false, 0 or null. The one rule that
 * lets the code run: a call made from a static method without arguments whose return type is its own class
 * (a getInstance()) answers the one instance of that class, made once through its no-argument constructor.
 */
public class JniLib1576928520 {

    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    public static void cV(Object[] args) {
    }

    public static boolean cZ(Object[] args) {
        return false;
    }

    public static int cI(Object[] args) {
        return 0;
    }

    public static long cJ(Object[] args) {
        return 0L;
    }

    public static Object cL(Object[] args) {
        StackWalker.StackFrame caller = WALKER.walk(frames -> frames
                .filter(f -> f.getDeclaringClass() != JniLib1576928520.class).findFirst().orElse(null));
        if (caller == null) {
            return null;
        }
        Class<?> owner = caller.getDeclaringClass();
        try {
            Method method = owner.getDeclaredMethod(caller.getMethodName());
            if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != owner) {
                return null;
            }
        } catch (NoSuchMethodException e) {
            return null;
        }
        return INSTANCES.computeIfAbsent(owner, JniLib1576928520::newInstance);
    }

    private static Object newInstance(Class<?> owner) {
        try {
            Constructor<?> constructor = owner.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
