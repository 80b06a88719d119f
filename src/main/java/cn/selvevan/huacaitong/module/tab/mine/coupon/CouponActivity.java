/*
 * Shows the user's coupons as tabs of CouponFragment pages in a ViewPager. Extras from the
 * launching intent choose the pages. With fromPayConfirm set, there are two state-0 pages that
 * carry the amount and differ in their last argument. Otherwise there are three pages for states
 * 0, 1 and 2. onItemClickCallback returns a chosen coupon to the caller as a result.
 * onJDClickCallback posts a use-card request, and a matching successful response rebuilds three
 * pages under a new adapter. requestApi holds the url of the last such request so onSuccess can
 * recognise its reply, and the current page index is saved and restored across state changes.
 */
package cn.selvevan.huacaitong.module.tab.mine.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.CardTickets;
import cn.selvevan.huacaitong.model.entity.MakeCardUsed;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends HCTActivity implements HCTConvention.View{

    private static final String TAG =CouponActivity.class.getSimpleName();
    //跳转页面
    public static String BACK_TO_WHERE= "back_to_where";
    public static final String PRODUCT_ID = "productId";
    public static final String FROM_PAY_CONFIRM = "from_pay_confirm";
    public static final String AMOUNT = "amount";
    private  ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private TextView actionbar_common_right;

    /**
     * A non-empty value makes item clicks return the coupon to the caller; otherwise item clicks
     * do nothing.
     */
    private String couponState;
    /**
     * Url of the last use-card request, built in onJDClickCallback and compared in onSuccess.
     */
    private StringBuilder requestApi;

    private HCTPresenter mPresenter;

    private String mProductId;
    private String amount;// 可使用优惠券产品的金额
    private boolean fromPayConfirm = false;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private CouponFragmentAdapter mPagerAdapter;
    private List<Fragment> mFragments;

    /**
     * Page index restored from saved state in onRestoreInstanceState and applied with
     * setCurrentItem in initViews.
     */
    private int mCurrPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking; the start and end calls pair with onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

        // Values are read from the launching intent's extras, not from saved state.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            couponState = extras.getString("couponState");
            mProductId = extras.getString("productId");
            fromPayConfirm = extras.getBoolean(FROM_PAY_CONFIRM);
            amount = extras.getString("amount");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_coupon_new);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText(R.string.title_activity_coupon);
        mImgViewBack.setOnClickListener(this);

        actionbar_common_right = (TextView) findViewById(R.id.actionbar_common_right_2);
        actionbar_common_right.setVisibility(View.VISIBLE);
        actionbar_common_right.setText("使用说明");
        actionbar_common_right.setOnClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.activity_mine_coupon_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_mine_coupon_viewpager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mFragments = new ArrayList<>();
        // A limit of 3 keeps every page of the two- or three-page sets alive instead of destroying
        // them off screen.
        mViewPager.setOffscreenPageLimit(3);

        if(fromPayConfirm){
            mFragments.add(CouponFragment.newInstance(0, mProductId, fromPayConfirm, amount,1));
            mFragments.add(CouponFragment.newInstance(0, mProductId, fromPayConfirm, amount,0));
        }else {
            mFragments.add(CouponFragment.newInstance(0, mProductId, fromPayConfirm));
            mFragments.add(CouponFragment.newInstance(1, mProductId, fromPayConfirm));
            mFragments.add(CouponFragment.newInstance(2, mProductId, fromPayConfirm));
        }

        // The adapter receives fromPayConfirm, so it can tell the two-page set from the three-page
        // set.
        mPagerAdapter = new CouponFragmentAdapter(getSupportFragmentManager(), mFragments, fromPayConfirm);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mCurrPage);

        // This is called after the adapter is set, so the tabs are built from that adapter's
        // pages.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        initPresenter();

    }

    /**
     * Returns the chosen coupon's id, name, value, percent text, title and display flag as extras
     * on the launching intent, then finishes. Numbers are turned into text by prefixing "".
     */
    public void onItemClickCallback(CardTickets card) {
        if (couponState != null && couponState.length() > 0) {
            Intent intent = getIntent();
            intent.putExtra("couponId", "" + card.getUserCardId());
            intent.putExtra("couponName", card.getCardTypeStr());
            intent.putExtra("couponRate", "" + card.getFaceValue());
            intent.putExtra("coupon_rate_percent", "" + card.getFaceValueStr());
            intent.putExtra("coupon_title", card.getCardTitle());
            intent.putExtra("coupon_display", card.getDisplay());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrPage = savedInstanceState.getInt("pageIndex");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null){
            if (mViewPager != null) {
                // The saved index is read back in onRestoreInstanceState under the same
                // "pageIndex" key.
                outState.putInt("pageIndex", mViewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onBackClick() {
        // When the activity list holds a single entry, backing out would leave nothing underneath,
        // so TabActivity is opened instead.
        if (mActivityList.size() == 1) {
            navigateToActivity(TabActivity.class, null);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            onBackClick();
        } else if (v == actionbar_common_right) {
            // Opens the coupon rules page in CommonH5Activity with a fixed title and url.
            Bundle bundle = new Bundle();
            bundle.putString("title", "使用规则");
            bundle.putString("url", HCTApi.H5_COUPON_RULE);
            navigateToActivity(CommonH5Activity.class, bundle);
        }
        super.onClick(v);
    }

    /**
     * Builds the url CARDTICKET_LIST + "/" + userId + "/card/" + cardId + "/use". For example,
     * user "u1" and card 7 add "/u1/card/7/use". The user part is left out when the id is empty,
     * and the card part when card is null. The url is stored in requestApi before sending so the
     * reply can be matched.
     */
    public void onJDClickCallback(CardTickets card) {
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        String userId = UserSharedPreference.getInstance().restoreUserId();
        requestApi = new StringBuilder(HCTApi.CARDTICKET_LIST);
        if (!TextUtils.isEmpty(userId)) {
            requestApi.append("/" + userId);
        }
        if (card != null) {
            int cardId = card.getUserCardId();
            requestApi.append("/card/" + cardId + "/use");
        }
        requestHttp(requestApi.toString(), entity, mPresenter, MakeCardUsed.class);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter mPresenter, Class clazz) {
        // The call goes through the activity's own presenter field; the presenter argument of the
        // same name is not used.
        this.mPresenter.request(CouponActivity.this, entity, url, clazz);
    }

    @Override
    public void onLoading(String requestApi) {

    }

    @Override
    public void onSuccess(String requestApi, Object obj, String otherMsg, int code) {
        // The dialog is dismissed for every success, even for urls that are not matched below.
        dismissAlertDialog();
        if (this.requestApi.toString().equals(requestApi)) {
            if (obj != null ) {
                // On a non-null reply, the page set is replaced by three pages for states 0 to 2
                // with last argument 0, and a fresh adapter built with fromPayConfirm false is set
                // on the pager.
                mFragments.clear();
                mFragments.add(CouponFragment.newInstance(0,mProductId,fromPayConfirm,amount,0));
                mFragments.add(CouponFragment.newInstance(1,mProductId,fromPayConfirm,amount,0));
                mFragments.add(CouponFragment.newInstance(2,mProductId,fromPayConfirm,amount,0));
                mPagerAdapter = null;
                mPagerAdapter = new CouponFragmentAdapter(getSupportFragmentManager(),mFragments,false);
                mViewPager.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailed(String str, String otherMsg, int code) {
        // Every failure is shown as a toast with the server message; no state is changed.
        showToast(otherMsg);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onFinish(String url) {

    }
}
