// Local stand-in for the IM service's file store (Easemob "chatfiles"): the IM stand-in uploads a message's file here
// and the app downloads it back by its URL (CommonAPIService.downFile).
package localapi;

import static localapi.ApiServer.err;
import static localapi.ApiServer.m;

class ChatRoutes {
    static void register(ApiServer s) {
        s.on("chatfiles", q -> {
            if (q.body.length == 0) throw err("文件为空");
            String uuid = s.randomToken();
            s.files.put("chatfiles/" + uuid, q.body);
            return m("uuid", uuid, "url", s.baseUrl() + "chatfiles/" + uuid);
        });
        s.on("chatfiles/*", q -> {
            byte[] f = s.files.get(q.path.substring(1));
            if (f == null) throw err("文件不存在");
            return new ApiServer.Raw("application/octet-stream", f);
        });
    }
}
