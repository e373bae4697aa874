package com.solvovio.teacher.module.invitation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.network.ResultData;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.network.api.InvitationApiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;

/** Steps shared by the invitation tests: setup through the app's own API services, and finding views in lists, pop-ups and dialogs. */
final class Steps {
    private Steps() {
    }

    static InvitationApiService api() {
        return RetrofitClient.createService(InvitationApiService.class);
    }

    /** Runs one API call of the app and returns its data (for setup). */
    static <T> T call(Observable<ResultData<T>> o) {
        return new ResultSubscriber<>(o).getObservable().toBlocking().first();
    }

    /** Adds a course of the category and one session of it priced at price (as the course screens do); returns the session id. */
    static int session(String title, String category, String price) {
        ClassAPIService c = RetrofitClient.createService(ClassAPIService.class);
        int courseId = call(c.addCourse(title, "", "", "", category, 1, price, price, "video-one", null, "0", null, null, 0, 0)).course_id;
        return call(c.addSchedule(courseId, "第一场", "", price, 0, 0, null, null)).section_id;
    }

    /** Adds an invitation linked to the session; returns its id. */
    static int invite(String title, int sessionId) {
        Bean b = call(api().addInvite("主办方", title, new String[0], "1700000000", "1700003600", "大剧院", "1",
                String.valueOf(sessionId), "0", "", new String[0]));
        return b.invite_id;
    }

    static int group(String name) {
        return ((Number) ((java.util.Map<?, ?>) call(api().addGroup(name))).get("group_id")).intValue();
    }

    static int member(String name, int groupId) {
        return ((Number) ((java.util.Map<?, ?>) call(api().addInviteUser(name, groupId))).get("invite_user_id")).intValue();
    }

    /** The next activity of this class the app started (not launched). */
    static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        Screens.waitFor("a started " + cls.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static MemberManagerActivity manager(int inviteId) {
        MemberManagerActivity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MemberManagerActivity.class).putExtra("invite_id", inviteId));
        Screens.waitFor("groups", () -> !a.invites.isEmpty());
        return a;
    }

    static <T extends Activity> ActivityController<T> controller(Intent intent, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Lays the window out, so lists create their rows. */
    static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(Activity a, RecyclerView rv, int position) {
        layout(a);
        View v = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, v);
        return v;
    }

    /** The visible view showing exactly this text under root. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the view of the screen, as a user would after a pause (the screen ignores clicks within 800 ms). */
    static void press(Activity a, int id) {
        press(a, a.findViewById(id));
    }

    static void press(Activity a, View v) {
        try {
            java.lang.reflect.Field f = com.solvovio.teacher.module.BaseActivity.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(a, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        tap(v);
    }

    /** The view or its nearest ancestor that handles clicks (list rows take the click, not their texts). */
    static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a pop-up", p);
        layout(p.getContentView());
        return p;
    }

    /** Taps the entry with this text in the latest pop-up. */
    static void choose(String text) {
        View v = withText(popup().getContentView(), text);
        assertNotNull("pop-up entry " + text, v);
        tap(clickable(v));
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d;
    }

    /** Confirms the latest app dialog (UiUtils.showHtmlDialog: right-hand button). */
    static void confirm() {
        tap(dialog().findViewById(R.id.tv_item_2));
    }

    /** Opens the member's action menu (group unfolded first) and taps the action. */
    static void memberAction(MemberManagerActivity a, int groupPos, String member, String action) {
        if (!a.invites.get(groupPos).openStatus) tap(row(a, a.rv_member, groupPos));
        layout(a);
        View m = withText(row(a, a.rv_member, groupPos), member);
        assertNotNull("member " + member, m);
        tap(clickable(m));
        choose(action);
    }

    /** Long-presses the group and taps the action in its menu. */
    static void groupAction(MemberManagerActivity a, int groupPos, String action) {
        row(a, a.rv_member, groupPos).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(action);
    }

    static int groupPos(MemberManagerActivity a, String name) {
        for (int i = 0; i < a.invites.size(); i++) if (name.equals(a.invites.get(i).name)) return i;
        throw new AssertionError("no group " + name);
    }
}
