/*
 * Robolectric tests that drive the member manager's seat flows against a local API server, then
 * check the server's invite_rels and seats rows. Each test starts with manager(), which builds the
 * session, invitation and guests and stores their ids in fields that rel() and seatsOf() filter on
 * later. tapSeat reads the seat map's private fields through field() to work out where to touch.
 * distribute, seatMap, areas and dialogText wrap the pop-up, screen and dialog steps from Steps
 * that the tests repeat.
 */
package com.solvovio.teacher.module.invitation;

import static com.solvovio.teacher.Screens.lastToast;
import static com.solvovio.teacher.Screens.waitFor;
import static com.solvovio.teacher.module.invitation.Steps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.common.TheaterSeatActivity;
import com.solvovio.teacher.module.mine.RechargeActivity;
import com.solvovio.teacher.view.SeatTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Seat jobs of the member manager: assign by seat, by box and in batch, view and send tickets, cancel. */
@RunWith(RobolectricTestRunner.class)
public class SeatJobsTest {
    /**
     * Every test signs in with this password.
     */
    static final String PW = "abc12345";
    ApiServer server;
    /**
     * Set by manager(); rel() and seatsOf() only see rows of this invitation.
     */
    int inviteId;
    /**
     * Guest ids in the order the names were passed to manager(), so guests.get(0) is the first
     * name.
     */
    List<Integer> guests = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh server handle is taken before each test, and its rows are read after the screens
        // act.
        server = Screens.server();
    }

    /** Signs in, adds a session at this price, an invitation for it and ungrouped guests; opens the member manager. */
    MemberManagerActivity manager(String mobile, String price, String... names) {
        Screens.signIn(mobile, PW);
        // The session title uses the last four digits of the mobile: "13911000010".substring(7) is
        // "0010", giving "演出0010", which assignSeatsBySeat later sees as "演出0010 第一场".
        inviteId = Steps.invite("邀请" + mobile, Steps.session("演出" + mobile.substring(7), "401", price));
        // Group id 0 for every guest.
        for (String n : names) guests.add(Steps.member(n, 0));
        return Steps.manager(inviteId);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Returns the first row matching both ids, or null. equals compares the boxed guest Integer
     * with the stored value, so both must be Integers.
     */
    Map<String, Object> rel(int guest) {
        for (Map<String, Object> r : server.rows("invite_rels"))
            if (r.get("invite_user_id").equals(guest) && r.get("invite_id").equals(inviteId)) return r;
        return null;
    }

    List<Map<String, Object>> seatsOf(int guest) {
        List<Map<String, Object>> l = new ArrayList<>();
        Map<String, Object> r = rel(guest);
        // Seats link to the relation row through rel_id. A guest with no relation gets an empty
        // list, because r is checked for null inside the loop.
        for (Map<String, Object> s : server.rows("seats")) if (r != null && s.get("rel_id").equals(r.get("invite_user_rel_id"))) l.add(s);
        return l;
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses. A missing field
     * fails the test as an AssertionError.
     */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the seat at row, column of the seat map, where the map draws it. */
    static void tapSeat(Activity a, int row, int column) {
        SeatTable t = (SeatTable) a.findViewById(R.id.seatView);
        // Layout first so getWidth and getHeight are the laid-out size and not zero.
        Steps.layout(a);
        Bitmap b = (Bitmap) field(t, "seatType");
        int rows = (Integer) field(t, "rows"), cols = (Integer) field(t, "columns");
        // The gap between seats is a fifth of the seat bitmap's width, but at least 2 px.
        int w = b.getWidth(), h = b.getHeight(), gap = Math.max(2, w / 5);
        // Unscaled content size: each seat plus its gap, plus one trailing gap. For example, a 40
        // px bitmap gives gap 8, and 10 columns give 10*48+8 = 488.
        float cw = cols * (w + gap) + gap, ch = rows * (h + gap) + gap;
        float vw = t.getWidth() - t.getPaddingLeft() - t.getPaddingRight(), vh = t.getHeight() - t.getPaddingTop() - t.getPaddingBottom();
        // The content is scaled to fit the padded view in both directions and is centred by the
        // offsets below.
        float scale = Math.min(vw / cw, vh / ch);
        // The seat's centre before scaling is gap + column*(w+gap) + w/2. With w=40 and gap=8,
        // column 1 lands at 8+48+20 = 76, which is then scaled and shifted.
        float x = t.getPaddingLeft() + (vw - cw * scale) / 2 + (gap + column * (w + gap) + w / 2f) * scale;
        float y = t.getPaddingTop() + (vh - ch * scale) / 2 + (gap + row * (h + gap) + h / 2f) * scale;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap. Idling the main looper
        // afterwards runs whatever the tap posted.
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TheaterSeatActivity seatMap() {
        TheaterSeatActivity t = Screens.next(TheaterSeatActivity.class);
        // The map counts as loaded once that container holds three children.
        waitFor("seat map", () -> ((ViewGroup) t.findViewById(R.id.ll_seat_sample)).getChildCount() == 3);
        return t;
    }

    /** PopDistribute: count, then way (null keeps the box way), then next. */
    static void distribute(int count, String way) {
        PopupWindow pd = Steps.popup();
        ((TextView) pd.getContentView().findViewById(R.id.tv_count)).setText(String.valueOf(count));
        if (way != null) {
            Steps.tap(pd.getContentView().findViewById(R.id.tv_way));
            Steps.choose(way);
            // Checks that the chosen way now shows in the pop-up.
            assertEquals(way, text(pd.getContentView().findViewById(R.id.tv_way)));
        }
        Steps.tap(pd.getContentView().findViewById(R.id.bt_next));
    }

    static TicketPartChooseActivity areas() {
        TicketPartChooseActivity p = Screens.next(TicketPartChooseActivity.class);
        // Three area entries. Tests pick them by child index, and index i gives area_id i+1 in the
        // seats rows.
        waitFor("areas", () -> p.ll_content.getChildCount() == 3);
        return p;
    }

    static String dialogText() {
        return text(Steps.dialog().findViewById(R.id.tv_message));
    }

    @Test
    public void assignSeatsBySeat() {
        MemberManagerActivity m = manager("13911000010", "0", "吴一");
        Steps.memberAction(m, 0, "吴一", "分配座位");
        View pop = Steps.popup().getContentView();
        ((TextView) pop.findViewById(R.id.tv_count)).setText("");
        Steps.tap(pop.findViewById(R.id.bt_next));
        assertEquals("请输入数量", lastToast());
        Steps.tap(pop.findViewById(R.id.iv_add));
        assertEquals("1", text(pop.findViewById(R.id.tv_count)));
        distribute(2, "座位颁发");
        TheaterSeatActivity t = seatMap();
        assertEquals("演出0010 第一场", text(t.findViewById(R.id.tv_title)));
        Steps.tap(t.findViewById(R.id.btn_footer));
        assertEquals("请选择座位", lastToast());
        // Seats (0,0) and (0,1). Deleting from the selected pop-up leaves one seat, so the footer
        // asks before submitting fewer than the 2 requested.
        tapSeat(t, 0, 0);
        tapSeat(t, 0, 1);
        assertEquals(" | 已选2张", text(t.findViewById(R.id.tv_selected)));
        Steps.tap(t.findViewById(R.id.tv_selected));
        Steps.tap(Steps.popup().getContentView().findViewById(R.id.btn_del));
        assertEquals(" | 已选1张", text(t.findViewById(R.id.tv_selected)));

        Steps.tap(t.findViewById(R.id.btn_footer));
        assertEquals("当前选中座位不足2个，是否确认提交？", dialogText());
        Steps.confirm();
        RandomDistributeActivity r = Screens.next(RandomDistributeActivity.class);
        List<Map<String, Object>> seats = seatsOf(guests.get(0));
        assertEquals(1, seats.size());
        // The server stores seat (0,1) as row 1, column 2, which the ticket shows as "A区1排2座".
        assertEquals(1, seats.get(0).get("row"));
        assertEquals(2, seats.get(0).get("column"));
        // Status becomes 2 once a seat is granted; cancelling sets it back to 0.
        assertEquals(2, rel(guests.get(0)).get("status"));
        waitFor("ticket", () -> r.tickets.size() == 1);
        assertEquals("A区1排2座", r.tickets.get(0).seat_name);
    }

    @Test
    public void assignSeatsByBoxAndInBatch() {
        MemberManagerActivity m = manager("13911000011", "0", "郑一", "郑二", "郑三");
        Steps.memberAction(m, 0, "郑一", "分配座位");
        // With no way chosen, next leads to the area picker instead of the seat map.
        distribute(2, null);
        TicketPartChooseActivity p = areas();
        press(p, R.id.bt_next);
        assertEquals("请选择票区", lastToast());
        // Child 1 is area_id 2, as checked below.
        Steps.tap(p.ll_content.getChildAt(1));
        press(p, R.id.bt_next);
        assertEquals("系统将给郑一随机分配2张座位票，是否继续？", dialogText());
        Steps.confirm();
        Screens.next(RandomDistributeActivity.class);
        assertEquals(2, seatsOf(guests.get(0)).size());
        for (Map<String, Object> s : seatsOf(guests.get(0))) assertEquals(2, s.get("area_id"));

        Steps.groupAction(m, 0, "批量分配座位");
        MemberChooseActivity c = Screens.next(MemberChooseActivity.class);
        // List rows 1 and 2 are picked for the batch, and the checks below expect guests 1 and 2
        // to get one seat each in area 3.
        Steps.tap(Steps.row(c, c.rv_member_list, 1));
        Steps.tap(Steps.row(c, c.rv_member_list, 2));
        press(c, R.id.btn_right);
        p = areas();
        Steps.tap(p.ll_content.getChildAt(2));
        press(p, R.id.bt_next);
        Steps.confirm();
        Screens.next(RandomDistributeActivity.class);
        for (int g : new int[]{guests.get(1), guests.get(2)}) {
            assertEquals(1, seatsOf(g).size());
            assertEquals(3, seatsOf(g).get(0).get("area_id"));
        }
    }

    @Test
    public void viewAndSendSeatTickets() {
        MemberManagerActivity m = manager("13911000012", "0", "冯一", "冯二");
        // Seats are granted to both guests through the API before any screen opens. The batch
        // below waits for four tickets, two per guest.
        Steps.call(Steps.api().grantSeat(inviteId, new Integer[]{guests.get(0), guests.get(1)}, 1, new String[0], 2, 1));
        Steps.group("空组12");
        // The manager is relaunched so it lists the empty group at position 1.
        m = Steps.manager(inviteId);
        Steps.groupAction(m, 1, "批量座位详情");
        assertEquals("此分组暂无成员", lastToast());
        Steps.groupAction(m, 0, "批量座位详情");
        // The detail screen is only started by the app, so its intent is built into a controller
        // here.
        ActivityController<RandomDistributeActivity> batchCtl = Steps.controller(Steps.started(RandomDistributeActivity.class), RandomDistributeActivity.class);
        RandomDistributeActivity batch = batchCtl.get();
        waitFor("batch tickets", () -> batch.tickets.size() == 4);
        Steps.memberAction(m, 0, "冯一", "座位详情");
        ActivityController<RandomDistributeActivity> ctl = Steps.controller(Steps.started(RandomDistributeActivity.class), RandomDistributeActivity.class);
        RandomDistributeActivity r = ctl.get();
        waitFor("tickets", () -> r.tickets.size() == 2);
        assertEquals("座位详情", r.getIntent().getStringExtra("title"));
        Steps.layout(r);
        assertEquals("冯一", text(Steps.row(r, r.rv_ticket, 0).findViewById(R.id.tv_name)));
        press(r, R.id.tv_send);
        Steps.tap(Steps.popup().getContentView().findViewById(R.id.btn_wechat));
        // The screen is paused and resumed after the share tap, before the confirmation dialog is
        // accepted.
        ctl.pause().resume();
        Steps.confirm();
        // The sent flag is polled because the update arrives asynchronously.
        waitFor("sent", () -> Integer.valueOf(1).equals(rel(guests.get(0)).get("sent")));
        // The batch's send is confirmed for every member of the group, the second one too.
        press(batch, R.id.tv_send);
        Steps.tap(Steps.popup().getContentView().findViewById(R.id.btn_wechat));
        batchCtl.pause().resume();
        Steps.confirm();
        waitFor("second sent", () -> Integer.valueOf(1).equals(rel(guests.get(1)).get("sent")));
    }

    @Test
    public void reassignThenCancelASeatGrant() {
        MemberManagerActivity m = manager("13911000013", "0", "陈一");
        // One seat is granted first, so the menu offers reassigning it.
        Steps.call(Steps.api().grantSeat(inviteId, new Integer[]{guests.get(0)}, 1, new String[0], 1, 3));
        m = Steps.manager(inviteId);
        Steps.memberAction(m, 0, "陈一", "重新分配");
        distribute(1, "座位颁发");
        TheaterSeatActivity t = seatMap();
        // Column index 3 is stored as column 4 in area 1.
        tapSeat(t, 0, 3);
        Steps.tap(t.findViewById(R.id.btn_footer));
        Screens.next(RandomDistributeActivity.class);
        List<Map<String, Object>> seats = seatsOf(guests.get(0));
        assertEquals(1, seats.size());
        assertEquals(1, seats.get(0).get("area_id"));
        assertEquals(4, seats.get(0).get("column"));

        // Relaunched so the menu reflects the new grant and offers cancelling it.
        m = Steps.manager(inviteId);
        Steps.memberAction(m, 0, "陈一", "取消座位");
        // Waits for the toast because the cancel request completes asynchronously.
        waitFor("cancelled", () -> "已取消座位".equals(lastToast()));
        assertTrue(seatsOf(guests.get(0)).isEmpty());
        assertEquals(0, rel(guests.get(0)).get("status"));
    }

    /** A priced session costs the seats from the balance (zero here): the app offers to recharge and nothing is granted. */
    @Test
    public void shortBalanceOffersRechargeAndShortAreaExplains() {
        // The session is priced at 50, so granting needs balance.
        MemberManagerActivity m = manager("13911000014", "50", "褚一");
        Steps.memberAction(m, 0, "褚一", "分配座位");
        distribute(1, null);
        TicketPartChooseActivity p = areas();
        Steps.tap(p.ll_content.getChildAt(0));
        press(p, R.id.bt_next);
        Steps.confirm();
        waitFor("balance dialog", () -> dialogText().startsWith("账户余额不足"));
        // Confirming the balance dialog opens the recharge screen.
        Steps.confirm();
        Screens.next(RechargeActivity.class);
        assertTrue(seatsOf(guests.get(0)).isEmpty());

        // The manager is laid out again after returning from the recharge screen, so its rows
        // exist.
        Steps.layout(m);
        Steps.memberAction(m, 0, "褚一", "分配座位");
        // 21 seats is more than the first area holds in reserve, so the app explains this and
        // grants nothing.
        distribute(21, null);
        p = areas();
        Steps.tap(p.ll_content.getChildAt(0));
        press(p, R.id.bt_next);
        Steps.confirm();
        waitFor("area dialog", () -> dialogText().startsWith("当前票区预留座位少于需分配的座位数"));
        assertTrue(seatsOf(guests.get(0)).isEmpty());
    }
}
