/*
 * Tests the mine tab inside TabActivity: the header's masked phone, adviser and unread dot,
 * contacting the adviser, recommending the app, and where each menu row leads for a logged-in user
 * and for a guest. Each test logs in or stays a guest, starts the tab, takes the mine fragment's
 * view, clicks rows and checks the dialog shown or the intent fired. In the fake server's data
 * 13800000001 has adviser 周经理 on 13911112222, while 13800000002 has none.
 */
package cn.selvevan.huacaitong.mine;

import static cn.selvevan.huacaitong.TestSupport.clickDialog;
import static cn.selvevan.huacaitong.TestSupport.dialogTexts;
import static cn.selvevan.huacaitong.TestSupport.idle;
import static cn.selvevan.huacaitong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.pay.bankcard.MyBankCardActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.MessageCenterActivity;
import cn.selvevan.huacaitong.module.tab.mine.SettingActivity;
import cn.selvevan.huacaitong.module.tab.mine.appointment.AppointmentActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaFlowActivity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponActivity;
import cn.selvevan.huacaitong.module.tab.mine.feed.FeedbackActivity;
import cn.selvevan.huacaitong.module.tab.mine.help.HelpCenterActivity;
import cn.selvevan.huacaitong.module.tab.mine.more.MoreActivity;
import cn.selvevan.huacaitong.module.tab.mine.record.NewOrderRecordActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J25-J28: the mine tab's header, adviser, recommending the app and its menu. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineTestBase {

    @Test
    public void headerShowsMaskedPhoneAdviserAndUnreadDot() throws Exception {
        login("13800000001");
        // The tab is built with the mine_selected extra and set up through resume so the mine
        // fragment's view exists.
        Intent intent = new Intent().putExtra("mine_selected", true);
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class, intent).setup();
        View mine = mine(controller.get()).getView();
        // Only the first three and last four digits show: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(mine, R.id.login_edit_phone));
        waitUntil("adviser", () -> "周经理".equals(text(mine, R.id.cfp_phone)));
        waitUntil("unread dot", () -> mine.findViewById(R.id.message_dot).getVisibility() == View.VISIBLE);

        // every message read elsewhere: back on the tab the dot goes
        for (JsonObject m : rule.server().state().messages) {
            m.addProperty("status", 2);
        }
        controller.pause().stop().restart().start().resume();
        waitUntil("no unread dot", () -> mine.findViewById(R.id.message_dot).getVisibility() == View.GONE);
    }

    @Test
    public void adviserCanBeTextedOrCalled() throws Exception {
        login("13800000001");
        TabActivity tab = startTab();
        View mine = mine(tab).getView();
        waitUntil("adviser", () -> "周经理".equals(text(mine, R.id.cfp_phone)));
        click(mine.findViewById(R.id.cfp_mine));
        AlertDialog chooser = (AlertDialog) dialog();
        // Chooser item 0 texts the adviser through an smsto: URI, item 1 calls through a tel: URI.
        chooser.getListView().performItemClick(null, 0, 0);
        Intent sms = next(tab);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13911112222", sms.getDataString());

        click(mine.findViewById(R.id.cfp_mine));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        Intent call = next(tab);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13911112222", call.getDataString());
    }

    @Test
    public void userWithoutAdviserIsToldSo() throws Exception {
        login("13800000002");
        TabActivity tab = startTab();
        View mine = mine(tab).getView();
        // Lets the adviser lookup finish so the click sees that this user has none.
        idle();
        click(mine.findViewById(R.id.cfp_mine));
        assertTrue(dialogTexts().contains("您暂无专属理财师"));
        assertNull(next(tab));
    }

    @Test
    public void recommendingTheAppSharesTheLinkAndSkipsTheNextLock() throws Exception {
        login("13800000001");
        TabActivity tab = startTab();
        // Recommending wraps a send intent carrying the share URL in a chooser and stores the
        // share-click flag in preferences.
        click(mine(tab).getView().findViewById(R.id.recommend));
        Intent chooser = next(tab);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(HCTApi.SHARE_URL));
        assertTrue(rule.preferences().getShareBtnClickStatus());
    }

    @Test
    public void menuOpensEachScreenForALoggedInUser() throws Exception {
        login("13800000001");
        TabActivity tab = startTab();
        View mine = mine(tab).getView();
        // Parallel arrays: the row at each index must open the screen at the same index, so both
        // change together.
        int[] rows = {R.id.mine_fragment_set, R.id.mine_fragment_msg, R.id.appointment_mine, R.id.record_mine,
                R.id.myCard, R.id.myCoupon, R.id.suggestion, R.id.more, R.id.account_mine};
        Class<?>[] screens = {SettingActivity.class, MessageCenterActivity.class, AppointmentActivity.class,
                NewOrderRecordActivity.class, MyBankCardActivity.class, CouponActivity.class, FeedbackActivity.class,
                MoreActivity.class, TalvatiaFlowActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next(tab).getComponent().getClassName());
        }
        // Help and the repayment calendar are checked apart because they also carry a url extra,
        // and the calendar a channel of "1".
        click(mine.findViewById(R.id.help));
        Intent help = next(tab);
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(HCTApi.H5_HELP_CENTER, help.getStringExtra("url"));
        click(mine.findViewById(R.id.backMoneyCalendar));
        Intent calendar = next(tab);
        assertEquals(CommonH5Activity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(HCTApi.BACK_MONER_CALENDAR, calendar.getStringExtra("url"));
        assertEquals("1", calendar.getStringExtra("channel"));
    }

    @Test
    public void menuAsksAGuestToLogInFirst() throws Exception {
        TabActivity tab = startTab();
        View mine = mine(tab).getView();
        assertEquals("请点击登录", text(mine, R.id.login_edit_phone));
        // Each of these six rows shows the login prompt and starts nothing; the dialog is
        // dismissed so the next row shows its own.
        for (int row : new int[]{R.id.mine_fragment_set, R.id.mine_fragment_msg, R.id.myCoupon, R.id.record_mine,
                R.id.cfp_mine, R.id.account_mine}) {
            click(mine.findViewById(row));
            assertTrue(dialogTexts().contains("您还未登录，请先登录"));
            assertNull(next(tab));
            dialog().dismiss();
        }
        // Confirming the prompt opens the login screen, as does tapping the header text.
        click(mine.findViewById(R.id.myCoupon));
        clickDialog(R.id.two_confirm_btn);
        assertEquals(LoginActivity.class.getName(), next(tab).getComponent().getClassName());
        click(mine.findViewById(R.id.login_edit_phone));
        assertEquals(LoginActivity.class.getName(), next(tab).getComponent().getClassName());
    }
}
