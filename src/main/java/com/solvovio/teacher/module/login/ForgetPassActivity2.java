/*
 * Second step of password recovery: takes the mobile number and verification code passed through
 * newIntent, lets the user enter a new password, and sends all three to the reset-password
 * service. On success the returned token and user become the session: they are set on App, used
 * for the chat login, saved to UserPrefs and used for the push alias. Event code 16 then closes
 * the first step and this screen finishes. Failures go to showError, which turns the throwable
 * into a toast, and event code 17 backs this screen out.
 */
package com.solvovio.teacher.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.LoginBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.jpush.JPushAliasHelper;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.UiUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.EOFException;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPassActivity2 extends BaseActivity {


    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.cb_hide_pass)
    CheckBox cb_hide_pass;
    @BindView(R.id.bt_next)
    Button bt_next;

    String mobile;
    String verifyCode;

    /**
     * The extras use the keys "mobile" and "code", the same ones onCreate reads into the fields.
     */
    public static Intent newIntent(Context context, String mobile,
                                   String verifyCode) {
        return new Intent(context, ForgetPassActivity2.class)
                .putExtra("mobile", mobile).putExtra("code", verifyCode);
    }

    @OnClick({R.id.iv_finish, R.id.bt_next, R.id.iv_back, R.id.rl_hide_pass})
    public void onClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_finish:
                onBackPressed();
                // Code 17 also closes ForgetPassActivity1, and this screen receives it in onEvent
                // while it is still registered.
                EventBus.getDefault().post(new EventMessage(17, true));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                UiUtils.hideSoftInput(this);
                submitNewPassword();
                break;
            case R.id.rl_hide_pass:
                // Flips the checkbox by hand, so a tap anywhere on the row toggles it; checked
                // shows the password as plain text, unchecked masks it, and either way the cursor
                // is put back after the last character.
                cb_hide_pass.setChecked(!cb_hide_pass.isChecked());
                if (cb_hide_pass.isChecked()) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass2);
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("code");
        et_password.setOnTouchListener((v, event) -> {
            Drawable rightX = et_password.getCompoundDrawables()[2];
            if (rightX == null) {
                return false;
            }// [0]: left, [1]:top, [2]:right, [3]:bottom

            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // Same right-drawable hit test as the phone field: with width 500, right padding 16
            // and a 32-wide icon, a release past x = 452 empties the password.
            if (event.getX() > et_password.getWidth()
                    - et_password.getPaddingRight()
                    - rightX.getIntrinsicWidth()) {
                et_password.setText("");
            }
            return false;
        });
        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs at least 7 characters: a 6-character password leaves the button disabled.
                if (s.length() > 6) {
                    bt_next.setEnabled(true);
                } else {
                    bt_next.setEnabled(false);
                }
            }
        });
        et_password.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's done action submits on the same 7-character rule as the button;
            // returning false leaves the default done handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideSoftInput(ForgetPassActivity2.this);
                if (et_password.getText().toString().length() > 6) {
                    submitNewPassword();
                }
            }
            return false;
        });
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        if (messageEvent.code == 17) {
            onBackPressed();
        }
    }

    private void submitNewPassword() {
        // Stops on a password that is empty or only spaces; the text is trimmed again for the
        // request, so leading and trailing spaces are not sent.
        if (TextUtils.isEmpty(et_password.getText().toString().trim()))
            return;
        // Subscribes with handleLoginResult for a LoginBean result and showError for any failure.
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .resetPassword(mobile, verifyCode, "3", et_password.getText().toString().trim()))
                .subscribe(this::handleLoginResult, this::showError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showError(Throwable e) {
        dismissLoading();
        // EOFException is checked first because it is a subclass of IOException; swapping the two
        // branches would report an empty response as a network problem.
        if (e instanceof EOFException) {
            Toast.makeText(App.getInstance(), getString(R.string.msg_null_data),
                    Toast.LENGTH_SHORT).show();
        } else if (e instanceof IOException) {
            Toast.makeText(App.getInstance(), getString(R.string.msg_check_net),
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Other failures carry a numeric code as their message: 400050 shows the
                // login_msg_wrong_account_or_pwd string, and any number not listed shows the
                // unknown-error text with the code appended.
                switch (Integer.valueOf(e.getMessage())) {
                    case 400050:
                        Toast.makeText(App.getInstance(), getString(R.string
                                        .login_msg_wrong_account_or_pwd),
                                Toast.LENGTH_SHORT).show();
                        break;
                    //token错误
                    case 100001:
                    case 100002:
                    case 100003:
                    case 100006:
                    case 100007:
                        Toast.makeText(App.getInstance(), "token error",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(App.getInstance(),
                                getString(R.string.msg_unknown_error) + e.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (NumberFormatException e1) {
                // A message that is not a number, including a null message, lands here and shows
                // the unknown-error text with the raw message.
                Toast.makeText(App.getInstance(),
                        getString(R.string.msg_unknown_error) + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleLoginResult(LoginBean resultBody) {
        // The session is held in App's static fields first and is persisted further down.
        App.userToken = resultBody.getToken();
        App.currentUser = resultBody.getUser();
        String user_id = resultBody.getUser().getUser_id();
        //环信登录
        try {
            // The chat login uses the user id as both account name and password; it completes
            // asynchronously, and on success loads all groups and conversations.
            EMClient.getInstance().login(user_id, user_id, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        } catch (Exception e) {
            // Any exception thrown while starting the chat login is printed and ignored, so the
            // session is still saved below.
            e.printStackTrace();
        }
        //用户信息持久化

        UserPrefs.setToken(resultBody.getToken());
        UserPrefs.setId(resultBody.getUser().getUser_id());
        UserPrefs.setUser(resultBody.getUser());
        //设置jpush alias
        JPushAliasHelper.setAlias(UserPrefs.getUser().getUser_id());
        dismissLoading();
        // Code 16 is one of the codes on which ForgetPassActivity1 finishes.
        EventBus.getDefault().post(new EventMessage(16, true));
        finish();
    }

}
