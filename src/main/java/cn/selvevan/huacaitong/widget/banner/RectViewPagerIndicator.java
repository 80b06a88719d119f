/*
 * Draws a row of translucent dark squares, one per page, and a square in the splash colour that
 * slides along them as the pager scrolls. The row is measured back from the right edge: setCount
 * uses the screen width and onSizeChanged uses the view width, with the top at 0 in both. The page
 * and fraction from onPageScrolled set the highlighted square's left edge in onDraw.
 */
package cn.selvevan.huacaitong.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;

import com.sunfusheng.marqueeview.DisplayUtil;

public class RectViewPagerIndicator extends View {

	private Context mContext;

	private Paint mRingPaint, mPaint;

	private int length;

	private int mStarX, mStarY;

	private int mCount;

	private int mCurrPosition;

	private float mOffset;

	public RectViewPagerIndicator(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RectViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// gap between two squares
		int length2=DisplayUtil.dip2px(mContext, 8);

		for (int i = 0; i < mCount; i++) {
			// With a single page, the lone grey square is drawn one step (gap plus length) to the
			// right of mStarX.
			if(mCount==1){
				canvas.drawRect(mStarX+length2+length, mStarY, mStarX+length2+length + length, mStarY+length, mRingPaint);

			}else {
				canvas.drawRect(mStarX+(length2+length) * i, mStarY, mStarX + (length2+length)* i + length, mStarY+length, mRingPaint);

			}
		}
		// Each page step is gap plus length. For example, with mStarX at 900, a length of 36, a
		// gap of 24, a position of 1 and an offset of 0.25, the left edge is 900 + 1.25 * 60 =
		// 975.
		float left = mStarX + (mCurrPosition + mOffset) * (length2+length);
		float right = left+length;
		canvas.drawRect(left, mStarY, right, mStarY+length, mPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// This reserves (2 * count - 1) square lengths from the right edge. For example, w = 1080,
		// length = 36 and count = 3 give 900; with a gap of 24 the squares sit at 900, 960 and
		// 1020, and the last one ends at 1056.
		mStarX = (w - length * (mCount * 2 - 1)) - 0;
		mStarY = 0;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCount(int count) {
		mCount = count;
		// This uses the screen width instead of the view width, so it matches onSizeChanged only
		// when the view spans the screen.
		mStarX = (HCTApplication.getScreenWidth() - length * (mCount * 2 - 1)) - 0;
		mStarY = 0;
	}

	public void setUp(int left, int top, int right, int bottom, int pageMargin) {

	}

	public void onPageScrolled(int position, float positionOffset) {
		mCurrPosition = position;
		mOffset = positionOffset;
		invalidate();
	}

	private void init() {
		length = DisplayUtil.dip2px(mContext, 12);
		mRingPaint = new Paint();
		mRingPaint.setColor(Color.parseColor("#293033"));
		// Setting the alpha after setColor overrides the colour's alpha, so it becomes 60 out of
		// 255.
		mRingPaint.setAlpha(60);
		mRingPaint.setAntiAlias(true);

		mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.splash_bg));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
	}
}
