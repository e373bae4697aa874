package com.solvovio.teacher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localapi.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: the local API server, the main looper, started screens and their visible texts. */
public final class Screens {

    private static ApiServer server;
    private static Object resetFor;

    private Screens() {
    }

    /**
     * Starts the local API server once per sandbox and points the app at it (api.host,
     * upload.host, download.host). At the first call of each test it also forgets the login state that App
     * keeps in statics, as a new process would.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.host", server.baseUrl());
            System.setProperty("upload.host", "127.0.0.1:" + server.port());
            System.setProperty("download.host", server.baseUrl() + "files/");
        }
        if (resetFor != RuntimeEnvironment.getApplication()) {   // once per test: each test has its own application
            resetFor = RuntimeEnvironment.getApplication();
            settle();
            App.userToken = null;
            App.currentUser = null;
            App.debugEnabled = false;
        }
        return server;
    }

    /**
     * Screens of an earlier test in this sandbox may still get late replies and send the requests they
     * start (unsigned, so answered 100001, which logs the app out). Runs them now, before this test's
     * login, for at least 100 ms and until the server has heard nothing for 300 ms.
     */
    private static void settle() {
        long start = System.currentTimeMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() - server.lastRequest() < 300 || System.currentTimeMillis() - start < 100);
    }

    /**
     * Registers a user on the server and logs in through the login screen, as a user would;
     * returns once the app has stored the login and started the main screen (not yet launched).
     */
    public static void signIn(String mobile, String password) {
        server().addUser(mobile, password, "user" + mobile.substring(7));
        android.app.Activity login = launch(new Intent(RuntimeEnvironment.getApplication(),
                com.solvovio.teacher.module.login.LoginActivity.class));
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitFor("login stored", () -> com.solvovio.teacher.f.UserPrefs.getUser() != null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The microphone gives silent samples in real time, as a device does (SystemClock.sleep only moves the test clock). */
    public static void realTimeMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started (waiting for it), launched. */
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor("a started " + expected.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null
                    && i.getComponent().getClassName().equals(expected.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        return launch(started[0]);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The screen's name and the texts of its visible text views. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Posts a form to the local API as the signed-in user (what another screen of the app would send). */
    public static String api(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.host") + "api/vol/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + App.userToken);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            try (OutputStream o = c.getOutputStream()) {
                o.write(b.toString().getBytes(StandardCharsets.UTF_8));
            }
            String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            assertTrue(reply, reply.startsWith("{\"code\":0"));
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The page the server serves at url (Robolectric's WebView loads nothing, so tests read what a web screen would show). */
    public static String page(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertTrue(url + " answers " + c.getResponseCode(), c.getResponseCode() == 200);
            return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
