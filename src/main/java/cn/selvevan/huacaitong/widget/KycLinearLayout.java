/*
 * Moves its content one screen width further along each time the layout itself is clicked,
 * animating the scroll with a Scroller. Offsets are measured from the Scroller's final target
 * rather than the current scroll position, so a click during an animation builds on the pending
 * target. computeScroll applies each animation step and then defers to LinearLayout.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jallanex.apolloinfrastructure.BaseApplication;

public class KycLinearLayout extends LinearLayout {

    private static final String TAG = "KycLinearLayout";

    private Context mContext;
    private Scroller mScroller;

    public KycLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public KycLinearLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mScroller = new Scroller(mContext);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animScrollNext();
            }
        });
    }

    /**
     * 以动画方式滚动到指定位置（相对于Scroller的最终位置计算偏移）
     *
     * @param x
     * @param y
     */
    public void animScrollTo(int x, int y) {
        // Example: if the final x is 1080, animScrollTo(2160, 0) scrolls by dx 1080.
        animScrollBy(x - mScroller.getFinalX(), y - mScroller.getFinalY());
    }

    public void animScrollBy(int x, int y) {
        // The new animation starts from the previous target, so a call made mid-animation jumps to
        // that target before moving on. It uses the Scroller's default duration.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), x, y);
        invalidate();
    }

    public void animScrollNext() {
        animScrollBy(BaseApplication.getScreenWidth(), 0);
        Log.e(TAG, "width " + BaseApplication.getScreenWidth());
    }

    @Override
    public void computeScroll() {

        // While the animation runs, this moves to the Scroller's position and requests another
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }
}
