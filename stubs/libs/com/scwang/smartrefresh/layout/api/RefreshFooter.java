// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the pull-up footer a refresh layout drives.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    /** null is taken as {@link SpinnerStyle#Translate}. */
    SpinnerStyle getSpinnerStyle();

    @NonNull
    View getView();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While the finger pulls up; offset is positive. */
    void onPullingUp(float percent, int offset, int height, int extendHeight);

    void onPullReleasing(float percent, int offset, int height, int extendHeight);

    /** Loading has started. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Loading has ended; returns how many ms the footer stays before closing. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
