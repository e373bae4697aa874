/*
 * Binds PopDistribute's count field and way label, and forwards clicks from seven views to its
 * onClick through debouncing listeners. tv_way is both a field and a click source, so it is found
 * once and then cast. unbind clears the fields, detaches every listener, and throws if called
 * twice.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopDistribute_ViewBinding implements Unbinder {
  private PopDistribute target;

  /**
   * One field per clickable view, kept only so unbind can remove that view's listener.
   */
  private View view2131297344;

  private View view2131296589;

  private View view2131296326;

  private View view2131296564;

  private View view2131296606;

  private View view2131296676;

  private View view2131296692;

  @UiThread
  public PopDistribute_ViewBinding(PopDistribute target, View source) {
    this.target = target;

    View view;
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", EditText.class);
    // This one lookup serves both the field and the click handler, so its error description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_way, "field 'tv_way' and method 'onClick'");
    // castView checks that the found view is a TextView before assigning it.
    target.tv_way = Utils.castView(view, R.id.tv_way, "field 'tv_way'", TextView.class);
    view2131297344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onClick'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_less, "method 'onClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg, "method 'onClick'");
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_content is wired like the rest, but onClick has no case for it, so a tap there neither
    // dismisses nor changes anything.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onClick'");
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first; the steps after that only release fields and listeners.
    PopDistribute target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's references to its views.
    target.tv_count = null;
    target.tv_way = null;

    // Detaching each listener removes the last link from the views back to the popup.
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
  }
}
