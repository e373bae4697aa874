/*
 * Connects AgreementActivity to its layout. The two-argument constructor looks up the web view and
 * the back control, and routes back-control clicks through a debouncing listener to
 * target.onClick; unbind later undoes both.
 */
package com.solvovio.teacher.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AgreementActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AgreementActivity target;

  private View backView;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // The first call nulls target, so a second unbind call throws here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    AgreementActivity target = this.target;
    this.target = null;

    target.webView = null;

    // The back view is kept in a field only so its listener can be removed here.
    this.backView.setOnClickListener(null);
    backView = null;
    super.unbind();
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    super(target, source);
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
