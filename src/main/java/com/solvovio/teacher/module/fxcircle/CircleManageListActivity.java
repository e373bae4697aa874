/*
 * Shows a coterie's administrators (role 2) in a list and lets the viewer warn one or ask for
 * one's removal. An owner (roleType 1) can also open CircleOperateActivity to add more.
 * loadAdmins is the only loader: it fetches role-2 users and replaces the shared users list
 * that the adapter renders. The right "编辑" button flips editing and shows or hides each row's
 * action views, and back presses and successful actions reuse that button. A message with code 52
 * triggers a reload; CircleOperateActivity posts that code after adding an admin.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.view.SheetItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CircleManageListActivity extends BaseActivity {

    @BindView(R.id.rv_manage)
    RecyclerView rv_manage;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    CircleManageAdapter adapter;
    String coterieId;
    /**
     * Tracks whether the row action views are shown. Only the right-button action changes it, so
     * other code calls btnRight.performClick to toggle it.
     */
    boolean editing;
    int roleType;//1群主 2管理员 3群员
    List<CoterieUser> users = new ArrayList<>();

    public static Intent newIntent(BaseActivity activity , String id , int roleType){
        return new Intent(activity , CircleManageListActivity.class)
                .putExtra("coterie_id" , id)
                .putExtra("role_type" , roleType);
    }

    private void loadAdmins(){
        // Requests role filter {2} and page 1 only, so at most one page of admins is ever shown.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getCoterieUsers(coterieId, new Integer[]{2}, 1))
                .subscribe(bean -> {
                    srl_refresh.setRefreshing(false);
                    // The result replaces the list rather than appending to it. The adapter was
                    // handed this same users field in initViews and the list is changed in place,
                    // so the adapter is then told to redraw.
                    users.clear();
                    users.addAll(bean.users);
                    adapter.notifyDataSetChanged();
                });
    }

    private void initViews() {
        tv_content.setText("管理员");

        adapter = new CircleManageAdapter(users);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_warm://警告管理
                    // The reason sent is the confirm callback's tag cast to String, together with
                    // the row's user_id. On success the right button is clicked to toggle edit
                    // mode, and the list is reloaded.
                    UiUtils.showEditDialog(activity, "警告", "", "", "请输入你的警告理由", "确定", confirmButton -> new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addCoterieWarning(users.get(position).user_id + "", (String) confirmButton.getTag())).subscribe(bean -> {
                        showToast("已经发送警告");
                        btnRight.performClick();
                        loadAdmins();
                    }), "取消", null);
                    break;
                case R.id.tv_del://删除管理
                    // Removal is requested with coterieId and the row's coterie_user_id, unlike
                    // the warning branch, which uses user_id. The success path mirrors the warning
                    // one.
                    UiUtils.showEditDialog(activity, "删除", "您将发起删除“" + users.get(position).username + "”为管理公投\n公投七天后结束", "", "请输入你的删除理由…", "确定", confirmButton ->
                            new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).delCoterieAdmin(coterieId, users.get(position).coterie_user_id + ""))
                                    .subscribe(bean -> {
                                        showToast("发起删除成功");
                                        btnRight.performClick();
                                        loadAdmins();
                                    }), "取消", null);
                    break;
            }
        });

        // Only an owner gets the footer. It is 58dp tall and opens CircleOperateActivity in
        // TYPE_ADD mode.
        if (roleType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.footer_append_manager, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 58.0F)));
            view.setOnClickListener(click -> startActivity(CircleOperateActivity.newIntent(activity, coterieId, CircleOperateActivity.TYPE_ADD)));
            adapter.addFooterView(view);
        }

        rv_manage.setLayoutManager(new LinearLayoutManager(activity));
        rv_manage.addItemDecoration(new SheetItemDecoration(activity));
        // bindToRecyclerView ties the adapter to rv_manage; the edit toggle's getViewByPosition
        // calls look up row views through that binding.
        adapter.bindToRecyclerView(rv_manage);
        rv_manage.setAdapter(adapter);

        loadAdmins();
    }

    @Override
    public void onBackPressed() {
        // While editing, back leaves edit mode instead of closing the screen.
        if(editing){
            btnRight.performClick();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_manage_list);
        setTitle("管理员");
        setRightTextWithAction("编辑" , view ->{
            // XOR with true flips the flag. The loop then sets both action views of each row that
            // currently has a view to VISIBLE or GONE to match; convert applies it to later rows.
            editing ^= true;
            rightText.setText(editing?"完成":"编辑");

            for(int i = 0 ; i < users.size() ; i ++){
                View warm = adapter.getViewByPosition(i , R.id.tv_warm);
                if (warm != null) warm.setVisibility(editing?View.VISIBLE:View.GONE);
                View del = adapter.getViewByPosition(i , R.id.tv_del);
                if (del != null) del.setVisibility(editing?View.VISIBLE:View.GONE);
            }

        });

        coterieId = getIntent().getStringExtra("coterie_id");
        // A missing extra defaults to 1, the owner role, which adds the add-admin footer.
        roleType = getIntent().getIntExtra("role_type", 1);
        initViews();

        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // 52 is the code CircleOperateActivity posts after adding an admin, so this list refreshes
        // when that happens.
        if (msg.code == 52) {
            loadAdmins();
        }
    }

    class CircleManageAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {
        public CircleManageAdapter(@Nullable List<CoterieUser> data) {
            super(R.layout.item_circle_manage, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            helper.addOnClickListener(R.id.tv_warm)
                    .addOnClickListener(R.id.tv_del)
                    .setText(R.id.tv_name, item.username)
                    .setText(R.id.tv_level, item.level_text)
                    .setGone(R.id.tv_level, true)
                    .setGone(R.id.tv_warm, editing)
                    .setGone(R.id.tv_del, editing);

            // The avatar is cropped to a circle before it is placed in iv_avatar.
            PicassoHelper.loadImageCropped(mContext, item.avatar)
                    .transform(new CircleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }

}
