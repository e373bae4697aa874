/*
 * These tests exercise the resource library against the upload test server that Uploads.server()
 * provides before each test. They cover paging the two tabs, search, opening rows in the image,
 * video and music viewers, picking a resource for a course through EventBus, deleting by long
 * press, and uploading a pdf and a video. Rows are seeded by add, which calls the API as whoever
 * signed in last. Shown rows are read from the adapter, and stored rows are read with
 * Uploads.rows. Uploads.settle() is called inside the waits so pending loads can finish. Results
 * from the picker screens are relayed by hand with receiveResult.
 */
package com.solvovio.teacher.module.uploads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.ResourcesBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.common.FileUploadActivity;
import com.solvovio.teacher.module.common.ImageViewActivity;
import com.solvovio.teacher.module.common.PlayMusicActivity;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.module.common.VideoUploadActivity;
import com.solvovio.teacher.module.resources.ResourcesActivity;
import com.solvovio.teacher.module.resources.ResourcesEditActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The resource library: lists, search, opening, picking for a course, deleting and uploading. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Before
    public void setUp() {
        // Called before any sign-in or API call in a test. The video test also reads baseUrl from
        // the same server.
        Uploads.server();
    }

    private static ResourcesActivity library() {
        // A plain launch without the createIntent extras shows btn_add and opens rows, unlike the
        // picking mode in pickingAResourceForACoursePostsItAndCloses.
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ResourcesActivity.class));
    }

    /** The list of the library's tab (0 mine, 1 public), once the tab has loaded at least n rows. */
    private static RecyclerView list(ResourcesActivity a, int tab, int n) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        // A one-element array lets the lambda hand out the list it found, because a lambda cannot
        // assign a local variable.
        RecyclerView[] rv = new RecyclerView[1];
        Screens.waitFor("tab " + tab + " with " + n + " rows", () -> {
            Uploads.settle();
            List<Fragment> fs = a.getSupportFragmentManager().getFragments();
            // The tab's fragment may not exist or have a view yet, so the wait retries. It assumes
            // the fragment manager's list order matches the tab order. With n = 0 the wait ends as
            // soon as the view exists.
            if (fs.size() <= tab || fs.get(tab).getView() == null) return false;
            rv[0] = fs.get(tab).getView().findViewById(R.id.recyclerView);
            return data(rv[0]).size() >= n;
        });
        return rv[0];
    }

    @SuppressWarnings("unchecked")
    private static List<ResourcesBean.Resources> data(RecyclerView rv) {
        // The adapter's data list is the rows currently shown. The cast is unchecked because the
        // element type cannot be checked at run time.
        return ((BaseQuickAdapter<ResourcesBean.Resources, ?>) rv.getAdapter()).getData();
    }

    private static void add(String name, String url, int type) {
        // The tests pair type 1 with .mp3 urls, 2 with .mp4, 3 with .pdf and 4 with .jpg.
        Screens.api("college/addResource", "name", name, "url", url, "type", String.valueOf(type));
    }

    private static List<Map<String, Object>> resources(String name) {
        List<Map<String, Object>> l = Uploads.rows("resources");
        // Keeps only the rows whose name matches exactly, so an empty result means no such
        // resource is stored.
        l.removeIf(r -> !name.equals(r.get("name")));
        return l;
    }

    @Test
    public void libraryPagesSearchesAndShowsThePublicTab() {
        // The first user adds the public item, and the second user then owns 12 rows: 11 exercises
        // plus the score added last.
        Screens.signIn("13750200001", "secret12");
        add("他人的公开课件", "http://127.0.0.1:1/other.jpg", 4);
        Screens.signIn("13750200002", "secret12");
        for (int i = 1; i <= 11; i++) add("练习曲" + i, "http://127.0.0.1:1/e" + i + ".mp3", 1);
        add("钢琴谱", "http://127.0.0.1:1/score.jpg", 4);
        ResourcesActivity a = library();
        RecyclerView mine = list(a, 0, 10);
        // The score, added last, heads the first page, so the list is expected to be newest first.
        assertEquals("钢琴谱", data(mine).get(0).name);
        // Scrolling past the tenth row triggers load-more, which brings the remaining 2 rows for a
        // total of 12.
        mine.scrollToPosition(10);
        Screens.waitFor("second page", () -> {
            Uploads.settle();
            return data(mine).size() == 12;
        });

        EditText search = a.findViewById(R.id.et_search);
        search.setText("钢琴");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only 钢琴谱 contains 钢琴. While a search is active, the right text changes to 取消.
        Screens.waitFor("search result", () -> data(mine).size() == 1);
        assertEquals("取消", ((TextView) a.findViewById(R.id.right_text)).getText().toString());

        // A .jpg row opens the image viewer with its url as the path extra.
        Uploads.row(mine, 0).performClick();
        ImageViewActivity image = Screens.next(ImageViewActivity.class);
        assertEquals("http://127.0.0.1:1/score.jpg", image.getIntent().getStringExtra("path"));

        RecyclerView pub = list(a, 1, 10);
        // The same search box now filters the public tab, which is the page showing.
        search.setText("公开");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor("public search result", () -> data(pub).size() == 1);
        assertEquals("他人的公开课件", data(pub).get(0).name);
    }

    /** A search's next page keeps the search key, so only matching rows are appended. */
    @Test
    public void searchNextPageKeepsTheKey() {
        Screens.signIn("13750200009", "secret12");
        // 22 rows are stored, 11 of them matching. A next page that lost the key would append
        // unrelated 音阶 rows.
        for (int i = 1; i <= 11; i++) add("练习曲" + i, "http://127.0.0.1:1/e" + i + ".mp3", 1);
        for (int i = 1; i <= 11; i++) add("音阶" + i, "http://127.0.0.1:1/s" + i + ".mp3", 1);
        ResourcesActivity a = library();
        RecyclerView mine = list(a, 0, 10);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("练习曲");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The unfiltered first page also has 10 rows, led by the newest 音阶 row. Requiring 练习曲
        // first proves the search result has replaced it.
        Screens.waitFor("search result", () -> {
            Uploads.settle();
            return data(mine).size() == 10 && data(mine).get(0).name.startsWith("练习曲");
        });
        mine.scrollToPosition(10);
        Screens.waitFor("second page", () -> {
            Uploads.settle();
            return data(mine).size() > 10;
        });
        // The second page adds exactly the one remaining match, so 10 + 1 = 11.
        assertEquals(11, data(mine).size());
        for (ResourcesBean.Resources r : data(mine)) assertTrue(r.name, r.name.startsWith("练习曲"));
    }

    @Test
    public void videoAndAudioRowsOpenTheirPlayers() {
        Screens.signIn("13750200003", "secret12");
        add("示范视频", "http://127.0.0.1:1/demo.mp4", 2);
        add("示范音频", "http://127.0.0.1:1/demo.mp3", 1);
        ResourcesActivity a = library();
        RecyclerView mine = list(a, 0, 2);
        // The .mp3 row was added last, so it is row 0 and the video is row 1.
        Uploads.row(mine, 1).performClick();
        PlayerActivity video = Screens.next(PlayerActivity.class);
        assertEquals("http://127.0.0.1:1/demo.mp4", video.getIntent().getStringExtra("url"));
        assertFalse(video.isFinishing());
        Uploads.pause();
        Uploads.row(mine, 0).performClick();
        PlayMusicActivity music = Screens.next(PlayMusicActivity.class);
        assertEquals("http://127.0.0.1:1/demo.mp3", music.getIntent().getStringExtra("url"));
    }

    /**
     * A subscriber with a got list, inherited from UploadsTest.Events.
     */
    public static class Events extends UploadsTest.Events {
    }

    @Test
    public void pickingAResourceForACoursePostsItAndCloses() {
        Screens.signIn("13750200004", "secret12");
        add("课程附件", "http://127.0.0.1:1/att.pdf", 3);
        // The caller activity supplies the context for createIntent.
        Activity caller = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ResourcesEditActivity.class));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // In picking mode btn_add is hidden. A row tap posts exactly one EventMessage with
            // code 49 and the picked resource, then finishes the library.
            ResourcesActivity a = Screens.launch(ResourcesActivity.createIntent(caller, ResourcesActivity.TYPE_PUBLIC_RESOURCES, 49));
            assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_add).getVisibility());
            Uploads.row(list(a, 0, 1), 0).performClick();
            assertEquals(1, events.got.size());
            EventMessage<?> m = events.got.get(0);
            assertEquals(49, m.code);
            assertEquals("课程附件", ((ResourcesBean.Resources) m.data).name);
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void longPressDeletesAResource() {
        Screens.signIn("13750200005", "secret12");
        add("旧课件", "http://127.0.0.1:1/old.jpg", 4);
        ResourcesActivity a = library();
        RecyclerView mine = list(a, 0, 1);
        Uploads.row(mine, 0).performLongClick();
        // btn_text1 in the long-press dialog is expected to delete. The row must leave both the
        // list and the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_text1).performClick();
        Screens.waitFor("row removed", () -> data(mine).isEmpty());
        assertTrue(resources("旧课件").isEmpty());
    }

    @Test
    public void uploadingAResourceChecksNameAndFileThenListsIt() {
        Screens.signIn("13750200006", "secret12");
        add("旧讲义", "http://127.0.0.1:1/old.pdf", 3);
        // Built through an ActivityController so the test can pause and resume the library after
        // the upload, which the later checks expect to reload the list.
        ActivityController<ResourcesActivity> ctl = Robolectric.buildActivity(ResourcesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResourcesActivity.class)).setup();
        ResourcesActivity a = ctl.get();
        list(a, 0, 1);
        // With one row the first page is short. Waiting for the "No more data" footer lets the
        // list reach its end state before the upload, so the final count is exactly 2.
        Screens.waitFor("load-more past the short first page", () -> {
            Uploads.settle();
            return Screens.describe(a).contains("No more data");
        });
        Screens.click(a, R.id.btn_add);
        Uploads.popup().getContentView().findViewById(R.id.tv_add_pdf).performClick();
        ResourcesEditActivity edit = Screens.next(ResourcesEditActivity.class);
        // The name is checked before the file, so two saves show the two toasts in that order.
        Screens.click(edit, R.id.btn_save);
        assertEquals("请填写资源名称", Screens.lastToast());
        Screens.type(edit, R.id.et_name, "和声学讲义");
        Uploads.pause();
        Screens.click(edit, R.id.btn_save);
        assertEquals("请上传资源文件", Screens.lastToast());

        Uploads.pause();
        Screens.click(edit, R.id.ibtn_add);
        org.robolectric.shadows.ShadowActivity.IntentForResult req = Uploads.started(edit);
        // Choosing pdf in the add popup passes type "pdf" to the upload picker.
        assertEquals("pdf", req.intent.getStringExtra("type"));
        FileUploadActivity up = Screens.launch(req.intent);
        Uploads.pick(up, Uploads.file("harmony.pdf", "%PDF harmony"));
        shadowOf(edit).receiveResult(req.intent, Activity.RESULT_OK, Uploads.result(up));
        Uploads.pause();
        Screens.click(edit, R.id.btn_save);
        Screens.waitFor("saved", edit::isFinishing);
        Map<String, Object> row = resources("和声学讲义").get(0);
        // The stored row keeps type 3, and downloading its url returns the uploaded bytes
        // unchanged.
        assertEquals(3, row.get("type"));
        assertEquals("%PDF harmony", Uploads.download(row.get("url").toString()));

        // Pausing and resuming brings the library back, and its reload lists the new resource
        // first among 2.
        ctl.pause().resume();   // back on the library
        RecyclerView mine = list(a, 0, 1);
        Screens.waitFor("the new resource listed", () -> {
            Uploads.settle();
            return "和声学讲义".equals(data(mine).get(0).name);
        });
        assertEquals(2, data(mine).size());
    }

    /** VideoUploadActivity hands back the upload's bare key; the library row plays it from the server's own address. */
    @Test
    public void uploadedVideoResourcePlaysFromTheServersAddress() {
        Screens.signIn("13750200007", "secret12");
        ResourcesActivity a = library();
        list(a, 0, 0);
        Screens.click(a, R.id.btn_add);
        Uploads.popup().getContentView().findViewById(R.id.tv_add_video).performClick();
        ResourcesEditActivity edit = Screens.next(ResourcesEditActivity.class);
        Screens.type(edit, R.id.et_name, "指法示范");
        Uploads.pause();
        Screens.click(edit, R.id.ibtn_add);
        org.robolectric.shadows.ShadowActivity.IntentForResult req = Uploads.started(edit);
        VideoUploadActivity up = Screens.launch(req.intent);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        java.io.File clip = Uploads.file("fingers.mp4", "mp4 fingers");
        // ShadowMediaPlayer is given a duration of 3000 ms and no preparation delay for the clip's
        // path, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Uploads.pick(up, clip);
        // The submit button becomes visible only once the upload has finished.
        Screens.waitFor("uploaded", () -> up.findViewById(R.id.btn_submit).getVisibility() == android.view.View.VISIBLE);
        Screens.click(up, R.id.btn_submit);
        Intent r = Uploads.result(up);
        shadowOf(edit).receiveResult(req.intent, Activity.RESULT_OK, r);
        Uploads.pause();
        Screens.click(edit, R.id.btn_save);
        Screens.waitFor("saved", edit::isFinishing);

        RecyclerView mine = list(library(), 0, 1);
        Uploads.row(mine, 0).performClick();
        PlayerActivity video = Screens.next(PlayerActivity.class);
        // The result holds only the upload's key, so the row must play baseUrl + "files/" + key.
        assertEquals(Uploads.server().baseUrl() + "files/" + r.getStringExtra("url"), video.getIntent().getStringExtra("url"));
    }
}
