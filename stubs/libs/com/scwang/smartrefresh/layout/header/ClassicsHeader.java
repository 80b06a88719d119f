// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the plain text header
// ("下拉可以刷新" / "释放立即刷新" / "正在刷新..." / "刷新完成") with a spinner while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * Sets the header's text and spinner from each new refresh state; unlike the library's header, it
 * shows no arrow icon and no last-update time line.
 */
public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 60, "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成", "刷新失败");
    }

    /** Colour of the text. */
    public ClassicsHeader setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        return this;
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                showPulling();
                break;
            case ReleaseToRefresh:
                showRelease();
                break;
            case Refreshing:
                showWorking();
                break;
            default:
                break;
        }
    }
}
