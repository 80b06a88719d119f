// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the pull-down header a refresh layout drives.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    /** null is taken as {@link SpinnerStyle#Translate}. */
    SpinnerStyle getSpinnerStyle();

    @NonNull
    View getView();

    void setPrimaryColors(int... colors);

    /** Once the header is measured: its height and the furthest it may be pulled beyond it. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While the finger pulls; percent is offset / height (1 = release refreshes). */
    void onPullingDown(float percent, int offset, int height, int extendHeight);

    /** While the header moves back after the finger has let go. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /** Refreshing has started. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Refreshing has ended; returns how many ms the header stays before closing. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
