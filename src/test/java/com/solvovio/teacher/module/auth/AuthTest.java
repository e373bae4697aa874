/*
 * Drives each authentication flow the way a user would, from the contract choice screen to the
 * finish screen. A user is signed in against the local API server, a photo is picked for each
 * photo field, and the validation toasts and the rows in the server's "auths" table are checked.
 * The helpers chain together: contract signs in and opens the choice screen, and toStep2 continues
 * to the ID step. idPhotos fills and submits both photo steps, and pickPhoto answers the photo
 * dialog and gallery with an 8×8 PNG, then waits for the upload toast. Each test uses its own
 * mobile number, so rows on the shared server stay apart.
 */
package com.solvovio.teacher.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.mine.MyInfoEditActivity;
import com.solvovio.teacher.module.mine.OrgHomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Teacher, school, organisation and theatre authentication, from the contract choice to the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * The two IDs differ only in their last character; job5 expects the second to be stored with
     * status 2 and the first, after resubmitting, with status 1.
     */
    static final String GOOD_ID = "110101199003071233";
    static final String BAD_CHECK_DIGIT_ID = "110101199003071234";

    @Before
    public void setUp() {
        Screens.server();
    }

    static void pause() {
        try {
            Thread.sleep(850);   // the screens drop a second click within 800 ms
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static ChooseContractActivity contract(String mobile) {
        Screens.signIn(mobile, "secret1");
        // signIn leaves the main screen unlaunched, so the contract screen is launched directly as
        // the current activity.
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseContractActivity.class));
    }

    /** Picks a photo from the gallery for the view and waits for its upload to the local server. */
    static void pickPhoto(Activity a, int viewId) {
        // Waits out the screens' double-click guard before the click that opens the photo dialog.
        pause();
        Screens.click(a, viewId);
        pickPhotoFromOpenDialog(a);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(Activity a, int id) {
        pause();
        Screens.click(a, id);
    }

    /** The stored authentication of the given type of the user with that mobile. */
    static Map<String, Object> auth(String mobile, int type) {
        // The user must already exist; get() throws when no user row has that mobile.
        Object uid = Screens.server().rows("users").stream().filter(u -> mobile.equals(u.get("mobile")))
                .findFirst().get().get("id");
        for (Map<String, Object> a : Screens.server().rows("auths")) {
            // Row values are compared with equals, so the stored type and user id must box to the
            // same Integer values.
            if (a.get("type").equals(type) && a.get("user_id").equals(uid)) {
                return a;
            }
        }
        // Null means the user has no authentication of that type; the region test relies on this.
        return null;
    }

    /** A user whose ID is already verified, from the auth types to the personal step. */
    static AuthStepPersonalActivity toPersonal(String mobile) {
        Screens.signIn(mobile, "secret1");
        // Marking the row verified on the server is what makes the agreement lead to the personal
        // step instead of the ID photo step.
        Screens.server().rows("users").stream().filter(u -> mobile.equals(u.get("mobile")))
                .forEach(u -> u.put("id_verified", 1));
        // role_type 1 is the teacher kind, as job1 checks from the teacher tile.
        AuthTypesActivity types = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AuthTypesActivity.class)
                .putExtra("role_type", 1));
        press(types, R.id.tv_next);
        AuthStep1Activity step1 = Screens.next(AuthStep1Activity.class);
        press(step1, R.id.tv_agree);
        return Screens.next(AuthStepPersonalActivity.class);
    }

    /** From the contract choice through the types, the agreement and the ID photo steps. */
    static AuthStep2Activity toStep2(String mobile, int choice) {
        ChooseContractActivity c = contract(mobile);
        press(c, choice);
        AuthStep1Activity step1;
        // Only the teacher choice passes through the types screen; its list loads asynchronously,
        // so the test waits for rows and picks the first.
        if (choice == R.id.rl_teacher) {
            AuthTypesActivity types = Screens.next(AuthTypesActivity.class);
            RecyclerView rv = types.findViewById(R.id.rv_types);
            Screens.waitFor("the types", () -> rv.getChildCount() > 0);
            rv.getChildAt(0).performClick();
            press(types, R.id.tv_next);
        }
        step1 = Screens.next(AuthStep1Activity.class);
        press(step1, R.id.tv_agree);
        return Screens.next(AuthStep2Activity.class);
    }

    /**
     * Fields are filled in the order the step checks them, then the hand-held photo is added on
     * step 3 and submitted; the caller reads the screen that follows.
     */
    static AuthStep3Activity idPhotos(AuthStep2Activity step2, String name, String id) {
        Screens.type(step2, R.id.et_name, name);
        Screens.type(step2, R.id.et_id_num, id);
        pickPhoto(step2, R.id.iv_id_card);
        pickPhoto(step2, R.id.iv_id_card_back);
        press(step2, R.id.btn_next);
        AuthStep3Activity step3 = Screens.next(AuthStep3Activity.class);
        pickPhoto(step3, R.id.iv_hand_id_card);
        press(step3, R.id.btn_submit);
        return step3;
    }

    /** Taps the contract tile showing the word, as a user would: the tile must show it and have a size. */
    static void pressTile(Activity a, String word) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the word, so the tap cannot hit a different tile.
        assertEquals(word, 1, found.size());
        // The tile is the text's parent; a positive height shows it was laid out and not
        // collapsed.
        View tile = (View) found.get(0).getParent();
        assertTrue(word, tile.getHeight() > 0);
        pause();
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job1_chooseTheKindOfAuthentication() {
        ChooseContractActivity c = contract("13710000001");
        // Only the teacher tile goes to the types screen; the other three go straight to the
        // agreement with role_type 2 to 4.
        pressTile(c, "教师认证");
        AuthTypesActivity types = Screens.next(AuthTypesActivity.class);
        assertEquals(1, types.getIntent().getIntExtra("role_type", 0));
        assertEquals("教师签约", ((TextView) types.findViewById(R.id.title_text)).getText().toString());
        String[] words = {"学校认证", "机构认证", "剧团认证"};
        for (int role = 2; role <= 4; role++) {
            // role 3 reads words[1], the organisation tile, and step1 must show role_type 3 with
            // that word as its title.
            pressTile(c, words[role - 2]);
            AuthStep1Activity step1 = Screens.next(AuthStep1Activity.class);
            assertEquals(role, step1.getIntent().getIntExtra("role_type", 0));
            assertEquals(words[role - 2], ((TextView) step1.findViewById(R.id.title_text)).getText().toString());
        }
    }

    /** The agreement step of a school shows the school agreement, that of an organisation the organisation's. */
    @Test
    public void job1_eachKindShowsItsOwnAgreement() throws Exception {
        ChooseContractActivity c = contract("13710000009");
        int[] kinds = {R.id.rl_school, R.id.rl_org};
        String[] titles = {"学校认证协议", "机构认证协议"};
        for (int i = 0; i < kinds.length; i++) {
            press(c, kinds[i]);
            AuthStep1Activity step1 = Screens.next(AuthStep1Activity.class);
            // Robolectric's WebView loads nothing, so the test fetches the loaded URL from the
            // server and looks for the agreement heading.
            Screens.waitFor("the agreement", () -> shadowOf(step1.webView).getLastLoadedUrl() != null);
            assertTrue(Screens.page(shadowOf(step1.webView).getLastLoadedUrl()).contains("<h2>" + titles[i] + "</h2>"));
        }
    }

    @Test
    public void job2_teacherWithIdPhotos() {
        AuthStep2Activity step2 = toStep2("13710000002", R.id.rl_teacher);
        idPhotos(step2, "王老师", GOOD_ID);
        AuthFinishActivity done = Screens.next(AuthFinishActivity.class);
        // Teacher authentications are stored as type 1; a good ID gives status 1 and a non-empty
        // ID photo path.
        Map<String, Object> a = auth("13710000002", 1);
        assertEquals("王老师", a.get("artist_name"));
        assertEquals(1, a.get("status"));
        assertTrue(String.valueOf(a.get("id_card_photo")).length() > 0);
        press(done, R.id.tv_continue);
        // A finished teacher authentication continues to editing the user's info; a school one
        // continues to OrgHomeActivity instead.
        Screens.next(MyInfoEditActivity.class);
    }

    @Test
    public void job2_teacherWithPhotosOnFileTakesThePersonalPath() {
        AuthStepPersonalActivity personal = toPersonal("13710000003");
        // The personal step checks the name first, then the ID format; a ten-character ID is
        // rejected.
        press(personal, R.id.btn_next);
        assertEquals("请输入姓名", Screens.lastToast());
        Screens.type(personal, R.id.et_name, "李老师");
        Screens.type(personal, R.id.et_id_num, "1101011990");
        press(personal, R.id.btn_next);
        assertEquals("请输入正确的身份证号", Screens.lastToast());
        Screens.type(personal, R.id.et_id_num, GOOD_ID);
        press(personal, R.id.btn_next);
        Screens.next(AuthFinishActivity.class);
        assertEquals("李老师", auth("13710000003", 1).get("artist_name"));
    }

    /** A team on the personal path must pick its region; the tree's first region is not sent for it. */
    @Test
    public void job2_teamOnThePersonalPathMustPickARegion() {
        AuthStepPersonalActivity personal = toPersonal("13710000010");
        Screens.type(personal, R.id.et_name, "李老师");
        Screens.type(personal, R.id.et_id_num, GOOD_ID);
        press(personal, R.id.tbtn_isgroup);
        Screens.type(personal, R.id.et_team_name, "李氏琴行");
        // Waits until the provinces have loaded, so the later toast shows a region was still
        // required even though the tree was available.
        Screens.waitFor("the area tree", () -> !personal.provinceList.isEmpty());
        press(personal, R.id.btn_next);
        assertEquals("请选择团体地区", Screens.lastToast());
        assertNull(auth("13710000010", 1));
    }

    @Test
    public void idPhotoStepChecksInOrder() {
        AuthStep2Activity step2 = toStep2("13710000004", R.id.rl_teacher);
        Screens.type(step2, R.id.et_name, "赵老师");
        Screens.type(step2, R.id.et_id_num, GOOD_ID);
        // The ID step asks for the front photo, then the back, and step 3 asks for the hand-held
        // photo, one check per submit.
        press(step2, R.id.btn_next);
        assertEquals("请上传身份证正面", Screens.lastToast());
        pickPhoto(step2, R.id.iv_id_card);
        press(step2, R.id.btn_next);
        assertEquals("请上传身份证反面", Screens.lastToast());
        pickPhoto(step2, R.id.iv_id_card_back);
        press(step2, R.id.btn_next);
        AuthStep3Activity step3 = Screens.next(AuthStep3Activity.class);
        press(step3, R.id.btn_submit);
        assertEquals("请上传手持身份证照片", Screens.lastToast());
    }

    @Test
    public void job3_school() {
        AuthStep2Activity step2 = toStep2("13710000005", R.id.rl_school);
        idPhotos(step2, "张校长", GOOD_ID);
        AuthSchoolActivity school = Screens.next(AuthSchoolActivity.class);
        Screens.type(school, R.id.et_school_name, "实验学校");
        Screens.type(school, R.id.et_director_name, "张校长");
        // A seven-digit mobile is rejected before the proof photo is even checked.
        Screens.type(school, R.id.et_mobile, "1371000");
        press(school, R.id.btn_submit);
        assertEquals("请输入正确的手机号", Screens.lastToast());
        Screens.type(school, R.id.et_mobile, "13710000005");
        press(school, R.id.btn_submit);
        assertEquals("请上传学校资质证明", Screens.lastToast());
        RecyclerView prove = school.findViewById(R.id.rv_prove);
        pause();
        ((android.view.ViewGroup) prove.getChildAt(prove.getChildCount() - 1)).getChildAt(0).performClick();
        pickPhotoFromOpenDialog(school);
        Screens.type(school, R.id.et_address, "人民路1号");
        press(school, R.id.btn_submit);
        AuthFinishActivity done = Screens.next(AuthFinishActivity.class);
        // School authentications are stored as type 2, with the director's name.
        assertEquals("张校长", auth("13710000005", 2).get("director_name"));
        press(done, R.id.tv_continue);
        Screens.next(OrgHomeActivity.class);
    }

    static void pickPhotoFromOpenDialog(Activity a) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // The lambda stores the request it sees, so the loop ends holding the intent that the
        // result must answer.
        Screens.waitFor("the gallery", () -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        // nanoTime gives every picked photo its own file name in the cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Clearing toasts keeps an earlier upload's success toast from ending this wait at once.
        ShadowToast.reset();
        shadowOf(a).receiveResult(r[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        String uploaded = a.getString(R.string.success_upload);
        Screens.waitFor("the upload", () -> uploaded.equals(Screens.lastToast()));
    }

    @Test
    public void job4_organisationAndTheatre() {
        int[][] kinds = {{R.id.rl_org, 3}, {R.id.rl_theatre, 4}};
        int n = 6;
        for (int[] kind : kinds) {
            // n runs 6 then 7, giving mobiles 13710000006 and 13710000007 for types 3 and 4.
            String mobile = "1371000000" + n++;
            AuthStep2Activity step2 = toStep2(mobile, kind[0]);
            idPhotos(step2, "陈经理", GOOD_ID);
            AuthStep4Activity step4 = Screens.next(AuthStep4Activity.class);
            Screens.type(step4, R.id.et_org_name, "星光艺术");
            press(step4, R.id.btn_submit);
            // The organisation step asks for the registration number before the licence scan.
            assertEquals("请输入企业注册", Screens.lastToast());
            Screens.type(step4, R.id.et_org_num, "91110000123456789X");
            press(step4, R.id.btn_submit);
            assertEquals("请上传营业执照扫描件", Screens.lastToast());
            pickPhoto(step4, R.id.iv_business_license);
            press(step4, R.id.btn_submit);
            Screens.next(AuthFinishActivity.class);
            assertEquals("星光艺术", auth(mobile, kind[1]).get("name"));
        }
    }

    @Test
    public void job5_resubmitAfterARejection() {
        AuthStep2Activity step2 = toStep2("13710000008", R.id.rl_teacher);
        press(step2, R.id.tbtn_isgroup);
        Screens.type(step2, R.id.et_team_name, "周氏琴行");
        Screens.waitFor("the area tree", () -> !step2.provinces.isEmpty());
        press(step2, R.id.rl_team_address);
        // Each pick opens the next level's dialog, so getLatestDialog reads province, city and
        // district in turn.
        for (int which : new int[]{1, 0, 1})   // 上海市, 上海市, 徐汇区
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        idPhotos(step2, "周老师", BAD_CHECK_DIGIT_ID);
        Screens.next(AuthFinishActivity.class);
        // The ID with the changed last character ends as status 2, which the status screen shows
        // as failed.
        assertEquals(2, auth("13710000008", 1).get("status"));

        AuthStatusActivity status = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AuthStatusActivity.class)
                .putExtra("auth_type", "artist"));
        TextView desc = status.findViewById(R.id.tv_auth_desc);
        Screens.waitFor("the status", () -> "认证失败".equals(desc.getText().toString()));
        press(status, R.id.tv_auth_event);
        // The failed status's action reopens the ID step with the earlier entries filled in.
        AuthStep2Activity again = Screens.next(AuthStep2Activity.class);
        assertEquals("周老师", ((TextView) again.findViewById(R.id.et_name)).getText().toString());
        Screens.type(again, R.id.et_id_num, GOOD_ID);
        // Only the ID number is retyped and no ID card photos are picked again, yet the step moves
        // on to the hand-held photo.
        press(again, R.id.btn_next);
        AuthStep3Activity step3 = Screens.next(AuthStep3Activity.class);
        pickPhoto(step3, R.id.iv_hand_id_card);
        press(step3, R.id.btn_submit);
        Screens.next(AuthFinishActivity.class);
        Map<String, Object> a = auth("13710000008", 1);
        assertEquals(1, a.get("status"));
        // The region chosen before the rejection is still stored after resubmitting.
        assertEquals("310000/310100/310104", a.get("province_code") + "/" + a.get("city_code") + "/" + a.get("area_code"));
    }
}
