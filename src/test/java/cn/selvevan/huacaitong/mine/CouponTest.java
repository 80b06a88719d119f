/*
 * Tests the coupon screen, whose three CouponFragment pages are told apart by their "couponStatus"
 * argument: 0 unused, 1 used, 2 expired. Helpers search the fragment manager for the page of a
 * status, reach its XRecyclerView and count rows, and one reads the unused page's private card
 * list reflectively. Tests either seed the server's coupon list before logging in or read it
 * afterwards to confirm what the screen sent.
 */
package cn.selvevan.huacaitong.mine;

import static cn.selvevan.huacaitong.TestSupport.clickDialog;
import static cn.selvevan.huacaitong.TestSupport.dialogTexts;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static cn.selvevan.huacaitong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.model.entity.CardTickets;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponActivity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponFragment;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J34: coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends MineTestBase {

    @Test
    public void threeKindsAreListedTheRulesOpenAndAGiftCardCanBeMarkedUsed() throws Exception {
        login("13800000001");
        CouponActivity screen = start(CouponActivity.class);
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("未使用", "已使用", "已过期")));
        // The funded user starts with 3 unused, 1 used and 1 expired coupon.
        waitUntil("three lists", () -> rows(screen, 0) == 3 && rows(screen, 1) == 1 && rows(screen, 2) == 1);
        // The third unused row is the gift card, recognised by its card number line.
        View gift = row(list(screen, 0), 2);
        assertTrue(TestSupport.texts(gift).toString(), TestSupport.texts(gift).contains("券号:JDE10000987654"));

        // The second right action opens the coupon rules as an H5 page.
        click(screen.findViewById(R.id.actionbar_common_right_2));
        Intent rules = next(screen);
        assertEquals(CommonH5Activity.class.getName(), rules.getComponent().getClassName());
        assertEquals(HCTApi.H5_COUPON_RULE, rules.getStringExtra("url"));

        // Marking the gift card used needs a confirm; afterwards one row moves from the unused
        // list to the used list and the server's coupon 605 is flagged used.
        click(gift.findViewById(R.id.image_arrow));
        assertTrue(dialogTexts().contains("标为已使用"));
        clickDialog(R.id.two_confirm_btn_only);
        waitUntil("card used and lists rebuilt", () -> rows(screen, 0) == 2 && rows(screen, 1) == 2);
        assertTrue(coupon("605").get("used").getAsBoolean());
    }

    @Test
    public void loadMoreBringsTheNextPageWithoutRepeats() throws Exception {
        // Adds 22 cash coupons with ids 900 to 921, received 20 to 41 days ago (86400000 ms is a
        // day) and expiring in 30 days; with the user's 3 unused coupons that makes 25.
        for (int i = 0; i < 22; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("userCardId", 900 + i);
            c.addProperty("userId", "10001");
            c.addProperty("cardType", 3);
            c.addProperty("cardTypeStr", "现金券");
            c.addProperty("faceValue", "10");
            c.addProperty("faceValueStr", "¥10");
            c.addProperty("cardTitle", "10元现金券");
            c.addProperty("cardSubDesc", "单笔满1万元可用");
            c.addProperty("minAmount", 10000);
            c.addProperty("cardGetTime", System.currentTimeMillis() - (20L + i) * 86400000L);
            c.addProperty("expireTime", System.currentTimeMillis() + 30L * 86400000L);
            rule.server().state().coupons.add(c);
        }
        login("13800000001");
        CouponActivity screen = start(CouponActivity.class);
        // Pages hold 20, so the second page brings the last 5 and 20 + 5 = 25.
        waitUntil("first page", () -> rows(screen, 0) == 20);
        loadMore(list(screen, 0));
        waitUntil("next page", () -> rows(screen, 0) == 25);
        Set<Integer> shown = new HashSet<>();
        for (CardTickets card : cards(screen)) {
            shown.add(card.getUserCardId());
        }
        // Collecting ids in a set proves the 25 rows are 25 distinct coupons, not a page loaded
        // twice.
        assertEquals(25, shown.size());
        // After the last page, load-more must be off.
        assertFalse(loadMoreOn(list(screen, 0)));
    }

    @SuppressWarnings("unchecked")
    private static List<CardTickets> cards(CouponActivity screen) throws Exception {
        // Takes the status-0 page whether or not its view exists and throws when none is found.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && f.getArguments().getInt("couponStatus") == 0) {
                Field field = CouponFragment.class.getDeclaredField("cardTickets");
                field.setAccessible(true);
                return (List<CardTickets>) field.get(f);
            }
        }
        throw new AssertionError("no unused list");
    }

    private JsonObject coupon(String id) {
        for (JsonObject c : rule.server().state().coupons) {
            // Compares as strings, so the numeric id 605 is found by "605".
            if (c.get("userCardId").getAsString().equals(id)) {
                return c;
            }
        }
        throw new AssertionError("no coupon " + id);
    }

    /** The list of the shown page for one status (0 unused, 1 used, 2 expired). */
    private static XRecyclerView list(CouponActivity screen, int status) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pages not yet added or without a view are skipped, so a wait keeps polling instead
            // of failing on null.
            if (f instanceof CouponFragment && f.isAdded() && f.getView() != null
                    && f.getArguments().getInt("couponStatus") == status) {
                return list(f.getView());
            }
        }
        return null;
    }

    private static int rows(CouponActivity screen, int status) {
        XRecyclerView list = list(screen, status);
        // -1 stands for a page not yet shown, which no wait condition accepts.
        return list == null ? -1 : rows(list);
    }
}
