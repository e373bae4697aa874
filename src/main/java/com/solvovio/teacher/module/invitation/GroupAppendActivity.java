/*
 * Lets the user either create a group or rename an existing one through a single name field. The
 * mode comes from the static fromAdd flag, which onCreate sets from the from_add extra that
 * newAddIntent puts in its intent. In edit mode the screen also reads the group_id and name extras and prefills
 * the field. The "完成" action checks the trimmed name, then calls addGroup or updateGroup and
 * finishes on success. Tapping the field's right drawable clears its text.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.UiUtils;

public class GroupAppendActivity extends BaseActivity {

    @BindView(R.id.et_group_name)
    EditText et_group_name;

    int groupId;
    String groupName;
    /**
     * Set in onCreate from the from_add intent extra, so it survives the activity being
     * recreated; onCreate and the done action both read it.
     */
    static boolean fromAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_append);
        fromAdd = getIntent().getBooleanExtra("from_add", false);

        setLeftText("取消");
        setRightTextWithAction("完成", (View view) -> {
            if (isFastClick()) {
                return;
            }
            UiUtils.hideSoftInput(activity);
            // This local variable shadows the field, so the trimmed current text is what gets
            // sent, not the prefilled name.
            String groupName = et_group_name.getText().toString().trim();
            if (TextUtils.isEmpty(groupName)) {
                showToast("请输入分组名称");
                return;
            }
            // Add mode sends only the name; edit mode also sends the groupId read from the intent
            // in onCreate.
            if (fromAdd) {
                new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).addGroup(groupName))
                        .subscribe(result -> {
                            showToast("添加成功");
                            finish();
                        });
            } else {
                new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).updateGroup(groupId, groupName))
                        .subscribe(result -> {
                            showToast("添加成功");
                            finish();
                        });
            }
        });

        if (fromAdd) {
            setTitle("添加分组");
        } else {
            setTitle("修改组名");
            // -1 stands in when the group_id extra is absent.
            groupId = getIntent().getIntExtra("group_id", -1);
            groupName = getIntent().getStringExtra("name");
            et_group_name.setText(groupName);
        }
        et_group_name.setOnTouchListener((v, event) -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable; with none set, touches
            // pass through unhandled.
            Drawable drawableRight = et_group_name.getCompoundDrawables()[2];
            if (drawableRight == null) {
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            //判断是否点击了“X”，如果是就清除输入框内容
            if (event.getX() > et_group_name.getWidth() - et_group_name.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                et_group_name.setText("");
            }
            // Always returns false, so the EditText still handles the touch for focus and cursor
            // placement.
            return false;
        });
    }

    public static Intent newAddIntent(BaseActivity activity) {
        fromAdd = true;
        return new Intent(activity, GroupAppendActivity.class)
                .putExtra("from_add", true);
    }

    public static Intent newEditIntent(BaseActivity activity, int groupId, String name) {
        fromAdd = false;
        return new Intent(activity, GroupAppendActivity.class)
                .putExtra("group_id", groupId)
                .putExtra("name", name);
    }
}
