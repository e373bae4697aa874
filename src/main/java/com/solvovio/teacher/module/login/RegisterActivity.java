/*
 * Runs a two-step form used either for registration or for a password reset, as chosen by the type
 * extra. In step one, ll_register, tv_resend sends an SMS code with a 60-second cooldown, and
 * btn_next requires the agreement box before it verifies the typed code with the server. On
 * success, step two, ll_set_pass, slides in; btn_confirm compares the two passwords and submits a
 * registration or a reset together with the saved code. The number used for the last send is kept
 * in et_phone's tag, and smsType, derived from type in onCreate, picks the SMS kind for both
 * sending and checking.
 */
package com.solvovio.teacher.module.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.RegisterBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.PhoneUtils;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.ll_register)
    LinearLayout ll_register;

    @BindView(R.id.ll_set_pass)
    LinearLayout ll_set_pass;

    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    @BindView(R.id.cb_pass_status_1)
    CheckBox cb_pass_status_1;

    @BindView(R.id.cb_pass_status_2)
    CheckBox cb_pass_status_2;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_pass)
    EditText et_pass;

    @BindView(R.id.et_set_pass)
    EditText et_set_pass;

    @BindView(R.id.et_confirm_pass)
    EditText et_confirm_pass;

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.tv_error_tip)
    TextView tv_error_tip;

    @BindView(R.id.tv_pass_tip)
    TextView tv_pass_tip;

    @BindView(R.id.tv_resend)
    TextView tv_resend;

    /**
     * Interval from the latest send; it stops itself after 60 ticks, and onDestroy also stops it.
     */
    Subscription countdownSubscription;
    /**
     * Set in onDestroy; the send-success callback checks it before starting a countdown.
     */
    private boolean destroyed;

    public static final int TYPE_FORGET_PASSWORD = 1;
    public static final int TYPE_REGISTER = 2;
    /**
     * Defaults to 1 (TYPE_FORGET_PASSWORD) when the intent has no type extra.
     */
    int type;
    /**
     * The code typed at btn_next, kept so btn_confirm can send it with the new password.
     */
    String verifyCode;
    /**
     * 5 for registration and 3 otherwise; passed to both sendMsg and checkMobileCode.
     */
    int smsType;

    public static Intent createIntent(BaseActivity activity, int type) {
        return new Intent(activity, RegisterActivity.class)
                .putExtra("type", type);
    }

    private void addPhoneWatcher() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_resend, R.id.btn_next, R.id.ll_pass_status_1, R.id.ll_pass_status_2, R.id.btn_confirm, R.id.tv_protocol_1, R.id.tv_protocol_2, R.id.tv_already_account})
    public void onClick(View v) {
        // Taps that isFastClick rejects are ignored.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_protocol_1:
                // Both protocol links open a page under HOST_URL in AgreementActivity and differ
                // only in the protocolIds value, 11 or 12.
                startActivity(AgreementActivity.getStartIntent(activity, RetrofitClient.HOST_URL + "h5/docs/protocol/protocol.html?protocolIds=11", "签订电子协议"));
                break;
            case R.id.tv_protocol_2:
                startActivity(AgreementActivity.getStartIntent(activity, RetrofitClient.HOST_URL + "h5/docs/protocol/protocol.html?protocolIds=12", "签订电子协议"));
                break;
            case R.id.tv_already_account:
                finish();
                break;
            case R.id.btn_confirm:
                String pass = et_set_pass.getText().toString();
                String confirmPass = et_confirm_pass.getText().toString();
                // Empty fields stop the submission with a toast; passwords that differ only show
                // tv_pass_tip and send nothing.
                if (TextUtils.isEmpty(pass)) {
                    showToast("请填写密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPass)) {
                    showToast("请填确认密码");
                    return;
                }
                if (!pass.equals(confirmPass)) {
                    tv_pass_tip.setVisibility(View.VISIBLE);
                    return;
                }
                // This is the number captured at the last send, not the field's current text. It
                // is null if tv_resend was never tapped on this screen.
                String phone = (String) et_phone.getTag();
                if (type == TYPE_REGISTER) {
                    new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                            .registByMobile(phone, pass, verifyCode))
                            .subscribe(bean -> {
                                showToast("注册成功");
                                // LoginActivity.onRegisterSuccess logs the new user in.
                                EventBus.getDefault().post(new RegisterBean(phone, pass));
                                startActivity(new Intent(activity, RegisterFinishActivity.class));
                                finish();
                            }, ResultSubscriber.errorAction);
                } else {
                    // The reset request uses the same phone, password and verified code as
                    // registration.
                    new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                            .forgetPassword(phone, pass, verifyCode))
                            .subscribe(bean -> {
                                showToast("修改密码成功");
                                finish();
                            }, ResultSubscriber.errorAction);
                }
                break;
            case R.id.ll_pass_status_1:
                // A tap on the row flips the checkbox, which then switches the field between plain
                // and masked text; the selection call keeps the cursor at the end after the
                // switch.
                cb_pass_status_1.setChecked(!cb_pass_status_1.isChecked());
                if (cb_pass_status_1.isChecked()) {
                    et_set_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_set_pass.setSelection(et_set_pass.getText().toString().length());
                } else {
                    et_set_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_set_pass.setSelection(et_set_pass.getText().toString().length());
                }
                break;
            case R.id.ll_pass_status_2:
                // Same toggle as above, applied to the confirm field.
                cb_pass_status_2.setChecked(!cb_pass_status_2.isChecked());
                if (cb_pass_status_2.isChecked()) {
                    et_confirm_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_confirm_pass.setSelection(et_confirm_pass.getText().toString().length());
                } else {
                    et_confirm_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_confirm_pass.setSelection(et_confirm_pass.getText().toString().length());
                }
                break;
            case R.id.btn_next:
                // The agreement box must be checked before any code is verified.
                if (!cb_agree.isChecked()) {
                    showToast("请先同意服务和隐私条款");
                    return;
                }
                // The code is trimmed first, so a code of only spaces counts as empty.
                verifyCode = et_pass.getText().toString().trim();
                if (verifyCode.length() == 0) {
                    showToast("请填写验证码");
                    return;
                }
                // Verifies the field's current text rather than the tag. A non-zero sub_code shows
                // the server's message, and zero moves on to step two.
                new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).checkMobileCode(et_phone.getText().toString().trim(), smsType, verifyCode))
                        .subscribe(status -> {
                            if (status.sub_code != 0) {
                                tv_error_tip.setVisibility(View.VISIBLE);
                                tv_error_tip.setText(status.sub_msg);
                            } else {    // 校验验证码
                                ll_register.setVisibility(View.GONE);
                                ll_set_pass.setVisibility(View.VISIBLE);
                                // Slides the password step in from 800 px to the right to its
                                // resting position.
                                ObjectAnimator.ofFloat(ll_set_pass, "translationX", 800, 0).start();
                            }
                        }, e -> ResultSubscriber.errorAction.call(e));
                break;
            case R.id.tv_resend:    // 重新发送验证码
                // The number is checked with PhoneUtils before sending; the label is then disabled
                // and recoloured until the countdown ends or the request fails.
                if (!PhoneUtils.isPhoneNumber(et_phone.getText().toString().trim())) {
                    showToast("请填写正确的电话号码");
                    return;
                }
                tv_resend.setClickable(false);
                tv_resend.setTextColor(ContextCompat.getColor(activity, R.color.green_2));
                // Stores the number used for this send so btn_confirm submits that same number.
                et_phone.setTag(et_phone.getText().toString().trim());
                new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).sendMsg(et_phone.getText().toString().trim(), smsType))
                        .subscribe(status -> {
                            // A reply that arrives after destroy returns early, so no timer is
                            // started.
                            if (destroyed) return;
                            et_pass.requestFocus();
                            // 60s 计时器
                            countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(countdown -> {
                                        // interval emits 0, 1, 2 and so on. Tick 0 shows 60 and
                                        // tick 59 shows 1. Tick 60, about 61 s after the send,
                                        // stops the timer, re-enables the label and shows the
                                        // plain text because 60 - 60 is 0.
                                        if (countdown >= 60) {
                                            countdownSubscription.unsubscribe();
                                            tv_resend.setClickable(true);
                                            tv_resend.setTextColor(ContextCompat.getColor(activity, R.color.green_3));
                                        }
                                        tv_resend.setText(60 - countdown == 0 ? "重新发送" : "重新发送（" + (60 - countdown) + "）");
                                    });
                        }, e -> {
                            // A failed send makes the label clickable again and restores its
                            // colour so the user can retry.
                            tv_resend.setClickable(true);
                            tv_resend.setTextColor(ContextCompat.getColor(activity, R.color.green_3));
                            ResultSubscriber.errorAction.call(e);
                        });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        type = getIntent().getIntExtra("type", 1);
        // Registration uses SMS kind 5, and every other type uses 3.
        smsType = type == TYPE_REGISTER ? 5 : 3;

        addPhoneWatcher();

        if (type == TYPE_FORGET_PASSWORD)
            tv_title.setText("忘记密码");
        else
            tv_title.setText("注册" + getString(R.string.app_name));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Stops a countdown that is still running so it does not update views after destroy.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
    }
}
