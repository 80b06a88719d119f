/*
 * Hosts a web page for adding or removing a bank card. It fetches a token for the current user,
 * then loads either the bind page or the page named by unbindParams, with that token appended. The
 * page answers through the crossFire JavaScript bridge, which finishes the activity with a result
 * code, returns a risk level to the caller or opens another page in CommonH5Activity.
 * initVariables must run before loadData, because it reads the launch type and creates the
 * presenter that loadData uses.
 */
package cn.selvevan.huacaitong.module.oldTab.product.publiz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class AddYMBankCardActivity extends BaseYmwebActivity implements HCTConvention.View {

    private static final String TAG = "AddYMBankCardActivity";

    private HCTPresenter mPresenter;

    /**
     * Result code set when the page reports a successful bind; RESULT_OK is used instead when a
     * risk level is returned.
     */
    public static final int BIND_CARD_SUCCESS_RESULT = 3;
    public static final int BIND_CARD = 4;
    public static final int UNBIND_CARD = 5;

    /**
     * Only BIND_CARD is tested; any other value, including 0 when the launch bundle lacks "type",
     * takes the unbind path.
     */
    private int type;
    private String unbindParams;

    @Override
    public void loadData() {
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        requestEntity.addParam("userId", mUserId);
        mPresenter.request(this, requestEntity, HCTApi.YM_GET_TOKEN, String.class);
    }

    @Override
    public void requestHttp(String requestTag, BaseRequestEntity requestEntity, MVPPresenter presenter, Class responseClass) {

    }

    @Override
    protected boolean shouldRequestUrl() {
        return true;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        type = initVariablesBundle.getInt("type");
        unbindParams = initVariablesBundle.getString("unbindParams");
        initPresenter();
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected void addCrossFire() {
        // Exposes the bridge to page scripts under the global name crossFire.
        mWebView.addJavascriptInterface(new CrossFireBridge(), "crossFire");
    }

    public class CrossFireBridge {

        @JavascriptInterface
        public void notifyAndroid(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // For plain messages, the success marker closes with BIND_CARD_SUCCESS_RESULT and the
            // dismiss marker closes without setting a result; other non-JSON strings are ignored.
            if ("YMCardSuccess".equals(value)) {
                setResult(BIND_CARD_SUCCESS_RESULT);
                finish();
            } else if ("YMDismiss".equals(value)) {
                finish();
            } else if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject json = null;
                try {
                    json = new JSONObject(value);
                    String riskLevel = json.optString("YingMiRiskLevel");
                    Bundle bundle = new Bundle();
                    // A non-empty YingMiRiskLevel goes back to the caller with RESULT_OK; without
                    // it, the YingMiHTML address opens in a new page titled with ym_common_title
                    // while this activity stays.
                    if (!TextUtils.isEmpty(riskLevel)) {
                        bundle.putString("YingMiRiskLevel", riskLevel);
                        Intent i = new Intent();
                        i.putExtras(bundle);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        bundle.putString("url", (String) json.opt("YingMiHTML"));
                        bundle.putString("title", getResources().getString(R.string.ym_common_title));
                        navigateToActivity(CommonH5Activity.class, bundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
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

    }

    @Override
    public void onSuccess(String requestTag, Object response, String msg, int size) {
        if (HCTApi.YM_GET_TOKEN.equals(requestTag)) {
            // A null or empty token shows the load-failure toast and posts UI message 1 after 100
            // ms instead of loading a page.
            if (response == null) {
                showToast("加载失败,请稍后重试!");
                sendEmptyUIMessageDelayed(1, 100);
                return;
            }
            String token = (String) response;
            if (TextUtils.isEmpty(token)) {
                showToast("加载失败,请稍后重试!");
                sendEmptyUIMessageDelayed(1, 100);
                return;
            }
            if (BIND_CARD == type) {
                // The token follows the common parameters, e.g. token abc adds "&token=abc" to
                // whatever makeCommonPatameter returns.
                StringBuilder url = new StringBuilder(makeCommonPatameter(HCTApi.YM_BIND_BANK));
                url.append("&token=").append(token);
                mWebView.loadUrl(url.toString());
            } else {
                if (!TextUtils.isEmpty(unbindParams)) {
                    StringBuilder url = new StringBuilder(makeCommonPatameter(unbindParams));
                    url.append("&token=").append(token);
                    mWebView.loadUrl(url.toString());
                } else {
                    // Unbinding with no unbindParams only shows a toast; nothing is loaded and no
                    // UI message is posted.
                    showToast("加载失败,请稍后重试!");
                }
            }
        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int errorCode) {

    }

    @Override
    public void onFinish(String requestTag) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The retry control requests a fresh token, which restarts the whole load sequence.
        if (v == retryLoad) {
            loadData();
        }
    }
}
