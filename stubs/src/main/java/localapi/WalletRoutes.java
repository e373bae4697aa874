// Local stand-in for the app's backend: the teacher's money (trades, monthly bills, profit, wallet, centre amounts).
// Registered after MineRoutes: it replaces that file's trade/bill routes and fills the centre and profit amounts.
package localapi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;

public class WalletRoutes {
    static final String[] KINDS = {"income", "pay", "gift", "recharge"};
    static final String[] KIND_NAMES = {"课程收入", "支出", "礼物", "充值"};
    /** recharge amounts on sale: id, money */
    static final String[][] RECHARGES = {{"1", "30"}, {"2", "68"}, {"3", "128"}};

    /** Records a trade of the user with that mobile (a course sale, a payment or a gift), as the backend would. */
    public static synchronized Map<String, Object> addTrade(ApiServer s, String mobile, String kind, String product, double amount) {
        synchronized (s) {
            Map<String, Object> u = s.get("users", "mobile", mobile);
            if (!Arrays.asList(KINDS).contains(kind)) throw err("交易类型错误");
            String num = "B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", s.nextId());
            return s.insert("trades", null, m("user_id", u.get("id"), "bill_num", num, "kind", kind, "product", product,
                    "amount", amount, "created_at", ApiServer.now()));
        }
    }

    static String money(double v) { return String.format("%.2f", v); }

    static double sum(List<Map<String, Object>> trades, String kind) {
        double t = 0;
        for (Map<String, Object> r : trades) if (kind.equals(r.get("kind"))) t += (Double) r.get("amount");
        return t;
    }

    static double balance(List<Map<String, Object>> trades) {
        return sum(trades, "income") + sum(trades, "gift") + sum(trades, "recharge") - sum(trades, "pay");
    }

    /** Today's takings: course income and gifts. */
    static double today(List<Map<String, Object>> trades) {
        String today = ApiServer.now().substring(0, 10);
        double v = 0;
        for (Map<String, Object> t : trades) if (("income".equals(t.get("kind")) || "gift".equals(t.get("kind"))) && ((String) t.get("created_at")).startsWith(today)) v += (Double) t.get("amount");
        return v;
    }

    static String label(Map<String, Object> t) { return KIND_NAMES[Arrays.asList(KINDS).indexOf(t.get("kind"))]; }

    static String signed(Map<String, Object> t) { return ("pay".equals(t.get("kind")) ? "-" : "+") + money((Double) t.get("amount")); }

    static void register(ApiServer s) {
        ApiServer.Route center = s.routes.get("college/getMyCenter");
        if (center != null) s.on("college/getMyCenter", q -> {
            Map<String, Object> r = (Map<String, Object>) center.call(q);
            List<Map<String, Object>> trades = s.ownedBy("trades", q.uid());
            Map<String, Object> d = (Map<String, Object>) r.get("data");
            d.put("assets", money(sum(trades, "income") + sum(trades, "gift")));
            d.put("allow_assets", money(balance(trades)));
            d.put("actual_money", money(balance(trades)));
            d.put("today_assets", money(today(trades)));
            return r;
        });
        ApiServer.Route profit = s.routes.get("college/getMyProfit");
        if (profit != null) s.on("college/getMyProfit", q -> {
            Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) profit.call(q)).get("data");
            List<Map<String, Object>> trades = s.ownedBy("trades", q.uid());
            List<Object> days = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -6);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                double v = 0;
                for (Map<String, Object> t : trades)
                    if ("income".equals(t.get("kind")) && ((String) t.get("created_at")).startsWith(f.format(c.getTime()))) v += (Double) t.get("amount");
                days.add(m("day", String.valueOf(c.get(Calendar.DAY_OF_MONTH)), "assets", money(v)));
            }
            d.put("days_statistics", days);
            for (Object o : (List<?>) d.get("sell_statistics")) {
                Map<String, Object> sell = (Map<String, Object>) o;
                sell.put("ratio", String.valueOf(sell.get("ratio")).replace("%", ""));
            }
            d.put("assets", money(sum(trades, "income") + sum(trades, "gift")));
            d.put("allow_assets", money(balance(trades)));
            d.put("today_assets", money(today(trades)));
            return m("data", d);
        });
        s.on("user/getMyWallet", q -> {
            List<Object> l = new ArrayList<>();
            for (String[] r : RECHARGES) l.add(m("id", Integer.valueOf(r[0]), "money", r[1], "price_text", r[1], "goods_text", r[1] + "元", "pay_order", "recharge-" + r[0]));
            return m("user_money", balance(s.ownedBy("trades", q.uid())), "vip_status_text", "", "card_bg_url", "", "coupon_url", "", "sys_recharges", l);
        });
        s.on("college/getMyBills", q -> {
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            if (q.has("search_time_text")) {
                try {
                    month = new SimpleDateFormat("yyyy-MM").format(new SimpleDateFormat("yyyy-MM-dd").parse(q.s("search_time_text")));
                } catch (ParseException e) {
                    throw err("日期格式错误");
                }
            }
            List<Object> bills = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> t : ApiServer.newestFirst(s.ownedBy("trades", q.uid())))
                if ("income".equals(t.get("kind")) && ((String) t.get("created_at")).startsWith(month)) {
                    total += (Double) t.get("amount");
                    bills.add(m("product_name", t.get("product"), "divide_price", "+" + money((Double) t.get("amount")),
                            "user_pay_time_text", t.get("created_at")));
                }
            return m("data", m("billAssets", money(total), "bill_desc", month.replace("-", "年") + "月 共" + bills.size() + "笔收入", "bills", bills));
        });
        s.on("bill/getTrades", q -> {
            String kind = q.has("list_status") ? q.s("list_status") : "all";
            if (!kind.equals("all") && !Arrays.asList(KINDS).contains(kind)) throw err("交易类型错误");
            List<Map<String, Object>> rows = ApiServer.newestFirst(s.where("trades",
                    t -> t.get("user_id").equals(q.uid()) && (kind.equals("all") || kind.equals(t.get("kind")))));
            int from = q.i("page_cursor", 0);
            List<Map<String, Object>> page = rows.subList(Math.min(from, rows.size()), Math.min(from + ApiServer.PAGE_SIZE, rows.size()));
            Map<String, Map<String, Object>> sections = new LinkedHashMap<>();
            for (Map<String, Object> t : page) {
                String month = ((String) t.get("created_at")).substring(0, 7);
                Map<String, Object> sec = sections.get(month);
                if (sec == null) {
                    List<Map<String, Object>> all = s.where("trades", x -> x.get("user_id").equals(q.uid()) && ((String) x.get("created_at")).startsWith(month));
                    sec = m("title", month.replace("-", "年") + "月", "desc", "收入 ¥" + money(sum(all, "income") + sum(all, "gift")) + " 支出 ¥" + money(sum(all, "pay")),
                            "children", new ArrayList<>());
                    sections.put(month, sec);
                }
                ((List<Object>) sec.get("children")).add(m("title", t.get("product"), "desc", t.get("created_at"), "value", signed(t),
                        "font_color", "pay".equals(t.get("kind")) ? 0 : 1, "bill_num", t.get("bill_num"), "left_icon", "", "right_icon", ""));
            }
            // the cursor always points past this page; a page with no items ends the list
            return m("page_cursor", String.valueOf(from + page.size()), "items", new ArrayList<>(sections.values()));
        });
        s.on("bill/detailTrade", q -> {
            Map<String, Object> t = s.get("trades", "bill_num", q.need("bill_num", "缺少流水号"));
            if (!t.get("user_id").equals(q.uid())) throw err("无权查看");
            return m("detail_type", "income".equals(t.get("kind")) ? 1 : 0, "nav_title", "交易详情", "title", label(t), "value", signed(t),
                    "items", Arrays.asList(m("title", "名称", "value", t.get("product"), "font_style", 0),
                            m("title", "时间", "value", t.get("created_at"), "font_style", 0),
                            m("title", "流水号", "value", t.get("bill_num"), "font_style", 0)));
        });
    }
}
