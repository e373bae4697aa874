/*
 * Shows the review state of one kind of authentication and lets the user act on it. onCreate reads
 * the auth type, and loadAuthStatus asks the server for its status, stores the numeric status and
 * texts, and lets updateStatusView paint the header. The single action button uses the same
 * status: 0 and 1 lead to the main screen. Status 2 fetches the details submitted earlier for that
 * auth type and reopens step two of the form with them.
 */
package com.solvovio.teacher.module.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ArtistInfoBean;
import com.solvovio.teacher.bean.AuthStatusBean;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.bean.OrgBean;
import com.solvovio.teacher.bean.SchoolBean;
import com.solvovio.teacher.f.RoleNames;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;

public class AuthStatusActivity extends BaseActivity {

    /**
     * Auth type keys carried in the "auth_type" extra; on status 2 onClick switches on them, so
     * any other value makes the button do nothing.
     */
    public static final String TYPE_ARTIST = "artist";
    public static final String TYPE_SCHOOL = "school";
    public static final String TYPE_ORG = "org";
    public static final String TYPE_THEATRE = "theatre";

    @BindView(R.id.fl_auth_status)
    FrameLayout fl_auth_status;
    @BindView(R.id.tv_auth_status)
    TextView tv_auth_status;
    @BindView(R.id.tv_auth_desc)
    TextView tv_auth_desc;
    @BindView(R.id.tv_auth_event)
    TextView tv_auth_event;
    @BindView(R.id.tv_auth_sub_desc)
    TextView tv_auth_sub_desc;

    String authType;
    /**
     * Stays 0 until the status response arrives, so a tap before then takes the status-0 route.
     */
    int status = 0;

    public static Intent createIntent(Activity activity, String authType) {
        return new Intent(activity, AuthStatusActivity.class)
                .putExtra("auth_type", authType);
    }

    /**
     * Sends authType to the status endpoint. The response sets status before updateStatusView
     * runs, because that method switches on it.
     */
    private void loadAuthStatus() {
        ResultSubscriber<AuthStatusBean> resultSubscriber = new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).authStatus(authType));
        resultSubscriber.subscribe(bean -> {
            status = bean.status;
            tv_auth_desc.setText(bean.status_text);

            tv_auth_sub_desc.setText(bean.status_desc);
            updateStatusView();
        });
    }

    @OnClick(R.id.tv_auth_event)
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_auth_event:
                // Status 0 and status 1 both open MainActivity2 without closing this screen.
                if (status == 0) {
                    startActivity(MainActivity2.newIntent(activity));
                } else if (status == 1) {
                    startActivity(MainActivity2.newIntent(activity));
                } else if (status == 2) {
                    // Computed once from authType and captured by whichever response lambda runs.
                    int roleType = RoleNames.getRoleType(authType);
                    // A switch on a null String throws NullPointerException, so this branch
                    // requires the "auth_type" extra to be present.
                    switch (authType) {
                        case TYPE_ARTIST:
                            ResultSubscriber<ArtistInfoBean> artistSubscriber = new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).artistAuthInfo());
                            artistSubscriber.subscribe(bean -> {
                                // Each branch serialises its own part of the response to JSON,
                                // opens AuthStep2Activity with an empty AuthTeacher, and then
                                // closes this screen.
                                startActivity(AuthStep2Activity.createIntent(activity, roleType, new Gson().toJson(bean.artist), new AuthTeacher()));
                                finish();
                            });
                            break;
                        case TYPE_SCHOOL:
                            ResultSubscriber<SchoolBean> schoolSubscriber = new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).schoolAuthInfo());
                            schoolSubscriber.subscribe(bean -> {
                                startActivity(AuthStep2Activity.createIntent(activity, roleType, new Gson().toJson(bean.school), new AuthTeacher()));
                                finish();
                            });
                            break;
                        case TYPE_ORG:
                            ResultSubscriber<OrgBean> orgSubscriber = new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).orgAuthInfo());
                            orgSubscriber.subscribe(bean -> {
                                startActivity(AuthStep2Activity.createIntent(activity, roleType, new Gson().toJson(bean.org), new AuthTeacher()));
                                finish();
                            });
                            break;
                        case TYPE_THEATRE:
                            new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).theatreAuthInfo()).subscribe(bean -> {
                                startActivity(AuthStep2Activity.createIntent(activity, roleType, new Gson().toJson(bean.theatre), new AuthTeacher()));
                                finish();
                            });
                            break;
                    }
                }
                break;
        }
    }

    /**
     * A status other than 0, 1 or 2 leaves the layout as inflated. Only status 2 makes
     * tv_auth_sub_desc visible.
     */
    private void updateStatusView() {
        switch (status) {
            case 0:
                fl_auth_status.setBackgroundResource(R.mipmap.bg_auth_doing);
                tv_auth_status.setText(R.string.auth_1);
                tv_auth_status.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.mipmap.icon_auth_doing, 0, 0);
                tv_auth_event.setText(R.string.auth_3);
                break;
            case 1:
                fl_auth_status.setBackgroundResource(R.mipmap.bg_auth_success);
                tv_auth_status.setText(R.string.auth_4);
                tv_auth_status.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.mipmap.icon_auth_success, 0, 0);
                tv_auth_event.setText(R.string.auth_6);
                break;
            case 2:
                fl_auth_status.setBackgroundResource(R.mipmap.bg_auth_failed);
                tv_auth_status.setText(R.string.auth_7);
                tv_auth_status.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.mipmap.icon_auth_failed, 0, 0);
                tv_auth_sub_desc.setVisibility(View.VISIBLE);
                tv_auth_event.setText(R.string.auth_9);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(activity);
        setContentView(R.layout.activity_auth_status);
        authType = getIntent().getStringExtra("auth_type");
        loadAuthStatus();
    }
}
