/*
 * Builds one activity for a person to look at and asserts nothing. launch resolves the class from
 * a system property, idles the looper so posted work has run, and then reads the decor view, the
 * container's WebView and the latest dialog. dump walks a view tree depth first, one indented line
 * per view. main runs the same test method through JUnitCore, so it works without a test runner.
 */
package com.fennonex.ewan;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test (its name matches no surefire include pattern): a way to "start" the app for a person.
 *   mvn -q test -Dtest=AppLauncher [-Dactivity=com.zennotro.cqll.EwanGameActivity] [-Dscreenshot=target/screen.png]
 * Builds the activity under Robolectric, prints its view tree, the URL its game page loaded and the dialog it
 * shows, optionally saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Defaults to EwanGameActivity. asSubclass throws ClassCastException when the named class
        // is not an Activity.
        String name = System.getProperty("activity", EwanGameActivity.class.getName());
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // Runs posted work, such as a page load or a dialog shown after creation, before anything
        // is read.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "");

        // Precondition: the activity has the ewan_game_container and its first child is a WebView.
        // Otherwise the lookup or the cast throws.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.ewan_game_container)).getChildAt(0);
        System.out.println("== loaded " + Shadows.shadowOf(web).getLastLoadedUrl());

        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            dump(dialog.getWindow().getDecorView(), "");
        }

        String png = System.getProperty("screenshot");
        if (png != null && !png.isEmpty()) {
            // NATIVE graphics mode is what makes draw produce real pixels. The size comes from the
            // laid-out decor view, and a zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png);
        }
    }

    /**
     * Prints one line per view: class, resource name or hex id, quoted text for TextViews, GONE or
     * INVISIBLE when hidden, and bounds relative to the parent. Then it recurses into children
     * with two more spaces of indent.
     */
    public static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids made at runtime have no resource entry; the lookup throws
                // Resources.NotFoundException, and the raw id is printed in hex instead.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        // For example, " [0,0 1080x1920]" gives left, top, width and height.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Same thing from a plain main(), e.g. for exec:java with classpathScope=test. */
    public static void main(String[] args) {
        // Failures are printed with their traces, then the exception makes the plain run end in
        // error.
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        if (!r.wasSuccessful()) {
            throw new IllegalStateException("launch failed");
        }
    }
}
