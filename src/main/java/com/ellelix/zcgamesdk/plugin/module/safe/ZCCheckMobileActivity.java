/*
 * Shows the currently bound mobile, passed through Util.replaceMobile before display, and lets the
 * user continue to the bind-phone screen. For an 11-character number, that screen presents itself
 * as the second step of changing the binding. Back finishes this screen.
 */
package com.ellelix.zcgamesdk.plugin.module.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

/** 绑定手机号检查 */
public class ZCCheckMobileActivity extends BaseActivity {
    private Context mContext;
    private TextView zc_check_mobile_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_check_mobile"));

        init();
        initListener();
    }

    private void init() {
        zc_check_mobile_text = findViewById(Util.getIdByName("id", "zc_check_mobile_text"));
        // The mobile is read once in onCreate, so a change made later is not shown until the
        // activity is recreated.
        zc_check_mobile_text.setText("您的手机号：" + Util.replaceMobile(UserInfo.getInstance().getMobile()));
    }

    private void initListener() {
        // 返回
        findViewById(Util.getIdByName("id", "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts the next step without calling finish, leaving this screen underneath it.
        findViewById(Util.getIdByName("id", "zc_check_mobile_next_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZCCheckMobileActivity.this, ZCBindMobileActivity.class));
            }
        });
    }
}
