/*
 * Shows the user's account balance and routes to the charge, bank-card binding, supported-bank
 * limits and account flow screens. The starting balance arrives as the "balanceMoney" extra,
 * stored by initVariables and rendered by initViews, so initVariables must run first for it to
 * show. Requests go through an HCTPresenter created at the end of initViews, and onSuccess
 * dispatches results by request tag. A balance result refreshes the label, and a card list decides
 * between charging and binding a card. onActivityResult reloads the balance after the charge page
 * succeeds and continues to charging once a card is bound.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.talvatia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.TalvatiaBalance;
import cn.selvevan.huacaitong.model.entity.HKPayment;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.pay.bankcard.AddBankCardActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.util.ArrayList;

/**
 * 富友存管余额
 */
public class TalvatiaBalanceActivity extends HCTActivity implements CommonAlertDialog.ActionCallback,
        HCTConvention.View {

    private static final String TAG = TalvatiaBalanceActivity.class.getSimpleName();

    // 标题栏
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private TextView mTexViewFlow;  // 流水

    // 余额 充值 提现 银行
    private TextView mTexViewCoinMoney;
    private TextView mTexViewCoinCharge;
    private TextView mTexViewCoinWithdraw;
    private TextView mTexViewBankList;

    /**
     * Set by initPresenter and replaceable through setPresenter; requestHttp always uses this
     * field, so it must be non-null before any request is sent.
     */
    private HCTPresenter mPresenter;

    /**
     * Raw text shown after the ￥ sign; starts from the intent extra and is overwritten by every
     * non-null balance result, even when the new value is empty.
     */
    private String mBalanceMoney;   //余额


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // getExtras is null when the intent has no extras; the balance then stays null and
        // initViews shows ￥0.0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBalanceMoney = bundle.getString("balanceMoney");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_talvatia_balance);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewFlow = (TextView) findViewById(R.id.actionbar_common_right_2);

        mTexViewTitle.setText("账户余额");
        // The back image, flow link and the three coin views all use this activity as click
        // listener; onClick tells them apart by reference identity.
        mImgViewBack.setOnClickListener(this);

        mTexViewFlow.setText("账户流水");
        mTexViewFlow.setVisibility(View.VISIBLE);
        mTexViewFlow.setOnClickListener(this);

        mTexViewCoinMoney = (TextView) findViewById(R.id.coin_money);
        mTexViewCoinCharge = (TextView) findViewById(R.id.icon_charge);
        mTexViewCoinWithdraw = (TextView) findViewById(R.id.icon_withdraw);
        mTexViewBankList = (TextView) findViewById(R.id.coin_banklist);

        // Example: an extra of "12.50" shows ￥12.50, while null or "" shows ￥0.0.
        if (!TextUtils.isEmpty(mBalanceMoney)) {
            mTexViewCoinMoney.setText("￥" + mBalanceMoney);
        } else {
            mTexViewCoinMoney.setText("￥0.0");
        }

        mTexViewCoinCharge.setOnClickListener(this);
        mTexViewCoinWithdraw.setOnClickListener(this);
        mTexViewBankList.setOnClickListener(this);

        // mPresenter stays null until this call, and requestHttp dereferences it, so no request
        // may be sent before initViews finishes.
        initPresenter();
    }

    @Override
    public void loadData() {

    }


    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }


    /****************************************** 本地方法 *****************************************/

    /**
     * 查询存管余额
     */
    private void loadTalvatiaBalance() {
        // When logged out nothing is requested and the label keeps its current value.
        boolean isLogin = UserSharedPreference.getInstance().isLogin();
        if (isLogin) {
            String userId = UserSharedPreference.getInstance().restoreUserId();

            BaseRequestEntity requestEntity = new BaseRequestEntity();
            requestEntity.addParam("userId", userId);
            requestEntity.addParam("apiKey", "YOUR_API_KEY");
            // The sign is computed from the params present at this call, so userId and apiKey must
            // be added before it.
            requestEntity.addParam("sign", StringUtils.hctSign(requestEntity.getParams()));
            requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.POST);

            // This tag is what onSuccess matches to update the label, and the result is expected
            // to be a TalvatiaBalance.
            requestHttp(HCTApi.POST_BALANCE_TALVATIA, requestEntity,
                    mPresenter, TalvatiaBalance.class);
        }
    }

    /**
     * 充值
     */
    private void goToCharge() {
        // Request code 1 makes onActivityResult reload the balance when the charge page returns
        // RESULT_OK.
        navigateToActivityForResult(TalvatiaChargeActivity.class, 1, new Bundle());
    }

    /**
     * 新增银行卡
     */
    private void bindBankCard(HKPayment talvatia) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("passToTalvatiaCard", talvatia);
        // Request code 8 continues to charging after binding. talvatia may be null when no usable
        // card was found.
        navigateToActivityForResult(AddBankCardActivity.class, 8, bundle);
    }

    /**
     * 弹出充值提示
     */
    private void checkOpenAccount() {
        // Only a logged-in user gets the type-2 alert with the recharge message; otherwise the tap
        // has no visible effect.
        boolean isLogin = UserSharedPreference.getInstance().isLogin();
        if (isLogin) {
            showAlertDialog(2, "", getResources().getString(R.string.recharge_message), new CommonAlertDialog.ActionCallback() {
                        @Override
                        public void onOneTypeBtnClick() {

                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {

                        }

                        @Override
                        public void onTwoTypwCancelBtnClick() {

                        }
                    }
            );
        }
    }

    /*************************************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reacts. TalvatiaChargeActivity returns it only when the page reports
        // responseCode "0000".
        if (resultCode == RESULT_OK) {
            // Codes 1 and 2 both refresh the balance and also return RESULT_OK to whichever screen
            // opened this one.
            switch (requestCode) {
                case 1:
                case 2:
                    // 富友查余额
                    loadTalvatiaBalance();
                    setResult(RESULT_OK);
                    break;
                case 8:
                    // 绑卡后继续充值
                    goToCharge();
                    break;
            }
        }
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
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            finish();
        } else if (v == mTexViewCoinCharge) {
            // Charge and withdraw take the same path: with no network they show a type-3 alert
            // with this activity as callback, otherwise the recharge dialog.
            if (!NetUtils.isNetAvailable()) {
                showAlertDialog(3, "", "无网络连接，请检查网络设置", this);
            } else {
                checkOpenAccount();
            }
        } else if (v == mTexViewCoinWithdraw) {
            if (!NetUtils.isNetAvailable()) {
                showAlertDialog(3, "", "无网络连接，请检查网络设置", this);
            } else {
                checkOpenAccount();
            }
        } else if (v == mTexViewBankList) {
            // Opens the shared H5 page with the bank-limit URL and a fixed title.
            Bundle bundle = new Bundle();
            bundle.putString("title", "支持银行及限额");
            bundle.putString("url", HCTApi.H5_BANK_LIMIT_AMOUNT);
            navigateToActivity(CommonH5Activity.class, bundle);
        } else if (v == mTexViewFlow) {
            navigateToActivity(TalvatiaFlowActivity.class, null);
        }
        // super.onClick runs after every branch, even after finish or a navigation, so the base
        // class also sees each click.
        super.onClick(v);
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Null is rejected with a message carrying the tag; a presenter that is not an
        // HCTPresenter fails with ClassCastException at the cast.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {
        // A type-4 alert with empty texts; onSuccess dismisses it first, while onFailed and
        // onFinish never call dismissAlertDialog.
        showAlertDialog(4, "", "", this);
    }

    @Override
    public void requestHttp(String requestTag, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {
        // The presenter argument is ignored; the request always goes through mPresenter with this
        // activity as context.
        mPresenter.request(this, entity, requestTag, clazz);
    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int size) {
        dismissAlertDialog();
        // Results are routed by tag; any other tag only dismisses the alert.
        if (HCTApi.POST_APP_PAY_GETLIST.equals(requestTag)) {
            // 通过银行卡交易类型 过滤银行卡
            ArrayList<HKPayment> list = (ArrayList<HKPayment>) result;
            if (list == null || list.isEmpty()) {
                bindBankCard(null);
            } else {
                // A non-null result for type "1" goes straight to charging. Otherwise the result
                // for "3", or failing that "4", is passed to bindBankCard, and it is null when
                // both lookups return null.
                HKPayment talvatia = HKPayment.filterBankCardByType(list, "1");
                if (talvatia != null) {
                    goToCharge();
                } else {
                    talvatia = HKPayment.filterBankCardByType(list, "3");
                    if (talvatia == null) {
                        talvatia = HKPayment.filterBankCardByType(list, "4");
                    }
                    bindBankCard(talvatia);
                }
            }
        } else if (HCTApi.POST_BALANCE_TALVATIA.equals(requestTag)) {
            // A null result leaves both the label and mBalanceMoney untouched.
            if (result != null){
                TalvatiaBalance balance = (TalvatiaBalance) result;
                mBalanceMoney = balance.getCa_balance();
                if (!TextUtils.isEmpty(mBalanceMoney)) {
                    mTexViewCoinMoney.setText("￥" + mBalanceMoney);
                } else {
                    mTexViewCoinMoney.setText("￥0.0");
                }
            }
        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int code) {
        // Falls back to a generic retry text when the message is empty; the error code is not
        // used.
        showAlertDialog(3, "", TextUtils.isEmpty(msg) ? "加载失败，请稍后重试" : msg, this);
    }

    @Override
    public void onFinish(String requestTag) {

    }


}
