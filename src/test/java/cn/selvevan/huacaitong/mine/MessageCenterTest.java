/*
 * Tests the message centre against the fake server's message list: listing newest first, opening,
 * swiping away, reading all, clearing and paging. Tests seed or delete messages in the server
 * state, act on the list, then wait until both the screen and the server agree. The status and
 * count helpers read that state under its lock, and the swipe helper reaches the list's
 * ItemTouchHelper callback reflectively to swipe without a touch gesture.
 */
package cn.selvevan.huacaitong.mine;

import static cn.selvevan.huacaitong.TestSupport.clickDialog;
import static cn.selvevan.huacaitong.TestSupport.dialogTexts;
import static cn.selvevan.huacaitong.TestSupport.idle;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static cn.selvevan.huacaitong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.module.tab.home.NewsDetailActivity;
import cn.selvevan.huacaitong.module.tab.mine.MessageCenterActivity;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J30: the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends MineTestBase {

    @Test
    public void messagesAreListedNewestFirstAndOpeningOneMarksItRead() throws Exception {
        login("13800000001");
        MessageCenterActivity centre = start(MessageCenterActivity.class);
        XRecyclerView list = list(centre.getWindow().getDecorView());
        // User 10001 has 4 messages, and the newest, M504 titled "活动提醒", is row 0.
        waitUntil("messages", () -> rows(list) == 4);
        click(row(list, 0).findViewById(R.id.item_message_root));
        Intent open = next(centre);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("M504", open.getStringExtra("msgId"));
        assertEquals("活动提醒", open.getStringExtra("title"));

        start(NewsDetailActivity.class, open);
        // Opening the detail is what marks the message as status 2 on the server.
        waitUntil("read on the server", () -> status("M504") == 2);
    }

    @Test
    public void aMessageWithoutATypeOpensNothing() throws Exception {
        // A message with no msgType and the current time sorts to the top, so it becomes row 0 and
        // clicking it must start nothing.
        JsonObject m = new JsonObject();
        m.addProperty("msgId", "T0");
        m.addProperty("userId", "10001");
        m.addProperty("msgTitle", "系统通知");
        m.addProperty("msgContent", "系统维护完成");
        m.addProperty("cts", System.currentTimeMillis());
        m.addProperty("status", 1);
        rule.server().state().messages.add(m);
        login("13800000001");
        MessageCenterActivity centre = start(MessageCenterActivity.class);
        XRecyclerView list = list(centre.getWindow().getDecorView());
        waitUntil("messages", () -> rows(list) == 5);
        click(row(list, 0).findViewById(R.id.item_message_root));
        assertNull(next(centre));
    }

    @Test
    public void swipeDeletesOneAndReadAllAndClearActOnTheServer() throws Exception {
        login("13800000001");
        MessageCenterActivity centre = start(MessageCenterActivity.class);
        XRecyclerView list = list(centre.getWindow().getDecorView());
        waitUntil("messages", () -> rows(list) == 4);

        // Deleting the top row must drop both the server's count and the shown rows to 3.
        swipe(list, row(list, 0));
        waitUntil("deleted", () -> count() == 3 && rows(list) == 3);

        NavigateBar bar = centre.findViewById(R.id.message_center);
        // The second right text marks all read, checked through M503's server status.
        click(bar.getRight2Text());
        waitUntil("all read", () -> status("M503") == 2);

        // The first right text clears everything after a confirm, leaving the empty-list message.
        click(bar.getRight1Text());
        assertTrue(dialogTexts().contains("亲,您确定要清空所有信息?"));
        clickDialog(R.id.two_confirm_btn);
        waitUntil("cleared", () -> count() == 0 && texts(centre).contains("亲,没有新消息哦!"));
    }

    @Test
    public void swipingAMessageDeletedMeanwhileShowsTheServersAnswer() throws Exception {
        login("13800000001");
        MessageCenterActivity centre = start(MessageCenterActivity.class);
        XRecyclerView list = list(centre.getWindow().getDecorView());
        waitUntil("messages", () -> rows(list) == 4);
        synchronized (rule.server().state()) {
            // M504 vanishes from the server after the list has loaded, so the swipe on its row
            // gets the server's refusal, shown as a toast.
            rule.server().state().messages.removeIf(m -> m.get("msgId").getAsString().equals("M504"));
        }
        swipe(list, row(list, 0));
        waitUntil("refusal shown", () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFullPageKeepsLoadMoreOnAfterARefresh() throws Exception {
        // Adds 21 read messages dated 200 to 220 days back, so they sort after the 4 existing
        // ones, for 25 in all.
        for (int i = 0; i < 21; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("msgId", "T" + i);
            m.addProperty("msgType", "2");
            m.addProperty("userId", "10001");
            m.addProperty("msgTitle", "购买成功" + i);
            m.addProperty("msgContent", "第" + i + "笔");
            m.addProperty("cts", System.currentTimeMillis() - (200L + i) * 86400000L);
            m.addProperty("status", 2);
            rule.server().state().messages.add(m);
        }
        login("13800000001");
        MessageCenterActivity centre = start(MessageCenterActivity.class);
        XRecyclerView list = list(centre.getWindow().getDecorView());
        // Pages hold 20, so the first load shows 20 and load-more brings the last 5.
        waitUntil("first page", () -> rows(list) == 20);
        loadMore(list);
        waitUntil("second page", () -> rows(list) == 25);

        // A refresh must reset the list to the first page and leave load-more on, so a second
        // load-more reaches 25 again.
        list.setRefreshing(true);
        waitUntil("refreshed", () -> rows(list) == 20);
        loadMore(list);
        waitUntil("second page again", () -> rows(list) == 25);
    }

    private int status(String msgId) {
        synchronized (rule.server().state()) {
            for (JsonObject m : rule.server().state().messages) {
                if (m.get("msgId").getAsString().equals(msgId)) {
                    return m.get("status").getAsInt();
                }
            }
        }
        // -1 when the message is gone.
        return -1;
    }

    private int count() {
        synchronized (rule.server().state()) {
            int n = 0;
            for (JsonObject m : rule.server().state().messages) {
                // Counts only user 10001's messages.
                n += m.get("userId").getAsString().equals("10001") ? 1 : 0;
            }
            return n;
        }
    }

    /** The row swiped away, through the list's own touch helper. */
    private static void swipe(XRecyclerView list, android.view.View row) throws Exception {
        // The ItemTouchHelper is attached as one of the list's item decorations, so they are
        // scanned to find it.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
                ((ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i))).onSwiped(holder, ItemTouchHelper.LEFT);
                idle();
                return;
            }
        }
        throw new AssertionError("no swipe on the list");
    }
}
