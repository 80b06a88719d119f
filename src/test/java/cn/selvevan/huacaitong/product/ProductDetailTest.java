/*
 * Robolectric tests for the detail page of a fixed-income product opened from the wealth list of
 * the product tab. The open helper logs in, taps a row and waits for the page's web view to load.
 * The buy helper taps buy, checks the exact JavaScript the app evaluated to ask the page for the
 * amount, and then answers that callback itself. The tests follow how the app handles that answer:
 * a bad amount, an amount below the minimum, a product too risky for the user, a missing card, or
 * a pass to pay confirmation. A last test saves an appointment and checks that a second one is
 * refused.
 */
package cn.selvevan.huacaitong.product;

import static cn.selvevan.huacaitong.product.ProductFlows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.oldTab.main.NewProductDetailActivity;
import cn.selvevan.huacaitong.module.pay.ProductPayConfirmActivity;
import cn.selvevan.huacaitong.module.pay.bankcard.AddBankCardActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.widget.CustomListView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A fixed-income product's detail page: the buy checks and the appointment. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Gives the tests the server state whose reservations list is checked after an appointment.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    /** Logs in, opens the product tab and taps the product in row i. */
    private static NewProductDetailActivity open(String phone, int row) {
        TabActivity tab = ProductFlows.login(phone);
        ProductFlows.productTab(tab);
        XRecyclerView list = ((CustomListView) tab.findViewById(R.id.fragment_product_manager_listview)).getRecyclerView();
        // The wealth list's first page holds 20 rows, so row indexes up to 19 can be opened.
        TestSupport.waitUntil("products", () -> rows(list).size() == 20);
        ProductFlows.clickRow(list, row);
        NewProductDetailActivity detail = TestSupport.follow(tab, NewProductDetailActivity.class);
        // The detail is treated as ready once its agreement web view has loaded a URL.
        TestSupport.waitUntil("detail page", () -> TestSupport.loadedUrl(detail.findViewById(R.id.agreement_web)) != null);
        return detail;
    }

    /** Taps buy and lets the page's amount field answer the app's question. */
    private static void buy(NewProductDetailActivity detail, String amount) {
        detail.findViewById(R.id.buynow).performClick();
        WebView web = TestSupport.webView(detail.findViewById(R.id.agreement_web));
        // The app must ask the page through this exact script, or the answer below would not reach
        // its check.
        assertEquals("openFunction.getMoneyAccount()", shadowOf(web).getLastEvaluatedJavascript());
        // The value is passed JSON-encoded, as a web view returns it: a quoted string such as
        // "\"10000\"" for an entered amount, or "null" when there is none.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(amount);
    }

    @Test
    public void buyingChecksTheAmountShowsTheActivityAndConfirms() {
        NewProductDetailActivity detail = open("13800000001", 0);
        String page = TestSupport.loadedUrl(detail.findViewById(R.id.agreement_web));
        assertTrue(page, page.startsWith("https://api.fund-app.example/mobile/productDetail.html?id=P1001&version="));
        assertTrue(page, page.endsWith("&userId=10001"));

        // The popup title depends on the seeded activity for P1001 and the 10000 entered.
        buy(detail, "\"10000\"");
        TestSupport.waitUntil("activity popup", () -> detail.findViewById(R.id.activity_root).isShown());
        assertEquals("再投资40000.00元即可获得50元京东E卡",
                ((TextView) detail.findViewById(R.id.dialog_title)).getText().toString());
        // Going on from the popup opens pay confirmation, with the product id and the amount
        // passed as strings exactly as entered.
        detail.findViewById(R.id.btn_right_activity).performClick();
        Bundle order = TestSupport.follow(detail, ProductPayConfirmActivity.class).getIntent().getExtras();
        assertEquals("P1001", order.getString("productId"));
        assertEquals("10000", order.getString("productAmount"));
    }

    @Test
    public void aBuyableProductShowsTheBuyButton() {
        NewProductDetailActivity detail = open("13800000001", 0);
        TextView buy = detail.findViewById(R.id.buynow);
        assertTrue("buy button not shown", buy.isShown());
        assertEquals("立即购买", buy.getText().toString());
    }

    @Test
    public void buyChecksRefuseWrongAmountsAndTooRiskyProducts() {
        NewProductDetailActivity detail = open("13800000001", 0);
        // A null amount only shows a toast. An amount of 500 is below the product's minimum and
        // brings a dialog naming 1000.00.
        buy(detail, "null");
        assertEquals("请输入正确的投资金额!", ShadowToast.getTextOfLatestToast());

        buy(detail, "\"500\"");
        ProductFlows.answer("起投金额为1000.00元", "知道了");

        // The product in row 17 is rated above this user's risk tolerance. The dialog's button
        // leads to InvestActivity.
        NewProductDetailActivity risky = open("13800000001", 17);
        buy(risky, "\"10000\"");
        ProductFlows.answer("该产品风险等级为R5，高于您的风险承受能力", "查看风险等级");
        TestSupport.follow(risky, InvestActivity.class);
    }

    @Test
    public void aUserWithoutACardIsSentToBindOne() {
        // The second user has no custody account, so buying opens AddBankCardActivity for a result
        // with request code 7.
        NewProductDetailActivity detail = open("13800000002", 0);
        buy(detail, "\"10000\"");
        ProductFlows.answer("您还未开通监管账户，请先绑定银行卡", "去绑卡");
        org.robolectric.shadows.ShadowActivity.IntentForResult bind = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddBankCardActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(7, bind.requestCode);
    }

    @Test
    public void appointmentIsSavedOnce() {
        // The third user opening row 8 sees the appointment area instead of the buy button.
        NewProductDetailActivity detail = open("13800000003", 8);
        assertTrue(detail.findViewById(R.id.operation_area).isShown());
        assertTrue(!detail.findViewById(R.id.buynow).isShown());

        detail.findViewById(R.id.input_money).performClick();
        // The amount is chosen from the app's latest popup window, not typed in.
        View amounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ProductFlows.tap(amounts, "50000");
        assertEquals("50000", ((TextView) detail.findViewById(R.id.input_money)).getText().toString());
        detail.findViewById(R.id.btn_appointment).performClick();
        ProductFlows.answer("预约成功", "确定");
        // The new reservation is the last one in the server list, with the amount formatted to two
        // decimals.
        JsonObject saved = mRule.server().state().reservations.get(mRule.server().state().reservations.size() - 1);
        assertEquals("10003", saved.get("userId").getAsString());
        assertEquals("P1009", saved.get("productId").getAsString());
        assertEquals("50000.00", saved.get("amount").getAsString());

        detail.findViewById(R.id.btn_appointment).performClick();
        TestSupport.waitUntil("refusal", () -> TestSupport.dialogTexts().contains("您已预约过该产品"));
        // The total of 2 after the refusal confirms that the second tap saved nothing.
        assertEquals(2, mRule.server().state().reservations.size());
    }
}
