/*
 * Drives the price screen three times, once per way of choosing a price, and checks the prices it
 * posts on the default EventBus. A Prices subscriber collects the data of each code-25 event. It
 * is registered before the loop and unregistered before the assertion, so only the three runs'
 * posts are compared, in the order they were made.
 */
package com.solvovio.teacher.module.course;

import static com.solvovio.teacher.module.course.CourseScreens.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.g.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CourseSetPriceActivity has no caller in the app: it is opened with its own intent, and its price is read off the event it posts. */
@RunWith(RobolectricTestRunner.class)
public class CourseSetPriceTest {
    public static class Prices {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage<String> m) {
            // Other codes also travel on the shared default bus; filtering on 25 keeps them out of
            // the list that is compared.
            if (m.code == 25) posted.add(m.data);
        }
    }

    /** Job: set a course price: free ("0"), negotiable ("-1") or typed. */
    @Test
    public void postsFreeNegotiableOrTypedPrice() {
        Prices prices = new Prices();
        EventBus.getDefault().register(prices);
        // 0 is not a view id here: it marks the run that types a price instead of tapping one of
        // the two option rows.
        for (int choice : new int[]{R.id.ll_01, R.id.ll_02, 0}) {
            // Each run starts a fresh activity with an existing price of "50", so the posted value
            // comes only from that run's choice.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseSetPriceActivity.class).putExtra("course_price", "50")
                    .putExtra("type", CourseSetPriceActivity.TYPE_FULL).putExtra("into_type", CourseSetPriceActivity.INTO_TYPE_COURSE_PRICE);
            CourseSetPriceActivity a = Screens.launch(i);
            if (choice != 0) tap(a, choice);
            else a.et_price.setText("120");
            // The right button posts the event, so the list should read "0", "-1", "120": ll_01,
            // then ll_02, then the typed text, in loop order.
            tap(a, R.id.btn_right);
        }
        // Unregistering before the assertion stops this subscriber from catching later posts on
        // the process-wide default bus.
        EventBus.getDefault().unregister(prices);
        assertEquals(java.util.Arrays.asList("0", "-1", "120"), prices.posted);
    }
}
