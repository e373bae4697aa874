package com.solvovio.teacher.module.uploads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.solvovio.teacher.App;
import com.solvovio.teacher.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import localapi.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Helpers of the upload, resource and schedule tests: the server with its upload host, pickers, results, popups. */
final class Uploads {

    private Uploads() {
    }

    /** The local API server (Screens.server: also points Qiniu's upload host at it). */
    static ApiServer server() {
        return Screens.server();
    }

    static java.util.List<java.util.Map<String, Object>> rows(String table) {
        return Screens.server().rows(table);
    }

    /** A local file as a picker or camera would hand it over. */
    static File file(String name, String content) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream o = new FileOutputStream(f)) {
            o.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** The activity the screen started for a result (picker, camera or upload screen), waiting for it. */
    static ShadowActivity.IntentForResult started(Activity a) {
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        Screens.waitFor("an activity started for a result", () -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        return r[0];
    }

    /** Answers the screen's pending picker with the file. */
    static void pick(Activity a, File f) {
        ShadowActivity.IntentForResult r = started(a);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result the screen finished with, waiting for it to finish. */
    static Intent result(Activity a) {
        Screens.waitFor(a.getClass().getSimpleName() + " finishing", a::isFinishing);
        assertTrue(shadowOf(a).getResultCode() == Activity.RESULT_OK);
        return shadowOf(a).getResultIntent();
    }

    /** The bytes an uploaded file's url loads. */
    static String download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return sc.hasNext() ? sc.next() : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper with the clock moving, so layout passes and posted work run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits past BaseActivity's double-click guard. */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The row view of a list at a position, laid out. */
    static View row(RecyclerView rv, int position) {
        View[] v = new View[1];
        Screens.waitFor("row " + position, () -> {
            settle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            return (v[0] = h == null ? null : h.itemView) != null;
        });
        return v[0];
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
