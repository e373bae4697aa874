/*
 * Drives sign-in and the application start against the local API server and checks two side
 * effects: the push alias set after login, and the IM login done for a stored user. The push test
 * sets private static fields of JPushInterface by reflection so the push service looks not yet
 * started. It then advances the main looper's clock. The IM test seeds messages from a second
 * account, logs out, reruns App.onCreate, and inspects the loaded conversations and the registered
 * broadcast receivers.
 */
package com.solvovio.teacher.module.chat;

import static com.solvovio.teacher.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solvovio.teacher.App;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.h.IncomingCallReceiver;

import java.lang.reflect.Field;
import java.time.Duration;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The push alias after login, and the IM login (with the incoming-call receiver) at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    ApiServer server;

    @Before
    public void setUp() {
        // The server is kept so the IM test can add users to it directly.
        server = server();
    }

    /**
     * Returns a private field of JPushInterface made accessible. Both fields used are static, so
     * get and set take null as the target.
     */
    static Field jpush(String name) throws Exception {
        Field f = JPushInterface.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void loginSetsThePushAliasRetryingWhileThePushServiceIsNotUp() throws Exception {
        // Clearing started and alias puts the push library in a not-running state with no alias
        // before sign-in.
        jpush("started").set(null, false);
        jpush("alias").set(null, null);
        signIn("13720000031", "secret1");
        assertNull(jpush("alias").get(null));   // 6002: retried in 60 s
        JPushInterface.init(RuntimeEnvironment.getApplication());
        // Advancing the main looper by 61 seconds, just past the 60-second retry, lets the delayed
        // alias call run now that init has been done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The expected alias is the letter u followed by the signed-in user's id.
        assertEquals("u" + UserPrefs.getUser().getUser_id(), jpush("alias").get(null));
    }

    @Test
    public void startWithAStoredUserLogsIntoImLoadsConversationsAndListensForCalls() {
        int me = server.addUser("13720000032", "secret1", "user0032"), peer = server.addUser("13720000033", "pw", "小赵");
        signIn("13720000032", "secret1");
        // The peer logs into IM, sends three text messages to me and logs out, so those messages
        // are waiting when the app starts again with my stored user.
        EMClient.getInstance().login("" + peer, "", new ChatTestCallback());
        for (int i = 0; i < 3; i++) EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗" + i, "" + me));
        EMClient.getInstance().logout(true);

        ((App) RuntimeEnvironment.getApplication()).onCreate();   // the next start of the app, the user stored
        // The peer's conversation appearing shows that the IM login at start has finished and that
        // conversations were loaded.
        waitFor("IM login", () -> EMClient.getInstance().chatManager().getAllConversations().containsKey("" + peer));
        EMConversation c = EMClient.getInstance().chatManager().getAllConversations().get("" + peer);
        assertEquals(3, c.getAllMsgCount());
        assertEquals(1, c.getAllMessages().size());   // only the latest is loaded; older ones come from the DB on demand

        boolean registered = false;
        // Scans every registered receiver for an IncomingCallReceiver whose filter has the SDK's
        // incoming-call action. The |= keeps the result true once any wrapper matches.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            registered |= w.broadcastReceiver instanceof IncomingCallReceiver
                    && w.intentFilter.hasAction(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        assertTrue(registered);
        // Sends an incoming-call broadcast with from and type extras, then idles the looper so the
        // receiver runs. No assertion follows, so this step passes as long as the handling does
        // not throw.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction())
                .putExtra("from", "" + peer).putExtra("type", "video"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ignores every result; the test waits on the conversations, not on the login callback.
     */
    static class ChatTestCallback implements com.hyphenate.EMCallBack {
        public void onSuccess() { }
        public void onError(int code, String error) { }
        public void onProgress(int progress, String status) { }
    }
}
