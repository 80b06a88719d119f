/*
 * Builds the nine-point gesture grid: nine GesturePoint children numbered 1 to 9, plus a
 * GestureDrawline overlay added last so that it lies on top and gets touches first. onMeasure
 * sizes the view from its width, falling back to the screen width, and makes each point 60% of a
 * cell wide. onLayout centres a square whose side is min(width, height) and puts each point at the
 * centre of its cell, in row-major order by number. The points list is shared with the overlay,
 * which reads their positions and sets their states.
 */
package cn.selvevan.huacaitong.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import cn.selvevan.huacaitong.HCTApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器: 九个点排成 3x3 方格, 其上覆盖一层 GestureDrawline 负责触摸和连线.
 * 方格边长取自身测得的宽度 (测不到时取屏幕宽度).
 */
public class GestureContentView extends ViewGroup {

    /** 点的直径占每格边长的比例 */
    private static final float POINT_RATIO = 0.6f;

    /**
     * Kept in number order, so index i holds point i + 1; GestureDrawline.middlePoint relies on
     * this to look points up by index.
     */
    private final List<GesturePoint> mPoints = new ArrayList<>(9);
    private final GestureDrawline mGestureDrawline;

    /**
     * @param isVerify true 校验模式 (与 passWord 比较), false 设置模式 (回调输入的手势)
     * @param passWord 已保存的手势密文 (md5)
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        // Points are added before the overlay; later children draw above earlier ones and receive
        // touches before them.
        for (int i = 1; i <= 9; i++) {
            GesturePoint point = new GesturePoint(context, i);
            mPoints.add(point);
            addView(point);
        }
        mGestureDrawline = new GestureDrawline(context, mPoints, isVerify, passWord, callBack);
        addView(mGestureDrawline);
    }

    /**
     * 把手势视图放进承载它的布局, 宽度占满父布局
     */
    public void setParentView(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 延迟 delayMs 毫秒后清除连线和点的状态
     */
    public void clearDrawlineState(long delayMs) {
        mGestureDrawline.clearDrawlineState(delayMs);
    }

    private int screenWidth() {
        // Uses the application's cached width when it is positive, otherwise the display metrics.
        return HCTApplication.mScreenWidth > 0 ? HCTApplication.mScreenWidth
                : getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified mode or a zero width, as inside a scrolling parent, the screen width
        // is used instead.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width <= 0) {
            width = screenWidth();
        }
        // Asks for a height equal to the width, which gives a square under WRAP_CONTENT unless the
        // parent limits the height.
        int height = resolveSize(width, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int side = Math.min(width, height);
        // Integer division happens first: a 1080 px side gives 360 px cells and 216 px points,
        // while a 1000 px side gives 333 * 0.6, truncated to 199.
        int pointSize = (int) (side / 3 * POINT_RATIO);
        int pointSpec = MeasureSpec.makeMeasureSpec(pointSize, MeasureSpec.EXACTLY);
        for (GesturePoint point : mPoints) {
            point.measure(pointSpec, pointSpec);
        }
        // The overlay covers the whole view, so touches anywhere reach it, including touches
        // outside the centred square.
        mGestureDrawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int side = Math.min(width, height);
        int block = side / 3;
        // Centres the square; at 1080 by 1200 the side is 1080, so left is 0 and top is 60.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (GesturePoint point : mPoints) {
            int index = point.getNum() - 1;
            // Point 5 has index 4, which is column 1 and row 1; with 360 px cells and left 0 its
            // centre x is 360 + 180 = 540.
            int cx = left + block * (index % 3) + block / 2;
            int cy = top + block * (index / 3) + block / 2;
            // Lays the point out as a square of its measured size around the centre; an odd size
            // such as 199 loses a pixel and becomes 198.
            int half = point.getMeasuredWidth() / 2;
            point.layout(cx - half, cy - half, cx + half, cy + half);
        }
        mGestureDrawline.layout(0, 0, width, height);
    }

    /**
     * 九宫格中的一个点, num 为 1-9
     */
    static class GesturePoint extends View {

        static final int STATE_NORMAL = 0;
        static final int STATE_SELECTED = 1;
        static final int STATE_ERROR = 2;

        static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
        static final int COLOR_SELECTED = Color.parseColor("#3A8EE6");
        static final int COLOR_ERROR = Color.parseColor("#F4511E");

        private final int mNum;
        private int mState = STATE_NORMAL;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GesturePoint(Context context, int num) {
            super(context);
            mNum = num;
        }

        int getNum() {
            return mNum;
        }

        int getState() {
            return mState;
        }

        /**
         * Redraws only when the state really changes, so points that are already normal cost
         * nothing during clearState.
         */
        void setState(int state) {
            if (mState != state) {
                mState = state;
                invalidate();
            }
        }

        float getCenterX() {
            return (getLeft() + getRight()) / 2f;
        }

        float getCenterY() {
            return (getTop() + getBottom()) / 2f;
        }

        /** 父布局坐标 (x, y) 是否落在点的圆内 */
        boolean contains(float x, float y) {
            // Treats the width as the diameter, so only touches inside the circle count, not the
            // square's corners; before layout the radius is 0 and nothing matches.
            float radius = getWidth() / 2f;
            float dx = x - getCenterX();
            float dy = y - getCenterY();
            return radius > 0 && dx * dx + dy * dy <= radius * radius;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = getWidth() / 2f;
            // The ring is 1/15 of the radius thick, with a minimum of 2 px, and is inset by that
            // width so the stroke stays inside the view.
            float stroke = Math.max(2f, radius / 15f);
            int color = mState == STATE_ERROR ? COLOR_ERROR
                    : mState == STATE_SELECTED ? COLOR_SELECTED : COLOR_NORMAL;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            canvas.drawCircle(radius, radius, radius - stroke, mPaint);
            // Selected and error points also get a filled centre whose radius is a third of the
            // point's radius.
            if (mState != STATE_NORMAL) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(radius, radius, radius / 3f, mPaint);
            }
        }
    }
}
