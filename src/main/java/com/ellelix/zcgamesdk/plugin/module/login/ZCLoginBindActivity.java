/*
 * Runs the phone-binding screen: the user requests an SMS code for a number, then submits the
 * number and code to bind it to the current account. The code button checks the number and calls
 * smsCode; on success it starts a 60-second countdown that keeps the button disabled. The confirm
 * button checks both fields, calls bindMobile and stores the bound number in UserInfo. Both a
 * successful bind and the on-screen back button end in gotoNext, which opens the sub-account
 * screen and closes this one. onDestroy cancels the countdown.
 */
package com.ellelix.zcgamesdk.plugin.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import retrofit2.Call;

public class ZCLoginBindActivity extends BaseActivity {
    private EditText zc_login_bind_mobile;
    private EditText zc_login_bind_encrypt;
    private TextView zc_login_bind_encrypt_btn;
    private TextView zc_login_bind_confirm;

    private ConfigUtil cfg;
    private Context mContext;
    private AlertDialog mDialog;
    /**
     * The running countdown while a resend is blocked; null when none is active.
     */
    private CountDownTimer mResendTimer;
    /**
     * The seconds shown on the button, lowered by one on each tick from 60 to 0.
     */
    private int resendSeconds;
    /**
     * Set when confirm is tapped; the success callback reads this field to store the number in
     * UserInfo.
     */
    private String mobile;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_login_bind"));
        init();
        initListener();
        if (cfg == null) {
            cfg = ConfigUtil.ins(this);
        }
    }

    private void initListener() {
        zc_login_bind_mobile.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the cursor on the press that starts a touch; returning false leaves the
                // event to the EditText's own handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zc_login_bind_mobile.setCursorVisible(true);
                }
                return false;
            }
        });
        zc_login_bind_encrypt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zc_login_bind_encrypt.setCursorVisible(true);
                }
                return false;
            }
        });
        findViewById(Util.getIdByName("id", "zc_login_bind_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back skips binding and moves on just as a successful bind does.
                gotoNext();
            }
        });
        zc_login_bind_encrypt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取手机验证码
                zc_login_bind_mobile.setCursorVisible(false);
                zc_login_bind_encrypt.setCursorVisible(false);
                // This local shadows the mobile field, so requesting a code does not change the
                // number that confirm later stores.
                String mobile = zc_login_bind_mobile.getText().toString().trim();
                if (!Util.checkMobile(mobile)) {
                    ToastView.makeText(mContext, "请输入正确的手机号码");
                } else {
                    // Stays disabled for the whole request; a failure re-enables it at once, while
                    // a success keeps it disabled until the countdown ends.
                    zc_login_bind_encrypt_btn.setEnabled(false);
                    final Call call = PluginApi.service().smsCode(mobile, "101");
                    manageCall(call);
                    LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            startResendTimer();
                            ToastView.toastInfo(mContext, "短信验证码已发送，请注意查收短信");
                        }

                        @Override
                        public void onFailure(final String error) {
                            ToastView.makeText(mContext,error);
                            zc_login_bind_encrypt_btn.setEnabled(true);
                        }
                    });
                }
            }
        });
        zc_login_bind_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = zc_login_bind_mobile.getText().toString().trim();
                // The number is checked first and the code second, so a bad number is reported
                // even when the code is also empty.
                if (!Util.checkMobile(mobile)) {
                    ToastView.makeText(mContext, "请输入正确的手机号码");
                } else {
                    final String code = zc_login_bind_encrypt.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastView.makeText(mContext, "验证码不能为空");
                    } else {
                        zc_login_bind_confirm.setEnabled(false);
                        Call call = PluginApi.service().bindMobile(mobile, code);
                        manageCall(call);
                        LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                zc_login_bind_confirm.setEnabled(true);
                                // Uses the field set at tap time; confirm stays disabled until the
                                // reply arrives, so the field still holds the number that was
                                // sent.
                                UserInfo.getInstance().setMobile(mobile);
                                ToastView.makeText(mContext, "绑定成功");
                                gotoNext();
                            }

                            @Override
                            public void onFailure(final String error) {
                                ToastView.makeText(mContext,error);
                                zc_login_bind_confirm.setEnabled(true);
                            }
                        });
                    }
                }
            }
        });
    }

    private void init() {
        zc_login_bind_mobile = findViewById(Util.getIdByName("id", "zc_login_bind_mobile"));
        zc_login_bind_encrypt = findViewById(Util.getIdByName("id", "zc_login_bind_encrypt"));
        zc_login_bind_encrypt_btn = findViewById(Util.getIdByName("id", "zc_login_bind_encrypt_btn"));
        zc_login_bind_confirm = findViewById(Util.getIdByName("id", "zc_login_bind_confirm"));
    }

    private void gotoNext() {
        // Always opens the sub-account screen, and finish keeps the back stack from returning
        // here.
        startActivity(new Intent(this, ZCSwitchSubaccountActivity.class));
        overridePendingTransition(Util.getIdByName("anim", "anim_marquee_in"),
                Util.getIdByName("anim", "anim_marquee_out"));
        finish();
    }

    private void startResendTimer() {
        zc_login_bind_encrypt_btn.setEnabled(false);
        resendSeconds = 60;
        // CountDownTimer calls onTick at start and then about every 1000 ms. With resendSeconds at
        // 60, the button reads 60s down to 1s over the first 60 ticks. The 61st tick, near the
        // 60-second mark, finds 0, re-enables the button and cancels the timer. The 62000 ms total
        // leaves room for that tick, so onFinish is not normally reached and does nothing.
        mResendTimer = new CountDownTimer(62000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (resendSeconds > 0) {
                    zc_login_bind_encrypt_btn.setText("重新获取 " + String.valueOf(resendSeconds) + "s");
                    resendSeconds -= 1;
                } else {
                    zc_login_bind_encrypt_btn.setEnabled(true);
                    zc_login_bind_encrypt_btn.setText("重新获取");
                    stopResendTimer();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        mResendTimer.start();
    }

    /**
     * Does nothing when no timer is running, so both the tick handler and onDestroy can call it.
     */
    private void stopResendTimer() {
        if (mResendTimer != null) {
            mResendTimer.cancel();
            mResendTimer = null;
        }
    }

    /**
     * The same confirmation dialog as on the real-name screen; its confirm button finishes each
     * activity in Util's list and dismisses the dialog without calling ZCProxy.kill.
     */
    private void showDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView so the window exists before its content is replaced
        // with the custom layout.
        mDialog.show();
        mDialog.getWindow().setContentView(
                Util.getIdByName("layout", "zc_dialog_switch"));

        TextView title = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_title"));
        TextView desc = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_desc"));
        TextView btnL = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_btn1"));
        TextView btnR = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_btn2"));

        title.setText("温馨提示");
        desc.setText("实名认证尚未完成，确认退出游戏？");
        btnL.setText("确认退出");
        btnR.setText("继续认证");
        btnL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < Util.getActivityList().size(); i++) {
                    Util.getActivityList().get(i).finish();
                }
                mDialog.dismiss();
            }
        });
        btnR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating the button after the activity is gone.
        stopResendTimer();
    }

    @Override
    public void onBackPressed() {

    }
}
