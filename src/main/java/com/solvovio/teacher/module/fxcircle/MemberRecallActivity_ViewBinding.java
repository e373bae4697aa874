/*
 * Butterknife binding for MemberRecallActivity. The constructor looks up each annotated view in
 * the given root, which defaults to the window's decor view, and assigns it to the activity's
 * fields. It also sends clicks on the recall button to OnClick through a debouncing listener.
 * unbind reverses all of this and may run only once.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.solvovio.teacher.view.LabelsView;

public class MemberRecallActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MemberRecallActivity target;

    private View btRecallView;

    @UiThread
    public MemberRecallActivity_ViewBinding(MemberRecallActivity target) {
        // Uses the decor view so the lookup covers the whole window; this must run after
        // setContentView, because a required lookup throws when its id is absent.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberRecallActivity_ViewBinding(final MemberRecallActivity target, View source) {
        super(target, source);

        this.target = target;

        target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
        target.et_recall = Utils.findRequiredViewAsType(source, R.id.et_recall, "field 'et_recall'", EditText.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
        // The button is fetched once as a plain View, so the same instance is cast into the field
        // and kept for clearing its listener in unbind.
        View view = Utils.findRequiredView(source, R.id.bt_recall, "field 'bt_recall' and method 'OnClick'");
        target.bt_recall = Utils.castView(view, R.id.bt_recall, "field 'bt_recall'", Button.class);
        this.btRecallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberRecallActivity target = this.target;
        // A second unbind fails fast instead of nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labels = null;
        target.et_recall = null;
        target.tv_desc = null;
        target.tv_title = null;
        target.rv_pic = null;
        target.bt_recall = null;

        // Clearing the listener drops its reference to the activity, and nulling the field
        // releases the view.
        this.btRecallView.setOnClickListener(null);
        this.btRecallView = null;

        super.unbind();
    }
}
