package com.solvovio.teacher.module.chat;

import static com.solvovio.teacher.Screens.*;
import static com.solvovio.teacher.module.chat.Chats.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.common.CommentListActivity;
import com.solvovio.teacher.module.common.CommentNewActivity;
import com.solvovio.teacher.module.common.CommentReplyListActivity;
import com.solvovio.teacher.module.course.CourseDetailActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.network.api.CommonApi;

import java.util.List;
import java.util.Map;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course's comment list with replies, and a comment's thread with replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    ApiServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /** Signs in, stores a course through the app's API and opens its detail screen. */
    static CourseDetailActivity courseDetail(String mobile) {
        main(mobile);
        int id = RetrofitClient.createService(ClassAPIService.class).addCourse("钢琴入门", "从零开始", "", "", "102", 1, "99", "99",
                "video-one", null, "10", null, null, 0, 0).toBlocking().first().getData().course_id;
        return launch(new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", "" + id));
    }

    static RecyclerView rows(android.app.Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(n + " rows", () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            int c = 0;
            for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i).findViewById(R.id.tv_content) != null) c++;
            return c == n;
        });
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    List<Map<String, Object>> comments(String content) {
        List<Map<String, Object>> l = new java.util.ArrayList<>();
        for (Map<String, Object> c : server.rows("comments")) if (content.equals(c.get("content"))) l.add(c);
        return l;
    }

    @Test
    public void commentListShowsTheCourseCommentsAndSendsAReply() {
        CourseDetailActivity detail = courseDetail("13720000011");
        type(detail, R.id.et_comment, "好课");
        tap(detail, R.id.tv_send_comment);
        waitFor("comment stored", () -> comments("好课").size() == 1);
        tap(detail, R.id.tv_comment_more);
        CommentListActivity list = next(CommentListActivity.class);
        RecyclerView rv = rows(list, 1);
        assertEquals("好课", text(rv.getChildAt(0), R.id.tv_content));

        tap(list, R.id.tv_send_comment);
        assertEquals("请输入评论", lastToast());
        tap(rv.getChildAt(0));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_footer_comment).getVisibility());
        type(list, R.id.et_comment, "同意");
        tap(list, R.id.tv_send_comment);
        System.out.println("DBG " + lastToast() + " | " + describe(list));
        waitFor("reply stored", () -> comments("同意").size() == 1);
        Map<String, Object> reply = comments("同意").get(0);
        assertEquals(comments("好课").get(0).get("comment_id"), reply.get("reply_id"));
        waitFor("reply shown after reload", () -> rv.getChildAt(0) != null && "查看全部1条回复".equals(text(rv.getChildAt(0), R.id.tv_reply_more)));
    }

    @Test
    public void commentThreadRepliesInPlaceOrWithMediaWhenTheRootHasFiles() {
        CourseDetailActivity detail = courseDetail("13720000012");
        String course = detail.getIntent().getStringExtra("course_id");
        CommonApi api = RetrofitClient.createService(CommonApi.class);
        int plain = api.addComment(course, "0", 1001, 0, "0", "第一条", "1").toBlocking().first().getData().id;
        api.addReply("" + plain, "回复一").toBlocking().first();
        int withFiles = api.addFileComment(course, "", 1001, 0, "0", "带图", "", 0, new String[]{"http://x/a.jpg"}).toBlocking().first().getData().id;
        api.addReply("" + withFiles, "回复二").toBlocking().first();

        tap(detail, R.id.tv_comment_more);
        CommentListActivity list = next(CommentListActivity.class);
        System.out.println("DBG2 " + server.rows("comments") + " | " + describe(list));
        RecyclerView rv = rows(list, 2);
        assertEquals("第一条", text(rv.getChildAt(1), R.id.tv_content));
        tap(rv.getChildAt(1).findViewById(R.id.tv_reply_more));
        CommentReplyListActivity thread = next(CommentReplyListActivity.class);
        RecyclerView replies = rows(thread, 1);
        tap(thread, R.id.btn_reply);
        assertEquals(View.VISIBLE, thread.findViewById(R.id.rl_footer_comment).getVisibility());
        type(thread, R.id.et_comment, "再回复");
        tap(thread, R.id.tv_send_comment);
        rows(thread, 2);
        assertEquals("再回复", text(replies.getChildAt(0), R.id.tv_content));
        assertEquals(plain, comments("再回复").get(0).get("parent_id"));

        tap(rv.getChildAt(0).findViewById(R.id.tv_reply_more));
        CommentReplyListActivity media = next(CommentReplyListActivity.class);
        tap(media, R.id.btn_reply);
        assertTrue(next(CommentNewActivity.class).getIntent().getExtras().toString().contains("" + withFiles));
    }
}
