/*
 * First step of adding a bank card. As the user types, the card number, holder name and phone
 * number are echoed onto a preview card, and the bank name is looked up when the number field
 * loses focus. Next only moves on when the trimmed card number is 16 to 19 characters long. It
 * then copies the number and the name into a BankCardInfo and opens the second step. The screen
 * listens for EventMessage objects and finishes itself when code 22 arrives.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.BankCardInfo;
import com.solvovio.teacher.bean.BankInfoBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.UserAPIService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BankCardAdd1Activity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.tv_card_onwer)
    TextView tv_card_onwer;
    @BindView(R.id.tv_bankname)
    TextView tv_bankname;


    @BindView(R.id.et_card_num)
    EditText et_card_num;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.ibtn_del_card_num)
    ImageButton ibtn_del_card_num;
    @BindView(R.id.ibtn_del_user_name)
    ImageButton ibtn_del_user_name;
    @BindView(R.id.ibtn_del_mobile)
    ImageButton ibtn_del_mobile;


    /**
     * Created fresh in initViews, and filled only when Next passes validation. The phone number is
     * never copied into it.
     */
    BankCardInfo bankCardInfo;

    /**
     * Puts a space after every fourth character. The insert positions 4, 9, 14 and 19 count the
     * spaces already added, so "6222021234567890123" becomes "6222 0212 3456 7890 123". Exactly 4
     * or 8 characters get no trailing space. Beyond 23 characters no more spaces are added.
     */
    private String formatCardNum(String source) {
        StringBuffer num = new StringBuffer(source);
        if (num.length() > 4) {
            num.insert(4, " ");
        }
        if (num.length() > 9) {
            num.insert(9, " ");
        }
        if (num.length() > 14) {
            num.insert(14, " ");
        }
        if (num.length() > 19) {
            num.insert(19, " ");
        }
        return num.toString();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_add1);
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // Only code 22 closes this screen, and all other codes are ignored.
        if (event.code == 22) finish();
    }

    private void initViews() {
        setTitle("填写银行卡信息");
        bankCardInfo = new BankCardInfo();
        et_card_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text, and the preview number is
                // rebuilt from the whole field on every change.
                ibtn_del_card_num.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                tv_card_num.setText(formatCardNum(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_card_num.setOnFocusChangeListener((v, hasFocus) -> {
            // The lookup runs on each focus loss, with whatever trimmed text is present, whatever
            // its length.
            if (!hasFocus) queryBankInfo(et_card_num.getText().toString().trim());
        });
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ibtn_del_user_name.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The preview always keeps the "持卡人：" prefix, even when the field is empty.
                tv_card_onwer.setText("持卡人：" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone field only toggles its clear button and has no preview.
                ibtn_del_mobile.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
    }

    private void queryBankInfo(String cardNum) {
        new ResultSubscriber<BankInfoBean>(RetrofitClient.createService(UserAPIService.class).getBankInfo(cardNum)).subscribe(result -> {
            // When the response has no bank_info, the bank name shown earlier is left in place.
            if (result.bank_info != null) {
                tv_bankname.setText(result.bank_info.bank_name);

            }
        }, ResultSubscriber.errorAction);
    }

    @OnClick({R.id.ibtn_del_card_num, R.id.ibtn_del_user_name, R.id.ibtn_del_mobile, R.id.btn_next})
    public void onClick(View view) {
        // Clicks that come too close to the one before are ignored, including on the clear
        // buttons.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_del_card_num:
                et_card_num.setText("");
                break;
            case R.id.ibtn_del_user_name:
                et_user_name.setText("");
                break;
            case R.id.ibtn_del_mobile:
                et_mobile.setText("");
                break;
            case R.id.btn_next:
                // Validation shows its own toast on failure, so this branch only has to stop.
                if (checkCardNum()) {
                    bankCardInfo.cardNum = et_card_num.getText().toString().trim();
                    bankCardInfo.userName = et_user_name.getText().toString().trim();
                    // The name is trimmed but not checked, so an empty holder name still reaches
                    // the next step.
                    startActivity(BankCardAdd2Activity.newIntent(activity, bankCardInfo));
                }
                break;

        }
    }

    /**
     * Returns false after one toast for the first rule broken, checking empty first, then too
     * long, then too short. For example, 15 characters gives the "不得小于16位" toast and 20 gives the
     * "不得大于19位" toast. Only the length is checked, not whether the characters are digits. The
     * phone number is read but not checked.
     */
    private boolean checkCardNum() {
        String cardNum = et_card_num.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(cardNum)) {
            showToast("请填写银行卡号");
            return false;
        }
        if (cardNum.length() > 19) {
            showToast("银行卡号长度不得大于19位");
            return false;
        }
        if (cardNum.length() < 16) {
            showToast("银行卡号长度不得小于16位");
            return false;
        }
        return true;
    }
}
