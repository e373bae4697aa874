/*
 * Drives the login module's screens end to end under Robolectric against a local API server, one
 * test per job. Each job starts from the screen the app opens it from, usually the launcher's
 * login screen. It enters data through the views, waits for the server's replies, and checks the
 * stored user, the toasts and which screens open or finish. The static helpers for launching,
 * tapping with a delay, logging in and the SMS-code step are shared with LoginRulesTest. SMS codes
 * are never guessed: each test reads the code the server logged for the number.
 */
package com.solvovio.teacher.module.login;

import static com.solvovio.teacher.Screens.click;
import static com.solvovio.teacher.Screens.lastToast;
import static com.solvovio.teacher.Screens.launch;
import static com.solvovio.teacher.Screens.next;
import static com.solvovio.teacher.Screens.type;
import static com.solvovio.teacher.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.auth.ChooseContractActivity;
import com.solvovio.teacher.network.RetrofitClient;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login module's jobs, each from the screen the app opens it from. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Server handle read from Screens before each test. Tests seed users on it with addUser and
     * read back the SMS codes it logged for a number.
     */
    ApiServer server;

    @Before
    public void setUp() {
        // @Before runs ahead of every test, so each test works with the handle Screens gives at
        // that moment.
        server = Screens.server();
    }

    /** The app's start with no stored user: the launcher opens the login screen. */
    static LoginActivity loginScreen() {
        // Both permissions are granted before the launch, so the start runs with them already
        // held.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Launches the package's launcher intent, as a home-screen tap would, so the app's own
        // start-up logic picks the first screen.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next(LoginActivity.class);
    }

    /** A click on a screen that drops clicks within 800 ms of the last one (BaseActivity.isFastClick). */
    static void tap(Activity activity, int id) {
        try {
            // 850 ms is just over the 800 ms window, so the click that follows is never dropped as
            // a repeat of the previous one.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the caught exception cleared, then goes on to click
            // anyway.
            Thread.currentThread().interrupt();
        }
        click(activity, id);
    }

    static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        // Uses click rather than tap, so there is no 850 ms wait before the login button is
        // pressed.
        click(login, R.id.btn_login);
    }

    static boolean shown(Activity a, int id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as not shown. The id must exist on
        // the activity, or findViewById returns null and this throws.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** RegisterActivity up to the password step: send code, type it, agree, next. */
    static void codeStep(ApiServer server, RegisterActivity reg, String mobile) {
        type(reg, R.id.et_phone, mobile);
        tap(reg, R.id.tv_resend);
        // The send is a network call that can finish after the tap returns, so the test polls
        // until the server has logged a code for this number.
        waitFor("SMS code", () -> server.lastSmsCode(mobile) != null);
        type(reg, R.id.et_pass, server.lastSmsCode(mobile));
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        tap(reg, R.id.btn_next);
        // Both panels are checked, so the test goes on only once the switch to the password panel
        // has finished.
        waitFor("password step", () -> shown(reg, R.id.ll_set_pass) && !shown(reg, R.id.ll_register));
    }

    static void setPassword(RegisterActivity reg, String password) {
        type(reg, R.id.et_set_pass, password);
        type(reg, R.id.et_confirm_pass, password);
        tap(reg, R.id.btn_confirm);
    }

    static void typeKeys(EditText field, String text) {
        // Appends one character at a time, so any TextWatcher on the field runs once per
        // keystroke, as with real typing. An 11-digit number gives 11 appends.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    @Test
    public void job1_logInWithPhoneAndPassword() {
        server.addUser("13931000001", "secret1", null);
        LoginActivity login = loginScreen();
        logIn(login, "13931000001", "wrong12");
        waitFor("error tip", () -> shown(login, R.id.tv_error_tip));
        // A wrong password must show the server's refusal in the inline tip, not as a toast.
        assertEquals("账号或密码错误", ((TextView) login.findViewById(R.id.tv_error_tip)).getText().toString());
        // A failed login must leave no stored user.
        assertNull(UserPrefs.getUser());

        logIn(login, "13931000001", "secret1");
        next(MainActivity2.class);
        // Empties the rest of the queue of started activities. Any further MainActivity2 start
        // fails the test, which catches a success path that runs twice.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertFalse("main screen opened twice", MainActivity2.class.getName().equals(i.getComponent().getClassName()));
        assertTrue(login.isFinishing());
        assertEquals("13931000001", UserPrefs.getUser().getMobile());
        // The stored id must match the stored user's id, and a token must be kept, so later calls
        // are authenticated.
        assertEquals(UserPrefs.getUser().getUser_id(), UserPrefs.getId());
        assertNotNull(UserPrefs.getToken());

        Application app = RuntimeEnvironment.getApplication();
        // Relaunching with a user now stored must go straight to the main screen, skipping login.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        next(MainActivity2.class);
    }

    @Test
    public void job2_registerWithSmsCode() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_sign_in);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.et_phone, "13931000002");
        tap(reg, R.id.tv_resend);
        TextView resend = reg.findViewById(R.id.tv_resend);
        // The resend label switches to the countdown text once the send succeeds; while it counts,
        // the label must not be clickable.
        waitFor("countdown", () -> resend.getText().toString().startsWith("重新发送（"));
        assertFalse(resend.isClickable());
        // The code is read after the countdown wait, without a separate wait for the SMS.
        type(reg, R.id.et_pass, server.lastSmsCode("13931000002"));
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        tap(reg, R.id.btn_next);
        waitFor("password step", () -> shown(reg, R.id.ll_set_pass) && !shown(reg, R.id.ll_register));
        setPassword(reg, "abc12345");
        // Setting the password also logs in with the new account, which shows up as a stored user.
        waitFor("logged in with the new account", () -> UserPrefs.getUser() != null);
        assertEquals("13931000002", UserPrefs.getUser().getMobile());
        next(RegisterFinishActivity.class);
        assertEquals("注册成功", lastToast());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void job3_resetForgottenPasswordBySms() {
        server.addUser("13931000003", "oldpass1", null);
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget);
        RegisterActivity reg = next(RegisterActivity.class);
        // Forget-password reuses RegisterActivity; the test checks the title to tell the mode.
        assertEquals("忘记密码", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());
        codeStep(server, reg, "13931000003");
        setPassword(reg, "newpass1");
        // After a successful reset the screen finishes itself.
        waitFor("reset done", reg::isFinishing);
        assertEquals("修改密码成功", lastToast());

        // Logs in again on the first login screen to prove the new password works against the
        // server.
        logIn(login, "13931000003", "newpass1");
        next(MainActivity2.class);
    }

    @Test
    public void job4_threeScreenReset() {
        server.addUser("13931000004", "oldpass1", null);
        LoginActivity login = loginScreen();
        ForgetPassActivity1 f1 = launch(new Intent(login, ForgetPassActivity1.class));
        // The next button stays disabled until a phone number has been typed key by key.
        assertFalse(f1.findViewById(R.id.bt_next).isEnabled());
        typeKeys(f1.findViewById(R.id.et_phone), "13931000004");
        assertTrue(f1.findViewById(R.id.bt_next).isEnabled());
        tap(f1, R.id.bt_next);
        MessageCodeActivity mc = next(MessageCodeActivity.class);
        // The code is sent when MessageCodeActivity opens, with no tap on this screen.
        waitFor("SMS code", () -> server.lastSmsCode("13931000004") != null);
        // Entering all the digits is enough to move on; there is no button, and the code screen
        // finishes as the next step opens.
        typeKeys(mc.findViewById(R.id.vcv_code), server.lastSmsCode("13931000004"));
        ForgetPassActivity2 f2 = next(ForgetPassActivity2.class);
        assertTrue(mc.isFinishing());
        typeKeys(f2.findViewById(R.id.et_password), "newpass12");
        tap(f2, R.id.bt_next);
        // Setting the new password logs the user in and closes the screen.
        waitFor("reset and logged in", f2::isFinishing);
        assertEquals("13931000004", UserPrefs.getUser().getMobile());
        next(MainActivity2.class);
        // The successful reset finishes both the original login screen and the first reset step.
        assertTrue(login.isFinishing() && f1.isFinishing());

        // A fresh login screen is launched because the first one has finished.
        logIn(launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), "13931000004", "newpass12");
        next(MainActivity2.class);
    }

    @Test
    public void job5_logInWithSmsCode() {
        server.addUser("13931000005", "secret1", null);
        LoginActivity login = loginScreen();
        // The phone and the login-by-code type come as extras; opening the screen sends the code.
        MessageCodeActivity mc = launch(new Intent(login, MessageCodeActivity.class)
                .putExtra("phone", "13931000005").putExtra("type", MessageCodeActivity.TYPE_LOGIN_BY_CODE));
        waitFor("SMS code", () -> server.lastSmsCode("13931000005") != null);
        typeKeys(mc.findViewById(R.id.vcv_code), server.lastSmsCode("13931000005"));
        waitFor("logged in", mc::isFinishing);
        assertEquals("13931000005", UserPrefs.getUser().getMobile());
        assertNotNull(UserPrefs.getToken());
        next(MainActivity2.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void job6_readAgreement() throws Exception {
        LoginActivity login = loginScreen();
        TextView link = login.findViewById(R.id.tv_agreement);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals("用户协议", next(AgreementActivity.class).getIntent().getStringExtra("title"));
        click(login, R.id.tv_sign_in);
        RegisterActivity reg = next(RegisterActivity.class);
        tap(reg, R.id.tv_protocol_1);
        AgreementActivity agreement = next(AgreementActivity.class);
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        // The protocol URL is built on RetrofitClient.HOST_URL. It must also start with the local
        // server's base URL, so the page text can be fetched from that server.
        assertEquals(RetrofitClient.HOST_URL + "h5/docs/protocol/protocol.html?protocolIds=11", url);
        assertTrue(url.startsWith(server.baseUrl()));
        assertTrue(Screens.page(url).contains("讲师入驻协议"));
    }

    @Test
    public void job7_thirdPartySignInIsRefused() {
        LoginActivity login = loginScreen();
        // Each of the three third-party buttons must answer with the same refusal toast.
        for (int id : new int[]{R.id.btn_wechat, R.id.btn_qq, R.id.btn_weibo}) {
            click(login, id);
            assertEquals("授权失败", lastToast());
        }
        assertFalse(login.isFinishing());
        // After those taps, no screen was started and no user was stored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(UserPrefs.getUser());
    }

    @Test
    public void job8_goOnToContract() {
        // The finish screen is launched on its own, with no login first.
        RegisterFinishActivity fin = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterFinishActivity.class));
        click(fin, R.id.tv_go);
        // Its go button opens contract choice and closes the finish screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseContractActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(fin.isFinishing());
    }
}
