/*
 * A RelativeLayout that switches on each click between a collapsed height (the minHeight
 * attribute, default 0) and its full measured height. onMeasure records the full height until the
 * first toggle and clamps the height to the minimum while the view is not selected. toggleExpand
 * selects the view, stores the current height as the tag and sets a new target height. On newer
 * platforms the change is animated by a LayoutTransition that setup installs on the parent; on
 * older ones a Scroller steps the height frame by frame through AnimationRunnable. Clicks are
 * disabled during a toggle and re-enabled when the animation ends.
 */
package com.jallanex.apolloinfrastructure.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jallanex.apolloinfrastructure.R;

public class ExpandableRelativeLayout extends RelativeLayout {
    private static final String TAG = ExpandableRelativeLayout.class.getSimpleName();
    /**
     * Full height, taken by onMeasure only while getTag() is null, that is, before the first
     * toggle.
     */
    private int mMeasureHeight;
    /**
     * Collapsed height in pixels from the minHeight styleable; 0 when no attributes are given.
     */
    private int mMinHeight;
    private boolean mIsExpanded;

    private Scroller mScroller;
    private Handler mHandler;

    public ExpandableRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableRelativeLayout);
            mMinHeight = a.getDimensionPixelOffset(R.styleable.ExpandableRelativeLayout_minHeight, 0);

            a.recycle();
        }

        mScroller = new Scroller(context);
        // Bound to the constructing thread's looper; AnimationRunnable sends it a message at the
        // end of a Scroller animation to restore clickability.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setClickable(true);
            }
        };
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleExpand();
            }
        });
    }

    @SuppressLint("NewApi")
    public void setup() {
        // Each call installs a new LayoutTransition with CHANGING enabled on the parent, so the
        // parent animates size changes; endTransition makes the changed view clickable again.
        if (Build.VERSION.SDK_INT > 11) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null && parent instanceof ViewGroup) {
                LayoutTransition transition = new LayoutTransition();
                transition.enableTransitionType(LayoutTransition.CHANGING);
                parent.setLayoutTransition(transition);
                transition.addTransitionListener(new LayoutTransition.TransitionListener() {
                    @Override
                    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    }

                    @Override
                    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                        ExpandableRelativeLayout.this.clearAnimation();
                        view.setClickable(true);
                    }
                });
            }
        }
    }

    public void toggleExpand() {
        setup();
        // The tag holds the height from before the previous toggle, so the Scroller path animates
        // back to it; with no tag yet the target is the full height. Example: collapsed at 0 with
        // full height 200, the first toggle goes 0 to 200 and stores 0, and the next goes 200 to 0
        // and stores 200.
        int endHeight = (Integer) (getTag() == null ? mMeasureHeight : getTag());
        int startHeight = getMeasuredHeight();

        ViewGroup.LayoutParams params;
        setTag(startHeight);
        // Selection lifts the onMeasure clamp to mMinHeight, which expansion needs;
        // AnimationRunnable clears it only after a shrinking animation.
        if (!isSelected())
            setSelected(true);

        params = getLayoutParams();

        if (!mIsExpanded) {//展开
            if (Build.VERSION.SDK_INT < 11) {
                mScroller.startScroll(0, startHeight, 0, endHeight - startHeight);
                mIsExpanded = true;
                setClickable(false);
                post(new AnimationRunnable());
            } else {
                // The target height is set directly; the requestLayout below applies it and the
                // parent's LayoutTransition animates the change.
                params.height = mMeasureHeight;
                mIsExpanded = true;
                setClickable(false);
            }
        } else {//收起
            if (Build.VERSION.SDK_INT < 11) {
                mScroller.startScroll(0, startHeight, 0, endHeight - startHeight);
                mIsExpanded = false;
                setClickable(false);
                post(new AnimationRunnable());
            } else {
                params.height = mMinHeight;
                mIsExpanded = false;
                setClickable(false);
            }
        }

        requestLayout();
    }

    private class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            // computeScrollOffset advances the Scroller to the current time and returns false once
            // it has finished; each frame copies getCurrY into the layout height and reposts
            // itself until then.
            boolean more = mScroller.computeScrollOffset();
            ViewGroup.LayoutParams params = getLayoutParams();

            params.height = mScroller.getCurrY();
            setLayoutParams(params);

            if (!more) {
                mHandler.sendEmptyMessage(0);
                // Deselecting only when the final height is below the start height lets onMeasure
                // keep a collapsed view clamped afterwards.
                if (isSelected() && (mScroller.getFinalY() < mScroller.getStartY())) {
                    setSelected(false);
                }
            } else {
                mHandler.post(new AnimationRunnable());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height, the children are measured again with a height spec built from
        // Integer.MAX_VALUE instead of this layout's height, so their sizes do not follow the
        // current, possibly collapsed, height, while this layout still reports the exact spec
        // size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // RelativeLayout places its children here; onLayout reuses those places.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();

                view.measure(
                        getChildMeasureSpec(widthMeasureSpec,
                                getPaddingLeft() + getPaddingRight()
                                        + lp.leftMargin + lp.rightMargin,
                                lp.width),
                        getChildMeasureSpec(Integer.MAX_VALUE, 0, lp.height));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        
        // The full height is recorded only before the first toggle, so later animated heights
        // don't overwrite it.
        if (getTag() == null) {
            mMeasureHeight = getMeasuredHeight();
        }     
       
        // While unselected, a taller height is clamped to mMinHeight, which keeps the view
        // collapsed from the start.
        if (!isSelected()) {
            if (mMeasureHeight > mMinHeight) {
                super.setMeasuredDimension(getMeasuredWidth(), mMinHeight);
            } 
        }
    }
}
