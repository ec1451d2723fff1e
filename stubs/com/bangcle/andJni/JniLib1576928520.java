package com.bangcle.andJni;

import android.os.Handler;
import android.os.Looper;

import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperRewardListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Bangcle native library that holds the protected method bodies of cn.mibetia.supersdk.
 * None of those routines is here: every call does nothing and answers false, 0 or null. Two rules let the
 * code run. A call made from a static method without arguments whose return type is its own class (a
 * getInstance()) answers the one instance of that class, made once through its no-argument constructor.
 * A void call handed one of the SDK's listeners answers it on the main looper as the aggregator's sign-in and
 * billing service would with nobody signed in and nothing paid: init succeeds, logout lets the game ask the
 * player, login and pay are cancelled, reward checks fail.
 */
public class JniLib1576928520 {

    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    public static void cV(Object[] args) {
        for (Object arg : args) {
            Runnable answer = answer(arg);
            if (answer != null) {
                new Handler(Looper.getMainLooper()).post(answer);
            }
        }
    }

    private static Runnable answer(Object listener) {
        if (listener instanceof SuperInitListener) {
            return ((SuperInitListener) listener)::onSuccess;
        } else if (listener instanceof SuperLogoutListener) {
            return ((SuperLogoutListener) listener)::onGamePopExitDialog;
        } else if (listener instanceof SuperLoginListener) {
            return ((SuperLoginListener) listener)::onLoginCancel;
        } else if (listener instanceof SuperPayListener) {
            return ((SuperPayListener) listener)::onCancel;
        } else if (listener instanceof SuperRewardListener) {
            return () -> ((SuperRewardListener) listener).onFail("未登录");
        }
        return null;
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
