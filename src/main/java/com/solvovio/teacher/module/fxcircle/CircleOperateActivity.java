/*
 * Lists coterie members so the owner can pick one, either to hand over ownership (TYPE_TRANSFER,
 * roles 2 and 3) or to make a member an admin (TYPE_ADD, role 3). The type extra picks the role
 * filter and title in initViews, and the same value decides what a row click does. loadUsers
 * fetches pages into the shared users list and uses currentPage as the page number: pull-to-refresh
 * resets it to 1 and load-more increments it. A successful action closes the screen and posts
 * EventMessage code 51, plus code 52 when adding.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.bean.PageInfoBean;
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

import java.util.ArrayList;
import java.util.List;

/*群主 转让 添加 管理*/
public class CircleOperateActivity extends BaseActivity {

    public final static int TYPE_TRANSFER = 1;
    public static final int TYPE_ADD = 2; //添加管理

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.rv_manage)
    RecyclerView rv_manage;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * The role filter sent with every page request; initViews sets it once from type.
     */
    Integer[] roles;
    CircleOperateAdapter adapter;
    String coterieId;
    int type;
    List<CoterieUser> users = new ArrayList<>();

    public static Intent newIntent(BaseActivity activity , String id ,  int type){
        return new Intent(activity , CircleOperateActivity.class)
                .putExtra("coterie_id" , id)
                .putExtra("type" , type);//转让or添加
    }

    private void loadUsers() {
        int requestPage = currentPage;
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getCoterieUsers(coterieId, roles, requestPage))
                .subscribe(bean -> {
                    if (requestPage != currentPage) return;
                    srl_refresh.setRefreshing(false);

                    // Page 1 means a refresh, so old rows are dropped; later pages are appended.
                    if(currentPage == 1){
                        users.clear();
                    }

                    users.addAll(bean.users);
                    // An empty list hides the header label.
                    if(users.isEmpty()){
                        tv_content.setVisibility(View.GONE);
                    }

                    adapter.loadMoreComplete();
                    PageInfoBean page = bean.page_info;
                    // Once the returned page reaches total_page, the adapter gets the empty layout
                    // and load-more is ended. For example, page_no 3 with total_page 3 stops
                    // further requests.
                    if(page.page_no >= page.total_page){
                        adapter.setEmptyView(R.layout.empty_view_new);
                        adapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // The error path still stops the refresh spinner and completes the pending
                    // load-more, so both can run again. It then hands the throwable to the shared
                    // handler.
                    srl_refresh.setRefreshing(false);
                    if(requestPage == currentPage && requestPage > 1){
                        currentPage--;
                    }
                    adapter.loadMoreComplete();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    private void initViews() {
        switch (type){
            case TYPE_ADD:
                roles = new Integer[]{3};
                setTitle("添加");
                break;
            case TYPE_TRANSFER:
                roles = new Integer[]{2,3};
                setTitle("转让群");
                break;

        }
        tv_content.setText("推荐人选");

        adapter = new CircleOperateAdapter(users);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            switch (type){
                case TYPE_TRANSFER:
                    // Transfer sends the chosen member's user_id with coterieId. On success the
                    // screen closes and code 51 is posted.
                    UiUtils.showEditDialog(activity, "转让群", "成员“" + users.get(position).username + "”将成为群主，确定后您将失去圈主身份", "确定后将向所有圈民推送圈主更换消息", "", "确定", confirmButton -> new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).updateCoterieUsers(users.get(position).user_id + "", coterieId)).subscribe(bean -> {
                        showToast("转让成功");
                        finish();
                        EventBus.getDefault().post(new EventMessage(51, true));
                    }), "取消", null);
                    break;
                case TYPE_ADD:
                    // On success, adding posts 52, which CircleManageListActivity reloads on, then
                    // 51, and then closes the screen.
                    UiUtils.showEditDialog(activity, "添加管理", "确认添加“" + users.get(position).username + "”为本圈子管理员", "", "", "确定", confirmButton -> new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addCoterieAdmin(coterieId, users.get(position).user_id + "")).subscribe(bean -> {
                        showToast("添加成功");
                        EventBus.getDefault().post(new EventMessage(52, true));
                        EventBus.getDefault().post(new EventMessage(51, true));
                        finish();
                    }), "取消", null);
                    break;
            }
        });

        srl_refresh.setOnRefreshListener(() -> {
            currentPage = 1;
            loadUsers();
        });
        // Load-more is attached to rv_manage. currentPage is incremented before the request so that
        // it names the next page.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadUsers();
        } , rv_manage );

        rv_manage.setLayoutManager(new LinearLayoutManager(activity));
        rv_manage.addItemDecoration(new SheetItemDecoration(activity));
        rv_manage.setAdapter(adapter);

        loadUsers();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the manage-list layout, so the same three ids are bound here.
        setContentView(R.layout.activity_circle_manage_list);

        // A missing type extra falls back to TYPE_TRANSFER.
        type = getIntent().getIntExtra("type" , TYPE_TRANSFER);
        coterieId = getIntent().getStringExtra("coterie_id");

        initViews();
    }

    class CircleOperateAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {
        public CircleOperateAdapter(@Nullable List<CoterieUser> data) {
            super(R.layout.item_circle_manage, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            helper.setText(R.id.tv_name, item.username)
                    .setText(R.id.tv_level , item.level_text);
            // The avatar is loaded through loadAvatar and cropped to a circle for iv_avatar.
            PicassoHelper.loadAvatar(mContext , item.avatar)
                    .transform(new CircleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
