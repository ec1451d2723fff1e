/*
 * Initializes GameUtils at startup and counts the activities between onStart and onStop to tell
 * whether the app is in the background. It registers itself for lifecycle callbacks in onCreate,
 * before any activity starts, so every stop is matched by an earlier start. Only the started and
 * stopped callbacks change the count.
 */
package com.fennonex.ewan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fennonex.ewan.utils.GameUtils;

public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks {

    // 处于started状态的Activity数量, 为0时应用在后台
    private int mStartedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        GameUtils.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    public boolean isRunningInBackground() {
        // Android starts the new activity before it stops the old one, so moving between screens
        // inside the app never drops the count to zero.
        return mStartedCount == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
