/*
 * Robolectric tests that walk the public-fund screens from the product tab. They cover the
 * per-type fund lists and their column sorting, fund search, the fund detail with its tabs, the
 * buy checks, the fee table, the fund platform's web pages with their JavaScript bridge, and the
 * compliance link. Each test starts a TabActivity, as a guest or through ProductFlows.login, and
 * reaches its screen through fundPage, funds and detail. It then asserts on row texts, on the
 * intents the app starts and on the state kept by the server rule. Where a test edits seeded
 * server data, it does so before the screen that should reflect the change, so the order of steps
 * inside a test matters.
 */
package cn.selvevan.huacaitong.product;

import static cn.selvevan.huacaitong.product.ProductFlows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.AddYMBankCardActivity;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.FundDetailActivity;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.PublicFundFragment;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.TariffActivity;
import cn.selvevan.huacaitong.module.oldTab.product.search.ProductSearchActivity;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.product.FundFragment;
import cn.selvevan.huacaitong.module.tab.product.NewProductFragment;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** Public funds: the lists by type, search, detail, fees and the fund platform's pages. */
@RunWith(RobolectricTestRunner.class)
public class FundTest {
    /**
     * Gives each test the server state and the app preferences. Tests read the seeded users and
     * funds through server().state() and edit them in place to change what later screens are
     * expected to show.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    /** The fund page of the product tab. */
    private static FundFragment fundPage(TabActivity tab) {
        // The switch lives inside the product tab, so the tab is opened first. The middle switch
        // button is the one ProductTabTest shows moving the pager to page 1, the fund page.
        ProductFlows.productTab(tab);
        tab.findViewById(R.id.switchBtn).findViewById(R.id.actionbar_common_switch_middle).performClick();
        // The fund page is nested: FundFragment sits in the child fragment manager of
        // NewProductFragment, not in the activity's own manager. ProductFlows.fragment throws an
        // AssertionError if it is missing.
        NewProductFragment product = ProductFlows.fragment(tab.getSupportFragmentManager(), NewProductFragment.class);
        return ProductFlows.fragment(product.getChildFragmentManager(), FundFragment.class);
    }

    private static RecyclerView funds(FundFragment page, int type) {
        // The per-type lists are kept in order in getmFragments(), so type is one-based: type 1
        // reads index 0 and type 4 reads index 3.
        RecyclerView list = page.getmFragments().get(type - 1).getmRecyclerView();
        // Returns only once at least one row is bound, so callers can assert on rows right away.
        TestSupport.waitUntil("funds of type " + type, () -> !rows(list).isEmpty());
        return list;
    }

    private static double column(String row, int i) {
        // Splits a row's joined text on single spaces and parses field i with percent signs
        // removed. For example, field 3 of "name code 1.2345 3.21%" gives 3.21. A non-numeric
        // field throws NumberFormatException.
        return Double.parseDouble(row.split(" ")[i].replace("%", ""));
    }

    /** Opens the detail of fund 000001 from the mixed-fund list. */
    private static FundDetailActivity detail(TabActivity tab) {
        ProductFlows.clickRow(funds(fundPage(tab), 3), 0);
        FundDetailActivity detail = TestSupport.follow(tab, FundDetailActivity.class);
        // The trustee field showing its expected text marks the fund info as loaded, so callers
        // can read other detail fields without waiting again.
        TestSupport.waitUntil("fund info", () -> "中国工商银行".equals(
                ((TextView) detail.findViewById(R.id.base_infor_trust)).getText().toString()));
        return detail;
    }

    @Test
    public void fundListsShowEachTypeAndSortByColumn() {
        // setup() takes the activity through create, start and resume so its views exist. No user
        // is logged in here.
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        FundFragment page = fundPage(tab);
        RecyclerView stocks = funds(page, 1);
        List<String> shown = rows(stocks);
        assertEquals(2, shown.size());
        // Each row's text begins with the fund name, then its code, because ProductFlows.rows
        // joins a row's texts with single spaces.
        assertTrue(shown.get(0).startsWith("华信消费升级股票A证券投资基金 110011"));

        // The sort header belongs to the first type fragment's own view. Each click flips the
        // order on column 2: the first click gives descending, the second ascending.
        View nav = page.getmFragments().get(0).getView().findViewById(R.id.newNav);
        nav.performClick();
        assertTrue(column(rows(stocks).get(0), 2) >= column(rows(stocks).get(1), 2));
        nav.performClick();
        assertTrue(column(rows(stocks).get(0), 2) <= column(rows(stocks).get(1), 2));

        PublicFundFragment moneyPage = page.getmFragments().get(3);
        RecyclerView money = funds(page, 4);
        View yearly = moneyPage.getView().findViewById(R.id.dayRaise);
        // The money-fund type shows a different header, dayRaise, and sorts on column 4 of its
        // rows instead of column 2.
        assertEquals("七日年化", ((android.widget.TextView) yearly).getText().toString());
        yearly.performClick();
        assertTrue(column(rows(money).get(0), 4) >= column(rows(money).get(1), 4));
        yearly.performClick();
        assertTrue(column(rows(money).get(0), 4) <= column(rows(money).get(1), 4));

        // After the second click the list is ascending. The detail receives fundType as the string
        // "4" and newValue as the exact text of field 2 of the tapped row.
        ProductFlows.clickRow(money, 0);
        Bundle extras = TestSupport.follow(tab, FundDetailActivity.class).getIntent().getExtras();
        assertEquals("4", extras.getString("fundType"));
        assertEquals(rows(money).get(0).split(" ")[2], extras.getString("newValue"));
    }

    @Test
    public void fundSearchFindsByNameOrCode() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Only the product tab with the fund page selected is needed here, because the search icon
        // in its nav bar opens ProductSearchActivity.
        fundPage(tab);
        tab.findViewById(R.id.fragment_product_nav).findViewById(R.id.actionbar_right_img_2).performClick();
        ProductSearchActivity search = TestSupport.follow(tab, ProductSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.fragment_main_list_view);
        EditText input = search.findViewById(R.id.search_input);

        search.findViewById(R.id.search_btn).performClick();
        // Searching with an empty input shows no rows.
        assertTrue(rows(list).isEmpty());

        input.setText("货币");
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.waitUntil("money funds", () -> rows(list).size() == 2);
        // The expected yield is read from the server state instead of being written into the test.
        // It is entry 259 of the navs of the sixth seeded fund, so the check follows the seed if
        // the seed changes.
        JsonObject lastNav = mRule.server().state().funds.get(5).getAsJsonArray("navs").get(259).getAsJsonObject();
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("恒泰华康宝货币A市场基金 001826 " + lastNav.get("unitYield").getAsString()));

        input.setText("110011");
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.waitUntil("one fund", () -> rows(list).size() == 1);
        ProductFlows.clickRow(list, 0);
        // A code search narrows the results to one row, and tapping it passes that code as the
        // fundCode extra.
        assertEquals("110011", TestSupport.follow(search, FundDetailActivity.class).getIntent().getStringExtra("fundCode"));
    }

    @Test
    public void fundSearchWithNoMatchShowsNoRows() {
        // Search is started on its own here, without the tab screen.
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.fragment_main_list_view);
        EditText input = search.findViewById(R.id.search_input);
        input.setText("qdii");
        search.findViewById(R.id.search_btn).performClick();
        // A first search that fills the list makes the later empty result a change from a filled
        // list, not the list's starting state.
        TestSupport.waitUntil("the QDII fund", () -> rows(list).size() == 1);

        input.setText("无此基金");
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.waitUntil("no rows", () -> rows(list).isEmpty());
        assertTrue(TestSupport.texts(search).contains("暂无数据"));
    }

    @Test
    public void fundDetailShowsTheFundAndBuysOnThePlatformPage() {
        // A logged-in user is needed so the buy path reaches the platform page instead of the
        // login prompt.
        FundDetailActivity detail = detail(ProductFlows.login("13800000001"));
        List<String> texts = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("000001    华信价值成长混合证券投资基金"));
        TestSupport.waitUntil("nav history", () -> TestSupport.texts(detail.findViewById(R.id.nav_series)).size() > 20);
        // Base info shows at once, while performance and announcements need waits. The test
        // expects those two to fill only after their tab is clicked.
        detail.findViewById(R.id.tab_info).performClick();
        assertTrue(TestSupport.texts(detail.findViewById(R.id.base)).contains("华信基金管理有限公司"));
        detail.findViewById(R.id.tab_performent).performClick();
        TestSupport.waitUntil("performance", () -> TestSupport.texts(detail.findViewById(R.id.performence)).contains("最近一周"));
        detail.findViewById(R.id.tab_announcement).performClick();
        TestSupport.waitUntil("notices", () -> TestSupport.texts(detail.findViewById(R.id.anouncement)).contains("价值成长混合季度报告"));

        // Buying first asks for the risk notice to be confirmed and then for the platform button.
        // The URL carries the fund code and userRiskLever=3 for this seeded user.
        detail.findViewById(R.id.buynow).performClick();
        ProductFlows.answer("基金投资有风险，购买需谨慎", "确定");
        detail.findViewById(R.id.btn_enter_yingmi).performClick();
        Intent page = TestSupport.follow(detail, BaseYmwebActivity.class).getIntent();
        assertEquals(HCTApi.FUND_BUY + "?fundCode=000001&userRiskLever=3", page.getStringExtra("url"));
    }

    @Test
    public void fundPurchaseAsksForLoginRiskTestAndInvestorInfo() {
        // As a guest, tapping buy only prompts for a login.
        FundDetailActivity guest = detail(Robolectric.buildActivity(TabActivity.class).setup().get());
        guest.findViewById(R.id.buynow).performClick();
        ProductFlows.answer("您还未登录，请先登录", "立即登录");

        // Editing the first user's platform data before logging in makes the next buy ask for
        // investor info first. Answering that opens the platform page with the YM_INVESTORINFO
        // URL.
        JsonObject ym = mRule.server().state().users.get(0).getAsJsonObject("ym");
        ym.addProperty("adequancyInfoReady", false);
        FundDetailActivity detail = detail(ProductFlows.login("13800000001"));
        detail.findViewById(R.id.buynow).performClick();
        ProductFlows.answer("请先完善投资者信息", "立即录入");
        assertEquals(HCTApi.YM_INVESTORINFO, TestSupport.follow(detail, BaseYmwebActivity.class).getIntent().getStringExtra("url"));

        // With riskGrade set to "0", the next buy asks for the risk test and starts KYCActivity
        // for a result. The wait lets the buy button become clickable again before the second tap.
        ym.addProperty("riskGrade", "0");
        TestSupport.waitUntil("buy button back", () -> detail.findViewById(R.id.buynow).isClickable());
        detail.findViewById(R.id.buynow).performClick();
        ProductFlows.answer("购买基金前需要先完成风险测评", "立即测评");
        assertEquals(KYCActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void feeTableShowsTheFundsRates() {
        FundDetailActivity detail = detail(ProductFlows.login("13800000001"));
        // Tapping the rate field of the detail opens the fee table.
        detail.findViewById(R.id.base_infor_rate).performClick();
        TariffActivity fees = TestSupport.follow(detail, TariffActivity.class);
        TestSupport.waitUntil("fees", () -> TestSupport.texts(fees.getWindow().getDecorView()).contains("管理费"));
        // The operatorFee section lists each fee label followed by its rate.
        assertEquals(Arrays.asList("管理费", "1.50", "托管费", "0.25"), TestSupport.texts(fees.findViewById(R.id.operatorFee)));
        List<String> all = TestSupport.texts(fees.getWindow().getDecorView());
        // The ten texts from the subscription-fee heading onward alternate a range and its rate,
        // and the top tier has a fixed amount instead of a percentage. Slicing from indexOf keeps
        // the check independent of whatever texts come before.
        assertEquals(Arrays.asList("认购费率", "0<=认购金额<100.0万;", "1.2%", "100.0<=认购金额<500.0万;", "0.8%",
                "500.0万以上<=认购金额;", "1000元", "申购费率", "0<=认购金额<100.0万;", "1.5%"),
                all.subList(all.indexOf("认购费率"), all.indexOf("认购费率") + 10));
        // Takes the two texts just before the trading-rules heading, which are the last
        // holding-period tier and its rate.
        assertEquals(Arrays.asList("365天<=持有天数;", "0%"), all.subList(all.indexOf("交易规则") - 2, all.indexOf("交易规则")));
    }

    @Test
    public void platformPageCarriesTheAccountAndAnswersTheBridge() {
        // The login only stores the account. The platform page is then started directly from an
        // intent that carries the buy URL.
        ProductFlows.login("13800000001");
        Intent intent = new Intent().putExtra("url", HCTApi.FUND_BUY + "?fundCode=000001&userRiskLever=3");
        BaseYmwebActivity page = TestSupport.start(BaseYmwebActivity.class, intent);
        assertEquals(View.GONE, page.navbarView.getVisibility());
        // The loaded URL keeps the given query and appends userId, a ten-digit timer, accountId
        // and brokerUserId, in that order. Pattern.quote keeps the "?" and "." of the fixed part
        // literal.
        String url = TestSupport.loadedUrl(page.mWebView);
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(HCTApi.FUND_BUY + "?fundCode=000001&userRiskLever=3&userId=10001&timer=")
                + "\\d{10}&accountId=YM0010001&brokerUserId=13800000001"));

        // The page registers its bridge under the name "crossFire". notifyAndroid accepts either a
        // JSON message or a plain keyword.
        BaseYmwebActivity.CrossFireBridge bridge = (BaseYmwebActivity.CrossFireBridge)
                shadowOf(TestSupport.webView(page.mWebView)).getJavascriptInterface("crossFire");
        // A JSON message with YingMiHTML opens CommonH5Activity titled with the fund-trading text.
        bridge.notifyAndroid("{\"YingMiHTML\":\"https://api.fund-app.example/yingmiApp/notice.html\"}");
        Intent html = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), html.getComponent().getClassName());
        assertEquals("基金交易", html.getStringExtra("title"));

        bridge.notifyAndroid("YMRiskLevel");
        // The YMRiskLevel keyword starts an activity for a result with request code 4.
        assertEquals(4, shadowOf(page).getNextStartedActivityForResult().requestCode);

        // The back key does not close the page. It evaluates goPrev in the page's own script, so
        // the web page handles going back.
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("openBridge.goPrev()", shadowOf(TestSupport.webView(page.mWebView)).getLastEvaluatedJavascript());
        assertFalse(page.isFinishing());

        // Only the YMSuccess keyword finishes the page here.
        bridge.notifyAndroid("YMSuccess");
        assertTrue(page.isFinishing());
    }

    @Test
    public void bindingTheFirstFundCardOpensTheAccountAndUnbindingUsesTheCardsPage() {
        // The second seeded user has no fund card, so buying asks to bind one and starts the bind
        // page for a result.
        FundDetailActivity detail = detail(ProductFlows.login("13800000002"));
        detail.findViewById(R.id.buynow).performClick();
        ProductFlows.answer("您还未绑定基金交易银行卡，请先绑卡", "立即绑卡");
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // Robolectric records the intent instead of launching the page, so the test starts
        // AddYMBankCardActivity itself from the captured intent.
        AddYMBankCardActivity bind = TestSupport.start(AddYMBankCardActivity.class, started.intent);
        TestSupport.waitUntil("bind page", () -> TestSupport.loadedUrl(bind.mWebView) != null);
        JsonObject user = mRule.server().state().users.get(1);
        assertTrue(TestSupport.loadedUrl(bind.mWebView).startsWith(HCTApi.YM_BIND_BANK + "?userId=10002&timer="));
        // The bind URL ends with the broker user and the session token stored for that user on the
        // server.
        assertTrue(TestSupport.loadedUrl(bind.mWebView).endsWith("&brokerUserId=13800000002&token=" + user.get("sessionToken").getAsString()));

        // the platform's page opens the account, then tells the app
        user.add("ym", JsonParser.parseString("{\"accountId\":\"YM0010002\",\"riskGrade\":\"0\",\"paymentMethods\":[]}"));
        ((AddYMBankCardActivity.CrossFireBridge) shadowOf(TestSupport.webView(bind.mWebView)).getJavascriptInterface("crossFire"))
                .notifyAndroid("YMCardSuccess");
        // After YMCardSuccess the bind page sets result code 3. Handing that result back to the
        // detail makes it ask for the risk test, because the new account has riskGrade "0", and it
        // saves the account id in the preferences.
        assertEquals(3, shadowOf(bind).getResultCode());
        shadowOf(detail).receiveResult(started.intent, 3, null);
        ProductFlows.answer("绑卡成功！购买基金前请先完成风险测评", "立即测评");
        assertEquals("YM0010002", mRule.preferences().restoreYmUserInfo().getAccountId());

        // Type 5 with unbindParams opens the unbind page. Its URL keeps the given query and adds
        // the accountId saved by the binding above, so the binding has to come first.
        Intent unbindIntent = new Intent().putExtra("type", 5).putExtra("unbindParams",
                HCTApi.YM_UN_BIND_BANK + "?paymentMethodId=YMPM0102&paymentNo=6214&bankName=招商银行");
        AddYMBankCardActivity unbind = TestSupport.start(AddYMBankCardActivity.class, unbindIntent);
        TestSupport.waitUntil("unbind page", () -> TestSupport.loadedUrl(unbind.mWebView) != null);
        assertTrue(TestSupport.loadedUrl(unbind.mWebView).startsWith(HCTApi.YM_UN_BIND_BANK + "?paymentMethodId=YMPM0102"));
        assertTrue(TestSupport.loadedUrl(unbind.mWebView).contains("&accountId=YM0010002&brokerUserId=13800000002&token="));
    }

    @Test
    public void complianceLinkShowsThePlatformsLicences() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // A guest can open the compliance link from the fund page. The test checks the platform's
        // name on the page and the YINGMI_COMPANY_DETAIL URL in its web view.
        fundPage(tab).getView().findViewById(R.id.yingmi_detail).performClick();
        Activity licences = TestSupport.follow(tab, YingmiDetailActivity.class);
        assertTrue(TestSupport.texts(licences.getWindow().getDecorView()).contains("盈米财富"));
        assertEquals(HCTApi.YINGMI_COMPANY_DETAIL, TestSupport.loadedUrl(licences.findViewById(R.id.webview_yingmi_detail)));
    }
}
