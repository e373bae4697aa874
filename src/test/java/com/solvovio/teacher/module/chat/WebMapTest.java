/*
 * Launches WebActivity with a page on the local server and drives its WebViewClient by hand
 * through the Robolectric shadow. It checks the token cookie, the JSON injected after the page
 * loads, and how tel and app command links are handled. A subscriber collects EventMessage codes
 * so the event posted by the pay-return command can be checked. It also opens AddressMapActivity
 * with and without a latitude.
 */
package com.solvovio.teacher.module.chat;

import static com.solvovio.teacher.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.common.AddressMapActivity;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.module.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web page and the address map. */
@RunWith(RobolectricTestRunner.class)
public class WebMapTest {
    /**
     * Codes of every EventMessage posted while the test is registered.
     */
    public final java.util.List<Integer> events = new java.util.ArrayList<>();

    @Subscribe
    public void on(EventMessage e) {
        events.add(e.code);
    }

    @Before
    public void setUp() {
        server();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void webPageSetsTheTokenCookieAndHandlesAppLinks() {
        String host = server().baseUrl(), page = host + "h5/docs/protocol/protocol.html";
        // The cookie check below expects this token under login_user_authorization for the page's
        // URL.
        App.userToken = "tok123";
        WebActivity web = launch(WebActivity.createIntentWithJson(RuntimeEnvironment.getApplication(), page, "{\"title\":\"Li's 邀请\"}", "邀请函"));
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(view);
        assertEquals(page, sw.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("login_user_authorization=tok123"));
        WebViewClient client = sw.getWebViewClient();

        // Calling onPageFinished directly makes the activity load a javascript URL that passes the
        // JSON to window.loadInvitationData. The expected string has the JSON quoted with its
        // inner quotes escaped, while the apostrophe and the Chinese text are left as they are.
        client.onPageFinished(view, page);
        assertEquals("javascript:window.loadInvitationData(\"{\\\"title\\\":\\\"Li's 邀请\\\"}\")", sw.getLastLoadedUrl());

        // Returning true means the WebView does not load the link itself; a tel link must become
        // an ACTION_DIAL intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:4001234567"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // With no token, the login command must open LoginActivity.
        App.userToken = null;
        assertTrue(client.shouldOverrideUrlLoading(view, host + "app/fxyy/commond?commond=login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // The ywtPayReturn command must finish the page and post an EventMessage with code 7.
        assertTrue(client.shouldOverrideUrlLoading(view, host + "app/fxyy/commond?commond=ywtPayReturn"));
        assertTrue(web.isFinishing());
        assertTrue(events.contains(7));
    }

    @Test
    public void addressMapShowsThePlaceOrClosesWithoutCoordinates() {
        AddressMapActivity map = launch(AddressMapActivity.newIntent(RuntimeEnvironment.getApplication(), "星海音乐厅", "二沙岛晴波路33号", "23.11", "113.30"));
        assertFalse(map.isFinishing());
        // The first argument gives the screen's description as the failure message. The name and
        // the address must appear on two lines.
        assertTrue(describe(map), describe(map).contains("星海音乐厅\n二沙岛晴波路33号"));
        // The latitude is empty here, and the activity must close itself at once.
        AddressMapActivity none = launch(AddressMapActivity.newIntent(RuntimeEnvironment.getApplication(), "星海音乐厅", "", "", "113.30"));
        assertTrue(none.isFinishing());
    }
}
