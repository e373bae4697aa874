/*
 * These tests cover the wallet screens reached from the Mine tab: income charts, the monthly bill,
 * trade records and their detail, withdrawal and recharge. The withIncome helper signs in, seeds
 * income trades for that mobile on the test server through WalletRoutes.addTrade, and returns the
 * Mine tab, so every amount checked comes from known seeds. Each test taps into a screen and waits
 * with Screens.waitFor for its asynchronous load. It then reads view text or the activity's public
 * fields such as bills, items and dropDown.
 */
package com.solvovio.teacher.module.mine;

import static com.solvovio.teacher.module.mine.MineFlow.tap;
import static com.solvovio.teacher.module.mine.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.common.pay.PayActivity;

import java.util.Calendar;

import localapi.WalletRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MineMoneyTest {

    /**
     * Each amount becomes one income trade titled 钢琴课. For example, 50 and 70 give the 120.00
     * total that assetsOpenIncomeCharts expects.
     */
    static MainActivity2 withIncome(String mobile, double... amounts) {
        MineFlow.signIn(mobile, true);
        for (double a : amounts) WalletRoutes.addTrade(MineFlow.server, mobile, "income", "钢琴课", a);
        return MineFlow.mineTab();
    }

    /** Job 6: the assets box opens the income screen (today's income too) with its three chart pages. */
    @Test
    public void assetsOpenIncomeCharts() {
        MainActivity2 main = withIncome("13977000006", 50, 70);
        tap(main, R.id.ll_assets);
        IncomeActivity income = Screens.next(IncomeActivity.class);
        // 50 + 70 = 120, shown with two decimals. Both trades are seeded during this run, so
        // today's income is also 120.00.
        Screens.waitFor("profit", () -> text(income, R.id.tv_assets).equals("120.00"));
        assertEquals("120.00", text(income, R.id.tv_today_assets));
        ViewPager pager = income.findViewById(R.id.vp_banner);
        // MineFlow.frames() is called inside the wait so the pager can lay out and create its
        // pages. The check passes once all three chart pages exist as children.
        Screens.waitFor("chart pages", () -> {
            MineFlow.frames();
            return pager.getChildCount() == 3;
        });
    }

    /** Job 7: the monthly bill lists this month's income; another month picked shows none. */
    @Test
    public void billOfPickedMonth() {
        MainActivity2 main = withIncome("13977000007", 88);
        tap(main, R.id.ll_bill);
        BillActivity bill = Screens.next(BillActivity.class);
        // One trade of 88 this month gives a total of 88.00 and exactly one bill row.
        Screens.waitFor("bill", () -> text(bill, R.id.tv_assets).equals("88.00") && MineFlow.count(bill, R.id.recyclerView) == 1);
        tap(bill, R.id.tv_month);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The DatePicker is found by walking the dialog's view tree, not by id.
        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        // January of last year is always a different month from trades seeded now, so the bill
        // must fall to 0.00 with no rows.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        date.updateDate(year, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.waitFor("other month", () -> text(bill, R.id.tv_assets).equals("0.00"));
        assertEquals(year + "年01月", text(bill, R.id.tv_month));
        assertTrue(bill.bills.isEmpty());
    }

    /**
     * A depth-first search returns the first DatePicker in child order, or null when the tree has
     * none.
     */
    static DatePicker findDatePicker(android.view.View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                DatePicker d = findDatePicker(g.getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    /** Job 8: trade records come a page at a time and the filter keeps only payments. */
    @Test
    public void tradeRecordsPagedAndFiltered() {
        // Eleven incomes plus the one payment make 12 trades. The first page holds 10, so
        // load-more must bring the remaining 2.
        MainActivity2 main = withIncome("13977000008", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        WalletRoutes.addTrade(MineFlow.server, "13977000008", "pay", "提现", 5);
        tap(main, R.id.tv_trade_record);
        TradeRecordActivity trades = Screens.next(TradeRecordActivity.class);
        Screens.waitFor("first page", () -> trades.items.size() == 10);
        RecyclerView list = trades.findViewById(R.id.recyclerView);
        // Scrolling to the last row is repeated inside the wait so the load-more fires again until
        // all 12 trades are held.
        Screens.waitFor("second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            MineFlow.frames();
            return trades.items.size() == 12;
        });
        // btn_right opens the filter drop-down. Its row 1 is expected to keep only payments,
        // leaving the single 提现 trade shown as -5.00.
        tap(trades, R.id.btn_right);
        tap(MineFlow.row(trades.dropDown.getContentView(), R.id.recyclerView, 1).findViewById(R.id.cb_name));
        Screens.waitFor("payments only", () -> trades.items.size() == 1);
        assertEquals("-5.00", trades.items.get(0).value);
    }

    /** Job 9: a trade row opens its detail. */
    @Test
    public void tradeDetail() {
        MainActivity2 main = withIncome("13977000009", 66);
        tap(main, R.id.tv_trade_record);
        TradeRecordActivity trades = Screens.next(TradeRecordActivity.class);
        Screens.waitFor("list", () -> trades.items.size() == 1);
        tap(MineFlow.row(trades.getWindow().getDecorView(), R.id.recyclerView, 0));
        TradeRecordDetailActivity detail = Screens.next(TradeRecordDetailActivity.class);
        Screens.waitFor("detail", () -> detail.tv_value.getText().toString().equals("+66.00"));
        // The detail of one income trade of 66 shows +66.00 and three detail items.
        assertEquals(3, detail.items.size());
    }

    /** Job 10: the cash box opens the withdrawal with the balance, its way picker and the finish screen. */
    @Test
    public void withdrawCash() {
        MainActivity2 main = withIncome("13977000010", 30);
        tap(main, R.id.ll_cash);
        WithdrawCashActivity cash = Screens.next(WithdrawCashActivity.class);
        // The remaining balance is the single seeded income of 30.
        assertEquals("剩余￥30.00", text(cash, R.id.tv_allow_assets));
        tap(cash, R.id.rl_cash_way);
        WithdrawCashWayActivity way = Screens.next(WithdrawCashWayActivity.class);
        // Picking any way row must close the way screen and return to the withdrawal.
        tap(MineFlow.row(way.getWindow().getDecorView(), R.id.recyclerView, 1));
        assertTrue(way.isFinishing());
        tap(cash, R.id.btn_ok);
        WithdrawCashFinishActivity done = Screens.next(WithdrawCashFinishActivity.class);
        assertEquals("提现已成功", text(done, R.id.tv_title));
    }

    /** Job 11: a recharge makes an order that goes to payment and stays unpaid. */
    @Test
    public void rechargeStaysUnpaid() {
        MineFlow.signIn("13977000011", false);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.ll_recharge);
        RechargeActivity recharge = Screens.next(RechargeActivity.class);
        // Waiting for the three amount rows means an amount is available before submit creates the
        // order.
        Screens.waitFor("amounts", () -> MineFlow.count(recharge, R.id.recyclerView) == 3);
        tap(recharge, R.id.btn_submit);
        Screens.next(PayActivity.class);
        // The order appended last is the one submit created. No payment is made, so it stays
        // unpaid.
        assertEquals("unpaid", MineFlow.server.rows("orders").get(MineFlow.server.rows("orders").size() - 1).get("status"));
    }
}
