/*
 * Tests buying a product from the confirm screen, the result screen that follows it, and topping
 * up when the balance is short, all against the API server's state. confirm builds the Intent the
 * product page sends, waits for the balance to load and ticks the agreement box; buy taps buy,
 * accepts the amount dialog and starts the result screen. Each test then compares the screen's
 * text with the orders and balance the server holds. The top-up test plays the payment host's page
 * and its notice to the server itself, then hands the charge result back to the confirm screen.
 */
package cn.selvevan.huacaitong.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.pay.PayResultActivity;
import cn.selvevan.huacaitong.module.pay.ProductPayConfirmActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaChargeActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** J12 confirming a purchase, J13 its result and reward popup, J42 topping up from there. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Holds the API server whose orders and balances the tests read.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    /** The confirm screen as the product page starts it. */
    private ProductPayConfirmActivity confirm(String productId, String amount) {
        // Only the product id and amount vary between tests; every other extra is fixed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductPayConfirmActivity.class)
                .putExtra("productId", productId).putExtra("productName", "华财产品").putExtra("productAmount", amount)
                .putExtra("productRate", "6.50%").putExtra("productRisk", "R2").putExtra("usrRiskLevel", "R4")
                .putExtra("use_card", "1").putExtra("saleType", "1").putExtra("prodTopType", "2");
        ProductPayConfirmActivity confirm = PaySupport.start(ProductPayConfirmActivity.class, intent);
        TextView balance = confirm.findViewById(R.id.talvatia_balance_money);
        // The balance text is filled once the server answers; waiting for it makes the balance
        // checks, the charge button and the buy button's state settled.
        TestSupport.waitUntil("balance", () -> balance.getText().length() > 0);
        ((CheckBox) confirm.findViewById(R.id.checkBoxDeal)).setChecked(true);
        return confirm;
    }

    /**
     * Taps buy, waits for the dialog naming the amount, accepts it and starts the result screen
     * the confirm screen launched.
     */
    private PayResultActivity buy(ProductPayConfirmActivity confirm, String amount) throws Exception {
        confirm.findViewById(R.id.texBtnBuy).performClick();
        PaySupport.expectDialog("您确认投资" + amount + "元？");
        TestSupport.clickDialog(R.id.two_confirm_btn);
        return (PayResultActivity) PaySupport.next(confirm);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * User 13800000001 has 185493.15; buying 20000 leaves 165493.15, and the result screen shows
     * the server's latest order id and the amount to two decimals.
     */
    @Test
    public void buyingPlacesTheOrderAndPaysFromTheBalance() throws Exception {
        TestSupport.login("13800000001");
        ProductPayConfirmActivity confirm = confirm("P1002", "20000");
        assertEquals("185493.15元", text(confirm, R.id.talvatia_balance_money));
        PayResultActivity result = buy(confirm, "20000");

        assertTrue(confirm.isFinishing());
        // The last order in the server's list is the one this buy placed.
        JsonObject order = mRule.server().state().orders.get(mRule.server().state().orders.size() - 1);
        assertEquals("P1002", order.get("productId").getAsString());
        assertEquals("订单号：" + order.get("orderId").getAsString(), text(result, R.id.orderNoSuccess));
        assertEquals("投资金额：20000.00元", text(result, R.id.amountSuccess));
        assertEquals(165493.15, PaySupport.balance(mRule.server(), "10001"), 0.001);
    }

    /**
     * A 50 cash coupon chosen on the coupon screen lowers the payment to 19950 and is recorded on
     * the order.
     */
    @Test
    public void chosenCouponLowersWhatIsPaid() throws Exception {
        TestSupport.login("13800000001");
        ProductPayConfirmActivity confirm = confirm("P1002", "20000");
        confirm.findViewById(R.id.relLayoutCoupon).performClick();
        Intent toCoupons = TestSupport.next(confirm);
        CouponActivity coupons = PaySupport.start(CouponActivity.class, toCoupons);
        TestSupport.waitUntil("coupons", () -> TestSupport.texts(coupons.getWindow().getDecorView()).contains("¥50"));
        TestSupport.clickText(coupons.getWindow().getDecorView(), "¥50");
        assertTrue(coupons.isFinishing());
        // The test drives both screens itself, so the coupon screen's result Intent is delivered
        // to the confirm screen by hand.
        shadowOf(confirm).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("50元现金券", text(confirm, R.id.texCouponName));

        buy(confirm, "20000");
        // 185493.15 - 19950 = 165543.15 is left, and the order carries coupon card id 602.
        assertEquals(185493.15 - 19950, PaySupport.balance(mRule.server(), "10001"), 0.001);
        JsonObject order = mRule.server().state().orders.get(mRule.server().state().orders.size() - 1);
        assertEquals("602", order.get("userCardId").getAsString());
    }

    /**
     * A TabActivity is built first, with the gesture screen off, so the result screen's Intent can
     * be delivered to it with newIntent; buying 50000 of P1001 earns the reward popup.
     */
    @Test
    public void rewardPopupLeadsToTheProductTab() throws Exception {
        TestSupport.login("13800000001");
        ActivityController<TabActivity> tab = Robolectric.buildActivity(TabActivity.class,
                new Intent().putExtra(TabActivity.NO_SHOW_GESTURE, true)).setup();
        PayResultActivity result = buy(confirm("P1001", "50000"), "50000");
        // The popup's title is filled after the result screen loads, so the test waits for it.
        TestSupport.waitUntil("popup", () -> text(result, R.id.title_activity).length() > 0);
        assertEquals("恭喜您获得50元京东E卡", text(result, R.id.title_activity));
        assertEquals("继续投资", text(result, R.id.btn_right_activity));

        result.findViewById(R.id.btn_right_activity).performClick();
        Intent toTab = TestSupport.next(result);
        assertEquals(TabActivity.class.getName(), toTab.getComponent().getClassName());
        tab.newIntent(toTab);
        // The delivered Intent must switch the tab pager to item 1.
        assertEquals(1, ((ViewPager) tab.get().findViewById(R.id.activity_tab_viewpager)).getCurrentItem());
    }

    /**
     * 5000 is below P1002's 10000 minimum: the result screen shows the fail view with the server's
     * reason, and neither the order count nor the balance changes.
     */
    @Test
    public void amountBelowTheMinimumFailsWithTheServersReason() throws Exception {
        TestSupport.login("13800000001");
        int orders = mRule.server().state().orders.size();
        PayResultActivity result = buy(confirm("P1002", "5000"), "5000");

        assertEquals(View.VISIBLE, result.findViewById(R.id.fail).getVisibility());
        assertEquals("起投金额为10000.00元", text(result, R.id.reasonFailure));
        assertEquals(orders, mRule.server().state().orders.size());
        assertEquals(185493.15, PaySupport.balance(mRule.server(), "10001"), 0.001);
    }

    /**
     * User 13800000003 has 5000.00 against a 10000 buy, so the charge button shows and buy is
     * disabled until a top-up.
     */
    @Test
    public void balanceTooLowAsksForATopUpThatThenAllowsTheBuy() throws Exception {
        TestSupport.login("13800000003");
        ProductPayConfirmActivity confirm = confirm("P1003", "10000");
        assertEquals("5000.00元", text(confirm, R.id.talvatia_balance_money));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.talvatia_balance_charge_btn).getVisibility());
        assertFalse(confirm.findViewById(R.id.texBtnBuy).isEnabled());

        confirm.findViewById(R.id.talvatia_balance_charge_btn).performClick();
        Intent toCharge = TestSupport.next(confirm);
        TalvatiaChargeActivity charge = PaySupport.start(TalvatiaChargeActivity.class, toCharge);
        WebView page = TestSupport.webView(charge.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(HCTApi.TALVATIA_CHARGE + "?"));
        assertEquals("13800000003", PaySupport.pageParam(page, "loginId"));
        // the payment host's page takes the payment, tells the API server, then the app
        Map<String, String> paid = new LinkedHashMap<>();
        // The host's notice carries the transaction serial the app put in the page URL; 500000 fen
        // adds 5000, giving the 10000.00 the confirm screen shows afterwards.
        paid.put("mchnt_txn_ssn", PaySupport.pageParam(page, "mchntTxnSsn"));
        paid.put("login_id", "13800000003");
        paid.put("amt", "500000");
        paid.put("resp_code", "0000");
        PaySupport.notice(mRule.server(), HCTApi.TALVATIA_CHARGE_CALLBACK, paid);
        // Then the host page tells the app; responseCode 0000 ends the charge screen with
        // RESULT_OK.
        PaySupport.js(page, "crossFire", "notifyAndroid", "{\"responseCode\":\"0000\",\"responseMsg\":\"充值成功\"}");
        assertTrue(charge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());

        // The charge result is handed back by hand; the confirm screen reloads the balance, and at
        // 10000.00 buy is enabled and the charge button gone.
        shadowOf(confirm).receiveResult(toCharge, Activity.RESULT_OK, null);
        TestSupport.waitUntil("new balance", () -> "10000.00元".equals(text(confirm, R.id.talvatia_balance_money)));
        assertTrue(confirm.findViewById(R.id.texBtnBuy).isEnabled());
        assertEquals(View.GONE, confirm.findViewById(R.id.talvatia_balance_charge_btn).getVisibility());
    }
}
