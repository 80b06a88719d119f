package cn.selvevan.huacaitong.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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
 * Logging in through the app's login screen, reading and answering its dialogs, and playing the
 * payment host's pages (Robolectric's WebView runs no script).
 */
final class PaySupport {
    private PaySupport() {
    }

    static void login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_tab_title_pwd).performClick();
        ((EditText) login.findViewById(R.id.login_edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("abc12345");
        login.findViewById(R.id.login_login_btn).performClick();
        TestSupport.waitUntil("login", () -> shadowOf(login).getNextStartedActivity() != null);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The Intent of the screen that {@code from} started last (waiting for it). */
    static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("a screen started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen that {@code from} started, with its own Intent. */
    static Activity next(Activity from) throws Exception {
        Intent next = started(from);
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Waits until the dialog shown last shows {@code message}. */
    static void expectDialog(String message) {
        String[] seen = new String[1];
        try {
            TestSupport.waitUntil("a dialog", () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.msg);
                seen[0] = msg == null ? null : msg.getText().toString();
                return message.equals(seen[0]);
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected dialog <" + message + "> but saw <" + seen[0] + ">");
        }
    }

    static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view whose text is {@code text} in the dialog shown last. */
    static void clickDialogText(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row (the nearest clickable view) that shows {@code text} under {@code root}. */
    static void clickRow(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen's android WebView (the X5 stand-in holds one). */
    static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Calls a JS interface of the page as the page's script would. */
    static void js(WebView web, String name, String method, String arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
        shadowOf(Looper.getMainLooper()).idle();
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
