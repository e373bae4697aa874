// Local stand-in for the app's backend: courses, their sessions (schedules) and live lessons.
package localapi;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;
import static localapi.ApiServer.toInt;

class CourseRoutes {
    /** small_type = index + 1. */
    static final String[][] TYPES = {{"video-one", "录播单节课"}, {"video-many", "录播系列课"}, {"living-one", "直播单节课"},
            {"living-many", "直播系列课"}, {"single-online-one", "线上私教单节"}, {"single-online-many", "线上私教多节"},
            {"single-offline-one", "线下私教单节"}, {"single-offline-many", "线下私教多节"}};
    static final String[] LEVELS = {"入门", "初级", "中级", "高级"};
    static final String[][] CATEGORIES = {{"1", "音乐", "101", "声乐", "102", "钢琴", "103", "吉他"},
            {"2", "舞蹈", "201", "芭蕾", "202", "民族舞"}, {"3", "美术", "301", "素描", "302", "国画"},
            {"4", "戏剧", "401", "话剧", "402", "戏曲"}};
    static final String[] STATUS = {"审核中", "审核成功", "审核失败", "", "已下架"};
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    static final String[] COURSE_FIELDS = {"course_title", "course_desc", "course_url", "course_imgs", "category_id",
            "course_level", "course_price", "course_online_price", "course_category", "allow_num", "address_id",
            "whole_part", "to_door"};

    static String categoryName(String id) {
        for (String[] c : CATEGORIES)
            for (int i = 0; i < c.length; i += 2) if (c[i].equals(id)) return c[i + 1];
        return null;
    }

    static int smallType(Object category) {
        for (int i = 0; i < TYPES.length; i++) if (TYPES[i][0].equals(category)) return i + 1;
        return 0;
    }

    static String money(Object v) {
        try {
            return String.format("¥%.2f", Double.parseDouble(String.valueOf(v)));
        } catch (NumberFormatException e) {
            return "面议";
        }
    }

    static void register(ApiServer s) {
        s.on("course/popUpInfo", q -> {
            Map<String, Object> u = q.user();
            List<Object> levels = new ArrayList<>();
            for (int i = 0; i < LEVELS.length; i++) levels.add(m("course_level", i + 1, "level_text", LEVELS[i]));
            return m("pop_up_info", m("title", "开课须知", "content", "请如实填写课程信息，课程提交后即进入审核。",
                    "is_show", u.containsKey("popup_seen") ? 0 : 1),
                    "limit_info", m("course_price_tip", "课程价格不能低于1元", "course_price_min", 1), "course_levels", levels);
        });
        s.on("course/addPopupRecord", q -> {
            q.user().put("popup_seen", 1);
            return null;
        });
        s.on("college/getCourseLevels", q -> {
            List<Object> levels = new ArrayList<>();
            for (int i = 0; i < LEVELS.length; i++) levels.add(m("course_level", i + 1, "level_text", LEVELS[i]));
            return m("course_levels", levels);
        });
        s.on("college/getCategoryTree", q -> {
            List<Object> tree = new ArrayList<>();
            for (String[] c : CATEGORIES) {
                List<Object> kids = new ArrayList<>();
                for (int i = 2; i < c.length; i += 2) kids.add(m("id", c[i], "name", c[i + 1], "children", new ArrayList<>()));
                // the app's picker shows three levels: area, a heading, then the subjects to tick
                tree.add(m("id", c[0], "name", c[1], "children", Arrays.asList(m("id", c[0], "name", c[1], "children", kids))));
            }
            return m("categories", tree);
        });
        s.on("audiences/getBySource", q -> Arrays.asList(m("id", "1", "name", "少儿"), m("id", "2", "name", "青少年"),
                m("id", "3", "name", "成人")));
        s.on("college/getCourseSmallType", q -> {
            List<Object> l = new ArrayList<>();
            l.add(m("small_type", 0, "small_type_text", "全部"));
            for (int i = 0; i < TYPES.length; i++) l.add(m("small_type", i + 1, "small_type_text", TYPES[i][1]));
            return m("type_data", l);
        });
        s.on("college/getWeekInfo", q -> {
            List<Object> l = new ArrayList<>();
            for (int i = 1; i <= 7; i++) l.add(m("week_id", i % 7, "week_text", WEEK[i % 7]));
            return m("week_info", l);
        });
        s.on("course/addCourse", q -> {
            Map<String, Object> c = ApiServer.copy(q, ApiServer.m("user_id", q.uid()), COURSE_FIELDS);
            validate(q, c);
            s.insert("courses", "course_id", c);
            fill(s, q, c);
            HomeRoutes.inform(s, c.get("user_id"), 1001, 2, "您的课程《" + c.get("course_title") + "》已通过审核", c.get("course_id"));
            return c;
        });
        s.on("course/updateCourse", q -> {
            Map<String, Object> c = s.mine(q, "courses", "course_id");
            Map<String, Object> n = ApiServer.copy(q, new java.util.LinkedHashMap<>(c), COURSE_FIELDS);
            validate(q, n);
            c.putAll(n);
            fill(s, q, c);
            return c;
        });
        s.on("college/getMyCourses", q -> {
            int uid = q.uid(), type = q.i("small_type", 0), status = q.i("status", -1);
            String text = q.s("search_text");
            List<Map<String, Object>> l = s.where("courses", c -> c.get("user_id").equals(uid)
                    && (type <= 0 || smallType(c.get("course_category")) == type)
                    && (status < 0 || toInt(c.get("status")) == status)
                    && (text == null || text.isEmpty() || String.valueOf(c.get("course_title")).contains(text)));
            return m("page_info", ApiServer.pageInfo(q.page(), l.size()), "courses", ApiServer.slice(ApiServer.newestFirst(l), q.page()));
        });
        s.on("college/downUpDelCourse", q -> {
            int uid = q.uid();
            String type = q.need("type", "缺少操作类型");
            if (!Arrays.asList("up", "down", "del").contains(type)) throw err("操作类型错误");
            List<String> ids = q.arr("course_ids");
            if (ids.isEmpty()) throw err("请选择要操作的课程");
            List<Map<String, Object>> cs = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> c = s.get("courses", "course_id", id);
                if (!c.get("user_id").equals(uid)) throw err("无权操作");
                cs.add(c);
            }
            for (Map<String, Object> c : cs) {
                if (type.equals("del")) {
                    s.t("courses").remove(c);
                    FileRoutes.dropSlots(s, c.get("course_id"));
                    s.t("schedules").removeIf(r -> r.get("course_id").equals(c.get("course_id")));
                } else {
                    setStatus(c, type.equals("up") ? 1 : 4);
                }
            }
            return m("course_ids", ids);
        });
        ApiServer.Route detail = q -> {
            Map<String, Object> c = s.get("courses", "course_id", q.need("course_id", "缺少课程"));
            Map<String, Object> copy = new java.util.LinkedHashMap<>(c);
            List<Object> schedules = new ArrayList<>();
            for (Map<String, Object> sc : schedules(s, c.get("course_id"))) schedules.add(scheduleView(sc));
            copy.put("schedules", schedules);
            return detailOf(s, copy);
        };
        s.on("course/detailCourse", detail);
        s.on("course/detailCourseData", detail);
        s.on("course/getScheduleList", q -> {
            Map<String, Object> c = s.mine(q, "courses", "course_id");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> sc : schedules(s, c.get("course_id")))
                l.add(m("schedule_id", sc.get("schedule_id"), "title", sc.get("title"), "no_text", "第" + sc.get("day_no") + "节 ",
                        "start_time_text", time(sc.get("start_time")), "online_price", sc.get("online_price"),
                        "online_price_text", money(sc.get("online_price"))));
            return m("display_price", toInt(c.get("whole_part")) == 1 ? 0 : 1, "course_schedules", l);
        });
        s.on("course/addSchedule", q -> {
            Map<String, Object> c = s.mine(q, "courses", "course_id");
            Map<String, Object> sc = ApiServer.m("user_id", c.get("user_id"), "course_id", c.get("course_id"));
            schedule(q, c, sc);
            s.insert("schedules", "schedule_id", sc);
            sc.put("day_no", schedules(s, c.get("course_id")).size());
            slots(s, c, sc);
            return section(sc);
        });
        s.on("course/updateSchedule", q -> {
            Map<String, Object> sc = s.mine(q, "schedules", "schedule_id");
            Map<String, Object> c = s.get("courses", "course_id", sc.get("course_id"));
            schedule(q, c, sc);
            slots(s, c, sc);
            return section(sc);
        });
        s.on("college/delSchedule", q -> {
            Map<String, Object> sc = s.mine(q, "schedules", "schedule_id");
            s.t("schedules").remove(sc);
            s.t("slots").removeIf(r -> sc.get("schedule_id").equals(r.get("ref")));
            int n = 1;
            for (Map<String, Object> o : schedules(s, sc.get("course_id"))) o.put("day_no", n++);
            return scheduleView(sc);
        });
        s.on("course/detailScheduleData", q -> m("schedule", scheduleView(s.get("schedules", "schedule_id",
                q.need("schedule_id", "缺少课节")))));
        s.on("course/detailSchedule", q -> {
            Map<String, Object> sc = s.get("schedules", "schedule_id", q.need("schedule_id", "缺少课节"));
            Map<String, Object> c = new java.util.LinkedHashMap<>(s.get("courses", "course_id", sc.get("course_id")));
            c.put("schedules", Arrays.asList(scheduleView(sc)));
            c.put("schedule_id", String.valueOf(sc.get("schedule_id")));
            return detailOf(s, c);
        });
        s.on("college/clickFinish", q -> {
            Map<String, Object> c = s.mine(q, "courses", "course_id");
            if (schedules(s, c.get("course_id")).isEmpty()) throw err("请至少添加一节课");
            c.put("finished", 1);
            return m("type", 0);
        });
        s.on("college/getResourceType", q -> m("type", fileType(q.need("url", "缺少文件地址"))));

        // live lessons: relation_id is a course or schedule id
        s.on("living/getPushStreamInfo", q -> {
            Map<String, Object> live = live(s, q);
            live.put("status", 0);
            return m("push_stream_url", "rtmp://127.0.0.1/live/" + live.get("relation_id"), "status", 0, "message", "正在播放",
                    "group_id", "live" + live.get("relation_id"));   // the live room's IM group (barrage and gifts)
        });
        s.on("living/leave", q -> {
            live(s, q).put("status", 1);
            return "已下播";
        });
        s.on("living/close", q -> {
            live(s, q).put("status", 2);
            return null;
        });
        s.on("steam/playnum", q -> String.valueOf(toInt(liveOf(s, q.s("id")).get("play_num"))));
        s.on("steam/giftnum", q -> String.valueOf(toInt(liveOf(s, q.s("id")).get("gift_num"))));
        // the gifts an audience sends in a live room (as IM messages carrying gift_name and gift_pic)
        s.insert("gifts", "gift_id", m("gift_name", "鲜花", "gift_pic", s.img(null), "price", "1.00"));
        s.on("living/getOneToOneLessonInfo", q -> {
            Map<String, Object> c = s.mine(q, "courses", "course_id");
            Map<String, Object> order = null;   // the lesson is given to the student whose order of the course is paid
            for (Map<String, Object> o : s.t("orders")) {
                List<?> ids = ((Map<?, List<?>>) o.get("params")).get("course_id");
                if ("paid".equals(o.get("status")) && ids != null && ids.contains(String.valueOf(c.get("course_id")))) order = o;
            }
            if (order == null) throw err("暂无学生购买此课程");
            Object id = order.get("order_id"), student = String.valueOf(order.get("user_id"));
            return m("lesson_info", m("course_id", String.valueOf(c.get("course_id")), "order_id", String.valueOf(id),
                    "lesson_id", String.valueOf(id), "student_user_id", student, "chat_user_id", student));
        });
        s.on("event/record", q -> {
            int uid = q.uid();
            String name = q.need("event_name", "缺少事件");
            Map<String, Object> e = q.has("event_id") ? s.find("events", "event_id", q.s("event_id")) : null;
            if (e == null) e = s.insert("events", "event_id", m("user_id", uid, "relation_id", q.s("relation_id"), "names", new ArrayList<>()));
            ((List<Object>) e.get("names")).add(name);
            return m("event_id", String.valueOf(e.get("event_id")));
        });
    }

    static Map<String, Object> live(ApiServer s, ApiServer.Req q) {
        q.uid();
        return liveOf(s, q.need("relation_id", "缺少直播"));
    }

    static Map<String, Object> liveOf(ApiServer s, String id) {
        Map<String, Object> l = s.find("lives", "relation_id", id);
        return l != null ? l : s.insert("lives", null, m("relation_id", id, "play_num", 0, "gift_num", 0, "status", 1));
    }

    /** The app's file type codes (FileTypeUtils): 1 audio, 2 video, 3 document, 4 image. */
    static int fileType(String url) {
        return new int[]{0, 3, 4, 1, 2}[resourceType(url)];
    }

    static int resourceType(String url) {
        String u = url.toLowerCase().replaceAll("[?#].*$", "");
        if (u.endsWith(".pdf") || u.endsWith(".doc") || u.endsWith(".docx") || u.endsWith(".ppt")) return 1;
        if (u.matches(".*\\.(jpg|jpeg|png|gif|webp)$")) return 2;
        if (u.matches(".*\\.(mp3|aac|wav|m4a)$")) return 3;
        if (u.matches(".*\\.(mp4|mov|flv|m3u8)$")) return 4;
        return 0;
    }

    static void validate(ApiServer.Req q, Map<String, Object> c) {
        if (String.valueOf(c.getOrDefault("course_title", "")).trim().isEmpty()) throw err("请填写课程标题");
        if (smallType(c.get("course_category")) == 0) throw err("课程类型错误");
        if (categoryName(String.valueOf(c.get("category_id"))) == null) throw err("请选择课程分类");
        int level = toInt(c.get("course_level"));
        if (level < 1 || level > LEVELS.length) throw err("请选择课程难度");
        if (q.has("allow_num") && toInt(q.s("allow_num")) < 0) throw err("教学人数错误");
    }

    /** Derived fields and lesson slots of a stored course (from its own params plus enclosures/time_data JSON). */
    static void fill(ApiServer s, ApiServer.Req q, Map<String, Object> c) {
        String imgs = String.valueOf(c.getOrDefault("course_imgs", ""));
        c.put("course_img", imgs.split(",")[0]);
        c.put("category_name", categoryName(String.valueOf(c.get("category_id"))));
        c.put("course_level_text", LEVELS[toInt(c.get("course_level")) - 1]);
        if (q.has("enclosures")) c.put("enclosures", json(q.s("enclosures")));
        if (q.has("time_data")) c.put("time_data", json(q.s("time_data")));
        c.putIfAbsent("enclosures", new ArrayList<>());
        c.putIfAbsent("time_data", new ArrayList<>());
        c.putIfAbsent("sell_num", 0);
        c.put("sell_num_text", c.get("sell_num") + "人已报名");
        String cat = String.valueOf(c.get("course_category"));
        int type = cat.startsWith("living") ? 1 : cat.startsWith("single-online") ? 2 : cat.startsWith("single-offline") ? 3 : 0;
        Object price = c.get("course_online_price") != null && !"".equals(c.get("course_online_price")) ? c.get("course_online_price") : c.get("course_price");
        // live and private kinds send their price in time_data (offline: price, else online_price), as CourseEditFragment.checkAndSubmit does
        if (price == null && type != 0 && !((List<?>) c.get("time_data")).isEmpty())
            price = ((Map<?, ?>) ((List<?>) c.get("time_data")).get(0)).get(type == 3 ? "price" : "online_price");
        c.put("course_price_text", money(price));
        c.put("product_unit", String.valueOf(c.get("course_category")).endsWith("many") ? "/系列" : "/节");
        c.put("title", c.get("course_title"));
        c.put("cover_url", c.get("course_img"));
        setStatus(c, 1);
        FileRoutes.dropSlots(s, c.get("course_id"));
        if (type != 0) {
            for (Object o : (List<?>) c.get("time_data")) {
                Map<?, ?> t = (Map<?, ?>) o;
                List<Integer> week = new ArrayList<>();
                if (t.get("week") instanceof List) for (Object w : (List<?>) t.get("week")) week.add(toInt(w));
                if (toInt(t.get("start_time")) > 0)
                    FileRoutes.addSlots(s, c, type, toInt(t.get("start_time")), toInt(t.get("end_time")), week, null);
            }
            for (Map<String, Object> sc : schedules(s, c.get("course_id"))) slots(s, c, sc);
        }
    }

    static void setStatus(Map<String, Object> c, int status) {
        c.put("status", status);
        c.put("course_status", status);
        c.put("status_text", STATUS[status]);
        c.put("course_status_text", STATUS[status]);
    }

    static Object json(String s) {
        try {
            return ApiServer.norm(new com.google.gson.Gson().fromJson(s, new TypeToken<List<Object>>() {}.getType()));
        } catch (Exception e) {
            throw err("数据格式错误");
        }
    }

    static void schedule(ApiServer.Req q, Map<String, Object> c, Map<String, Object> sc) {
        String title = q.need("title", "请填写课节标题");
        int st = q.i("start_time", 0), et = q.i("end_time", 0);
        if (String.valueOf(c.get("course_category")).startsWith("living") && (st <= 0 || et <= st)) throw err("请选择正确的上课时间");
        sc.put("title", title);
        sc.put("schedule_desc", q.s("schedule_desc"));
        sc.put("online_price", q.s("online_price"));
        sc.put("price", q.s("online_price"));
        sc.put("start_time", st);
        sc.put("end_time", et);
        sc.put("schedule_url", q.s("schedule_url"));
        sc.put("type", q.has("schedule_url") ? fileType(q.s("schedule_url")) : 0);
        List<Object> sections = q.has("section_data") ? (List<Object>) json(q.s("section_data")) : new ArrayList<>();
        int n = 1;
        for (Object o : sections) {
            Map<String, Object> sec = (Map<String, Object>) o;
            if (toInt(sec.get("section_id")) == 0) sec.put("section_id", n);
            n++;
        }
        sc.put("section_data", sections);
    }

    static void slots(ApiServer s, Map<String, Object> c, Map<String, Object> sc) {
        s.t("slots").removeIf(r -> sc.get("schedule_id").equals(r.get("ref")));
        if (String.valueOf(c.get("course_category")).startsWith("living") && toInt(sc.get("start_time")) > 0)
            FileRoutes.addSlots(s, c, 1, toInt(sc.get("start_time")), toInt(sc.get("end_time")), null, sc.get("schedule_id"));
    }

    static Map<String, Object> section(Map<String, Object> sc) {
        return m("section_id", sc.get("schedule_id"), "title", sc.get("title"), "section_desc", sc.get("schedule_desc"),
                "section_url", sc.get("schedule_url"), "type", sc.get("type"));
    }

    static List<Map<String, Object>> schedules(ApiServer s, Object courseId) {
        return s.where("schedules", r -> r.get("course_id").equals(courseId));
    }

    static Map<String, Object> scheduleView(Map<String, Object> sc) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(sc);
        v.put("day_no_text", "第" + sc.get("day_no") + "节");
        v.put("no_text", "第" + sc.get("day_no") + "节 ");
        v.put("time_text", time(sc.get("start_time")));
        v.put("price_text", money(sc.get("online_price")));
        v.put("schedule_sections", sc.getOrDefault("section_data", new ArrayList<>()));
        return v;
    }

    static Map<String, Object> detailOf(ApiServer s, Map<String, Object> course) {
        Map<?, ?> owner = s.find("users", "id", course.get("user_id"));
        course.putIfAbsent("img_texts", new ArrayList<>());
        course.put("teacher_text", owner == null ? "" : owner.get("username"));
        course.put("sponsor_name", course.get("teacher_text"));
        course.put("servicer_id", s.servicer.get("id"));   // the server's customer-service account answers questions on every course
        return m("course", course, "opt_info", m("opt_status", 0, "opt_color", 0, "opt_text", ""),
                "servicer", m("is_show", 1, "servicer_name", s.servicer.get("username"), "servicer_img", s.img(s.servicer.get("avatar")),
                        "servicer_desc", "课程咨询、报名问题请联系我"), "share_info", m("can_share", 0, "title", course.get("course_title")));
    }

    static String time(Object epoch) {
        int t = toInt(epoch);
        return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000L));
    }
}
