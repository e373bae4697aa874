/*
 * Lets the user pick a price for a course or order and broadcasts it on confirm. onCreate reads
 * the current price, row layout type and entry type from the intent and seeds selectedPrice with
 * the current price. initPriceForm then sets up the rows, the prefill and the confirm button.
 * Tapping row ll_01 or ll_02 picks a preset ("0" or "-1"), while typing clears both checkboxes;
 * whichever happened last is in selectedPrice. Confirm posts that value as an EventMessage whose
 * code depends on the entry type, hides the keyboard and closes.
 */
package com.solvovio.teacher.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class CourseSetPriceActivity extends BaseActivity {
    /**
     * Values for type: TYPE_FULL shows all three rows, TYPE_BASIC only ll_00.
     */
    public static final int TYPE_FULL = 1;
    public static final int TYPE_BASIC = 2;
    /**
     * Values for intoType; they choose which EventMessage code confirm posts, 25 or 32.
     */
    public static final int INTO_TYPE_COURSE_PRICE = 16;
    public static final int INTO_TYPE_ORDER_PRICE = 17;

    /**
     * selectedPrice is what confirm sends: "0", "-1", the trimmed typed text, or the unchanged
     * coursePrice.
     */
    String selectedPrice, coursePrice;
    int type;
    int intoType;
    @BindView(R.id.et_price)
    EditText et_price;

    @BindView(R.id.cb_01)
    CheckBox cb_01;
    @BindView(R.id.cb_02)
    CheckBox cb_02;

    @BindView(R.id.ll_00)
    LinearLayout ll_00;
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static Intent createIntent(FragmentActivity fragmentActivity, String coursePrice, int type, int intoType) {
        return new Intent(fragmentActivity, CourseSetPriceActivity.class)
                .putExtra("course_price", coursePrice)
                .putExtra("type", type)
                .putExtra("into_type", intoType);
    }

    private void initPriceForm() {
        if (type == TYPE_FULL) {
            ll_00.setVisibility(View.VISIBLE);
            ll_01.setVisibility(View.VISIBLE);
            ll_02.setVisibility(View.VISIBLE);
        } else if (type == TYPE_BASIC) {
            ll_00.setVisibility(View.VISIBLE);
        }

        // The prefill runs before the text watcher is attached, so setting the text here leaves
        // the checkboxes and selectedPrice untouched. For example, "0.00" checks cb_01, while
        // "12.5" only fills the box.
        if (!TextUtils.isEmpty(coursePrice)) {
            //预设价格勾选对应选项，其它价格填入输入框
            switch (coursePrice) {
                case "-1":
                    cb_02.setChecked(true);
                    break;
                case "0":
                case "0.00":
                    cb_01.setChecked(true);
                    break;
                default:
                    et_price.setText(coursePrice);
                    break;
            }
        }

        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing the box, turns the entry into a typed price, so
                // selectedPrice can become "".
                if (cb_01.isChecked()) cb_01.setChecked(false);
                if (cb_02.isChecked()) cb_02.setChecked(false);
                selectedPrice = et_price.getText().toString().trim();
            }
        });

        rightText.setTextColor(ContextCompat.getColor(activity, R.color.green_3));
        btnRight.setOnClickListener(v -> {
            // With the default intoType of 1, neither branch matches, so confirm only closes the
            // screen.
            if (intoType == INTO_TYPE_COURSE_PRICE) {
                EventBus.getDefault().post(new EventMessage(25, selectedPrice));
            }

            if (intoType == INTO_TYPE_ORDER_PRICE) {
                EventBus.getDefault().post(new EventMessage(32, selectedPrice));
            }

            UiUtils.hideSoftInput(activity);
            finish();
        });

    }

    @OnClick({R.id.ll_01, R.id.ll_02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_01:
                // Clearing the text fires the watcher, which unchecks both boxes and sets
                // selectedPrice to "". The lines after it then restore the chosen checkbox and
                // preset, so this order must stay.
                et_price.setText("");
                cb_01.setChecked(true);
                cb_02.setChecked(false);
                et_price.clearFocus();
                selectedPrice = "0";
                break;
            case R.id.ll_02:
                et_price.setText("");
                cb_01.setChecked(false);
                cb_02.setChecked(true);
                et_price.clearFocus();
                selectedPrice = "-1";
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_set_price);
        setTitle(R.string.course_5);
        setLeftText(getString(R.string.cancel));
        setRightTextOnly((CharSequence) getString(R.string.confirm));

        coursePrice = getIntent().getStringExtra("course_price");
        // Missing extras default to 1, which is TYPE_FULL for type but neither entry type for
        // intoType.
        type = getIntent().getIntExtra("type", 1);
        intoType = getIntent().getIntExtra("into_type", 1);

        selectedPrice = coursePrice;//防止无变化使价格为空
        // Must follow reading the extras, because it branches on type and coursePrice.
        initPriceForm();

    }
}
