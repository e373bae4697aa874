/*
 * Checks the rules the login jobs depend on. Bad field values must be refused by a local toast
 * before any request is made, and refusals from the local server must appear in the screen's tip
 * or toast. It uses the helpers from LoginJobsTest and reads the real SMS code from the server.
 * From that real code it builds a code that is sure to be wrong.
 */
package com.solvovio.teacher.module.login;

import static com.solvovio.teacher.Screens.lastToast;
import static com.solvovio.teacher.Screens.launch;
import static com.solvovio.teacher.Screens.type;
import static com.solvovio.teacher.Screens.waitFor;
import static com.solvovio.teacher.module.login.LoginJobsTest.logIn;
import static com.solvovio.teacher.module.login.LoginJobsTest.shown;
import static com.solvovio.teacher.module.login.LoginJobsTest.tap;
import static com.solvovio.teacher.module.login.LoginJobsTest.typeKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.f.UserPrefs;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks the login jobs rest on: field checks before any call, and the server's refusals shown. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    ApiServer server;

    @Before
    public void setUp() {
        // Server handle taken from Screens before each test; it supplies logged SMS codes and the
        // users table.
        server = Screens.server();
    }

    @Test
    public void loginChecksFieldsThenShowsRefusal() {
        // Launched directly instead of from the launcher, so the screen opens with no start-up
        // logic in front.
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Seven digits fail the mobile check, which shows the resource string as a toast.
        logIn(login, "1393100", "secret1");
        assertEquals(login.getString(R.string.login_msg_correct_mobile), lastToast());
        // Five characters are below the six-character minimum.
        logIn(login, "13931000011", "12345");
        assertEquals("密码最少为6位", lastToast());
        // Valid fields for a number the server does not know reach the server; its refusal lands
        // in the inline tip.
        logIn(login, "13931000011", "secret1");
        waitFor("error tip", () -> shown(login, R.id.tv_error_tip));
        assertEquals("该手机号未注册", ((TextView) login.findViewById(R.id.tv_error_tip)).getText().toString());
        assertNull(UserPrefs.getUser());
    }

    @Test
    public void registerChecksAgreementCodeAndPasswords() {
        RegisterActivity reg = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("type", RegisterActivity.TYPE_REGISTER));
        // This ten-digit number is refused on the resend tap, before any code is sent.
        type(reg, R.id.et_phone, "2393100001");
        tap(reg, R.id.tv_resend);
        assertEquals("请填写正确的电话号码", lastToast());

        type(reg, R.id.et_phone, "13931000012");
        tap(reg, R.id.tv_resend);
        waitFor("SMS code", () -> server.lastSmsCode("13931000012") != null);
        // With a code sent but the box unticked, the agreement check fires first.
        tap(reg, R.id.btn_next);
        assertEquals("请先同意服务和隐私条款", lastToast());
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        tap(reg, R.id.btn_next);
        // Once agreed, an empty code field is the next refusal, so the agreement check comes
        // before the code check.
        assertEquals("请填写验证码", lastToast());
        String code = server.lastSmsCode("13931000012");
        // Picks a code sure to differ from the real one. If the real code is 000000 the test types
        // 111111; otherwise it types 000000.
        type(reg, R.id.et_pass, code.equals("000000") ? "111111" : "000000");
        tap(reg, R.id.btn_next);
        waitFor("error tip", () -> shown(reg, R.id.tv_error_tip));
        assertEquals("验证码错误", ((TextView) reg.findViewById(R.id.tv_error_tip)).getText().toString());
        // A wrong code keeps the first step in place.
        assertFalse(shown(reg, R.id.ll_set_pass));

        type(reg, R.id.et_pass, code);
        tap(reg, R.id.btn_next);
        waitFor("password step", () -> shown(reg, R.id.ll_set_pass));
        type(reg, R.id.et_set_pass, "abc12345");
        type(reg, R.id.et_confirm_pass, "abc12346");
        // Passwords that differ by one character must show the mismatch tip on confirm.
        tap(reg, R.id.btn_confirm);
        assertTrue(shown(reg, R.id.tv_pass_tip));
        // No row for this mobile may exist in the server's users table after the mismatch.
        assertNull(server.rows("users").stream().filter(u -> "13931000012".equals(u.get("mobile"))).findFirst().orElse(null));
    }

    @Test
    public void wrongCodesAreRefused() {
        server.addUser("13931000013", "secret1", null);
        MessageCodeActivity mc = launch(new Intent(RuntimeEnvironment.getApplication(), MessageCodeActivity.class)
                .putExtra("phone", "13931000013").putExtra("type", MessageCodeActivity.TYPE_LOGIN_BY_CODE));
        waitFor("SMS code", () -> server.lastSmsCode("13931000013") != null);
        String code = server.lastSmsCode("13931000013");
        // A login code sure to be wrong, chosen the same way as in the register test.
        typeKeys(mc.findViewById(R.id.vcv_code), code.equals("000000") ? "111111" : "000000");
        waitFor("refusal", () -> String.valueOf(lastToast()).contains("验证码错误"));
        // The refusal leaves the code screen open and stores no user.
        assertFalse(mc.isFinishing());
        assertNull(UserPrefs.getUser());

        // a code sent for logging in does not reset a password
        RegisterActivity reg = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("type", RegisterActivity.TYPE_FORGET_PASSWORD));
        type(reg, R.id.et_phone, "13931000013");
        type(reg, R.id.et_pass, code);
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        // No code was sent from this screen, so its next step is refused even though the typed
        // code is one the server issued.
        tap(reg, R.id.btn_next);
        waitFor("error tip", () -> shown(reg, R.id.tv_error_tip));
        assertEquals("请先获取验证码", ((TextView) reg.findViewById(R.id.tv_error_tip)).getText().toString());
    }

    @Test
    public void failedCodeSendLeavesResendOpen() {
        MessageCodeActivity mc = launch(new Intent(RuntimeEnvironment.getApplication(), MessageCodeActivity.class)
                .putExtra("phone", "13931000014").putExtra("type", MessageCodeActivity.TYPE_FORGET_PASSWORD));
        // Opening the screen for an unregistered number makes the send fail with a refusal toast.
        waitFor("refusal", () -> "该手机号未注册".equals(lastToast()));
        // After the failed send, resend stays clickable, so no countdown was started.
        assertTrue(mc.findViewById(R.id.tv_resend).isClickable());
    }
}
