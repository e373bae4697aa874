/*
 * Collects a written comment and submits it to the server. The two intent builders pick a mode:
 * TYPE_RECEIVE carries only the commented id, while TYPE_NEED also carries relation ids and
 * numeric comment types. onCreate reads those extras, hides the star and lesson rows and filters
 * emoji from the text. loadLessons, when run, fills the title, the lesson list and up to four tag
 * chips from the server. Taps on stars, tags and the lesson row update starScore, selectedTagIds
 * and subRelationId; submit sends the text with the fields its mode needs, posts two refresh
 * events and closes.
 */
package com.solvovio.teacher.module.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopDropDown;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.rb_star)
    RatingBar rb_star;
    @BindView(R.id.iv_star1)
    ImageView iv_star1;
    @BindView(R.id.iv_star2)
    ImageView iv_star2;
    @BindView(R.id.iv_star3)
    ImageView iv_star3;
    @BindView(R.id.iv_star4)
    ImageView iv_star4;
    @BindView(R.id.iv_star5)
    ImageView iv_star5;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_item)
    TextView tv_item;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.rl_comment_edit)
    RelativeLayout rl_comment_edit;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;

    @BindView(R.id.ll_comment_start)
    LinearLayout ll_comment_start;

    @BindView(R.id.tv_tag_1)
    TextView tv_tag_1;
    @BindView(R.id.tv_tag_2)
    TextView tv_tag_2;
    @BindView(R.id.tv_tag_3)
    TextView tv_tag_3;
    @BindView(R.id.tv_tag_4)
    TextView tv_tag_4;

    /**
     * Built on the first tap of tv_item and reused after that, so later taps show the same popup.
     */
    PopDropDown lessonPopup;//评论对应的课节

    /**
     * Compared with TextUtils.equals against the "type" extra to choose the submit request; any
     * other value makes submit do nothing.
     */
    private static String TYPE_RECEIVE = "receive";
    private static String TYPE_NEED = "need";

    String type;
    String relationId;
    /**
     * Comes from the intent or, when empty, from loadLessons as the first lesson, and is replaced
     * whenever a lesson is picked.
     */
    String subRelationId;

    String commentType;
    String subCommentType;

    String beCommentedId;

    String identifySerial;

    List<DictBean> lessons = new ArrayList<>();

    /**
     * Starts at 5, so a full rating holds before any star is tapped.
     */
    int starScore = 5;

    /**
     * Holds the tag ids of the chips now highlighted: added on select, removed on deselect.
     */
    ArrayList<Integer> selectedTagIds = new ArrayList<>();

    /**
     * commentId is stored as be_commented_id; in this mode submit sends only that id and the text.
     */
    public static Intent createIntent(Activity activity, String commentId) {
        return new Intent(activity, EvaluateActivity.class)
                .putExtra("be_commented_id", commentId)
                .putExtra("type", TYPE_RECEIVE);
    }

    /**
     * commentType and subCommentType must be strings that parse as integers, because submit runs
     * Integer.parseInt on them. commentId and labelId become relation_id and sub_relation_id.
     */
    public static Intent createRelationIntent(Activity activity, String commentId, String labelId, String commentType, String subCommentType, String beCommentedId) {
        return new Intent(activity, EvaluateActivity.class)
                .putExtra("relation_id", commentId)
                .putExtra("sub_relation_id", labelId)
                .putExtra("comment_type", commentType)
                .putExtra("sub_comment_type", subCommentType)
                .putExtra("be_commented_id", beCommentedId)
                .putExtra("type", TYPE_NEED);
    }

    private void loadLessons(String id) {
        // The result is handled in the lambda, which updates the views directly.
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getLessonsByOrder(id)).subscribe(bean -> {
            tv_title.setText(bean.goods_name);
            // No lessons hides the picker row. A single lesson shows its name but also hides the
            // row, since there is nothing to choose.
            if (bean.lessons == null || bean.lessons.size() == 0) {
                ll_item.setVisibility(View.GONE);
            } else {
                tv_item.setText(bean.lessons.get(0).name);
                if (bean.lessons.size() == 1) {
                    ll_item.setVisibility(View.GONE);
                }

                // An id from the intent wins; otherwise the first lesson becomes the default
                // target.
                if (TextUtils.isEmpty(subRelationId)) {
                    subRelationId = bean.lessons.get(0).id;
                }
                // Clearing before adding makes a repeated load replace the list rather than append
                // to it.
                lessons.clear();
                lessons.addAll(bean.lessons);
            }

            if (bean.tags != null && bean.tags.size() != 0) {
                // Chips are filled in server order from the first. Each stores its tag id as the
                // view tag so the listener can read it back. With two tags, tv_tag_1 and tv_tag_2
                // get text and listeners, and the other two stay as laid out.
                TextView[] tvs = new TextView[]{tv_tag_1, tv_tag_2, tv_tag_3, tv_tag_4};
                ll_tags.setVisibility(View.VISIBLE);
                for (int i = 0; i < bean.tags.size(); i++) {
                    tvs[i].setTag(bean.tags.get(i).tag_id);
                    tvs[i].setText(bean.tags.get(i).name);
                    tvs[i].setOnClickListener(createTagListener(tvs[i]));
                }
            }
        });
    }

    /**
     * Turns all five stars grey. Each star case calls it first, then lights the stars up to the
     * one tapped.
     */
    private void resetStars() {
        iv_star1.setImageResource(R.mipmap.ic_star2_grey);
        iv_star2.setImageResource(R.mipmap.ic_star2_grey);
        iv_star3.setImageResource(R.mipmap.ic_star2_grey);
        iv_star4.setImageResource(R.mipmap.ic_star2_grey);
        iv_star5.setImageResource(R.mipmap.ic_star2_grey);
    }


    @OnClick({R.id.btn_submit, R.id.tv_item, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5})
    public void onClick(View v) {
        // isFastClick drops rapid repeats, so a double tap cannot send two submit requests.
        if (isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_submit:
                // Both branches send "1" as the last argument and differ only in which ids they
                // pass. starScore and selectedTagIds are not part of either request.
                if (TextUtils.equals(type, TYPE_RECEIVE)) {
                    new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).addComment(beCommentedId, et_content.getText().toString(), "1")).subscribe(entity -> {
                        Toast.makeText(activity, "感谢你的评价！", Toast.LENGTH_SHORT).show();
                        // The toast, events 3 and 4 and finish all run only inside the success
                        // callback.
                        EventBus.getDefault().post(new EventMessage(3, true));
                        EventBus.getDefault().post(new EventMessage(4, true));
                        finish();
                    });
                } else if (TextUtils.equals(type, TYPE_NEED)) {
                    // NumberFormatException is thrown here if either comment type extra is missing
                    // or not numeric.
                    new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).addComment(relationId, subRelationId, Integer.parseInt(commentType), Integer.parseInt(subCommentType), beCommentedId, et_content.getText().toString(), "1")).subscribe(entity -> {
                        Toast.makeText(activity, "感谢你的评价！", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventMessage(3, true));
                        EventBus.getDefault().post(new EventMessage(4, true));
                        finish();
                    });
                }
                break;
            case R.id.tv_item:
                if (lessonPopup == null) {
                    // Picking an entry closes the popup and sets both the shown lesson name and
                    // subRelationId.
                    lessonPopup = new PopDropDown(activity, lessons, bean -> {
                        lessonPopup.dismiss();
                        tv_item.setText(bean.name);
                        subRelationId = bean.id;
                    });
                }
                lessonPopup.show(null);
                break;
            case R.id.iv_star1:
                starScore = 1;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                break;
            // Tapping iv_star2, for example, sets starScore to 2, greys all five stars, then
            // lights stars 1 and 2.
            case R.id.iv_star2:
                starScore = 2;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                break;
            case R.id.iv_star3:
                starScore = 3;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                iv_star3.setImageResource(R.mipmap.ic_star2);
                break;
            case R.id.iv_star4:
                starScore = 4;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                iv_star3.setImageResource(R.mipmap.ic_star2);
                iv_star4.setImageResource(R.mipmap.ic_star2);
                break;
            case R.id.iv_star5:
                starScore = 5;
                resetStars();
                iv_star1.setImageResource(R.mipmap.ic_star2);
                iv_star2.setImageResource(R.mipmap.ic_star2);
                iv_star3.setImageResource(R.mipmap.ic_star2);
                iv_star4.setImageResource(R.mipmap.ic_star2);
                iv_star5.setImageResource(R.mipmap.ic_star2);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        resetRightButton();
        setTitle(getString(R.string.comment));

        type = getIntent().getStringExtra("type");

        relationId = getIntent().getStringExtra("relation_id");
        subRelationId = getIntent().getStringExtra("sub_relation_id");
        commentType = getIntent().getStringExtra("comment_type");
        subCommentType = getIntent().getStringExtra("sub_comment_type");

        beCommentedId = getIntent().getStringExtra("be_commented_id");

        identifySerial = getIntent().getStringExtra("identify_serial");


        // Adds a top margin of 9dp to the comment box, converted to pixels for this display. The
        // cast assumes the box sits in a LinearLayout.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) rl_comment_edit.getLayoutParams();
        llParams.topMargin = UiUtils.dpToPx(this, 9.0F);
        rl_comment_edit.setLayoutParams(llParams);
        // The star row and lesson row start hidden.
        ll_comment_start.setVisibility(View.GONE);
        ll_item.setVisibility(View.GONE);

        // setFilters replaces any filters the field already had, such as a length limit from the
        // layout.
        et_content.setFilters(new InputFilter[]{emojiFilter});
    }

    InputFilter emojiFilter = new InputFilter() {
        // Matches the U+2600–U+27FF symbol block and surrogate-pair characters from U+1F000 to
        // U+1F7FF. The case flags have no effect on these characters.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning "" rejects the whole inserted chunk if any part of it matches, so pasting
            // "hi😀" inserts nothing. Returning null keeps the input as typed.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    private View.OnClickListener createTagListener(TextView view) {
        return (v) -> {
            // Selection state is read from the text colour: font_color_1 means selected and
            // anything else means not, so the first tap selects.
            if (view.getCurrentTextColor() != ContextCompat.getColor(this, R.color.font_color_1)) {
                view.setBackgroundResource(R.drawable.shape_text_tag_checked);
                view.setTextColor(ContextCompat.getColor(this, R.color.font_color_1));
                if (view == tv_tag_1) {
                    // The cast assumes the tag stored by loadLessons is an Integer; otherwise this
                    // throws ClassCastException.
                    selectedTagIds.add((Integer) view.getTag());
                } else if (view == tv_tag_2) {
                    selectedTagIds.add((Integer) view.getTag());
                } else if (view == tv_tag_3) {
                    selectedTagIds.add((Integer) view.getTag());
                } else if (view == tv_tag_4) {
                    selectedTagIds.add((Integer) view.getTag());
                }
            } else {
                // Restores the default chip look and the b6 text colour, so the next tap selects
                // the chip again.
                view.setBackgroundResource(R.drawable.shape_text_tag_default);
                view.setTextColor(ContextCompat.getColor(this, R.color.b6));
                selectedTagIds.remove(view.getTag());//不用判断，.equals自动判断
            }
        };
    }
}
