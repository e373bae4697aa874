/*
 * Drives the timetable screen under Robolectric against the local API server. Each test signs in,
 * creates courses through the course/addCourse API with a one-hour lesson starting today, then
 * opens ScheduleActivity and waits for today's lesson list to fill. The helpers read that list
 * straight from the RecyclerView's adapter, find popup entries by their text, and count a course's
 * rows in the server's slots table. This lets each close action be checked both on screen and on
 * the server.
 */
package com.solvovio.teacher.module.uploads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.ScheduleBean;
import com.solvovio.teacher.module.course.CourseDetailActivity;
import com.solvovio.teacher.module.schedule.ScheduleActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar timetable: months, a day's lessons by kind, opening a lesson, closing time slots. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void setUp() {
        // Obtains the local API server before any sign-in or API call; the returned server is not
        // needed here.
        Uploads.server();
    }

    /** Today at the hour, in unix seconds. */
    private static long today(int hour) {
        // The instance holds the current date in the default time zone, so the lesson falls on the
        // same local day the screen shows.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Milliseconds are not cleared, but the division truncates them; for hour 8 the result is
        // today's 08:00:00 in seconds.
        return c.getTimeInMillis() / 1000;
    }

    /** A course with one lesson time today at the hour (weekly on today's weekday when weekly). */
    private static void course(String title, String category, int hour, boolean weekly) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0–6; on a
        // Wednesday this appends "week":[3].
        String week = weekly ? ",\"week\":[" + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) + "]" : "";
        // end_time is start plus 3600 seconds. The tests rely on each category landing under its
        // own tab: living-one on the first, single-online-one on the second, single-offline-many
        // on the third.
        Screens.api("course/addCourse", "course_title", title, "course_category", category, "category_id", "102",
                "course_level", "1", "course_price", "99",
                "time_data", "[{\"start_time\":" + today(hour) + ",\"end_time\":" + (today(hour) + 3600) + week + "}]");
    }

    @SuppressWarnings("unchecked")
    private static List<ScheduleBean.LessonBean> lessons(ScheduleActivity s) {
        RecyclerView rv = s.findViewById(R.id.rv_schedule_class);
        // An absent adapter yields an empty list, so waitFor can poll before the first load
        // completes without failing.
        return rv.getAdapter() == null ? java.util.Collections.emptyList()
                : ((BaseQuickAdapter<ScheduleBean.LessonBean, ?>) rv.getAdapter()).getData();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first TextView whose text matches exactly, or null when
     * none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static ScheduleActivity open(String firstLesson) {
        ScheduleActivity s = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class));
        // Launching alone does not fill the list; the lessons arrive later, so the first-title
        // check must wait for them.
        Screens.waitFor("today's lessons", () -> !lessons(s).isEmpty());
        assertEquals(firstLesson, lessons(s).get(0).title);
        return s;
    }

    private static long slots(String title) {
        // get() throws if no course has this title. The slot count compares course_id with equals,
        // so both tables must hold the same value type.
        Object id = Uploads.rows("courses").stream().filter(c -> title.equals(c.get("course_title")))
                .findFirst().get().get("course_id");
        return Uploads.rows("slots").stream().filter(r -> id.equals(r.get("course_id"))).count();
    }

    /** Long-presses the first lesson, chooses the menu entry and confirms; returns the confirmation's text. */
    private static String close(ScheduleActivity s, String entry) {
        Uploads.row(s.findViewById(R.id.rv_schedule_class), 0).performLongClick();
        find(Uploads.popup().getContentView(), entry).performClick();
        // One-element array so the lambda can hand back the popup it found.
        View[] confirm = new View[1];
        // The latest popup is re-read on every poll, because the menu popup stays latest until the
        // confirmation replaces it.
        Screens.waitFor("confirmation", () -> (confirm[0] = Uploads.popup().getContentView()).findViewById(R.id.tv_confirm) != null);
        // The tip is read before confirming, while the confirmation view is still current.
        String tip = text(confirm[0], R.id.tv_content);
        confirm[0].findViewById(R.id.tv_confirm).performClick();
        return tip;
    }

    @Test
    public void monthCalendarListsTodaysLessonsByKindAndOpensACourse() {
        Screens.signIn("13750300001", "secret12");
        course("钢琴直播课", "living-one", 8, false);
        course("线上钢琴私教", "single-online-one", 10, false);
        // Only the living-one course is on the first tab, which is why the size is exactly 1.
        ScheduleActivity s = open("钢琴直播课");
        assertEquals(1, lessons(s).size());
        String month = new SimpleDateFormat("yyyy年MM月").format(new java.util.Date());
        assertEquals(month, text(s, R.id.tv_date));

        ((TabLayout) s.findViewById(R.id.tab_type)).getTabAt(1).select();
        // The second tab lists the 10 o'clock course, formatted from today(10).
        assertEquals("线上钢琴私教", lessons(s).get(0).title);
        assertEquals("10:00", lessons(s).get(0).start_time_text);

        Screens.click(s, R.id.ll_next);
        Calendar next = Calendar.getInstance();
        // Pins the day to the 1st before adding a month; in December the result is January of the
        // next year.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        String nextMonth = new SimpleDateFormat("yyyy年MM月").format(next.getTime());
        Screens.waitFor("next month", () -> nextMonth.equals(text(s, R.id.tv_date)));
        Screens.click(s, R.id.ll_preview);
        Screens.waitFor("this month again", () -> month.equals(text(s, R.id.tv_date)));

        // The detail screen must carry this id under some extra key; values are compared as
        // strings, so the key name and number type are not assumed.
        Object id = lessons(s).get(0).course_id;
        Uploads.row(s.findViewById(R.id.rv_schedule_class), 0).performClick();
        CourseDetailActivity detail = Screens.next(CourseDetailActivity.class);
        assertTrue(detail.getIntent().getExtras().keySet().stream()
                .anyMatch(k -> String.valueOf(id).equals(String.valueOf(detail.getIntent().getExtras().get(k)))));
    }

    @Test
    public void longPressClosesOneTimeSlotOrAllOfACourse() {
        Screens.signIn("13750300002", "secret12");
        course("直播乐理", "living-one", 8, false);
        course("线下钢琴", "single-offline-many", 14, true);
        // The server is expected to hold 8 slot rows for the weekly course, the count the
        // close-all tip must later report.
        assertEquals(8, slots("线下钢琴"));
        ScheduleActivity s = open("直播乐理");

        String tip = close(s, "关闭");
        assertTrue(tip, tip.contains("确定关闭1个"));
        // Waits for both the server row to go and the reloaded screen to settle with an empty list
        // and the loading view hidden.
        Screens.waitFor("slot closed and the month reloaded", () -> slots("直播乐理") == 0 && lessons(s).isEmpty()
                && s.findViewById(R.id.ll_load).getVisibility() == View.GONE);

        ((TabLayout) s.findViewById(R.id.tab_type)).getTabAt(2).select();
        // The third tab shows the offline weekly course.
        assertEquals("线下钢琴", lessons(s).get(0).title);
        tip = close(s, "全部关闭");
        assertTrue(tip, tip.contains("8个"));
        Screens.waitFor("all slots closed", () -> slots("线下钢琴") == 0);
    }
}
