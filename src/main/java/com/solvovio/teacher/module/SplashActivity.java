/*
 * Shows the launch screen, initialises the app's SDKs once per process and then forwards to the
 * login or main screen. onCreate either navigates at once, when App.debugEnabled is already set,
 * or sets it, runs initSdks, prepares Retrofit and asks for phone-state and storage permissions.
 * initSdks ends by calling goToNext, which starts the next screen only while autoNavigate is still
 * true and always finishes this activity. The skip button, the background image and the countdown
 * observer all lead into goToNext and share the initialized and passClicked flags to decide
 * whether it may run yet.
 */
package com.solvovio.teacher.module;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.GuideBean;
import com.solvovio.teacher.bean.StartBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.jpush.JPushAliasHelper;
import com.solvovio.teacher.module.login.LoginActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.utils.DebugUtils;
import com.solvovio.teacher.utils.PermissionUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.qiniu.pili.droid.streaming.StreamingEnv;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Splash Screen
 *
 */

public class SplashActivity extends AppCompatActivity {
    /**
     * The first tap on the background only sets this; only later taps can reach the guide branch.
     */
    boolean imageTapped = false;
    boolean passClicked;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.btn_pass)
    TextView btnPass;

    Subscription countdownSubscription;
    int countdownSeconds = 3;
    GuideBean guide;
    String launchTarget;
    String guideUrl;
    /**
     * Cleared by the first goToNext, so any later call finishes without starting a second screen.
     */
    boolean autoNavigate = true;

    /**
     * Set at the end of initSdks; the skip button and the countdown navigate only once it is true.
     */
    boolean initialized;

    private void initSdks() {
        KLog.init(DebugUtils.isDebug());
        StreamingEnv.init(App.getInstance());
        SDKInitializer.initialize(getApplicationContext());
        JPushInterface.setDebugMode(DebugUtils.isDebug());
        JPushInterface.init(getApplicationContext());

        JPushInterface.initCrashHandler(getApplicationContext());

        // Binds the push alias only for a stored user with a non-empty id.
        if (UserPrefs.getUser() != null && !TextUtils.isEmpty(UserPrefs.getUser().getUser_id())) {
            JPushAliasHelper.setAlias(UserPrefs.getUser().getUser_id());
        } else {
            KLog.d("SplashActivity", "user==null||user.user_id==null");
        }

        // The Stetho inspector is set up only in debug builds.
        if (DebugUtils.isDebug()) {
            Stetho.initialize(Stetho.newInitializerBuilder(App.getInstance())
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(App.getInstance()))
                    .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(App.getInstance()))
                    .build());
        }

        initialized = true;
        goToNext();
    }

    private void goToNext(){
        // With no stored user the next screen is LoginActivity, otherwise MainActivity2.
        if(autoNavigate){
            if(UserPrefs.getUser() == null) {
                startActivity(new Intent(this, LoginActivity.class));
            }else{
                startActivity(new Intent(this, MainActivity2.class));
            }
        }
        autoNavigate = false;
        finish();
    }

    private void requestStartUp() {
        ResultSubscriber<StartBean> subscriber = new ResultSubscriber<>(RetrofitClient
                .createService(CommonApi.class)
                .startUp(UiUtils.getDeviceId2(this)));
        subscriber.subscribe(startBean -> {

        });
    }

    @OnClick({R.id.iv_bg, R.id.btn_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pass:
                // Before initialisation a skip tap is only recorded in passClicked, which also
                // stops the countdown from navigating later.
                if (initialized) {
                    goToNext();
                } else {
                    passClicked = true;
                }
                break;
            case R.id.iv_bg:
                // A background tap does anything only after a first ignored tap, and only with a
                // launch target, finished initialisation and a guide.
                if (!imageTapped) {
                    imageTapped = true;
                    return;
                }

                if (TextUtils.isEmpty(launchTarget)) {
                    return;
                }
                if (!initialized) {
                    return;
                }
                if (guide == null) {
                    return;
                }

                // Stops the countdown so it cannot navigate again once this branch has started
                // LoginActivity and finished.
                countdownSubscription.unsubscribe();
                startActivity(new Intent(this, LoginActivity.class));
                int relation_id = Integer.parseInt(guide.getRelation_id());
                int splash_pic_type = Integer.parseInt(guide.getType());
                finish();

                break;
        }
    }

    /**
     * Left empty, so the back key does nothing on the splash screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // App.debugEnabled is set on the first pass here, so a later launch in the same process
        // skips SDK setup and navigates at once.
        if (App.debugEnabled) {
            goToNext();
            return;
        } else {
            App.debugEnabled = true;
        }

        initSdks();

        RetrofitClient.initMainRetrofit();
        // Both grant callbacks send the start-up request; a denial closes the splash screen.
        PermissionUtils.requestPermissionsWithRationale(this,
                getResources().getString(R.string.request_sd_info),
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        requestStartUp();
                    }

                    @Override
                    public void onAllGranted() {
                        requestStartUp();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        finish();
                    }
                }, Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds an observer that treats each Long it receives as elapsed seconds of the countdown.
     */
    public Subscriber<Long> createCountdownSubscriber() {
        return (new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                KLog.d((Object) "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
            }

            @Override
            public void onNext(Long aLong) {
                // Shows the seconds left: with countdownSeconds 3, a value of 1 shows 2 followed
                // by the skip label.
                long seconds = countdownSeconds - aLong;
                btnPass.setText(seconds + " " + getString(R.string.skip));
                // At the final value the countdown stops; it navigates only if no skip tap came
                // first and initialisation is done, and it sets passClicked so this runs once.
                if (aLong == countdownSeconds) {
                    countdownSubscription.unsubscribe();
                    if(passClicked){
                        return;
                    }
                    passClicked = true;
                    if (initialized) {
                        goToNext();
                    }
                }
            }
        });
    }
}
