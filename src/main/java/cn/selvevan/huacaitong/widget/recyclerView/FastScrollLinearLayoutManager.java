/*
 * Linear layout manager whose smooth scrolling caps the distance used to time each scroll step. As
 * a result, jumps to far positions finish quickly instead of taking time in proportion to the
 * distance.
 */
package cn.selvevan.huacaitong.widget.recyclerView;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public FastScrollLinearLayoutManager(Context context, int orientation,
            boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
            // Delegates to the layout manager so the scroller knows which direction to move toward
            // a target that is not yet laid out.
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // Keeps the default per-pixel speed; only the timing cap below differs.
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            // Caps the distance used for timing so long scrolls finish quickly
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Distances over 3000 px are clamped before timing, so a dx of 10000 is timed as
                // if it were 3000.
                int option = dx > 3000 ? 3000: dx;
                return super.calculateTimeForScrolling(option);
            }

        };
        // The layout manager starts the scroller itself; the RecyclerView supplies only the
        // context.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
