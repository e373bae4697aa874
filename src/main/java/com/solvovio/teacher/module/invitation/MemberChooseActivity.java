/*
 * Shows the members of one invitation group, lets the user tick some or all of them, and passes
 * their invited_user_id values on. The groups come as JSON in the "inviteJson" extra, and the
 * "position" extra picks one of them. That group's group_users list is shown directly, so search
 * filtering and ticks change that same list. In TYPE_NEXT mode the ids go to
 * TicketPartChooseActivity; in TYPE_MOVE mode a bottom popup picks a target group and one batch
 * request moves them all.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.InviteGroups;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopGroupBottom;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择邀约团分组人员
 */
public class MemberChooseActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.cb_all)
    CheckBox cb_all;

    /**
     * The adapter's own data list; search replaces its contents in place rather than swapping
     * lists, so the adapter keeps pointing at it.
     */
    List<InviteGroups.GroupUser> members;//当前分组的邀约团成员
    /**
     * Ticked members in tap order; they are the same objects shown in members, so removal finds
     * the object that was added.
     */
    List<InviteGroups.GroupUser> selectedMembers = new ArrayList<>();//当前分组选中的邀约团成员
    MemberAdapter memberAdapter;
    int scheduleId;
    int groupId;
    /**
     * Copy of the whole group taken in onCreate, used to refill members when the search is
     * cleared.
     */
    List<InviteGroups.GroupUser> allMembers = new ArrayList<>();
    /**
     * Scratch list for one filtering pass.
     */
    List<InviteGroups.GroupUser> searchResults = new ArrayList<>();

    public static int TYPE_NEXT = 1;
    public static int TYPE_MOVE = 2;
    int type;

    /**
     * position selects the group within the inviteJson list; invite_id is passed on only
     * in TYPE_NEXT mode.
     */
    public static Intent buildIntent(BaseActivity activity, String json, int position, int type, int inviteId, int scheduleId, int groupId) {
        return new Intent(activity, MemberChooseActivity.class)
                .putExtra("inviteJson", json)
                .putExtra("position", position)
                .putExtra("type", type)
                .putExtra("invite_id", inviteId)
                .putExtra("schedule_id", scheduleId)
                .putExtra("group_id", groupId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_choose);

        setTitle("选择成员");

        type = getIntent().getIntExtra("type", 0);

        scheduleId = getIntent().getIntExtra("schedule_id", 0);
        groupId = getIntent().getIntExtra("group_id", 0);

        String json = getIntent().getStringExtra("inviteJson");
        KLog.e(json);
        List<InviteGroups.Invite> invites = new Gson().fromJson(json, new TypeToken<List<InviteGroups.Invite>>() {
        }.getType());
        // Falls back to the first group when position is missing.
        members = invites.get(getIntent().getIntExtra("position", 0)).group_users;

        // Filled before any search can run, so it holds every member of the group.
        allMembers.addAll(members);

        if (type == TYPE_NEXT) {
            setRightTextWithAction("下一步", v -> {
                if (selectedMembers.isEmpty()) {
                    showToast("请选择分组成员");
                    return;
                }
                List<Integer> userIds = new ArrayList<>();
                for (InviteGroups.GroupUser user : selectedMembers) {
                    userIds.add(user.invited_user_id);
                }
                // The ids travel as a JSON string: ticking members 12 and 34 gives "[12,34]".
                // Closing this screen afterwards keeps it off the back stack.
                startActivity(TicketPartChooseActivity.createIntent(activity, scheduleId,
                        0, 2, getIntent().getIntExtra("invite_id", 0),
                        new Gson().toJson(userIds), "该分组下选中成员", 2));

                finish();
            });
        } else if (type == TYPE_MOVE) {
            setRightTextWithAction("移动到", v -> {

                if (selectedMembers.isEmpty()) {
                    showToast("请选择分组成员");
                    return;
                }

                List<Integer> userIds = new ArrayList<>();
                for (InviteGroups.GroupUser user : selectedMembers) {
                    userIds.add(user.invited_user_id);
                }

                // The popup gets the full group list; its callback's groupId is the chosen target
                // group and shadows the field of the same name.
                PopGroupBottom popGroupBottom = new PopGroupBottom(activity, invites, groupId -> {
                    new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class)
                            .updateBatchInviteUserGroup(userIds.toArray(new Integer[userIds.size()]), groupId)).subscribe(result -> {
                        showToast("移动成功");
                        finish();
                    });
                });
                popGroupBottom.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            });
        }
        setLeftText("取消");


        // 点击右侧清除图标时清空搜索并恢复全部成员
        et_search.setOnTouchListener((view, motionEvent) -> {
            // Any touch on the search box hides the keyboard, before the icon check.
            UiUtils.hideSoftInput(activity);
            Drawable drawableRight = et_search.getCompoundDrawables()[2];
            if (drawableRight == null)
                return false;
            if (motionEvent.getAction() != MotionEvent.ACTION_UP)
                return false;
            // setText("") fires afterTextChanged, which hides cb_all and rebuilds members from the
            // empty-string matches. Members is then refilled from allMembers and cb_all is shown
            // again, so the order of these lines decides the final state.
            if (motionEvent.getX() > et_search.getWidth() - et_search.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                et_search.setText("");
                members.clear();
                searchResults.clear();
                members.addAll(allMembers);
                memberAdapter.notifyDataSetChanged();
                cb_all.setVisibility(View.VISIBLE);
                UiUtils.hideSoftInput(activity);
            }
            return false;
        });

        // Consumes every action except search; a search action only hides the keyboard, because
        // filtering already happened as the text changed.
        et_search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return true;
            UiUtils.hideSoftInput(activity);
            return false;
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters the members now shown rather than allMembers, so each edit can only
                // narrow the list. Typing "Li" and then deleting the "i" still shows just the "Li"
                // matches, and the clear icon is what restores the full group. Matching is a
                // case-sensitive substring test.
                searchResults.clear();
                cb_all.setVisibility(View.GONE);
                String string = et_search.getText().toString();
                for (InviteGroups.GroupUser item : members) {
                    if (item.name.contains(string)) {
                        searchResults.add(item);
                    }
                }
                // Ticks survive filtering, because isCheck lives on the GroupUser objects and
                // selectedMembers keeps entries that are filtered out.
                members.clear();
                members.addAll(searchResults);
                memberAdapter.notifyDataSetChanged();

            }
        });

        setupMemberList();

    }

    private void setupMemberList() {

        // Must run after members is filled in onCreate, since the adapter wraps that same list.
        memberAdapter = new MemberAdapter(members);
        memberAdapter.bindToRecyclerView(rv_member_list);
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            UiUtils.hideSoftInput(activity);
            // Flips the item's flag and mirrors it into selectedMembers, then sets the row's
            // checkbox directly instead of rebinding the row.
            members.get(position).isCheck = !members.get(position).isCheck;
            if (members.get(position).isCheck) {
                selectedMembers.add(members.get(position));
            } else {
                if (selectedMembers.contains(members.get(position))) {
                    selectedMembers.remove(members.get(position));
                }
            }
            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position, R.id.cb_member);
            checkBox.setChecked(members.get(position).isCheck);
        });

        rv_member_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_member_list.setNestedScrollingEnabled(false);
        rv_member_list.setAdapter(memberAdapter);

        // Checking cb_all marks every shown row and makes selectedMembers a copy of members;
        // unchecking clears both. The clear/addAll repeats on every pass but ends the same as
        // doing it once, and with no rows selectedMembers is left untouched.
        cb_all.setOnCheckedChangeListener((compoundButton, b) -> {
            for (int i = 0; i < memberAdapter.getItemCount(); i++) {
                CheckBox checkBox = (CheckBox) memberAdapter.getViewByPosition(i, R.id.cb_member);
                if (b) {
                    checkBox.setChecked(true);
                    members.get(i).isCheck = true;
                    selectedMembers.clear();
                    selectedMembers.addAll(members);
                } else {
                    checkBox.setChecked(false);
                    members.get(i).isCheck = false;
                    selectedMembers.clear();
                }
            }
        });

    }

    class MemberAdapter extends BaseQuickAdapter<InviteGroups.GroupUser, BaseViewHolder> {

        public MemberAdapter(@Nullable List<InviteGroups.GroupUser> data) {
            super(R.layout.item_member_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InviteGroups.GroupUser item) {
            helper.setText(R.id.tv_name, item.name);

            // The avatar is cropped to a circle by CircleCropTransform before it goes into
            // iv_avatar.
            PicassoHelper.loadAvatar(mContext, item.avatar)
                    .transform(new CircleCropTransform()).into((ImageView) helper.getView(R.id.iv_avatar));
            CheckBox checkBox = helper.getView(R.id.cb_member);
            // Sets the checkbox from isCheck on every bind, so a recycled row shows its own item's
            // state.
            checkBox.setChecked(item.isCheck);
        }
    }

}
