/*
 * Resizes the activity's content view so that its bottom sits just above the soft keyboard.
 * assistActivity builds an instance whose constructor registers a global layout listener on the
 * first child of the content frame. Every layout pass then calls possiblyResizeChildOfContent,
 * which measures the visible window height through computeUsableHeight and sets the child's layout
 * height from it. The last measured height is kept between passes, so only a change in height
 * triggers a new layout.
 */
package cn.selvevan.huacaitong.widget.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    public static void assistActivity (Activity activity) {
        // The instance is kept alive by the anonymous listener that it registers, so the result
        // does not need to be stored.
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always resizes.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // These are the child's own params, changed in place below before requestLayout applies
        // them.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * 当可见区域的大小变化时，调整content子View的高度，让它的底部到键盘上面
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        //键盘弹起和收起回调多次，我们根据可用高度是否改变来避免多次无用的回调
        if (usableHeightNow != usableHeightPrevious) {
            //根视图的高度
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root of 1920 and a visible height of 1000 give a difference of 920, which
            // is above 480, so the height becomes 1000. A visible height of 1800 gives 120, so the
            // height goes back to 1920.
            if (heightDifference > (usableHeightSansKeyboard /4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout(); // 请求重新布局
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算窗口可见区域的高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top); // 在软键盘弹出/收起时这个高度是变化的
    }

}
