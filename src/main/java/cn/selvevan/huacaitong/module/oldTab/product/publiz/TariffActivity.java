/*
 * Shows the basic fee schedule of one fund, identified by the "fundCode" extra in the launching
 * intent. initVariables stores that code, initViews builds the screen and creates the
 * HCTPresenter, and loadData sends a GET request for the tariff through that presenter. The
 * presenter reports back through onLoading, onSuccess, onFailed and onFinish; on success the
 * parsed TariffJson is kept in a field and updateUI inflates one row per fee or trade window into
 * five container layouts. The inherited mAlertDialog field is shared by the loading indicator
 * (type 4) and error messages (type 3). initViews dereferences mFundCode and loadData needs
 * mPresenter, so the calls must run in the order initVariables, initViews, loadData.
 */
package cn.selvevan.huacaitong.module.oldTab.product.publiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.AllotRate;
import cn.selvevan.huacaitong.model.entity.FrontSubscriptionRate;
import cn.selvevan.huacaitong.model.entity.PaymentMethodCallback;
import cn.selvevan.huacaitong.model.entity.RedeemRate;
import cn.selvevan.huacaitong.model.entity.TariffJson;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.google.gson.Gson;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 此 Activity 用于展示产品基本费率界面
 */

public class TariffActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, HCTConvention.View {

    /**
     * Used only to prefix the exception message thrown from setPresenter.
     */
    private static final String TAG = TariffActivity.class.getSimpleName();

    /**
     * 基金代码
     */
    private String mFundCode;
    /**
     * action-bar 的 imgView，返回
     */
    private ImageView mImgViewBack;
    /**
     * action-bar 的 texView，标题
     */
    private TextView mTexViewTitle;
    /**
     * 购买按钮
     */
    private TextView mTexViewBuy;
    /**
     * 申购费率
     */
    private LinearLayout mLinLayoutSubscribeRate;
    /**
     * 转换费率
     */
    private LinearLayout mLinLayoutAllotRate;
    /**
     * 赎回费率
     */
    private LinearLayout mLinLayoutRedeemRate;
    /**
     * 运营费率
     */
    private LinearLayout mLinLayoutOperatorFee;
    /**
     * 交易日期
     */
    private LinearLayout mLinLayoutTradeDate;
    /**
     * 基本费率接口返回数据
     */
    private TariffJson mTariffJson;
    /**
     * 布局填充器
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Presenter
     */
    private HCTPresenter mPresenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 参数初始化
     *
     * @param bundle
     */
    @Override
    public void initVariables(Bundle bundle) {
        // The fund code comes from the "fundCode" extra; with no extras at all, mFundCode stays
        // null.
        Intent intent = getIntent();
        Bundle bundleFromPreActivity = intent.getExtras();
        if (bundleFromPreActivity != null) {
            mFundCode = bundleFromPreActivity.getString("fundCode");
        }
    }

    /**
     * 控件初始化
     */
    @Override
    public void initViews(Bundle bundle) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_fund_tariff);

        mImgViewBack = (ImageView)findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView)findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("基本费率");
        // Back clicks reach onClick below, which finishes the activity before passing the click on
        // to the superclass.
        mImgViewBack.setOnClickListener(this);

        mTexViewBuy = (TextView)findViewById(R.id.buynow);
        mTexViewBuy.setOnClickListener(this);
        // One specific fund code gets the label 转入 (transfer in), and every other code gets 立即购买
        // (buy now). equals is called on mFundCode, so the code must be non-null here.
        if (mFundCode.equals("001826")) {
            mTexViewBuy.setText("转入");
        } else {
            mTexViewBuy.setText("立即购买");
        }

        mLinLayoutSubscribeRate = (LinearLayout)findViewById(R.id.subscribeRate);
        mLinLayoutAllotRate = (LinearLayout)findViewById(R.id.allotRate);
        mLinLayoutRedeemRate = (LinearLayout)findViewById(R.id.redeemRate);
        mLinLayoutOperatorFee = (LinearLayout)findViewById(R.id.operatorFee);
        mLinLayoutTradeDate = (LinearLayout)findViewById(R.id.tradeDate);

        // Kept in a field so updateUI can inflate rows without looking up the inflater again.
        mLayoutInflater = LayoutInflater.from(this);

        // The presenter is created last in view setup, so loadData must not run before initViews.
        initPresenter();
    }

    /**
     * Presenter 初始化
     */
    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view, so request results come back to the
        // callbacks below.
        mPresenter = new HCTPresenter(this);
    }
    /**
     * Presenter 赋值
     */
    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {

        // A null presenter is rejected with a message that names this class. The cast that follows
        // requires an HCTPresenter, and any other implementation fails with ClassCastException.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter)presenter;
    }

    /**
     * dialog 显示被调函数
     * @param btnNumberType 弹窗类型
     * @param title 标题
     * @param msg 内容
     * @param actionCallback 实现类
     */
    @Override
    public void showAlertDialog(int btnNumberType, String title, String msg, CommonAlertDialog.ActionCallback actionCallback) {

        // The dialog is created once, on first use, with the first caller's callback. Later calls
        // pass their callback only through showAlertDialog.
        if (mAlertDialog == null) {
            mAlertDialog = new CommonAlertDialog(this, R.style.CommonDialogTheme, actionCallback);
        }
        // A visible dialog is dismissed before the same object is shown again with new content, so
        // a loading dialog is replaced by an error dialog rather than stacked with it.
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        mAlertDialog.showAlertDialog(btnNumberType, title, msg, actionCallback);

    }

    /**
     * dialog 取消被调函数
     */
    @Override
    public void dismissAlertDialog() {
        // The dialog exists only after the first showAlertDialog call, so dismissing before then
        // does nothing.
        if (mAlertDialog != null) {
            mAlertDialog.dismissAlertDialog();
        }
        return;
    }

    /**
     * 加载数据接口，调用后台接口加载基本费率数据
     */
    @Override
    public void loadData() {
        // The fund code is appended directly to the tariff endpoint constant, with no separator
        // added here.
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        String realHeadUrl = HCTApi.GET_FUND_TARIFF + mFundCode;

        // TariffJson.class tells the presenter which type to parse the response into. That object
        // is what onSuccess later casts.
        mPresenter.request(this, baseRequestEntity, realHeadUrl, TariffJson.class);
    }

    /**
     * Appends rows to the containers for each list in mTariffJson and adds nothing when it is
     * null. Existing rows are never removed, so each call adds a new set of rows.
     */
    private void updateUI() {

        if (mTariffJson != null) {

            // operatorFee
            {
                // The row is inflated without a parent; its width and height come from the
                // LayoutParams passed to addView.
                View mView = mLayoutInflater.inflate(R.layout.tariff_item_commont_cell, null);
                TextView mTexViewLabel = (TextView)mView.findViewById(R.id.label);
                TextView mTexViewValue = (TextView)mView.findViewById(R.id.value);

                mTexViewLabel.setText("管理费");
                // The manager and trustee rates are formatted with StringUtils.turnToPercent,
                // while the list rows below show their key and value strings as received.
                mTexViewValue.setText(StringUtils.turnToPercent(mTariffJson.getManagerRate(), 2));

                mLinLayoutOperatorFee.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            {
                View mView = mLayoutInflater.inflate(R.layout.tariff_item_commont_cell, null);
                TextView mTexViewLabel = (TextView)mView.findViewById(R.id.label);
                TextView mTexViewValue = (TextView)mView.findViewById(R.id.value);

                mTexViewLabel.setText("托管费");
                mTexViewValue.setText(StringUtils.turnToPercent(mTariffJson.getTrusteeRate(), 2));

                mLinLayoutOperatorFee.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // subscribeRate
            {
                List<FrontSubscriptionRate> mFrontSubscriptionRateList = mTariffJson.getSubscribeRate();
                // A null list is skipped and an empty list adds no rows, leaving that section
                // empty.
                if (mFrontSubscriptionRateList != null) {
                    for (FrontSubscriptionRate mFrontSubscriptionRate : mFrontSubscriptionRateList) {


                        View mView = mLayoutInflater.inflate(R.layout.tariff_item_commont_cell, null);
                        TextView mTexViewLabel = (TextView)mView.findViewById(R.id.label);
                        TextView mTexViewValue = (TextView)mView.findViewById(R.id.value);

                        mTexViewLabel.setText(mFrontSubscriptionRate.getKey());
                        mTexViewValue.setText(mFrontSubscriptionRate.getValue());

                        mLinLayoutSubscribeRate.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    }
                }
            }


            // allotRate
            {
                List<AllotRate> mAllotRateList = mTariffJson.getAllotRate();
                if (mAllotRateList != null) {
                    for (AllotRate mAllotRate : mAllotRateList) {


                        View mView = mLayoutInflater.inflate(R.layout.tariff_item_commont_cell, null);
                        TextView mTexViewLabel = (TextView) mView.findViewById(R.id.label);
                        TextView mTexViewValue = (TextView) mView.findViewById(R.id.value);

                        mTexViewLabel.setText(mAllotRate.getKey());
                        mTexViewValue.setText(mAllotRate.getValue());

                        mLinLayoutAllotRate.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    }
                }
            }
            // redeemRate
            {
                List<RedeemRate> mRedeemRateList = mTariffJson.getRedeemRate();
                if (mRedeemRateList != null) {
                    for (RedeemRate mRedeemRate : mRedeemRateList) {


                        View mView = mLayoutInflater.inflate(R.layout.tariff_item_commont_cell, null);
                        TextView mTexViewLabel = (TextView) mView.findViewById(R.id.label);
                        TextView mTexViewValue = (TextView) mView.findViewById(R.id.value);

                        mTexViewLabel.setText(mRedeemRate.getKey());
                        mTexViewValue.setText(mRedeemRate.getValue());

                        mLinLayoutRedeemRate.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    }
                }
            }

            // tradeDate
            {

                // Five fixed purchase windows, one per weekday, each running from 3 pm on the
                // previous trading day to 3 pm on that day. Monday's window starts on the previous
                // Friday.
                List<String> mUTDNameList = new ArrayList<>();
                mUTDNameList.add("上周5下午三点－本周1下午三点");
                mUTDNameList.add("本周1下午三点－本周2下午三点");
                mUTDNameList.add("本周2下午三点－本周3下午三点");
                mUTDNameList.add("本周3下午三点－本周4下午三点");
                mUTDNameList.add("本周4下午三点－本周5下午三点");

                // i runs 1 to 5, standing for Monday to Friday, and also picks window label i - 1.
                for (int i = 1; i < 6; i++) {
                    View mView = mLayoutInflater.inflate(R.layout.tariff_item_time_cell, null);
                    TextView mTexViewTradeDate1 = (TextView)mView.findViewById(R.id.date1);
                    TextView mTexViewTradeDate2 = (TextView)mView.findViewById(R.id.date2);
                    TextView mTexViewTradeDate3 = (TextView)mView.findViewById(R.id.date3);

                    mTexViewTradeDate1.setText(mUTDNameList.get(i - 1));
                    // The confirmation day is weekday i plus confirmPace, and it moves into next
                    // week when it passes Friday. With confirmPace 2, Tuesday (i = 2) gives 4 and
                    // shows 周4, while Thursday (i = 4) gives 6, which is over 5, so it shows 下周1.
                    if (mTariffJson.getConfirmPace() + i > 5) {
                        mTexViewTradeDate2.setText("下周" + (mTariffJson.getConfirmPace() + i - 5));
                    } else {
                        mTexViewTradeDate2.setText("周" + (mTariffJson.getConfirmPace() + i));
                    }
                    // The refund day uses the same rule with refundPace. With refundPace 3,
                    // Wednesday (i = 3) gives 6 and shows 下周1.
                    if (mTariffJson.getRefundPace() + i > 5) {
                        mTexViewTradeDate3.setText("下周" +  (mTariffJson.getRefundPace() + i - 5));
                    } else {
                        mTexViewTradeDate3.setText("周" + (mTariffJson.getRefundPace() + i) );
                    }

                    mLinLayoutTradeDate.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }


            }


        }
    }


    /**
     * action-bar 的 返回点击事件
     */
    @Override
    public void onBackClick() {
        // Uses the platform back behaviour, so leaving this screen works the same as pressing the
        // system back key.
        onBackPressed();
    }

    /**
     * action-bar 的 home 点击事件
     */
    @Override
    public void onHomeClick() {
        return;
    }

    /**
     * dialog 按钮 ONE 的点击事件
     */
    @Override
    public void onOneTypeBtnClick() {
        // The dialogs shown here register this activity as their callback, so their button presses
        // end in these empty handlers and do nothing further.
        return;
    }

    /**
     * dialog 按钮 TWO_confirm 的点击事件
     */
    @Override
    public void onTwoTypeConfirmBtnClick() {
        return;
    }

    /**
     * dialog 按钮 TWO_cancel 的点击事件
     */
    @Override
    public void onTwoTypwCancelBtnClick() {
        return;
    }



    /**
     * 暂时不用
     **/
    @Override
    public void handleBackgroundMessage(Message msg) {
    }

    @Override
    public void handleUIMessage(Message msg) {
        // Incoming UI messages are ignored.
        return;
    }

    /**
     * V 的变化时机的抽象方法
     */
    @Override
    public void onPreLoad(String sender) {

    }

    /**
     * V 的变化时机的抽象方法
     */
    @Override
    public void initBeforeSetContentView() {

    }

    /**
     * V 的变化时机的抽象方法，加载中显示 dialog
     */
    @Override
    public void onLoading(String sender) {
        // Only the tariff request shows the loading dialog. Matching with contains rather than
        // equals lets a sender that carries the endpoint plus the appended fund code still match.
        if (sender.contains(HCTApi.GET_FUND_TARIFF)) {
            showAlertDialog(4, "", "", this);
        }
    }

    /**
     * V 的变化时机的抽象方法，加载结束
     */
    @Override
    public void onFinish(String sender) {
        // Runs for every sender, so any request that finishes closes whatever dialog is showing.
        dismissAlertDialog();
    }

    /**
     * V 的变化时机的抽象方法，接口报错
     */
    @Override
    public void onFailed(String sender, String msg, int code) {
        // 提示错误
        showAlertDialog(3, "", msg, this);

    }

    /**
     * V 调用接口
     */
    @Override
    public void requestHttp(String realHeaderUrl, BaseRequestEntity baseRequestEntity, MVPPresenter presenter, Class cls2) {

        // The request goes through the mPresenter field; the presenter argument is not used.
        mPresenter.request(this, baseRequestEntity, realHeaderUrl, cls2);

    }

    /**
     * V 的变化时机的抽象方法，接口加载成功
     */
    @Override
    public void onSuccess(String sender, Object dataBean, String msg, int code) {
        // 处理每一条请求的结果
        if (sender.contains(HCTApi.GET_FUND_TARIFF)) {
            // Results for any other sender fall through this method with no effect. A null
            // dataBean counts as failure, and the error dialog is shown instead of the data.
            boolean dataShown = false;
            if (dataBean != null) {
                // The cast relies on loadData having requested TariffJson.class for this endpoint.
                mTariffJson = (TariffJson)dataBean;
                updateUI();
                dataShown = true;
            }

            // On success the loading dialog is closed here, and onFinish may dismiss it again
            // later.
            if (!dataShown) {
                // 提示错误
                if (msg == null) {
                    // Falls back to 加载失败 (load failed) when the server supplied no message, so the
                    // dialog never gets a null text.
                    msg = "加载失败";
                }
                showAlertDialog(3, "", msg, this);
            } else {
                // 取消加载
                dismissAlertDialog();
            }
        }


    }

    /**
     * Builds a POST that adds a payment method for the logged-in user. The JSON string is parsed
     * into PaymentMethodCallback, and its fields are copied one by one into request parameters.
     */
    private void uploadPayMethod(String param) {

        Gson gson = new Gson();
        PaymentMethodCallback mPaymentMethodCallback = gson.fromJson(param, PaymentMethodCallback.class);
        // The user is restored from shared preferences. Without a stored user, nothing is sent.
        UserInfo mUserInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (mUserInfo != null) {
            String userId = mUserInfo.getId();
            BaseRequestEntity mBaseRequestEntity = new BaseRequestEntity();

            mBaseRequestEntity.addParam("userId", userId);
            mBaseRequestEntity.addParam("accountId", mPaymentMethodCallback.getAccountId());
            mBaseRequestEntity.addParam("accountName", mPaymentMethodCallback.getAccountName());
            mBaseRequestEntity.addParam("identityNo", mPaymentMethodCallback.getIdentityNo());
            mBaseRequestEntity.addParam("paymentNo", mPaymentMethodCallback.getPaymentNo());
            mBaseRequestEntity.addParam("phone", mPaymentMethodCallback.getPhone());
            mBaseRequestEntity.addParam("paymentMethodId", mPaymentMethodCallback.getPaymentMethodId());

            // POST is set after the parameters, and the response type is String. The request goes
            // through requestHttp, so its result reaches onSuccess under the payment endpoint.
            mBaseRequestEntity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
            requestHttp(HCTApi.POST_APP_PAYMENT_ADD, mBaseRequestEntity, mPresenter, String.class);
        }

    }
    @Override
    public void onClick(View v) {

        // The back image finishes the activity directly. Every click, including the buy button, is
        // also passed on to the superclass onClick.
        if (v == mImgViewBack) {
            finish();
        }
        super.onClick(v);
    }
}
