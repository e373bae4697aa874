/*
 * Lists one member's circles or posts in a RecyclerView, chosen by the "type" argument. initData
 * builds an empty list, hands it to the matching adapter with an empty-state view, then requests
 * data from the network. The response is appended to that same list and the adapter is notified.
 * Arguments must be set before initData runs, and a type other than the two constants leaves the
 * list without an adapter.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieBean;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.module.BaseFragment;
import com.solvovio.teacher.module.common.adapter.CircleAdapter;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class MemberListFragment extends BaseFragment {
    /**
     * Values for the "type" argument; MemberHomeActivity's two tab pages set one each.
     */
    public static final int TYPE_COTERIE = 1;
    public static final int TYPE_POST = 2;//帖子

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.fragment_member_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        // getInt returns 0 when "type" is absent, which matches neither case.
        int type = getArguments().getInt("type");
        switch (type) {
            case TYPE_COTERIE:
                List<CoterieBean.Coterie> result = new ArrayList<>();
                CircleListActivity.CoterieAdapter adapter1 = new CircleListActivity.CoterieAdapter(result);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter1);
                adapter1.bindToRecyclerView(recyclerView);
                adapter1.setEmptyView(R.layout.empty_view_small);

                // The clicked item is looked up in result by position, so result must stay the
                // list the adapter shows. Its coterie_id is passed as a string to the detail
                // screen.
                adapter1.setOnItemClickListener((adapter, view, position) -> {
                    startActivity(CircleDetailActivity.createIntent(getActivity(), result.get(position).coterie_id + ""));
                });

                new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                        .getCoteries(getArguments().getString("coterie_id"), "", ""))
                        .subscribe(coterieBean -> {
                            // The response is appended to the initially empty list, and the notify
                            // call is what makes the rows appear.
                            result.addAll(coterieBean.coteries);
                            adapter1.notifyDataSetChanged();
                        });
                break;
            case TYPE_POST:
                List<DynamicBean.CoterieDynamics> dynamics = new ArrayList<>();
                CircleAdapter adapter2 = new CircleAdapter(dynamics, getActivity());
                adapter2.hideContent();
                // Every post here is by the page's member, so a follow from a row reloads the header.
                adapter2.setListener(((MemberHomeActivity) getActivity())::loadPersonalInfo);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter2);
                adapter2.bindToRecyclerView(recyclerView);
                adapter2.setEmptyView(R.layout.empty_view_small);

                // Uses the same coterie_id argument as the circles case, which holds the member's
                // user id.
                new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                        .getDynamics(getArguments().getString("coterie_id")))
                        .subscribe(dynamicBean -> {
                            // The posts from the response are appended to the list given to
                            // adapter2, then notify redraws it.
                            dynamics.addAll(dynamicBean.coterie_dynamics);
                            adapter2.notifyDataSetChanged();
                        });
                break;
        }


    }

}
