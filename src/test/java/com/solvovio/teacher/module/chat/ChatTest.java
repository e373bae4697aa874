/*
 * Robolectric tests drive the chat screen that a notification-opened push broadcast brings up,
 * then check its paging, its sending of text, emoji, image and voice messages, its image
 * downloads, messages arriving while it is open, and reporting the chat partner. A local API
 * server is created before each test and holds the users and stored rows the assertions read. The
 * IM client is one shared instance: imAs switches it between accounts. Peer messages are therefore
 * sent before openChat signs the user in. The sent helper reads back what the user's account sent.
 */
package com.solvovio.teacher.module.chat;

import static com.solvovio.teacher.Screens.*;
import static com.solvovio.teacher.module.chat.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.common.ChatActivity;
import com.solvovio.teacher.module.common.ChatReportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Chat with a user (opened by a push redirect) and reporting the chat partner. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Replaced before every test by setUp, so users and rows added in one test are not seen by the
     * next.
     */
    ApiServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /** The peer sends n texts to the user (as another device would), before the user logs in. */
    static void imAs(int id) {
        // The id serves as both the IM user name and the password. The callbacks are empty, so a
        // failed login does not fail the test at this point.
        EMClient.getInstance().login("" + id, "" + id, new com.hyphenate.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    /**
     * Switches the IM client to the peer and sends n texts addressed to me, numbered from 1. For
     * example, n = 45 gives 旧消息1 through 旧消息45, and the first test pages through exactly these.
     */
    static void peerSends(int peer, int me, int n) throws Exception {
        imAs(peer);
        for (int i = 1; i <= n; i++) {
            EMMessage m = EMMessage.createTxtSendMessage("旧消息" + i, "" + me);
            m.setAttribute("user", new org.json.JSONObject().put("username", "小王").put("avatar", ""));
            EMClient.getInstance().chatManager().sendMessage(m);
        }
    }

    /**
     * Signs in with the fixed password used by Chats.main. It then broadcasts a push whose
     * redirect names ChatActivity with username and user_id string extras, and returns the
     * ChatActivity that the broadcast started.
     */
    static ChatActivity openChat(String mobile, int peer) {
        main(mobile);
        RuntimeEnvironment.getApplication().sendBroadcast(opened(ChatActivity.class, "username", "小王", "user_id", "" + peer));
        return next(ChatActivity.class);
    }

    /**
     * Items of view type 400 are left out, so the count covers only the rows the tests compare
     * against message totals.
     */
    static int messageRows(RecyclerView rv) {
        int n = 0;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (rv.getAdapter().getItemViewType(i) != 400) n++;
        return n;
    }

    /**
     * Opens the conversation with the peer, creating it if absent. It loads up to 1000 stored
     * messages and keeps only those not from the peer, which are the user's outgoing ones, in the
     * order the store returns them.
     */
    static List<EMMessage> sent(int peer) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation("" + peer, EMConversation.EMConversationType.Chat, true);
        List<EMMessage> out = new ArrayList<>();
        for (EMMessage m : c.loadMoreMsgFromDB(null, 1000)) if (!m.getFrom().equals("" + peer)) out.add(m);
        return out;
    }

    /**
     * The 45 pre-sent messages show 20 at first, and each pull-down adds up to 20 more: 20, then
     * 40, then the remaining 5 for 45.
     */
    @Test
    public void chatSendsTextEmojiImageAndVoiceAndLoadsOlderOnPullDown() throws Exception {
        int me = server.addUser("13720000001", "secret1", "user0001"), peer = server.addUser("13720000002", "pw", "小王");
        peerSends(peer, me, 45);
        ChatActivity chat = openChat("13720000001", peer);
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        assertEquals(20, messageRows(rv));
        SwipeRefreshLayout srl = chat.findViewById(R.id.srl_refresh);
        // No swipe gesture is simulated. The private listener is read by reflection and its
        // onRefresh is called directly to trigger loading older messages.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        assertEquals(40, messageRows(rv));
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        assertEquals(45, messageRows(rv));

        // text from the keyboard's send key
        EditText et = chat.findViewById(R.id.et_chat);
        et.setText("你好");
        // Delivers the keyboard's send action to the input, the same path a user's send key takes.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // emoji: the emoji panel's send button
        tap(chat, R.id.iv_face);
        // The panel is added after the tap, so the test polls until it exists instead of looking
        // it up at once.
        waitFor("emoji panel", () -> chat.findViewById(R.id.el_emoji) != null);
        et.setText("[微笑]");
        ((ViewGroup) chat.findViewById(R.id.el_emoji)).getChildAt(0).performClick();
        // image from the album
        tap(chat, R.id.iv_camera);
        // The 相册 entry of the popup must start a pick activity for a result; the returned intent
        // is used below to answer it.
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册"));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40×20 PNG written to the cache stands for the picked photo. Its size is compared
            // later with the downloaded copy.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Runs the main-thread work queued by the result so the image send starts before the voice
        // steps.
        shadowOf(Looper.getMainLooper()).idle();
        // voice: hold the record button, then release
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(chat, R.id.iv_voice);
        waitFor("voice panel", () -> chat.findViewById(R.id.ll_record_voice) != null);
        View record = chat.findViewById(R.id.ll_record_voice);
        long t = SystemClock.uptimeMillis();
        // Pressing the record area starts recording. The private recording flag is polled by
        // reflection, because the path written below is only used once recording has begun.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        java.lang.reflect.Field recording = ChatActivity.class.getDeclaredField("recording");
        recording.setAccessible(true);
        waitFor("recording", () -> {
            try {
                return recording.getBoolean(chat);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // the host's MediaRecorder writes no file: the test writes the clip the microphone would have
        java.lang.reflect.Field voicePath = ChatActivity.class.getDeclaredField("voicePath");
        voicePath.setAccessible(true);
        Files.write(new File((String) voicePath.get(chat)).toPath(), new byte[1600]);
        // Releasing 2000 ms after the press ends the recording and sends the clip.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));

        // 45 received rows plus the 4 sent ones make 49.
        waitFor("4 sent messages shown", () -> messageRows(rv) == 49);
        // The assertions rely on the sent messages coming back in send order: text, emoji, image,
        // voice.
        List<EMMessage> sent = sent(peer);
        assertEquals(4, sent.size());
        assertEquals(EMMessage.Type.TXT, sent.get(0).getType());
        assertEquals("[微笑]", ((com.hyphenate.chat.EMTextMessageBody) sent.get(1).getBody()).getMessage());
        assertEquals(EMMessage.Type.IMAGE, sent.get(2).getType());
        assertEquals(EMMessage.Type.VOICE, sent.get(3).getType());
        // The voice clip's remote URL must point into the local server's chatfiles store.
        assertTrue(((com.hyphenate.chat.EMFileMessageBody) sent.get(3).getBody()).getRemoteUrl().startsWith(server.baseUrl() + "chatfiles/"));
        assertTrue(sent.get(0).getJSONObjectAttribute("user").getString("username").length() > 0);

        // the image's file went to the IM file store; the list downloads it back (downFile) to show it
        String url = ((EMImageMessageBody) sent.get(2).getBody()).getRemoteUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "chatfiles/"));
        // Laying the list out makes it bind its rows, and the image row's download is awaited
        // after that.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The local copy is named after the URL's last segment plus .png. For example, a URL
        // ending in /chatfiles/abc maps to abc.png under the chat external files directory. A
        // matching length means the whole file arrived.
        File local = new File(chat.getExternalFilesDir("chat"), url.substring(url.lastIndexOf('/') + 1) + ".png");
        waitFor("downloaded image", () -> local.length() == png.length());

        // a message from the peer arrives while the chat is open
        int before = messageRows(rv);
        imAs(peer);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("收到", "" + me));
        imAs(me);
        waitFor("incoming shown", () -> messageRows(rv) > before);
    }

    /** A photo taken with the camera: the camera app writes it through the content link it is given, and it is sent. */
    @Test
    public void cameraPhotoIsSent() throws Exception {
        // Only the peer is added here; the user is signed in by mobile number alone.
        int peer = server.addUser("13720000072", "pw", "小李");
        ChatActivity chat = openChat("13720000071", peer);
        tap(chat, R.id.iv_camera);
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照"));
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content URI, not a file path, so the test writes the photo through
        // the content resolver.
        assertEquals("content", out.getScheme());
        try (OutputStream o = chat.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The result carries no data intent, because the photo is already at the output URI.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // Exactly one outgoing message, of image type, must appear.
        waitFor("photo sent", () -> sent(peer).size() == 1 && sent(peer).get(0).getType() == EMMessage.Type.IMAGE);
    }

    /** An image from the peer whose file name has no extension is listed and downloaded under the URL's last segment alone. */
    @Test
    public void peerImageWithoutExtensionIsShownAndDownloaded() throws Exception {
        int me = server.addUser("13720000005", "secret1", "user0005"), peer = server.addUser("13720000006", "pw", "小王");
        // The file name has no extension, unlike photo.png in the first test.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imAs(peer);
        EMMessage m = EMMessage.createImageSendMessage(photo.getPath(), false, "" + me);
        m.setAttribute("user", new org.json.JSONObject().put("username", "小王").put("avatar", ""));
        EMClient.getInstance().chatManager().sendMessage(m);
        ChatActivity chat = openChat("13720000005", peer);
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, messageRows(rv));
        // The remote URL is read from the message after it was sent, when the IM client has filled
        // it in.
        String url = ((EMImageMessageBody) m.getBody()).getRemoteUrl();
        // Unlike the first test, no .png is appended. The local file is the URL's last segment
        // alone.
        File local = new File(chat.getExternalFilesDir("chat"), url.substring(url.lastIndexOf('/') + 1));
        waitFor("downloaded image", () -> local.length() == photo.length());
    }

    @Test
    public void reportAChatPartner() {
        int peer = server.addUser("13720000004", "pw", "小李");
        ChatActivity chat = openChat("13720000003", peer);
        tap(chat, R.id.tv_report);
        ChatReportActivity report = next(ChatReportActivity.class);
        // Submitting before any reason is chosen must only show the 请选择原因 toast.
        tap(report, R.id.btn_right);
        assertEquals("请选择原因", lastToast());
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        waitFor("reasons", () -> reasons.getAdapter().getItemCount() > 0);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 1920);
        // The list is laid out first so its first reason row exists as a child that can be
        // clicked.
        reasons.getChildAt(0).performClick();
        type(report, R.id.et_input, "骚扰");
        tap(report, R.id.btn_right);
        // Waits both for a stored row and for the screen to finish, so the submit has completed
        // end to end.
        waitFor("report stored", () -> !server.rows("reports").isEmpty() && report.isFinishing());
        // Takes the last stored report, the one just submitted.
        Map<String, Object> r = server.rows("reports").get(server.rows("reports").size() - 1);
        assertEquals(peer, r.get("reported_user_id"));
        assertEquals("chat", r.get("report_category"));
        assertEquals("骚扰", r.get("report_content"));
        assertNotNull(r.get("report_ids"));
    }

    /** Leaving the report screen while its reasons load closes the loading dialog. */
    @Test
    public void leavingReportWhileItLoadsClosesTheDialog() {
        int peer = server.addUser("13720000052", "pw", "小赵");
        ChatActivity chat = openChat("13720000051", peer);
        tap(chat, R.id.tv_report);
        // Builds the report screen from the intent the chat started and only creates it, so its
        // reasons are still loading when it is destroyed.
        ActivityController<ChatReportActivity> left = Robolectric.buildActivity(ChatReportActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        left.destroy();
        assertFalse(loading.isShowing());
    }
}
