/*
 * Looks up every view that the part-detail layout must contain, stores each one in the matching
 * field of PartDetailActivity, and sends clicks on six controls to that activity's single onClick
 * method. The constructor does all lookups at once on the UI thread, so a missing id or a wrong
 * view type fails during binding rather than at first use. unbind is the only teardown. It clears
 * the activity's fields, detaches the six listeners, then lets the base binding release its own
 * state, and it may run only once per instance.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Holds the activity between construction and unbind, plus its own references to the clickable
 * views.
 */
public class PartDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind. A null value is what marks the bindings as
   * already cleared.
   */
  private PartDetailActivity target;

  /**
   * The six View fields keep the clickable views separately from the activity's fields, so unbind
   * can still remove their listeners after those fields are nulled. btn_small, btn_full and
   * ibtn_back have no activity field, so these are their only references.
   */
  private View btnPlayView;

  private View btnPlayLandView;

  private View tvPlayView;

  private View btnSmallView;

  private View btnFullView;

  private View ibtnBackView;

  @UiThread
  public PartDetailActivity_ViewBinding(PartDetailActivity target) {
    // Binds against the window's decor view. It must run after setContentView, otherwise the
    // required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartDetailActivity_ViewBinding(final PartDetailActivity target, View source) {
    // The base binding goes first, so whatever it binds is in place before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted string names the field in that error.
    target.root_video = Utils.findRequiredViewAsType(source, R.id.root_video, "field 'root_video'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    target.root_control_land = Utils.findRequiredViewAsType(source, R.id.root_control_land, "field 'root_control_land'", FrameLayout.class);
    target.root_control = Utils.findRequiredViewAsType(source, R.id.root_control, "field 'root_control'", FrameLayout.class);
    target.ll_progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'll_progress_bar'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
    target.progress_bar_land = Utils.findRequiredViewAsType(source, R.id.progress_bar_land, "field 'progress_bar_land'", AppCompatSeekBar.class);
    // A view that needs both a field and a click handler is looked up once and then cast, so one
    // lookup serves both. The message names both uses.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
    btnPlayView = view;
    // Every listener here forwards to the same onClick, so that method must tell the controls
    // apart by v.getId(). The debouncing wrapper ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_land, "field 'btn_play_land' and method 'onClick'");
    target.btn_play_land = Utils.castView(view, R.id.btn_play_land, "field 'btn_play_land'", ImageView.class);
    btnPlayLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_time_land = Utils.findRequiredViewAsType(source, R.id.tv_time_land, "field 'tv_time_land'", TextView.class);
    target.tv_time2_land = Utils.findRequiredViewAsType(source, R.id.tv_time2_land, "field 'tv_time2_land'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.btn_living = Utils.findRequiredViewAsType(source, R.id.btn_living, "field 'btn_living'", Button.class);
    target.rl_footer = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rl_footer'", RelativeLayout.class);
    target.ll_not_video = Utils.findRequiredViewAsType(source, R.id.ll_not_video, "field 'll_not_video'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.nsv_info = Utils.findRequiredViewAsType(source, R.id.nsv_info, "field 'nsv_info'", NestedScrollView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_timetable_count = Utils.findRequiredViewAsType(source, R.id.tv_timetable_count, "field 'tv_timetable_count'", TextView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    // view_line is stored as a plain View, so it needs no cast.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.rl_episode = Utils.findRequiredViewAsType(source, R.id.rl_episode, "field 'rl_episode'", RelativeLayout.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.ll_correlated_class = Utils.findRequiredViewAsType(source, R.id.ll_correlated_class, "field 'll_correlated_class'", LinearLayout.class);
    target.ll_whole_comment = Utils.findRequiredViewAsType(source, R.id.ll_whole_comment, "field 'll_whole_comment'", LinearLayout.class);
    target.ll_timetable = Utils.findRequiredViewAsType(source, R.id.ll_timetable, "field 'll_timetable'", LinearLayout.class);
    target.rcy_info = Utils.findRequiredViewAsType(source, R.id.rcy_info, "field 'rcy_info'", RecyclerView.class);
    target.rcy_timetable = Utils.findRequiredViewAsType(source, R.id.rcy_timetable, "field 'rcy_timetable'", RecyclerView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.tv_info_more = Utils.findRequiredViewAsType(source, R.id.tv_info_more, "field 'tv_info_more'", TextView.class);
    target.fl_detail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'fl_detail'", FrameLayout.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
    target.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
    target.ll_video_loading = Utils.findRequiredViewAsType(source, R.id.ll_video_loading, "field 'll_video_loading'", LinearLayout.class);
    // These three controls are bound only for clicks. The local view reference saved in the field
    // here is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.btn_small, "method 'onClick'");
    btnSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full, "method 'onClick'");
    btnFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    ibtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PartDetailActivity target = this.target;
    // Calling unbind a second time throws here, before any field is touched again. This guard also
    // ensures the listener removal below never runs on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding counts as released even if a later step fails.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected once the activity outlives
    // its layout.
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
    target.ivBg = null;
    target.btn_living = null;
    target.rl_footer = null;
    target.ll_not_video = null;
    target.tabLayout = null;
    target.nsv_info = null;
    target.ll_price = null;
    target.tv_date = null;
    target.tv_address = null;
    target.tv_title = null;
    target.tv_info = null;
    target.tv_timetable_count = null;
    target.tv_hot = null;
    target.tv_sale = null;
    target.view_line = null;
    target.ll_tags = null;
    target.rl_episode = null;
    target.ll_teacher = null;
    target.ll_correlated_class = null;
    target.ll_whole_comment = null;
    target.ll_timetable = null;
    target.rcy_info = null;
    target.rcy_timetable = null;
    target.ll_info = null;
    target.tv_info_more = null;
    target.fl_detail = null;
    target.tabLayout2 = null;
    target.rl_category = null;
    target.ll_video_loading = null;

    // Each anonymous listener captures target. Removing it breaks the reference from the view back
    // to the activity before the stored view is dropped.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnPlayLandView.setOnClickListener(null);
    btnPlayLandView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    btnSmallView.setOnClickListener(null);
    btnSmallView = null;
    btnFullView.setOnClickListener(null);
    btnFullView = null;
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;

    // The base binding is released last, the reverse of construction order.
    super.unbind();
  }
}
