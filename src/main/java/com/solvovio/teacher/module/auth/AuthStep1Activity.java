/*
 * Shows the agreement page for the chosen role and moves to the next step once the user agrees.
 * onCreate reads the role type and the AuthTeacher from the intent and picks the agreement id for
 * that role. It then asks AuthAPIService for that agreement's URL and loads it into the WebView.
 * Agreeing opens AuthStep2Activity or AuthStepPersonalActivity, and the same AuthTeacher is passed
 * along either way. An EventMessage with code 24 closes the screen.
 */
package com.solvovio.teacher.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.f.RoleNames;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.network.api.CommonApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthStep1Activity extends BaseActivity {

    @BindView(R.id.tv_step_4)
    TextView tv_step_4;
    @BindView(R.id.ll_line_org)
    LinearLayout ll_line_org;
    @BindView(R.id.ll_point_org)
    LinearLayout ll_point_org;
    @BindView(R.id.v_line_auth)
    View v_line_auth;
    @BindView(R.id.webView)
    WebView webView;


    /**
     * Agreement id sent to getProtocolUrl. setupForRole fills it, and it stays null for a role
     * type outside 1 to 4.
     */
    String protocolId;
    /**
     * Role type from the intent extra, 0 when the extra is absent. It selects the agreement, the
     * progress header layout and the route goNext takes.
     */
    int roleType;
    /**
     * Application record carried through every step. It is never null after onCreate, because a
     * missing extra is replaced by an empty AuthTeacher.
     */
    AuthTeacher teacher;

    /**
     * The extra keys must match the ones onCreate reads back.
     */
    public static Intent createIntent(BaseActivity activity, int type, AuthTeacher teacher) {
        return new Intent(activity, AuthStep1Activity.class)
                .putExtra("role_type", type)
                .putExtra("authTeacher", teacher);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_step);
        resetRightButton();
        setTitle(R.string.auth_16);
        roleType = getIntent().getIntExtra("role_type", 0);
        teacher = (AuthTeacher) getIntent().getSerializableExtra("authTeacher");
        if (teacher == null) {
            teacher = new AuthTeacher();
        }
        // Registered here and unregistered in onDestroy so the bus holds no reference to a
        // finished screen.
        EventBus.getDefault().register(this);

        // setupForRole must run before loadProtocol, because the request there sends the
        // protocolId chosen here.
        setupForRole();
        loadProtocol();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(EventMessage eventMessage) {
        // Code 24 finishes this screen. AuthStep2Activity reacts to the same code, so one post
        // closes every open step at once.
        if (eventMessage.code == 24) {
            finish();
        }
    }

    @OnClick(R.id.tv_agree)
    public void onClick(View view) {
        // Repeated taps in quick succession are dropped, so the next screen is not started twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_agree:
                goNext(roleType);
                break;
        }
    }


    /**
     * Role 1 first asks the server for its auth status: code 1 leads to AuthStep2Activity and any
     * other code to AuthStepPersonalActivity. Every other role goes straight to AuthStep2Activity.
     * The empty string passed as the role JSON makes AuthStep2Activity skip its prefill.
     */
    private void goNext(final int roleType) {
        if (roleType == 1) {
            new ResultSubscriber<>
                    (RetrofitClient.createService(CommonApi.class).isAuthStatus())
                    .subscribe(isAuthStatusBean -> {
                        if (isAuthStatusBean.getCode() == 1) {
                            startActivity(AuthStep2Activity.createIntent(activity, roleType, "",teacher));
                        } else {
                            startActivity(AuthStepPersonalActivity.getStartIntent(activity, roleType, "",teacher));
                        }
                    });
        } else {
            startActivity(AuthStep2Activity.createIntent(activity, roleType, "",teacher));

        }
    }

    private void setupForRole() {
        // role 1 uses the teacher's own protocol id, the other roles a fixed one
        switch (roleType) {
            case 2:
                protocolId = "17";
                break;
            case 3:
                protocolId = "16";
                break;
            case 4:
                protocolId = "19";
                break;
            case 1:
                // Role 1 removes the organisation step from the progress header and makes the
                // connecting line invisible while it keeps its space.
                ll_point_org.setVisibility(View.GONE);
                ll_line_org.setVisibility(View.GONE);
                v_line_auth.setVisibility(View.INVISIBLE);
                protocolId = teacher.protocol_id;
                break;
        }
        // The header and the title both show the role name followed by the same suffix, which
        // replaces the string title set in onCreate.
        tv_step_4.setText(RoleNames.getRoleName(roleType) + "认证");
        this.setTitle(RoleNames.getRoleName(roleType) + "认证");
    }


    /**
     * Requests the agreement URL for protocolId. When the response arrives, it turns on JavaScript
     * and DOM storage, attaches both clients and loads the page. The WebView is configured only
     * inside this callback, so nothing loads before the response.
     */
    private void loadProtocol() {
        new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).getProtocolUrl(protocolId))
                .subscribe(bean -> {
                    showLoading();
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);//开启本地存储
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setWebViewClient(new ProtocolWebViewClient(this));
                    String url = bean.protocol_url;
                    webView.loadUrl(url);
                });

    }
}
