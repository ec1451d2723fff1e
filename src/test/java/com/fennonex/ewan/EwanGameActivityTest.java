/*
 * Robolectric tests that drive EwanGameActivity through its lifecycle and through the JavaScript
 * bridge its WebView exposes. Most tests call start(), which keeps the activity and the WebView it
 * puts first in the game container in fields. Bridge tests then encrypt a parameter the way the
 * page would and call js2Android on the "H5SdkListener" interface. Each bridge call idles the main
 * looper so the activity's posted work runs. askPage then reads the last javascript: URL loaded
 * into the WebView and decrypts the reply with the same AES scheme. Other tests check the splash,
 * dialogs, toasts, JsonUtils and that shared storage does not change the game.
 */
package com.fennonex.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.mibetia.superh5sdk.utils.JsonUtils;
import com.fennonex.ewan.utils.GameUtils;
import com.selvidex.ewan.utils.AnimationUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EwanGameActivityTest {

    /**
     * Same value InitParamsTest reads as GameUrl from configs.txt; every load assertion here
     * expects exactly this URL.
     */
    private static final String GAME_URL = "https://h5.game.example/index.html";

    private EwanGameActivity activity;
    /**
     * Set only by start(); askPage and js2Android read it, so they need start() to have run first.
     */
    private WebView webView;

    /** Started as the launcher does it; drawing the window runs the health splash to its end. */
    private void start() {
        activity = Robolectric.buildActivity(EwanGameActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.ewan_game_container);
        // Assumes the WebView is the container's first child; a layout change there breaks this
        // cast for every bridge test.
        webView = (WebView) container.getChildAt(0);
    }

    @Test
    public void startShowsHealthSplashThenInitsSdkAndLoadsTheGame() {
        ActivityController<EwanGameActivity> controller = Robolectric.buildActivity(EwanGameActivity.class);
        // Stops before visible() so the splash is still running and SDK initialisation has not
        // begun, which the next asserts rely on.
        activity = controller.create().start().resume().get();
        View health = activity.findViewById(R.id.ewan_game_health_view);
        assertEquals(View.VISIBLE, health.getVisibility());
        assertEquals(3000, health.getAnimation().getDuration());
        // No dialog yet means the loading dialog only appears after the splash ends.
        assertNull(ShadowDialog.getLatestDialog());

        controller.visible();
        // Idling after visible() lets the 3000 ms animation finish and runs whatever it posted,
        // including the game load.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, health.getVisibility());
        Dialog loading = ShadowDialog.getLatestDialog();
        // A ProgressDialog was created with the init message but is no longer showing once the
        // looper is idle.
        assertTrue(loading instanceof ProgressDialog && !loading.isShowing());
        assertEquals(activity.getString(R.string.app_init_loading),
                shadowOf((ProgressDialog) loading).getMessage().toString());
        LinearLayout container = activity.findViewById(R.id.ewan_game_container);
        assertEquals(GAME_URL, shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void zennotroCopyStartsTheSameWay() {
        com.zennotro.cqll.EwanGameActivity copy =
                Robolectric.buildActivity(com.zennotro.cqll.EwanGameActivity.class).setup().get();
        // setup() plus one idle gives the same end state the first test reaches in steps.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, copy.findViewById(R.id.ewan_game_health_view).getVisibility());
        WebView copyWebView = (WebView) ((LinearLayout) copy.findViewById(R.id.ewan_game_container)).getChildAt(0);
        assertEquals(GAME_URL, shadowOf(copyWebView).getLastLoadedUrl());
        // Assumes a dialog was created; if none was, getLatestDialog() is null and this throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void filesInSharedStorageDoNotChangeTheGame() throws Exception {
        // The URL file and debugkey.bin sit in shared storage, and read permission is granted
        // before start(), so the activity could read them. The test then requires GAME_URL and no
        // debug mode.
        File urlFile = new File(Environment.getExternalStorageDirectory(), "superh5/url.txt");
        urlFile.getParentFile().mkdirs();
        Files.write(urlFile.toPath(), "https://other.example/index.html".getBytes(StandardCharsets.UTF_8));
        new File(urlFile.getParentFile(), "debugkey.bin").createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        ShadowLooper.idleMainLooper();
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertFalse(GameUtils.enableDebug(activity));
    }

    @Test
    public void showAnimationFadesTheViewIn() {
        start();
        View health = activity.findViewById(R.id.ewan_game_health_view);
        boolean[] done = {false};
        AnimationUtils.startShowAnimation(activity, health, 500, obj -> done[0] = true);
        // One second of looper time covers the 500 ms fade, so the end callback has already set
        // done[0].
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(done[0]);
        assertEquals(View.VISIBLE, health.getVisibility());
    }

    @Test
    public void gameDataExtrasKeepNumbersAndFlags() {
        // Numbers and booleans come back as their string forms: 3 becomes "3" and true becomes
        // "true".
        Map<String, String> extras = JsonUtils.toHashMap("{\"Guild\":\"g1\",\"VipLevel\":3,\"Married\":true}");
        assertEquals("g1", extras.get("Guild"));
        assertEquals("3", extras.get("VipLevel"));
        assertEquals("true", extras.get("Married"));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        start();
        // Back must open a confirmation dialog rather than finish the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您确定要退出游戏吗?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button only closes the dialog; the activity must not be finishing
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginPayAndRewardAnswerThePage() throws Exception {
        start();
        // Login and Pay are both expected to reply with status 2, whatever the page sent.
        assertEquals(2, askPage("Login", "{}").getInt("status"));
        JSONObject pay = new JSONObject().put("Bill", 6).put("ProductName", "60钻石").put("ProductNum", 1)
                .put("ServerId", "1").put("CustomInfo", "order-1");
        assertEquals(2, askPage("Pay", pay.toString()).getInt("status"));
        JSONObject role = new JSONObject().put("RoleID", "r1").put("ServerID", "1");
        // The reward check is expected to fail with status 0 and "未登录" as its message.
        JSONObject reward = askPage("CheckBindReward", role.toString());
        assertEquals(0, reward.getInt("status"));
        assertEquals("未登录", reward.getString("msg"));
    }

    @Test
    public void pageToastIsShown() throws Exception {
        start();
        // No reply is read here; only the toast's text is checked.
        js2Android("Toast", new JSONObject().put("Text", "你好").put("Delay", 1).toString());
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sysInfoComesBackToThePageEncrypted() throws Exception {
        start();
        JSONObject info = askPage("GetSysInfo", "{}");
        assertEquals(Build.MODEL, info.getString("DeviceModel"));
        assertEquals("1.0.0", info.getString("AppVersionName"));
        assertEquals(Build.VERSION.SDK_INT, info.getInt("OSVersionCode"));
        assertTrue(info.getString("Resolution").matches("\\d+x\\d+"));
        // Only the presence of these keys is checked, since their values depend on the device
        // environment.
        assertTrue(info.has("NetworkType") && info.has("DeviceId") && info.has("IMEI") && info.has("Language"));
    }

    @Test
    public void locationComesBackToThePage() throws Exception {
        start();
        // Permissions and a last known GPS fix are set up before the call so the activity can read
        // the location straight from LocationManager.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(116.4);
        location.setLatitude(39.9);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        JSONObject reply = askPage("GetLocation", "{}");
        // A delta of 1e-9 allows for the double passing through JSON text.
        assertEquals(116.4, reply.getDouble("Longitude"), 1e-9);
        assertEquals(39.9, reply.getDouble("Latitude"), 1e-9);
    }

    /** Sends a key and its param, returns the decrypted reply the page gets. */
    private JSONObject askPage(String key, String param) throws Exception {
        js2Android(key, param);
        // The reply comes back as a loaded URL such as "javascript:Login('Login','<base64>')". The
        // key is placed into the regex unescaped, which works for the plain keys used here.
        String url = shadowOf(webView).getLastLoadedUrl();
        Matcher m = Pattern.compile("javascript:" + key + "\\('" + key + "','(.*)'\\)").matcher(url);
        // The URL is the failure message, so a reply in an unexpected shape shows up in the
        // report.
        assertTrue(url, m.matches());
        return new JSONObject(aes(Cipher.DECRYPT_MODE, key, m.group(1)));
    }

    /** What the page does: window.H5SdkListener.js2Android(key, AES(param, md5(key)[8..24])). */
    private void js2Android(String key, String param) throws Exception {
        // The bridge is looked up by the name the page uses and called reflectively. getMethod
        // only finds js2Android if it is public.
        Object bridge = shadowOf(webView).getJavascriptInterface("H5SdkListener");
        Method method = bridge.getClass().getMethod("js2Android", String.class, String.class);
        method.invoke(bridge, key, aes(Cipher.ENCRYPT_MODE, key, param));
        // Replies are posted to the main looper, so askPage would read a stale URL without this
        // idle.
        ShadowLooper.idleMainLooper();
    }

    private static String aes(int mode, String key, String text) throws Exception {
        // %032x zero-pads the hex, because BigInteger drops leading zero digits and a short digest
        // string would shift the substring below.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Hex characters 8 to 23 are 16 ASCII bytes, which makes a 128-bit AES key derived from
        // the key name alone.
        cipher.init(mode, new SecretKeySpec(md5.substring(8, 24).getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            // Ciphertext travels as standard Base64 both ways; decryption expects the same
            // encoding in the reply.
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
