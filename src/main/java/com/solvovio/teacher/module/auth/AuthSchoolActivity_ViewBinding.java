/*
 * Connects AuthSchoolActivity's fields to its views and its submit button to onClick, then undoes
 * both on unbind. The button is found once, cast into btn_submit and kept in btnSubmitView so its
 * listener can be detached later. The four edit texts and the proof grid are only assigned. unbind
 * nulls every one of these fields on the activity, so code using them afterwards sees null, and a
 * second unbind throws.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AuthSchoolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthSchoolActivity target;

  private View btnSubmitView;

  @UiThread
  public AuthSchoolActivity_ViewBinding(AuthSchoolActivity target) {
    // Binds against the decor view, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSchoolActivity_ViewBinding(final AuthSchoolActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view found here serves both as the btn_submit field and as the click target, so it is
    // looked up only once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onClick, which then applies
    // its own isFastClick check.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.et_school_name = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'et_school_name'", EditText.class);
    target.et_director_name = Utils.findRequiredViewAsType(source, R.id.et_director_name, "field 'et_director_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.rv_prove = Utils.findRequiredViewAsType(source, R.id.rv_prove, "field 'rv_prove'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable so its fields can be cleared after this.target is
    // nulled.
    AuthSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.et_school_name = null;
    target.et_director_name = null;
    target.et_mobile = null;
    target.et_address = null;
    target.rv_prove = null;

    // Detaching the listener removes the view's reference back to the activity through the
    // anonymous listener.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
