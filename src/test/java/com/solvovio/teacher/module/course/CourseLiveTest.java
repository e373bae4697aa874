package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.click;
import static com.solvovio.teacher.module.course.CourseScreens.row;
import static com.solvovio.teacher.module.course.CourseScreens.tap;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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

    /** Job: give a 1-to-1 lesson from the course detail to the student who bought it: the student's avatar shows, start and hang-up are recorded. */
    @Test
    public void startsAndHangsUpAOneToOneLesson() {
        TeacherCallActivity call = openCall("线上声乐");
        call.iv_header.getLayoutParams().width = call.iv_header.getLayoutParams().height = 96;   // a size, so the fitted picture loads
        call.iv_header.requestLayout();
        until(call, "student's avatar", () -> {
            CourseScreens.settle();
            return call.iv_header.getDrawable() != null;
        });
        tap(call, R.id.bt_start);
        until(call, "call recorded", () -> row(server, "events", "event_id", call.eventId) != null);
        tap(call, R.id.bt_reject_call);
        until(call, "hung up", () -> row(server, "events", "relation_id", call.lessonId) != null
                && Arrays.asList("call_start", "call_end").equals(row(server, "events", "relation_id", call.lessonId).get("names")));
    }

    /** Job: rate the lesson after the student ends the call; the comment is stored for the student. */
    @Test
    public void ratesTheLessonAfterTheCall() throws Exception {
        TeacherCallActivity call = openCall("线上钢琴");
        tap(call, R.id.bt_start);
        EMClient.getInstance().callManager().endCall();   // the student hangs up
        until(call, "lesson over", () -> CourseScreens.shows(call, "课程结束"));
        tap(call, R.id.btn_comment);
        EvaluateActivity e = Screens.next(EvaluateActivity.class);
        e.et_content.setText("学生很认真");
        tap(e, R.id.btn_submit);
        until(e, "rated", e::isFinishing);
        assertEquals(call.chatUserId, String.valueOf(row(server, "comments", "content", "学生很认真").get("relation_id")));
    }

    /** Hang-up after the call dropped without the screen hearing of it (busy, no answer) closes the screen. */
    @Test
    public void hangUpAfterTheCallDroppedClosesTheScreen() throws Exception {
        TeacherCallActivity call = openCall("线上吉他");
        tap(call, R.id.bt_start);
        Field listener = TeacherCallActivity.class.getDeclaredField("callStateListener");
        listener.setAccessible(true);
        EMClient.getInstance().callManager().removeCallStateChangeListener((EMCallStateChangeListener) listener.get(call));
        EMClient.getInstance().callManager().endCall();   // dropped: no state reaches the screen
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        tap(call, R.id.bt_reject_call);
        assertTrue(call.isFinishing());
        Method destroy = TeacherCallActivity.class.getDeclaredMethod("onDestroy");
        destroy.setAccessible(true);
        destroy.invoke(call);   // as Android does after finish
        assertEquals("audio back to normal", AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }

    private TeacherCallActivity openCall(String title) {
        CourseDetailActivity d = CourseDetailTest.openDetail(title, "single-online-one");
        CourseScreens.studentBuys(server, Integer.parseInt(d.courseId));
        assertEquals("开始上课", d.btn_footer_teacher.getText().toString());
        click(d.btn_footer_teacher);
        return Screens.next(TeacherCallActivity.class);
    }
}
