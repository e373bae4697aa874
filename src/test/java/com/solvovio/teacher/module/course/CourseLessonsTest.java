/*
 * Robolectric tests of a course's lesson screens, reached through the video-many detail's footer
 * button. The tests cover listing, deleting and finishing lessons, and adding a lesson or an
 * attachment whose file comes from the resource library. Lessons and library resources are seeded
 * with the app's API client; CourseScreens.call blocks on the observable and fails on a non-zero
 * code. The screens are then driven with paced taps, and the outcome is checked in the server's
 * schedules and courses tables.
 */
package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.call;
import static com.solvovio.teacher.module.course.CourseScreens.click;
import static com.solvovio.teacher.module.course.CourseScreens.clickIn;
import static com.solvovio.teacher.module.course.CourseScreens.clickText;
import static com.solvovio.teacher.module.course.CourseScreens.popup;
import static com.solvovio.teacher.module.course.CourseScreens.row;
import static com.solvovio.teacher.module.course.CourseScreens.shows;
import static com.solvovio.teacher.module.course.CourseScreens.tap;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.resources.ResourcesActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.network.api.CommonAPIService;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CourseScreens.TALL)
public class CourseLessonsTest {
    /**
     * Fresh per test; only read to check schedules and courses rows.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    private static CourseAppendPart1Activity openLessons(String title) {
        CourseDetailActivity d = CourseDetailTest.openDetail(title, "video-many");
        // In CourseDetailTest this footer button reads 课节管理 for video-many courses.
        click(d.btn_footer_teacher);
        return Screens.next(CourseAppendPart1Activity.class);
    }

    /** Job: manage a course's lessons: 完成 needs a lesson, a long press deletes one, 完成 closes the course's lessons. */
    @Test
    public void listsDeletesAndFinishesLessons() {
        CourseAppendPart1Activity p = openLessons("吉他弹唱");
        // 添加课时 appears once the empty lesson list has loaded.
        until(p, "empty list", () -> shows(p, "添加课时"));
        tap(p, R.id.btn_right);
        // 完成 is refused with a toast while the course has no lessons.
        assertEquals("请先完善课程信息", Screens.lastToast());

        ClassAPIService api = RetrofitClient.createService(ClassAPIService.class);
        // The lessons are added behind the screen's back, so it only sees them after its list
        // reloads.
        call(api.addSchedule(p.courseId, "和弦", "", "", 0, 0, "http://f/a.mp4", "[]"));
        call(api.addSchedule(p.courseId, "扫弦", "", "", 0, 0, "http://f/b.mp4", "[]"));
        // Runs onResume again by reflection, as when the user returns; the reloaded list is then
        // expected to hold both lessons.
        CourseScreens.resume(p);
        until(p, "two lessons", () -> p.schedules.size() == 2);
        // Lays the RecyclerView out so that findViewHolderForAdapterPosition(0) has a holder.
        CourseScreens.settle();
        // Position 0 is 和弦, the first lesson added; the null row for 和弦 below confirms which one
        // went.
        p.rv_part.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Presses btn_call on the latest dialog, the confirm button.
        CourseScreens.confirmDialog();
        until(p, "deleted", () -> p.schedules.size() == 1);
        assertNull(row(server, "schedules", "title", "和弦"));

        tap(p, R.id.btn_right);
        until(p, "finished", p::isFinishing);
        // With one lesson left, 完成 closes the screen and marks the course row finished=1.
        assertEquals(1, row(server, "courses", "course_id", p.courseId).get("finished"));
    }

    /** Job: add a lesson: its checks, then the main file from the library, saved with addSchedule. */
    @Test
    public void addsALessonWithAFileFromTheLibrary() {
        CourseAppendPart1Activity p = openLessons("素描静物");
        // Seeded before the library opens, so it is listed there.
        call(RetrofitClient.createService(CommonAPIService.class).addResource("静物讲解", "http://f/still.mp4", 2));
        until(p, "empty list", () -> shows(p, "添加课时"));
        Screens.click(p, R.id.btn_append_part);
        CourseAppendPart2Activity a = Screens.next(CourseAppendPart2Activity.class);
        // The checks run in order: the title first, then the file.
        tap(a, R.id.btn_right);
        assertEquals("请输入小节标题", Screens.lastToast());
        a.et_title.setText("光影");
        tap(a, R.id.btn_right);
        assertEquals("请添加课程", Screens.lastToast());

        click(a.iv_append_course);
        // popup() takes the last added PopupDecorView and lays it out so that find can reach its
        // items.
        clickIn(popup(), "资料库");
        ResourcesActivity lib = Screens.next(ResourcesActivity.class);
        until(lib, "library", () -> shows(lib, "静物讲解"));
        clickText(lib, "静物讲解");
        // After the pick, the field shows the lesson title, not the resource's name.
        assertEquals("光影", a.tv_course_title.getText().toString());
        tap(a, R.id.btn_right);
        until(a, "saved", a::isFinishing);
        // The saved lesson's schedule_url is the chosen resource's url.
        assertEquals("http://f/still.mp4", row(server, "schedules", "title", "光影").get("schedule_url"));
    }

    /** Job: add a lesson attachment: title and file are checked, the file comes from the library, the lesson keeps it. */
    @Test
    public void addsAnAttachmentToALesson() {
        CourseAppendPart1Activity p = openLessons("国画花鸟");
        call(RetrofitClient.createService(CommonAPIService.class).addResource("花鸟讲义", "http://f/bird.pdf", 3));
        until(p, "empty list", () -> shows(p, "添加课时"));
        Screens.click(p, R.id.btn_append_part);
        CourseAppendPart2Activity a = Screens.next(CourseAppendPart2Activity.class);
        Screens.click(a, R.id.tv_append_attach);
        CourseAppendPart3Activity att = Screens.next(CourseAppendPart3Activity.class);
        tap(att, R.id.btn_right);
        // Attachments are checked in the same order: title first, then file.
        assertEquals("请填写附件标题", Screens.lastToast());
        att.et_title.setText("讲义");
        tap(att, R.id.btn_right);
        assertEquals("请添加视频、音频或图片", Screens.lastToast());
        tap(att, R.id.tv_append);
        clickIn(popup(), "资料库");
        ResourcesActivity lib = Screens.next(ResourcesActivity.class);
        until(lib, "library", () -> shows(lib, "花鸟讲义"));
        clickText(lib, "花鸟讲义");
        tap(att, R.id.btn_right);
        // Back on the lesson form, the saved attachment is listed by its title.
        until(a, "attachment", () -> shows(a, "讲义"));

        a.et_title.setText("工笔");
        // The lesson also needs a main file, which here is the same library resource.
        click(a.iv_append_course);
        clickIn(popup(), "资料库");
        ResourcesActivity lib2 = Screens.next(ResourcesActivity.class);
        until(lib2, "library", () -> shows(lib2, "花鸟讲义"));
        clickText(lib2, "花鸟讲义");
        tap(a, R.id.btn_right);
        until(a, "saved", a::isFinishing);
        // section_data is a list of maps; the first one is the attachment added above.
        java.util.List<?> sections = (java.util.List<?>) row(server, "schedules", "title", "工笔").get("section_data");
        assertEquals("http://f/bird.pdf", ((java.util.Map<?, ?>) sections.get(0)).get("section_url"));
    }
}
