/*
 * Runs circle administration flows end to end against the local server. Each test creates its own
 * circle with fresh mobile numbers, so the server rows of different tests do not clash. Helpers
 * sign users in and create or follow circles through the API, open the circle page or the
 * management hub through the UI, and look up server rows by id to check each outcome. Most flows
 * go through popups or dialogs taken from Circles.popup and Circles.dialog. teamShows waits for
 * the page's reload so that async work finishes within its own test.
 */
package com.solvovio.teacher.module.circle;

import static com.solvovio.teacher.module.circle.Circles.api;
import static com.solvovio.teacher.module.circle.Circles.find;
import static com.solvovio.teacher.module.circle.Circles.fx;
import static com.solvovio.teacher.module.circle.Circles.idle;
import static com.solvovio.teacher.module.circle.Circles.indexOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.ComplainBean;
import com.solvovio.teacher.bean.CoterieAllUserBean;
import com.solvovio.teacher.bean.CoterieDetail;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.common.HomeMessageActivity;
import com.solvovio.teacher.module.fxcircle.AnnounceActivity;
import com.solvovio.teacher.module.fxcircle.CircleBanActivity;
import com.solvovio.teacher.module.fxcircle.CircleComplainActivity;
import com.solvovio.teacher.module.fxcircle.CircleDetailActivity;
import com.solvovio.teacher.module.fxcircle.CircleInfoActivity;
import com.solvovio.teacher.module.fxcircle.CircleManageActivity;
import com.solvovio.teacher.module.fxcircle.CircleManageListActivity;
import com.solvovio.teacher.module.fxcircle.CircleOperateActivity;
import com.solvovio.teacher.module.fxcircle.DynamicDetailActivity;
import com.solvovio.teacher.module.fxcircle.MemberRecallActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Circle administration jobs: admin team, transfer, profile, notice, mutes, complaints, warnings. */
@RunWith(RobolectricTestRunner.class)
public class CircleAdminTest {

    @Before
    public void setUp() {
        // The server is started before each test but not kept; rows are read through Circles.find.
        Screens.server();
    }

    /** The owner signs up and creates the circle, then each member signs up and follows it. */
    private static String circle(String title, String owner, String... members) {
        // The owner must be signed in when newCircle runs, so the circle is theirs. Each member
        // then follows it under their own sign-in, which leaves the last member signed in when
        // this returns.
        Circles.signIn(owner);
        String cid = Circles.newCircle(title);
        for (String m : members) {
            Circles.signIn(m);
            api(fx().followCoterie(cid));
        }
        return cid;
    }

    private static String userId(String mobile) {
        // Returns the id of the users row with this mobile as a string, so it compares equal
        // whichever type the row stores.
        return String.valueOf(find("users", r -> mobile.equals(r.get("mobile"))).get("id"));
    }

    private static Map<String, Object> member(String cid, String mobile) {
        String uid = userId(mobile);
        // Matches both coterie id and user id as strings, giving the membership row that holds
        // role_type and is_ban.
        return find("coterie_users", r -> cid.equals(String.valueOf(r.get("coterie_id"))) && uid.equals(String.valueOf(r.get("user_id"))));
    }

    private static Map<String, Object> referendum(String cid, String mobile, int type) {
        String uid = userId(mobile);
        // The tests below look up type 3 after an admin application or vote, 1 after a complaint
        // and 2 after a removal proposal. Integer.valueOf(type).equals matches only a stored
        // Integer, not a Long or a String.
        return find("referendums", r -> cid.equals(String.valueOf(r.get("coterie_id"))) && uid.equals(String.valueOf(r.get("user_id")))
                && Integer.valueOf(type).equals(r.get("type")));
    }

    private static CircleDetailActivity page(String mobile, String title) {
        // Logs in, switches to the circle tab and opens this title from the user's own circles.
        MainActivity2 main = Circles.login(mobile);
        Circles.circleTab(main);
        return Circles.openMine(main, title);
    }

    /** Long-presses the admin-team row of this user and picks the row's menu entry. */
    private static void teamMenu(CircleDetailActivity detail, String mobile, String menu) {
        // Waiting for the slogan label 口号 means the header row is bound before its more icon is
        // clicked.
        Circles.waitText(detail, "口号");
        // The more icon on the header row opens the admin-team panel fl_more, which is asserted
        // visible next.
        Circles.row(detail.findViewById(R.id.rv_circle), 0).findViewById(R.id.iv_select_more).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_more).getVisibility());
        RecyclerView team = detail.findViewById(R.id.rv_member_list);
        String uid = userId(mobile);
        // Finds the team row by user id rather than by position, because the order of admins is
        // not fixed here.
        int i = indexOf(team, (CoterieDetail.AdminTeam t) -> String.valueOf(t.user_id).equals(uid));
        // The long-press opens a popup menu. Idling lets it show before clickText picks the entry
        // by its text.
        Circles.row(team, i).performLongClick();
        idle();
        Circles.clickText(Circles.popup(), menu);
    }

    /** Waits for the page's reload after an action (this user's row status, -1 for none), so none lands in the next test. */
    private static void teamShows(CircleDetailActivity detail, String mobile, int status) {
        RecyclerView team = detail.findViewById(R.id.rv_member_list);
        String uid = userId(mobile);
        // Polls the adapter data until this user's button_status equals status; orElse(-1) makes a
        // user with no row match -1.
        Screens.waitFor("admin rows reloaded", () -> status == Circles.<CoterieDetail.AdminTeam>data(team).stream()
                .filter(t -> String.valueOf(t.user_id).equals(uid)).mapToInt(t -> t.button_status).findFirst().orElse(-1));
    }

    private static CircleManageActivity hub(String mobile, String title) {
        CircleDetailActivity detail = page(mobile, title);
        // The 管理 label appearing shows the header has loaded, so its manage button exists.
        Circles.waitText(detail, "管理");
        Circles.row(detail.findViewById(R.id.rv_circle), 0).findViewById(R.id.tv_manage).performClick();
        idle();
        // next returns the activity started by the click, and waiting for the title waits for the
        // hub's data.
        CircleManageActivity hub = Screens.next(CircleManageActivity.class);
        Circles.waitText(hub, title);
        return hub;
    }

    private static void confirmEditDialog(String text) {
        // With a null text the et_hint field is left as it is. Either way tv_left confirms, and
        // idle lets the resulting work run.
        android.app.Dialog d = Circles.dialog();
        if (text != null) {
            ((EditText) d.findViewById(R.id.et_hint)).setText(text);
        }
        d.findViewById(R.id.tv_left).performClick();
        idle();
    }

    @Test
    public void applyToJoinAdminTeam() {
        String cid = circle("申请圈", "13964000001", "13964000002");
        CircleDetailActivity detail = page("13964000002", "申请圈");
        // The append label reads 申请加入 for a plain member. It is polled because it is set only
        // after the page loads.
        Screens.waitFor("apply entry", () -> "申请加入".equals(((android.widget.TextView) detail.findViewById(R.id.tv_append)).getText().toString()));
        Screens.click(detail, R.id.tv_append);
        View pop = Circles.popup();
        // Confirming with empty input must show the declaration prompt; the text is entered only
        // after that check.
        pop.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入您的宣言", Screens.lastToast());
        ((EditText) pop.findViewById(R.id.et_input)).setText("我愿意服务大家");
        pop.findViewById(R.id.bt_confirm).performClick();
        Screens.waitFor("applied", () -> "提交成功".equals(Screens.lastToast()));
        // The application is stored as a type-3 referendum whose content is the declaration.
        assertEquals("我愿意服务大家", referendum(cid, "13964000002", 3).get("content"));
        // After the reload, the applicant's row shows button_status 8.
        teamShows(detail, "13964000002", 8);
    }

    @Test
    public void voteForAnApplicant() {
        String cid = circle("投票圈", "13964000003", "13964000004", "13964000005");
        // The last member signed in by circle() is 13964000005, so this records that member's
        // type-3 application through the API; 13964000004 then votes on it.
        api(fx().addReferendumRecord(cid, "选我", 3));
        CircleDetailActivity detail = page("13964000004", "投票圈");
        teamMenu(detail, "13964000005", "投票");
        Circles.clickText(Circles.popup(), "我支持");
        // 我支持 counts as one yes vote on the referendum.
        Screens.waitFor("voted", () -> Integer.valueOf(1).equals(referendum(cid, "13964000005", 3).get("yes")));
        // After the vote the applicant's row shows button_status 6.
        teamShows(detail, "13964000005", 6);
    }

    @Test
    public void giveUpAdminRole() {
        String cid = circle("卸任圈", "13964000006", "13964000007");
        // Logging in as the owner makes addCoterieAdmin run under the owner.
        Circles.login("13964000006");
        api(fx().addCoterieAdmin(cid, userId("13964000007")));
        CircleDetailActivity detail = page("13964000007", "卸任圈");
        teamMenu(detail, "13964000007", "放弃管理员");
        Circles.clickText(Circles.popup(), "去意已决");
        // Giving up the role sets role_type to 3 and removes the user's team row, hence -1 below.
        Screens.waitFor("role given up", () -> Integer.valueOf(3).equals(member(cid, "13964000007").get("role_type")));
        teamShows(detail, "13964000007", -1);
    }

    @Test
    public void complainAboutTheOwnerWithTagAndReason() {
        String cid = circle("投诉圈", "13964000008", "13964000009");
        CircleDetailActivity detail = page("13964000009", "投诉圈");
        teamMenu(detail, "13964000008", "投诉");
        MemberRecallActivity recall = Screens.next(MemberRecallActivity.class);
        // Submitting with no tag must show 请选择标签; a later submit with a tag but no reason must
        // show 请填写补充理由, so both checks are exercised in order.
        Screens.click(recall, R.id.bt_recall);
        assertEquals("请选择标签", Screens.lastToast());
        ViewGroup labels = recall.findViewById(R.id.labels);
        Screens.waitFor("tags", () -> labels.getChildCount() > 0);
        labels.getChildAt(0).performClick();
        // Waits 900 ms of real time between picking the tag and the next submit.
        sleep();
        Screens.click(recall, R.id.bt_recall);
        assertEquals("请填写补充理由", Screens.lastToast());
        Screens.type(recall, R.id.et_recall, "不回复消息");
        sleep();
        Screens.click(recall, R.id.bt_recall);
        Screens.waitFor("tip dialog", () -> Circles.dialog() != null && Circles.dialog().isShowing());
        // tv_item_2 confirms in the tip dialog; the activity finishing shows the complaint went
        // through.
        Circles.dialog().findViewById(R.id.tv_item_2).performClick();
        Screens.waitFor("complained", recall::isFinishing);
        // The complaint is stored as a type-1 referendum against the owner, with the reason as its
        // content.
        assertEquals("不回复消息", referendum(cid, "13964000008", 1).get("content"));
    }

    @Test
    public void transferOwnership() {
        String cid = circle("转让圈", "13964000010", "13964000011");
        CircleDetailActivity detail = page("13964000010", "转让圈");
        // The owner long-presses their own row to reach the transfer entry.
        teamMenu(detail, "13964000010", "转让圈子");
        CircleOperateActivity op = Screens.next(CircleOperateActivity.class);
        RecyclerView rv = op.findViewById(R.id.rv_manage);
        String to = userId("13964000011");
        Circles.clickRow(rv, indexOf(rv, (CoterieUser u) -> String.valueOf(u.user_id).equals(to)));
        // The row for the new owner is clicked, then the dialog is confirmed with no text.
        confirmEditDialog(null);
        Screens.waitFor("transferred", op::isFinishing);
        // role_type 1 is expected for the one given the circle and 3 for the former owner;
        // appointment below expects 2.
        assertEquals(1, member(cid, "13964000011").get("role_type"));
        assertEquals(3, member(cid, "13964000010").get("role_type"));
    }

    @Test
    public void appointAnAdmin() {
        String cid = circle("任命圈", "13964000012", "13964000013");
        CircleDetailActivity detail = page("13964000012", "任命圈");
        Screens.waitFor("add entry", () -> "添加".equals(((android.widget.TextView) detail.findViewById(R.id.tv_append)).getText().toString()));
        Screens.click(detail, R.id.tv_append);
        CircleOperateActivity op = Screens.next(CircleOperateActivity.class);
        RecyclerView rv = op.findViewById(R.id.rv_manage);
        String who = userId("13964000013");
        Circles.clickRow(rv, indexOf(rv, (CoterieUser u) -> String.valueOf(u.user_id).equals(who)));
        confirmEditDialog(null);
        Screens.waitFor("appointed", op::isFinishing);
        assertEquals(2, member(cid, "13964000013").get("role_type"));
        MainActivity2 main = Circles.login("13964000013");
        // The appointed member opens messages; the first notice must open this circle's detail
        // with its coterie_id extra.
        Screens.click(main, R.id.fl_msg);
        RecyclerView notices = Screens.next(HomeMessageActivity.class).findViewById(R.id.recyclerView);
        Screens.waitFor("the notice", () -> !Circles.data(notices).isEmpty());
        Circles.row(notices, 0).performClick();
        CircleDetailActivity circle = Screens.next(CircleDetailActivity.class);
        assertEquals(cid, circle.getIntent().getStringExtra("coterie_id"));
        Circles.waitText(circle, "任命圈");
    }

    @Test
    public void editCircleProfile() throws Exception {
        String cid = circle("资料圈", "13964000014");
        CircleManageActivity hub = hub("13964000014", "资料圈");
        Screens.click(hub, R.id.tv_info);
        CircleInfoActivity info = Screens.next(CircleInfoActivity.class);
        // Reuses CircleHomeTest's image picker for the avatar entry.
        CircleHomeTest.pickImage(info, R.id.ll_avatar);
        Screens.waitFor("avatar uploaded", () -> "上传成功".equals(Screens.lastToast()));
        Screens.type(info, R.id.et_name, "资料圈改");
        Screens.type(info, R.id.et_slogan, "新口号");
        Screens.click(info, R.id.btn_right);
        Screens.waitFor("saved", info::isFinishing);
        Map<String, Object> c = find("coteries", r -> cid.equals(String.valueOf(r.get("coterie_id"))));
        assertEquals("资料圈改", c.get("title"));
        assertEquals("新口号", c.get("slogan"));
        // The stored avatar must no longer be avatar.png, which shows the upload changed it.
        assertEquals(false, "avatar.png".equals(c.get("avatar")));
    }

    @Test
    public void editAnnouncementOfAtMost100Chars() {
        String cid = circle("公告圈", "13964000015");
        CircleManageActivity hub = hub("13964000015", "公告圈");
        Screens.click(hub, R.id.tv_announce);
        AnnounceActivity notice = Screens.next(AnnounceActivity.class);
        StringBuilder tooLong = new StringBuilder();
        // Builds 101 characters, one over the 100 in the test's name, so saving must show 输入内容过长
        // and leave the page open.
        for (int i = 0; i < 101; i++) {
            tooLong.append('长');
        }
        Screens.type(notice, R.id.et_input, tooLong.toString());
        Screens.click(notice, R.id.bt_confirm);
        assertEquals("输入内容过长", Screens.lastToast());
        Screens.type(notice, R.id.et_input, "周六上午集体练习");
        Screens.click(notice, R.id.bt_confirm);
        Screens.waitFor("saved", notice::isFinishing);
        assertEquals("周六上午集体练习", find("coteries", r -> cid.equals(String.valueOf(r.get("coterie_id")))).get("notice"));
    }

    @Test
    public void muteMemberUntilDateLiftItAndMuteCircle() {
        String cid = circle("禁言圈", "13964000016", "13964000017");
        CircleManageActivity hub = hub("13964000016", "禁言圈");
        Screens.click(hub, R.id.tv_ban);
        CircleBanActivity ban = Screens.next(CircleBanActivity.class);
        RecyclerView groups = ban.findViewById(R.id.rv_ban);
        String who = userId("13964000017");
        // The ban list groups users, and this finds the group holding the member. Row 0 of that
        // group's inner list is clicked, so the member must be first in it.
        int g = indexOf(groups, (CoterieAllUserBean.User u) -> u.item.stream().anyMatch(x -> String.valueOf(x.user_id).equals(who)));
        RecyclerView inner = Circles.row(groups, g).findViewById(R.id.rv_list);
        Circles.row(inner, 0).performClick();
        idle();
        AlertDialog picker = (AlertDialog) Circles.dialog();
        // Searches the dialog's view tree for the DatePicker and sets January 15 of next year, a
        // future date; DatePicker months start at 0 for January.
        datePicker(picker.getWindow().getDecorView()).updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Circles.waitToast("禁言成功");
        Screens.waitFor("muted", () -> Integer.valueOf(1).equals(member(cid, "13964000017").get("is_ban")));

        // A non-empty ban_time_text on the group's first user shows the list has reloaded with the
        // mute. The inner RecyclerView is then looked up again rather than reused.
        Screens.waitFor("list reloaded", () -> Circles.<CoterieAllUserBean.User>data(groups).get(g).item.get(0).ban_time_text.length() > 0);
        inner = Circles.row(groups, g).findViewById(R.id.rv_list);
        Circles.row(inner, 0).performClick();
        idle();
        ((AlertDialog) Circles.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Circles.waitToast("解除禁言成功");
        Screens.waitFor("lifted", () -> Integer.valueOf(0).equals(member(cid, "13964000017").get("is_ban")));

        ((com.suke.widget.SwitchButton) ban.findViewById(R.id.sb_ban)).setChecked(true);
        Screens.waitFor("circle muted", () -> Integer.valueOf(1).equals(find("coteries", r -> cid.equals(String.valueOf(r.get("coterie_id")))).get("is_ban")));
    }

    @Test
    public void reviewComplaintDeclineNeedsReason() {
        String cid = circle("审核圈", "13964000018", "13964000019");
        Circles.login("13964000018");
        Circles.post(cid, "被投诉帖");
        String did = String.valueOf(find("dynamics", r -> "被投诉帖".equals(r.get("title"))).get("dynamic_id"));
        Circles.login("13964000019");
        // The member files a complaint with tag "1" against the owner's post through the API, so
        // the hub has one to review.
        api(fx().addComplaint(did, "", userId("13964000018"), new String[]{"1"}));
        CircleManageActivity hub = hub("13964000018", "审核圈");
        Screens.click(hub, R.id.tv_complain);
        CircleComplainActivity list = Screens.next(CircleComplainActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Circles.clickInRow(rv, indexOf(rv, (ComplainBean.Complain c) -> String.valueOf(c.dynamic_id).equals(did)), R.id.ll_more);
        DynamicDetailActivity detail = Screens.next(DynamicDetailActivity.class);
        Circles.waitText(detail, "被投诉帖");
        // Declining opens a popup. Confirming with no reason must show 请选择理由; after a reason tag
        // is picked, confirming closes the detail.
        Screens.click(detail, R.id.tv_un_dispose);
        View pop = Circles.popup();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择理由", Screens.lastToast());
        RecyclerView reasons = pop.findViewById(R.id.rv_complain);
        Screens.waitFor("reasons", () -> reasons.getAdapter().getItemCount() > 0);
        Circles.row(reasons, 0).findViewById(R.id.tv_tag).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("declined and closed", detail::isFinishing);
        // The declined complaint is expected to end with status 1.
        assertEquals(1, find("complaints", r -> did.equals(String.valueOf(r.get("dynamic_id")))).get("status"));
    }

    @Test
    public void warnAdminAndProposeRemoval() {
        String cid = circle("警告圈", "13964000020", "13964000021");
        Circles.login("13964000020");
        api(fx().addCoterieAdmin(cid, userId("13964000021")));
        CircleManageActivity hub = hub("13964000020", "警告圈");
        Screens.click(hub, R.id.tv_manager);
        CircleManageListActivity admins = Screens.next(CircleManageListActivity.class);
        RecyclerView rv = admins.findViewById(R.id.rv_manage);
        String who = userId("13964000021");
        int i = indexOf(rv, (CoterieUser u) -> String.valueOf(u.user_id).equals(who));
        Circles.row(rv, i);
        // btn_right turns on edit mode, which shows tv_warm and tv_del on the rows.
        Screens.click(admins, R.id.btn_right);
        Circles.clickInRow(rv, i, R.id.tv_warm);
        confirmEditDialog("请按时处理投诉");
        Screens.waitFor("warned", () -> find("warnings", r -> who.equals(String.valueOf(r.get("be_user_id")))) != null);
        // After the warning, edit mode goes off, so btn_right must be tapped again before the
        // delete entry can be used.
        Screens.waitFor("edit mode off", () -> Circles.row(rv, i).findViewById(R.id.tv_del).getVisibility() != View.VISIBLE);
        sleep();
        Screens.click(admins, R.id.btn_right);
        Circles.clickInRow(rv, i, R.id.tv_del);
        confirmEditDialog("长期不管理");
        // The removal proposal is stored as a type-2 referendum for the admin.
        Screens.waitFor("removal proposed", () -> referendum(cid, "13964000021", 2) != null);
        assertNotNull(referendum(cid, "13964000021", 2).get("created_at"));
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker found, or null. The
     * loop condition ends at once for a view that is not a group.
     */
    private static android.widget.DatePicker datePicker(View v) {
        if (v instanceof android.widget.DatePicker) {
            return (android.widget.DatePicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.DatePicker d = datePicker(((ViewGroup) v).getChildAt(i));
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Sleeps 900 ms of real time. An interrupt is rethrown as an AssertionError, so the test fails
     * rather than going on.
     */
    private static void sleep() {
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
