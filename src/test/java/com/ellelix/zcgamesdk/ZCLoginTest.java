package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.tap;
import static com.ellelix.zcgamesdk.ZCHost.type;
import static com.ellelix.zcgamesdk.ZCHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcserver.ZCServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZCLoginTest {

    private final ZCHost host = new ZCHost();
    private final ZCServer server = ZCHost.server();

    private ZCLoginActivity openLogin() {
        ZCProxy.startLogin(host.game);
        ZCLoginActivity login = host.next(ZCLoginActivity.class);
        await(() -> view(login, "zc_login_layout").getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void accountLoginGoesThroughTheStepsToSuccess() {
        server.addAccount("player01", "abc123", null);
        ZCLoginActivity login = openLogin();
        type(login, "zc_login_account", "player01");
        type(login, "zc_login_pwd", "abc123");
        tap(login, "zc_login_btn");
        await(login::isFinishing);

        ZCLoginAuthActivity auth = host.next(ZCLoginAuthActivity.class);
        assertEquals("稍后认证", ZCHost.text(auth, "zc_login_auth_back"));
        tap(auth, "zc_login_auth_back");
        ZCSwitchSubaccountActivity sub = host.next(ZCSwitchSubaccountActivity.class);
        android.support.v7.widget.RecyclerView list = view(sub, "zc_switch_subaccount_recycler");
        list.getChildAt(0).performClick();
        host.awaitEvent("success");
        assertTrue(host.events.get(0).matches("success \\d+ Bearer \\w+"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.addAccount("player02", "abc123", null);
        ZCLoginActivity login = openLogin();
        type(login, "zc_login_account", "player02");
        type(login, "zc_login_pwd", "wrong-pwd");
        tap(login, "zc_login_btn");
        host.awaitEvent("failed");
        assertEquals("[failed 密码错误]", host.events.toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
