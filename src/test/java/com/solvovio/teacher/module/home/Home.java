package com.solvovio.teacher.module.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the home tests: the main screen after signing in, server calls as the signed-in user, rows and texts. */
final class Home {

    private Home() {
    }

    /** Signs in through the login screen and returns the main screen once its dashboard tiles are shown. */
    static MainActivity2 main(String mobile) {
        Screens.signIn(mobile, "secret12");
        return open();
    }

    static MainActivity2 open() {
        MainActivity2 main = Screens.next(MainActivity2.class);
        GridLayout grid = main.findViewById(R.id.gl_menu);
        Screens.waitFor("home tiles", () -> grid.getChildCount() > 0);
        return main;
    }

    /** Sends a teacher authentication with its photos, as the auth screens do; a wrong ID check digit gets it refused. */
    static void authenticate(String name, String idCardNum) {
        Screens.api("college/artistAuth", "artist_name", name, "id_card_num", idCardNum, "id_card_photo", "h.jpg",
                "id_card_positive", "p.jpg", "id_card_reverse", "r.jpg");
    }

    static void addCourse(String title) {
        Screens.api("course/addCourse", "course_title", title, "course_category", "video-one", "category_id", "102",
                "course_level", "1", "course_price", "99");
    }

    /** Runs the main looper with the clock moving, so layout passes and posted work run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits out the home tiles' guard against rapid clicks (800 ms). */
    static void settleClicks() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Rows of data in a list's adapter. */
    static int rows(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The shown row views of a list, after a layout pass. */
    static View row(RecyclerView rv, int position) {
        settle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** The first visible text view under root whose text is text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Clicks the text in the pop-up shown last. */
    static void clickInPopup(String text) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView t = find(content, text);
        assertNotNull(text + " in " + dump(content), t);
        t.performClick();
        settle();
    }

    static String dump(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) b.append(((TextView) root).getText()).append(root.getVisibility() == View.VISIBLE ? " " : "(hidden) ");
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(dump(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    /** The next started activity's intent (not launched), waiting for it. */
    static Intent started(String className) {
        Intent[] found = new Intent[1];
        Screens.waitFor("a started " + className, () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(className)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }
}
