/*
 * Shows the bind-phone screen. Its title and top text depend on whether the stored user already
 * has an 11-character mobile, which this screen treats as an existing binding. Back finishes the
 * activity. The confirm button starts the security settings screen without finishing this one.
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

/** 绑定手机号 && 更换绑定 */
public class ZCBindMobileActivity extends BaseActivity {
    private Context mContext;
    private TextView zc_bind_mobile_title, zc_bind_mobile_top_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_bind_mobile"));

        init();
        initListener();
    }

    private void init() {
        zc_bind_mobile_title = findViewById(Util.getIdByName("id", "zc_bind_mobile_title"));
        zc_bind_mobile_top_text = findViewById(Util.getIdByName("id", "zc_bind_mobile_top_text"));

        // Empty or wrong-length values take the else branch and show the plain bind title with the
        // username. For example, a 10-character or 12-character mobile both land there.
        String mobile = UserInfo.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            zc_bind_mobile_title.setText("换绑手机第二步");
            zc_bind_mobile_top_text.setText("暂时只支持中国大陆手机号");
        } else {
            zc_bind_mobile_title.setText("绑定手机");
            zc_bind_mobile_top_text.setText("当前账号：" + UserInfo.getInstance().getUsername());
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

        // The button only navigates; no number is read or submitted in this handler.
        findViewById(Util.getIdByName("id", "zc_bind_mobile_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZCBindMobileActivity.this, ZCSafetyActivity.class));
            }
        });
    }
}
