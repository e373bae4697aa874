/*
 * Robolectric tests that drive the circle tab of MainActivity2 and the screens it opens: home feed
 * and hot circles, following a circle, search with its history, the my-circles list, creating a
 * circle and a circle's own page. Each test signs in a mobile number of its own and seeds circles
 * and posts through the Circles helpers. It then clicks, types and selects tabs on the real views.
 * It checks results by waiting on adapter data, toasts or server rows read through
 * Circles.server() and find. Ids from server rows go through String.valueOf before comparing, so
 * number and text ids match alike.
 */
package com.solvovio.teacher.module.circle;

import static com.solvovio.teacher.module.circle.Circles.api;
import static com.solvovio.teacher.module.circle.Circles.data;
import static com.solvovio.teacher.module.circle.Circles.find;
import static com.solvovio.teacher.module.circle.Circles.fx;
import static com.solvovio.teacher.module.circle.Circles.idle;
import static com.solvovio.teacher.module.circle.Circles.indexOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.CircleSearchRecord;
import com.solvovio.teacher.bean.CoterieBean;
import com.solvovio.teacher.bean.CoterieDetail;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.fxcircle.CircleCreateActivity;
import com.solvovio.teacher.module.fxcircle.CircleDetailActivity;
import com.solvovio.teacher.module.fxcircle.CircleListActivity;
import com.solvovio.teacher.module.fxcircle.CircleSearchActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Circle tab jobs 1–6: home, follow, search, my circles, create, circle page. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeTest {

    @Before
    public void setUp() {
        // Called before every test, so each starts from the server the tests later read through
        // Circles.server(); each test also signs in its own mobile numbers, which keeps their
        // users apart.
        Screens.server();
    }

    @Test
    public void browseHomeCountsHotCirclesAndTabs() {
        MainActivity2 main = Circles.signIn("13961000001");
        // Eleven posts in all, the named first one plus ten more, so waiting for ten rows below
        // means a first page has arrived while the first post may not be among them yet.
        String cid = Circles.newCircle("浏览圈");
        Circles.post(cid, "浏览第一帖");
        for (int i = 0; i < 10; i++) {
            Circles.post(cid, "浏览帖" + i);
        }
        Circles.circleTab(main);
        RecyclerView feed = main.findViewById(R.id.rv_circle);
        Screens.waitFor("first page", () -> data(feed).size() >= 10);
        // Reaches for the last adapter row, at getItemCount() - 1, before the feed is searched for
        // the earliest post.
        Circles.row(feed, feed.getAdapter().getItemCount() - 1);
        // The first post must turn up in the feed data even though ten posts were made after it.
        indexOf(feed, (DynamicBean.CoterieDynamics d) -> "浏览第一帖".equals(d.title));
        RecyclerView hot = main.findViewById(R.id.rv_hot_circle);
        indexOf(hot, (CoterieBean.Coterie c) -> "浏览圈".equals(c.title));
        // The label must read the heading, whitespace, then 1, since this user has made exactly
        // one circle so far.
        Screens.waitFor("counts", () -> ((TextView) main.findViewById(R.id.tv_circle)).getText().toString().matches("我的圈子\\s+1"));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 swaps the same RecyclerView to the question feed, so the plain post seen on the
        // first tab must drop out of its data.
        Screens.waitFor("question feed", () -> Circles.<DynamicBean.CoterieDynamics>data(feed).stream().noneMatch(d -> "浏览第一帖".equals(d.title)));

        Circles.newCircle("浏览圈二");
        // After a second circle is made, the test posts an EventMessage built from 53 and true and
        // then expects the hot list to show the new circle without reopening the tab.
        EventBus.getDefault().post(new EventMessage(53, true));
        indexOf(hot, (CoterieBean.Coterie c) -> "浏览圈二".equals(c.title));
    }

    @Test
    public void followCircleFromHotRow() {
        Circles.signIn("13961000002");
        // The circle is made by one user and followed by the next one signed in, so it appears as
        // someone else's hot circle.
        String cid = Circles.newCircle("关注圈");
        MainActivity2 main = Circles.signIn("13961000003");
        Circles.circleTab(main);
        RecyclerView hot = main.findViewById(R.id.rv_hot_circle);
        int i = indexOf(hot, (CoterieBean.Coterie c) -> "关注圈".equals(c.title));
        // Tapping this child of the hot row is the follow under test; success is judged only by
        // the server's membership table below.
        Circles.clickInRow(hot, i, R.id.tv_complain);
        String me = Circles.uid();
        // Waits because the follow lands later; both ids go through String.valueOf, so a number on
        // either side still matches the text.
        Screens.waitFor("membership", () -> find("coterie_users", r -> cid.equals(String.valueOf(r.get("coterie_id")))
                && me.equals(String.valueOf(r.get("user_id")))) != null);
    }

    @Test
    public void searchPostsCirclesUsersAndHistory() {
        MainActivity2 main = Circles.signIn("13961000004");
        String cid = Circles.newCircle("搜索圈");
        Circles.post(cid, "搜索帖子");
        Circles.circleTab(main);
        Screens.click(main, R.id.ll_search);
        CircleSearchActivity search = Screens.next(CircleSearchActivity.class);
        // Counts searches rows before tapping search with an empty box; idle() lets queued work
        // run, so an unchanged count shows a blank term sent nothing.
        int before = Circles.server().rows("searches").size();
        Screens.click(search, R.id.tv_do_search);
        idle();
        assertEquals("a blank term sends nothing", before, Circles.server().rows("searches").size());

        // One term serves two tabs: tab 1 must list the seeded circle and tab 0 the seeded post.
        Screens.type(search, R.id.et_search, "搜索");
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(1).select();
        indexOf(search.findViewById(R.id.rv_circle), (CoterieBean.Coterie c) -> "搜索圈".equals(c.title));
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(0).select();
        indexOf(search.findViewById(R.id.rv_dynamics), (DynamicBean.CoterieDynamics d) -> "搜索帖子".equals(d.title));
        // The user tab, index 2, is searched with a username instead.
        Screens.type(search, R.id.et_search, "user0004");
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(2).select();
        indexOf(search.findViewById(R.id.rv_user), (CoterieUser u) -> "user0004".equals(u.username));

        // Reopening search from the circle tab shows the history; three records are expected from
        // the searches made above.
        Screens.click(main, R.id.ll_search);
        CircleSearchActivity again = Screens.next(CircleSearchActivity.class);
        RecyclerView records = again.findViewById(R.id.rv_record);
        Screens.waitFor("3 records", () -> data(records).size() == 3);
        // The hot-term list is expected to include the term just searched.
        indexOf(again.findViewById(R.id.rv_hot), (com.solvovio.teacher.bean.CircleSearchHot.Item h) -> "搜索".equals(h.content));
        // Deleting record 0 through its delete button must bring the list from three records to
        // two.
        Circles.clickInRow(records, 0, R.id.ibtn_del);
        Screens.waitFor("2 records", () -> data(records).size() == 2);
        ((android.view.ViewGroup) Circles.row(records, 2)).getChildAt(0).performClick();
        Screens.waitFor("history cleared", () -> data(records).isEmpty());
        String me = Circles.uid();
        // The clear must also reach the server: no searches row may remain for this user.
        assertNull(find("searches", r -> me.equals(String.valueOf(r.get("user_id")))));
    }

    @Test
    public void myCirclesUnfollowSeveral() {
        Circles.signIn("13961000005");
        // Two circles owned by another user, to be followed and then left by the next user.
        Circles.newCircle("退圈一");
        Circles.newCircle("退圈二");
        MainActivity2 main = Circles.signIn("13961000006");
        Circles.newCircle("自己的圈");
        for (String t : new String[]{"退圈一", "退圈二"}) {
            // Follows each circle straight through the API, looking up its id by title in the
            // coteries table.
            api(fx().followCoterie(String.valueOf(find("coteries", r -> t.equals(r.get("title"))).get("coterie_id"))));
        }
        Circles.circleTab(main);
        Screens.click(main, R.id.tv_circle);
        CircleListActivity list = Screens.next(CircleListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_circle_list);
        // Three rows: the user's own circle plus the two followed ones.
        Screens.waitFor("3 circles", () -> data(rv).size() == 3);
        // Tapped before the row clicks; the test expects those clicks to select circles for
        // leaving rather than open them.
        Screens.click(list, R.id.btn_right);
        Circles.clickRow(rv, indexOf(rv, (CoterieBean.Coterie c) -> "自己的圈".equals(c.title)));
        assertNotNull("owner rows show a dialog", Circles.dialog());
        Circles.clickRow(rv, indexOf(rv, (CoterieBean.Coterie c) -> "退圈一".equals(c.title)));
        Circles.clickRow(rv, indexOf(rv, (CoterieBean.Coterie c) -> "退圈二".equals(c.title)));
        // Leaving the selection must leave only the user's own circle, which the owner dialog kept
        // out of it.
        Screens.click(list, R.id.bt_cancel_attention);
        Screens.waitFor("only my own circle left", () -> data(rv).size() == 1);
        assertEquals("自己的圈", Circles.<CoterieBean.Coterie>data(rv).get(0).title);
    }

    /** Load-more asks for the next page: twelve circles show once each. */
    @Test
    public void myCirclesLoadPageByPage() {
        MainActivity2 main = Circles.signIn("13961000011");
        // Twelve circles, so the list has to page past its first load.
        for (int i = 1; i <= 12; i++) {
            Circles.newCircle("分页圈" + i);
        }
        Circles.circleTab(main);
        Screens.click(main, R.id.tv_circle);
        RecyclerView rv = Screens.next(CircleListActivity.class).findViewById(R.id.rv_circle_list);
        Circles.loadAll(rv);
        // Twelve distinct ids together with twelve rows show every circle arrived and no page was
        // added twice.
        assertEquals(12, Circles.<CoterieBean.Coterie>data(rv).stream().map(c -> c.coterie_id).distinct().count());
        assertEquals(12, data(rv).size());
    }

    @Test
    public void createCircleWithChecksInOrder() throws Exception {
        MainActivity2 main = Circles.signIn("13961000007");
        Circles.circleTab(main);
        Screens.click(main, R.id.tv_circle);
        CircleListActivity list = Screens.next(CircleListActivity.class);
        Screens.click(list, R.id.bt_crate_circle);
        CircleCreateActivity create = Screens.next(CircleCreateActivity.class);
        // Each tap of create with a field still missing shows that field's toast; the fields are
        // filled in the order avatar, name, slogan, category, and each next tap must name the next
        // missing one.
        Screens.click(create, R.id.bt_create);
        assertEquals("请添加圈子头像", Screens.lastToast());

        pickImage(create, R.id.iv_avatar);
        // The upload finishes later, so the next tap waits for its success toast.
        Screens.waitFor("avatar uploaded", () -> "上传成功".equals(Screens.lastToast()));
        Screens.click(create, R.id.bt_create);
        assertEquals("请添加圈子名称", Screens.lastToast());
        Screens.type(create, R.id.et_circle_name, "新建圈");
        Screens.click(create, R.id.bt_create);
        assertEquals("请添加圈子口号", Screens.lastToast());
        Screens.type(create, R.id.et_slogan, "一起学");
        Screens.click(create, R.id.bt_create);
        assertEquals("请选择圈子类别", Screens.lastToast());
        Screens.click(create, R.id.tv_category);
        // Picks the first category in the popup by clicking that row's check view.
        RecyclerView cats = Circles.popup().findViewById(R.id.recyclerView);
        Circles.row(cats, 0).findViewById(R.id.cb_name).performClick();
        Screens.click(create, R.id.bt_create);
        // The create screen finishing is the sign the circle was made.
        Screens.waitFor("created", create::isFinishing);
        Object key = find("coteries", r -> "新建圈".equals(r.get("title"))).get("avatar");   // the upload's key, as the screen sends it
        RecyclerView rv = list.findViewById(R.id.rv_circle_list);
        CoterieBean.Coterie row = Circles.<CoterieBean.Coterie>data(rv).get(indexOf(rv, (CoterieBean.Coterie c) -> "新建圈".equals(c.title)));
        // The list row must show the stored avatar key as a full address: the server's base URL,
        // then files/, then the key.
        assertEquals(Circles.server().baseUrl() + "files/" + key, row.avatar);
    }

    @Test
    public void circlePageShowsHeaderTeamPostsAndPublishMenu() {
        MainActivity2 main = Circles.signIn("13961000008");
        String cid = Circles.newCircle("详情圈");
        Circles.post(cid, "详情帖");
        Circles.circleTab(main);
        CircleDetailActivity detail = Circles.openMine(main, "详情圈");
        // The page header is expected to show this circle's slogan text.
        Circles.waitText(detail, "口号详情圈");
        indexOf(detail.findViewById(R.id.rv_circle), (DynamicBean.CoterieDynamics d) -> "详情帖".equals(d.title));
        // The team list must include the owner by username.
        indexOf(detail.findViewById(R.id.rv_member_list), (CoterieDetail.AdminTeam t) -> "user0008".equals(t.user_name));
        // The publish button starts enabled, with ll_alert hidden until the button is tapped.
        assertTrue(detail.findViewById(R.id.bt_create).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_alert).getVisibility());
        Screens.click(detail, R.id.bt_create);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_alert).getVisibility());
    }

    /** Taps the avatar, picks "from album" in the photo dialog and answers with a small PNG. */
    static void pickImage(Activity a, int id) throws Exception {
        Screens.click(a, id);
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) Circles.dialog();
        ListView lv = d.getListView();
        // Item 1 of the dialog's list is clicked through performItemClick with a row view built by
        // its adapter.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        idle();
        // The screen started a picker for a result; that intent is kept so the answer can be
        // matched to it.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4 by 4 ARGB bitmap compressed to PNG gives a real image file for the screen to
            // read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker with RESULT_OK and the file's Uri as data; the following idle() lets
        // the screen handle it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
        assertFalse(f.getPath().isEmpty());
    }
}
