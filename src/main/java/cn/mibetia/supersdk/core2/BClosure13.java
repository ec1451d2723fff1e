/*
 * Callback2 for a pay step that holds the core, activity, pay info and pay listener, the last read
 * by BClosure13x1; each outcome hands this object and its result to JniLib1576928520.cV, tagged
 * 765 for finished and 766 for failure.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure13 implements Callback2 {

    final SuperSdkCore core;
    final Activity activity;
    final PayInfo payInfo;
    final SuperPayListener payListener;

    BClosure13(SuperSdkCore core, Activity activity, PayInfo payInfo,
        SuperPayListener superPayListener) {
        this.core = core;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payListener = superPayListener;
    }

    @Override
    public void onFinished(Object o) {
        // The cast to Void succeeds only for null, so any other result object throws
        // ClassCastException before handleFinished runs.
        handleFinished((Void) o);
    }

    public void handleFinished(Void v) {
        JniLib1576928520.cV(new Object[]{this, v, 765});
    }

    @Override
    public void onFail(String msg) {
        JniLib1576928520.cV(new Object[]{this, msg, 766});
    }
}
