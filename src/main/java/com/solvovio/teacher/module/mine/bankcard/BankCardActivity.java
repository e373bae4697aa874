/*
 * Shows one saved bank card, passed in as a Serializable extra, and lets the user unbind it.
 * newIntent and onCreate share the "item" key. onCreate reads the card and fills the logo,
 * background, bank name and masked number. A click on the delete control asks for confirmation,
 * sends the delete request with the card's card_bag_id, and closes the screen on success.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.BankCardBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_bankname)
    TextView tv_bankname;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;


    /**
     * Set once in onCreate from the intent. It is used both for display and for the id in the
     * delete request.
     */
    BankCardBean.BankCard bankCard;


    public static Intent newIntent(Context context, BankCardBean.BankCard bankCard) {
        // The key "item" must match the one read in onCreate.
        return new Intent(context, BankCardActivity.class).putExtra("item", bankCard);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_detail);
        bankCard = (BankCardBean.BankCard) getIntent().getSerializableExtra("item");
        showCardInfo();
        hideRightIcon();
    }

    private void showCardInfo() {
        setTitle("卡片管理");
        PicassoHelper.loadImage(activity, bankCard.bank_logo).fit().into(iv_logo);
        PicassoHelper.loadImageCropped(activity, bankCard.bg_img).into(iv_bg);
        tv_bankname.setText(bankCard.bank_name);
        String num = "";
        // Numbers of five characters or fewer show as empty. Longer ones keep only the last four,
        // so "6222021234567890" shows as "****   ****   ****   7890".
        if (bankCard.card_num.length() > 5) {
            num = "****   ****   ****   " + bankCard.card_num.substring(bankCard.card_num.length() - 4, bankCard.card_num.length());
        }
        tv_card_num.setText(num);
    }

    private void hideRightIcon() {

    }

    @OnClick({R.id.tv_del})
    public void onClick(View view) {
        // Clicks that come too close to the one before are dropped before any dialog opens.
        if (isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_del) {
            UiUtils.showAlertDialog(activity, "您确定要解除绑定该银行卡吗？", v -> {
                // The request runs only after the dialog is confirmed. On success the screen shows
                // a toast and finishes, and failures go to the shared default error handler, so
                // the screen stays open.
                new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).delCardBag(bankCard.card_bag_id)).subscribe(result -> {
                    showToast("解除绑定成功！");
                    finish();
                }, ResultSubscriber.errorAction);
            });


        }

    }
}
