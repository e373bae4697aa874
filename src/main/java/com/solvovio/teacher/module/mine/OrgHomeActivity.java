/*
 * Shows an organisation's home page, built from one homepage request and one comments request.
 * onCreate reads the id from the intent, prepares the comment list and calls loadHomeData. On
 * success, loadHomeData rebuilds the header in rl_header and stacks one view per module in
 * ll_modules, then starts the comments request. Each module type has its own add method and inner
 * adapter, fed with beans converted from raw items. The comments list is shared between its
 * adapter and the response callback, and an EventMessage of type 65 repeats the whole load.
 */
package com.solvovio.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CommentEntity;
import com.solvovio.teacher.bean.CommentsApiArgs;
import com.solvovio.teacher.bean.Courses;
import com.solvovio.teacher.bean.OrgArtist;
import com.solvovio.teacher.bean.OrgHomeBean;
import com.solvovio.teacher.bean.OrgNews;
import com.solvovio.teacher.bean.OrgShow;
import com.solvovio.teacher.bean.OrgVideo;
import com.solvovio.teacher.bean.TeacherBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.AddressMapActivity;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.module.common.adapter.CommentsAdapter;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.BitmapUtils;
import com.solvovio.teacher.utils.BorderTransform;
import com.solvovio.teacher.utils.CircleBorderTransform;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.JsonUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc:机构首页
 */

public class OrgHomeActivity extends BaseActivity {

    /**
     * Holds the inflated header layout. It is emptied on every successful load, so a reload
     * replaces the header instead of stacking a second one.
     */
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    /**
     * Receives the header's bottom part first, then one view per module in the order the server
     * lists them. It is emptied on every successful load, like rl_header.
     */
    @BindView(R.id.ll_modules)
    LinearLayout ll_modules;

    /**
     * Set to the organisation name in addHeader, in both header styles.
     */
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    /**
     * Shows the organisation logo. addHeader picks its transform by show_type and, for show_type 1
     * only, moves its anchor gravity to bottom-centre.
     */
    @BindView(R.id.flbtn_avatar)
    FloatingActionButton flbtn_avatar;
    @BindView(R.id.rcy_comment)
    RecyclerView rcy_comment;
    /**
     * Made visible only after a comments response arrives, never before.
     */
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    /**
     * Visible only when the comments response reports comment_have_more as 1.
     */
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;

    /**
     * Read from the "id_no" extra in onCreate. It keys the homepage request and is the source of
     * orgYear.
     */
    String orgIdNo;

    CommentsAdapter commentAdapter;
    /**
     * Backing list handed to commentAdapter. loadComments changes it in place and then notifies
     * the adapter, so it has to stay the same list object for the adapter to see updates.
     */
    List<CommentEntity> comments = new ArrayList<>();

    /**
     * The first four characters of orgIdNo parsed as an int, so "12345678" gives 1234. It stays 0
     * when the id has four or fewer characters. It is sent with the comments request.
     */
    int orgYear;

    /**
     * Creates commentAdapter over the shared comments list, with default CommentsApiArgs. Nested
     * scrolling is turned off so the list moves with the surrounding page.
     */
    private void setupCommentList() {
        rcy_comment.setLayoutManager(new LinearLayoutManager(activity));
        rcy_comment.setNestedScrollingEnabled(false);
        CommentsApiArgs apiArgs = new CommentsApiArgs();
        commentAdapter = new CommentsAdapter(comments, apiArgs, v -> {

        });
        commentAdapter.bindToRecyclerView(rcy_comment);
    }

    /**
     * Requests the homepage for orgIdNo. addHeader must run before addModules, because it puts the
     * header's bottom view into ll_modules, and that view has to sit above the modules. Comments
     * are only requested once the page has been rebuilt.
     */
    private void loadHomeData() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .homepage(orgIdNo))
                .subscribe(orgHomeBean -> {
                    // Both containers are cleared before anything is added, so repeated loads, for
                    // example from onEvent, do not duplicate views.
                    rl_header.removeAllViews();
                    ll_modules.removeAllViews();

                    addHeader(orgHomeBean.header_info);
                    addModules(orgHomeBean.modules);

                    loadComments();
                });
    }

    /**
     * Fetches the home comments using currentPage, the relation id from UserPrefs, orgYear and a
     * trailing 0, then fills the comment section. Errors are passed to ResultSubscriber's default
     * handler, and the section is left as it was.
     */
    public void loadComments() {
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class)
                .getHomeComments(currentPage, UserPrefs.getRelationId(), orgYear, 0))
                .subscribe(data -> {
                    // With currentPage 1 the old comments are dropped first. With any other value
                    // the new page is appended to what is already listed.
                    if (currentPage == 1) comments.clear();
                    comments.addAll(data.comments);
                    commentAdapter.notifyDataSetChanged();

                    // The count is shown after a slash: comment_count 12 gives "/ 12条".
                    tv_comment_count.setText("/ " + data.comment_count + "条");
                    tv_comment_more.setVisibility(data.comment_have_more == 1 ? View.VISIBLE : View.GONE);
                    ll_comment.setVisibility(View.VISIBLE);

                }, e -> ResultSubscriber.errorAction.call(e));
    }

    @OnClick({R.id.ibtn_back, R.id.ibtn_edit})
    public void onClick(View view) {
        // isFastClick drops quick repeated taps, so a double tap cannot finish twice or open two
        // edit screens.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.ibtn_back:
                OrgHomeActivity.this.finish();
                break;
            case R.id.ibtn_edit:
                // The edit screen is built from UserPrefs.getIdentity, not from orgIdNo.
                startActivity(OrgInfoEditActivity.newIntent(activity, UserPrefs.getIdentity()));
                break;
        }
    }

    /**
     * Order matters here. orgIdNo and orgYear must be set before loadHomeData, and
     * setupCommentList must create commentAdapter before any comments response can reach
     * loadComments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_home);
        orgIdNo = getIntent().getStringExtra("id_no");
        // An id of exactly four characters leaves orgYear at 0. Integer.parseInt throws
        // NumberFormatException when the first four characters are not digits.
        if (orgIdNo.length() > 4) {
            orgYear = Integer.parseInt(orgIdNo.substring(0, 4));
        }
        // The light status bar helper is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            EmptyViewUtils.setLightStatusBar(activity, true);
        }
        EventBus.getDefault().register(this);

        setupCommentList();
        loadHomeData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A message of type 65 reloads the whole page through loadHomeData. Every other type is
     * ignored.
     */
    @Subscribe
    public void onEvent(EventMessage msg) {
        switch (msg.type) {
            case 65:
                loadHomeData();
                break;
        }
    }

    /**
     * The "id_no" key must match the extra that onCreate reads.
     */
    public static Intent newIntent(Context c, String idNo) {
        return new Intent(c, OrgHomeActivity.class)
                .putExtra("id_no", idNo);
    }

    /**
     * Sets the toolbar title, then builds one of two header styles chosen by show_type. Value 1
     * uses header2: a cropped background, a logo with a circular border anchored bottom-centre,
     * and a bottom bar with introduction and share links. Any other value uses header1: a bordered
     * logo, a processed background, a star rating, and a bottom bar with description and address.
     */
    private void addHeader(final OrgHomeBean.HeaderInfo info) {
        tv_toolbar_title.setText(info.name);
        View header;
        ImageView iv_bg;
        if (info.show_type == 1) {
            header = View.inflate(activity, R.layout.activity_org_home_header2, null);
            rl_header.addView(header);
            iv_bg = (ImageView) header.findViewById(R.id.iv_bg);
            PicassoHelper.loadImageCropped(activity, info.bg_url).into(iv_bg);

            View bottom = View.inflate(activity, R.layout.activity_org_home_header2_bottom, null);
            TextView tv_org_name = (TextView) bottom.findViewById(R.id.tv_org_name);
            TextView tv_introduction = (TextView) bottom.findViewById(R.id.tv_introduction);
            TextView tv_share = (TextView) bottom.findViewById(R.id.tv_share);

            tv_org_name.setText(info.name);

            ll_modules.addView(bottom);

            PicassoHelper.loadImageCropped(activity, info.logo)
                    .transform(new CircleBorderTransform())
                    .into(flbtn_avatar);
            // The new anchor gravity only applies once the modified layout params are set back on
            // the avatar.
            CoordinatorLayout.LayoutParams lps = (CoordinatorLayout.LayoutParams) flbtn_avatar.getLayoutParams();
            lps.anchorGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            flbtn_avatar.setLayoutParams(lps);

            tv_introduction.setOnClickListener(v -> {

                startActivity(WebActivity.createIntent(activity, info.content_url, "机构简介"));
            });
            tv_share.setOnClickListener(v -> {
                // The share sheet is anchored to the window's decor view and uses the share_info
                // sent with the header.
                UiUtils.showShareSheet(activity, getWindow().getDecorView(), info.share_info);
            });
        } else {

            // The border is 5 dp wide in white, with the 2 dp value passed as the transform's
            // third argument.
            PicassoHelper.loadImageCropped(activity, info.logo)
                    .transform(new BorderTransform(dpToPx(5f), ContextCompat.getColor(activity, R.color.white), dpToPx(2f)))
                    .into(flbtn_avatar);

            header = View.inflate(activity, R.layout.activity_org_home_header1, null);
            rl_header.addView(header);
            iv_bg = (ImageView) header.findViewById(R.id.iv_bg);
            TextView tv_org_name = (TextView) header.findViewById(R.id.tv_org_name);
            LinearLayout ll_reply_star = (LinearLayout) header.findViewById(R.id.ll_reply_star);

            // load the background bitmap off the main thread, then process and show it
            Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
                // Picasso's get loads the bitmap synchronously. On IOException the trace is
                // printed and nothing is emitted, so iv_bg is left without an image.
                try {
                    subscriber.onNext(Picasso.with(activity).load(info.bg_url).get());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        iv_bg.setImageBitmap(BitmapUtils.processBitmap(activity, bitmap));
                    }, e -> e.printStackTrace());

            tv_org_name.setText(info.name);
            // The final true is passed to EmptyViewUtils.setStarRating here, while CourseAdapter
            // passes false for its card ratings.
            EmptyViewUtils.setStarRating(activity, ll_reply_star, info.star, true);

            View bottom = View.inflate(activity, R.layout.activity_org_home_header1_bottom, null);
            ll_modules.addView(bottom);

            TextView tv_desc = (TextView) bottom.findViewById(R.id.tv_desc);
            TextView tv_address = (TextView) bottom.findViewById(R.id.tv_address);

            tv_desc.setText(info.curt_desc);
            tv_desc.setOnClickListener(v -> {
                startActivity(WebActivity.createIntent(activity, info.content_url, "机构简介"));
            });
            tv_address.setText(info.address);
            // When either coordinate is empty, the address text loses its compound drawables, and
            // the click below returns early, so no map screen opens.
            if (TextUtils.isEmpty(info.lat) || TextUtils.isEmpty(info.lng)) {
                tv_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tv_address.setOnClickListener(v -> {
                if (TextUtils.isEmpty(info.lat) || TextUtils.isEmpty(info.lng))
                    return;
                startActivity(AddressMapActivity.newIntent(activity, info.name, info.address, info.lat, info.lng));
            });
        }
    }

    /**
     * Sends each module to its builder by type, 1 through 7. Other types add nothing. Each builder
     * appends to ll_modules, so the on-screen order follows the list order.
     */
    private void addModules(List<OrgHomeBean.Modules> modules) {
        for (OrgHomeBean.Modules module : modules) {
            switch (module.type) {
                case 1:
                    addNewsModule(module);
                    break;
                case 2:
                    addShowModule(module);
                    break;
                case 3:
                    addArtistModule(module);
                    break;
                case 4:
                    addVideoModule(module);
                    break;
                case 5:
                    addCourseModule(module);
                    break;
                case 6:
                    addTeacherModule(module);
                    break;
                case 7:
                    addSubjectModule(module);
                    break;
            }
        }
    }

    /**
     * Each raw item goes through JsonUtils.toJson2 and then fromJson3 with String.class. The
     * strings are handed to EmptyViewUtils.addTagViews as an array, and an empty items list gives
     * an empty array.
     */
    private void addSubjectModule(OrgHomeBean.Modules module) {
        View item = View.inflate(activity, R.layout.activity_org_home_teach_subject, null);
        ll_modules.addView(item);

        TextView tv_module_name = (TextView) item.findViewById(R.id.tv_module_name);
        tv_module_name.setText(module.name);

        LinearLayout ll_tags = item.findViewById(R.id.ll_tags);
        List<String> list = new ArrayList<>();
        for (Object o : module.items) {
            String string = JsonUtils.fromJson3(JsonUtils.toJson2(o), String.class);
            list.add(string);
        }

        String[] tagsToShow = new String[list.size()];
        list.toArray(tagsToShow);
        EmptyViewUtils.addTagViews(activity, ll_tags, tagsToShow);
    }

    /**
     * Follows the pattern shared by the list modules: convert raw items to the target bean with
     * toJson2 and fromJson3, then show them in a horizontal RecyclerView with nested scrolling
     * off. The white SheetItemDecoration here uses 3 dp and 10 dp.
     */
    private void addTeacherModule(OrgHomeBean.Modules module) {
        View item = View.inflate(activity, R.layout.activity_org_home_teacher, null);
        ll_modules.addView(item);

        TextView tv_module_name = (TextView) item.findViewById(R.id.tv_module_name);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerView);

        tv_module_name.setText(module.name);
        List<TeacherBean> list = new ArrayList<>();
        for (Object o : module.items) {
            TeacherBean ret = JsonUtils.fromJson3(JsonUtils.toJson2(o), TeacherBean.class);
            list.add(ret);
        }

        TeacherAdapter adapter = new TeacherAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(3f), dpToPx(10f), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> {

        });
    }

    /**
     * Built like the teacher module, but with 13 dp and 11 dp decoration sizes and OrgVideo beans.
     */
    private void addVideoModule(OrgHomeBean.Modules module) {
        View item = View.inflate(activity, R.layout.activity_org_home_video, null);
        ll_modules.addView(item);

        TextView tv_module_name = (TextView) item.findViewById(R.id.tv_module_name);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerView);

        tv_module_name.setText(module.name);
        List<OrgVideo> list = new ArrayList<>();
        for (Object o : module.items) {
            OrgVideo ret = JsonUtils.fromJson3(JsonUtils.toJson2(o), OrgVideo.class);
            list.add(ret);
        }

        VideoAdapter adapter = new VideoAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(13f), dpToPx(11f), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> {

        });
    }

    /**
     * Built like the teacher module, but with 18 dp and 13 dp decoration sizes and OrgArtist
     * beans.
     */
    private void addArtistModule(OrgHomeBean.Modules module) {
        View item = View.inflate(activity, R.layout.activity_org_home_artist, null);
        ll_modules.addView(item);

        TextView tv_module_name = (TextView) item.findViewById(R.id.tv_module_name);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerView);

        tv_module_name.setText(module.name);
        List<OrgArtist> list = new ArrayList<>();
        for (Object o : module.items) {
            OrgArtist ret = JsonUtils.fromJson3(JsonUtils.toJson2(o), OrgArtist.class);
            list.add(ret);
        }

        ArtistAdapter adapter = new ArtistAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(18f), dpToPx(13f), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> {

        });
    }

    /**
     * Built like the teacher module, but with 13 dp for both decoration sizes and OrgShow beans.
     */
    private void addShowModule(OrgHomeBean.Modules module) {
        View item = View.inflate(activity, R.layout.activity_org_home_show, null);
        ll_modules.addView(item);

        TextView tv_module_name = (TextView) item.findViewById(R.id.tv_module_name);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerView);

        tv_module_name.setText(module.name);
        List<OrgShow> list = new ArrayList<>();
        for (Object o : module.items) {
            OrgShow show = JsonUtils.fromJson3(JsonUtils.toJson2(o), OrgShow.class);
            list.add(show);
        }

        ShowAdapter adapter = new ShowAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(13f), dpToPx(13f), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> {

        });
    }

    /**
     * Unlike the horizontal modules, courses use a vertical list with an 8 dp decoration and an
     * empty string as the third argument.
     */
    private void addCourseModule(OrgHomeBean.Modules module) {
        View item = View.inflate(activity, R.layout.activity_org_home_course, null);
        ll_modules.addView(item);

        TextView tv_module_name = (TextView) item.findViewById(R.id.tv_module_name);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerView);

        tv_module_name.setText(module.name);
        List<Courses> list = new ArrayList<>();
        for (Object o : module.items) {
            Courses news = JsonUtils.fromJson3(JsonUtils.toJson2(o), Courses.class);
            list.add(news);
        }

        CourseAdapter newsAdapter = new CourseAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(8f), ""));
        recyclerView.setNestedScrollingEnabled(false);
        newsAdapter.bindToRecyclerView(recyclerView);
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }

    /**
     * Vertical news list. Both decoration sizes come from the content_padding dimension resource
     * instead of dp literals.
     */
    private void addNewsModule(OrgHomeBean.Modules module) {
        View item = View.inflate(activity, R.layout.activity_org_home_news, null);
        ll_modules.addView(item);

        TextView tv_module_name = (TextView) item.findViewById(R.id.tv_module_name);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerView);

        tv_module_name.setText(module.name);
        List<OrgNews> list = new ArrayList<>();
        for (Object o : module.items) {
            OrgNews news = JsonUtils.fromJson3(JsonUtils.toJson2(o), OrgNews.class);
            list.add(news);
        }

        NewsAdapter newsAdapter = new NewsAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, getResources().getDimensionPixelSize(R.dimen.content_padding), getResources().getDimensionPixelSize(R.dimen.content_padding)));
        recyclerView.setNestedScrollingEnabled(false);
        newsAdapter.bindToRecyclerView(recyclerView);
        // The click reads from the same list given to the adapter, so position maps straight to
        // the tapped item. Its identify_serial goes to WebActivity with an empty title.
        newsAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(WebActivity.createIntent(activity, list.get(position).identify_serial, "")));
    }

    /**
     * Rows for the news module. Each image is loaded cropped with 1.5 dp rounded corners.
     */
    class NewsAdapter extends BaseQuickAdapter<OrgNews, BaseViewHolder> {

        NewsAdapter(@Nullable List<OrgNews> data) {
            super(R.layout.item_orghomepage_news, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgNews news) {

            helper.setText(R.id.tv_title, news.title)
                    .setText(R.id.tv_time, news.created_at_text)
                    .setGone(R.id.image, !TextUtils.isEmpty(news.img));
            PicassoHelper.loadImageCropped(mContext, news.img)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 1.5f)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    /**
     * Rows for the show module, using cover_url with 4 dp rounded corners.
     */
    class ShowAdapter extends BaseQuickAdapter<OrgShow, BaseViewHolder> {

        ShowAdapter(@Nullable List<OrgShow> data) {
            super(R.layout.item_orghomepage_show, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgShow show) {

            helper.setText(R.id.tv_title, show.title)
                    .setText(R.id.tv_category, show.category_name)
                    .setText(R.id.tv_time, show.next_time_text);
            PicassoHelper.loadImageCropped(mContext, show.cover_url)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 4f)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    /**
     * Artist rows load only an image, with 3.5 dp rounded corners.
     */
    class ArtistAdapter extends BaseQuickAdapter<OrgArtist, BaseViewHolder> {

        ArtistAdapter(@Nullable List<OrgArtist> data) {
            super(R.layout.item_orghomepage_artist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgArtist artist) {

            PicassoHelper.loadImageCropped(mContext, artist.img)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3.5f)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    /**
     * Rows for the video module, using img with 4 dp rounded corners.
     */
    class VideoAdapter extends BaseQuickAdapter<OrgVideo, BaseViewHolder> {

        VideoAdapter(@Nullable List<OrgVideo> data) {
            super(R.layout.item_orghomepage_videos, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgVideo video) {
            helper.setText(R.id.tv_title, video.title)
                    .setText(R.id.tv_type, video.category_name)
                    .setText(R.id.tv_play_num, video.play_num_text);
            PicassoHelper.loadImageCropped(mContext, video.img)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 4f)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    /**
     * Builds one course card. Rows are recycled, so every varying part is reset on each call: the
     * avatar's visibility is set both ways, and the discount and tag containers are emptied before
     * being refilled.
     */
    class CourseAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {

        CourseAdapter(@Nullable List<Courses> data) {
            super(R.layout.item_org_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses data) {

            PicassoHelper.loadImageCropped(mContext, data.course_img)
                    .transform(new RoundedCornersTransform(dpToPx(3f)))
                    .into((ImageView) helper.getView(R.id.iv_recommend_img));

            // The avatar appears only when sponsor_avatar is non-empty. It is circle-cropped, and
            // the fallback drawable is used if loading fails.
            if (!TextUtils.isEmpty(data.sponsor_avatar)) {
                helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                PicassoHelper.loadImageCropped(mContext, data.sponsor_avatar)
                        .error(R.drawable.yi_shu_jia_hui_se_bei_jing)
                        .transform(new CircleCropTransform())
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            } else {
                helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_title, data.course_title)
                    .setGone(R.id.tv_type, !TextUtils.isEmpty(data.category_name))
                    .setText(R.id.tv_type, data.category_name)
                    .setGone(R.id.ll_hot, !TextUtils.isEmpty(data.hot_text))
                    .setText(R.id.tv_hot, data.hot_text + "")
                    .setText(R.id.tv_name, data.sponsor_name)
                    .setText(R.id.tv_old_price, data.original_price_text)
                    .setText(R.id.tv_recommend_price, data.recommended_price_text)
                    .setText(R.id.tv_unit, data.product_unit)
                    .setText(R.id.tv_price, data.course_price_text);
            LinearLayout ll_star = (LinearLayout) helper.getView(R.id.ll_star);
            EmptyViewUtils.setStarRating(mContext, ll_star, data.course_star, false);

            ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) helper.getView(R.id.tv_recommend_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            LinearLayout ll_desc = (LinearLayout) helper.getView(R.id.ll_desc);
            ll_desc.removeAllViews();
            // Adds one small white label per discount item, with a 3 dp left margin. bg_color gets
            // a "#" prefix, so "FF6600" becomes "#FF6600". Color.parseColor throws
            // IllegalArgumentException for a value it cannot parse.
            for (int i = 0; i < data.discount_items.size(); i++) {
                Courses.DiscountItem item = data.discount_items.get(i);
                TextView tv = new TextView(mContext);
                tv.setText(item.text);
                tv.setBackgroundColor(Color.parseColor("#" + item.bg_color));
                tv.setPadding(dpToPx(2f), 0, dpToPx(2f), 0);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lps.leftMargin = dpToPx(3f);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv.setTextSize(10);
                tv.setLayoutParams(lps);
                ll_desc.addView(tv);
            }

            LinearLayout ll_tag = (LinearLayout) helper.getView(R.id.ll_tag);
            ll_tag.removeAllViews();
            // At most four tags are shown, so six tag_texts give only the first four. Each tag is
            // one ellipsized line. The second setPadding call replaces the first, leaving 2 dp on
            // the sides only.
            for (int i = 0; i < data.tag_texts.length && i < 4; i++) {
                TextView tv = new TextView(mContext);
                tv.setText(data.tag_texts[i]);
                tv.setTextSize(10);
                tv.setLines(1);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
                tv.setPadding(dpToPx(2f), dpToPx(2f), dpToPx(2f), dpToPx(2f));
                tv.setBackgroundResource(R.drawable.selector_text_tag);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setPadding(dpToPx(2f), 0, dpToPx(2f), 0);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lps.leftMargin = dpToPx(7f);
                ll_tag.addView(tv, lps);
            }
        }
    }

    /**
     * Teacher cards with a circle-cropped avatar. The second text slot is filled from
     * category_name.
     */
    class TeacherAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {
        TeacherAdapter(@Nullable List<TeacherBean> data) {
            super(R.layout.item_org_teacher, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherBean teacherBean) {

            PicassoHelper.loadImageCropped(mContext, teacherBean.avatar)
                    .transform(new CircleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));

            helper.setText(R.id.tv_name, teacherBean.username)
                    .setText(R.id.tv_teach_year,
                            teacherBean.category_name);
        }
    }
}
