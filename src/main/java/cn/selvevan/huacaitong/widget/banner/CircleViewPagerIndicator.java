/*
 * Draws a row of grey dots, one per page, and a white dot that slides along them as the pager
 * scrolls. The start position is recomputed both in onSizeChanged and in setCount. onPageScrolled
 * stores the page and fraction and triggers the redraw.
 */
package cn.selvevan.huacaitong.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.selvevan.huacaitong.utils.DisplayUtil;

public class CircleViewPagerIndicator extends View {

	private Context mContext;

	private Paint mRingPaint, mPaint;

	private int mRingRadius;

	private int mStarX, mStarY;

	private int mCount;

	private int mCurrPosition;

	private float mOffset;

	public CircleViewPagerIndicator(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CircleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mCount; i++) {
			// Dot centres are 4 radii apart, which leaves a gap of one diameter between
			// neighbours.
			canvas.drawCircle(mStarX + i * 4 * mRingRadius, mStarY, mRingRadius, mRingPaint);
		}
		// For example, a position of 1 with an offset of 0.5, a start of 38 and a radius of 3 puts
		// the white dot at 38 + 1.5 * 12 = 56, halfway between the second and third dots.
		canvas.drawCircle(mStarX + (mCurrPosition + mOffset) * 4 * mRingRadius, mStarY, mRingRadius, mPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The row spans 2r * (2 * count - 1), which is the dots plus the gaps; it is centred, and
		// r is added to move from the left edge to the first centre. For example, w = 100, r = 3
		// and count = 3 give (100 - 30) / 2 + 3 = 38, so the centres are at 38, 50 and 62.
		mStarX = (w - mRingRadius * 2 * (mCount * 2 - 1)) / 2 + mRingRadius;
		mStarY = h / 2;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCount(int count) {
		mCount = count;
		// Before layout, getWidth() is 0, and this value is replaced when onSizeChanged runs.
		mStarX = (getWidth() - mRingRadius * 2 * (mCount * 2 - 1)) / 2 + mRingRadius;
		mStarY = getHeight() / 2;
	}

	public void setUp(int left, int top, int right, int bottom, int pageMargin) {

	}

	public void onPageScrolled(int position, float positionOffset) {
		mCurrPosition = position;
		mOffset = positionOffset;
		invalidate();
	}

	private void init() {
		mRingRadius = DisplayUtil.dip2px(mContext, 3);
		mRingPaint = new Paint();
		mRingPaint.setColor(Color.parseColor("#b4b4b4"));
		mRingPaint.setAntiAlias(true);

		mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#ffffff"));
		mPaint.setAntiAlias(true);
	}
}
