/*
 * Runs each invitation job against the local API server, starting from the screen the app opens it
 * from. The jobs are listing and deleting, creating with its field checks in order, linking a show
 * or activity, paging shows, previewing, and managing an invitation's groups and members. Set-up
 * data goes through the Steps helpers before a screen is opened. Assertions then check both the
 * screen's fields and the server rows found with row(). Several tests keep an ActivityController
 * so pause and resume can make the member manager reload after changes made on other screens.
 */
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
import com.solvovio.teacher.module.common.WebActivity;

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
    /**
     * Password of every account signed in here.
     */
    static final String PW = "abc12345";
    /**
     * Replaced in setUp for each test.
     */
    ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /**
     * Launches the list with a bare intent; other tests also use it as the context passed to
     * createIntent.
     */
    static InvitationActivity invitations() {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * A linear scan that returns the first matching row, or null, which tests use to prove a
     * deletion. Both sides go through String.valueOf, so an Integer id matches its String form,
     * and a row without the key matches only the text "null".
     */
    Map<String, Object> row(String table, String key, Object value) {
        for (Map<String, Object> r : server.rows(table)) if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        return null;
    }

    @Test
    public void listAndDeleteInvitations() {
        Screens.signIn("13911000001", PW);
        // session returns the new schedule id; both invitations link to it.
        int s = Steps.session("话剧一", "401", "0");
        Steps.invite("春季演出1", s);
        Steps.invite("秋季演出1", s);
        InvitationActivity a = invitations();
        waitFor("two invitations", () -> a.invites.size() == 2);
        View first = Steps.row(a, a.rv_invitation, 0);
        // The invitation added last is listed first.
        assertEquals("秋季演出1", text(first.findViewById(R.id.tv_title)));
        // Formatted from 1700000000 seconds in the default time zone, so the expected text follows
        // the zone the test runs in.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1700000000L * 1000)), text(first.findViewById(R.id.tv_date)));

        // A long press opens a confirmation; idling the looper shows it before confirm clicks it.
        first.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Steps.confirm();
        waitFor("one left", () -> a.invites.size() == 1);
        assertEquals("删除成功", lastToast());
        // The row is gone on the server, and the one left in memory is the other invitation.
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
        // Tapping the first style page opens the create screen.
        Steps.tap(choose.vp_invitation_style.getChildAt(0));
        InvitationCreateActivity c = Screens.next(InvitationCreateActivity.class);
        // The inviter field starts with the signed-in user's name, so it is emptied below before
        // the checks.
        assertEquals("user0002", text(c.et_org_name));

        // expected[i] is the toast for a press with fields 0 to i-1 filled. fill[i] then fills the
        // field that message names, so each press fails one step later than the one before.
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
        // With every field set, the press stores the invitation and opens member management for
        // it.
        press(c, R.id.tv_text);
        MemberManagerActivity m = Screens.next(MemberManagerActivity.class);
        Map<String, Object> inv = row("invites", "title", "新年音乐会");
        assertEquals(inv.get("invite_id"), m.inviteId);
        // Linked to the session made at the start.
        assertEquals(s, inv.get("schedule_id"));
        assertEquals("市文化馆", inv.get("organization_name"));
    }

    static void pickTime(InvitationCreateActivity c, int id) {
        press(c, id);
        // Accepts the dialog's default date and time; the field must then read as yyyy-MM-dd
        // HH:mm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(c.findViewById(id)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /** Links a show through the association screen (job 3). */
    static void link(InvitationCreateActivity c, String title) {
        press(c, R.id.tv_association_play);
        AssociationRepertoireActivity r = Screens.next(AssociationRepertoireActivity.class);
        // The first tab's list loads asynchronously, so it is waited on before its first title is
        // compared.
        RepertoireListFragment plays = (RepertoireListFragment) r.fragments.get(0);
        waitFor("shows", () -> !plays.relations.isEmpty());
        assertEquals(title, plays.relations.get(0).title);
        Steps.tap(Steps.row(r, plays.recyclerView, 0));
        // Choosing a row finishes the association screen and writes its title back to the create
        // screen.
        assertTrue(r.isFinishing());
        assertEquals(title, text(c.tv_association_play));
    }

    @Test
    public void linkAShowOrActivity() {
        Screens.signIn("13911000003", PW);
        Steps.session("话剧三", "401", "0");
        // The two sessions differ in their second argument, and the test expects one in each tab.
        Steps.session("钢琴沙龙", "102", "0");
        InvitationCreateActivity c = Screens.launch(InvitationCreateActivity.createIntent(invitations(),
                "{\"style_id\":1}", server.baseUrl() + "invite/preview"));
        press(c, R.id.tv_association_play);
        AssociationRepertoireActivity r = Screens.next(AssociationRepertoireActivity.class);
        assertEquals("剧目", r.tb_layout.getTabAt(0).getText());
        RepertoireListFragment plays = (RepertoireListFragment) r.fragments.get(0);
        RepertoireListFragment events = (RepertoireListFragment) r.fragments.get(1);
        // Moving to the second page lets the events fragment load its list.
        r.vp_data.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("both tabs", () -> plays.relations.size() == 1 && events.relations.size() == 1);
        assertEquals("话剧三 第一场", plays.relations.get(0).title);
        assertEquals("钢琴沙龙 第一场", events.relations.get(0).title);
        Steps.tap(Steps.row(r, events.recyclerView, 0));
        assertTrue(r.isFinishing());
        assertEquals("钢琴沙龙 第一场", text(c.tv_association_play));
        // relationId holds the chosen schedule id as text.
        assertEquals(String.valueOf(events.relations.get(0).schedule_id), c.relationId);
    }

    /** Load-more asks for the next page: twelve shows list once each. */
    @Test
    public void showsLoadPageByPage() {
        Screens.signIn("13911000021", PW);
        // Twelve sessions are more than one page of ten.
        for (int i = 1; i <= 12; i++) {
            Steps.session("分页剧" + i, "401", "0");
        }
        InvitationCreateActivity c = Screens.launch(InvitationCreateActivity.createIntent(invitations(),
                "{\"style_id\":1}", server.baseUrl() + "invite/preview"));
        press(c, R.id.tv_association_play);
        AssociationRepertoireActivity r = Screens.next(AssociationRepertoireActivity.class);
        RepertoireListFragment plays = (RepertoireListFragment) r.fragments.get(0);
        waitFor("first page", () -> plays.relations.size() == 10);
        // Scrolls past the last loaded row and lays out, which triggers load-more, until at least
        // twelve are loaded.
        waitFor("second page", () -> {
            plays.recyclerView.scrollToPosition(plays.relations.size());
            Steps.layout(r);
            return plays.relations.size() >= 12;
        });
        // Distinct ids plus an exact size of twelve show that no page was added twice.
        assertEquals(12, plays.relations.stream().map(x -> x.schedule_id).distinct().count());
        assertEquals(12, plays.relations.size());
    }

    @Test
    public void previewTheInvitation() throws Exception {
        Screens.signIn("13911000004", PW);
        Steps.session("话剧四", "401", "0");
        InvitationCreateActivity c = Screens.launch(InvitationCreateActivity.createIntent(invitations(),
                "{\"style_id\":2}", server.baseUrl() + "invite/preview"));
        // Preview validates first: with nothing typed, its message is about the title.
        press(c, R.id.tv_preview);
        assertEquals("请填写活动主标题", lastToast());
        Screens.type(c, R.id.et_title, "预览音乐会");
        pickTime(c, R.id.tv_time_1);
        pickTime(c, R.id.tv_time_2);
        Screens.type(c, R.id.et_address, "音乐厅");
        link(c, "话剧四 第一场");
        press(c, R.id.tv_preview);
        // Preview starts WebActivity with the form as JSON and a url; the style id given to
        // createIntent must appear in that JSON.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        com.google.gson.JsonObject json = new com.google.gson.JsonParser().parse(web.getStringExtra("json")).getAsJsonObject();
        assertEquals("预览音乐会", json.get("title").getAsString());
        assertEquals(2, json.get("style_id").getAsInt());
        // The preview page is fetched from the server and must contain its loader function.
        assertTrue(Screens.page(web.getStringExtra("url")).contains("window.loadInvitationData"));
        // Launching the captured intent checks that WebActivity opens with these extras.
        Screens.launch(web);
    }

    @Test
    public void viewInviteesGroupedAndSearch() {
        Screens.signIn("13911000005", PW);
        int inv = Steps.invite("五月邀请", Steps.session("话剧五", "401", "0"));
        // group returns the new group's id; 0 leaves a member in no group.
        Steps.member("张三", Steps.group("亲友"));
        Steps.member("张小明", 0);
        Steps.member("李四", 0);
        MemberManagerActivity m = Steps.manager(inv);
        // The ungrouped bucket comes first and counts the two members given group 0.
        assertEquals("未分组", m.invites.get(0).name);
        assertEquals(2, m.invites.get(0).group_users_count);
        assertEquals("亲友", m.invites.get(1).name);
        assertEquals("1", text(Steps.row(m, m.rv_member, 1).findViewById(R.id.tv_group_count)));
        // Typing updates the results: the first key matches two names, the second key matches one.
        Screens.type(m, R.id.et_search, "张");
        assertEquals(2, m.searchResults.size());
        assertEquals("张三", text(Steps.row(m, m.rv_search, 1).findViewById(R.id.tv_name)));
        Screens.type(m, R.id.et_search, "李");
        assertEquals("李四", m.searchResults.get(0).name);
        assertEquals(1, m.searchResults.size());
    }

    @Test
    public void addRenameAndDeleteAGroup() {
        Screens.signIn("13911000006", PW);
        int inv = Steps.invite("六月邀请", Steps.session("话剧六", "401", "0"));
        // A controller, unlike launch, lets the test pause and resume the screen so it reloads
        // after changes made on other screens.
        org.robolectric.android.controller.ActivityController<MemberManagerActivity> ctl = Steps.controller(
                new Intent(RuntimeEnvironment.getApplication(), MemberManagerActivity.class).putExtra("invite_id", inv), MemberManagerActivity.class);
        MemberManagerActivity m = ctl.get();
        waitFor("groups", () -> !m.invites.isEmpty());
        press(m, R.id.btn_right);
        // choose picks an entry from the menu of the right button.
        Steps.choose("添加分组");
        GroupAppendActivity add = Screens.next(GroupAppendActivity.class);
        press(add, R.id.btn_right);
        // An empty name is refused with a toast.
        assertEquals("请输入分组名称", lastToast());
        Screens.type(add, R.id.et_group_name, "同事");
        press(add, R.id.btn_right);
        waitFor("added", add::isFinishing);
        Map<String, Object> g = row("invite_groups", "name", "同事");

        Steps.member("王五", (Integer) g.get("group_id"));
        // Pause then resume makes the manager reload, after which two groups are listed.
        ctl.pause().resume();
        waitFor("group shown", () -> m.invites.size() == 2);
        Steps.groupAction(m, 1, "修改分组名");
        GroupAppendActivity edit = Screens.next(GroupAppendActivity.class);
        assertEquals("同事", text(edit.et_group_name));
        Screens.type(edit, R.id.et_group_name, "老同事");
        press(edit, R.id.btn_right);
        waitFor("renamed", edit::isFinishing);
        // g is the server's own row map, so the rename shows in it without another lookup.
        assertEquals("老同事", g.get("name"));

        ctl.pause().resume();
        waitFor("renamed group shown", () -> "老同事".equals(m.invites.get(1).name));
        Steps.groupAction(m, 1, "删除分组");
        Steps.confirm();
        waitFor("deleted", () -> m.invites.size() == 1);
        assertEquals(null, row("invite_groups", "name", "老同事"));
        // Deleting a group moves its member to group 0 rather than removing them.
        assertEquals(0, row("invite_users", "name", "王五").get("group_id"));
        assertEquals("王五", m.invites.get(0).group_users.get(0).name);
    }

    @Test
    public void addRenameAndRemoveAMember() {
        Screens.signIn("13911000007", PW);
        int inv = Steps.invite("七月邀请", Steps.session("话剧七", "401", "0"));
        int gid = Steps.group("校友");
        org.robolectric.android.controller.ActivityController<MemberManagerActivity> ctl = Steps.controller(
                new Intent(RuntimeEnvironment.getApplication(), MemberManagerActivity.class).putExtra("invite_id", inv), MemberManagerActivity.class);
        MemberManagerActivity m = ctl.get();
        waitFor("groups", () -> m.invites.size() == 2);
        press(m, R.id.btn_right);
        Steps.choose("添加人员");
        MemberAppendActivity add = Screens.next(MemberAppendActivity.class);
        // Row 1 of the group list is the new group, labelled with its member count of 0.
        Steps.tap(Steps.clickable(Steps.withText(Steps.row(add, add.rv_group, 1), "校友 (0)")));
        press(add, R.id.btn_right);
        assertEquals("请输入成员姓名", lastToast());
        Screens.type(add, R.id.et_member_name, "赵六");
        press(add, R.id.btn_right);
        waitFor("added", add::isFinishing);
        Map<String, Object> u = row("invite_users", "name", "赵六");
        // The member joins the group selected above.
        assertEquals(gid, u.get("group_id"));

        ctl.pause().resume();
        waitFor("member shown", () -> m.invites.get(1).group_users_count == 1);
        Steps.memberAction(m, 1, "赵六", "修改姓名");
        MemberAppendActivity edit = Screens.next(MemberAppendActivity.class);
        Screens.type(edit, R.id.et_member_name, "赵老六");
        press(edit, R.id.btn_right);
        waitFor("renamed", edit::isFinishing);
        assertEquals("赵老六", u.get("name"));
        // Renaming keeps the member's group.
        assertEquals(gid, u.get("group_id"));

        ctl.pause().resume();
        waitFor("renamed member shown", () -> "赵老六".equals(m.invites.get(1).group_users.get(0).name));
        Steps.memberAction(m, 1, "赵老六", "移除");
        Steps.confirm();
        waitFor("removed", () -> m.invites.get(1).group_users.isEmpty());
        assertEquals("移除成功", lastToast());
        assertEquals(null, row("invite_users", "name", "赵老六"));
    }

    @Test
    public void moveMembersToAnotherGroup() {
        Screens.signIn("13911000008", PW);
        int inv = Steps.invite("八月邀请", Steps.session("话剧八", "401", "0"));
        int gid = Steps.group("嘉宾");
        Steps.member("孙一", 0);
        Steps.member("孙二", 0);
        MemberManagerActivity m = Steps.manager(inv);
        Steps.groupAction(m, 0, "批量移动");
        MemberChooseActivity c = Screens.next(MemberChooseActivity.class);
        assertEquals(2, c.members.size());
        press(c, R.id.btn_right);
        assertEquals("请选择分组成员", lastToast());
        // Only the second member is selected, so the first stays in group 0.
        Steps.tap(Steps.row(c, c.rv_member_list, 1));
        press(c, R.id.btn_right);
        // After the selection is confirmed, a pop-up lists target groups; the new group is picked
        // and then confirmed.
        Steps.tap(Steps.clickable(Steps.withText(Steps.popup().getContentView(), "嘉宾 (0)")));
        Steps.tap(Steps.popup().getContentView().findViewById(R.id.tv_confirm));
        waitFor("moved", c::isFinishing);
        assertEquals("移动成功", lastToast());
        assertEquals(gid, row("invite_users", "name", "孙二").get("group_id"));
        assertEquals(0, row("invite_users", "name", "孙一").get("group_id"));
    }

    @Test
    public void sendAnInvitation() {
        Screens.signIn("13911000009", PW);
        int inv = Steps.invite("九月邀请", Steps.session("话剧九", "401", "0"));
        Steps.member("周一", 0);
        org.robolectric.android.controller.ActivityController<MemberManagerActivity> ctl = Steps.controller(
                new Intent(RuntimeEnvironment.getApplication(), MemberManagerActivity.class).putExtra("invite_id", inv), MemberManagerActivity.class);
        MemberManagerActivity m = ctl.get();
        waitFor("groups", () -> !m.invites.isEmpty());
        // Status -1 before anything has been sent.
        assertEquals(-1, m.invites.get(0).group_users.get(0).status);
        Steps.memberAction(m, 0, "周一", "发送邀请");
        // Sending first creates an invite relation, stored as unsent, and then offers share
        // targets.
        waitFor("relation made", () -> m.sendPending);
        Map<String, Object> rel = row("invite_rels", "invite_user_rel_id", m.pendingRelId);
        assertEquals(0, rel.get("sent"));
        // Tapping the share button leaves the screen. Pause and resume stand for coming back,
        // after which a confirmation marks the relation sent.
        Steps.tap(Steps.popup().getContentView().findViewById(R.id.btn_wechat));

        ctl.pause().resume();
        Steps.confirm();
        // rel is the server's own row, so polling it sees the update.
        waitFor("sent", () -> Integer.valueOf(1).equals(rel.get("sent")));
        waitFor("status shown", () -> m.invites.get(0).group_users.get(0).status == 1);
    }

    /** With the seat switch off no show is needed: the invitation is stored unlinked, with the verify switch's status. */
    @Test
    public void withoutSeatsNoShowIsNeeded() {
        Screens.signIn("13911000015", PW);
        InvitationCreateActivity c = Screens.launch(InvitationCreateActivity.createIntent(invitations(),
                "{\"style_id\":3}", server.baseUrl() + "invite/preview"));
        Screens.type(c, R.id.et_title, "无座茶话会");
        pickTime(c, R.id.tv_time_1);
        pickTime(c, R.id.tv_time_2);
        Screens.type(c, R.id.et_address, "茶馆");
        // The switch's start state is not assumed: if the association row is still visible, it is
        // tapped again so seats end up off.
        Steps.tap(c.tb_switch_seat);
        if (c.rl_associated_activities.getVisibility() == View.VISIBLE) Steps.tap(c.tb_switch_seat);
        assertEquals(View.VISIBLE, c.ll_is_verify.getVisibility());
        // Toggling verify sets verifyMode, which the stored status must equal.
        Steps.tap(c.tb_switch_verify);
        press(c, R.id.tv_text);
        MemberManagerActivity m = Screens.next(MemberManagerActivity.class);
        Map<String, Object> inv = row("invites", "title", "无座茶话会");
        assertEquals(inv.get("invite_id"), m.inviteId);
        // With no show linked, the row has no schedule_id.
        assertEquals(null, inv.get("schedule_id"));
        assertEquals(c.verifyMode, inv.get("status"));
    }
}
