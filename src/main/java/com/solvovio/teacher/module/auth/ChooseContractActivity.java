/*
 * Offers four contract choices. The teacher choice goes through AuthTypesActivity with role 1 to
 * pick types first. The other three open AuthStep1Activity directly with roles 3, 2 and 4 and a
 * fresh AuthTeacher. Like the screens it opens, it finishes itself when an EventMessage with code
 * 24 arrives.
 */
package com.solvovio.teacher.module.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseContractActivity extends BaseActivity {
    public static Intent newIntent(Activity activity){
        return new Intent(activity, ChooseContractActivity.class);
    }

    @OnClick({R.id.rl_teacher, R.id.rl_org, R.id.rl_school, R.id.rl_theatre})
    public void onClick(View v) {
        // Returns early when isFastClick reports true, before any screen is started.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_teacher:
                startActivity(AuthTypesActivity.newIntent(activity, 1));
                break;
            case R.id.rl_org:
                // These roles skip type selection, so the AuthTeacher they pass has nothing set on
                // it here.
                startActivity(AuthStep1Activity.createIntent(activity, 3, new AuthTeacher()));
                break;
            case R.id.rl_school:
                startActivity(AuthStep1Activity.createIntent(activity, 2, new AuthTeacher()));
                break;
            case R.id.rl_theatre:
                startActivity(AuthStep1Activity.createIntent(activity, 4, new AuthTeacher()));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(activity);
        setContentView(R.layout.activity_choose_contract);
        EventBus.getDefault().register(this);
        hideRightIcon();
    }

    private void hideRightIcon() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event){
        // Only code 24 closes the screen; other codes are ignored.
        if (event.code == 24){
            finish();
        }
    }
}
