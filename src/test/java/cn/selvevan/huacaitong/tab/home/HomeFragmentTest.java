/*
 * Exercises the home page inside the tab activity against the local test server. It checks what
 * the feed shows, how server settings switch entries on or off, the agreement and risk prompts for
 * a user who must sign, and the intents that cards, entries, banners and announcements start. Each
 * test goes through home, which waits until both the first product and the wallet yield have
 * arrived, then settles. Texts are gathered from the home recycler alone, because the other tabs'
 * pages share the view tree. Seed data at the server is edited before the start wherever a case
 * needs it.
 */
package cn.selvevan.huacaitong.tab.home;

import static cn.selvevan.huacaitong.TestSupport.click;
import static cn.selvevan.huacaitong.TestSupport.follow;
import static cn.selvevan.huacaitong.TestSupport.loadedUrl;
import static cn.selvevan.huacaitong.TestSupport.next;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static cn.selvevan.huacaitong.tab.TabTesting.FULL;
import static cn.selvevan.huacaitong.tab.TabTesting.MUST_SIGN;
import static cn.selvevan.huacaitong.tab.TabTesting.clickText;
import static cn.selvevan.huacaitong.tab.TabTesting.dialog;
import static cn.selvevan.huacaitong.tab.TabTesting.dialogShown;
import static cn.selvevan.huacaitong.tab.TabTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.oldTab.main.BannerDetailActivity;
import cn.selvevan.huacaitong.module.oldTab.main.NewProductDetailActivity;
import cn.selvevan.huacaitong.module.other.SigedAgreementActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.module.tab.home.NewsDetailActivity;
import cn.selvevan.huacaitong.module.tab.home.SecurityActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.ActivityCenterActivity;
import cn.selvevan.huacaitong.module.tab.mine.InsuranceActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao.HuaKangBaoActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.tab.TabTesting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab: its feed, the prompts it raises and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class HomeFragmentTest {
    /**
     * Title of the first seed announcement, used both for the feed check and for opening it.
     */
    private static final String FIRST_NEWS = "关于春节假期交易安排的公告";
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits for both the first hot product and a non-empty yield, since either may arrive after
     * the other. The settle afterwards lets prompts raised after loading appear.
     */
    private TabActivity home() {
        TabActivity tab = start(TabActivity.class, new Intent(mApp, TabActivity.class));
        TestSupport.waitUntil("home feed", () -> homeTexts(tab).contains("华财稳盈90天第1期") && yield(tab).length() > 0);
        settle();
        return tab;
    }

    /** The texts of the home page alone (the other tabs' pages are laid out beside it). */
    private static List<String> homeTexts(TabActivity tab) {
        return TestSupport.texts(tab.findViewById(R.id.fragment_home_recy));
    }

    /**
     * Yield text of the wallet footer, or an empty string before its view exists, so the wait in
     * home can poll it without a null check.
     */
    private static String yield(TabActivity tab) {
        TextView v = tab.findViewById(R.id.hkb_profit);
        return v == null ? "" : v.getText().toString();
    }

    @Test
    public void homeFeedShowsBannersAnnouncementsProductsEntriesAndWalletYield() {
        TabActivity tab = home();
        List<String> shown = homeTexts(tab);
        // The banner count is read from the pager adapter rather than its child views, because a
        // ViewPager keeps only a few pages laid out.
        assertEquals(3, ((ViewPager) tab.findViewById(R.id.banner_pager)).getAdapter().getCount());
        assertTrue(shown.toString(), shown.contains(FIRST_NEWS));
        // five hot products at most, in the server's order
        for (String name : new String[]{"华财稳盈90天第1期", "华财安享180天第1期", "华财月月盈30天第1期",
                "华财季季红60天第1期", "华财年年丰90天第1期"}) {
            assertTrue(name, shown.contains(name));
        }
        // The sixth product must be absent, which is what caps the hot list at five.
        assertFalse(shown.contains("华财优选270天第1期"));
        assertTrue(shown.containsAll(java.util.Arrays.asList("活动中心", "我要投资", "保险服务", "健康服务", "安全保障")));
        // The yield must be the fixed prefix and a percentage with exactly two decimals, for
        // example 近七日年化3.45%.
        assertTrue(yield(tab), yield(tab).matches("近七日年化\\d+\\.\\d{2}%"));
        // a visitor gets neither the agreement nor the risk prompt
        assertFalse(dialogShown("签署居间协议"));
    }

    @Test
    public void switchedOffFeatureAndEmptyAnnouncementsAreNotShown() throws Exception {
        // Turns the IKANG feature off by setting enable to NO in the live server settings. Only
        // the health entry should hide; the insurance entry stays.
        for (JsonElement f : TabTesting.config(mRule.server()).getAsJsonArray("features")) {
            if ("IKANG".equals(f.getAsJsonObject().get("feature").getAsString())) {
                f.getAsJsonObject().addProperty("enable", "NO");
            }
        }
        // With no announcements, the empty placeholder shows and the scrolling text hides.
        mRule.server().state().announcements.clear();
        TabActivity tab = home();
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_home_aikang).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_home_insurance).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ann_none).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_home_scrollText).getVisibility());
    }

    @Test
    public void loggedInHomeFindsTheWalletFundOfTheAccount() throws Exception {
        TestSupport.loginAtServer(mRule.server(), FULL);
        TabActivity tab = home();
        // After login, the wait polls the stored wallet account until the fund code appears;
        // neither prompt may show for this user.
        TestSupport.waitUntil("wallet fund", () -> {
            YMUserInfo ym = UserSharedPreference.getInstance().restoreYmUserInfo();
            return ym != null && "001826".equals(ym.getHkbFundCode());
        });
        assertEquals("YM0010001", UserSharedPreference.getInstance().restoreYmUserInfo().getAccountId());
        assertTrue(yield(tab), yield(tab).startsWith("近七日年化"));
        assertFalse(dialogShown("签署居间协议"));
        assertFalse(dialogShown(mApp.getString(R.string.evaluation_dialog_risk_review_textview_text_)));
    }

    @Test
    public void userWhoMustSignIsAskedToSignAndToRetakeTheRiskTest() throws Exception {
        // The MUST_SIGN seed user meets the agreement dialog first. Choosing 机构客户 passes
        // jujian_type 1 to the signing screen; the risk prompt follows, and retesting opens
        // InvestActivity and sets noticeTagLevel to 1 at the server.
        TestSupport.loginAtServer(mRule.server(), MUST_SIGN);
        TabActivity tab = home();
        android.app.Dialog agreement = dialog("签署居间协议");
        click(agreement, "机构客户");
        click(agreement, "确定");
        assertEquals(1, next(tab, SigedAgreementActivity.class).getIntExtra("jujian_type", -1));

        click(dialog(mApp.getString(R.string.evaluation_dialog_risk_review_textview_text_)), "重新测评");
        next(tab, InvestActivity.class);
        TestSupport.waitUntil("prompt answered", () -> TabTesting.user(mRule.server(), MUST_SIGN)
                .getAsJsonObject("kyc").get("noticeTagLevel").getAsInt() == 1);
    }

    @Test
    public void productCardOpensItsDetail() {
        // A proNo of HK1002 sends the second card down the other route. The first card keeps
        // HCT1001 and opens as a match product with two agreements.
        mRule.server().state().products.get(1).addProperty("proNo", "HK1002");
        TabActivity tab = home();
        clickText(tab, "华财稳盈90天第1期");
        Intent detail = next(tab, NewProductDetailActivity.class);
        assertEquals("P1001", detail.getStringExtra("productId"));
        assertEquals("home", detail.getStringExtra("fromwhere"));
        assertTrue(detail.getBooleanExtra("isMatchProduct", false));
        assertEquals("HCT1001", detail.getStringExtra("proNo"));
        assertEquals(2, detail.getIntExtra("agreementsSize", 0));

        // a product number with "hk" takes the other route
        clickText(tab, "华财安享180天第1期");
        detail = next(tab, NewProductDetailActivity.class);
        assertFalse(detail.getBooleanExtra("isMatchProduct", true));
        assertEquals("20161020", detail.getStringExtra("key"));
        assertEquals("P1002", detail.getStringExtra("productId"));
    }

    @Test
    public void announcementIsMarkedReadAndOpened() throws Exception {
        TestSupport.loginAtServer(mRule.server(), FULL);
        TabActivity tab = home();
        // the marquee flips every few seconds; a slow feed may have moved it on
        TestSupport.waitUntil("first announcement shown", () -> TestSupport.findByText(tab.getWindow().getDecorView(), FIRST_NEWS) != null);
        clickText(tab, FIRST_NEWS);
        Intent news = next(tab, NewsDetailActivity.class);
        assertEquals("N401", news.getStringExtra("msgId"));
        assertEquals("8", news.getStringExtra("msgType"));
        // The read mark may reach the server after the detail screen has started, so the test
        // waits for N401 in readAnnouncements instead of checking once.
        TestSupport.waitUntil("announcement read", () -> TabTesting.user(mRule.server(), FULL).has("readAnnouncements")
                && TabTesting.user(mRule.server(), FULL).getAsJsonArray("readAnnouncements").toString().contains("N401"));

        // Starting the detail screen with the captured intent checks the page it loads: type 1,
        // the message id, user id 10001 and a timer parameter.
        NewsDetailActivity page = start(NewsDetailActivity.class, news);
        assertTrue(loadedUrl(page.mWebView), loadedUrl(page.mWebView).startsWith(
                HCTApi.H5_NEWS_DETAIL + "?type=1&id=N401&userId=10001&timer="));
    }

    @Test
    public void headerEntriesOpenTheirScreensAndPartnerPagesNeedLogin() {
        // Without a stored user, the three plain entries open directly, while insurance raises the
        // login prompt.
        TabActivity tab = home();
        clickText(tab, "活动中心");
        next(tab, ActivityCenterActivity.class);
        clickText(tab, "我要投资");
        next(tab, InvestActivity.class);
        clickText(tab, "安全保障");
        SecurityActivity security = follow(tab, SecurityActivity.class);
        assertTrue(texts(security).contains("安全保障"));
        assertTrue(loadedUrl(security.mWebView).startsWith(HCTApi.H5_SECURITY_GURRANTEE + "?timer="));

        clickText(tab, "保险服务");
        click(dialog(mApp.getString(R.string.login_tip)), "确定");
        next(tab, LoginActivity.class);
    }

    @Test
    public void insuranceAndHealthOpenThePartnerPagesOfTheUser() throws Exception {
        TestSupport.loginAtServer(mRule.server(), FULL);
        TabActivity tab = home();
        clickText(tab, "保险服务");
        Intent insurance = next(tab, InsuranceActivity.class);
        // The insurance link carries the user's phone number, and the page appends userId and a
        // timer when it loads.
        String link = mRule.server().baseUrl() + "/mobile/insurance.html?mobile=" + FULL;
        assertEquals(link, insurance.getStringExtra("url"));
        InsuranceActivity page = start(InsuranceActivity.class, insurance);
        assertTrue(texts(page).contains("保险服务"));
        assertTrue(loadedUrl(page.mWebView), loadedUrl(page.mWebView).startsWith(link + "&userId=10001&timer="));

        clickText(tab, "健康服务");
        Intent health = next(tab, InsuranceActivity.class);
        assertEquals(mRule.server().baseUrl() + "/mobile/ikang.html?mobile=" + FULL, health.getStringExtra("url"));
        assertEquals("健康服务", health.getStringExtra("title"));
    }

    @Test
    public void partnerPagesAreTitledWithTheServersFeatureNames() throws Exception {
        // Entry titles come from featureName in the server settings. The first feature's name
        // replaces the insurance label on the home page itself, while the second name changes only
        // the title passed on; the health entry keeps its label.
        JsonArray features = mRule.server().state().config.getAsJsonArray("features");
        features.get(0).getAsJsonObject().addProperty("featureName", "华康云保险");
        features.get(1).getAsJsonObject().addProperty("featureName", "爱康体检");
        TestSupport.loginAtServer(mRule.server(), FULL);
        TabActivity tab = home();
        clickText(tab, "华康云保险");
        assertEquals("华康云保险", next(tab, InsuranceActivity.class).getStringExtra("title"));
        clickText(tab, "健康服务");
        assertEquals("爱康体检", next(tab, InsuranceActivity.class).getStringExtra("title"));
    }

    @Test
    public void walletFooterOpensTheWalletOrAsksForLogin() throws Exception {
        // The wallet footer asks for login while no user is stored and opens the wallet once one
        // is. A second start is needed after logging in.
        TabActivity tab = home();
        clickText(tab, "华康宝");
        click(dialog(mApp.getString(R.string.login_tip)), "确定");
        next(tab, LoginActivity.class);

        TestSupport.loginAtServer(mRule.server(), FULL);
        tab = home();
        clickText(tab, "华康宝");
        next(tab, HuaKangBaoActivity.class);
    }

    @Test
    public void bannerOpensTheActivityPageWhichCanBeShared() {
        // one banner running, so the pager's turning does not matter
        for (JsonObject a : mRule.server().state().activities) {
            // Sets banner to true for activity 303 and to false for every other activity.
            a.addProperty("banner", "303".equals(a.get("id").getAsString()));
        }
        TabActivity tab = home();
        ViewPager banners = tab.findViewById(R.id.banner_pager);
        assertEquals(1, banners.getAdapter().getCount());
        // Clicks the image on the single banner page.
        banners.getChildAt(0).findViewById(R.id.img).performClick();
        Intent intent = next(tab, BannerDetailActivity.class);
        assertEquals("投资满5万送京东卡", intent.getStringExtra("title"));
        assertEquals("1", intent.getStringExtra("isShare"));
        String url = mRule.server().baseUrl() + "/mobile/activity_303.html";
        assertEquals(url, intent.getStringExtra("url"));

        BannerDetailActivity page = start(BannerDetailActivity.class, intent);
        assertTrue(texts(page).contains("投资满5万送京东卡"));
        assertTrue(loadedUrl(page.mWebView).startsWith(url + "?timer="));
        // The share image shows because isShare is "1". Its click starts a chooser whose wrapped
        // intent text is the activity description, a newline, then the URL.
        assertEquals(View.VISIBLE, page.rightImg.getVisibility());
        page.rightImg.performClick();
        Intent chooser = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("活动期间单笔投资满5万元送50元京东E卡\n" + url, share.getStringExtra(Intent.EXTRA_TEXT));

        // an activity that is not to be shared shows no share button
        intent.putExtra("isShare", "0");
        // Restarting from the same intent with isShare set to "0" must leave the share image
        // hidden.
        page = start(BannerDetailActivity.class, intent);
        assertFalse(page.findViewById(R.id.actionbar_right_img_2).isShown());
    }
}
