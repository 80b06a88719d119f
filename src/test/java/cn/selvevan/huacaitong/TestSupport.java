package cn.selvevan.huacaitong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.server.ApiServer;
import cn.selvevan.huacaitong.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: fresh singletons per test (Robolectric reuses the app's classes between tests),
 * waiting for the replies of the API server replacement, starting screens, and reading and tapping what
 * a screen or dialog shows.
 */
public final class TestSupport {
    /** The seed users' password. */
    public static final String PASSWORD = "abc12345";

    private TestSupport() {
    }

    /** Per test: fresh preferences and a running API server replacement, stopped after the test. */
    public static final class ServerRule extends ExternalResource {
        private UserSharedPreference mPreferences;
        private ApiServer mServer;

        @Override
        protected void before() throws Throwable {
            mPreferences = freshPreferences();
            mServer = ApiServer.start();
        }

        @Override
        protected void after() {
            mServer.stop();
        }

        public ApiServer server() {
            return mServer;
        }

        public UserSharedPreference preferences() {
            return mPreferences;
        }
    }

    /** A fresh UserSharedPreference bound to the current test's application. */
    public static UserSharedPreference freshPreferences() throws Exception {
        Constructor<UserSharedPreference> constructor = UserSharedPreference.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        UserSharedPreference preferences = constructor.newInstance();
        Field field = UserSharedPreference.class.getDeclaredField("sUserSharedPreference");
        field.setAccessible(true);
        field.set(null, preferences);
        return preferences;
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on by the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts a screen with the given Intent, as the system would. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the Intent names. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen to start another one and returns its Intent. */
    public static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("a screen started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the screen to start one of the given class (skipping others) and returns its Intent. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent[] got = new Intent[1];
        waitUntil("start of " + screen.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !screen.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(from).getNextStartedActivity();
            }
            got[0] = i;
            return i != null;
        });
        return got[0];
    }

    /** Waits for the screen to start one of the given class and starts it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, next(from, screen));
    }

    /** Logs in with the seed password through LoginActivity; returns the Intent of the TabActivity it starts. */
    public static Intent login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((TextView) login.findViewById(R.id.login_edit_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_edit_password)).setText(PASSWORD);
        login.findViewById(R.id.login_login_btn).performClick();
        return next(login, TabActivity.class);
    }

    /** Logs in at the server with the seed password as LoginActivity does, and stores the user it answers. */
    public static UserInfo loginAtServer(ApiServer server, String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + HCTApi.POST_USER_LOGIN.substring(HCTApi.IP_HOST.length())).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"name\":\"" + phone + "\",\"pwd\":\"" + StringUtils.md5(PASSWORD) + "\",\"loginType\":\"2\"}")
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

    /** The shown TextView under root whose (trimmed) text is the given one, or null. */
    public static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view a finger on the shown text reaches: the text's view or its nearest ancestor that listens for clicks. */
    public static View clickTarget(View root, String text) {
        View view = findByText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the shown text as a user does, then runs the main looper. */
    public static void clickText(View root, String text) {
        clickTarget(root, text).performClick();
        idle();
    }

    /** Fails unless the common title bar's title and back arrow stand out from the bar's background. */
    public static void assertTitleBarReadable(Activity screen) {
        int bar = ((ColorDrawable) screen.findViewById(R.id.common_action_bar).getBackground()).getColor();
        TextView title = screen.findViewById(R.id.actionbar_common_title);
        ImageView back = screen.findViewById(R.id.actionbar_common_back);
        Assert.assertNotEquals(bar, title.getCurrentTextColor());
        Assert.assertNotEquals(bar, back.getImageTintList().getDefaultColor());
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the latest dialog while it is showing, else an empty list. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** The message ({@code R.id.msg}) of the latest dialog while it is showing, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.msg);
        return msg == null ? null : msg.getText().toString();
    }

    /** Clicks the view of the latest dialog with this id. */
    public static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Clicks the view of a dialog that shows the given text (the text's own view). */
    public static void click(Dialog dialog, String text) {
        View v = findByText(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(dialog.getWindow().getDecorView()));
        }
        v.performClick();
        idle();
    }

    /** The platform WebView under a view (the X5 stand-in holds one), or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page the WebView under a view loaded last. */
    public static String loadedUrl(View view) {
        return shadowOf(webView(view)).getLastLoadedUrl();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs NATIVE graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
