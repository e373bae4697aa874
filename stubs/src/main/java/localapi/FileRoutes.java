// Local stand-in for the app's backend: upload tokens, the Qiniu-style form upload, resources and the lesson calendar.
package localapi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;

class FileRoutes {
    static final Map<String, String> TYPES = new HashMap<>();

    static {
        for (String ext : "jpg jpeg png gif webp".split(" ")) TYPES.put(ext, "image/" + ext);
        for (String ext : "mp4 mov".split(" ")) TYPES.put(ext, "video/" + ext);
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("pdf", "application/pdf");
    }

    static void register(ApiServer s) {
        s.on("file/getUploadToken", q -> {
            // Qiniu's token shape (access key : sign : url-safe base64 of the put policy), which the SDK parses before uploading
            String policy = "{\"scope\":\"local\",\"deadline\":" + (ApiServer.epoch() + 3600) + "}";
            // The middle part is a random token, not Qiniu's signature (an HMAC-SHA1 of the
            // encoded policy under the secret key, URL-safe base64), so only the token's
            // three-part shape matches a real one.
            String t = "local:" + s.randomToken() + ":" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            s.insert("upload_tokens", null, m("token", t, "user_id", q.uid()));
            return m("upload_token", t, "base_url", s.baseUrl() + "files/");
        });
        ApiServer.Route upload = q -> {
            if (!q.contentType.contains("boundary=")) return raw(s, 400, m("error", "multipart/form-data required"));
            Map<String, Object> form = multipart(q);
            // Upload tokens are only looked up in the table, so the deadline in the put policy is
            // never enforced here; Qiniu verifies the token's signature and rejects a token whose
            // deadline has passed.
            if (form.get("token") == null || s.find("upload_tokens", "token", form.get("token")) == null)
                return raw(s, 401, m("error", "invalid upload token"));
            byte[] file = (byte[]) form.get("file");
            if (file == null) return raw(s, 400, m("error", "file is empty"));
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(file);
            if (form.get("crc32") != null && !form.get("crc32").equals(String.valueOf(crc.getValue())))
                return raw(s, 406, m("error", "crc32 not match"));
            // Unlike Qiniu, which answers with its etag (a URL-safe base64 string built from SHA-1
            // digests), this returns the plain hex SHA-1 of the bytes. With no key given, this
            // stub also appends the file name's extension, while Qiniu by default uses the hash
            // alone as the key.
            String hash = sha1(file);
            String key = form.get("key") == null || form.get("key").toString().isEmpty() ? hash + ext(form) : form.get("key").toString();
            s.files.put(key, file);
            return raw(s, 200, m("key", key, "hash", hash));
        };
        s.on("", upload);
        s.on("upload", upload);
        // Qiniu's resumable upload (files over 4 MB): blocks sent in chunks (mkblk, bput), then the file from the blocks' contexts (mkfile)
        s.on("mkblk/*", q -> {
            if (q.token == null || s.find("upload_tokens", "token", q.token) == null) return raw(s, 401, m("error", "invalid upload token"));
            Map<String, Object> blk = m("ctx", s.randomToken(), "data", new java.io.ByteArrayOutputStream());
            s.t("upload_blocks").add(blk);
            return chunk(s, blk, q.body);
        });
        s.on("bput/**", q -> {
            Map<String, Object> blk = s.find("upload_blocks", "ctx", q.path.split("/")[2]);
            return blk == null ? raw(s, 701, m("error", "block context not found")) : chunk(s, blk, q.body);
        });
        s.on("mkfile/**", q -> {
            String[] p = q.path.split("/");
            java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
            for (String ctx : new String(q.body, StandardCharsets.UTF_8).split(",")) {
                Map<String, Object> blk = s.find("upload_blocks", "ctx", ctx);
                if (blk == null) return raw(s, 701, m("error", "block context not found"));
                file.write(((java.io.ByteArrayOutputStream) blk.get("data")).toByteArray());
                s.t("upload_blocks").remove(blk);
            }
            if (file.size() != Long.parseLong(p[2])) return raw(s, 400, m("error", "file size mismatch"));
            Map<String, Object> named = new HashMap<>();
            String key = null;
            for (int i = 3; i + 1 < p.length; i += 2) {
                String v = new String(java.util.Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
                if (p[i].equals("key")) key = v;
                if (p[i].equals("fname")) named.put("filename", v);
            }
            String hash = sha1(file.toByteArray());
            if (key == null || key.isEmpty()) key = hash + ext(named);
            s.files.put(key, file.toByteArray());
            return raw(s, 200, m("key", key, "hash", hash));
        });
        s.on("files/*", q -> {
            String key = q.path.substring(q.path.indexOf("files/") + 6);
            byte[] f = s.files.get(key);
            if (f == null) return raw(s, 404, m("error", "file not found"));
            String ext = key.contains(".") ? key.substring(key.lastIndexOf('.') + 1).toLowerCase() : "";
            return new ApiServer.Raw(TYPES.getOrDefault(ext, "application/octet-stream"), f);
        });

        s.on("college/getResources", q -> {
            int uid = q.uid();
            String type = q.s("type"), name = q.s("name");
            // type "public": the library of every teacher; otherwise the caller's own resources
            List<Map<String, Object>> l = s.where("resources", r -> ("public".equals(type) || r.get("user_id").equals(uid))
                    && (name == null || String.valueOf(r.get("name")).contains(name)));
            return ApiServer.paged(ApiServer.newestFirst(l), q.page(), "resources");
        });
        s.on("college/addResource", q -> {
            int uid = q.uid();
            String name = q.need("name", "请填写资源名称"), url = s.url(q.need("url", "请先上传文件"));   // a video comes as its bare key
            int type = q.i("type", 0);
            if (type < 1 || type > 4) throw err("资源类型错误");   // 1 audio, 2 video, 3 pdf, 4 image
            Map<String, Object> r = s.insert("resources", "resource_id", m("user_id", uid, "name", name, "url", url,
                    "type", type, "cover_url", type == 4 ? url : "", "created_time", ApiServer.now().substring(0, 10)));
            return m("resource_id", r.get("resource_id"));
        });
        s.on("college/delResource", q -> {
            s.t("resources").remove(s.mine(q, "resources", "resource_id"));
            return null;
        });

        s.on("college/getCourseScheduleTime", q -> calendar(s, q.uid(), q.s("ts")));
        s.on("course/closeScheduleTimeTip", q -> {
            Map<String, Object> slot = s.mine(q, "slots", "schedule_id");
            boolean all = "all".equals(q.s("type"));
            int n = all ? group(s, slot).size() : 1;
            return m("is_show", 1, "tip_info", java.util.Arrays.asList(
                    m("text", all ? "确定关闭该课程全部" : "确定关闭", "color", "#333333"),
                    m("text", n + "个", "color", "#FF5A5A"),
                    m("text", "时段吗？已报名的学员将收到通知。", "color", "#333333")));
        });
        s.on("course/delOnceScheduleTime", q -> {
            Map<String, Object> slot = s.mine(q, "slots", "schedule_id");
            s.t("slots").remove(slot);
            return m("is_show", 0, "tip_info", new ArrayList<>());
        });
        s.on("course/delAllScheduleTime", q -> {
            Map<String, Object> slot = s.mine(q, "slots", "schedule_id");
            s.t("slots").removeAll(group(s, slot));
            return m("is_show", 0, "tip_info", new ArrayList<>());
        });
    }

    static List<Map<String, Object>> group(ApiServer s, Map<String, Object> slot) {
        return s.where("slots", r -> r.get("group").equals(slot.get("group")));
    }

    /**
     * Adds lesson slots for a course: one per date, or weekly from the start day for 8 weeks when week days are given.
     * type: 1 live lesson, 2 online private lesson, 3 offline private lesson.
     */
    static void addSlots(ApiServer s, Map<String, Object> course, int type, int start, int end, List<Integer> week, Object scheduleRef) {
        int group = s.nextId();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start * 1000L);
        int len = end - start;
        for (int d = 0; d < (week == null || week.isEmpty() ? 1 : 56); d++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (week != null && !week.isEmpty() && !week.contains(c.get(Calendar.DAY_OF_WEEK) - 1)) continue;
            int st = (int) (c.getTimeInMillis() / 1000);
            s.insert("slots", "schedule_id", m("user_id", course.get("user_id"), "course_id", course.get("course_id"),
                    "group", group, "type", type, "start_time", st, "end_time", st + len, "ref", scheduleRef));
        }
    }

    static void dropSlots(ApiServer s, Object courseId) {
        s.t("slots").removeIf(r -> r.get("course_id").equals(courseId));
    }

    /** The month of ts (unix seconds or millis, or yyyyMM) as weeks of days, each with that day's lessons. */
    static Map<String, Object> calendar(ApiServer s, int uid, String ts) {
        Calendar c = Calendar.getInstance();
        if (ts != null && ts.matches("\\d{6}")) c.set(Integer.parseInt(ts.substring(0, 4)), Integer.parseInt(ts.substring(4)) - 1, 1);
        else if (ts != null && ts.matches("\\d+")) c.setTimeInMillis(ts.length() > 11 ? Long.parseLong(ts) : Long.parseLong(ts) * 1000);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int month = c.get(Calendar.MONTH);
        int monthTime = (int) (c.getTimeInMillis() / 1000);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), hm = new SimpleDateFormat("HH:mm");
        String today = day.format(new java.util.Date());
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        List<Object> weeks = new ArrayList<>();
        List<Map<String, Object>> slots = s.ownedBy("slots", uid);
        do {
            List<Object> w = new ArrayList<>();
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                String d = day.format(c.getTime());
                List<Object> lessons = new ArrayList<>();
                for (Map<String, Object> sl : slots) {
                    java.util.Date st = new java.util.Date(((Integer) sl.get("start_time")) * 1000L);
                    if (!day.format(st).equals(d)) continue;
                    Map<String, Object> course = s.find("courses", "course_id", sl.get("course_id"));
                    String time = hm.format(st) + " ~ " + hm.format(new java.util.Date(((Integer) sl.get("end_time")) * 1000L));
                    lessons.add(m("course_id", sl.get("course_id"), "schedule_id", sl.get("schedule_id"), "type", sl.get("type"),
                            "title", course == null ? "" : course.get("course_title"), "time_text", time,
                            "start_time_text", hm.format(st), "course_type", sl.get("type"),
                            "entered_text", (course == null ? 0 : ApiServer.toInt(course.get("sell_num"))) + "人已报名"));
                }
                int mon = c.get(Calendar.MONTH);
                int status = d.equals(today) ? 0 : mon == month ? 2 : c.getTimeInMillis() / 1000 < monthTime ? 1 : 3;
                w.add(m("day_status", status, "day_time", d, "day_text", String.valueOf(c.get(Calendar.DAY_OF_MONTH)),
                        "font_color", status == 1 || status == 3 ? 0 : 1, "is_point", lessons.isEmpty() ? 0 : 1, "lessons", lessons));
            }
            weeks.add(w);
        } while (c.get(Calendar.MONTH) == month);
        return m("month_time", monthTime, "month", new SimpleDateFormat("yyyy年MM月").format(new java.util.Date(monthTime * 1000L)),
                "calendar", weeks);
    }

    static ApiServer.Raw raw(ApiServer s, int status, Object o) {
        ApiServer.Raw r = new ApiServer.Raw("application/json; charset=utf-8", s.gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        r.status = status;
        return r;
    }

    /** Appends a chunk to a block and answers with the block's context, offset and the chunk's crc32. */
    static ApiServer.Raw chunk(ApiServer s, Map<String, Object> blk, byte[] body) throws Exception {
        java.io.ByteArrayOutputStream data = (java.io.ByteArrayOutputStream) blk.get("data");
        data.write(body);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(body);
        return raw(s, 200, m("ctx", blk.get("ctx"), "checksum", sha1(body), "crc32", crc.getValue(), "offset", data.size()));
    }

    static String ext(Map<String, Object> form) {
        Object fn = form.get("filename");
        return fn != null && fn.toString().contains(".") ? fn.toString().substring(fn.toString().lastIndexOf('.')) : "";
    }

    static String sha1(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** multipart/form-data: text fields as Strings, the part named "file" as bytes (its file name under "filename"). */
    static Map<String, Object> multipart(ApiServer.Req q) {
        Map<String, Object> out = new HashMap<>();
        int bi = q.contentType.indexOf("boundary=");
        String boundary = q.contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), b = q.body;
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;   // skip CRLF after the boundary
            int next = indexOf(b, sep, start);
            if (next < 0 || start >= b.length) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = attr(head, "name");
            if ("file".equals(name)) {
                out.put("file", content);
                out.put("filename", attr(head, "filename"));
            } else if (name != null) {
                out.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return out;
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return mt.find() ? mt.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
