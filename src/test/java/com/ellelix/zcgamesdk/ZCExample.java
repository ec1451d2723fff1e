package com.ellelix.zcgamesdk;

import android.app.Activity;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.fennonex.ewan.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test (its name matches no surefire include pattern): how a game starts the ZC SDK.
 *   mvn -q test -Dtest=ZCExample
 * Starts the server stand-in, points the SDK at it (zc.api.url), builds a plain host Activity, calls
 * ZCProxy.init(...) and ZCProxy.startLogin(...), then prints the screen that opened and every receiver event.
 */
@RunWith(RobolectricTestRunner.class)
public class ZCExample {

    @Test
    public void run() {
        ZCHost host = new ZCHost();
        System.out.println("== server stand-in at " + System.getProperty("zc.api.url"));
        ZCProxy.startLogin(host.game);
        Activity login = host.next(ZCLoginActivity.class);
        ZCHost.await(() -> ZCHost.view(login, "zc_login_layout").getVisibility() == android.view.View.VISIBLE);
        System.out.println("== screen " + login.getClass().getName());
        AppLauncher.dump(login.getWindow().getDecorView(), "");
        System.out.println("== receiver events " + host.events);
    }
}
