/*
 * Fragment base that cancels its managed calls when its view is destroyed, not when the fragment
 * itself is destroyed.
 */
package com.ellelix.zcgamesdk.plugin.module.base;

import android.support.v4.app.Fragment;

import com.ellelix.zcgamesdk.plugin.module.center.CenterHost;

import java.util.List;

import retrofit2.Call;

/**
 * 个人中心页面的基类，宿主Activity实现 CenterHost
 */
public class BaseCenterFrag extends Fragment {

    private final List<Call> callContainer = BaseActivity.newCallContainer();

    public CenterHost getCenterHost() {
        // Throws ClassCastException if the host activity does not implement CenterHost, and
        // returns null while the fragment is detached.
        return (CenterHost) getActivity();
    }

    public void manageCall(Call call) {
        callContainer.add(call);
    }

    @Override
    public void onDestroyView() {
        callContainer.clear();
        super.onDestroyView();
    }
}
