package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.click;
import static com.solvovio.teacher.module.course.CourseScreens.clickIn;
import static com.solvovio.teacher.module.course.CourseScreens.popup;
import static com.solvovio.teacher.module.course.CourseScreens.row;
import static com.solvovio.teacher.module.course.CourseScreens.shows;
import static com.solvovio.teacher.module.course.CourseScreens.tap;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CourseScreens.TALL)
public class CourseCreateTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Job: create a live course with several lessons: tips, subject, level, cover upload, price, checks; it then lists in the manager. */
    @Test
    public void createsALiveCourseThatListsInTheManager() {
        CourseManagerActivity m = CourseScreens.openManager();
        click(m.bt_append_course);
        clickIn(popup(), ((android.widget.TextView) popup().findViewById(R.id.tv_menu_1)).getText().toString());
        CourseEditActivity edit = Screens.next(CourseEditActivity.class);
        until(edit, "form", () -> edit.fragments.size() == 2);
        tap(edit, R.id.bt_agree);
        CourseEditFragment f = form(edit, "living-many");

        f.et_title.setText("钢琴直播系列");
        click(f.btn_submit);
        assertEquals("请选择科目", Screens.lastToast());

        click(f.tv_class);
        until(edit, "subjects", () -> f.classTypePopup != null && f.classTypePopup.isShowing()
                && CourseScreens.find(popup(), "钢琴") != null);
        clickIn(popup(), "钢琴");
        f.classTypePopup.dismiss();
        click(f.tv_level);
        clickIn(popup(), "初级");
        f.et_info.setText("每周两次直播");
        click(f.btn_submit);
        assertEquals("请添加课程图片", Screens.lastToast());

        click(f.iv_icon);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover())));
        until(edit, "cover upload", () -> f.coverImageUrl != null);
        f.et_online_price.setText("199");
        click(f.btn_submit);
        Screens.next(CourseAppendPart1Activity.class);

        Map<String, Object> c = row(server, "courses", "course_title", "钢琴直播系列");
        assertEquals("living-many", c.get("course_category"));
        assertEquals(102, c.get("category_id"));
        assertEquals(2, c.get("course_level"));
        CourseScreens.resume(m);
        until(m, "listed", () -> shows(m, "钢琴直播系列"));
    }

    private static CourseEditFragment form(CourseEditActivity edit, String category) {
        for (android.support.v4.app.Fragment f : edit.fragments)
            if (category.equals(((CourseEditFragment) f).courseType)) return (CourseEditFragment) f;
        throw new AssertionError("no " + category + " form");
    }

    private static File cover() {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }
}
