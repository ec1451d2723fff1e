/*
 * Reports whether the calling thread is the one running the main looper.
 */
package com.fennonex.ewan.utils;

import android.os.Looper;

public class AppUtils
{
    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
