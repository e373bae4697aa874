// Local stand-in for the app's backend: identity authentication (teacher, organisation, school, theatre) and profiles.
package localapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;
import static localapi.ApiServer.toInt;

/**
 * A submitted authentication is checked (names, an 18-character ID card number, the needed images) and, when valid,
 * approved at once: the stand-in plays the reviewer. Types (as the app numbers roles): 1 teacher (artist), 2 school, 3 organisation, 4 theatre.
 */
class AuthRoutes {
    static final String[] KEYS = {"", "artist", "school", "org", "theatre"};
    static final String[][] AUTH_TYPES = {{"1", "个人讲师", "15"}, {"2", "学校", "17"}, {"3", "机构", "16"}, {"4", "剧院", "19"}};
    static final String[] STATUS = {"审核中", "认证成功", "认证失败", "未认证"};
    static final String[][] FIELDS = {{},
            {"artist_name", "姓名", "team_name", "团队名称", "artist_slogan", "座右铭", "teaching_age", "教龄", "address_text", "所在地区"},
            {"name", "学校名称", "director_name", "负责人", "mobile", "联系电话", "address", "地址", "content", "学校简介"},
            {"name", "机构名称", "contact_name", "联系人", "tax_no", "税号", "address", "地址", "content", "机构简介"},
            {"name", "剧院名称", "contact_name", "联系人", "tax_no", "税号", "address", "地址", "content", "剧院简介"}};

    static Map<String, Object> of(ApiServer s, Object uid, int type) {
        for (Map<String, Object> a : s.t("auths")) if (a.get("user_id").equals(uid) && a.get("type").equals(type)) return a;
        return null;
    }

    static Map<String, Object> current(ApiServer s, Map<String, Object> u) {
        return of(s, u.get("id"), toInt(u.get("identity_type")));
    }

    static int typeOf(String key) {
        int i = Arrays.asList(KEYS).indexOf(key);
        if (i < 1) throw err("认证类型错误");
        return i;
    }

    /** Validates and stores an authentication of the given type, approves it and makes it the user's identity. */
    static Map<String, Object> submit(ApiServer s, ApiServer.Req q, int type, String nameKey, String... imgs) {
        Map<String, Object> u = q.user();
        String name = q.need(nameKey, "请填写名称");
        String idCard = q.need("id_card_num", "请填写身份证号");
        if (!idCard.matches("\\d{17}[\\dXx]")) throw err("身份证号格式错误");
        for (String k : imgs) if (!q.has(k) && !q.has(k + "[]")) throw err("请上传证件照片");
        Map<String, Object> a = of(s, u.get("id"), type);
        if (a != null && toInt(a.get("status")) == 1) throw err("您已完成该认证");
        if (a == null) a = s.insert("auths", null, m("user_id", u.get("id"), "type", type));
        for (String k : q.p.keySet()) {
            String key = k.endsWith("[]") ? k.substring(0, k.length() - 2) : k;
            a.put(key, k.endsWith("[]") || key.equals("category_ids") ? q.arr(key) : q.s(k));
        }
        a.put("id_no", ApiServer.now().substring(0, 4) + String.format("%02d%04d", type, toInt(a.get("id"))));   // the app reads the year from its first four digits
        if (!idChecksumOk(idCard)) {   // the reviewer rejects an ID number whose check digit is wrong
            a.put("status", 2);
            HomeRoutes.identity(s, u, type).put("auth_status", 2);
            return m("id_no", a.get("id_no"));
        }
        a.put("status", 1);
        a.put(KEYS[type] + "_id", a.get("id"));
        Map<String, Object> identity = HomeRoutes.identity(s, u, type);
        identity.put("auth_status", 1);
        identity.put("name", name);
        u.put("identity_type", type);
        if (type == 1) u.put("real_name", name);
        if (q.has("id_card_photo") && !"id_card_photo".equals(q.s("id_card_photo"))) u.put("id_verified", 1);
        HomeRoutes.inform(s, u.get("id"), 1008, 3, HomeRoutes.IDENTITY_NAMES[type] + "认证已通过", null);
        return m("id_no", a.get("id_no"), "artist_id", type == 1 ? a.get("id") : 0, "org_id", type == 3 || type == 4 ? a.get("id") : 0,
                "school_id", type == 2 ? a.get("id") : 0);
    }

    /** The check digit of an 18-character ID card number (GB 11643). */
    static boolean idChecksumOk(String id) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static Map<String, Object> mineOf(ApiServer s, ApiServer.Req q, int type) {
        Map<String, Object> a = of(s, q.uid(), type);
        if (a == null) throw err("尚未提交认证");
        return a;
    }

    static List<Object> categories() {
        List<Object> l = new ArrayList<>();
        for (String[] c : CourseRoutes.CATEGORIES) {
            List<Object> kids = new ArrayList<>();
            for (int i = 2; i < c.length; i += 2) kids.add(m("category_id", c[i], "category_name", c[i + 1], "be_selected", 0, "children", new ArrayList<>()));
            l.add(m("category_id", c[0], "category_name", c[1], "be_selected", 0, "children", kids));
        }
        return l;
    }

    static Map<String, Object> artist(ApiServer s, Map<String, Object> a, Map<String, Object> u) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(a);
        v.put("artist_id", String.valueOf(a.get("id")));
        v.put("artist_img", u.get("avatar"));
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        Object cats = a.get("category_ids");
        if (cats instanceof List) for (Object c : (List<?>) cats) for (String id : String.valueOf(c).split(",")) {
            String n = CourseRoutes.categoryName(id.trim());
            if (n != null) {
                ids.add(id.trim());
                names.add(n);
            }
        }
        v.put("category_ids", ids);
        v.put("category_names", names);
        String area = MineRoutes.areaName(String.valueOf(a.get("area_code")));
        if (area != null) v.put("address_text", MineRoutes.areaName(String.valueOf(a.get("province_code"))) + MineRoutes.areaName(String.valueOf(a.get("city_code"))) + area);
        v.put("is_team", toInt(a.get("is_team")));
        return v;
    }

    static List<Object> info(Map<String, Object> a, int type) {
        List<Object> l = new ArrayList<>();
        String[] f = FIELDS[type];
        for (int i = 0; i < f.length; i += 2)
            l.add(m("field_name", f[i], "title", f[i + 1], "content", a.get(f[i]) == null ? "" : String.valueOf(a.get(f[i])), "type", 1, "is_edit", 1));
        return l;
    }

    static void register(ApiServer s) {
        s.on("artist/getAuthTypes", q -> {
            List<Object> l = new ArrayList<>();
            for (String[] t : AUTH_TYPES) l.add(m("type_id", t[0], "type_name", t[1], "protocol_id", t[2], "selected_icon", "", "unselected_icon", ""));
            return m("auth_types", l);
        });
        s.on("artist/getCategories", q -> m("categories", categories()));
        s.on("artist/getSecAndThrCategories", q -> m("categories", categories()));
        s.on("protocol/getProtocolUrl", q -> {
            String ids = q.need("protocol_ids", "缺少协议");
            for (String id : ids.split(",")) HomeRoutes.protocol(id);
            return m("protocol_url", s.baseUrl() + "h5/docs/protocol/protocol.html?protocolIds=" + ids);
        });
        s.on("college/authStatus", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> a = q.has("type") ? of(s, u.get("id"), typeOf(q.s("type"))) : current(s, u);
            int st = a == null ? 3 : toInt(a.get("status"));
            return m("status", st, "status_text", STATUS[st], "status_desc", st == 1 ? "您已通过认证，可以使用全部功能" : st == 3 ? "请先完成认证" : st == 2 ? "身份证号校验未通过，请修改后重新提交" : "");
        });
        // code 1: no ID card photos on file yet, so the teacher path asks for them; 0: photos on file from an approved authentication
        s.on("college/IsauthStatus", q -> m("code", q.user().get("id_verified") == null ? 1 : 0));
        s.on("college/artistAuth", q -> {
            if (q.has("artist_name") && !q.has("id_card_photo")) throw err("请上传手持身份证照片");
            return submit(s, q, 1, "artist_name", "id_card_positive", "id_card_reverse");
        });
        s.on("college/orgAuth", q -> submit(s, q, 3, "name", "license_img"));
        s.on("college/schoolAuth", q -> {
            q.need("director_name", "请填写负责人");
            if (!q.need("mobile", "请填写联系电话").matches("1\\d{10}")) throw err("请填写正确的手机号");
            return submit(s, q, 2, "name", "qualification_imgs");
        });
        s.on("theatre/theatreAuth", q -> submit(s, q, 4, "name", "license_img"));
        s.on("college/artistAuthInfo", q -> m("artist", artist(s, mineOf(s, q, 1), q.user())));
        s.on("college/orgAuthInfo", q -> m("org", org(mineOf(s, q, 3))));
        s.on("theatre/theatreAuthInfo", q -> m("theatre", org(mineOf(s, q, 4))));
        s.on("college/schoolAuthInfo", q -> m("school", school(mineOf(s, q, 2))));
        s.on("school/getSchools", q -> {
            String name = q.s("name");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : s.t("auths"))
                if (a.get("type").equals(2) && toInt(a.get("status")) == 1 && (name == null || String.valueOf(a.get("name")).contains(name))) l.add(school(a));
            return ApiServer.paged(l, q.page(), "schools");
        });

        // profiles
        s.on("college/artistInfo", q -> {
            Map<String, Object> a = artist(s, mineOf(s, q, 1), q.user());
            return m("artist", a, "artist_info", info(a, 1));
        });
        s.on("college/updateArtist", q -> {
            Map<String, Object> a = mineOf(s, q, 1);
            if (q.has("artist_id") && !q.s("artist_id").equals(String.valueOf(a.get("id")))) throw err("无权操作");
            update(q, a, "artist_id");
            if (q.has("artist_img")) q.user().put("avatar", q.s("artist_img"));
            if (q.has("artist_name")) q.user().put("real_name", q.s("artist_name"));
            return null;
        });
        s.on("org/editOrgInfo", q -> m("org_module", Arrays.asList(info(mineOf(s, q, 3), 3))));
        s.on("school/editSchoolInfo", q -> m("school_module", Arrays.asList(info(mineOf(s, q, 2), 2))));
        s.on("theatre/editTheatreInfo", q -> m("theatre_module", Arrays.asList(info(mineOf(s, q, 4), 4))));
        s.on("org/updateOrg", q -> update(q, mineOf(s, q, 3)));
        s.on("school/updateSchool", q -> update(q, mineOf(s, q, 2)));
        s.on("theatre/updateTheatre", q -> update(q, mineOf(s, q, 4)));
        s.on("org/homepage", q -> {
            Map<String, Object> a = s.get("auths", "id_no", q.need("id_no", "缺少主页"));
            Map<String, Object> u = s.get("users", "id", a.get("user_id"));
            int type = toInt(a.get("type"));
            List<Object> courses = new ArrayList<>();
            for (Map<String, Object> c : ApiServer.newestFirst(s.ownedBy("courses", (Integer) u.get("id")))) if (toInt(c.get("status")) == 1) courses.add(c);
            List<Object> modules = new ArrayList<>();
            if (!courses.isEmpty()) modules.add(m("type", 5, "name", "课程", "items", courses, "more_type", 0));
            if (type == 1) {
                List<?> subjects = (List<?>) artist(s, a, u).get("category_names");
                if (!subjects.isEmpty()) modules.add(m("type", 7, "name", "教学科目", "items", subjects, "more_type", 0));
            }
            return m("header_info", m("show_type", type, "user_id", String.valueOf(u.get("id")),
                    "name", type == 1 ? a.get("artist_name") : a.get("name"), "star", "5.0", "bg_url", s.img(a.get("bg_url")), "logo", u.get("avatar"),
                    "address", a.get("address"), "curt_desc", a.get("content"), "content_url", s.baseUrl() + "org/intro/" + a.get("id_no"), "share_info", m("can_share", 0)),
                    "modules", modules);
        });
        // the home page's introduction (content_url): the stored content, also sent as curt_desc
        s.on("org/intro/*", q -> {
            Map<String, Object> a = s.find("auths", "id_no", q.path.substring(q.path.lastIndexOf('/') + 1));
            if (a == null) return ApiServer.page(404, "主页不存在", "<p>主页不存在</p>");
            Object name = toInt(a.get("type")) == 1 ? a.get("artist_name") : a.get("name"), content = a.get("content");
            return ApiServer.page(200, String.valueOf(name), "<h1>" + name + "</h1><p>" + (content == null ? "" : content) + "</p>");
        });
    }

    static Object update(ApiServer.Req q, Map<String, Object> a, String... skip) {
        if (q.p.isEmpty()) throw err("没有要修改的内容");
        for (String k : q.p.keySet()) {
            if (Arrays.asList(skip).contains(k) || k.equals("id") || k.equals("user_id") || k.equals("type") || k.equals("status")) continue;
            if (k.equals("id_card_num") && !q.s(k).matches("\\d{17}[\\dXx]")) throw err("身份证号格式错误");
            a.put(k.replace("[]", ""), k.endsWith("[]") || k.equals("category_ids") ? q.arr(k.replace("[]", "")) : q.s(k));
        }
        return null;
    }

    static Map<String, Object> org(Map<String, Object> a) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(a);
        v.put("org_id", a.get("id"));
        return v;
    }

    static Map<String, Object> school(Map<String, Object> a) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(a);
        v.put("school_id", a.get("id"));
        Object imgs = a.get("qualification_imgs");
        v.put("qualification_imgs", imgs instanceof List ? imgs : imgs == null ? new ArrayList<>() : Arrays.asList(String.valueOf(imgs).split(",")));
        return v;
    }
}
