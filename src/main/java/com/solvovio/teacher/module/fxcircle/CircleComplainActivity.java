/*
 * Lists the complaints filed in one circle, with pull-to-refresh and paging, and opens a
 * complaint's post when its "more" area is tapped. currentPage acts as the page counter: refresh
 * sets it to 1, load-more adds one, and loadComplaints both sends it and uses it to choose between
 * replacing and appending. The list is requested again on every onResume, including the first.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ComplainBean;
import com.solvovio.teacher.bean.PageInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;

import java.util.ArrayList;
import java.util.List;

public class CircleComplainActivity extends BaseActivity {

	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	List<ComplainBean.Complain> complaints = new ArrayList<>();
	ComplaintAdapter complainAdapter;

	public static Intent newIntent(BaseActivity activity, String coterie_id) {
		return new Intent(activity, CircleComplainActivity.class).putExtra("coterie_id", coterie_id);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		setTitle("投诉");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is also the first load, since onCreate fetches nothing.
		currentPage = 1;
		loadComplaints();
	}


	private void initViews() {
		complainAdapter = new ComplaintAdapter(complaints);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setAdapter(complainAdapter);
		swipeRefreshLayout.setOnRefreshListener(() -> {
			currentPage = 1;
			loadComplaints();
		});
		complainAdapter.setOnItemClickListener((adapter, view, position) -> {
		});
		complainAdapter.setOnLoadMoreListener(() -> {
			currentPage++;
			loadComplaints();
		}, recyclerView);
		complainAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			switch (view.getId()) {
				case R.id.ll_more:
					// Opens the complaint's post, passing the dynamic id and the complaint id as
					// strings, plus the fixed value 2.
					startActivity(DynamicDetailActivity.newComplaintIntent(activity,
							complaints.get(position).dynamic_id + "",
							"" + complaints.get(position).complaint_id, 2));
					break;
				default:
					break;
			}
		});
	}

	private void loadComplaints() {
		int page = currentPage;
		new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
				.getComplaints(getIntent().getStringExtra("coterie_id"), page)).subscribe(result -> {
			if (page != currentPage) return;
			// The spinner is stopped on both success and error, so it never stays spinning.
			swipeRefreshLayout.setRefreshing(false);
			// Page 1 means a fresh load, so the old rows are dropped; later pages append. For
			// example, refresh sets 1 and the list is replaced, then two load-more calls append
			// pages 2 and 3.
			if (currentPage == 1) {
				complaints.clear();
			}
			complaints.addAll(result.complaints);
			// Release the load-more footer before checking whether this was the last page.
			complainAdapter.loadMoreComplete();
			complainAdapter.notifyDataSetChanged();
			PageInfoBean page_info = result.page_info;
			// Once page_no reaches total_page, for example 3 of 3, paging ends; the empty layout
			// is set here so that a result with no rows shows it.
			if (page_info.page_no >= page_info.total_page) {
				complainAdapter.setEmptyView(R.layout.empty_view_new);
				complainAdapter.loadMoreEnd();
			}
		}, e -> {
			// On failure, reset the spinner and the footer so the user can retry, then pass the
			// error to the shared handler.
			swipeRefreshLayout.setRefreshing(false);
			complainAdapter.loadMoreComplete();
			if (page == currentPage && page > 1) {
				currentPage--;
			}
			ResultSubscriber.errorAction.call(e);
		});
	}

	class ComplaintAdapter extends BaseQuickAdapter<ComplainBean.Complain, BaseViewHolder> {
		public ComplaintAdapter(@Nullable List<ComplainBean.Complain> data) {
			super(R.layout.item_complain, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, ComplainBean.Complain item) {
			// ll_more is registered as a child click so that taps on it reach the item-child
			// listener set in initViews.
			helper.setText(R.id.tv_tag, item.status_text).setText(R.id.tv_title, item.complaint_title).setText(R.id.tv_desc, item.desc).setText(R.id.tv_date, item.time_text).setText(R.id.tv_tag, item.status_text)
					.addOnClickListener(R.id.ll_more);
		}
	}
}
