/*
 * Shows the teacher home screen: the current user's name, an unread-message badge and a grid of
 * feature tiles built from the server's home payload. loadHome fetches that payload, keeps the
 * identities, renders the grid and stores the auth status, and can route the user to an auth
 * screen; it runs on first load, after an identity switch and on events 23 or 24. Tapping the name
 * lists the identities from the last load, and picking one replaces the stored token and user
 * before reloading. Tapping a tile asks the server whether features are unlocked before opening
 * anything, and the host must be MainActivity2 to show the refusal banner.
 */
package com.solvovio.teacher.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ClassRoomBean;
import com.solvovio.teacher.bean.LoginBean;
import com.solvovio.teacher.bean.ProtocolBean;
import com.solvovio.teacher.f.RoleNames;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.jpush.JPushAliasHelper;
import com.solvovio.teacher.module.auth.AuthStatusActivity;
import com.solvovio.teacher.module.auth.ChooseContractActivity;
import com.solvovio.teacher.module.common.HomeMessageActivity;
import com.solvovio.teacher.module.common.QRCode2Activity;
import com.solvovio.teacher.module.course.CourseManagerActivity;
import com.solvovio.teacher.module.invitation.InvitationActivity;
import com.solvovio.teacher.module.resources.ResourcesActivity;
import com.solvovio.teacher.module.schedule.ScheduleActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopMenuAlert;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.gl_menu)
    GridLayout gl_menu;
    @BindView(R.id.ll_open_welfare)
    LinearLayout ll_open_welfare;
    @BindView(R.id.tv_welfare_tip)
    TextView tv_welfare_tip;
    @BindView(R.id.tv_welfare_btn_text)
    TextView tv_welfare_btn_text;
    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.ibtn_scan)
    ImageButton ibtn_scan;

    /**
     * Identities from the most recent home load; null until the first response arrives, and the
     * name popup does nothing while it is null or empty.
     */
    public List<ClassRoomBean.Identities> identities;
    /**
     * Last auth status received from the server; loadHome also persists it through UserPrefs.
     */
    public int authStatus;
    final int mode2 = 1;

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_home, null);
    }

    @Override
    public void initData() {
        super.initData();

        // Shows the cached user name at once so the header is not blank while the request runs;
        // loadHome later overwrites it with the current identity's name.
        if (UserPrefs.getUser() != null) {
            tv_username.setText(UserPrefs.getUser().getUsername());
        }

        ll_open_welfare.setOnClickListener(this::onClick);
        // true lets the first load send an unverified user straight to the matching auth screen.
        loadHome(true);
    }

    /**
     * jumpToAuth affects only the final navigation step, because rendering and persisting happen
     * on every successful response. Callers pass true on first load and after an identity switch,
     * and false when an event asks for a refresh, so a refresh never reopens an auth screen.
     */
    private void loadHome(boolean jumpToAuth) {
        new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).detailHome())
                .subscribe(bean -> {
                    identities = bean.user_identities;
                    if (identities != null && identities.size() > 0) {
                        // 渲染当前用户
                        for (ClassRoomBean.Identities identity : bean.user_identities) {
                            if (identity.isCurrent()) {
                                tv_username.setText(identity.user_name);
                            }
                        }
                    }

                    // 渲染模块
                    renderMenu(bean.functional_module);
                    if (bean.class_room != null) {
                        tv_welfare_tip.setText(bean.class_room.welfare_tip);
                        tv_welfare_btn_text.setText(bean.class_room.welfare_btn_text);
                    }

                    // Kept both in the field and in UserPrefs, so other screens read the same
                    // status without loading it again.
                    authStatus = bean.auth_status;
                    UserPrefs.setCurrAuthStatus(bean.auth_status);
                    UserPrefs.setIdentity(bean.identity_type);
                    if (jumpToAuth) {
                        navigateByAuthStatus(bean.auth_status, bean.identity_type);
                    }
                });
    }

    @OnClick({R.id.tv_username, R.id.ibtn_scan, R.id.fl_msg, R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_username:
                // Builds one popup entry per identity; picking any entry, including the current
                // one, calls the switch endpoint.
                if (identities != null && identities.size() > 0) {
                    PopMenuAlert alert = new PopMenuAlert(getActivity(), null);
                    for (ClassRoomBean.Identities identity : identities) {
                        alert.addMenu(identity.user_name, v -> {
                            switchIdentity2(identity.identity_id);
                        });
                    }
                    alert.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.NO_GRAVITY, 0, 0);
                }
                break;
            case R.id.ibtn_scan:
                // Request code 1 marks the scan result; the string argument is passed unchanged to
                // QRCode2Activity.
                startActivityForResult(QRCode2Activity.newIntent(context, "app-vol"),1);
                break;
            case R.id.fl_msg:
                // The cast requires the host activity to extend BaseActivity.
                startActivity(HomeMessageActivity.newIntent((BaseActivity) getActivity()));
                break;
            case R.id.rl_search:
                startActivity(new Intent(context,SearchActivity.class));
                break;
            case R.id.ll_open_welfare:
                startActivity(new Intent(context, WelfareActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so events keep arriving while the
        // fragment is hidden behind another tab, not only while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Codes 23 and 24 both rebuild the home data without auth navigation; every other code is
        // ignored here.
        switch (message.code) {
            case 23:
            case 24:
                loadHome(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the badge reflects messages read on other screens.
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class).unreadNum())
                .subscribe(unreadNumBean -> {
                    tv_msg_count.setText(unreadNumBean.unread_num + "");
                    // Zero hides the badge; any other count, for example 5, is shown as the text
                    // "5".
                    tv_msg_count.setVisibility(unreadNumBean.unread_num == 0 ? View.GONE : View.VISIBLE);
                });


    }

    //切换身份的方法
    private void switchIdentity2(String identityId) {
        // Order matters: the new token and user go into App and UserPrefs before the alias is set,
        // because setAlias reads the user id back from UserPrefs. They also go in before loadHome,
        // so the reload runs as the new identity and can route it to its own auth screen.
        new ResultSubscriber<LoginBean>(
                RetrofitClient.createService(CommonApi.class).switchIdentity(identityId))
                .subscribe(loginBean -> {
                    App.userToken = loginBean.getToken();
                    App.currentUser = loginBean.getUser();

                    UserPrefs.setToken(loginBean.getToken());
                    UserPrefs.setId(loginBean.getUser().getUser_id());
                    UserPrefs.setUser(loginBean.getUser());

                    JPushAliasHelper.setAlias(UserPrefs.getUser().getUser_id());
                    loadHome(true);
                });
    }

    private void navigateByAuthStatus(int authStatus, int identityType) {
        // Computed before the switch even though only status 2 uses it.
        String roleName = RoleNames.getRoleKey(identityType);
        // Statuses 0 and 1 keep the user on the home screen, 2 opens AuthStatusActivity with the
        // role name, 3 opens ChooseContractActivity, and any other value does nothing.
        switch (authStatus) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                startActivity(AuthStatusActivity.createIntent(getActivity(), roleName));
                return;
            case 3:
                startActivity(ChooseContractActivity.newIntent(getActivity()));
                return;

        }
    }

    private void renderMenu(List<ClassRoomBean.Module> functional_module) {
        // Clears the old tiles first, so reloading after an event or an identity switch does not
        // add a second set.
        gl_menu.removeAllViews();

        // Three tiles per row share the screen width minus 46dp of margins. For example, a 1080px
        // screen where 46dp comes to 138px gives (1080 - 138) / 3 = 314px per tile, and integer
        // division drops any remainder.
        int itemWidth = (UiUtils.getScreenWidth(getActivity()) - UiUtils.dpToPx(context, 46)) / 3;

        // functional_module must be non-null; an empty list leaves the grid empty.
        for (ClassRoomBean.Module module : functional_module) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_main_menu, null);
            view.setLayoutParams(new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)));
            ImageView icon = view.findViewById(R.id.iv_img);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(module.title);
            // icon_id picks both the icon and the click behaviour. Ids 1 to 4 go through
            // openModule after the rapid-click guard, and an id outside 1 to 7 still adds a titled
            // tile with no icon and no click listener.
            switch (module.icon_id) {
                case 1:
                    icon.setBackgroundResource(R.mipmap.icon_course_manager);
                    view.setOnClickListener(v -> {
                        if (isRapidClick()) return;
                        openModule(module);
                    });
                    break;
                case 2:
                    icon.setBackgroundResource(R.mipmap.icon_schedule);
                    view.setOnClickListener(v -> {
                        if (isRapidClick()) return;
                        openModule(module);
                    });
                    break;
                case 3:
                    icon.setBackgroundResource(R.mipmap.icon_resource);
                    view.setOnClickListener(v -> {
                        if (isRapidClick()) return;
                        openModule(module);
                    });
                    break;
                case 4:
                    icon.setBackgroundResource(R.mipmap.icon_invitation);
                    view.setOnClickListener(v -> {
                        if (isRapidClick()) return;
                        openModule(module);
                    });
                    break;
                case 5:
                    icon.setBackgroundResource(R.mipmap.icon_teach_class);
                    view.setOnClickListener(v -> {
                        if (isRapidClick()) return;
                        int auth_status = module.auth_status;
                    });
                    break;
                case 6:
                    icon.setBackgroundResource(R.mipmap.icon_answer);
                    view.setOnClickListener(v -> {
                        if (isRapidClick()) return;
                        int auth_status = module.auth_status;
                    });
                    break;
                case 7:
                    icon.setBackgroundResource(R.mipmap.icon_ready_class);
                    view.setOnClickListener(v -> {
                        if (isRapidClick()) return;
                        int auth_status = module.auth_status;
                    });
                    break;
            }
            gl_menu.addView(view);
        }
    }

    private void openModule(ClassRoomBean.Module module) {

        // Every tile tap asks the server again, so the check uses the current status rather than
        // the value cached by loadHome.
        new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).getIconStatus()).subscribe(status -> {
            // When isPass is false, the host is cast to MainActivity2 to flash the banner for
            // status.auth_status, so this fragment must live inside that activity.
            if (status.isPass()) {
                // An icon_id other than 1 to 4 passes the check but opens nothing.
                switch (module.icon_id) {
                    case 1:
                        // 课程管理
                        startActivity(CourseManagerActivity.newIntent(getActivity()));
                        break;
                    case 2:
                        // 我的课表
                        startActivity(new Intent(context, ScheduleActivity.class));
                        break;
                    case 3:
                        // 课程资源
                        startActivity(new Intent(context, ResourcesActivity.class));
                        break;
                    case 4:
                        // 邀请
                        new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class)
                                .getInviteProtocol())
                                .subscribe(bean -> {
                                    // With no protocol to accept, the invitation page opens
                                    // directly.
                                    if (bean.protocol == null ||
                                            bean.protocol.size() == 0) {
                                        startActivity(new Intent(context, InvitationActivity.class));
                                        return;
                                    }
                                    // Only the first protocol is shown, in a dialog 50dp narrower
                                    // than the screen; the invitation page opens only after the
                                    // agree call succeeds.
                                    ProtocolBean.Protocol protocol = bean.protocol.get(0);
                                    UiUtils.showBigDialog(context, "", protocol.content,
                                            "不同意", "同意本协议", v -> new ResultSubscriber<>(
                                                    RetrofitClient.createService(InvitationApiService.class)
                                                            .agreeProtocol(protocol.protocol_id))
                                                    .subscribe(result -> {
                                                        // 同意后进入邀请页
                                                        startActivity(new Intent(context, InvitationActivity.class));
                                                    }), UiUtils.getScreenWidth(activity) - dpToPx(50));
                                });
                        break;
                }
            } else {
                // 认证未通过时提示功能暂不能用
                ((MainActivity2) getActivity()).showStatusTips(status.auth_status);
            }
        });
    }
}
