/*
 * Shows a row of full-screen pages that the user steps through one at a time with an animated
 * horizontal scroll. Pages are inflated from layouts and added as children, and onLayout places
 * them side by side. scrollNext and scrollPre move mCurrPage by one and start a Scroller animation
 * one screen width long, which computeScroll then advances frame by frame. mViewList holds only
 * the top-level pages, so its size sets the paging bounds. Clicks on the cover page's button reach
 * GuideViewCallback through onClick, so set the callback before the page can be tapped, because it
 * is called without a null check.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Scroller;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;

import com.jallanex.apolloinfrastructure.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends ViewGroup implements View.OnClickListener {

    private static final String TAG = "GuideView";

    private Context mContext;
    /**
     * Drives the page animation; its isFinished state also gates paging, so a second step cannot
     * start while one is still moving.
     */
    private Scroller mScroller;

    /**
     * Refreshed from getChildCount on every layout pass.
     */
    private int mChildrenSize;

    private GuideViewCallback mCallback;

    /**
     * 当前所在View的下标
     */
    private int mCurrPage;

    private LayoutInflater mLayoutInflater;

    /**
     * Only views added with no parent land here; nested rows do not. Its size decides where paging
     * stops.
     */
    private List<View> mViewList;

    /**
     * Overwritten for each visible child during layout, so it ends up holding the width of the
     * last visible child.
     */
    private int mChildWidth;

    public interface GuideViewCallback {
        void onCalculate(TextView tv, TextView tvDesc);

        void onFinishClick();

        void onExperienceClick();
    }

    public GuideView(Context context) {
        super(context);
        init(context);
    }

    public GuideView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public GuideView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mScroller = new Scroller(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
        mViewList = new ArrayList<View>();
    }

    public void setCallback(GuideViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Each call appends one more full-size cover page after the existing pages and registers this
     * view as its button's click listener.
     */
    public void initCoverPage() {

        ViewGroup vg = (ViewGroup) inflateView(R.layout.view_kyc_cover, 1, null);
        Button startBtn = (Button) vg.findViewById(R.id.kyc_cover_btn);
        startBtn.setOnClickListener(this);

    }

    /**
     * measureType 1 gives MATCH_PARENT in both directions; any other value gives MATCH_PARENT
     * width and WRAP_CONTENT height. With a null parent the view becomes a new page of this view
     * and is tracked in mViewList. Otherwise it is added to parentView without lp, so that
     * parent's default params apply.
     */
    private View inflateView(int res, int measureType, ViewGroup parentView) {

        // Inflating with a null root drops the layout's own root params, so the lp chosen below
        // sets the size.
        View view = mLayoutInflater.inflate(res, null);

        LayoutParams lp = null;

        if (measureType == 1) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        //如果没有父布局
        if (parentView == null) {
            addView(view, lp);
            mViewList.add(view);
        } else {
            parentView.addView(view);
        }

        return view;
    }

    /**
     * Returns false only when already on the last page. It returns true even when an animation is
     * still running and nothing changes. Example: with 3 pages and mCurrPage 2, it returns false
     * and nothing moves.
     */
    public boolean scrollNext() {

        //已经是最后一页，不能往后滑了
        if (mCurrPage == mViewList.size() - 1) {
            return false;
        }

        if (mScroller.isFinished()) {
            // The index changes only together with a new animation, so mCurrPage stays in step
            // with the scroll target.
            mCurrPage++;

            // The offset is one page only while each page is as wide as the screen.
            smoothScrollBy(BaseApplication.getScreenWidth(), 0);
        }

        return true;
    }

    /**
     * Mirror of scrollNext: returns false only on page 0, and otherwise scrolls one screen width
     * back when the Scroller is idle.
     */
    public boolean scrollPre() {

        //已经是第一页，不能往前滑了
        if (mCurrPage == 0) {
            return false;
        }

        if (mScroller.isFinished()) {
            mCurrPage--;

            smoothScrollBy(-BaseApplication.getScreenWidth(), 0);
        }

        return true;

    }

    public int getCurrPage() {
        return mCurrPage;
    }

    /**
     * super.onMeasure first sets a default size from the specs. Then every child is measured with
     * this view's own specs, so full-size pages take its width. With an AT_MOST width, the width
     * becomes the first child's width times the child count. Example: 3 pages 1080 wide give 3240.
     * With an AT_MOST height, the height is the first child's height. If neither spec is AT_MOST,
     * the default size from super stays.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpcecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        if (childCount == 0) {
            setMeasuredDimension(0, 0);
        } else if (widthSpcecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            View childOne = getChildAt(0);
            setMeasuredDimension(childOne.getMeasuredWidth() * childCount,
                    childOne.getMeasuredHeight());
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {

            View childOne = getChildAt(0);

            childOne.getMeasuredHeight();

            setMeasuredDimension(widthSpecSize, childOne.getMeasuredHeight());
        } else if (widthSpcecMode == MeasureSpec.AT_MOST) {

            View childOne = getChildAt(0);

            setMeasuredDimension(childOne.getMeasuredWidth() * childCount, heightSpecSize);
        }

    }

    /**
     * Lays out each visible child left to right from x = 0 at its measured size, with all tops at
     * 0. GONE children take no space. Example: three 1080-wide pages get lefts 0, 1080 and 2160,
     * and scrollX picks which one is shown.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        mChildrenSize = getChildCount();

        int childLeft = 0;

        for (int i = 0; i < mChildrenSize; i++) {

            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {

                mChildWidth = child.getMeasuredWidth();

                child.layout(childLeft, 0, childLeft + mChildWidth, child.getMeasuredHeight());

                childLeft += mChildWidth;
            }

        }
    }

    /**
     * Starts from the current scrollX and moves only horizontally, so dy is ignored. The animation
     * lasts 500 ms, and invalidate leads to a redraw that calls computeScroll.
     */
    private void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(getScrollX(), 0, dx, 0, 500);
        invalidate();
    }

    /**
     * Called while drawing. While the Scroller still reports progress, it jumps to the Scroller's
     * current position and posts another invalidate so the next frame continues. It stops once
     * computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            //重绘
            postInvalidate();
        }
    }

    /**
     * Dispatches by view id: the cover button goes to onExperienceClick and the score button to
     * onFinishClick. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {

        int resId = v.getId();

        if (resId == R.id.kyc_cover_btn) {
            mCallback.onExperienceClick();
        } else if (resId == R.id.kyc_score_btn) {
            mCallback.onFinishClick();
        }
    }

}
