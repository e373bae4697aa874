/*
 * Binds CourseEditFragment's course form: the title, info and price inputs, the price, way and
 * address rows, the video and PDF sections and the package-sale toggle. Taps on nine of these
 * views are sent to the fragment's single onClick method. This binding implements Unbinder
 * directly, with no base class and no one-argument constructor, so the caller must supply the root
 * view, such as the fragment's inflated layout. Each clickable view is also kept in a private
 * field, so unbind can remove its listener after the fragment's fields are set to null. When a
 * view is added, the constructor and unbind must be changed together.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.zcw.togglebutton.ToggleButton;

public class CourseEditFragment_ViewBinding implements Unbinder {
  /**
   * Set only from construction until the first unbind; a null here means unbind has already run.
   */
  private CourseEditFragment target;

  /**
   * This and the eight View fields below hold the click sources. unbind needs these references
   * because it sets the fragment's own fields to null before it removes the listeners.
   */
  private View viewTvClass;

  private View viewTvLevel;

  private View viewIvIcon;

  private View viewBtnSubmit;

  private View viewIvVideo;

  private View viewTvWay;

  private View viewTvAddress;

  private View viewLlAppendPdf;

  private View viewRlAppend;

  /**
   * Must run on the UI thread after the layout has been inflated. ButterKnife's findRequiredView
   * throws when an id is missing, so a layout that lacks one of these ids fails here instead of
   * producing a partly bound fragment.
   */
  @UiThread
  public CourseEditFragment_ViewBinding(final CourseEditFragment target, View source) {
    this.target = target;

    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_info = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
    target.et_online_price = Utils.findRequiredViewAsType(source, R.id.et_online_price, "field 'et_online_price'", EditText.class);
    View view;
    // tv_class is looked up once and used three ways: as the fragment field, as the saved
    // reference and as the view that gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'onClick'");
    target.tv_class = Utils.castView(view, R.id.tv_class, "field 'tv_class'", TextView.class);
    viewTvClass = view;
    // Every listener forwards to the same target.onClick, so the fragment tells the views apart by
    // id. The debouncing wrapper filters out rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tv_level' and method 'onClick'");
    target.tv_level = Utils.castView(view, R.id.tv_level, "field 'tv_level'", TextView.class);
    viewTvLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'iv_icon' and method 'onClick'");
    target.iv_icon = Utils.castView(view, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    viewIvIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views bound with no click handling, such as tv_tip and the price, way and address rows,
    // become fields only and get no entry in unbind's listener cleanup.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_online_price_title = Utils.findRequiredViewAsType(source, R.id.tv_online_price_title, "field 'tv_online_price_title'", TextView.class);
    target.rl_online_price = Utils.findRequiredViewAsType(source, R.id.rl_online_price, "field 'rl_online_price'", RelativeLayout.class);
    target.rl_way = Utils.findRequiredViewAsType(source, R.id.rl_way, "field 'rl_way'", RelativeLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    // btn_submit is bound both as a typed Button field and as a click source, so it follows the
    // same single-lookup pattern as tv_class.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_way, "field 'tv_way' and method 'onClick'");
    target.tv_way = Utils.castView(view, R.id.tv_way, "field 'tv_way'", TextView.class);
    viewTvWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onClick'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_pdf = Utils.findRequiredViewAsType(source, R.id.rv_pdf, "field 'rv_pdf'", RecyclerView.class);
    target.ll_package_sale = Utils.findRequiredViewAsType(source, R.id.ll_package_sale, "field 'll_package_sale'", LinearLayout.class);
    // The ToggleButton from the external library is bound only as a field; this class attaches no
    // listener to it.
    target.btn_sale_switch = Utils.findRequiredViewAsType(source, R.id.btn_sale_switch, "field 'btn_sale_switch'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ll_append_pdf, "field 'll_append_pdf' and method 'onClick'");
    target.ll_append_pdf = Utils.castView(view, R.id.ll_append_pdf, "field 'll_append_pdf'", LinearLayout.class);
    viewLlAppendPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_append_item = Utils.findRequiredViewAsType(source, R.id.ll_append_item, "field 'll_append_item'", LinearLayout.class);
    // rl_append is the last click source; its saved reference viewRlAppend is also the last
    // listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.rl_append, "field 'rl_append' and method 'onClick'");
    target.rl_append = Utils.castView(view, R.id.rl_append, "field 'rl_append'", RelativeLayout.class);
    viewRlAppend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_content is bound with findRequiredView and no type argument, so the field accepts any
    // View subclass present under that id.
    target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
    target.tv_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_enclosure, "field 'tv_enclosure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseEditFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every fragment field to null releases the view hierarchy, because a fragment
    // instance can outlive its views.
    target.et_title = null;
    target.et_info = null;
    target.et_online_price = null;
    target.tv_class = null;
    target.tv_level = null;
    target.iv_icon = null;
    target.tv_tip = null;
    target.tv_online_price_title = null;
    target.rl_online_price = null;
    target.rl_way = null;
    target.rl_address = null;
    target.ll_video = null;
    target.btn_submit = null;
    target.tv_way = null;
    target.tv_address = null;
    target.iv_video = null;
    target.rv_pdf = null;
    target.ll_package_sale = null;
    target.btn_sale_switch = null;
    target.ll_append_pdf = null;
    target.ll_append_item = null;
    target.rl_append = null;
    target.view_content = null;
    target.tv_enclosure = null;

    // Removing each listener drops the anonymous classes that hold the fragment as target. Each
    // saved field is then set to null so this binding no longer holds the view either.
    viewTvClass.setOnClickListener(null);
    viewTvClass = null;
    viewTvLevel.setOnClickListener(null);
    viewTvLevel = null;
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvWay.setOnClickListener(null);
    viewTvWay = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
    viewLlAppendPdf.setOnClickListener(null);
    viewLlAppendPdf = null;
    viewRlAppend.setOnClickListener(null);
    viewRlAppend = null;
  }
}
