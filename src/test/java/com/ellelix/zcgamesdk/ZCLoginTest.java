/*
 * Drives the SDK's login screen against a test server under Robolectric. Each test seeds accounts
 * on the ZCServer, or saved accounts in the local repository, and opens the login through ZCHost.
 * It types into views and taps them by resource name, then checks toasts, view visibility, the
 * next activity started and the events reported back to the game. JUnit builds a new instance for
 * each @Test, so every test gets its own host; extra hosts repeat the start of login on the same
 * device store.
 */
package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.tap;
import static com.ellelix.zcgamesdk.ZCHost.text;
import static com.ellelix.zcgamesdk.ZCHost.type;
import static com.ellelix.zcgamesdk.ZCHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcgamesdk.util.Util;
import com.ellelix.zcserver.ZCServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login screen: password, auto-login, saved accounts, SMS code, customer service, back. */
@RunWith(RobolectricTestRunner.class)
public class ZCLoginTest {

    /**
     * The events list collects what the SDK reports to the game as "kind message" strings, which
     * is why a failure compares equal to "[failed 密码错误]".
     */
    private final ZCHost host = new ZCHost();
    /**
     * The server the tests seed with accounts and then query for request counts and SMS codes.
     */
    private final ZCServer server = ZCHost.server();

    /** An account that logged in on this phone before. */
    private void saved(String account, String password, String userid) {
        // Writes straight into the local logged-user store under the host's game id, so the
        // saved-account paths of the login screen (auto-login, drop-down) see the account.
        ZCSDKRepository.insertLoggedUser(new LoggedUser(account, password, userid, ZCHost.GAME_ID, "demo"));
    }

    @Test
    public void accountLoginHandsOnToTheRealNameStep() {
        // The null third argument means the account has no mobile.
        server.addAccount("player01", "abc123", null);
        host.enterPassword("player01", "abc123");
        // A successful password login does not end the flow: it opens the real-name screen, whose
        // back button reads "verify later".
        assertEquals("稍后认证", text(host.next(ZCLoginAuthActivity.class), "zc_login_auth_back"));
        // While the real-name step is still open, no event has reached the game.
        assertTrue(host.events.isEmpty());
    }

    @Test
    public void shortOrWrongPasswordIsRefused() {
        server.addAccount("player02", "abc123", null);
        ZCLoginActivity login = host.openLogin();
        type(login, "zc_login_account", "player02");
        type(login, "zc_login_pwd", "abc");
        // The request count is taken before either attempt, so the later check proves that the
        // three-character password was rejected on the device and only the wrong long one was
        // sent.
        int asked = server.requests("auth/login");
        tap(login, "zc_login_btn");
        // The toast asks for a 6-20 character password.
        assertEquals("请输入6-20位登录密码", ShadowToast.getTextOfLatestToast());

        type(login, "zc_login_pwd", "wrong-pwd");
        tap(login, "zc_login_btn");
        // The server's refusal arrives asynchronously, and waiting for the failed event keeps the
        // assertions below from racing it.
        host.awaitEvent("failed");
        assertEquals("[failed 密码错误]", host.events.toString());
        // the short password never went to the server
        assertEquals(asked + 1, server.requests("auth/login"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedAccountLogsInAutomaticallyUnlessSwitched() {
        server.addAccount("player03", "abc123", null);
        saved("player03", "abc123", "1");
        // Login is started through the proxy with the game activity, as a game would do it, so the
        // saved account can drive the auto-login panel.
        ZCProxy.startLogin(host.game);
        ZCLoginActivity login = host.next(ZCLoginActivity.class);
        // The auto-login panel shows up later, not at once, hence the await rather than a direct
        // check.
        await(() -> view(login, "auto_login_layout").getVisibility() == View.VISIBLE);
        assertEquals("player03", text(login, "auto_login_username"));
        // Switching account drops the automatic login and falls back to the manual form.
        tap(login, "auto_login_switchaccount");
        assertEquals(View.VISIBLE, view(login, "zc_login_layout").getVisibility());
        assertEquals(View.GONE, view(login, "auto_login_layout").getVisibility());

        // A second host starts login again with the same saved account. This time nobody taps
        // switch, so the test waits for the switch button to show its bracketed label, then for
        // the screen to finish by itself and hand on to the real-name step.
        ZCHost again = new ZCHost();
        ZCProxy.startLogin(again.game);
        ZCLoginActivity auto = again.next(ZCLoginActivity.class);
        await(() -> text(auto, "auto_login_switchaccount").startsWith("切换账号 ("));
        await(auto::isFinishing);
        again.next(ZCLoginAuthActivity.class);
    }

    @Test
    public void savedAccountsDropDownDeletesAndPicks() {
        server.addAccount("player05", "abc123", null);
        server.addAccount("player06", "xyz789", null);
        saved("player05", "abc123", "11");
        saved("player06", "xyz789", "12");
        // Auto-login is off, so the saved accounts do not log in on their own before the drop-down
        // is used.
        SPUtil.setAutoLogin(host.game, false);
        ZCLoginActivity login = host.openLogin();
        tap(login, "zc_login_arrow");
        RecyclerView list = view(login, "zc_login_account_recycler");
        // Both saved accounts show up as rows once the list has laid out.
        await(() -> list.getChildCount() == 2);

        View second = list.getChildAt(1);
        // The test takes the second row to be the account not shown in the field. If the field
        // shows player05, the deleted one is player06; otherwise it is player05.
        String deleted = text(login, "zc_login_account").equals("player05") ? "player06" : "player05";
        // The close icon on a row only asks; the deletion happens after the right-hand button of
        // the confirm dialog is pressed.
        second.findViewById(Util.getIdByName("id", "zc_adapter_account_close")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(Util.getIdByName("id", "zc_dialog_delete_btnr")).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        // The deletion reaches the stored list as well as the adapter.
        assertEquals(1, ZCSDKRepository.queryLoggedUsers().size());
        assertFalse(ZCSDKRepository.queryLoggedUsers().get(0).getAccount().equals(deleted));

        // Tapping the remaining row logs that account in without pressing the login button.
        list.getChildAt(0).performClick();
        await(login::isFinishing);
        host.next(ZCLoginAuthActivity.class);
    }

    @Test
    public void smsCodeLoginRefusesAWrongCode() {
        server.addAccount("player07", "abc123", "13800000007");
        ZCLoginActivity login = host.openLogin();
        // Switches the form to SMS-code login, which shows the code field.
        tap(login, "zc_login_switch");
        assertEquals(View.VISIBLE, view(login, "zc_login_encrypt_lay").getVisibility());
        type(login, "zc_login_mobile", "13800000007");
        tap(login, "zc_login_send_encrypt");
        // The code is sent asynchronously; the server keeps it per mobile.
        await(() -> server.smsCode("13800000007") != null);
        String code = server.smsCode("13800000007");

        // A wrong code that surely differs from the real one: if the server issued 000000, the
        // test types 111111, and otherwise 000000.
        type(login, "zc_login_encrypt", code.equals("000000") ? "111111" : "000000");
        tap(login, "zc_login_btn");
        host.awaitEvent("failed");
        assertEquals("[failed 验证码错误]", host.events.toString());

        // The real code still logs in after one refusal.
        type(login, "zc_login_encrypt", code);
        tap(login, "zc_login_btn");
        await(login::isFinishing);
        host.next(ZCLoginAuthActivity.class);
    }

    @Test
    public void customerServiceButtonsOpenQqDialerOrTheDownload() {
        ZCLoginActivity login = host.openLogin();
        tap(login, "zc_login_contact_qq");
        // The button's action runs on the main looper; idling it lets the activity start be
        // recorded before it is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat button opens a chat deep link with the service number as its uin parameter.
        assertEquals("mqq://im/chat?chat_type=crm&uin=800123456", qq.getDataString());

        tap(login, "zc_login_contact_mobile");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // the platform app is not installed: the download dialog
        tap(login, "zc_login_kf");
        Dialog download = ShadowDialog.getLatestDialog();
        assertNotNull(download);
        // The dialog's second button opens the browser at the server config's download URL with
        // the user's uid appended.
        download.findViewById(Util.getIdByName("id", "zc_dialog_btn2")).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(server.config
                .get("download_url").getAsString() + "&uid="));

        // a phone with no dialer: nothing opens, the login screen stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(login, "zc_login_contact_mobile");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backTellsTheGameTheLoginWasCancelled() {
        ZCLoginActivity login = host.openLogin();
        // Back is the cancel path: the game gets exactly one cancel event and the screen finishes.
        login.onBackPressed();
        assertEquals("[cancel 取消登录]", host.events.toString());
        assertTrue(login.isFinishing());
    }
}
