/*
 * Standalone password-change screen that reuses the personal center's layout and its
 * ModifyPwdClickListener. The listener gets the three password fields and a Kotlin Function0
 * callback. When invoked, the callback logs the user out and restarts login on the game activity.
 */
package com.ellelix.zcgamesdk.plugin.module.safe;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.plugin.module.center.safe.ModifyPwdClickListener;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 修改密码（与个人中心的修改密码页使用同一布局） */
public class ZCModifyPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Util.getIdByName("layout", "zc_fr_modify_pwd"));

        init();
    }

    private void init() {
        TextView username = findViewById(Util.getIdByName("id", "zc_modify_username"));
        // The username is read from the UserInfo singleton once, when the screen is created.
        username.setText("当前用户名：" + UserInfo.getInstance().getUsername());
        EditText oldPwd = findViewById(Util.getIdByName("id", "zc_modify_pwd_old"));
        EditText newPwd = findViewById(Util.getIdByName("id", "zc_modify_pwd_new"));
        EditText rePwd = findViewById(Util.getIdByName("id", "zc_modify_pwd_repwd"));
        findViewById(Util.getIdByName("id", "zc_modify_pwd_btn")).setOnClickListener(
                new ModifyPwdClickListener(oldPwd, newPwd, rePwd, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // 密码修改成功后退出登录
                        ZCProxy.exitLogin(ZCModifyPwdActivity.this);
                        ZCProxy.startLogin(ZCProxy.activity);
                        // Java code must return Unit.INSTANCE explicitly to match the Kotlin
                        // Function0<Unit> signature.
                        return Unit.INSTANCE;
                    }
                }));
    }
}
