package com.ellelix.zcgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.ZCAnnounceActivity;
import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.floater.FloaterView;
import com.ellelix.zcgamesdk.plugin.floater.PluginFloater;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterActivity;
import com.ellelix.zcgamesdk.plugin.module.center.UserCenterFrag;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.plugin.widget.DialogLoading;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.DialogBuyVip;
import com.ellelix.zcgamesdk.util.DialogUtil;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;
import com.ellelix.zcserver.ZCServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

/**
 * The game's part for the ZC SDK under Robolectric: the server stand-in, a plain host Activity, ZCProxy.init with
 * a receiver that records every event; and the player's hands: open the next screen, type, tap, wait.
 */
public class ZCHost implements ZCSDKEventReceiver {

    public static final String GAME_ID = "20001";
    public static final String GAME_KEY = "zc-demo-game-key";

    private static ZCServer server;

    public final List<String> events = new ArrayList<>();
    public final Activity game;

    /** One server for the JVM: PluginApi keeps the base URL it read first. */
    public static synchronized ZCServer server() {
        if (server == null) {
            // as on a device, Retrofit hands its callbacks to the main thread (it looks for the Dalvik VM)
            System.setProperty("java.vm.name", "Dalvik");
            // as on a device, a window added with WRAP_CONTENT (the floater) is as big as its view, not the screen
            System.setProperty("robolectric.windowManager.useRequestedSize", "true");
            server = new ZCServer(GAME_ID, GAME_KEY);
            try {
                System.setProperty("zc.api.url", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public ZCHost() {
        this(2);
    }

    /** A game start with the platform's real-name rule (1 none, 2 may wait, 3 required). */
    public ZCHost(int verifyRealnameModel) {
        server().config.addProperty("verify_realname_model", verifyRealnameModel);
        server().rebateType = 1;
        // answers to requests of a test before may still be on their way: they land in that test's state
        Lazy<?> retrofit = ReflectionHelpers.getStaticField(PluginApi.class, "retrofit$delegate");
        Dispatcher requests = ((OkHttpClient) ((Retrofit) retrofit.getValue()).callFactory()).dispatcher();
        await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // Robolectric keeps the SDK's statics between tests; a game process starts without them
        Util.getActivityList().clear();
        UserInfo.getInstance().setUserinfo(new UserInfo());
        UserInfo.getInstance().setFirst(true);
        LoginRepository.INSTANCE.setDialogLoading(new DialogLoading());
        ReflectionHelpers.setStaticField(PluginFloater.class, "pluginFloater", null);
        ReflectionHelpers.setStaticField(DialogUtil.class, "dialogUtil", null);
        ReflectionHelpers.setStaticField(DialogBuyVip.class, "dialogUtil", null);
        ReflectionHelpers.setStaticField(DialogBuyVip.class, "mDialog", null);

        game = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigBean before = ConfigBean.getInstance();
        ZCProxy.init(game, GAME_ID, GAME_KEY, this);
        // a fresh local store, opened at once: late answers to a test before must find this one, not open the old
        ReflectionHelpers.setStaticField(ConfigUtil.class, "instance", null);
        ConfigUtil.ins(game);
        await(() -> ConfigBean.getInstance() != before);
    }

    /** The screen the SDK asked to start last, created and resumed. */
    public <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no screen was started, expected " + cls.getSimpleName());
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, 100 ms of app time a step, until the condition holds (up to 15 s of real time). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    public void awaitEvent(String prefix) {
        await(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    public static <V extends View> V view(Activity activity, String id) {
        return activity.findViewById(Util.getIdByName("id", id));
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static void tap(Activity activity, String id) {
        view(activity, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public ZCLoginActivity openLogin() {
        ZCProxy.startLogin(game);
        return loginScreen();
    }

    /** The login screen the SDK started, once it shows its form. */
    public ZCLoginActivity loginScreen() {
        ZCLoginActivity login = next(ZCLoginActivity.class);
        await(() -> view(login, "zc_login_layout").getVisibility() == View.VISIBLE);
        return login;
    }

    /** Logs in on the login screen; returns once the screen has handed on to the next step. */
    public ZCLoginActivity enterPassword(String username, String password) {
        return enterPassword(openLogin(), username, password);
    }

    public static ZCLoginActivity enterPassword(ZCLoginActivity login, String username, String password) {
        type(login, "zc_login_account", username);
        type(login, "zc_login_pwd", password);
        tap(login, "zc_login_btn");
        await(login::isFinishing);
        return login;
    }

    /** A registered player logs in through the SDK's screens ("稍后认证", the first sub-account) to the receiver's success. */
    public void login(String username, String password) {
        ZCProxy.startLogin(game);
        signIn(username, password);
    }

    /** The same on the login screen the SDK opened. */
    public void signIn(String username, String password) {
        enterPassword(loginScreen(), username, password);
        tap(next(ZCLoginAuthActivity.class), "zc_login_auth_back");
        RecyclerView subAccounts = view(next(ZCSwitchSubaccountActivity.class), "zc_switch_subaccount_recycler");
        subAccounts.getChildAt(0).performClick();
        awaitEvent("success");
        // then the announcement is started over the game
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ZCAnnounceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The floater over the game, null when none is shown. */
    public FloaterView floater() {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (window instanceof FloaterView) {
                return (FloaterView) window;
            }
        }
        return null;
    }

    /** A finger on the view: down at the first point, moves through the others, up at the last (screen coordinates). */
    public static void drag(View view, int... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the floater, which opens the user centre. */
    public UserCenterActivity openCentre() {
        drag(floater(), 10, 10);
        UserCenterActivity centre = next(UserCenterActivity.class);
        page(centre, UserCenterFrag.class);
        return centre;
    }

    /** The page the user centre shows, once it is this one and resumed. */
    public static <F extends Fragment> F page(UserCenterActivity centre, Class<F> cls) {
        int container = Util.getIdByName("id", "zc_center_container");
        await(() -> {
            Fragment page = centre.getSupportFragmentManager().findFragmentById(container);
            return cls.isInstance(page) && page.isResumed();
        });
        return cls.cast(centre.getSupportFragmentManager().findFragmentById(container));
    }

    /** On the centre's home, taps the panel item with this label. */
    public static void panel(UserCenterActivity centre, String label) {
        page(centre, UserCenterFrag.class);
        RecyclerView grid = grid(centre);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(((TextView) grid.getChildAt(i).findViewById(Util.getIdByName("id", "label"))).getText())) {
                grid.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The eight items of the centre's panel, once laid out. */
    public static RecyclerView grid(UserCenterActivity centre) {
        await(() -> view(centre, "grid") != null && ((RecyclerView) view(centre, "grid")).getChildCount() == 8);
        return view(centre, "grid");
    }

    /** The list of a centre page, once it shows at least this many rows (the load-more row counts). */
    public static RecyclerView list(Fragment page, int rows) {
        RecyclerView list = page.getView().findViewById(Util.getIdByName("id", "recyclerView"));
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /** The player leaves the screen (the pay app or another screen covers it) and comes back to it. */
    public static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
    }

    /** The row at this adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view of the dialog shown last (the SDK's dialogs are AlertDialogs with their own layouts). */
    public static <V extends View> V dialogView(String id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(Util.getIdByName("id", id));
    }

    /**
     * The SDK's web page follows a link to another site, then one to the SDK's own: the other site opens in the page
     * without the SDK's signed headers and JS bridge, the own page has them again; neither loads insecure content.
     */
    public static void followLinks(WebView page) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "https://news.example/today");
        assertEquals("https://news.example/today", shadowOf(page).getLastLoadedUrl());
        assertEquals(Collections.emptyMap(), shadowOf(page).getLastAdditionalHttpHeaders());
        assertNull(shadowOf(page).getJavascriptInterface("zennotro"));
        String own = System.getProperty("zc.api.url") + "page/help";
        client.shouldOverrideUrlLoading(page, own);
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("SIGNATURE"));
        assertNotNull(shadowOf(page).getJavascriptInterface("zennotro"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertFalse(page.getSettings().getAllowFileAccess());
    }

    @Override
    public void onZCLoginSuccess(String accountId, String token) {
        events.add("success " + accountId + " " + token);
    }

    @Override
    public void onZCLoginFailed(String msg) {
        events.add("failed " + msg);
    }

    @Override
    public void onZCLoginCancel(String msg) {
        events.add("cancel " + msg);
    }
}
