/*
 * First step of password recovery: takes a phone number and opens MessageCodeActivity with it. The
 * number field only keeps input that starts with "1", enables the next button at 11 characters,
 * and clears itself when its right-hand drawable is tapped. The screen stays registered on
 * EventBus until onDestroy and finishes on event codes 9, 16 or 17, so later screens such as
 * ForgetPassActivity2 can close it.
 */
package com.solvovio.teacher.module.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPassActivity1 extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.bt_next)
    Button bt_next;

    @OnClick({R.id.iv_finish, R.id.bt_next, R.id.iv_back})
    public void onClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.bt_next:
                // Hands the phone number to the next screen exactly as typed, with no trimming.
                startActivity(MessageCodeActivity.createIntent(activity, et_phone.getText().toString(), 1));
                break;
            case R.id.iv_back:
            case R.id.iv_finish:
                onBackPressed();
                // This activity is still registered at this point, so its own onLoginSuccess also
                // receives this code 17 and calls finish.
                EventBus.getDefault().post(new EventMessage(17, true));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UiUtils.setTransparentStatusBar(ForgetPassActivity1.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass1);
        EventBus.getDefault().register(this);
        et_phone.setOnTouchListener((v, event) -> {
            Drawable rightX = et_phone.getCompoundDrawables()[2];
            if (rightX == null) {
                return false;
            }// [0]: left, [1]:top, [2]:right, [3]:bottom

            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // Hit-tests the right drawable: with width 600, right padding 20 and a 40-wide icon,
            // any release past x = 540 clears the field. Returning false either way lets the
            // EditText still handle the touch.
            if (event.getX() > et_phone.getWidth()
                    - et_phone.getPaddingRight()
                    - rightX.getIntrinsicWidth()) {
                et_phone.setText("");
            }
            return false;
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rejects a first character other than "1": typing "5" into an empty field empties
                // it again, while "1" stays.
                if(s.toString().length() == 1 && !s.toString().equals("1")) {
                    et_phone.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when previousText, saved in beforeTextChanged, has
                // exactly 11 characters.
                if (previousText.length() == 11) {
                    bt_next.setEnabled(true);
                } else {
                    bt_next.setEnabled(false);
                }
            }
        });
    }


    @Subscribe
    public void onLoginSuccess(EventMessage messageEvent) {
        if (messageEvent.code == 9) {
            finish();
        }
        if (messageEvent.code == 17 || messageEvent.code == 16) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
