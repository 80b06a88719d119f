/*
 * Checks the appointment and trade-record lists and a record's detail screen against the test
 * server, sometimes adding reservations or orders to its state before the screen loads. waitUntil
 * polls rows until the server's page has arrived, row binds a row for reading, and loadMore asks
 * for the next page. The paging tests expect pages of 20. With 24 reservations added to the user's
 * 1, or 22 orders added to its 3, there are 25 entries: the first page shows 20 and the next shows
 * the last 5.
 */
package cn.selvevan.huacaitong.mine;

import static cn.selvevan.huacaitong.TestSupport.assertTitleBarReadable;
import static cn.selvevan.huacaitong.TestSupport.idle;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static cn.selvevan.huacaitong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.appointment.AppointmentActivity;
import cn.selvevan.huacaitong.module.tab.mine.record.NewOrderRecordActivity;
import cn.selvevan.huacaitong.module.tab.mine.record.OrderRecordDetailActivity;
import cn.selvevan.huacaitong.module.tab.mine.record.OrderRecordQuestionActivity;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

/** J31 appointment records, J32-J33 trade records and a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends MineTestBase {

    @Test
    public void appointmentsShowProductDateRateAmountAndStatus() throws Exception {
        login("13800000001");
        AppointmentActivity screen = start(AppointmentActivity.class);
        XRecyclerView list = list(screen.getWindow().getDecorView());
        // User 10001 starts with one appointment in the server data, so the list is ready when it
        // has one row.
        waitUntil("appointments", () -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("华财鑫享90天第1期", text(row, R.id.company_name));
        // Only the yyyy-MM-dd HH:mm pattern is checked here; an exact value is checked in the UTC
        // test.
        assertTrue(text(row, R.id.appointment_date).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // The rate is shown in the view with id record_status.
        assertEquals("6.60%", text(row, R.id.record_status));
        assertEquals("50000.00", text(row, R.id.confirm_amount));
        assertEquals("预约成功", text(row, R.id.confirm_state));
    }

    @Test
    public void appointmentTimeIsShownInTheMachinesZone() throws Exception {
        // The default zone is switched to UTC and restored in finally. This fixes the formatted
        // time and lets later tests in the same JVM see the zone they started with.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            JsonObject a = new JsonObject();
            a.addProperty("userId", "10001");
            a.addProperty("productName", "华财鑫享UTC");
            a.addProperty("maxYearRate", "6.00%");
            a.addProperty("amount", "10000.00");
            a.addProperty("reservationStatus", "预约成功");
            // cts is epoch milliseconds. Formatted in UTC to the minute, it gives the string
            // expected below, with the seconds dropped.
            a.addProperty("cts", 1700000000000L);
            rule.server().state().reservations.add(a);
            login("13800000001");
            AppointmentActivity screen = start(AppointmentActivity.class);
            XRecyclerView list = list(screen.getWindow().getDecorView());
            // The added record sorts after the user's existing one, so it is row 1.
            waitUntil("appointments", () -> rows(list) == 2);
            assertEquals("2023-11-14 22:13", text(row(list, 1), R.id.appointment_date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void noAppointmentsSaysSo() throws Exception {
        login("13800000002");
        AppointmentActivity screen = start(AppointmentActivity.class);
        waitUntil("no data", () -> texts(screen).contains("暂无数据"));
    }

    @Test
    public void appointmentsLoadMoreUntilAllAreShown() throws Exception {
        for (int i = 0; i < 24; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("userId", "10001");
            a.addProperty("productName", "华财鑫享" + i);
            a.addProperty("maxYearRate", "6.00%");
            a.addProperty("amount", "10000.00");
            a.addProperty("reservationStatus", "预约成功");
            // Going back (10 + i) days gives each record its own time, older as i grows.
            a.addProperty("cts", System.currentTimeMillis() - (10L + i) * 86400000L);
            rule.server().state().reservations.add(a);
        }
        login("13800000001");
        AppointmentActivity screen = start(AppointmentActivity.class);
        XRecyclerView list = list(screen.getWindow().getDecorView());
        waitUntil("first page", () -> rows(list) == 20);
        loadMore(list);
        waitUntil("all", () -> rows(list) == 25);
        // A third load finds nothing more, and the count stays 25 once the looper has settled.
        loadMore(list);
        idle();
        assertEquals(25, rows(list));
    }

    @Test
    public void tradeRecordsPageOnFromTheLastOrderShownAndStopAtTheEnd() throws Exception {
        for (int i = 0; i < 22; i++) {
            JsonObject o = new JsonObject();
            // Order ids grow with i, and orderCreatedOn goes back (130 + i) days, so order 21 is
            // the oldest added.
            o.addProperty("orderId", 2017000200 + i);
            o.addProperty("userId", "10001");
            o.addProperty("productId", "P1004");
            o.addProperty("productName", "华财季季红" + i);
            o.addProperty("amount", 10000);
            o.addProperty("orderCreatedOn", System.currentTimeMillis() - (130L + i) * 86400000L);
            o.addProperty("settled", true);
            rule.server().state().orders.add(o);
        }
        login("13800000001");
        NewOrderRecordActivity screen = start(NewOrderRecordActivity.class);
        XRecyclerView list = list(screen.getWindow().getDecorView());
        waitUntil("first page", () -> rows(list) == 20);
        loadMore(list);
        waitUntil("the rest", () -> rows(list) == 25);
        // Newest first puts the oldest added order at the last position, 24.
        assertEquals("华财季季红21", text(row(list, 24), R.id.company_name));
        loadMore(list);
        // After the last page, load-more is switched off in the list, as loadMoreOn reads it, and
        // the count stays 25.
        waitUntil("load-more off", () -> !loadMoreOn(list));
        assertEquals(25, rows(list));
    }

    @Test
    public void tradeStateHelpTitleBarIsReadable() throws Exception {
        assertTitleBarReadable(start(OrderRecordQuestionActivity.class));
    }

    @Test
    public void tradeRecordsListOrdersNewestFirstAndOpenTheirDetail() throws Exception {
        login("13800000001");
        NewOrderRecordActivity screen = start(NewOrderRecordActivity.class);
        XRecyclerView list = list(screen.getWindow().getDecorView());
        // User 10001 has three orders in the server data, and the first row is the newest of them.
        waitUntil("orders", () -> rows(list) == 3);
        View first = row(list, 0);
        assertEquals("华财稳盈90天第1期", text(first, R.id.company_name));
        assertEquals("20000", text(first, R.id.confirm_amount));
        assertEquals("持有中", text(first, R.id.confirm_state));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_head).getVisibility());

        click(first.findViewById(R.id.cell));
        // The tapped row starts an intent carrying type 2. Feeding that intent to
        // OrderRecordDetailActivity shows the detail for the same order, with its product id
        // P1001.
        Intent open = next(screen);
        assertEquals(2, open.getIntExtra("type", 0));
        Activity detail = start(OrderRecordDetailActivity.class, open);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("交易记录详情") && shown.contains("华财稳盈90天第1期")
                && shown.contains("P1001") && shown.contains("起息日期") && shown.contains("支付成功"));

        // The right-hand action-bar image opens CommonH5Activity on the trade-record question
        // page.
        click(screen.findViewById(R.id.actionbar_right_img_2));
        Intent help = next(screen);
        assertEquals(CommonH5Activity.class.getName(), help.getComponent().getClassName());
        assertEquals(HCTApi.QUESTION_RECORD_ORDER, help.getStringExtra("url"));

        // the tip above the list goes by itself after about 7 s
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_tip_root).getVisibility());
        // idleFor advances the main looper's clock by 9 s and runs everything due by then, which
        // covers the tip's delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, screen.findViewById(R.id.record_tip_root).getVisibility());
    }
}
