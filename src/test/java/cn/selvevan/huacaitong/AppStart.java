package cn.selvevan.huacaitong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.selvevan.huacaitong.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The README's start command (run only when named: mvn -B test -Dtest=AppStart): starts the API
 * server replacement, then the app from its launcher as a user does, following each screen the
 * app opens, printing its texts and writing a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            System.out.println("API server replacement at " + server.baseUrl());
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class);

            // first start: the guide pages; their last page's login button opens the login screen,
            // where the seed user 13800000001 signs in
            Activity guide = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            print("1-first-start-" + guide.getClass().getSimpleName(), guide);
            android.support.v4.view.ViewPager pages = guide.findViewById(R.id.fragment_kyc_view);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            print("1-first-start-last-page", guide);
            guide.findViewById(R.id.btn_login).performClick();
            Activity login = open(shadowOf(guide).getNextStartedActivity());
            print("2-" + login.getClass().getSimpleName(), login);
            ((EditText) login.findViewById(R.id.login_edit_phone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.login_edit_password)).setText("abc12345");
            login.findViewById(R.id.login_login_btn).performClick();
            Activity screen = next(login);

            // the next start: the splash with the server's start-page image and its countdown
            if (screen != null) {
                print("3-" + screen.getClass().getSimpleName(), screen);
                screen = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            }
            for (int step = 4; screen != null && step <= 5; step++) {
                print(step + "-" + screen.getClass().getSimpleName(), screen);
                screen = next(screen);
            }
        } finally {
            server.stop();
        }
    }

    /** Waits for the screen's replies, then prints its texts and draws it. */
    private void print(String name, Activity screen) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + name + ": " + TestSupport.texts(screen.getWindow().getDecorView()));
        System.out.println("   screenshot: " + TestSupport.screenshot(screen, name).getPath());
    }

    /** The screen this one opens, waiting up to 8 s of its time (the splash counts down). */
    private Activity next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        for (int second = 0; next == null && second < 8; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next == null ? null : open(next);
    }

    private Activity open(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
