/*
 * These tests cover the profile screens opened by the Mine tab's avatar: a teacher's profile and
 * its edit screen, and a theatre's home page and its info edit. Text fields are edited through
 * InputActivity, and the test relays that activity by hand. It takes the intent the edit screen
 * started for result, launches it, types, and hands the result intent back with receiveResult. The
 * theatre tests first authenticate the account as a theatre with MineFlow.authenticate and then
 * check the stored auths rows and the reloaded header.
 */
package com.solvovio.teacher.module.mine;

import static com.solvovio.teacher.module.mine.MineFlow.tap;
import static com.solvovio.teacher.module.mine.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.common.InputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

    /** Job 2: the avatar of a teacher opens the profile with the authenticated name. */
    @Test
    public void avatarOpensOwnProfile() {
        MineFlow.signIn("13977000002", true);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.iv_avatar);
        MyInfoActivity info = Screens.next(MyInfoActivity.class);
        // The name view holds the authenticated name followed by a newline and further text, so
        // only the prefix is compared.
        Screens.waitFor("profile", () -> text(info, R.id.tv_name).startsWith("王老师\n"));
    }

    /** Job 3: the slogan (InputActivity) and the teaching age (picker) are stored by updateArtist and shown after the reload. */
    @Test
    public void editedSloganIsStoredAndShown() {
        MineFlow.signIn("13977000003", true);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.iv_avatar);
        MyInfoActivity info = Screens.next(MyInfoActivity.class);
        tap(info, R.id.btn_right);
        MyInfoEditActivity edit = Screens.next(MyInfoEditActivity.class);
        // Waiting for artist makes sure the edit rows are filled before the slogan row is tapped.
        Screens.waitFor("artist loaded", () -> edit.artist != null);
        tap(edit, R.id.ll_slogan);
        // The same request intent is passed to receiveResult below, so the result matches the
        // request the edit screen made.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity input = Screens.launch(request);
        Screens.type(input, R.id.et_input, "教学相长");
        tap(input, R.id.btn_right);
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        Screens.waitFor("slogan shown", () -> text(edit, R.id.tv_slogan).equals("教学相长"));
        // Row 3 is expected to be the teaching-age field. Picking dialog item 12 must store the
        // content "12" under teaching_age in infoList.
        tap(MineFlow.row(edit.getWindow().getDecorView(), R.id.recyclerView, 3).findViewById(R.id.ll_body));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(12);
        Screens.waitFor("teaching age shown", () -> edit.infoList.stream().anyMatch(i -> "teaching_age".equals(i.field_name) && "12".equals(i.content)));
        assertEquals(InputActivity.class.getName(), request.getComponent().getClassName());
    }

    /** Job 4: a theatre's avatar opens its home page with the header (its background loaded); its introduction opens as a page. */
    @Test
    public void theatreAvatarOpensOrgHome() {
        MineFlow.signIn("13977000004", false);
        MineFlow.authenticate("theatre", "星光剧场");
        // The introduction set here through the API is the text the introduction page must contain
        // later.
        Screens.api("theatre/updateTheatre", "content", "百年老剧场");
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.iv_avatar);
        OrgHomeActivity home = Screens.next(OrgHomeActivity.class);
        Screens.waitFor("header", () -> text(home, R.id.tv_toolbar_title).equals("星光剧场"));
        // The background image loads asynchronously, so the wait polls until the ImageView has a
        // drawable.
        Screens.waitFor("background", () -> ((android.widget.ImageView) home.findViewById(R.id.iv_bg)).getDrawable() != null);
        tap(home, R.id.tv_desc);
        // The introduction tap starts a page with title and url extras. Screens.page fetches that
        // url so its content can be checked.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("机构简介", web.getStringExtra("title"));
        assertTrue(Screens.page(web.getStringExtra("url")).contains("百年老剧场"));
    }

    /** Job 5: the theatre's info edited from its home page is stored, and the home page shows it. */
    @Test
    public void theatreInfoEditIsStored() {
        MineFlow.signIn("13977000005", false);
        MineFlow.authenticate("theatre", "月亮剧场");
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.iv_avatar);
        OrgHomeActivity home = Screens.next(OrgHomeActivity.class);
        Screens.waitFor("header", () -> text(home, R.id.tv_toolbar_title).equals("月亮剧场"));
        tap(home, R.id.ibtn_edit);
        Activity edit = Screens.next(OrgInfoEditActivity.class);
        Screens.waitFor("fields", () -> MineFlow.count(edit, R.id.recyclerView) > 0);
        // Row 0 is expected to be the theatre name. The new name must reach the auths rows on the
        // server and the header of the home page still open below.
        tap(MineFlow.row(edit.getWindow().getDecorView(), R.id.recyclerView, 0).findViewById(R.id.ll_body));
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity input = Screens.launch(request);
        Screens.type(input, R.id.et_input, "太阳剧场");
        tap(input, R.id.btn_right);
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        Screens.waitFor("stored", () -> MineFlow.server.rows("auths").stream().anyMatch(a -> "太阳剧场".equals(a.get("name"))));
        Screens.waitFor("home reloaded", () -> text(home, R.id.tv_toolbar_title).equals("太阳剧场"));
    }
}
