/*
 * Tests the supervised account's screens: the balance screen, withdrawal through a payment web
 * page, and the monthly flow list. Every test logs in first. Money movements are made by posting
 * the withdrawal callback to the test server through PaySupport.notice, then read back as a
 * balance or as flow rows.
 */
package cn.selvevan.huacaitong.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaBalanceActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaFlowActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaWithdrawActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** J41 the supervised account's balance, J43 withdrawing, J44 the account flow. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen sees user 10001 logged in.
        TestSupport.login("13800000001");
    }

    @Test
    public void balanceScreenShowsTheBalanceAndLeadsToTheFlow() throws Exception {
        TalvatiaBalanceActivity balance = PaySupport.start(TalvatiaBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TalvatiaBalanceActivity.class).putExtra("balanceMoney", "185493.15"));
        // The amount shown comes from the balanceMoney extra and is shown behind a yuan sign.
        assertEquals("￥185493.15", ((TextView) balance.findViewById(R.id.coin_money)).getText().toString());
        balance.findViewById(R.id.icon_withdraw).performClick();
        // Withdrawing from this screen is refused with a dialog pointing to the official website.
        PaySupport.expectDialog("充值和提现请前往官网办理");

        balance.findViewById(R.id.actionbar_common_right_2).performClick();
        assertEquals(TalvatiaFlowActivity.class.getName(), TestSupport.next(balance).getComponent().getClassName());
    }

    @Test
    public void withdrawOnThePaymentPageTakesFromTheBalance() throws Exception {
        TalvatiaWithdrawActivity withdraw = PaySupport.start(TalvatiaWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TalvatiaWithdrawActivity.class));
        WebView page = TestSupport.webView(withdraw.getWindow().getDecorView());
        // The withdraw page is loaded with its parameters in the query string. pageParam reads
        // them back, including the callback URL the server is notified on.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(HCTApi.TALVATIA_WITHDRAW + "?"));
        assertEquals("10001", PaySupport.pageParam(page, "userId"));
        assertEquals(HCTApi.TALVATIA_WITHDRAW_CALLBACK, PaySupport.pageParam(page, "pageNotifyUrl"));

        Map<String, String> done = new LinkedHashMap<>();
        // mchnt_txn_ssn and login_id are taken from the page's own parameters, so the notice
        // matches the withdrawal the page started. resp_code 0000 marks success.
        done.put("mchnt_txn_ssn", PaySupport.pageParam(page, "mchntTxnSsn"));
        done.put("login_id", PaySupport.pageParam(page, "loginId"));
        // amt counts hundredths: 100000 is 1000.00, the gap between 185493.15 and the expected
        // 184493.15.
        done.put("amt", "100000");
        done.put("resp_code", "0000");
        PaySupport.notice(mRule.server(), HCTApi.TALVATIA_WITHDRAW_CALLBACK, done);
        assertEquals(184493.15, PaySupport.balance(mRule.server(), "10001"), 0.001);
        // The page's final message through the crossFire bridge, with responseCode 0000, closes
        // the screen with RESULT_OK.
        PaySupport.js(page, "crossFire", "notifyAndroid", "{\"responseCode\":\"0000\",\"responseMsg\":\"提现成功\"}");
        assertTrue(withdraw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
    }

    @Test
    public void flowListsThisMonthsEntries() throws Exception {
        Map<String, String> done = new LinkedHashMap<>();
        done.put("login_id", "13800000001");
        // Here amt 123400 is 1234.00, and the row is expected to show it as -1234.0, a withdrawal.
        done.put("amt", "123400");
        PaySupport.notice(mRule.server(), HCTApi.TALVATIA_WITHDRAW_CALLBACK, done);

        TalvatiaFlowActivity flow = PaySupport.start(TalvatiaFlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TalvatiaFlowActivity.class));
        TestSupport.waitUntil("rows", () -> TestSupport.texts(flow.getWindow().getDecorView()).contains("-1234.0"));
        assertTrue(TestSupport.texts(flow.getWindow().getDecorView()).contains("提现"));
        assertTrue(TestSupport.texts(flow.getWindow().getDecorView()).contains("成功"));
    }

    @Test
    public void aMonthWithoutFlowSaysSo() throws Exception {
        // Clearing the server's flows leaves the month with no entries, so the screen must show
        // its no-data text.
        mRule.server().state().flows.clear();
        TalvatiaFlowActivity flow = PaySupport.start(TalvatiaFlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TalvatiaFlowActivity.class));
        TestSupport.waitUntil("empty text", () -> TestSupport.texts(flow.getWindow().getDecorView()).contains("暂无数据"));
    }
}
