package com.solvovio.teacher.module.chat;

import static com.solvovio.teacher.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.course.PartDetailActivity;
import com.solvovio.teacher.module.login.ForgetPassActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a message broadcast shows PopPush on the main screen; an opened notification starts its redirect. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        server();
    }

    static Intent push(String action, String extra) {
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
    }

    @Test
    public void pushMessageShowsPopPushWhoseConfirmOpensTheRedirect() {
        signIn("13710000001", "secret1");
        MainActivity2 main = next(MainActivity2.class);
        main.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"push_show\":1,\"show_info\":{\"content\":\"请重设密码\","
                + "\"left_btn\":\"暂不\",\"right_btn\":\"去设置\"},\"android\":{\"path\":\"" + ForgetPassActivity1.class.getName()
                + "\",\"params\":[]}}"));
        waitFor("pop", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("请重设密码", ((TextView) pop.getContentView().findViewById(R.id.tv_content)).getText().toString());
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        next(ForgetPassActivity1.class);
    }

    @Test
    public void openedNotificationStartsItsScreenWithTypedExtras() {
        RuntimeEnvironment.getApplication().sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"android\":{\"path\":\"" + PartDetailActivity.class.getName() + "\",\"params\":[{\"k\":\"schedule_id\",\"v\":\"12\",\"t\":\"string\"},"
                        + "{\"k\":\"n\",\"v\":\"3\",\"t\":\"int\"},{\"k\":\"b\",\"v\":\"true\",\"t\":\"boolean\"}]}}"));
        final Intent[] got = new Intent[1];
        waitFor("redirect", () -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PartDetailActivity.class.getName(), got[0].getComponent().getClassName());
        assertEquals("12", got[0].getStringExtra("schedule_id"));
        assertEquals(3, got[0].getIntExtra("n", 0));
        assertTrue(got[0].getBooleanExtra("b", false));
    }
}
