/*
 * Lets the user pay an order. On creation it fetches the payment ways for orderNum and systemId
 * and builds one selectable row per way in ll_pay; the submit button then pays with the chosen
 * way. The row listeners and onClick share payType, which holds the selected way, and orderNum,
 * which is replaced by the number the server returns. Until the fetch has run, payType is empty
 * and submit only shows the choose-method toast. Balance payments finish and close the screen
 * directly, while WeChat payments hand off to the WeChat SDK, and the screen closes when a
 * PaySuccessEvent arrives over EventBus.
 */
package com.solvovio.teacher.module.common.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.PayWaysBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.g.PaySuccessEvent;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity {
    private String orderNum;
    /**
     * Stays 0 unless the launching intent carries a "system_id" extra.
     */
    private int systemId = 0;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    /*支付方式LinearLayout*/
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;

    /*支付按钮*/
    @BindView(R.id.btn_submit)
    Button btn_submit;

    //支付类型
    String payType = "";


    /**
     * Puts only the order number into the intent, so a screen opened this way sends systemId 0.
     */
    public static Intent createIntent(Context context, String orderNum) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("order_num", orderNum);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setTitle("支付信息");
        orderNum = getIntent().getStringExtra("order_num");
        systemId = getIntent().getIntExtra("system_id", systemId);
        // Registered here and unregistered in finish or onDestroy, so PaySuccessEvent closes this screen while
        // it is open.
        EventBus.getDefault().register(this);
        loadPayWays();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 打开招行App支付
     **/
    private void openCmbPay(String json) throws UnsupportedEncodingException {
        // Builds a deep link whose last parameter, jsonRequestData, is the given json appended as
        // is with no URL encoding.
        String urlString = "";
        try {
            urlString="cmbmobilebank://CMBLS/FunctionJump" +
                    "?action=gofuncid" +
                    "&funcid=200007" +
                    "&serverid=CMBEUserPay" +
                    "&requesttype=post" +
                    "&cmb_app_trans_parms_start=here" +
                    "&charset=utf-8" +
                    "&jsonRequestData="+
                    json;
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(urlString));
            intent.setAction("android.intent.action.VIEW");
            // If no installed app handles the link, startActivity throws and the catch logs it, so
            // this screen stays open. finish runs only after a successful start.
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*当前设备是否安装招行APP*/
    private boolean isCmbAppInstalled() {
        // The answer depends on the package "cmb.pb": getPackageInfo throws NameNotFoundException
        // when the package is absent, which leaves packageInfo null.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void loadPayWays() {
        // The reply supplies the headline price, the order number to pay and the list of ways.
        // Each way becomes one inflated item_pay_way row, appended to ll_pay in list order.
        new ResultSubscriber<>(
                RetrofitClient.createService(CommonAPIService.class)
                        .getPayWays(systemId, orderNum))
                .subscribe(payWaysBean -> {
                    tvPrice.setText(payWaysBean.price_text);
                    // Later payment calls use this server-returned number instead of the one from
                    // the intent.
                    orderNum = payWaysBean.order_num;
                    List<PayWaysBean.PayWays> list = payWaysBean.pay_ways;
                    for (int i = 0; i < list.size(); i++) {
                        // Each known type sets its icon, label and both tips. A type outside the
                        // four cases keeps the layout's defaults but can still be tapped and
                        // selected.
                        PayWaysBean.PayWays d = list.get(i);

                        //初始化控件
                        View v = LayoutInflater.from(activity).inflate(R.layout.item_pay_way, null);
                        RelativeLayout rl_pay_way = v.findViewById(R.id.rl_pay_way);
                        ImageView iv_pay_img = v.findViewById(R.id.iv_pay_img);
                        ImageView iv_pay_choose = v.findViewById(R.id.iv_pay_choose);
                        TextView tv_pay_text = v.findViewById(R.id.tv_pay_text);
                        TextView tv_pay_tip1 = v.findViewById(R.id.tv_pay_tip1);
                        TextView tv_pay_tip2 = v.findViewById(R.id.tv_pay_tip2);
                        View view_split = v.findViewById(R.id.view_split);

                        //根据类型 设置信息
                        switch (d.type) {
                            case "balance":
                                iv_pay_img.setImageResource(R.mipmap.icon_account_pay);
                                tv_pay_text.setText("余额支付");
                                tv_pay_tip1.setText(d.tip1);
                                tv_pay_tip2.setText(d.tip2);

                                // Balance is the only way selected in advance: its row is marked
                                // and payType is set to it, so it can be paid without a tap. If
                                // the list has no balance way, payType stays empty.
                                payType = d.type;
                                iv_pay_choose.setSelected(true);
                                break;
                            case "weixin":
                                iv_pay_img.setImageResource(R.mipmap.icon_wechat_pay);
                                tv_pay_text.setText("微信支付");
                                tv_pay_tip1.setText(d.tip1);
                                tv_pay_tip2.setText(d.tip2);
                                break;
                            case "ywt":
                                iv_pay_img.setImageResource(R.mipmap.icon_ywt_pay);
                                tv_pay_text.setText("一网通银行卡支付");
                                tv_pay_tip1.setText(d.tip1);
                                tv_pay_tip2.setText(d.tip2);
                                break;
                            case "abc":
                                iv_pay_img.setImageResource(R.mipmap.icon_abc_pay);
                                tv_pay_text.setText("农行掌上银行支付");
                                tv_pay_tip1.setText(d.tip1);
                                tv_pay_tip2.setText(d.tip2);
                                break;
                        }

                        //监听被点击事件
                        rl_pay_way.setOnClickListener(view -> {
                            //全部取消选择
                            for (int j = 0; j < ll_pay.getChildCount(); j++) {
                                // A tap clears the marker in every child of ll_pay, then marks
                                // this row, stores its type in payType and replaces the headline
                                // price with this way's price_text.
                                View view1 = ll_pay.getChildAt(j);
                                if (view1 != null) {
                                    ImageView iv_pay_choose1 = view1.findViewById(R.id.iv_pay_choose);
                                    iv_pay_choose1.setSelected(false);
                                }
                            }
                            //点击的选择
                            iv_pay_choose.setSelected(true);
                            //支付方式
                            payType = d.type;
                            //更新需要付的款
                            tvPrice.setText(d.price_text);
                        });

                        // Hides the divider on the last row only; with three ways, the row at i ==
                        // 2 gets no split line.
                        if (i == list.size() - 1)
                            view_split.setVisibility(View.GONE);

                        //动态添加
                        ll_pay.addView(v);
                    }
                    // Marked clickable only after every row is in place.
                    btn_submit.setClickable(true);
                });

    }

    @Override
    public void finish() {
        super.finish();
        // Stops event delivery as soon as the screen starts closing.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that does not pass through finish. The check avoids unregistering a
        // second time after finish has already done so.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Posts an EventMessage with code 64 and true for other subscribers before the default
        // back handling closes the screen.
        EventBus.getDefault().post(new EventMessage(64, true));
        super.onBackPressed();
    }

    /**
     * Runs for any PaySuccessEvent posted while this screen is registered, including the one the
     * balance branch posts.
     */
    @Subscribe
    public void onPayCallBack(PaySuccessEvent event) {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // Returns early on a rapid repeat tap, as judged by isFastClick.
        if (isFastClick()) return;

        switch (view.getId()) {
            case R.id.btn_submit:
                // Only balance and weixin submit anything. An empty payType, or ywt, abc or any
                // other selected type, falls through to the toast asking for a payment way.
                switch (payType) {
                    case "balance":
                        // Pays from the account balance using the server-returned orderNum. On
                        // success it posts PaySuccessEvent and closes; on failure it shows a toast
                        // and leaves the screen open for another try.
                        new ResultSubscriber<>(
                                RetrofitClient.createService(CommonAPIService.class)
                                        .balancePay(orderNum, systemId))
                                .subscribe(booleanResult -> {
                                    dismissLoading();
                                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new PaySuccessEvent(true));
                                    finish();
                                }, throwable -> {
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                });
                        break;
                    case "weixin":
                        // Asks the server to create a WeChat app order, then copies its prepay
                        // fields unchanged into a PayReq sent through the WeChat SDK. The screen
                        // stays open afterwards until a PaySuccessEvent arrives or the user
                        // leaves.
                        new ResultSubscriber<>(
                                RetrofitClient.createService(CommonAPIService.class)
                                        .addWeixinAppOrder(orderNum, systemId))
                                .subscribe(weixinAppBean -> {

                                    dismissLoading();
                                    IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                                    // The app id registered here must be the same as req.appId
                                    // below.
                                    api.registerApp("YOUR_WECHAT_APP_ID");
                                    PayReq req = new PayReq();
                                    req.appId = "YOUR_WECHAT_APP_ID";
                                    req.packageValue = weixinAppBean.getPackageX();
                                    req.partnerId = weixinAppBean.getPartnerid();
                                    req.prepayId = weixinAppBean.getPrepayid();
                                    req.nonceStr = weixinAppBean.getNoncestr();
                                    req.timeStamp = weixinAppBean.getTimestamp();
                                    req.sign = weixinAppBean.getSign();
                                    api.sendReq(req);

                                }, throwable -> {
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                });

                        break;
                    default:
                        Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }
}
