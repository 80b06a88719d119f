/*
 * Opens a charge page in the inherited web view and reports the outcome to the caller through the
 * activity result. getUrl builds the page address from the configured merchant code, a fresh
 * serial number, the user's name as login id and a notify URL, each URL-encoded. addCrossFire
 * exposes a bridge object to page scripts as "crossFire". When the page calls notifyAndroid, the
 * bridge sets RESULT_OK or RESULT_CANCELED and finishes the activity.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.talvatia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTWebViewActivity;
import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.pay.bankcard.ChangeBankCardActivity;

import com.orhanobut.logger.Logger;

import java.net.URLEncoder;

import org.json.JSONObject;

public class TalvatiaChargeActivity extends HCTWebViewActivity {

    private static final String TAG = ChangeBankCardActivity.class.getSimpleName();

    // 充值
    private String mTitle = "充值";
    private String mMchntCd = Config.TALVATIA_MCHNTCD; //商户号
    private String mUserId;

    private String mUrl;
    private String mWrapUrl;
    private String mPageNotifyUrl = HCTApi.TALVATIA_CHARGE_CALLBACK;
    private String mMchntTxnSsn;    // 商户请求流水号

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showSomething() {

    }

    @Override
    protected String getNavTitle() {
        return mTitle;
    }

    @Override
    protected String getUrl() {

        // With no stored user or an empty id no URL is built, and mWrapUrl is returned as it was,
        // null on the first call.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            mUserId = userInfo.getId();
            String userName = userInfo.getName();
            try {
                mUrl = HCTApi.FUYOU_SDK_PAY_ADDRESS;
                String mchntCd = URLEncoder.encode(mMchntCd, "UTF-8");
                // Current milliseconds followed by the user id: time 1000 and id 42 give "100042".
                // It differs on every call, so each load gets a new serial.
                mMchntTxnSsn = String.valueOf(System.currentTimeMillis()) + mUserId;
                String mchntTxnSsn = URLEncoder.encode(mMchntTxnSsn, "UTF-8");
                // The name is trimmed before encoding; a null name throws here, is caught below,
                // and leaves mWrapUrl as it was.
                String loginId = URLEncoder.encode(userName.trim(), "UTF-8");
                String pageNotifyUrl = URLEncoder.encode(mPageNotifyUrl, "UTF-8");

                mWrapUrl = mUrl + "?mchntCd=" + mchntCd +
                        "&mchntTxnSsn=" + mchntTxnSsn +
                        "&loginId=" + loginId +
                        "&pageNotifyUrl=" + pageNotifyUrl;

                Log.i(mTitle, mWrapUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mWrapUrl;
    }

    @Override
    protected void addCrossFire() {
        // Page scripts reach CrossFireBridge as window.crossFire, and only its
        // @JavascriptInterface method is callable from them.
        mWebView.addJavascriptInterface(new CrossFireBridge(), "crossFire");
    }

    @Override
    protected boolean isShared() {
        return false;
    }

    @Override
    public void loadData() {

    }

    public class CrossFireBridge {
        @JavascriptInterface
        public void notifyAndroid(String crossFire) {
            boolean isSuccess;
            // isSuccess is true only when the payload parses and responseCode is exactly "0000";
            // an empty or unparsable payload cancels, and the activity finishes after every call.
            if (!TextUtils.isEmpty(crossFire)) {

                Logger.e(crossFire);

                try {
                    JSONObject jsonObject = new JSONObject(crossFire);
                    String resultCode = jsonObject.getString("responseCode");
                    isSuccess = resultCode.equals("0000");
                    // 缺少 responseMsg 时视为失败
                    jsonObject.getString("responseMsg");


                } catch (Exception e) {
                    isSuccess = false;
                }

            } else {
                isSuccess = false;
            }


            if (isSuccess) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();

        }
    }
}
