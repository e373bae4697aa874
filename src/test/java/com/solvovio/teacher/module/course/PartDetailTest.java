/*
 * Opens the lesson screen the way a push does. A teacher adds a course and a schedule on the local
 * API server. A push bean naming PartDetailActivity and the new schedule_id is posted as a code-66
 * event once the main screen is up, and the pop-up's right-button text is clicked. Each test then
 * checks the opened lesson: either its title, timetable count and playing video, or an attachment
 * row that hands its URL to WebActivity.
 */
package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.call;
import static com.solvovio.teacher.module.course.CourseScreens.clickIn;
import static com.solvovio.teacher.module.course.CourseScreens.popup;
import static com.solvovio.teacher.module.course.CourseScreens.row;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.PushBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;

import localapi.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CourseScreens.TALL)
public class PartDetailTest {
    /**
     * Set in setUp for each test; openByPush reads its schedules table to learn the id the server
     * generated.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Job: a push about a lesson opens its timetable, which plays the lesson's video. */
    @Test
    public void pushOpensTheLessonTimetableAndPlaysIt() {
        PartDetailActivity p = openByPush("把杆练习", "[]");
        assertEquals(" / 1节课", p.tv_timetable_count.getText().toString());
        assertEquals("把杆练习", p.tv_title.getText().toString());
        assertTrue(p.mVideoView.isPlaying());
    }

    /** Job: the lesson's attachment (stored with the lesson as section_data) is a timetable row that opens in a web page. */
    @Test
    public void lessonAttachmentOpensInAWebPage() {
        // sections is a JSON array stored with the schedule. Its title is the text clicked next,
        // and its section_url is the url expected in WebActivity's intent.
        PartDetailActivity p = openByPush("视唱练习", "[{\"title\":\"乐谱\",\"section_desc\":\"\",\"section_url\":\"http://f/score.pdf\",\"type\":3}]");
        CourseScreens.clickText(p, "乐谱");
        assertEquals("http://f/score.pdf", Screens.next(WebActivity.class).getIntent().getStringExtra("url"));
    }

    /** A lesson with the attachments of sections, opened from the push about it. */
    private PartDetailActivity openByPush(String lesson, String sections) {
        CourseScreens.signInTeacher();
        int courseId = CourseScreens.addCourse("芭蕾课程", "video-many").course_id;
        // call runs the Retrofit request; the video URL and the sections string go into the new
        // schedule along with the lesson title.
        call(RetrofitClient.createService(ClassAPIService.class).addSchedule(courseId, lesson, "", "", 0, 0, "http://f/barre.mp4", sections));
        // The schedule_id is generated on the server, so it is found by the lesson title just
        // added.
        Object scheduleId = row(server, "schedules", "title", lesson).get("schedule_id");
        MainActivity2 main = Screens.next(MainActivity2.class);

        // Gson's fromJson reads leniently, which lets the single-quoted strings and unquoted keys
        // parse. params carries schedule_id as a string-typed entry for the activity named in
        // path.
        PushBean push = new Gson().fromJson("{push_show:1,show_info:{content:'新课节已上线',left_btn:'取消',right_btn:'去看看'},"
                + "android:{path:'" + PartDetailActivity.class.getName() + "',params:[{k:'schedule_id',v:'" + scheduleId + "',t:'string'}]}}", PushBean.class);
        // Posted only after MainActivity2 is open, so the main screen can show the push pop-up
        // whose "去看看" text is clicked next.
        EventBus.getDefault().post(new EventMessage<>(66, push));
        CourseScreens.settle();
        clickIn(popup(), "去看看");

        PartDetailActivity p = Screens.next(PartDetailActivity.class);
        // The timetable adapter exists only once the schedule has loaded; the settle after it lets
        // layout and the video player catch up before the caller's assertions.
        until(p, "timetable", () -> p.scheduleAdapter != null);
        CourseScreens.settle();
        return p;
    }
}
