/*
 * Drives the profile tab. initData requests the personal-centre summary, saves the account's big
 * type, relation id and id number into UserPrefs, and fills the balance views and the avatar. It
 * reruns on every resume and whenever the fragment is shown again, so the figures refresh after
 * the user returns from other screens. onClick opens a few destinations directly and routes the
 * avatar by the saved big type. Every other target first requires authorization; when that is
 * missing, it fetches the current status and shows a tip in the host activity.
 */
package com.solvovio.teacher.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.MineHomeBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.BaseFragment;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.mine.bankcard.BankCardBagActivity;
import com.solvovio.teacher.module.mine.customer.CustomerServiceActivity;
import com.solvovio.teacher.module.mine.location.LocationActivity;
import com.solvovio.teacher.module.mine.set.SetActivity;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_actual_money)
    TextView tv_actual_money;

    @BindView(R.id.tv_frozen_money)
    TextView tv_frozen_money;

    /**
     * Set by initData and passed to the withdraw screen; null until the first response that has
     * data.
     */
    String allowAssets;

    @Override
    public void initData() {
        super.initData();

        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getMyCenter()).subscribe(bean -> {
            // Prefs are saved before the null check, so they update even when data is missing;
            // onClick later reads the big type and id number from here.
            UserPrefs.setBigType(bean.big_type);
            UserPrefs.setRelationId(bean.relation_id);
            UserPrefs.setIdNo(bean.id_no);

            MineHomeBean.Data data = bean.data;
            if (data == null) {
                return;
            }

            tv_actual_money.setText(data.actual_money);
            tv_frozen_money.setText(data.frozen_money);
            allowAssets = data.allow_assets;

            PicassoHelper.loadImageCropped(context, data.artist_img)
                    .transform(new CircleCropTransform())
                    .into(iv_avatar);

        }, ResultSubscriber.errorAction);
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_mine, null);
    }

    @OnClick({R.id.iv_avatar, R.id.tv_bank_card, R.id.ll_cash, R.id.ll_bill, R.id.tv_location, R.id.tv_customer,
            R.id.tv_set, R.id.ll_assets, R.id.tv_trade_record, R.id.ll_recharge})
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }

        // Settings, customer service, recharge, trade record and the avatar all open without an
        // authorization check.
        if (v.getId() == R.id.tv_set) {
            startActivity(new Intent(context, SetActivity.class));
            return;
        }
        if (v.getId() == R.id.tv_customer) {
            startActivity(new Intent(context, CustomerServiceActivity.class));
            return;
        }

        if (v.getId() == R.id.ll_recharge) {
            startActivity(new Intent(context, RechargeActivity.class));
            return;
        }

        if (v.getId() == R.id.tv_trade_record) {
            startActivity(new Intent(context, TradeRecordActivity.class));
            return;
        }


        if (v.getId() == R.id.iv_avatar) {
            // Big type 1 opens MyInfoActivity; 2, 3 and 4 open OrgHomeActivity with the saved id
            // number; any other value does nothing.
            int type = UserPrefs.getBigType();
            switch (type) {
                case 1:
                    startActivity(new Intent(context, MyInfoActivity.class));
                    break;
                case 2:
                case 3:
                case 4:
                    startActivity(OrgHomeActivity.newIntent(context, UserPrefs.getIdNo()));
                    break;
            }
            return;
        }

        // Other targets need authentication. The auth request is asynchronous, so the tip is
        // shown once this request returns, with the fetched status.
        if (!UserPrefs.isAuthorized()) {
            new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).authStatus())
                    .subscribe(bean -> {
                        UserPrefs.setCurrAuthStatus(bean.status);
                        // The response may arrive after the fragment detaches, so the activity is
                        // checked first; it is cast to MainActivity2, so this fragment has to be
                        // hosted there.
                        if (getActivity() != null) {
                            ((MainActivity2) getActivity()).showStatusTips(UserPrefs.getCurrAuthStatus());
                        }
                    });
            return;
        }

        // Reached only when the user is authorized.
        switch (v.getId()) {

            case R.id.ll_bill:
                startActivity(new Intent(context, BillActivity.class));
                break;
            case R.id.tv_bank_card:
                startActivity(new Intent(context, BankCardBagActivity.class));
                break;
            case R.id.tv_location:
                startActivity(new Intent(context, LocationActivity.class));
                break;
            case R.id.ll_cash:
                // Passes the allowed-assets value from the last initData response, which may still
                // be null.
                startActivity(WithdrawCashActivity.start(context, allowAssets));
                break;
            case R.id.ll_assets:
                startActivity(new Intent(context, IncomeActivity.class));
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A fragment shown again through show and hide gets no onResume, so the data reloads here
        // as well.
        if (!hidden) {
            initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
