// Local stand-in for the app's backend: home screen, identities, messages, protocols, welfare, search.
package localapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;

class HomeRoutes {
    static final String[][] PROTOCOLS = {
            {"1", "用户协议", "欢迎使用本应用。注册即表示您同意遵守本协议的全部条款。"},
            {"11", "讲师入驻协议", "讲师在平台开设课程，须保证课程内容真实合法。"},
            {"12", "隐私政策", "我们仅在提供服务所必需的范围内收集和使用您的个人信息。"},
            {"15", "讲师认证协议", "讲师认证须提交本人真实身份信息，平台依法保护您的个人信息。"},
            {"16", "机构认证协议", "机构认证须提交营业执照等资质文件。"},
            {"17", "学校认证协议", "学校认证须提交办学资质，并由负责人确认信息真实。"},
            {"19", "剧院认证协议", "剧院认证须提交营业执照等资质文件。"},
            {"21", "邀请函服务协议", "使用邀请函功能发送的内容由发送方负责，不得用于骚扰他人。"},
            {"31", "公益课堂协议", "加入公益课堂后，您同意按平台安排开设公益课程。"},
            {"32", "公益课堂授权书", "您授权平台在公益课堂中展示您的课程与资料。"}};
    static final String[] MODULES = {"课程管理", "我的课表", "资源库", "邀请函", "授课", "答疑", "备课"};
    static final String[] IDENTITY_NAMES = {"", "讲师", "学校", "机构", "剧院"};

    static Map<String, Object> protocol(String id) {
        for (String[] p : PROTOCOLS) if (p[0].equals(id.trim())) return m("protocol_id", Integer.valueOf(p[0]), "title", p[1], "content", p[2]);
        throw err("协议不存在");
    }

    static int authStatus(ApiServer s, Map<String, Object> u) {
        Map<String, Object> id = currentIdentity(s, u);
        return id == null ? 3 : ApiServer.toInt(id.get("auth_status"));
    }

    /** Identities of a user: one per identity type it has applied for; "personal" (type 1) always exists. */
    static List<Map<String, Object>> identities(ApiServer s, Map<String, Object> u) {
        List<Map<String, Object>> l = s.where("identities", r -> u.get("id").equals(r.get("user_id")));
        if (l.isEmpty()) {
            l.add(s.insert("identities", "identity_id", m("user_id", u.get("id"), "identity_type", 1,
                    "auth_status", 3)));
            u.put("identity_type", 1);
        }
        return l;
    }

    static Map<String, Object> currentIdentity(ApiServer s, Map<String, Object> u) {
        for (Map<String, Object> i : identities(s, u)) if (i.get("identity_type").equals(u.get("identity_type"))) return i;
        return null;
    }

    static Map<String, Object> identity(ApiServer s, Map<String, Object> u, int type) {
        for (Map<String, Object> i : identities(s, u)) if (i.get("identity_type").equals(type)) return i;
        return s.insert("identities", "identity_id", m("user_id", u.get("id"), "identity_type", type, "auth_status", 3));
    }

    static void inform(ApiServer s, Object uid, int bigType, int showType, String content, Object relationId) {
        s.insert("informations", "information_id", m("user_id", uid, "big_type", bigType, "show_type", showType,
                "content", content, "relation_id", relationId == null ? "" : relationId.toString(), "status", 1,
                "status_text", "未读", "time_text", ApiServer.now().substring(0, 16), "img_url", ""));
    }

    static void register(ApiServer s) {
        s.on("artist/detailHome", q -> {
            Map<String, Object> u = q.user();
            int auth = authStatus(s, u);
            List<Object> modules = new ArrayList<>();
            for (int i = 0; i < MODULES.length; i++) modules.add(m("icon_id", i + 1, "title", MODULES[i], "auth_status", auth));
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> i : identities(s, u)) {
                int type = (Integer) i.get("identity_type");
                ids.add(m("identity_id", String.valueOf(i.get("identity_id")), "user_name",
                        (type == 1 ? u.get("username") : i.getOrDefault("name", u.get("username"))) + "(" + IDENTITY_NAMES[type] + ")",
                        "is_current", type == ApiServer.toInt(u.get("identity_type")) ? 1 : 0));
            }
            int courses = s.ownedBy("courses", q.uid()).size();
            boolean joined = u.containsKey("welfare");
            return m("auth_status", auth, "identity_type", u.get("identity_type"), "count_text", "已开设" + courses + "门课程",
                    "functional_module", modules, "user_identities", ids, "class_room", m("is_show", 1, "welfare_status", joined ? 3 : 0,
                            "welfare_tip", joined ? "您已加入公益课堂" : "加入公益课堂，开设公益课程", "welfare_btn_text", joined ? "已加入" : "申请加入"));
        });
        s.on("information/unreadNum", q -> {
            int uid = q.uid();
            return m("unread_num", s.where("informations", r -> r.get("user_id").equals(uid) && r.get("status").equals(1)).size());
        });
        s.on("information/getInformations", q -> {
            List<Map<String, Object>> mine = ApiServer.newestFirst(s.ownedBy("informations", q.uid()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : ApiServer.slice(mine, q.page())) {
                rows.add(new java.util.LinkedHashMap<>(r));
                r.put("status", 2);
                r.put("status_text", "已读");
            }
            return m("page_info", ApiServer.pageInfo(q.page(), mine.size()), "informations", rows);
        });
        s.on("artist/switchIdentity", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> i = s.get("identities", "identity_id", q.need("identity_id", "请选择身份"));
            if (!u.get("id").equals(i.get("user_id"))) throw err("无此身份");
            u.put("identity_type", i.get("identity_type"));
            s.tokens.remove(q.token);
            return LoginRoutes.login(s, u);
        });
        s.on("artist/getIconStatus", q -> {
            Map<String, Object> u = q.user();
            return m("identity_type", u.get("identity_type"), "auth_status", authStatus(s, u));
        });
        s.on("invite/getInviteProtocol", q -> {
            int uid = q.uid();
            boolean agreed = !s.where("agreements", r -> r.get("user_id").equals(uid) && r.get("protocol_id").equals(21)).isEmpty();
            List<Object> l = new ArrayList<>();
            if (!agreed) l.add(protocol("21"));
            return m("protocol", l);
        });
        s.on("protocol/agreeProtocol", q -> {
            int uid = q.uid();
            Map<String, Object> p = protocol(q.need("protocol_id", "缺少协议"));
            if (s.where("agreements", r -> r.get("user_id").equals(uid) && r.get("protocol_id").equals(p.get("protocol_id"))).isEmpty())
                s.insert("agreements", null, m("user_id", uid, "protocol_id", p.get("protocol_id")));
            return m("protocol", new ArrayList<>());
        });
        s.on("protocol/getProtocols", q -> {
            Map<String, Object> u = q.user();
            String pos = q.need("position", "缺少 position");
            List<Object> l = new ArrayList<>();
            if (pos.equals("welfare")) {
                l.add(protocol("31"));
                l.add(protocol("32"));
            } else if (pos.equals("invite")) {
                l.add(protocol("21"));
            } else {
                l.add(protocol("1"));
            }
            for (Object o : l) ((Map<String, Object>) o).put("protocol_id", String.valueOf(((Map<?, ?>) o).get("protocol_id")));
            boolean applied = u.containsKey("welfare");
            return m("welfare_status", applied ? 3 : 0, "welfare_status_text", applied ? "已加入公益课堂" : "申请加入", "protocols", l);
        });
        s.on("college/applyJoinWelfare", q -> {
            Map<String, Object> u = q.user();
            if (authStatus(s, u) != 1) throw err("请先完成认证");
            if (u.containsKey("welfare")) throw err("您已加入公益课堂");
            u.put("welfare", ApiServer.now());
            inform(s, u.get("id"), 2, 3, "您已成功加入公益课堂", null);
            return m("status_text", "申请成功", "user_id", String.valueOf(u.get("id")));
        });
        s.on("artist/search", q -> {
            int uid = q.uid();
            String w = q.has("search_word") ? q.s("search_word").trim() : "";
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> c : ApiServer.newestFirst(s.ownedBy("courses", uid)))
                if (String.valueOf(c.get("course_title")).contains(w)) found.add(c);
            return m("course_module", m("title", "课程", "is_show", found.isEmpty() ? 0 : 1, "course_data", found));
        });
    }
}
