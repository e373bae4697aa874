/*
 * Lets the user pick one ticket area for an invitation and then grants seats in it. onCreate reads
 * the invitation settings from the intent and calls loadAreas, which fetches the areas and
 * adds one selectable TextView per area to ll_content. Tapping an area updates selectedView and
 * selectedAreaId. The next button requires a selection, asks for confirmation and calls grantSeat.
 * On success it opens RandomDistributeActivity with the returned ids and closes; the other two
 * known statuses show dialogs.
 */
package com.solvovio.teacher.module.invitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ScheduleArea;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.mine.RechargeActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择票区
 */
public class TicketPartChooseActivity extends BaseActivity {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ALT = 2;


    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    List<ScheduleArea.AreaBean> areas = new ArrayList<>();
    int inviteId;//邀约id
    int grantWay;
    List<Integer> invitedUserIds;
    int limitNum;
    /**
     * userIds must be a JSON array of integers, because onCreate parses it with Gson into
     * invitedUserIds. onCreate reads every key written here except schedule_id.
     */
    public static Intent createIntent(Activity context,int scheduleId,int limitNum,int grantWay,int inviteId,String userIds,String name,int fromType){
        return new Intent(context,TicketPartChooseActivity.class).putExtra("schedule_id",scheduleId).putExtra("limit_num",limitNum)
                .putExtra("grant_way",grantWay).putExtra("invite_id",inviteId).putExtra("invited_user_ids",userIds).putExtra("name",name)
                .putExtra("fromType",fromType);
    }


    /**
     * -1 means no area is chosen, and onClick refuses to continue while it holds this value.
     */
    int selectedAreaId = -1;

    TextView selectedView;

    int fromType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_part_choose);
        inviteId = getIntent().getIntExtra("invite_id",0);
        grantWay = getIntent().getIntExtra("grant_way",0);
        limitNum = getIntent().getIntExtra("limit_num",0);
        fromType = getIntent().getIntExtra("fromType", TYPE_DEFAULT);

        invitedUserIds = new Gson().fromJson(getIntent().getStringExtra("invited_user_ids"),new TypeToken<List<Integer>>(){}.getType());
        loadAreas();
    }

    private void loadAreas(){
        new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class)
                .getScheduleAreas(inviteId))
                .subscribe(area -> {
                    // areas is never cleared, so each successful response is appended to what is
                    // already there.
                    areas.addAll(area.areas);
                    for (int i = 0; i < areas.size(); i++) {
                        // areaId is captured per iteration so that each listener keeps its own
                        // area's id.
                        int areaId = areas.get(i).area_id;
                        TextView textView = new TextView(activity);
                        textView.setText(areas.get(i).area_name);
                        textView.setTextSize(18);
                        textView.setTextColor(ContextCompat.getColor(activity,R.color.colorAccent));
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundResource(R.drawable.selector_text_style_3);
                        textView.setTag(areaId);
                        textView.setOnClickListener(v -> {
                            if(selectedView!=null&&selectedView!=textView){
                                selectedView.setSelected(false);
                            }
                            // Tapping the selected area again turns it off and resets
                            // selectedAreaId to -1. Tapping another area deselects the old view
                            // first, so tapping A and then B leaves only B selected, holding B's
                            // id.
                            textView.setSelected(!textView.isSelected());
                            selectedView = textView;
                            if(textView.isSelected()){
                                selectedAreaId = areaId;
                            }else {
                                selectedAreaId = -1;
                            }
                        });

                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dpToPx(290),dpToPx(57));
                        // Every area after the first gets a 28 dp gap above it.
                        if(i!=0&&areas.size()>1)
                            params.topMargin=dpToPx(28);
                        textView.setLayoutParams(params);
                        ll_content.addView(textView);
                    }
                });
    }

    @OnClick({R.id.bt_next})
    public void onClick(View view){
        // Returns early when isFastClick reports true, so no dialog or request is started.
        if(isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.bt_next:
                if(selectedAreaId==-1){
                    showToast("请选择票区");
                    return;
                }

                // The message shows 0 as 1, but grantSeat still receives the raw limitNum; with
                // limitNum 0 the text says 1 seat while 0 is sent.
                UiUtils.showAlertDialog(activity, "系统将给" + getIntent().getStringExtra("name") + "随机分配" + (limitNum==0?1:limitNum) + "张座位票，是否继续？", v1 -> {
                    new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class)
                            .grantSeat(inviteId,invitedUserIds.toArray(new Integer[invitedUserIds.size()]),grantWay,new String[]{},limitNum,selectedAreaId))
                            .subscribe(bean -> {
                                // Statuses other than these three fall through with no feedback.
                                switch (bean.status) {
                                    case "success":
                                        // fromType is reduced to two values: TYPE_DEFAULT stays as
                                        // it is, and any other value, such as 5, is passed on as
                                        // TYPE_ALT.
                                        startActivity(RandomDistributeActivity.createIntent(activity,new Gson().toJson(bean.invite_user_rel_ids),"分配座位",fromType == TYPE_DEFAULT ? TYPE_DEFAULT : TYPE_ALT));
                                        finish();
                                        break;
                                    case "ticket-not-enough":
                                        UiUtils.showHtmlDialog(activity, "当前票区预留座位少于需分配的座位数，请选择其他票区或联系工作人员确认协调", "", null,"我知道了", null,true);
                                        break;
                                    case "money-not-enough":
                                        UiUtils.showHtmlDialog(activity, "账户余额不足，重置后可继续发送哦，马上去充值吧！", "不了", null, "去充值" , v -> startActivity(new Intent(activity, RechargeActivity.class)), false);
                                        break;
                                }
                            });
                });
                break;
        }
    }

}
