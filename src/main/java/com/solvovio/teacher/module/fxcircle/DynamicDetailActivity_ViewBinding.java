/*
 * Connects a DynamicDetailActivity to the views in its layout and later disconnects them. The
 * constructor finds each view by id under the source view, casts it to the field's type and stores
 * it on the activity. Nine of those views also get a debouncing click listener that forwards to
 * the activity's single onClick(View), which tells them apart by id. Those nine views are also
 * kept in this object's own fields, so unbind can detach their listeners after it has cleared the
 * activity's fields. Bind once after the layout is set, and unbind once when the views go away.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class DynamicDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released, and unbind uses that to reject a second call.
   */
  private DynamicDetailActivity target;

  /**
   * Holds tv_attention so its listener can still be removed in unbind after the activity's field
   * is cleared. The other View fields below do the same for their own ids.
   */
  private View attentionView;

  private View collectionView;

  private View detailCommentView;

  private View complaintView;

  private View videoView;

  private View musicView;

  private View detailShareView;

  private View disposeView;

  private View unDisposeView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity activity) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // window. Call this only after the content view has been set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    // The base binding gets the same target and source before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error message.
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field, and kept as a View for the listener. The description names both uses, so the error
    // for a missing id covers either one.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onClick'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    attentionView = view;
    // The debouncing listener ignores further clicks from any view using it until the main thread
    // runs a posted re-enable. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tv_collection' and method 'onClick'");
    target.tv_collection = Utils.castView(view, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_comment, "field 'tv_detail_comment' and method 'onClick'");
    target.tv_detail_comment = Utils.castView(view, R.id.tv_detail_comment, "field 'tv_detail_comment'", TextView.class);
    detailCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_question_content = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tv_question_content'", TextView.class);
    target.tv_question_price = Utils.findRequiredViewAsType(source, R.id.tv_question_price, "field 'tv_question_price'", TextView.class);
    target.tv_comment_title = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tv_comment_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'tv_complaint' and method 'onClick'");
    target.tv_complaint = Utils.castView(view, R.id.tv_complaint, "field 'tv_complaint'", TextView.class);
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_red_complaint = Utils.findRequiredViewAsType(source, R.id.iv_red_complaint, "field 'iv_red_complaint'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_img_single = Utils.findRequiredViewAsType(source, R.id.iv_img_single, "field 'iv_img_single'", ImageView.class);
    // This is the support-library GridLayout, not the framework one. The layout must use the same
    // class, or the type check throws.
    target.gl_imgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'gl_imgs'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'fl_video' and method 'onClick'");
    target.fl_video = Utils.castView(view, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onClick'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.ll_dynamic_operate = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_operate, "field 'll_dynamic_operate'", LinearLayout.class);
    target.ll_complain = Utils.findRequiredViewAsType(source, R.id.ll_complain, "field 'll_complain'", LinearLayout.class);
    // tv_detail_share, tv_dispose and tv_un_dispose are click-only and no activity field holds
    // them. The activity can tell them apart only by the id passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_detail_share, "method 'onClick'");
    detailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dispose, "method 'onClick'");
    disposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_dispose, "method 'onClick'");
    unDisposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before this.target is nulled. The rest of unbind can keep
    // using it, while a repeated call still sees null and throws.
    DynamicDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing these fields means the activity keeps no references to views of a torn-down layout.
    target.rv_comment = null;
    target.tv_attention = null;
    target.tv_user_name = null;
    target.tv_created_at = null;
    target.tv_desc = null;
    target.tv_address = null;
    target.tv_collection = null;
    target.tv_detail_comment = null;
    target.tv_question_content = null;
    target.tv_question_price = null;
    target.tv_comment_title = null;
    target.tv_complaint = null;
    target.iv_avatar = null;
    target.iv_img = null;
    target.iv_red_complaint = null;
    target.iv_play = null;
    target.iv_img_single = null;
    target.gl_imgs = null;
    target.fl_video = null;
    target.ll_music = null;
    target.ll_question = null;
    target.ll_operate = null;
    target.ll_dynamic_operate = null;
    target.ll_complain = null;

    // Listeners are removed through this object's own View fields, because the activity fields
    // were just cleared and three of these views never had an activity field.
    attentionView.setOnClickListener(null);
    attentionView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    detailCommentView.setOnClickListener(null);
    detailCommentView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    detailShareView.setOnClickListener(null);
    detailShareView = null;
    disposeView.setOnClickListener(null);
    disposeView = null;
    unDisposeView.setOnClickListener(null);
    unDisposeView = null;

    // The base class is released last, after this class has dropped everything it added.
    super.unbind();
  }
}
