package com.solvovio.teacher.module.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.fxcircle.CircleDetailActivity;
import com.solvovio.teacher.module.fxcircle.CircleListActivity;
import com.solvovio.teacher.network.ResultData;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;

/** Circle test helpers: the circle tab after sign-in, list rows, pop-ups, and the app's API client for preconditions. */
final class Circles {
    static final String PW = "abc12345";

    private Circles() {
    }

    /** Signs in and returns the main screen (circle tab not yet chosen). */
    static MainActivity2 signIn(String mobile) {
        Screens.signIn(mobile, PW);
        return Screens.next(MainActivity2.class);
    }

    /** Logs an already registered user in again through the login screen. */
    static MainActivity2 login(String mobile) {
        Screens.server();
        Activity login = Screens.launch(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.solvovio.teacher.module.login.LoginActivity.class));
        Screens.type(login, R.id.et_phone, mobile);
        Screens.type(login, R.id.et_password, PW);
        Screens.click(login, R.id.btn_login);
        return Screens.next(MainActivity2.class);
    }

    static void circleTab(MainActivity2 main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_circle);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The local server, keeping the app's login state (Screens.server() resets it). */
    static localapi.ApiServer server() {
        String token = App.userToken;
        com.solvovio.teacher.bean.UserBean user = App.currentUser;
        localapi.ApiServer s = Screens.server();
        App.userToken = token;
        App.currentUser = user;
        return s;
    }

    static FxCircleAPIService fx() {
        return RetrofitClient.createService(FxCircleAPIService.class);
    }

    /** Runs one call of the app's API client as the signed-in user and returns its data. */
    static <T> T api(Observable<ResultData<T>> call) {
        ResultData<T> r = call.toBlocking().first();
        assertEquals(r.getMsg(), 0, r.getCode());
        return r.getData();
    }

    static String uid() {
        return App.currentUser.getUser_id();
    }

    /** A circle of the signed-in user (a precondition), by the app's API client; returns its id. */
    static String newCircle(String title) {
        api(fx().addCoterie(uid(), "1", "avatar.png", title, "口号" + title));
        return String.valueOf(find("coteries", r -> title.equals(r.get("title"))).get("coterie_id"));
    }

    static void post(String coterieId, String title) {
        Map<String, String> m = new HashMap<>();
        m.put("coterie_id", coterieId);
        m.put("title", title);
        m.put("type", "5");
        api(fx().addDynamic(m));
    }

    static Map<String, Object> find(String table, Predicate<Map<String, Object>> p) {
        for (Map<String, Object> r : server().rows(table)) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** The row of an adapter position (headers included), laid out on screen. */
    static View row(RecyclerView rv, int position) {
        Screens.waitFor("a layout manager", () -> rv.getLayoutManager() != null);
        rv.scrollToPosition(position);
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** Scrolls a paged list to its end until its last page has landed, so no later page reply rebinds its rows. */
    static void loadAll(RecyclerView rv) {
        Screens.waitFor("the last page", () -> {
            View last = row(rv, rv.getAdapter().getItemCount() - 1);
            return !(last instanceof TextView) || "No more data".equals(((TextView) last).getText().toString());
        });
    }

    /** Index of the first data item whose text matches, waiting for it. */
    static <T> int indexOf(RecyclerView rv, Predicate<T> p) {
        final int[] at = {-1};
        Screens.waitFor("a matching row", () -> {
            List<T> l = data(rv);
            for (int i = 0; i < l.size(); i++) {
                if (p.test(l.get(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }

    static int headers(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
    }

    static void clickRow(RecyclerView rv, int dataIndex) {
        row(rv, dataIndex + headers(rv)).performClick();
        idle();
    }

    static void clickInRow(RecyclerView rv, int dataIndex, int id) {
        row(rv, dataIndex + headers(rv)).findViewById(id).performClick();
        idle();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the visible text view showing exactly this text under root. */
    static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            fail("no view with text " + text);
        }
        v.performClick();
        idle();
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for this toast; on time-out the message names the last toast shown. */
    static void waitToast(String text) {
        long end = System.currentTimeMillis() + 15000;
        while (!text.equals(Screens.lastToast())) {
            idle();
            if (System.currentTimeMillis() > end) {
                fail("no toast " + text + ", last was " + Screens.lastToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitText(Activity a, String text) {
        Screens.waitFor("text " + text + " on " + a.getClass().getSimpleName(), () -> Screens.describe(a).contains(text));
    }

    /** From the circle tab: 我的圈子 → the named circle's page. */
    static CircleDetailActivity openMine(MainActivity2 main, String title) {
        main.findViewById(R.id.tv_circle).performClick();
        idle();
        CircleListActivity list = Screens.next(CircleListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_circle_list);
        clickRow(rv, Circles.<com.solvovio.teacher.bean.CoterieBean.Coterie>indexOf(rv, c -> title.equals(c.title)));
        CircleDetailActivity detail = Screens.next(CircleDetailActivity.class);
        waitText(detail, title);
        return detail;
    }
}
