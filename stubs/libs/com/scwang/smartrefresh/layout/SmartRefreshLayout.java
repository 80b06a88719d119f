// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): a layout holding one content
// view with a header above it and a footer below it. Pulling the content down past the header's
// height refreshes (onRefresh), pulling it up past the footer's height, or scrolling the content to
// its end with auto load on, loads more (onLoadmore); finishRefresh/finishLoadmore close them again.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Used by every layout that has no header/footer of its own when it is first measured. */
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    /** Finger distance to spinner distance. */
    private static final float DRAG_RATE = 0.5f;
    /** How far beyond its own height a header/footer may be pulled, as a multiple of that height. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContentView;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private int mReboundDuration = 250;
    private OnRefreshLoadmoreListener mListener;

    private RefreshState mState = RefreshState.None;
    /** > 0: the header shows by that many px; < 0: the footer does. */
    private int mSpinner;
    private int mHeaderHeight;
    private int mFooterHeight;

    private final int mTouchSlop;
    private float mDownY;
    private float mDragStartY;
    private boolean mIsBeingDragged;
    private ValueAnimator mAnimator;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadmore();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs reach only ViewGroup here, so this stub reads none of the layout's own XML
        // attributes. SmartRefreshLayout itself reads settings from them, such as whether refresh
        // and load more are enabled.
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreater(@NonNull DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(@NonNull DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /** Takes a RefreshHeader/RefreshFooter child as header/footer, the first other child as content. */
    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContentView == null && !isHeaderOrFooter(child)) {
                mContentView = child;
            }
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && mRefreshHeader.getView() == child)
                || (mRefreshFooter != null && mRefreshFooter.getView() == child);
    }

    /** Header/footer made by the creaters only now, so creaters set by a subclass's constructor apply. */
    private void ensureHeaderFooter() {
        if (mContentView == null) {
            findChildren();
        }
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreater != null
                    ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
        }
        attach(mRefreshHeader.getView());
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreater != null
                    ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
        }
        attach(mRefreshFooter.getView());
    }

    private void attach(View view) {
        if (view.getParent() == this) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0: drawn below the content.
        addView(view, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureHeaderFooter();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentWidth = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int headerHeight = measureEdge(mRefreshHeader.getView(), innerWidth, height);
        int footerHeight = measureEdge(mRefreshFooter.getView(), innerWidth, height);
        if (headerHeight != mHeaderHeight) {
            mHeaderHeight = headerHeight;
            mRefreshHeader.onInitialized(mKernel, headerHeight, (int) (headerHeight * (MAX_DRAG_RATE - 1)));
        }
        if (footerHeight != mFooterHeight) {
            mFooterHeight = footerHeight;
            mRefreshFooter.onInitialized(mKernel, footerHeight, (int) (footerHeight * (MAX_DRAG_RATE - 1)));
        }
    }

    /** Measures a header/footer at the given width and returns its height (60 dp when it has none). */
    private int measureEdge(View view, int width, int maxHeight) {
        LayoutParams lp = view.getLayoutParams();
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(maxHeight, 0), MeasureSpec.AT_MOST);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int h = view.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            if (mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
                header.layout(left, top, left + header.getMeasuredWidth(), top + mHeaderHeight);
            } else {
                header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            if (mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
                footer.layout(left, bottom - mFooterHeight, left + footer.getMeasuredWidth(), bottom);
            } else {
                footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + mFooterHeight);
            }
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch

    private boolean canPullDown() {
        return mEnableRefresh && mState == RefreshState.None
                && (mContentView == null || !mContentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnableLoadmore && mState == RefreshState.None
                && (mContentView == null || !mContentView.canScrollVertically(1));
    }

    /** Starts a drag once the finger has moved past the slop in a direction the content cannot scroll. */
    private void tryStartDrag(float y) {
        float dy = y - mDownY;
        if (mIsBeingDragged || Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
            mIsBeingDragged = true;
            mDragStartY = y;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsBeingDragged = false;
                return mEnableRefresh || mEnableLoadmore;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev.getY());
                if (mIsBeingDragged) {
                    float dy = (ev.getY() - mDragStartY) * DRAG_RATE;
                    int spinner;
                    if (dy >= 0) {
                        spinner = mEnableRefresh ? (int) Math.min(dy, mHeaderHeight * MAX_DRAG_RATE) : 0;
                    } else {
                        spinner = mEnableLoadmore ? (int) Math.max(dy, -mFooterHeight * MAX_DRAG_RATE) : 0;
                    }
                    moveSpinner(spinner, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0, null);
        }
    }

    // ---------------------------------------------------------------- spinner

    /** Moves header/footer and content; while dragging also works out the pull state. */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        int extendHeader = (int) (mHeaderHeight * (MAX_DRAG_RATE - 1));
        int extendFooter = (int) (mFooterHeight * (MAX_DRAG_RATE - 1));
        if (spinner >= 0 && mRefreshHeader != null && mHeaderHeight > 0) {
            float percent = spinner * 1f / mHeaderHeight;
            if (dragging) {
                setState(spinner == 0 ? RefreshState.None
                        : spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                mRefreshHeader.onPullingDown(percent, spinner, mHeaderHeight, extendHeader);
            } else {
                mRefreshHeader.onReleasing(percent, spinner, mHeaderHeight, extendHeader);
            }
        }
        if (spinner <= 0 && mRefreshFooter != null && mFooterHeight > 0) {
            float percent = -spinner * 1f / mFooterHeight;
            if (dragging) {
                if (spinner < 0) {
                    setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                mRefreshFooter.onPullingUp(percent, -spinner, mFooterHeight, extendFooter);
            } else {
                mRefreshFooter.onPullReleasing(percent, -spinner, mFooterHeight, extendFooter);
            }
        }
    }

    private void applySpinner() {
        if (mContentView != null) {
            mContentView.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            boolean behind = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind;
            header.setTranslationY(behind ? 0 : Math.max(mSpinner, 0));
            header.setVisibility(mSpinner > 0 ? VISIBLE : INVISIBLE);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            boolean behind = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind;
            footer.setTranslationY(behind ? 0 : Math.min(mSpinner, 0));
            footer.setVisibility(mSpinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void animateSpinner(int to, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(mReboundDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        int extend = (int) (mHeaderHeight * (MAX_DRAG_RATE - 1));
        mRefreshHeader.onStartAnimator(this, mHeaderHeight, extend);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        int extend = (int) (mFooterHeight * (MAX_DRAG_RATE - 1));
        mRefreshFooter.onStartAnimator(this, mFooterHeight, extend);
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
    }

    /** Loads more once the content has been scrolled to its end (auto load more). */
    private void checkAutoLoadmore() {
        if (mEnableAutoLoadmore && mEnableLoadmore && mState == RefreshState.None && !mIsBeingDragged
                && mContentView != null && mRefreshFooter != null
                && mContentView.canScrollVertically(-1) && !mContentView.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    /** Shows the result, then closes the header/footer and goes back to None. */
    private void finish(final RefreshState from, final RefreshState finished, int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != from) {
                    return;
                }
                int stay = from == RefreshState.Refreshing
                        ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success)
                        : mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                setState(finished);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                if (mState == finished) {
                                    setState(RefreshState.None);
                                }
                            }
                        });
                    }
                }, Math.max(stay, 0));
            }
        }, Math.max(delayed, 0));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, delayed, success);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0, true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        finish(RefreshState.Loading, RefreshState.LoadFinish, delayed, success);
        return this;
    }
}
