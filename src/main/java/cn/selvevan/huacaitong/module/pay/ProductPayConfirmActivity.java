/*
 * Runs the purchase confirmation screen for an investment product. It reads the product, amount,
 * rate, sale type and contract list from the launching intent, shows them, and fetches the user's
 * Talvatia balance, which sets mCanOffer. enableBuyBtn() turns the buy button on when the
 * agreement box is ticked and mCanOffer is true, and off when either is missing. Buying runs a
 * fixed chain: a confirmation dialog, a GET for a pay token, then a signed order POST that carries
 * that token. Each response returns through onSuccess or onFailed, which branch on the request
 * URL, and the order outcome is passed to PayResultActivity before this screen finishes. The
 * coupon, risk-assessment and top-up screens report back through onActivityResult by request code.
 */
package cn.selvevan.huacaitong.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ConfirmOrderResult;
import cn.selvevan.huacaitong.model.entity.TalvatiaBalance;
import cn.selvevan.huacaitong.model.entity.HomeProduct;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaChargeActivity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.pop.BottomPopwin;

import com.talvatia.pay.activity.RequestOrder;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 产品支付确认页面
 */
public class ProductPayConfirmActivity extends HCTActivity implements CommonAlertDialog.ActionCallback,
        HCTConvention.View, CompoundButton.OnCheckedChangeListener {

    /**
     * Used both as the analytics page name in onResume/onPause and as the prefix of the
     * setPresenter error message.
     */
    private static final String TAG = "ProductPayConfirmActivity";
    /**
     * Request code for CouponActivity, started from onClick and matched in onActivityResult to
     * read the chosen coupon's extras.
     */
    public static final int CODE_REQUEST_COUPON = 3;
    /**
     * Request code for KYCActivity; a RESULT_OK return reloads the stored KYC score into
     * mUserRiskLevel.
     */
    public static final int CODE_REQUEST_RISK = 4;

    /**
     * initVariables reads these keys from the launching intent. COUPON_ID, COUPON_NAME,
     * COUPON_RATE, COUPON_RATE_PERCENT and COUPON_DISPLAY are read from the Intent that
     * CouponActivity returns. COUPON_STATE and PRODUCT_ID are also written into the bundle sent to
     * CouponActivity.
     */
    public static final String PRODUCT_ID = "productId";           // 产品ID
    public static final String PRODUCT_NAME = "productName";           // 产品名称
    public static final String PRODUCT_AMOUNT = "productAmount";       // 购买金额
    public static final String PRODUCT_RATE = "productRate";           // 预期年化收益率
    public static final String USER_RISK = "usrRiskLevel";          // 用户风险等级
    public static final String PRODUCT_RISK = "productRisk";            // 产品风险
    public static final String COUPON_STATE = "couponState";          // 优惠券状态  0 平台可用优惠券
    public static final String COUPON_ID = "couponId";                // 优惠券ID
    public static final String COUPON_NAME = "couponName";            // 优惠劵名称
    public static final String COUPON_RATE = "couponRate";            // 优惠券金额/利率
    public static final String COUPON_RATE_PERCENT = "coupon_rate_percent";            // 优惠劵显示名称
    public static final String COUPON_TITLE = "coupon_title";            // 优惠劵标题
    public static final String COUPON_DISPLAY = "coupon_display";            // 优惠券显示方式
    public static final String SALETYPE = "saleType";            // 支付类型
    public static final String CARDTICKETS = "cardTickets";           // 可用代金卡列表
    public static final String PRODTOPTYPE = "prodTopType";        // 产品顶投类型
    public static final String CONTRACT_ID = "contractId";        // 合同ID
    public static final String CONTRACT_TITLE = "contractTitle";        // 合同名称显示
    /**
     * onClick compares this with "1"; any other value, including null, makes the coupon row show a
     * toast instead of opening the coupon list.
     */
    public static final String USE_CARD = "use_card";  // 1:可用0:不可用

    /**
     * Created in initPresenter and used for every HTTP request. Results arrive in this activity's
     * onSuccess/onFailed, which branch on the request URL.
     */
    private HCTPresenter mPresenter;
    // action bar
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private ScrollView srcollView_root;
    // widgets
    private TextView mTexViewProductName;
    private TextView mTexViewAmount;
    private TextView mTexViewRate;
    private RelativeLayout mRelLayoutCoupon;
    private TextView mTexViewCouponName;
    private CheckBox mCheckBoxDeal;
    private TextView mTexViewDeal;
    private TextView mTexViewBankList;
    private TextView mTexViewBankListArrow;
    private TextView mTexViewBuy;

    // Product Params
    private String mProductId;
    private String mProductName;
    private String mAmount;
    private String mYearRate;
    private String mCouponId;
    private String mCouponName;
    private String mPhone;              // 乾易付，需要手机号
    /**
     * Sent as userId in the token and order requests; it stays null when no stored UserInfo
     * exists.
     */
    private String mUserId;             // 乾易付，需要用户ID
    private String mUserRiskLevel;      // 用户风险等级
    private String mProductRisk;        // 产品风险等级
    private String mCouponRate;         // 优惠券金额/利率
    private String mCouponRatePercent;         // 优惠券金额/利率/百分比
    private String coupon_display;         // 优惠券显示状态
    /**
     * Nothing in this class assigns it, so it keeps its default false. If it were true,
     * enableBuyBtn() would leave the button as it was instead of enabling it.
     */
    private boolean riskBtnVisiable;    // 风险测评屏蔽
    private String mCanUseCard;  // 1:可用0:不可用

    private RequestOrder mRequestOrder;
    /**
     * Filled in initVariables in extra-key order. It stays null when agreementsSize is missing or
     * zero, and then showPop does nothing.
     */
    private ArrayList<HomeProduct.ContractInfo> contractInfos;//合同锚点的名称和链接
    private String saleType;//支付类型
    /**
     * Stored user id read in initVariables and used only in the contract URL in showPop. It is
     * separate from mUserId, which comes from the stored UserInfo.
     */
    private String userId;
    private RelativeLayout accountRoot;//购买账户

    private TextView mTexViewBalance;
    private TextView mTextViewChargeTip;
    private TextView mTextViewChargeBtn;

    /**
     * Only the balance response sets this: true when the purchase amount is no greater than the
     * balance. It starts false, so the buy button stays disabled until a balance arrives, and it
     * stays false when the user is not logged in because no balance request is made.
     */
    private boolean mCanOffer = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Page start/end and resume/pause are reported under the same TAG, so onResume and onPause
     * must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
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
    public void initVariables(Bundle savedInstanceStated) {
        // getExtras() is null when the activity is launched without extras. All product fields
        // then stay null: loadData shows "产品名称：null" and the amount parse falls into its catch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProductId = bundle.getString(PRODUCT_ID);
            mProductName = bundle.getString(PRODUCT_NAME);
            mAmount = bundle.getString(PRODUCT_AMOUNT);
            mYearRate = bundle.getString(PRODUCT_RATE);
            mProductRisk = bundle.getString(PRODUCT_RISK);
            mUserRiskLevel = bundle.getString(USER_RISK);
            mCanUseCard = bundle.getString(USE_CARD);
            saleType = bundle.getString(SALETYPE);
            // A missing key gives 0, so no contracts are read. Each contract sits under "contract"
            // plus its index: agreementsSize 2 reads "contract0" and "contract1". A missing entry
            // gives null, and that null is still added to the list.
            int agreementsSize = bundle.getInt("agreementsSize");
            if(agreementsSize > 0){
                contractInfos = new ArrayList<>();
                for (int i = 0; i < agreementsSize; i++){
                    final HomeProduct.ContractInfo agreementInfo = (HomeProduct.ContractInfo)bundle.getSerializable("contract"+i);
                    contractInfos.add(agreementInfo);

                }
            }
        }
        userId = UserSharedPreference.getInstance().restoreUserId();
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle savedInstanceStated) {
        // The views must be bound here before loadData writes into them and before enableBuyBtn()
        // reads the checkbox.
        setContentView(R.layout.activity_product_pay_confirm);
        srcollView_root = (ScrollView) findViewById(R.id.srcollView_root);
        // action bar
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("确认购买");
        mImgViewBack.setOnClickListener(this);
        // widgets
        accountRoot = (RelativeLayout)findViewById(R.id.account_root);

        mTexViewProductName = (TextView) findViewById(R.id.texProductName);
        mTexViewAmount = (TextView) findViewById(R.id.texAmount);
        mTexViewRate = (TextView) findViewById(R.id.texYearRate);
        mTexViewProductName = (TextView) findViewById(R.id.texProductName);
        mTexViewProductName = (TextView) findViewById(R.id.texProductName);
        mTexViewProductName = (TextView) findViewById(R.id.texProductName);
        mRelLayoutCoupon = (RelativeLayout) findViewById(R.id.relLayoutCoupon);
        mTexViewCouponName = (TextView) findViewById(R.id.texCouponName);

        //体验金购买不可选择卡券
        if("2".equals(saleType) && saleType != null){
            mRelLayoutCoupon.setOnClickListener(null);
            mTexViewCouponName.setText("8888元体验金");
            mTexViewCouponName.setTextColor(Color.parseColor("#999999"));
            accountRoot.setVisibility(View.GONE);
        }else {
            mRelLayoutCoupon.setOnClickListener(this);
            mTexViewCouponName.setText("请选择卡券");
        }
        mCheckBoxDeal = (CheckBox) findViewById(R.id.checkBoxDeal);
        mTexViewDeal = (TextView) findViewById(R.id.texBtnDeal);

        // The span from offset 19 to the end gets a color and a click handler. The handler opens
        // KYCActivity for a new risk assessment, whose result is handled under CODE_REQUEST_RISK.
        String str = " 我确认购买超出我风险偏好的产品或重新风险测评";
        int length = str.length();
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        //颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.splash_bg)),19, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                navigateToActivityForResult(KYCActivity.class, CODE_REQUEST_RISK, new Bundle());
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, 19, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ticking or unticking the agreement re-evaluates the buy button through onCheckedChanged.
        mCheckBoxDeal.setOnCheckedChangeListener(this);
        mTexViewDeal.setOnClickListener(this);
        mTexViewBankList = (TextView) findViewById(R.id.texBtnBankList);
        mTexViewBankListArrow = (TextView) findViewById(R.id.texBtnBankListArrow);
        mTexViewBuy = (TextView) findViewById(R.id.texBtnBuy);

        mTexViewBankList.setOnClickListener(this);
        mTexViewBankListArrow.setOnClickListener(this);
        mTexViewBuy.setOnClickListener(this);

        mRequestOrder = new RequestOrder(this);

        mTexViewBalance = (TextView) findViewById(R.id.talvatia_balance_money);

        mTextViewChargeTip = (TextView) findViewById(R.id.talvatia_balance_charge_label);
        mTextViewChargeBtn = (TextView) findViewById(R.id.talvatia_balance_charge_btn);
        mTextViewChargeBtn.setOnClickListener(this);

        // Runs while mCanOffer is still false, so the buy button starts disabled whatever the
        // checkbox shows.
        enableBuyBtn();
        // The presenter must exist before any request, because requestHttp and confirmOrder call
        // mPresenter directly.
        initPresenter();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        enableBuyBtn();
    }

    /**
     * Sets the button state without looking at the checkbox or the balance. false blocks repeated
     * taps while the token request runs; true re-enables the button after the token request fails.
     */
    private void enableBuyBtn(boolean flag) {
        if (flag) {
            mTexViewBuy.setClickable(true);
            mTexViewBuy.setEnabled(true);
        } else {
            mTexViewBuy.setClickable(false);
            mTexViewBuy.setEnabled(false);
        }
    }

    /**
     * Disables the button when the box is unticked or mCanOffer is false. When both hold, it
     * enables the button only if riskBtnVisiable is false and otherwise leaves the state
     * unchanged. Example: box ticked, balance covers the amount, riskBtnVisiable false gives an
     * enabled button.
     */
    private void enableBuyBtn(){
        if (mCheckBoxDeal.isChecked() && mCanOffer) {
            if (!riskBtnVisiable) {
                mTexViewBuy.setClickable(true);
                mTexViewBuy.setEnabled(true);
            }

        } else {
            mTexViewBuy.setClickable(false);
            mTexViewBuy.setEnabled(false);
        }

    }

    @Override
    public void loadData() {
        // Falls back to the stored KYC score when the intent gave no risk level or an empty one.
        if(mUserRiskLevel == null || mUserRiskLevel.length() <= 0){
            mUserRiskLevel = UserSharedPreference.getInstance().restoreKycScore();
        }

        // product name
        mTexViewProductName.setText("产品名称：" + mProductName);
        // amount
        try {
            // Double.valueOf throws on null (NullPointerException) and on text such as "abc"
            // (NumberFormatException). Both are caught, leaving only the label. For "5000", the
            // parsed 5000.0 becomes "5000.0" before cutNone formats it.
            double amount = Double.valueOf(mAmount);
            mTexViewAmount.setText("投资金额：" + StringUtils.cutNone(String.valueOf(amount)) + "元");
        } catch (Exception e) {
            mTexViewAmount.setText("投资金额：");
        }
        // year rate
        SpannableString spannableString = formatYearate(mYearRate);
        mTexViewRate.setText(spannableString);

        // Phone and user id come from the stored user JSON. If none is stored, both stay null and
        // are passed as such to the token and order requests.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            mPhone = userInfo.getName();
            mUserId = userInfo.getId();
        }

        // The balance result arrives later in onSuccess, which sets mCanOffer and refreshes the
        // buy button.
        getTalvatiaBalance();
    }

    /**
     * Colors the rate text. With a '+', the text before it gets one color and the '+' through the
     * end gets another: "8.5+1.2%" has '+' at index 3, giving spans [0,3) and [3,8). Without a
     * '+', the whole string gets the first color. An empty string comes back with no span.
     */
    @NonNull
    private SpannableString formatYearate(String yearRate) {

        SpannableString spannableString = new SpannableString(yearRate);

        if(!TextUtils.isEmpty(yearRate)){

            if(yearRate.contains("+")){
                int index = yearRate.indexOf("+");

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff3e3e"));
                spannableString.setSpan(foregroundColorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan1, index, yearRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                spannableString.setSpan(foregroundColorSpan, 0, yearRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }


        return spannableString;
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK with data updates the coupon. mCouponId is stored even when the rate is
        // empty, and confirmOrder still sends it.
        if (requestCode == CODE_REQUEST_COUPON) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    mCouponId = data.getStringExtra(COUPON_ID);
                    mCouponName = data.getStringExtra(COUPON_NAME);
                    mCouponRate = data.getStringExtra(COUPON_RATE);
                    mCouponRatePercent = data.getStringExtra(COUPON_RATE_PERCENT);
                    coupon_display = data.getStringExtra(COUPON_DISPLAY);
                    // The rate and coupon texts change only when the returned rate is non-empty.
                    if(mCouponRate!= null && mCouponRate.length() > 0){

                        //优惠券利率转化为百分比
                        String rate = StringUtils.cutTowForTwo(StringUtils.turnToPercent(mCouponRate, 2));//优惠券+

                        // "0" is an interest-boost coupon: "+rate%" is appended to the yearly
                        // rate, so "8%" with rate "1.5" becomes "8%+1.5%", and formatYearate
                        // highlights from the '+' at index 2. "1" is a cash coupon: the rate stays
                        // as passed in, and the coupon text is the amount, "元" and the name. Any
                        // other value leaves both texts unchanged.
                        if ("0".equals(coupon_display) ) {
                            //收益率加上加息部分展示
                            String rateStr = mYearRate+"+"+rate+"%";
                            SpannableString spannableString = formatYearate(rateStr);
                            mTexViewRate.setText(spannableString);

                            mTexViewCouponName.setText(mCouponRatePercent + mCouponName);

                        }else if ("1".equals(coupon_display)) {
                            //金额类优惠券，收益率原样展示
                            mTexViewRate.setText(mYearRate);

                            mTexViewCouponName.setText(mCouponRate + "元" + mCouponName);

                        }
                    }
                }
            } else {
                // A cancelled picker shows the toast only if no coupon was chosen before. An
                // earlier choice stays in mCouponId and is still sent with the order.
                if (TextUtils.isEmpty(mCouponId)) {
                    showToast("您没有选择加息券", true);
                }
            }
        } else if(requestCode == CODE_REQUEST_RISK){
            if (resultCode == Activity.RESULT_OK) {

                mUserRiskLevel = UserSharedPreference.getInstance().restoreKycScore();

            } else {
                showToast("您取消了风险测评", true);
            }
        } else if(9 == requestCode){   // 从充值界面返回
            if (resultCode==Activity.RESULT_OK){

                getTalvatiaBalance();

            } else if(resultCode == Activity.RESULT_CANCELED){
                showToast("您还未完成充值!", true);
            }
        }
    }

    /**
     * Both branches show the same two-button dialog and differ only in the message: a fixed
     * experience-fund amount for saleType "2", otherwise mAmount. Confirm continues to
     * checkIsCanBuy; cancel only dismisses.
     */
    private void showTip() {
        if("2".equals(saleType)){
            showAlertDialog(1, "", "您确认投资8888元体验金？", new CommonAlertDialog.ActionCallback() {
                @Override
                public void onTwoTypeConfirmBtnClick() {
                    checkIsCanBuy();
                }

                @Override
                public void onTwoTypwCancelBtnClick() {
                    ProductPayConfirmActivity.this.dismissAlertDialog();
                }

                @Override
                public void onOneTypeBtnClick() {

                }
            }, "取消", "确认");
        }else {
            showAlertDialog(1, "", "您确认投资" + mAmount + "元？", new CommonAlertDialog.ActionCallback() {
                @Override
                public void onTwoTypeConfirmBtnClick() {
                    checkIsCanBuy();
                }

                @Override
                public void onTwoTypwCancelBtnClick() {
                    ProductPayConfirmActivity.this.dismissAlertDialog();
                }

                @Override
                public void onOneTypeBtnClick() {

                }
            }, "取消", "确认");
        }

    }

    /**
     * Re-checks the agreement box when the dialog is confirmed. If it is ticked, the buy button is
     * disabled before the token request so a second tap cannot start another purchase. If it is
     * unticked, a toast names the agreement to accept.
     */
    private void checkIsCanBuy() {

        if (riskBtnVisiable) {
            if(mCheckBoxDeal.isChecked()){
                enableBuyBtn(false);
                requestToken();
            } else if (!mCheckBoxDeal.isChecked()) {
                showToast("请勾选《债权及收益权转让和服务协议》");
            }
        } else {
            if(mCheckBoxDeal.isChecked()){
                enableBuyBtn(false);
                requestToken();
            } else if (!mCheckBoxDeal.isChecked()) {
                showToast("请勾选《债权及收益权转让和服务协议》");
            }
        }
    }

    /**
     * GETs a pay token for mUserId and expects a String. onLoading shows a waiting dialog for it;
     * success continues to confirmOrder, failure re-enables the buy button.
     */
    private void requestToken() {
        BaseRequestEntity requestEntity = new BaseRequestEntity();
        requestEntity.addParam("userId", mUserId);
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        requestHttp(HCTApi.GET_PAY_TOKEN,
                requestEntity, mPresenter,String.class);
    }

    /**
     * Skips silently when the user is not logged in. The sign covers the params already added,
     * userId and apiKey, so any param added after the sign line would be left out of it. The reply
     * is parsed as TalvatiaBalance.
     */
    private void getTalvatiaBalance() {
        if (!UserSharedPreference.getInstance().isLogin()) {
            return ;
        }
        String userId = UserSharedPreference.getInstance().restoreUserId();
        BaseRequestEntity requestEntity = new BaseRequestEntity();
        requestEntity.addParam("userId", userId);
        requestEntity.addParam("apiKey", "YOUR_API_KEY");
        requestEntity.addParam("sign", StringUtils.hctSign(requestEntity.getParams()));
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        requestHttp(HCTApi.POST_BALANCE_TALVATIA,
                requestEntity, mPresenter,TalvatiaBalance.class);
    }

    private void goCharge() {
        // The result comes back to onActivityResult under this same code 9.
        navigateToActivityForResult(TalvatiaChargeActivity.class, 9, new Bundle());
    }

    /**
     * The back key and the action-bar arrow both end here. The activity finishes only when the
     * user confirms in the dialog; cancel keeps the purchase screen open.
     */
    private void handleForceCancel() {
        showAlertDialog(1,
                "",
                "你确定要退出？",
                new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        finish();
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        ProductPayConfirmActivity.this.dismissAlertDialog();
                    }
                },
                "我再想想",
                "去意已决");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen without the confirmation
        // dialog.
        handleForceCancel();
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view identity. The coupon row reaches here only when saleType is not "2",
        // because otherwise initViews gave it no listener.
        if (view == mImgViewBack) {
            handleForceCancel();
        } else if (view == mRelLayoutCoupon) {
            if ("1".equals(mCanUseCard)) {        //可用
                // CouponActivity receives the product id, the amount, COUPON_STATE "0" and the
                // from_pay_confirm flag. Its answer arrives under CODE_REQUEST_COUPON.
                Bundle bundle = new Bundle();
                bundle.putString(COUPON_STATE, "0");
                bundle.putString(PRODUCT_ID, mProductId);
                bundle.putBoolean("from_pay_confirm", true);
                bundle.putString("amount", mAmount);
                navigateToActivityForResult(CouponActivity.class, CODE_REQUEST_COUPON, bundle);
            } else {
                showToast("该产品不能使用优惠券", true);
            }
        } else if (view == mTexViewDeal) {
            showPop();
        } else if (view == mTexViewBankList || view == mTexViewBankListArrow) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "支持银行及限额");
            bundle.putString("url", HCTApi.H5_BANK_LIMIT_AMOUNT);
            navigateToActivity(CommonH5Activity.class, bundle);
        } else if (view == mTexViewBuy) {
            showTip();
        } else if(view == mTextViewChargeBtn){
            goCharge();
        }
    }

    /**
     * 查看产品合同 可查看多个
     */
    private void showPop(){
        // Lists the contract titles in list order. A click compares the clicked view's id with
        // each index, so an entry opens only when its view id equals its position. The H5 URL
        // carries the contract id, the userId field, the amount and the product id as query
        // parameters. Entries that are null or have an empty contract id are ignored.
        if (contractInfos != null && contractInfos.size() > 0) {
            ArrayList<String> nameList = new ArrayList<>();
            for(int i = 0; i < contractInfos.size(); i++){
                nameList.add(contractInfos.get(i).getContractTitle());
            }
            BottomPopwin bottomPopwin = new BottomPopwin(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < contractInfos.size(); i++){
                        if(v.getId() == i){
                            HomeProduct.ContractInfo agreementInfo = contractInfos.get(i);
                            if (agreementInfo != null && !TextUtils.isEmpty(agreementInfo.getContractId())) {
                                Bundle bundle = new Bundle();
                                String url = HCTApi.GET_PAY_DEAL + "?id="+agreementInfo.getContractId()+"&userId="+userId+"&amt="+mAmount+"&productId="+mProductId;
                                bundle.putString("title", "合同详情");
                                bundle.putString("url", url);
                                navigateToActivity(CommonH5Activity.class, bundle);
                            }
                        }
                    }
                }
            }, nameList);
            bottomPopwin.showAtLocation(srcollView_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        }
    }

    @Override
    public void initPresenter() {
        // Passing this activity as the view routes all request callbacks back to its
        // onSuccess/onFailed/onLoading.
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Rejects null with a NullPointerException naming TAG. The cast means any presenter that
        // is not an HCTPresenter throws ClassCastException.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String url) {
    }

    @Override
    public void onLoading(String url) {
        // Only the token request shows a waiting dialog (type 4). Its callback is this activity,
        // whose dialog handlers are empty. The balance request loads without a dialog.
        if (HCTApi.GET_PAY_TOKEN.equals(url)) {
            showAlertDialog(4, "", "", this);
        }
    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onFailed(String url, String msg, int errorBusinessCode) {

        // A token failure replaces the waiting dialog with the message and forces the button back
        // on, since checkIsCanBuy had disabled it. An order failure goes to the result page, which
        // closes this screen. Any other URL, such as the balance request, recomputes the button
        // from the current mCanOffer, which the failure leaves unchanged.
        if (HCTApi.GET_PAY_TOKEN.equals(url)) {
            showAlertDialog(3, "", msg, this);
            enableBuyBtn(true);
        } else if (HCTApi.POST_CONFIRM_ORDER.equals(url)) {
            failToResult(msg);
        }else {
            enableBuyBtn();
        }
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity data, MVPPresenter presenter, Class clazz) {
        // The presenter argument is not used; every request goes through mPresenter, so
        // initPresenter must have run first.
        mPresenter.request(this, data, url, clazz);
    }

    /**
     * Each branch casts data to the type requested for that URL: TalvatiaBalance, String, or
     * ConfirmOrderResult.
     */
    @Override
    public void onSuccess(String url, Object data, String msg, int errorBusinessCode) {
        // 支付令牌不写入日志
        if (data != null && !HCTApi.GET_PAY_TOKEN.equals(url)) {
            Logger.e(url + "-------" + data.toString());
        }

        if(HCTApi.POST_BALANCE_TALVATIA.equals(url)){
            TalvatiaBalance talvatiaBalance = (data == null ? null : (TalvatiaBalance)data);
            if(talvatiaBalance != null){
                mTexViewBalance.setText(talvatiaBalance.getCa_balance()+"元");
                try {
                    // Amount "10000" with balance "12000.50" gives true and hides the top-up tip
                    // and button; balance "8000" gives false and shows them. A null or non-numeric
                    // value on either side throws and gives false.
                    if(Double.valueOf(mAmount) <= Double.valueOf(talvatiaBalance.getCa_balance())){
                        mCanOffer = true;
                    }else {
                        mCanOffer = false;
                    }
                } catch (Exception e) {
                    mCanOffer = false;
                }
            }else{
                mCanOffer = false;
            }
            enableBuyBtn();
            // Sale type "2" hides the top-up tip and button even when the balance is too low.
            if(mCanOffer || "2".equals(saleType)){
                mTextViewChargeTip.setVisibility(View.GONE);
                mTextViewChargeBtn.setVisibility(View.GONE);
            }else {
                mTextViewChargeTip.setVisibility(View.VISIBLE);
                mTextViewChargeBtn.setVisibility(View.VISIBLE);
            }

        }else if (HCTApi.GET_PAY_TOKEN.equals(url)) {
            // A null token is handled like a failure: message dialog and the buy button
            // re-enabled.
            if(data != null){
                String token = (String) data;
                confirmOrder(token);
            } else {
                showAlertDialog(3, "", "" + msg, ProductPayConfirmActivity.this);
                enableBuyBtn(true);
            }

        } else if (HCTApi.POST_CONFIRM_ORDER.equals(url)) {
            // A null order result sends the server message to the failure page.
            if (data == null) {
                failToResult(msg);
            } else {
                ConfirmOrderResult confirmOrderResult = (ConfirmOrderResult) data;
                successToResult(confirmOrderResult);
            }
        }
    }

    /**
     * Dismisses the waiting dialog and passes the result and product id to PayResultActivity.
     * finish() then removes this screen, so going back from the result page does not return here.
     */
    private void successToResult(ConfirmOrderResult object) {
        dismissAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("confirmOrderResult", object);
        bundle.putString("mProductId", mProductId);

        navigateToActivity(PayResultActivity.class, bundle);
        finish();
    }
    /**
     * Same path as success, but the bundle carries failMsg instead of the result.
     */
    private void failToResult(String msg) {
        dismissAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("failMsg", msg);
        bundle.putString("mProductId", mProductId);

        navigateToActivity(PayResultActivity.class, bundle);
        finish();
    }

    /**
     * 进行购买
     *
     * @param token 乾易付获得
     */
    private void confirmOrder(String token) {


        // The sign is computed after userId, productId, buyAmount, the optional userCardId and
        // apiKey are added, so the token appended afterwards is not part of the signed set. A
        // coupon id is sent and signed only when non-empty. The response is parsed as
        // ConfirmOrderResult and handled in onSuccess.
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        requestEntity.addParam("userId", mUserId);
        requestEntity.addParam("productId", mProductId);
        requestEntity.addParam("buyAmount", mAmount);
        if (!TextUtils.isEmpty(mCouponId)) {
            requestEntity.addParam("userCardId", mCouponId);
        }
        requestEntity.addParam("apiKey", "YOUR_API_KEY");
        requestEntity.addParam("sign", StringUtils.hctSign(requestEntity.getParams()));
        requestEntity.addParam("token", token);

        mPresenter.request(
                this,
                requestEntity,
                HCTApi.POST_CONFIRM_ORDER,
                ConfirmOrderResult.class
        );

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    /**
     * Empty handlers: dialogs opened with this activity as callback, the waiting dialog and the
     * token-error dialog, trigger no extra action from their buttons.
     */
    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onOneTypeBtnClick() {

    }
}
