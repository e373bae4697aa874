package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.click;
import static com.solvovio.teacher.module.course.CourseScreens.row;
import static com.solvovio.teacher.module.course.CourseScreens.tap;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;

import java.util.Arrays;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CourseScreens.TALL)
public class CourseLiveTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Job: broadcast a live class from the course detail: start streaming, end it, see the counts; the server closes the live. */
    @Test
    public void broadcastsAndEndsALiveClass() {
        CourseDetailActivity d = CourseDetailTest.openDetail("民族舞直播", "living-one");
        assertEquals("开始直播", d.btn_footer_teacher.getText().toString());
        click(d.btn_footer_teacher);
        PushLivingActivity live = Screens.next(PushLivingActivity.class);
        assertEquals(0, row(server, "lives", "relation_id", d.courseId).get("status"));
        tap(live, R.id.btn_push);
        tap(live, R.id.btn_right);
        CourseScreens.confirmDialog(R.id.tv_item_2);
        until(live, "stats", () -> live.tv_num_watch.getText().toString().startsWith("0人"));
        assertEquals(2, row(server, "lives", "relation_id", d.courseId).get("status"));
    }

    /** Job: give a 1-to-1 lesson from the course detail: the call's start and hang-up are recorded on the server. */
    @Test
    public void startsAndHangsUpAOneToOneLesson() {
        CourseDetailActivity d = CourseDetailTest.openDetail("线上声乐", "single-online-one");
        assertEquals("开始上课", d.btn_footer_teacher.getText().toString());
        click(d.btn_footer_teacher);
        TeacherCallActivity call = Screens.next(TeacherCallActivity.class);
        tap(call, R.id.bt_start);
        tap(call, R.id.bt_reject_call);
        until(call, "hung up", () -> server.rows("events").size() > 0
                && Arrays.asList("call_start", "call_end").equals(server.rows("events").get(0).get("names")));
    }
}
