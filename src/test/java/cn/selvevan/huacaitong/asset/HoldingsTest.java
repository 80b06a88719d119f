/*
 * Covers ManagerMoneyActivity's three pager pages of fixed-income orders, the order detail screen
 * and contract signing, all answered by the per-test API server. setUp logs in user 13800000001,
 * starts the screen with a bare Intent and waits for a product name that only the repaid page
 * shows. order looks an order up in the server's state by id, so a test can change it before a
 * reload or check what a request wrote back. Signing needs a set order of steps: scroll the
 * contract, tick the box, then press sign.
 */
package cn.selvevan.huacaitong.asset;

import static cn.selvevan.huacaitong.TestSupport.clickText;
import static cn.selvevan.huacaitong.TestSupport.idleFor;
import static cn.selvevan.huacaitong.TestSupport.login;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney.ContractSignedWEBViewActivity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney.ManagerMoneyActivity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney.ManagerOrderDetailActivity;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** J45 fixed-income holdings, J46 a holding's detail, J47 signing its contract. */
@RunWith(RobolectricTestRunner.class)
// tall enough that both holdings fit below the list's pull-to-refresh header
@Config(qualifiers = "h900dp")
public class HoldingsTest {
    /**
     * Gives each test fresh preferences and a running server, stopped after the test.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    /**
     * Started anew in setUp for every test.
     */
    private ManagerMoneyActivity mHoldings;

    @Before
    public void setUp() throws Exception {
        // Only the stored login is needed; the returned Intent is ignored.
        login("13800000001");
        // the asset tab's fixed-income row starts it with no extras
        mHoldings = start(new Intent(RuntimeEnvironment.getApplication(), ManagerMoneyActivity.class));
        // Page 0 never shows this name, so the wait ends only once another page has rendered its
        // rows.
        waitForText(mHoldings, "华财季季红60天第1期");
    }

    /**
     * Returns the view of the fragment the pager's adapter gives for index.
     */
    private View page(int index) {
        ViewPager pager = mHoldings.findViewById(R.id.activity_manager_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Reads a header TextView of the activity, which follows the selected page.
     */
    private String header(int id) {
        return ((TextView) mHoldings.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the server's orders by orderId; fails the test when no order matches.
     */
    private JsonObject order(long id) {
        for (JsonObject o : mRule.server().state().orders) if (o.get("orderId").getAsLong() == id) return o;
        throw new AssertionError("no order " + id);
    }

    @Test
    public void holdingsAreListedInThreeStates() {
        // Waits for the second held order too, so the two held names are checked together.
        TestSupport.waitUntil("both holdings", () -> texts(page(0)).contains("华财安享180天第1期"));
        String holding = texts(page(0));
        assertTrue(holding, holding.contains("华财稳盈90天第1期") && holding.contains("华财安享180天第1期"));
        // The repaid order belongs to page 2 only.
        assertFalse(holding.contains("华财季季红60天第1期"));
        // the other two pages load their own lists
        TestSupport.waitUntil("empty list", () -> texts(page(1)).contains("暂无数据"));
        TestSupport.waitUntil("repaid list", () -> texts(page(2)).contains("华财季季红60天第1期"));
        String repaid = texts(page(2));
        assertTrue(repaid, repaid.contains("华财季季红60天第1期") && repaid.contains("到期收益(元)"));
        // With page 0 selected the header shows target return and 120,000.00 of outstanding
        // principal.
        assertEquals("目标收益(元)", header(R.id.target_return));
        assertEquals("120,000.00", header(R.id.outStanding_pricipal_account));
    }

    @Test
    public void headerShowsTheFiguresOfTheSelectedTab() {
        ((ViewPager) mHoldings.findViewById(R.id.activity_manager_viewpager)).setCurrentItem(2);
        assertEquals("到期收益(元)", header(R.id.target_return));
        assertEquals("50,000.00", header(R.id.outStanding_pricipal_account));
        // Raising payBackAmt to 50500.0 against that 50,000.00 principal makes the reloaded return
        // 500.00.
        synchronized (mRule.server().state()) {
            order(2018000101L).addProperty("payBackAmt", 50500.0);
        }
        // pulling the repaid list reloads it; the header stays on that tab
        ((XRecyclerView) page(2).findViewById(R.id.common_activity_listview_manager)).setRefreshing(true);
        // Waits on the row's figure, since the reload answers on another thread; the header is
        // then read from the same reply.
        TestSupport.waitUntil("reload", () -> texts(page(2)).contains("500.00"));
        assertEquals("到期收益(元)", header(R.id.target_return));
        assertEquals("500.00", header(R.id.target_return_account));
    }

    /** Opens the unsigned holding's detail from its row. */
    private ManagerOrderDetailActivity unsignedDetail() throws Exception {
        // The row is waited for because page 0 may still be loading when setUp ends.
        TestSupport.waitUntil("row", () -> texts(page(0)).contains("华财安享180天第1期"));
        clickText(page(0), "华财安享180天第1期");
        Intent intent = next(mHoldings);
        assertEquals(ManagerOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        ManagerOrderDetailActivity detail = start(intent);
        // The contract link text appears only once the detail reply has been rendered.
        waitForText(detail, "查看电子合同");
        return detail;
    }

    @Test
    public void holdingDetailShowsItsStateAndOpensItsContracts() throws Exception {
        ManagerOrderDetailActivity detail = unsignedDetail();
        String shown = texts(detail);
        // 2018000102 is the unsigned order, so its sign row is visible.
        assertTrue(shown, shown.contains("订单持有中") && shown.contains("2018000102") && shown.contains("7.20%"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.contract_signed).getVisibility());

        // The contract name opens a PopupWindow of contracts whose first entry has id 0; tapping
        // it opens CommonH5Activity on the document URL with the contract id and order id.
        detail.findViewById(R.id.contractName).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(pop.getContentView()).contains("风险揭示书"));
        pop.getContentView().findViewById(0).performClick();
        Intent contract = next(detail);
        assertEquals(CommonH5Activity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("url").endsWith("/mobile/showDocById.html?id=C1002&orderId=2018000102"));
    }

    @Test
    public void holdingShowsItsExpectedMaturityAndPrincipalWithInterest() throws Exception {
        // The expected date is the server's clearDate in milliseconds, formatted in the default
        // time zone.
        String maturity = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(order(2018000102L).get("clearDate").getAsLong()));
        ManagerOrderDetailActivity detail = unsignedDetail();
        // The page 0 row shows the same date. The detail's total matches simple interest on a
        // 365-day year: 100000 × 0.072 × 180 / 365 = 3550.68, giving 103,550.68.
        assertTrue(texts(page(0)).contains("预计到期日 : " + maturity));
        // 100,000 at 7.2% for 180 days
        assertEquals("103,550.68元", ((TextView) detail.findViewById(R.id.expect_pricipal_and_dividend)).getText().toString());
    }

    @Test
    public void holdingDetailTitleBarIsReadable() throws Exception {
        // Checks the detail screen's title and back arrow colors against the bar's background.
        TestSupport.assertTitleBarReadable(unsignedDetail());
    }

    @Test
    public void signedHoldingShowsItsContractRowWithoutTheSignRow() throws Exception {
        // 华财稳盈90天第1期 is the signed order, so its detail hides the sign row and shows the line
        // view.
        TestSupport.waitUntil("row", () -> texts(page(0)).contains("华财稳盈90天第1期"));
        clickText(page(0), "华财稳盈90天第1期");
        ManagerOrderDetailActivity detail = start(next(mHoldings));
        waitForText(detail, "查看电子合同");
        assertEquals(View.GONE, detail.findViewById(R.id.contract_signed).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.line_view).getVisibility());
    }

    @Test
    public void contractIsSignedAfterReadingItToTheEnd() throws Exception {
        // Starts from the unsigned order 2018000102, whose sign row opens
        // ContractSignedWEBViewActivity.
        ManagerOrderDetailActivity detail = unsignedDetail();
        detail.findViewById(R.id.contractsigned).performClick();
        Intent intent = next(detail);
        assertEquals(ContractSignedWEBViewActivity.class.getName(), intent.getComponent().getClassName());
        ContractSignedWEBViewActivity sign = start(intent);
        // Lets the contract page settle; the tick box stays hidden until the WebView is scrolled.
        idleFor(200);
        CheckBox tick = sign.findViewById(R.id.check_box_btn);
        assertEquals(View.GONE, tick.getVisibility());
        // Any scroll of the WebView, here by 1 px, reveals the tick box, while the sign button
        // stays disabled until it is ticked.
        sign.findViewById(R.id.my_webView).scrollTo(0, 1);
        assertEquals(View.VISIBLE, tick.getVisibility());
        assertFalse(sign.findViewById(R.id.btn_signed).isEnabled());
        tick.performClick();
        sign.findViewById(R.id.btn_signed).performClick();
        // The sign request answers on another thread, so the test waits for the success toast
        // before reading the server's SPSignStatus.
        TestSupport.waitUntil("signed", () -> "签署成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order(2018000102L).get("SPSignStatus").getAsString());
        // After 1500 ms on the looper clock the screen moves on to TabActivity.
        idleFor(1500);
        assertEquals(TabActivity.class.getName(), next(sign).getComponent().getClassName());

        // the same order signed again is refused
        ContractSignedWEBViewActivity again = start(intent);
        // Repeats the same steps on the same Intent: wait, scroll, tick, sign.
        idleFor(200);
        again.findViewById(R.id.my_webView).scrollTo(0, 1);
        ((CheckBox) again.findViewById(R.id.check_box_btn)).performClick();
        again.findViewById(R.id.btn_signed).performClick();
        // The server refuses an order already signed, and the failure toast shows.
        TestSupport.waitUntil("refused", () -> "签署失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
