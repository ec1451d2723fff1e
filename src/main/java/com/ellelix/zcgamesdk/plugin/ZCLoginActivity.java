/*
 * Runs the SDK sign-in screen, which offers password login, SMS-code login, a dropdown of saved
 * accounts from ZCSDKRepository, and an auto-login countdown. onCreate finds the views and loads
 * the saved users on the disk thread. It may then start a timer that, about three seconds later,
 * sends the same login request the login button sends. A successful login stores the token and the
 * account, then fetches user info; goNext waits for both the countdown and that fetch before
 * running the success animation, which opens the next activity and finishes this one. Failures
 * reset the buttons and stored user info and notify ZCProxy.zcsdkEventReceiver.
 */
package com.ellelix.zcgamesdk.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.Account;
import com.ellelix.zcgamesdk.plugin.model.TokenBean;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginBindActivity;
import com.ellelix.zcgamesdk.plugin.util.AccountParse;
import com.ellelix.zcgamesdk.plugin.util.DateCompat;
import com.ellelix.zcgamesdk.plugin.util.DensityUtil;
import com.ellelix.zcgamesdk.plugin.util.PluginExecutors;
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil;
import com.ellelix.zcgamesdk.plugin.widget.ClearEditText;
import com.ellelix.zcgamesdk.util.ApiCrypter;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.Logger;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

/**
 * Layouts, views, drawables and animations are all looked up by resource name through
 * Util.getIdByName. Each network call is passed to manageCall, so the call container that onPause
 * and onDestroy clear holds it.
 */
public class ZCLoginActivity extends BaseActivity {
    private static final int GET_CONFIG_REQUEST_CODE = 202;
    private static final int GET_USERINFO_REQUEST_CODE = 201;
    private static final int LOGIN_REQUEST_CODE = 200;
    /**
     * Static, so it outlives one activity instance. preLogin sets it true while a password login
     * is underway, and failures and the user-info result set it back to false. While it is still
     * true, onPause and onDestroy set UserInfo's first flag again, and a new instance's onCreate
     * starts auto-login when it is true.
     */
    private static boolean isAutoLogin = false;
    /**
     * Matched in onActivityResult to pick up the account name returned by ZCForgetPwdActivity.
     */
    private final int FORGET_REQUEST_CODE = 33;
    /**
     * Rebuilt by saveAccount from the account string stored through UserInfo.setAccount, newest
     * entry first.
     */
    ArrayList<Account> accountList = new ArrayList<>();
    private Animator animator;
    /**
     * Token type and token joined by one space. For example, type "T" and token "abc" give "T
     * abc". Set on a successful login and passed to UserInfo.setUserInfo.
     */
    String authToken;
    private View auto_login_layout;
    private ImageView auto_login_progress;
    private Button auto_login_switchaccount;
    private TextView auto_login_timer;
    private TextView auto_login_username;
    /**
     * Login name last read from an input field or restored from a saved user; preLogin and
     * smsLogin overwrite it before every request.
     */
    private String accountText = "";
    private ConfigUtil cfg;
    private LoggedUser currentAccount;
    /**
     * One of the two gates checked by goNext. It starts true so a manual login proceeds at once,
     * setTimer sets it false while the countdown runs, and it becomes true again when the
     * countdown ends or the user taps switch account.
     */
    private boolean isAutoTimerOut = true;
    /**
     * Second gate for goNext. It is set only when getUserinfo returns a UserInfo, and cleared when
     * the user leaves the auto-login screen.
     */
    private boolean isGetUserinfo = false;
    /**
     * Set by onPause. The saved-user callback in onCreate skips auto-login when it is true, which
     * covers a pause that happens before the disk read returns.
     */
    private boolean isPause = false;
    /**
     * Chooses what the login button submits: true means account and password, false means mobile
     * and SMS code. Only switchLayout toggles it.
     */
    private boolean isPwdLogin = true;
    /**
     * Tracks whether the saved-account dropdown is open, so the arrow and account-field clicks
     * know which way to toggle.
     */
    private boolean isShowRecycler = false;
    /**
     * Backing list for the saved-account dropdown, filled in onCreate. Index 0 is taken as the
     * current account, and its row gets no delete button.
     */
    ArrayList<LoggedUser> loggedUserList = new ArrayList<>();
    private Context mContext;
    private CountDownTimer mResendTimer;
    private String pwdText = "";
    /**
     * Seconds left before the SMS code can be requested again; counted down by startResendTimer.
     */
    private int resendSeconds;
    String token;
    String token_type;
    String userid;
    private ClearEditText zc_login_account;
    private RecyclerView zc_login_account_recycler;
    private ImageView zc_login_arrow;
    private ImageView zc_login_back;
    private Button zc_login_btn;
    private TextView zc_login_contact_mobile;
    private TextView zc_login_contact_qq;
    private EditText zc_login_encrypt;
    private View zc_login_encrypt_lay;
    private View zc_login_layout;
    private EditText zc_login_mobile;
    private EditText zc_login_pwd;
    private View zc_login_pwd_lay;
    private TextView zc_login_send_encrypt;
    private View zc_login_success_layout;
    private TextView zc_login_success_username;
    private TextView zc_login_switch;
    private TextView zc_login_title;
    /**
     * Ticks before auto-login fires. With 3, ticks at about 0, 1 and 2 seconds show 3, 2 and 1 and
     * decrement. The tick at about 3 seconds sees 0 and sends the login, so login starts about
     * three seconds after setTimer.
     */
    int autoLoginCountdown = 3;
    /**
     * Drives the auto-login countdown. onDestroy cancels it and sets it to null, and the tick code
     * checks for null.
     */
    Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread, so all view and login work is posted to the UI
     * thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("Login", "onTick=" + autoLoginCountdown);
                    // Countdown finished: stop further ticks and log in with whatever the fields
                    // hold now.
                    if (autoLoginCountdown <= 0) {
                        // onDestroy sets timer to null, so a tick already posted to the UI thread
                        // after destruction stops here.
                        if (timer == null)
                            return;
                        timer.cancel();
                        // Opens the countdown gate so goNext can start the success animation as
                        // soon as user info arrives.
                        isAutoTimerOut = true;
                        // preLogin re-reads both inputs, so edits made during the countdown are
                        // what gets sent. It returns false for an empty account or a password
                        // shorter than six characters, leaving the auto-login screen showing.
                        if (!preLogin())
                            return;
                        // Same request and callbacks as login(), sent through the overload of
                        // anyCallbackNeedError that takes no activity argument.
                        Call call = PluginApi.service().login(accountText, MD5Util.MD5(pwdText));
                        manageCall(call);
                        LoginRepository.INSTANCE.anyCallbackNeedError(call, false, new ResultCallBack<Object>() {

                            @Override
                            public void onFailure(String errMsg) {
                                onLoginFailure(errMsg);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                onLoginSuccess(data);
                            }
                        });
                    }
                    // Also runs on the tick that sends the login, so the label ends at 0 while the
                    // counter drops to -1.
                    if (auto_login_switchaccount != null)
                        auto_login_switchaccount.setText("切换账号 (" + autoLoginCountdown + ")");
                    autoLoginCountdown--;
                }
            });
        }
    };

    /**
     * Row view for the saved-account dropdown. bind wires the delete confirmation and the
     * tap-to-fill behaviour using the enclosing activity's fields.
     */
    class AccountHolder extends RecyclerView.ViewHolder {
        private Account mItem;
        private TextView zc_adapter_account;
        private TextView zc_adapter_account_time;
        private View zc_adapter_account_divider;
        private View zc_adapter_account_close;

        public AccountHolder(View view) {
            super(view);
            zc_adapter_account = view.findViewById(Util.getIdByName("id", "zc_adapter_account"));
            zc_adapter_account_time = view.findViewById(Util.getIdByName("id", "zc_adapter_account_time"));
            zc_adapter_account_divider = view.findViewById(Util.getIdByName("id", "zc_adapter_account_divider"));
            zc_adapter_account_close = view.findViewById(Util.getIdByName("id", "zc_adapter_account_close"));
        }

        /**
         * position is the adapter index at bind time. The delete handler later uses it to remove
         * from loggedUserList, so it relies on the list matching what the adapter showed.
         */
        public void bind(final LoggedUser item, final int position) {
            // The first row, the current account, cannot be deleted from the dropdown.
            if (position == 0) {
                zc_adapter_account_close.setVisibility(View.GONE);
            } else {
                zc_adapter_account_close.setVisibility(View.VISIBLE);
            }
            zc_adapter_account.setText(item.getAccount());
            // Shows the saved addtime formatted with the given pattern, labelled as the last login
            // time.
            zc_adapter_account_time.setText(DateCompat.getDateString(item.getAddtime(),"最后登录： yyyy-MM-dd HH:mm:ss"));
            // Hides the separator under the last row; any row at or beyond the list's last index
            // counts as last.
            if (position >= loggedUserList.size() - 1)
                zc_adapter_account_divider.setVisibility(View.GONE);
            else
                zc_adapter_account_divider.setVisibility(View.VISIBLE);
            zc_adapter_account_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // show() is called before setContentView on the window, so the custom layout
                    // replaces the dialog's default content.
                    final AlertDialog dialog = new AlertDialog.Builder(ZCLoginActivity.this).create();
                    dialog.show();
                    dialog.getWindow().setContentView(Util.getIdByName("layout","zc_dialog_delete_account"));
                    TextView desc = dialog.getWindow().findViewById(Util.getIdByName("id","zc_dialog_delete_desc"));
                    String name = item.getAccount();
                    String tips = "您确定删除" + name + "？";
                    // The prompt text before the name is five characters long. For a name "abc",
                    // the span runs from 5 to 8 and covers exactly the name.
                    int start = 5;
                    int end = name.length() + start;
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff5d5d"));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(tips);
                    // Colours only the account name red inside the confirmation prompt.
                    ssb.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    desc.setText(ssb);
                    dialog.getWindow().findViewById(Util.getIdByName("id","zc_dialog_delete_btnl")).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().findViewById(Util.getIdByName("id","zc_dialog_delete_btnr")).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the row from memory and from ZCSDKRepository, resizes the
                            // list, then redraws it.
                            loggedUserList.remove(position);
                            ZCSDKRepository.deleteUserItem(item.getUserid());
                            setRecyclerHeight();
                            zc_login_account_recycler.getAdapter().notifyDataSetChanged();
                            // Once the last saved account is gone, the dropdown closes and the
                            // arrow returns to its down state.
                            if (loggedUserList.size() == 0) {
                                zc_login_account_recycler.setVisibility(View.GONE);
                                zc_login_arrow.setImageResource(Util.getIdByName("drawable","sdk_down"));
                            }
                            dialog.dismiss();
                        }});
                }
            });
            // Tapping a row fills the account field, closes the dropdown and remembers the row's
            // userid.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowRecycler = false;
                    if (!TextUtils.isEmpty(item.getAccount())) {
                        accountText = item.getAccount();
                        zc_login_account.setText(item.getAccount());
                        zc_login_account.setSelection(item.getAccount().length());
                    }
                    zc_login_account_recycler.getAdapter().notifyDataSetChanged();
                    zc_login_account_recycler.setVisibility(View.GONE);
                    userid = item.getUserid();
                    // Only accounts saved with a password log in straight away. An SMS-login
                    // entry, saved with an empty password, only fills the account field.
                    if(!TextUtils.isEmpty(item.getPwd())) {
                        zc_login_pwd.setText("");
                        // Stored passwords are kept in the form ApiCrypter.decryptPwd reverses;
                        // the plain text goes into the field and pwdText.
                        pwdText = ApiCrypter.decryptPwd(item.getPwd());
                        zc_login_pwd.setText(pwdText);
                        zc_login_pwd.setSelection(pwdText.length());
                        login();
                    }
                }
            });
        }
    }

    /**
     * Starts the one-second countdown; the login itself is sent from the timer task.
     */
    private void autoLogin() {
        setTimer();
    }

    private Map<String, String> getBaseMap() {
        return new HashMap<>();
    }

    /**
     * Second step of every login: uses the session set up by onLoginSuccess or the SMS handler to
     * fetch the profile. On success it opens the isGetUserinfo gate and calls goNext.
     */
    private void getUserinfo() {
        Call call = PluginApi.service().getUserinfo();
        manageCall(call);
        LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<Object>() {

            @Override
            public void onFailure(String errMsg) {
                isAutoLogin = false;
                ToastView.makeText(mContext, errMsg);
                // Clears stored user info with empty values so a failed profile fetch leaves no
                // half-logged-in session.
                UserInfo.setUserInfo(cfg, "", "", "", "");
                if (ZCProxy.zcsdkEventReceiver != null)
                    ZCProxy.zcsdkEventReceiver.onZCLoginFailed(errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                // Any other payload type leaves the screen waiting; onComplete still re-enables
                // the buttons.
                if((data instanceof UserInfo)) {
                    isGetUserinfo = true;
                    isAutoLogin = false;
                    UserInfo.getInstance().setFirst(false);
                    UserInfo.getInstance().setUserinfo((UserInfo) data);
                    // Stores the token and userid through the three-argument form, alongside the
                    // account and password already stored by the five-argument call in the login
                    // success path.
                    UserInfo.setUserInfo(cfg, authToken, userid);
                    goNext();
                }
            }

            @Override
            public void onComplete() {
                zc_login_btn.setClickable(true);
                zc_login_switch.setClickable(true);

            }
        });

    }

    /**
     * Both flags must be set. For a manual login isAutoTimerOut is already true, so the animation
     * starts when user info arrives. During auto-login it waits for the countdown to finish as
     * well.
     */
    private void goNext() {
        if (isAutoTimerOut && isGetUserinfo)
            startLoginSuccessAnim();
    }

    /**
     * Binds every view field; it must run before initListener and setupRecyclerView, which use
     * these views.
     */
    private void init() {
        zc_login_success_layout = findViewById(Util.getIdByName("id", "zc_login_success_layout"));
        zc_login_success_username = findViewById(Util.getIdByName("id", "zc_login_success_username"));
        zc_login_layout = findViewById(Util.getIdByName("id", "zc_login_layout"));
        zc_login_back = findViewById(Util.getIdByName("id", "zc_login_back"));
        zc_login_send_encrypt = findViewById(Util.getIdByName("id", "zc_login_send_encrypt"));
        zc_login_title = findViewById(Util.getIdByName("id", "zc_login_title"));
        zc_login_switch = findViewById(Util.getIdByName("id", "zc_login_switch"));
        zc_login_pwd_lay = findViewById(Util.getIdByName("id", "zc_login_pwd_lay"));
        zc_login_encrypt_lay = findViewById(Util.getIdByName("id", "zc_login_encrypt_lay"));
        zc_login_mobile = findViewById(Util.getIdByName("id", "zc_login_mobile"));
        zc_login_encrypt = findViewById(Util.getIdByName("id", "zc_login_encrypt"));
        zc_login_arrow = findViewById(Util.getIdByName("id", "zc_login_arrow"));
        zc_login_account_recycler = findViewById(Util.getIdByName("id", "zc_login_account_recycler"));
        zc_login_account = findViewById(Util.getIdByName("id", "zc_login_account"));

        zc_login_pwd = findViewById(Util.getIdByName("id", "zc_login_pwd"));
        zc_login_btn = findViewById(Util.getIdByName("id", "zc_login_btn"));
        zc_login_contact_mobile = findViewById(Util.getIdByName("id", "zc_login_contact_mobile"));
        zc_login_contact_qq = findViewById(Util.getIdByName("id", "zc_login_contact_qq"));
        auto_login_timer = findViewById(Util.getIdByName("id", "auto_login_timer"));
        auto_login_layout = findViewById(Util.getIdByName("id", "auto_login_layout"));
        auto_login_progress = findViewById(Util.getIdByName("id", "auto_login_progress"));
        // Called right after auto_login_progress is found, because the spinner animation is
        // attached to that view.
        startLoadingAnimation();
        auto_login_switchaccount = findViewById(Util.getIdByName("id", "auto_login_switchaccount"));
        auto_login_username = findViewById(Util.getIdByName("id", "auto_login_username"));
        // Pre-fills the fields from currentAccount when one is set; the onCreate disk callback
        // does the same once saved users load.
        if(currentAccount != null) {
            zc_login_account.setText(currentAccount.getAccount());
            accountText = currentAccount.getAccount();
            if(!TextUtils.isEmpty(currentAccount.getPwd())) {
                pwdText = ApiCrypter.decryptPwd(currentAccount.getPwd());
                zc_login_pwd.setText(pwdText);
                zc_login_pwd.setSelection(pwdText.length());
            } else
                zc_login_pwd.setText("");
        }

        String customer_service_phone = ConfigBean.getInstance().getService_tel();
        String customer_service_qq = ConfigBean.getInstance().getService_qq();
        // The service phone and QQ values are shown only when present and not the literal text
        // "null", so an unset config value never appears on screen.
        if (!TextUtils.isEmpty(customer_service_phone) && !"null".equals(customer_service_phone))
            zc_login_contact_mobile.setText("客服电话：" + customer_service_phone);
        if (!TextUtils.isEmpty(customer_service_qq) && !"null".equals(customer_service_qq))
            zc_login_contact_qq.setText("QQ：" + customer_service_qq);
    }

    /**
     * Wires every control; needs init to have found the views first.
     */
    private void initListener() {
        findViewById(Util.getIdByName("id", "zc_login_kf")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startServer(v);
            }
        });
        // Leaves the auto-login screen for the manual form and stops the countdown. It reopens the
        // countdown gate and clears the user-info gate, so goNext only proceeds after a fresh
        // fetch.
        auto_login_switchaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGetUserinfo = false;
                zc_login_layout.setVisibility(View.VISIBLE);
                auto_login_layout.setVisibility(View.GONE);
                isAutoTimerOut = true;
                if (timer != null)
                    timer.cancel();
            }
        });
        // Shows the cursor when the field is pressed. Returning false lets the EditText still
        // handle the touch normally. The send-code handler hides both cursors again.
        zc_login_encrypt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    zc_login_encrypt.setCursorVisible(true);
                return false;
            }
        });
        zc_login_mobile.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    zc_login_mobile.setCursorVisible(true);
                return false;
            }
        });
        // Clearing the account also clears the password, so a restored password is never sent for
        // a different account.
        zc_login_account.setOnClearBtnClick(new ClearEditText.OnClearBtnClick() {
            @Override
            public void onClick(View v) {
                zc_login_pwd.setText("");
            }
        });
        // Tapping the account field closes an open dropdown and resets the arrow icon; it does
        // nothing when the dropdown is closed.
        zc_login_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowRecycler) {
                    isShowRecycler = false;
                    zc_login_account_recycler.setVisibility(View.GONE);
                    zc_login_arrow.setImageResource(Util.getIdByName("drawable", "sdk_down"));
                }
            }
        });
        zc_login_contact_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtil.startQQ(mContext, ConfigBean.getInstance().getService_qq());
            }
        });
        zc_login_contact_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtil.startPhone(mContext, ConfigBean.getInstance().getService_tel());
            }
        });
        findViewById(Util.getIdByName("id", "zc_login_regist")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(mContext, ZCRegistActivity.class));
            }
        });
        findViewById(Util.getIdByName("id", "zc_login_forget")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Started for a result so onActivityResult can pre-fill the account returned by
                // ZCForgetPwdActivity.
                startActivityForResult(new Intent(mContext, ZCForgetPwdActivity.class), FORGET_REQUEST_CODE);
            }
        });
        // One button serves both forms; isPwdLogin decides which request is sent.
        zc_login_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isPwdLogin) {
                    login();
                } else
                    smsLogin();
            }
        });
        zc_login_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toogleRecycler();
            }
        });
        // The back arrow, shown only in SMS mode, and the switch link both just toggle the form.
        zc_login_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchLayout();
            }
        });
        zc_login_switch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchLayout();
            }
        });
        // Validates the mobile number locally before requesting a code. An invalid number only
        // shows a toast and no request is made.
        zc_login_send_encrypt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                zc_login_mobile.setCursorVisible(false);
                zc_login_encrypt.setCursorVisible(false);
                String mobile = zc_login_mobile.getText().toString().trim();
                if (!Util.checkMobile(mobile))
                    ToastView.makeText(mContext, "请输入正确的手机号码");
                else {
                    // Disabled before the request so repeated taps cannot send several codes.
                    // Failure re-enables it, and success hands control to startResendTimer.
                    zc_login_send_encrypt.setEnabled(false);
                    Call call = PluginApi.service().smsCode(mobile, "3");
                    manageCall(call);
                    LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<Object>() {

                        @Override
                        public void onFailure(String errMsg) {
                            ToastView.makeText(mContext, errMsg);
                            zc_login_send_encrypt.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            startResendTimer();
                            ToastView.toastInfo(mContext, "短信验证码已发送，请注意查收短信");
                        }
                    });
                }
            }
        });
    }

    /**
     * Final step of a login: shows the success banner with the username, hides both login layouts
     * and animates the banner. On end it routes to the next activity and finishes.
     */
    private void startLoginSuccessAnim() {
        zc_login_success_layout.setVisibility(View.VISIBLE);
        zc_login_success_username.setText(UserInfo.getInstance().getUsername());
        zc_login_layout.setVisibility(View.GONE);
        auto_login_layout.setVisibility(View.GONE);
        // Slides the banner up by 56 dp, converted to pixels, over 1500 ms.
        animator = ObjectAnimator.ofFloat(zc_login_success_layout, "translationY", 0, -DensityUtil.dip2px(56)).setDuration(1500);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                zc_login_success_layout.setVisibility(View.GONE);
                // Per-username login count kept in SPUtil. It is incremented before the routing
                // check, so the first login sees 1 and the second sees 2.
                int loginNum = SPUtil.getLoginNum(mContext, UserInfo.getInstance().getUsername());
                ++loginNum;
                SPUtil.setLoginNum(mContext, loginNum, UserInfo.getInstance().getUsername());
                // If real-name verification mode is 1 or the user is already verified, the user
                // goes to ZCLoginBindActivity only on the second login when the stored mobile
                // fails Util.checkMobile, and otherwise to ZCSwitchSubaccountActivity. All other
                // cases open ZCLoginAuthActivity.
                if (ConfigBean.getInstance().getVerify_realname_model() == 1 ||
                        UserInfo.getInstance().getIs_verify_realname() == 1) {
                    if (loginNum == 2 && !Util.checkMobile(UserInfo.getInstance().getMobile())) {
                        startActivity(new Intent(ZCLoginActivity.this, ZCLoginBindActivity.class));
                    } else {
                        Intent intent = new Intent(ZCLoginActivity.this, ZCSwitchSubaccountActivity.class);
                        startActivity(intent);
                    }
                } else
                    startActivity(new Intent(ZCLoginActivity.this, ZCLoginAuthActivity.class));
                zc_login_success_layout.setVisibility(View.GONE);
                overridePendingTransition(Util.getIdByName("anim", "anim_marquee_in"), Util.getIdByName("anim", "anim_marquee_out"));
                // The login screen finishes after routing, so Back from the next screen does not
                // return here.
                finish();
            }
        });
        animator.start();
    }

    /**
     * Password login from the button or a dropdown tap. preLogin validates and locks the buttons,
     * the password is sent as its MD5 hash, and the result goes to onLoginFailure or
     * onLoginSuccess.
     */
    private void login() {
        if (!preLogin())
            return;
        Call call = PluginApi.service().login(accountText, MD5Util.MD5(pwdText));
        manageCall(call);
        LoginRepository.INSTANCE.anyCallbackNeedError(this,call, false, new ResultCallBack<Object>() {

            @Override
            public void onFailure(String errMsg) {
                onLoginFailure(errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                onLoginSuccess(data);
            }
        });

    }

    /**
     * Shared failure path for password logins, manual or automatic. It returns to the manual form,
     * unlocks the buttons, clears stored user info and notifies zcsdkEventReceiver when one is
     * set.
     */
    private void onLoginFailure(String errMsg) {
        isAutoLogin = false;
        zc_login_layout.setVisibility(View.VISIBLE);
        auto_login_layout.setVisibility(View.GONE);
        LoginRepository.INSTANCE.closeDialog();
        zc_login_btn.setClickable(true);
        zc_login_switch.setClickable(true);
        ToastView.makeText(mContext, errMsg);
        UserInfo.setUserInfo(cfg, "", "", "", "");
        if(ZCProxy.zcsdkEventReceiver != null)
            ZCProxy.zcsdkEventReceiver.onZCLoginFailed(errMsg);
    }

    /**
     * Handles the token response of a password login: builds authToken and saves the account as a
     * LoggedUser on the disk thread. It stores the session in UserInfo, then fetches the profile
     * through getUserinfo.
     */
    private void onLoginSuccess(Object object) {
        UserInfo.getInstance().setFirst(false);
        if (object instanceof TokenBean) {
            String id = ((TokenBean) object).getId();
            token_type = ((TokenBean) object).getToken_type();
            token = ((TokenBean) object).getToken();
            userid = id;
            authToken = token_type + " " + token;
            // currentAccount is assigned before the disk task runs, and the task reads the field
            // when it executes, not this moment's value.
            currentAccount = new LoggedUser(accountText, pwdText, userid, ZCProxy.mGameId, Util.getAppName());
            PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ZCSDKRepository.insertLoggedUser(currentAccount);
                    return Unit.INSTANCE;
                }
            });

            // Stores account, password, token and userid before getUserinfo, which relies on the
            // session being in place.
            UserInfo.setUserInfo(cfg, accountText, pwdText, authToken, userid);
            //获取Userinfo
            getUserinfo();
            zc_login_account_recycler.getAdapter().notifyDataSetChanged();
            zc_login_account_recycler.setVisibility(View.GONE);
        } else {
            // A payload that is not a TokenBean ends the attempt without a message and unlocks the
            // buttons for another try.
            isAutoLogin = false;
            LoginRepository.INSTANCE.closeDialog();
            zc_login_switch.setClickable(true);
            zc_login_btn.setClickable(true);
        }
    }

    /**
     * Reads and validates the account and password fields. It returns true only for a non-empty
     * account and a password of six or more characters, and in that case disables the login and
     * switch buttons until a callback re-enables them.
     */
    private boolean preLogin() {
        // Set first so a pause during validation or the request counts as an interrupted
        // auto-login; the false path below undoes it.
        isAutoLogin = true;
        accountText = zc_login_account.getText().toString().trim();
        pwdText = zc_login_pwd.getText().toString().trim();
        // Both values are trimmed, so a password of spaces counts as empty.
        if (TextUtils.isEmpty(accountText))
            ToastView.toastInfo(mContext, "请输入用户名或手机号");
        else if (!TextUtils.isEmpty(pwdText) && pwdText.length() >= 6) {
            zc_login_btn.setClickable(false);
            zc_login_switch.setClickable(false);
            return true;
        } else {
            ToastView.toastInfo(mContext, "请输入6-20位登录密码");
        }
        isAutoLogin = false;
        return false;
    }

    /**
     * Moves the account to the front of the account string stored through UserInfo.setAccount,
     * removing any earlier entry with the same name. An empty pwd keeps that earlier entry's
     * password.
     */
    private void saveAccount(String account, String pwd, String userid) {
        if (!TextUtils.isEmpty(account)) {
            int index = -1;
            String accountStr = UserInfo.getAccount(cfg);
            if (!TextUtils.isEmpty(accountStr)) {
                ArrayList<Account> list = AccountParse.stringToList(accountStr);
                for (int i = 0; i < list.size(); i++) {
                    Account item = list.get(i);
                    if (item.getAccount().equals(account)) {
                        index = i;
                        if (TextUtils.isEmpty(pwd))
                            pwd = item.getPwd();
                        break;
                    }
                }
                if (index != -1)
                    list.remove(index);
                // Caps the stored list: when it already holds 999999 or more entries, the one at
                // index 999998 is dropped before the new entry is added at the front.
                if (list.size() >= 999999)
                    list.remove(999998);
                list.add(0, new Account(account, pwd, userid).setAddtime(DateCompat.getTime()));
                UserInfo.setAccount(cfg, AccountParse.listToString(list));
                accountList.clear();
                accountList.addAll(list);
                setRecyclerHeight();
                zc_login_account_recycler.getAdapter().notifyDataSetChanged();
            } else {
                ArrayList<Account> list = new ArrayList<>();
                list.add(0, new Account(account, pwd, userid).setAddtime(DateCompat.getTime()));
                UserInfo.setAccount(cfg, AccountParse.listToString(list));
                accountList.clear();
                accountList.addAll(list);
                zc_login_account_recycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Sizes the dropdown at 50 dp per row. With 3 rows that is 150 dp, below the 175 dp limit, so
     * the height stays 150 dp. With 4 rows, 200 dp reaches the limit and the list switches to
     * MATCH_PARENT and scrolls.
     */
    private void setRecyclerHeight() {
        if (zc_login_account_recycler != null && loggedUserList != null && loggedUserList.size() > 0) {
            ViewGroup.LayoutParams lp = zc_login_account_recycler.getLayoutParams();
            int height = loggedUserList.size() * DensityUtil.dip2px(50);
            if(height >= DensityUtil.dip2px(175))
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                lp.height = loggedUserList.size() * DensityUtil.dip2px(50);
            zc_login_account_recycler.setLayoutParams(lp);
        }
    }

    /**
     * Closes the countdown gate and starts the task at once with a one-second period. The first
     * tick shows the full count without decrementing to zero.
     */
    private void setTimer() {
        isAutoTimerOut = false;
        timer.schedule(task, 0, 1000);
    }

    /**
     * Vertical list adapter over loggedUserList. It must be attached before any
     * notifyDataSetChanged call on getAdapter().
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zc_login_account_recycler.setLayoutManager(linearLayoutManager);
        zc_login_account_recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return loggedUserList.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((AccountHolder) holder).bind(loggedUserList.get(position), position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(Util.getIdByName("layout", "zc_adapter_account_item"), parent, false);
                return new AccountHolder(view);
            }
        });
    }

    /**
     * SMS-code login. It checks the mobile format and a non-empty code, locks the buttons and
     * sends the request. Success follows the same token, store and getUserinfo path as a password
     * login, but saves the user without a password.
     */
    private void smsLogin() {
        accountText = zc_login_mobile.getText().toString().trim();
        if (!Util.checkMobile(accountText))
            ToastView.makeText(mContext, "请输入正确的手机号码");
        else {
            String code = zc_login_encrypt.getText().toString().trim();
            if (TextUtils.isEmpty(code))
                ToastView.makeText(mContext, "验证码不能为空");
            else {
                zc_login_btn.setClickable(false);
                zc_login_switch.setClickable(false);
                Call call = PluginApi.service().smsLogin(accountText, code);
                manageCall(call);
                LoginRepository.INSTANCE.anyCallbackNeedError(this,call, false, new ResultCallBack<Object>() {

                    @Override
                    public void onFailure(String errMsg) {
                        LoginRepository.INSTANCE.closeDialog();
                        zc_login_btn.setClickable(true);
                        zc_login_switch.setClickable(true);
                        ToastView.makeText(mContext, errMsg);
                        UserInfo.setUserInfo(cfg, "", "", "", "");
                        if (ZCProxy.zcsdkEventReceiver != null)
                            ZCProxy.zcsdkEventReceiver.onZCLoginFailed(errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        UserInfo.getInstance().setFirst(false);
                        if (data instanceof TokenBean) {
                            String id = ((TokenBean) data).getId();
                            token_type = ((TokenBean) data).getToken_type();
                            token = ((TokenBean) data).getToken();
                            userid = id;
                            authToken = token_type + " " + token;
                            // Saved with an empty password, so the startup path in onCreate will
                            // not auto-login with this account and a dropdown tap only fills it
                            // in.
                            currentAccount = new LoggedUser(accountText, "", userid, ZCProxy.mGameId, Util.getAppName());
                            PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    ZCSDKRepository.insertLoggedUser(currentAccount);
                                    return Unit.INSTANCE;
                                }
                            });
                            UserInfo.setUserInfo(cfg, accountText, "", authToken, userid);
                            getUserinfo();
                            zc_login_account_recycler.getAdapter().notifyDataSetChanged();
                            zc_login_account_recycler.setVisibility(View.GONE);
                        } else {
                            LoginRepository.INSTANCE.closeDialog();
                            zc_login_btn.setClickable(true);
                            zc_login_switch.setClickable(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Endless one-second rotation about the spinner's centre, shown on the auto-login screen.
     */
    private void startLoadingAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        auto_login_progress.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    /**
     * CountDownTimer calls onTick once right at start, so the label reads 60s at once. After 60
     * more ticks resendSeconds is 0, and the next tick, about 61 seconds in, re-enables the button
     * and cancels. The 62-second total leaves room for that last tick.
     */
    private void startResendTimer() {
        zc_login_send_encrypt.setEnabled(false);
        resendSeconds = 60;
        mResendTimer = new CountDownTimer(62000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (resendSeconds > 0) {
                    zc_login_send_encrypt.setText("重新发送 " + String.valueOf(resendSeconds) + "s");
                    resendSeconds--;
                } else {
                    zc_login_send_encrypt.setEnabled(true);
                    zc_login_send_encrypt.setText("重新获取");
                    stopResendTimer();
                }
            }
            public void onFinish() {
            }
        };
        mResendTimer.start();
    }

    /**
     * Safe to call more than once; it also runs from onDestroy whether or not a countdown is
     * active.
     */
    private void stopResendTimer() {
        if (mResendTimer != null) {
            mResendTimer.cancel();
            mResendTimer = null;
        }
    }

    /**
     * Flips between password and SMS forms, swapping the title, switch text and icon. Entering SMS
     * mode also closes the saved-account dropdown, since it belongs to the password form.
     */
    private void switchLayout() {
        isPwdLogin = isPwdLogin ? false : true;
        if (isPwdLogin) {
            zc_login_back.setVisibility(View.GONE);
            zc_login_title.setText("用户登录");
            zc_login_pwd_lay.setVisibility(View.VISIBLE);
            zc_login_encrypt_lay.setVisibility(View.GONE);
            zc_login_switch.setText("短信验证登录");
            Drawable drawable= getResources().getDrawable(Util.getIdByName("drawable","sign_message"));
            // setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic
            // size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            zc_login_switch.setCompoundDrawables(drawable,null,null,null);
        } else {
            isShowRecycler = false;
            zc_login_back.setVisibility(View.VISIBLE);
            zc_login_account_recycler.setVisibility(View.GONE);
            zc_login_title.setText("短信验证登录");
            zc_login_pwd_lay.setVisibility(View.GONE);
            zc_login_encrypt_lay.setVisibility(View.VISIBLE);
            zc_login_switch.setText("密码登录");
            Drawable drawable= getResources().getDrawable(Util.getIdByName("drawable","message_password"));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            zc_login_switch.setCompoundDrawables(drawable,null,null,null);
        }
    }

    /**
     * Does nothing when no saved accounts exist. Otherwise it flips the dropdown and recomputes
     * its height each time it opens, since rows may have been deleted.
     */
    private void toogleRecycler() {
        if (loggedUserList != null && loggedUserList.size() > 0) {
            isShowRecycler = isShowRecycler ? false : true;
            if (isShowRecycler) {
                setRecyclerHeight();
                zc_login_account_recycler.setVisibility(View.VISIBLE);
                zc_login_arrow.setImageResource(Util.getIdByName("drawable", "sdk_up"));
            } else {
                zc_login_account_recycler.setVisibility(View.GONE);
                zc_login_arrow.setImageResource(Util.getIdByName("drawable", "sdk_down"));
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from ZCForgetPwdActivity carrying data is used; a missing or
        // empty account extra leaves the field as it was.
        if (requestCode == FORGET_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            accountText = data.getStringExtra("account");
            if (!TextUtils.isEmpty(accountText)) {
                zc_login_account.setText(accountText);
                zc_login_account.setSelection(accountText.length());
            }
        }
    }

    public void onBackPressed() {
        // The cancel event is sent after the default Back handling, which finishes the activity.
        super.onBackPressed();
        if(ZCProxy.zcsdkEventReceiver != null)
            ZCProxy.zcsdkEventReceiver.onZCLoginCancel("取消登录");
    }

    /**
     * Setup order matters: the layout is set before views are found, and views are bound before
     * the adapter and listeners. Saved users load last, on the disk thread, and then decide
     * between the manual form and auto-login.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(Util.getIdByName("layout", "zc_login"));
        if(cfg == null)
            cfg = ConfigUtil.ins(mContext);
        // The application context is given to PluginApi so it does not hold this activity.
        PluginApi.INSTANCE.setContext(mContext.getApplicationContext());
        init();
        setupRecyclerView();
        initListener();
        PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Read on the disk thread; the list and views are then updated on the UI thread.
                final List<LoggedUser> users = ZCSDKRepository.queryLoggedUsers();
                PluginExecutors.INSTANCE.runOnUiThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        loggedUserList.addAll(users);
                        if(loggedUserList != null && loggedUserList.size() > 0)
                            currentAccount = loggedUserList.get(0);
                        else {
                            // When the main query returns nothing, the query with argument 1
                            // supplies a fallback current account. This query runs on the UI
                            // thread.
                            ArrayList<LoggedUser> local = new ArrayList<>();
                            local.addAll(ZCSDKRepository.queryLoggedUsers(1));
                            if(local!=null && local.size()>0)
                                currentAccount = local.get(0);
                        }
                        if(currentAccount != null) {
                            accountText = currentAccount.getAccount();
                            if(!TextUtils.isEmpty(accountText)) {
                                zc_login_account.setText(accountText);
                                zc_login_account.setSelection(accountText.length());
                            }
                            if(!TextUtils.isEmpty(currentAccount.getPwd())) {
                                pwdText = ApiCrypter.decryptPwd(currentAccount.getPwd());
                                zc_login_pwd.setText(pwdText);
                                zc_login_pwd.setSelection(pwdText.length());
                            } else
                                zc_login_pwd.setText("");
                            // Auto-login needs a restored password and account and an activity
                            // that has not been paused.
                            if(!TextUtils.isEmpty(pwdText) && !TextUtils.isEmpty(accountText) && !isPause) {
                                // && binds tighter than ||, so this means isAutoLogin, or first
                                // launch with the auto-login preference on. setFirst(false) below
                                // stops the next opening from repeating it unless the login is
                                // interrupted.
                                if(isAutoLogin || UserInfo.getInstance().isFirst() && SPUtil.getAutoLogin(mContext)) {
                                    auto_login_layout.setVisibility(View.VISIBLE);
                                    zc_login_layout.setVisibility(View.GONE);
                                    auto_login_username.setText(accountText);
                                    UserInfo.getInstance().setFirst(false);
                                    autoLogin();
                                    // Returns early so the manual-form lines below do not hide the
                                    // auto-login screen just shown.
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                        // Default when there is no saved account, no stored password or no reason
                        // to auto-login.
                        zc_login_layout.setVisibility(View.VISIBLE);
                        auto_login_layout.setVisibility(View.GONE);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears the tracked calls, stops both timers, and restores the first flag when a login
        // was still underway so the next opening can auto-login again.
        getCallContainer().clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopResendTimer();
        if (isAutoLogin)
            UserInfo.getInstance().setFirst(true);
    }

    protected void onPause() {
        super.onPause();
        // Clears tracked calls and blocks any auto-login the pending disk callback would start.
        isPause = true;
        getCallContainer().clear();
        if (isAutoLogin)
            UserInfo.getInstance().setFirst(true);
        // An Android ObjectAnimator's cancel also delivers onAnimationEnd, so the routing and
        // finish in the success listener still run when the screen pauses mid-animation.
        if (animator != null)
            animator.cancel();
    }

    /**
     * This and the following lifecycle overrides only call the superclass. Nothing is saved to or
     * restored from the Bundle, so a recreated activity starts with fresh instance fields, while
     * the static isAutoLogin keeps its value.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }
}
