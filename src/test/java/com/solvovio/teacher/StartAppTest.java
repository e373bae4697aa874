package com.solvovio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Screens.launch(launch);
        System.out.println("screen: " + Screens.describe(splash));
        return splash;
    }

    @Test
    public void launcherOpensLoginWhenNoUserIsStored() {
        Activity splash = launchApp();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        LoginActivity login = Screens.next(LoginActivity.class);
        System.out.println("screen: " + Screens.describe(login));
        assertEquals(RuntimeEnvironment.getApplication(), App.getInstance());
    }
}
