/*
 * Drives a two-mode account registration screen: by mobile number with an SMS code, or by username
 * with a server-suggested name and a generated password. The register button checks the privacy
 * agreement flag and then runs whichever mode is active. A successful registration stores the
 * credentials and auth token in UserInfo and the local repository, saves a screenshot of the
 * account, and then calls getUserinfo. getUserinfo picks the next screen and finishes every
 * tracked activity. The SMS send button is disabled while a request is pending and during a
 * 60-second countdown.
 */
package com.ellelix.zcgamesdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.Account;
import com.ellelix.zcgamesdk.plugin.model.RandomUsernameBean;
import com.ellelix.zcgamesdk.plugin.model.TokenBean;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.plugin.util.AccountParse;
import com.ellelix.zcgamesdk.plugin.util.AccountScreenshot;
import com.ellelix.zcgamesdk.plugin.util.DateCompat;
import com.ellelix.zcgamesdk.plugin.util.PluginExecutors;
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.StringRandom;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

public class ZCRegistActivity extends BaseActivity {
    private static final int SMS_CODE_REQUEST_CODE = 203;
    private static final int MOBILE_REGIST_REQUEST_CODE = 204;
    private static final int USERINFO_REQUEST_CODE = 205;
    private static final int USERNAME_REGIST_REQUEST_CODE = 206;
    private EditText zc_regist_mobile_edittext;
    private EditText zc_regist_code_edittext;
    private EditText zc_regist_mobile_pwd_edittext;
    private TextView zc_regist_mobile_sendcode_btn;
    private TextView zc_regist_mobile_regbtn;
    /**
     * Filled from the registration response; authToken joins type and token with one space and is
     * what getUserinfo stores alongside userid.
     */
    String token_type, token, userid, authToken;
    private CountDownTimer mResendTimer;
    /**
     * Seconds still shown on the send-code button; startResendTimer sets it to 60 and each tick
     * lowers it by one.
     */
    private int resendSeconds;
    private Context mContext;
    private ConfigUtil cfg;
    private String username, userPwd, userPwdAgain, code, mobile, password;
    private EditText zc_username_regist_account;
    private EditText zc_username_regist_pwd;
    private TextView zc_username_random;
    private TextView zc_regist_switch_btn;
    private TextView zc_regist_title;
    private View mobileLayout, usernameLayout;
    private CheckBox zc_regist_privacy_box;
    private View zc_regist_privacy_layout;
    /**
     * Gates the register button. It starts true and is set back to true in onResume, so the
     * agreement counts as given on every return to this screen until the user unticks it.
     */
    private boolean agressPrivacy = true;
    /**
     * True means the mobile form is active; the switch button flips it and the register button
     * uses it to choose between mobileRegist and usernameRegist.
     */
    private boolean mobileRegist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        // The layout must be set before init, because init looks up every view by resource name
        // and the listeners in initListener attach to those fields.
        setContentView(Util.getIdByName("layout", "zc_regist"));
        init();
        initListener();
        if (cfg == null) {
            cfg = ConfigUtil.ins(mContext);
        }
        // Fills the username form with a suggested account as soon as the screen opens, even while
        // the mobile form is showing.
        randomAccountNoDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-ticks the box and the flag together, so coming back from the privacy page or any
        // other screen shows the agreement as accepted.
        zc_regist_privacy_box.setChecked(true);
        agressPrivacy = true;
    }


    /**
     * Returns a new, empty map on each call.
     */
    private Map<String, String> getBaseMap() {
        return new HashMap<>();
    }


    private void getRegCode() {
        // Hides all three cursors; each field's touch listener shows its cursor again on the next
        // ACTION_DOWN.
        zc_regist_mobile_edittext.setCursorVisible(false);
        zc_regist_mobile_pwd_edittext.setCursorVisible(false);
        zc_regist_code_edittext.setCursorVisible(false);
        String mobile = zc_regist_mobile_edittext.getText().toString().trim();
        // The number is trimmed before the check, so leading or trailing spaces do not cause a
        // rejection.
        if (!Util.checkMobile(mobile)) {
            ToastView.makeText(mContext, "请输入正确的手机号码");
            return;
        }
        // Disabled before the request goes out so repeated taps cannot send several SMS requests.
        // Only the failure path re-enables it; on success the countdown keeps it disabled.
        zc_regist_mobile_sendcode_btn.setEnabled(false);
        Call call = PluginApi.service().smsCode(mobile, "1");
        manageCall(call);
        LoginRepository.INSTANCE.anyCallbackNeedError(this, call, new ResultCallBack<Object>() {
            @Override
            public void onFailure(String message) {
                ToastView.makeText(mContext, message);
                zc_regist_mobile_sendcode_btn.setEnabled(true);
            }

            @Override
            public void onSuccess(Object model) {

                startResendTimer();
            }
        });
    }


    private void getUserinfo() {
        Call call = PluginApi.service().getUserinfo();
        manageCall(call);
        LoginRepository.INSTANCE.anyCallbackNeedError(this, call, new ResultCallBack<Object>() {
            @Override
            public void onFailure(String message) {
                // A failed lookup clears the stored user info with empty strings, so no
                // half-finished login from this registration remains saved.
                UserInfo.setUserInfo(cfg, "", "", "", "");
                ToastView.makeText(mContext, message);
            }

            @Override
            public void onSuccess(Object model) {
                if (model instanceof UserInfo) {
                    UserInfo.getInstance().setUserinfo((UserInfo) model);
                    UserInfo.getInstance().setFirst(false);
                    UserInfo.setUserInfo(cfg, authToken, userid);
                    // Routes to the sub-account screen when the global config requires real-name
                    // verification or the user is already verified; otherwise it routes to the
                    // auth screen.
                    if (ConfigBean.getInstance().getVerify_realname_model() == 1 || UserInfo.getInstance().getIs_verify_realname() == 1) {
                        Intent intent = new Intent(ZCRegistActivity.this, ZCSwitchSubaccountActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ZCRegistActivity.this, ZCLoginAuthActivity.class);
                        startActivity(intent);
                    }
                    // Finishes every activity in Util's list, including this one if it is listed,
                    // so the flow ends on the new screen.
                    for (int i = 0; i < Util.getActivityList().size(); i++) {
                        Util.getActivityList().get(i).finish();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Re-enables the register button that mobileRegist or usernameRegist disabled
                // before sending.
                zc_regist_mobile_regbtn.setEnabled(true);
            }
        });

    }


    private void init() {
        // Views are resolved by resource name through Util.getIdByName rather than by generated R
        // constants.
        zc_username_random = findViewById(Util.getIdByName("id", "zc_username_random"));
        mobileLayout = findViewById(Util.getIdByName("id", "zc_regist_mobile_layout"));
        usernameLayout = findViewById(Util.getIdByName("id", "zc_regist_username_layout"));
        zc_regist_mobile_edittext = findViewById(Util.getIdByName("id", "zc_regist_mobile_edittext"));
        zc_regist_code_edittext = findViewById(Util.getIdByName("id", "zc_regist_code_edittext"));
        zc_regist_mobile_pwd_edittext = findViewById(Util.getIdByName("id", "zc_regist_mobile_pwd_edittext"));
        zc_regist_mobile_sendcode_btn = findViewById(Util.getIdByName("id", "zc_regist_mobile_sendcode_btn"));
        zc_regist_mobile_regbtn = findViewById(Util.getIdByName("id", "zc_regist_mobile_regbtn"));
        zc_username_regist_account = findViewById(Util.getIdByName("id", "zc_username_regist_account"));
        zc_username_regist_pwd = findViewById(Util.getIdByName("id", "zc_username_regist_pwd"));
        zc_regist_switch_btn = findViewById(Util.getIdByName("id", "zc_regist_switch_btn"));
        zc_regist_title = findViewById(Util.getIdByName("id", "zc_regist_title"));
        zc_regist_privacy_box = findViewById(Util.getIdByName("id", "zc_regist_privacy_box"));
        zc_regist_privacy_layout = findViewById(Util.getIdByName("id", "zc_regist_privacy_layout"));
        // Syncs the checkbox with the flag's starting value, which is true.
        zc_regist_privacy_box.setChecked(agressPrivacy);
    }


    private void initListener() {
        findViewById(Util.getIdByName("id", "zc_regist_kf")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startServer(v);
            }
        });
        zc_regist_mobile_edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zc_regist_mobile_edittext.setCursorVisible(true);
                }
                // Returning false leaves the event unconsumed, so the EditText still takes focus
                // and opens the keyboard as usual.
                return false;
            }
        });

        zc_regist_mobile_pwd_edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zc_regist_mobile_pwd_edittext.setCursorVisible(true);
                }
                return false;
            }
        });

        zc_regist_code_edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    zc_regist_code_edittext.setCursorVisible(true);
                }
                return false;
            }
        });
        zc_username_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomAccount();
            }
        });

        findViewById(Util.getIdByName("id", "zc_regist_mobile_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(Util.getIdByName("id", "zc_regist_switch_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the mode. Starting from true, the first tap shows the username
                // layout and sets the button to offer mobile registration; the second tap restores
                // the mobile form.
                mobileRegist = !mobileRegist;
                if (mobileRegist) {
                    zc_regist_title.setText("手机号注册");
                    zc_regist_switch_btn.setText("用户名注册");
                    usernameLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.VISIBLE);
                } else {
                    zc_regist_title.setText("用户名注册");
                    zc_regist_switch_btn.setText("手机号注册");
                    usernameLayout.setVisibility(View.VISIBLE);
                    mobileLayout.setVisibility(View.GONE);
                }
            }
        });
        findViewById(Util.getIdByName("id", "zc_mobile_privacy")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZCRegistActivity.this, ZCPrivacyActivity.class);
                startActivity(intent);
            }
        });
        zc_regist_mobile_sendcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegCode();
            }
        });

        zc_regist_mobile_regbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is blocked only when the user has unticked the agreement after the
                // last onResume.
                if (!agressPrivacy) {
                    ToastView.toastInfo(mContext, "请先同意用户协议");
                    return;
                }

                if (mobileRegist) {
                    mobileRegist();
                } else {
                    usernameRegist();
                }



            }
        });
        zc_regist_privacy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zc_regist_privacy_box.toggle();
                // The flag is read back from the box after toggle, so a tap anywhere on the row
                // keeps the checkbox and agreeReceived state in step.
                agressPrivacy = zc_regist_privacy_box.isChecked();
            }
        });
    }

    private void mobileRegist() {

        // Unlike getRegCode, the number is read without trim before validation.
        mobile = zc_regist_mobile_edittext.getText().toString();
        if (!Util.checkMobile(mobile)) {
            ToastView.toastInfo(mContext, "请输入正确的手机号码");

        } else {

            code = zc_regist_code_edittext.getText().toString();
            password = zc_regist_mobile_pwd_edittext.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastView.toastInfo(mContext, "请输入验证码");

            } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                ToastView.toastInfo(mContext, "请设置6-20位密码");
            } else {
                zc_regist_mobile_regbtn.setEnabled(false);
                // Only the MD5 hash of the password goes to the server; the plain password is kept
                // locally for UserInfo, the LoggedUser row and the screenshot.
                Call call = PluginApi.service().mobileRegist(mobile, MD5Util.MD5(password), code);
                manageCall(call);
                LoginRepository.INSTANCE.anyCallbackNeedError(this, call, false, new ResultCallBack<Object>() {


                    @Override
                    public void onFailure(String message) {
                        // Closes the dialog opened through LoginRepository, then shows the server
                        // message and re-enables the button so the user can retry.
                        LoginRepository.INSTANCE.closeDialog();
                        ToastView.makeText(mContext, message);
                        zc_regist_mobile_regbtn.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object model) {
                        if (model instanceof TokenBean) {
                            ToastView.toastInfo(mContext, "注册成功");
                            userid = ((TokenBean) model).getId();
                            token_type = ((TokenBean) model).getToken_type();
                            token = ((TokenBean) model).getToken();
                            // For example, token_type "Bearer" and token "abc" give authToken
                            // "Bearer abc".
                            authToken = token_type + " " + token;



                            UserInfo.setUserInfo(cfg, mobile, password, authToken, userid);
                            // The database insert runs on the disk-IO executor. It reads the
                            // mobile, password and userid fields when it runs, not when it is
                            // queued.
                            PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    ZCSDKRepository.insertLoggedUser(new LoggedUser(mobile, password, userid, ZCProxy.mGameId, Util.getAppName()));
                                    return Unit.INSTANCE;
                                }
                            });
                            AccountScreenshot.INSTANCE.createAccountScreenshot(ZCRegistActivity.this, mobile, password);
                            // Navigation happens only after the profile fetch; the register button
                            // stays disabled until that call completes.
                            getUserinfo();
                        } else {
                            // A success reply that is not a TokenBean does not count as
                            // registered; the button is re-enabled so the user can try again.
                            zc_regist_mobile_regbtn.setEnabled(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same request as randomAccountNoDialog but passes this activity to the repository. It also
     * writes the username even when it is empty, which clears the field.
     */
    private void randomAccount() {
        Call call = PluginApi.service().getRandomUsername();
        LoginRepository.INSTANCE.anyCallback(ZCRegistActivity.this, call, new ResultCallBack<RandomUsernameBean>() {
            @Override
            public void onSuccess(RandomUsernameBean randomBean) {
                if (randomBean != null) {
                    zc_username_regist_account.setText(randomBean.getUsername());
                    if (!TextUtils.isEmpty(randomBean.getUsername())) {
                        // Moves the cursor to the end of the inserted text.
                        zc_username_regist_account.setSelection(randomBean.getUsername().length());
                    }
                    String randomPwd = StringRandom.getNumberRandom(6);
                    zc_username_regist_pwd.setText(randomPwd);
                    if (!TextUtils.isEmpty(randomPwd)) {
                        zc_username_regist_pwd.setSelection(randomPwd.length());
                    }
                }
            }

        });
    }

    /**
     * Variant used on startup that does not pass the activity. Each field is overwritten only with
     * a non-empty value, so a blank reply leaves the fields as they were.
     */
    private void randomAccountNoDialog() {
        Call call = PluginApi.service().getRandomUsername();
        LoginRepository.INSTANCE.anyCallback(call, new ResultCallBack<RandomUsernameBean>() {
            @Override
            public void onSuccess(RandomUsernameBean randomBean) {
                if (randomBean != null) {
                    if (!TextUtils.isEmpty(randomBean.getUsername())) {
                        zc_username_regist_account.setText(randomBean.getUsername());
                        zc_username_regist_account.setSelection(randomBean.getUsername().length());
                    }
                    String randomPwd = StringRandom.getNumberRandom(6);
                    if (!TextUtils.isEmpty(randomPwd)) {
                        zc_username_regist_pwd.setText(randomPwd);
                        zc_username_regist_pwd.setSelection(randomPwd.length());
                    }
                }
            }
        });
    }



    /**
     * Keeps a most-recent-first account list in UserInfo. An existing entry with the same account
     * is removed and the new one is inserted at index 0; for example, saving b into [a, b, c]
     * gives [b, a, c]. An empty account changes nothing.
     */
    private void saveAccount(String account, String pwd, String userid) {
        if (!TextUtils.isEmpty(account)) {
            String lastaccount = UserInfo.getAccount(cfg);
            if (!TextUtils.isEmpty(lastaccount)) {
                ArrayList<Account> accLists = AccountParse.stringToList(lastaccount);
                int existIndex = -1;
                for (int i = 0; i < accLists.size(); i++) {
                    if (accLists.get(i).getAccount().equals(account)) {
                        existIndex = i;
                        break;
                    }
                }
                if (existIndex != -1) {
                    accLists.remove(existIndex);
                }
                // Caps the list: at exactly 999999 entries, index 999998 is the last one and is
                // dropped, so after the insert at index 0 the size stays at 999999.
                if (accLists.size() >= 999999) {
                    accLists.remove(999998);
                }
                accLists.add(0, new Account(account, pwd, userid).setAddtime(DateCompat.getTime()));
                UserInfo.setAccount(cfg, AccountParse.listToString(accLists));
            } else {
                ArrayList<Account> accLists = new ArrayList<Account>();
                accLists.add(0, new Account(account, pwd, userid).setAddtime(DateCompat.getTime()));
                UserInfo.setAccount(cfg, AccountParse.listToString(accLists));
            }
        }

    }

    private void startResendTimer() {
        zc_regist_mobile_sendcode_btn.setEnabled(false);
        resendSeconds = 60;
        // Runs for 62 seconds with 1-second ticks. The first tick fires right away, so 60 ticks
        // show 60 down to 1 and the 61st tick, at about 60 seconds, restores the button. The extra
        // 2 seconds make sure that reset tick arrives before the timer ends, because onFinish does
        // nothing.
        mResendTimer = new CountDownTimer((60 + 2) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (resendSeconds > 0) {
                    zc_regist_mobile_sendcode_btn.setText("重新发送 " + String.valueOf(resendSeconds) + "s");
                    resendSeconds--;
                } else {
                    zc_regist_mobile_sendcode_btn.setEnabled(true);
                    zc_regist_mobile_sendcode_btn.setText("重新获取");
                    // Cancels from inside onTick, so no further ticks arrive once the button is
                    // re-enabled.
                    stopResendTimer();
                }
            }

            public void onFinish() {
            }
        };
        mResendTimer.start();
    }


    private void stopResendTimer() {
        if (mResendTimer != null) {
            mResendTimer.cancel();
            // Clearing the reference makes later calls no-ops.
            mResendTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update the button after the activity is
        // destroyed.
        stopResendTimer();
    }

    private void usernameRegist() {

        username = zc_username_regist_account.getText().toString();
        // Both fields require at least 6 characters; only this lower bound is checked, whatever
        // the toast texts say.
        if (TextUtils.isEmpty(username) || username.length() < 6) {
            ToastView.toastInfo(mContext, "请输入6-16位用户名");
        } else {
            userPwd = zc_username_regist_pwd.getText().toString();
            if (TextUtils.isEmpty(userPwd) || userPwd.length() < 6) {
                ToastView.toastInfo(mContext, "请设置6-20位密码");
            } else {
                zc_regist_mobile_regbtn.setEnabled(false);
                // The same MD5 hash is passed as both password arguments, so the confirmation
                // always matches.
                Call call = PluginApi.service().usernameRegister(username, MD5Util.MD5(userPwd), MD5Util.MD5(userPwd));
                LoginRepository.INSTANCE.anyCallbackNeedError(this, call, false, new ResultCallBack<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean tokenBean) {

                        ToastView.toastInfo(mContext, "注册成功");
                        // The callback is typed to TokenBean, so there is no type check here.
                        // tokenType and token are locals, so only the userid and authToken fields
                        // are updated; token_type and token keep their earlier values.
                        userid = tokenBean.getId();
                        String tokenType = tokenBean.getToken_type();
                        String token = tokenBean.getToken();
                        authToken = tokenType + " " + token;
                        UserInfo.setUserInfo(cfg, username, userPwd, authToken, userid);
                        PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Runs later on the disk-IO executor and reads the username,
                                // userPwd and userid fields at that time.
                                ZCSDKRepository.insertLoggedUser(new LoggedUser(username, userPwd, userid, ZCProxy.mGameId, Util.getAppName()));

                                return Unit.INSTANCE;
                            }
                        });
                        AccountScreenshot.INSTANCE.createAccountScreenshot(ZCRegistActivity.this, username, userPwd);
                        getUserinfo();
                    }

                    @Override
                    public void onComplete() {
                        // Re-enables the register button once the request settles, on success or
                        // on failure.
                        zc_regist_mobile_regbtn.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Only closes the repository's dialog; this method shows no message of its
                        // own on failure.
                        LoginRepository.INSTANCE.closeDialog();
                    }
                });

            }
        }
    }

}
