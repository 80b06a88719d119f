/*
 * Draws a small 3 by 3 thumbnail of a gesture. Each dot is filled in the selected colour when its
 * digit appears anywhere in the path string, and drawn as an outline otherwise. Digit order is
 * ignored, and the default size is 36 dp square.
 */
package cn.selvevan.huacaitong.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的缩略指示器: 3x3 小圆点, setPath 给出的点 (数字 1-9) 高亮
 */
public class LockIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#3A8EE6");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setPath turns null into an empty string.
     */
    private String mPath = "";

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param code 选中的点, 如 "1235"; 空串表示全部未选
     */
    public void setPath(String code) {
        mPath = code == null ? "" : code;
        invalidate();
    }

    /** 第 num (1-9) 个点是否选中 */
    boolean isPointSelected(int num) {
        // Looks for the digit character of num, '1' to '9'; other characters in the path are
        // ignored, and repeated digits count once.
        return mPath.indexOf((char) ('0' + num)) >= 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // resolveSize lets an exact size or a smaller limit from the parent override the 36 dp
        // default.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight());
        float cell = side / 3f;
        // The dot radius is 30% of a cell, so each dot spans 60% of its cell; for example, 36 dp
        // at density 3 is 108 px, giving 36 px cells and a 10.8 px radius.
        float radius = cell * 0.3f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        mPaint.setStrokeWidth(Math.max(1f, radius / 4f));
        for (int i = 0; i < 9; i++) {
            boolean selected = isPointSelected(i + 1);
            mPaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + cell * (i % 3) + cell / 2, top + cell * (i / 3) + cell / 2, radius, mPaint);
        }
    }
}
