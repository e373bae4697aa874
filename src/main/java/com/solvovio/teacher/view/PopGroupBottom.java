/*
 * Bottom popup that lists invite groups, lets the user pick one, and reports that group's group_id
 * on confirm. The base class supplies mContext and the content view from initView(), and rv_group
 * must already be bound when the constructor body runs. The tap handler keeps the selected look of
 * the tapped row in step with the isSelected flag of its entry, and remembers the row in tv_name
 * and lastPosition.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.InviteGroups;
import com.solvovio.teacher.module.invitation.MemberAppendActivity;

import java.util.List;

public class PopGroupBottom extends PopBase {
    @BindView(R.id.rv_group)
    RecyclerView rv_group;
    List<InviteGroups.Invite> invites;
    OnGroupChooseListener listener;
    TextView tv_name;
    /**
     * Index of the last tapped row; it is 0 until a row is tapped, and it is the entry that
     * confirm reports.
     */
    int lastPosition;

    public interface OnGroupChooseListener {
        void onGroupChoose(int group_id);
    }

    public PopGroupBottom(Activity activity, List<InviteGroups.Invite> invites, OnGroupChooseListener listener) {
        super(activity);
        this.invites = invites;
        this.listener = listener;
        BaseQuickAdapter adapter = new MemberAppendActivity.GroupChooseAdapter(invites);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Unselects the previously tapped row, in both view and model, before handling the new
            // tap.
            if (tv_name != null) {
                tv_name.setSelected(false);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                invites.get(lastPosition).isSelected = false;
            }
            tv_name = (TextView) adapter1.getViewByPosition(position, R.id.tv_name);
            lastPosition = position;
            // Tapping the same row twice leaves it selected: the block above just cleared it, so
            // this branch selects it again. The unselect branch runs only when a row shows as
            // selected without being the last tapped one.
            if (tv_name.isSelected()) {
                tv_name.setSelected(false);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                invites.get(position).isSelected = false;
            } else {
                tv_name.setSelected(true);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_check, 0);
                invites.get(position).isSelected = true;
            }
        });

        // getViewByPosition finds row views through the RecyclerView registered here.
        adapter.bindToRecyclerView(rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(mContext));
        rv_group.setAdapter(adapter);
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_group, null);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // listener is called without a null check, so the constructor must get a non-null
                // listener.
                listener.onGroupChoose(invites.get(lastPosition).group_id);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
