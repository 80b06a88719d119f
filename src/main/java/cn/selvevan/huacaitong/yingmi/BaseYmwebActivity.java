/*
 * Shows web pages in the common H5 screen and connects them to native screens. Page URLs get extra
 * query parameters from the stored account id and user name. A JavaScript object named crossFire
 * lets the page send string commands that open the risk test, close the page, post success events
 * or open another H5 page. The risk-test result returns through onActivityResult and is pushed
 * into the page through a bridge function, and back presses are handed to the page. The from extra
 * picks which event-bus messages a success posts.
 */
package cn.selvevan.huacaitong.yingmi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.FundActivityMsg;
import cn.selvevan.huacaitong.eventbus.FundOrderDetailMsg;
import cn.selvevan.huacaitong.eventbus.HKBMsg;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.IOException;
import java.io.StringReader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 1.拼接操作
 * 2.跨域调用
 */
public class BaseYmwebActivity extends CommonH5Activity {

    /**
     * Marks the risk-test request so onActivityResult can recognise its result.
     */
    private static final int RISK_REQUEST_CODE = 4;
    private static final int RISK_RESULT_CODE = 5;
    /**
     * Calling screen read from the launch bundle; notifyUpdateData switches on it.
     */
    private String from;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        from = initVariablesBundle.getString("from");
    }

    @Override
    protected String makeCommonPatameter(String url) {
        // The superclass's return value is not used; the parameters are appended to the inherited
        // tempUrl instead.
        super.makeCommonPatameter(url);
        //设置公共的参数
        StringBuilder stringBuilder = getStringBuilder(tempUrl);
        return stringBuilder.toString();
    }

    @NonNull
    protected StringBuilder getStringBuilder(String url) {
        // Parameters are always joined with '&' and appended as-is without URL encoding, so the
        // URL should already carry a query; for example, 'page?a=1' with account 42 becomes
        // 'page?a=1&accountId=42'.
        StringBuilder stringBuilder = new StringBuilder(url);
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        // Each parameter is skipped when its stored object or value is null, so either, both or
        // neither may appear.
        if (ymUserInfo != null && ymUserInfo.getAccountId() != null) {
            stringBuilder.append("&accountId=")
                    .append(ymUserInfo.getAccountId());
        }

        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null && userInfo.getName() != null) {
            stringBuilder.append("&brokerUserId=")
                    .append(userInfo.getName());
        }
        return stringBuilder;
    }

    /**
     * Description:重写返回
     */
    @Override
    public void onBackClick() {
        // Back is handed to the page's openBridge.goPrev(); the activity does not finish here, so
        // the page decides whether to leave.
        mWebView.evaluateJavascript("openBridge.goPrev()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                ValueCallBack(value);
            }
        });
    }

    /**
     * Description:作用：给js调用
     */
    @Override
    protected void addCrossFire() {
        // Registered under the name crossFire, so page scripts call crossFire.notifyAndroid with a
        // command string.
        mWebView.addJavascriptInterface(new CrossFireBridge(), "crossFire");
    }

    public class CrossFireBridge {

        @JavascriptInterface
        public void notifyAndroid(String param) {
            // Null or empty commands are ignored.
            if (TextUtils.isEmpty(param)) {
                return;
            }
            Logger.e("param---" + param);
            if ("YMRiskLevel".equals(param)) {//测评--暂时定位跳转华彩测评
                Bundle bundle = new Bundle();
                navigateToActivityForResult(KYCActivity.class, RISK_REQUEST_CODE, bundle);
            } else if ("YMDismiss".equals(param)) {//关闭webView
                finish();
            } else if ("YMSuccess".equals(param)) {//成功
                notifyUpdateData();
                finish();
            } else if (param.startsWith("{") && param.endsWith("}")) {//json串
                try {
                    JSONObject object = new JSONObject(param);
                    // optString gives an empty result when the key is missing, which selects the
                    // else branch.
                    String ymRiskLevel = object.optString("YingMiRiskLevel");
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(ymRiskLevel)) {
                        bundle.putString("YingMiRiskLevel", ymRiskLevel);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        // A non-empty level ends this page with RESULT_OK and the level under the
                        // same key onActivityResult reads from the risk-test screen.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Without a level, the YingMiHTML value opens as a new H5 page under the
                        // fixed common title; opt returns null when the key is absent, so the url
                        // extra may be null.
                        bundle.putString("url", (String) object.opt("YingMiHTML"));
                        bundle.putString("title", getResources().getString(R.string.ym_common_title));
                        navigateToActivity(CommonH5Activity.class, bundle);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged and the page stays open.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the risk-test request is handled.
        if (RISK_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            if (data != null && data.getExtras() != null) {
                String riseLever = data.getExtras().getString("YingMiRiskLevel");
                if (TextUtils.isEmpty(riseLever)) return;
                // The level is inserted without quotes, so the page receives it as a JavaScript
                // expression; a level of 3 gives openBridge.setUserLever(3).
                mWebView.evaluateJavascript("openBridge.setUserLever(" + riseLever + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        ValueCallBack(value);
                    }
                });
            }
        }
    }

    /**
     * Reads the script result as lenient JSON and consumes a string token without keeping it, so
     * the only effect is logging read errors.
     */
    private void ValueCallBack(String value) {
        JsonReader jsonReader = new JsonReader(new StringReader(value));
        jsonReader.setLenient(true);
        try {
            if (jsonReader.peek() != JsonToken.NULL) {
                if (jsonReader.peek() == JsonToken.STRING) {
                    jsonReader.nextString();
                }
            }
        } catch (IOException e) {
            Log.e("TAG", "MainActivity: IOException", e);
        } finally {
            try {
                jsonReader.close();
            } catch (IOException e) {
                // A failure to close the reader is ignored.
                return;
            }
        }
    }

    /**
     * Description:发送通知
     */
    private void notifyUpdateData() {
        // Without a from extra, no event is posted.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        switch (from) {
            case "fundActivity":
                //基金界面来的
                EventBus.getDefault().post(new FundActivityMsg("YMSuccess"));
                break;
            // From the order-detail screen, both the detail screen and the fund screen are
            // notified.
            case "FundOrderDetailActivity":
                //基金详情页面
                EventBus.getDefault().post(new FundOrderDetailMsg("YMSuccess"));
                //基金界面
                EventBus.getDefault().post(new FundActivityMsg("YMSuccess"));
                break;
            case "HKB":
                //HKB 页面
                EventBus.getDefault().post(new HKBMsg("YMSuccess"));
                break;
            // Unknown origins post nothing.
            default:
        }
    }

    @Override
    protected boolean isNeedNavgationBar() {
        // These pages are shown without the base screen's navigation bar.
        return false;
    }
}
