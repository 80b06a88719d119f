package cn.selvevan.huacaitong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
            Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class), launcher).setup().get();
            for (int step = 1; screen != null && step <= 4; step++) {
                screen = show(step, screen);
            }
        } finally {
            server.stop();
        }
    }

    /** Waits for the screen's replies, prints and draws it, then opens the screen it starts next. */
    private Activity show(int step, Activity screen) throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String name = step + "-" + screen.getClass().getSimpleName();
        System.out.println("== " + name + ": " + TestSupport.texts(screen.getWindow().getDecorView()));
        System.out.println("   screenshot: " + TestSupport.screenshot(screen, name).getPath());
        Intent next = shadowOf(screen).getNextStartedActivity();
        for (int second = 0; next == null && second < 8; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        return controller.setup().get();
    }
}
