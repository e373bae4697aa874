/*
 * Keeps every link inside the same WebView by loading it there and returning true. Each time a
 * page finishes, it dismisses AuthStep1Activity's loading indicator.
 */
package com.solvovio.teacher.module.auth;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {
    final AuthStep1Activity activity;

    ProtocolWebViewClient(AuthStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissLoading();
    }

}
