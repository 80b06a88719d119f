/*
 * Drives the asset tab of TabActivity against the per-test API server. Each test logs user
 * 13800000001 or 13800000002 in through LoginActivity and builds TabActivity from the Intent that
 * login starts. It then taps the asset tab button and waits until a known figure or prompt is
 * shown, and checks texts, visibilities and what each entry starts or shows. The server's state
 * can be changed mid-test under its own lock, so a later fetch returns new figures. mTabs holds
 * the controller so a test can run the lifecycle again to trigger or skip a refetch.
 */
package cn.selvevan.huacaitong.asset;

import static cn.selvevan.huacaitong.TestSupport.clickDialog;
import static cn.selvevan.huacaitong.TestSupport.dialogMessage;
import static cn.selvevan.huacaitong.TestSupport.idleFor;
import static cn.selvevan.huacaitong.TestSupport.login;
import static cn.selvevan.huacaitong.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.pay.bankcard.AddBankCardActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaBalanceActivity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney.ManagerMoneyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J23 my assets, J24 the asset entries: the asset tab of TabActivity. */
@RunWith(RobolectricTestRunner.class)
public class AssetTabTest {
    /**
     * Before each test this swaps in a fresh UserSharedPreference singleton and starts the server,
     * and it stops the server afterwards, so no stored login or fetch timestamp carries over
     * between tests.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    /**
     * Set by assetTab; lets a test replay pause through resume on the same TabActivity instance.
     */
    private ActivityController<TabActivity> mTabs;

    /** Logs in and taps the asset tab; returns the shell once the statistics are shown. */
    private TabActivity assetTab(String phone, String shown) {
        // login returns only once LoginActivity has started TabActivity, so the shell is built
        // with exactly the Intent the app passes after logging in.
        Intent afterLogin = login(phone);
        mTabs = Robolectric.buildActivity(TabActivity.class, afterLogin).setup();
        TabActivity tab = mTabs.get();
        // The statistics reply answers on another thread; waitForText runs the main looper until
        // the text appears, or fails after 15 s.
        tab.findViewById(R.id.bar_tab_invest_btn).performClick();
        waitForText(tab, shown);
        return tab;
    }

    /**
     * Casts to TextView, so an id that is not a TextView fails with ClassCastException.
     */
    private String text(TabActivity tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void assetTabShowsTheStatisticsAndTheirPie() {
        // The balance text only appears once the statistics reply has been rendered, so it marks
        // the tab as ready.
        TabActivity tab = assetTab("13800000001", "¥ 185,493.15");
        assertEquals("120,000.00", text(tab, R.id.wait_receive_capital));
        assertEquals("2笔", text(tab, R.id.manager_money_count));
        assertEquals("¥ 35000.00", text(tab, R.id.hkb_money));
        // The total and the two percentages are checked by format only: digits with thousands
        // commas and two decimals, and whole-number percentages.
        assertTrue(text(tab, R.id.investment_tv_total_asset).matches("[\\d,]+\\.\\d\\d"));
        assertTrue(text(tab, R.id.fund_money).startsWith("¥ "));
        assertTrue(text(tab, R.id.investment_tv_balance).matches("\\d+%"));
        assertTrue(text(tab, R.id.investment_tv_manager_money).matches("\\d+%"));
        // With an account the pie chart shows and the no-data circle is hidden; the account-less
        // test checks the reverse.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.investment_piechart).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.investment_circle_nodata).getVisibility());
    }

    @Test
    public void statisticsAreFetchedAgainOnlyAfterTheServersInterval() throws Exception {
        TabActivity tab = assetTab("13800000001", "¥ 185,493.15");
        // The server answers requests on other threads, so its state is changed while holding the
        // state's monitor.
        synchronized (mRule.server().state()) {
            mRule.server().state().userById("10001").addProperty("balance", 190000.0);
        }
        // back within the 60 s the server asked for: nothing is fetched
        mTabs.pause().stop().restart().start().resume();
        // Each of the 50 passes runs due main-looper tasks and sleeps 10 ms, giving about half a
        // second for any refetch; the balance must still show the old figure.
        for (int i = 0; i < 50; i++) {
            idleFor(0);
            Thread.sleep(10);
        }
        assertEquals("¥ 185,493.15", text(tab, R.id.account_balance));
        // 61 s after the last fetch
        RuntimeEnvironment.getApplication().getSharedPreferences("UserSharedPreference", Context.MODE_PRIVATE).edit()
                .putString("timestamp", String.valueOf(System.currentTimeMillis() - 61000)).commit();
        // The stored timestamp was backdated by 61000 ms, beyond the 60 s interval, so this
        // restart fetches again and shows 190000.0 as ¥ 190,000.00.
        mTabs.pause().stop().restart().start().resume();
        waitForText(tab, "¥ 190,000.00");
    }

    @Test
    public void userWithoutAnAccountIsOfferedToOpenOne() {
        // User 13800000002 has no account, so the prompt text rather than a balance marks the tab
        // as ready.
        TabActivity tab = assetTab("13800000002", "您还没开通监管账户");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.investment_tv_open).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.investment_tv_recharge).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.investment_piechart).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.investment_circle_nodata).getVisibility());

        tab.findViewById(R.id.investment_tv_open).performClick();
        // Runs the main looper so the dialog the click posts is showing before dialogMessage reads
        // it.
        idleFor(0);
        assertTrue(dialogMessage().startsWith("禁止在本平台使用他人身份资料进行绑卡操作"));
        // Confirming the one-button dialog starts AddBankCardActivity for a result; request code 8
        // is read back from the shadow.
        clickDialog(R.id.one_btn);
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(AddBankCardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(8, started.requestCode);
    }

    @Test
    public void assetEntriesOpenTheirScreens() {
        TabActivity tab = assetTab("13800000001", "¥ 185,493.15");
        // These entries start their screens right on click, so next reads the Intent at once
        // without waiting.
        tab.findViewById(R.id.manager_money_root).performClick();
        assertEquals(ManagerMoneyActivity.class.getName(), next(tab).getComponent().getClassName());

        tab.findViewById(R.id.account_balance_root).performClick();
        Intent balance = next(tab);
        assertEquals(TalvatiaBalanceActivity.class.getName(), balance.getComponent().getClassName());
        // The extra carries the formatted balance without the currency sign.
        assertEquals("185,493.15", balance.getStringExtra("balanceMoney"));

        tab.findViewById(R.id.investment_question_btn).performClick();
        Intent question = next(tab);
        assertEquals(CommonH5Activity.class.getName(), question.getComponent().getClassName());
        assertEquals(HCTApi.QUESTION_INVEST_EXPLAIN, question.getStringExtra("url"));

        // The fund entry shows a notice dialog instead of starting a screen; it is closed with its
        // one button before the recharge button is tried.
        tab.findViewById(R.id.fund_money_root).performClick();
        idleFor(0);
        assertTrue(dialogMessage().contains("公募基金业务暂停办理新的交易"));
        clickDialog(R.id.one_btn);
        tab.findViewById(R.id.investment_tv_recharge).performClick();
        idleFor(0);
        // Recharge shows the app's recharge_message string as the dialog message.
        assertEquals(tab.getString(R.string.recharge_message), dialogMessage());
    }
}
