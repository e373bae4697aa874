/*
 * Lists invitations in a paged list with pull-to-refresh, and lets the user open, delete or create
 * one. currentPage is the page number passed to getInvites. Refresh and a successful delete set it
 * to 1, load-more increments it, and loadInvites clears the list only when it is 1. onResume
 * reloads each time the screen returns. Tapping a row opens MemberManagerActivity for that invite,
 * a long press offers deletion, and bt_create opens InvitationChooseActivity.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.InvitesBean;
import com.solvovio.teacher.bean.PageInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.GridSpacingItemDecoration;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends BaseActivity {
    @BindView(R.id.rv_invitation)
    RecyclerView rv_invitation;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    InvitationAdapter adapter;
    /**
     * The adapter shares this list, so changing it and calling notifyDataSetChanged updates the
     * rows; click positions index straight into it.
     */
    List<InvitesBean.Invite> invites = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        setTitle("邀请函列表");

        initRecyclerView();
    }

    private void initRecyclerView() {
        rv_invitation.setLayoutManager(new LinearLayoutManager(activity));
        rv_invitation.addItemDecoration(new GridSpacingItemDecoration(3, 0, false, 0));
        adapter = new InvitationAdapter(invites);
        adapter.bindToRecyclerView(rv_invitation);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The row's invite_id is the only data handed to the member screen.
            startActivity(MemberManagerActivity.createIntent(activity, invites.get(position).invite_id));
        });

        adapter.setOnItemLongClickListener((adapter12, view, position) -> {
            UiUtils.showAlertDialog(activity, "确定要删除此邀请函？", view1 -> {
                // The id is read when the user confirms, taken from the row at the long-pressed
                // position.
                new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).delInvite(invites.get(position).invite_id))
                        .subscribe(result -> {
                            // Reloading from page 1 rebuilds the cleared list without the removed
                            // row.
                            currentPage = 1;
                            loadInvites();
                            showToast("删除成功");
                        });
            });
            // Returning true consumes the long press, so it is not also delivered as a click.
            return true;
        });

        adapter.setOnLoadMoreListener(() -> {
            // The next page is appended, because loadInvites clears the list only when currentPage
            // is 1.
            currentPage++;
            loadInvites();
        }, rv_invitation);
        rv_invitation.setAdapter(adapter);

        srl_refresh.setOnRefreshListener(() -> {
            currentPage = 1;
            loadInvites();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns, for example after creating an invite, starting
        // again from page 1.
        currentPage = 1;
        loadInvites();
    }

    @OnClick(R.id.bt_create)
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_create:
                startActivity(new Intent(activity, InvitationChooseActivity.class));
                break;
        }
    }

    private void loadInvites() {
        final int page = currentPage;
        new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).getInvites("", currentPage))
                .subscribe(bean -> {
                    if (page != currentPage) {
                        return;
                    }
                    srl_refresh.setRefreshing(false);
                    // Page 1 replaces the list; later pages add to the end.
                    if (currentPage == 1) {
                        invites.clear();
                    }
                    invites.addAll(bean.invites);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();

                    // Last page reached: set the empty view and stop loading more
                    PageInfoBean page_info = bean.page_info;
                    // For example, page_no 2 of total_page 2 ends paging; the empty view is set on
                    // every last page, but the adapter shows it only when the list has no rows.
                    if (page_info.page_no >= page_info.total_page) {
                        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view_new, null);
                        emptyView.findViewById(R.id.iv_empty_view).setBackgroundResource(R.mipmap.icon_invitation_empty);
                        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
                        emptyText.setText("还没有邀请函哦，赶紧去创建吧！");
                        adapter.setEmptyView(emptyView);
                        adapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // The error path also stops the refresh spinner and the load-more footer
                    // before the shared error handling, so the list is not left showing a loading
                    // state.
                    srl_refresh.setRefreshing(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    adapter.loadMoreComplete();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    /**
     * Fills each row with the title, arrival-time text and address, and loads invite_image fitted
     * to the image view with corners rounded by 3 dp.
     */
    class InvitationAdapter extends BaseQuickAdapter<InvitesBean.Invite, BaseViewHolder> {
        public InvitationAdapter(@Nullable List<InvitesBean.Invite> invites) {
            super(R.layout.item_invitation_list, invites);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvitesBean.Invite invite) {
            helper.setText(R.id.tv_title, invite.title)
                    .setText(R.id.tv_date, invite.arrive_time_text)
                    .setText(R.id.tv_location, invite.address);
            Picasso.with(mContext)
                    .load(invite.invite_image)
                    .fit()
                    .transform(new RoundedCornersTransform(dpToPx(3.0F)))
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
