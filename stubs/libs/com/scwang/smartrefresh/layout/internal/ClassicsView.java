// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): what the plain text header and
// footer share: a spinner beside a line of text that follows the pull, the work and its end.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class ClassicsView extends LinearLayout {

    /** How long the finished text stays before the view closes. */
    private static final int FINISH_SHOW_MS = 400;

    /** Texts: pulling, release, working, finished, failed. */
    private final String[] mTexts;
    private final ProgressBar mProgressBar;
    protected final TextView mTitleText;

    protected ClassicsView(Context context, AttributeSet attrs, int minHeightDp, String... texts) {
        super(context, attrs);
        mTexts = texts;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(minHeightDp));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        LayoutParams barParams = new LayoutParams(dp(20), dp(20));
        barParams.rightMargin = dp(10);
        addView(mProgressBar, barParams);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setText(mTexts[0]);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @NonNull
    public View getView() {
        return this;
    }

    /** colors[0] the background, colors[1] the text. */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        mProgressBar.setVisibility(VISIBLE);
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        mProgressBar.setVisibility(GONE);
        mTitleText.setText(success ? mTexts[3] : mTexts[4]);
        return FINISH_SHOW_MS;
    }

    /** Back to the pulling text, without the spinner. */
    protected void showPulling() {
        mProgressBar.setVisibility(GONE);
        mTitleText.setText(mTexts[0]);
    }

    protected void showRelease() {
        mTitleText.setText(mTexts[1]);
    }

    protected void showWorking() {
        mProgressBar.setVisibility(VISIBLE);
        mTitleText.setText(mTexts[2]);
    }
}
