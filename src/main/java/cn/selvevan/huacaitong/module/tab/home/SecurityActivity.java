package cn.selvevan.huacaitong.module.tab.home;

import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTWebViewActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;

/**
 * Static security-guarantee page with sharing turned off.
 */
public class SecurityActivity extends HCTWebViewActivity {

    private static final String TAG = SecurityActivity.class.getSimpleName();

    private String mShareUrl = ""; // 分享url

    @Override
    protected String getNavTitle() {
        return "安全保障";
    }

    @Override
    protected String getUrl() {
        return HCTApi.H5_SECURITY_GURRANTEE;
    }

    @Override
    protected boolean isShared() {
        return false;
    }

    @Override
    protected void addCrossFire() {

    }

    @Override
    protected void showSomething() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onNavigateBtnClick(View view) {
        if (view == imgViewBack) {
            // When this screen is alone, back first opens the home tabs. This screen finishes in
            // both cases.
            if (mActivityList.size() == 1) {
                navigateToActivity(TabActivity.class, null);
            }
            finish();
        } else super.onNavigateBtnClick(view);
    }

    @Override
    public void onBackClick() {
        if (mActivityList.size() == 1) {
            navigateToActivity(TabActivity.class, null);
            finish();
        } else onBackPressed();
    }

    final class ShareJavascriptInterface {

        @JavascriptInterface
        public void share(String param) {

            Log.e(TAG, param);
        }

        public ShareJavascriptInterface() {
        }

    }

}
