// Stand-in for the app's API server, which cannot be had: the in-memory state it works on,
// seeded from seed.json beside this class.
package cn.selvevan.huacaitong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the server knows. Rows are Gson objects named like the app's entity fields; private
 * bookkeeping of a row (balance, cards, ...) sits beside them and never leaves the server unless a
 * handler copies it out. Handlers run under the lock of this object.
 */
public final class ApiState {

    public static final long DAY = 24L * 3600 * 1000;

    /** One text message sent by the server, as the phone would receive it. */
    public static final class Sms {
        public final String phone;
        public final String code;
        public final String purpose;
        public final long time;
        public final String text;

        Sms(String phone, String code, String purpose, long time, String text) {
            this.phone = phone;
            this.code = code;
            this.purpose = purpose;
            this.time = time;
            this.text = text;
        }

        @Override
        public String toString() {
            return phone + ": " + text;
        }
    }

    /** How long an SMS code (twice that for a passed check) and a pay token stay good. */
    public long smsTtlMillis = 5 * 60 * 1000L;
    public long sessionTtlMillis = 7 * DAY;

    public final JsonObject config;
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> products = new ArrayList<>();
    public final List<JsonObject> privateProducts = new ArrayList<>();
    public final List<JsonObject> funds = new ArrayList<>();
    public final List<JsonObject> activities = new ArrayList<>();
    public final List<JsonObject> announcements = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> coupons = new ArrayList<>();
    public final List<JsonObject> reservations = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> flows = new ArrayList<>();
    public final List<JsonObject> questions = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> photos = new ArrayList<>();
    public final List<JsonObject> payments = new ArrayList<>();
    final List<Sms> outbox = new ArrayList<>();
    private final List<Sms> mUsed = new ArrayList<>();

    /** token -> {userId, until}; pay tokens work the same way. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, JsonObject> payTokens = new HashMap<>();
    private final Map<String, Long> mVerified = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private long mClockOffset;
    private int mNextId = 50000;

    ApiState(String baseUrl) {
        String text = readSeed().replace("${base}", baseUrl);
        config = JsonParser.parseString(text).getAsJsonObject();
        long now = now();
        for (JsonElement e : config.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("cts", now - lng(u, "registeredDaysAgo") * DAY);
            if (u.has("kyc")) {
                JsonObject k = u.getAsJsonObject("kyc");
                k.addProperty("time", now - lng(k, "daysAgo") * DAY);
            }
            users.add(u);
        }
        String[] names = {"products", "privateProducts", "funds", "activities", "announcements", "messages",
                "coupons", "reservations", "orders", "flows", "questions"};
        List<List<JsonObject>> lists = new ArrayList<>();
        lists.add(products);
        lists.add(privateProducts);
        lists.add(funds);
        lists.add(activities);
        lists.add(announcements);
        lists.add(messages);
        lists.add(coupons);
        lists.add(reservations);
        lists.add(orders);
        lists.add(flows);
        lists.add(questions);
        for (int i = 0; i < names.length; i++) {
            for (JsonElement e : config.getAsJsonArray(names[i])) {
                JsonObject o = e.getAsJsonObject();
                // Seed times are given in days relative to now, so the lists always look current.
                for (String key : new String[]{"cts", "startTime", "endTime", "expireTime", "startSaleTime",
                        "orderCreatedOn", "cardGetTime"}) {
                    if (o.has(key + "Days")) {
                        o.addProperty(key, now + (long) (dbl(o, key + "Days") * DAY));
                        o.remove(key + "Days");
                    }
                }
                lists.get(i).add(o);
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = ApiState.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- clock, ids, codes

    /** The server's clock; tests move it forward to let codes, tokens and orders run out. */
    public synchronized long now() {
        return System.currentTimeMillis() + mClockOffset;
    }

    public synchronized void advanceClock(long millis) {
        mClockOffset += millis;
    }

    synchronized String nextId() {
        return String.valueOf(++mNextId);
    }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(mRandom.nextInt(10));
        return b.toString();
    }

    String randomToken() {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        return hex(bytes);
    }

    // ---------------------------------------------------------------- users and sessions

    public synchronized JsonObject userById(String id) {
        for (JsonObject u : users) if (str(u, "id").equals(id)) return u;
        return null;
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (str(u, "name").equals(phone)) return u;
        return null;
    }

    /** Starts a session for the user; an earlier session of the same user goes stale. */
    String openSession(JsonObject user) {
        dropSessions(str(user, "id"));
        String token = randomToken();
        JsonObject s = new JsonObject();
        s.addProperty("userId", str(user, "id"));
        s.addProperty("until", now() + sessionTtlMillis);
        sessions.put(token, s);
        return token;
    }

    JsonObject sessionUser(String token) {
        JsonObject s = token == null ? null : sessions.get(token);
        if (s == null || lng(s, "until") < now()) return null;
        return userById(str(s, "userId"));
    }

    private void dropSessions(String userId) {
        Iterator<Map.Entry<String, JsonObject>> it = sessions.entrySet().iterator();
        while (it.hasNext()) if (str(it.next().getValue(), "userId").equals(userId)) it.remove();
    }

    /** Ends every session of the user, as a login elsewhere or a password change does. */
    public synchronized void expireSessions(String phone) {
        JsonObject u = userByPhone(phone);
        if (u != null) dropSessions(str(u, "id"));
    }

    // ---------------------------------------------------------------- SMS

    public synchronized List<Sms> outbox() {
        return new ArrayList<>(outbox);
    }

    public synchronized String lastSmsCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).phone.equals(phone)) return outbox.get(i).code;
        return null;
    }

    Sms sendCode(String phone, String purpose) {
        String code = randomDigits(6);
        Sms sms = new Sms(phone, code, purpose, now(), "【华财通】您的验证码为" + code + "，5分钟内有效，请勿泄露。");
        outbox.add(sms);
        return sms;
    }

    /** True when code is the latest code sent to phone, unexpired and unused; it is used up. */
    boolean takeCode(String phone, String code) {
        if (code == null) return false;
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms sms = outbox.get(i);
            if (!sms.phone.equals(phone)) continue;
            if (!sms.code.equals(code) || sms.time + smsTtlMillis < now() || mUsed.contains(sms)) return false;
            mUsed.add(sms);
            return true;
        }
        return false;
    }

    /** Remembers a passed SMS check (sign-up, reset, card change) for the next step. */
    void markVerified(String key) {
        mVerified.put(key, now() + 2 * smsTtlMillis);
    }

    boolean takeVerified(String key) {
        Long until = mVerified.remove(key);
        return until != null && until >= now();
    }

    // ---------------------------------------------------------------- messages to users

    void notify(JsonObject user, String type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", "M" + nextId());
        m.addProperty("msgType", type);
        m.addProperty("userId", str(user, "id"));
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("cts", now());
        m.addProperty("status", 1);
        messages.add(m);
    }

    // ---------------------------------------------------------------- JSON helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static long lng(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    static boolean bool(JsonObject o, String k) {
        return "true".equals(str(o, k));
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonObject sub(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    /** Copies the named fields of a row (those it has). */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) return s;
        StringBuilder b = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) b.append('*');
        return b.append(s.substring(s.length() - tail)).toString();
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        return b.toString();
    }
}
