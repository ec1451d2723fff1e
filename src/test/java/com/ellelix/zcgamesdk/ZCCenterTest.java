/*
 * Robolectric tests of the user centre's home page, its account and safety pages, and the ways a
 * session ends: switching account, changing the password, or being displaced by another session.
 * Each test seeds the ZCServer instance with an account, logs in through ZCHost, opens the centre,
 * then drives views by id and waits with await for server answers. Server-side state such as SMS
 * codes, bound mobiles, verification and current accounts is read back from the server. The client
 * side is read from UserInfo, SPUtil, dialogs and toasts. Each test uses its own username.
 */
package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.dialogView;
import static com.ellelix.zcgamesdk.ZCHost.page;
import static com.ellelix.zcgamesdk.ZCHost.tap;
import static com.ellelix.zcgamesdk.ZCHost.text;
import static com.ellelix.zcgamesdk.ZCHost.type;
import static com.ellelix.zcgamesdk.ZCHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.model.TokenBean;
import com.ellelix.zcgamesdk.plugin.module.center.ActiveFrag;
import com.ellelix.zcgamesdk.plugin.module.center.CouponFrag;
import com.ellelix.zcgamesdk.plugin.module.center.GiftFrag;
import com.ellelix.zcgamesdk.plugin.module.center.ManageSubAccountFrag;
import com.ellelix.zcgamesdk.plugin.module.center.MessageFrag;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterActivity;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterFrag;
import com.ellelix.zcgamesdk.plugin.module.center.recharge.RechargeRecordFrag;
import com.ellelix.zcgamesdk.plugin.module.center.safe.AccountSafetyFrag;
import com.ellelix.zcgamesdk.plugin.module.center.safe.AuthFrag;
import com.ellelix.zcgamesdk.plugin.module.center.safe.BindMobileFrag;
import com.ellelix.zcgamesdk.plugin.module.center.safe.BindMobileStep1Frag;
import com.ellelix.zcgamesdk.plugin.module.center.safe.ModifyPwdFrag;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcserver.ZCServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre's home, its account and safety pages, logging out. */
@RunWith(RobolectricTestRunner.class)
public class ZCCenterTest {

    /**
     * One host per test instance; it performs logins, opens the centre and records login events.
     */
    private final ZCHost host = new ZCHost();
    private final ZCServer server = ZCHost.server();

    /** Logs the player in and opens the centre's account and safety page. */
    private UserCenterActivity safety(String username) {
        host.login(username, "abc123");
        UserCenterActivity centre = host.openCentre();
        ZCHost.panel(centre, "账号安全");
        page(centre, AccountSafetyFrag.class);
        return centre;
    }

    /** On the bind page: the mobile, the code the SMS brought, confirm. */
    private void bind(UserCenterActivity centre, String mobile) {
        type(centre, "zc_fr_bind_mobile", mobile);
        // The code is read from the server once it has been sent, so the steps must run request,
        // wait, type, confirm.
        tap(centre, "zc_fr_bind_encrypt_btn");
        await(() -> server.smsCode(mobile) != null);
        type(centre, "zc_fr_bind_encrypt", server.smsCode(mobile));
        tap(centre, "zc_fr_bind_btn");
    }

    private static String dialogText() {
        // Reads the message of the dialog showing at the time; confirm and download dialogs both
        // use this view.
        return ZCHost.<TextView>dialogView("zc_dialog_desc").getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsTheAccountItsSwitchesAndAPanelThatOpensEachPage() {
        server.addAccount("centre01", "abc123", null);
        server.addHistory("centre01", 3, 1);
        host.login("centre01", "abc123");
        UserCenterActivity centre = host.openCentre();
        // The home page fills these fields from the logged-in account right after opening.
        assertEquals("个人中心", text(centre, "zc_center_title"));
        assertEquals("用户名：centre01", text(centre, "userAccount"));
        assertEquals("积    分：300", text(centre, "userMobile"));
        assertEquals("平台币：25", text(centre, "userBalance"));
        assertEquals("未实名", text(centre, "haveIdentity"));
        assertEquals("可盘游戏V" + ZCSDKVersion.getSDKVersion(), text(centre, "plugin_version_center"));

        // One more history entry is seeded so the refresh has a changed balance to show, 25
        // becoming 35.
        server.addHistory("centre01", 1, 0);
        tap(centre, "userRefresh");
        await(() -> "平台币：35".equals(text(centre, "userBalance")));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        tap(centre, "autoLoginSwitch");
        // The switch writes the auto-login preference, which reads false after this tap.
        assertFalse(SPUtil.getAutoLogin(centre));
        tap(centre, "floater_switch");
        // The first tap removes the floating window and the second brings it back.
        assertNull(host.floater());
        tap(centre, "floater_switch");
        assertNotNull(host.floater());

        // pages of the centre, or the 可盘 app, which is not installed: its download dialog
        Object[][] panel = {{"账号安全", AccountSafetyFrag.class}, {"活动", ActiveFrag.class},
                {"积分商城", "是否下载可盘APP查看积分商城"}, {"抽奖", "是否下载可盘APP参与抽奖"}, {"礼包", GiftFrag.class},
                {"代金券", CouponFrag.class}, {"消息", MessageFrag.class}, {"客服", "是否下载可盘APP联系客服"}};
        // A String entry is the expected download-dialog text and a class is the page that item
        // opens. The dialog is dismissed and each page left with back, so the next item is tapped
        // on the home page.
        for (Object[] item : panel) {
            ZCHost.panel(centre, (String) item[0]);
            if (item[1] instanceof String) {
                assertEquals(item[1], dialogText());
                ShadowAlertDialog.getLatestAlertDialog().dismiss();
            } else {
                page(centre, (Class<Fragment>) item[1]);
                centre.onBackPressed();
            }
        }
    }

    @Test
    public void rebateGameShowsTheRebateButtonWhichAsksForThePlatformApp() {
        // With rebateType 2 the home page shows the rebate button, and the button leads to the
        // download dialog.
        server.rebateType = 2;
        server.addAccount("centre11", "abc123", null);
        host.login("centre11", "abc123");
        UserCenterActivity centre = host.openCentre();
        assertEquals(View.VISIBLE, view(centre, "center_rebate").getVisibility());
        tap(centre, "center_rebate");
        assertEquals("是否下载可盘APP申请返利", dialogText());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void safetyPageShowsTheAccountStateAndOpensItsRows() {
        server.addAccount("centre02", "abc123", "13800000002");
        server.joinUnion("centre02");
        UserCenterActivity centre = safety("centre02");
        assertEquals("账户中心", text(centre, "zc_center_title"));
        assertEquals("修改手机", text(centre, "mobile_action_text"));
        // The bound mobile is shown with its middle four digits masked.
        assertEquals("138****0002", text(centre, "mobile"));
        assertEquals("去认证", text(centre, "idNum"));
        // The coin value is shown with two decimals, and tapping the arrow refreshes it.
        assertEquals("0.00", text(centre, "pancoin_value"));
        tap(centre, "pancoin_arrow");
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));

        // With a mobile already bound, bindMobile opens the first step of changing it, not the
        // bind page.
        Object[][] rows = {{"auth", AuthFrag.class}, {"bindMobile", BindMobileStep1Frag.class},
                {"alterPwd", ModifyPwdFrag.class}, {"subaccount_layout", ManageSubAccountFrag.class},
                {"recharge_layout", RechargeRecordFrag.class}};
        // Back from each page must return to the safety page, so the next row can be tapped.
        for (Object[] row : rows) {
            tap(centre, (String) row[0]);
            page(centre, (Class<Fragment>) row[1]);
            centre.onBackPressed();
            page(centre, AccountSafetyFrag.class);
        }
    }

    @Test
    public void realNameIsVerifiedOnceTheIdCardIsRight() {
        server.addAccount("centre03", "abc123", null);
        host.login("centre03", "abc123");
        UserCenterActivity centre = host.openCentre();
        // The avatar on the home page leads straight to the real-name page.
        tap(centre, "userAvatar");
        page(centre, AuthFrag.class);
        type(centre, "zc_auth_name", "张三");
        type(centre, "zc_auth_idcard", "1101011990");
        tap(centre, "zc_auth_btn");
        // A ten-digit number is refused with a toast, and the button stays clickable so the player
        // can try again.
        await(() -> "姓名或身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view(centre, "zc_auth_btn").isClickable());

        type(centre, "zc_auth_idcard", "110101199001011234");
        tap(centre, "zc_auth_btn");
        // The 18-digit number is accepted: the local flag, the server's record and the home label
        // all change.
        await(() -> UserInfo.getInstance().getIs_verify_realname() == 1);
        assertTrue(server.isVerified("centre03"));
        centre.onBackPressed();
        page(centre, UserCenterFrag.class);
        assertEquals("已实名", text(centre, "haveIdentity"));
    }

    @Test
    public void mobileIsBoundWithTheCodeSentToIt() {
        server.addAccount("centre04", "abc123", null);
        UserCenterActivity centre = safety("centre04");
        // Without a mobile the row reads 去绑定, and tapping it opens the bind page directly.
        assertEquals("去绑定", text(centre, "mobile"));
        tap(centre, "bindMobile");
        page(centre, BindMobileFrag.class);
        bind(centre, "13800000004");
        await(() -> "13800000004".equals(server.mobileOf("centre04")));
        // After binding, the centre returns to the safety page, which shows the new number masked.
        page(centre, AccountSafetyFrag.class);
        assertEquals("138****0004", text(centre, "mobile"));
    }

    @Test
    public void mobileIsChangedInTwoSteps() {
        server.addAccount("centre05", "abc123", "13800000005");
        UserCenterActivity centre = safety("centre05");
        tap(centre, "bindMobile");
        page(centre, BindMobileStep1Frag.class);
        assertEquals("您的手机号：138****0005", text(centre, "zc_fr_step_1_mobile"));
        // Step 1 sends a code to the old number and checks it before step 2 binds the new one.
        tap(centre, "zc_fr_step_1_encrypt_btn");
        await(() -> server.smsCode("13800000005") != null);
        type(centre, "zc_fr_step_1_encrypt", server.smsCode("13800000005"));
        tap(centre, "zc_fr_step_1_btn");

        page(centre, BindMobileFrag.class);
        assertEquals("换绑手机第二步", text(centre, "zc_center_title"));
        bind(centre, "13900000005");
        await(() -> "13900000005".equals(server.mobileOf("centre05")));
        page(centre, AccountSafetyFrag.class);
        assertEquals("139****0005", text(centre, "mobile"));
    }

    @Test
    public void passwordChangedThePlayerLogsInAgainWithTheNewOne() {
        server.addAccount("centre06", "abc123", null);
        UserCenterActivity centre = safety("centre06");
        tap(centre, "alterPwd");
        page(centre, ModifyPwdFrag.class);
        // A warning dialog opens with the page; its second button closes it so the form can be
        // filled.
        assertEquals("密码修改成功后将会退出当前游戏！", dialogText());
        dialogView("zc_dialog_btn2").performClick();
        type(centre, "zc_modify_pwd_old", "abc123");
        type(centre, "zc_modify_pwd_new", "xyz789");
        type(centre, "zc_modify_pwd_repwd", "xyz789");
        tap(centre, "zc_modify_pwd_btn");
        // A successful change finishes the centre and clears the stored token, logging the player
        // out.
        await(centre::isFinishing);
        assertEquals("", UserInfo.getToken(ConfigUtil.ins(centre)));

        // The login screen opens afterwards; the old password now fails and the new one succeeds.
        ZCLoginActivity login = host.next(ZCLoginActivity.class);
        await(() -> view(login, "zc_login_layout").getVisibility() == View.VISIBLE);
        type(login, "zc_login_account", "centre06");
        type(login, "zc_login_pwd", "abc123");
        tap(login, "zc_login_btn");
        host.awaitEvent("failed 密码错误");
        type(login, "zc_login_pwd", "xyz789");
        tap(login, "zc_login_btn");
        await(login::isFinishing);
    }

    @Test
    public void switchAccountLogsOutAndAnotherAccountLogsIn() {
        server.addAccount("centre07", "abc123", null);
        server.addAccount("centre08", "abc123", null);
        host.login("centre07", "abc123");
        UserCenterActivity centre = host.openCentre();
        tap(centre, "switchAccount");
        assertEquals("确定要退出当前账号吗？", dialogText());
        // Confirming finishes the centre at once and clears the token, with no wait needed.
        dialogView("zc_dialog_btn2").performClick();
        assertTrue(centre.isFinishing());
        assertEquals("", UserInfo.getToken(ConfigUtil.ins(centre)));

        // Clearing the events makes the new login's event the first; its second word is the
        // account id the server now reports as current for centre08.
        host.events.clear();
        host.signIn("centre08", "abc123");
        assertEquals(server.currentAccountOf("centre08"), host.events.get(0).split(" ")[1]);
    }

    @Test
    public void aLoginOnAnotherDeviceEndsThisSessionWithANotice() throws Exception {
        server.addAccount("centre09", "abc123", null);
        host.login("centre09", "abc123");
        UserCenterActivity centre = host.openCentre();
        // A second login for the same account, sent straight through the API with the MD5 of the
        // password, leaves this session's token out of date.
        PluginApi.service().login("centre09", MD5Util.MD5("abc123")).execute();
        // The refresh is this session's next request. It finishes the centre, clears the token and
        // leaves a dialog explaining why.
        tap(centre, "userRefresh");
        await(centre::isFinishing);
        assertEquals("", UserInfo.getToken(ConfigUtil.ins(centre)));
        assertEquals("您的账号已在其他设备登录，请重新登录", dialogText());
        // The dialog's second button leads to the login screen.
        dialogView("zc_dialog_btn2").performClick();
        host.next(ZCLoginActivity.class);
    }

    @Test
    public void aPasswordChangedOnAnotherDeviceEndsThisSession() throws Exception {
        server.addAccount("centre10", "abc123", null);
        host.login("centre10", "abc123");
        UserCenterActivity centre = host.openCentre();
        // the other device logs in and changes the password
        ConfigUtil cfg = ConfigUtil.ins(centre);
        String thisDevice = UserInfo.getToken(cfg);
        TokenBean other = PluginApi.service().login("centre10", MD5Util.MD5("abc123")).execute().body();
        UserInfo.setUserInfo(cfg, other.getToken_type() + " " + other.getToken(), other.getId());
        PluginApi.service().modifyPwd(MD5Util.MD5("abc123"), MD5Util.MD5("xyz789"), MD5Util.MD5("xyz789")).execute();
        UserInfo.setUserInfo(cfg, thisDevice, other.getId());

        // Unlike a login elsewhere, a session ended by a password change shows only a toast and no
        // dialog.
        tap(centre, "userRefresh");
        await(centre::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfo.getToken(cfg));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
