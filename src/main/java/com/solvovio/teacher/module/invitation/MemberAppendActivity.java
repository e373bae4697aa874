/*
 * Collects a member name and, when adding, a group, then sends them to the invitation API and
 * closes once the reply arrives. The "type" extra picks the mode. Add mode parses the group list
 * from "group_json" and shows it as a single-choice list. Edit mode pre-fills the name, hides the
 * list and reuses the group id it was given. Both modes hang their submit action on the right
 * title text and share the clear-icon handling on the name field.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.InviteGroups;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 添加 编辑成员
 */
public class MemberAppendActivity extends BaseActivity {

    @BindView(R.id.rv_group)
    RecyclerView rv_group;
    @BindView(R.id.et_member_name)
    EditText et_member_name;
    @BindView(R.id.tv_choose_text)
    TextView tv_choose_text;

    /**
     * Values for the "type" extra; any other value, including the missing-extra default 0, falls
     * into the edit branch of onCreate.
     */
    public static int TYPE_ADD = 1;
    public static int TYPE_EDIT = 2;

    int type;
    int inviteUserId;//要编辑的invite_user_id
    List<InviteGroups.Invite> groups;
    GroupChooseAdapter groupAdapter;
    /**
     * Index into groups of the last tapped row; it starts at 0, so add mode reads the first
     * group's id even before any tap.
     */
    int selectedPosition;

    /**
     * Intent for add mode; json must be a JSON array of InviteGroups.Invite, because onCreate
     * parses it with that list type.
     */
    public static Intent buildAddIntent(Context context, String json, int type) {
        return new Intent(context, MemberAppendActivity.class)
                .putExtra("group_json", json)
                .putExtra("type", type);
    }

    /**
     * Intent for edit mode; group_id is sent back unchanged with the new name, since the group
     * list is hidden in this mode.
     */
    public static Intent buildEditIntent(Context context, int invite_user_id, String name, int group_id, int type) {
        return new Intent(context, MemberAppendActivity.class)
                .putExtra("invite_user_id", invite_user_id)
                .putExtra("name", name)
                .putExtra("group_id", group_id)
                .putExtra("type", type);
    }

    /**
     * Row text view currently marked as selected, kept so the next tap can clear its check icon;
     * null until the first tap.
     */
    TextView selectedTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_append);

        setLeftText("取消");

        type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_ADD) {
            // This parsed list is also the adapter's data, so the isSelected flags set by the
            // click handler land on the same objects the rows show.
            groups = new Gson().fromJson(getIntent().getStringExtra("group_json"), new TypeToken<List<InviteGroups.Invite>>() {
            }.getType());

            setTitle("添加成员");
            setRightTextWithAction("确定", v -> {
                if (isFastClick()) {
                    return;
                }
                UiUtils.hideSoftInput(activity);
                String name = et_member_name.getText().toString().trim();
                // The id is taken from the chosen row when the button is tapped; the -1 check
                // below stops the request when the group list is empty.
                groupId = selectedPosition < groups.size() ? groups.get(selectedPosition).group_id : -1;
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入成员姓名");
                    return;
                }
                if (groupId == -1) {
                    showToast("请选择分组");
                    return;
                }
                // finish() runs from the result callback, so the screen closes after the server
                // replies, not at the tap.
                new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).addInviteUser(name, groupId)).subscribe(result -> {
                    showToast("添加成功");
                    finish();
                });
            });
        } else {
            setTitle("修改姓名");
            // Missing extras default to 0, and that 0 is what the update call would send.
            groupId = getIntent().getIntExtra("group_id", 0);
            inviteUserId = getIntent().getIntExtra("invite_user_id", 0);
            et_member_name.setText(getIntent().getStringExtra("name"));
            rv_group.setVisibility(View.GONE);
            tv_choose_text.setVisibility(View.GONE);

            setRightTextWithAction("确定", v -> {
                if (isFastClick()) {
                    return;
                }
                UiUtils.hideSoftInput(activity);
                String name = et_member_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入成员姓名");
                    return;
                }
                // Sends the original group id together with the edited name, so this mode changes
                // only the name.
                new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).updateInviteUser(inviteUserId, groupId, name)).subscribe(result -> {
                    showToast("修改成功");
                    finish();
                });
            });
        }


        // 点击右侧清除图标时清空输入
        et_member_name.setOnTouchListener((view, motionEvent) -> {
            // Index 2 of getCompoundDrawables() is the right-side drawable; with none set, the
            // touch is left alone.
            Drawable drawableRight = et_member_name.getCompoundDrawables()[2];
            if (drawableRight == null)
                return false;
            if (motionEvent.getAction() != MotionEvent.ACTION_UP)
                return false;
            // The tap hits the icon when its x lies within the icon's width at the right edge:
            // with width 600, right padding 20 and a 40-wide icon, any x above 540 clears the
            // text. Returning false keeps the EditText's own handling of the touch, such as focus
            // and cursor placement.
            if (motionEvent.getX() > et_member_name.getWidth() - et_member_name.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                et_member_name.setText("");
            }
            return false;
        });


        // The adapter and its click handler are set up in both modes, but the list is visible only
        // in add mode.
        groupAdapter = new GroupChooseAdapter(groups);
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears the previous row's check icon and flag first, so at most one group is marked
            // at a time.
            if (selectedTextView != null) {
                selectedTextView.setSelected(false);
                selectedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                groups.get(selectedPosition).isSelected = false;
                adapter.notifyItemChanged(selectedPosition);
            }
            // getViewByPosition looks the row up in the RecyclerView the adapter was bound to with
            // bindToRecyclerView below, which happens before any tap can arrive.
            selectedTextView = (TextView) adapter.getViewByPosition(position, R.id.tv_name);
            selectedPosition = position;

            // Because the previous row was just cleared, tapping the row that was already chosen
            // finds it unselected and marks it again, so the choice can be changed but not
            // withdrawn.
            if (selectedTextView.isSelected()) {
                selectedTextView.setSelected(false);
                selectedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                groups.get(position).isSelected = false;
            } else {
                selectedTextView.setSelected(true);
                selectedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_check, 0);
                groups.get(position).isSelected = true;
            }
        });
        groupAdapter.bindToRecyclerView(rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(activity));
        rv_group.setAdapter(groupAdapter);
    }


    /**
     * -1 stands for no group; add mode overwrites it from the tapped row, edit mode from the
     * intent.
     */
    int groupId = -1;//要加入的分组id


    /**
     * 选择分组适配器
     */
    public static class GroupChooseAdapter extends BaseQuickAdapter<InviteGroups.Invite, BaseViewHolder> {
        public GroupChooseAdapter(@Nullable List<InviteGroups.Invite> data) {
            super(R.layout.item_group_choose, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InviteGroups.Invite item) {
            // Row label is the group name plus its member count, e.g. "Piano (3)" for a group with
            // three group_users.
            helper.setText(R.id.tv_name, item.name + " (" + item.group_users.size() + ")");
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setSelected(item.isSelected);
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isSelected ? R.mipmap.btn_check : 0, 0);
        }
    }


}
