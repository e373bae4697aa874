/*
 * Shows the registration-finished screen, whose one action, the tv_go view, opens
 * ChooseContractActivity and closes this screen.
 */
package com.solvovio.teacher.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.auth.ChooseContractActivity;

public class RegisterFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_finish);
        hideRightIcon();
    }

    private void hideRightIcon(){

    }

	@OnClick({R.id.tv_go})
	public void onClick(View view) {
		// isFastClick is an extra guard on top of the binding's debounced listener; a click it
		// flags is dropped.
		if (isFastClick()) {
			return;
		}

		int id = view.getId();
		if (id == R.id.tv_go) {
			startActivity(ChooseContractActivity.newIntent(activity));
			// Finishing here takes this screen off the back stack, so pressing back from the
			// contract screen does not return to it.
			finish();
		}
	}
}
