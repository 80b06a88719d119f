package cn.selvevan.huacaitong.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.server.ApiServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starting the pay screens, reading their dialogs, and playing the payment host's pages (Robolectric's
 * WebView runs no script).
 */
final class PaySupport {
    private PaySupport() {
    }

    /** Starts the screen and runs the main looper. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = TestSupport.start(screen, intent);
        TestSupport.idle();
        return activity;
    }

    /** Starts the screen that {@code from} started (waiting for it), with its own Intent. */
    static Activity next(Activity from) throws Exception {
        Activity activity = TestSupport.start(TestSupport.next(from));
        TestSupport.idle();
        return activity;
    }

    /** Waits until the dialog shown last shows {@code message}. */
    static void expectDialog(String message) {
        String[] seen = new String[1];
        try {
            TestSupport.waitUntil("a dialog", () -> message.equals(seen[0] = TestSupport.dialogMessage()));
        } catch (AssertionError e) {
            throw new AssertionError("expected dialog <" + message + "> but saw <" + seen[0] + ">");
        }
    }

    /** Calls a JS interface of the page as the page's script would. */
    static void js(WebView web, String name, String method, String arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
        TestSupport.idle();
    }

    /** A query param of the page the WebView loaded last. */
    static String pageParam(WebView web, String key) throws Exception {
        Matcher m = Pattern.compile("[?&]" + key + "=([^&]*)").matcher(shadowOf(web).getLastLoadedUrl());
        return m.find() ? java.net.URLDecoder.decode(m.group(1), "UTF-8") : null;
    }

    /** The fields of the form the pay SDK's bridge loaded into the page, "action" included. */
    static Map<String, String> payForm(WebView web) {
        String html = shadowOf(web).getLastLoadData().data;
        Map<String, String> form = new LinkedHashMap<>();
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
        if (action.find()) form.put("action", action.group(1));
        Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (m.find()) form.put(m.group(1), m.group(2));
        return form;
    }

    /** The payment host's notice to the API server, as its page sends it: a form POST. */
    static String notice(ApiServer server, String endpoint, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + endpoint.substring(HCTApi.IP_HOST.length())).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    static double balance(ApiServer server, String userId) {
        return server.state().userById(userId).get("balance").getAsDouble();
    }
}
