/*
 * The teacher's view of one of their courses: cover or video, facts, introduction, timetable,
 * customer service, comments and related courses, with a footer to edit, take down or delete the
 * course and to start what the course type needs (live broadcast, 1-to-1 call, or lessons).
 */
package com.solvovio.teacher.module.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CourseDetailBean;
import com.solvovio.teacher.bean.Courses;
import com.solvovio.teacher.bean.VideoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.ChatActivity;
import com.solvovio.teacher.module.common.CommentListActivity;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.module.common.adapter.CourseRecommendAdapter;
import com.solvovio.teacher.module.common.adapter.ImgTextAdapter;
import com.solvovio.teacher.module.common.adapter.ScheduleAdapter;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.api.LivingAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.ScreenUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopPhotoView;
import com.solvovio.teacher.view.StickyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity {

    /** Comment type of a course, as TeacherCallActivity rates one. */
    private static final int COMMENT_TYPE = 1001;
    /**
     * Number of introduction items shown before tv_info_more expands the list to all of them.
     */
    private static final int INFO_LINES = 3;

    FrameLayout root_video;
    PLVideoTextureView mVideoView;
    FrameLayout root_control_land;
    FrameLayout root_control;
    LinearLayout ll_progress_bar;
    AppCompatSeekBar progress_bar;
    AppCompatSeekBar progress_bar_land;
    ImageView btn_play;
    ImageView btn_play_land;
    TextView tv_time;
    TextView tv_time2;
    TextView tv_time_land;
    TextView tv_time2_land;
    TextView tv_play;
    RelativeLayout rl_episode;
    RecyclerView rcy_episode;
    RecyclerView rcy_timetable;
    RecyclerView rcy_correlated_class;
    RecyclerView rcy_comment;
    RecyclerView rcy_info;
    ImageView ivBg;
    Button btn_living;
    TabLayout tabLayout;
    TabLayout tabLayout2;
    LinearLayout ll_teacher;
    LinearLayout ll_info;
    LinearLayout ll_comment;
    LinearLayout ll_timetable;
    StickyScrollView nsv_info;
    TextView tv_title;
    TextView tv_price;
    TextView tv_timetable_count;
    TextView tv_hot;
    TextView tv_date;
    TextView tv_goods_unit;
    TextView tv_old_price;
    TextView tv_sale;
    TextView tv_address;
    LinearLayout ll_tags;
    RelativeLayout rl_teacher;
    ImageView iv_avatar;
    TextView tv_teacher_name;
    TextView tv_teacher_info;
    TextView tv_info_more;
    TextView tv_msg;
    TextView tv_comment_more;
    TextView tv_comment_count;
    ImageView iv_avatar1;
    EditText et_comment;
    TextView tv_send_comment;
    RelativeLayout rl_footer_comment;
    TextView tv_index_teacher;
    LinearLayout ll_correlated_class;
    RelativeLayout rl_footer;
    LinearLayout ll_not_video;
    LinearLayout ll_header;
    FrameLayout fl_detail;
    LinearLayout ll_video_loading;
    LinearLayout ll_loading;
    ImageView anim_loading;
    TextView tv_class_status;
    TextView tv_failure_reason;
    TextView tv_course_edit;
    TextView tv_course_down;
    TextView tv_course_del;
    LinearLayout ll_footer_btn;
    LinearLayout ll_footer_teacher;
    RelativeLayout rl_footer_btn;
    ImageView iv_footer_open;
    Button btn_footer_teacher;

    /**
     * Course id as a string from the intent. Several API calls parse it to an int, so a null or
     * non-numeric value makes those calls throw NumberFormatException.
     */
    String courseId;
    /**
     * Null until the first detail answer arrives; onClick, isCategory and isMany all check for
     * that.
     */
    CourseDetailBean courseDetail;
    /**
     * Backing list of infoAdapter. It holds at most INFO_LINES items until tv_info_more refills it
     * with every item from courseDetail.
     */
    final List<VideoBean.ImgText> infoItems = new ArrayList<>();
    ImgTextAdapter infoAdapter;
    /**
     * Track length in milliseconds from the prepared player. The seek bars use it as their max and
     * to compute the remaining time.
     */
    private int duration;

    public static Intent createIntent(BaseActivity activity, String courseId) {
        return new Intent(activity, CourseDetailActivity.class).putExtra("course_id", courseId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        courseId = getIntent().getStringExtra("course_id");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Course and comments are fetched on every resume, so edits, status changes and new
        // comments made on other screens show when the user returns.
        loadCourse();
        loadComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }

    private void initViews() {
        // The video box starts at the portrait height; onConfigurationChanged switches it between
        // this height and full height.
        root_video.getLayoutParams().height = ScreenUtils.getVideoHeight(activity);
        for (RecyclerView rv : new RecyclerView[]{rcy_episode, rcy_timetable, rcy_correlated_class, rcy_comment, rcy_info}) {
            rv.setLayoutManager(new LinearLayoutManager(activity));
            // The lists sit inside the scroll view, so their own nested scrolling is turned off
            // and the outer view scrolls them as one page.
            rv.setNestedScrollingEnabled(false);
        }
        infoAdapter = new ImgTextAdapter(infoItems);
        infoAdapter.bindToRecyclerView(rcy_info);
        rcy_comment.setVisibility(View.GONE);
        // Both flags are set because setFlags replaces the paint's flags; the original price is
        // drawn struck through and anti-aliased.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (App.currentUser != null)
            PicassoHelper.loadAvatar(activity, App.currentUser.getAvatar()).into(iv_avatar1);

        // Tab positions 0, 1 and 2 map in order to these sections, so a new tab needs its anchor
        // added here at the same position.
        final View[] anchors = {ll_info, ll_timetable, ll_comment};
        tabLayout.addTab(tabLayout.newTab().setText("简介"));
        tabLayout.addTab(tabLayout.newTab().setText("课表"));
        tabLayout.addTab(tabLayout.newTab().setText("评论"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Scrolls so that the chosen section's top edge comes to the top of the scroll
                // area.
                nsv_info.smoothScrollTo(0, anchors[tab.getPosition()].getTop());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab scrolls again, since the user may have scrolled away
                // from its section.
                onTabSelected(tab);
            }
        });

        // One listener serves both bars, so the portrait and landscape labels stay in step
        // whichever bar moves.
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_time.setText(formatTime(progress));
                tv_time_land.setText(formatTime(progress));
                // The second label shows the time left. For example, with duration 90000 and
                // progress 30000 it shows 01:00.
                tv_time2.setText(formatTime(duration - progress));
                tv_time2_land.setText(formatTime(duration - progress));
                // Only a drag seeks. Progress set by progressTick also reaches this method and
                // must not seek the stream.
                if (fromUser) mVideoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        progress_bar.setOnSeekBarChangeListener(seekListener);
        progress_bar_land.setOnSeekBarChangeListener(seekListener);
        mVideoView.setOnPreparedListener(player -> {
            // getDuration returns a long in milliseconds; the cast to int holds tracks up to about
            // 24 days.
            duration = (int) player.getDuration();
            progress_bar.setMax(duration);
            progress_bar_land.setMax(duration);
            // The loading overlay that playUrl shows is hidden here, once the track is ready.
            ll_video_loading.setVisibility(View.GONE);
        });
        // At the end of a track, the controls return to their paused look.
        mVideoView.setOnCompletionListener(player -> setPlaying(false));
        btn_living.setOnClickListener(v -> startLiving());
    }

    private void loadCourse() {
        // The detail answer goes to showCourse, which is the only place courseDetail is set.
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).detailCourseData(Integer.parseInt(courseId)))
                .subscribe(this::showCourse);
    }

    private void showCourse(CourseDetailBean detail) {
        courseDetail = detail;
        Courses course = detail.course;
        // The page-level loading view is hidden once the first answer arrives.
        ll_loading.setVisibility(View.GONE);

        tv_title.setText(course.course_title);
        // When opt_info is present, its text overrides the status text, and its feedback is shown
        // only when non-empty.
        if (detail.opt_info != null) {
            tv_class_status.setText(TextUtils.isEmpty(detail.opt_info.opt_text) ? course.course_status_text : detail.opt_info.opt_text);
            tv_failure_reason.setText(detail.opt_info.feedback);
            tv_failure_reason.setVisibility(TextUtils.isEmpty(detail.opt_info.feedback) ? View.GONE : View.VISIBLE);
        } else {
            tv_class_status.setText(course.course_status_text);
        }
        tv_price.setText(course.course_price_text);
        tv_goods_unit.setText(course.product_unit);
        tv_old_price.setText(course.original_price_text);
        setTextOrGone(tv_hot, course.hot_text);
        setTextOrGone(tv_sale, course.sell_num_text);
        setTextOrGone(tv_date, course.time_text);
        // address_text is preferred; the raw address is used only when address_text is empty.
        setTextOrGone(tv_address, TextUtils.isEmpty(course.address_text) ? course.address : course.address_text);
        if (course.tag_texts != null) EmptyViewUtils.addTagViews(activity, ll_tags, course.tag_texts);
        PicassoHelper.loadImageCropped(activity, course.course_img).into(ivBg);

        boolean hasVideo = !TextUtils.isEmpty(course.course_url);
        tv_play.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        // A new path is set only when nothing is playing, so reloading on resume does not restart
        // a running video.
        if (hasVideo && !mVideoView.isPlaying()) mVideoView.setVideoPath(course.course_url);
        btn_living.setVisibility(isCategory("living") ? View.VISIBLE : View.GONE);

        showEpisodes(course.course_episodes);
        // infoItems is refilled on every load, since a previous load or a tap on tv_info_more may
        // have trimmed or expanded it.
        infoItems.clear();
        if (course.img_texts != null) infoItems.addAll(course.img_texts);
        ll_info.setVisibility(infoItems.isEmpty() ? View.GONE : View.VISIBLE);
        // With 5 items, the link shows and the list is cut to the first 3; with 3 or fewer items
        // it stays hidden.
        tv_info_more.setVisibility(infoItems.size() > INFO_LINES ? View.VISIBLE : View.GONE);
        // Clearing the subList view removes those items from infoItems itself.
        if (infoItems.size() > INFO_LINES) infoItems.subList(INFO_LINES, infoItems.size()).clear();
        infoAdapter.notifyDataSetChanged();
        showTimetable(course.schedules);

        tv_index_teacher.setText(course.teacher_text);
        // The customer service block appears only when the answer includes a servicer whose isShow
        // is true.
        boolean showServicer = detail.servicer != null && detail.servicer.isShow();
        ll_teacher.setVisibility(showServicer ? View.VISIBLE : View.GONE);
        if (showServicer) {
            tv_teacher_name.setText(detail.servicer.servicer_name);
            tv_teacher_info.setText(detail.servicer.servicer_desc);
            PicassoHelper.loadAvatar(activity, detail.servicer.servicer_img).into(iv_avatar);
        }

        List<Courses.CourseRecommends> recommends = course.recommend_module == null ? null : course.recommend_module.course_recommends;
        ll_correlated_class.setVisibility(recommends == null || recommends.isEmpty() ? View.GONE : View.VISIBLE);
        if (recommends != null) {
            CourseRecommendAdapter adapter = new CourseRecommendAdapter(R.layout.item_course_recommend, recommends);
            // Each recommendation opens another instance of this screen for that course id.
            adapter.setOnItemClickListener((a, v, position) ->
                    startActivity(createIntent(activity, "" + recommends.get(position).course_id)));
            adapter.bindToRecyclerView(rcy_correlated_class);
        }

        // The checks run in this order, so a living category wins over the others. For example,
        // "single-offline-many" matches only isMany and gets 课节管理.
        if (isCategory("living")) btn_footer_teacher.setText("开始直播");
        else if (isCategory("single-online")) btn_footer_teacher.setText("开始上课");
        else if (isMany()) btn_footer_teacher.setText("课节管理");
        // Any other category hides the button, e.g. one starting with "single-offline-" that does
        // not end in "-many".
        btn_footer_teacher.setVisibility(isCategory("living") || isCategory("single-online") || isMany() ? View.VISIBLE : View.GONE);
    }

    private void showEpisodes(List<Courses.CourseEpisode> episodes) {
        // An empty list hides the section but still builds an adapter; only a null list returns
        // before that.
        rl_episode.setVisibility(episodes == null || episodes.isEmpty() ? View.GONE : View.VISIBLE);
        if (episodes == null) return;
        BaseQuickAdapter<Courses.CourseEpisode, BaseViewHolder> adapter = new BaseQuickAdapter<Courses.CourseEpisode, BaseViewHolder>(android.R.layout.simple_list_item_1, episodes) {
            @Override
            protected void convert(BaseViewHolder helper, Courses.CourseEpisode item) {
                helper.setText(android.R.id.text1, item.title);
            }
        };
        // Episodes play in the header player through playUrl, which ignores an empty url.
        adapter.setOnItemClickListener((a, v, position) -> playUrl(episodes.get(position).episode_url));
        adapter.bindToRecyclerView(rcy_episode);
    }

    private void showTimetable(List<Courses.Schedule> schedules) {
        ll_timetable.setVisibility(schedules == null || schedules.isEmpty() ? View.GONE : View.VISIBLE);
        if (schedules == null) return;
        // The count is of schedules, not of sections.
        tv_timetable_count.setText(" / " + schedules.size() + "节课");
        // The sections are flattened in the same order ScheduleAdapter counts them, so an index in
        // this list is the index selectSection expects.
        List<Courses.ScheduleSection> sections = new ArrayList<>();
        for (Courses.Schedule schedule : schedules)
            if (schedule.schedule_sections != null) sections.addAll(schedule.schedule_sections);
        ScheduleAdapter adapter = new ScheduleAdapter(schedules, true);
        adapter.setSectionListener(section -> {
            // Types 1 and 2 play in place and are highlighted, type 4 opens as a pop-up picture
            // over the detail area, and anything else opens the url in a web page.
            switch (section.type) {
                case 1:
                case 2:
                    // The flat list holds the same section objects the adapter shows, so indexOf
                    // finds the tapped one.
                    adapter.selectSection(sections.indexOf(section));
                    playUrl(section.section_url);
                    break;
                case 4:
                    new PopPhotoView(activity, section.section_url).show(fl_detail);
                    break;
                default:
                    startActivity(WebActivity.createIntent(activity, section.section_url, section.title));
                    break;
            }
        });
        adapter.bindToRecyclerView(rcy_timetable);
    }

    private void loadComments() {
        // Only comment_num is read, to fill the heading; rcy_comment stays hidden from initViews
        // on.
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class).getComments(1, courseId, COMMENT_TYPE, 0))
                .subscribe(list -> tv_comment_count.setText("评论（" + list.comment_num + "）"));
    }

    private void playUrl(String url) {
        // Empty or null urls are ignored, leaving the current video and controls as they are.
        if (TextUtils.isEmpty(url)) return;
        ll_video_loading.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(url);
        // start is called right after the path is set; the loading overlay stays until the
        // prepared listener hides it.
        setPlaying(true);
    }

    private void setPlaying(boolean play) {
        if (play) mVideoView.start();
        else mVideoView.pause();
        btn_play.setSelected(play);
        btn_play_land.setSelected(play);
        tv_play.setVisibility(play ? View.GONE : View.VISIBLE);
        ivBg.setVisibility(play ? View.GONE : View.VISIBLE);
        // Only the control bar for the current orientation is shown, and neither bar shows while
        // paused.
        root_control.setVisibility(play && isPortrait() ? View.VISIBLE : View.GONE);
        root_control_land.setVisibility(play && !isPortrait() ? View.VISIBLE : View.GONE);
        // Starts the once-a-second progress update, which stops itself when playback stops.
        if (play) progress_bar.postDelayed(progressTick, 1000);
    }

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The tick ends here when playback is paused or finished; setPlaying(true) starts it
            // again.
            if (mVideoView == null || !mVideoView.isPlaying()) return;
            int position = (int) mVideoView.getCurrentPosition();
            // Setting the progress fires onProgressChanged with fromUser false, which refreshes
            // the time labels without seeking.
            progress_bar.setProgress(position);
            progress_bar_land.setProgress(position);
            progress_bar.postDelayed(this, 1000);
        }
    };

    private boolean isPortrait() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Matches the prefix followed by a dash. For category "living-many", isCategory("living") and
     * isMany() are both true, while isCategory("single-online") is false.
     */
    private boolean isCategory(String prefix) {
        return courseDetail != null && courseDetail.course.course_category != null && courseDetail.course.course_category.startsWith(prefix + "-");
    }

    private boolean isMany() {
        return courseDetail != null && courseDetail.course.course_category != null && courseDetail.course.course_category.endsWith("-many");
    }

    /**
     * Maps the category to an edit screen type; any category that is not living, single-online or
     * single-offline is edited as a video course.
     */
    private int editType() {
        if (isCategory("living")) return CourseEditActivity.TYPE_LIVE;
        if (isCategory("single-online")) return CourseEditActivity.TYPE_ONLINE;
        if (isCategory("single-offline")) return CourseEditActivity.TYPE_OFFLINE;
        return CourseEditActivity.TYPE_VIDEO;
    }

    private static void setTextOrGone(TextView tv, String text) {
        tv.setText(text);
        // Null text counts as empty and hides the view.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static String formatTime(int ms) {
        // Negative values clamp to zero, and the minutes do not wrap at an hour: 3725000 ms gives
        // "62:05".
        int s = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    private void startLiving() {
        Courses course = courseDetail.course;
        // The push answer's share_info takes precedence; the course detail's share_info is the
        // fallback.
        new ResultSubscriber<>(RetrofitClient.createService(LivingAPIService.class).getPushPath(courseId, course.course_big_type))
                .subscribe(bean -> startActivity(PushLivingActivity.newIntent(activity, courseId, course.course_big_type,
                        bean.push_stream_url, bean.group_id, course.course_title,
                        bean.share_info != null ? bean.share_info : courseDetail.share_info)));
    }

    private void startCall() {
        // Asks the server for this course's 1-to-1 lesson info and opens the call screen with its
        // student, order, lesson and chat ids.
        new ResultSubscriber<>(RetrofitClient.createService(LivingAPIService.class).getOneToOneLessonInfo(Integer.parseInt(courseId)))
                .subscribe(info -> startActivity(TeacherCallActivity.createIntent(activity, info.lesson_info.student_user_id,
                        info.lesson_info.order_id, info.lesson_info.lesson_id, info.lesson_info.chat_user_id, courseId)));
    }

    private void changeCourse(String action, String question) {
        // The action runs only after the user confirms. After a delete the screen closes; after
        // any other action the course reloads to show its new state.
        UiUtils.showTwoButtonDialog(activity, "", question, "取消", "确定", v ->
                new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                        .downUpDelCourse(action, new Integer[]{Integer.parseInt(courseId)}))
                        .subscribe(bean -> {
                            if ("del".equals(action)) finish();
                            else loadCourse();
                        }));
    }

    private void sendComment() {
        // Stops here when the input check reports the field as empty.
        if (UiUtils.checkInputEmpty(et_comment, "评论")) return;
        String content = et_comment.getText().toString().trim();
        // Posts the trimmed text as a comment of COMMENT_TYPE on this course, with the other
        // arguments sent as they stand.
        new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class)
                .addComment(courseId, "0", COMMENT_TYPE, 0, "0", content, "1"))
                .subscribe(entity -> {
                    showToast("发布成功");
                    et_comment.setText("");
                    UiUtils.hideSoftInput(this);
                    // Refreshes the heading so the new comment is counted.
                    loadComments();
                });
    }

    /**
     * The menu's visibility and the open icon's selected state always change together.
     */
    private void toggleFooterMenu(boolean open) {
        ll_footer_btn.setVisibility(open ? View.VISIBLE : View.GONE);
        iv_footer_open.setSelected(open);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait instead of leaving the screen.
        if (!isPortrait()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams params = root_video.getLayoutParams();
        // Landscape gives the video the whole height and hides the detail and footer; portrait
        // restores the computed video height.
        params.height = land ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtils.getVideoHeight(activity);
        root_video.setLayoutParams(params);
        fl_detail.setVisibility(land ? View.GONE : View.VISIBLE);
        rl_footer.setVisibility(land ? View.GONE : View.VISIBLE);
        // The control bars follow the new orientation and stay hidden while paused.
        boolean playing = mVideoView.isPlaying();
        root_control.setVisibility(playing && !land ? View.VISIBLE : View.GONE);
        root_control_land.setVisibility(playing && land ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_back) {
            onBackPressed();
            return;
        }
        // Every action below needs loaded course data, so taps before the first answer do nothing.
        if (courseDetail == null) return;
        switch (view.getId()) {
            case R.id.btn_play:
            case R.id.btn_play_land:
            case R.id.tv_play:
                // Toggles between playing and paused based on the player's own state.
                setPlaying(!mVideoView.isPlaying());
                break;
            case R.id.btn_full:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.btn_small:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.ll_teacher:
            case R.id.tv_msg:
                // Opens a chat with the servicer: the id comes from the course and the name from
                // the servicer block.
                startActivity(ChatActivity.createIntent(activity, courseDetail.servicer.servicer_name, "" + courseDetail.course.servicer_id));
                break;
            case R.id.tv_info_more:
                // Refills the list with every introduction item and hides the link.
                infoItems.clear();
                infoItems.addAll(courseDetail.course.img_texts);
                infoAdapter.notifyDataSetChanged();
                tv_info_more.setVisibility(View.GONE);
                break;
            case R.id.tv_comment_more:
                startActivity(CommentListActivity.createIntent(activity, courseId, COMMENT_TYPE, 0));
                break;
            case R.id.tv_send_comment:
                sendComment();
                break;
            case R.id.ll_footer_open:
                // The open control toggles the menu; tapping the footer itself or choosing a menu
                // item closes it.
                toggleFooterMenu(ll_footer_btn.getVisibility() != View.VISIBLE);
                break;
            case R.id.rl_footer:
                toggleFooterMenu(false);
                break;
            case R.id.tv_course_edit:
                toggleFooterMenu(false);
                startActivity(CourseEditActivity.newIntentWithCategory(activity, editType(), courseDetail.course.course_category,
                        courseDetail.course.course_id));
                break;
            case R.id.tv_course_down:
                changeCourse("down", "是否下架此课程？");
                break;
            case R.id.tv_course_del:
                changeCourse("del", "是否删除此课程？");
                break;
            case R.id.btn_footer_teacher:
                // Follows the same order as the button text in showCourse: living starts a
                // broadcast, single-online starts a call, and any other category opens lesson
                // management.
                if (isCategory("living")) startLiving();
                else if (isCategory("single-online")) startCall();
                else startActivity(CourseAppendPart1Activity.createIntent(activity, courseDetail.course.course_category,
                            courseDetail.course.course_id, courseDetail.course.whole_part));
                break;
        }
    }
}
