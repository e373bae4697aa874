/*
 * These tests cover the customer-service screens, meaning the topic list with its search and a
 * topic's detail. Each screen has a call button, and after the confirm that button starts a dial
 * intent. The nextDial helper drains the application's queue of started activities until it
 * reaches ACTION_DIAL, because the screens opened on the way sit ahead of it in that queue.
 */
package com.solvovio.teacher.module.mine;

import static com.solvovio.teacher.module.mine.MineFlow.tap;
import static com.solvovio.teacher.module.mine.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.mine.customer.CustomerServiceActivity;
import com.solvovio.teacher.module.mine.customer.CustomerServiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineServiceTest {

    static Intent nextDial() {
        // Each call consumes the intents it skips. It returns null when no dial intent was
        // started, and the getData() call after it would then throw.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && !Intent.ACTION_DIAL.equals(i.getAction())) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i;
    }

    /** Job 15: topics are listed and searched; the call button dials the service number after the confirm. */
    @Test
    public void topicsSearchAndCall() {
        MineFlow.signIn("13977000016", false);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.tv_customer);
        CustomerServiceActivity service = Screens.next(CustomerServiceActivity.class);
        // Three topics are listed, and searching 银行卡 must leave exactly one.
        Screens.waitFor("topics", () -> MineFlow.count(service, R.id.recyclerView) == 3);
        Screens.type(service, R.id.et_search, "银行卡");
        tap(service, R.id.tv_search);
        Screens.waitFor("found", () -> MineFlow.count(service, R.id.recyclerView) == 1);
        tap(service, R.id.iv_call);
        // The dial intent is started only after the confirm dialog is accepted.
        MineFlow.confirm();
        assertEquals("tel:400-000-0000", nextDial().getData().toString());
    }

    /** Job 16: a topic opens its detail, which can call too. */
    @Test
    public void topicDetail() {
        MineFlow.signIn("13977000017", false);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.tv_customer);
        CustomerServiceActivity service = Screens.next(CustomerServiceActivity.class);
        // The row's title view is tapped rather than the row itself. Row 0 is expected to open the
        // topic titled 如何开设课程.
        tap(MineFlow.row(service.getWindow().getDecorView(), R.id.recyclerView, 0).findViewById(R.id.tv_title));
        CustomerServiceDetailActivity detail = Screens.next(CustomerServiceDetailActivity.class);
        Screens.waitFor("detail", () -> text(detail, R.id.tv_title).equals("如何开设课程"));
        tap(detail, R.id.btn_call);
        MineFlow.confirm();
        assertEquals("tel:400-000-0000", nextDial().getData().toString());
    }
}
