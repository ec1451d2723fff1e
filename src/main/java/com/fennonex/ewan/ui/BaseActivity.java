/*
 * Base Activity with a lazily created, non-cancelable loading dialog, view visibility helpers,
 * navigation-bar hiding, soft-keyboard control and a hard exit of the process.
 */
package com.fennonex.ewan.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import com.fennonex.ewan.utils.GameUtils;

/**
 * 游戏页面基类: 加载框, 控件显隐, 全屏, 退出
 */
public class BaseActivity extends Activity {

    private ProgressDialog mLoadingDialog;

    public void showLoading(final String msg) {
        // Posted to the UI thread so background callbacks can call it; one dialog is created and
        // reused, with only its message changing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new ProgressDialog(BaseActivity.this);
                    // Not cancelable, so the back key cannot dismiss it; only hideLoading does.
                    mLoadingDialog.setCancelable(false);
                }
                mLoadingDialog.setMessage(msg);
                mLoadingDialog.show();
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the dialog was never created or is already hidden.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void hideView(View view, boolean gone) {
        // gone=true frees the view's layout space; false keeps the space and only hides the view.
        view.setVisibility(gone ? View.GONE : View.INVISIBLE);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏导航栏; 清单开启GAME_ENABLE_FULL_SCREEN时使用沉浸模式
     */
    public void hideNavigationBar() {
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Status-bar hiding and sticky immersive mode are added only when GameUtils reports full
        // screen enabled.
        if (GameUtils.enableFullScreen(this)) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // Without the sticky immersive flag, the system clears the hide-navigation flag on the
        // next user touch, so the bar comes back.
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 是否允许弹出软键盘
     */
    public void setShowKeyboardEnable(boolean enable) {
        if (enable) {
            // With FLAG_ALT_FOCUSABLE_IM set, focused text fields in this window do not bring up
            // the soft keyboard; clearing it restores normal behaviour.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public void exit() {
        finish();
        // The process is killed right after finish, so later lifecycle callbacks such as onDestroy
        // may not run.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
