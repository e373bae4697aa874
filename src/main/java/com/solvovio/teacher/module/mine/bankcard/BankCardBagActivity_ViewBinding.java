/*
 * Binds BankCardBagActivity's RecyclerView from a root view and clears it on unbind; unbind throws
 * if called twice, since the target reference is set to null on the first call.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class BankCardBagActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BankCardBagActivity target;

    @UiThread
    public BankCardBagActivity_ViewBinding(BankCardBagActivity target) {
        // The decor view is the root, so the id is looked up across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankCardBagActivity_ViewBinding(BankCardBagActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no recyclerView id or that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BankCardBagActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
