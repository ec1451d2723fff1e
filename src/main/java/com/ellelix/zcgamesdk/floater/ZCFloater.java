/*
 * Contract for a floating view that is shown on a given Activity, hidden or toggled, and told
 * about pause, resume and removal.
 */
package com.ellelix.zcgamesdk.floater;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 悬浮窗
 */
public interface ZCFloater {

    void show(@NonNull Activity activity);

    void hide();

    void toggle();

    void onPause();

    void onResume();

    void removed();
}
