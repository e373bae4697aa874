/*
 * Binds BankCardAdd2Activity's views from a root view and routes clicks on the delete button, the
 * Next button and the agreement text to the activity's onClick. The constructor fills the
 * activity's fields and keeps its own references to the three clickable views, so that unbind can
 * detach their listeners, clear everything and reject a second call.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class BankCardAdd2Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BankCardAdd2Activity target;

    private View ibtnDelView;
    private View btnNextView;
    /**
     * Kept here because the agreement text has no field on the activity, yet its listener must
     * still be removed in unbind.
     */
    private View tvAgreementView;

    @UiThread
    public BankCardAdd2Activity_ViewBinding(BankCardAdd2Activity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankCardAdd2Activity_ViewBinding(final BankCardAdd2Activity target, View source) {
        super(target, source);

        this.target = target;

        target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);

        // Found once and used for both the field and the click listener; a missing id or a wrong
        // view type throws instead of leaving a null field.
        View ibtn_del = Utils.findRequiredView(source, R.id.ibtn_del, "field 'ibtn_del' and method 'onClick'");
        target.ibtn_del = Utils.castView(ibtn_del, R.id.ibtn_del, "field 'ibtn_del'", ImageButton.class);
        ibtnDelView = ibtn_del;

        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
        View btn_next = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(btn_next, R.id.btn_next, "field 'btn_next'", Button.class);
        btnNextView = btn_next;

        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        ibtn_del.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        btn_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tv_agreement = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        tvAgreementView = tv_agreement;

        tv_agreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BankCardAdd2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so a later unbind call hits the check above.
        this.target = null;

        target.et_phone_num = null;
        target.ibtn_del = null;
        target.cb_agreement = null;
        target.btn_next = null;

        ibtnDelView.setOnClickListener(null);
        ibtnDelView = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;

        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;

        // The parent's bindings are released last.
        super.unbind();
    }
}
