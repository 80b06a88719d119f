/*
 * Checks the activity centre screen for a logged-in seed user against the local test server. It
 * covers the rows the screen lists, the unread dots, opening one activity, marking all as read,
 * and loading further pages on scroll. The tall screen qualifier lets many rows lay out at once,
 * so text searches and dot counts can see them. Read state is checked on both sides: the dots in
 * the view tree, and the readActivities list the server keeps for the user.
 */
package cn.selvevan.huacaitong.tab.home;

import static cn.selvevan.huacaitong.TestSupport.next;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static cn.selvevan.huacaitong.tab.TabTesting.FULL;
import static cn.selvevan.huacaitong.tab.TabTesting.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.oldTab.main.BannerDetailActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.ActivityCenterActivity;
import cn.selvevan.huacaitong.server.ApiServer;
import cn.selvevan.huacaitong.tab.TabTesting;
import cn.selvevan.huacaitong.widget.CustomListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The activity centre: its list, reading one or all, opening one, and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ActivityCenterActivityTest {
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        // Every test runs as the FULL seed user, whose read list at the server the assertions
        // inspect.
        TestSupport.loginAtServer(mRule.server(), FULL);
    }

    /**
     * Starts the screen and waits for a known seed row, so the list has loaded from the server
     * before any assertion runs.
     */
    private ActivityCenterActivity open() {
        ActivityCenterActivity centre = start(ActivityCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCenterActivity.class));
        TestSupport.waitUntil("activities", () -> texts(centre).contains("双十一理财狂欢"));
        return centre;
    }

    /**
     * Counts shown views with the img_dot id by walking the view tree depth-first. Hidden dots,
     * and rows that are not laid out, add nothing to the count.
     */
    private static int unreadDots(View root) {
        int n = root.getId() == R.id.img_dot && root.isShown() ? 1 : 0;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                n += unreadDots(((android.view.ViewGroup) root).getChildAt(i));
            }
        }
        return n;
    }

    /**
     * Returns the user's readActivities as JSON text, or an empty string while the server has none
     * recorded, so a plain string comparison can wait for an exact array.
     */
    private static String read(ApiServer server) {
        JsonObject u = TabTesting.user(server, FULL);
        return u.has("readActivities") ? u.get("readActivities").toString() : "";
    }

    @Test
    public void activitiesAreListedReadOneByOneOrAllAndOpened() {
        ActivityCenterActivity centre = open();
        assertTrue(texts(centre).containsAll(java.util.Arrays.asList("预热中", "进行中", "已结束",
                "新老用户投资任意产品享加息")));
        // Six shown dots on first load means six unread rows are on screen for this user.
        assertEquals(6, unreadDots(centre.getWindow().getDecorView()));

        // Opening a row starts the banner detail screen with the row's page URL, its id and a
        // share flag of "1". The server then records only that id as read.
        clickText(centre, "春季理财节 加息0.5%");
        Intent page = next(centre, BannerDetailActivity.class);
        assertEquals(mRule.server().baseUrl() + "/mobile/activity_301.html", page.getStringExtra("url"));
        assertEquals("301", page.getStringExtra("id"));
        assertEquals("1", page.getStringExtra("isShare"));
        TestSupport.waitUntil("one read", () -> read(mRule.server()).equals("[\"301\"]"));

        // Reading all must clear every dot on screen and add the remaining ids, 306 among them, to
        // the server's list.
        clickText(centre, "全阅");
        TestSupport.waitUntil("all read", () -> unreadDots(centre.getWindow().getDecorView()) == 0);
        assertTrue(read(mRule.server()).contains("306"));
    }

    @Test
    public void loadMoreFetchesTheNextPage() {
        // Appends 25 copies of the fourth seed activity, with ids 90 to 924. Each copy starts one
        // more minute before the original than the copy before it: copy 0 is 60000 ms earlier and
        // copy 24 is 1500000 ms earlier.
        for (int i = 0; i < 25; i++) {
            JsonObject a = mRule.server().state().activities.get(3).deepCopy();
            a.addProperty("id", "9" + i);
            a.addProperty("name", "往期活动" + i);
            a.addProperty("startTime", a.get("startTime").getAsLong() - (i + 1) * 60000L);
            mRule.server().state().activities.add(a);
        }
        ActivityCenterActivity centre = start(ActivityCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCenterActivity.class));
        // The inner RecyclerView is driven directly. Scrolling it, then reporting an idle scroll
        // state, stands in for a user's fling to the end.
        RecyclerView list = ((CustomListView) centre.findViewById(R.id.list_view)).getRecyclerView();
        TestSupport.waitUntil("first page", () -> texts(centre).contains("周年庆预热"));
        // Item count once the first page is in, taken as the baseline for the growth checked
        // below.
        int firstPage = list.getAdapter().getItemCount();

        list.scrollToPosition(firstPage - 1);
        TestSupport.waitUntil("scrolled", () -> texts(centre).contains("往期活动13"));
        // Reporting idle while the last loaded row is on screen is what asks for the next page.
        // Per the note below, the count then grows by exactly 10: the new rows minus the footer
        // row that goes away.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 11 more rows; the footer goes with the last page
        TestSupport.waitUntil("second page", () -> list.getAdapter().getItemCount() == firstPage + 10);
        // Scrolling to the new end must reveal the last added copy, so the second page runs
        // through the 25th copy.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil("last row", () -> texts(centre).contains("往期活动24"));
    }
}
