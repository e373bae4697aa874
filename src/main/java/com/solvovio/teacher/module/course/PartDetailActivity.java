/*
 * Shows one course's timetable together with a video player that plays the timetable's sections
 * one after another. onCreate reads the schedule id, prepares the views and loads the course
 * detail; the result fills the image-text list and the timetable adapter, and flattens every
 * schedule's sections into the shared sections list. playSection uses currentIndex to choose the
 * entry in that list, and it is reached from the first load, from a timetable tap and from the
 * completion listener. A repeating handler, the seek-bar listener and the touch timestamp keep the
 * portrait and landscape controls in step with the player.
 */
package com.solvovio.teacher.module.course;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.stetho.common.LogUtil;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CourseDetailBean;
import com.solvovio.teacher.bean.Courses;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.module.common.adapter.ScheduleAdapter;
import com.solvovio.teacher.module.common.adapter.ImgTextAdapter;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.ScreenUtils;
import com.solvovio.teacher.view.PopPhotoView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 带有课程表的详情界面
 */
public class PartDetailActivity extends BaseActivity {

    /**
     * Container for the player and its controls; its height is set to the 16:9 video height in
     * portrait and to match the parent in landscape.
     */
    @BindView(R.id.root_video)
    FrameLayout root_video;
    @BindView(R.id.videoView)
    PLVideoTextureView mVideoView;
    @BindView(R.id.root_control)
    FrameLayout root_control;
    @BindView(R.id.root_control_land)
    FrameLayout root_control_land;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    @BindView(R.id.nsv_info)
    NestedScrollView nsv_info;
    @BindView(R.id.fl_detail)
    FrameLayout fl_detail;
    @BindView(R.id.rl_category)
    RelativeLayout rl_category;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_info_more)
    TextView tv_info_more;   //隱藏
    @BindView(R.id.rcy_info)
    RecyclerView rcy_info;
    @BindView(R.id.ll_progress_bar)
    LinearLayout ll_progress_bar;
    @BindView(R.id.ll_correlated_class)
    LinearLayout ll_correlated_class ;
    @BindView(R.id.ll_whole_comment)
    LinearLayout ll_whole_comment  ;
    @BindView(R.id.rcy_timetable)
    RecyclerView  rcy_timetable ;
    @BindView(R.id.ll_timetable)
    LinearLayout ll_timetable;
    @BindView(R.id.tv_timetable_count)
    TextView tv_timetable_count;
    @BindView(R.id.ll_not_video)

    LinearLayout ll_not_video;

    @BindView(R.id.btn_play)
    ImageView btn_play;
    /**
     * Progress and max are both in milliseconds of the current video, so the landscape bar and the
     * time labels can share the same values.
     */
    @BindView(R.id.progress_bar)
    AppCompatSeekBar progress_bar;
    @BindView(R.id.btn_play_land)
    ImageView btn_play_land;
    @BindView(R.id.progress_bar_land)
    AppCompatSeekBar progress_bar_land;
    @BindView(R.id.rl_episode)
    RelativeLayout rl_episode;    //隱藏
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_time_land)
    TextView tv_time_land;
    @BindView(R.id.tv_time2_land)
    TextView tv_time2_land;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tabLayout2)
    TabLayout tabLayout2;
    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher ;    //隱藏
    @BindView(R.id.btn_living)
    Button btn_living        ;    //隱藏
    @BindView(R.id.ll_video_loading)
    LinearLayout ll_video_loading;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.rl_footer)
    RelativeLayout rl_footer;

    /**
     * Scans the flattened list for currentIndex and acts on that section's type. Types 1 and 2
     * load and play the section and highlight it in the timetable; type 1 also shows its cover
     * behind the player. Any other type only shows the cover and moves on to the next index. Once
     * currentIndex is past the last entry no index matches, so the call does nothing and the
     * auto-advance stops.
     */
    private void playSection() {
        for (int i = 0; i < sections.size(); i++) {
            if (currentIndex == i) {
                currentSection = sections.get(i);
                switch (sections.get(i).type) {
                    default:
                        // 不可播放的章节, 跳到下一个
                        ll_progress_bar.setVisibility(View.GONE);
                        tv_play.setVisibility(View.GONE);
                        ivBg.setVisibility(View.VISIBLE);
                        PicassoHelper.loadImageCropped(activity, currentSection.cover_url).into(ivBg);
                        // Skips a section that cannot be played by trying the next index
                        // recursively, e.g. types 1, 3, 2 with index 1 goes on to index 2.
                        currentIndex += 1;
                        playSection();
                        return;
                    case 1:
                        tv_title.setText(currentSection.title);
                        autoPlaySection(currentIndex);
                        ivBg.setVisibility(View.VISIBLE);
                        ll_progress_bar.setVisibility(View.VISIBLE);
                        PicassoHelper.loadImageCropped(activity, currentSection.cover_url).into(ivBg);
                        scheduleAdapter.selectSection(currentIndex);
                        break;
                    case 2:
                        tv_title.setText(currentSection.title);
                        autoPlaySection(currentIndex);
                        ivBg.setVisibility(View.GONE);
                        ll_progress_bar.setVisibility(View.VISIBLE);
                        scheduleAdapter.selectSection(currentIndex);
                        break;
                }
            }
        }

    }

    /**
     * 无操作3秒后,隐藏播放控制界面
     */
    private void hideControlsDelayed() {
        // Checks every 3 s and starts another wait while the last touch is newer than 3000 ms. For
        // example, a touch at t=1000 is checked at t=3000 (2000 < 3000, wait again) and hides at
        // t=6000. While lastTouchTime is Long.MAX_VALUE during a seek drag, the difference is
        // negative, so the controls never hide mid-drag.
        mVideoView.postDelayed(() -> { //无操作3秒后,隐藏播放控制界面
            if (System.currentTimeMillis() - lastTouchTime < 3000) {
                hideControlsDelayed();
            } else {
                root_control.setVisibility(View.GONE);
                root_control_land.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Read from the "schedule_id" extra in onCreate and passed to the detail request on every
     * (re)load.
     */
    public String scheduleId;
    ScheduleAdapter scheduleAdapter;
    public CourseDetailBean courseDetail;

    /**
     * Requests the schedule detail and rebuilds the page from the result; the EventBus handler
     * calls it again to refresh the page.
     */
    private void loadCourseDetail() {
        new ResultSubscriber<CourseDetailBean>(RetrofitClient.createService(ClassAPIService.class).detailSchedule(scheduleId)).subscribe(result -> {
                courseDetail = result;

                // An empty image-text list hides the whole info block instead of binding an empty
                // adapter.
                if (!result.course.img_texts.isEmpty()) {
                    ImgTextAdapter adapter = new ImgTextAdapter(result.course.img_texts);
                    adapter.bindToRecyclerView(rcy_info);
                    adapter.notifyDataSetChanged();
                } else
                    ll_info.setVisibility(View.GONE);

                if (!courseDetail.course.schedules.isEmpty()) {
                    // Builds a header entry from the first schedule's own url, cover, type and
                    // free time. It is placed at position 0 of that schedule's sections, so the
                    // schedule itself shows up in the timetable and in the play order as a
                    // playable section.
                    Courses.ScheduleSection schedule2 = new Courses.ScheduleSection();
                    schedule2.title = courseDetail.course.schedules.get(0).title;
                    schedule2.sub_title = "";
                    schedule2.section_desc = "";
                    schedule2.section_url = courseDetail.course.schedules.get(0).schedule_url;
                    schedule2.cover_url = courseDetail.course.schedules.get(0).cover_url;
                    schedule2.type_text = courseDetail.course.schedules.get(0).type_text;
                    schedule2.type = courseDetail.course.schedules.get(0).type;
                    schedule2.free_time = courseDetail.course.schedules.get(0).free_time;
                    schedule2.isPartAndTitle = true;

                    sections.add(schedule2);
                    courseDetail.course.schedules.get(0).schedule_sections.add(0, schedule2);

                    scheduleAdapter = new ScheduleAdapter(courseDetail.course.schedules, true);
                    // Tapping a timetable row branches on the section type: 1 and 2 play in place,
                    // 3 and 5 open the url in a web page, and 4 shows it as a photo popup.
                    scheduleAdapter.setSectionListener(scheduleSection -> {
                        switch (scheduleSection.type) {
                            case 1:
                            case 2:
                                // indexOf finds the tapped object in the flattened list, because
                                // the adapter and sections hold the same section instances.
                                currentIndex = sections.indexOf(scheduleSection);
                                ll_video_loading.setVisibility(View.VISIBLE);
                                playSection();
                                break;
                            case 3:
                                startActivity(WebActivity.createIntent(activity, scheduleSection.section_url, scheduleSection.title));
                                break;
                            case 4:
                                PopPhotoView popPhotoView = new PopPhotoView(activity, scheduleSection.section_url);
                                popPhotoView.show(rl_category);
                                break;
                            case 5:
                                startActivity(WebActivity.createIntent(activity, scheduleSection.section_url, scheduleSection.title));
                                break;
                        }
                    });
                    scheduleAdapter.bindToRecyclerView(rcy_timetable);
                    scheduleAdapter.notifyDataSetChanged();

                    // Rebuilds sections from scratch in timetable order, schedule by schedule, so
                    // index i matches the i-th section row across all schedules, header entry
                    // first.
                    sections.clear();
                    //在这里打平课程表的各个section的内容,并没有按章节或者叫schedule来统筹
                    for (Courses.Schedule schedle : courseDetail.course.schedules) {

                        for (Courses.ScheduleSection schedule3 : schedle.schedule_sections) {
                            sections.add(schedule3);
                        }
                    }
                } else {
                    ll_timetable.setVisibility(View.GONE);
                }

                // Counts schedules, not sections, e.g. three schedules with ten sections in total
                // shows " / 3节课".
                tv_timetable_count.setText(" / " + courseDetail.course.schedules.size() + "节课");

                // Starts from the first section only when nothing is playing, so a reload
                // triggered by an event does not interrupt the current video.
                if (!sections.isEmpty() && !mVideoView.isPlaying()) {
                    // The flag keeps the player options, listeners and progress loop from being
                    // set up twice on later reloads.
                    if (!playerInitialized) {
                        //播放器初始化,监听等
                        setupPlayer();
                    }
                    tv_title.setText(result.course.course_title);
                    currentIndex = 0;
                    playSection();
                }

                if (mVideoView.isPlaying()) {
                    // Re-highlights the playing section on the newly created adapter after a short
                    // delay, giving the rebuilt list time to bind.
                    new Handler().postDelayed(() -> scheduleAdapter.selectSection(currentIndex), 200);
                }

        });
    }

    /**
     * Set once by setupPlayer and never cleared here, so the player is configured at most once per
     * activity.
     */
    public boolean playerInitialized = false;

    /**
     * Applies player options and listeners and starts the progress polling loop. It runs before
     * the first loadVideo so the prepare and completion callbacks are in place for every section.
     */
    private void setupPlayer() {
        playerInitialized = true;

        // Setup some options
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 1);
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);
        // Set some listeners
        mVideoView.setDisplayAspectRatio(aspectRatio);
        mVideoView.setOnCompletionListener(onCompletionListener);
        mVideoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mVideoView.setOnSeekCompleteListener(onSeekCompleteListener);
        mVideoView.setOnPreparedListener(onPreparedListener);
        mVideoView.setVisibility(View.VISIBLE);

        // Leaves the player paused; playback begins only through startPlayback, which the
        // simulated click in autoPlaySection or a user tap reaches.
        mVideoView.pause();
        progressHandler.sendEmptyMessage(0);// 更新进度条
    }

    private static final int PROGRESS_UPDATE_INTERVAL = 1000;
    /**
     * Last polled playback position in milliseconds, written only by the progress handler.
     */
    private int currentPosition;
    /**
     * Polls the player once a second for as long as the activity lives. The first tick after
     * playback begins also hides the loading indicator, and the message is re-posted whether or
     * not the video is playing.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                if (ll_video_loading.getVisibility() == View.VISIBLE)
                    ll_video_loading.setVisibility(View.GONE);
                currentPosition = (int) mVideoView.getCurrentPosition();
                System.out.println("mCurrentPosition" + currentPosition);
                progress_bar.setProgress(currentPosition);
                progress_bar_land.setProgress(currentPosition);
            }

            this.sendEmptyMessageDelayed(0, PROGRESS_UPDATE_INTERVAL);
        }
    };

    /**
     * Duration of the current video in milliseconds, taken when it is prepared; it sets both bars'
     * max and is used for the remaining-time labels and the buffer level.
     */
    private int duration;

    PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            duration = (int) plMediaPlayer.getDuration();
            progress_bar.setMax(duration);
            progress_bar_land.setMax(duration);
        }
    };

    PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (plMediaPlayer, percent) -> {
        if (ll_video_loading.getVisibility() == View.VISIBLE)
            ll_video_loading.setVisibility(View.GONE);
        // Turns the buffer percentage into a position on the bar, e.g. duration 200000 ms at 25 %
        // gives 50000.
        progress_bar.setSecondaryProgress((int) (duration * percent * 1.0f / 100));
        progress_bar_land.setSecondaryProgress((int) (duration * percent * 1.0f / 100));
    };

    /**
     * Resets the play buttons, fills both bars, and 500 ms later moves currentIndex on and plays
     * the next section, chaining the whole timetable.
     */
    PLMediaPlayer.OnCompletionListener onCompletionListener = plMediaPlayer -> {
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);
        progress_bar.setProgress(duration);
        progress_bar_land.setProgress(duration);

        new Handler().postDelayed(() -> {
            this.currentIndex++;
            playSection();
        }, 500);
    };

    /**
     * Every seek, including one made while paused, resumes playback once the player finishes it.
     */
    PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = plMediaPlayer -> startPlayback();

    /**
     * Shared by both bars, so progress from either one updates both pairs of elapsed and remaining
     * labels.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener  = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (currentSection != null) {
                // Enforces the free preview: progress is in ms and free_time in seconds, so
                // free_time 60 pauses once progress reaches 61000 (61 > 60). A free_time of 0 or
                // less never limits.
                if (i / 1000 > currentSection.free_time && currentSection.free_time > 0) {
                    pausePlayback();
                    // Pauses on every update past the limit but shows the confirm dialog only
                    // once, because trialTipShown is not reset in this activity.
                    if (trialTipShown)
                        return;

                    trialTipShown = true;

                    UiUtils.showConfirmDialog(activity, null, getString(R.string.course_46), view -> {
                    });
                }
            }

            tv_time.setText(formatTime(i));
            tv_time2.setText(formatTime(duration - i));

            tv_time_land.setText(formatTime(i));
            tv_time2_land.setText(formatTime(duration - i));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mVideoView.pause();
            // Long.MAX_VALUE keeps the auto-hide loop from hiding the controls while the thumb is
            // being dragged.
            lastTouchTime = Long.MAX_VALUE;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the released position; the seek-complete listener then restarts playback,
            // and the new timestamp restarts the 3 s hide countdown.
            mVideoView.seekTo(seekBar.getProgress());
            lastTouchTime = System.currentTimeMillis();
        }
    };

    /**
     * Guards the trial-limit dialog so the paused player does not reopen it on every progress
     * update.
     */
    boolean trialTipShown = false;

    /**
     * In portrait the controls appear only after a section has been chosen; in landscape they
     * simply flip between shown and hidden.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (root_control.getVisibility() == View.VISIBLE)
                root_control.setVisibility(View.GONE);
            else if (currentSection != null)
                root_control.setVisibility(View.VISIBLE);
        } else {
            root_control_land.setVisibility(root_control_land.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the video height, the touch tracking and the seek listeners, and hides the page parts
     * this screen does not use. It must run before loadCourseDetail because the result binds into
     * the recycler views set up here.
     */
    private void initViews() {
        root_video.getLayoutParams().height = ScreenUtils.getVideoHeight(activity);
        mVideoView.setOnTouchListener((view, motionEvent) -> {
            System.out.println("mVideoView touch");
            // In portrait the landscape controls are normally gone, so any touch on the video
            // reaches toggleControls. Each touch also starts another hide check.
            if (root_control.getVisibility() == View.GONE || root_control_land.getVisibility() == View.GONE)
                toggleControls();
            lastTouchTime = System.currentTimeMillis();
            hideControlsDelayed();
            // Returning false lets the touch continue to the view's normal handling, so these
            // listeners only record activity.
            return false;
        });
        root_control.setOnTouchListener((view, motionEvent) -> {
            System.out.println("root_control touch");
            lastTouchTime = System.currentTimeMillis();
            return false;
        });
        progress_bar.setOnTouchListener((view, motionEvent) -> {
            System.out.println("progress_bar touch");
            lastTouchTime = System.currentTimeMillis();
            return false;
        });
        ll_progress_bar.setOnTouchListener((view, motionEvent) -> {
            System.out.println("ll_progress_bar touch");
            lastTouchTime = System.currentTimeMillis();
            return false;
        });

        progress_bar.setOnSeekBarChangeListener(seekBarChangeListener);
        progress_bar_land.setOnSeekBarChangeListener(seekBarChangeListener);

        //隱藏 不需要的view
        ll_price.setVisibility(View.GONE);
        tv_date.setVisibility(View.GONE);
        tv_hot.setVisibility(View.GONE);
        tv_sale.setVisibility(View.GONE);
        tv_address.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        ll_tags.setVisibility(View.GONE);
        rl_episode.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        tabLayout2.setVisibility(View.GONE);
        ll_teacher .setVisibility(View.GONE);
        ll_correlated_class .setVisibility(View.GONE);
        ll_whole_comment  .setVisibility(View.GONE);
        tv_info_more.setVisibility(View.GONE);
        tv_info.setText(R.string.course_45);
        rcy_info.setLayoutManager(new LinearLayoutManager(activity));
        rcy_info.setNestedScrollingEnabled(false);
        // Nested scrolling is off so the timetable scrolls with the outer scroll view instead of
        // on its own.
        rcy_timetable.setLayoutManager(new LinearLayoutManager(activity));
        rcy_timetable.setNestedScrollingEnabled(false);
    }

    /**
     * Time of the last user interaction in ms; hideControlsDelayed compares the clock against it.
     */
    private long lastTouchTime;

    private void pausePlayback() {
        mVideoView.pause();
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);

        // The tag mirrors the play state: null while paused, 1 while playing.
        btn_play.setTag(null);
    }

    private void startPlayback() {
        LogUtil.d("开始播放");
        // Starts the player and sets all three play buttons to the playing state, then hides the
        // overlay play text and the live button.
        mVideoView.start();
        btn_play.setSelected(true);
        tv_play.setSelected(true);
        btn_play_land.setSelected(true);

        tv_play.setVisibility(View.GONE);
        btn_living.setVisibility(View.GONE);
        tv_play.setText("");

        btn_play.setTag(1);
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first returns to portrait; only a second press in portrait leaves the
        // screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            super.onBackPressed();
    }

    @OnClick({R.id.ibtn_back, R.id.btn_small, R.id.btn_full, R.id.btn_play, R.id.btn_play_land, R.id.tv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.btn_small:
            case R.id.btn_full:
                // Both buttons flip orientation according to the current configuration, so either
                // one works as a toggle.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    landscapeRequested = true;
                }

                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.btn_play:
            case R.id.tv_play:
            case R.id.btn_play_land:
                // One toggle shared by the portrait, landscape and overlay play buttons, so their
                // selected states always change together.
                if (mVideoView.isPlaying())
                    pausePlayback();
                else
                    startPlayback();

                lastTouchTime = System.currentTimeMillis();

                break;
        }
    }

    /**
     * Updated in onConfigurationChanged and read by toggleControls to pick which control set to
     * switch.
     */
    boolean isPortrait = true;
    boolean landscapeRequested = false;

    /**
     * Android calls this only when the activity handles orientation changes itself, so the same
     * player and views stay alive. Landscape gives the video the whole screen (height -1 is match
     * parent) and hides the page below. Portrait brings back a 16:9 height, e.g. a 1080 px width
     * gives 607 px.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            root_control.setVisibility(View.GONE);
            root_control_land.setVisibility(View.VISIBLE);
            rl_footer.setVisibility(View.GONE);
            ll_not_video.setVisibility(View.GONE);
            nsv_info.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = root_video.getLayoutParams();
            layoutParams.height = -1;
            root_video.setLayoutParams(layoutParams);

            isPortrait = false;

            mVideoView.setDisplayAspectRatio(aspectRatio);
        } else {//竖屏
            isPortrait = true;

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            root_video.getLayoutParams().height = (int) (width * 0.5625F);

            root_control.setVisibility(View.VISIBLE);
            root_control_land.setVisibility(View.GONE);

            mVideoView.setDisplayAspectRatio(aspectRatio);
            rl_footer.setVisibility(View.VISIBLE);
            ll_not_video.setVisibility(View.VISIBLE);
            nsv_info.setVisibility(View.VISIBLE);
        }
    }

    private int aspectRatio = 1;

    Courses.ScheduleSection currentSection;
    /**
     * Index into sections of the entry playSection will handle; -1 until the first load sets it to
     * 0.
     */
    public int currentIndex = -1;
    /**
     * Flat play order across all schedules; playSection, autoPlaySection and the timetable
     * listener all index into it.
     */
    List<Courses.ScheduleSection> sections = new ArrayList<>();

    /**
     * Turns milliseconds into minutes and seconds without an hour field, e.g. 125000 gives "02:05"
     * and 3725000 gives "62:05".
     */
    String formatTime(int time) {
        int s = time / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail_copy);
        // Registration pairs with unregister in onDestroy; events arriving in between reach
        // onEvent.
        EventBus.getDefault().register(this);
        scheduleId = getIntent().getStringExtra("schedule_id");
        initViews();
        loadCourseDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        progressHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }




    /**
     * Event codes 7 and 9 both reload the course detail; other codes are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.code){
            case 7 :
                loadCourseDetail();
                break ;
            case 9:
                loadCourseDetail();
                break ;
        }
    }

    public void setTransparentStatusBar() {
        // On Lollipop and above the layout extends under a transparent status bar; on KitKat the
        // translucent flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Loads the section's url and taps play 300 ms later. Because loadVideo has just paused the
     * player, that tap always goes to startPlayback. A section with an empty url loads nothing and
     * does not start playing.
     */
    private void autoPlaySection(int position) {
        String url = sections.get(position).section_url;
        if (!TextUtils.isEmpty(url)) {
            loadVideo(url);
            btn_play.postDelayed(() -> btn_play.performClick(), 300);
        }
    }

    /**
     * Builds the intent carrying the schedule id that onCreate reads back.
     */
    public static Intent createIntent(Context context, String scheduleId) {
        return new Intent(context, PartDetailActivity.class)
                .putExtra("schedule_id", scheduleId);
    }


    private void loadVideo(String url) {
        // Pauses first so the play buttons show the stopped state before the new path is set, then
        // clears both bars for the new video.
        pausePlayback();

        mVideoView.setVideoPath(url);
        progress_bar.setProgress(0);
        progress_bar_land.setProgress(0);
        progress_bar.setSecondaryProgress(0);
        progress_bar_land.setSecondaryProgress(0);
    }
}
