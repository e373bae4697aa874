/*
 * Hosts the three main tabs in content_view and keeps app-wide listeners for as long as the
 * activity lives. onCreate registers with EventBus, sets up the bottom navigation and selects its
 * first item, then adds an IM message listener and a network broadcast receiver; onDestroy removes
 * all of them. Network changes and incoming IM messages become EventBus messages with numeric
 * codes for other screens, and code 66 from the bus opens a push popup. HomeFragment calls
 * showStatusTips to flash a short banner when a feature is locked.
 */
package com.solvovio.teacher.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.socks.library.KLog;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.PushBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.fxcircle.CircleFragment;
import com.solvovio.teacher.module.mine.MineFragment;
import com.solvovio.teacher.utils.BottomNavUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopPush;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tencent.bugly.beta.Beta;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity2 extends BaseActivity {

    @BindView(R.id.content_view)
    FrameLayout content_view;

    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView bottom_navigation_view;

    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;

    @BindView(R.id.tv_tips)
    TextView tv_tips;



    /**
     * Each tab fragment is created on first selection and afterwards only hidden or shown, so its
     * state survives tab switches; null means the tab has never been opened.
     */
    HomeFragment homeFragment;
    MineFragment mineFragment;
    CircleFragment circleFragment;

    public static Intent newIntent(BaseActivity activity) {
        return new Intent(activity, MainActivity2.class);
    }

    private void initBottomNavigation() {
        bottom_navigation_view.inflateMenu(R.menu.menu_teacher);
        BottomNavUtils.disableShiftMode(bottom_navigation_view);

        // Hiding runs in its own transaction, committed before the add-or-show transaction below,
        // so the selected fragment is the only one left visible.
        bottom_navigation_view.setOnNavigationItemSelectedListener(item -> {
            hideAllFragments();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            switch (item.getItemId()) {
                case R.id.tab_course:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        fragmentTransaction.add(R.id.content_view, homeFragment);
                    } else {
                        fragmentTransaction.show(homeFragment);
                    }
                    // Restores the visible hint that hideAllFragments has just cleared.
                    homeFragment.setUserVisibleHint(true);
                    break;

                case R.id.tab_circle:
                    if (circleFragment == null) {
                        circleFragment = new CircleFragment();
                        fragmentTransaction.add(R.id.content_view, circleFragment);
                    } else {
                        fragmentTransaction.show(circleFragment);
                    }
                    break;

                case R.id.tab_mine:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        fragmentTransaction.add(R.id.content_view, mineFragment);
                    } else {
                        fragmentTransaction.show(mineFragment);
                    }
                    mineFragment.setUserVisibleHint(true);
                    break;

            }
            fragmentTransaction.commit();
            return true;
        });

        // The navigation view's first child is its menu view. Clicking that menu's first item runs
        // the listener above, which creates the first tab at startup without a separate code path.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation_view.getChildAt(0);
        View view = bottomNavigationMenuView.getChildAt(0);
        view.performClick();
    }

    private void registerNetworkReceiver() {
        //注册广播接收网络切换
        IntentFilter intentFilter = new IntentFilter();
        // Five actions are registered, but onReceive acts only on the Wi-Fi state change and
        // connectivity actions; the others fall through both branches.
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // -1 is returned when the extra is missing and matches no case below.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                KLog.e("WIFI状态", "wifiState:" + wifiState);
                // Only the disabled and enabled states post events, with codes 41 and 37; the
                // transitional and unknown states are only passed to KLog.e.
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        EventBus.getDefault().post(new EventMessage(41, true));
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        KLog.e("WIFI状态", "wifiState:WIFI_STATE_DISABLING");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        EventBus.getDefault().post(new EventMessage(37, true));
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        KLog.e("WIFI状态", "wifiState:WIFI_STATE_ENABLING");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        KLog.e("WIFI状态", "wifiState:WIFI_STATE_UNKNOWN");
                        break;
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Without the network info extra, nothing is posted.
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    // A connected, available Wi-Fi network posts 38 and a mobile one posts 39.
                    // Other connected types post nothing, and any other state posts 40.
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            EventBus.getDefault().post(new EventMessage(38, true));
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            EventBus.getDefault().post(new EventMessage(39, true));
                        }
                    } else {
                        EventBus.getDefault().post(new EventMessage(40, true));
                    }
                }
            }
        }
    };

    public EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
//收到消息
            for (EMMessage message : messages) {
                KLog.d((Object) ("收到消息了   " + message));
                // One event with code 48 is posted per message, carrying the EMMessage itself as
                // the payload.
                EventBus.getDefault().post(new EventMessage(48, message));
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        App.setMainActivity(this);

        // 更新，每次启动的时候更新一次
        Beta.checkUpgrade(false, false);

        // Each registration in onCreate has a matching removal in onDestroy.
        EventBus.getDefault().register(this);
        initBottomNavigation();

        // An exception from the IM client is printed and swallowed, so the network receiver below
        // is still registered.
        try {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Must pair with registerNetworkReceiver in onCreate; unregisterReceiver throws if the
        // receiver was never registered.
        unregisterNetworkReceiver();

        // Failures while removing the IM listener are ignored so that destruction always
        // completes.
        try {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        } catch (Exception e) {
        }
    }

    private void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    @Subscribe
    public void onEvent(EventMessage message) {

        // Only code 66 is handled, and its data must be a PushBean or the cast throws.
        switch (message.code) {
            case 66:
                final PushBean pushBean = (PushBean) message.data;
                // The popup appears only when pushShow returns true. Confirm follows the redirect
                // in pushBean.android, and the cancel button gets no listener.
                if (pushBean.pushShow()) {
                    final PopPush pushBtn = new PopPush(activity);
                    pushBtn.setContent(pushBean.show_info.content);
                    pushBtn.setConfirm(pushBean.show_info.right_btn, v -> UiUtils.startRedirect(activity, pushBean.android));
                    pushBtn.setCancel(pushBean.show_info.left_btn, null);
                    pushBtn.showFullScreen();
                }

                break;
        }
    }

    /**
     * Null fragments are tabs never opened and are skipped. hide is issued only for a visible
     * fragment, but the visible hint is cleared either way.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            if (fragment.isVisible()) {
                transaction.hide(fragment);
            }
            fragment.setUserVisibleHint(false);
        }
    }

    private void hideAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction, homeFragment);
        hideFragment(transaction, mineFragment);
        hideFragment(transaction,circleFragment);
        transaction.commit();
    }

    /**
     * 未登录时打开登录页
     */
    public void toLogin(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    /**
     * Statuses 0, 2 and 3 each set their own message; any other value keeps the text from the
     * previous call and still shows the banner. The banner is hidden 1000 ms later by a Handler on
     * the calling thread's looper, so calls less than a second apart each schedule their own hide.
     */
    public void showStatusTips(int auth){
        if(auth==0){
            tv_tips.setText("抱歉，目前您处于审核中状态\n功能暂不能用");
        }
        if(auth==2){
            tv_tips.setText("抱歉，目前您审核未通过\n功能暂不能用");
        }
        if(auth==3){
            tv_tips.setText("抱歉，目前您尚未认证\n功能暂不能用");
        }
        ll_tips.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            ll_tips.setVisibility(View.GONE);
        }, 1000);
    }

}
