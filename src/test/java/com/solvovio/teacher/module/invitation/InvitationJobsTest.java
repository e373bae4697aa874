package com.solvovio.teacher.module.invitation;

import static com.solvovio.teacher.Screens.lastToast;
import static com.solvovio.teacher.Screens.waitFor;
import static com.solvovio.teacher.module.invitation.Steps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;

import java.util.List;
import java.util.Map;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The invitation jobs, each from the screen the app opens it from. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest {
    static final String PW = "abc12345";
    ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    static InvitationActivity invitations() {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    Map<String, Object> row(String table, String key, Object value) {
        for (Map<String, Object> r : server.rows(table)) if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        return null;
    }

    @Test
    public void listAndDeleteInvitations() {
        Screens.signIn("13911000001", PW);
        int s = Steps.session("话剧一", "401", "0");
        Steps.invite("春季演出1", s);
        Steps.invite("秋季演出1", s);
        InvitationActivity a = invitations();
        waitFor("two invitations", () -> a.invites.size() == 2);
        View first = Steps.row(a, a.rv_invitation, 0);
        assertEquals("秋季演出1", text(first.findViewById(R.id.tv_title)));

        first.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Steps.confirm();
        waitFor("one left", () -> a.invites.size() == 1);
        assertEquals("删除成功", lastToast());
        assertEquals(null, row("invites", "title", "秋季演出1"));
        assertEquals("春季演出1", a.invites.get(0).title);
    }

    /** Fills the form of the create screen field by field, checking each message in the order the screen checks. */
    @Test
    public void createAnInvitation() {
        Screens.signIn("13911000002", PW);
        int s = Steps.session("话剧二", "401", "0");
        InvitationActivity list = invitations();
        press(list, R.id.bt_create);
        InvitationChooseActivity choose = Screens.next(InvitationChooseActivity.class);
        waitFor("styles", () -> choose.vp_invitation_style.getAdapter() != null);
        Steps.layout(choose);
        Steps.tap(choose.vp_invitation_style.getChildAt(0));
        InvitationCreateActivity c = Screens.next(InvitationCreateActivity.class);
        assertEquals("user0002", text(c.et_org_name));

        String[] expected = {"请填写邀请方", "请填写活动主标题", "请选择开始时间", "请选择结束时间", "请填写活动地点", "请关联剧目/活动"};
        Runnable[] fill = {
            () -> Screens.type(c, R.id.et_org_name, "市文化馆"),
            () -> Screens.type(c, R.id.et_title, "新年音乐会"),
            () -> pickTime(c, R.id.tv_time_1),
            () -> pickTime(c, R.id.tv_time_2),
            () -> Screens.type(c, R.id.et_address, "大剧院"),
            () -> link(c, "话剧二 第一场"),
        };
        Screens.type(c, R.id.et_org_name, "");
        for (int i = 0; i < expected.length; i++) {
            press(c, R.id.tv_text);
            assertEquals(expected[i], lastToast());
            fill[i].run();
        }
        press(c, R.id.tv_text);
        MemberManagerActivity m = Screens.next(MemberManagerActivity.class);
        Map<String, Object> inv = row("invites", "title", "新年音乐会");
        assertEquals(inv.get("invite_id"), m.inviteId);
        assertEquals(s, inv.get("schedule_id"));
        assertEquals("市文化馆", inv.get("organization_name"));
    }

    static void pickTime(InvitationCreateActivity c, int id) {
        press(c, id);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(c.findViewById(id)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /** Links a show through the association screen (job 3). */
    static void link(InvitationCreateActivity c, String title) {
        press(c, R.id.tv_association_play);
        AssociationRepertoireActivity r = Screens.next(AssociationRepertoireActivity.class);
        RepertoireListFragment plays = (RepertoireListFragment) r.fragments.get(0);
        waitFor("shows", () -> !plays.relations.isEmpty());
        assertEquals(title, plays.relations.get(0).title);
        Steps.tap(Steps.row(r, plays.recyclerView, 0));
        assertTrue(r.isFinishing());
        assertEquals(title, text(c.tv_association_play));
    }

    @Test
    public void linkAShowOrActivity() {
        Screens.signIn("13911000003", PW);
        Steps.session("话剧三", "401", "0");
        Steps.session("钢琴沙龙", "102", "0");
        InvitationCreateActivity c = Screens.launch(InvitationCreateActivity.createIntent(invitations(),
                "{\"style_id\":1}", server.baseUrl() + "invite/preview"));
        press(c, R.id.tv_association_play);
        AssociationRepertoireActivity r = Screens.next(AssociationRepertoireActivity.class);
        assertEquals("剧目", r.tb_layout.getTabAt(0).getText());
        RepertoireListFragment plays = (RepertoireListFragment) r.fragments.get(0);
        RepertoireListFragment events = (RepertoireListFragment) r.fragments.get(1);
        r.vp_data.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("both tabs", () -> plays.relations.size() == 1 && events.relations.size() == 1);
        assertEquals("话剧三 第一场", plays.relations.get(0).title);
        assertEquals("钢琴沙龙 第一场", events.relations.get(0).title);
        Steps.tap(Steps.row(r, events.recyclerView, 0));
        assertTrue(r.isFinishing());
        assertEquals("钢琴沙龙 第一场", text(c.tv_association_play));
        assertEquals(String.valueOf(events.relations.get(0).schedule_id), c.relationId);
    }
}
