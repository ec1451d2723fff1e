/*
 * Static helpers for an Android game shell. A stored Context and a lazily created main-thread
 * Handler let the launch methods start Activities and run Runnables on the UI thread from any
 * thread. Other methods pick files and settings: the cache directory, an asset config list, an
 * optional local test URL that overrides the production game URL, manifest meta-data flags, and a
 * background drawable chosen from the screen's long-to-short side ratio. Permission checks gate
 * the storage and debug-file paths. init must run first with the GameApplication instance, because
 * getContext and isRunningInBackground read the stored Context.
 */
package com.fennonex.ewan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.fennonex.ewan.GameApplication;
import com.fennonex.ewan.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GameUtils
{
    /**
     * Set only by init. isRunningInBackground casts it to GameApplication, so storing any other
     * Context there makes that call throw ClassCastException, and calling it before init fails on
     * null.
     */
    private static Context mApp;
    /**
     * Created on the first getMainHandler call and reused afterwards. It is bound to the main
     * Looper, so every Runnable posted to it runs on the UI thread.
     */
    private static Handler mMainHandler;

    public static void init(Context context)
    {
        mApp = context;
    }

    public static Context getContext()
    {
        return mApp;
    }

    public static Handler getMainHandler()
    {
        if (mMainHandler == null)
        {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    /**
     * UI线程运行线程
     *
     * @param action 线程操作
     */
    public static void runOnUiThread(Runnable action)
    {
        // A null action is ignored rather than posted.
        if (action == null)
        {
            return;
        }
        // On the main thread the action runs synchronously, before this method returns. From any
        // other thread it is queued and runs later.
        if (AppUtils.isMainThread())
        {
            action.run();
        }
        else
        {
            getMainHandler().post(action);
        }
    }

    /**
     * 启动Activity
     *
     * @param ctx      Context
     * @param clazz    所要启动的Activity
     * @param newStask 是否需要启动新的任务栈
     */
    public static void startActivity(final Context ctx, Class<?> clazz, boolean newStask)
    {
        final Intent intent = new Intent(ctx, clazz);
        // Starting an Activity from a non-Activity Context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK. The flag is therefore forced there even when newStask is false.
        if (newStask || !(ctx instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Off the main thread the launch is posted, so this call returns before the Activity
        // starts.
        if (AppUtils.isMainThread())
        {
            ctx.startActivity(intent);
        }
        else
        {
            getMainHandler().post(new Runnable()
            {
                @Override public void run()
                {
                    ctx.startActivity(intent);
                }
            });
        }
    }

    /**
     * 启动Activity
     *
     * @param ctx   Context
     * @param clazz 所要启动的Activity
     */
    public static void startActivity(Context ctx, Class<?> clazz)
    {
        startActivity(ctx, clazz, false);
    }

    public static void startActivity(Context ctx, Intent intent)
    {
        startActivity(ctx, intent, false);
    }

    public static void startActivity(final Context ctx, final Intent intent, boolean newStask)
    {
        // Unlike the Class overload, the flag is added to the caller's own Intent, so the passed
        // Intent keeps FLAG_ACTIVITY_NEW_TASK afterwards.
        if (newStask || !(ctx instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtils.isMainThread())
        {
            ctx.startActivity(intent);
        }
        else
        {
            getMainHandler().post(new Runnable()
            {
                @Override public void run()
                {
                    ctx.startActivity(intent);
                }
            });
        }
    }

    public static void startActivityForResult(final Activity act, final Intent it,
            final int requstCode)
    {
        // No task flag is added here. The request code reaches the Activity's onActivityResult
        // unchanged.
        if (AppUtils.isMainThread())
        {
            act.startActivityForResult(it, requstCode);
        }
        else
        {
            getMainHandler().post(new Runnable()
            {
                @Override public void run()
                {
                    act.startActivityForResult(it, requstCode);
                }
            });
        }
    }

    /**
     * 判断activity 是否能正常使用
     *
     * @param activity 需要判断的Activity
     * @return 值为True时, activity 能正常使用
     */
    public static boolean isActivityValid(Activity activity)
    {
        if (activity == null)
        {
            return false;
        }
        //noinspection SimplifiableIfStatement
        if (activity.isFinishing())
        {
            return false;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). On older releases a non-finishing
        // Activity counts as usable.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * 返回应用程序在外部储存的Cache地址, 当无sd卡或无相应权限时,返回的路径为/data/data/<application
     * package>/cache
     *
     * @param context 上下文
     * @return 返回应用程序在外部储存的Cache地址
     */
    public static String getDiskCacheDir(Context context)
    {
        String cachePath;
        // The external cache is used only when write permission is granted and storage is mounted.
        // getExternalCacheDir can still return null, which also falls back to the internal cache.
        if (isExternalStorageAvailable(context))
        {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null)
            {
                cachePath = cacheDir.getPath();
            }
            else
            {
                cachePath = context.getCacheDir().getPath();
            }
        }
        else
        {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    private static boolean isExternalStorageAvailable(Context context)
    {
        // Both conditions must hold. isPermissionGranted reports true below Android M, so on those
        // devices only the mount state decides.
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * superh5配置信息；
     *
     * @param c 上下文
     * @return superh5配置信息list；如果返回null，说明获取配置信息失败；如果返回空list，说明配置信息未配置；
     */
    public static List<String> getConfigs(Context c)
    {
        // The method returns null on any failure, such as a missing superh5/configs.txt asset. It
        // returns an empty list when the file has no non-blank lines.
        List<String> lists = new ArrayList<String>();
        try
        {
            InputStreamReader isr = new InputStreamReader(c.getResources().getAssets().open("superh5/configs.txt"));
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null)
            {
                // Whitespace-only lines are skipped, but each kept line is stored untrimmed, with
                // its leading and trailing spaces.
                if (StringUtil.isEmpty(line.trim()))
                {
                    continue;
                }
                lists.add(line);
            }
            br.close();
            return lists;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是测试包；
     *
     * @param context activity
     * @return true；测试包；false;非测试包；
     */
    public static boolean enableDebug(Context context)
    {
        // Without read permission the answer is false. With it, the result is whether
        // superh5/debugkey.bin exists under the app's internal files directory.
        boolean isGranted = isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!isGranted)
        {
            return false;
        }
        else
        {
            File debug = new File(context.getFilesDir(), "superh5/debugkey.bin");
            return debug.exists();
        }
    }

    public static String getTestUrl(Context context)
    {
        // Returns null when permission is missing, or when superh5/url.txt is absent or empty.
        // Otherwise it returns the whole file content, trimmed.
        boolean read_permission = isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!read_permission)
        {
            return null;
        }
        File file = new File(context.getFilesDir(), "superh5/url.txt");
        if (file.exists() && file.length() > 0)
        {
            return FileUtils.readFile(file, "UTF-8").toString().trim();
        }
        return null;
    }

    public static String getGameUrl(Context context, String productUrl)
    {
        String url = productUrl;
        String testUrl = getTestUrl(context);
        // A non-empty test URL replaces productUrl, and a toast warns that the local URL is in
        // use. Otherwise productUrl is returned unchanged, even when it is null.
        if (!TextUtils.isEmpty(testUrl))
        {
            LogUtils.d("EwGame", "测试地址: " + testUrl);
            ToastUtil.show(context, String.format("注意: 当前正在使用本地测试URL:%s,请联系技术确认", testUrl));
            url = testUrl;
        }
        return url;
    }

    /**
     * 判断是否已授予特定权限.
     *
     * @param permName "android.permission.READ_PHONE_STATE"...
     */
    public static boolean isPermissionGranted(Context context, String permName)
    {
        boolean isGranted = true;
        // Below Android M, permissions are granted at install time, so the runtime check is
        // skipped and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            isGranted = ContextCompat.checkSelfPermission(context, permName) == PackageManager.PERMISSION_GRANTED;
        }
        return isGranted;
    }

    public static boolean isRunningInBackground()
    {
        // Depends on init having stored the GameApplication instance.
        return ((GameApplication) mApp).isRunningInBackground();
    }

    /**
     * 健康游戏公告开启Splash叠加层
     *
     * @return drawable资源id
     */
    public static int getHealthDrawableId(Context context)
    {
        // getIdentifier returns 0 when the package has no drawable named health_bg, so callers
        // must treat 0 as absent.
        return context.getResources().getIdentifier("health_bg", "drawable", context.getPackageName());
    }

    /**
     * 健康游戏公告Splash界面时长
     *
     * @return long
     */
    public static long getHealthSplashDuration(Context context)
    {
        // Reads the HEALTH_SPLASH_DURATION meta-data entry, or 0 when it is not declared.
        return ManifestInfo.getMetaLong(context, "HEALTH_SPLASH_DURATION", 0);
    }

    /****
     * 获取根据屏幕适配背景图
     *
     * @param act Activity
     *
     * @return 背景图资源id, 默认R.drawable.game_bg
     */
    public static int getWebViewBgDrawableId(Activity act)
    {
        // Each band includes its lower bound and excludes its upper one. For 1080x2340 the ratio
        // is 2340/1080 ≈ 2.167, which lies in [2.15, 2.25), so game_bg_2376 is chosen. For
        // 1080x1920 it is ≈ 1.778, in [1.65, 1.85), so game_bg is chosen. Ratios in [1.4, 1.55)
        // reach the final else and also use game_bg.
        float ratio = getScreenRatio(act);
        int drawable_id;
        if (ratio >= 2.35f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_2592");
        }
        else if (ratio >= 2.25f && ratio < 2.35f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_2484");
        }
        else if (ratio >= 2.15f && ratio < 2.25f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_2376");
        }
        else if (ratio >= 2.05f && ratio < 2.15f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_2268");
        }
        else if (ratio >= 1.95f && ratio < 2.05f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_2160");
        }
        else if (ratio >= 1.85f && ratio < 1.95f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_2052");
        }
        else if (ratio >= 1.65f && ratio < 1.85f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg");
        }
        else if (ratio >= 1.55f && ratio < 1.65f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_1728");
        }
        else if (ratio < 1.4f)
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg_1440");
        }
        else
        {
            drawable_id = ResUtils.getDrawableID(act, "game_bg");
        }
        // An id of 0 from ResUtils is treated as a missing resource, and the compiled-in
        // R.drawable.game_bg is used instead. This way a missing named variant still yields a
        // drawable.
        if (drawable_id == 0)
        {
            drawable_id = R.drawable.game_bg;
        }
        return drawable_id;
    }

    /****
     * 根据屏幕适配背景图使用
     *
     * @param act Activity
     *
     * @return 长边/短边
     */
    private static float getScreenRatio(Activity act)
    {
        WindowManager wm = (WindowManager) act.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes system decorations such as the navigation bar. On older releases
        // getSize is used, which can exclude them, so the ratio for the same screen can differ
        // across releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            display.getRealSize(point);
        }
        else
        {
            display.getSize(point);
        }
        int height = point.y;
        int width = point.x;
        // Dividing the longer side by the shorter one gives the same ratio in portrait and
        // landscape.
        return (float) Math.max(height, width) / Math.min(height, width);
    }

    /**
     * 是否显示公告加载
     *
     * @return boolean
     */
    public static boolean showLoading(Context context)
    {
        // Reads GAME_SHOW_LOADING, which defaults to true when undeclared. The two flags below
        // default to false.
        return ManifestInfo.getMetaBoolean(context, "GAME_SHOW_LOADING", true);
    }

    /**
     * 是否开启刘海屏兼容
     *
     * @return boolean
     */
    public static boolean enableNotchCompat(Context context)
    {
        return ManifestInfo.getMetaBoolean(context, "GAME_ENABLE_NOTCH_COMPAT", false);
    }

    /**
     * 是否启用沉浸模式
     *
     * @return boolean
     */
    public static boolean enableFullScreen(Context context)
    {
        return ManifestInfo.getMetaBoolean(context, "GAME_ENABLE_FULL_SCREEN", false);
    }
}
