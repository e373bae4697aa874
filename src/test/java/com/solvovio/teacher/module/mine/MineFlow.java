package com.solvovio.teacher.module.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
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

import org.robolectric.shadows.ShadowDialog;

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
            authenticate("artist", "王老师");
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

    /** Passes an authentication of the given kind ("artist", "theatre") through the app's own API. */
    static void authenticate(String kind, String name) {
        Map<String, String> p = new HashMap<>();
        p.put("id_card_num", "110101199001011237");
        p.put("id_card_positive", "a.jpg");
        p.put("id_card_reverse", "b.jpg");
        p.put("id_card_photo", "c.jpg");
        p.put("license_img", "d.jpg");
        AuthAPIService api = RetrofitClient.createService(AuthAPIService.class);
        if (kind.equals("artist")) {
            p.put("artist_name", name);
            api.artistAuth(p).toBlocking().first();
        } else {
            p.put("name", name);
            api.theatreAuth(p).toBlocking().first();
        }
    }

    /** The row view at an adapter position of a list, once laid out. */
    static View row(View root, int listId, int position) {
        RecyclerView rv = root.findViewById(listId);
        Screens.waitFor("row " + position, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Confirms the dialog on top (the app's two-button dialog or a plain AlertDialog). */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        View ok = d.findViewById(R.id.tv_item_2);
        if (ok == null && d instanceof android.app.AlertDialog) ok = ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok == null) ok = ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        tap(ok);
    }

    /** The root view of a shown window (popup, dialog) that holds the id, newest first. */
    static View window(int id) {
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        String[] names = wm.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = wm.getRootView(names[i]);
            if (root != null && root.findViewById(id) != null) return root;
        }
        throw new AssertionError("no window with " + id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view a second after the last tap (the screens drop rapid repeated taps). */
    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(a.getResources().getResourceEntryName(id), v);
        tap(v);
    }

    /** The screens drop taps closer than 800 ms of the wall clock and of the looper's clock. */
    static void tap(View v) {
        long wait = lastTap + 850 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long lastTap;

    /** Lets the looper's clock run a little, so frames (layout) happen. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
