/*
 * Robolectric tests for the people side of the circle tab: following and unfollowing users, paging
 * the following list, a member's home page and the replies inbox. Users come from
 * Circles.server().addUser or from signing in a mobile number, and follows and comments are seeded
 * through API calls. The screens are then driven from MainActivity2 as a user would. Results are
 * checked both on screen, by adapter data and waited-for text, and on the server, by rows in the
 * cares and comments tables, with ids compared as strings.
 */
package com.solvovio.teacher.module.circle;

import static com.solvovio.teacher.module.circle.Circles.api;
import static com.solvovio.teacher.module.circle.Circles.find;
import static com.solvovio.teacher.module.circle.Circles.fx;
import static com.solvovio.teacher.module.circle.Circles.indexOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.CircleReplyList;
import com.solvovio.teacher.bean.CoterieBean;
import com.solvovio.teacher.bean.CoterieDetail;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.fxcircle.CircleAttentionActivity;
import com.solvovio.teacher.module.fxcircle.CircleDetailActivity;
import com.solvovio.teacher.module.fxcircle.CircleReplyActivity;
import com.solvovio.teacher.module.fxcircle.CircleSearchActivity;
import com.solvovio.teacher.module.fxcircle.MemberHomeActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Circle jobs 15–17: following users, a member's home page, replies to my posts. */
@RunWith(RobolectricTestRunner.class)
public class CirclePeopleTest {

    @Before
    public void setUp() {
        // Called before every test; each test then uses mobile numbers of its own.
        Screens.server();
    }

    @Test
    public void followUserFromSearchThenUnfollowInFollowingList() {
        // addUser returns the new user's numeric id, which then picks this user's row in both
        // lists.
        int other = Circles.server().addUser("13963000001", Circles.PW, "被关注者");
        MainActivity2 main = Circles.signIn("13963000002");
        String me = Circles.uid();
        Circles.circleTab(main);
        Screens.click(main, R.id.ll_search);
        CircleSearchActivity search = Screens.next(CircleSearchActivity.class);
        Screens.type(search, R.id.et_search, "被关注者");
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView users = search.findViewById(R.id.rv_user);
        // Search results are matched on user_id, while the following list below matches the same
        // person on care_user_id.
        Circles.clickInRow(users, indexOf(users, (CoterieUser u) -> u.user_id == other), R.id.tv_attention);
        // Any cares row of the signed-in user proves the follow, since this user follows nobody
        // else here.
        Screens.waitFor("followed", () -> find("cares", r -> me.equals(String.valueOf(r.get("user_id")))) != null);

        Screens.click(main, R.id.tv_attention);
        CircleAttentionActivity following = Screens.next(CircleAttentionActivity.class);
        RecyclerView rv = following.findViewById(R.id.recyclerView);
        // Unfollowing from the following list must remove that cares row.
        Circles.clickInRow(rv, indexOf(rv, (CoterieUser u) -> u.care_user_id == other), R.id.tv_attention);
        Screens.waitFor("unfollowed", () -> find("cares", r -> me.equals(String.valueOf(r.get("user_id")))) == null);
        // A rebound row keeps the unfollowed state, so the next tap follows again.
        Screens.waitFor("unfollow shown", () -> Circles.<CoterieUser>data(rv).stream().allMatch(u -> u.is_care == 0));
        // Forces every row to rebind, so the next tap acts on a freshly bound row.
        rv.getAdapter().notifyDataSetChanged();
        Circles.clickInRow(rv, indexOf(rv, (CoterieUser u) -> u.care_user_id == other), R.id.tv_attention);
        Screens.waitFor("followed again", () -> find("cares", r -> me.equals(String.valueOf(r.get("user_id")))) != null);
    }

    /** Load-more asks for the next page: twelve followed users show once each. */
    @Test
    public void followingListLoadsPageByPage() {
        MainActivity2 main = Circles.signIn("13963000011");
        for (int i = 1; i <= 12; i++) {
            // Each new user gets 139630001 followed by 10 + i, so i = 1 gives 13963000111 and i =
            // 12 gives 13963000122; the returned id goes straight into the follow call.
            api(fx().addCoterieCare(Circles.server().addUser("139630001" + (10 + i), Circles.PW, "分页" + i)));
        }
        Circles.circleTab(main);
        Screens.click(main, R.id.tv_attention);
        RecyclerView rv = Screens.next(CircleAttentionActivity.class).findViewById(R.id.recyclerView);
        Circles.loadAll(rv);
        // A distinct care_user_id count of twelve with twelve rows means every followed user
        // appears exactly once.
        assertEquals(12, Circles.<CoterieUser>data(rv).stream().map(u -> u.care_user_id).distinct().count());
        assertEquals(12, Circles.data(rv).size());
    }

    @Test
    public void memberHomePageWithCirclesTabAndFollow() {
        Circles.signIn("13963000003");
        // Kept as text so it compares with String.valueOf of the ids in team rows and cares rows.
        String owner = Circles.uid();
        String cid = Circles.newCircle("主页圈");
        Circles.post(cid, "主页帖");
        MainActivity2 main = Circles.signIn("13963000004");
        // The second user follows the owner's circle through the API before opening it from the
        // circle tab.
        api(fx().followCoterie(cid));
        Circles.circleTab(main);
        CircleDetailActivity detail = Circles.openMine(main, "主页圈");
        // Following the author from the feed reloads the team's 关注 count (in the more panel); unfollowing brings it back.
        RecyclerView feed = detail.findViewById(R.id.rv_circle);
        int post = indexOf(feed, (DynamicBean.CoterieDynamics d) -> "主页帖".equals(d.title));
        // Tapping the post row's follow view follows the author; the more panel is then opened so
        // its post and follow counts are on screen to wait for.
        Circles.clickInRow(feed, post, R.id.tv_attention);
        Screens.click(detail, R.id.iv_select_more);
        Circles.waitText(detail, "帖子：1    关注：1");
        Circles.clickInRow(feed, post, R.id.tv_attention);
        Circles.waitText(detail, "帖子：1    关注：0");
        RecyclerView team = detail.findViewById(R.id.rv_member_list);
        // Opens the owner's home page from the team list, matching the row whose user_id equals
        // the owner's id.
        Circles.clickRow(team, indexOf(team, (CoterieDetail.AdminTeam t) -> String.valueOf(t.user_id).equals(owner)));
        MemberHomeActivity home = Screens.next(MemberHomeActivity.class);
        Circles.waitText(home, "user0003");
        RecyclerView circles = home.findViewById(R.id.recyclerView);
        indexOf(circles, (CoterieBean.Coterie c) -> "主页圈".equals(c.title));
        TextView follow = home.findViewById(R.id.tv_attention);
        assertEquals("关注", follow.getText().toString());
        // A follow from a 帖子 row is a follow of this member: the header reloads, and its button then unfollows.
        ((TabLayout) home.findViewById(R.id.tb_layout)).getTabAt(1).select();
        // The posts tab's list lives inside the fragment at pager item 1, so it is reached through
        // that fragment's view.
        RecyclerView posts = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vp_data)).getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        Circles.clickInRow(posts, indexOf(posts, (DynamicBean.CoterieDynamics d) -> "主页帖".equals(d.title)), R.id.tv_attention);
        // The follow made from the posts tab shows up in the header count and turns the button to
        // its followed label.
        Circles.waitText(home, "关注 1");
        assertEquals("已关注", follow.getText().toString());
        // The header button then toggles: one tap unfollows, bringing the count to 0 and the label
        // back, and the next tap follows again.
        Screens.click(home, R.id.tv_attention);
        Circles.waitText(home, "关注 0");
        assertEquals("关注", follow.getText().toString());
        Screens.click(home, R.id.tv_attention);
        Screens.waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        String me = Circles.uid();
        // The server row must pair this user with the owner as the followed user.
        assertNotNull(find("cares", r -> me.equals(String.valueOf(r.get("user_id"))) && owner.equals(String.valueOf(r.get("care_user_id")))));
    }

    @Test
    public void repliesToMyPostsMarkedRead() {
        Circles.signIn("13963000005");
        Circles.post(Circles.newCircle("回复圈"), "等回复");
        // The post id is read from the dynamics table so a comment can be attached to it.
        String did = String.valueOf(find("dynamics", r -> "等回复".equals(r.get("title"))).get("dynamic_id"));
        Circles.signIn("13963000006");
        // The second user comments on that post through CommonApi, giving the author one reply.
        api(RetrofitClient.createService(CommonApi.class).addFileComment(did, "", 1022, 0, "", "来回复了", "", 0, new String[0]));

        MainActivity2 main = Circles.login("13963000005");
        Circles.circleTab(main);
        TextView badge = main.findViewById(R.id.tv_reply_count);
        // Back as the post's author, the reply badge must count exactly that one comment.
        Screens.waitFor("badge", () -> "1".equals(badge.getText().toString()));
        Screens.click(main, R.id.rl_reply);
        CircleReplyActivity replies = Screens.next(CircleReplyActivity.class);
        RecyclerView rv = replies.findViewById(R.id.rv_circle);
        int i = indexOf(rv, (CircleReplyList.Reply r) -> "来回复了".equals(r.content));
        Circles.clickInRow(rv, i, R.id.ibtn_menu);
        Circles.clickText(Circles.popup(), "标记为已读");
        // Marking the only reply read must empty the list.
        Screens.waitFor("read", () -> Circles.<CircleReplyList.Reply>data(rv).isEmpty());
        String me = Circles.uid();
        // The server keeps the read mark per reader, in a field named read_by_ followed by the
        // user id, holding read.
        assertEquals("read", find("comments", r -> "来回复了".equals(r.get("content"))).get("read_by_" + me));
    }
}
