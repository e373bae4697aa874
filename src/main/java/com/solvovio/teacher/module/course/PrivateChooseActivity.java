/*
 * Shows two buttons, online and offline. Each one closes this screen and opens CourseEditActivity
 * with a different integer, 3 or 4. Clicks reach onClick through the binding class below.
 */
package com.solvovio.teacher.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

public class PrivateChooseActivity extends BaseActivity {
    /**
     * Builds an explicit intent with no extras, so the screen needs no input.
     */
    public static Intent createIntent(BaseActivity activity) {
        return new Intent(activity, PrivateChooseActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_choose);
        resetRightButton();
        setTitle("私教课");
    }


    @OnClick({R.id.bt_private_online, R.id.bt_private_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_private_online:
                // Calling finish before starting the editor takes this chooser out of the back
                // stack, so pressing Back from the editor does not return here.
                finish();
                startActivity(CourseEditActivity.newIntent(activity, 3));
                break;
            case R.id.bt_private_offline:
                finish();
                startActivity(CourseEditActivity.newIntent(activity, 4));
                break;
        }
    }
}
