/*
 * Tests creating and recovering an account from the login screen: registration by mobile with an
 * SMS code, registration with a generated user name, the agreement gate, and a password reset by
 * SMS. Tests drive the UI through the host helpers and poll the server for SMS codes. Where
 * credentials are new, the test ends by logging in with them through a second host with auto-login
 * off, so the just-saved account does not log in before the password is typed.
 */
package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.tap;
import static com.ellelix.zcgamesdk.ZCHost.text;
import static com.ellelix.zcgamesdk.ZCHost.type;
import static com.ellelix.zcgamesdk.ZCHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.ellelix.zcgamesdk.plugin.ZCForgetPwdActivity;
import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.ZCPrivacyActivity;
import com.ellelix.zcgamesdk.plugin.ZCRegistActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcserver.ZCServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen (mobile or user name), the user agreement, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ZCRegisterTest {

    private final ZCHost host = new ZCHost();
    private final ZCServer server = ZCHost.server();

    /**
     * The generated user name, starting with "zc", fills in asynchronously. Waiting for it ensures
     * the username test reads a real value.
     */
    private ZCRegistActivity openRegister() {
        tap(host.openLogin(), "zc_login_regist");
        ZCRegistActivity regist = host.next(ZCRegistActivity.class);
        await(() -> text(regist, "zc_username_regist_account").startsWith("zc"));
        return regist;
    }

    @Test
    public void registerWithMobileAndSmsCode() {
        ZCRegistActivity regist = openRegister();
        type(regist, "zc_regist_mobile_edittext", "13900000001");
        tap(regist, "zc_regist_mobile_sendcode_btn");
        await(() -> server.smsCode("13900000001") != null);
        type(regist, "zc_regist_code_edittext", server.smsCode("13900000001"));
        // The first tap has no password, so registration is refused with a toast asking for a 6-20
        // character password.
        tap(regist, "zc_regist_mobile_regbtn");
        assertEquals("请设置6-20位密码", ShadowToast.getTextOfLatestToast());
        type(regist, "zc_regist_mobile_pwd_edittext", "mobile-pwd1");
        tap(regist, "zc_regist_mobile_regbtn");
        await(regist::isFinishing);

        host.next(ZCLoginAuthActivity.class);
        // The mobile itself became the account name, and the server has it bound to that account.
        assertEquals("13900000001", server.mobileOf("13900000001"));
        // the mobile is taken now
        tap(regist, "zc_regist_mobile_sendcode_btn");
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // the new account logs in with the password typed, not the SMS code
        ZCHost again = new ZCHost();
        // Without this, the account saved by registering could log in by itself before the
        // password form is used.
        SPUtil.setAutoLogin(again.game, false);
        again.enterPassword("13900000001", "mobile-pwd1");
    }

    @Test
    public void registerWithRandomNameSavesTheAccountScreenshot() {
        // The storage permission and the Pictures folder let the screenshot of the new credentials
        // be written.
        shadowOf(host.game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ZCRegistActivity regist = openRegister();
        tap(regist, "zc_regist_switch_btn");
        assertEquals(View.VISIBLE, view(regist, "zc_regist_username_layout").getVisibility());
        String username = text(regist, "zc_username_regist_account");
        String password = text(regist, "zc_username_regist_pwd");
        // The generated password is exactly six digits.
        assertTrue(password.matches("\\d{6}"));
        // The same register button serves both the mobile and the user-name mode.
        tap(regist, "zc_regist_mobile_regbtn");
        await(regist::isFinishing);

        host.next(ZCLoginAuthActivity.class);
        // the picture shows the password, its name does not
        assertTrue(new File(pictures, username + ".jpg").length() > 0);
        // the new account logs in with that password
        ZCHost again = new ZCHost();
        SPUtil.setAutoLogin(again.game, false);
        again.enterPassword(username, password);
    }

    @Test
    public void agreementPageAndItsBoxGateRegistering() {
        ZCRegistActivity regist = openRegister();
        tap(regist, "zc_mobile_privacy");
        ZCPrivacyActivity privacy = host.next(ZCPrivacyActivity.class);
        WebView page = view(privacy, "zc_privacy_webview");
        // The agreement page loads the URL that the server config supplies.
        assertEquals(server.config.get("agreement_url").getAsString(), shadowOf(page).getLastLoadedUrl());
        ZCHost.followLinks(page);
        tap(privacy, "zc_privacy_btn");
        assertTrue(privacy.isFinishing());

        // The agreement box starts ticked, since the other tests register without touching it;
        // tapping its row unticks it.
        tap(regist, "zc_regist_privacy_layout");
        // User-name mode needs no typing, so the refusal can only come from the unticked box.
        tap(regist, "zc_regist_switch_btn");
        tap(regist, "zc_regist_mobile_regbtn");
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        server.addAccount("player11", "old-pwd1", "13900000011");
        ZCLoginActivity login = host.openLogin();
        tap(login, "zc_login_forget");
        ZCForgetPwdActivity forget = host.next(ZCForgetPwdActivity.class);
        type(forget, "zc_forget_mobile", "13900000011");
        tap(forget, "zc_forget_send_code");
        await(() -> server.smsCode("13900000011") != null);
        type(forget, "zc_forget_code", server.smsCode("13900000011"));
        type(forget, "zc_forget_pwd", "new-pwd1");
        tap(forget, "zc_forget_confirm");
        await(forget::isFinishing);

        // The forget screen's result is handed to the login as if it had come back, which fills
        // the reset mobile into the account field.
        shadowOf(login).receiveResult(forget.getIntent(), Activity.RESULT_OK,
                shadowOf(forget).getResultIntent());
        assertEquals("13900000011", text(login, "zc_login_account"));
        type(login, "zc_login_pwd", "new-pwd1");
        tap(login, "zc_login_btn");
        await(login::isFinishing);
        host.next(ZCLoginAuthActivity.class);
    }
}
