package cn.selvevan.huacaitong.asset;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;

/** Steps the asset tests share: reading started screens and shown texts, scrolling lists. */
final class AssetSteps {
    private AssetSteps() {
    }

    /** The next screen the activity started. */
    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    static String texts(View root) {
        return TestSupport.texts(root).toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    static void waitForText(Activity activity, String text) {
        TestSupport.waitUntil(text, () -> texts(activity).contains(text));
    }

    /** Passes the fund platform's jump notice that comes before its trade pages. */
    static void enterTradePage(Activity activity) {
        TestSupport.waitUntil("jump notice", () -> activity.findViewById(R.id.btn_enter_yingmi).isShown());
        activity.findViewById(R.id.btn_enter_yingmi).performClick();
        TestSupport.idleFor(1000);
    }

    /** Scrolls a list to its end and lets it settle there, which starts a load-more. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
