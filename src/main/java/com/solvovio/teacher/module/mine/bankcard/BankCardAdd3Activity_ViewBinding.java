/*
 * Binds BankCardAdd3Activity's verification code view from a root view and clears it on unbind; a
 * second unbind throws because the target reference is already null.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.solvovio.teacher.view.VerificationCodeView;

public class BankCardAdd3Activity_ViewBinding extends BaseActivity_ViewBinding {
    private BankCardAdd3Activity target;

    @UiThread
    public BankCardAdd3Activity_ViewBinding(BankCardAdd3Activity target) {
        // Uses the window's decor view, so the id is looked up in the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankCardAdd3Activity_ViewBinding(BankCardAdd3Activity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks vcv_code or that view is not a VerificationCodeView.
        target.vcv_code = Utils.findRequiredViewAsType(source, R.id.vcv_code, "field 'vcv_code'", VerificationCodeView.class);
    }

    @Override
    public void unbind() {
        BankCardAdd3Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.vcv_code = null;

        super.unbind();
    }
}
