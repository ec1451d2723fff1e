/*
 * Shows the real-name verification screen from a layout looked up with Util.getIdByName and closes
 * it when its back view is tapped; nothing else is wired up here.
 */
package com.ellelix.zcgamesdk.plugin.module.safe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.util.Util;

/** 实名认证 */
public class ZCAuthActivity extends BaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        // Layout and view ids come from a resource type and name string rather than from R
        // constants.
        setContentView(Util.getIdByName("layout", "zc_login_auth"));

        init();
        initListener();
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void init() {

    }

    private void initListener() {
        // 返回
        findViewById(Util.getIdByName("id", "zc_login_auth_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
