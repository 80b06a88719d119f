// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the plain text footer
// ("上拉加载更多" / "释放立即加载" / "正在加载..." / "加载完成") with a spinner while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * Sets the footer's text and spinner from each new load state; unlike the library's footer, it
 * shows no arrow icon.
 */
public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 50, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "加载失败");
    }

    @Override
    public void onPullingUp(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                showPulling();
                break;
            case ReleaseToLoad:
                showRelease();
                break;
            case Loading:
                showWorking();
                break;
            default:
                break;
        }
    }
}
