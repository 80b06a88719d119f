/*
 * Shows one held fund position from values passed as Intent extras and offers four actions (buy,
 * redeem, convert, dividend setting), each opening a web page in BaseYmwebActivity. initVariables
 * copies the extras and the stored risk grade into fields, and initViews reads those fields, so
 * initVariables must run first. An action button does not navigate at once: onClick records the
 * action in type and plays the show animation on the YingmiJumpView, and onAnimationEnd, reached
 * through the registered callback, dispatches on type. Redeem and convert go ahead only when the
 * available share is above zero, otherwise a toast is shown.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.OwningOrderInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

public class FundOwningOrderDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, YingmiJumpView.YingmiJumpCallBack {

    private static final String TAG = FundOwningOrderDetailActivity.class.getSimpleName();
    private TextView mTexViewTitle;
    private ImageView mImgViewBack;
    private String fundName;
    private String mJingZhi;
    private String dayProfit;
    private String mAccountId;
    private String mFundCode;
    private String paymentMethodId;
    private String avaiShare;
    /**
     * Stays null when the available share is empty after comma removal; redeem and change treat
     * null like zero.
     */
    private Double avaiShareDouble;
    private String shareId;
    private String dividendMethod;
    private String totalShare;
    private String shareType;
    private String shareTypeStr;

    /**
     * Holds the chosen action between the button click and the end of the jump animation.
     */
    private String type;
    /**
     * Stays null when no stored YM user info exists; it is sent as the user risk level in the buy
     * URL.
     */
    private String riskGrade;

    private TextView mTexViewA, mTexViewB, mTexViewC, mTexViewD;
    private TextView yingmiDetailFoot;
    private TextView preProfit;
    private TextView dividend;
    private YingmiJumpView yingmiRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        UserSharedPreference.getInstance().restoreUserInfoFromJson();
        Bundle bundle = getIntent().getExtras();
        fundName = bundle.getString("fundName");
        mJingZhi = bundle.getString("nav");
        dayProfit = bundle.getString("previousProfit");
        mAccountId = bundle.getString("accountId");
        mFundCode = bundle.getString("fundCode");
        paymentMethodId = bundle.getString("paymentMethodId");
        avaiShare = bundle.getString("avaiShare");
        // Commas are stripped only for parsing, e.g. "1,234.56" becomes 1234.56, while avaiShare
        // keeps its commas for display and for the URLs.
        String avaiShare1 = avaiShare.replaceAll(",", "");
        if (!TextUtils.isEmpty(avaiShare1)) {
            avaiShareDouble = Double.valueOf(avaiShare1);
        }
        shareId = bundle.getString("shareId");
        dividendMethod = bundle.getString("dividendMethod");
        totalShare = bundle.getString("totalShare");
        shareType = bundle.getString("shareType");
        shareTypeStr = bundle.getString("shareTypeStr");
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (ymUserInfo != null) {
            riskGrade = ymUserInfo.getRiskGrade();
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invest_fund_order);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);

        mTexViewTitle.setText("投资详情");
        // The back image routes to onClick, which finishes the activity.
        mImgViewBack.setOnClickListener(this);
        yingmiDetailFoot = (TextView) findViewById(R.id.yingmi_detail_foot);
        yingmiRoot = (YingmiJumpView) findViewById(R.id.yingmi_jump);
        yingmiRoot.setYingmiJumpCallBack(this);
        ((TextView) findViewById(R.id.name)).setText(fundName);
        ((TextView) findViewById(R.id.n_nav_value)).setText(mJingZhi);
        preProfit = (TextView) findViewById(R.id.y_profit_value);
        // An empty daily profit is shown as "0.00元" instead of a bare unit.
        if (!TextUtils.isEmpty(dayProfit)) {
            preProfit.setText(dayProfit + "元");
        } else {
            preProfit.setText("0.00元");
        }
        // Null or empty counts as zero here. A non-numeric string makes Double.valueOf
        // throw.
        Double previousProfit = TextUtils.isEmpty(dayProfit) ? Double.valueOf(0) : Double.valueOf(dayProfit);
        if (previousProfit > 0) {
            preProfit.setTextColor(Color.parseColor("#ed1c24"));
        } else if (previousProfit < 0) {
            preProfit.setTextColor(Color.parseColor("#00993e"));
        } else {
            preProfit.setTextColor(Color.parseColor("#666666"));
        }
        yingmiDetailFoot.setOnClickListener(this);
        try {
            // Market value is total share times net value, e.g. 1000 × 1.2345 = 1234.5 before
            // formatting; any parse failure, including a null extra, lands in the catch and leaves
            // the text blank.
            double q = Double.valueOf(totalShare) * Double.valueOf(mJingZhi);
            ((TextView) findViewById(R.id.q)).setText(StringUtils.cutTowForTwo(q + ""));
        } catch (Exception e) {
            ((TextView) findViewById(R.id.q)).setText("");
        }

        ((TextView) findViewById(R.id.w)).setText(OwningOrderInfo.getShareTypeByType(shareType));
        ((TextView) findViewById(R.id.e)).setText(StringUtils.cutTowForTwo(totalShare));
        ((TextView) findViewById(R.id.r)).setText(StringUtils.cutTowForTwo(avaiShare));
        dividend = (TextView) findViewById(R.id.t);
        // "--" stands in when no dividend method was passed.
        if (!TextUtils.isEmpty(dividendMethod)) {
            dividend.setText(dividendMethod);
        } else {
            dividend.setText("--");
        }

        mTexViewA = (TextView) findViewById(R.id.a);
        mTexViewB = (TextView) findViewById(R.id.b);
        mTexViewC = (TextView) findViewById(R.id.c);
        mTexViewD = (TextView) findViewById(R.id.d);
        mTexViewA.setOnClickListener(this);
        mTexViewB.setOnClickListener(this);
        mTexViewC.setOnClickListener(this);
        mTexViewD.setOnClickListener(this);

    }

    private void buy() {
        Bundle bundle = new Bundle();
        // The buy page receives the fund code and the user's risk grade as query parameters.
        bundle.putString("url", HCTApi.FUND_BUY + "?fundCode=" + mFundCode + "&userRiskLever=" + riskGrade);
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    private void redeem() {
        // Both a missing parse result and a zero share block redeeming and show the no_redeem
        // message instead.
        if (avaiShareDouble != null && avaiShareDouble > 0) {
            Bundle bundle_redeem = new Bundle();
            // The redeem URL sends the share type as display text from getShareTypeByType, while
            // the convert and dividend URLs send the raw shareType.
            String redeemUrl = HCTApi.FUND_REDEEM + "?fundName=" + fundName
                    + "&paymentMethodId=" + paymentMethodId
                    + "&shareTypeStr=" + OwningOrderInfo.getShareTypeByType(shareType)
                    + "&shareId=" + shareId
                    + "&avaiShare=" + avaiShare
                    + "&fundCode=" + mFundCode;
            bundle_redeem.putString("url", redeemUrl);
            navigateToActivity(BaseYmwebActivity.class, bundle_redeem);
        } else {
            showToast(getResources().getString(R.string.no_redeem));
        }
    }

    private void change() {
        if (avaiShareDouble != null && avaiShareDouble > 0) {
            Bundle bundle_change = new Bundle();
            String conversionUrl = HCTApi.CONVERT + "?fundName=" + fundName
                    + "&fundCode=" + mFundCode
                    + "&shareType=" + shareType
                    + "&shareId=" + shareId
                    + "&avaiShare=" + avaiShare;
            bundle_change.putString("url", conversionUrl);
            navigateToActivity(BaseYmwebActivity.class, bundle_change);
        } else {
            showToast(getResources().getString(R.string.no_convert));
        }
    }

    /**
     * Unlike redeem and change, the dividend page opens without checking the available share.
     */
    private void setDividend() {
        Bundle bundle_dividend = new Bundle();
        String dividend = HCTApi.DIVIDEND + "?fundName=" + fundName
                + "&fundCode=" + mFundCode
                + "&shareType=" + shareType
                + "&shareId=" + shareId;
        bundle_dividend.putString("url", dividend);
        navigateToActivity(BaseYmwebActivity.class, bundle_dividend);
    }


    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onBackClick() {
        // The jump view's back action behaves like the system back button.
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onClick(View view) {
        // This check is not chained to the branches below, so a back tap also falls through them
        // and then reaches super.onClick.
        if (view == mImgViewBack) {
            finish();
        }
        // The four action buttons differ only in the type they record; navigation waits for
        // onAnimationEnd so the jump animation plays first.
        if (view == mTexViewA) {
            type = "buy";
            yingmiRoot.setVisibility(View.VISIBLE);
            yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
        } else if (view == mTexViewB) {
            type = "redeem";
            yingmiRoot.setVisibility(View.VISIBLE);
            yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
        } else if (view == mTexViewC) {
            type = "change";
            yingmiRoot.setVisibility(View.VISIBLE);
            yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
        } else if (view == mTexViewD) {
            type = "set_money";
            yingmiRoot.setVisibility(View.VISIBLE);
            yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
        } else if (view == yingmiDetailFoot) {
            Intent intent = new Intent(this, YingmiDetailActivity.class);
            startActivity(intent);
        }
        // Every click, handled here or not, is also passed to HCTActivity's handler.
        super.onClick(view);
    }

    @Override
    public void onAnimationEnd() {
        // Each recorded action maps to one navigation method; any other value does nothing.
        switch (type) {
            case "buy":
                buy();
                break;
            case "redeem":
                redeem();
                break;
            case "change":
                change();
                break;
            case "set_money":
                setDividend();
                break;
            default:
                break;
        }
    }
}
