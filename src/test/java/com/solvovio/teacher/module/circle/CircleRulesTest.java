/*
 * Checks the local server's circle rules through the app's own API client, switching accounts by
 * signing in or logging in again and reading the server's tables back with find. Each call runs as
 * whichever account is signed in at that moment, so the order of the logins matters. The checks
 * cover four rules: the owner cannot leave, a referendum closes after the owner's vote, a
 * circle-wide mute blocks a member's post but not the owner's, and a complaint handled with choice
 * 2 removes the post.
 */
package com.solvovio.teacher.module.circle;

import static com.solvovio.teacher.module.circle.Circles.api;
import static com.solvovio.teacher.module.circle.Circles.find;
import static com.solvovio.teacher.module.circle.Circles.fx;
import static org.junit.Assert.assertEquals;

import com.solvovio.teacher.Screens;
import com.solvovio.teacher.network.ResultData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** The server rules the circle jobs rest on: votes, leaving, mutes, complaint handling. */
@RunWith(RobolectricTestRunner.class)
public class CircleRulesTest {

    @Before
    public void setUp() {
        // Per the helper's own note, this resets login state as well as the server, so each test
        // starts signed out.
        Screens.server();
    }

    /**
     * Blocks on the first reply and passes only on a nonzero code, returning the server's message
     * so callers can assert the exact refusal text.
     */
    private static String refused(Observable<? extends ResultData<?>> call) {
        ResultData<?> r = call.toBlocking().first();
        assertEquals(false, r.getCode() == 0);
        return r.getMsg();
    }

    /**
     * The fixed title is what the later lookup in "dynamics" matches on, and find returns the
     * first matching row.
     */
    private static Map<String, String> post(String cid) {
        Map<String, String> m = new HashMap<>();
        m.put("coterie_id", cid);
        m.put("title", "规则帖");
        m.put("type", "5");
        return m;
    }

    @Test
    public void votesLeavingMutesAndComplaintHandling() {
        Circles.signIn("13965000001");
        String cid = Circles.newCircle("规则圈");
        // The creator owns the circle, so leaving it is refused.
        assertEquals("圈主不能退出自己的圈子", refused(fx().delCoterieUsers(new Integer[]{Integer.valueOf(cid)})));
        Circles.signIn("13965000002");
        api(fx().followCoterie(cid));
        api(fx().addReferendumRecord(cid, "选我", 3));
        // This is read now because the next login makes App.currentUser the owner.
        String applicant = Circles.uid();

        Circles.login("13965000001");
        String record = String.valueOf(find("referendums", r -> cid.equals(String.valueOf(r.get("coterie_id")))).get("record_id"));
        // After the owner's single vote, the referendum is closed, so the same vote is refused.
        api(fx().addVote(record, 1));
        assertEquals("投票已结束", refused(fx().addVote(record, 1)));
        assertEquals("two of two members agreed", 2, find("coterie_users", r -> cid.equals(String.valueOf(r.get("coterie_id")))
                && applicant.equals(String.valueOf(r.get("user_id")))).get("role_type"));

        Circles.signIn("13965000003");
        api(fx().followCoterie(cid));
        String member = Circles.uid();
        Circles.login("13965000001");
        // The end date is 15 January of the year after the current one, so it always lies in the
        // future.
        api(fx().banCoterieUser(member, cid, (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-01-15"));
        // The mute is on, yet the owner's own post on the next line still succeeds.
        api(fx().isBanCoterie(cid, 1));
        api(fx().addDynamic(post(cid)));
        Circles.login("13965000003");
        assertEquals("该圈子已开启全员禁言", refused(fx().addDynamic(post(cid))));
        String did = String.valueOf(find("dynamics", r -> "规则帖".equals(r.get("title"))).get("dynamic_id"));
        // The complaint comes from the muted member, against the owner's post.
        api(fx().addComplaint(did, "", null, new String[]{"1"}));

        Circles.login("13965000001");
        String complaint = String.valueOf(find("complaints", r -> did.equals(String.valueOf(r.get("dynamic_id")))).get("complaint_id"));
        // With an empty reason list, choice 1 is refused for lacking a reason, while choice 2 with
        // the same list is accepted and deletes the dynamic row.
        assertEquals("请选择理由", refused(fx().handleComplaint(complaint, 1, new String[0], "")));
        api(fx().handleComplaint(complaint, 2, new String[0], ""));
        assertEquals("a disposed post is removed", null, find("dynamics", r -> did.equals(String.valueOf(r.get("dynamic_id")))));
    }
}
