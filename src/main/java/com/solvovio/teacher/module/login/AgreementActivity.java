/*
 * Shows a web page whose URL and title arrive as intent extras built by getStartIntent, with a
 * back control that leaves the screen. onCreate inflates the layout before initWebView so the
 * bound webView exists; initWebView then reads the extras, shows a loading indicator and loads the
 * page, and the page-finished callback dismisses that indicator.
 */
package com.solvovio.teacher.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Packs the page URL and title under the "url" and "title" keys that initWebView reads back.
     */
    public static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        // Returns early when isFastClick reports true, so a repeated tap does nothing.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initWebView();
        hideRightIcon();
    }

    private void initWebView() {
        String url = getIntent().getExtras().getString("url");
        // The second argument is the fallback title, used when the intent carries no "title"
        // extra.
        setTitle(getIntent().getExtras().getString("title", "签订电子协议"));
        showLoading();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private void hideRightIcon() {
    }

}
