package com.solvovio.teacher.module.course;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.CourseListBean;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.network.ResultData;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.network.api.ClassAPIService;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import rx.Observable;

/** Course test helpers: an authenticated teacher at the course manager, courses made through the app's API client, text clicks. */
final class CourseScreens {
    /** A tall screen, so lists show all their rows. */
    static final String TALL = "w400dp-h2400dp";
    private static int phone = 1000;

    private CourseScreens() {
    }

    /** Signs a new teacher in, passes teacher authentication, and opens 课程管理 from the home tab. */
    static CourseManagerActivity openManager() {
        signInTeacher();
        return openManagerSignedIn();
    }

    static CourseManagerActivity openManagerSignedIn() {
        MainActivity2 main = Screens.next(MainActivity2.class);
        Screens.waitFor("home tiles", () -> find(main.getWindow().getDecorView(), "课程管理") != null);
        resetStatic(com.solvovio.teacher.module.BaseFragment.class, "lastClickTime");
        clickText(main, "课程管理");
        return Screens.next(CourseManagerActivity.class);
    }

    static void signInTeacher() {
        String mobile = "1380000" + (phone++);
        Screens.signIn(mobile, "pass1234");
        call(RetrofitClient.createService(AuthAPIService.class).artistAuth("张老师", "11010519491231002X",
                "http://img/a.png", "http://img/b.png", "http://img/c.png", new String[]{"101"}));
    }

    static CourseListBean.CourseBean addCourse(String title, String category) {
        return call(RetrofitClient.createService(ClassAPIService.class).addCourse(title, "简介", "", "http://img/c.png", "102", 1,
                "100", "80", category, "[]", "10", "[]", "", 1, 0));
    }

    /** A student (another user, outside this app) buys the course through the server's API: free order, paid. */
    static String studentBuys(localapi.ApiServer server, int courseId) {
        String mobile = "1390000" + (phone++);
        server.addUser(mobile, "pass1234", "学生" + mobile.substring(7));
        String token = (String) post(null, "user/loginByPassword", "mobile=" + mobile + "&password=pass1234").get("token");
        String order = (String) post(token, "order/addOrder", "price=0&course_id=" + courseId).get("order_num");
        post(token, "order/balancePay", "order_num=" + order);
        return mobile;
    }

    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Object> post(String token, String path, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("api.host") + "api/vol/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            java.util.Map<String, Object> r = new com.google.gson.Gson().fromJson(
                    new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8), java.util.Map.class);
            if (((Number) r.get("code")).intValue() != 0) throw new AssertionError(path + ": " + r.get("msg"));
            return r.get("data") == null ? new java.util.HashMap<>() : (java.util.Map<String, Object>) r.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's row of the table whose key has the value, or null. */
    static java.util.Map<String, Object> row(localapi.ApiServer server, String table, String key, Object value) {
        for (java.util.Map<String, Object> r : server.rows(table))
            if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        return null;
    }

    static <T> T call(Observable<ResultData<T>> o) {
        ResultData<T> r = o.toBlocking().single();
        if (r.getCode() != 0) throw new AssertionError(r.getMsg());
        return r.getData();
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Screens.waitFor, failing with what the screen shows. */
    static void until(Activity a, String what, BooleanSupplier condition) {
        try {
            Screens.waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + Screens.describe(a) + " toast " + Screens.lastToast());
        }
    }

    /** The first visible view of the class under root. */
    static View first(View root, Class<?> cls) {
        if (cls.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = first(g.getChildAt(i), cls);
                if (v != null) return v;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the visible text, or the nearest ancestor that handles clicks. */
    static void clickIn(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Runs the main looper with the clock moving, so posted frames lay the views out. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** Clears a process-wide static (the fake clock restarts with each test, a real process's does not). */
    static void resetStatic(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the activity's onResume again, as when the user comes back to it. */
    static void resume(Activity a) {
        try {
            java.lang.reflect.Method m = a.getClass().getDeclaredMethod("onResume");
            m.setAccessible(true);
            m.invoke(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static long lastTap;

    /** The app drops a tap that comes within 800 ms (wall clock) of the one before. */
    private static void pace() {
        long wait = lastTap + 850 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
    }

    static void click(View v) {
        pace();
        v.performClick();
        settle();
    }

    static void tap(Activity a, int id) {
        pace();
        Screens.click(a, id);
        settle();
    }

    static void clickText(Activity a, String text) {
        clickIn(a.getWindow().getDecorView(), text);
    }

    /** The window added last (a popup's), laid out so its lists have rows. */
    @SuppressWarnings("unchecked")
    static View popup() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            java.util.List<View> views = (java.util.List<View>) f.get(global);
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = views.get(i);
                if (v.getClass().getName().contains("PopupDecorView")) {
                    layout(v);
                    return v;
                }
            }
            throw new AssertionError("no popup in " + views);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the confirm button of the two-button dialog shown last. */
    static void confirmDialog() {
        confirmDialog(R.id.btn_call);
    }

    static void confirmDialog(int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
