/*
 * Robolectric tests drive the wallet screen and the profit-history and money-flow screens it
 * opens, all against the fake server held by the rule. Each test logs in a phone number, starts
 * the wallet, waits for a known amount or label, then clicks views and checks either the shown
 * text or the intent the wallet fired. Some tests edit the server's user record under the state's
 * lock before clicking, to push the wallet into its risk-test or missing-payment-method branches.
 * The history and flow screens are started from the wallet's own outgoing intent, so the extras it
 * passes are part of what is tested.
 */
package cn.selvevan.huacaitong.asset;

import static cn.selvevan.huacaitong.TestSupport.clickDialog;
import static cn.selvevan.huacaitong.TestSupport.dialogMessage;
import static cn.selvevan.huacaitong.TestSupport.idleFor;
import static cn.selvevan.huacaitong.TestSupport.login;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.AddYMBankCardActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao.HaKangBaoDetailActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao.HuaKangBaoActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao.MoneyFlowActivity;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import lecho.lib.hellocharts.view.LineChartView;

/** J38 the wallet, J39 its profit history, J40 its money flow. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Supplies the fake server whose shared state the tests read and change; every change made
     * while a screen may be loading is wrapped in a lock on that state object.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    /** The home list's wallet footer starts it with no extras. */
    private HuaKangBaoActivity wallet(String phone, String shown) throws Exception {
        login(phone);
        HuaKangBaoActivity wallet = start(new Intent(RuntimeEnvironment.getApplication(), HuaKangBaoActivity.class));
        // Waiting for a known text makes sure the first load has come back before the test clicks
        // anything; the callers pass "35,000.00" for the funded user and "转入" for the fresh one.
        waitForText(wallet, shown);
        return wallet;
    }

    /**
     * Casts the view to TextView, so it throws on an id that is not one.
     */
    private static String text(HuaKangBaoActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsItsSharesProfitsAndYieldChart() throws Exception {
        HuaKangBaoActivity wallet = wallet("13800000001", "35,000.00");
        // The chart fills in asynchronously, so the wait is for exactly one line before its 7
        // daily points are counted.
        TestSupport.waitUntil("chart", () -> ((LineChartView) wallet.findViewById(R.id.linechart))
                .getLineChartData().getLines().size() == 1);
        assertEquals(7, ((LineChartView) wallet.findViewById(R.id.linechart)).getLineChartData().getLines().get(0)
                .getValues().size());
        // All three profit fields must have left their placeholders: total_profit must not be
        // "--", profit_total needs four decimals and a trailing space (as in "12.3456 "; "12.3456"
        // fails), and profit_new needs one digit before four decimals.
        TestSupport.waitUntil("profits", () -> !text(wallet, R.id.total_profit).equals("--")
                && text(wallet, R.id.profit_total).matches("\\d+\\.\\d{4} ") && text(wallet, R.id.profit_new).matches("\\d\\.\\d{4}"));
        // Grouped with commas and two decimals, as in "1,234.56".
        assertTrue(text(wallet, R.id.total_profit).matches("[\\d,]+\\.\\d\\d"));

        // Expanding fills the card list, whose rows must show the fund code and name and the bank
        // with the last four card digits.
        wallet.findViewById(R.id.expandView).performClick();
        TestSupport.waitUntil("cards", () -> texts(wallet.findViewById(R.id.listView)).contains("招商银行"));
        String rows = texts(wallet.findViewById(R.id.listView));
        assertTrue(rows, rows.contains("001826华康宝货币A") && rows.contains("招商银行(5678)"));
    }

    @Test
    public void transfersOpenTheTradePagesOnceTheChecksPass() throws Exception {
        HuaKangBaoActivity wallet = wallet("13800000001", "35,000.00");
        wallet.findViewById(R.id.in).performClick();
        enterTradePage(wallet);
        Intent in = next(wallet);
        assertEquals(BaseYmwebActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(HCTApi.HKB_TRANSFER_IN, in.getStringExtra("url"));

        idleFor(6000);
        wallet.findViewById(R.id.out).performClick();
        enterTradePage(wallet);
        // The transfer-out page gets the fund's name and code as query parameters on the base URL.
        assertEquals(HCTApi.HKB_TRANSFER_OUT + "?fundName=华康宝货币A&fundCode=001826", next(wallet).getStringExtra("url"));
    }

    @Test
    public void transferBeforeTheRiskTestAsksForIt() throws Exception {
        HuaKangBaoActivity wallet = wallet("13800000001", "35,000.00");
        synchronized (mRule.server().state()) {
            // Grade "0" makes the wallet treat the user as not yet risk-tested.
            mRule.server().state().userById("10001").getAsJsonObject("ym").addProperty("riskGrade", "0");
        }
        wallet.findViewById(R.id.in).performClick();
        TestSupport.waitUntil("risk tip", () -> wallet.getString(R.string.ym_risk_tip).equals(dialogMessage()));
        clickDialog(R.id.two_confirm_btn);
        ShadowActivity.IntentForResult risk = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(KYCActivity.class.getName(), risk.intent.getComponent().getClassName());
        // The risk test is started for a result with request code 2.
        assertEquals(2, risk.requestCode);
    }

    @Test
    public void transferWithoutAFundAccountAsksToBindACard() throws Exception {
        // Phone 13800000003 has no fund account, so its wallet only reaches the "转入" label.
        HuaKangBaoActivity fresh = wallet("13800000003", "转入");
        fresh.findViewById(R.id.out).performClick();
        // Runs the pending work so the bind-card dialog is up before its message is read.
        idleFor(0);
        assertEquals(fresh.getString(R.string.bind_card_tip), dialogMessage());
        clickDialog(R.id.two_confirm_btn);
        ShadowActivity.IntentForResult bind = shadowOf(fresh).getNextStartedActivityForResult();
        assertEquals(AddYMBankCardActivity.class.getName(), bind.intent.getComponent().getClassName());
        // The bind-card screen gets type 4 and is started for a result with request code 1.
        assertEquals(4, bind.intent.getIntExtra("type", 0));
        assertEquals(1, bind.requestCode);
    }

    @Test
    public void profitHistoryListsEachDaysProfit() throws Exception {
        HuaKangBaoActivity wallet = wallet("13800000001", "35,000.00");
        // Waits for a value starting with a non-zero digit, so neither a placeholder nor a zero
        // amount is taken as yesterday's profit.
        TestSupport.waitUntil("profits", () -> text(wallet, R.id.yesterday_profit).matches("[1-9][\\d.]*"));
        String total = text(wallet, R.id.total_profit);
        String yesterday = text(wallet, R.id.yesterday_profit);
        wallet.findViewById(R.id.detailView).performClick();
        Intent intent = next(wallet);
        assertEquals(HaKangBaoDetailActivity.class.getName(), intent.getComponent().getClassName());
        HaKangBaoDetailActivity history = start(intent);
        TestSupport.waitUntil("rows", () -> TestSupport.texts(history.findViewById(R.id.list_view)).size() > 4);
        assertEquals(total, ((TextView) history.findViewById(R.id.profit)).getText().toString());
        String rows = texts(history.findViewById(R.id.list_view));
        // Some row must join a yyyy-mm-dd date and yesterday's profit; the dots are escaped so
        // "1.23" matches only a literal "1.23".
        assertTrue(rows, rows.matches(".*\\d{4}-\\d\\d-\\d\\d, " + yesterday.replace(".", "\\.") + ", .*"));
    }

    @Test
    public void moneyFlowListsTheWalletOrders() throws Exception {
        HuaKangBaoActivity wallet = wallet("13800000001", "35,000.00");
        ((NavigateBar) wallet.findViewById(R.id.hkb_nav)).getRight2Text().performClick();
        Intent intent = next(wallet);
        assertEquals(MoneyFlowActivity.class.getName(), intent.getComponent().getClassName());
        MoneyFlowActivity flow = start(intent);
        waitForText(flow, "招商银行(5678)");
        String rows = texts(flow);
        assertTrue(rows, rows.contains("2018-10-15 10:00:00") && rows.contains("招商银行(5678)") && rows.contains("确认成功"));
    }

    @Test
    public void moneyFlowKeepsItsOrdersWhenNoPaymentMethodComes() throws Exception {
        HuaKangBaoActivity wallet = wallet("13800000001", "35,000.00");
        synchronized (mRule.server().state()) {
            // Removing the first payment method leaves the money-flow screen with no payment
            // method to show against its orders.
            mRule.server().state().userById("10001").getAsJsonObject("ym").getAsJsonArray("paymentMethods").remove(0);
        }
        ((NavigateBar) wallet.findViewById(R.id.hkb_nav)).getRight2Text().performClick();
        MoneyFlowActivity flow = start(next(wallet));
        waitForText(flow, "2018-10-15 10:00:00");
        // The screen's private refresh flag is read reflectively to tell when the payment-method
        // answer has arrived.
        Field refreshing = MoneyFlowActivity.class.getDeclaredField("mIsRefreshing");
        refreshing.setAccessible(true);
        TestSupport.waitUntil("payment methods answered", () -> {
            try {
                return !refreshing.getBoolean(flow);
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the access failure is rethrown
                // as a test failure.
                throw new AssertionError(e);
            }
        });
        // Checked only after refreshing ends, so an order list cleared by the empty payment answer
        // would fail here.
        assertTrue(texts(flow), texts(flow).contains("2018-10-15 10:00:00"));
    }
}
