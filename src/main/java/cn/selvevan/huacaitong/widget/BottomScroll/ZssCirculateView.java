package cn.selvevan.huacaitong.widget.BottomScroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚动选择控件: 竖直排列的文字, 手指拖动滚动, 停下时居中的一项为选中项 (可循环).
 */
public class ZssCirculateView extends View {

    /** 同时显示的行数 */
    private static final int VISIBLE_ROWS = 5;
    private static final long SETTLE_DURATION = 200;

    private ArrayList<String> mData = new ArrayList<>();
    private int mSelected;
    /** 拖动的偏移, 正数表示内容向下移动 */
    private float mMoveLen;
    private float mLastY;
    private boolean mCanScroll = true;
    private boolean mIsLoop = true;
    private onSelectListener mSelectListener;
    private ValueAnimator mSettleAnimator;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize;
    private final float mMinTextSize;

    public ZssCirculateView(Context context) {
        this(context, null);
    }

    public ZssCirculateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 20 * scaledDensity;
        mMinTextSize = 14 * scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setData(ArrayList<String> data) {
        mData = data != null ? data : new ArrayList<String>();
        mSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mData.size()) {
            cancelSettle();
            mSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(mData.indexOf(text));
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 把当前选中项告诉监听器
     */
    public void performSelect() {
        if (mSelectListener != null && mSelected < mData.size()) {
            mSelectListener.onSelect(mData.get(mSelected));
        }
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS
                : 40 * getResources().getDisplayMetrics().density;
    }

    /** 与选中项相隔 offset 行的数据下标, 不存在时为 -1 */
    private int indexAt(int offset) {
        int size = mData.size();
        int index = mSelected + offset;
        if (mIsLoop && size > 1) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSettle();
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                moveSelection();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /** 偏移超过半行时选中项换成上一项或下一项; 不循环时到头只能拖动半行 */
    private void moveSelection() {
        float half = itemHeight() / 2;
        while (mMoveLen > half && indexAt(-1) >= 0) {
            mSelected = indexAt(-1);
            mMoveLen -= itemHeight();
        }
        while (mMoveLen < -half && indexAt(1) >= 0) {
            mSelected = indexAt(1);
            mMoveLen += itemHeight();
        }
        mMoveLen = Math.max(-half, Math.min(half, mMoveLen));
    }

    /** 松手后回到居中位置, 然后报告选中项 */
    private void settle() {
        cancelSettle();
        if (mMoveLen == 0) {
            performSelect();
            return;
        }
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mSettleAnimator.setDuration(SETTLE_DURATION);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    mMoveLen = 0;
                    invalidate();
                    performSelect();
                }
            }
        });
        mSettleAnimator.start();
    }

    private void cancelSettle() {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
            mSettleAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSettle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int rows = VISIBLE_ROWS / 2 + 1;
        for (int offset = -rows; offset <= rows; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            float y = centerY + offset * itemHeight + mMoveLen;
            // 离中心越远字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (centerY + itemHeight));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale * scale);
            mPaint.setAlpha((int) (60 + 195 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mData.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
