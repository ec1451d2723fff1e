/*
 * Exercises screens and dialogs the SDK opens for callers elsewhere. Most tests log a seeded
 * account in through the host, then start the activity directly with the extras an outside caller
 * would pass. They check result intents, dialog views, the clipboard, started intents, broadcasts
 * and written files. The cases cover a coupon chosen against a pay amount, the invite dialog's QR
 * code and share buttons, the plugin download, the safety screens reached after a verified login,
 * and the two-page records screen.
 */
package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.dialogView;
import static com.ellelix.zcgamesdk.ZCHost.row;
import static com.ellelix.zcgamesdk.ZCHost.tap;
import static com.ellelix.zcgamesdk.ZCHost.text;
import static com.ellelix.zcgamesdk.ZCHost.type;
import static com.ellelix.zcgamesdk.ZCHost.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ellelix.zcgamesdk.internal.InternalConfig;
import com.ellelix.zcgamesdk.model.CouponBean;
import com.ellelix.zcgamesdk.plugin.ZCCouponActivity;
import com.ellelix.zcgamesdk.plugin.ZCPluginAsync;
import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.plugin.module.record.ZCRechargeRecordActivity;
import com.ellelix.zcgamesdk.plugin.module.safe.ZCAuthActivity;
import com.ellelix.zcgamesdk.plugin.module.safe.ZCBindMobileActivity;
import com.ellelix.zcgamesdk.plugin.module.safe.ZCCheckMobileActivity;
import com.ellelix.zcgamesdk.plugin.module.safe.ZCModifyPwdActivity;
import com.ellelix.zcgamesdk.plugin.module.safe.ZCSafetyActivity;
import com.ellelix.zcgamesdk.plugin.util.DialogInvite;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;
import com.ellelix.zcserver.ZCServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Screens and parts that a caller outside this tree starts: coupon choice, invite, plugin, older screens. */
@RunWith(RobolectricTestRunner.class)
public class ZCOtherScreensTest {

    private final ZCHost host = new ZCHost();
    private final ZCServer server = ZCHost.server();

    /**
     * Sets the component on the caller's intent and keeps its extras. setup() runs create, start,
     * resume and visible, so the returned activity is already laid out.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(host.game, cls)).setup().get();
    }

    @Test
    public void couponIsPickedForTheAmountToPay() {
        server.addAccount("player41", "abc123", null);
        // Two coupons; the final assertion shows that c1 is the one fitting an amount of 60.
        server.giveCoupon("player41", "c1");
        server.giveCoupon("player41", "c2");
        host.login("player41", "abc123");

        // the game's pay flow asks for a coupon for 60 yuan: the one for 50 and up fits, the one for 100 does not
        ZCCouponActivity pick = start(ZCCouponActivity.class, new Intent().putExtra("amount", 60f));
        RecyclerView list = view(pick, "zc_coupon_recycler");
        await(() -> list.getChildCount() == 2);
        // Confirming without choosing returns userCoupon false. The default of true in
        // getBooleanExtra makes a missing extra fail the check.
        tap(pick, "zc_coupon_btn");
        assertFalse(shadowOf(pick).getResultIntent().getBooleanExtra("userCoupon", true));

        // A second instance, since the first one has already set its result.
        pick = start(ZCCouponActivity.class, new Intent().putExtra("amount", 60f));
        // Row 0 is not a coupon but a buy-VIP entry, "buy now", whose button opens a purchase
        // dialog priced 30.
        View buyVip = row(view(pick, "zc_coupon_recycler"), 0);
        assertEquals("立即购买", ((android.widget.TextView) buyVip.findViewById(id("zc_adapter_coupon_btn"))).getText());
        buyVip.findViewById(id("zc_adapter_coupon_btn")).performClick();
        assertEquals("30", ((android.widget.TextView) dialogView("zc_dialog_buy_vip_money")).getText());

        // Row 1 is coupon c1. Its button returns it as a Serializable extra with userCoupon true.
        row(view(pick, "zc_coupon_recycler"), 1).findViewById(id("zc_adapter_coupon_btn")).performClick();
        Intent result = shadowOf(pick).getResultIntent();
        assertTrue(result.getBooleanExtra("userCoupon", false));
        assertEquals("c1", ((CouponBean) result.getSerializableExtra("coupon")).getId());
    }

    @Test
    public void inviteDialogSharesTheInviteLink() throws Exception {
        // nobody logged in yet: no link, so no QR code
        DialogInvite.getInstance().showDialog(host.game);
        // Before login the dialog still opens, but its image holds a BitmapDrawable with no
        // bitmap.
        assertNull(((BitmapDrawable) ((ImageView) dialogView("zc_dialog_invite_qrcode")).getDrawable()).getBitmap());
        server.addAccount("player42", "abc123", null);
        host.login("player42", "abc123");
        String link = UserInfo.getInstance().getInvite_url();
        // The invite URL is built on the API base URL given to the test JVM as the zc.api.url
        // system property.
        assertTrue(link, link.startsWith(System.getProperty("zc.api.url") + "page/invite"));

        DialogInvite.getInstance().showDialog(host.game);
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialogView("zc_dialog_invite_qrcode")).getDrawable()).getBitmap();
        // Reads the ARGB pixels and decodes them with ZXing, so the test proves the QR code
        // carries exactly the invite link, not merely that some image exists.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Copying puts text ending in the link on the clipboard; any text before the link is not
        // checked.
        dialogView("zc_dialog_invite_link").performClick();
        ClipboardManager clipboard = (ClipboardManager) host.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(link));
        // Each share button must name its app's package in an explicit component and put text
        // ending in the link into EXTRA_TEXT.
        for (String[] app : new String[][] {{"zc_dialog_invite_qq", "com.tencent.mobileqq"},
                {"zc_dialog_invite_wx", "com.tencent.mm"}}) {
            dialogView(app[0]).performClick();
            // Idling the main looper lets the start of the share activity be recorded before it is
            // read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(app[1], share.getComponent().getPackageName());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        }
    }

    @Test
    public void pluginIsDownloadedToItsPlace() throws Exception {
        // Arbitrary bytes published on the test server; comparing them byte for byte proves the
        // file was written whole.
        byte[] plugin = "zc plugin build 2".getBytes(StandardCharsets.UTF_8);
        String url = server.publish("zcsdk_plugin.apk", plugin);
        File target = new File(InternalConfig.PLUGIN_FILE_PATH);

        // loadPlugin returns before the file is in place, so the test waits on the broadcast
        // rather than on the call.
        new ZCPluginAsync(host.game).loadPlugin(url);
        // the media scanner is told once the file stands in its place
        List<Intent> sent = shadowOf(host.game.getApplication()).getBroadcastIntents();
        // Waits only for the first broadcast, which must carry the plugin file's URI while the
        // file already holds the published bytes.
        await(() -> !sent.isEmpty());
        assertEquals(Uri.fromFile(target), sent.get(0).getData());
        assertArrayEquals(plugin, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void olderSafetyScreensOpenAndChangeThePassword() {
        server.addAccount("player43", "abc123", "13900000043");
        // logged in with the real name given on the way
        ZCHost verified = new ZCHost(2);
        verified.enterPassword("player43", "abc123");
        ZCLoginAuthActivity auth = verified.next(ZCLoginAuthActivity.class);
        type(auth, "zc_login_realname", "李四");
        // The real-name screen finishes only if the name and identity number are accepted.
        type(auth, "zc_login_idcard", "11010519491231002X");
        tap(auth, "zc_login_auth_confirm");
        await(auth::isFinishing);
        row(view(verified.next(ZCSwitchSubaccountActivity.class), "zc_switch_subaccount_recycler"), 0).performClick();
        // Success reaches the game only after the sub-account is picked.
        verified.awaitEvent("success");

        ZCSafetyActivity safety = start(ZCSafetyActivity.class, new Intent());
        // The bound mobile is masked: the first three and last four digits are kept and the middle
        // four become stars, so 13900000043 shows as 139****0043.
        assertEquals("139****0043", text(safety, "zc_safety_bind_text"));
        assertEquals("已认证", text(safety, "zc_safety_auth_text"));
        tap(safety, "zc_safety_bind_layout");
        assertEquals("您的手机号：139****0043", text(verified.next(ZCCheckMobileActivity.class), "zc_check_mobile_text"));
        tap(safety, "zc_safety_auth_layout");
        ZCAuthActivity later = verified.next(ZCAuthActivity.class);
        tap(later, "zc_login_auth_back");
        assertTrue(later.isFinishing());
        // Clearing the mobile on the in-memory user changes where the same row leads: to binding
        // instead of checking.
        UserInfo.getInstance().setMobile("");
        tap(safety, "zc_safety_bind_layout");
        assertEquals("绑定手机", text(verified.next(ZCBindMobileActivity.class), "zc_bind_mobile_title"));

        // A password change logs the player out. The safety screen finishes and login opens again,
        // where only the new password is tried.
        tap(safety, "zc_safety_modifypwd_layout");
        ZCModifyPwdActivity modify = verified.next(ZCModifyPwdActivity.class);
        type(modify, "zc_modify_pwd_old", "abc123");
        type(modify, "zc_modify_pwd_new", "def456");
        type(modify, "zc_modify_pwd_repwd", "def456");
        tap(modify, "zc_modify_pwd_btn");
        // logged out, the login opens again; the new password works
        await(safety::isFinishing);
        // The static form of enterPassword, for a login screen the host did not open itself.
        ZCHost.enterPassword(verified.loginScreen(), "player43", "def456");
        verified.next(ZCSwitchSubaccountActivity.class);
    }

    @Test
    public void olderRecordsScreenSwitchesBetweenItsTwoPages() {
        server.addAccount("records01", "abc123", null);
        server.addHistory("records01", 3, 2);
        host.login("records01", "abc123");
        ZCRechargeRecordActivity records = start(ZCRechargeRecordActivity.class, new Intent());
        ViewPager pager = view(records, "zc_recharge_record_viewpager");
        assertEquals(2, pager.getAdapter().getCount());
        // the consume page lists its records with a load-more row; at its end the next page comes
        RecyclerView consumed = view(records, "zc_recycler");
        // 20 records plus the load-more row. Scrolling to that row at position 20 fetches the next
        // page: 40 records plus the row, 41 in all.
        assertEquals(21, consumed.getAdapter().getItemCount());
        consumed.scrollToPosition(20);
        await(() -> consumed.getAdapter().getItemCount() == 41);
        // The recharge tab moves the pager to page 1 and swaps which indicator is shown.
        tap(records, "zc_recharge_record_recharge_text");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, view(records, "zc_recharge_record_recharge_indicator").getVisibility());
        assertEquals(View.INVISIBLE, view(records, "zc_recharge_record_consume_indicator").getVisibility());
        // the recharge page lists the player's recharges
        RecyclerView recharged = view(records, "recyclerView");
        // The recharge page fills later, so its adapter may still be null when first read.
        await(() -> recharged.getAdapter() != null && recharged.getAdapter().getItemCount() == 4);
        // The first recharge row is named "platform coin recharge".
        assertEquals("平台币充值", ((android.widget.TextView) row(recharged, 0).findViewById(id("zc_adapter_consume_name"))).getText());
        tap(records, "back");
        assertTrue(records.isFinishing());
    }

    /**
     * Resolves a view id from its resource name, for views inside rows and dialogs.
     */
    private static int id(String name) {
        return Util.getIdByName("id", name);
    }
}
