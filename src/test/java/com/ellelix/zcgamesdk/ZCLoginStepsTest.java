package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.tap;
import static com.ellelix.zcgamesdk.ZCHost.text;
import static com.ellelix.zcgamesdk.ZCHost.type;
import static com.ellelix.zcgamesdk.ZCHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.ZCAddSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.ZCAnnounceActivity;
import com.ellelix.zcgamesdk.plugin.ZCAuthAgreementActivity;
import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginBindActivity;
import com.ellelix.zcgamesdk.util.Util;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcserver.ZCServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The steps after the password: real name, binding a mobile, the sub-account, the announcement. */
@RunWith(RobolectricTestRunner.class)
public class ZCLoginStepsTest {

    /**
     * The server is shared by every test in the JVM, so each test registers its own player.
     */
    private final ZCServer server = ZCHost.server();

    /** A game start (no real-name step) where the saved account is not logged in automatically. */
    private static ZCHost withoutAutoLogin() {
        // Model 1 has no real-name step, so the password leads straight to binding or the
        // sub-accounts; with auto-login off, each new host shows the login form instead of logging
        // the saved account in.
        ZCHost host = new ZCHost(1);
        SPUtil.setAutoLogin(host.game, false);
        return host;
    }

    /** Picks the sub-account with this name and waits for the game to be told. */
    private static void enterWith(ZCHost host, ZCSwitchSubaccountActivity sub, String name) {
        RecyclerView list = view(sub, "zc_switch_subaccount_recycler");
        // Waits until every item of the adapter has a row laid out, and there is at least one, so
        // the search below sees them all.
        await(() -> list.getChildCount() == list.getAdapter().getItemCount() && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(Util.getIdByName("id", "zc_adapter_manage_subaccout_name"));
            // There is no break: each row whose label matches is clicked.
            if (label.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
        host.awaitEvent("success");
    }

    @Test
    public void requiredRealNameRefusedEndsTheGame() {
        // Under model 3 real name is required, so the back button reads "退出游戏" instead of putting
        // it off.
        ZCHost host = new ZCHost(3);
        server.addAccount("player21", "abc123", null);
        host.enterPassword("player21", "abc123");
        ZCLoginAuthActivity auth = host.next(ZCLoginAuthActivity.class);
        assertEquals("退出游戏", text(auth, "zc_login_auth_back"));
        tap(auth, "zc_login_auth_back");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first button of the confirmation agrees to leave.
        confirm.findViewById(Util.getIdByName("id", "zc_dialog_btn1")).performClick();
        // Robolectric records the kill of the process instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void realNameIsSubmittedAndCheckedByTheServer() {
        ZCHost host = new ZCHost(2);
        server.addAccount("player22", "abc123", null);
        host.enterPassword("player22", "abc123");
        ZCLoginAuthActivity auth = host.next(ZCLoginAuthActivity.class);
        type(auth, "zc_login_realname", "张三");
        // A five-digit number is refused by the server, and the screen shows its message as a
        // toast.
        type(auth, "zc_login_idcard", "12345");
        tap(auth, "zc_login_auth_confirm");
        await(() -> "姓名或身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));

        // An 18-character number in the ID card's form passes, so the step finishes.
        type(auth, "zc_login_idcard", "11010519491231002X");
        tap(auth, "zc_login_auth_confirm");
        await(auth::isFinishing);
        assertTrue(server.isVerified("player22"));
        // Under model 2, once verified, the sub-account screen follows.
        host.next(ZCSwitchSubaccountActivity.class);
    }

    @Test
    public void antiAddictionTermsOpenFromTheRealNameStep() {
        ZCHost host = new ZCHost(2);
        server.addAccount("player23", "abc123", null);
        host.enterPassword("player23", "abc123");
        ZCLoginAuthActivity auth = host.next(ZCLoginAuthActivity.class);
        TextView terms = view(auth, "zc_login_auth_text");
        CharSequence text = terms.getText();
        ((android.text.Spanned) text).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        ZCAuthAgreementActivity page = host.next(ZCAuthAgreementActivity.class);
        WebView web = view(page, "zc_auth_webview");
        // The terms page loads the URL the server sends in its config.
        assertEquals(server.config.get("anti_addiction_url").getAsString(), shadowOf(web).getLastLoadedUrl());
        ZCHost.followLinks(web);
    }

    @Test
    public void secondLoginAsksToBindAMobile() {
        server.addAccount("player24", "abc123", null);
        server.addAccount("player25", "abc123", null);
        // The first login of each player goes straight to the sub-accounts.
        for (String player : new String[] {"player24", "player25"}) {
            ZCHost first = withoutAutoLogin();
            first.enterPassword(player, "abc123");
            first.next(ZCSwitchSubaccountActivity.class);
        }
        // second login of player24: bind
        ZCHost host = withoutAutoLogin();
        host.enterPassword("player24", "abc123");
        ZCLoginBindActivity bind = host.next(ZCLoginBindActivity.class);
        type(bind, "zc_login_bind_mobile", "13900000024");
        tap(bind, "zc_login_bind_encrypt_btn");
        await(() -> server.smsCode("13900000024") != null);
        type(bind, "zc_login_bind_encrypt", server.smsCode("13900000024"));
        tap(bind, "zc_login_bind_confirm");
        await(bind::isFinishing);
        // Confirming binds the number to the account on the server.
        assertEquals("13900000024", server.mobileOf("player24"));
        host.next(ZCSwitchSubaccountActivity.class);

        // second login of player25: skip
        ZCHost skip = withoutAutoLogin();
        skip.enterPassword("player25", "abc123");
        ZCLoginBindActivity later = skip.next(ZCLoginBindActivity.class);
        tap(later, "zc_login_bind_back");
        skip.next(ZCSwitchSubaccountActivity.class);
        // Skipping leaves the account with no mobile on the server.
        assertEquals("", server.mobileOf("player25"));
    }

    @Test
    public void createdSubAccountIsChosenAndTheGameIsTold() {
        ZCHost host = new ZCHost(1);
        server.addAccount("player26", "abc123", null);
        host.enterPassword("player26", "abc123");
        ZCSwitchSubaccountActivity sub = host.next(ZCSwitchSubaccountActivity.class);
        tap(sub, "zc_switch_subaccount_add");
        ZCAddSubaccountActivity add = host.next(ZCAddSubaccountActivity.class);
        type(add, "zc_add_subaccount_name", "战士号");
        tap(add, "zc_add_subaccount_btn");
        await(add::isFinishing);

        // back on the sub-account list
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sub);
        enterWith(host, sub, "战士号");
        // The event must carry the id of the sub-account the server now holds as current, then
        // "Bearer" and a token.
        String chosen = server.currentAccountOf("player26");
        assertTrue(host.events.get(0), host.events.get(0).matches("success " + chosen + " Bearer \\w+"));
        // The list closes once the game has been told.
        assertTrue(sub.isFinishing());
    }

    @Test
    public void announcementShowsAfterLoginUntilTurnedOffForToday() {
        ZCHost host = new ZCHost(1);
        // This account already has a mobile, so no bind step comes between the password and the
        // sub-accounts.
        server.addAccount("player27", "abc123", "13900000027");
        host.enterPassword("player27", "abc123");
        enterWith(host, host.next(ZCSwitchSubaccountActivity.class), "小号1");
        // The announcement is started only after the success event, so the test waits for it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ZCAnnounceActivity notice = host.next(ZCAnnounceActivity.class);
        WebView page = view(notice, "zc_announce_webview");
        assertEquals(server.notice.get("url").getAsString(), shadowOf(page).getLastLoadedUrl());
        ZCHost.followLinks(page);
        // Ticking the box turns the announcement off for the day before closing.
        tap(notice, "zc_announce_box_layout");
        tap(notice, "zc_announce_close");
        assertTrue(notice.isFinishing());

        // logged in again the same day: no announcement
        ZCHost again = withoutAutoLogin();
        again.enterPassword("player27", "abc123");
        enterWith(again, again.next(ZCSwitchSubaccountActivity.class), "小号1");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
