/*
 * WebView that sorts each scroll change into one of three callbacks: bottom reached, top reached
 * or ordinary scroll. The check runs after the superclass has handled the scroll, and nothing is
 * reported while no listener is set.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能报告滚动位置的 WebView: 滚到底部时 onPageEnd, 回到顶部时 onPageTop, 其余 onScrollChanged
 */
public class ScrollWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // 网页内容高度 (像素) 与已显示到的位置之差不足 1 像素即视为到底
        float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
        // Bottom edge of the visible area in pixels; for example, a height of 800 plus a scroll of
        // 700 gives 1500.
        float shownBottom = getHeight() + getScrollY();
        // With 500 content units at density 3.0, the content is 1500 px, and 1500 - 1500 = 0 is
        // below 1, so onPageEnd fires. The bottom check wins over the top check, so a page shorter
        // than the view, which sits at both ends, reports onPageEnd.
        if (contentHeight - shownBottom < 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Each callback receives the same four values as onScrollChanged: the new and old horizontal
     * and vertical scroll offsets.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);
    }
}
