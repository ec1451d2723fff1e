/*
 * Runs the real-name verification screen shown during login and sends the entered name and ID
 * number to the server. onCreate inflates the layout by resource name, init binds the views and
 * builds the agreement link, and initListener wires the two buttons. A successful auth call
 * records the result in the shared UserInfo singleton and hands off to gotoNext, which picks the
 * next login screen and closes this one. When ConfigBean's verify_realname_model is 3, the back
 * button turns into an exit that first asks through showDialog. The system back key is ignored in
 * every mode.
 */
package com.ellelix.zcgamesdk.plugin.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.ZCAuthAgreementActivity;
import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import retrofit2.Call;

/**
 * 实名认证
 */
public class ZCLoginAuthActivity extends BaseActivity {

    private TextView zc_login_auth_back;
    private TextView zc_login_realname;
    private TextView zc_login_idcard;
    private TextView zc_login_auth_confirm;
    private TextView zc_login_auth_text;
    private ConfigUtil cfg;
    private Context mContext;
    private AlertDialog mDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_login_auth"));
        init();
        initListener();
        if (cfg == null) {
            cfg = ConfigUtil.ins(this);
        }
    }

    private void initListener() {
        zc_login_auth_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In model 3 the back button asks whether to quit; in any other model it moves on
                // without verifying.
                if (ConfigBean.getInstance().getVerify_realname_model() == 3) {
                    showDialog();
                } else {
                    gotoNext();
                }
            }
        });
        zc_login_auth_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String realName = zc_login_realname.getText().toString().trim();
                // The name is checked before the ID number, so when both are empty only the name
                // toast appears.
                if (TextUtils.isEmpty(realName)) {
                    ToastView.makeText(mContext, "姓名不能为空");
                } else {
                    final String idcard = zc_login_idcard.getText().toString().trim();
                    if (TextUtils.isEmpty(idcard)) {
                        ToastView.makeText(mContext, "身份证号不能为空");
                    } else {
                        // Disabled before the request so repeated taps cannot send a second auth
                        // call while one is in flight; onComplete turns it back on.
                        zc_login_auth_confirm.setClickable(false);
                        final Call call = PluginApi.service().auth(realName, idcard);
                        manageCall(call);
                        LoginRepository.INSTANCE.anyCallback(call, new ResultCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // realName and idcard are final locals captured at tap time, so
                                // the stored values match what was sent even if the fields are
                                // edited while waiting.
                                UserInfo.getInstance().setIs_verify_realname(1);
                                UserInfo.getInstance().setRealname(realName);
                                UserInfo.getInstance().setIdcard(idcard);
                                ToastView.makeText(mContext, "实名认证成功");
                                gotoNext();
                            }

                            @Override
                            public void onComplete() {
                                zc_login_auth_confirm.setClickable(true);
                            }
                        });
                    }
                }
            }
        });
    }

    private void init() {
        zc_login_auth_text = findViewById(Util.getIdByName("id", "zc_login_auth_text"));
        zc_login_auth_confirm = findViewById(Util.getIdByName("id", "zc_login_auth_confirm"));
        zc_login_idcard = findViewById(Util.getIdByName("id", "zc_login_idcard"));
        zc_login_realname = findViewById(Util.getIdByName("id", "zc_login_realname"));
        zc_login_auth_back = findViewById(Util.getIdByName("id", "zc_login_auth_back"));
        if (ConfigBean.getInstance().getVerify_realname_model() == 3) {
            zc_login_auth_back.setText("退出游戏");
        } else {
            zc_login_auth_back.setText("稍后认证");
        }
        // LinkMovementMethod is what lets taps on the ClickableSpan below reach its onClick.
        zc_login_auth_text.setMovementMethod(LinkMovementMethod.getInstance());
        final String text = "根据《网络游戏管理暂行办法》相关规定，游戏用户需要进行实名认证，点击阅读详细《防沉迷条款》。";
        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(text);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#576b95"));
            }

            @Override
            public void onClick(@NonNull final View widget) {
                Intent intent = new Intent(ZCLoginAuthActivity.this,
                        ZCAuthAgreementActivity.class);
                startActivity(intent);
            }
        }, text.length() - 7, text.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        zc_login_auth_text.setText(spannableStringBuilder);
    }

    /**
     * Opens phone binding only when SPUtil's login count for the current username is exactly 2 and
     * UserInfo's mobile fails Util.checkMobile; otherwise it goes to the sub-account screen. For
     * example, a count of 2 with a failing mobile opens ZCLoginBindActivity, while a count of 1 or
     * 3 goes straight on. The animation is set right after startActivity so that it applies to
     * this switch, and finish removes this screen from the back stack.
     */
    private void gotoNext() {
        if (SPUtil.getLoginNum(mContext, UserInfo.getInstance().getUsername()) == 2 && !Util.checkMobile(UserInfo.getInstance().getMobile())) {
            startActivity(new Intent(this, ZCLoginBindActivity.class));
        } else {
            startActivity(new Intent(this, ZCSwitchSubaccountActivity.class));
        }
        overridePendingTransition(Util.getIdByName("anim", "anim_marquee_in"),
                Util.getIdByName("anim", "anim_marquee_out"));
        finish();
    }

    private void showDialog() {
        // Dismisses a dialog that is still showing, so repeated back taps never stack two dialogs.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(this).create();
        // show() runs before setContentView, so the dialog's window is built first and then has
        // its content replaced by the custom zc_dialog_switch layout.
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
                // Confirming the exit calls finish on each activity in Util's list, then dismisses
                // this dialog and calls ZCProxy.kill; the other button only dismisses and leaves
                // the user on the form.
                for (int i = 0; i < Util.getActivityList().size(); i++) {
                    Util.getActivityList().get(i).finish();
                }
                mDialog.dismiss();
                ZCProxy.kill();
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
    public void onBackPressed() {

    }
}
