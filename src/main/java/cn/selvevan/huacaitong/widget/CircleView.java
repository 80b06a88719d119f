/*
 * Draws a round status badge. A thin gray ring is always drawn, and a red arc and caption are
 * added according to mType. setPercent reads the amounts and the saleOut flag from a MainProduct
 * and sets the type, the sweep angle and the amount text. setSoldOut forces the full-bid type
 * instead. onDraw recomputes the center and radius from the current view size on every pass and
 * then draws whichever case mType selects.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.selvevan.huacaitong.model.entity.MainProduct;
import cn.selvevan.huacaitong.utils.DisplayUtil;
import cn.selvevan.huacaitong.utils.StringUtils;

/**
 * 圈圈
 */

public class CircleView extends View {

    private static final String TAG = CircleView.class.getSimpleName();

    /**
     * Amount line drawn under the "可投金额" caption, only in type 3; it is reset to "" when parsing
     * fails, and the null check in onDraw guards it.
     */
    private String mContentTex = "";

    /**
     * The starting value of 20 is never drawn, because onDraw overwrites it before the first
     * drawCircle.
     */
    private int mRadius = 20;


    //圆心x
    private int mCenterX;


    //圆心Y
    private int mCenterY;

    //布局宽高
    private int mWidth;
    private int mHeight;

    //红色画笔
    private Paint mRedPaint;


    //灰色画笔
    private Paint mGrayPaint;

    /**
     * 百分比
     */
    private int mPercent;

    /**
     * Red centered text paint used for the type 1 and type 3 captions; mTextGrayPaint below is
     * used only for the type 2 caption.
     */
    private TextPaint mTextPaint;
    private TextPaint mTextGrayPaint;

    /**
     * 类型 1 已售罄 2 已满标 3可投金额
     */
    private int mType;



    /**
     * Held so that init and onDraw can pass it to DisplayUtil for their size conversions.
     */
    private Context mContext;

    public CircleView(Context context) {
        super(context);
        // mContext is assigned before init because init passes it to DisplayUtil; in the reverse
        // order init would receive null.
        mContext = context;
        init(null, 0);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    /**
     * Builds the four paints once per view: two 10sp anti-aliased text paints, a 1dp gray stroke
     * for the ring and a 2dp red stroke for the arc; attrs and defStyle are not read.
     */
    private void init(AttributeSet attrs, int defStyle) {
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.parseColor("#e60012"));

        mTextGrayPaint = new TextPaint();
        mTextGrayPaint.setColor(Color.parseColor("#cccccc"));
        /** 设置文本大小*/
        mTextGrayPaint.setTextSize(DisplayUtil.sp2px(mContext, 10));
        /** 设置描边宽度 */
        mTextGrayPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 2));
        /** 设置抗锯齿效果 */
        mTextGrayPaint.setAntiAlias(true);
        /** 设置消除锯齿 */
        mTextGrayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextGrayPaint.setTextAlign(Paint.Align.LEFT);
        // The second setTextAlign replaces the first, so the text is centered on the x passed to
        // drawText, which is always mCenterX.
        mTextGrayPaint.setTextAlign(Paint.Align.CENTER);

        /** 设置文本大小*/
        mTextPaint.setTextSize(DisplayUtil.sp2px(mContext, 10));
        /** 设置描边宽度 */
        mTextPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 2));
        /** 设置抗锯齿效果 */
        mTextPaint.setAntiAlias(true);
        /** 设置消除锯齿 */
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mGrayPaint = new Paint();
        mGrayPaint.setAntiAlias(true);
        mGrayPaint.setColor(Color.parseColor("#e5e5e5"));
        mGrayPaint.setStyle(Paint.Style.STROKE);
        mGrayPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 1));

        mRedPaint = new Paint();
        mRedPaint.setAntiAlias(true);
        mRedPaint.setStyle(Paint.Style.STROKE);
        mRedPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 2));
        mRedPaint.setColor(Color.parseColor("#e60012"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The padding values are discarded, so the ring is centered in the full view bounds
        // whatever the padding.
        getPaddingLeft();
        getPaddingTop();
        getPaddingRight();
        getPaddingBottom();

        mWidth = getWidth();
        mHeight = getHeight();

        mCenterX = mWidth / 2;

        // Integer division rounds the center down: a height of 121px gives a center of 60. With
        // 13dp converting to 26px, the radius becomes 60 - 26 = 34, so the height alone sets the
        // ring size and the width does not.
        mCenterY = mHeight / 2;

        //半径
        mRadius = mCenterY - DisplayUtil.dip2px(mContext, 13);

        canvas.drawCircle(mCenterX, mCenterY, mRadius, mGrayPaint);

        RectF ovals;

        // The arc's bounding box is the square around the gray circle, so the red arc traces
        // exactly the same ring.
        ovals = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);


        // mType 0, the default and the value after a failed setPercent, matches no case, so only
        // the gray ring is shown.
        switch (mType) {
            //已售罄
            case 1:
                //文字
                canvas.drawText("已售罄", mCenterX, mCenterY + DisplayUtil.dip2px(mContext, 3), mTextPaint);
                //已售罄标，全满
                canvas.drawArc(ovals, 0, 360, false, mRedPaint);
                break;
            // The full-bid case draws gray text only and no red arc, and it does not draw
            // mContentTex.
            case 2:
                //文字
                canvas.drawText("已满标", mCenterX, mCenterY + DisplayUtil.dip2px(mContext, 3), mTextGrayPaint);
                break;
            // The sweep starts at -90 degrees (twelve o'clock) and runs clockwise for mPercent
            // degrees; for example, 250000 raised of 1000000 gives 90, a quarter ring.
            case 3:
                //可投标，画笔旋转
                canvas.drawArc(ovals, -90, mPercent, false, mRedPaint);

                // The caption sits on the center baseline, and the amount line is drawn 12dp below
                // it.
                canvas.drawText("可投金额", mCenterX, mCenterY, mTextPaint);

                if (mContentTex != null) {
                    canvas.drawText(mContentTex, mCenterX, mCenterY + DisplayUtil.dip2px(mContext, 12), mTextPaint);
                }
                break;
        }

    }


    /**
     * 设置百分比
     */
    public void setPercent(MainProduct mainProduct) {
        // The type is chosen as follows: saleOut "1" gives 2; otherwise a zero sraiseAccount gives
        // 1; anything else gives 3. A null saleOut follows the same zero test.
        String financingAccount = mainProduct.getFinancingAccount();
        String sraiseAccount = mainProduct.getSraiseAccount();
        String yraiseAccount = mainProduct.getYraiseAccount();

        try {
            // A null or non-numeric amount throws here. The catch then clears the type, sweep and
            // text. Neither setter requests a redraw.
            double financingAccountdouble = Double.valueOf(financingAccount);
            double sraiseAccountdouble = Double.valueOf(sraiseAccount);
            double yraiseAccountdouble = Double.valueOf(yraiseAccount);

            String saleOut = mainProduct.getSaleOut();

            if (saleOut != null) {

                //满标
                if ("1".equals(saleOut)) {
                    mType = 2;
                } else if (sraiseAccountdouble == 0) {
                    //已售罄
                    mType = 1;
                } else {
                    //可投金额
                    mType = 3;
                }

            } else {
                if (sraiseAccountdouble == 0) {
                    //已售罄
                    mType = 1;
                } else {
                    //可投金额
                    mType = 3;
                }
            }

            // A financing amount of 0 does not throw: the division yields Infinity, or NaN when
            // yraise is also 0, and the int cast turns these into Integer.MAX_VALUE or 0.
            mPercent = (int) (yraiseAccountdouble / financingAccountdouble * 360);
            // sraiseAccount is scaled by 10000 before formatting; for example, 35000 becomes
            // String.valueOf(3.5), "3.5", which goes through StringUtils.cutNone and then has "万"
            // appended.
            mContentTex = StringUtils.cutNone(String.valueOf(sraiseAccountdouble / 10000)) + "万";
        } catch (Exception e) {
            mType = 0;
            mPercent = 0;
            mContentTex = "";
        }

    }

    /**
     * 本期售完
     */
    public void setSoldOut() {
        /**
         * 类型 1 已售罄 2 已满标 3可投金额
         */
        try {
            // Type 2 draws only the gray "已满标" text, so the sweep and the text set here are not
            // shown.
            mType = 2;
            mPercent = 0;
            mContentTex = "已满标";
        } catch (Exception e) {

        }

    }

}
