/*
 * Drives the launcher screen, GuideActivity, under Robolectric. On a first run the test pages the
 * guide to index 3 and checks where its two buttons lead. On later runs each test waits for the
 * splash image, then checks the countdown, a tap on the image and the skip control. UserKit.setUp
 * resets app state before each test. UserKit.next removes each start Intent it matches, so one
 * start of a screen can satisfy only one wait.
 */
package cn.selvevan.huacaitong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.guide.GuideActivity;
import cn.selvevan.huacaitong.module.oldTab.main.BannerDetailActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher shows the first-run guide, or the splash image with its countdown. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * JUnit needs a rule field to be public. This class never reads the rule itself, but the
     * splash image and its link come from the server that the rule sets up.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        // Clears the activity list, the shared toast and the recorded starts, then stamps the lock
        // time. Without this, a start recorded in an earlier test could satisfy UserKit.next here.
        UserKit.setUp();
    }

    @Test
    public void firstRunShowsTheGuideWhoseButtonsLeadToLoginOrTheTabs() {
        GuideActivity guide = UserKit.open(GuideActivity.class, null);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_option).getVisibility());
        ((ViewPager) guide.findViewById(R.id.fragment_kyc_view)).setCurrentItem(3);
        TestSupport.idle();
        assertTrue(TestSupport.texts(guide.findViewById(R.id.guide_option)).contains("立即登录"));

        UserKit.tap(guide, R.id.btn_login);
        UserKit.next(LoginActivity.class);
        // Tapping login must both start LoginActivity and finish the guide, while the stored
        // first-launch flag still reads true afterwards.
        assertTrue(guide.isFinishing());
        assertTrue(UserSharedPreference.getInstance().restoreFirstLaunch());

        // the next start takes the splash path; a fresh install's "先去逛逛" opens the tabs
        UserSharedPreference.getInstance().saveFirstLaunch(false);
        // A second launcher instance is opened and paged the same way; this time btn_main must
        // start the tabs and finish that instance.
        GuideActivity again = UserKit.open(GuideActivity.class, null);
        ((ViewPager) again.findViewById(R.id.fragment_kyc_view)).setCurrentItem(3);
        TestSupport.idle();
        UserKit.tap(again, R.id.btn_main);
        UserKit.next(TabActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashShowsTheServersImageAndCountsDownToTheTabsOfALoggedInUser() {
        // UserKit.login already consumes the tab start caused by the login itself. That is why
        // started() below only sees a tab start made by the splash screen.
        UserKit.login("13800000001");
        GuideActivity guide = splash();
        TestSupport.idleFor(2000);
        // 2000 ms of simulated time after the splash became visible, the label must read 4s, and
        // the tabs must not have started yet.
        assertEquals("4s", ((TextView) guide.findViewById(R.id.time_second)).getText().toString());
        assertFalse(UserKit.started(TabActivity.class));

        // Another 5000 ms, 7 s in all, runs the countdown out; that must start the tabs and finish
        // the launcher.
        TestSupport.idleFor(5000);
        UserKit.next(TabActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theSplashImageOpensItsPageAndSkippingOpensLogin() {
        // Even with the first-launch flag true, splash() must reach the splash view. Since nobody
        // is logged in here, skipping leads to login and not to the tabs.
        UserSharedPreference.getInstance().saveFirstLaunch(true);
        GuideActivity guide = splash();
        UserKit.tap(guide, R.id.activity_bg_pic);
        Intent page = UserKit.next(BannerDetailActivity.class);
        // Only the path ending is compared, so the check does not depend on the server's host or
        // port. The extra name is spelled as the screen sets it.
        assertTrue(page.getStringExtra("guideAcitivty").endsWith("/mobile/springActivity.html"));
        assertEquals("0", page.getStringExtra("isShare"));

        // A new launcher instance is opened and waited on; tapping its countdown area is the skip.
        UserKit.tap(splash(), R.id.countdown_root);
        UserKit.next(LoginActivity.class);
        assertFalse(UserKit.started(TabActivity.class));
    }

    /**
     * Opens the launcher and polls, idling the main looper each round, until the countdown area is
     * visible. Callers then act on a screen that is known to be on the splash path.
     */
    private GuideActivity splash() {
        GuideActivity guide = UserKit.open(GuideActivity.class, null);
        TestSupport.waitUntil("splash image", () -> {
            TestSupport.idle();
            return guide.findViewById(R.id.countdown_root).getVisibility() == View.VISIBLE;
        });
        return guide;
    }
}
