/*
 * Shows an in-game floating widget over the given activity and lets the player flip the phone to
 * toggle it. show() takes the activity's WindowManager, measures the screen, builds a FloaterView
 * and a FloaterHiddenView (passing this object to both), attaches only the FloaterView, and starts
 * listening to the accelerometer. hide() detaches both views and drops them and the WindowManager.
 * removed() also stops the sensor, while onPause and onResume only pause and resume the listener.
 * The package-private methods attach, detach, activate or deactivate the hidden view and report
 * its location.
 */
package com.ellelix.zcgamesdk.plugin.floater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.floater.ZCFloater;

public class PluginFloater implements ZCFloater {

    private static final String TAG = "PluginFloater";
    private static PluginFloater pluginFloater;
    private FloaterView mFloaterView;
    private FloaterHiddenView mFloaterHiddenView;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private WindowManager wm;
    /**
     * Set when the screen is seen facing down and cleared when it comes back up, so each flip
     * gives one toggle.
     */
    private boolean mFlipPhone = false;
    int mScreenWidth, mScreenHeight;
    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[2] is acceleration along the axis through the screen in m/s². Only readings
            // beyond gravity count: z = -10.2 sets mFlipPhone, and a later z = 10.1 clears it and
            // calls toggle(). Readings within ±9.80665 change nothing.
            float z = event.values[2];
            if (z > SensorManager.GRAVITY_EARTH) {//朝下翻转后屏幕重新朝上
                if (mFlipPhone) {
                    mFlipPhone = false;
                    toggle();
                }
            } else if (z < -SensorManager.GRAVITY_EARTH) {
                mFlipPhone = true;
            }
        }
    };

    private void computeScreenSize() {
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;
    }

    public static PluginFloater newInstance() {
        if (pluginFloater == null) {
            pluginFloater = new PluginFloater();
        }
        return pluginFloater;
    }

    /**
     * Requires show() to have run; after hide() this field is null.
     */
    void activeHidden() {
        mFloaterHiddenView.active();
    }

    Rect getHiddenImageLocation() {
        return mFloaterHiddenView.getLocationRect();
    }

    @Override
    public void hide() {
        if (mFloaterView != null && wm != null) {
            mFloaterView.detachFromWindow(wm);
        }
        if (mFloaterHiddenView != null && wm != null) {
            mFloaterHiddenView.detachFromWindow(wm);
        }
        // Clearing wm makes showHidden() and hideHidden() do nothing until the next show().
        mFloaterView = null;
        mFloaterHiddenView = null;
        wm = null;
    }

    void hideHidden() {
        if (mFloaterHiddenView != null && wm != null) {
            mFloaterHiddenView.detachFromWindow(wm);
        }
    }

    void inactiveHidden() {
        mFloaterHiddenView.inactive();
    }

    @Override
    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void onResume() {
        if (mSensorManager != null) {
            mSensorManager.registerListener(sensorEventListener, mSensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void removed() {
        hide();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
        // With the manager cleared, onResume() no longer registers the listener until show()
        // fetches it again.
        mSensorManager = null;
    }

    @Override
    public void show(@NonNull Activity activity) {
        wm = activity.getWindowManager();
        computeScreenSize();
        mFloaterView = new FloaterView(activity, this);
        mFloaterHiddenView = new FloaterHiddenView(activity, this);
        mFloaterView.attachToWindow(wm);
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public boolean isShowing() {
        return mFloaterView != null;
    }

    void showHidden() {
        if (mFloaterHiddenView != null && wm != null) {
            mFloaterHiddenView.attachToWindow(wm);
        }
    }

    @Override
    public void toggle() {
        if (mFloaterView != null) {
            hide();
        } else {
            // Takes the activity from ZCProxy, which must be set when the floater turns on.
            show(ZCProxy.activity);
        }
    }
}
