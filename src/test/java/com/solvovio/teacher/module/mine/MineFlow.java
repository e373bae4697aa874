package com.solvovio.teacher.module.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.AuthAPIService;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import localapi.ApiServer;

/** Mine-tab test helpers: a signed-in (and optionally authenticated) user on the Mine tab, taps a second apart. */
final class MineFlow {
    static final String PASS = "secret88";
    /** The server of the run (Screens.server() would also forget the login). */
    static ApiServer server;

    private MineFlow() {
    }

    /** Signs in through the login screen and optionally passes the teacher authentication. */
    static void signIn(String mobile, boolean authenticated) {
        server = Screens.server();
        Screens.signIn(mobile, PASS);
        if (authenticated) {
            Map<String, String> p = new HashMap<>();
            p.put("artist_name", "王老师");
            p.put("id_card_num", "11010119900101123X");
            p.put("id_card_positive", "a.jpg");
            p.put("id_card_reverse", "b.jpg");
            p.put("id_card_photo", "c.jpg");
            RetrofitClient.createService(AuthAPIService.class).artistAuth(p).toBlocking().first();
        }
    }

    /** The main screen the login opened, on its Mine tab once the centre data has loaded. */
    static MainActivity2 mineTab() {
        MainActivity2 main = Screens.next(MainActivity2.class);
        Screens.waitFor("home loaded", () -> UserPrefs.getCurrAuthStatus() != -1);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_mine);
        Screens.waitFor("Mine loaded", () -> text(main, R.id.tv_actual_money).length() > 0);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view a second after the last tap (the screens drop rapid repeated taps). */
    static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = a.findViewById(id);
        assertNotNull(a.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
