package cn.selvevan.huacaitong.tab;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.server.ApiServer;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Helpers of the tab tests: the seed users, the server's settings, settling, dialogs. */
public final class TabTesting {
    public static final String FULL = "13800000001";
    public static final String MUST_SIGN = "13800000003";

    private TabTesting() {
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
            TestSupport.idleFor(50);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The showing dialog whose texts contain the given one. */
    public static Dialog dialog(String text) {
        Dialog[] got = new Dialog[1];
        TestSupport.waitUntil("dialog " + text, () -> (got[0] = shown(text)) != null);
        return got[0];
    }

    public static boolean dialogShown(String text) {
        return shown(text) != null;
    }

    private static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && TestSupport.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** Clicks the shown text the way a finger does: on it, or the nearest clickable view around it. */
    public static void clickText(Activity a, String text) {
        View v = TestSupport.findByText(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + TestSupport.texts(a));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idle();
    }
}
