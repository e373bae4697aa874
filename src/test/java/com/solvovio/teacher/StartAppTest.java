/*
 * Starts the app through the package's launcher intent under Robolectric and follows where it
 * leads. The tests check that the splash screen forwards to login when no user is stored and to
 * the main screen when one is. They also check that the login screen rejects a short mobile and a
 * short password itself. setUp runs Screens.server() first, so every test starts against the local
 * server with the login statics cleared.
 */
package com.solvovio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvovio.teacher.bean.UserBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.SplashActivity;
import com.solvovio.teacher.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, the way Android starts it: the launcher intent of the package. Run alone it is
 * the README's start command and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    static Activity launchApp() {
        Context context = RuntimeEnvironment.getApplication();
        // Both permissions are granted before launching, so the splash screen starts with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher intent names whatever activity the manifest marks as launcher; the first
        // test asserts that it is SplashActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Screens.launch(launch);
        System.out.println("screen: " + Screens.describe(splash));
        return splash;
    }

    @Test
    public void launcherOpensLoginWhenNoUserIsStored() {
        Activity splash = launchApp();
        assertTrue(splash instanceof SplashActivity);
        // The splash screen has already finished itself after starting the next screen.
        assertTrue(splash.isFinishing());
        LoginActivity login = Screens.next(LoginActivity.class);
        System.out.println("screen: " + Screens.describe(login));
        // The app's own instance accessor must return the Robolectric application.
        assertEquals(RuntimeEnvironment.getApplication(), App.getInstance());
    }

    @Test
    public void launcherOpensMainScreenWhenAUserIsStored() {
        UserBean user = new UserBean();
        // An empty UserBean is enough; being stored at all sends the start to the main screen.
        UserPrefs.setUser(user);
        launchApp();
        MainActivity2 main = Screens.next(MainActivity2.class);
        System.out.println("screen: " + Screens.describe(main));
    }

    @Test
    public void loginScreenChecksItsInputBeforeSending() {
        launchApp();
        LoginActivity login = Screens.next(LoginActivity.class);
        // Seven digits fail the mobile check, whose message is the string resource.
        Screens.type(login, R.id.et_phone, "1380013");
        Screens.type(login, R.id.et_password, "secret1");
        Screens.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_msg_correct_mobile), Screens.lastToast());

        Screens.type(login, R.id.et_phone, "13800138000");
        // An eleven-digit mobile passes, so only the five-character password is left to reject.
        Screens.type(login, R.id.et_password, "12345");
        Screens.click(login, R.id.btn_login);
        assertEquals("密码最少为6位", Screens.lastToast());
        // No screen was started and no token stored, so the login did not get through.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(null, UserPrefs.getToken());
    }
}
