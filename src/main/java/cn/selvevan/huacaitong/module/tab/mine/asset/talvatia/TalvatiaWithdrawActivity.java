/*
 * Opens the withdrawal page in the base web view, with a query built from the stored user and the
 * merchant settings, and waits for the page to report the result. The page calls notifyAndroid on
 * the bridge registered as crossFire. That call sets RESULT_OK or RESULT_CANCELED and closes the
 * activity, so the caller learns the outcome from its activity result.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.talvatia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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

public class TalvatiaWithdrawActivity extends HCTWebViewActivity {

    private static final String TAG = ChangeBankCardActivity.class.getSimpleName();
    private String mTitle = "提现";
    private String mWrapUrl;
    private String mMchntCd = Config.TALVATIA_MCHNTCD;// 商户代码
    /**
     * Built in getUrl from the current time in milliseconds followed by the user ID; millis 123
     * and user ID 45 give 12345.
     */
    private String mMchntTxnSsn;//商户订单号
    private String mPageNotifyUrl = HCTApi.TALVATIA_WITHDRAW_CALLBACK; //前台通知地址
    private String mUrl;
    private String mUserId;//当前用户ID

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
    protected void showSomething() {
    }

    @Override
    protected String getNavTitle() {
        return mTitle;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected String getUrl() {
        //获取当前用户ID
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // Without stored user info, or with an empty user ID, no URL is built and the method
        // returns mWrapUrl as it already was, which is null on the first call.
        if(userInfo!=null && !TextUtils.isEmpty(userInfo.getId())){
            mUserId = userInfo.getId();
            String loginId = userInfo.getName();

            try {
                mUrl = HCTApi.TALVATIA_WITHDRAW;

                // Each query value is URL-encoded as UTF-8 before being appended. An exception
                // from any step is printed and leaves mWrapUrl unchanged.
                String mchntCd=URLEncoder.encode(mMchntCd, "UTF-8");
                //时间戳加用户ID
                String date = String.valueOf(System.currentTimeMillis());
                mMchntTxnSsn=date + mUserId;
                String mchntTxnSsn=URLEncoder.encode(mMchntTxnSsn, "UTF-8");
                String loginIdParam=URLEncoder.encode(loginId, "UTF-8");
                String pageNotifyUrl=URLEncoder.encode(mPageNotifyUrl,"UTF-8");
                String userId=URLEncoder.encode(mUserId,"UTF-8");

                mWrapUrl = new StringBuilder(mUrl)
                        .append("?mchntCd="+mchntCd)
                        .append("&mchntTxnSsn="+mchntTxnSsn)
                        .append("&loginId="+loginIdParam)
                        .append("&pageNotifyUrl="+pageNotifyUrl)
                        .append("&userId="+userId).toString();



            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return mWrapUrl;
    }

    @Override
    protected void addCrossFire() {
        // The page's script reaches CrossFireBridge under the name crossFire.
        mWebView.addJavascriptInterface(new CrossFireBridge(), "crossFire");
    }

    public class CrossFireBridge {
        @JavascriptInterface
        public void notifyAndroid(String message) {
            // Stays false unless the message is non-empty JSON whose responseCode is 0000.
            boolean isSuccess = false;
            if (!TextUtils.isEmpty(message)) {
                Logger.e(message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    //提现返回的是 响应码 和 响应信息
                    String responseCode = jsonObject.getString("responseCode");
                    if(responseCode.equals("0000")){
                        isSuccess=true;
                    }
                    // If responseMsg is missing, getString throws and the catch resets isSuccess,
                    // so even a 0000 code ends as failure.
                    String responseMsg = jsonObject.getString("responseMsg");

                } catch (Exception e) {
                    isSuccess = false;
                }
            }

            if (isSuccess) {
                // 如果提现成功 设置带回参数，并关闭当前页面
                TalvatiaWithdrawActivity.this.setResult(RESULT_OK);
            } else {
                // 如果提现失败 直接关闭页面
                TalvatiaWithdrawActivity.this.setResult(RESULT_CANCELED);
            }

            // The page closes whatever the outcome, after the result code is set.
            finish();
        }
    }

}
