/*
 * Collects an SMS verification code for the phone number in the launching intent, then either logs
 * in with it or checks it for a password reset, depending on the type extra. onCreate reads the
 * extras, shows the grouped number, routes the code view's finish callback to onCodeInputFinished
 * and requests the first code through sendCode. sendCode starts a per-second countdown from how
 * long ago the server last sent a code, and the resend label stays unclickable until that
 * countdown reaches zero. onDestroy sets the destroyed flag, unregisters from EventBus and stops
 * the timer, and onEvent closes the screen when event code 17 arrives.
 */
package com.solvovio.teacher.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.LoginBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.jpush.JPushAliasHelper;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.VerificationCodeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;

public class MessageCodeActivity extends BaseActivity {
    @BindView(R.id.tv_find_desc)
    TextView tv_find_desc;
    @BindView(R.id.tv_resend)
    TextView tv_resend;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vcv_code)
    VerificationCodeView vcv_code;

    /**
     * Holds the interval started by startCountdown, so both the tick callback and onDestroy can
     * stop it.
     */
    Subscription countdownSubscription;
    /**
     * Set in onDestroy; the success callback in sendCode checks it so a late reply does not start
     * a countdown on a closed screen.
     */
    private boolean destroyed;
    String phone;
    /**
     * Seconds left before resending is allowed; each timer tick lowers it by one.
     */
    int countdown;
    public static final int TYPE_FORGET_PASSWORD = 1;
    public static final int TYPE_LOGIN_BY_CODE = 2;
    /**
     * onCreate defaults this to 1 (TYPE_FORGET_PASSWORD) when the intent has no type extra.
     */
    int type;
    /**
     * Counts resend taps inside a 500 ms window so that only the first tap sends a code.
     */
    int resendClickCount = 0;

    /**
     * The phone string must be non-null and at least 7 characters long, because onCreate slices it
     * at positions 3 and 7.
     */
    public static Intent createIntent(BaseActivity activity, String phone, int type) {
        return new Intent(activity, MessageCodeActivity.class)
                .putExtra("phone", phone)
                .putExtra("type", type);
    }

    @OnClick({R.id.iv_back, R.id.iv_finish, R.id.tv_resend})
    public void onClick(View v) {
        // Taps that isFastClick rejects are dropped before any case runs.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_resend:
                resendClickCount++;
                // Three taps within 200 ms give one sendCode call; the delayed reset lets a tap
                // after 500 ms count as a first tap again.
                if (resendClickCount == 1) {
                    sendCode();
                    new Handler().postDelayed(() -> resendClickCount = 0, 500);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_finish:
                onBackPressed();
                // Also broadcasts event code 17 with true on EventBus, the same code that onEvent
                // answers by going back.
                EventBus.getDefault().post(new EventMessage(17, true));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UiUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_code);
        // Keeps the soft keyboard shown so the code can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 1);
        if (type == TYPE_FORGET_PASSWORD)
            tv_title.setText(R.string.login_18);
        else if (type == TYPE_LOGIN_BY_CODE)
            tv_title.setText(R.string.login_30);
        // Groups the number 3-4-rest, so "13812345678" is shown as "138 1234 5678"; a shorter
        // string throws StringIndexOutOfBoundsException, and a missing extra throws
        // NullPointerException.
        tv_find_desc.setText(String.format(getString(R.string.login_19), phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7)));

        vcv_code.setOnCodeFinishListener(code -> onCodeInputFinished(code));
        // A code is requested as soon as the screen opens, without waiting for a tap.
        sendCode();

        // Registered last in onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Any type other than the two constants leaves the entered code unused.
     */
    private void onCodeInputFinished(String code) {
        if (type == TYPE_FORGET_PASSWORD) {
            verifyForgetCode(code);
        } else if (type == TYPE_LOGIN_BY_CODE) {
            loginByCode(code);
        }
    }

    /**
     * The loading indicator shown here is dismissed by onLoginSuccess or by handleError.
     */
    private void loginByCode(String code) {
        showLoading();
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .loginByMobileCode(phone, code))
                .subscribe(bean -> onLoginSuccess(bean), e -> handleError(e));
    }

    /**
     * Saves the token and user in App's static fields and in UserPrefs, starts the chat login,
     * sets the push alias, posts event code 16 and closes. The chat login is not awaited: the
     * activity finishes whether or not it succeeds, and its callback only loads groups and
     * conversations on success.
     */
    private void onLoginSuccess(LoginBean bean) {
        App.userToken = bean.getToken();
        App.currentUser = bean.getUser();
        String username = bean.getUser().getUser_id();
        try {
            // The user id is passed as both the username and the password of the chat login.
            EMClient.getInstance().login(username, username, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserPrefs.setToken(bean.getToken());
        UserPrefs.setId(bean.getUser().getUser_id());
        UserPrefs.setUser(bean.getUser());
        // Reads the user back from UserPrefs right after storing it, so the alias comes from the
        // stored id.
        JPushAliasHelper.setAlias(UserPrefs.getUser().getUser_id());

        dismissLoading();
        EventBus.getDefault().post(new EventMessage(16, true));
        finish();
    }

    /**
     * Sends the phone, the code and the type string "3" to the server; only on success does it
     * open ForgetPassActivity2 with the phone and code and close this screen.
     */
    private void verifyForgetCode(String code) {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).checkMobileCode(phone, code, "3"))
                .subscribe(bean -> {
                    startActivity(ForgetPassActivity2.newIntent(activity, phone, code));
                    finish();
                });
    }

    private void sendCode() {
        tv_resend.setClickable(false);
        // The SMS kind is 3 for a password reset and 5 for any other type.
        int s = type == TYPE_FORGET_PASSWORD ? 3 : 5;
        new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).sendMsg(phone, s))
                .subscribe(status -> {
                    if (destroyed) return;
                    // Both values are in seconds since the epoch. If the server reports a code
                    // sent 20 s ago, startCountdown(20) leaves 40 s. If send_time is 0 or more
                    // than 60 s old, a fresh-send toast appears and startCountdown(1) leaves 59 s.
                    long time = System.currentTimeMillis() / 1000;
                    if (status.send_time == 0 || time - status.send_time > 60) {
                        showToast(getString(R.string.login_06));
                        startCountdown(1);
                    } else {
                        startCountdown((int) (time - status.send_time));
                    }
                }, e -> {
                    // Makes the label clickable again so the user can retry after a failed
                    // request.
                    tv_resend.setClickable(true);
                    ResultSubscriber.errorAction.call(e);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        EventBus.getDefault().unregister(this);
        // Stops a countdown that is still running so it no longer updates the view after destroy.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Any poster of code 17, including this screen's iv_finish tap, makes this screen go back.
        if (message.code == 17) {
            onBackPressed();
        }
    }

    /**
     * currentSconds is the number of seconds already passed since the last send. Each tick runs on
     * the main thread, lowers the count and highlights it. With currentSconds = 60 the count
     * starts at 0, the first tick takes it to -1, and the label turns back into a clickable
     * resend.
     */
    public void startCountdown(int currentSconds) {
        countdown = 60 - currentSconds;
        tv_resend.setText(String.format(getString(R.string.login_20), "" + countdown));
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(countdown2 -> {
                    countdown--;
                    // replaceAll treats the number's digits as a regex and wraps each of their
                    // occurrences in the formatted text in a coloured font tag.
                    String counting = String.format(getString(R.string.login_20), "" + countdown).replaceAll("" + countdown, "<font color=#5CDBD1>" + countdown + "</font>");
                    tv_resend.setText(Html.fromHtml(counting));
                    if (countdown <= 0) {
                        tv_resend.setClickable(true);
                        tv_resend.setText(getString(R.string.resend));
                        countdownSubscription.unsubscribe();
                    }
                });
    }

    /**
     * 错误处理
     */
    private void handleError(Throwable e) {
        dismissLoading();
        // EOFException is a subclass of IOException, so it must be tested first; in the other
        // order it would get the network message.
        if (e instanceof EOFException) {
            Toast.makeText(App.getInstance(), getString(R.string.msg_null_data), Toast.LENGTH_SHORT).show();
        } else if (e instanceof IOException) {
            Toast.makeText(App.getInstance(), getString(R.string.msg_check_net), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Other errors are read as numeric server codes. A non-numeric or null message
                // throws NumberFormatException and falls through to the generic toast below.
                switch (Integer.valueOf(e.getMessage())) {
                    case 400050:
                        Toast.makeText(App.getInstance(), getString(R.string.login_msg_wrong_account_or_pwd), Toast.LENGTH_SHORT).show();
                        break;
                    case 100006:
                    case 100007:
                    case 100001:
                    case 100002:
                    case 100003:
                        Toast.makeText(App.getInstance(), "token error", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Unmapped codes show the generic message followed by the raw code.
                        Toast.makeText(App.getInstance(), getString(R.string.msg_unknown_error) + e.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (NumberFormatException numberFormatException) {
                Toast.makeText(App.getInstance(), getString(R.string.msg_unknown_error) + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }
}
