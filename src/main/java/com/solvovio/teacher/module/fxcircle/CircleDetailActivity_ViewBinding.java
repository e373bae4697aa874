/*
 * Binds a detail activity's views and click handlers from one root view. The constructor finds
 * each required id under `source`, stores the typed view in the activity's matching field where
 * there is one, and gives every clickable view a debouncing listener that forwards to the
 * activity's single `onClick`. Each clickable view is also kept in a private field of this class
 * so that `unbind` can remove its listener. `unbind` clears the activity fields, detaches every
 * listener and then lets the base binding clear its own fields. It may run only once per instance.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleDetailActivity target;

  /**
   * Each private View field holds only a view that received a click listener here; `unbind` reads
   * it to remove that listener.
   */
  private View alertView;

  private View createButtonView;

  private View moreView;

  private View moreCloseView;

  private View tipsView;

  private View appendView;

  private View closeView;

  private View photoView;

  private View cameraView;

  private View radioView;

  private View questionView;

  private View createLayoutView;

  private View alertContentView;

  /**
   * Convenience form that uses the window's decor view as the root, so ids are looked up across
   * the whole activity window.
   */
  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity activity, View source) {
    // The base binding runs first against the same root, so base-class fields are bound before
    // this class's fields.
    super(activity, source);

    this.target = activity;

    // `findRequiredViewAsType` throws if the id is absent or the view is not a RecyclerView; the
    // quoted text only feeds that error message.
    activity.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    View view;
    // This view is both a field and a click target, so it is found once, cast into the field, and
    // then kept in `alertView` for the listener.
    view = Utils.findRequiredView(source, R.id.ll_alert, "field 'll_alert' and method 'onClick'");
    activity.ll_alert = Utils.castView(view, R.id.ll_alert, "field 'll_alert'", LinearLayout.class);
    alertView = view;
    // Every listener calls the same `activity.onClick`, so that method must tell the views apart
    // by id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_create, "field 'bt_create' and method 'onClick'");
    activity.bt_create = Utils.castView(view, R.id.bt_create, "field 'bt_create'", Button.class);
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more, "field 'fl_more' and method 'onClick'");
    activity.fl_more = Utils.castView(view, R.id.fl_more, "field 'fl_more'", FrameLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_close, "field 'll_more_close' and method 'onClick'");
    activity.ll_more_close = Utils.castView(view, R.id.ll_more_close, "field 'll_more_close'", LinearLayout.class);
    moreCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'iv_tips' and method 'onClick'");
    activity.iv_tips = Utils.castView(view, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    activity.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    activity.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_append, "field 'tv_append' and method 'onClick'");
    activity.tv_append = Utils.castView(view, R.id.tv_append, "field 'tv_append'", TextView.class);
    appendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // From here on the views are bound for clicks only: the activity gets no field for them, and
    // this class is their only holder.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_radio, "method 'onClick'");
    radioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onClick'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create, "method 'onClick'");
    createLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alert_content, "method 'onClick'");
    alertContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second `unbind` fails here, because the first call has already nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to views from the torn-down layout.
    target.rv_circle = null;
    target.ll_alert = null;
    target.srl_refresh = null;
    target.bt_create = null;
    target.fl_more = null;
    target.ll_more_close = null;
    target.iv_tips = null;
    target.rv_member_list = null;
    target.tv_num = null;
    target.tv_notice = null;
    target.tv_append = null;

    // Each listener captures `activity`, so it is detached before the view field is nulled;
    // otherwise the view would keep the activity reachable.
    alertView.setOnClickListener(null);
    alertView = null;
    createButtonView.setOnClickListener(null);
    createButtonView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    moreCloseView.setOnClickListener(null);
    moreCloseView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    appendView.setOnClickListener(null);
    appendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    radioView.setOnClickListener(null);
    radioView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    createLayoutView.setOnClickListener(null);
    createLayoutView = null;
    alertContentView.setOnClickListener(null);
    alertContentView = null;

    // The base class's fields are cleared last, after this class's fields and listeners.
    super.unbind();
  }
}
