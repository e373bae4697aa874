/*
 * Application subclass that configures share, crash-report, upgrade, emoji and media-player
 * libraries when the app's main process starts. It keeps app-wide state in static fields: the
 * login token and user, a player helper, the cached language and version name, and the main
 * activity. onCreate stores the instance first, so the static helpers that call getInstance work
 * from then on. The session is restored from UserPrefs at start-up. logout wipes it, finishes the
 * main activity and opens the login screen.
 */
package com.solvovio.teacher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Process;
import android.support.multidex.MultiDex;

import lib.logging.core.LogSwitch;
import lib.media.player.core.PlayerHelper;

import com.solvovio.teacher.bean.UserBean;
import com.solvovio.teacher.h.EventManager;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.login.LoginActivity;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.utils.DebugUtils;
import com.lqr.emoji.LQREmotionKit;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class App extends Application {

    /**
     * Set in onCreate. getVersionName reads this field directly rather than through getInstance,
     * so it relies on onCreate having run first.
     */
    private static App instance;

    public static boolean debugEnabled = false;
    public static boolean crashReportEnabled;

    /**
     * Loaded from UserPrefs in onCreate, but only in the main process, and nulled by
     * clearUserData. In any other process it stays null.
     */
    public static String userToken;
    public static UserBean currentUser;

    static {
        // The static block runs once when the class loads, before onCreate. The Umeng share config
        // and log switches are therefore set before any share call.
        PlatformConfig.setWeixin(AppConstants.WECHAT_APP_ID, AppConstants.WECHAT_APP_SECRET);
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";// 新浪微博回调地址
        Log.LOG = false;
        Config.IsToastTip = false;
        Config.dialogSwitch = false;
        Config.wxdialog = null;
        LogSwitch.setEnabled(false);
    }

    /**
     * Clears both the in-memory session and the stored copy in UserPrefs, so a later launch cannot
     * restore the old login.
     */
    private void clearUserData() {
        userToken = null;
        currentUser = null;
        UserPrefs.clear();
    }

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public static PlayerHelper playerHelper;

    /**
     * Lazily builds a helper in mode 1 only if none exists yet. In the main process, onCreate has
     * usually built one already.
     */
    public static PlayerHelper getPlayerHelper() {
        if (playerHelper == null) {
            playerHelper = new PlayerHelper(getInstance());
            playerHelper.setMode(1);
        }
        return playerHelper;
    }

    public static String language;

    /**
     * Computed once by loadLanguage and cached, so a locale change after the first call is not
     * picked up here.
     */
    public static String getLanguage() {
        if (language == null) {
            loadLanguage();
        }
        return language;
    } // zh或en

    static String versionName;
    public static int versionCode;

    /**
     * Cached after the first successful lookup. If the package lookup fails, the field stays null,
     * null is returned, and the next call tries again.
     */
    public static String getVersionName() {
        if (versionName != null) {
            return versionName;
        }
        try {
            versionName = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
            // Strips build suffixes, e.g. 1.1.6-dev becomes 1.1.6.
            versionName = versionName.replaceAll("-dev", "").replaceAll("-debug", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void loadLanguage() {
        Resources resources = getInstance().getResources();
        String language = resources.getConfiguration().locale.getLanguage();
        System.out.println("language=" + language);
        // endsWith keeps only a language code ending in zh as zh. Every other value, e.g. fr or
        // ja, falls back to en.
        if (language.endsWith("zh")) {
            language = "zh";
        } else {
            language = "en";
        }
        // The local variable shadows the static field, so the result is stored through the class
        // name.
        App.language = language;
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP, then finishes the stored main activity.
     */
    public static void restartApp() {
        Intent i = getInstance().getPackageManager()
                .getLaunchIntentForPackage(getInstance().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getInstance().startActivity(i);
        finishMainActivity();
    }

    /**
     * Registered through setMainActivity so that restartApp and goToLogin can close it. It is null
     * until registered, and the finish calls skip it then.
     */
    static MainActivity2 mainActivity;

    public static void setMainActivity(MainActivity2 mActivity) {
        mainActivity = mActivity;
    }

    public static void finishMainActivity() {
        if (mainActivity != null) {
            try {
                mainActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    /**
     * Order matters: the session is cleared before the login screen opens, so the login screen
     * never sees the old token.
     */
    public void logout() {
        clearUserData();
        goToLogin();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so getInstance returns this object for the rest of
        // start-up.
        instance = this;
        DebugUtils.init(getApplicationContext());

        String processName = getProcessName(Process.myPid());

        // Android calls onCreate in every process of the app. Only the process named after the
        // package, the main one, initialises the SDKs and restores the session below; a null name
        // also skips it.
        if (processName != null && processName.equalsIgnoreCase(instance.getPackageName())) {
            UMShareAPI.get(getInstance());

            // Delays the upgrade check by 3 * 1000 = 3000 ms and allows its upgrade prompt only on
            // MainActivity2.
            Beta.initDelay = 3 * 1000;
            Beta.canShowUpgradeActs.add(MainActivity2.class);
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", DebugUtils.isDebug());
            CrashReport.setUserId(UserPrefs.getId());

            // Restores the saved session so a logged-in user stays logged in across launches.
            userToken = UserPrefs.getToken();
            currentUser = UserPrefs.getUser();

            EventManager.getInstance().init2(this);

            // Emoji images are loaded through Picasso and centre-cropped into the target view.
            LQREmotionKit.init(this, (context, model, targetView) -> {
                Picasso.with(context)
                        .load(model)
                        .centerCrop()
                        .into(targetView);
            });

            // Builds the shared player here, replacing any instance created earlier by
            // getPlayerHelper.
            App.playerHelper = new PlayerHelper(getInstance());
            App.playerHelper.setMode(1);
        }
    }

    // 获取当前进程名
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        PackageManager pm = getPackageManager();
        // Scans the running processes for the given pid and returns its name. Returns null if no
        // entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            try {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            } catch (Exception e) {
                continue;
            }
        }
        return null;
    }

    public void goToLogin() {
        finishMainActivity();
        Intent i = new Intent(App.this, LoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
