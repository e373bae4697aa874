/*
 * Runs a teacher through creating a live course, opening its detail page and starting the push
 * screen. It then plays an audience member by sending IM messages to the live room's group. The
 * group id comes from the PushLivingActivity intent. The barrage and gift lists are checked by
 * laying out their RecyclerViews and searching for the rendered text.
 */
package com.solvovio.teacher.module.chat;

import static com.solvovio.teacher.Screens.*;
import static com.solvovio.teacher.module.chat.Chats.*;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.course.CourseDetailActivity;
import com.solvovio.teacher.module.course.PushLivingActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A live lesson's room: audience barrage and gifts arrive as IM group messages and are listed. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void setUp() {
        server();
    }

    /** A message of an audience member (another app) to the live room's group. */
    @SuppressWarnings("unchecked")
    static void audience(String group, String type, String key, JSONObject value) throws Exception {
        // Builds a text message to the group with an empty body. The type attribute is written
        // straight into EMMessage's private attributes map by reflection, while user and the
        // payload key go through setAttribute.
        EMMessage m = EMMessage.createTxtSendMessage("", group);
        java.lang.reflect.Field f = EMMessage.class.getDeclaredField("attributes");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(m)).put("type", type);
        // The user attribute carries the sender name 观众甲, which later prefixes the barrage line.
        m.setAttribute("user", new JSONObject().put("username", "观众甲").put("avatar", ""));
        m.setAttribute(key, value);
        EMClient.getInstance().chatManager().sendMessage(m);
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 before searching, so the RecyclerView binds
     * rows that findText can reach. Each call from waitFor lays the view out again, so rows added
     * since the last poll are found.
     */
    static boolean shows(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return findText(rv, text) != null;
    }

    @Test
    public void barrageAndGiftsOfTheAudienceShowInTheLiveRoom() throws Exception {
        main("13720000041");
        // Creates the course through the API service directly, blocks for the first response and
        // takes course_id from its data. The arguments are positional and follow addCourse's
        // signature.
        int id = RetrofitClient.createService(ClassAPIService.class).addCourse("声乐直播", "直播课", "", "", "101", 1, "50", "50",
                "living-one", null, "10", null, null, 0, 0).toBlocking().first().getData().course_id;
        CourseDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", "" + id));
        // The teacher footer button is visible only once the detail has loaded, so the tap waits
        // for it.
        waitFor("detail", () -> detail.findViewById(R.id.btn_footer_teacher).getVisibility() == View.VISIBLE);
        tap(detail, R.id.btn_footer_teacher);
        PushLivingActivity live = next(PushLivingActivity.class);
        String group = live.getIntent().getStringExtra("group_id");
        assertNotNull(group);
        tap(live, R.id.btn_push);

        // Type 200 with the key barrage sends the barrage message; type 100 with the key gift,
        // below, sends the gift.
        audience(group, "200", "barrage", new JSONObject().put("message", "老师好"));
        Map<String, Object> flower = server().rows("gifts").get(0);   // a gift the server offers the audience
        // The gift name and picture come from the server's gifts row, so they match what the room
        // can show; the quantity is sent as the string "1".
        audience(group, "100", "gift", new JSONObject().put("gift_name", flower.get("gift_name")).put("gift_pic", flower.get("gift_pic")).put("gift_quantity", "1"));
        RecyclerView barrage = live.findViewById(R.id.rv_barrage), gifts = live.findViewById(R.id.recyclerView_gift);
        // A barrage row is expected to read sender name, a full-width colon, then the message; a
        // gift row reads 送出 followed by the gift name.
        waitFor("barrage", () -> shows(barrage, "观众甲：老师好"));
        waitFor("gift", () -> shows(gifts, "送出" + flower.get("gift_name")));
    }
}
