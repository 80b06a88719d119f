/*
 * Tests topping up through the pay SDK's web page for user 13800000003, whose balance starts at
 * 5000. setUp opens the top-up screen; tests play the page's script through its control and
 * crossFire bridges and drive the SDK's bank screen by picking a row and submitting. The SDK
 * writes its outcome as an HTML form into the WebView, which payForm parses; the test posts that
 * form to the API server as the payment host would and checks the stored balance. tearDown resets
 * BankPayHandler's test answer after every test.
 */
package cn.selvevan.huacaitong.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.fuyouSDKPay.Activity.PayMoneyActivity;

import com.talvatia.pay.bank.lib.activity.PayBankActivity;
import com.talvatia.pay.bank.lib.pay.BankPayHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** J18 top-up through the pay SDK's page, and the SDK's bank payment (base.md §4) behind it. */
@RunWith(RobolectricTestRunner.class)
public class BankPayTest {
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    private PayMoneyActivity mPage;
    private WebView mWeb;

    /**
     * Each test starts logged in with the top-up screen open; mWeb is where both the bridge calls
     * and the SDK's result form land.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800000003");
        mPage = PaySupport.start(PayMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class));
        mWeb = mPage.findViewById(R.id.fuyou_sdk_webview);
    }

    @After
    public void tearDown() {
        // A test that sets this to true gets a paid answer ("0000"); left false the bank answers
        // -20, so it is reset after every test.
        BankPayHandler.setTestAnswer(false);
    }

    /** What the top-up page hands to the SDK's bridge: {@code control.pay(order)}. */
    private JSONObject order(String ssn, String fen) throws Exception {
        return new JSONObject().put("page_notify_url", HCTApi.TALVATIA_CHARGE_CALLBACK)
                .put("back_notify_url", HCTApi.TALVATIA_CHARGE_CALLBACK).put("login_id", "13800000003")
                .put("mchnt_cd", Config.TALVATIA_MCHNTCD).put("amt", fen).put("contract_no", "C0003")
                .put("mchnt_txn_ssn", ssn).put("mchnt_txn_dt", "20181216").put("ver", "1.0.0")
                .put("sign", "SIGNED").put("app_info", "huacaitong");
    }

    /** Pays through the SDK's bank page, choosing the bank in row {@code row}. */
    private Map<String, String> payAtBank(JSONObject order, int row) throws Exception {
        // The order goes in as JSON text, as the page's script passes it.
        PaySupport.js(mWeb, "control", "pay", order.toString());
        PayBankActivity bank = (PayBankActivity) PaySupport.next(mPage);
        ListView banks = bank.findViewById(R.id.listView);
        TestSupport.waitUntil("banks", () -> banks.getAdapter().getCount() > 0);
        assertEquals("华财通资金存管账户", ((TextView) bank.findViewById(R.id.orgzTv)).getText().toString());
        // The bank list must hold four banks; row picks one, and row 2 is the bank named in the
        // unpaid test's description.
        assertEquals(4, banks.getAdapter().getCount());
        banks.performItemClick(null, row, row);
        bank.findViewById(R.id.submitBtn).performClick();
        // The bank screen finishes once it has its answer; idling then lets the SDK load the
        // result form into the page.
        TestSupport.waitUntil("bank's answer", bank::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        return PaySupport.payForm(mWeb);
    }

    /**
     * The page URL carries the merchant code and login id; a paid answer for 200000 fen, that is
     * 2000, raises the 5000 balance to 7000 once the notice reaches the server.
     */
    @Test
    public void paidTopUpReachesTheAccount() throws Exception {
        assertEquals(HCTApi.FUYOU_SDK_PAY_ADDRESS + "?mchntCd=" + Config.TALVATIA_MCHNTCD + "&loginId=13800000003",
                shadowOf(mWeb).getLastLoadedUrl());
        BankPayHandler.setTestAnswer(true);
        Map<String, String> form = payAtBank(order("T20181216001", "200000"), 0);

        assertEquals(HCTApi.TALVATIA_CHARGE_CALLBACK, form.get("action"));
        assertEquals("0000", form.get("resp_code"));
        assertEquals("T20181216001", form.get("mchnt_txn_ssn"));
        // remove takes action out of the form, so only the SDK's fields are posted, and the
        // removed action is the endpoint the notice goes to.
        PaySupport.notice(mRule.server(), form.remove("action"), form);
        assertEquals(7000, PaySupport.balance(mRule.server(), "10003"), 0.001);
        // The host page then tells the app; responseCode 0000 closes the screen with RESULT_OK.
        PaySupport.js(mWeb, "crossFire", "notifyAndroid", "{\"responseCode\":\"0000\",\"responseMsg\":\"充值成功\"}");
        assertTrue(mPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mPage).getResultCode());
    }

    /**
     * Without the test answer the bank reports -20; the notice still reaches the server, but the
     * balance stays 5000 and the screen ends RESULT_CANCELED.
     */
    @Test
    public void unpaidTopUpLeavesTheBalance() throws Exception {
        Map<String, String> form = payAtBank(order("T20181216002", "200000"), 2);

        assertEquals("-20", form.get("resp_code"));
        assertEquals("建设银行支付未完成", form.get("resp_desc"));
        PaySupport.notice(mRule.server(), form.remove("action"), form);
        assertEquals(5000, PaySupport.balance(mRule.server(), "10003"), 0.001);
        PaySupport.js(mWeb, "crossFire", "notifyAndroid", "{\"responseCode\":\"-20\",\"responseMsg\":\"充值失败\"}");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mPage).getResultCode());
    }

    @Test
    public void sdkRefusesAnAmountThatIsNotWholeFen() throws Exception {
        // 12.5 is not a whole number of fen, so the SDK answers 6003 straight away and no payment
        // is recorded.
        PaySupport.js(mWeb, "control", "pay", order("T5", "12.5").toString());
        Map<String, String> form = PaySupport.payForm(mWeb);
        assertEquals("6003", form.get("resp_code"));
        assertEquals("T5", form.get("mchnt_txn_ssn"));
        assertTrue(mRule.server().state().payments.isEmpty());
    }

    @Test
    public void sdkRefusesBadOrdersAndReportsCancel() throws Exception {
        // An amount of 0 gets 6003 too, and an empty login id gets 6001.
        PaySupport.js(mWeb, "control", "pay", order("T1", "0").toString());
        assertEquals("6003", PaySupport.payForm(mWeb).get("resp_code"));
        PaySupport.js(mWeb, "control", "pay", order("T2", "100").put("login_id", "").toString());
        assertEquals("6001", PaySupport.payForm(mWeb).get("resp_code"));

        // an unknown merchant: the payment host refuses the bank list
        PaySupport.js(mWeb, "control", "pay", order("T3", "100").put("mchnt_cd", "UNKNOWN").toString());
        // An unknown merchant gets past the SDK's own checks, so the bank screen opens, but the
        // host refuses the bank list; the screen finishes and the host's message comes back as
        // resp_desc.
        PayBankActivity bank = (PayBankActivity) PaySupport.next(mPage);
        TestSupport.waitUntil("refusal", bank::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商户不存在", PaySupport.payForm(mWeb).get("resp_desc"));

        PaySupport.js(mWeb, "control", "pay", order("T4", "100").toString());
        bank = (PayBankActivity) PaySupport.next(mPage);
        // Leaving the bank screen by its back button reports -10; none of these orders creates a
        // payment on the server.
        bank.findViewById(R.id.backRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bank.isFinishing());
        assertEquals("-10", PaySupport.payForm(mWeb).get("resp_code"));
        assertTrue(mRule.server().state().payments.isEmpty());
    }
}
