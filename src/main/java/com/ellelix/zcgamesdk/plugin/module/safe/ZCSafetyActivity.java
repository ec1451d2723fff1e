/*
 * Builds the security settings menu with rows for binding or rebinding a mobile, changing the
 * password and real-name verification. init fills the two status labels from UserInfo and assigns
 * the row fields. initListener must run after it because it attaches click handlers to those
 * fields. Each row starts another screen in this package. The bind row picks its target with the
 * same mobile-length test used for its label.
 */
package com.ellelix.zcgamesdk.plugin.module.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

/** 安全设置 */
public class ZCSafetyActivity extends BaseActivity {
    private Context mContext;
    private View zc_safety_bind_layout, zc_safety_modifypwd_layout, zc_safety_auth_layout;
    private TextView zc_safety_bind_text, zc_safety_auth_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_safety"));

        init();
        initListener();
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void init() {
        zc_safety_bind_layout = findViewById(Util.getIdByName("id", "zc_safety_bind_layout"));
        zc_safety_modifypwd_layout = findViewById(Util.getIdByName("id", "zc_safety_modifypwd_layout"));
        zc_safety_auth_layout = findViewById(Util.getIdByName("id", "zc_safety_auth_layout"));
        zc_safety_bind_text = findViewById(Util.getIdByName("id", "zc_safety_bind_text"));
        zc_safety_auth_text = findViewById(Util.getIdByName("id", "zc_safety_auth_text"));

        String mobile = UserInfo.getInstance().getMobile();
        // A mobile shorter than 11 characters counts as unbound. A value of 11 or more characters,
        // for example a 12-character one, takes the else branch and is shown through
        // Util.replaceMobile.
        if (TextUtils.isEmpty(mobile) || (!TextUtils.isEmpty(mobile) && mobile.length() < 11)) {
            zc_safety_bind_text.setText("未绑定");
        } else {
            zc_safety_bind_text.setText(Util.replaceMobile(mobile));
        }

        // Only the exact value 1 counts as verified; any other number shows the prompt to verify.
        if (UserInfo.getInstance().getIs_verify_realname() == 1) {
            zc_safety_auth_text.setText("已认证");
        } else {
            zc_safety_auth_text.setText("去认证");
        }
    }

    private void initListener() {
        // 返回
        findViewById(Util.getIdByName("id", "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 绑定手机号或者更换绑定
        zc_safety_bind_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = UserInfo.getInstance().getMobile();
                if (TextUtils.isEmpty(mobile) || (!TextUtils.isEmpty(mobile) && mobile.length() < 11)) {// 未绑定
                    startActivity(new Intent(ZCSafetyActivity.this, ZCBindMobileActivity.class));
                } else {
                    startActivity(new Intent(ZCSafetyActivity.this, ZCCheckMobileActivity.class));
                }
            }
        });
        // 修改密码
        zc_safety_modifypwd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZCSafetyActivity.this, ZCModifyPwdActivity.class));
            }
        });
        // 实名认证
        zc_safety_auth_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZCSafetyActivity.this, ZCAuthActivity.class));
            }
        });
    }
}
