/*
 * Shows a help page in a web view whose address and title come from the launching intent's extras.
 * It logs a help_center analytics event on each resume and exposes a JavaScript bridge named
 * crossFire through which the page can close the activity.
 */
package cn.selvevan.huacaitong.module.tab.mine.help;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.selvevan.huacaitong.HCTWebViewActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HelpCenterActivity extends HCTWebViewActivity {
    private static final String TAG = "HelpCenterActivity";

    private String title;
    private String mUrl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads title and url from the extras; with no extras both stay null, so getUrl returns null
     * and onResume sends a null parameter value.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            mUrl = extras.getString("url");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        params.put("help_center",title);
        MobclickAgent.onEvent(this,"help_center",params);
    }

    @Override
    protected void addCrossFire() {
        mWebView.addJavascriptInterface(new CrossFireBridge(), "crossFire");
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected String getNavTitle() {
        return null;
    }

    @Override
    protected boolean isShared() {
        return false;
    }

    @Override
    protected boolean isNeedNavgationBar() {
        return false;
    }

    @Override
    protected void showSomething() {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initBeforeSetContentView() {

    }


    /**
     * Bound under the name crossFire, so page scripts call crossFire.notifyAndroid(cmd); only the
     * command backApp is acted on, and any other string is ignored.
     */
    public class CrossFireBridge {

        @JavascriptInterface
        public void notifyAndroid(String cmd) {
            if ("backApp".equals(cmd)) {
                HelpCenterActivity.this.finish();
            }
        }
    }
}
