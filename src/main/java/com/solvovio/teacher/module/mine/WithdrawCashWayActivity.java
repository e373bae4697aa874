/*
 * Lists withdrawal options, lets the user pick one, or opens the add-card flow. The list holds
 * four plain Object entries, so every row shows the same fixed bank and arrival text. Rows differ
 * only in the check flag, which is true for the row whose position equals selectedPosition.
 * Tapping a row stores its position and finishes.
 */
package com.solvovio.teacher.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.mine.bankcard.BankCardAdd1Activity;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashWayActivity extends BaseActivity {

    @BindView(R.id.recyclerView)   RecyclerView recyclerView;
    WithdrawCashWayAdapter         adapter;
    List<Object>                   options = new ArrayList<>();
    int                            selectedPosition = 0;             //选中的项目编号

    @OnClick({R.id.tv_new_card})
    public void onClick(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_new_card:

                startActivity(new Intent(activity, BankCardAdd1Activity.class));//跳转到添加新的银行卡

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_way);
        setupList();
        // Has an empty body; called after the list is built.
        hideRightIcon();
    }

    private void hideRightIcon() {

    }

    private void setupList() {
        setTitle("提现方式");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The divider sizes are converted from dp to pixels before the decoration is built.
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(0.5f), dpToPx(1.5f), ""));

        // four placeholder entries
        options.add(new Object());
        options.add(new Object());
        options.add(new Object());
        options.add(new Object());

        adapter = new WithdrawCashWayAdapter(options);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Stored before finish. The flag starts true for row 0 because selectedPosition starts
            // at 0.
            selectedPosition = position;
            finish();
        });
    }

    class WithdrawCashWayAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        WithdrawCashWayAdapter(@Nullable List<Object> data) {
            super(R.layout.item_withdraw_cash_way, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The check flag compares the holder's adapter position with selectedPosition at bind
            // time. Example: with selectedPosition 0, only the first of the four rows gets true.
            helper.setText(R.id.tv_name, "建设银行（8888）").setText(R.id.tv_time, "2小时内到账")
                    .setGone(R.id.iv_checked, helper.getAdapterPosition() == selectedPosition);
        }
    }
}
