/*
 * Login screen that signs a user in either with phone and password or through a social-platform
 * authorization, then stores the session and opens the main screen. Text watchers format the phone
 * number and store each field's validity in its view tag, and the keyboard Done action reads those
 * tags. Both login paths end in handleLoginResult, which saves the token and user, logs into the
 * chat client, sets the push alias and posts event 16. onEvent, on the bus registered in onCreate,
 * receives that event, closes this screen and opens the main one.
 */
package com.solvovio.teacher.module.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.LoginBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.bean.RegisterBean;
import com.solvovio.teacher.jpush.JPushAliasHelper;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.SpUtils;
import com.solvovio.teacher.utils.PhoneUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.EOFException;
import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.content_view)
    View contentView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_hide_pass)
    CheckBox cb_hide_pass;
    @BindView(R.id.tv_error_tip)
    TextView tv_error_tip;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Set in onCreate and used by the three social buttons and by oauthListener to authorize and
     * fetch profile data.
     */
    private UMShareAPI shareAPI;
    /**
     * Written by oauthListener.onComplete from the authorization result and read later by
     * loginByThirdParty; it stays null until an authorization completes.
     */
    private String accessToken;


    /**
     * 设置输入框的监听
     */
    private void setupInputListeners() {
        // Both fields clear when their right-hand icon is tapped; only the phone field gets the
        // formatting watcher.
        etPhone.setOnTouchListener(createClearButtonListener(etPhone));
        etPhone.addTextChangedListener(createPhoneTextWatcher(etPhone));
        etPassword.setOnTouchListener(createClearButtonListener(etPassword));
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag records whether the password is 6 to 16 characters long; the Done action
                // below reads it.
                etPassword.setTag(s.length() >= 6 && s.length() <= 16);
            }
        });

        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard triggers login only when both tags are Boolean true; a null tag
                // means the field has never changed. For example, a valid phone with a 5-character
                // password does nothing.
                if (etPhone.getTag() != null && (boolean) etPhone.getTag()
                        && etPassword.getTag() != null && (boolean) etPassword.getTag()) {
                    btnLogin.performClick();
                }
            }
            // Returning false leaves the action unconsumed, so the platform's default Done
            // handling still runs.
            return false;
        });

        contentView.setOnClickListener(v -> {
            UiUtils.hideSoftInput(this);
        });
    }


    private void initAgreementSpan() {
        SpannableString spannableString = new SpannableString(getString(R.string.login_31));
        // The span covers the whole string, so any tap on the text opens the agreement page built
        // from the API host.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(AgreementActivity.getStartIntent(activity, RetrofitClient.HOST_URL + "h5/docs/protocol/protocol.html?protocolIds=1", getString(R.string.login_32)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the link colour and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(getResources().getColor(R.color.green_3));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(spannableString);
        // Without a link movement method the ClickableSpan would not receive taps.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 登录
     */
    private void loginWithPassword() {
        // The password is trimmed before the check, so surrounding spaces do not count toward the
        // 6-character minimum; the 16-character limit used for the Done tag is not checked here.
        String pass = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pass) || pass.length() < 6) {
            showToast("密码最少为6位");
            return;
        }

        // Loading is dismissed on both paths: inside handleLoginResult on success and in the error
        // lambda on failure.
        showLoading();
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .loginByPassword(etPhone.getText().toString().replace(" ", ""), pass))
                .subscribe(result -> {
                    handleLoginResult(result);
                }, throwable -> {
                    dismissLoading();
                    ResultSubscriber.errorAction.call(throwable);
                });
        // The phone number, with spaces removed, is saved as soon as the request is sent, whatever
        // its outcome.
        SpUtils.put("login", "last_phone", etPhone.getText().toString().replace(" ", ""));
    }

    /**
     * Single click handler for every listed id; the view binding forwards each click here.
     */
    @OnClick({R.id.btn_login, R.id.tv_forget, R.id.tv_sign_in, R.id.btn_wechat, R.id.btn_qq, R.id.btn_weibo, R.id.rl_hide_pass})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
                // RegisterActivity is opened with argument 1 here and with 2 from the sign-up
                // link.
                startActivity(RegisterActivity.createIntent(activity, 1));
                break;
            case R.id.btn_login:// 点击登录按钮
                // 隐藏虚拟键盘
                UiUtils.hideSoftInput(this);

                // The spaces inserted by the phone watcher are stripped, so "138 1234 5678"
                // becomes 11 characters and passes the length check.
                String phone = etPhone.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.makeText(
                            activity,
                            getString(R.string.login_msg_correct_mobile),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                loginWithPassword();

                break;
            case R.id.tv_sign_in:// 点击立即注册
                startActivity(RegisterActivity.createIntent(activity, 2));
                break;
            case R.id.btn_wechat:
                // Each social button shows loading; the listeners dismiss it on cancel or error,
                // and handleLoginResult dismisses it on success.
                showLoading();
                shareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, oauthListener);
                break;
            case R.id.btn_qq:
                showLoading();
                shareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, oauthListener);
                break;
            case R.id.btn_weibo:
                showLoading();
                shareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, oauthListener);
                break;
            case R.id.rl_hide_pass:
                // The row toggles the checkbox itself, then switches the password field between
                // plain and masked text to match.
                cb_hide_pass.setChecked(!cb_hide_pass.isChecked());
                if (cb_hide_pass.isChecked()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //密码可见
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    //密码不可见
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set up before super.onCreate runs.
        UiUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Paired with unregister in onDestroy; while registered, the bus delivers onEvent and
        // onRegisterSuccess.
        EventBus.getDefault().register(this);
        shareAPI = UMShareAPI.get(this);

        setupInputListeners();
        initAgreementSpan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Codes 9 and 17 only close this screen; all other codes are ignored.
        switch (message.code) {
            case 9:
                finish();
                break;
            case 17:
                finish();
                break;
            case 16: // logged in (here or in a screen of the login flow): open the main screen once
                finish();
                startActivity(MainActivity2.newIntent(activity));
                break;
        }
    }

    @Subscribe
    public void onRegisterSuccess(RegisterBean event) {
        etPhone.setText(event.phone);
        etPassword.setText(event.password);
        loginWithPassword();
    }

    /**
     * 手机号输入框
     */
    public TextWatcher createPhoneTextWatcher(EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A first character other than "1" is rejected by clearing the field.
                if (s.toString().length() == 1 && !s.toString().equals("1")) {
                    editText.setText("");
                }

                // Reformatting runs only for etPhone, even though the watcher accepts any field.
                if (editText == etPhone) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // Rebuilds the text from its non-space characters plus whatever sits at
                        // positions 3 and 8, the separator slots.
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            builder.append(s.charAt(i));

                            // When the builder reaches 4 or 9 characters and its last one is not a
                            // space, a space is inserted before it. For example, typing "1381"
                            // gives "138 1".
                            if (builder.length() == 4 || builder.length() == 9) {
                                char ch = builder.charAt(builder.length() - 1);
                                if (ch != ' ') {
                                    builder.insert(builder.length() - 1, ' ');
                                }
                            }
                        }
                    }

                    // setText re-enters this watcher, but on that pass the rebuilt string equals
                    // its input, so the recursion stops.
                    if (!builder.toString().equals(s.toString())) {
                        // The cursor follows the edit start, moving forward past a new separator
                        // on insert (before == 0) and back on delete. Typing the fourth digit of
                        // "1381" has start 3; the builder has a space at 3, so index becomes 5,
                        // the end of "138 1".
                        int index = start + 1;
                        if (builder.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }

                        editText.setText(builder.toString());
                        editText.setSelection(index);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity is computed from the formatted text, spaces included.
                editText.setTag(PhoneUtils.isValidPhone(s.toString()));
            }
        };
    }

    /**
     * EOFException is a subclass of IOException, so it must be tested first or the empty-data
     * message would never show.
     */
    private void handleLoginError(Throwable result) {
        dismissLoading();
        if (result instanceof java.io.EOFException) {
            Toast.makeText(App.getInstance(), getString(R.string.msg_null_data), Toast.LENGTH_SHORT).show();
        } else if (result instanceof java.io.IOException) {
            Toast.makeText(App.getInstance(), getString(R.string.msg_check_net), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Other errors must carry a numeric code as their message; a non-numeric or null
                // message throws NumberFormatException and shows the raw message in the catch
                // below.
                int code = Integer.valueOf(result.getMessage());
                switch (code) {
                    case 100001:
                    case 100002:
                    case 100003:
                    case 100006:
                    case 100007:
                        Toast.makeText(App.getInstance(), "token error", Toast.LENGTH_SHORT).show();
                        break;
                    case 400050: // 账号或密码错误
                        Toast.makeText(App.getInstance(), getString(R.string.login_msg_wrong_account_or_pwd), Toast.LENGTH_SHORT).show();
                        break;
                    // Numeric codes not listed above show nothing.
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(App.getInstance(), getString(R.string.msg_unknown_error) + result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Profile data is requested from the same platform; the flow continues in
            // platformInfoListener.
            shareAPI.getPlatformInfo(LoginActivity.this, platform, platformInfoListener);
            for (String key : data.keySet()) {
                System.out.println("key:" + key);
            }
            // The token is kept in a field because loginByThirdParty, reached through
            // platformInfoListener, sends it to the server.
            accessToken = data.get("access_token");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.login_msg_authorize_failed),
                    Toast.LENGTH_SHORT).show();
            dismissLoading();
        }
    };

    private UMAuthListener platformInfoListener = new UMAuthListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String name = data.get("screen_name");
            String icon = data.get("profile_image_url");
            String openid = data.get("openid");
            if (platform == SHARE_MEDIA.SINA) {
                // Weibo (SINA) supplies the account id under "uid" rather than "openid".
                openid = data.get("uid");
            }
            // The login type defaults to 1 and becomes 10, 3 or 4 for the three supported
            // platforms; the value goes to the server unchanged.
            int loginType = 1;
            if (platform == SHARE_MEDIA.WEIXIN) {
                loginType = 10;
            }
            if (platform == SHARE_MEDIA.QQ) {
                loginType = 3;
            }
            if (platform == SHARE_MEDIA.SINA) {
                loginType = 4;
            }
            loginByThirdParty(name, icon, openid, loginType);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.login_msg_authorize_failed),
                    Toast.LENGTH_SHORT).show();
            dismissLoading();
        }
    };

    /**
     * 点击输入框右侧图标时清空输入
     */
    public View.OnTouchListener createClearButtonListener(EditText editText) {

        return (v, event) -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable; a field without one
            // never clears.
            final Drawable x = editText.getCompoundDrawables()[2];
            if (x == null) {
                return false;
            }
            // Only the release is checked, and it must land within the icon's width of the right
            // padding edge.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            if (event.getX() > editText.getWidth()
                    - editText.getPaddingRight() - x.getIntrinsicWidth()) {
                editText.setText("");
            }
            // Returning false passes the touch on to the field's normal handling, so focus and
            // cursor placement still work.
            return false;
        };
    }

    private void loginByThirdParty(String name, String icon, String openid, int loginType) {
        // This device's push registration id is sent along with the profile data and the stored
        // access token.
        String clientId = JPushInterface.getRegistrationID(activity);
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .openLogin(openid, loginType, name, icon, accessToken, clientId))
                .subscribe(result -> {
                    handleLoginResult(result);
                }, throwable -> {
                    dismissLoading();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    /**
     * Shared end point of both login paths; loading is dismissed first, so the spinner clears even
     * when the server rejects the login.
     */
    private void handleLoginResult(LoginBean result) {
        dismissLoading();

        // A non-zero sub_code means the server refused the login; its message is shown inline and
        // nothing is stored.
        if (result.sub_code != 0) {
            tv_error_tip.setVisibility(View.VISIBLE);
            tv_error_tip.setText(result.sub_msg);
            return;
        }
        App.userToken = result.getToken();
        App.currentUser = result.getUser();
        String userId = result.getUser().getUser_id();

        try {
            // The chat login uses the user id as both user name and password and loads stored
            // groups and conversations on success. Its errors are ignored, and exceptions are
            // caught so a chat failure does not stop the login.
            EMClient.getInstance().login(userId, userId, new EMCallBack() {//回调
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
            e.printStackTrace();
        }

        // The push alias reads the user back from UserPrefs, so setUser must run before setAlias.
        UserPrefs.setToken(result.getToken());

        UserPrefs.setId(result.getUser().getUser_id());
        UserPrefs.setUser(result.getUser());
        JPushAliasHelper.setAlias(UserPrefs.getUser().getUser_id());


        // Code 16 reaches this screen's own onEvent, which closes it and opens the main screen.
        EventBus.getDefault().post(new EventMessage(16, true));
    }
}
