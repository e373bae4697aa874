/*
 * Shows one circle: a header with its details and level bar, a paged feed of posts under that
 * header, and a list of its admin team with actions for each member. onResume and pull-to-refresh
 * both call loadDetail, which stores the response in coterieDetail and rebinds the header, the
 * admin list and the team text, and loadDynamics, which fetches the page number held in currentPage.
 * currentPage is reset to 1 before a fresh load and incremented by the adapter's load-more callback.
 * Click handlers read coterieDetail.coterie.role_type to choose actions, so they rely on at least
 * one finished loadDetail. EventBus events and most successful actions trigger the same reloads.
 */
package com.solvovio.teacher.module.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieDetail;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.bean.PageInfoBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.adapter.CircleAdapter;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopCommentAlert;
import com.solvovio.teacher.view.PopMenuAlert;
import com.solvovio.teacher.view.SheetItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailActivity extends BaseActivity {
    /**
     * Builds the launch intent; the string passed as createIntent goes under "coterie_id", which
     * onCreate reads back into coterieId for every request this screen makes.
     */
    public static Intent createIntent(Activity activity, String createIntent) {
        Intent intent = new Intent(activity, CircleDetailActivity.class);
        intent.putExtra("coterie_id", createIntent);
        return intent;
    }

    /**
     * Id of the shown circle, read once from the intent; loadDynamics runs it through
     * Integer.parseInt, so it must be a decimal integer string or that call throws
     * NumberFormatException.
     */
    String coterieId;
    /**
     * Inflated once in initViews and added as the feed adapter's header; bindCoterie looks up its
     * child views on every bind instead of keeping references.
     */
    View headerView;
    Drawable manageBackground;

    @BindView(R.id.rv_circle)
    RecyclerView rv_circle;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.bt_create)
    Button bt_create;
    @BindView(R.id.ll_alert)
    LinearLayout ll_alert;
    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.tv_append)
    TextView tv_append;
    @BindView(R.id.fl_more)
    FrameLayout fl_more;
    @BindView(R.id.ll_more_close)
    LinearLayout ll_more_close;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Latest detail response; null until the first loadDetail succeeds, and read at tap time by
     * the tv_append and tv_manage handlers for role_type and tip_text.
     */
    CoterieDetail coterieDetail;

    CircleAdapter dynamicAdapter;
    /**
     * Backing list handed to dynamicAdapter; loadDynamics changes it in place (cleared on page 1,
     * appended otherwise) and then notifies, so it must stay the same list object.
     */
    List<DynamicBean.CoterieDynamics> dynamics = new ArrayList<>();
    MemberAdapter memberAdapter;
    /**
     * Backing list handed to memberAdapter; loadDetail clears and refills it in place for the same
     * reason.
     */
    List<CoterieDetail.AdminTeam> adminTeams = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        setTitle("圈子详情");
        resetRightButton();
        coterieId = getIntent().getStringExtra("coterie_id");
        initViews();
        // Registered after initViews so events that reload data find the adapters already built;
        // onDestroy unregisters so the bus stops holding and calling this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // Only codes 51 and 54 act and any other code is ignored: 51 reloads the detail only,
        // while 54 sets currentPage to 1 first so the feed response clears the list instead of
        // appending.
        switch (event.code) {
            case 51:
                loadDetail();
                break;
            case 54:
                currentPage = 1;
                loadDynamics();
                break;
        }
    }

    // Raw view ids; only the ids handled in the switch below trigger an action
    @OnClick({2131296324, 2131296666, 2131296580, 2131297238, 2131297105, 2131297253, 2131297250, 2131296697,
            2131296730, 2131297082, 2131296633, 2131296667, 2131296508})
    public void onClick(View v) {
        // Every case except bt_create, iv_tips, tv_append and ll_more_close hides ll_alert, so
        // picking a publish type or tapping the backdrop closes the menu; PublicActivity gets "1"
        // from tv_photo and "2" from tv_camera.
        switch (v.getId()) {
            case R.id.iv_close:
                ll_alert.setVisibility(View.GONE);
                break;
            case R.id.tv_radio:
                startActivity(PublicAutioActivity.createIntent(activity, coterieId));
                ll_alert.setVisibility(View.GONE);
                break;
            case R.id.tv_camera:
                startActivity(PublicActivity.createIntent(activity, coterieId, "2"));
                ll_alert.setVisibility(View.GONE);
                break;
            case R.id.tv_question:
                startActivity(PublicAskActivity.newIntent(activity, coterieId));
                ll_alert.setVisibility(View.GONE);
                break;
            case R.id.ll_alert:
                ll_alert.setVisibility(View.GONE);
                break;
            case R.id.tv_photo:
                startActivity(PublicActivity.createIntent(activity, coterieId, "1"));
                ll_alert.setVisibility(View.GONE);
                break;
            case R.id.ll_more_close:
                fl_more.setVisibility(View.GONE);
                break;
            case R.id.tv_append:
                // role_type 1 opens CircleOperateActivity with mode 2 and role_type 3 opens the
                // application popup; any other role does nothing, which matches bindCoterie hiding
                // tv_append for those roles.
                if (coterieDetail.coterie.role_type == 1) {
                    startActivity(CircleOperateActivity.newIntent(activity, coterieId, 2));
                } else if (coterieDetail.coterie.role_type == 3) {
                    // A new full-screen popup is built on each tap; its title comes from
                    // coterieDetail.tip_text.
                    PopupWindow popupWindow = new PopupWindow(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.pop_apply_for_manager, null);
                    EditText et_input = view.findViewById(R.id.et_input);
                    Button bt_confirm = view.findViewById(R.id.bt_confirm);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setText(coterieDetail.tip_text);
                    bt_confirm.setOnClickListener(v1 -> {
                        // Blank or whitespace-only input shows a toast and sends nothing; the
                        // trimmed text is what gets submitted, with the fixed argument 3.
                        if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                            showToast("请输入您的宣言");
                            return;
                        }
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                                .addReferendumRecord(coterieId, et_input.getText().toString().trim(), 3))
                                .subscribe(o -> {
                                    // On success the more panel and popup close and loadDetail
                                    // runs, so role text and admin rows show the server's state
                                    // after the application.
                                    showToast("提交成功");
                                    fl_more.setVisibility(View.GONE);
                                    popupWindow.dismiss();
                                    loadDetail();
                                });
                    });
                    popupWindow.setContentView(view);
                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(null);
                    // MATCH_PARENT in both directions and an anchor at 0,0 on the decor view make
                    // the popup cover the whole window.
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                }
                break;
            case R.id.bt_create:
                // This case only opens the publish menu; the other cases above are what close it.
                // loadDetail disables bt_create unless can_release is 1, so the menu cannot be
                // opened in that state.
                if (ll_alert.getVisibility() != View.VISIBLE) {
                    ll_alert.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_tips:
                new PopCommentAlert(activity)
                        .setMessage("圈子管理员团队的最大人数会随着圈子关注的小伙伴增多而逐步增加，这样可以保障每个圈子拥有足够的管理团队来支撑圈子的健康发展。")
                        .setButtonVisible(false)
                        .setPleaseHolderVisible(false)
                        .showFullScreen();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the more panel if it is open, and only a press with it closed leaves
        // the screen.
        if (fl_more.getVisibility() == View.VISIBLE) {
            fl_more.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_circle_detail, null);
        manageBackground = headerView.findViewById(R.id.tv_manage).getBackground();
        dynamicAdapter = new CircleAdapter(dynamics, this);
        // A follow or unfollow in the feed changes the admin team's 关注 counts.
        dynamicAdapter.setListener(() -> loadDetail());
        dynamicAdapter.addHeaderView(headerView);
        // Keeps the header row showing while the feed is empty, so circle details still appear
        // with no posts.
        dynamicAdapter.setHeaderAndEmpty(true);
        rv_circle.setLayoutManager(new LinearLayoutManager(activity));
        rv_circle.setAdapter(dynamicAdapter);
        // currentPage is advanced before fetching, so pages go 1, 2, 3 and so on; loadMoreEnd in
        // loadDynamics stops these callbacks after the last page.
        dynamicAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadDynamics();
        }, rv_circle);
        // currentPage goes back to 1 before loadDynamics so the response replaces the old posts
        // instead of appending to them.
        srl_refresh.setOnRefreshListener(() -> {
            loadDetail();
            currentPage = 1;
            loadDynamics();
        });

        memberAdapter = new MemberAdapter(adminTeams);
        // Actions by button_status: 0 gives no menu; 1 opens CircleOperateActivity in mode 1; 2
        // asks to confirm giving up admin identity; 3 and 4 open MemberRecallActivity with mode 1
        // or 2 for the row's user_id; 5 shows a vote prompt; 6 and 7 toast "已投票"; 8 toasts "公投中".
        // Any status, including values outside 0 to 8, returns true, so the long press counts as
        // handled.
        memberAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (adminTeams.get(position).button_status == 0) {
                return true;
            }
            PopMenuAlert alert = new PopMenuAlert(activity, null);
            switch (adminTeams.get(position).button_status) {
                case 1:
                    alert.addMenu(adminTeams.get(position).button_text, v -> {
                        // Reads coterie_id from the intent again instead of coterieId; both hold
                        // the same value.
                        startActivity(CircleOperateActivity.newIntent(activity, getIntent().getStringExtra("coterie_id"), 1));
                    });
                    alert.showFullScreen();
                    break;
                case 2:
                    alert.addMenu(adminTeams.get(position).button_text, v -> {
                        PopCommentAlert popReasonAlert = new PopCommentAlert(activity);
                        popReasonAlert.setMessage("您当真要弃天下苍生于不顾吗?")
                                .setPleaseHolderVisible(true)
                                .setLeftButton("去意已决", v1 -> {
                                    // Only the left button sends the request and the right one has
                                    // an empty handler; on success the more panel closes and
                                    // loadDetail rebuilds the admin rows from the server.
                                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).giveUpAdminIdentity(coterieId))
                                            .subscribe(beanResponse -> {
                                                fl_more.setVisibility(View.GONE);
                                                loadDetail();
                                            });
                                }).setRightButton("以后再说", v1 -> {
                        }).showFullScreen();
                    });
                    alert.showFullScreen();
                    break;
                case 3:
                    alert.addMenu(adminTeams.get(position).button_text, v -> {
                        // user_id is joined with "" to pass it as a String; status 4 below does
                        // the same with mode 2.
                        startActivity(MemberRecallActivity.createIntent(activity, coterieId, adminTeams.get(position).user_id + "", 1));
                    });
                    alert.showFullScreen();
                    break;
                case 4:
                    alert.addMenu(adminTeams.get(position).button_text, v -> {
                        startActivity(MemberRecallActivity.createIntent(activity, coterieId, adminTeams.get(position).user_id + "", 2));
                    });
                    alert.showFullScreen();
                    break;
                case 5:
                    alert.addMenu(adminTeams.get(position).button_text, v -> {
                        PopCommentAlert popEvaluateAlert = new PopCommentAlert(activity);
                        popEvaluateAlert.setMessage("我发起了竞选圈子管理员的投票，你是否支持我呢？我相信我们的明天会更好！?")
                                .setTeacherName(adminTeams.get(position).user_name)
                                .setLevel(adminTeams.get(position).level)
                                .setAvatar(adminTeams.get(position).avatar)
                                .setLeftButton("我反对", v1 -> {
                                    // Votes go to the row's record_id, 2 from the left button and
                                    // 1 from the right; both success paths close the more panel
                                    // and reload the detail so the row's button_status comes fresh
                                    // from the server.
                                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                                            .addVote(adminTeams.get(position).record_id, 2))
                                            .subscribe(o -> {
                                                fl_more.setVisibility(View.GONE);
                                                loadDetail();
                                            });
                                }).setRightButton("我支持", v1 -> {
                            new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addVote(adminTeams.get(position).record_id, 1))
                                    .subscribe(o -> {
                                        fl_more.setVisibility(View.GONE);
                                        loadDetail();
                                    });
                        }).showFullScreen();

                    });
                    alert.showFullScreen();
                    break;
                case 6:
                case 7:
                    showToast("已投票");
                    break;
                case 8:
                    showToast("公投中");
                    break;
            }
            return true;
        });
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A short tap always opens the member's home page, whatever the row's button_status.
            startActivity(MemberHomeActivity.createIntent(activity, adminTeams.get(position).user_id));
        });
        rv_member_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_member_list.addItemDecoration(new SheetItemDecoration(activity));
        rv_member_list.setAdapter(memberAdapter);
        memberAdapter.bindToRecyclerView(rv_member_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return from the publish, manage and
        // recall screens, so changes made there appear; currentPage is reset so the feed restarts at
        // page 1.
        currentPage = 1;
        loadDetail();
        loadDynamics();
    }

    private void loadDetail() {
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getCoterieDetail(coterieId))
                .subscribe(detailBean -> {
                    // Stored before binding so the tv_manage and tv_append handlers read the new
                    // role_type and tip_text.
                    coterieDetail = detailBean;
                    bindCoterie(detailBean.coterie);
                    // Only can_release equal to 1 enables publishing; every other value disables
                    // the button.
                    bt_create.setEnabled(detailBean.coterie.can_release == 1);
                    adminTeams.clear();
                    // The old rows are cleared first so repeated loads never duplicate entries.
                    adminTeams.addAll(detailBean.admin_team);
                    memberAdapter.notifyDataSetChanged();
                    tv_num.setText("圈务团队  " + detailBean.coterie.team_text);
                });
    }

    private void bindCoterie(CoterieDetail.Coterie coterie) {
        PicassoHelper.loadImageCropped(activity, coterie.avatar)
                .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity, 3.0F)))
                .into((ImageView) headerView.findViewById(R.id.iv_avatar));
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(coterie.title);
        ((TextView) headerView.findViewById(R.id.tv_people_num)).setText("关注：" + coterie.care_num + "人");
        ((TextView) headerView.findViewById(R.id.tv_role_type)).setText(coterie.role_type_text);
        ((TextView) headerView.findViewById(R.id.tv_level)).setText(coterie.level_text);
        ((TextView) headerView.findViewById(R.id.tv_slogan)).setText(coterie.slogan);
        // The red dot shows only when have_red_dot is exactly 1.
        headerView.findViewById(R.id.view_point).setVisibility(coterie.have_red_dot == 1 ? View.VISIBLE : View.GONE);
        ((TextView) headerView.findViewById(R.id.tv_dynamic_num)).setText("帖子：" + coterie.dynamic_num + "篇");
        ((TextView) headerView.findViewById(R.id.tv_progress_text)).setText(coterie.level_percent);
        // tv_append reads "添加" for role_type 1 and "申请加入" for role_type 3, the same two roles its
        // click handler acts on; any other role hides it.
        tv_append.setVisibility(View.VISIBLE);
        if (coterie.role_type == 1) {
            tv_append.setText("添加");
        } else if (coterie.role_type == 3) {
            tv_append.setText("申请加入");
        } else {
            tv_append.setVisibility(View.GONE);
        }
        tv_notice.setText(coterie.notice);
        updateProgress(coterie.level_progress_bar);
        ((ImageView) headerView.findViewById(R.id.iv_select_more))
                .setOnClickListener(v -> {
                    // Opens the more panel, which back, ll_more_close and every successful vote or
                    // application close again.
                    fl_more.setVisibility(View.VISIBLE);
                });
        TextView tv_manage = headerView.findViewById(R.id.tv_manage);
        // role_type 0 shows "+关注", 1 or 2 show "管理", and any other value shows "已关注" with the
        // background removed.
        tv_manage.setBackground(manageBackground);
        if (coterie.role_type == 0) {
            tv_manage.setText("+关注");
        } else if (coterie.role_type == 1 || coterie.role_type == 2) {
            tv_manage.setText("管理");
        } else {
            tv_manage.setText("已关注");
            tv_manage.setBackgroundResource(0);
        }
        // The listener reads coterieDetail when tapped, not the coterie passed to this call, so it
        // follows the latest load; 0 follows and reloads, 1 and 2 open CircleManageActivity with
        // that role, others do nothing.
        tv_manage.setOnClickListener((v) -> {
            switch (coterieDetail.coterie.role_type) {
                case 0:
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).followCoterie(coterieId))
                            .subscribe(beanResponse -> {
                                showToast("关注成功");
                                loadDetail();
                            });
                    break;
                case 1:
                case 2:
                    startActivity(CircleManageActivity.createIntent(activity, coterieId, coterieDetail.coterie.role_type));
                    break;
            }
        });
    }

    /**
     * Lights segments cumulatively: level n colours segments 1 to n, using yellow_1 for the first,
     * yellow_2 for the middle ones and yellow_3 for the fifth; for example 3 gives yellow_1,
     * yellow_2, yellow_2. Values outside 1 to 5 change nothing.
     */
    private void updateProgress(int level_progress_bar) {
        switch (level_progress_bar) {
            case 1:
                headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
                break;
            case 2:
                headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
                headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                break;
            case 3:
                headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
                headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                headerView.findViewById(R.id.iv_progress_3).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                break;
            case 4:
                headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
                headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                headerView.findViewById(R.id.iv_progress_3).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                headerView.findViewById(R.id.iv_progress_4).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                break;
            case 5:
                headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
                headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                headerView.findViewById(R.id.iv_progress_3).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                headerView.findViewById(R.id.iv_progress_4).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
                headerView.findViewById(R.id.iv_progress_5).setBackgroundResource(R.mipmap.icon_progress_yellow_3);
                break;
        }
    }

    private void loadDynamics() {
        // Empty strings fill the other filters; the circle id goes as an int and currentPage as the
        // page.
        int page = currentPage;
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                .getDynamics("", Integer.parseInt(coterieId), "", page))
                .subscribe(bean -> {
                    if (page != currentPage) return;
                    // The refresh spinner stops on both success and failure.
                    srl_refresh.setRefreshing(false);
                    // Page 1 replaces the list and later pages append; for example pages 1 and 2
                    // with 10 posts each leave 20 items.
                    if (currentPage == 1) dynamics.clear();
                    dynamics.addAll(bean.coterie_dynamics);
                    dynamicAdapter.loadMoreComplete();
                    dynamicAdapter.notifyDataSetChanged();
                    PageInfoBean pageInfoBean = bean.page_info;
                    // Once page_no reaches total_page, load-more is switched off; for example page
                    // 3 of 3 ends it, and so does page 1 when total_page is 0.
                    if (pageInfoBean.page_no >= pageInfoBean.total_page) {
                        dynamicAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // loadMoreComplete takes the footer out of its loading state even on failure,
                    // a failed later page is stepped back so load-more asks for it again, and the
                    // error goes to the shared handler for reporting.
                    srl_refresh.setRefreshing(false);
                    dynamicAdapter.loadMoreComplete();
                    if (page == currentPage && page > 1) currentPage--;
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    /**
     * Row adapter for the admin team list, filling layout_member_list from each AdminTeam item.
     */
    class MemberAdapter extends BaseQuickAdapter<CoterieDetail.AdminTeam, BaseViewHolder> {
        public MemberAdapter(@Nullable List<CoterieDetail.AdminTeam> data) {
            super(R.layout.layout_member_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieDetail.AdminTeam item) {
            PicassoHelper.loadAvatar(mContext, item.avatar)
                    .transform(new CircleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name, item.user_name)
                    .setText(R.id.tv_level, item.level)
                    .setText(R.id.tv_role_type, item.role_type_text)
                    .setText(R.id.tv_desc, "帖子：" + item.dynamic_num_text + "    关注：" + item.care_num_text)
                    .setText(R.id.tv_time_text, item.time_text);
            // The row first shows time_text; statuses 6 and 7 overwrite it with percentage and the
            // support or not-support icon, and other statuses leave the time text in place.
            TextView tv_time_text = (TextView) helper.getView(R.id.tv_time_text);
            switch (item.button_status) {
                case 6:
                    tv_time_text.setText(item.percentage);
                    tv_time_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_support, 0, 0, 0);
                    break;
                case 7:
                    tv_time_text.setText(item.percentage);
                    tv_time_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_not_support, 0, 0, 0);
                    break;
                default:
                    tv_time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        }
    }
}
