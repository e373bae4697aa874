/*
 * Creates each kind of course as a teacher: the add-course popup opens CourseEditActivity, either
 * directly or through PrivateChooseActivity. The test picks the form fragment whose courseType
 * matches a category key, submits it and checks the toast for each missing field. Cover, video and
 * audio arrive through activity results answered on the shadow activity with a small file from the
 * cache directory, and each upload is awaited by polling a fragment field. After a save, the test
 * reads the stored row from the local server, and most tests then resume the manager and poll
 * until its list shows the title or price.
 */
package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.call;
import static com.solvovio.teacher.module.course.CourseScreens.click;
import static com.solvovio.teacher.module.course.CourseScreens.clickIn;
import static com.solvovio.teacher.module.course.CourseScreens.popup;
import static com.solvovio.teacher.module.course.CourseScreens.row;
import static com.solvovio.teacher.module.course.CourseScreens.shows;
import static com.solvovio.teacher.module.course.CourseScreens.tap;
import static com.solvovio.teacher.module.course.CourseScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.common.AudioRecordActivity;
import com.solvovio.teacher.module.mine.location.LocationActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.module.resources.ResourcesActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CourseScreens.TALL)
public class CourseCreateTest {
    /**
     * A fresh server comes from setUp for each test, and the tests read stored course rows from it
     * after submitting.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Job: create a live course with several lessons: tips, subject, level, cover upload, price, checks; it then lists in the manager. */
    @Test
    public void createsALiveCourseThatListsInTheManager() {
        CourseManagerActivity m = CourseScreens.openManager();
        CourseEditActivity edit = newCourse(m, "直播课");
        // The edit screen holds two form fragments, so form picks the one whose courseType equals
        // the given key.
        CourseEditFragment f = form(edit, "living-many");
        f.et_title.setText("钢琴直播系列");
        click(f.btn_submit);
        // With only a title filled in, the subject check is the first to fail.
        assertEquals("请选择科目", Screens.lastToast());
        fillCommon(edit, f, false);
        click(f.btn_submit);
        // The subject, level and description are now set but the cover is not, so submit stops at
        // the image check.
        assertEquals("请添加课程图片", Screens.lastToast());
        // The subject is already chosen, so tv_class has a tag and fillCommon only uploads the
        // cover this time.
        fillCommon(edit, f, true);
        f.et_online_price.setText("199");
        click(f.btn_submit);
        // A live course does not finish here; submitting goes on to CourseAppendPart1Activity, and
        // the row is already stored.
        Screens.next(CourseAppendPart1Activity.class);

        Map<String, Object> c = row(server, "courses", "course_title", "钢琴直播系列");
        assertEquals("living-many", c.get("course_category"));
        assertEquals(102, c.get("category_id"));
        assertEquals(2, c.get("course_level"));
        CourseScreens.resume(m);
        until(m, "listed", () -> shows(m, "钢琴直播系列"));
    }

    /** The video kind: its video is recorded and uploaded before the course can be saved; the attachment comes from the library, then from a recording. */
    @Test
    public void createsAVideoCourseWithItsVideo() {
        CourseManagerActivity m = CourseScreens.openManager();
        CourseEditActivity edit = newCourse(m, "视频课");
        CourseEditFragment f = form(edit, "video-one");
        f.et_title.setText("吉他录播");
        fillCommon(edit, f, true);
        f.et_online_price.setText("99");
        click(f.btn_submit);
        // The video kind also needs an uploaded video, which is checked after the common fields
        // pass.
        assertEquals("请上传视频课程", Screens.lastToast());
        click(f.iv_video);
        // Clicking the video view starts an activity for result, which the test answers with a
        // file URI standing in for a picked video.
        ShadowActivity.IntentForResult rec = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(rec.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("lesson.mp4"))));
        // The upload runs asynchronously, and videoUrl stays null until it finishes.
        until(edit, "video upload", () -> f.videoUrl != null);
        // The resource is added through the API so the library screen has this entry to show.
        call(RetrofitClient.createService(CommonAPIService.class).addResource("指法图", "http://f/chords.png", 4));
        click(f.ll_append_pdf);
        clickIn(popup(), "素材库");
        ResourcesActivity lib = Screens.next(ResourcesActivity.class);
        until(lib, "library", () -> shows(lib, "指法图"));
        CourseScreens.clickText(lib, "指法图");
        // Choosing the library item makes it the first enclosure, carrying the resource URL.
        assertEquals("http://f/chords.png", f.enclosures.get(0).section_url);

        Screens.realTimeMicrophone();
        click(f.ll_append_pdf);
        clickIn(popup(), "录制音频");
        AudioRecordActivity rec2 = Screens.next(AudioRecordActivity.class);
        View hold = rec2.findViewById(R.id.ll_record_voice);
        // The test presses, waits until the timer text reads "1", then releases, so the recording
        // lasts at least that long.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        Screens.waitFor("recording", () -> "1".equals(((android.widget.TextView) rec2.findViewById(R.id.tv_time_length)).getText().toString()));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
        tap(rec2, R.id.btn_right);
        until(edit, "audio attached", () -> !f.enclosures.get(0).section_url.startsWith("http://f/"));
        ShadowAudioRecord.clearSource();
        click(f.btn_submit);
        // Unlike the live kind, the video kind finishes the edit screen on save.
        until(edit, "saved", edit::isFinishing);
        Map<String, Object> c = row(server, "courses", "course_title", "吉他录播");
        assertEquals("video-one", c.get("course_category"));
        assertEquals(f.videoUrl, c.get("course_url"));
        // The stored course keeps the same video and enclosure URLs that the fragment uploaded.
        assertEquals(f.enclosures.get(0).section_url, ((Map<?, ?>) ((java.util.List<?>) c.get("enclosures")).get(0)).get("section_url"));
    }

    /** The online private kind, through PrivateChooseActivity: one student, a price and a lesson time; the list shows that price. */
    @Test
    public void createsAnOnlinePrivateCourse() {
        CourseManagerActivity m = CourseScreens.openManager();
        click(m.bt_append_course);
        clickIn(popup(), "私教课");
        // The online choice leads to the "single-online-one" form.
        tap(Screens.next(PrivateChooseActivity.class), R.id.bt_private_online);
        CourseEditActivity edit = Screens.next(CourseEditActivity.class);
        until(edit, "form", () -> edit.fragments.size() == 2);
        CourseEditFragment f = form(edit, "single-online-one");
        f.et_title.setText("线上钢琴课");
        fillCommon(edit, f, true);
        f.et_online_price.setText("150");
        click(f.btn_submit);
        // The private kinds also check lesson times, after the price.
        assertEquals("请完善私教课开始时间", Screens.lastToast());
        View lesson = f.ll_append_item.getChildAt(0);
        // This sets hours 9 and 10 on the first lesson's two time fields, leaving the minutes as
        // the picker had them.
        pickTime(lesson.findViewById(R.id.tv_time_1), 9);
        pickTime(lesson.findViewById(R.id.tv_time_2), 10);
        click(f.btn_submit);
        until(edit, "saved", edit::isFinishing);
        Map<String, Object> c = row(server, "courses", "course_title", "线上钢琴课");
        assertEquals("single-online-one", c.get("course_category"));
        // A private course stores room for one student.
        assertEquals(1, c.get("allow_num"));
        CourseScreens.resume(m);
        // The price is listed with two decimals, so "150" shows as "¥150.00".
        until(m, "priced", () -> shows(m, "¥150.00"));
    }

    /** The offline private kind, through PrivateChooseActivity: students come to the address picked in LocationActivity; the list shows its price. */
    @Test
    public void createsAnOfflinePrivateCourseAtAPickedAddress() {
        CourseManagerActivity m = CourseScreens.openManager();
        // A teaching address is registered first so LocationActivity has one to list.
        call(RetrofitClient.createService(UserAPIService.class).addTeachingAddress("110000", "110100", "110108", "中关村大街1号", 1));
        click(m.bt_append_course);
        clickIn(popup(), "私教课");
        PrivateChooseActivity choose = Screens.next(PrivateChooseActivity.class);
        tap(choose, R.id.bt_private_offline);
        CourseEditActivity edit = Screens.next(CourseEditActivity.class);
        until(edit, "form", () -> edit.fragments.size() == 2);
        CourseEditFragment f = form(edit, "single-offline-one");
        f.et_title.setText("钢琴一对一");
        fillCommon(edit, f, true);
        click(f.btn_submit);
        // The offline kind checks how the lesson takes place before anything else listed here.
        assertEquals("请完善私教课上课方式", Screens.lastToast());

        click(f.tv_way);
        // This choice is stored as to_door 2, as asserted below.
        clickIn(popup(), "学生上门");
        click(f.tv_address);
        LocationActivity places = Screens.next(LocationActivity.class);
        until(places, "addresses", () -> shows(places, "中关村大街1号"));
        CourseScreens.clickText(places, "中关村大街1号");
        // Picking an address fills tv_address and sets f.addressId, which is compared with the
        // stored address_id as a string.
        assertEquals("中关村大街1号", f.tv_address.getText().toString());

        View lesson = f.ll_append_item.getChildAt(0);
        ((EditText) lesson.findViewById(R.id.et_num1)).setText("1");
        pickTime(lesson.findViewById(R.id.tv_time_1), 10);
        pickTime(lesson.findViewById(R.id.tv_time_2), 11);
        ((EditText) lesson.findViewById(R.id.et_online_price)).setText("300");
        click(f.btn_submit);
        until(edit, "saved", edit::isFinishing);

        Map<String, Object> c = row(server, "courses", "course_title", "钢琴一对一");
        assertEquals("single-offline-one", c.get("course_category"));
        assertEquals(2, c.get("to_door"));
        assertEquals(f.addressId, String.valueOf(c.get("address_id")));
        CourseScreens.resume(m);
        until(m, "priced", () -> shows(m, "¥300.00"));
    }

    /** Opens the add-course menu entry and agrees to the tips. */
    private static CourseEditActivity newCourse(CourseManagerActivity m, String menu) {
        // This helper is shared by the live and video tests; the private tests open the edit
        // screen through PrivateChooseActivity instead.
        click(m.bt_append_course);
        clickIn(popup(), menu);
        CourseEditActivity edit = Screens.next(CourseEditActivity.class);
        until(edit, "form", () -> edit.fragments.size() == 2);
        tap(edit, R.id.bt_agree);
        // Agreeing to the tips hides the agree button.
        assertFalse(edit.findViewById(R.id.bt_agree).isShown());
        return edit;
    }

    /** Subject 钢琴, level 初级, a description and (withCover) an uploaded cover. */
    private static void fillCommon(CourseEditActivity edit, CourseEditFragment f, boolean withCover) {
        // A null tag means no subject has been picked yet, so a second call skips straight to the
        // cover.
        if (f.tv_class.getTag() == null) {
            click(f.tv_class);
            // The test waits until the subject popup is showing and lists 钢琴 before clicking that
            // entry.
            until(edit, "subjects", () -> f.classTypePopup != null && f.classTypePopup.isShowing()
                    && CourseScreens.find(popup(), "钢琴") != null);
            clickIn(popup(), "钢琴");
            f.classTypePopup.dismiss();
            click(f.tv_level);
            clickIn(popup(), "初级");
            f.et_info.setText("每周两次");
        }
        if (!withCover) return;
        click(f.iv_icon);
        // The cover pick is answered like the video pick, with a file URI from the cache
        // directory.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("cover.png"))));
        until(edit, "cover upload", () -> f.coverImageUrl != null);
    }

    /** Picks today at the hour in the time picker the view opens. */
    private static void pickTime(View field, int hour) {
        // Clicking the field opens an AlertDialog holding a TimePicker; only the hour is set, then
        // the positive button confirms it.
        click(field);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((TimePicker) CourseScreens.first(d.getWindow().getDecorView(), TimePicker.class)).setHour(hour);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CourseScreens.settle();
    }

    private static CourseEditFragment form(CourseEditActivity edit, String category) {
        // If no fragment's courseType matches, an AssertionError names the category.
        for (android.support.v4.app.Fragment f : edit.fragments)
            if (category.equals(((CourseEditFragment) f).courseType)) return (CourseEditFragment) f;
        throw new AssertionError("no " + category + " form");
    }

    private static File file(String name) {
        // A few fixed bytes are written to a cache file of this name, replacing any earlier one;
        // the same content serves as the cover, the video and the picked media.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }
}
