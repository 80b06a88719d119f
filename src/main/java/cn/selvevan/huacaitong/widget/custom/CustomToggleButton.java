package cn.selvevan.huacaitong.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 点击切换开 / 关并回调 open() / close(); 开为红色底白色圆钮在右, 关为灰色底圆钮在左.
 * setStatusOpen 只改显示, 不回调.
 */
public class CustomToggleButton extends View {

    private static final int COLOR_OPEN = Color.parseColor("#FF3E3E");
    private static final int COLOR_CLOSE = Color.parseColor("#DDDDDD");

    private boolean mIsOpen;
    private ToggleBtnCallBack mToggleBtnCallBack;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsOpen = !mIsOpen;
                invalidate();
                if (mToggleBtnCallBack != null) {
                    if (mIsOpen) {
                        mToggleBtnCallBack.open();
                    } else {
                        mToggleBtnCallBack.close();
                    }
                }
            }
        });
    }

    public void setStatusOpen(boolean isOpen) {
        mIsOpen = isOpen;
        invalidate();
    }

    public void setToggleBtnCallBack(ToggleBtnCallBack callBack) {
        mToggleBtnCallBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mIsOpen ? COLOR_OPEN : COLOR_CLOSE);
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = Math.max(2f, height / 15f);
        float thumbRadius = radius - inset;
        float cx = mIsOpen ? width - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, mPaint);
    }

    public interface ToggleBtnCallBack {
        void open();

        void close();
    }
}
