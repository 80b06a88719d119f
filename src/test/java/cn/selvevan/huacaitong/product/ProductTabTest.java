/*
 * Robolectric tests for the product tab. They cover its three-way switch over the pager's pages,
 * the wealth-product list with paging, reload and opening a detail, the inline product search that
 * swaps the list for its results, and the private-placement page with its login and risk-agreement
 * gate. The helpers button, list and popup only look views up. The tests share no state, but
 * several wait for the sign status or agreement id to reach the preferences before tapping the
 * right switch button, since what that tap does depends on it. The server rule's seeded users
 * decide the path: the first user has already signed the agreement and the second has not.
 */
package cn.selvevan.huacaitong.product;

import static cn.selvevan.huacaitong.product.ProductFlows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.oldTab.main.NewProductDetailActivity;
import cn.selvevan.huacaitong.module.oldTab.product.search.ProductSearchActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.product.NewProductFragment;
import cn.selvevan.huacaitong.module.tab.product.PrivatePlacemengFragment;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.widget.CustomListView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The product tab: its switch, the wealth-product list and search, private placements. */
@RunWith(RobolectricTestRunner.class)
public class ProductTabTest {
    /**
     * Gives the tests the server state and the preferences used to check the agreement and the
     * loaded lists.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    private static View button(TabActivity tab, int id) {
        // The switch's left, middle and right buttons move the product pager to pages 0, 1 and 2.
        return tab.findViewById(R.id.switchBtn).findViewById(id);
    }

    private static XRecyclerView list(TabActivity tab, int id) {
        // CustomListView wraps an XRecyclerView, and rows are read from that inner list.
        return ((CustomListView) tab.findViewById(id)).getRecyclerView();
    }

    private static PopupWindow popup() {
        // Returns the app's most recent popup window, or null if none has been shown. Tests
        // compare instances to tell whether a new one appeared.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void switchShowsWealthFundsAndPrivatePlacements() {
        TabActivity tab = ProductFlows.login("13800000001");
        ProductFlows.productTab(tab);
        ViewPager pager = tab.findViewById(R.id.product_fragment_viewpager);
        View search = tab.findViewById(R.id.fragment_product_nav).findViewById(R.id.actionbar_right_img_2);
        assertEquals(Arrays.asList("理财", "基金", "私募"), TestSupport.texts(tab.findViewById(R.id.switchBtn)));

        button(tab, R.id.actionbar_common_switch_middle).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The search icon shows only on the fund page. It is hidden again on the private page.
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        TestSupport.follow(tab, ProductSearchActivity.class);

        // The first user has signed, so once that status is stored the right button opens page 2
        // without any agreement popup.
        TestSupport.waitUntil("sign status", () -> mRule.preferences().restorePrivateProductSignStatus());
        button(tab, R.id.actionbar_common_switch_right).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, search.getVisibility());
        assertTrue(popup() == null || !popup().isShowing());

        button(tab, R.id.actionbar_common_switch_left).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void wealthListPagesReloadsAndOpensTheDetail() {
        TabActivity tab = ProductFlows.login("13800000001");
        ProductFlows.productTab(tab);
        XRecyclerView list = list(tab, R.id.fragment_product_manager_listview);
        // The first page loads 20 rows. Scrolling to idle loads the next page, giving 22 rows, so
        // index 21 is the last product.
        TestSupport.waitUntil("first page", () -> rows(list).size() == 20);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("华财稳盈90天第1期"));

        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        TestSupport.waitUntil("second page", () -> rows(list).size() == 22);
        assertTrue(rows(list).get(21).startsWith("华财恒益120天第2期"));

        // the first product sells out; unlocking the screen reloads the first page
        JsonObject first = mRule.server().state().products.get(0);
        // Setting raised equal to financingAccount sells the first product out.
        first.addProperty("raised", first.get("financingAccount").getAsDouble());
        // The screen-on broadcast makes the list reload its first page, which should now mark that
        // product as sold out.
        tab.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestSupport.waitUntil("reload", () -> rows(list).size() == 20 && rows(list).get(0).contains("已售罄"));

        ProductFlows.clickRow(list, 1);
        Bundle extras = TestSupport.follow(tab, NewProductDetailActivity.class).getIntent().getExtras();
        assertEquals("P1002", extras.getString("productId"));
        assertEquals("product", extras.getString("fromwhere"));
        // The detail receives the product id, its source and canBuy, all as strings.
        assertEquals("1", extras.getString("canBuy"));
    }

    @Test
    public void searchShowsMatchesOpensOneAndClearsBack() {
        TabActivity tab = ProductFlows.login("13800000001");
        ProductFlows.productTab(tab);
        XRecyclerView products = list(tab, R.id.fragment_product_manager_listview);
        XRecyclerView results = list(tab, R.id.search_product);
        TestSupport.waitUntil("products", () -> rows(products).size() == 20);
        View searchView = tab.findViewById(R.id.search_text_product);

        ((EditText) searchView.findViewById(R.id.search_input)).setText("稳盈");
        TestSupport.waitUntil("results", () -> results.isShown() && rows(results).size() == 2);
        assertFalse(products.isShown());
        List<String> found = rows(results);
        assertTrue(found.get(0).contains("华财稳盈90天第1期") && found.get(1).contains("华财稳盈90天第2期"));
        // Adapter position 1 holds result row 0, as in ProductFlows.clickRow, which adds one
        // because position 0 is not a row. Exactly one colour span must cover characters 2 to 4 of
        // the name, the highlighted keyword.
        TextView name = results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.productName);
        assertEquals(1, ((Spanned) name.getText()).getSpans(2, 4, android.text.style.ForegroundColorSpan.class).length);

        ProductFlows.clickRow(results, 0);
        NewProductDetailActivity detail = TestSupport.follow(tab, NewProductDetailActivity.class);
        TestSupport.waitUntil("detail page", () -> TestSupport.loadedUrl(detail.findViewById(R.id.agreement_web)) != null);
        assertTrue(TestSupport.loadedUrl(detail.findViewById(R.id.agreement_web)).contains("/mobile/productDetail.html?id=P1001&version="));
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.buynow)).getText().toString());

        ((EditText) searchView.findViewById(R.id.search_input)).setText("无此产品");
        TestSupport.waitUntil("no results", () -> !results.isShown());
        // With no match, the results list is hidden and the empty view shows its text.
        assertTrue(TestSupport.texts(tab.findViewById(R.id.empty_view)).contains("暂无数据!"));

        // Tapping the search button brings back the full product list and hides the results.
        searchView.findViewById(R.id.search_btn).performClick();
        TestSupport.waitUntil("product list back", () -> products.isShown() && rows(products).size() == 20);
        assertFalse(results.isShown());
    }

    @Test
    public void privatePlacementsListOnSaleOnesAndOpenTheirPage() {
        TabActivity tab = ProductFlows.login("13800000001");
        ProductFlows.productTab(tab);
        TestSupport.waitUntil("sign status", () -> mRule.preferences().restorePrivateProductSignStatus());
        button(tab, R.id.actionbar_common_switch_right).performClick();
        NewProductFragment product = ProductFlows.fragment(tab.getSupportFragmentManager(), NewProductFragment.class);
        XRecyclerView list = ProductFlows.fragment(product.getChildFragmentManager(), PrivatePlacemengFragment.class).getmRecyclerView();
        // Four private products are listed, and the one not on sale must not appear.
        TestSupport.waitUntil("private list", () -> rows(list).size() == 4);
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("鸿鹄价值精选私募证券投资基金"));
        assertFalse(String.join(" ", rows(list)).contains("新兴产业股权投资基金"));

        ProductFlows.clickRow(list, 0);
        CommonH5Activity page = TestSupport.follow(tab, CommonH5Activity.class);
        assertTrue(TestSupport.texts(page.getWindow().getDecorView()).toString(),
                TestSupport.texts(page.getWindow().getDecorView()).contains("鸿鹄价值精选私募证券投资基金"));
        String url = TestSupport.loadedUrl(page.mWebView);
        // The private detail URL carries the user id and the product id, followed by further
        // parameters.
        assertTrue(url, url.startsWith("https://api.fund-app.example/mobile/privateProductDetail.html?userId=10001&productId=PP201&"));
    }

    @Test
    public void signingTheRiskAgreementOpensPrivatePlacements() {
        TabActivity tab = ProductFlows.login("13800000002");
        ProductFlows.productTab(tab);
        // The second user has not signed. The test waits for the agreement id, which the switch
        // needs to show the agreement sheet.
        TestSupport.waitUntil("agreement id", () -> mRule.preferences().getPrivateProductAgreementId() != null);
        button(tab, R.id.actionbar_common_switch_right).performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        assertEquals("https://api.fund-app.example/mobile/PrivateProductAgreement.html?userId=10002",
                TestSupport.loadedUrl(sheet));

        sheet.findViewById(R.id.confirm_btn).performClick();
        // Confirming before the box is ticked only shows the risk_agree toast.
        assertEquals(tab.getString(R.string.risk_agree), ShadowToast.getTextOfLatestToast());

        android.webkit.WebView web = TestSupport.webView(sheet);
        // The checkbox is expected to appear only after the agreement page finishes loading, so
        // the test reports the load itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, TestSupport.loadedUrl(sheet));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.checkbox_risk_agree).getVisibility());
        ((CheckBox) sheet.findViewById(R.id.checkbox_risk_agree)).setChecked(true);
        sheet.findViewById(R.id.confirm_btn).performClick();
        TestSupport.waitUntil("signed", () -> "签订成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // Signing stores the agreement id on the second user in the server state.
        assertEquals("PPA201801", mRule.server().state().users.get(1).get("privateAgreementId").getAsString());

        button(tab, R.id.actionbar_common_switch_left).performClick();
        button(tab, R.id.actionbar_common_switch_right).performClick();
        // Switching away and back shows no new popup and lands directly on page 2.
        assertEquals(popup, popup());
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.product_fragment_viewpager)).getCurrentItem());
    }

    @Test
    public void privatePlacementsNeedALoginAndReturnWhenTheAgreementIsDeclined() {
        TabActivity guest = Robolectric.buildActivity(TabActivity.class).setup().get();
        ProductFlows.productTab(guest);
        button(guest, R.id.actionbar_common_switch_right).performClick();
        TestSupport.follow(guest, LoginActivity.class);
        // A guest tapping the private button is sent to login, and the pager stays on page 0.
        assertEquals(0, ((ViewPager) guest.findViewById(R.id.product_fragment_viewpager)).getCurrentItem());

        TabActivity tab = ProductFlows.login("13800000002");
        ProductFlows.productTab(tab);
        button(tab, R.id.actionbar_common_switch_right).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.cancel_btn).performClick();
        assertFalse(popup().isShowing());
        // Cancelling the sheet returns the pager to page 0 and saves no agreement id.
        assertEquals(0, ((ViewPager) tab.findViewById(R.id.product_fragment_viewpager)).getCurrentItem());
        assertTrue(mRule.server().state().users.get(1).get("privateAgreementId") == null);
    }
}
