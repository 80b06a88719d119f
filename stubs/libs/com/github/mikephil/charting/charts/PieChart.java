// Stand-in for MPAndroidChart 2.x's PieChart (not served by any registry): a View that draws the
// slices of its PieData in the data set's colours, starting at the rotation angle, with an optional
// hole, centre text, value texts, description and legend; it can be turned with a finger.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {

    private PieData mData;
    private final Legend mLegend = new Legend();

    private boolean mHoleColorTransparent;
    private boolean mDrawHole = true;
    /** Percent of the pie's radius. */
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawSliceText = true;
    private boolean mDrawCenterText = true;
    private String mCenterText = "";
    /**
     * Empty by default here, so no description is drawn until one is set; the library starts with
     * the text "Description" and draws it unless it is cleared.
     */
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription = "";
    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;

    /** 0..1: how much of the pie animateXY has drawn so far. */
    private float mPhase = 1f;
    private ValueAnimator mAnimator;
    private float mTouchStartAngle;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(12));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setHoleColorTransparent(boolean transparent) {
        mHoleColorTransparent = transparent;
        invalidate();
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setNoDataTextDescription(String desc) {
        mNoDataTextDescription = desc == null ? "" : desc;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = normalize(angle);
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    /** Draws the slices growing from nothing over the longer of the two durations (ms). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(Math.max(durationMillisX, durationMillisY));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    private boolean hasData() {
        return mData != null && mData.getDataSet() != null && mData.getYValueSum() > 0f;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float legendHeight = mLegend.isEnabled() ? dp(24) : 0f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + (height - legendHeight) / 2f;
        float radius = Math.min(width, height - legendHeight) / 2f - set.getSelectionShift();
        if (radius <= 0) {
            return;
        }
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sum = mData.getYValueSum();

        // Own layer, so a transparent hole really cuts the slices out.
        int layer = canvas.saveLayer(mOval, null);
        float angle = mRotationAngle;
        float gap = entries.size() > 1 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / sum * 360f * mPhase;
            if (sweep > gap) {
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle + gap / 2f, sweep - gap, true, mSlicePaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            float hole = radius * mHoleRadius / 100f;
            float ring = radius * mTransparentCircleRadius / 100f;
            if (ring > hole) {
                mHolePaint.setXfermode(null);
                mHolePaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, ring, mHolePaint);
            }
            if (mHoleColorTransparent) {
                mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mHolePaint.setColor(Color.BLACK);
            } else {
                mHolePaint.setXfermode(null);
                mHolePaint.setColor(Color.WHITE);
            }
            canvas.drawCircle(cx, cy, hole, mHolePaint);
            mHolePaint.setXfermode(null);
        }
        canvas.restoreToCount(layer);

        drawValues(canvas, set, entries, sum, cx, cy, radius);
        if (mDrawHole && mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
        }
        if (!TextUtils.isEmpty(mDescription)) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4),
                    getHeight() - getPaddingBottom() - dp(4), mTextPaint);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, set, entries);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, List<Entry> entries, float sum,
                            float cx, float cy, float radius) {
        if (Color.alpha(set.getValueTextColor()) == 0 && !mDrawSliceText) {
            return;
        }
        float textRadius = mDrawHole ? (radius + radius * mHoleRadius / 100f) / 2f : radius * 0.6f;
        float angle = mRotationAngle;
        List<String> xVals = mData.getXVals();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f * mPhase;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (textRadius * Math.cos(mid));
            float y = cy + (float) (textRadius * Math.sin(mid));
            if (Color.alpha(set.getValueTextColor()) != 0) {
                String text = mUsePercentValues
                        ? String.format(Locale.US, "%.1f %%", Math.abs(e.getVal()) / sum * 100f)
                        : String.format(Locale.US, "%.1f", e.getVal());
                mTextPaint.setColor(set.getValueTextColor());
                canvas.drawText(text, x, y, mTextPaint);
            }
            int xIndex = e.getXIndex();
            if (mDrawSliceText && xIndex >= 0 && xIndex < xVals.size() && !TextUtils.isEmpty(xVals.get(xIndex))) {
                mTextPaint.setColor(Color.WHITE);
                canvas.drawText(xVals.get(xIndex), x, y + mTextPaint.getTextSize(), mTextPaint);
            }
            angle += sweep;
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, List<Entry> entries) {
        List<String> xVals = mData.getXVals();
        float box = dp(8);
        float x = getPaddingLeft() + dp(4);
        float baseline = getHeight() - getPaddingBottom() - dp(8);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.size(); i++) {
            int xIndex = entries.get(i).getXIndex();
            String label = xIndex >= 0 && xIndex < xVals.size() ? xVals.get(xIndex) : "";
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, mSlicePaint);
            x += box + dp(4);
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(10);
        }
    }

    private void drawNoData(Canvas canvas) {
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (!TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, cx, cy, mTextPaint);
        }
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            canvas.drawText(mNoDataTextDescription, cx, cy + mTextPaint.getTextSize() * 1.5f, mTextPaint);
        }
    }

    /** Angle (degrees, as the rotation angle counts) of a point round the pie's centre. */
    private float angleForPoint(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        return normalize((float) Math.toDegrees(Math.atan2(y - cy, x - cx)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRotationEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartAngle = angleForPoint(event.getX(), event.getY()) - mRotationAngle;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setRotationAngle(angleForPoint(event.getX(), event.getY()) - mTouchStartAngle);
                return true;
            // A tap only performs a click in this stub. The library also highlights the tapped
            // slice, moving it out by the data set's selection shift, and keeps the pie turning
            // after a fling; neither happens here.
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }
}
