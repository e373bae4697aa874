// Local stand-in for the app's backend: comments and replies.
package localapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;
import static localapi.ApiServer.toInt;

class CommentRoutes {
    static final int DYNAMIC = 1022;

    static Map<String, Object> view(ApiServer s, Map<String, Object> c, Object viewer) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(c);
        Map<String, Object> u = s.get("users", "id", c.get("user_id"));
        v.put("user", m("id", String.valueOf(u.get("id")), "username", u.get("username"), "avatar", u.get("avatar"), "mobile", u.get("mobile")));
        v.put("username", u.get("username"));
        v.put("avatar", u.get("avatar"));
        v.put("createtime_desc", c.get("created_at"));
        v.put("time_desc", c.get("created_at"));
        Object id = c.get("comment_id");
        int likes = s.where("likes", r -> id.equals(r.get("comment_id"))).size();
        v.put("like_num", likes);
        v.put("like_total", likes);
        v.put("is_like", s.where("likes", r -> id.equals(r.get("comment_id")) && r.get("user_id").equals(viewer)).isEmpty() ? 2 : 1);
        if (c.get("parent_id") == null) {
            List<Map<String, Object>> kids = replies(s, id);
            List<Object> first = new ArrayList<>();
            for (Map<String, Object> k : kids.subList(0, Math.min(2, kids.size()))) first.add(view(s, k, viewer));
            v.put("children", first);
            v.put("children_total_size", kids.size());
        }
        return v;
    }

    static List<Map<String, Object>> replies(ApiServer s, Object commentId) {
        return s.where("comments", r -> commentId.equals(r.get("parent_id")));
    }

    static void register(ApiServer s) {
        s.on("comment/addComment", q -> {
            Map<String, Object> u = q.user();
            String content = q.has("content") ? q.s("content").trim() : "";
            List<String> files = q.arr("files");
            if (content.isEmpty() && files.isEmpty()) throw err("请输入评论内容");
            Map<String, Object> c = m("user_id", u.get("id"), "content", content, "star", q.s("star"),
                    "tag_ids", q.arr("tag_ids"), "user_identity", q.s("user_identity"), "sub_relation_id", q.s("sub_relation_id"),
                    "files", CircleRoutes.files(String.join(",", files), 0));
            if (files.isEmpty()) c.remove("files");   // a comment without files has none (the app tells them apart by null)
            if (q.has("be_commented_id") && !"0".equals(q.s("be_commented_id"))) {
                Map<String, Object> to = s.get("comments", "comment_id", q.s("be_commented_id"));
                Map<String, Object> who = s.get("users", "id", to.get("user_id"));
                c.put("parent_id", to.get("parent_id") != null ? to.get("parent_id") : to.get("comment_id"));
                c.put("reply_id", to.get("comment_id"));
                c.put("relation_id", to.get("relation_id"));
                c.put("comment_type", to.get("comment_type"));
                c.put("sub_comment_type", to.get("sub_comment_type"));
                c.put("commented_user_id", who.get("id"));
                c.put("commented_username", who.get("username"));
                if (!who.get("id").equals(u.get("id"))) HomeRoutes.inform(s, who.get("id"), 2, 3, u.get("username") + " 回复了您：" + content, to.get("relation_id"));
            } else {
                String rel = q.need("relation_id", "缺少评论对象");
                int type = q.i("comment_type", 0);
                if (type == DYNAMIC) {
                    Map<String, Object> d = s.get("dynamics", "dynamic_id", rel);
                    if (!d.get("user_id").equals(u.get("id"))) HomeRoutes.inform(s, d.get("user_id"), 2, 3, u.get("username") + " 评论了您的动态：" + content, rel);
                }
                c.put("relation_id", num(rel));
                c.put("comment_type", type);
                c.put("sub_comment_type", q.i("sub_comment_type", 0));
            }
            s.insert("comments", "comment_id", c);
            return view(s, c, u.get("id"));
        });
        ApiServer.Route list = q -> {
            int uid = q.uid();
            List<Map<String, Object>> rows;
            if (q.has("comment_id")) {
                s.get("comments", "comment_id", q.s("comment_id"));
                rows = replies(s, toInt(q.s("comment_id")));
            } else {
                Object rel = num(q.need("relation_id", "缺少评论对象"));
                int type = q.i("comment_type", 0), sub = q.i("sub_comment_type", 0);
                rows = ApiServer.newestFirst(s.where("comments", r -> r.get("parent_id") == null && String.valueOf(rel).equals(String.valueOf(r.get("relation_id")))
                        && (type == 0 || toInt(r.get("comment_type")) == type) && (sub == 0 || toInt(r.get("sub_comment_type")) == sub)));
            }
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : ApiServer.slice(rows, q.page())) l.add(view(s, c, uid));
            int pages = (rows.size() + ApiServer.PAGE_SIZE - 1) / ApiServer.PAGE_SIZE;
            return m("comments", l, "page_info", ApiServer.pageInfo(q.page(), rows.size()), "comment_num", rows.size(),
                    "comment_count", rows.size(), "comment_have_more", q.page() < pages ? 1 : 0);
        };
        s.on("comment/getComments", list);
        s.on("comment/getHomeComments", list);
    }

    static Object num(String s) {
        return ApiServer.num(s);
    }
}
