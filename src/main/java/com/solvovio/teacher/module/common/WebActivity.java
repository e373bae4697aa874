/*
 * Shows a page in a WebView with JavaScript and DOM storage turned on, taking its url, title, json
 * and toMain values from the extras set by the createIntent factories. Before the first load, and
 * again for each in-page navigation to the start URL's host, it sets the app user-agent cookie and
 * the user's token cookie. Navigations are caught: "app/fxyy/commond" URLs run native actions,
 * tel: URLs open the dialer, and all others load in the same WebView. After each page finishes,
 * the title is updated and any json is passed to window.loadInvitationData.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.MainActivity2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    String invitationJson;
    boolean returnToMain;
    private String startHost;

    /**
     * Compares hosts without regard to case. An empty URL, a URL with no host, or a null startHost
     * all give false.
     */
    private boolean isStartHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(startHost);
    }

    /**
     * Each setCookie call sets one cookie for the URL, so the two cookies are set separately. Any
     * failure is only logged, and the page still loads.
     */
    private void syncCookies(final String url) {
        try {
            CookieSyncManager.createInstance(activity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookie = "";
            cookie += String.format("app_user_agent=%s", "FxyyVolAndroid/1.0");
            cookieManager.setCookie(url, cookie);
            cookie = "";
            cookie += String.format("login_user_authorization=%s", App.userToken);
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After closing, the main screen is opened only when the intent asked for it with toMain.
        if (returnToMain) {
            startActivity(new Intent(this, MainActivity2.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // This assumes the activity was started with extras; every factory below sets at least url
        // and title.
        String url = getIntent().getExtras().getString("url");
        String title = getIntent().getExtras().getString("title");
        invitationJson = getIntent().getExtras().getString("json");
        returnToMain = getIntent().getBooleanExtra("toMain", false);
        // Taken once from the first URL; later cookie syncing is limited to this host.
        startHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        setTitle(title);
        resetRightButton();
        showLoading();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
                // JSONObject.quote turns the json into a quoted, escaped JavaScript string
                // literal. This runs after every finished page, so each page in the session
                // receives the data.
                if (!TextUtils.isEmpty(invitationJson)){
                    System.out.println("javascript:window.loadInvitationData("+JSONObject.quote(invitationJson)+")");
                    webView.loadUrl("javascript:window.loadInvitationData("+JSONObject.quote(invitationJson)+")");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("=====shouldOverrideUrlLoading  url=" + url);
                //根据url判断是否是登录界面
                if (isStartHost(url)) {
                    syncCookies(url);
                }
                // Every command URL is consumed here, even one with an unknown command, so none of
                // them reach the network.
                if (url.contains("app/fxyy/commond")) {
                    if (url.contains("app/fxyy/commond?commond=login")) {
                        checkLogin();
                    }else if (url.contains("app/fxyy/commond?commond=ywtPayReturn")){
                        // Closes the screen first, then posts event 7 so that listeners react
                        // after the screen is gone.
                        finish();
                        EventBus.getDefault().post(new EventMessage(7, true));
                    }
                    return true;
                }
                if (url.startsWith("tel:")) {
                    //处理页面中的部分电话，挂起拨号页面
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                // Loading the URL here and returning true keeps all navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        // Cookies are set before the first load, so the initial request already carries them.
        syncCookies(url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first and closes the activity only when there is no
        // history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without json or toMain, the page gets no invitation data and finish does not open the main
     * screen.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        return i;
    }
    public static Intent createIntentWithJson(Context context, String url,String json, String title) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra("url", url);
        i.putExtra("json", json);
        i.putExtra("title", title);
        return i;
    }

    public static Intent createIntentToMain(Context context, String url, String title,boolean toMain) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        i.putExtra("toMain", toMain);
        return i;
    }
}
