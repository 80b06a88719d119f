/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a frame animation and a text
 * label. Each constructor inflates the header layout, binds the image and text views, starts the
 * image's background animation once the view's queue runs, and adds the inflated tree as a child.
 * The RefreshHeader callbacks are empty, so the header does not react to drag progress or state
 * changes and only offers itself as the view.
 */
package cn.selvevan.huacaitong.widget.smartRefreshLayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Description: 自定义赚钱 下拉刷新 头部
 */

@SuppressWarnings("unused")
public class CustomMoneyRefreshHead extends RelativeLayout implements RefreshHeader {

    @BindView(R.id.loadingIv)
    ImageView loadingIv;

    @BindView(R.id.loadingTv)
    TextView loadingTv;

    public CustomMoneyRefreshHead(Context context) {
        super(context);
        initView();
    }

    public CustomMoneyRefreshHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomMoneyRefreshHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The inflate call uses the application context and a null parent, so the XML root's
        // layout params are not applied and the tree is attached later by addView.
        View headView = LayoutInflater.from(HCTApplication.getContext())
                .inflate(R.layout.refre_header_custom_money, null);

        // Binding against headView rather than this finds the ids before the tree is attached; it
        // must run before loadingIv is read below.
        ButterKnife.bind(this, headView);

        // The image's background in the layout must be an AnimationDrawable for this cast to
        // succeed.
        final AnimationDrawable animationDrawable = (AnimationDrawable) loadingIv.getBackground();

        // Start is posted to the view's queue instead of being called directly, so it runs after
        // construction has finished.
        loadingIv.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });

        addView(headView);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return null;
    }

    @NonNull
    @Override
    public View getView() {
        // The header itself is the view the refresh layout places, with the inflated content as
        // its child.
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returning 0 reports no finish-animation time to the layout.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {

    }
}
