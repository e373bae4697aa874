/*
 * Confirmation screen shown after a withdrawal. onCreate sets a fixed success title and message,
 * and the OK button only closes the screen.
 */
package com.solvovio.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

public class WithdrawCashFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title)      TextView tv_title;
    @BindView(R.id.tv_content)    TextView tv_content;

    public static Intent start(Context context) {
        return new Intent(context, WithdrawCashFinishActivity.class);
    }

    @OnClick({R.id.btn_ok})
    public void onClick(View view) {
        // The isFastClick guard drops rapid repeat taps.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_ok:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_finish);
        showSuccessText();
        hideRightIcon();
    }

    /**
     * Has an empty body; onCreate calls it after setting the text.
     */
    private void hideRightIcon() {

    }

    private void showSuccessText() {
        setTitle("提现成功");
        tv_title.setText("提现已成功");
        tv_content.setText("到账时间为提现成功后的1~3工作日，请耐心等待");
    }
}
