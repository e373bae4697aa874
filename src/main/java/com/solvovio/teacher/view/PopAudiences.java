/*
 * Builds one check box per DictBean and keeps each bean's isChecked in step with its box, so the
 * beans, not the views, hold the selection that submit reports. The unlimited box and the audience
 * boxes exclude each other: checking an audience clears unlimited, and checking unlimited clears
 * every audience. Beans are edited in place, so changes stay in the caller's list even when the
 * popup is closed without submitting.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen audience picker: one check box per audience in a grid plus "unlimited", which
 * excludes the others. Submit reports the checked audiences (empty for unlimited).
 */
public class PopAudiences extends PopBase {

    @BindView(R.id.gv_types)
    GridLayout gv_types;
    @BindView(R.id.cb_unlimited)
    CheckBox cb_unlimited;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    List<DictBean> audiences;

    public PopAudiences(Activity context, List<DictBean> audiences, SubmitListener listener) {
        // gv_types and cb_unlimited are used right after this call, so they must already be bound
        // when it returns.
        super(context);
        this.audiences = audiences;
        boolean any = false;
        for (DictBean audience : audiences) {
            CheckBox box = new CheckBox(context);
            box.setText(audience.name);
            box.setChecked(audience.isChecked);
            any |= audience.isChecked;
            box.setOnCheckedChangeListener((button, checked) -> {
                audience.isChecked = checked;
                if (checked) cb_unlimited.setChecked(false);
            });
            gv_types.addView(box);
        }
        // Unlimited starts checked only when no audience was preset.
        cb_unlimited.setChecked(!any);
        btn_submit.setOnClickListener(v -> {
            List<DictBean> checked = new ArrayList<>();
            for (DictBean audience : this.audiences) {
                if (audience.isChecked) checked.add(audience);
            }
            if (listener != null) listener.onSubmit(checked);
            dismiss();
        });
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_audiences, null);
    }

    @OnClick({R.id.cb_unlimited, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_unlimited:
                // Unchecking the boxes runs their listeners, which clear the beans, so a later
                // submit reports an empty list.
                if (cb_unlimited.isChecked()) {
                    for (int i = 0; i < gv_types.getChildCount(); i++) {
                        ((CheckBox) gv_types.getChildAt(i)).setChecked(false);
                    }
                } else {
                    // Unlimited cannot be switched off while no audience is checked; it is turned
                    // back on.
                    boolean any = false;
                    for (DictBean audience : audiences) any |= audience.isChecked;
                    if (!any) cb_unlimited.setChecked(true);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public interface SubmitListener {
        void onSubmit(List<DictBean> audiences);
    }
}
