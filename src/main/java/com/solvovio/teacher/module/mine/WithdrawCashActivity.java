/*
 * Shows the withdrawal form: the balance passed through start, plus a fixed cash-way label and
 * arrival-time text. Tapping the cash-way row opens the way picker. Tapping confirm calls
 * openFinishScreen, which opens the finish screen and closes this one.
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

public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.tv_cash_way)        TextView tv_cash_way;        //提现方式
    @BindView(R.id.tv_cash_time)       TextView tv_cash_time;       //到账时间
    @BindView(R.id.tv_allow_assets)    TextView tv_allow_assets;    //可提现的余额

    String allowAssets;

    public static Intent start(Context context, String allowAssets) {
        // The "allow_assets" key must match the one onCreate reads.
        return new Intent(context, WithdrawCashActivity.class).putExtra("allow_assets", allowAssets);
    }

    @OnClick({R.id.rl_cash_way, R.id.btn_ok})
    public void onClick(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.rl_cash_way:

                //跳转到选择其它提现方式
                startActivity(new Intent(activity, WithdrawCashWayActivity.class));

                break;
            case R.id.btn_ok:

                openFinishScreen();

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        // Null when the activity starts without the extra; string concatenation then shows the
        // word null after the currency prefix.
        allowAssets = getIntent().getStringExtra("allow_assets");
        showTitleAndBalance();
        showCashInfo();
    }

    private void openFinishScreen() {
        startActivity(WithdrawCashFinishActivity.start(activity));//跳转到提现完成的页面
        // Finishing after the start means Back from the finish screen skips this form.
        finish();
    }

    private void showCashInfo() {
        tv_cash_way.setText("建设银行（8888）");
        tv_cash_time.setText("2小时到账");
    }

    private void showTitleAndBalance() {
        setTitle("提现");
        tv_allow_assets.setText("剩余￥" + allowAssets);
    }
}
