/*
 * Shows the transaction record screen: a ViewPager holding a single OrderRecordFragment, with its
 * tab strip hidden, plus a tip bar that closes itself after a countdown. initViews builds the
 * views and pager, then posts SHOW_ORDER_TIP with no delay. handleUIMessage lowers count once per
 * message and reposts every second until count reaches zero, then posts CLOSE_ORDER_TIP, which
 * plays the dismiss animation and hides record_tip_root when it ends. The current page index is
 * written to and read from the "pageIndex" state key. Page analytics start in onResume and end in
 * onPause under the same TAG.
 */
package cn.selvevan.huacaitong.module.tab.mine.record;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.module.pay.bankcard.BankCardTypeFragmentAdapter;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;

import com.jallanex.apolloinfrastructure.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录主界面
 */
public class NewOrderRecordActivity extends  HCTActivity {

    private static final String TAG = "NewOrderRecordActivity";

    private ViewPager mViewPager;
    private BankCardTypeFragmentAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private List<Fragment> mFragments;
    private ImageView mImgViewBack;
    private ImageView mImgViewSearch;
    private TextView mTexViewTitle;
    /**
     * Page index handed to setCurrentItem in initViews; it is only set by onRestoreInstanceState,
     * so it stays 0 when no state was restored.
     */
    private int mCurrPage;

    private ImageView recordQuestion;


    private TextView hintText;
    private RelativeLayout record_tip_root;
    /**
     * Ticks left before the tip closes. Each SHOW_ORDER_TIP message lowers it by one, and nothing
     * resets it, so the countdown runs once per activity instance.
     */
    private int count = 8;

    /**
     * Message codes for handleUIMessage: SHOW_ORDER_TIP drives the per-second countdown, and
     * CLOSE_ORDER_TIP runs the dismiss animation.
     */
    private static final int SHOW_ORDER_TIP = 1;
    private static final int CLOSE_ORDER_TIP = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Begins page tracking under TAG; onPause must end it with the same name so the page
        // duration is recorded as a pair.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);//友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews(Bundle arg0) {
        setContentView(R.layout.activity_pay_record_common_layout);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        hintText = (TextView) findViewById(R.id.hintText);
        mTexViewTitle.setText("交易记录");

        mImgViewBack.setOnClickListener(this);
        recordQuestion = (ImageView) findViewById(R.id.actionbar_right_img_2);
        recordQuestion.setVisibility(View.VISIBLE);
        recordQuestion.setImageResource(R.drawable.nav_question_normal);
        record_tip_root = (RelativeLayout) findViewById(R.id.record_tip_root);
        recordQuestion.setOnClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.activity_product_publiz_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_product_publiz_viewpager);

        // Fixed mode spreads the tabs over the full width instead of scrolling; the strip is
        // hidden further down in any case.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mViewPager.setOffscreenPageLimit(2);
        mFragments = new ArrayList<>();
        // The pager holds exactly one fragment, so there is nothing to switch between and the tab
        // strip is hidden after setupWithViewPager.
        mFragments.add(OrderRecordFragment.newInstance(2));
        mPagerAdapter = new BankCardTypeFragmentAdapter(getSupportFragmentManager(),
                mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mCurrPage);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Starts the countdown at once. With count at 8, ticks run at about 0 s through 7 s,
        // leaving 7, 6 … 0; the tick that reaches 0 posts CLOSE_ORDER_TIP, so the tip closes about
        // 7 seconds after the views are built.
        sendEmptyUIMessageDelayed(SHOW_ORDER_TIP, 0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState, or the restored page
            // falls back to 0.
            mCurrPage = savedInstanceState.getInt("pageIndex");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The pager is null if the state is saved before initViews has run, so nothing is
            // stored in that case.
            if (mViewPager != null) {
                savedInstanceState.putInt("pageIndex", mViewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case SHOW_ORDER_TIP:
                // 每秒倒计时一次，结束后收起提示
                --count;
                if (count > 0) {
                    sendEmptyUIMessageDelayed(SHOW_ORDER_TIP, 1000);
                } else {
                    sendEmptyUIMessage(CLOSE_ORDER_TIP);
                }
                break;
            case CLOSE_ORDER_TIP:
                // Passing true makes the animation listener hide the whole tip root once the fade
                // ends.
                animSplashView(R.anim.order_record_tip_dismiss, true);
                break;
        }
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
        // Clicks are matched by view identity against the references kept in initViews.
        if (view == mImgViewBack) {
            finish();
        } else if (view == recordQuestion) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "交易状态");
            // The question icon opens a web page titled "交易状态" with the record-order help URL.
            bundle.putString("url", HCTApi.QUESTION_RECORD_ORDER);
            navigateToActivity(CommonH5Activity.class, bundle);
        }
        // The superclass handler runs for every click, including after finish() or after
        // navigating away.
        super.onClick(view);
    }

    private void animSplashView(int animId, final boolean dismiss) {
        // The root is made visible first so the animation on hintText can be seen even if the root
        // was hidden.
        record_tip_root.setVisibility(View.VISIBLE);
        Animation alphaAnimation = AnimationUtils.loadAnimation(BaseApplication
                .getContext(), animId);
        hintText.startAnimation(alphaAnimation);
        // The listener only acts at the end of the animation, and only for a dismiss, so a
        // non-dismiss call leaves the tip showing.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dismiss) {
                    record_tip_root.setVisibility(View.GONE);
                }
            }
        });
    }
}
