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
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Job: a push about a lesson opens its timetable, which plays the lesson's video. */
    @Test
    public void pushOpensTheLessonTimetableAndPlaysIt() {
        CourseScreens.signInTeacher();
        int courseId = CourseScreens.addCourse("芭蕾课程", "video-many").course_id;
        call(RetrofitClient.createService(ClassAPIService.class).addSchedule(courseId, "把杆练习", "", "", 0, 0, "http://f/barre.mp4", "[]"));
        Object scheduleId = row(server, "schedules", "title", "把杆练习").get("schedule_id");
        MainActivity2 main = Screens.next(MainActivity2.class);

        PushBean push = new Gson().fromJson("{push_show:1,show_info:{content:'新课节已上线',left_btn:'取消',right_btn:'去看看'},"
                + "android:{path:'" + PartDetailActivity.class.getName() + "',params:[{k:'schedule_id',v:'" + scheduleId + "',t:'string'}]}}", PushBean.class);
        EventBus.getDefault().post(new EventMessage<>(66, push));
        CourseScreens.settle();
        clickIn(popup(), "去看看");

        PartDetailActivity p = Screens.next(PartDetailActivity.class);
        until(p, "timetable", () -> p.scheduleAdapter != null);
        CourseScreens.settle();
        assertEquals(" / 1节课", p.tv_timetable_count.getText().toString());
        assertEquals("把杆练习", p.tv_title.getText().toString());
        assertTrue(p.mVideoView.isPlaying());
    }
}
