// Local stand-in for the app's backend: circles (coteries), their members, posts (dynamics), likes, complaints, votes.
package localapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;
import static localapi.ApiServer.toInt;

class CircleRoutes {
    static final String[][] CATEGORIES = {{"1", "音乐"}, {"2", "舞蹈"}, {"3", "美术"}, {"4", "戏剧"}, {"5", "其他"}};
    static final String[] ROLES = {"", "圈主", "管理员", "成员"};
    static final String[][] FEEDBACKS = {{"1", "广告营销"}, {"2", "色情低俗"}, {"3", "人身攻击"}, {"4", "虚假信息"}, {"5", "其他"}};
    static final String[][] DECLINES = {{"11", "内容正常"}, {"12", "证据不足"}, {"13", "已与当事人沟通"}};
    static final String[][] TAGS = {{"1", "长期不活跃"}, {"2", "发布违规内容"}, {"3", "不履行管理职责"}};

    static String categoryName(Object id) {
        for (String[] c : CATEGORIES) if (c[0].equals(String.valueOf(id))) return c[1];
        return null;
    }

    static Map<String, Object> member(ApiServer s, Object coterieId, Object userId) {
        for (Map<String, Object> r : s.t("coterie_users"))
            if (r.get("coterie_id").equals(coterieId) && r.get("user_id").equals(userId)) return r;
        return null;
    }

    static int role(ApiServer s, Object coterieId, Object userId) {
        Map<String, Object> mb = member(s, coterieId, userId);
        return mb == null ? 0 : toInt(mb.get("role_type"));
    }

    static Map<String, Object> join(ApiServer s, Map<String, Object> c, Object userId, int role) {
        Map<String, Object> mb = member(s, c.get("coterie_id"), userId);
        if (mb == null) mb = s.insert("coterie_users", "coterie_user_id", m("coterie_id", c.get("coterie_id"), "user_id", userId,
                "status", 1, "status_text", "正常", "is_ban", 0, "ban_time", 0, "ban_time_text", "", "is_ban_text", "未禁言"));
        mb.put("role_type", role);
        mb.put("role_type_text", ROLES[role]);
        return mb;
    }

    /** A coterie row as the lists show it, from the point of view of user uid. */
    static Map<String, Object> coterieView(ApiServer s, Map<String, Object> c, Object uid) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(c);
        v.put("avatar", s.url(c.get("avatar")));   // CircleCreateActivity sends the upload's bare key
        int role = role(s, c.get("coterie_id"), uid);
        v.put("role_type", role);
        v.put("role_type_text", ROLES[role]);
        v.put("is_care", role == 0 ? 0 : 1);
        v.put("care_num", s.where("coterie_users", r -> r.get("coterie_id").equals(c.get("coterie_id"))).size());
        v.put("dynamic_num", s.where("dynamics", r -> c.get("coterie_id").equals(r.get("coterie_id"))).size());
        Map<String, Object> mb = member(s, c.get("coterie_id"), uid);
        v.put("coterie_user_id", mb == null ? 0 : mb.get("coterie_user_id"));
        return v;
    }

    static Map<String, Object> userView(ApiServer s, Map<String, Object> mb, Object viewer) {
        Map<String, Object> u = s.get("users", "id", mb.get("user_id"));
        Map<String, Object> v = new java.util.LinkedHashMap<>(mb);
        v.put("username", u.get("username"));
        v.put("avatar", u.get("avatar"));
        v.put("mobile", u.get("mobile"));
        String name = String.valueOf(u.get("username"));
        v.put("firstword", name.isEmpty() ? "#" : name.substring(0, 1));
        v.put("level_text", "Lv1");
        v.put("care_user_id", u.get("id"));
        v.put("is_care", cares(s, viewer, u.get("id")) ? 1 : 0);
        return v;
    }

    static boolean cares(ApiServer s, Object uid, Object other) {
        return !s.where("cares", r -> r.get("user_id").equals(uid) && r.get("care_user_id").equals(other)).isEmpty();
    }

    static Map<String, Object> dynamicView(ApiServer s, Map<String, Object> d, Object uid) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(d);
        Map<String, Object> u = s.find("users", "id", d.get("user_id"));
        boolean anon = toInt(d.get("anonymous")) == 1;
        v.put("username", anon ? "匿名用户" : u == null ? "" : u.get("username"));
        v.put("avatar", anon || u == null ? "" : u.get("avatar"));
        v.put("like_num", s.where("likes", r -> d.get("dynamic_id").equals(r.get("dynamic_id")) && r.get("comment_id") == null).size());
        v.put("is_like", liked(s, uid, d.get("dynamic_id"), null) != null ? 1 : 2);
        v.put("comment_num", s.where("comments", r -> String.valueOf(d.get("dynamic_id")).equals(String.valueOf(r.get("relation_id")))
                && toInt(r.get("comment_type")) == CommentRoutes.DYNAMIC).size());
        v.put("is_care", cares(s, uid, d.get("user_id")) ? 1 : 0);
        v.put("share_info", share(s, d));
        return v;
    }

    static Map<String, Object> share(ApiServer s, Map<String, Object> d) {
        List<?> fs = (List<?>) d.get("files");
        return m("can_share", 1, "title", d.get("title"), "desc", d.get("desc") == null ? d.get("title") : d.get("desc"),
                "img", fs == null || fs.isEmpty() ? "" : ((Map<?, ?>) fs.get(0)).get("cover_url"),
                "url", s.baseUrl() + "share/dynamic?dynamic_id=" + d.get("dynamic_id"));
    }

    /** A pending vote (application or removal) about this user in this circle. */
    static Map<String, Object> pendingVote(ApiServer s, Object cid, Object userId) {
        for (Map<String, Object> r : s.t("referendums"))
            if (r.get("coterie_id").equals(cid) && r.get("user_id").equals(userId) && toInt(r.get("status")) == 0) return r;
        return null;
    }

    /** An admin-team row as the viewer sees it; button_status picks the long-press action (CircleDetailActivity). */
    static Map<String, Object> teamRow(ApiServer s, Object cid, Object uid, int viewerRole, Map<String, Object> u, int role, Map<String, Object> vote) {
        boolean self = u.get("id").equals(uid);
        int status;
        String text;
        if (vote != null) {
            List<?> voters = (List<?>) vote.get("voters"), ayes = (List<?>) vote.getOrDefault("ayes", new ArrayList<>());
            status = self ? 8 : ayes.contains(uid) ? 6 : voters.contains(uid) ? 7 : viewerRole > 0 ? 5 : 0;
            text = status == 5 ? "投票" : status == 8 ? "公投中" : "已投票";
        } else if (self) {
            status = role == 1 ? 1 : 2;
            text = role == 1 ? "转让圈子" : "放弃管理员";
        } else {
            status = viewerRole == 0 ? 0 : role == 1 ? 3 : 4;
            text = status == 3 ? "投诉" : status == 4 ? "罢免" : "";
        }
        int yes = vote == null ? 0 : toInt(vote.get("yes")), all = vote == null ? 0 : yes + toInt(vote.get("no"));
        int cares = s.where("cares", r -> r.get("care_user_id").equals(u.get("id"))).size();
        int posts = s.where("dynamics", r -> cid.equals(r.get("coterie_id")) && u.get("id").equals(r.get("user_id"))).size();
        return m("record_id", vote == null ? "" : String.valueOf(vote.get("record_id")), "user_id", u.get("id"), "user_name", u.get("username"),
                "avatar", u.get("avatar"), "level", "Lv1", "role_type_text", vote == null ? ROLES[role] : toInt(vote.get("type")) == 3 ? "申请管理员" : "罢免中",
                "time_text", vote == null ? "" : vote.get("created_at"), "care_num", cares, "care_num_text", String.valueOf(cares),
                "dynamic_num", posts, "dynamic_num_text", String.valueOf(posts), "percentage", all == 0 ? "0%" : yes * 100 / all + "%",
                "button_status", status, "button_text", text);
    }

    /** Comments by others on this user's posts or replying to this user, not yet marked read. */
    static List<Map<String, Object>> repliesTo(ApiServer s, Object uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : ApiServer.newestFirst(s.t("comments"))) {
            if (toInt(c.get("comment_type")) != CommentRoutes.DYNAMIC || c.get("user_id").equals(uid) || c.containsKey("read_by_" + uid)) continue;
            Map<String, Object> d = s.find("dynamics", "dynamic_id", c.get("relation_id"));
            if (d != null && (d.get("user_id").equals(uid) || uid.equals(c.get("commented_user_id")))) l.add(c);
        }
        return l;
    }

    static Map<String, Object> liked(ApiServer s, Object uid, Object dynamicId, Object commentId) {
        for (Map<String, Object> r : s.t("likes"))
            if (r.get("user_id").equals(uid) && r.get("dynamic_id").equals(dynamicId)
                    && String.valueOf(r.get("comment_id")).equals(String.valueOf(commentId))) return r;
        return null;
    }

    static List<Object> files(String csv, int postType) {
        List<Object> l = new ArrayList<>();
        if (csv == null) return l;
        for (String f : csv.split(",")) {
            if (f.trim().isEmpty()) continue;
            int rt = CourseRoutes.resourceType(f);
            int type = rt == 2 ? 4 : rt == 3 ? 1 : rt == 4 ? 2 : postType == 3 ? 1 : 5;
            l.add(m("type", type, "url", f.trim(), "cover_url", type == 4 ? f.trim() : "", "duration", 0));
        }
        return l;
    }

    static Map<String, Object> owned(ApiServer s, ApiServer.Req q, int maxRole) {
        Map<String, Object> c = s.get("coteries", "coterie_id", q.need("coterie_id", "缺少圈子"));
        int r = role(s, c.get("coterie_id"), q.uid());
        if (r == 0 || r > maxRole) throw err("无权操作");
        return c;
    }

    static void register(ApiServer s) {
        s.on("coterie/getCoterieCategories", q -> {
            List<Object> l = new ArrayList<>();
            for (String[] c : CATEGORIES) l.add(m("category_id", c[0], "category_name", c[1], "be_selected", 0, "children", new ArrayList<>()));
            return m("categories", l);
        });
        s.on("coterie/addCoterie", q -> {
            int uid = q.uid();
            String title = q.need("title", "请填写圈子名称");
            String cat = q.need("category_id", "请选择圈子分类");
            if (categoryName(cat) == null) throw err("圈子分类错误");
            if (s.find("coteries", "title", title) != null) throw err("圈子名称已存在");
            Map<String, Object> c = s.insert("coteries", "coterie_id", m("user_id", uid, "category_id", Integer.valueOf(cat),
                    "category_name", categoryName(cat), "title", title, "avatar", q.s("avatar"), "slogan", q.s("slogan"),
                    "notice", "", "status", 1, "is_ban", 0, "level", "Lv1", "show_in", 1));
            join(s, c, uid, 1);
            return m("coterie_user_id", member(s, c.get("coterie_id"), uid).get("coterie_user_id"), "id", String.valueOf(c.get("coterie_id")));
        });
        s.on("coterie/updateCoterie", q -> {
            Map<String, Object> c = owned(s, q, 2);
            if ("".equals(q.s("category_id"))) q.p.remove("category_id");
            if (q.has("category_id") && categoryName(q.s("category_id")) == null) throw err("圈子分类错误");
            if (q.p.containsKey("title") && !q.has("title")) throw err("请填写圈子名称");
            ApiServer.copy(q, c, "avatar", "title", "slogan", "notice", "category_id");
            c.put("category_name", categoryName(c.get("category_id")));
            return null;
        });
        s.on("coterie/getMyCoteries", q -> {
            int uid = q.uid();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : s.t("coteries")) if (role(s, c.get("coterie_id"), uid) > 0) l.add(coterieView(s, c, uid));
            List<Object> page = ApiServer.slice(l, q.page());
            return m("coteries", page, "coterie_users", page, "page_info", ApiServer.pageInfo(q.page(), l.size()));
        });
        s.on("coterie/getHotCoteries", q -> {
            int uid = q.uid();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : s.t("coteries")) l.add(coterieView(s, c, uid));
            java.util.Collections.reverse(l);
            return m("coteries", ApiServer.slice(l, 1), "page_info", ApiServer.pageInfo(1, Math.min(l.size(), ApiServer.PAGE_SIZE)));
        });
        s.on("coterie/getCoteries", q -> {
            int uid = q.uid();
            String user = q.s("user_id"), cat = q.s("category_id"), title = q.s("title");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : s.t("coteries")) {
                if (user != null && !user.isEmpty() && role(s, c.get("coterie_id"), toInt(user)) == 0) continue;
                if (cat != null && !cat.isEmpty() && !cat.equals("0") && !cat.equals(String.valueOf(c.get("category_id")))) continue;
                if (title != null && !String.valueOf(c.get("title")).contains(title)) continue;
                l.add(coterieView(s, c, uid));
            }
            return m("coteries", l, "page_info", ApiServer.pageInfo(1, l.size()));
        });
        s.on("coterie/getCoterieDetail", q -> {
            int uid = q.uid();
            Map<String, Object> c = coterieView(s, s.get("coteries", "coterie_id", q.need("coterie_id", "缺少圈子")), uid);
            int role = toInt(c.get("role_type"));
            c.put("can_release", role > 0 && toInt(c.get("is_ban")) == 0 ? 1 : 0);
            c.put("level_text", "Lv1");
            c.put("level_percent", "0%");
            c.put("level_progress_bar", 0);
            c.put("have_red_dot", 0);
            c.put("team_text", "管理团队");
            List<Object> team = new ArrayList<>(), admins = new ArrayList<>();
            Object cid = c.get("coterie_id");
            for (Map<String, Object> mb : s.where("coterie_users", r -> r.get("coterie_id").equals(cid) && toInt(r.get("role_type")) <= 2)) {
                Map<String, Object> u = s.get("users", "id", mb.get("user_id"));
                admins.add(m("user_id", u.get("id"), "mobile", u.get("mobile"), "username", u.get("username"), "avatar", u.get("avatar")));
                team.add(teamRow(s, cid, uid, role, u, toInt(mb.get("role_type")), pendingVote(s, cid, u.get("id"))));
            }
            for (Map<String, Object> r : s.where("referendums", r -> r.get("coterie_id").equals(cid) && toInt(r.get("status")) == 0 && toInt(r.get("type")) == 3))
                team.add(teamRow(s, cid, uid, role, s.get("users", "id", r.get("user_id")), 3, r));
            return m("coterie", c, "admin_team", team, "admin_users", admins, "tip_text", "申请成为管理员");
        });
        s.on("coterie/followCoterie", q -> {
            int uid = q.uid();
            Map<String, Object> c = s.get("coteries", "coterie_id", q.need("coterie_id", "缺少圈子"));
            int r = role(s, c.get("coterie_id"), uid);
            if (r == 1) throw err("圈主不能取消关注");
            if (r == 0) join(s, c, uid, 3);
            else s.t("coterie_users").remove(member(s, c.get("coterie_id"), uid));
            return m("coterie_user_id", r == 0 ? member(s, c.get("coterie_id"), uid).get("coterie_user_id") : 0);
        });
        s.on("coterie/delCoterieUsers", q -> {
            int uid = q.uid();
            List<String> ids = q.arr("coterie_ids");
            if (ids.isEmpty()) throw err("请选择圈子");
            for (String id : ids) {
                if (role(s, toInt(id), uid) == 1) throw err("圈主不能退出自己的圈子");
                s.t("coterie_users").remove(member(s, toInt(id), uid));
            }
            return m("coterie_ids", ids);
        });
        s.on("coterie/getCoterieAllUsers", q -> {
            int uid = q.uid();
            Map<String, Object> c = s.get("coteries", "coterie_id", q.need("coterie_id", "缺少圈子"));
            List<Object> groups = new ArrayList<>();
            for (int r = 1; r <= 3; r++) {
                int role = r;
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> mb : s.where("coterie_users", x -> x.get("coterie_id").equals(c.get("coterie_id")) && toInt(x.get("role_type")) == role))
                    items.add(userView(s, mb, uid));
                if (!items.isEmpty()) groups.add(m("title", ROLES[r], "item", items));
            }
            return m("is_ban", c.get("is_ban"), "users", groups);
        });
        s.on("coterie/getCoterieUsers", q -> {
            int uid = q.uid();
            Object cid = toInt(q.need("coterie_id", "缺少圈子"));
            List<String> roles = q.arr("role_type");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> mb : s.where("coterie_users", x -> x.get("coterie_id").equals(cid)
                    && (roles.isEmpty() || roles.contains(String.valueOf(x.get("role_type")))))) l.add(userView(s, mb, uid));
            return ApiServer.paged(l, q.page(), "users");
        });
        s.on("coterie/updateCoterieUser", q -> {
            Map<String, Object> c = owned(s, q, 1);
            Map<String, Object> mb = member(s, c.get("coterie_id"), toInt(q.need("user_id", "缺少用户")));
            if (mb == null) throw err("该用户不是圈子成员");
            int role = q.i("role_type", toInt(mb.get("role_type")));
            if (role < 2 || role > 3) throw err("角色错误");
            join(s, c, mb.get("user_id"), role);
            mb.put("status", q.i("status", toInt(mb.get("status"))));
            return m("coterie_user_id", mb.get("coterie_user_id"));
        });
        s.on("coterie/updateCoterieUsers", q -> {
            Map<String, Object> c = owned(s, q, 1);
            int target = toInt(q.need("user_id", "缺少用户"));
            Map<String, Object> mb = member(s, c.get("coterie_id"), target);
            if (mb == null) throw err("该用户不是圈子成员");
            join(s, c, q.uid(), 3);
            join(s, c, target, 1);
            c.put("user_id", target);
            return m("coterie_user_id", mb.get("coterie_user_id"));
        });
        s.on("coterie/addCoterieAdmin", q -> {
            Map<String, Object> c = owned(s, q, 1);
            Object target = toInt(q.need("be_user_id", "缺少用户"));
            if (role(s, c.get("coterie_id"), target) != 3) throw err("只能设置圈子成员为管理员");
            HomeRoutes.inform(s, target, 1032, 3, "您已成为圈子「" + c.get("title") + "」的管理员", c.get("coterie_id"));
            return m("coterie_user_id", join(s, c, target, 2).get("coterie_user_id"));
        });
        s.on("coterie/delCoterieAdmin", q -> {
            Map<String, Object> c = owned(s, q, 1);
            Map<String, Object> mb = s.get("coterie_users", "coterie_user_id", q.need("coterie_user_id", "缺少成员"));
            if (!mb.get("coterie_id").equals(c.get("coterie_id")) || toInt(mb.get("role_type")) != 2) throw err("该用户不是管理员");
            if (pendingVote(s, c.get("coterie_id"), mb.get("user_id")) != null) throw err("已有进行中的投票");
            s.insert("referendums", "record_id", m("coterie_id", c.get("coterie_id"), "user_id", mb.get("user_id"), "by_user_id", q.uid(),
                    "type", 2, "content", "", "tag_ids", new ArrayList<>(), "imgs", new ArrayList<>(), "yes", 0, "no", 0,
                    "voters", new ArrayList<>(), "status", 0));
            return m("coterie_user_id", mb.get("coterie_user_id"));
        });
        s.on("coterie/giveUpAdminIdentity", q -> {
            Map<String, Object> c = owned(s, q, 2);
            if (role(s, c.get("coterie_id"), q.uid()) != 2) throw err("您不是管理员");
            join(s, c, q.uid(), 3);
            return null;
        });
        s.on("coterie/isBanCoterie", q -> {
            Map<String, Object> c = owned(s, q, 2);
            c.put("is_ban", q.i("is_ban", 0) == 1 ? 1 : 0);
            return m("coterie_user_id", 0);
        });
        s.on("coterie/banCoterieUser", q -> {
            Map<String, Object> c = owned(s, q, 2);
            Map<String, Object> mb = member(s, c.get("coterie_id"), toInt(q.need("ban_user_id", "缺少用户")));
            if (mb == null) throw err("该用户不是圈子成员");
            if (toInt(mb.get("role_type")) <= role(s, c.get("coterie_id"), q.uid())) throw err("无权禁言该用户");
            String day = q.need("ban_time", "请选择禁言时间");
            long until;
            try {
                until = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000 + 86400;
            } catch (java.text.ParseException e) {
                throw err("禁言时间格式错误");
            }
            if (until <= ApiServer.epoch()) throw err("禁言时间已过");
            mb.put("is_ban", 1);
            mb.put("is_ban_text", "禁言中");
            mb.put("ban_time", (int) until);
            mb.put("ban_time_text", "禁言至" + day);
            return m("coterie_user_id", mb.get("coterie_user_id"));
        });
        s.on("coterie/cancelBanCoterieUser", q -> {
            Map<String, Object> c = owned(s, q, 2);
            Map<String, Object> mb = member(s, c.get("coterie_id"), toInt(q.need("be_user_id", "缺少用户")));
            if (mb == null) throw err("该用户不是圈子成员");
            mb.put("is_ban", 0);
            mb.put("is_ban_text", "未禁言");
            mb.put("ban_time", 0);
            mb.put("ban_time_text", "");
            return m("coterie_user_id", mb.get("coterie_user_id"));
        });
        s.on("coterie/addCoterieWarning", q -> {
            int uid = q.uid();
            Object target = toInt(q.need("be_user_id", "缺少用户"));
            String content = q.need("content", "请填写警告内容");
            s.get("users", "id", target);
            Map<String, Object> w = s.insert("warnings", "coterie_warning_id", m("user_id", uid, "be_user_id", target, "content", content));
            HomeRoutes.inform(s, target, 2, 3, "圈子管理员警告：" + content, null);
            return m("coterie_warning_id", w.get("coterie_warning_id"));
        });
        s.on("coterie/getNoticeByCoterieId", q -> m("notice", s.get("coteries", "coterie_id", q.need("coterie_id", "缺少圈子")).get("notice")));
        s.on("coterie/getCoterieCounts", q -> {
            Object uid = q.has("user_id") ? toInt(q.s("user_id")) : q.uid();
            return m("count_coteries", s.where("coterie_users", r -> r.get("user_id").equals(uid)).size(),
                    "count_users", s.where("cares", r -> r.get("user_id").equals(uid)).size(),
                    "count_comments", String.valueOf(repliesTo(s, uid).size()));
        });

        // posts
        s.on("dynamic/addDynamic", q -> {
            Map<String, Object> u = q.user();
            int type = q.i("type", 5);
            if (type < 1 || type > 5) throw err("动态类型错误");
            if (!q.has("title") && !q.has("desc") && !q.has("files")) throw err("请输入内容");
            Object cid = q.has("coterie_id") ? toInt(q.s("coterie_id")) : 0;
            if (!cid.equals(0)) {
                Map<String, Object> c = s.get("coteries", "coterie_id", cid);
                Map<String, Object> mb = member(s, cid, u.get("id"));
                if (mb == null) throw err("请先关注该圈子");
                if (toInt(c.get("is_ban")) == 1 && toInt(mb.get("role_type")) > 2) throw err("该圈子已开启全员禁言");
                if (toInt(mb.get("is_ban")) == 1 && toInt(mb.get("ban_time")) > ApiServer.epoch()) throw err("您已被禁言");
            }
            Map<String, Object> d = s.insert("dynamics", "dynamic_id", m("user_id", u.get("id"), "be_user_id", u.get("id"),
                    "coterie_id", cid, "title", q.s("title"), "desc", q.s("desc"), "type", type,
                    "type_text", new String[]{"", "图片", "视频", "音频", "问答", "文字"}[type], "address", q.s("address"),
                    "anonymous", q.i("anonymous", 0), "files", files(q.s("files"), type), "status", 1, "status_text", "正常", "share_num", 0));
            return m("dynamic_id", d.get("dynamic_id"));
        });
        s.on("dynamic/getDynamics", q -> {
            int uid = q.uid();
            String cat = q.s("list_category"), title = q.s("title"), user = q.s("user_id");
            int cid = q.i("coterie_id", 0);
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : ApiServer.newestFirst(s.t("dynamics"))) {
                if (cid != 0 && !d.get("coterie_id").equals(cid)) continue;
                if (user != null && !user.isEmpty() && !String.valueOf(d.get("user_id")).equals(user)) continue;
                if ("question".equals(cat) && toInt(d.get("type")) != 4) continue;
                if ("care".equals(cat) && !cares(s, uid, d.get("user_id"))) continue;
                if (title != null && !title.isEmpty() && !(d.get("title") + "" + d.get("desc")).contains(title)) continue;
                l.add(dynamicView(s, d, uid));
            }
            return m("page_info", ApiServer.pageInfo(q.page(), l.size()), "coterie_dynamics", ApiServer.slice(l, q.page()));
        });
        s.on("dynamic/detailDynamic", q -> {
            int uid = q.uid();
            Map<String, Object> d = s.get("dynamics", "dynamic_id", q.need("dynamic_id", "缺少动态"));
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> c : s.where("comments", r -> String.valueOf(d.get("dynamic_id")).equals(String.valueOf(r.get("relation_id")))
                    && toInt(r.get("comment_type")) == CommentRoutes.DYNAMIC && r.get("parent_id") == null))
                comments.add(CommentRoutes.view(s, c, uid));
            return m("dynamic", dynamicView(s, d, uid), "comment", comments, "share_info", share(s, d));
        });
        s.on("dynamic/clickLike", q -> {
            int uid = q.uid();
            Map<String, Object> d = s.get("dynamics", "dynamic_id", q.need("dynamic_id", "缺少动态"));
            Object comment = q.has("comment_id") ? toInt(q.s("comment_id")) : null;
            if (comment != null) s.get("comments", "comment_id", comment);
            Map<String, Object> like = liked(s, uid, d.get("dynamic_id"), comment);
            if (like != null) s.t("likes").remove(like);
            else like = s.insert("likes", "like_id", m("user_id", uid, "dynamic_id", d.get("dynamic_id"), "comment_id", comment));
            Object dynamicId = d.get("dynamic_id");
            int n = s.where("likes", r -> r.get("dynamic_id").equals(dynamicId) && String.valueOf(r.get("comment_id")).equals(String.valueOf(comment))).size();
            return m("is_like", liked(s, uid, dynamicId, comment) != null ? 1 : 2, "like_num", String.valueOf(n), "like_id", like.get("like_id"));
        });
        s.on("dynamic/addCoterieCare", q -> {
            int uid = q.uid(), other = q.i("care_user_id", 0);
            s.get("users", "id", other);
            if (other == uid) throw err("不能关注自己");
            if (!cares(s, uid, other)) s.insert("cares", null, m("user_id", uid, "care_user_id", other));
            return m("user_id", String.valueOf(other));
        });
        s.on("dynamic/delCoterieCare", q -> {
            int uid = q.uid(), other = q.i("care_user_id", 0);
            if (!cares(s, uid, other)) throw err("尚未关注该用户");
            s.t("cares").removeIf(r -> r.get("user_id").equals(uid) && r.get("care_user_id").equals(other));
            return m("user_id", String.valueOf(other));
        });
        s.on("coterie/getCoterieCares", q -> {
            int uid = q.uid();
            Object who = q.has("user_id") ? toInt(q.s("user_id")) : uid;
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> r : s.where("cares", r -> r.get("user_id").equals(who)))
                l.add(userView(s, m("user_id", r.get("care_user_id"), "coterie_user_id", 0, "role_type", 0), uid));
            return ApiServer.paged(l, q.page(), "users");
        });
        s.on("coterie/personalInfo", q -> {
            int uid = q.uid();
            Map<String, Object> u = s.get("users", "id", q.need("user_id", "缺少用户"));
            return m("personal_info", m("avatar", u.get("avatar"), "name", u.get("username"), "bg_img", "", "slogan", u.getOrDefault("slogan", ""),
                    "care_status", u.get("id").equals(uid) ? 0 : cares(s, uid, u.get("id")) ? 1 : 2, "care_num", s.where("cares", r -> r.get("care_user_id").equals(u.get("id"))).size(),
                    "show_complaint", u.get("id").equals(uid) ? 0 : 1));
        });
        s.on("coterie/getCommentsOnMe", q -> {
            int uid = q.uid();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : repliesTo(s, uid)) {
                Map<String, Object> d = s.find("dynamics", "dynamic_id", c.get("relation_id"));
                Map<String, Object> u = s.get("users", "id", c.get("user_id"));
                l.add(m("username", u.get("username"), "avatar", u.get("avatar"), "createtime_desc", c.get("created_at"),
                        "comment_id", String.valueOf(c.get("comment_id")), "comment_type", String.valueOf(c.get("comment_type")),
                        "content", c.get("content"), "files", c.getOrDefault("files", new ArrayList<>()), "relation_id", String.valueOf(d.get("dynamic_id")),
                        "dynamic", m("desc", d.get("desc"), "title", d.get("title"), "type", d.get("type"), "files", d.get("files"),
                                "cover_url", ((List<?>) d.get("files")).isEmpty() ? "" : ((Map<?, ?>) ((List<?>) d.get("files")).get(0)).get("cover_url"))));
            }
            return m("comments", l);
        });
        s.on("coterie/makeReadTime", q -> {
            int uid = q.uid();
            s.get("comments", "comment_id", q.need("comment_id", "缺少评论")).put("read_by_" + uid, q.s("type"));
            return null;
        });

        // search
        s.on("coterie/search", q -> {
            int uid = q.uid();
            String w = q.need("title", "请输入搜索内容"), type = q.has("type") ? q.s("type") : "dynamic";
            if (!Arrays.asList("dynamic", "coterie", "user").contains(type)) throw err("搜索类型错误");
            s.t("searches").removeIf(r -> r.get("user_id").equals(uid) && r.get("search_word").equals(w) && r.get("type").equals(type));
            s.insert("searches", "coterie_search_id", m("user_id", uid, "search_word", w, "type", type));
            List<Object> users = new ArrayList<>(), coteries = new ArrayList<>(), dynamics = new ArrayList<>();
            if (type.equals("user")) for (Map<String, Object> u : s.t("users"))
                if (String.valueOf(u.get("username")).contains(w)) users.add(userView(s, m("user_id", u.get("id"), "role_type", 0), uid));
            if (type.equals("coterie")) for (Map<String, Object> c : s.t("coteries"))
                if (String.valueOf(c.get("title")).contains(w)) coteries.add(coterieView(s, c, uid));
            if (type.equals("dynamic")) for (Map<String, Object> d : ApiServer.newestFirst(s.t("dynamics")))
                if ((d.get("title") + "" + d.get("desc")).contains(w)) dynamics.add(dynamicView(s, d, uid));
            return m("search_data", m("users", users, "coteries", coteries, "coterie_dynamics", dynamics));
        });
        s.on("coterie/searchHistory", q -> {
            int uid = q.uid();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> r : ApiServer.newestFirst(s.ownedBy("searches", uid)))
                l.add(m("coterie_search_id", String.valueOf(r.get("coterie_search_id")), "type", r.get("type"), "search_word", r.get("search_word")));
            return m("coterie_searchs", l);
        });
        s.on("coterie/delAllSearchHistory", q -> {
            int uid = q.uid();
            s.t("searches").removeIf(r -> r.get("user_id").equals(uid));
            return null;
        });
        s.on("coterie/delOneSearchHistory", q -> {
            s.t("searches").remove(s.mine(q, "searches", "coterie_search_id"));
            return null;
        });
        s.on("coterie/getHotSearchs", q -> {
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (Map<String, Object> r : s.t("searches")) counts.merge(String.valueOf(r.get("search_word")), 1, Integer::sum);
            List<Map.Entry<String, Integer>> e = new ArrayList<>(counts.entrySet());
            e.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < Math.min(10, e.size()); i++) l.add(m("hot_search_id", String.valueOf(i + 1), "content", e.get(i).getKey()));
            return m("hot_searchs", l);
        });

        // complaints
        s.on("dynamic/getFeedbacks", q -> {
            Map<String, Object> c = q.has("complaint_id") ? s.find("complaints", "complaint_id", q.s("complaint_id")) : null;
            List<Object> l = new ArrayList<>();
            for (String[] f : q.i("type", 1) == 2 ? DECLINES : FEEDBACKS) l.add(m("feedback_id", Integer.valueOf(f[0]), "content", f[1],
                    "is_selected", c != null && ((List<?>) c.get("feedback_ids")).contains(f[0]) ? 1 : 0));
            return m("feedbacks", l);
        });
        s.on("dynamic/addComplaint", q -> {
            int uid = q.uid();
            Map<String, Object> d = s.get("dynamics", "dynamic_id", q.need("dynamic_id", "缺少动态"));
            List<String> reasons = q.arr("feedback_ids");
            if (reasons.isEmpty()) throw err("请选择举报原因");
            String reasonText = "";
            for (String r : reasons) for (String[] f : FEEDBACKS) if (f[0].equals(r)) reasonText += (reasonText.isEmpty() ? "" : "、") + f[1];
            Map<String, Object> c = s.insert("complaints", "complaint_id", m("user_id", uid, "dynamic_id", d.get("dynamic_id"),
                    "comment_id", q.has("comment_id") ? toInt(q.s("comment_id")) : 0, "be_user_id", q.has("be_user_id") ? toInt(q.s("be_user_id")) : d.get("user_id"),
                    "coterie_id", d.get("coterie_id"), "feedback_ids", new ArrayList<>(reasons), "complaint_title", reasonText,
                    "title", d.get("title"), "desc", d.get("desc"), "status", 0, "status_text", "待处理", "time_text", ApiServer.now().substring(0, 16)));
            return m("complaint_id", c.get("complaint_id"));
        });
        s.on("dynamic/getComplaints", q -> {
            Map<String, Object> co = owned(s, q, 2);
            List<Map<String, Object>> l = ApiServer.newestFirst(s.where("complaints", r -> r.get("coterie_id").equals(co.get("coterie_id"))));
            return ApiServer.paged(l, q.page(), "complaints");
        });
        s.on("dynamic/detailComplaint", q -> {
            int uid = q.uid();
            Map<String, Object> c = s.get("complaints", "complaint_id", q.need("complaint_id", "缺少举报"));
            Map<String, Object> d = s.find("dynamics", "dynamic_id", c.get("dynamic_id"));
            return m("dynamic", d == null ? null : dynamicView(s, d, uid), "comment", new ArrayList<>());
        });
        s.on("dynamic/handleComplaint", q -> {
            int uid = q.uid();
            Map<String, Object> c = s.get("complaints", "complaint_id", q.need("complaint_id", "缺少举报"));
            int r = role(s, c.get("coterie_id"), uid);
            if (r == 0 || r > 2) throw err("无权操作");
            int status = q.i("status", 0);
            if (status != 1 && status != 2) throw err("处理结果错误");
            if (status == 1 && q.arr("feedback_ids").isEmpty()) throw err("请选择理由");
            c.put("status", status);
            c.put("status_text", status == 2 ? "已处理" : "不予处理");
            c.put("handle_explain", q.s("handle_explain"));
            if (status == 2) s.t("dynamics").removeIf(d -> d.get("dynamic_id").equals(c.get("dynamic_id")));
            return null;
        });

        // manager applications / recalls and votes
        s.on("coterie/getReferendumTags", q -> {
            List<Object> l = new ArrayList<>();
            for (String[] t : TAGS) l.add(m("tag_id", Integer.valueOf(t[0]), "content", t[1]));
            return m("recall_text", "罢免管理员需圈子成员投票通过", "referendum_text", "申请成为管理员需圈子成员投票通过", "referendum_tags", l);
        });
        s.on("coterie/getAddReferendumTip", q -> m("is_show", 1, "tip_info", Arrays.asList(m("text", "发起后将由圈子成员投票，", "color", "#333333"),
                m("text", "半数以上同意即通过", "color", "#FF5A5A"))));
        s.on("coterie/addReferendumRecord", q -> {
            int uid = q.uid();
            Map<String, Object> c = s.get("coteries", "coterie_id", q.need("coterie_id", "缺少圈子"));
            int type = q.i("type", 0);
            if (role(s, c.get("coterie_id"), uid) == 0) throw err("请先关注该圈子");
            Object target = q.has("user_id") ? toInt(q.s("user_id")) : uid;
            int targetRole = role(s, c.get("coterie_id"), target);
            if (type < 1 || type > 3) throw err("类型错误");
            q.need("content", "请填写理由");
            if (type == 3 && role(s, c.get("coterie_id"), uid) != 3) throw err("您已是管理团队成员");
            if (type == 2 && targetRole != 2) throw err("该用户不是管理员");
            if (type == 1 && (targetRole == 0 || targetRole > 2)) throw err("只能投诉管理团队成员");
            Object cid = c.get("coterie_id");
            if (type != 1 && pendingVote(s, cid, target) != null)
                throw err("已有进行中的投票");
            s.insert("referendums", "record_id", m("coterie_id", cid, "user_id", target, "by_user_id", uid, "type", type,
                    "content", q.s("content"), "tag_ids", q.arr("tag_ids"), "imgs", q.arr("imgs"), "yes", 0, "no", 0,
                    "voters", new ArrayList<>(), "status", type == 1 ? 3 : 0));
            return null;
        });
        s.on("coterie/addVote", q -> {
            int uid = q.uid();
            Map<String, Object> r = s.get("referendums", "record_id", q.need("record_id", "缺少投票"));
            if (toInt(r.get("status")) != 0) throw err("投票已结束");
            if (role(s, r.get("coterie_id"), uid) == 0) throw err("请先关注该圈子");
            if (r.get("user_id").equals(uid)) throw err("不能给自己投票");
            List<Object> voters = (List<Object>) r.get("voters");
            if (voters.contains(uid)) throw err("您已投过票");
            int type = q.i("type", 0);
            if (type != 1 && type != 2) throw err("投票类型错误");
            voters.add(uid);
            if (type == 1) ((List<Object>) r.computeIfAbsent("ayes", k -> new ArrayList<>())).add(uid);
            r.put(type == 1 ? "yes" : "no", toInt(r.get(type == 1 ? "yes" : "no")) + 1);
            int members = s.where("coterie_users", x -> x.get("coterie_id").equals(r.get("coterie_id"))).size() - 1; // the subject does not vote
            if (toInt(r.get("yes")) * 2 > members || toInt(r.get("no")) * 2 >= members) {
                boolean pass = toInt(r.get("yes")) * 2 > members;
                r.put("status", pass ? 1 : 2);
                if (pass) join(s, s.get("coteries", "coterie_id", r.get("coterie_id")), r.get("user_id"), toInt(r.get("type")) == 3 ? 2 : 3);
            }
            return null;
        });
    }
}
