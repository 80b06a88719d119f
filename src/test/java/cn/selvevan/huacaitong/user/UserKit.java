package cn.selvevan.huacaitong.user;

import static cn.selvevan.huacaitong.TestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.net.NetConfig;

import com.jallanex.apolloinfrastructure.activity.impl.BaseActivity;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the user-area tests do as a user: open screens, type, tap, read dialogs, draw gestures. */
final class UserKit {
    private static final List<Intent> sStarted = new ArrayList<>();

    private UserKit() {
    }

    /** Fresh app state (the tests' {@code TestSupport.ServerRule} gives fresh preferences and the server). */
    static void setUp() {
        HCTActivity.mActivityList.clear();
        BaseActivity.mToast = null;
        sStarted.clear();
        // the app has just come to the front (the launcher stamps this on leaving)
        HCTApplication.getInstance().setLockTime(System.currentTimeMillis());
    }

    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(intent, cls);
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // the app was in front until now: only a test's own stamp makes it come back from the background
        HCTApplication.getInstance().setLockTime(System.currentTimeMillis());
        T activity = TestSupport.start(cls, intent);
        idle();
        return activity;
    }

    /** Waits until the app starts the given screen and opens it. */
    static <T extends Activity> T follow(Class<T> cls) {
        return open(next(cls), cls);
    }

    /** Waits until the app starts the given screen; returns its Intent. */
    static Intent next(Class<?> cls) {
        Intent[] found = new Intent[1];
        TestSupport.waitUntil("start of " + cls.getSimpleName(), () -> {
            drain();
            for (Intent i : sStarted) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    sStarted.remove(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether the app has started the given screen so far (nothing waited for). */
    static boolean started(Class<?> cls) {
        idle();
        drain();
        for (Intent i : sStarted) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void drain() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            sStarted.add(i);
        }
    }

    /** Waits until the app's requests in flight have been answered and handled. */
    static void settle() {
        Dispatcher calls = NetConfig.creatOkHttpClient().dispatcher();
        TestSupport.waitUntil("replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The texts of the dialog on screen, or an empty list. */
    static List<String> dialog() {
        idle();
        return TestSupport.dialogTexts();
    }

    /** Waits until the dialog on screen shows the text. */
    static void awaitDialog(String text) {
        TestSupport.waitUntil("dialog \"" + text + "\" (shown: " + dialog() + ")", () -> dialog().contains(text));
    }

    /** Taps the dialog's button with this text. */
    static void tapDialog(String text) {
        TestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Types into the dialog's password field and confirms it. */
    static void enterPassword(String password) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_psw_input)).setText(password);
        tapDialog("确认");
    }

    /** Draws a gesture through the numbered points (1-9) of the screen's gesture pad. */
    static void draw(Activity a, String points) {
        ViewGroup pad = (ViewGroup) ((ViewGroup) a.findViewById(R.id.gesture_container)).getChildAt(0);
        View line = pad.getChildAt(9);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length(); i++) {
            View p = pad.getChildAt(points.charAt(i) - '1');
            float x = (p.getLeft() + p.getRight()) / 2f;
            float y = (p.getTop() + p.getBottom()) / 2f;
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length() - 1) {
                line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    /** Logs in with the password on the login screen, as the user does; returns the tabs' Intent. */
    static Intent login(String phone) {
        Bundle direct = new Bundle();
        direct.putBoolean(LoginActivity.DIRECT_LOGIN, true);
        LoginActivity login = open(LoginActivity.class, direct);
        type(login, R.id.login_edit_phone, phone);
        type(login, R.id.login_edit_password, TestSupport.PASSWORD);
        tap(login, R.id.login_login_btn);
        return next(TabActivity.class);
    }
}
