/*
 * Public entry point of the H5 SDK. It is a lazily created singleton whose every method hands its
 * arguments unchanged to the SuperH5Core singleton and returns what that returns. It holds no
 * state besides its own instance, so any rule about call order comes from SuperH5Core. The
 * lifecycle methods are meant to be called from the host Activity's matching callbacks.
 */
package cn.mibetia.superh5sdk.open;

import android.app.Activity;
import android.content.Intent;

import cn.mibetia.superh5sdk.core.SuperH5Core;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperLogoutListener;

/**
 * H5 SDK对外接口, 调用转给SuperH5Core
 */
public class SuperH5SDK {

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static SuperH5SDK instance = null;

    public static SuperH5SDK getInstance() {
        if (instance == null) {
            instance = new SuperH5SDK();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        SuperH5Core.getInstance().onCreate(activity);
    }

    /**
     * The InitInfo here is the one imported from the supersdk open package, not the same-named
     * class in this package. The web view callback travels to SuperH5Core together with the
     * listener.
     */
    public void initSDK(Activity activity, InitInfo initInfo, InitListener listener,
                        SuperH5WebViewCallback webViewCallback) {
        SuperH5Core.getInstance().initSDK(activity, initInfo, listener, webViewCallback);
    }

    /**
     * Typed as Object. The actual value is whatever SuperH5Core returns.
     */
    public Object getJS2AndroidClient() {
        return SuperH5Core.getInstance().getJS2AndroidClient();
    }

    public void showExitDialog(SuperLogoutListener listener) {
        SuperH5Core.getInstance().showExitDialog(listener);
    }

    public void exitGame() {
        SuperH5Core.getInstance().exitGame();
    }

    public void onStart(Activity activity) {
        SuperH5Core.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        SuperH5Core.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        SuperH5Core.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SuperH5Core.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        SuperH5Core.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        SuperH5Core.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SuperH5Core.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Unlike the other lifecycle forwards here, this one takes no Activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuperH5Core.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        SuperH5Core.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
