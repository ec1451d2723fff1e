/*
 * Resets an account password by phone: the user requests an SMS code, then submits mobile number,
 * code and new password. The send button validates the number, calls smsCode with type "2" and, on
 * success, starts a resend countdown; confirm runs forgetPwd, which validates again and sends the
 * MD5 hash of the password. Success finishes with RESULT_OK and the mobile number as the "account"
 * extra. Customer service phone and QQ from ConfigBean are shown and acted on only when they are
 * non-empty and not the text "null".
 */
package com.ellelix.zcgamesdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.Util;

import retrofit2.Call;

public class ZCForgetPwdActivity extends BaseActivity {
    private EditText zc_forget_mobile;
    private EditText zc_forget_code;
    private EditText zc_forget_pwd;
    private TextView zc_forget_send_code;
    private TextView zc_forget_confirm;
    private TextView zc_forget_service, zc_forget_qq;

    /**
     * Countdown for the send-code button, kept in a field so stopResendTimer and onDestroy can
     * cancel it.
     */
    private CountDownTimer mResendTimer;
    /**
     * Count still shown on the button, set to 60 and decremented once per tick.
     */
    private int resendSeconds;

    /**
     * Input values live in fields because the success callback reads mobile after forgetPwd has
     * returned.
     */
    private String mobile;
    private String code;
    private String password;

    private Context mContext;
    private ConfigUtil cfg;

    private void init() {
        zc_forget_mobile = findViewById(Util.getIdByName("id", "zc_forget_mobile"));
        zc_forget_code = findViewById(Util.getIdByName("id", "zc_forget_code"));
        zc_forget_pwd = findViewById(Util.getIdByName("id", "zc_forget_pwd"));
        zc_forget_send_code = findViewById(Util.getIdByName("id", "zc_forget_send_code"));
        zc_forget_confirm = findViewById(Util.getIdByName("id", "zc_forget_confirm"));
        zc_forget_service = findViewById(Util.getIdByName("id", "zc_forget_service"));
        zc_forget_qq = findViewById(Util.getIdByName("id", "zc_forget_qq"));

        // Config values may arrive as the literal string "null", which is treated like empty,
        // leaving the layout's default label text.
        String tel = ConfigBean.getInstance().getService_tel();
        String qq = ConfigBean.getInstance().getService_qq();
        if (!TextUtils.isEmpty(tel) && !"null".equals(tel))
            zc_forget_service.setText("客服电话：" + tel);
        if (!TextUtils.isEmpty(qq) && !"null".equals(qq))
            zc_forget_qq.setText("QQ：" + qq);
    }

    /**
     * Needs the fields that init assigns, so it must run after init.
     */
    private void initListener() {
        findViewById(Util.getIdByName("id", "zc_forget_kf"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemeUtil.startServer(v);
                    }
                });
        zc_forget_mobile.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Send-code hides both cursors; pressing a field shows its cursor again. Returning
                // false leaves focus and typing to the EditText's normal touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zc_forget_mobile.setCursorVisible(true);// 再次点击显示光标
                }

                return false;
            }
        });
        zc_forget_code.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zc_forget_code.setCursorVisible(true);// 再次点击显示光标
                }

                return false;
            }
        });
        zc_forget_send_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zc_forget_code.setCursorVisible(false);
                zc_forget_mobile.setCursorVisible(false);
                // The number is trimmed here, and checkMobile must pass before any request is
                // made.
                mobile = zc_forget_mobile.getText().toString().trim();
                if (!Util.checkMobile(mobile)) {
                    ToastView.makeText(mContext, "请输入正确的手机号码");
                    return;
                }
                // Disabled while the request is pending so the code cannot be requested twice;
                // failure re-enables it, success hands it to the countdown.
                zc_forget_send_code.setEnabled(false);
                Call call = PluginApi.service().smsCode(mobile, "2");
                manageCall(call);
                LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastView.toastInfo(mContext, "短信验证码已发送，请注意查收短信");
                        startResendTimer();
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastView.makeText(mContext, message);
                        zc_forget_send_code.setEnabled(true);
                    }
                });
            }
        });
        zc_forget_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                forgetPwd();
            }
        });
        findViewById(Util.getIdByName("id", "zc_forget_back"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        findViewById(Util.getIdByName("id", "zc_forget_service"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String tel = ConfigBean.getInstance().getService_tel();
                        if (!TextUtils.isEmpty(tel) && !"null".equals(tel))
                            SchemeUtil.startPhone(mContext, ConfigBean.getInstance().getService_tel());
                    }
                });
        findViewById(Util.getIdByName("id", "zc_forget_qq"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String qq = ConfigBean.getInstance().getService_qq();
                        if (!TextUtils.isEmpty(qq) && !"null".equals(qq))
                            SchemeUtil.startQQ(mContext, ConfigBean.getInstance().getService_qq());
                    }
                });
    }

    /**
     * Checks run in the order mobile, code, password, and the first failure shows a message and
     * stops. The password must be at least 6 characters, and only its MD5 hash is sent.
     */
    private void forgetPwd() {
        mobile = zc_forget_mobile.getText().toString();
        if (!Util.checkMobile(mobile)) {
            ToastView.toastInfo(mContext, "请输入正确的手机号码");
            return;
        }
        code = zc_forget_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastView.toastInfo(mContext, "请输入验证码");
            return;
        }
        password = zc_forget_pwd.getText().toString();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastView.toastInfo(mContext, "请设置6-18位密码");
            return;
        }
        // Confirm stays disabled until onComplete, so the form cannot be submitted twice while the
        // request is outstanding.
        zc_forget_confirm.setEnabled(false);
        Call call = PluginApi.service().forget(mobile, MD5Util.MD5(password), code);
        manageCall(call);
        LoginRepository.INSTANCE.anyCallbackNeedError(this,call, new ResultCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastView.toastInfo(mContext, "修改密码成功");
                Intent returnIntent = new Intent();
                // The caller receives the mobile number as the account name.
                returnIntent.putExtra("account", mobile);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastView.makeText(mContext, message);
            }

            @Override
            public void onComplete() {
                zc_forget_confirm.setEnabled(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_forget"));
        init();
        initListener();
        if (cfg == null)
            cfg = ConfigUtil.ins(mContext);

    }

    /**
     * 开始60S短信按钮倒计时~
     */
    private void startResendTimer() {
        // Ticks with a count from 60 down to 1 show it and decrement, and the 61st tick finds 0,
        // re-enables the button and cancels the timer. The 62-second span leaves room for that
        // tick, which is why onFinish has nothing to do.
        zc_forget_send_code.setEnabled(false);
        resendSeconds = 60;
        mResendTimer = new CountDownTimer(62000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (resendSeconds > 0) {
                    zc_forget_send_code.setText("重新发送 "
                            + String.valueOf(resendSeconds) + "s");
                    resendSeconds--;
                } else {
                    zc_forget_send_code.setEnabled(true);
                    zc_forget_send_code.setText("重新获取");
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
     * 停止定时器
     */
    private void stopResendTimer() {
        // The null check lets this run both from the tick that ends the countdown and from
        // onDestroy; the field is cleared after cancelling.
        if (mResendTimer != null) {
            // 结束定时器
            mResendTimer.cancel();
            mResendTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its ticks stop updating the button once the activity is
        // destroyed.
        stopResendTimer();
    }
}
