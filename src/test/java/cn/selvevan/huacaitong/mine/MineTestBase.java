/*
 * Shared base for the mine-tab tests. It provides a ServerRule that gives each test a server and
 * preferences, and a login that also prepares local preferences. Its helpers start screens, follow
 * started intents, click and then idle the main looper, and find and read views. The XRecyclerView
 * helpers read the list's private fields by reflection, because the list wraps the screen's
 * adapter with a refresh header and a footer. rows and row work on the inner adapter's positions,
 * while loadMore lays the list out and reports an idle scroll so the list pages on.
 */
package cn.selvevan.huacaitong.mine;

import static cn.selvevan.huacaitong.TestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.mine.MineFragment;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Server, a logged-in user and ways to read and drive the mine tab's screens. */
public abstract class MineTestBase {
    @Rule
    public final TestSupport.ServerRule rule = new TestSupport.ServerRule();

    /** Logs in as the app's login screen does and keeps the user it stores. */
    protected UserInfo login(String phone) throws Exception {
        UserInfo user = TestSupport.loginAtServer(rule.server(), phone);
        UserSharedPreference prefs = rule.preferences();
        // The last user id and the gesture-tip flag are both keyed by the id the server returned
        // for this phone.
        prefs.saveLastLoginUserId(user.getId());
        prefs.saveGestureTipHasShow(user.getId(), true);
        return user;
    }

    protected JsonObject serverUser(String id) {
        return rule.server().state().userById(id);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return TestSupport.start(type, intent);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The app on its mine tab, and the tab's fragment. */
    protected TabActivity startTab() {
        Intent intent = new Intent();
        // The mine_selected extra opens the tab activity on its mine tab. idle lets the fragment
        // attach before mine looks for it.
        intent.putExtra("mine_selected", true);
        TabActivity tab = start(TabActivity.class, intent);
        idle();
        return tab;
    }

    protected MineFragment mine(TabActivity tab) {
        // Returns the first MineFragment among the activity's fragments and fails the test with an
        // AssertionError when none is attached.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Opens the screen that the activity started last (with the intent it used). */
    protected Activity follow(Activity from) throws Exception {
        // Each call takes the next started intent off the activity's queue, so a second call sees
        // a later start, not the same one.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        return TestSupport.start(next);
    }

    /**
     * Unlike follow, this returns null when nothing was started and starts no screen.
     */
    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void click(View view) {
        // performClick only runs the listener. idle then runs whatever the listener posted to the
        // main looper, so assertions see its effects.
        view.performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static XRecyclerView list(View root) {
        return find(root, XRecyclerView.class);
    }

    /** The rows of the list's own adapter (without the refresh header and the footer). */
    protected static int rows(XRecyclerView list) {
        try {
            // mInnerAdapter is the screen's own adapter before XRecyclerView wraps it. If the
            // field cannot be read, the test ends with an AssertionError.
            Field f = XRecyclerView.class.getDeclaredField("mInnerAdapter");
            f.setAccessible(true);
            return ((RecyclerView.Adapter<?>) f.get(list)).getItemCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out so that its rows can be tapped; returns the row at the adapter's position. */
    protected static View row(XRecyclerView list, int position) {
        idle();
        // Scrolling to position + 1 and laying out at 480 by 800 binds the row, so
        // findViewHolderForAdapterPosition can return it.
        list.scrollToPosition(position + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // the list's own position 0 is the refresh header
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    protected static boolean loadMoreOn(XRecyclerView list) {
        try {
            Field f = XRecyclerView.class.getDeclaredField("mLoadingMoreEnabled");
            f.setAccessible(true);
            return f.getBoolean(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls to the end of the list and lets it settle, as a swipe up does. */
    protected static void loadMore(XRecyclerView list) {
        idle();
        // A list not yet laid out has zero size, so 480 by 800 is used instead. Scrolling to the
        // wrapped adapter's last position reaches the very end of the list.
        int width = list.getWidth() > 0 ? list.getWidth() : 480;
        int height = list.getHeight() > 0 ? list.getHeight() : 800;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        // The idle scroll state is where the list checks whether its end is visible and starts
        // loading more. The last idle runs the load this starts.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }
}
