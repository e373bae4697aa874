// Local stand-in for the app's backend: "mine" pages (profile, wallet, bank cards, addresses, service centre, reports).
package localapi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;
import static localapi.ApiServer.toInt;

class MineRoutes {
    /** province, city, area codes and names */
    static final String[][] AREAS = {
            {"110000", "北京市", "110100", "北京市", "110101", "东城区", "110105", "朝阳区", "110108", "海淀区"},
            {"310000", "上海市", "310100", "上海市", "310101", "黄浦区", "310104", "徐汇区", "310115", "浦东新区"},
            {"440000", "广东省", "440100", "广州市", "440103", "荔湾区", "440106", "天河区"},
            {"440000", "广东省", "440300", "深圳市", "440303", "罗湖区", "440305", "南山区"}};
    static final String[][] BANKS = {{"622202", "工商银行", "ICBC"}, {"622848", "农业银行", "ABC"}, {"621700", "建设银行", "CCB"},
            {"621661", "中国银行", "BOC"}, {"622588", "招商银行", "CMB"}, {"622262", "交通银行", "COMM"}};
    static final String[][] CENTERS = {{"1", "如何开设课程", "在首页进入课程管理，点击添加课程并填写课程信息即可。"},
            {"2", "如何完成认证", "在首页点击任意功能，按提示选择身份并提交认证资料。"},
            {"3", "如何绑定银行卡", "在我的页面进入银行卡，添加本人名下的储蓄卡。"}};
    static final String[] REASONS = {"垃圾广告", "色情低俗", "违法信息", "人身攻击", "其他"};

    static String areaName(String code) {
        for (String[] a : AREAS) for (int i = 0; i < a.length; i += 2) if (a[i].equals(code)) return a[i + 1];
        return null;
    }

    static String[] bank(String card) {
        for (String[] b : BANKS) if (card.startsWith(b[0])) return b;
        return null;
    }

    static Map<String, Object> address(ApiServer.Req q, Map<String, Object> a) {
        String p = q.need("province_code", "请选择省份"), c = q.need("city_code", "请选择城市"), r = q.need("area_code", "请选择区县");
        if (areaName(p) == null || areaName(c) == null || areaName(r) == null || !c.startsWith(p.substring(0, 2)) || !r.startsWith(c.substring(0, 4)))
            throw err("地区选择有误");
        a.put("province_code", p);
        a.put("city_code", c);
        a.put("area_code", r);
        a.put("province_text", areaName(p));
        a.put("city_text", areaName(c));
        a.put("area_text", areaName(r));
        a.put("address", q.need("address", "请填写详细地址"));
        a.put("is_use", q.i("is_use", 0) == 1 ? 1 : 0);
        return a;
    }

    static void register(ApiServer s) {
        s.on("app/aboutArtist", q -> m("logo", "", "name", "讲师端", "slogan", "让教学更简单", "copy_right", "Copyright © 2026",
                "belong_to_text", "", "content", "讲师端用于管理课程、课表、资源与学员。", "android_url", "", "ios_url", ""));
        s.on("college/getMyCenter", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> auth = AuthRoutes.current(s, u);
            int sold = 0;
            for (Map<String, Object> c : s.ownedBy("courses", q.uid())) sold += toInt(c.get("sell_num"));
            return m("id_no", auth == null ? "" : auth.get("id_no"), "relation_id", auth == null ? "" : String.valueOf(auth.get("id")),
                    "big_type", u.get("identity_type"), "data", m("artist_img", u.get("avatar"), "assets", "0.00", "allow_assets", "0.00",
                            "actual_money", "0.00", "frozen_money", "0.00", "today_assets", "0.00", "sell_course_num", String.valueOf(sold)));
        });
        s.on("user/getMyWallet", q -> m("user_money", 0, "vip_status_text", "", "card_bg_url", "", "coupon_url", "", "sys_recharges", new ArrayList<>()));
        s.on("college/getMyBills", q -> {
            q.uid();
            String month = q.has("search_time_text") ? q.s("search_time_text") : new SimpleDateFormat("yyyy-MM").format(new java.util.Date());
            return m("data", m("billAssets", "0.00", "bill_desc", month + " 收入 ¥0.00", "bills", new ArrayList<>()));
        });
        s.on("bill/getTrades", q -> {
            q.uid();
            return m("page_cursor", "", "items", new ArrayList<>());
        });
        s.on("bill/detailTrade", q -> {
            q.uid();
            throw err("账单不存在");
        });
        s.on("user/comment/getLessonsByOrder", q -> {
            q.uid();
            throw err("订单不存在");
        });
        s.on("college/getMyProfit", q -> {
            int uid = q.uid();
            List<Object> days = new ArrayList<>(), sells = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -6);
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1))
                days.add(m("day", new SimpleDateFormat("MM-dd").format(c.getTime()), "assets", "0.00"));
            int total = 0;
            for (String[] t : CourseRoutes.TYPES) {
                int n = 0;
                for (Map<String, Object> co : s.ownedBy("courses", uid)) if (t[0].equals(co.get("course_category"))) n += toInt(co.get("sell_num"));
                total += n;
                sells.add(m("course_type_text", t[1], "assets", "0.00", "sell_course_num", n, "ratio", "0%"));
            }
            return m("data", m("allow_assets", "0.00", "assets", "0.00", "today_assets", "0.00", "sell_course_num", String.valueOf(total),
                    "days_statistics", days, "sell_statistics", sells));
        });
        s.on("college/artistIsPush", q -> {
            String v = q.need("is_push", "缺少参数");
            if (!v.equals("open") && !v.equals("close")) throw err("参数错误");
            q.user().put("is_push", v);
            return null;
        });

        // bank cards
        s.on("college/getBankInfo", q -> {
            String card = q.need("card_no", "请输入卡号").replace(" ", "");
            String[] b = bank(card);
            if (b == null || !card.matches("\\d{16,19}")) throw err("无法识别该银行卡");
            return m("bank_info", m("bank_name", b[1], "bank_logo", "", "bg_img", ""));
        });
        s.on("college/addCardBag", q -> {
            int uid = q.uid();
            String holder = q.need("cardholder", "请填写持卡人"), card = q.need("card_num", "请输入卡号").replace(" ", "");
            String mobile = q.need("mobile", "请输入手机号");
            String[] b = bank(card);
            if (b == null || !card.matches("\\d{16,19}")) throw err("无法识别该银行卡");
            if (!mobile.matches("1\\d{10}")) throw err("请输入正确的手机号");
            if (!s.where("cards", r -> r.get("user_id").equals(uid) && r.get("card_no").equals(card)).isEmpty()) throw err("该银行卡已绑定");
            LoginRoutes.useCode(s, mobile, 10008, q.need("mobile_code", "请填写验证码"));
            s.insert("cards", "card_bag_id", m("user_id", uid, "cardholder", holder, "card_no", card, "mobile", mobile,
                    "card_num", "**** **** **** " + card.substring(card.length() - 4), "bank_name", b[1], "bank_sign", b[2], "bank_logo", "", "bg_img", ""));
            return null;
        });
        s.on("college/getCardBags", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : s.ownedBy("cards", q.uid())) {
                Map<String, Object> v = new java.util.LinkedHashMap<>(c);
                v.remove("card_no");
                v.put("card_bag_id", String.valueOf(c.get("card_bag_id")));
                l.add(v);
            }
            return m("card_bags", l);
        });
        s.on("college/delCardBag", q -> {
            s.t("cards").remove(s.mine(q, "cards", "card_bag_id"));
            return m("card_bags", new ArrayList<>());
        });

        // service centre
        s.on("college/getServiceCenters", q -> {
            String t = q.s("title");
            List<Object> l = new ArrayList<>();
            for (String[] c : CENTERS)
                if (t == null || c[1].contains(t)) l.add(m("center_id", c[0], "title", c[1], "detail_url", ""));
            return m("mobile", "400-000-0000", "service_centers", l);
        });
        s.on("college/detailServiceCenter", q -> {
            String id = q.need("center_id", "缺少问题");
            for (String[] c : CENTERS)
                if (c[0].equals(id)) return m("service_center", m("center_id", c[0], "title", c[1],
                        "img_text", Arrays.asList(m("type", "text", "content", c[2]))));
            throw err("问题不存在");
        });

        // areas and teaching addresses
        s.on("college/getAreaTree", q -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (String[] a : AREAS) {
                Map<String, Object> p = null;
                for (Map<String, Object> x : provinces) if (x.get("site_code").equals(a[0])) p = x;
                if (p == null) {
                    p = m("index", provinces.size(), "site_code", a[0], "site_name", a[1], "parent_code", "0", "city_data", new ArrayList<>());
                    provinces.add(p);
                }
                List<Object> areas = new ArrayList<>();
                for (int i = 4; i < a.length; i += 2) areas.add(m("index", i / 2 - 2, "site_code", a[i], "site_name", a[i + 1], "parent_code", a[2]));
                List<Object> cities = (List<Object>) p.get("city_data");
                cities.add(m("index", cities.size(), "site_code", a[2], "site_name", a[3], "parent_code", a[0], "area_data", areas));
            }
            return m("data", provinces);
        });
        s.on("college/addTeachingAddress", q -> {
            int uid = q.uid();
            Map<String, Object> a = address(q, m("user_id", uid));
            if (toInt(a.get("is_use")) == 1) for (Map<String, Object> o : s.ownedBy("addresses", uid)) o.put("is_use", 0);
            s.insert("addresses", "address_id", a);
            return m("address_id", a.get("address_id"));
        });
        s.on("college/updateTeachingAddress", q -> {
            Map<String, Object> a = s.mine(q, "addresses", "address_id");
            address(q, a);
            if (toInt(a.get("is_use")) == 1) for (Map<String, Object> o : s.ownedBy("addresses", q.uid())) if (o != a) o.put("is_use", 0);
            return null;
        });
        s.on("college/getTeachingAddresses", q -> m("teaching_addresses", ApiServer.newestFirst(s.ownedBy("addresses", q.uid()))));
        s.on("college/detailTeachingAddress", q -> m("teaching_address", s.mine(q, "addresses", "address_id")));
        s.on("college/delTeachingAddress", q -> {
            s.t("addresses").remove(s.mine(q, "addresses", "address_id"));
            return null;
        });

        // chat and reports
        s.on("user/info/getForChat", q -> {
            q.uid();
            Map<String, Object> u = s.get("users", "id", q.need("user_id", "缺少用户"));
            return m("id", u.get("id"), "username", u.get("username"), "avatar", s.img(u.get("avatar")));
        });
        s.on("user/report/getReasonList", q -> {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < REASONS.length; i++) l.add(m("id", i + 1, "content", REASONS[i]));
            return l;
        });
        s.on("user/report/addReport", q -> {
            int uid = q.uid();
            Object target = toInt(q.need("reported_user_id", "缺少被举报人"));
            s.get("users", "id", target);
            if (target.equals(uid)) throw err("不能举报自己");
            List<String> ids = q.arr("report_ids");
            if (ids.isEmpty()) throw err("请选择举报原因");
            for (String id : ids) if (toInt(id) < 1 || toInt(id) > REASONS.length) throw err("举报原因错误");
            s.insert("reports", null, m("user_id", uid, "reported_user_id", target, "report_category", q.s("report_category"),
                    "report_ids", ids, "relation_id", q.s("relation_id"), "report_content", q.s("report_content")));
            return new ArrayList<>();
        });
    }
}
