// Local stand-in for the app's backend: login module (SMS codes, register, login, passwords, tokens, start-up).
package localapi;

import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;

class LoginRoutes {
    static final int CODE_REGISTER_OR_LOGIN = 5, CODE_FORGET = 3;

    static void register(ApiServer s) {
        s.on("mobile/sendMsg", q -> sendMsg(s, q));
        s.on("sendSms", q -> {
            sendMsg(s, q);
            return null;
        });
        s.on("mobile/checkMobileCode", q -> checkResult(s, q));
        s.on("app/checkMobileCode", q -> {
            Map<String, Object> r = checkResult(s, q);
            if (!r.get("sub_code").equals(0)) throw err((String) r.get("sub_msg"));
            return m("status", 1);
        });
        s.on("user/registByMobile", q -> {
            String mobile = mobile(q);
            if (s.find("users", "mobile", mobile) != null) throw err("该手机号已注册");
            String pass = password(q);
            useCode(s, mobile, CODE_REGISTER_OR_LOGIN, q.need("mobile_code", "请填写验证码"));
            Map<String, Object> u = newUser(s, mobile, pass);
            return m("user_id", u.get("id"));
        });
        s.on("user/loginByPassword", q -> {
            String mobile = mobile(q);
            Map<String, Object> u = s.find("users", "mobile", mobile);
            if (u == null) return refuse("该手机号未注册");
            if (!q.need("password", "请输入密码").equals(s.passwords.get(mobile))) return refuse("账号或密码错误");
            return login(s, u);
        });
        s.on("user/loginByMobileCode", q -> {
            String mobile = mobile(q);
            Map<String, Object> u = registered(s, q);
            useCode(s, mobile, CODE_REGISTER_OR_LOGIN, q.s("mobile_code"));
            return login(s, u);
        });
        s.on("user/forgetPassword", q -> {
            Map<String, Object> u = registered(s, q);
            String pass = password(q);
            useCode(s, (String) u.get("mobile"), CODE_FORGET, q.need("mobile_code", "请填写验证码"));
            s.passwords.put((String) u.get("mobile"), pass);
            logoutAll(s, u);
            return null;
        });
        s.on("user/resetPassword", q -> {
            Map<String, Object> u = registered(s, q);
            String pass = password(q);
            useCode(s, (String) u.get("mobile"), q.i("code_type", CODE_FORGET), q.need("mobile_code", "请填写验证码"));
            s.passwords.put((String) u.get("mobile"), pass);
            logoutAll(s, u);
            return login(s, u);
        });
        s.on("user/openLogin", q -> refuse("该第三方账号未绑定，请使用手机号登录"));
        s.on("user/refreshToken", q -> {
            Map<String, Object> u = q.user();
            s.tokens.remove(q.token);
            String t = s.randomToken();
            s.tokens.put(t, (Integer) u.get("id"));
            return m("refresh_token", t);
        });
        s.on("user/logout", q -> {
            q.user();
            s.tokens.remove(q.token);
            return null;
        });
        s.on("app/startUp", q -> {
            Map<String, Object> u = q.userOrNull();
            return m("user", u == null ? m("is_login", 0) : m("is_login", 1, "user_id", u.get("id"),
                    "username", u.get("username"), "token", q.token), "update_alert", 0);
        });
        s.on("guidePage", q -> m("guides", new java.util.ArrayList<>()));
        s.on("catcherror", q -> {
            System.out.println("[catcherror] " + q.s("url") + " : " + q.s("error"));
            return new ApiServer.Raw("application/json; charset=utf-8", "\"ok\"".getBytes("UTF-8"));
        });
        s.on("h5/docs/protocol/protocol.html", q -> {
            StringBuilder b = new StringBuilder();
            for (String id : String.valueOf(q.s("protocolIds")).split(",")) {
                Map<String, Object> p = HomeRoutes.protocol(id);
                b.append("<h2>").append(p.get("title")).append("</h2><p>").append(p.get("content")).append("</p>");
            }
            return ApiServer.page(200, "用户协议", b.toString());
        });
    }

    static Map<String, Object> sendMsg(ApiServer s, ApiServer.Req q) {
        String mobile = mobile(q);
        int type = q.has("code_type") ? q.i("code_type", 0) : q.i("type", 0);
        if (type == CODE_FORGET && s.find("users", "mobile", mobile) == null) throw err("该手机号未注册");
        String[] old = s.sms.get(mobile);
        int now = ApiServer.epoch();
        if (old != null && old[1].equals(String.valueOf(type)) && now - Integer.parseInt(old[2]) < 60)
            return m("status", "1", "sub_code", 0, "sub_msg", "验证码已发送", "send_time", Integer.parseInt(old[2]));
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.sms.put(mobile, new String[]{code, String.valueOf(type), String.valueOf(now)});
        System.out.println("[SMS] to " + mobile + ": 验证码 " + code + " (type " + type + ")");
        return m("status", "1", "sub_code", 0, "sub_msg", "验证码已发送", "send_time", 0);
    }

    static Map<String, Object> checkResult(ApiServer s, ApiServer.Req q) {
        String bad = codeProblem(s, mobile(q), q.i("code_type", 0), q.s("mobile_code"));
        return m("status", bad == null ? "1" : "0", "sub_code", bad == null ? 0 : 1, "sub_msg", bad == null ? "验证成功" : bad);
    }

    static String codeProblem(ApiServer s, String mobile, int type, String code) {
        String[] c = s.sms.get(mobile);
        if (code == null || code.trim().isEmpty()) return "请填写验证码";
        if (c == null || !c[1].equals(String.valueOf(type))) return "请先获取验证码";
        if (ApiServer.epoch() - Integer.parseInt(c[2]) > 600) return "验证码已过期";
        return c[0].equals(code.trim()) ? null : "验证码错误";
    }

    static void useCode(ApiServer s, String mobile, int type, String code) {
        String bad = codeProblem(s, mobile, type, code);
        if (bad != null) throw err(bad);
        s.sms.remove(mobile);
    }

    static String mobile(ApiServer.Req q) {
        String m = q.need("mobile", "请填写手机号").replace(" ", "");
        if (!m.matches("1\\d{10}")) throw err("请填写正确的手机号");
        return m;
    }

    static String password(ApiServer.Req q) {
        String p = q.need("password", "请输入密码");
        if (p.length() < 6 || p.length() > 20) throw err("密码长度为6-20位");
        return p;
    }

    static Map<String, Object> registered(ApiServer s, ApiServer.Req q) {
        Map<String, Object> u = s.find("users", "mobile", mobile(q));
        if (u == null) throw err("该手机号未注册");
        return u;
    }

    static Map<String, Object> refuse(String msg) { return m("sub_code", 1, "sub_msg", msg); }

    static Map<String, Object> login(ApiServer s, Map<String, Object> u) {
        String t = s.randomToken();
        s.tokens.put(t, (Integer) u.get("id"));
        return m("token", t, "user", u, "sub_code", 0, "sub_msg", "登录成功");
    }

    static void logoutAll(ApiServer s, Map<String, Object> u) {
        s.tokens.values().removeIf(id -> id.equals(u.get("id")));
    }

    static Map<String, Object> newUser(ApiServer s, String mobile, String password) {
        if (s.find("users", "mobile", mobile) != null) throw err("该手机号已注册");
        s.passwords.put(mobile, password);
        Map<String, Object> u = m("username", "用户" + mobile.substring(mobile.length() - 4), "mobile", mobile, "sex", 0,
                "avatar", "", "bind_mobile", 1, "is_member", 0, "audit_status", 0, "identity_type", 1);
        s.insert("users", null, u);
        u.put("updated_at", u.get("created_at"));
        HomeRoutes.inform(s, u.get("id"), 2, 3, "欢迎入驻，完成认证后即可开设课程", null);
        return u;
    }
}
