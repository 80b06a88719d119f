/*
 * Robolectric tests of the message and announcement detail screen. Each test logs the FULL user in
 * and builds the screen from string extras. The tests check which H5 address its WebView loads and
 * that retry reloads the same page. Opening an unread message marks it read at the server. With no
 * network the error view shows, and a retry shows the page again once the network is back.
 */
package cn.selvevan.huacaitong.tab.home;

import static cn.selvevan.huacaitong.TestSupport.loadedUrl;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static cn.selvevan.huacaitong.TestSupport.webView;
import static cn.selvevan.huacaitong.tab.TabTesting.FULL;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.tab.home.NewsDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/** The message and announcement page. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    /**
     * Fresh fake server per test; its stored messages are read back by message().
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    /**
     * Every test runs as the FULL user, whose id 10001 appears in each expected URL.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.loginAtServer(mRule.server(), FULL);
    }

    /**
     * Takes extras as alternating key and value, e.g. ("msgId", "M503") puts msgId=M503. An odd
     * count makes extras[k + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static Intent page(String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /**
     * Searches the server's message list for a matching "msgId". If none matches, it fails the
     * test with the id as the message.
     */
    private JsonObject message(String id) {
        for (JsonObject m : mRule.server().state().messages) {
            if (id.equals(m.get("msgId").getAsString())) {
                return m;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void unreadMessageIsShownAndMarkedRead() {
        // as the message centre opens it
        NewsDetailActivity news = start(NewsDetailActivity.class,
                page("msgId", "M503", "title", "卡券到账", "status", "1", "msgType", "6"));
        assertTrue(texts(news).contains("消息详情"));
        // Only the prefix is compared because the URL ends in a timer value that changes per load.
        // Passing the actual URL as the message shows it on failure.
        assertTrue(loadedUrl(news.mWebView), loadedUrl(news.mWebView).startsWith(
                HCTApi.H5_PUSH_DETAIL + "?userId=10001&msgId=M503&channel=1&userId=10001&timer="));
        // Status 1 is passed in as unread; the server record turning to 2 shows the screen
        // reported the message as read.
        TestSupport.waitUntil("message read", () -> message("M503").get("status").getAsInt() == 2);
    }

    @Test
    public void retryReloadsTheSameAnnouncementPage() {
        // With a "type" extra the screen builds an announcement URL, mapping "msgId" to the "id"
        // parameter.
        NewsDetailActivity news = start(NewsDetailActivity.class,
                page("type", "1", "msgId", "N402", "msgType", "8", "title", "系统升级维护公告"));
        String prefix = HCTApi.H5_NEWS_DETAIL + "?type=1&id=N402&userId=10001&timer=";
        assertTrue(loadedUrl(news.mWebView), loadedUrl(news.mWebView).startsWith(prefix));
        // Retry must rebuild the same announcement address, not fall back to a message URL.
        news.retryLoad.performClick();
        assertTrue(loadedUrl(news.mWebView), loadedUrl(news.mWebView).startsWith(prefix));
    }

    @Test
    public void retryOnceBackOnlineShowsThePage() {
        // Keeps the current network info so it can be restored after simulating no connection.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the screen start in its error state.
        connectivity.setActiveNetworkInfo(null);
        NewsDetailActivity news = start(NewsDetailActivity.class,
                page("type", "1", "msgId", "N402", "msgType", "8", "title", "系统升级维护公告"));
        assertTrue(news.errorRoot.isShown());

        // Restores the network before retrying, so the retry can succeed.
        connectivity.setActiveNetworkInfo(online);
        news.retryLoad.performClick();
        WebView web = webView(news.mWebView);
        // The retried page is expected to run with JavaScript enabled.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Robolectric does not load pages, so the finish callback is called by hand with the
        // loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(news.mWebView));
        // Runs the work posted by the callback before visibility is checked.
        TestSupport.idle();
        assertTrue(news.mWebView.isShown());
        assertFalse(news.errorRoot.isShown());
    }
}
