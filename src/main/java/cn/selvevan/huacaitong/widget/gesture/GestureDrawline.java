/*
 * Turns a finger's path over the nine points into a gesture code and draws it. A touch down clears
 * the previous result and starts a stroke, and each move selects the point under the finger,
 * adding a skipped middle point. Lifting the finger builds the code from the chosen points'
 * numbers in order. In set mode the code goes to onGestureCodeInput. In verify mode
 * StringUtils.md5 of the code is compared, ignoring case, with the stored value, leading to
 * checkedSuccess or checkedFail. The chosen points stay on screen until clearDrawlineState or the
 * next touch down.
 */
package cn.selvevan.huacaitong.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.selvevan.huacaitong.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势连线层: 覆盖在九个点上, 手指依次经过的点组成手势 (数字 1-9), 并画出点之间的连线.
 * 设置模式把手势交给 onGestureCodeInput; 校验模式比较 md5(手势) 与保存的密文.
 */
public class GestureDrawline extends View {

    /**
     * The grid's points in number order, shared with GestureContentView.
     */
    private final List<GestureContentView.GesturePoint> mPoints;
    /**
     * Points picked during this stroke, in order; each appears at most once, so the list holds at
     * most nine.
     */
    private final List<GestureContentView.GesturePoint> mChosen = new ArrayList<>(9);
    private final boolean mIsVerify;
    private final String mPassWord;
    private final GestureCallBack mCallBack;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Main-looper handler for the delayed clear; its pending task is removed on each touch down,
     * on every clearDrawlineState call and on detach.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mClearTask = new Runnable() {
        @Override
        public void run() {
            clearState();
        }
    };

    /**
     * True from a down until its up or cancel; it gates move handling and the trailing line that
     * follows the finger.
     */
    private boolean mDrawing;
    /**
     * Set by a failed check so that lines are drawn in the error colour until the state is
     * cleared.
     */
    private boolean mError;
    private float mTouchX;
    private float mTouchY;

    GestureDrawline(Context context, List<GestureContentView.GesturePoint> points, boolean isVerify,
                    String passWord, GestureCallBack callBack) {
        super(context);
        mPoints = points;
        mIsVerify = isVerify;
        mPassWord = passWord;
        mCallBack = callBack;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        // Line width of 6 dp, converted to pixels with the screen density.
        mLinePaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 新的绘制开始时丢弃上一次的结果
                mHandler.removeCallbacks(mClearTask);
                clearState();
                if (getParent() != null) {
                    // Stops parents such as scrolling views from taking over the stroke's move
                    // events.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDrawing = true;
                mTouchX = x;
                mTouchY = y;
                choosePointAt(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing) {
                    mTouchX = x;
                    mTouchY = y;
                    choosePointAt(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing) {
                    mDrawing = false;
                    invalidate();
                    onInputFinish();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDrawing) {
                    mDrawing = false;
                    // A cancelled stroke is thrown away without any callback.
                    clearState();
                }
                break;
            default:
                break;
        }
        // Consumes every event so that the stroke's move and up events keep arriving here.
        return true;
    }

    /**
     * 手指落在未选过的点上时选中它; 与上一个点在同一直线上且中间隔着一个点时, 中间的点一并选中
     */
    private void choosePointAt(float x, float y) {
        for (GestureContentView.GesturePoint point : mPoints) {
            // Takes only the first unchosen point under the finger for each event; chosen points
            // are skipped, so crossing one again adds nothing.
            if (mChosen.contains(point) || !point.contains(x, y)) {
                continue;
            }
            if (!mChosen.isEmpty()) {
                // A jump over a point on a straight line picks that point up first; for example, 1
                // then 3 yields 1, 2, 3.
                GestureContentView.GesturePoint middle = middlePoint(mChosen.get(mChosen.size() - 1), point);
                if (middle != null && !mChosen.contains(middle)) {
                    choose(middle);
                }
            }
            choose(point);
            return;
        }
    }

    private GestureContentView.GesturePoint middlePoint(GestureContentView.GesturePoint from,
                                                        GestureContentView.GesturePoint to) {
        int a = from.getNum() - 1;
        int b = to.getNum() - 1;
        // A point lies exactly halfway only when both the row sum and the column sum are even.
        // From point 1 (row 0, col 0) to 9 (row 2, col 2) the sums are 2 and 2, giving index 4,
        // point 5. From 1 to 6 (row 1, col 2) the row sum is 1, so there is none.
        int rowSum = a / 3 + b / 3;
        int colSum = a % 3 + b % 3;
        if (rowSum % 2 != 0 || colSum % 2 != 0) {
            return null;
        }
        return mPoints.get(rowSum / 2 * 3 + colSum / 2);
    }

    private void choose(GestureContentView.GesturePoint point) {
        point.setState(GestureContentView.GesturePoint.STATE_SELECTED);
        mChosen.add(point);
    }

    private void onInputFinish() {
        // A stroke that touched no point gives no code and no callback.
        if (mChosen.isEmpty()) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (GestureContentView.GesturePoint point : mChosen) {
            code.append(point.getNum());
        }
        String inputCode = code.toString();
        // Without a callback the code is built but ignored, and the points stay selected.
        if (mCallBack == null) {
            return;
        }
        if (!mIsVerify) {
            mCallBack.onGestureCodeInput(inputCode);
        } else if (!TextUtils.isEmpty(mPassWord) && mPassWord.equalsIgnoreCase(StringUtils.md5(inputCode))) {
            mCallBack.checkedSuccess();
        } else {
            // 错误状态先画出来, 回调里再决定何时清除
            mError = true;
            // Every chosen point turns to the error colour; mError makes onDraw use the same
            // colour for the lines.
            for (GestureContentView.GesturePoint point : mChosen) {
                point.setState(GestureContentView.GesturePoint.STATE_ERROR);
            }
            invalidate();
            mCallBack.checkedFail();
        }
    }

    /**
     * 延迟 delayMs 毫秒后清除连线和点的状态, 0 表示立即清除
     */
    public void clearDrawlineState(long delayMs) {
        // Drops any earlier pending clear, so only the most recent delay takes effect.
        mHandler.removeCallbacks(mClearTask);
        // Negative delays also clear at once, like 0.
        if (delayMs <= 0) {
            clearState();
        } else {
            mHandler.postDelayed(mClearTask, delayMs);
        }
    }

    private void clearState() {
        // Resets every point, not just the chosen ones, together with the error flag; mDrawing is
        // left as it is.
        mChosen.clear();
        mError = false;
        for (GestureContentView.GesturePoint point : mPoints) {
            point.setState(GestureContentView.GesturePoint.STATE_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending clear so it does not run after the view has left the window.
        mHandler.removeCallbacks(mClearTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mChosen.isEmpty()) {
            return;
        }
        mLinePaint.setColor(mError ? GestureContentView.GesturePoint.COLOR_ERROR
                : GestureContentView.GesturePoint.COLOR_SELECTED);
        // Joins the centres of consecutive chosen points; while the finger is down, a final line
        // runs from the last point to the touch position.
        GestureContentView.GesturePoint last = mChosen.get(0);
        for (int i = 1; i < mChosen.size(); i++) {
            GestureContentView.GesturePoint point = mChosen.get(i);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), point.getCenterX(), point.getCenterY(), mLinePaint);
            last = point;
        }
        if (mDrawing) {
            canvas.drawLine(last.getCenterX(), last.getCenterY(), mTouchX, mTouchY, mLinePaint);
        }
    }

    public interface GestureCallBack {

        /**
         * 设置模式: 一次绘制完成, inputCode 为经过的点 (如 "1235")
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 校验模式: 手势与保存的密码一致
         */
        void checkedSuccess();

        /**
         * 校验模式: 手势与保存的密码不一致
         */
        void checkedFail();
    }
}
