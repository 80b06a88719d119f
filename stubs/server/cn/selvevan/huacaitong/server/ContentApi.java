// Stand-in for the app's API server, which cannot be had: start page, banners, activity centre,
// announcements, messages, feature switches, partner links, app version, agreements, feedback.
package cn.selvevan.huacaitong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.selvevan.huacaitong.config.HCTApi;

import static cn.selvevan.huacaitong.server.ApiServer.fail;
import static cn.selvevan.huacaitong.server.ApiServer.page;
import static cn.selvevan.huacaitong.server.ApiState.arr;
import static cn.selvevan.huacaitong.server.ApiState.bool;
import static cn.selvevan.huacaitong.server.ApiState.date;
import static cn.selvevan.huacaitong.server.ApiState.lng;
import static cn.selvevan.huacaitong.server.ApiState.obj;
import static cn.selvevan.huacaitong.server.ApiState.pick;
import static cn.selvevan.huacaitong.server.ApiState.str;
import static cn.selvevan.huacaitong.server.ApiState.sub;

final class ContentApi {

    private ContentApi() {
    }

    static void register(ApiServer s) {
        s.route(HCTApi.GET_ACTIVITY_GUIDE_PIC, ContentApi::startPage);
        s.route(HCTApi.POST_HOME_ACTIVITY_LIST, r -> page(r, activities(r, true), 0, 5));
        s.route(HCTApi.POST_ACTIVITY_CENTER_LIST, r -> page(r, activities(r, false), 0, 20));
        s.route(HCTApi.POST_SET_ACTIVITY_READED, r -> {
            JsonObject u = r.user();
            String id = r.need("id", "活动不存在");
            if (find(r.state.activities, "id", id) == null) throw fail("活动不存在");
            markRead(u, "readActivities", id);
            return true;
        });
        s.route(HCTApi.POST_SET_ACTIVITY_ALL_READED, r -> {
            JsonObject u = r.user();
            for (JsonObject a : r.state.activities) markRead(u, "readActivities", str(a, "id"));
            return true;
        });
        s.route(HCTApi.GET_HOME_ANNOUNCEMENT, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : newestFirst(r.state.announcements, "cts")) list.add(pick(a, "uuid", "title"));
            return page(r, list, 0, 20);
        });
        s.route(HCTApi.GET_MESSAGE_LIST, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : newestFirst(messagesOf(r, r.user()), "cts")) list.add(m.deepCopy());
            return page(r, list, 0, 20);
        });
        s.route(HCTApi.GET_QUERY_MESSAGE_STATUS, r -> {
            int status = r.num("status", 1);
            for (JsonObject m : messagesOf(r, r.user())) if (lng(m, "status") == status) return true;
            return false;
        });
        s.route(HCTApi.GET_READ_ONE_MESSAGE, ContentApi::readOne);
        s.route(HCTApi.GET_READ_ALL_MESSAGE, r -> {
            for (JsonObject m : messagesOf(r, r.user())) m.addProperty("status", 2);
            return true;
        });
        s.route(HCTApi.GET_DELETE_ONE_MESSAGE, r -> {
            JsonObject m = find(messagesOf(r, r.user()), "msgId", r.need("msgId", "消息不存在"));
            if (m == null) throw fail("消息不存在");
            r.state.messages.remove(m);
            return true;
        });
        s.route(HCTApi.GET_DELETE_ALL_MESSAGE, r -> {
            r.state.messages.removeAll(messagesOf(r, r.user()));
            return true;
        });
        s.route(HCTApi.GET_CHECK_BUSINESS_STATUS, r -> r.state.config.getAsJsonArray("features"));
        s.route(HCTApi.GET_INSURANCE_URL, r -> partnerLink(r, "INSURANCE"));
        s.route(HCTApi.GET_IKANG_URL, r -> partnerLink(r, "IKANG"));
        s.route(HCTApi.GET_VERSION_CONTROL, ContentApi::version);
        s.route(HCTApi.GET_DOWN_APK, r -> {
            if (!"ANDROID_PV_URL".equals(r.p("channel"))) throw fail("下载渠道不存在");
            return str(r.state.config.getAsJsonObject("appVersion"), "apkUrl");
        });
        s.route(HCTApi.GET_COMMON_AGREEMENT, r -> obj("url", str(r.state.config, "agreementUrl")));
        s.route(HCTApi.GET_IS_SIGNED_AGREEMENT, r -> {
            JsonObject u = r.softUser();
            if (u == null) return null;
            // 1016: this user must sign the brokerage agreement and has not; 1015: nothing to sign.
            return bool(u, "brokerRequired") && sub(u, "brokerage") == null ? "1016" : "1015";
        });
        s.route(HCTApi.GET_AGREEMENT_URL, r -> str(r.state.config, "brokerageAgreementUrl") + "?userId=" + str(r.user(), "id"));
        s.route(HCTApi.POST_SIGNED_AGREEMENT, ContentApi::signBrokerage);
        s.route(HCTApi.POST_FEEDBACK, r -> {
            JsonObject u = r.user();
            String text = r.need("suggestion", "请输入您的意见或建议");
            if (text.length() > 500) throw fail("意见内容不能超过500字");
            JsonObject f = obj("id", r.state.nextId(), "userId", str(u, "id"), "suggestion", text,
                    "channel", r.p("channel"), "cts", r.state.now());
            r.state.feedbacks.add(f);
            return ApiServer.Reply.msg(f, "感谢您的反馈");
        });
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (str(o, key).equals(value)) return o;
        return null;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list, String timeKey) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort((a, b) -> Long.compare(lng(b, timeKey), lng(a, timeKey)));
        return copy;
    }

    private static void markRead(JsonObject u, String key, String id) {
        JsonArray read = arr(u, key);
        for (JsonElement e : read) if (e.getAsString().equals(id)) return;
        read.add(id);
    }

    private static boolean isRead(JsonObject u, String key, String id) {
        if (u == null) return false;
        for (JsonElement e : arr(u, key)) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static Object startPage(ApiServer.Req r) {
        JsonObject page = sub(r.state.config, "startPage");
        if (page == null) return null;
        int size = Math.max(1, Math.min(5, r.num("imageSize", 3)));
        return obj("imageUrl", String.format(str(page, "imageUrl"), size), "clickUrl", str(page, "clickUrl"));
    }

    /** ActivityInfo rows, newest first; banners are those marked so and running now. */
    private static List<JsonObject> activities(ApiServer.Req r, boolean banners) {
        JsonObject viewer = r.viewer();
        long now = r.state.now();
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(r.state.activities);
        all.sort((a, b) -> Long.compare(lng(b, "startTime"), lng(a, "startTime")));
        for (JsonObject a : all) {
            int status = now < lng(a, "startTime") ? 1 : now <= lng(a, "endTime") ? 2 : 3;
            if (banners && (!bool(a, "banner") || status != 2)) continue;
            JsonObject o = pick(a, "id", "name", "actDesc", "picAddress", "url", "isShare");
            o.addProperty("startTimeStr", date(lng(a, "startTime"), "yyyy.MM.dd"));
            o.addProperty("endTimeStr", date(lng(a, "endTime"), "yyyy.MM.dd"));
            o.addProperty("startStatus", status);
            o.addProperty("read", isRead(viewer, "readActivities", str(a, "id")));
            list.add(o);
        }
        return list;
    }

    private static List<JsonObject> messagesOf(ApiServer.Req r, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : r.state.messages) if (str(m, "userId").equals(str(u, "id"))) list.add(m);
        return list;
    }

    private static Object readOne(ApiServer.Req r) {
        String id = r.need("msgId", "消息不存在");
        JsonObject u = r.softUser();
        // Announcements are read by everyone; only a logged-in reader gets the mark.
        if (find(r.state.announcements, "uuid", id) != null) {
            if (u != null) markRead(u, "readAnnouncements", id);
            return true;
        }
        if (u == null) throw new ApiServer.ApiError(1004, "请先登录");
        JsonObject m = find(messagesOf(r, u), "msgId", id);
        if (m == null) throw fail("消息不存在");
        m.addProperty("status", 2);
        return true;
    }

    private static Object partnerLink(ApiServer.Req r, String feature) {
        JsonObject u = r.user();
        for (JsonElement e : r.state.config.getAsJsonArray("features")) {
            JsonObject f = e.getAsJsonObject();
            if (feature.equals(str(f, "feature")) && "YES".equals(str(f, "enable"))) {
                String link = str(r.state.config.getAsJsonObject("links"), feature);
                return obj("url", link + "?mobile=" + str(u, "name"));
            }
        }
        throw fail("该服务暂未开放，敬请期待");
    }

    private static Object version(ApiServer.Req r) {
        JsonObject v = r.state.config.getAsJsonObject("appVersion");
        String client = r.p("version") == null ? "0" : r.p("version");
        return obj("hadNewVersion", compareVersions(client, str(v, "latest")) < 0,
                "requireFocusUpdate", compareVersions(client, str(v, "minimum")) < 0,
                "newVersion", str(v, "latest"), "newVersionName", "V" + str(v, "latest"),
                "newVersionDescription", str(v, "description"));
    }

    /** Compares "2.0.1", "V2.0.1" or "201" style versions part by part. */
    static int compareVersions(String a, String b) {
        int[] x = versionParts(a), y = versionParts(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? x[i] : 0, q = i < y.length ? y[i] : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int[] versionParts(String v) {
        String s = v.replaceAll("[^0-9.]", "");
        String[] parts = s.contains(".") ? s.split("\\.") : s.split("");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        return out;
    }

    private static Object signBrokerage(ApiServer.Req r) {
        JsonObject u = r.user();
        if (!bool(u, "brokerRequired")) throw fail("您无需签署居间协议");
        if (sub(u, "brokerage") != null) throw fail("您已签署居间协议");
        String address = r.need("address", "请填写联系地址");
        int type = r.num("userType", -1);
        if (type < 0 || type > 2) throw fail("请选择居间人类型");
        u.add("brokerage", obj("userType", type, "address", address, "time", r.state.now()));
        return null;
    }
}
