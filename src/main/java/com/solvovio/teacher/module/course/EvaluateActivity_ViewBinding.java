/*
 * Connects an EvaluateActivity to the views in its layout and sends their clicks to the activity.
 * The constructor looks up each view by id, stores it in one of the activity's fields, and sets a
 * click listener on seven views: five star images, the item text and the submit button. Every
 * listener calls the activity's single onClick(View), so that method must tell the sources apart
 * by the view passed in. unbind reverses this: it nulls the activity's fields and detaches each
 * listener, and it may be called only once per binding.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

/**
 * The parent binding handles the views declared by the base activity; this class adds only the
 * evaluation screen's views.
 */
public class EvaluateActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and reset to null by unbind, so null means the bindings are already
     * cleared.
     */
    private EvaluateActivity boundActivity;
    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * reach them to remove their listeners.
     */
    private View starView1;
    private View starView2;
    private View starView3;
    private View starView4;
    private View starView5;
    private View itemView;
    private View submitView;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's whole
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        EvaluateActivity target = boundActivity;
        // A second unbind fails here, before it can touch views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a call that fails partway through still counts as unbound.
        boundActivity = null;
        target.iv_star1 = null;
        target.iv_star2 = null;
        target.iv_star3 = null;
        target.iv_star4 = null;
        target.iv_star5 = null;
        target.tv_item = null;
        target.rb_star = null;
        target.ll_comment_start = null;
        target.ll_item = null;
        target.rl_comment_edit = null;
        target.et_content = null;
        target.ll_tags = null;
        target.tv_title = null;
        target.tv_tag_1 = null;
        target.tv_tag_2 = null;
        target.tv_tag_3 = null;
        target.tv_tag_4 = null;

        // The listeners hold a reference to the activity through target, so they are detached
        // before the view references are dropped.
        starView1.setOnClickListener(null);
        starView1 = null;
        starView2.setOnClickListener(null);
        starView2 = null;
        starView3.setOnClickListener(null);
        starView3 = null;
        starView4.setOnClickListener(null);
        starView4 = null;
        starView5.setOnClickListener(null);
        starView5 = null;
        itemView.setOnClickListener(null);
        itemView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // The parent's views are released last, after this class's views, which is the reverse of
        // the order used when binding.
        super.unbind();
    }

    @UiThread
    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        // The parent must bind first; only after that are this class's own lookups done.
        super(target, source);

        this.boundActivity = target;

        // One local is reused for each clickable view in turn, so each one must be copied into its
        // own field before the next lookup.
        View view;
        // findRequiredView raises an error if the id is not in the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_star1, "field 'iv_star1' and method 'onClick'");
        target.iv_star1 = Utils.castView(view, R.id.iv_star1, "field 'iv_star1'", ImageView.class);
        starView1 = view;
        // DebouncingOnClickListener drops extra clicks that come in quickly, so a fast double tap
        // on a star reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.iv_star2, "field 'iv_star2' and method 'onClick'");
        target.iv_star2 = Utils.castView(view, R.id.iv_star2, "field 'iv_star2'", ImageView.class);
        starView2 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.iv_star3, "field 'iv_star3' and method 'onClick'");
        target.iv_star3 = Utils.castView(view, R.id.iv_star3, "field 'iv_star3'", ImageView.class);
        starView3 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.iv_star4, "field 'iv_star4' and method 'onClick'");
        target.iv_star4 = Utils.castView(view, R.id.iv_star4, "field 'iv_star4'", ImageView.class);
        starView4 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        view = Utils.findRequiredView(source, R.id.iv_star5, "field 'iv_star5' and method 'onClick'");
        target.iv_star5 = Utils.castView(view, R.id.iv_star5, "field 'iv_star5'", ImageView.class);
        starView5 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        // tv_item is both a bound field and a click source, just like the stars.
        view = Utils.findRequiredView(source, R.id.tv_item, "field 'tv_item' and method 'onClick'");
        target.tv_item = Utils.castView(view, R.id.tv_item, "field 'tv_item'", TextView.class);
        itemView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        // These views get no listeners; the call looks up each one and casts it to the given type
        // in one step, and fails if the type does not match.
        target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", RatingBar.class);
        target.ll_comment_start = Utils.findRequiredViewAsType(source, R.id.ll_comment_start, "field 'll_comment_start'", LinearLayout.class);
        target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
        target.rl_comment_edit = Utils.findRequiredViewAsType(source, R.id.rl_comment_edit, "field 'rl_comment_edit'", RelativeLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_tag_1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tv_tag_1'", TextView.class);
        target.tv_tag_2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
        target.tv_tag_3 = Utils.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tv_tag_3'", TextView.class);
        target.tv_tag_4 = Utils.findRequiredViewAsType(source, R.id.tv_tag_4, "field 'tv_tag_4'", TextView.class);
        // btn_submit has no field on the activity; it is looked up only to attach its listener,
        // and it is kept in submitView so unbind can remove that listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
    }
}
