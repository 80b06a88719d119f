/*
 * Drives the mine tab's feedback, help-centre, More, About and demo screens under Robolectric
 * against the test server from MineTestBase. The tests check both what the screens show and what
 * reaches the server or the system. Each test starts its screen and acts through click, which
 * idles the main looper. It then uses waitUntil for dialogs, toasts or server state that arrive
 * later. The More test changes the server's app-version config in place through appVersion, so its
 * second update check sees a newer version than its first.
 */
package cn.selvevan.huacaitong.mine;

import static cn.selvevan.huacaitong.TestSupport.clickDialog;
import static cn.selvevan.huacaitong.TestSupport.dialogTexts;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static cn.selvevan.huacaitong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.mine.DemoActivity;
import cn.selvevan.huacaitong.module.tab.mine.feed.FeedbackActivity;
import cn.selvevan.huacaitong.module.tab.mine.help.HelpCenterActivity;
import cn.selvevan.huacaitong.module.tab.mine.more.AboutUsActivity;
import cn.selvevan.huacaitong.module.tab.mine.more.MoreActivity;
import cn.selvevan.huacaitong.server.ApiState;
import cn.selvevan.huacaitong.service.InitializeService;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J35 feedback, J36 help centre, J37 More and About, and the demo screen. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends MineTestBase {

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        // The stored feedback is expected to carry user id 10001, the id the test server gives
        // this phone's account.
        login("13800000001");
        FeedbackActivity screen = start(FeedbackActivity.class);
        View send = screen.findViewById(R.id.feedback_btn);
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("希望增加更多短期产品");
        assertTrue(send.isEnabled());
        click(send);
        waitUntil("thanks", () -> dialogTexts().contains("感谢您的宝贵意见，我们会尽快处理！"));
        JsonObject saved = rule.server().state().feedbacks.get(0);
        assertEquals("希望增加更多短期产品", saved.get("suggestion").getAsString());
        assertEquals("10001", saved.get("userId").getAsString());
        // Closing the thanks dialog with its single button is what finishes the screen.
        clickDialog(R.id.one_btn);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackCannotBeSentAndARefusalIsShown() throws Exception {
        login("13800000001");
        FeedbackActivity screen = start(FeedbackActivity.class);
        EditText content = screen.findViewById(R.id.feedback_content);
        // Typing a character and then clearing it checks the button after an edit that empties the
        // field, not only its state at start.
        content.setText("有");
        content.setText("");
        assertFalse(screen.findViewById(R.id.feedback_btn).isEnabled());

        // 501 characters is one over the 500-character limit named in the refusal. The button is
        // enabled because the field is not empty, so the refusal must come from the screen, and
        // nothing may reach the server.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 501; i++) {
            tooLong.append('意');
        }
        content.setText(tooLong);
        click(screen.findViewById(R.id.feedback_btn));
        waitUntil("refusal", () -> dialogTexts().contains("意见内容不能超过500字"));
        assertTrue(rule.server().state().feedbacks.isEmpty());
    }

    @Test
    public void helpCentreLoadsItsPageAndThePageCanCloseIt() throws Exception {
        TabActivity tab = startTab();
        click(mine(tab).getView().findViewById(R.id.help));
        Activity help = follow(tab);
        assertTrue(help instanceof HelpCenterActivity);
        WebView web = find(help.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(HCTApi.H5_HELP_CENTER));
        // The page's JavaScript bridge is registered under the name crossFire. Its class is not
        // known here, so notifyAndroid is called by reflection with the messages a page would
        // send.
        Object bridge = shadowOf(web).getJavascriptInterface("crossFire");
        // Any message other than backApp leaves the screen open; backApp finishes it.
        bridge.getClass().getMethod("notifyAndroid", String.class).invoke(bridge, "other");
        assertFalse(help.isFinishing());
        bridge.getClass().getMethod("notifyAndroid", String.class).invoke(bridge, "backApp");
        assertTrue(help.isFinishing());
    }

    @Test
    public void moreShowsTheVersionChecksForUpdatesAndOpensAbout() throws Exception {
        MoreActivity more = start(MoreActivity.class);
        // The version text ends with the app's own version. The first check is expected to report
        // it as current with a toast rather than a dialog.
        assertTrue(text(more.getWindow().getDecorView(), R.id.version_code).endsWith("V2.0.0版本"));
        click(more.findViewById(R.id.check_root));
        waitUntil("up to date", () -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));

        // Raising latest to 2.1.0 in the server config makes the next check offer an update in a
        // two-button dialog.
        appVersion().addProperty("latest", "2.1.0");
        click(more.findViewById(R.id.check_root));
        waitUntil("update offered", () -> dialogTexts().contains("更新到版本:V2.1.0 ?"));
        clickDialog(R.id.two_confirm_btn);
        // Other services may have been started before the download one, so started services are
        // taken off the queue until the one with action action_down_load.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"action_down_load".equals(download.getAction())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(InitializeService.class.getName(), download.getComponent().getClassName());
        assertEquals(rule.server().baseUrl() + "/download/huacaitong-2.0.0.apk", download.getStringExtra("downloadUrl"));

        // Without CALL_PHONE granted, tapping contact only asks for the permission and starts no
        // call. Once it is granted, the same tap starts ACTION_CALL with the service number.
        click(more.findViewById(R.id.contact_root));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(more).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(next(more).getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(more.findViewById(R.id.contact_root));
        Intent call = next(more);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        click(more.findViewById(R.id.about_root));
        Activity about = follow(more);
        assertTrue(about instanceof AboutUsActivity);
        assertTrue(texts(about).contains("关于我们"));
        assertTrue(text(about.getWindow().getDecorView(), R.id.app_version).endsWith("V2.0.0版本"));
    }

    @Test
    public void demoScreenGrowsByTenAndSwitchesToItsEmptyView() {
        DemoActivity demo = start(DemoActivity.class);
        XRecyclerView list = list(demo.getWindow().getDecorView());
        // The demo list starts with 10 rows and each load-more adds 10, so one load gives 20. The
        // empty and full buttons hide and show the list view.
        assertEquals(10, rows(list));
        loadMore(list);
        assertEquals(20, rows(list));
        click(demo.findViewById(R.id.btn_empty));
        assertEquals(View.GONE, demo.findViewById(R.id.list_view_demo).getVisibility());
        click(demo.findViewById(R.id.btn_full));
        assertEquals(View.VISIBLE, demo.findViewById(R.id.list_view_demo).getVisibility());
    }

    /**
     * Reads the server state's private config object by reflection and returns its appVersion
     * member. Gson hands back the member itself, so properties added to it change what the test
     * server holds.
     */
    private JsonObject appVersion() throws Exception {
        Field config = ApiState.class.getDeclaredField("config");
        config.setAccessible(true);
        return ((JsonObject) config.get(rule.server().state())).getAsJsonObject("appVersion");
    }
}
