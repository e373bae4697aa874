/*
 * Connects CourseDetailActivity to the views in its window, and later disconnects it. The
 * constructor looks up every view by resource id, casts it to the declared field type and stores
 * it on the activity. For clickable ids it also keeps the View in a private field and installs a
 * debouncing listener that forwards to the activity's single onClick(View) method. unbind() undoes
 * all of this in one pass: it clears each activity field, detaches every stored listener, then
 * lets the base binding clear its own views. The binding must exist before the activity reads any
 * of these fields, and it can be unbound only once.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.solvovio.teacher.view.StickyScrollView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Extends the base binding, so the fields it binds on BaseActivity are bound first and cleared
 * last; this class adds only the views declared on CourseDetailActivity.
 */
public class CourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. It is set in the two-argument constructor and set back to null in
   * unbind(), and that null also marks the binding as already cleared.
   */
  private CourseDetailActivity target;

  /**
   * Each private View field here holds a view that got a click listener, so unbind() can detach it
   * later. Four of them (btnSmall, btnFull, ibtnBack, llFooterOpen) have no matching activity
   * field, so these fields are the only references to those views.
   */
  private View btnPlay;

  private View btnPlayLand;

  private View tvPlay;

  private View llTeacher;

  private View tvInfoMore;

  private View tvMsg;

  private View tvCommentMore;

  private View tvSendComment;

  private View rlFooter;

  private View tvCourseEdit;

  private View tvCourseDown;

  private View tvCourseDel;

  private View btnFooterTeacher;

  private View btnSmall;

  private View btnFull;

  private View ibtnBack;

  private View llFooterOpen;

  /**
   * Convenience constructor for an activity. It uses the window's decor view as the search root,
   * so any id anywhere in the content layout can be found.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Clears everything the constructor set up, in this order: activity fields, then click
   * listeners, then base class views. A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later call fail at the check above instead of running
    // the clean-up twice.
    this.target = null;

    // Dropping the activity's references to its views lets the view tree be released even if the
    // activity object lives on.
    target.root_video = null;
    target.mVideoView = null;
    target.root_control_land = null;
    target.root_control = null;
    target.ll_progress_bar = null;
    target.progress_bar = null;
    target.progress_bar_land = null;
    target.btn_play = null;
    target.btn_play_land = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.tv_time_land = null;
    target.tv_time2_land = null;
    target.tv_play = null;
    target.rl_episode = null;
    target.rcy_episode = null;
    target.rcy_timetable = null;
    target.rcy_correlated_class = null;
    target.rcy_comment = null;
    target.rcy_info = null;
    target.ivBg = null;
    target.btn_living = null;
    target.tabLayout = null;
    target.tabLayout2 = null;
    target.ll_teacher = null;
    target.ll_info = null;
    target.ll_comment = null;
    target.ll_timetable = null;
    target.nsv_info = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_timetable_count = null;
    target.tv_hot = null;
    target.tv_date = null;
    target.tv_goods_unit = null;
    target.tv_old_price = null;
    target.tv_sale = null;
    target.tv_address = null;
    target.ll_tags = null;
    target.rl_teacher = null;
    target.iv_avatar = null;
    target.tv_teacher_name = null;
    target.tv_teacher_info = null;
    target.tv_info_more = null;
    target.tv_msg = null;
    target.tv_comment_more = null;
    target.tv_comment_count = null;
    target.iv_avatar1 = null;
    target.et_comment = null;
    target.tv_send_comment = null;
    target.rl_footer_comment = null;
    target.tv_index_teacher = null;
    target.ll_correlated_class = null;
    target.rl_footer = null;
    target.ll_not_video = null;
    target.ll_header = null;
    target.fl_detail = null;
    target.ll_video_loading = null;
    target.ll_loading = null;
    target.anim_loading = null;
    target.tv_class_status = null;
    target.tv_failure_reason = null;
    target.tv_course_edit = null;
    target.tv_course_down = null;
    target.tv_course_del = null;
    target.ll_footer_btn = null;
    target.ll_footer_teacher = null;
    target.rl_footer_btn = null;
    target.iv_footer_open = null;
    target.btn_footer_teacher = null;

    // Each listener is an anonymous class that captures target, so removing it breaks the link
    // from the view back to the activity; the stored view reference is dropped right after.
    btnPlay.setOnClickListener(null);
    btnPlay = null;
    btnPlayLand.setOnClickListener(null);
    btnPlayLand = null;
    tvPlay.setOnClickListener(null);
    tvPlay = null;
    llTeacher.setOnClickListener(null);
    llTeacher = null;
    tvInfoMore.setOnClickListener(null);
    tvInfoMore = null;
    tvMsg.setOnClickListener(null);
    tvMsg = null;
    tvCommentMore.setOnClickListener(null);
    tvCommentMore = null;
    tvSendComment.setOnClickListener(null);
    tvSendComment = null;
    rlFooter.setOnClickListener(null);
    rlFooter = null;
    tvCourseEdit.setOnClickListener(null);
    tvCourseEdit = null;
    tvCourseDown.setOnClickListener(null);
    tvCourseDown = null;
    tvCourseDel.setOnClickListener(null);
    tvCourseDel = null;
    btnFooterTeacher.setOnClickListener(null);
    btnFooterTeacher = null;
    btnSmall.setOnClickListener(null);
    btnSmall = null;
    btnFull.setOnClickListener(null);
    btnFull = null;
    ibtnBack.setOnClickListener(null);
    ibtnBack = null;
    llFooterOpen.setOnClickListener(null);
    llFooterOpen = null;

    // Base fields are cleared last, once this class has finished with its own state.
    super.unbind();
  }

  /**
   * Main constructor; source is the root to search. Every lookup is required, so a layout that
   * lacks one of these ids, or holds a view of another type, fails here with an exception. That
   * message quotes the description string, so the failure shows up now rather than later as a null
   * field.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    // Binds BaseActivity's own views before any of the course detail views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds the view under source and casts it to the given class in one
    // step. It is used for views that are only stored, not clicked.
    target.root_video = Utils.findRequiredViewAsType(source, R.id.root_video, "field 'root_video'", FrameLayout.class);
    // The field name and the id differ here (mVideoView vs videoView). The description string
    // names the field, so a failure points to the Java side.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    target.root_control_land = Utils.findRequiredViewAsType(source, R.id.root_control_land, "field 'root_control_land'", FrameLayout.class);
    target.root_control = Utils.findRequiredViewAsType(source, R.id.root_control, "field 'root_control'", FrameLayout.class);
    target.ll_progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'll_progress_bar'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
    target.progress_bar_land = Utils.findRequiredViewAsType(source, R.id.progress_bar_land, "field 'progress_bar_land'", AppCompatSeekBar.class);
    // Shared scratch variable for views that need both a field and a listener; it is reassigned
    // for each such id below.
    View view;
    // For views that are both stored and clickable, the lookup and the cast are split. That way
    // one View instance serves the typed activity field, the private field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
    // Kept as a plain View so unbind() can remove the listener without knowing the widget type.
    btnPlay = view;
    // DebouncingOnClickListener drops any click that arrives before the previous one has been
    // handled, so a quick double tap calls doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share the activity's onClick(View). It must tell them apart by the
        // view's id, since the listener passes only the view itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_land, "field 'btn_play_land' and method 'onClick'");
    target.btn_play_land = Utils.castView(view, R.id.btn_play_land, "field 'btn_play_land'", ImageView.class);
    btnPlayLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_time_land = Utils.findRequiredViewAsType(source, R.id.tv_time_land, "field 'tv_time_land'", TextView.class);
    target.tv_time2_land = Utils.findRequiredViewAsType(source, R.id.tv_time2_land, "field 'tv_time2_land'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    tvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_episode = Utils.findRequiredViewAsType(source, R.id.rl_episode, "field 'rl_episode'", RelativeLayout.class);
    target.rcy_episode = Utils.findRequiredViewAsType(source, R.id.rcy_episode, "field 'rcy_episode'", RecyclerView.class);
    target.rcy_timetable = Utils.findRequiredViewAsType(source, R.id.rcy_timetable, "field 'rcy_timetable'", RecyclerView.class);
    target.rcy_correlated_class = Utils.findRequiredViewAsType(source, R.id.rcy_correlated_class, "field 'rcy_correlated_class'", RecyclerView.class);
    target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
    target.rcy_info = Utils.findRequiredViewAsType(source, R.id.rcy_info, "field 'rcy_info'", RecyclerView.class);
    // Another case where the field name (ivBg) differs from the id (iv_bg).
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.btn_living = Utils.findRequiredViewAsType(source, R.id.btn_living, "field 'btn_living'", Button.class);
    // Two separate TabLayout views are bound here, and both ids must exist in the layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_teacher, "field 'll_teacher' and method 'onClick'");
    target.ll_teacher = Utils.castView(view, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    llTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_timetable = Utils.findRequiredViewAsType(source, R.id.ll_timetable, "field 'll_timetable'", LinearLayout.class);
    // Cast to the app's own StickyScrollView type, so the layout must declare that class for this
    // id; any other scroll view type fails the cast.
    target.nsv_info = Utils.findRequiredViewAsType(source, R.id.nsv_info, "field 'nsv_info'", StickyScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_timetable_count = Utils.findRequiredViewAsType(source, R.id.tv_timetable_count, "field 'tv_timetable_count'", TextView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_goods_unit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tv_goods_unit'", TextView.class);
    target.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.rl_teacher = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'rl_teacher'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_info = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tv_teacher_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_more, "field 'tv_info_more' and method 'onClick'");
    target.tv_info_more = Utils.castView(view, R.id.tv_info_more, "field 'tv_info_more'", TextView.class);
    tvInfoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tv_msg' and method 'onClick'");
    target.tv_msg = Utils.castView(view, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    tvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more' and method 'onClick'");
    target.tv_comment_more = Utils.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    tvCommentMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.iv_avatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'iv_avatar1'", ImageView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
    target.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
    tvSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
    target.tv_index_teacher = Utils.findRequiredViewAsType(source, R.id.tv_index_teacher, "field 'tv_index_teacher'", TextView.class);
    target.ll_correlated_class = Utils.findRequiredViewAsType(source, R.id.ll_correlated_class, "field 'll_correlated_class'", LinearLayout.class);
    // A layout container, not just a button, is made clickable here; its clicks go to the same
    // onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.rl_footer, "field 'rl_footer' and method 'onClick'");
    target.rl_footer = Utils.castView(view, R.id.rl_footer, "field 'rl_footer'", RelativeLayout.class);
    rlFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_not_video = Utils.findRequiredViewAsType(source, R.id.ll_not_video, "field 'll_not_video'", LinearLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.fl_detail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'fl_detail'", FrameLayout.class);
    target.ll_video_loading = Utils.findRequiredViewAsType(source, R.id.ll_video_loading, "field 'll_video_loading'", LinearLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.anim_loading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'anim_loading'", ImageView.class);
    target.tv_class_status = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tv_class_status'", TextView.class);
    target.tv_failure_reason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tv_failure_reason'", TextView.class);
    // The edit, down and delete entries below all follow the same pattern: typed field, stored
    // view, forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_course_edit, "field 'tv_course_edit' and method 'onClick'");
    target.tv_course_edit = Utils.castView(view, R.id.tv_course_edit, "field 'tv_course_edit'", TextView.class);
    tvCourseEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_down, "field 'tv_course_down' and method 'onClick'");
    target.tv_course_down = Utils.castView(view, R.id.tv_course_down, "field 'tv_course_down'", TextView.class);
    tvCourseDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_del, "field 'tv_course_del' and method 'onClick'");
    target.tv_course_del = Utils.castView(view, R.id.tv_course_del, "field 'tv_course_del'", TextView.class);
    tvCourseDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_footer_btn = Utils.findRequiredViewAsType(source, R.id.ll_footer_btn, "field 'll_footer_btn'", LinearLayout.class);
    target.ll_footer_teacher = Utils.findRequiredViewAsType(source, R.id.ll_footer_teacher, "field 'll_footer_teacher'", LinearLayout.class);
    target.rl_footer_btn = Utils.findRequiredViewAsType(source, R.id.rl_footer_btn, "field 'rl_footer_btn'", RelativeLayout.class);
    target.iv_footer_open = Utils.findRequiredViewAsType(source, R.id.iv_footer_open, "field 'iv_footer_open'", ImageView.class);
    // This is the last view that gets both a field and a listener; the four after it get a
    // listener only.
    view = Utils.findRequiredView(source, R.id.btn_footer_teacher, "field 'btn_footer_teacher' and method 'onClick'");
    target.btn_footer_teacher = Utils.castView(view, R.id.btn_footer_teacher, "field 'btn_footer_teacher'", Button.class);
    btnFooterTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound for btn_small, so the description names just the method and the
    // activity has no field for it. btnSmall is the only reference unbind() can use.
    view = Utils.findRequiredView(source, R.id.btn_small, "method 'onClick'");
    btnSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full, "method 'onClick'");
    btnFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same listener-only binding for the back button; a layout without ibtn_back still makes the
    // constructor fail.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    ibtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last listener-only binding. Every listener installed above needs a matching
    // setOnClickListener(null) in unbind(), or its view keeps the activity reachable.
    view = Utils.findRequiredView(source, R.id.ll_footer_open, "method 'onClick'");
    llFooterOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
