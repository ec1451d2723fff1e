package com.ellelix.zcgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.widget.DialogLoading;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;
import com.ellelix.zcserver.ZCServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        // Robolectric keeps the SDK's statics between tests; a game process starts without them
        Util.getActivityList().clear();
        try {
            Field prefs = ConfigUtil.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserInfo.getInstance().setUserinfo(new UserInfo());
        UserInfo.getInstance().setFirst(true);
        LoginRepository.INSTANCE.setDialogLoading(new DialogLoading());

        game = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigBean before = ConfigBean.getInstance();
        ZCProxy.init(game, GAME_ID, GAME_KEY, this);
        await(() -> ConfigBean.getInstance() != before);
    }

    public ZCLoginActivity openLogin() {
        ZCProxy.startLogin(game);
        ZCLoginActivity login = next(ZCLoginActivity.class);
        await(() -> view(login, "zc_login_layout").getVisibility() == View.VISIBLE);
        return login;
    }

    /** Logs in on the login screen; returns once the screen has handed on to the next step. */
    public ZCLoginActivity login(String username, String password) {
        ZCLoginActivity login = openLogin();
        type(login, "zc_login_account", username);
        type(login, "zc_login_pwd", password);
        tap(login, "zc_login_btn");
        await(login::isFinishing);
        return login;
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
