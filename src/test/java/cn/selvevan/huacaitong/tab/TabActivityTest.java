/*
 * Drives the tab activity under Robolectric against a per-test local server and checks several
 * things: which page each tab-bar button selects, how a missing or lapsed stored login leads to
 * the login screen, the back-key dialog, the once-only gesture invitation, the update panel with
 * its download service, and the push-alias flag. Every test starts through openTabs, which settles
 * the main looper so that server replies and timers have landed before any assertion. Server
 * settings and users are read or edited through TabTesting before the activity starts, so the
 * edited values are in place for its first requests. Dialogs are located by their text and
 * answered by button text.
 */
package cn.selvevan.huacaitong.tab;

import static cn.selvevan.huacaitong.TestSupport.click;
import static cn.selvevan.huacaitong.TestSupport.next;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.tab.TabTesting.FULL;
import static cn.selvevan.huacaitong.tab.TabTesting.dialog;
import static cn.selvevan.huacaitong.tab.TabTesting.dialogShown;
import static cn.selvevan.huacaitong.tab.TabTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.HomeFragment;
import cn.selvevan.huacaitong.module.tab.invest.MyInvestAssetFragment;
import cn.selvevan.huacaitong.module.tab.mine.MineFragment;
import cn.selvevan.huacaitong.module.tab.product.NewProductFragment;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.service.InitializeService;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.gesture.GestureEditActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The four-tab shell: its tabs, the login gates and dialogs, the gesture invitation, updates, push. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /**
     * The local API server for one test; its settings and users are what the tests edit beforehand
     * and inspect afterwards.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts a fresh TabActivity and settles, so that the first page, any dialog raised on start
     * and the server's replies are present before a test asserts.
     */
    private TabActivity openTabs() {
        TabActivity tab = start(TabActivity.class, new Intent(mApp, TabActivity.class));
        settle();
        return tab;
    }

    /**
     * Index of the pager's current page; the taps below tie 0 to home, 1 to products, 2 to assets
     * and 3 to mine.
     */
    private static int page(TabActivity tab) {
        return ((ViewPager) tab.findViewById(R.id.activity_tab_viewpager)).getCurrentItem();
    }

    /**
     * Clicks a tab-bar button by id, then settles so that the page change or any launched activity
     * can be seen by the next assertion.
     */
    private static void tap(TabActivity tab, int button) {
        tab.findViewById(button).performClick();
        settle();
    }

    /**
     * Checks the first fragment of the given class in the fragment manager: it must be added, have
     * a view and have that view shown. If no fragment of that class exists, the method throws the
     * "not added" error rather than passing.
     */
    private static void assertShown(TabActivity tab, Class<? extends Fragment> page) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                assertTrue(page.getSimpleName(), f.isAdded() && f.getView() != null && f.getView().isShown());
                return;
            }
        }
        throw new AssertionError(page.getSimpleName() + " not added");
    }

    /**
     * Walks the bar in the order home, products, mine, assets, home. The asset step is the only
     * one that must not change the page while no user is stored.
     */
    @Test
    public void eachTabOpensFromTheTabBarAndTheAssetTabAsksForLogin() {
        TabActivity tab = openTabs();
        assertEquals(0, page(tab));
        assertShown(tab, HomeFragment.class);

        tap(tab, R.id.bar_tab_product_btn);
        assertEquals(1, page(tab));
        assertShown(tab, NewProductFragment.class);

        tap(tab, R.id.bar_tab_mine_btn);
        assertEquals(3, page(tab));
        assertShown(tab, MineFragment.class);

        // no user stored: the asset tab sends to login and the page stays
        tap(tab, R.id.bar_tab_invest_btn);
        assertEquals(3, page(tab));
        next(tab, LoginActivity.class);

        tap(tab, R.id.bar_tab_home_btn);
        assertEquals(0, page(tab));
    }

    @Test
    public void storedUserOpensTheAssetTab() throws Exception {
        // loginAtServer supplies the stored user that lets the asset tab open instead of sending
        // to login.
        TestSupport.loginAtServer(mRule.server(), FULL);
        TabActivity tab = openTabs();
        tap(tab, R.id.bar_tab_invest_btn);
        assertEquals(2, page(tab));
        assertShown(tab, MyInvestAssetFragment.class);
        // Button selection follows the page: the asset button becomes selected and the home button
        // loses its selection.
        assertTrue(tab.findViewById(R.id.bar_tab_invest_btn).isSelected());
        assertFalse(tab.findViewById(R.id.bar_tab_home_btn).isSelected());
    }

    /**
     * Delivers a back key-up straight to onKeyUp, then settles so that the dialog it raises is
     * showing before the test looks for it.
     */
    private static void back(TabActivity tab) {
        tab.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void lapsedLoginAsksToLogInAgainAndLogsOut() throws Exception {
        // A user saved only in local preferences, with no login at the server, is the lapsed-login
        // case this test sets up.
        UserInfo user = new UserInfo();
        user.setId("10001");
        user.setName(FULL);
        UserSharedPreference.getInstance().saveUserInfoToJson(user);

        TabActivity tab = openTabs();
        // Confirming the timeout dialog has three effects, checked below in order: login opens,
        // this activity finishes and the stored user reads back as null.
        click(dialog("您的账号登录超时,请重新登录!"), "确定");

        next(tab, LoginActivity.class);
        assertTrue(tab.isFinishing());
        assertNull(UserSharedPreference.getInstance().restoreUserInfoFromJson());
        // the lapsed launch skips the gesture invitation and the version check
        assertFalse(TabTesting.user(mRule.server(), FULL).has("gestureTipShown"));
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        TabActivity tab = openTabs();
        // The first round cancels and the activity stays open; the second confirms and the
        // activity finishes, so both buttons of the same dialog are covered.
        back(tab);
        click(dialog("确定退出吗"), "取消");
        assertFalse(tab.isFinishing());

        back(tab);
        click(dialog("确定退出吗"), "确定");
        assertTrue(tab.isFinishing());
    }

    @Test
    public void gestureInvitationIsShownOnceAndOpensGestureSetting() throws Exception {
        // The invitation text is read from resources, so the dialog match follows the app's own
        // string.
        String tip = mApp.getString(R.string.gesture_tip);
        TestSupport.loginAtServer(mRule.server(), FULL);
        TabActivity tab = openTabs();
        // Accepting the invitation opens gesture setting and sets gestureTipShown to true for this
        // user on the server side.
        click(dialog(tip), "立即前往");
        next(tab, GestureEditActivity.class);
        assertTrue(TabTesting.user(mRule.server(), FULL).get("gestureTipShown").getAsBoolean());

        // the next start does not invite again
        TestSupport.freshPreferences();
        // Preferences are reset before this second start, so the invitation staying away is tied
        // to the gestureTipShown flag recorded at the server.
        TabActivity again = openTabs();
        assertFalse(dialogShown(tip));
        assertEquals(View.GONE, again.findViewById(R.id.update_tip_root).getVisibility());
    }

    @Test
    public void newVersionIsOfferedAndDownloadedThroughTheService() throws Exception {
        // config returns the server's live settings object, so raising latest here changes what
        // the version check receives.
        JsonObject version = TabTesting.config(mRule.server()).getAsJsonObject("appVersion");
        version.addProperty("latest", "2.1.0");
        String tip = mApp.getString(R.string.gesture_tip);
        TestSupport.loginAtServer(mRule.server(), FULL);

        // "later" on the gesture invitation goes on to the version check
        TabActivity tab = openTabs();
        click(dialog(tip), "稍后设置");
        settle();
        // The panel shows the version with a V prefix and the release notes as one text with
        // newline-separated items.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.update_tip_root).getVisibility());
        List<String> panel = TestSupport.texts(tab.findViewById(R.id.update_main_root));
        assertTrue(panel.toString(), panel.contains("V2.1.0"));
        assertTrue(panel.toString(), panel.contains("1.优化投资体验\n2.修复已知问题"));

        tab.findViewById(R.id.update_btn_right).performClick();
        settle();
        // Other services may be started during launch, so started services are drained until the
        // download action appears. If none carries it, getNextStartedService eventually yields
        // null and the getAction call throws.
        Intent service = shadowOf(mApp).getNextStartedService();
        while (!"action_down_load".equals(service.getAction())) {
            service = shadowOf(mApp).getNextStartedService();
        }
        assertEquals(InitializeService.class.getName(), service.getComponent().getClassName());
        assertEquals("action_down_load", service.getAction());
        // The download URL is built on the test server's base URL, so it is compared against the
        // rule's server rather than a fixed host.
        assertEquals(mRule.server().baseUrl() + "/download/huacaitong-2.0.0.apk", service.getStringExtra("downloadUrl"));
        assertEquals(mApp.getString(R.string.update_downing_tip), ShadowToast.getTextOfLatestToast());

        // Runs the intent service synchronously with the captured intent. The saved file must then
        // hold exactly the body the test server returns for that path, read as UTF-8.
        Robolectric.buildIntentService(InitializeService.class, service).create().handleIntent();
        File apk = new File(mApp.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "huacaitong-2.0.0.apk");
        assertEquals("APK /download/huacaitong-2.0.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void forcedUpdateRefusedSendsTheUserToTheLauncher() throws Exception {
        // Raising minimum to the latest version is the forced case. No user is logged in, so the
        // update panel is reached straight after start.
        JsonObject version = TabTesting.config(mRule.server()).getAsJsonObject("appVersion");
        version.addProperty("latest", "2.1.0");
        version.addProperty("minimum", "2.1.0");
        TabActivity tab = openTabs();
        // Refusing with the left button starts an intent with the home category, and the panel
        // stays visible afterwards.
        tab.findViewById(R.id.update_btn_left).performClick();
        Intent home = shadowOf(tab).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.update_tip_root).getVisibility());
    }

    @Test
    public void storedUserIsRegisteredForPushOnTheShell() throws Exception {
        UserInfo user = TestSupport.loginAtServer(mRule.server(), FULL);
        // The alias key is the user id followed by the device id. Its flag must go from false to
        // true just by opening the shell.
        String key = user.getId() + StringUtils.getMobileID(mApp);
        assertFalse(UserSharedPreference.getInstance().getSetAlaisStatus(key));
        openTabs();
        assertTrue(UserSharedPreference.getInstance().getSetAlaisStatus(key));
    }
}
