/*
 * Adds each SDK activity to the list from Util.getActivityList after super.onCreate and removes it
 * before super.onDestroy, so the list holds only live instances.
 */
package com.ellelix.zcgamesdk.plugin.module.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ellelix.zcgamesdk.util.Util;

/**
 * SDK页面的基类：打开时登记到 Util.getActivityList()，关闭时移除
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.getActivityList().add(this);
    }

    @Override
    protected void onDestroy() {
        Util.getActivityList().remove(this);
        super.onDestroy();
    }
}
