/*
 * Exercises the main screen after sign-in against a local API server: tab switching, the
 * dashboard, switching identity, tiles gated by authentication, the message centre, search, the
 * welfare programme, the QR scanner and push pop-ups. The test instance registers itself on the
 * default EventBus in setUp and records every EventMessage in events. posted() searches that list,
 * so event assertions see only posts made during the current test. Sign-in, server calls, rows and
 * waits go through Screens and the Home helpers. Started screens are usually checked by their
 * intent rather than launched.
 */
package com.solvovio.teacher.module.home;

import static com.solvovio.teacher.module.home.Home.row;
import static com.solvovio.teacher.module.home.Home.settle;
import static com.solvovio.teacher.module.home.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.HomeFragment;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.SearchActivity;
import com.solvovio.teacher.module.WelfareActivity;
import com.solvovio.teacher.module.common.HomeMessageActivity;
import com.solvovio.teacher.module.common.QRCode2Activity;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.module.fxcircle.CircleFragment;
import com.solvovio.teacher.module.mine.MineFragment;
import com.solvovio.teacher.module.mine.OrgHomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localapi.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen and its home tab, from signing in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The raw EventMessage type lets one subscriber receive every code. JUnit 4 builds a new
     * instance for each test, so the list starts empty each time.
     */
    final List<EventMessage> events = new ArrayList<>();
    ApiServer server;

    @Before
    public void setUp() {
        server = Screens.server();
        // Paired with the unregister in tearDown, so this instance stops receiving events once its
        // test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage m) {
        events.add(m);
    }

    boolean posted(int code, Object data) {
        // data is compared by identity, not equals, so only the very object posted matches. A null
        // data skips that check and matches any event with the code.
        for (EventMessage m : events) if (m.code == code && (data == null || m.data == data)) return true;
        return false;
    }

    /**
     * Settles first so pending fragment transactions are applied. It fails if two fragments are
     * visible at once and returns null if none is.
     */
    static Fragment shown(MainActivity2 main) {
        settle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals("one tab at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchAndRelaysPostTheirEvents() {
        MainActivity2 main = Home.main("13640400001");
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        // Selecting an item runs the same listener as tapping it; tab_course leads back to
        // HomeFragment.
        nav.setSelectedItemId(R.id.tab_circle);
        assertTrue(shown(main) instanceof CircleFragment);
        nav.setSelectedItemId(R.id.tab_mine);
        assertTrue(shown(main) instanceof MineFragment);
        nav.setSelectedItemId(R.id.tab_course);
        assertTrue(shown(main) instanceof HomeFragment);

        // A Wi-Fi-disabled state broadcast; after the receiver runs on settle, a code-41 event is
        // expected, with any data.
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        settle();
        assertTrue(posted(41, null));
        // Sending through the EMClient chat manager is expected to relay this same message object
        // under code 48, matched by identity in posted.
        EMMessage message = EMMessage.createTxtSendMessage("你好", "20001");
        EMClient.getInstance().chatManager().sendMessage(message);
        assertTrue(posted(48, message));
    }

    @Test
    public void dashboardShowsIdentityTilesAndUnreadBadge() {
        MainActivity2 main = Home.main("13640400002");
        // The name comes from the server's account for this mobile, with the identity in brackets.
        assertEquals("user0002(讲师)", text(main, R.id.tv_username));
        GridLayout grid = main.findViewById(R.id.gl_menu);
        // Seven tiles for this account; the first is course management.
        assertEquals(7, grid.getChildCount());
        assertEquals("课程管理", text(grid.getChildAt(0), R.id.tv_title));
        View badge = main.findViewById(R.id.tv_msg_count);
        // The unread count is filled asynchronously, so the badge is waited on until it is visible
        // and non-empty before its value is read.
        Screens.waitFor("badge", () -> badge.getVisibility() == View.VISIBLE && !text(main, R.id.tv_msg_count).isEmpty());
        assertEquals("1", text(main, R.id.tv_msg_count));
        // With auth status 3 the home screen starts ChooseContractActivity; started only finds its
        // intent and does not run it.
        assertEquals(3, UserPrefs.getCurrAuthStatus());
        Home.started("com.solvovio.teacher.module.auth.ChooseContractActivity");
    }

    @Test
    public void aRefusedAuthenticationOpensItsStatusScreen() {
        Screens.signIn("13640400010", "secret12");
        // The number differs from the one accepted elsewhere only in its last digit. The server
        // refuses it, leaving auth status 2 and an AuthStatusActivity intent with auth_type
        // "artist".
        Home.authenticate("赵老师", "110101199003071234");
        Home.open();
        Intent status = Home.started("com.solvovio.teacher.module.auth.AuthStatusActivity");
        assertEquals("artist", status.getStringExtra("auth_type"));
        assertEquals(2, UserPrefs.getCurrAuthStatus());
    }

    @Test
    public void switchingIdentityStoresTheNewLoginAndReloads() {
        Screens.signIn("13640400003", "secret12");
        // An organisation authentication gives the account a second identity, and the home screen
        // then shows the organisation name.
        Screens.api("college/orgAuth", "name", "星光艺术", "id_card_num", "110101199003071233", "license_img", "a.jpg");
        MainActivity2 main = Home.open();
        assertEquals("星光艺术(机构)", text(main, R.id.tv_username));
        // Kept to show that the switch issued a different token.
        String oldToken = App.userToken;

        Screens.click(main, R.id.tv_username);
        // The identity pop-up lists identities by their display text; clicking the teacher entry
        // runs the switch.
        Home.clickInPopup("user0003(讲师)");
        Screens.waitFor("switched", () -> text(main, R.id.tv_username).equals("user0003(讲师)"));
        // The new token must be both in App and persisted in UserPrefs; identity 1 and auth status
        // 3 belong to the teacher identity.
        assertNotEquals(oldToken, App.userToken);
        assertEquals(App.userToken, UserPrefs.getToken());
        assertEquals(1, UserPrefs.getIdentity());
        assertEquals(3, UserPrefs.getCurrAuthStatus());
    }

    @Test
    public void tilesAreGatedByAuthenticationAndInvitationsAskForTheProtocol() {
        MainActivity2 main = Home.main("13640400004");
        GridLayout grid = main.findViewById(R.id.gl_menu);
        Home.settleClicks();   // the guard is shared by all fragments, and earlier tests click them too
        // Before authentication, the first tile only shows the refusal banner.
        grid.getChildAt(0).performClick();
        View tips = main.findViewById(R.id.ll_tips);
        Screens.waitFor("refusal banner", () -> tips.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，目前您尚未认证\n功能暂不能用", text(main, R.id.tv_tips));

        Home.authenticate("李老师", "110101199003071233");
        // Package-relative names of what the first three tiles start once the user is
        // authenticated, in grid order.
        String[] screens = {"course.CourseManagerActivity", "schedule.ScheduleActivity", "resources.ResourcesActivity"};
        for (int i = 0; i < screens.length; i++) {
            settle();
            // Each click first waits out the 800 ms click guard; otherwise the next tile's click
            // would be ignored.
            Home.settleClicks();
            grid.getChildAt(i).performClick();
            Home.started("com.solvovio.teacher.module." + screens[i]);
        }
        Home.settleClicks();
        // The fourth tile asks for protocol agreement first. Every shown dialog still showing is
        // searched for the agree text.
        grid.getChildAt(3).performClick();
        TextView[] agree = new TextView[1];
        Screens.waitFor("protocol dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) agree[0] = Home.find(d.getWindow().getDecorView(), "同意本协议");
            }
            return agree[0] != null;
        });
        agree[0].performClick();
        Home.started("com.solvovio.teacher.module.invitation.InvitationActivity");
        // Agreeing must store exactly one agreements row for protocol 21 and this user; user ids
        // are compared as strings.
        assertEquals(1, server.rows("agreements").stream()
                .filter(r -> r.get("protocol_id").equals(21) && r.get("user_id").toString().equals(UserPrefs.getUser().getUser_id())).count());
    }

    @Test
    public void messageCentrePagesAndOpensACourseMessage() {
        Screens.signIn("13640400005", "secret12");
        // Eleven courses plus the welcome notice make twelve messages: a first page of ten and a
        // second of two.
        for (int i = 1; i <= 11; i++) Home.addCourse("乐理第" + i + "课");
        MainActivity2 main = Home.open();
        Screens.waitFor("badge 12", () -> text(main, R.id.tv_msg_count).equals("12"));
        Screens.click(main, R.id.fl_msg);
        HomeMessageActivity messages = Screens.next(HomeMessageActivity.class);
        RecyclerView rv = messages.findViewById(R.id.recyclerView);
        Screens.waitFor("first page", () -> Home.rows(rv) == 10);
        // Newest first: the last course added heads the first page.
        assertEquals("您的课程《乐理第11课》已通过审核", text(row(rv, 0), R.id.tv_content2));
        // Scrolling to the last row triggers load-more; this repeats until the adapter holds all
        // twelve.
        Screens.waitFor("second page", () -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            settle();
            return Home.rows(rv) == 12;
        });
        rv.scrollToPosition(11);
        assertEquals("欢迎入驻，完成认证后即可开设课程", text(row(rv, 11), R.id.tv_content3));
        // After the list is loaded, no informations row for this user may keep status 1.
        assertFalse(server.rows("informations").stream().anyMatch(r -> r.get("user_id").toString()
                .equals(UserPrefs.getUser().getUser_id()) && r.get("status").equals(1)));

        rv.scrollToPosition(0);
        row(rv, 0).performClick();
        Intent detail = Home.started("com.solvovio.teacher.module.course.CourseDetailActivity");
        List<Map<String, Object>> courses = server.rows("courses");
        // The newest course is the one in the first message. Its id must be the value of some
        // extra, whatever the key.
        String id = String.valueOf(courses.get(courses.size() - 1).get("course_id"));
        assertTrue(detail.getExtras().keySet().stream().anyMatch(k -> id.equals(String.valueOf(detail.getExtras().get(k)))));
    }

    /** Code 1008 (an approved authentication) opens the user's own home page, for the id_no the Mine tab stored. */
    @Test
    public void approvedAuthenticationMessageOpensTheOwnHomePage() {
        Screens.signIn("13640400009", "secret12");
        Home.authenticate("王老师", "110101199001011237");
        MainActivity2 main = Home.open();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        nav.setSelectedItemId(R.id.tab_mine);
        // Waited for before leaving the tab, because clicking the approval notice needs the stored
        // id_no.
        Screens.waitFor("id_no", () -> UserPrefs.getIdNo() != null);
        nav.setSelectedItemId(R.id.tab_course);
        Screens.click(main, R.id.fl_msg);
        RecyclerView rv = Screens.next(HomeMessageActivity.class).findViewById(R.id.recyclerView);
        // Two notices for this user, with the approval on top.
        Screens.waitFor("the notice", () -> Home.rows(rv) == 2);
        assertEquals("讲师认证已通过", text(row(rv, 0), R.id.tv_content3));
        row(rv, 0).performClick();
        OrgHomeActivity home = Screens.next(OrgHomeActivity.class);
        assertEquals(UserPrefs.getIdNo(), home.getIntent().getStringExtra("id_no"));
        // The background image loads asynchronously; settling inside the wait keeps the main
        // looper running.
        Screens.waitFor("the background", () -> {
            settle();
            return ((ImageView) home.findViewById(R.id.iv_bg)).getDrawable() != null;
        });
    }

    @Test
    public void searchListsMatchingCoursesOrTheEmptyView() {
        Screens.signIn("13640400006", "secret12");
        Home.addCourse("钢琴入门");
        Home.addCourse("声乐进阶");
        MainActivity2 main = Home.open();
        Screens.click(main, R.id.rl_search);
        SearchActivity search = Screens.next(SearchActivity.class);
        RecyclerView rv = search.findViewById(R.id.rv_course);
        Screens.waitFor("all courses", () -> Home.rows(rv) == 2);

        // Even padded with spaces, the key must match exactly one of the two courses.
        Screens.type(search, R.id.et_key, " 钢琴 ");
        Screens.click(search, R.id.ibtn_search);
        Screens.waitFor("one match", () -> Home.rows(rv) == 1);
        assertEquals("钢琴入门", text(row(rv, 0), R.id.tv_title));
        row(rv, 0).performClick();
        Intent detail = Home.started("com.solvovio.teacher.module.course.CourseDetailActivity");
        assertNotNull(detail);

        Screens.type(search, R.id.et_key, "小提琴");
        Screens.click(search, R.id.ibtn_search);
        // With no match, the list shows its empty view, found by its text inside the RecyclerView.
        Screens.waitFor("empty view", () -> Home.find(rv, "没有找到相关内容") != null);
    }

    @Test
    public void joiningTheWelfareProgrammeNeedsTheAgreement() {
        Screens.signIn("13640400007", "secret12");
        Home.authenticate("王老师", "110101199003071233");
        MainActivity2 main = Home.open();
        assertEquals("申请加入", text(main, R.id.tv_welfare_btn_text));
        Screens.click(main, R.id.ll_open_welfare);
        WelfareActivity welfare = Screens.next(WelfareActivity.class);
        View apply = welfare.findViewById(R.id.tv_apply);
        Screens.waitFor("protocols", () -> {
            settle();
            return welfare.findViewById(R.id.cb_agreement) != null;
        });
        assertEquals("申请加入", text(welfare, R.id.tv_apply));
        CheckBox agree = welfare.findViewById(R.id.cb_agreement);
        // Unchecked first to take the refusal path: applying then only toasts and leaves no
        // welfare field on the user row.
        agree.setChecked(false);
        settle();
        apply.performClick();
        assertEquals("请点击同意", Screens.lastToast());
        assertFalse(server.rows("users").stream().anyMatch(u -> "13640400007".equals(u.get("mobile")) && u.containsKey("welfare")));

        ((CheckBox) welfare.findViewById(R.id.cb_agreement)).setChecked(true);
        settle();
        apply.performClick();
        // A successful application finishes the screen, toasts, posts code 23, and the home button
        // text reads "已加入" once the home screen has reloaded.
        Screens.waitFor("applied", welfare::isFinishing);
        assertEquals("申请成功", Screens.lastToast());
        assertTrue(posted(23, null));
        Screens.waitFor("home reloaded", () -> text(main, R.id.tv_welfare_btn_text).equals("已加入"));
    }

    @Test
    public void scanOpensTheScannerWhichPassesBack() {
        MainActivity2 main = Home.main("13640400008");
        Screens.click(main, R.id.ibtn_scan);
        QRCode2Activity scan = Screens.next(QRCode2Activity.class);
        // The home scanner opens with type "app-vol"; passing finishes it with RESULT_CANCELED.
        assertEquals("app-vol", scan.getIntent().getStringExtra("type"));
        Screens.click(scan, R.id.tv_pass);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    @Test
    public void theAlbumScanSendsTheCodeAndOpensItsPage() throws Exception {
        MainActivity2 main = Home.main("13640400020");
        Screens.api("invite/addInvite", "title", "新年音乐会", "organization_name", "星光艺术", "arrive_time_text", "19:00", "address", "大剧院", "style_id", "1");
        String url = server.baseUrl() + "invite/" + server.rows("invites").stream()
                .filter(r -> "新年音乐会".equals(r.get("title"))).findFirst().get().get("invite_token");
        Screens.click(main, R.id.ibtn_scan);
        QRCode2Activity scan = Screens.next(QRCode2Activity.class);
        // A blank 64×64 bitmap holds no code, so the scanner only toasts.
        pickImage(scan, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        assertEquals("未识别到二维码", Screens.lastToast());

        // Encodes the invite page URL into a 240×240 matrix and paints it black on white, pixel by
        // pixel, to make a picture the scanner can decode.
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap png = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) png.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        pickImage(scan, png);
        // The decoded URL and the invite title go to WebActivity; the page itself is then fetched
        // from the server to check its content.
        Intent web = Home.started(WebActivity.class.getName());
        assertEquals(url, web.getStringExtra("url"));
        assertEquals("新年音乐会", web.getStringExtra("title"));
        String page = Screens.page(url);
        assertTrue(page, page.contains("新年音乐会") && page.contains("大剧院"));
    }

    /** Taps the scanner's album button and hands back the picture as a picked PNG. */
    static void pickImage(QRCode2Activity scan, Bitmap picture) throws Exception {
        // btn_right is the album button. The picker intent is captured, not run, and answered with
        // a file URI.
        Screens.click(scan, R.id.btn_right);
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // nanoTime gives each picked picture its own file in the cache dir, so the two pictures in
        // one test do not overwrite each other.
        File f = new File(scan.getCacheDir(), "scan" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result to the scanner as if the picker had returned this
        // image.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle();
    }

    @Test
    public void aPushPopupOpensItsRedirect() {
        MainActivity2 main = Home.main("13640400009");
        // params carry one string-typed and one int-typed value; the int one must arrive as an int
        // extra of 3.
        String extra = "{\"push_show\":1,\"show_info\":{\"content\":\"新课程已上线\",\"left_btn\":\"稍后\",\"right_btn\":\"去看看\"},"
                + "\"android\":{\"path\":\"com.solvovio.teacher.module.SearchActivity\",\"params\":[{\"k\":\"from\",\"v\":\"push\",\"t\":\"string\"},"
                + "{\"k\":\"n\",\"v\":\"3\",\"t\":\"int\"}]}}";
        // setPackage limits the broadcast to this app's receivers, which are expected to post code
        // 66 and show the pop-up.
        main.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        settle();
        assertTrue(posted(66, null));
        assertNotNull(Home.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新课程已上线"));
        Home.clickInPopup("去看看");
        Intent i = Home.started(SearchActivity.class.getName());
        assertEquals("push", i.getStringExtra("from"));
        assertEquals(3, i.getIntExtra("n", 0));
    }
}
