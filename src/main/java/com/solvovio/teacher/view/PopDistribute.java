/*
 * Popup for entering a ticket count and choosing how tickets are granted to one invited user, then
 * opening the next screen. The minus and plus controls edit the count through typedCount. A nested
 * PopSelectWay sets grant_way and the label. bt_next checks the count and starts
 * TheaterSeatActivity or TicketPartChooseActivity with the ids given to the constructor.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.common.TheaterSeatActivity;
import com.solvovio.teacher.module.invitation.TicketPartChooseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PopDistribute extends PopBase {

    public static final int TYPE_DISTRIBUTE = 1;
    public static final int TYPE_RESTART_DISTRIBUTE = 2;

    /**
     * 0 is the default and is also what the second option in PopSelectWay sets; 1 comes only from
     * the first option.
     */
    int grant_way = 0;
    int type = TYPE_DISTRIBUTE;

    @BindView(R.id.tv_count)
    EditText tv_count;
    @BindView(R.id.tv_way)
    TextView tv_way;

    int invite_id;
    int schedule_id;
    int invited_user_id;
    int group_id;
    String name;

    public PopDistribute(Activity context, int invite_id, int schedule_id, int invited_user_id, int group_id, String name, int type) {
        super(context);
        this.invite_id = invite_id;
        this.schedule_id = schedule_id;
        this.invited_user_id = invited_user_id;
        this.group_id = group_id;
        this.name = name;
        this.type = type;
        // Moves the cursor to the end of any prefilled count.
        tv_count.setSelection(tv_count.getText().toString().length());
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_distribute, null);
    }

    @OnClick({R.id.iv_less, R.id.tv_way, R.id.iv_add, R.id.ll_content, R.id.bt_next, R.id.iv_dismiss, R.id.ll_bg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_less:
                // An empty or non-numeric field counts as 0; decrement stops at 1, so 1 stays 1.
                int count = typedCount();
                // Example: 5 becomes 4, and an empty field, read as 0, becomes 1.
                count = --count < 1 ? 1 : count;
                tv_count.setText(count + "");
                break;
            case R.id.tv_way:
                new PopSelectWay(mContext).showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_add:
                // There is no upper bound; an empty field becomes 1.
                int count1 = typedCount();
                count1++;
                tv_count.setText(count1 + "");
                break;
            case R.id.ll_bg:
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.bt_next:
                // Zero, negative or unparsable input is rejected with a toast, and the popup stays
                // open.
                int count2 = typedCount();
                if (count2 < 1) {
                    Toast.makeText(mContext, "请输入数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The single user id is serialized by Gson as a JSON array, for example [42].
                List<Integer> user_ids = new ArrayList<>();
                user_ids.add(invited_user_id);

                // Only the seat route passes type; the box route passes grant_way, name and a
                // fixed 1 instead.
                if (grant_way == 1)//座位颁发
                    mContext.startActivity(TheaterSeatActivity.newIntent(mContext, schedule_id + "", count2, invite_id, new Gson().toJson(user_ids), type));//分配座位
                else if (grant_way == 0)//包厢分票
                    mContext.startActivity(TicketPartChooseActivity.createIntent(mContext, schedule_id, count2, grant_way, invite_id, new Gson().toJson(user_ids), name, 1));
                dismiss();
                break;
        }
    }

    /**
     * The typed count, or 0 when the field is empty or not a number.
     */
    private int typedCount() {
        // Spaces, letters and values beyond the int range all throw here, so they count as 0.
        try {
            return Integer.parseInt(tv_count.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Nested chooser that writes into the outer grant_way and tv_way; it dismisses itself before
     * updating the label.
     */
    class PopSelectWay extends PopBase {

        public PopSelectWay(Activity context) {
            super(context);

            TextView tv_way_1 = (TextView) rootView.findViewById(R.id.tv_way_1);
            TextView tv_way_2 = (TextView) rootView.findViewById(R.id.tv_way_2);

            rootView.findViewById(R.id.iv_dismiss).setOnClickListener(v -> dismiss());

            // Each option copies its own text into tv_way, so the label always matches the option
            // that last set grant_way.
            tv_way_1.setOnClickListener(v -> {
                grant_way = 1;
                dismiss();
                tv_way.setText(tv_way_1.getText().toString());
            });
            tv_way_2.setOnClickListener(v -> {
                grant_way = 0;
                dismiss();
                tv_way.setText(tv_way_2.getText().toString());
            });
        }

        @Override
        public View initView() {
            return LayoutInflater.from(mContext).inflate(R.layout.pop_select_way, null);
        }
    }
}
