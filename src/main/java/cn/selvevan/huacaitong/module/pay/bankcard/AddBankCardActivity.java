/*
 * Shows a web page for binding a bank card and reports the outcome back to the calling screen.
 * loadData reads the stored user and asks the server for the user's saved card through mPresenter;
 * onSuccess and onFailed for that request both call loadH5View, which builds the page URL from the
 * user and any card details and loads it. The page talks back through two JavaScript objects:
 * crossFire sets RESULT_OK or result code 2 from a JSON reply and closes the activity, while
 * goToEvaluation opens InvestActivity instead. mPresenter is created in getNavTitle, so that call
 * has to happen before loadData's request.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.HCTWebViewActivity;
import cn.selvevan.huacaitong.model.entity.HKPayment;
import cn.selvevan.huacaitong.model.entity.SingleCard;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AddBankCardActivity extends HCTWebViewActivity implements HCTConvention.View {

    private String mTitle = "绑定银行卡";
    private static final String TAG = AddBankCardActivity.class.getSimpleName();
    public static final String FROM_WHERE = "from_where";

    private HCTPresenter mPresenter;
    private String mUrl;

    private String mUserId;
    private String mPhone;
    private String mUserName;
    private String mIdentityNum;
    private String mBankName;
    /**
     * These start as empty strings rather than null; loadH5View skips each card field whose value
     * is still empty.
     */
    private String mBankCardNum = "";
    private String mBankCode = "";
    /*支付网关*/
    private SingleCard singleCard;
    /*支付网关*/

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isShared() {
        return false;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mUrl = HCTApi.TALVATIA_ADD_CARD;

    }

    @Override
    protected void addCrossFire() {
        // The second arguments are the global names the page calls, e.g.
        // crossFire.notifyAndroid(json) and goToEvaluation.go().
        mWebView.addJavascriptInterface(new CrossFireBridge(), "crossFire");
        mWebView.addJavascriptInterface(new GoToEvaluation(), "goToEvaluation");
    }

    /**
     * Besides returning the title, this creates a new HCTPresenter on every call, replacing any
     * presenter set through setPresenter.
     */
    @Override
    protected String getNavTitle() {
        initPresenter();
        return mTitle;
    }

    /**
     * No address is returned here; the page URL is instead assembled in loadH5View once the card
     * request has answered.
     */
    @Override
    protected String getUrl() {
        return null;
    }


    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null)
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        mPresenter = (HCTPresenter) presenter;
    }

    /*支付网关*/
    private void loadTalvatiaBankCards() {
        // Only userId is posted; the answer arrives in onSuccess or onFailed, which match it by
        // comparing type with the same HCTApi constant passed here.
        BaseRequestEntity requestEntity = new BaseRequestEntity();
        requestEntity.addParam("userId", mUserId);
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        requestHttp(HCTApi.POST_APP_PAY_ACALIABLE_CARD, requestEntity, mPresenter, SingleCard.class);
    }
    /*支付网关*/

    @Override
    public void loadData() {
        // Without a stored user or with an empty id, no request is made, so loadH5View is not
        // reached through this path.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            mUserId = userInfo.getId();
            // mPhone takes getName(), and loadH5View later sends it as the phone parameter.
            mPhone = userInfo.getName();

            /*支付网关*/
            loadTalvatiaBankCards();
            /*支付网关*/
        }
    }

    /**
     * The result looks like mUrl followed by "?userId=7&phone=p&time=" and a 14-digit timestamp,
     * then &userName, &ID, &bankNumber and &bankNameTV only for values that are non-empty; values
     * are appended as they are, without URL encoding.
     */
    private void loadH5View() {
        // 1. 拼接参数
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        builder.append("userId=");
        builder.append(mUserId);
        builder.append("&phone=");
        builder.append(mPhone);

        //当前时间, 格式: yyyyMMddHHmmss
        builder.append("&time=");
        Date date = new Date();
        // A new formatter on each call, using the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeToken = format.format(date);
        builder.append(timeToken);
        /*支付网关*/
        if (singleCard != null) {
            // Card fields are copied only when the request returned a card; otherwise any values
            // held from an earlier call stay in place.
            mUserName = singleCard.getAccountName();
            mIdentityNum = singleCard.getIdentityNo();
            mBankName = singleCard.getBankName();
            mBankCode = HKPayment.getBankCode(mBankName);
            mBankCardNum = singleCard.getPaymentNo();

        }
        /*支付网关*/
        if (!TextUtils.isEmpty(mUserName)) {
            builder.append("&userName=");
            builder.append(mUserName);
        }

        if (!TextUtils.isEmpty(mIdentityNum)) {
            builder.append("&ID=");
            builder.append(mIdentityNum);
        }

        if (!TextUtils.isEmpty(mBankCardNum)) {
            builder.append("&bankNumber=");
            builder.append(mBankCardNum);
        }

        if (!TextUtils.isEmpty(mBankName)) {
            builder.append("&bankNameTV=");
            builder.append(mBankName);
        }

        // 2. 调用父类的方法
        String url = mUrl + builder.toString();
        // The base class's makeCommonPatameter gets the assembled URL, and its return value is
        // what the web view loads.
        url = makeCommonPatameter(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity params, MVPPresenter presenter, Class clz) {
        // The presenter argument is ignored and mPresenter is used instead, which is null until
        // initPresenter or setPresenter has run.
        mPresenter.request(this, params, url, clz);
    }

    @Override
    public void onSuccess(String type, Object obj, String status, int pageCount) {
        /*支付网关*/
        if (HCTApi.POST_APP_PAY_ACALIABLE_CARD.equals(type)) {
            // A null body keeps the previous singleCard, which is null on the first call, and the
            // page is loaded anyway.
            if (null != obj) {
                singleCard = (SingleCard) obj;
            }
            loadH5View();
        }
        /*支付网关*/
    }

    @Override
    public void onFailed(String type, String error, int pageCount) {
        /*支付网关*/
        if (HCTApi.POST_APP_PAY_ACALIABLE_CARD.equals(type)) {
            // Without saved payment info the page still loads, just without the card fields.
            loadH5View();
        }
        /*支付网关*/
    }

    @Override
    public void onPreLoad(String type) {
    }

    @Override
    public void onLoading(String type) {
    }

    @Override
    public void onFinish(String type) {
    }

    @Override
    protected boolean shouldRequestUrl() {
        return true;
    }

    @Override
    protected void showSomething() {

    }

    public class CrossFireBridge {
        /**
         * Expects a JSON string with resultCode, msg and a result object holding certif_No,
         * bank_Code, cust_Name and bank_No.
         */
        @JavascriptInterface
        public void notifyAndroid(String start) {
            boolean bindSuccess = false;
            String resultMsg = null;
            String certNo = null;
            String cardNo = null;
            String realName = null;
            String unionPayCode = null;

            //解析成功且 resultCode 为 200 时视为绑定成功
            if (!TextUtils.isEmpty(start)) {
                Logger.e(start);
                // getString and getJSONObject throw when a key is missing, so a reply with
                // resultCode 200 but no msg or result object still ends as a failure through the
                // catch.
                try {
                    JSONObject jsonObject = new JSONObject(start);
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("200")) {//成功
                        bindSuccess = true;
                    }
                    resultMsg = jsonObject.getString("msg");

                    JSONObject result = jsonObject.getJSONObject("result");
                    certNo = result.getString("certif_No");
                    unionPayCode = result.getString("bank_Code");
                    realName = result.getString("cust_Name");
                    cardNo = result.getString("bank_No");
                } catch (Exception e) {
                    bindSuccess = false;
                }

            }
            // The caller gets RESULT_OK on success and 2 for a failure code, a parse error or an
            // empty argument; the activity closes in every case.
            if (bindSuccess) {
                AddBankCardActivity.this.setResult(Activity.RESULT_OK);
            } else {
                AddBankCardActivity.this.setResult(2);
            }
            AddBankCardActivity.this.finish();
        }
    }

    public class GoToEvaluation {
        @JavascriptInterface
        public void go() {
            // Replaces this screen with InvestActivity without setting a result code.
            startActivity(new Intent(AddBankCardActivity.this, InvestActivity.class));
            finish();
        }
    }
}
