/*
 * Checks that the Mine dashboard shows the signed-in user's balance, and that a row reserved for
 * authenticated users shows a status banner instead while authentication is pending.
 */
package com.solvovio.teacher.module.mine;

import static com.solvovio.teacher.module.mine.MineFlow.tap;
import static com.solvovio.teacher.module.mine.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;

import localapi.WalletRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineDashboardTest {

    @Before
    public void setUp() {
        // The return value is ignored; the test works through MineFlow.server, which signIn sets.
        Screens.server();
    }

    /** Job 1: the dashboard shows the balance; an auth-gated row shows the status banner when not authenticated. */
    @Test
    public void dashboardShowsBalanceAndGatesRowsUntilAuthenticated() {
        // The second argument false skips the teacher authentication.
        MineFlow.signIn("13977000001", false);
        WalletRoutes.addTrade(MineFlow.server, "13977000001", "income", "钢琴课", 120);
        MainActivity2 main = MineFlow.mineTab();
        // One income trade of 120 shows as 120.00, with two decimals.
        assertEquals("120.00", text(main, R.id.tv_actual_money));
        // While unauthenticated, the bill row shows the status tips rather than opening its
        // screen.
        tap(main, R.id.ll_bill);
        Screens.waitFor("status tips", () -> main.findViewById(R.id.ll_tips).getVisibility() == View.VISIBLE);
        assertTrue(text(main, R.id.tv_tips).contains("尚未认证"));
    }
}
