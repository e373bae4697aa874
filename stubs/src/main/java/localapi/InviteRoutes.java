// Local stand-in for the app's backend: invitation letters, guest groups and guests, reserved seats for a session.
package localapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;
import static localapi.ApiServer.toInt;

class InviteRoutes {
    static final String[] AREAS = {"A区", "B区", "C区"};
    static final int ROWS = 2, COLS = 10;
    static final String[][] STYLES = {{"1", "经典红"}, {"2", "雅致白"}, {"3", "墨韵"}};
    static final String[] STATUS = {"未发送", "已发送", "已分配座位"};

    static List<Map<String, Object>> seats(ApiServer s, Object scheduleId) {
        List<Map<String, Object>> l = s.where("seats", r -> r.get("schedule_id").equals(scheduleId));
        if (!l.isEmpty()) return l;
        for (int a = 0; a < AREAS.length; a++)
            for (int r = 1; r <= ROWS; r++)
                for (int c = 1; c <= COLS; c++)
                    l.add(s.insert("seats", "ticket_id", m("schedule_id", scheduleId, "area_id", a + 1, "row", a * ROWS + r, "column", c, "rel_id", 0)));
        return l;
    }

    static Map<String, Object> rel(ApiServer s, Object inviteId, Object userId) {
        for (Map<String, Object> r : s.t("invite_rels")) if (r.get("invite_id").equals(inviteId) && r.get("invite_user_id").equals(userId)) return r;
        return null;
    }

    static Map<String, Object> share(ApiServer s, Map<String, Object> invite, Map<String, Object> rel) {
        return m("can_share", 1, "title", invite.get("title"), "desc", invite.get("organization_name") + " 诚邀您出席",
                "img", "", "url", s.baseUrl() + "invite/" + invite.get("invite_token") + "?rel=" + (rel == null ? "" : rel.get("invite_user_rel_id")));
    }

    static List<Object> buttons(String... types) {
        String[] texts = {"MODIFY_NAME", "修改姓名", "SEND_INVITE", "发送邀请", "SEND_INVITE_AGAIN", "再次发送", "ASSIGN_SEAT", "分配座位",
                "MOVE_TO", "移动到", "DELETE_USER", "移除", "SEAT_DETAIL", "座位详情", "ASSIGN_SEAT_AGEIN", "重新分配", "CANCEL_SEAT", "取消座位",
                "MODIFY_GROUP_NAME", "修改分组名", "BATCH_ASSIGN_SEAT", "批量分配座位", "BATCH_MOVE", "批量移动", "DELETE_GROUP", "删除分组",
                "BATCH_SEAT_DETAIL", "批量座位详情"};
        List<Object> l = new ArrayList<>();
        for (String t : types) l.add(m("type", t, "text", texts[Arrays.asList(texts).indexOf(t) + 1]));
        return l;
    }

    static Map<String, Object> ownedInvite(ApiServer s, ApiServer.Req q) {
        return s.mine(q, "invites", "invite_id");
    }

    static Map<String, Object> contact(ApiServer s, ApiServer.Req q, Object id) {
        Map<String, Object> c = s.get("invite_users", "invite_user_id", id);
        if (!c.get("user_id").equals(q.uid())) throw err("无权操作");
        return c;
    }

    static Map<String, Object> group(ApiServer s, ApiServer.Req q, int id) {
        if (id == 0) return null;
        Map<String, Object> g = s.get("invite_groups", "group_id", id);
        if (!g.get("user_id").equals(q.uid())) throw err("无权操作");
        return g;
    }

    static void release(ApiServer s, Map<String, Object> rel) {
        for (Map<String, Object> seat : s.t("seats")) if (seat.get("rel_id").equals(rel.get("invite_user_rel_id"))) seat.put("rel_id", 0);
        rel.put("status", toInt(rel.get("sent")) == 1 ? 1 : 0);
    }

    /** Gives each guest seat_num free seats of the area (grant_way 1) or the chosen ticket ids; all or nothing. */
    static Map<String, Object> grant(ApiServer s, ApiServer.Req q, Map<String, Object> invite, List<Object> userIds) {
        int area = q.i("area_id", 0), num = Math.max(1, q.i("seat_num", 1)), way = q.i("grant_way", 1);
        List<String> ticketIds = q.arr("ticket_ids");
        Object schedule = schedule(s, invite).get("schedule_id");
        List<Map<String, Object>> free = new ArrayList<>();
        for (Map<String, Object> seat : seats(s, schedule))
            if (toInt(seat.get("rel_id")) == 0 && (ticketIds.isEmpty() ? area == 0 || seat.get("area_id").equals(area)
                    : ticketIds.contains(String.valueOf(seat.get("ticket_id"))))) free.add(seat);
        int need = ticketIds.isEmpty() ? num * userIds.size() : ticketIds.size();
        if (!ticketIds.isEmpty() && free.size() < ticketIds.size()) throw err("所选座位已被占用");
        if (free.size() < need) return m("status", "ticket-not-enough", "message", "座位不足", "invite_user_rel_ids", new ArrayList<>());
        double cost = price(schedule(s, invite)) * need;
        if (cost > WalletRoutes.balance(s.ownedBy("trades", q.uid())) + 1e-9) return m("status", "money-not-enough", "message", "账户余额不足", "invite_user_rel_ids", new ArrayList<>());
        for (Object uid : userIds) {
            Map<String, Object> c = contact(s, q, uid), r = rel(s, invite.get("invite_id"), uid);
            if (r != null && toInt(r.get("status")) == 2) throw err(c.get("name") + " 已分配座位");
        }
        if (cost > 0) s.insert("trades", null, m("user_id", q.uid(), "bill_num", "S" + s.nextId(), "kind", "pay",
                "product", "邀请函座位 " + invite.get("title"), "amount", cost, "created_at", ApiServer.now()));
        if (way == 1 && ticketIds.isEmpty()) Collections.shuffle(free, s.random);
        List<Integer> rels = new ArrayList<>();
        int next = 0;
        for (Object uid : userIds) {
            Map<String, Object> rel = rel(s, invite.get("invite_id"), uid);
            if (rel == null) rel = newRel(s, invite, uid);
            int per = ticketIds.isEmpty() ? num : need / userIds.size() + (rels.size() < need % userIds.size() ? 1 : 0);
            for (int i = 0; i < per; i++) free.get(next++).put("rel_id", rel.get("invite_user_rel_id"));
            rel.put("status", 2);
            rels.add((Integer) rel.get("invite_user_rel_id"));
        }
        return m("status", "success", "message", "分配成功", "invite_user_rel_ids", rels);
    }

    static String img(ApiServer s, String name) { return s.baseUrl() + "invite/img/" + name + ".png"; }

    /** A solid 40x40 PNG, its colour taken from the name (style art and seat icons). */
    static byte[] png(String name) throws java.io.IOException {
        java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = b.getGraphics();
        g.setColor(new java.awt.Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 40, 40);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(b, "png", out);
        return out.toByteArray();
    }

    /** Seat price of a session: its online price (0 when free or unset). */
    static double price(Map<String, Object> schedule) {
        try {
            return Double.parseDouble(String.valueOf(schedule.get("online_price")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> schedule(ApiServer s, Map<String, Object> invite) {
        if (invite.get("schedule_id") == null) throw err("该邀请函未关联演出");
        return s.get("schedules", "schedule_id", invite.get("schedule_id"));
    }

    static Map<String, Object> newRel(ApiServer s, Map<String, Object> invite, Object userId) {
        return s.insert("invite_rels", "invite_user_rel_id", m("invite_id", invite.get("invite_id"), "invite_user_id", userId, "status", 0, "sent", 0));
    }

    static void register(ApiServer s) {
        s.on("invite/img/*", q -> new ApiServer.Raw("image/png", png(q.path.replaceAll(".*/", ""))));
        s.on("invite/preview", q -> ApiServer.page(200, "邀请函预览", "<h1 id=\"t\"></h1><p id=\"o\"></p><p id=\"a\"></p><script>window.loadInvitationData=function(j){var d=JSON.parse(j);"
                + "document.getElementById('t').innerText=d.title;document.getElementById('o').innerText=d.organization_name;"
                + "document.getElementById('a').innerText=d.address;};</script>"));
        // an invitation's own page (its share address, the page a scanned code opens); the API's invite/... names match first
        s.on("invite/*", q -> {
            Map<String, Object> inv = s.find("invites", "invite_token", q.path.substring(q.path.lastIndexOf('/') + 1));
            if (inv == null) return ApiServer.page(404, "邀请函不存在", "<p>邀请函不存在</p>");
            Object end = inv.get("end_time_text");
            return ApiServer.page(200, String.valueOf(inv.get("title")), "<h1>" + inv.get("title") + "</h1><p>时间：" + inv.get("arrive_time_text")
                    + (end == null || end.toString().isEmpty() ? "" : " ~ " + end) + "</p><p>地点：" + inv.get("address") + "</p>");
        });
        s.on("invite/getInviteStyles", q -> {
            String name = q.s("name");
            List<Object> l = new ArrayList<>();
            for (String[] st : STYLES)
                if (name == null || st[1].contains(name)) l.add(m("style_id", Integer.valueOf(st[0]), "name", st[1], "top_image", img(s, "style-top-" + st[0]), "bottom_image",
                        img(s, "style-bottom-" + st[0]), "whole_image", img(s, "style-" + st[0]), "remark", "", "is_pure", 1, "body_color", "#FFFFFF"));
            return m("invite_preview_url", s.baseUrl() + "invite/preview", "invites", l);
        });
        s.on("invite/getRelations", q -> {
            int uid = q.uid(), type = q.i("relation_type", 1);
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> sc : s.ownedBy("schedules", uid)) {
                Map<String, Object> c = s.find("courses", "course_id", sc.get("course_id"));
                if ((c != null && String.valueOf(c.get("category_id")).startsWith("4")) != (type == 1)) continue;
                l.add(m("schedule_id", sc.get("schedule_id"), "title", (c == null ? "" : c.get("course_title") + " ") + sc.get("title"),
                        "cover_url", c == null ? "" : c.get("course_img"), "category_name", c == null ? "" : c.get("category_name"), "id_no", c == null ? 0 : c.get("course_id")));
            }
            return ApiServer.paged(l, q.page(), "relations");
        });
        s.on("invite/addInvite", q -> {
            int uid = q.uid();
            String title = q.need("title", "请填写邀请函标题");
            String org = q.need("organization_name", "请填写主办方");
            q.need("arrive_time_text", "请填写到场时间");
            q.need("address", "请填写地址");
            int style = q.i("style_id", 0);
            if (style < 1 || style > STYLES.length) throw err("请选择邀请函样式");
            int status = q.i("status", 1);
            if (status < 0 || status > 2) throw err("状态错误");
            Map<String, Object> sc = status != 0 && !q.has("schedule_id") ? null
                    : s.get("schedules", "schedule_id", q.need("schedule_id", "请关联剧目/活动"));
            if (sc != null && !sc.get("user_id").equals(uid)) throw err("无权操作");
            Map<String, Object> inv = s.insert("invites", "invite_id", m("user_id", uid, "organization_name", org, "title", title,
                    "sub_title", q.arr("sub_title"), "arrive_time_text", CourseRoutes.time(q.s("arrive_time_text")), "end_time_text", CourseRoutes.time(q.s("end_time_text")),
                    "address", q.s("address"), "style_id", style, "schedule_id", sc == null ? null : sc.get("schedule_id"), "status", status,
                    "cooperators", q.s("cooperators"), "playbills", q.arr("playbills"), "invite_token", s.randomToken().substring(0, 12),
                    "create_time_text", ApiServer.now().substring(0, 16), "update_time_text", ApiServer.now().substring(0, 16), "remark", "", "invite_image", img(s, "style-" + style)));
            return m("id", inv.get("invite_id"), "invite_id", inv.get("invite_id"), "share_info", share(s, inv, null));
        });
        s.on("invite/getInvites", q -> {
            int uid = q.uid();
            String t = q.s("title");
            List<Map<String, Object>> l = s.where("invites", r -> r.get("user_id").equals(uid) && (t == null || String.valueOf(r.get("title")).contains(t)));
            return ApiServer.paged(ApiServer.newestFirst(l), q.page(), "invites");
        });
        s.on("invite/delInvite", q -> {
            Map<String, Object> inv = ownedInvite(s, q);
            for (Map<String, Object> r : s.where("invite_rels", r -> r.get("invite_id").equals(inv.get("invite_id")))) release(s, r);
            s.t("invite_rels").removeIf(r -> r.get("invite_id").equals(inv.get("invite_id")));
            s.t("invites").remove(inv);
            return m("invites", new ArrayList<>());
        });

        // groups and guests
        s.on("invite/addGroup", q -> {
            int uid = q.uid();
            String name = q.need("name", "请填写分组名称");
            if (!s.where("invite_groups", r -> r.get("user_id").equals(uid) && r.get("name").equals(name)).isEmpty()) throw err("分组名称已存在");
            return m("group_id", s.insert("invite_groups", "group_id", m("user_id", uid, "name", name)).get("group_id"));
        });
        s.on("invite/updateGroup", q -> {
            Map<String, Object> g = group(s, q, q.i("group_id", 0));
            if (g == null) throw err("该分组不可修改");
            g.put("name", q.need("name", "请填写分组名称"));
            return null;
        });
        s.on("invite/delGroup", q -> {
            Map<String, Object> g = group(s, q, q.i("group_id", 0));
            if (g == null) throw err("该分组不可删除");
            for (Map<String, Object> c : s.t("invite_users")) if (c.get("group_id").equals(g.get("group_id"))) c.put("group_id", 0);
            s.t("invite_groups").remove(g);
            return null;
        });
        s.on("invite/addInviteUser", q -> {
            int uid = q.uid();
            String name = q.need("name", "请填写姓名");
            int gid = q.i("group_id", 0);
            group(s, q, gid);
            return m("invite_user_id", s.insert("invite_users", "invite_user_id", m("user_id", uid, "name", name, "group_id", gid)).get("invite_user_id"));
        });
        s.on("invite/updateInviteUser", q -> {
            Map<String, Object> c = contact(s, q, q.need("invite_user_id", "缺少联系人"));
            int gid = q.i("group_id", toInt(c.get("group_id")));
            group(s, q, gid);
            c.put("group_id", gid);
            c.put("name", q.need("name", "请填写姓名"));
            return null;
        });
        s.on("invite/updateBatchInviteUserGroup", q -> {
            int gid = q.i("group_id", 0);
            group(s, q, gid);
            List<String> ids = q.arr("invite_user_ids");
            if (ids.isEmpty()) throw err("请选择联系人");
            for (String id : ids) contact(s, q, id);
            for (String id : ids) contact(s, q, id).put("group_id", gid);
            return null;
        });
        s.on("invite/delInviteUser", q -> {
            Map<String, Object> c = contact(s, q, q.has("invite_user_id") ? q.s("invite_user_id") : q.need("invited_user_id", "缺少联系人"));
            for (Map<String, Object> r : s.where("invite_rels", r -> r.get("invite_user_id").equals(c.get("invite_user_id")))) release(s, r);
            s.t("invite_rels").removeIf(r -> r.get("invite_user_id").equals(c.get("invite_user_id")));
            s.t("invite_users").remove(c);
            return null;
        });
        s.on("invite/getInviteGroups", q -> {
            int uid = q.uid();
            Map<String, Object> inv = ownedInvite(s, q);
            String name = q.s("name");
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(m("group_id", 0, "name", "未分组"));
            groups.addAll(s.ownedBy("invite_groups", uid));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : groups) {
                List<Object> users = new ArrayList<>();
                for (Map<String, Object> c : s.ownedBy("invite_users", uid)) {
                    if (!c.get("group_id").equals(g.get("group_id")) || (name != null && !String.valueOf(c.get("name")).contains(name))) continue;
                    Map<String, Object> rel = rel(s, inv.get("invite_id"), c.get("invite_user_id"));
                    int st = rel == null ? -1 : toInt(rel.get("status"));
                    List<Object> btn = st == 2 ? buttons("SEAT_DETAIL", "ASSIGN_SEAT_AGEIN", "CANCEL_SEAT", "SEND_INVITE_AGAIN", "MODIFY_NAME", "MOVE_TO", "DELETE_USER")
                            : buttons(st <= 0 ? "SEND_INVITE" : "SEND_INVITE_AGAIN", "ASSIGN_SEAT", "MODIFY_NAME", "MOVE_TO", "DELETE_USER");
                    for (Object b : btn)
                        if (String.valueOf(((Map<?, ?>) b).get("type")).startsWith("SEND_INVITE")) ((Map<String, Object>) b).put("sub_info", share(s, inv, rel));
                    users.add(m("group_id", g.get("group_id"), "invite_user_rel_id", rel == null ? 0 : rel.get("invite_user_rel_id"), "status", st,
                            "name", c.get("name"), "avatar", "", "invited_user_id", c.get("invite_user_id"), "btn_modules", btn));
                }
                List<Object> gb = toInt(g.get("group_id")) == 0 ? buttons("BATCH_ASSIGN_SEAT", "BATCH_MOVE", "BATCH_SEAT_DETAIL")
                        : buttons("MODIFY_GROUP_NAME", "BATCH_ASSIGN_SEAT", "BATCH_MOVE", "BATCH_SEAT_DETAIL", "DELETE_GROUP");
                out.add(m("group_id", g.get("group_id"), "name", g.get("name"), "group_users_count", users.size(), "group_users", users, "btn_modules", gb));
            }
            return m("invite_info", m("schedule_id", inv.get("schedule_id")), "invites", out);
        });
        s.on("invite/addInviteUserRel", q -> {
            Map<String, Object> inv = ownedInvite(s, q);
            Map<String, Object> c = contact(s, q, q.need("invite_user_id", "缺少联系人"));
            Map<String, Object> rel = rel(s, inv.get("invite_id"), c.get("invite_user_id"));
            if (rel == null) rel = newRel(s, inv, c.get("invite_user_id"));
            return m("invite_user_rel_id", rel.get("invite_user_rel_id"), "invite_id", inv.get("invite_id"), "share_info", share(s, inv, rel));
        });
        s.on("invite/sendInvite", q -> {
            Map<String, Object> rel = s.get("invite_rels", "invite_user_rel_id", q.need("invite_user_rel_id", "缺少邀请"));
            Map<String, Object> inv = s.get("invites", "invite_id", rel.get("invite_id"));
            if (!inv.get("user_id").equals(q.uid())) throw err("无权操作");
            rel.put("sent", 1);
            if (toInt(rel.get("status")) == 0) rel.put("status", 1);
            return null;
        });

        // seats
        s.on("invite/getScheduleAreas", q -> {
            Map<String, Object> inv = ownedInvite(s, q);
            schedule(s, inv);
            List<Object> l = new ArrayList<>();
            for (int a = 0; a < AREAS.length; a++) {
                int area = a + 1;
                long free = seats(s, inv.get("schedule_id")).stream().filter(x -> x.get("area_id").equals(area) && toInt(x.get("rel_id")) == 0).count();
                l.add(m("area_id", area, "area_name", AREAS[a] + "（余" + free + "）"));
            }
            return m("areas", l);
        });
        s.on("invite/getShowTicketLayoutForSchedule", q -> {
            int uid = q.uid();
            Map<String, Object> sc = s.get("schedules", "schedule_id", q.need("schedule_id", "缺少演出"));
            if (!sc.get("user_id").equals(uid)) throw err("无权操作");
            List<Object> matrix = new ArrayList<>(), areas = new ArrayList<>();
            List<Object> row = null;
            for (Map<String, Object> seat : seats(s, sc.get("schedule_id"))) {
                if (toInt(seat.get("column")) == 1) matrix.add(row = new ArrayList<>());
                int r = toInt(seat.get("row")), c = toInt(seat.get("column"));
                row.add(m("seat", String.valueOf(seat.get("ticket_id")), "seat_place", r + "排" + c + "座", "row", r, "column", c,
                        "w", r, "h", c, "p", 1, "a", seat.get("area_id"), "s", toInt(seat.get("rel_id")) == 0 ? 1 : 2, "t", seat.get("ticket_id")));
            }
            for (int a = 0; a < AREAS.length; a++) areas.add(m("area_id", a + 1, "price", String.format("%.2f", price(sc)), "img", img(s, "seat-" + (a + 1))));
            Map<String, Object> c = s.find("courses", "course_id", sc.get("course_id"));
            return m("schedule_info", m("title", c == null ? sc.get("title") : c.get("course_title") + " " + sc.get("title"), "hall_name", "主厅",
                    "start_time", CourseRoutes.time(sc.get("start_time"))), "limit_num", q.i("limit_num", 0), "ticket_matrix", matrix,
                    "ticket_areas", areas, "seat_places", Arrays.asList(m("place_id", 1, "place_name", "一层")));
        });
        s.on("invite/grantSeat", q -> {
            Map<String, Object> inv = ownedInvite(s, q);
            List<Object> ids = new ArrayList<>(q.arr("invite_user_ids"));
            if (ids.isEmpty()) throw err("请选择联系人");
            for (int i = 0; i < ids.size(); i++) ids.set(i, toInt(ids.get(i)));
            return grant(s, q, inv, ids);
        });
        s.on("invite/reGrantSeat", q -> {
            Map<String, Object> inv = ownedInvite(s, q);
            Object uid = toInt(q.need("invite_user_id", "缺少联系人"));
            Map<String, Object> rel = rel(s, inv.get("invite_id"), uid);
            List<Object[]> held = new ArrayList<>();
            if (rel != null) {
                for (Map<String, Object> seat : s.t("seats")) if (seat.get("rel_id").equals(rel.get("invite_user_rel_id"))) held.add(new Object[]{seat, rel.get("invite_user_rel_id")});
                release(s, rel);
            }
            Map<String, Object> r = grant(s, q, inv, new ArrayList<>(Collections.singletonList(uid)));
            if (!"success".equals(r.get("status"))) {
                for (Object[] h : held) ((Map<String, Object>) h[0]).put("rel_id", h[1]);
                if (rel != null && !held.isEmpty()) rel.put("status", 2);
            }
            return r;
        });
        s.on("invite/cancelGrantSeat", q -> {
            Map<String, Object> rel = s.get("invite_rels", "invite_user_rel_id", q.need("invite_user_rel_id", "缺少邀请"));
            Map<String, Object> inv = s.get("invites", "invite_id", rel.get("invite_id"));
            if (!inv.get("user_id").equals(q.uid())) throw err("无权操作");
            if (toInt(rel.get("status")) != 2) throw err("尚未分配座位");
            release(s, rel);
            return m("message", "已取消座位", "invite_user_rel_id", rel.get("invite_user_rel_id"));
        });
        s.on("invite/detailShowTickets", q -> {
            int uid = q.uid();
            List<String> ids = q.arr("invite_user_rel_ids");
            if (ids.isEmpty()) throw err("请选择联系人");
            List<Object> info = new ArrayList<>();
            String title = "";
            for (String id : ids) {
                if (toInt(id) <= 0) continue;
                Map<String, Object> rel = s.get("invite_rels", "invite_user_rel_id", id);
                Map<String, Object> inv = s.get("invites", "invite_id", rel.get("invite_id"));
                if (!inv.get("user_id").equals(uid)) throw err("无权操作");
                Map<String, Object> guest = s.get("invite_users", "invite_user_id", rel.get("invite_user_id"));
                title = String.valueOf(inv.get("title"));
                Map<String, Object> sc = s.find("schedules", "schedule_id", inv.get("schedule_id"));
                List<Object> tickets = new ArrayList<>();
                for (Map<String, Object> seat : s.t("seats"))
                    if (seat.get("rel_id").equals(rel.get("invite_user_rel_id")))
                        tickets.add(m("ticket_id", seat.get("ticket_id"), "show_ticket_id", seat.get("ticket_id"), "show_title", inv.get("title"),
                                "ticket_status", 1, "ticket_status_text", "待入场", "start_time_text", sc == null ? "" : CourseRoutes.time(sc.get("start_time")),
                                "hall_name", "主厅", "seat_floor", 1, "is_entry", 0, "nickname", guest.get("name"),
                                "seat_name", AREAS[toInt(seat.get("area_id")) - 1] + seat.get("row") + "排" + seat.get("column") + "座",
                                "ticket_token", "T" + seat.get("ticket_id"), "qr_code_content", "ticket:" + seat.get("ticket_id"),
                                "theatre_info", m("theatre_name", inv.get("address"), "lat", "", "lng", ""), "share_info", share(s, inv, rel)));
                info.add(m("share_info", share(s, inv, rel), "tickets", tickets));
            }
            if (info.isEmpty()) throw err("暂无座位信息");
            return m("title", title, "ticket_info", info);
        });
    }
}
