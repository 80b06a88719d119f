package cn.selvevan.huacaitong.widget.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手指左右滑动的 ViewPager; 禁止后只能通过 setCurrentItem 切换页面
 */
public class NoSlidingViewpager extends ViewPager {

    private boolean mScrollable = true;

    public NoSlidingViewpager(Context context) {
        super(context);
    }

    public NoSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
