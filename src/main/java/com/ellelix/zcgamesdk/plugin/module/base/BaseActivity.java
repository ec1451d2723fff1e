/*
 * Tracks the Retrofit calls an activity starts and cancels all of them when the activity is
 * destroyed.
 */
package com.ellelix.zcgamesdk.plugin.module.base;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 管理本页面发出的请求，页面销毁时取消
 */
public class BaseActivity extends BaseFragmentActivity {

    private final List<Call> callContainer = newCallContainer();

    /** clear() 时取消所有请求 */
    static List<Call> newCallContainer() {
        // Only clear() is overridden, so remove() or removeAll() drop calls without cancelling
        // them. BaseCenterFrag reuses this factory to get the same behaviour.
        return new ArrayList<Call>() {
            @Override
            public void clear() {
                for (Call call : this) {
                    call.cancel();
                }
                super.clear();
            }
        };
    }

    public void manageCall(Call call) {
        callContainer.add(call);
    }

    public List<Call> getCallContainer() {
        return callContainer;
    }

    @Override
    protected void onDestroy() {
        callContainer.clear();
        super.onDestroy();
    }
}
