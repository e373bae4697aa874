/*
 * A generic single-field text editor that returns the trimmed text, and an optional caller key, as
 * an activity result. Callers supply a title, optional starting text, a key to echo back, and a
 * request code. Code 1005 switches the field to number input, and code 3 switches it to phone
 * input that only accepts a leading "1". The right button returns the result, and the left button
 * goes back without setting one.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

public class InputActivity extends BaseActivity {

    public static final String CONTENT_EXTRA = "content";
    public static final String KEY_EXTRA = "key";
    public static final int RELEASE_DATE_CODE = 20170721;

    @BindView(R.id.et_input)
    EditText et_input;

    public static Intent newIntent(Context context, String title) {
        return new Intent(context, InputActivity.class)
                .putExtra("title", title);
    }

    String initialContent;
    String key;

    /**
     * Switches the field to phone input and adds the leading-digit check.
     */
    private void enablePhoneInput() {
        et_input.setInputType(InputType.TYPE_CLASS_PHONE);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the first character may only be "1"
                if (s.toString().length() == 1 && !s.toString().equals("1")) {
                    // Clearing the text calls onTextChanged again with length 0, so the check
                    // doesn't loop. For example, typing "5" into an empty field clears it, while
                    // typing "1" keeps it.
                    et_input.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        setTitle(getIntent().getStringExtra("title"));
        initialContent = getIntent().getStringExtra(CONTENT_EXTRA);
        key = getIntent().getStringExtra(KEY_EXTRA);
        // Defaults to 0 when no request code was sent, which matches neither special input mode.
        int requestCode = getIntent().getIntExtra("requestCode", 0);

        if (!TextUtils.isEmpty(initialContent)) {
            // Prefilled text is set before the input-type changes below, which apply only to later
            // typing.
            et_input.setText(initialContent);
        }
        // Request code 1005 restricts the field to number input.
        if (requestCode == NUMBER_REQUEST_CODE) {
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Request code 3 turns on phone input and the leading-"1" check.
        if (requestCode == NUMBER_INPUT_TYPE) {
            enablePhoneInput();
        }
        // Places the cursor after any prefilled text.
        et_input.setSelection(et_input.getText().toString().length());
        setRightTextOnly("完成");
        setLeftText("取消");
    }

    public static Intent newIntentWithContent(Context context, String title, String content) {
        return new Intent(context, InputActivity.class)
                .putExtra("title", title)
                .putExtra(CONTENT_EXTRA, content);
    }

    private static final int NUMBER_REQUEST_CODE = 1005;

    private static final int NUMBER_INPUT_TYPE = 3;

    public static Intent newIntentWithKey(Context context, String title, String content, String key) {
        return new Intent(context, InputActivity.class)
                .putExtra("title", title)
                .putExtra(CONTENT_EXTRA, content)
                .putExtra(KEY_EXTRA, key);
    }


    public static Intent newIntentWithRequestCode(Context context, String title, String content, int requestCode) {
        return new Intent(context, InputActivity.class)
                .putExtra("title", title)
                .putExtra(CONTENT_EXTRA, content)
                .putExtra("requestCode", requestCode);
    }


    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        if (isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_right:
                Intent data = new Intent();
                // The text is trimmed before being returned; the key is returned even when it is
                // null.
                data.putExtra(CONTENT_EXTRA, et_input.getText().toString().trim());
                data.putExtra(KEY_EXTRA, key);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.btn_left:
                // Leaves without setResult, so the caller receives RESULT_CANCELED by Android's
                // default.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
