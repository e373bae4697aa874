/*
 * Final step of adding a bank card. On creation it asks the server to send an SMS code to the
 * mobile number from the previous step, then waits for the code view to report a complete code.
 * That code, together with the cardholder, card number and mobile, is posted to addCardBag. On
 * success the screen posts event type 22 and finishes.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.BankCardInfo;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.view.VerificationCodeView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BankCardAdd3Activity extends BaseActivity {
    @BindView(R.id.vcv_code)
    VerificationCodeView vcv_code;

    /**
     * Every server call here reads fields from this object, so the activity must be started
     * through newIntent for the extra to be present.
     */
    BankCardInfo cardInfo;

    public static Intent newIntent(Context context, BankCardInfo bankCardInfo) {
        return new Intent(context, BankCardAdd3Activity.class).putExtra("bankCardInfo", bankCardInfo);
    }

    private void onCodeEntered(String code) {
        HashMap<String, String> params = new HashMap<>();
        // The request carries the card details gathered by the earlier steps plus the code just
        // typed, under the server's field names.
        putIfNotEmpty(params, "cardholder", cardInfo.userName);
        putIfNotEmpty(params, "card_num", cardInfo.cardNum);
        putIfNotEmpty(params, "mobile", cardInfo.mobile);
        putIfNotEmpty(params, "mobile_code", code);
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).addCardBag(params))
                .subscribe(result -> {
                    showToast("验证成功");
                    // event type 22 tells the other card-adding screens to close
                    EventBus.getDefault().post(new EventMessage(22, true));
                    finish();
                }, ResultSubscriber.errorAction);
    }

    private void sendCode() {
        // 10008 is the SMS type sent to the server
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class).sendSms(cardInfo.mobile, 10008))
                .subscribe(result -> {
                }, ResultSubscriber.errorAction);
    }

    private void initCodeView() {
        // Each completed code sends a new addCardBag request; finish runs only in the success
        // callback, so a failed request leaves this screen open.
        vcv_code.setOnCodeFinishListener(code -> onCodeEntered(code));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_add3);

        cardInfo = (BankCardInfo) getIntent().getSerializableExtra("bankCardInfo");

        // The code listener is set up before the SMS is requested; sendCode ignores a successful
        // result and only passes errors to errorAction.
        initCodeView();
        sendCode();
    }
}
