package com.solvovio.teacher.module.mine;

import static com.solvovio.teacher.module.mine.MineFlow.tap;
import static com.solvovio.teacher.module.mine.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.PackageStats;
import android.text.format.Formatter;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.login.LoginActivity;
import com.solvovio.teacher.module.mine.set.AboutActivity;
import com.solvovio.teacher.module.mine.set.SetActivity;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineSetTest {

    static SetActivity settings(String mobile) {
        MineFlow.signIn(mobile, false);
        MainActivity2 main = MineFlow.mineTab();
        // the system's sizes of the app, as a device reports them (the callback reads them at once)
        ReflectionHelpers.<Map<String, PackageStats>>getStaticField(ShadowPackageManager.class, "packageStatsMap")
                .put(main.getPackageName(), new PackageStats(main.getPackageName()));
        tap(main, R.id.tv_set);
        return Screens.next(SetActivity.class);
    }

    static Object pushOf(String mobile) {
        return MineFlow.server.rows("users").stream().filter(u -> mobile.equals(u.get("mobile"))).findFirst().get().get("is_push");
    }

    /** Job 19: the notice switch stores the push choice locally and on the server. */
    @Test
    public void pushSwitch() {
        SetActivity set = settings("13977000020");
        SwitchButton notice = set.findViewById(R.id.btn_notice);
        boolean was = notice.isChecked();
        notice.setChecked(!was);
        Screens.waitFor("stored", () -> (was ? "close" : "open").equals(pushOf("13977000020")));
        assertEquals(!was, UserPrefs.isPush());
        notice.setChecked(was);
        Screens.waitFor("stored back", () -> (was ? "open" : "close").equals(pushOf("13977000020")));
    }

    /** Job 20: logging out ends the session; the login screen opens, and opens again at the next start. */
    @Test
    public void logoutOpensLogin() {
        SetActivity set = settings("13977000021");
        tap(set, R.id.btn_logout);
        Screens.next(LoginActivity.class);
        assertTrue(set.isFinishing());
        assertNull(UserPrefs.getUser());
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        Screens.launch(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
        Screens.next(LoginActivity.class);
    }

    /** Job 21: the cache row asks for confirmation; confirming empties the cache folders and shows the size the system reports. */
    @Test
    public void clearCacheDialog() throws Exception {
        SetActivity set = settings("13977000022");
        File song = new File(set.getCacheDir(), "song.mp3"), video = new File(set.getExternalCacheDir(), "v/video.mp4");
        assertTrue(video.getParentFile().mkdirs());
        Files.write(song.toPath(), new byte[2048]);
        Files.write(video.toPath(), new byte[4096]);
        tap(set, R.id.ll_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_call));
        assertFalse(dialog.isShowing());
        assertFalse(song.exists() || video.exists() || video.getParentFile().exists());
        Screens.waitFor("size shown", () -> Formatter.formatFileSize(set, 0).equals(text(set, R.id.tv_cache)));
    }

    /** Job 22: sharing the app shows the share sheet; a platform tap sends nothing and closes it. */
    @Test
    public void shareSheet() {
        SetActivity set = settings("13977000023");
        tap(set, R.id.ll_share);
        android.view.View sheet = MineFlow.window(R.id.btn_wechat);
        tap(sheet.findViewById(R.id.btn_wechat));
        assertFalse(sheet.isAttachedToWindow());
    }

    /** Job 23: About shows the app's name, slogan and copyright from the server. */
    @Test
    public void about() {
        SetActivity set = settings("13977000024");
        tap(set, R.id.ll_about);
        AboutActivity about = Screens.next(AboutActivity.class);
        Screens.waitFor("about", () -> text(about, R.id.tv_name).length() > 0);
        assertEquals("让教学更简单", text(about, R.id.tv_slogan));
    }
}
