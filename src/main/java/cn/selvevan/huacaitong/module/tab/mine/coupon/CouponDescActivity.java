/*
 * Shows a card-ticket help screen with three tabs, each revealing one description TextView whose
 * height is animated. A tab click shows only its matching tv_1, tv_2 or tv_3, then calls
 * refreshView. refreshView sets the text, forces the view to the short height, and calls
 * expandOrCollapse unless the short height already exceeds the full text height. expandOrCollapse
 * uses the isExpand flag and expandedView, shared across all tabs, to choose between expanding and
 * collapsing. The back image and onBackClick both leave the screen, and most other HCTActivity
 * hooks are empty.
 */
package cn.selvevan.huacaitong.module.tab.mine.coupon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;

import java.util.Arrays;
import java.util.List;

/***
 * 卡券说明
 */
public class CouponDescActivity extends HCTActivity {
    private TextView couponTv;
    private TextView famliyTv;
    private TextView tybTv;
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private ValueAnimator valueAnimator;
    /**
     * One flag shared by all three tabs. It is true only while expandedView was last expanded.
     */
    private boolean isExpand = false;
    private TextView expandedView;
    private boolean isExplan = false;
    private ViewGroup.LayoutParams layoutParams;
    private TextView tv_1;
    private TextView tv_2;
    private ViewGroup.LayoutParams layoutParams1;
    private TextView tv_3;

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The views below can be found only after the layout is set.
        setContentView(R.layout.activity_mine_cardtickets_desc);
        couponTv = (TextView) findViewById(R.id.tv_coupon);
        famliyTv = (TextView) findViewById(R.id.tv_famliy);
        tybTv = (TextView) findViewById(R.id.tv_tyb);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText(R.string.title_activity_coupon_desc);
        // The activity is the listener for all four views, so every tap arrives in onClick.
        couponTv.setOnClickListener(this);
        famliyTv.setOnClickListener(this);
        tybTv.setOnClickListener(this);
        mImgViewBack.setOnClickListener(this);
         tv_1 = (TextView) findViewById(R.id.tv_1);
         tv_2 = (TextView) findViewById(R.id.tv_2);
         tv_3 = (TextView) findViewById(R.id.tv_3);


    }

    @Override
    public void loadData() {

    }

    @NonNull
    private List<String> StringArray2List(int resId) {  // 字符串数组转集合
        String[] strings = getResources().getStringArray(resId);
        return Arrays.asList(strings);
    }


    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the tab logic here runs.
        super.onClick(view);

        // Example: tapping couponTv shows tv_1, hides tv_2 and tv_3, and animates tv_1 with the
        // coupon explanation text.
        if (view == couponTv) {
            isExplan = false;
            tv_1.setVisibility(View.VISIBLE);
            tv_2.setVisibility(View.GONE);
            tv_3.setVisibility(View.GONE);

           refreshView(couponTv,tv_1,R.string.couponExplain);
        } else if (view == famliyTv) {
            isExplan = false;
            tv_1.setVisibility(View.GONE);
            tv_2.setVisibility(View.VISIBLE);
            tv_3.setVisibility(View.GONE);
            refreshView(famliyTv,tv_2,R.string.famliyExplain);
        } else if (view == tybTv) {
            isExplan = false;
            tv_1.setVisibility(View.GONE);
            tv_2.setVisibility(View.GONE);
            tv_3.setVisibility(View.VISIBLE);
            refreshView(tybTv,tv_3,R.string.tybExplain);
        } else if (view == mImgViewBack) {
            finish();
        }
    }


    /**
     * @param tabView         被点击的标签视图
     * @param descView        点击显示的视图
     * @param descResId       说明文字资源
     */
    public void refreshView(TextView tabView, TextView descView,int descResId) {
        descView.setText(descResId);
        layoutParams1 = descView.getLayoutParams();
        // Every tab click first snaps the view to the short height, so any animation starts from a
        // collapsed view.
        layoutParams1.height = getShortHeight();
        descView.setLayoutParams(layoutParams1);
        // If the full text is no taller than the short height, there is nothing to reveal, so no
        // animation runs and isExpand stays unchanged.
        if (getShortHeight() > getLongHeight(descView,descResId)) {
            return;
        }
       expandOrCollapse(descView,descResId);
    }
    private int getShortHeight(){
        // Measures a throwaway 14sp TextView set to zero lines, with its height capped at 500 px
        // by the AT_MOST spec.
        TextView textView=new TextView(this);
        textView.setMaxLines(0);
        textView.setTextSize(14);
        textView.setLines(0);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }
    /**
     * Measures a fresh 14sp TextView holding the full text, as wide as the given view's last
     * measured width, so the result is at most 500 px.
     */
    private int getLongHeight(TextView textView,int descResId){
        TextView textView1=new TextView(this);
        textView1.setTextSize(14);
        textView1.setText(descResId);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        textView1.measure(widthMeasureSpec, heightMeasureSpec);
        return textView1.getMeasuredHeight();
    }
    protected void expandOrCollapse(final TextView tvDes,int resId) {
        int  shortHeight = getShortHeight();
        int  longHeight = getLongHeight(tvDes,resId);
        ValueAnimator animator;
        // Collapses only if the same view was the last one expanded; otherwise it expands.
        // Example: tapping A expands it, tapping A again collapses it, and tapping B after A
        // expands B.
        if (isExpand && expandedView == tvDes) {
            animator = ValueAnimator.ofInt(longHeight, shortHeight);
        } else {
            animator = ValueAnimator.ofInt(shortHeight, longHeight);
        }
        final ViewGroup.LayoutParams params = tvDes.getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //设置动画增长梯度
                params.height = (int) animation.getAnimatedValue();
                // Each frame writes the animated height into this view's params. Setting them again
                // requests a new layout pass.
                tvDes.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The state is updated only after the direction is chosen, so the next call sees the
        // result of this one.
        isExpand = !(isExpand && expandedView == tvDes);
        expandedView = tvDes;
        // Each expand or collapse runs for 500 ms.
        animator.setDuration(500);
        animator.start();
    }

}
