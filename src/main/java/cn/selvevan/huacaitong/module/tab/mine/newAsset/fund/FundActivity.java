/*
 * Shows a user's fund holdings on three tabs, fills the header with summary figures from
 * YM_POST_SUM_PROFIT, and runs the cancel-order and buy-again flows behind an animated jump view.
 * initVariables copies the user and YM account data from UserSharedPreference. initViews builds
 * the tabs and creates the presenter that loadData and the other request methods need. Each
 * network result comes back to onSuccess, which picks its branch by URL. Buy again goes through
 * showYingmiJumpTip, onAnimationEnd, requestUserStatus and then the checks in onSuccess before buy
 * opens the purchase page. A finished risk test leads to onActivityResult, updateUserInfo and
 * updateYmAccount, which refresh accountId and riskGrade.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.FundActivityMsg;
import cn.selvevan.huacaitong.model.entity.ProcessingOrderInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserStatus;
import cn.selvevan.huacaitong.model.entity.YMsumProfit;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own callback for the alert dialog, the jump view and the navigation bar, and
 * the presenter reports request results through the HCTConvention.View methods.
 */
public class FundActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, YingmiJumpView.YingmiJumpCallBack, HCTConvention.View, NavigateBar.NavigateBarCallback {
    /**
     * Holds a value from 0 to 2, so that onSuccess redraws the header for the tab that is on
     * screen when new figures arrive.
     */
    private int curPosition;//当前显示Table

    private HCTPresenter mPresenter;

    private NavigateBar navFund;
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private ImageView title_img;
    private TextView right2Text;
    private TextView totalFund;//持仓总市值
    private TextView totalFundAmount;//持仓总市值数据
    private TextView yesterdayProfit;//昨日收益
    private TextView totalProfit;//累计收益

    /**
     * These order fields are set by showYingmiJumpTip and read later, after the jump animation
     * ends, by cancelOrder and buy.
     */
    private String fundParam;
    private String fundName;
    private String fundCode;
    private String tradeAmount;
    private String fundOrderCode;
    /**
     * An empty accountId makes loadData and requestUserStatus send nothing. updateYmAccount
     * refreshes it after a risk test.
     */
    private String accountId;
    private String riskGrade;
    private String mUserId;
    private String phone;
    private YMUserStatus ymUserStatus;
    /**
     * Stays null until the first successful summary response. Until then, tabs 0 and 2 only change
     * the caption.
     */
    private YMsumProfit yMsumProfit;
    /**
     * Picks the action in onAnimationEnd: "cancelOrder" or "buy_again". Any other value does
     * nothing.
     */
    private String type;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FundFragmentAdapter mPagerAdapter;
    private List<Fragment> mFragments;

    private RelativeLayout commomActionBarRoot;
    private YingmiJumpView yingmiRoot;

    /**
     * onActivityResult matches this code to the result returned by KYCActivity.
     */
    private static final int RISK_REQUEST_CODE = 2;

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * 展示赢米页面
     */
    public void showYingmiJumpTip(String type, String fundParam, String fundName,
                                  String fundCode, String tradeAmount, String fundOrderCode) {
        // Everything is stored before the animation starts because onAnimationEnd reads these
        // fields once it finishes.
        this.type = type;
        this.fundParam = fundParam;
        this.fundName = fundName;
        this.fundCode = fundCode;
        this.tradeAmount = tradeAmount;
        this.fundOrderCode = fundOrderCode;
        yingmiRoot.setVisibility(View.VISIBLE);
        yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);

    }

    //收到赢米成功消息后刷新收益数据
    @Subscribe
    public void onEventMainThread(FundActivityMsg msg) {
        // Other messages are ignored. A match reloads the summary, which then rewrites the header
        // for the current tab.
        if ("YMSuccess".equals(msg.getMsg())) {
            loadData();
        }
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // If nothing is stored, phone and mUserId stay null and are sent that way as request
        // parameters.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (null != userInfo) {
            phone = userInfo.getName();
            mUserId = userInfo.getId();
        }
        // The accountId read here decides whether loadData and requestUserStatus send anything.
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (null != ymUserInfo) {
            accountId = ymUserInfo.getAccountId();
            riskGrade = ymUserInfo.getRiskGrade();
        }


    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fund);
        navFund = ((NavigateBar) findViewById(R.id.nav_fund));
        navFund.setNavigateBarCallback(this);
        // These references are kept so that onNavigateBtnClick can tell, by identity, which bar
        // view was clicked.
        mImgViewBack = navFund.getImgViewBack();
        mTexViewTitle = navFund.getTexViewTitle();
        mTexViewTitle.setText(R.string.title_activity_fund);
        title_img = navFund.getTitle_img();
        title_img.setImageResource(R.drawable.nav_question_normal);
        right2Text = navFund.getRight2Text();
        right2Text.setText("每日收益");
        yingmiRoot = (YingmiJumpView) findViewById(R.id.yingmi_jump);
        yingmiRoot.setYingmiJumpCallBack(this);

        totalFund = (TextView) findViewById(R.id.tv_total_fund);
        totalFundAmount = (TextView) findViewById(R.id.tv_total_fund_amount);
        yesterdayProfit = (TextView) findViewById(R.id.yeterday_profit);
        totalProfit = (TextView) findViewById(R.id.total_profit);

        mTabLayout = (TabLayout) findViewById(R.id.activity_manager_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_fund_viewpager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Three pages are built with arguments 1, 2 and 3, one for each tab position 0, 1 and 2
        // that updateUI handles.
        mFragments = new ArrayList<Fragment>();
        mFragments.add(AssetFundFragment.newInstance(1));
        mFragments.add(AssetFundFragment.newInstance(2));
        mFragments.add(AssetFundFragment.newInstance(3));
        mPagerAdapter = new FundFragmentAdapter(getSupportFragmentManager(), mFragments);
        // A limit of 3 covers both other pages, so switching tabs never destroys a fragment's
        // view.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);
        // setOnPageChangeListener fills a single listener slot, separate from the listener that
        // setupWithViewPager adds, so the tabs still follow the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored so that later summary responses redraw the header for
                // this tab.
                curPosition = position;
                updateUI(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The presenter must exist before loadData or any other request method runs, because each
        // one calls mPresenter.request.
        initPresenter();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Fills the four header texts for each tab. Tab 0 shows holdings with asset, yesterday's and
     * accumulated profit; tab 1 shows only the pending amount; tab 2 shows the old asset and old
     * accumulated profit. Any empty value shows "--". With no summary loaded yet, tabs 0 and 2
     * keep whatever numbers were shown before.
     */
    private void updateUI(int position) {
        if (position == 0) {
            if (null != yMsumProfit) {
                if (!TextUtils.isEmpty(yMsumProfit.getTotalShareAsset())) {
                    totalFundAmount.setText(StringUtils.cutTowForTwo(yMsumProfit.getTotalShareAsset()));
                } else {
                    totalFundAmount.setText("--");
                }

                if (!TextUtils.isEmpty(yMsumProfit.getPreviousProfit())) {
                    yesterdayProfit.setText(StringUtils.cutTowForTwo(yMsumProfit.getPreviousProfit()));
                } else {
                    yesterdayProfit.setText("--");
                }

                if (!TextUtils.isEmpty(yMsumProfit.getAccumulatedProfit())) {
                    totalProfit.setText(StringUtils.cutTowForTwo(yMsumProfit.getAccumulatedProfit()));
                } else {
                    totalProfit.setText("--");
                }
            }
            totalFund.setText("持仓总市值(元)");
        } else if (1 == position) {
            // For example, on tab 1 with no summary loaded, or with an empty getProcTradeAmount,
            // the amount reads "--".
            if (null != yMsumProfit && !TextUtils.isEmpty(yMsumProfit.getProcTradeAmount())) {
                totalFundAmount.setText(StringUtils.cutTowForTwo(yMsumProfit.getProcTradeAmount()));
            } else {
                totalFundAmount.setText("--");
            }
            // Pending orders have no profit figures, so both fields show dashes.
            yesterdayProfit.setText("--");
            totalProfit.setText("--");
            totalFund.setText("待确认金额(元)");
        } else if (2 == position) {
            if (null != yMsumProfit) {
                if (!TextUtils.isEmpty(yMsumProfit.getOldTotalShareAsset())) {
                    totalFundAmount.setText(StringUtils.cutTowForTwo(yMsumProfit.getOldTotalShareAsset()));
                } else {
                    totalFundAmount.setText("--");
                }

                // Redeemed assets show no yesterday's profit, only the accumulated figure.
                yesterdayProfit.setText("--");

                if (!TextUtils.isEmpty(yMsumProfit.getOldAccumulatedProfit())) {
                    totalProfit.setText(StringUtils.cutTowForTwo(yMsumProfit.getOldAccumulatedProfit()));
                } else {
                    totalProfit.setText("--");
                }
            }
            totalFund.setText("已赎回资产(元)");
        }
    }

    @Override
    public void loadData() {
        // The phone is sent as brokerUserId. The reply reaches onSuccess under YM_POST_SUM_PROFIT.
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
            baseRequestEntity.addParam("brokerUserId", phone);
            baseRequestEntity.addParam("accountId", accountId);
            mPresenter.request(this, baseRequestEntity, HCTApi.YM_POST_SUM_PROFIT, YMsumProfit.class);

        }

    }

    //取消订单
    private void cancelOrder() {
        Bundle bundle = new Bundle();
        // fundOrderCode goes through ProcessingOrderInfo.getOrderCode before it is appended. The
        // other values are appended as stored.
        String url = HCTApi.CANCEL_ORDER + "?orderId=" + fundParam + "&fundName=" + fundName + "&fundCode=" + fundCode
                + "&tradeAmount=" + tradeAmount + "&fundOrderCode=" + ProcessingOrderInfo.getOrderCode(fundOrderCode);
        bundle.putString("url", url);
        // "from" tells BaseYmwebActivity which screen opened it.
        bundle.putString("from", "fundActivity");
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    //再次购买
    private void buy() {
        Bundle bundle = new Bundle();
        // riskGrade comes from the stored YM info and is refreshed by updateYmAccount after a risk
        // test.
        String url = HCTApi.FUND_BUY + "?fundCode=" + fundCode + "&userRiskLever=" + riskGrade;
        bundle.putString("url", url);
        bundle.putString("from", "fundActivity");
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    /**
     * 确定按钮
     */
    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    /**
     * The dialog from showFriendlyTip uses this activity as its callback, so its button does
     * nothing beyond closing.
     */
    @Override
    public void onOneTypeBtnClick() {

    }

    /**
     * 取消按钮
     */
    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void onAnimationEnd() {
        // Cancel opens the cancel page at once. Buy again first fetches the account status, and
        // buy runs only if every check in onSuccess passes.
        if ("cancelOrder".equals(type)) {
            cancelOrder();
        } else if ("buy_again".equals(type)) {
            requestUserStatus();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // A null presenter is rejected at once, so mPresenter is never replaced by null here.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onLoading(String url) {

    }

    @Override
    public void onSuccess(String url, Object result, String desc, int code) {
        // The result is dispatched by request URL. Each branch casts result to the class that the
        // matching request passed to mPresenter.request.
        if (HCTApi.YM_POST_SUM_PROFIT.equals(url)) {
            if (null == result) {
                return;
            }
            yMsumProfit = (YMsumProfit) result;
            if (null == yMsumProfit) {
                return;
            }

            // Only the visible tab is redrawn. Other tabs redraw from the stored summary when they
            // are selected.
            updateUI(curPosition);

        } else if (HCTApi.YM_GET_USER_STATUS.equals(url)) {
            // The checks run in order: status present, card bound, risk test done, investor info
            // recorded. The first one that fails shows its dialog and stops, so buy runs only when
            // all of them pass.
            if (null == result) {
                showFriendlyTip();
                return;
            }
            ymUserStatus = (YMUserStatus) result;
            if (null == ymUserStatus) {
                showFriendlyTip();
                return;
            }
            if (!ymUserStatus.isHasBindCard()) {
                showFriendlyTip();
                return;
            }
            YMUserStatus.RiskLevelBean riskLevelBean = ymUserStatus.getRiskLevel();
            if (null == riskLevelBean || !riskLevelBean.isCheckRiskLevel()) {
                // The confirm button of this dialog starts the risk test through goYMRisk.
                showRiskTip(this.getResources().getString(R.string.ym_risk_tip));
                return;
            }

            if (null == riskLevelBean || !riskLevelBean.isAdequancyInfoReady()) {
                // The confirm button of this dialog opens the investor-info page through goRecord.
                showRecordTip(this.getResources().getString(R.string.ym_recordded_tip));
                return;
            }
            buy();

        } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            //更新赢米用户信息
            if (null == result) {
                return;
            }
            YMUserInfo ymUserInfo = (YMUserInfo) result;
            if (null == ymUserInfo) {
                return;
            }
            // Saved first, so that later reads of UserSharedPreference see it; updateYmAccount
            // then copies its accountId and riskGrade into this screen.
            UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
            updateYmAccount();
        }
    }

    private void showRecordTip(String desc) {
        // Only the confirm callback does anything; the other two buttons just close the dialog.
        showAlertDialog(1, "", desc, new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {
                goRecord();
            }

            @Override
            public void onOneTypeBtnClick() {

            }

            @Override
            public void onTwoTypwCancelBtnClick() {

            }
        }, "我再想想", "立即录入");
    }

    //录入信息
    private void goRecord() {
        Bundle bundle = new Bundle();
        String url = HCTApi.YM_INVESTORINFO;
        bundle.putString("url", url);
        // No "from" extra is added here, unlike the bundles built by cancelOrder and buy.
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    private void showRiskTip(String desc) {
        showAlertDialog(1, "", desc, new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {
                goYMRisk();
            }

            @Override
            public void onOneTypeBtnClick() {

            }

            @Override
            public void onTwoTypwCancelBtnClick() {

            }
        }, "我再想想", "立即测评");
    }

    //去赢米风险测评
    private void goYMRisk() {

        // The test result returns to onActivityResult, and only RESULT_OK leads to refreshing the
        // account info.
        navigateToActivityForResult(KYCActivity.class, RISK_REQUEST_CODE, new Bundle());
    }

    private void showFriendlyTip() {
        // Type 3 dialog with this activity as callback, whose button handlers are empty, so it
        // only informs the user.
        showAlertDialog(3, "", "账户信息获取失败,请退出登录重试!", this);
    }

    @Override
    public void onNavigateBtnClick(View v) {
        if (v == mImgViewBack) {
            // The bar's back image closes the screen with finish, whereas onBackClick goes through
            // onBackPressed.
            finish();
        } else if (v == title_img) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "订单说明");
            bundle.putString("url", HCTApi.QUESTION_FUND_ORDER);
            navigateToActivity(CommonH5Activity.class, bundle);
        } else if (v == right2Text) {//每日收益
            // No extras are passed to the daily-profit screen.
            navigateToActivity(FundEveryDayProfitActivity.class, null);

        }

    }

    @Override
    public void onFinish(String url) {

    }


    @Override
    public void requestHttp(String url, BaseRequestEntity baseRequestEntity, MVPPresenter presenter, Class object) {

    }

    @Override
    public void onFailed(String url, String desc, int code) {

    }

    private void requestUserStatus() {
        // With no accountId nothing is sent, and the buy-again flow ends silently after the
        // animation.
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
            baseRequestEntity.addParam("userId", mUserId);
            baseRequestEntity.addParam("accountId", accountId);
            mPresenter.request(this, baseRequestEntity, HCTApi.YM_GET_USER_STATUS, YMUserStatus.class);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed risk test leaves the stored account info unchanged.
        if (requestCode == RISK_REQUEST_CODE && RESULT_OK == resultCode) {
            updateUserInfo();
        }
    }

    @Override
    public void onHomeClick() {

    }

    private void updateUserInfo() {
        // Unlike the other requests, this one needs only mUserId. Its reply is saved and copied in
        // the YM_GET_ACCOUNT_INFO branch of onSuccess.
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("userId", mUserId);
        mPresenter.request(this, baseRequestEntity, HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
    }

    /**
     * accountId and riskGrade are taken from the freshly saved info.
     */
    private void updateYmAccount() {
        // loadData is not called here, so the header keeps its figures until the next reload.
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (null != ymUserInfo) {
            accountId = ymUserInfo.getAccountId();
            riskGrade = ymUserInfo.getRiskGrade();
        }
    }
}
