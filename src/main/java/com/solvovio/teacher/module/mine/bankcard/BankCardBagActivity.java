/*
 * Lists the user's saved bank cards. Each time the screen resumes it reloads them from
 * getCardBags, refills cardList in place and refreshes the adapter, which shows each card's masked
 * number, bank name, logo and background. The add icon opens the first add-card screen, and
 * tapping an item opens BankCardActivity for that card. Because loading runs in onResume,
 * returning from either screen refreshes the list.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.BankCardBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class BankCardBagActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Also the adapter's data list, so it is only cleared and refilled, never replaced, which
     * keeps the adapter showing this same list.
     */
    List<BankCardBean.BankCard> cardList = new ArrayList<>();
    BankCardAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_bag);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCards();
    }

    private void loadCards() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getCardBags())
                .subscribe(bean -> {
                    // A null list leaves the cards already on screen unchanged.
                    if (bean.card_bags == null) {
                        return;
                    }
                    cardList.clear();
                    cardList.addAll(bean.card_bags);
                    adapter.notifyDataSetChanged();
                    // The empty view is set only when the server returns no cards.
                    if (cardList.isEmpty()) {
                        adapter.setEmptyView(EmptyViewUtils.createEmptyView(activity, R.mipmap.empty_bankcard, "还没有绑定银行卡"));
                    }
                }, ResultSubscriber.errorAction);
    }

    private void initViews() {
        setTitle("我的银行卡");
        setRightIcon(R.mipmap.btn_add, v -> startActivity(new Intent(activity, BankCardAdd1Activity.class)));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new BankCardAdapter(cardList);
        adapter.bindToRecyclerView(recyclerView);
        // The position indexes cardList directly, which matches the adapter because both hold the
        // same list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(BankCardActivity.newIntent(activity, cardList.get(position)));
        });
    }

    class BankCardAdapter extends BaseQuickAdapter<BankCardBean.BankCard, BaseViewHolder> {
        public BankCardAdapter(@Nullable List<BankCardBean.BankCard> data) {
            super(R.layout.item_bank_card_bag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankCardBean.BankCard item) {
            String cardNum = "";
            // Numbers longer than five characters show only their last four digits, e.g.
            // 6222021234567890 becomes "****   ****   ****   7890"; shorter numbers show as an
            // empty string.
            if (item.card_num.length() > 5) {
                cardNum = item.card_num;
                cardNum = "****   ****   ****   " + cardNum.substring(cardNum.length() - 4, item.card_num.length());
            }
            helper.setText(R.id.tv_bankname, item.bank_name)
                    .setText(R.id.tv_card_num, cardNum);
            PicassoHelper.loadImageCropped(mContext, item.bank_logo).into((ImageView) helper.getView(R.id.iv_logo));
            PicassoHelper.loadImage(mContext, item.bg_img).fit().into((ImageView) helper.getView(R.id.iv_bg));
        }
    }
}
