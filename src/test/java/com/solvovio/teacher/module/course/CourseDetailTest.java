/*
 * Robolectric tests of the course detail screen. Each test signs in a new teacher and creates a
 * course through the app's API client. It then reaches the detail either from the course manager
 * (openDetail) or from the home search, and checks the visible fields, the servicer chat,
 * comments, the pinned tabs during a fling and editing. Saved results are checked against rows of
 * the local ApiServer read with CourseScreens.row. CourseLessonsTest and CourseLiveTest reuse
 * openDetail.
 */
package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.addCourse;
import static com.solvovio.teacher.module.course.CourseScreens.click;
import static com.solvovio.teacher.module.course.CourseScreens.clickText;
import static com.solvovio.teacher.module.course.CourseScreens.shows;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.SearchActivity;
import com.solvovio.teacher.module.common.ChatActivity;
import com.solvovio.teacher.module.common.CommentListActivity;

import com.solvovio.teacher.view.StickyScrollView;

import java.time.Duration;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The TALL qualifier gives a 400dp by 2400dp screen, so lists lay out all their rows and the text
 * search in CourseScreens.find can reach each row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CourseScreens.TALL)
public class CourseDetailTest {
    /**
     * Set again before each test; tests read its tables to see what the app sent.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Opens the course from the manager list; the detail is loaded from the server. */
    static CourseDetailActivity openDetail(String title, String category) {
        // signInTeacher takes the next number from a static counter, so each call signs in a
        // different teacher.
        CourseScreens.signInTeacher();
        addCourse(title, category);
        CourseManagerActivity m = CourseScreens.openManagerSignedIn();
        // The manager loads its list asynchronously, so the row is awaited before its title is
        // clicked.
        until(m, "course row", () -> shows(m, title));
        clickText(m, title);
        CourseDetailActivity d = Screens.next(CourseDetailActivity.class);
        // A non-null courseDetail means the detail response has been applied, so callers can read
        // the detail's views.
        until(d, "detail", () -> d.courseDetail != null);
        return d;
    }

    /** Job: see a course's detail from the manager. */
    @Test
    public void showsTheCourseFromTheManager() {
        CourseDetailActivity d = openDetail("钢琴入门", "video-many");
        assertEquals("钢琴入门", d.tv_title.getText().toString());
        // addCourse sends both 100 and 80; the detail shows 80 with two decimals, as ¥80.00.
        assertEquals("¥80.00", d.tv_price.getText().toString());
        // A video-many course gets the lesson-management footer; CourseLiveTest expects other
        // labels for living-one and single-online-one.
        assertEquals("课节管理", d.btn_footer_teacher.getText().toString());
    }

    /** Job: the servicer row's message button opens the chat with the server's customer-service account. */
    @Test
    public void messagesCustomerServiceFromTheDetail() {
        CourseDetailActivity d = openDetail("古筝入门", "video-one");
        assertEquals(android.view.View.VISIBLE, d.ll_teacher.getVisibility());
        click(d.tv_msg);
        ChatActivity chat = Screens.next(ChatActivity.class);
        // The servicer is found by the user_id that the chat intent carries, so no account is
        // hard-coded; the detail's name and the chat's username must both match that users row.
        java.util.Map<String, Object> servicer = CourseScreens.row(server, "users", "id", chat.getIntent().getStringExtra("user_id"));
        assertEquals(servicer.get("username"), d.tv_teacher_name.getText().toString());
        assertEquals(servicer.get("username"), chat.getIntent().getStringExtra("username"));
    }

    /** The detail's comment box posts on the course; 全部评论 lists it. */
    @Test
    public void commentsOnTheCourse() {
        CourseDetailActivity d = openDetail("舞蹈基础", "video-one");
        d.et_comment.setText("欢迎报名");
        click(d.tv_send_comment);
        // The expected count uses full-width parentheses; contentEquals compares the CharSequence
        // directly.
        until(d, "count", () -> "评论（1）".contentEquals(d.tv_comment_count.getText()));
        click(d.tv_comment_more);
        CommentListActivity all = Screens.next(CommentListActivity.class);
        until(all, "listed", () -> shows(all, "欢迎报名"));
    }

    /** A tap on the pinned tabs while the page flings back up stops the fling and picks the tab. */
    @Test
    public void tapOnThePinnedTabsStopsTheFling() {
        CourseDetailActivity d = openDetail("长笛入门", "video-one");
        StickyScrollView page = d.nsv_info;
        // A 100 px tall viewport is much shorter than the content, so the page can scroll.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 100);
        // Scrolling 40 px past the tabs' top moves them above the viewport's top edge, where the
        // page pins them.
        int y = d.tabLayout.getTop() + 40;
        page.scrollTo(0, y);
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 100, Bitmap.Config.ARGB_8888));
        page.draw(screen);   // the tabs are pinned
        // A negative velocity flings back toward the top.
        page.fling(-4000);
        // y=10 falls inside the pinned tabs at the top of the 100 px viewport.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 10, 0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        // With the clock moved 200 ms, computeScroll would move the page if the fling were still
        // running, so an unchanged scrollY shows it stopped.
        page.computeScroll();
        page.draw(screen);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 10, 0));
        assertEquals("the fling stopped", y, page.getScrollY());
        // The tap's click is delivered through the looper, so settle runs before the selected tab
        // is read.
        CourseScreens.settle();
        assertEquals("课表", d.tabLayout.getTabAt(d.tabLayout.getSelectedTabPosition()).getText().toString());
    }

    /** The same detail from the home tab's search. */
    @Test
    public void opensTheCourseFromSearch() {
        CourseScreens.signInTeacher();
        addCourse("吉他指弹", "video-one");
        MainActivity2 main = Screens.next(MainActivity2.class);
        Screens.click(main, R.id.rl_search);
        SearchActivity search = Screens.next(SearchActivity.class);
        Screens.type(search, R.id.et_key, "指弹");
        CourseScreens.tap(search, R.id.ibtn_search);
        until(search, "found", () -> shows(search, "吉他指弹"));
        clickText(search, "吉他指弹");
        CourseDetailActivity d = Screens.next(CourseDetailActivity.class);
        // Waits on the title rather than courseDetail, since the search path is checked only for
        // showing the same course.
        until(d, "detail", () -> "吉他指弹".contentEquals(d.tv_title.getText()));
    }

    /** Job: edit an existing course, opened from its detail; the form is pre-filled and the change is saved. */
    @Test
    public void editsTheCourseFromItsDetail() {
        CourseDetailActivity d = openDetail("声乐基础", "video-many");
        click(d.findViewById(R.id.ll_footer_open));
        click(d.tv_course_edit);
        CourseEditActivity edit = Screens.next(CourseEditActivity.class);
        // The edit screen holds two fragments; the form is read only once both exist and the
        // video-many one has its title filled.
        until(edit, "form", () -> edit.fragments.size() == 2 && form(edit).et_title.getText().length() > 0);
        CourseEditFragment f = form(edit);
        assertEquals("声乐基础", f.et_title.getText().toString());
        f.et_title.setText("声乐进阶");
        click(f.btn_submit);
        // Submitting moves on to the lesson screen; the server row keyed by the detail's courseId
        // must carry the new title.
        Screens.next(CourseAppendPart1Activity.class);
        assertEquals("声乐进阶", CourseScreens.row(server, "courses", "course_id", d.courseId).get("course_title"));
    }

    /**
     * Casts every fragment to CourseEditFragment, so a fragment of another type fails with
     * ClassCastException; with no video-many form it fails with AssertionError.
     */
    private static CourseEditFragment form(CourseEditActivity edit) {
        for (android.support.v4.app.Fragment f : edit.fragments)
            if ("video-many".equals(((CourseEditFragment) f).courseType)) return (CourseEditFragment) f;
        throw new AssertionError("no video-many form");
    }
}
