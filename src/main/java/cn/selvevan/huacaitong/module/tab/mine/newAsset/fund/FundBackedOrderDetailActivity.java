/*
 * Shows the details of a redeemed fund order from values passed in the launching Intent's extras,
 * and offers a way to buy the same fund again. initVariables copies the extras and the stored risk
 * grade into fields. initViews binds those fields into the layout, so it depends on initVariables
 * having filled them first. Tapping mTexViewD reveals yingmiRoot with a show animation. When that
 * view reports the end of its animation through onAnimationEnd, buy builds a purchase URL from
 * fundCode and riskGrade and opens it in BaseYmwebActivity, while the footer link opens
 * YingmiDetailActivity instead.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

/****
 * 基金已赎回订单详情
 */

public class FundBackedOrderDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, YingmiJumpView.YingmiJumpCallBack {

    private ImageView mImgViewBack;
    private TextView mTexViewTitle, mTexViewA, mTexViewB, mTexViewC, mTexViewD;

    private static final String TAG = FundBackedOrderDetailActivity.class.getSimpleName();
    private static final int BUY = 1;
    private TextView yingmiDetailFoot;
    private YingmiJumpView yingmiRoot;
    private String fundCode;
    private String riskGrade;
    private String fund_backedAmount;
    private String fund_backed_date;
    private String fund_backed_shared;
    private String fundName;
    private String totalProfit;
    private String previousProfit;
    private String mJingZhi;
    private String dividendMethod;
    private String shareType;
    private String shareType1;
    private Boolean isCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // The launching Intent must carry extras, since getExtras returns null when it has none
        // and the getString calls below would then throw.
        Bundle extras = this.getIntent().getExtras();
        // Each value is read under its own key; a key the sender left out gives null, which
        // TextView.setText later shows as empty text.
        fundName = extras.getString("fundName");
        shareType = extras.getString("shareType");
        fund_backedAmount = extras.getString("backedAmount");
        fund_backed_shared = extras.getString("backedShare");
        dividendMethod = extras.getString("dividendMethod");
        fundCode = extras.getString("fundCode");
        previousProfit = extras.getString("previousProfit");
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        // If no YM user info is stored, riskGrade stays null, and string concatenation in buy then
        // writes the text null into the userRiskLever parameter.
        if (ymUserInfo != null) {
            riskGrade = ymUserInfo.getRiskGrade();
        }
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_invest_fund_backed_order);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("投资详情");
        mImgViewBack.setOnClickListener(this);
        yingmiDetailFoot = (TextView) findViewById(R.id.yingmi_detail_foot);
        ((TextView) findViewById(R.id.name)).setText(fundName);
        yingmiRoot = (YingmiJumpView) findViewById(R.id.yingmi_jump);
        yingmiRoot.setYingmiJumpCallBack(this);
        yingmiDetailFoot.setOnClickListener(this);

        ((TextView) findViewById(R.id.fund_backedAmount)).setText(fund_backedAmount);//回款金额
        ((TextView) findViewById(R.id.fund_backed_shared)).setText(fund_backed_shared);//份额数量
        ((TextView) findViewById(R.id.fund_backed_shareType)).setText(shareType);//份额类型

        ((TextView) findViewById(R.id.fund_backed_date)).setText("--");//回款日期
        ((TextView) findViewById(R.id.total_profit_value)).setText("0.00元");//累计收益


        mTexViewA = (TextView) findViewById(R.id.a);
        mTexViewB = (TextView) findViewById(R.id.b);
        mTexViewC = (TextView) findViewById(R.id.c);
        mTexViewD = (TextView) findViewById(R.id.d);
        // Only mTexViewD gets this activity as its listener; the other three have their listeners
        // cleared, so taps on them do nothing.
        mTexViewA.setOnClickListener(null);
        mTexViewB.setOnClickListener(null);
        mTexViewC.setOnClickListener(null);
        mTexViewD.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void onClick(View v) {
        // Each branch compares view identity against the fields set in initViews, and
        // super.onClick still runs for every view afterwards, including after finish on the back
        // icon.
        if (v == mImgViewBack) {
            this.finish();
        } else if (v == yingmiDetailFoot) {
            Intent intent = new Intent(this, YingmiDetailActivity.class);
            startActivity(intent);
        } else if (v == mTexViewD) {
            //显示银米人机交互view
            yingmiRoot.setVisibility(View.VISIBLE);
            yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
        }
        super.onClick(v);
    }

    private void buy() {
        Bundle bundle = new Bundle();
        // Example: fundCode 000001 and riskGrade 3 give IP_HOST_H5 followed by
        // /yingmiApp/index.html#/purchase?fundCode=000001&userRiskLever=3, with both values placed
        // into the query as they are.
        bundle.putString("url", HCTApi.IP_HOST_H5 + "/yingmiApp/index.html" + "#/purchase?fundCode=" + fundCode + "&userRiskLever=" + riskGrade);
        navigateToActivity(BaseYmwebActivity.class, bundle);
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
    public void onAnimationEnd() {
        // This is the only caller of the private buy, so the purchase page opens only after the
        // jump view shown in onClick reports its animation end.
        buy();
    }
}
