// Stand-in for the app's API server, which cannot be had: a small HTTP server on a loopback port
// that answers the app's endpoints from in-memory state seeded from seed.json.
package cn.selvevan.huacaitong.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import cn.selvevan.huacaitong.config.HCTApi;

/**
 * Routes on the path after the host (plus the {@code path} query param of {@code tlsGet}).
 * Requests carry their params as a JSON body (POST) or a query string (GET); both are read, the
 * body winning. The login token is the {@code token} query param. Replies use the envelope
 * {@code {"resultCode":200,"msg":"...","size":n,"result":...}}; 9999 means the token is stale.
 */
public final class ApiServer {

    /** The base URL property that the app's NetConfig and the pay SDK's HttpClient read. */
    public static final String BASE_PROPERTY = "hct.api.base";

    interface Handler {
        Object handle(Req r);
    }

    /** A rule failure; its code and message go into the envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A result with its own message or total count, or a body sent without the envelope. */
    static final class Reply {
        Object result;
        String msg;
        int size = -1;
        boolean bare;

        static Reply page(List<?> items, int total) {
            Reply r = new Reply();
            r.result = items;
            r.size = total;
            return r;
        }

        static Reply msg(Object result, String msg) {
            Reply r = new Reply();
            r.result = result;
            r.msg = msg;
            return r;
        }

        static Reply bare(Object result) {
            Reply r = new Reply();
            r.result = result;
            r.bare = true;
            return r;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(1001, msg);
    }

    /** One page of a list by the app's paging params; the envelope's size is the whole count. */
    static Reply page(Req r, List<? extends JsonElement> all, String pageKey, String sizeKey, int firstPage, int defSize) {
        int size = Math.max(1, r.num(sizeKey, defSize));
        int page = Math.max(0, r.num(pageKey, firstPage) - firstPage);
        int from = (int) Math.min(all.size(), (long) page * size);
        return Reply.page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    static Reply page(Req r, List<? extends JsonElement> all, int firstPage, int defSize) {
        return page(r, all, "curPage", "pageSize", firstPage, defSize);
    }

    /** The path after the host of one of the app's endpoint constants. */
    static String path(String url) {
        return url.substring(HCTApi.IP_HOST.length());
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final ApiState mState;
    private final String mBaseUrl;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, Handler> mPrefixRoutes = new LinkedHashMap<>();

    private ApiServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mState = new ApiState(mBaseUrl);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::exchange);
        UserApi.register(this);
        ContentApi.register(this);
        ProductApi.register(this);
        MoneyApi.register(this);
    }

    /** Starts a server with fresh state and points {@code hct.api.base} at it. */
    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            server.mServer.start();
            System.setProperty(BASE_PROPERTY, server.mBaseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("API server did not start", e);
        }
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
        if (mBaseUrl.equals(System.getProperty(BASE_PROPERTY))) System.clearProperty(BASE_PROPERTY);
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    /** The in-memory model, for tests that assert on what earlier calls wrote. */
    public ApiState state() {
        return mState;
    }

    /** Every text message sent so far, oldest first. */
    public List<ApiState.Sms> outbox() {
        return mState.outbox();
    }

    public String lastSmsCode(String phone) {
        return mState.lastSmsCode(phone);
    }

    void route(String url, Handler h) {
        mRoutes.put(url.startsWith("http") ? path(url) : url, h);
    }

    void routePrefix(String url, Handler h) {
        mPrefixRoutes.put(url.startsWith("http") ? path(url) : url, h);
    }

    /** tlsGet passes the fund platform's API name in its {@code path} query param. */
    void routeTls(String name, Handler h) {
        mRoutes.put(HCTApi.IP_PORT + "/tlsGet?path=" + name, h);
    }

    // ---------------------------------------------------------------- request handling

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Any path under /static/ ending in .png gets a generated 64 by 32 single-colour image
            // whose colour comes from the hash of the path, not a stored picture file.
            if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            // A download here answers with only the UTF-8 text "APK " followed by the path, under
            // the package-archive content type, not an installable package file.
            if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", ("APK " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Any path ending in .html gets the same small page that only shows the requested
            // path, whatever page was asked for.
            if (path.endsWith(".html")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>华财通</title></head><body><p>"
                        + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(mState, ex);
            Handler h = mRoutes.get(path.endsWith("/tlsGet") ? path + "?path=" + r.query.get("path") : path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : mPrefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                sendJson(ex, 404, envelope(404, "接口不存在", null, 0));
                return;
            }
            Object out;
            synchronized (mState) {
                MoneyApi.settle(mState);
                out = h.handle(r);
            }
            Reply reply = out instanceof Reply ? (Reply) out : Reply.msg(out, null);
            JsonElement result = reply.result == null ? null
                    : reply.result instanceof JsonElement ? (JsonElement) reply.result : GSON.toJsonTree(reply.result);
            if (reply.bare) {
                sendJson(ex, 200, result == null ? "" : GSON.toJson(result));
                return;
            }
            int size = reply.size >= 0 ? reply.size
                    : reply.result instanceof Collection ? ((Collection<?>) reply.result).size()
                    : result != null && result.isJsonArray() ? result.getAsJsonArray().size() : 0;
            boolean none = result != null && result.isJsonArray() && result.getAsJsonArray().size() == 0;
            sendJson(ex, 200, envelope(200, reply.msg != null ? reply.msg : none ? "暂无数据" : "成功", result, size));
        } catch (ApiError e) {
            sendJson(ex, 200, envelope(e.code, e.getMessage(), null, 0));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, "服务开小差，请稍后重试", null, 0));
        }
    }

    private static String envelope(int code, String msg, JsonElement result, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("msg", msg);
        o.addProperty("size", size);
        if (result != null && !result.isJsonNull()) o.add("result", result);
        return GSON.toJson(o);
    }

    private static void sendJson(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** A small single-colour PNG, its colour taken from the file name. */
    private static byte[] png(String name) throws IOException {
        int w = 64, h = 32, rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- one request

    /** One request: its params, uploaded files and the caller's session. */
    static final class Req {
        final ApiState state;
        final String path;
        final Map<String, String> query;
        final Map<String, String> body = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(ApiState state, HttpExchange ex) throws IOException {
            this.state = state;
            this.path = ex.getRequestURI().getPath();
            // The app appends its params with "?" even after an existing query, unencoded.
            this.query = form(ex.getRequestURI().getRawQuery(), '&', false);
            byte[] data = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(data, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                String text = new String(data, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (!v.isJsonNull()) body.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } else if (!text.isEmpty()) {
                    body.putAll(form(text, '&', true));
                }
            }
        }

        private static Map<String, String> form(String raw, char sep, boolean plusIsSpace) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.replace('?', sep).split(String.valueOf(sep))) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
            }
            return map;
        }

        private static String decode(String s, boolean plusIsSpace) {
            try {
                return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(byte[] data, String boundary) {
            String text = new String(data, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(head, "name");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) files.put(name, bytes);
                else body.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int start = i + key.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        /** A param from the body or else the query; null when absent, empty or "null". */
        String p(String key) {
            String v = body.containsKey(key) ? body.get(key) : query.get(key);
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() || "null".equals(v) ? null : v;
        }

        String need(String key, String msg) {
            String v = p(key);
            if (v == null) throw fail(msg);
            return v;
        }

        int num(String key, int def) {
            try {
                return p(key) == null ? def : (int) Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double amount(String key, String msg) {
            try {
                double v = Double.parseDouble(need(key, msg));
                if (!(v > 0) || Double.isInfinite(v)) throw fail(msg);
                return v;
            } catch (NumberFormatException e) {
                throw fail(msg);
            }
        }

        /** The params of a tlsGet call: "a=1;b=2" in its {@code params} query param. */
        Map<String, String> tls() {
            String raw = query.get("params");
            return form(raw == null ? "" : raw.replace('&', ';'), ';', false);
        }

        /** The logged-in user; a stale token gets 9999, no token a rule failure. */
        JsonObject user() {
            JsonObject u = softUser();
            if (u == null) throw new ApiError(1004, "请先登录");
            return u;
        }

        /** The logged-in user, or null when no token was sent; a stale token gets 9999. */
        JsonObject softUser() {
            String token = query.get("token");
            if (token == null || token.isEmpty()) return null;
            JsonObject u = state.sessionUser(token);
            if (u == null) throw new ApiError(9999, "您的账号登录超时,请重新登录!");
            return u;
        }

        /** The user of a valid token, else null; public lists ignore stale tokens. */
        JsonObject viewer() {
            return state.sessionUser(query.get("token"));
        }
    }
}
