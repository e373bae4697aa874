/*
 * Shows the closing screen of an authentication flow and routes the user onward. Callers build the
 * launch Intent with createIntent or createIntentWithIdNo. onCreate reads the role type and the
 * optional id number back from those extras. The continue button then uses them to pick the next
 * screen: role 1 goes to profile editing, and any other role goes to the organisation home page
 * with the stored id number. Both buttons close this screen afterwards.
 */
package com.solvovio.teacher.module.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.mine.MyInfoEditActivity;
import com.solvovio.teacher.module.mine.OrgHomeActivity;

public class AuthFinishActivity extends BaseActivity {

    /**
     * Read from the "role_type" extra and 0 when the extra is absent; only the value 1 selects the
     * profile-editing route, so 0 and 2 both lead to OrgHomeActivity.
     */
    int roleType;
    /**
     * Null when the activity was started through createIntent, which sets no "id_no" extra; in
     * that case null is what reaches OrgHomeActivity.newIntent.
     */
    String idNo;

    public static Intent createIntent(Context context, int roleType) {
        return new Intent(context, AuthFinishActivity.class)
                .putExtra("role_type", roleType);
    }

    public static Intent createIntentWithIdNo(Context context, int roleType, String idNo) {
        return new Intent(context, AuthFinishActivity.class)
                .putExtra("role_type", roleType)
                .putExtra("id_no", idNo);
    }

    @OnClick({R.id.tv_finish, R.id.tv_continue})
    public void onClick(View view) {
        // A click is dropped when isFastClick reports true, before any navigation runs.
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_continue:
                if (roleType == 1) {
                    startActivity(new Intent(activity, MyInfoEditActivity.class));
                } else {
                    startActivity(OrgHomeActivity.newIntent(activity, idNo));
                }
                // Finishing after starting the next screen takes this page off the back stack, so
                // Back from the next screen does not return here.
                finish();
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    private void setFinishTitle() {
        setTitle("完成");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_finish);
        roleType = getIntent().getIntExtra("role_type", 0);
        idNo = getIntent().getStringExtra("id_no");
        setFinishTitle();
    }
}
