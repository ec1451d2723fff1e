package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static com.ellelix.zcgamesdk.ZCHost.dialogView;
import static com.ellelix.zcgamesdk.ZCHost.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.floater.FloaterView;
import com.ellelix.zcgamesdk.plugin.module.center.ActiveFrag;
import com.ellelix.zcgamesdk.plugin.module.center.CouponFrag;
import com.ellelix.zcgamesdk.plugin.module.center.GiftFrag;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterActivity;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterFrag;
import com.ellelix.zcgamesdk.plugin.module.center.WebviewFrag;
import com.ellelix.zcgamesdk.plugin.util.DensityUtil;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcserver.ZCServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZCFloaterTest {

    /**
     * A new host per test resets the SDK's statics and runs ZCProxy.init before any test step.
     */
    private final ZCHost host = new ZCHost();
    /**
     * One server for the whole JVM keeps every account added, so each test uses its own username.
     */
    private final ZCServer server = ZCHost.server();

    /** The floater's badge text, "" while it shows none. */
    private static String badge(FloaterView floater) {
        // Assumes the floater's layout: its first child is the body, whose second child is the
        // badge TextView; a change to that layout breaks this cast.
        TextView badge = (TextView) ((ViewGroup) floater.getChildAt(0)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static int x(FloaterView floater) {
        // The floater is a window of its own, so its place on screen is the x of its
        // WindowManager.LayoutParams, not a view offset.
        return ((WindowManager.LayoutParams) floater.getLayoutParams()).x;
    }

    @Test
    public void floaterSnapsToTheNearestEdgeKeepsItsPlaceAndOpensTheCentre() {
        server.addAccount("floater01", "abc123", null);
        host.login("floater01", "abc123");
        FloaterView floater = host.floater();
        ViewGroup content = host.game.findViewById(android.R.id.content);
        // After login the content view holds only the first-use guide; clicking it dismisses the
        // guide and shows the floater.
        await(() -> content.getChildCount() == 1);
        content.getChildAt(0).performClick();
        // A new account has activities it has not read, so the badge ends up as "新活动".
        await(() -> "新活动".equals(badge(floater)));

        // Flush against the right edge, the 44dp floater starts 44dp short of the screen width;
        // with a 480px screen at density 1.5, 44dp is 66px and x is 414.
        int right = host.game.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(44);
        // Released at x 250, the floater lands nearer the right edge than the left, so it must
        // snap right, not left.
        drag(floater, 10, 200, 250, 220);
        // The snap settles over time and its x is saved; -1 stands for nothing saved yet, so the
        // wait ends only once the right-edge x is stored.
        await(() -> SPUtil.getFloaterX(host.game, -1) == right);
        assertEquals(right, x(floater));
        // A drag that ends away from the hide zone asks nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ZCProxy.floaterToggle();
        assertNull(host.floater());
        // The floater built again reads the saved x, so it comes back at the right edge.
        ZCProxy.floaterToggle();
        assertEquals(right, x(host.floater()));

        host.openCentre();
        // Once logged out, a tap on the floater starts the login screen instead of the centre.
        ZCProxy.exitLogin(host.game);
        drag(host.floater(), 10, 10);
        host.next(ZCLoginActivity.class);
    }

    @Test
    public void firstUseGuideIsShownOnce() {
        server.addAccount("floater02", "abc123", null);
        host.login("floater02", "abc123");
        ViewGroup content = host.game.findViewById(android.R.id.content);
        await(() -> content.getChildCount() == 1);
        View floaterBody = host.floater().getChildAt(0);
        // While the guide covers the game the floater's body stays hidden.
        assertEquals(View.GONE, floaterBody.getVisibility());

        content.getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());
        assertEquals(View.VISIBLE, floaterBody.getVisibility());
        // Hiding and showing the floater again must not bring the guide back.
        ZCProxy.floaterToggle();
        ZCProxy.floaterToggle();
        ZCHost.await(() -> host.floater().getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals(0, content.getChildCount());
    }

    /** Drags the floater onto the hide zone's icon (in the middle of the bottom 80dp): the dialog asks. */
    private void dragOntoTheHideZone(FloaterView floater) {
        // Runs a second of app time first, so the drag starts from where the floater rests.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) floater.getLayoutParams();
        // 52dp above the bottom lies inside the bottom 80dp, level with the zone's icon.
        int zone = host.game.getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(52);
        // The finger goes from the floater's own corner to the icon and moves there once more, so
        // the up event is delivered over the icon.
        drag(floater, at.x, at.y, DensityUtil.dip2px(150), zone, DensityUtil.dip2px(150), zone);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void draggedOntoTheHideZoneTheFloaterHidesOnceConfirmed() {
        server.addAccount("floater03", "abc123", null);
        host.login("floater03", "abc123");
        FloaterView floater = host.floater();
        dragOntoTheHideZone(floater);
        // The left button declines: the same floater stays on screen.
        dialogView("zc_dialog_floater_btnl").performClick();
        assertSame(floater, host.floater());

        dragOntoTheHideZone(floater);
        // The right button confirms: the floater's window is removed until it is toggled back.
        dialogView("zc_dialog_floater_btnr").performClick();
        assertNull(host.floater());
        ZCProxy.floaterToggle();
        assertNotNull(host.floater());
    }

    /** The phone turned face down and face up again: the accelerometer's z past gravity one way, then the other. */
    private static void turnOver(SensorManager sensors, Sensor accelerometer) {
        // Gravity is about 9.81 m/s², so a z of -10.5 reads as face down and 10.5 as face up
        // again.
        for (float z : new float[] {-10.5f, 10.5f}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, z}).build());
        }
    }

    @Test
    public void turningThePhoneOverBringsTheFloaterBackOnlyWhileTheGameIsResumed() {
        SensorManager sensors = (SensorManager) host.game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        server.addAccount("floater05", "abc123", null);
        host.login("floater05", "abc123");
        // Hidden first, so only the turn can bring the floater back.
        ZCProxy.floaterToggle();
        ZCProxy.onPause();
        // While the game is paused the turn is ignored.
        turnOver(sensors, accelerometer);
        assertNull(host.floater());
        ZCProxy.onResume();
        turnOver(sensors, accelerometer);
        assertNotNull(host.floater());
    }

    @Test
    public void badgeNamesWhatThePlayerHasNotSeenYet() {
        server.addAccount("floater04", "abc123", null);
        host.login("floater04", "abc123");
        await(() -> "新活动".equals(badge(host.floater())));

        // every activity read, gifts and coupons looked at: nothing is new any more
        UserCenterActivity centre = host.openCentre();
        ZCHost.panel(centre, "活动");
        // The activity list has two entries; reading each opens it in a web page and back returns
        // to the list.
        for (int i = 0; i < 2; i++) {
            ZCHost.row(ZCHost.list(ZCHost.page(centre, ActiveFrag.class), 2), i).performClick();
            ZCHost.page(centre, WebviewFrag.class);
            centre.onBackPressed();
        }
        // Back to the centre's home before picking the next panel.
        centre.onBackPressed();
        ZCHost.panel(centre, "礼包");
        ZCHost.list(ZCHost.page(centre, GiftFrag.class), 1);
        centre.onBackPressed();
        ZCHost.panel(centre, "代金券");
        ZCHost.list(ZCHost.page(centre, CouponFrag.class), 1);
        centre.onBackPressed();
        // Only a rebuilt floater shows the new state; with nothing unseen the badge reads "New".
        ZCProxy.floaterToggle();
        ZCProxy.floaterToggle();
        await(() -> "New".equals(badge(host.floater())));

        // A lottery chance on the server reaches the client only once the user info is refreshed,
        // which the toast confirms.
        server.giveLotteryChance("floater04");
        ZCHost.page(centre, UserCenterFrag.class);
        ZCHost.tap(centre, "userRefresh");
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        ZCProxy.floaterToggle();
        ZCProxy.floaterToggle();
        // Then the badge names the lottery chance instead of "New".
        await(() -> "抽奖机会".equals(badge(host.floater())));
    }
}
