/*
 * Covers FundActivity's three pager pages of fund orders, the daily-profit list and the order
 * detail screens, all answered by the per-test API server. setUp logs in user 13800000001, starts
 * FundActivity with a bare Intent and waits until each page shows a known row. The tests then read
 * page views through the pager's adapter and tap rows. Tapping a row starts a detail screen, which
 * the test starts itself from the Intent it reads. views collects every view with a given id,
 * because list rows repeat ids and findViewById would return only the first.
 */
package cn.selvevan.huacaitong.asset;

import static cn.selvevan.huacaitong.TestSupport.clickText;
import static cn.selvevan.huacaitong.TestSupport.dialogMessage;
import static cn.selvevan.huacaitong.TestSupport.idleFor;
import static cn.selvevan.huacaitong.TestSupport.login;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.fund.FundActivity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.fund.FundEveryDayProfitActivity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.fund.FundOrderDetailActivity;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J48 the fund platform's assets, J49 a fund's daily profit, J50 a fund order's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FundAssetsTest {
    /**
     * Gives each test fresh preferences and a running server, stopped after the test.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    /**
     * Started anew in setUp for every test.
     */
    private FundActivity mFunds;

    @Before
    public void setUp() throws Exception {
        // Only the login state stored in preferences is needed; the TabActivity Intent it returns
        // is ignored.
        login("13800000001");
        // nothing in the app starts this screen: its own intent, no extras read
        mFunds = start(new Intent(RuntimeEnvironment.getApplication(), FundActivity.class));
        // Each page loads its own list, so setUp waits for a known row on all three before any
        // test runs.
        try {
            TestSupport.waitUntil("lists", () -> texts(page(0)).contains("价值成长混合")
                    && texts(page(1)).contains("均衡优选混合") && texts(page(2)).contains("赎回日期: 2018-06-13"));
        } catch (AssertionError e) {
            // Replaces the timeout message with the texts of all three pages, to show what each
            // had loaded.
            throw new AssertionError(texts(page(0)) + texts(page(1)) + texts(page(2)));
        }
    }

    /**
     * Returns the view of the fragment the pager's adapter gives for index, for texts, views and
     * clickText to walk.
     */
    private View page(int index) {
        ViewPager pager = mFunds.findViewById(R.id.activity_fund_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Depth-first, root included; returns every match in layout order, or an empty list.
     */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i), id));
        }
        return out;
    }

    /**
     * Reads a header TextView of the activity itself, which changes with the selected page.
     */
    private String header(int id) {
        return ((TextView) mFunds.findViewById(id)).getText().toString();
    }

    @Test
    public void fundAssetsAreShownInThreeTabs() {
        // The total shows 0.00 until the reply is rendered, so the test waits for it to change
        // before reading the header.
        TestSupport.waitUntil("header", () -> !header(R.id.tv_total_fund_amount).equals("0.00"));
        assertEquals("持仓总市值(元)", header(R.id.tv_total_fund));
        TestSupport.waitUntil("card", () -> texts(page(0)).contains("招商银行 5678"));
        // each holding's hint opens on its own arrow
        TestSupport.waitUntil("both holdings", () -> texts(page(0)).contains("消费升级股票A"));
        // Clicks every row's arrow; both hints being found and visible shows each arrow opens its
        // own row's hint.
        for (View arrow : views(page(0), R.id.fund_arrow_root)) {
            arrow.performClick();
        }
        assertEquals(2, views(page(0), R.id.fund_order_hint_root).size());
        for (View hint : views(page(0), R.id.fund_order_hint_root)) {
            assertEquals(View.VISIBLE, hint.getVisibility());
        }
        // Selecting page 1 switches the header to the pending amount, 3,000.00, and yesterday's
        // profit shows -- for this page.
        assertTrue(texts(page(1)).contains("撤单"));
        ((ViewPager) mFunds.findViewById(R.id.activity_fund_viewpager)).setCurrentItem(1);
        assertEquals("待确认金额(元)", header(R.id.tv_total_fund));
        assertEquals("3,000.00", header(R.id.tv_total_fund_amount));
        assertEquals("--", header(R.id.yeterday_profit));
    }

    @Test
    public void confirmingOrderShowsItsBusinessName() {
        // The first row on page 1 shows the business name in its order-code field.
        assertEquals("申购", ((TextView) views(page(1), R.id.fund_confirm_fundOrderCode).get(0)).getText().toString());
    }

    @Test
    public void dailyProfitComesInPagesOfTwenty() throws Exception {
        ((NavigateBar) mFunds.findViewById(R.id.nav_fund)).getRight2Text().performClick();
        // The navigation bar's right-hand text opens the daily-profit screen.
        Intent intent = next(mFunds);
        assertEquals(FundEveryDayProfitActivity.class.getName(), intent.getComponent().getClassName());
        FundEveryDayProfitActivity daily = start(intent);
        XRecyclerView list = ((CustomListView) daily.findViewById(R.id.fund_list_view)).getRecyclerView();
        // refresh header + 20 rows + the load-more footer
        TestSupport.waitUntil("first page", () -> list.getAdapter().getItemCount() > 2);
        // 22 items are the refresh header, 20 rows and the load-more footer, so the first page
        // held exactly 20 rows.
        assertEquals(22, list.getAdapter().getItemCount());
        int before;
        // Scrolls to the end repeatedly; each pass waits up to 100 rounds of looper and 10 ms
        // sleep for the count to grow, and the loop ends on the first scroll that adds nothing.
        do {
            before = list.getAdapter().getItemCount();
            scrollToEnd(list);
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == before; i++) {
                idleFor(0);
                Thread.sleep(10);
            }
        } while (list.getAdapter().getItemCount() > before);
        // the last page was short: the footer is gone and no rows came twice
        int rows = list.getAdapter().getItemCount() - 1;
        // Minus one for the refresh header; for example 46 items give 45 rows, more than one page
        // and not a whole number of pages.
        assertTrue("rows " + rows, rows > 20 && rows % 20 != 0);
    }

    @Test
    public void fundOrderDetailsOfEachKind() throws Exception {
        // A page 0 row opens a held fund's detail; after the jump notice its redeem button opens
        // BaseYmwebActivity with the redeem URL built from the fund name and the calling screen's
        // name in from.
        clickText(page(0), "价值成长混合");
        FundOrderDetailActivity owning = start(next(mFunds));
        waitForText(owning, "8,600.00");
        clickText(owning.getWindow().getDecorView(), "赎回");
        enterTradePage(owning);
        Intent redeem = next(owning);
        assertEquals(BaseYmwebActivity.class.getName(), redeem.getComponent().getClassName());
        assertTrue(redeem.getStringExtra("url").startsWith(HCTApi.FUND_REDEEM + "?fundName=价值成长混合"));
        assertEquals("FundOrderDetailActivity", redeem.getStringExtra("from"));

        // A page 1 row opens a confirming order; its withdraw button, after the jump notice, opens
        // the cancel URL for order YO0201.
        clickText(page(1), "均衡优选混合");
        FundOrderDetailActivity confirming = start(next(mFunds));
        waitForText(confirming, "撤回");
        clickText(confirming.getWindow().getDecorView(), "撤回");
        enterTradePage(confirming);
        assertTrue(next(confirming).getStringExtra("url").startsWith(HCTApi.CANCEL_ORDER + "?orderId=YO0201"));

        // A page 2 row of the same fund opens its detail, which shows both the 9500 and the 8600
        // figures.
        clickText(page(2), "价值成长混合");
        FundOrderDetailActivity backed = start(next(mFunds));
        waitForText(backed, "9500");
        assertTrue(texts(backed).contains("8600"));
    }

    @Test
    public void detailOfAHoldingGoneMeanwhileShowsTheServersMessage() throws Exception {
        // The lists were loaded in setUp, so the row still shows after its first share is removed
        // from the server; the detail request then gets the server's error, which appears as the
        // dialog message.
        synchronized (mRule.server().state()) {
            mRule.server().state().userById("10001").getAsJsonObject("ym").getAsJsonArray("shares").remove(0);
        }
        clickText(page(0), "价值成长混合");
        start(next(mFunds));
        TestSupport.waitUntil("error", () -> "持仓不存在".equals(dialogMessage()));
    }
}
