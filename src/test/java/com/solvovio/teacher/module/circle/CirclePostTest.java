/*
 * Robolectric tests for making and using circle posts: the photo, voice and question publish
 * screens reached from a circle's page, then reading, liking, commenting on, reporting and sharing
 * a post. myCircle signs in, makes a circle and opens its page. openPost instead seeds a post and
 * a comment through the API and opens the post from the circle-tab feed. Published posts are
 * checked by their type code in the circle feed through seenInCircle, and voice clips by fetching
 * the stored file address and comparing its bytes with the recorded file. Pauses before a second
 * tap on a publish button keep clear of the screens' tap guard.
 */
package com.solvovio.teacher.module.circle;

import static com.solvovio.teacher.module.circle.Circles.api;
import static com.solvovio.teacher.module.circle.Circles.find;
import static com.solvovio.teacher.module.circle.Circles.fx;
import static com.solvovio.teacher.module.circle.Circles.indexOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.CommentEntity;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.common.CommentNewActivity;
import com.solvovio.teacher.module.common.ImgUploadTransparentActivity;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.module.fxcircle.CircleDetailActivity;
import com.solvovio.teacher.module.fxcircle.DynamicDetailActivity;
import com.solvovio.teacher.module.fxcircle.PublicActivity;
import com.solvovio.teacher.module.fxcircle.PublicAskActivity;
import com.solvovio.teacher.module.fxcircle.PublicAutioActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** Circle jobs 7–14: posting photos, text, voice clips, questions; reading, liking, commenting, reporting, sharing a post. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {

    @Before
    public void setUp() {
        // Called before every test; each test then signs in its own mobile number.
        Screens.server();
    }

    /**
     * Signs in, makes a circle with the given title and returns its page opened from the circle
     * tab, where the publish tests start.
     */
    private static CircleDetailActivity myCircle(String mobile, String title) {
        MainActivity2 main = Circles.signIn(mobile);
        Circles.newCircle(title);
        Circles.circleTab(main);
        return Circles.openMine(main, title);
    }

    /**
     * Finds the post by title in the circle feed and checks its type code; the tests below expect
     * 1 for photos, 5 for text from the voice screen and 4 for questions.
     */
    private static void seenInCircle(CircleDetailActivity detail, String title, int type) {
        RecyclerView feed = detail.findViewById(R.id.rv_circle);
        int i = indexOf(feed, (DynamicBean.CoterieDynamics d) -> title.equals(d.title));
        assertEquals(type, Circles.<DynamicBean.CoterieDynamics>data(feed).get(i).type);
    }

    /** A post of the signed-in user's new circle, then the post's page reached from the circle-tab feed. */
    private static DynamicDetailActivity openPost(String mobile, String title, String type, String files) {
        MainActivity2 main = Circles.signIn(mobile);
        // The map sent to addDynamic always has coterie_id, title and type, and files only when
        // given, so a null files argument makes a post with no file.
        String cid = Circles.newCircle("圈" + title);
        Map<String, String> m = new HashMap<>();
        m.put("coterie_id", cid);
        m.put("title", title);
        m.put("type", type);
        if (files != null) {
            m.put("files", files);
        }
        api(fx().addDynamic(m));
        String did = String.valueOf(find("dynamics", r -> title.equals(r.get("title"))).get("dynamic_id"));
        // Adds a comment made of a fixed prefix and the post title, which the video test later
        // looks for.
        api(RetrofitClient.createService(CommonApi.class).addFileComment(did, "", 1022, 0, "", "沙发" + title, "", 0, new String[0]));
        Circles.circleTab(main);
        RecyclerView feed = main.findViewById(R.id.rv_circle);
        Circles.clickRow(feed, indexOf(feed, (DynamicBean.CoterieDynamics d) -> title.equals(d.title)));
        DynamicDetailActivity post = Screens.next(DynamicDetailActivity.class);
        // Waiting for the title means the post's details have loaded before the caller acts on the
        // screen.
        Circles.waitText(post, title);
        return post;
    }

    @Test
    public void postPhotos() throws Exception {
        CircleDetailActivity detail = myCircle("13962000001", "照片圈");
        Screens.click(detail, R.id.bt_create);
        Screens.click(detail, R.id.tv_photo);
        PublicActivity pub = Screens.next(PublicActivity.class);
        // Publishing with nothing entered must be refused with a toast.
        Screens.click(pub, R.id.btn_right);
        Screens.waitFor("empty post refused", () -> "请输入内容".equals(Screens.lastToast()));
        // Row 0 of the grid starts the upload screen for a result, and the assertion checks that
        // screen is the image uploader.
        Circles.clickRow(pub.findViewById(R.id.rv_public), 0);
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals("still a photo post", ImgUploadTransparentActivity.class.getName(), pick.getComponent().getClassName());
        // An 8 by 8 PNG written to the cache gives the screen a real file at the path it is sent.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo1.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries two extras: the server address as url and the local file as path.
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("url", Circles.server().baseUrl() + "files/photo1.png").putExtra("path", f.getPath()));
        Screens.type(pub, R.id.et_content, "我的照片");
        Thread.sleep(1000); // the user writes; a second tap within 800 ms would be ignored
        Screens.click(pub, R.id.btn_right);
        Screens.waitFor("published", pub::isFinishing);
        // Type 1 marks a photo post.
        seenInCircle(detail, "我的照片", 1);
        RecyclerView feed = detail.findViewById(R.id.rv_circle);
        // indexOf gives a data index; adding the feed's header count turns it into the adapter
        // position that row() takes.
        int row = indexOf(feed, (DynamicBean.CoterieDynamics d) -> "我的照片".equals(d.title)) + Circles.headers(feed);
        // Both images load later, so the test waits until each ImageView has a drawable.
        Screens.waitFor("the post's photo in the feed", () -> ((android.widget.ImageView) Circles.row(feed, row).findViewById(R.id.iv_img_single)).getDrawable() != null);
        Screens.waitFor("the author's avatar in the feed", () -> ((android.widget.ImageView) Circles.row(feed, row).findViewById(R.id.iv_avatar)).getDrawable() != null);
    }

    @Test
    public void postTextFromVoiceScreen() {
        CircleDetailActivity detail = myCircle("13962000002", "语音圈");
        Screens.click(detail, R.id.bt_create);
        Screens.click(detail, R.id.tv_radio);
        PublicAutioActivity pub = Screens.next(PublicAutioActivity.class);
        // The voice screen refuses a post with no text.
        Screens.click(pub, R.id.btn_right);
        assertEquals("请输入分享新鲜事", Screens.lastToast());
        Screens.type(pub, R.id.et_content, "今天练声");
        try {
            // 900 ms puts the second tap past the 800 ms window in which it would be ignored.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Screens.click(pub, R.id.btn_right);
        Screens.waitFor("published", pub::isFinishing);
        // Text published from the voice screen is stored with type 5.
        seenInCircle(detail, "今天练声", 5);
    }

    /** Holds the screen's record button for a second, the microphone giving samples in real time. */
    private static void recordClip(Activity a) {
        // The finally block clears this microphone source, so later tests do not inherit it.
        Screens.realTimeMicrophone();
        try {
            View hold = a.findViewById(R.id.ll_record_voice);
            // A press at (10, 500) starts recording; the matching release is sent only once the
            // length label reads 1.
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
            Screens.waitFor("one second recorded", () -> "1".equals(((TextView) a.findViewById(R.id.tv_time_length)).getText().toString()));
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** The stored address of the post's file loads the clip the screen recorded. */
    private static void clipLoads(Activity a, String title) throws Exception {
        // The recorded clip is the cache file whose name starts with audio_, and the first match
        // is used.
        File[] clip = a.getCacheDir().listFiles((dir, name) -> name.startsWith("audio_"));
        // The post's files field is a list of maps, and the first map's url is the address the
        // server stored.
        Map<?, ?> file = (Map<?, ?>) ((List<?>) find("dynamics", r -> title.equals(r.get("title"))).get("files")).get(0);
        try (InputStream in = new URL((String) file.get("url")).openStream()) {
            // The bytes served at that address must equal the local recording exactly.
            assertArrayEquals(Files.readAllBytes(clip[0].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void postVoiceClip() throws Exception {
        CircleDetailActivity detail = myCircle("13962000009", "录音圈");
        Screens.click(detail, R.id.bt_create);
        Screens.click(detail, R.id.tv_radio);
        PublicAutioActivity pub = Screens.next(PublicAutioActivity.class);
        recordClip(pub);
        Screens.type(pub, R.id.et_content, "我的录音");
        Thread.sleep(900);
        Screens.click(pub, R.id.btn_right);
        Screens.waitFor("published", pub::isFinishing);
        clipLoads(pub, "我的录音");
    }

    @Test
    public void askQuestion() {
        CircleDetailActivity detail = myCircle("13962000003", "问答圈");
        Screens.click(detail, R.id.bt_create);
        Screens.click(detail, R.id.tv_question);
        PublicAskActivity ask = Screens.next(PublicAskActivity.class);
        Screens.type(ask, R.id.et_title, "怎么练琴");
        // With only a title, publishing is refused for the missing description.
        Screens.click(ask, R.id.btn_right);
        assertEquals("请输入问题描述", Screens.lastToast());
        Screens.type(ask, R.id.et_content, "每天多久合适");
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Screens.click(ask, R.id.btn_right);
        Screens.waitFor("published", ask::isFinishing);
        // A question is stored with type 4.
        seenInCircle(detail, "怎么练琴", 4);
    }

    @Test
    public void askWithVoiceClip() throws Exception {
        CircleDetailActivity detail = myCircle("13962000010", "语音问答圈");
        Screens.click(detail, R.id.bt_create);
        Screens.click(detail, R.id.tv_question);
        PublicAskActivity ask = Screens.next(PublicAskActivity.class);
        Screens.click(ask, R.id.ibtn_photo);   // a photo first; the user then asks with a clip instead
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        // The photo picker answers with a url only, no local path.
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("url", Circles.server().baseUrl() + "files/photo2.png"));
        Thread.sleep(900);
        // Switching to recording after the photo; the checks below expect the clip to take the
        // photo's place.
        Screens.click(ask, R.id.ibtn_record);
        recordClip(ask);
        Screens.type(ask, R.id.et_title, "听听这段");
        Screens.type(ask, R.id.et_content, "音准对吗");
        Thread.sleep(900);
        Screens.click(ask, R.id.btn_right);
        Screens.waitFor("published", ask::isFinishing);
        // The stored file must be the recorded clip, and the post must hold only that one file.
        clipLoads(ask, "听听这段");
        assertEquals("the clip alone", 1, ((List<?>) find("dynamics", r -> "听听这段".equals(r.get("title"))).get("files")).size());
    }

    @Test
    public void readPostWithCommentsAndVideo() {
        // Type 2 with a file address makes a video post whose video view can open the player.
        String url = Circles.server().baseUrl() + "files/clip.mp4";
        DynamicDetailActivity post = openPost("13962000004", "看视频", "2", url);
        assertEquals("看视频", ((TextView) post.findViewById(R.id.tv_desc)).getText().toString());
        RecyclerView comments = post.findViewById(R.id.rv_comment);
        // The adapter may be set late, so the wait checks it is not null before reading its data;
        // the seeded comment must be among the rows.
        Screens.waitFor("comments", () -> comments.getAdapter() != null
                && Circles.<CommentEntity>data(comments).stream().anyMatch(c -> "沙发看视频".equals(c.content)));
        // Tapping the video frame must start the player screen.
        Screens.click(post, R.id.fl_video);
        PlayerActivity player = Screens.next(PlayerActivity.class);
        assertNotNull(player);
    }

    /** A video post with no file, tapped in the feed, opens nothing. */
    @Test
    public void tapVideoOfPostWithoutFileInFeed() {
        MainActivity2 main = Circles.signIn("13962000020");
        Map<String, String> m = new HashMap<>();
        // No files entry, so the video post has nothing to play.
        m.put("coterie_id", Circles.newCircle("空视频圈"));
        m.put("title", "空视频帖");
        m.put("type", "2");
        api(fx().addDynamic(m));
        Circles.circleTab(main);
        RecyclerView feed = main.findViewById(R.id.rv_circle);
        int i = indexOf(feed, (DynamicBean.CoterieDynamics d) -> "空视频帖".equals(d.title));
        // Clears earlier started activities, so only a start caused by the tap below could be
        // seen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Circles.clickInRow(feed, i, R.id.fl_video);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void likePostFromFeed() {
        MainActivity2 main = Circles.signIn("13962000005");
        Circles.post(Circles.newCircle("点赞圈"), "点赞帖");
        Circles.circleTab(main);
        RecyclerView feed = main.findViewById(R.id.rv_circle);
        int i = indexOf(feed, (DynamicBean.CoterieDynamics d) -> "点赞帖".equals(d.title));
        Circles.loadAll(feed);
        Circles.clickInRow(feed, i, R.id.tv_like);
        // i plus the header count is the adapter position of the tapped row.
        TextView like = Circles.row(feed, i + Circles.headers(feed)).findViewById(R.id.tv_like);
        Screens.waitFor("liked", () -> "1".equals(like.getText().toString()));
        // After a full rebind the count must still read 1, so it comes from the row's data and not
        // only from the tapped view.
        feed.getAdapter().notifyDataSetChanged();
        assertEquals("1", ((TextView) Circles.row(feed, i + Circles.headers(feed)).findViewById(R.id.tv_like)).getText().toString());
        String me = Circles.uid();
        // The like must also exist on the server as a likes row of this user.
        assertNotNull(find("likes", r -> me.equals(String.valueOf(r.get("user_id")))));
    }

    @Test
    public void commentOnPostThenSeeIt() {
        DynamicDetailActivity post = openPost("13962000006", "求点评", "5", null);
        Screens.click(post, R.id.tv_detail_comment);
        CommentNewActivity reply = Screens.next(CommentNewActivity.class);
        // An empty comment is refused with a toast.
        Screens.click(reply, R.id.btn_right);
        assertEquals("请添加内容", Screens.lastToast());
        Screens.type(reply, R.id.et_content, "写得好");
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Screens.click(reply, R.id.btn_right);
        Screens.waitFor("sent", reply::isFinishing);
        // Relaunching the post with its own intent reloads the comments, which must now include
        // the new one.
        DynamicDetailActivity again = Screens.launch(post.getIntent());
        RecyclerView comments = again.findViewById(R.id.rv_comment);
        Screens.waitFor("comment shown", () -> comments.getAdapter() != null
                && Circles.<CommentEntity>data(comments).stream().anyMatch(c -> "写得好".equals(c.content)));

        // Tapping a comment opens the same comment screen, this time as a reply to it.
        Circles.clickRow(comments, indexOf(comments, (CommentEntity c) -> "写得好".equals(c.content)));
        CommentNewActivity answer = Screens.next(CommentNewActivity.class);
        Screens.type(answer, R.id.et_content, "谢谢");
        Screens.click(answer, R.id.btn_right);
        Screens.waitFor("reply sent", answer::isFinishing);
        Object first = find("comments", r -> "写得好".equals(r.get("content"))).get("comment_id");
        // The reply's parent_id on the server must equal the first comment's comment_id.
        assertEquals(first, find("comments", r -> "谢谢".equals(r.get("content"))).get("parent_id"));
    }

    @Test
    public void reportPostNeedsAReason() {
        DynamicDetailActivity post = openPost("13962000007", "可疑帖", "5", null);
        Screens.click(post, R.id.tv_complaint);
        android.view.View pop = Circles.popup();
        // Confirming before any reason is chosen only brings up a toast.
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择理由", Screens.lastToast());
        RecyclerView reasons = pop.findViewById(R.id.rv_complain);
        // Reasons load later, so the test waits for at least one before picking the first tag.
        Screens.waitFor("reasons", () -> reasons.getAdapter().getItemCount() > 0);
        Circles.row(reasons, 0).findViewById(R.id.tv_tag).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("reported", () -> "投诉成功".equals(Screens.lastToast()));
        List<Map<String, Object>> rows = Circles.server().rows("complaints");
        // The last complaints row, the newest, must carry this post's title.
        assertEquals("可疑帖", rows.get(rows.size() - 1).get("title"));
    }

    @Test
    public void sharePostOpensShareSheet() {
        DynamicDetailActivity post = openPost("13962000008", "分享帖", "5", null);
        Screens.click(post, R.id.tv_detail_share);
        // The share sheet's button is expected to answer with a toast asking for the target app to
        // be installed, as none is installed under the test.
        Circles.popup().findViewById(R.id.btn_wechat).performClick();
        assertEquals("请先安装微信", Screens.lastToast());
    }
}
