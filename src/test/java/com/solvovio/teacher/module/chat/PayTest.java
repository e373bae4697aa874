/*
 * Exercises the pay screen reached from the Mine tab's recharge entry, with orders kept in the
 * local API server's orders table. The test registers itself on EventBus around each test to
 * collect PaySuccessEvent posts, and lastOrder reads the newest order row. One test pays by WeChat
 * and then calls the server's WeChat notify route itself to mark the order paid. The other checks
 * the toast shown when no way is chosen, and that a WeChat order stays unpaid without a notify.
 */
package com.solvovio.teacher.module.chat;

import static com.solvovio.teacher.Screens.*;
import static com.solvovio.teacher.module.chat.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.widget.LinearLayout;

import com.solvovio.teacher.R;
import com.solvovio.teacher.g.PaySuccessEvent;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.common.pay.PayActivity;
import com.solvovio.teacher.module.mine.RechargeActivity;

import java.util.Map;

import localapi.ApiServer;
import localapi.WalletRoutes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying an order (a recharge) on the pay screen: not from the balance it tops up, by WeChat (unpaid until WeChat reports it), or with no way chosen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    ApiServer server;
    /**
     * Collects every PaySuccessEvent posted while this test is registered. An empty list means no
     * payment success was announced.
     */
    public final java.util.List<PaySuccessEvent> paid = new java.util.ArrayList<>();

    @Subscribe
    public void onPaid(PaySuccessEvent e) {
        paid.add(e);
    }

    @Before
    public void setUp() {
        server = server();
        // Must pair with the unregister in tearDown: the default bus is shared across tests, and a
        // registered old instance would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Mine tab → recharge → first amount → the pay screen with its pay ways loaded. */
    static PayActivity payScreen(MainActivity2 main, int ways) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_mine);
        // The recharge row exists only after the Mine tab's content is shown.
        waitFor("Mine tab", () -> main.findViewById(R.id.ll_recharge) != null);
        tap(main, R.id.ll_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        // Submit is held until the amounts list has at least one item, so an amount is there to
        // submit.
        waitFor("amounts", () -> ((android.support.v7.widget.RecyclerView) recharge.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        tap(recharge, R.id.btn_submit);
        PayActivity pay = next(PayActivity.class);
        // ways is the expected number of pay-way rows. Waiting on it both lets the list load and
        // checks how many ways are offered; it is 1 in both tests.
        waitFor("pay ways", () -> ((LinearLayout) pay.findViewById(R.id.ll_pay)).getChildCount() == ways);
        return pay;
    }

    Map<String, Object> lastOrder() {
        // Takes the last row of the orders table as the newest order; it fails if the table is
        // empty.
        return server.rows("orders").get(server.rows("orders").size() - 1);
    }

    /** The balance (100) would cover the recharge (30) but is not offered for it; once WeChat reports it paid, the amount is credited. */
    @Test
    public void rechargeIsNotPaidFromTheBalanceAndCreditsWhenPaid() {
        server.addUser("13720000021", "secret1", "user0021");
        // Gives the user an income trade of 100.0, the balance the test's comment refers to.
        WalletRoutes.addTrade(server, "13720000021", "income", "钢琴课", 100.0);
        MainActivity2 main = main("13720000021");
        // Only one pay way is expected even though the balance could cover the amount; this is how
        // the test shows the balance is not offered.
        PayActivity pay = payScreen(main, 1);
        tap(((LinearLayout) pay.findViewById(R.id.ll_pay)).getChildAt(0).findViewById(R.id.rl_pay_way));
        tap(pay, R.id.btn_submit);
        waitFor("WeChat prepay order", () -> lastOrder().get("prepay_id") != null);
        api("order/weixinNotify", "prepay_id", (String) lastOrder().get("prepay_id"));   // WeChat Pay reports the payment
        // Reopening recharge reloads the balance: 100 plus the 30 recharged gives the 130.00
        // waited for.
        tap(main, R.id.ll_recharge);
        RechargeActivity again = next(RechargeActivity.class);
        waitFor("credited", () -> "130.00".equals(((android.widget.TextView) again.findViewById(R.id.tv_money)).getText().toString()));
    }

    @Test
    public void weChatLeavesTheOrderUnpaidAndNoChoiceAsksForOne() {
        PayActivity pay = payScreen(main("13720000022"), 1);   // no balance: only WeChat is offered, nothing preselected
        tap(pay, R.id.btn_submit);
        // Submitting before any way is picked must show the choose-a-way toast.
        assertEquals("请选择支付方式", lastToast());
        tap(((LinearLayout) pay.findViewById(R.id.ll_pay)).getChildAt(0).findViewById(R.id.rl_pay_way));
        tap(pay, R.id.btn_submit);
        waitFor("WeChat prepay order", () -> lastOrder().get("prepay_id") != null);
        // Idling runs any posted main-thread work, so the checks below see whether the screen
        // closed or a success event was posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        // With no notify call the order keeps the status unpaid, and no success event is
        // collected.
        assertEquals("unpaid", lastOrder().get("status"));
        assertTrue(paid.isEmpty());
    }
}
