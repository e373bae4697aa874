/*
 * Second step of adding a bank card: it takes the card details built by the previous screen,
 * collects an 11-character mobile number and requires the agreement checkbox. It then passes the
 * same BankCardInfo, with its mobile set, to BankCardAdd3Activity. Typing controls the delete and
 * Next buttons, and all clicks go through onClick. The screen listens on the default EventBus
 * between onCreate and onDestroy and closes on an event of type 22, so the whole flow can be
 * dismissed once the card is saved.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.BankCardInfo;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.login.AgreementActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.UserAPIService;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BankCardAdd2Activity extends BaseActivity {
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.ibtn_del)
    ImageButton ibtn_del;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Read from the intent extra in onCreate and filled in with the mobile before being passed on;
     * null if the activity was started without the extra that newIntent adds.
     */
    BankCardInfo cardInfo;

    /**
     * Stores the card under "bankCardInfo", the same key onCreate reads back.
     */
    public static Intent newIntent(Context activity, BankCardInfo bankCardInfo) {
        return new Intent(activity, BankCardAdd2Activity.class).putExtra("bankCardInfo", bankCardInfo);
    }

    private void initViews() {
        setTitle("填写银行卡信息");

        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked on the raw text, so the delete button shows for any character
                // and Next is enabled at exactly 11 characters, spaces included.
                ibtn_del.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                btn_next.setEnabled(s.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_agreement, R.id.btn_next, R.id.ibtn_del})
    public void onClick(View view) {
        // Returns early when BaseActivity reports a fast repeat click, on top of the debouncing
        // done by the bound click listeners.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_del:
                et_phone_num.setText("");
                break;
            case R.id.tv_agreement:
                startActivity(AgreementActivity.getStartIntent(activity, RetrofitClient.HOST_URL + "h5/docs/protocol/protocol.html?protocolIds=1", getString(R.string.login_32)));
                break;
            case R.id.btn_next:
                if (!cb_agreement.isChecked()) {
                    showToast("请先同意《用户协议》");
                    return;
                }
                // The value is stored before it is checked, and the trimmed check can reject text
                // that enabled the button: 10 digits plus a trailing space is 11 characters but
                // trims to 10.
                cardInfo.mobile = et_phone_num.getText().toString().trim();
                if (TextUtils.isEmpty(cardInfo.mobile) || cardInfo.mobile.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                startActivity(BankCardAdd3Activity.newIntent(activity, cardInfo));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_add2);

        cardInfo = (BankCardInfo) getIntent().getSerializableExtra("bankCardInfo");

        // Paired with unregister in onDestroy; without registration the type-22 event from the
        // last step would not close this screen.
        EventBus.getDefault().register(this);
        initViews();
        hideRightIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void hideRightIcon() {

    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Type 22 is posted by BankCardAdd3Activity after the card is added.
        if (eventMessage.type == 22) {
            finish();
        }
    }
}
