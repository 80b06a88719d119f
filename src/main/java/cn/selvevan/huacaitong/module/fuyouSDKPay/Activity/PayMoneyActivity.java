/*
 * Shows a top-up page in a WebView and reports the outcome to the caller as an activity result.
 * onCreate sets the title bar, then loadingWebView configures the WebView and reads the saved
 * user's name as loginId. It then loads the URL from getUrl, built from the payment address, the
 * merchant code and that loginId. Two JavaScript interfaces let the page end the activity: one
 * finishes without setting a result, and the other parses a JSON message and sets RESULT_OK only
 * for responseCode "0000" before finishing. The navigation bar's back button also just finishes.
 */
package cn.selvevan.huacaitong.module.fuyouSDKPay.Activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.talvatia.pay.bank.lib.util.TalvatiaPayUtils;
import com.talvatia.pay.bank.lib.web.JSBridge;
import com.orhanobut.logger.Logger;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PayMoneyActivity extends AppCompatActivity implements NavigateBar.NavigateBarCallback {

    public NavigateBar navbarView;


    public WebView webview;
    JSBridge jsBridge;
    String loginId;
    private UserInfo userInfo;
    /**
     * Passed to the payment library's setRelease before the page loads. Per the note, false
     * selects the test environment.
     */
    boolean isRelease = true;// 测试环境传递 false,生产环境传递 true
    private String mMchntCd = Config.TALVATIA_MCHNTCD;

    String mUrl;

    private String mWrapUrl;

    public ImageView imgViewBack; //左边的返回按钮

    private TextView title; //标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        //设置头部的view
        setHead();
        loadingWebView();
    }

    /**
     * 设置头部
     */
    private void setHead() {
        navbarView = (NavigateBar) findViewById(R.id.navbar_title_view);
        navbarView.setNavigateBarCallback(this);
        imgViewBack = navbarView.getImgViewBack();
        title = navbarView.getTexViewTitle();
        String save = "充值";
        if (!TextUtils.isEmpty(save)) {
            //设置标题
            title.setText(save);
        }
    }

    private void loadingWebView() {
        // Remote debugging of WebView contents is turned on only for debuggable builds on API 19
        // and above, where the call exists.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        TalvatiaPayUtils.setRelease(isRelease);
        webview = (WebView) findViewById(R.id.fuyou_sdk_webview);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        WebViewSetting();
        jsBridge = new JSBridge(webview, this);
        // loginId must be filled before getUrl runs, because getUrl encodes it into the query
        // string.
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            loginId = userInfo.getName();
        }

        // getUrl is called twice, once to load and once to log. Each call rebuilds mWrapUrl from
        // the same fields.
        webview.loadUrl(getUrl());
        Log.i("充值url", "loadingWebView: " + getUrl());
    }

    private void WebViewSetting() {
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode exists from API 21. Compatibility mode lets an https page load
            // some http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setTextZoom(100);//字体的缩放
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件，若为false，则该WebView不可缩放
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // With the app cache off and LOAD_NO_CACHE, each visit fetches the payment page from the
        // network.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The page reaches these objects under the given names. Only methods marked
        // @JavascriptInterface can be called from the page.
        webview.addJavascriptInterface(new CrossFireBridge(), "crossFire");
        webview.addJavascriptInterface(new FuYouSDKPay(), "FuYouSDKPay");
    }

    /**
     * Calling share() from the page only finishes the activity without setting a result, which the
     * caller receives as RESULT_CANCELED.
     */
    final class FuYouSDKPay {
        @JavascriptInterface
        public void share() {
            finish();
        }
    }


    protected String getUrl() {
        try {
            mUrl = HCTApi.FUYOU_SDK_PAY_ADDRESS;
            // Both values are URL-encoded as UTF-8, and loginId is trimmed first. For example,
            // merchant code "A B" and loginId " x " give ?mchntCd=A+B&loginId=x.
            String mchntCd = URLEncoder.encode(mMchntCd, "UTF-8");
            String loginId1 = URLEncoder.encode(loginId.trim(), "UTF-8");
            mWrapUrl = mUrl + "?mchntCd=" + mchntCd + "&loginId=" + loginId1;
            Log.i("充值aaa", mWrapUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mWrapUrl;
    }

    @Override
    public void onNavigateBtnClick(View v) {
        // Only the back image finishes; taps on other navigation-bar views have no effect.
        if (v == imgViewBack) {
            PayMoneyActivity.this.finish();
        }
    }

    public class CrossFireBridge {

        /**
         * Page-side entry point for the payment outcome. msg is expected to be JSON with
         * responseCode and responseMsg fields.
         */
        @JavascriptInterface
        public void notifyAndroid(String msg) {
            boolean payResult = false;
            // An empty message, invalid JSON or a missing responseCode leaves payResult false.
            if (!TextUtils.isEmpty(msg)) {
                Logger.e(msg);
                try {
                    JSONObject object = new JSONObject(msg);
                    String responseCode = object.getString("responseCode");
                    payResult = responseCode.equals("0000");

                    // Read only to require the field. If responseMsg is absent, getString throws
                    // and the catch resets payResult to false even after a "0000" code.
                    object.getString("responseMsg");
                } catch (Exception e) {
                    payResult = false;
                }
            }
            // The result is set before finish so that the caller receives RESULT_OK or
            // RESULT_CANCELED.
            if (payResult) {
                PayMoneyActivity.this.setResult(RESULT_OK);
            } else {
                PayMoneyActivity.this.setResult(RESULT_CANCELED);
            }
            PayMoneyActivity.this.finish();

        }

    }


}
