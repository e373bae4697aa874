// Local stand-in for the app's backend: orders and payment (the wallet balance pays; a WeChat order stays unpaid),
// QR codes and banners.
package localapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;

class OrderRoutes {
    static Map<String, Object> order(ApiServer s, ApiServer.Req q) {
        Map<String, Object> o = s.get("orders", "order_num", q.need("order_num", "缺少订单号"));
        if (!o.get("user_id").equals(q.uid())) throw err("无权操作");
        return o;
    }

    /** A recharge order (RechargeActivity sends recharge_id) tops up the balance. */
    static boolean recharge(Map<String, Object> o) {
        return ((Map<?, ?>) o.get("params")).containsKey("recharge_id");
    }

    static void register(ApiServer s) {
        s.on("order/addOrder", q -> {
            int uid = q.uid();
            double price;
            try {
                price = Double.parseDouble(q.has("money") ? q.s("money") : q.need("price", "缺少金额"));
            } catch (NumberFormatException e) {
                throw err("金额格式错误");
            }
            if (price < 0) throw err("金额格式错误");
            String num = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", s.nextId());
            Map<String, Object> o = s.insert("orders", "order_id", m("user_id", uid, "order_num", num, "price", String.format("%.2f", price),
                    "status", "unpaid", "system_id", q.i("system_id", 1), "params", new java.util.HashMap<>(q.p)));
            return m("order_id", String.valueOf(o.get("order_id")), "order_num", num, "status", "unpaid", "price", o.get("price"),
                    "weixin_pay", 1, "ywt_pay", 0, "balance_pay", 1, "system_id", o.get("system_id"));
        });
        s.on("order/getPayWays", q -> {
            Map<String, Object> o = order(s, q);
            String price = "¥" + o.get("price");
            double balance = WalletRoutes.balance(s.ownedBy("trades", q.uid()));
            List<Object> ways = new ArrayList<>();
            // the balance is offered only when it covers the order, and never for a recharge of it
            if (!recharge(o) && balance + 1e-9 >= Double.parseDouble(String.valueOf(o.get("price"))))
                ways.add(m("type", "balance", "price_text", price, "tip1", "余额支付", "tip2", "可用余额 ¥" + WalletRoutes.money(balance)));
            ways.add(m("type", "weixin", "price_text", price, "tip1", "微信支付", "tip2", ""));
            return m("order_num", o.get("order_num"), "price_text", price, "pay_ways", ways);
        });
        s.on("order/balancePay", q -> {
            Map<String, Object> o = order(s, q);
            if (!"unpaid".equals(o.get("status"))) throw new ApiServer.ApiError(800001, "订单已存在");
            if (recharge(o)) throw err("充值订单不能使用余额支付");
            double price = Double.parseDouble(String.valueOf(o.get("price")));
            if (price > WalletRoutes.balance(s.ownedBy("trades", q.uid())) + 1e-9) throw err("余额不足");
            o.put("status", "paid");
            if (price > 0) s.insert("trades", null, m("user_id", q.uid(), "bill_num", "B" + o.get("order_num"), "kind", "pay",
                    "product", "订单 " + o.get("order_num"), "amount", price, "created_at", ApiServer.now()));
            return null;
        });
        s.on("order/addWeixinAppOrder", q -> {
            Map<String, Object> o = order(s, q);
            if (!"unpaid".equals(o.get("status"))) throw new ApiServer.ApiError(800001, "订单已存在");
            o.put("prepay_id", "wx" + o.get("order_num"));
            // Unlike WeChat Pay, where the prepay ID comes from WeChat's order API, the partner ID
            // is the merchant's number and the sign is a signature computed over the other fields,
            // this stub builds the prepay ID from the order number, sends a fixed "local" partner
            // ID and uses a random token as the sign.
            return m("partnerid", "local", "prepayid", o.get("prepay_id"), "package", "Sign=WXPay",
                    "noncestr", s.randomToken(), "timestamp", String.valueOf(ApiServer.epoch()), "sign", s.randomToken());
        });
        // WeChat Pay's notice that a prepay order is paid (the payment service sends it, not the app); a recharge credits its amount
        s.on("order/weixinNotify", q -> {
            Map<String, Object> o = s.get("orders", "prepay_id", q.need("prepay_id", "缺少预支付单"));
            if (!"unpaid".equals(o.get("status"))) throw new ApiServer.ApiError(800001, "订单已存在");
            o.put("status", "paid");
            if (recharge(o)) s.insert("trades", null, m("user_id", o.get("user_id"), "bill_num", "B" + o.get("order_num"), "kind", "recharge",
                    "product", "余额充值", "amount", Double.parseDouble(String.valueOf(o.get("price"))), "created_at", ApiServer.now()));
            return null;
        });
        s.on("app/scanQrCode", q -> {
            q.uid();
            String content = q.need("content", "二维码内容为空");
            for (Map<String, Object> inv : s.t("invites"))
                if (content.contains(String.valueOf(inv.get("invite_token"))))
                    return m("qr_code_info", m("big_type", 0, "content", content, "redirect_type", "invite", "class_id", String.valueOf(inv.get("invite_id")),
                            "class_name", inv.get("title"), "page_info", m("type", "invite", "path", "com.solvovio.teacher.module.common.WebActivity",
                            "params", Arrays.asList(m("k", "url", "v", s.baseUrl() + "invite/" + inv.get("invite_token"), "t", "string"),
                                    m("k", "title", "v", inv.get("title"), "t", "string")))));
            throw err("无法识别的二维码");
        });
        s.on("banner/getBanners", q -> m("banners", new ArrayList<>()));
    }
}
