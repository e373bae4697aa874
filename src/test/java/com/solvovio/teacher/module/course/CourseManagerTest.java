/*
 * Robolectric tests of the course manager list. They cover the type filter and title search,
 * taking down and deleting courses that are ticked in manage mode, and the back button in manage
 * mode after an empty search. Each test signs in a teacher, adds courses through the API client
 * and opens the manager from the home tab. The list is checked through the visible text, and the
 * changes through the server's courses rows.
 */
package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.addCourse;
import static com.solvovio.teacher.module.course.CourseScreens.clickIn;
import static com.solvovio.teacher.module.course.CourseScreens.popup;
import static com.solvovio.teacher.module.course.CourseScreens.shows;
import static com.solvovio.teacher.module.course.CourseScreens.tap;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CourseScreens.TALL)
public class CourseManagerTest {

    /**
     * Fresh per test; read for the courses rows after take-down and delete.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Job: list my courses, filter them by type and search them by title. */
    @Test
    public void listsFiltersAndSearchesMyCourses() {
        CourseScreens.signInTeacher();
        addCourse("钢琴入门", "video-one");
        addCourse("声乐直播", "living-one");
        CourseManagerActivity m = CourseScreens.openManagerSignedIn();
        until(m, "both courses", () -> shows(m, "钢琴入门") && shows(m, "声乐直播"));

        CourseScreens.click(m.tv_type);
        clickIn(popup(), "直播单节课");
        // Only the living-one course is left after picking 直播单节课.
        until(m, "type filter", () -> !shows(m, "钢琴入门") && shows(m, "声乐直播"));

        CourseScreens.click(m.tv_type);
        // The filter is reset to 全部 first, so only the search decides what remains.
        clickIn(popup(), "全部");
        tap(m, R.id.iv_search);
        // The keyword has spaces around it, and the course is still expected to be found.
        Screens.type(m, R.id.et_search, " 钢琴 ");
        tap(m, R.id.iv_search_content);
        until(m, "search", () -> shows(m, "钢琴入门") && !shows(m, "声乐直播"));
    }

    /** Job: take down or delete several courses in manage mode. */
    @Test
    public void takesDownAndDeletesTickedCourses() {
        CourseScreens.signInTeacher();
        addCourse("芭蕾基础", "video-one");
        addCourse("国画写意", "video-one");
        CourseManagerActivity m = CourseScreens.openManagerSignedIn();
        until(m, "courses", () -> shows(m, "芭蕾基础") && shows(m, "国画写意"));

        tap(m, R.id.btn_right);
        tap(m, R.id.tv_sold_out);
        // With manage mode on and no course ticked, 下架 only shows a toast.
        assertEquals("请选择要操作的课程", Screens.lastToast());

        tap(m, R.id.btn_right);
        clickIn(m.getWindow().getDecorView(), "芭蕾基础");
        tap(m, R.id.tv_sold_out);
        until(m, "taken down", () -> shows(m, "已下架"));
        // After the take-down, the row's status is 4.
        assertEquals(4, status("芭蕾基础"));

        tap(m, R.id.btn_right);
        clickIn(m.getWindow().getDecorView(), "国画写意");
        tap(m, R.id.tv_delete);
        until(m, "deleted", () -> !shows(m, "国画写意"));
        // Only the ticked course is removed; the other stays listed, and the deleted one has no
        // row left on the server.
        assertTrue(shows(m, "芭蕾基础"));
        assertNull(CourseScreens.row(server, "courses", "course_title", "国画写意"));
    }

    /** Job: leave manage mode and the screen after a search that finds nothing. */
    @Test
    public void leavesManageModeAfterEmptySearch() {
        CourseScreens.signInTeacher();
        addCourse("油画速写", "video-one");
        CourseManagerActivity m = CourseScreens.openManagerSignedIn();
        until(m, "course", () -> shows(m, "油画速写"));

        tap(m, R.id.btn_right);
        tap(m, R.id.iv_search);
        Screens.type(m, R.id.et_search, "无此课程");
        tap(m, R.id.iv_search_content);
        until(m, "empty search", () -> !shows(m, "油画速写"));

        // The first back press leaves manage mode; only the second closes the screen.
        m.onBackPressed();
        assertFalse(m.manageMode);
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    private int status(String title) {
        // Casting the unboxed status throws NullPointerException if no row has that title.
        return (Integer) CourseScreens.row(server, "courses", "course_title", title).get("status");
    }
}
