package cn.selvevan.huacaitong.tab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.server.ApiServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

/** Helpers of the tab tests: a stored login, the server's settings, screens and dialogs. */
public final class TabTesting {
    public static final String FULL = "13800000001";
    public static final String MUST_SIGN = "13800000003";
    private static final String PASSWORD_MD5 = "d6b0ab7f1c8ab8f514db9a6d85de160a";

    private TabTesting() {
    }

    /** Logs in at the server as LoginActivity does and stores the user it answers. */
    public static UserInfo login(ApiServer server, String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + HCTApi.POST_USER_LOGIN.substring(HCTApi.IP_HOST.length())).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"name\":\"" + phone + "\",\"pwd\":\"" + PASSWORD_MD5 + "\",\"loginType\":\"2\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            body = s.next();
        }
        UserInfo user = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("result"), UserInfo.class);
        UserSharedPreference.getInstance().saveUserInfoToJson(user);
        return user;
    }

    /** The server's settings (seed.json), which the tests change to set up a case. */
    public static JsonObject config(ApiServer server) throws Exception {
        Field f = server.state().getClass().getDeclaredField("config");
        f.setAccessible(true);
        return (JsonObject) f.get(server.state());
    }

    public static JsonObject user(ApiServer server, String phone) {
        return server.state().userByPhone(phone);
    }

    /** Runs the main looper for a while, letting replies from the server and timers arrive. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another one and returns its Intent. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent[] got = new Intent[1];
        TestSupport.waitUntil(screen.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !screen.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(from).getNextStartedActivity();
            }
            got[0] = i;
            return i != null;
        });
        return got[0];
    }

    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, next(from, screen));
    }

    /** The showing dialog whose texts contain the given one. */
    public static Dialog dialog(String text) {
        Dialog[] got = new Dialog[1];
        TestSupport.waitUntil("dialog " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && TestSupport.texts(d.getWindow().getDecorView()).contains(text)) {
                    got[0] = d;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    public static boolean dialogShown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && TestSupport.texts(d.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view of a dialog that shows the given text. */
    public static void click(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + TestSupport.texts(dialog.getWindow().getDecorView()));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text the way a finger does: on it, or the nearest clickable view around it. */
    public static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(a));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page an H5 screen loaded last (the X5 stand-in hands it to a platform WebView). */
    public static String loadedUrl(View webView) {
        android.webkit.WebView platform = webView instanceof android.webkit.WebView ? (android.webkit.WebView) webView
                : (android.webkit.WebView) ((android.view.ViewGroup) webView).getChildAt(0);
        return shadowOf(platform).getLastLoadedUrl();
    }

    public static List<String> texts(Activity a) {
        return TestSupport.texts(a.getWindow().getDecorView());
    }
}
