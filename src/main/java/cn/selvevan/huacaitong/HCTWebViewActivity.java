/*
 * Base activity for screens that show one web page in a Tencent X5 WebView under a navigation bar,
 * with an error panel and a retry button that replace the page when loading fails. Subclasses
 * supply the URL, title, share flag, share action and extra JavaScript setup in addCrossFire.
 * initViews binds the views, configures the web view and calls loadURL, which adds the user id and
 * a random timer to the URL. CustomWebViewClient reports page start, finish and errors through
 * OnPageListener; those handlers post LOADING, LOADING_ERROR or FINISH to handleUIMessage, which
 * switches visibility between the web view and the error panel.
 */
package cn.selvevan.huacaitong;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.tbs.CustomWebViewClient;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.talvatia.pay.bank.lib.web.JSBridge;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Random;

public abstract class HCTWebViewActivity extends HCTActivity implements
        CommonAlertDialog.ActionCallback, NavigateBar.NavigateBarCallback, CustomWebViewClient
        .OnPageListener {
    private static final String TAG = HCTWebViewActivity.class.getSimpleName();
    @BindView(R.id.navbar_view)
    public NavigateBar navbarView;
    @BindView(R.id.agreement_webView)
    public WebView mWebView;
    @BindView(R.id.error_icon)
    public ImageView errorIcon;
    @BindView(R.id.error_text)
    public TextView errorText;
    @BindView(R.id.error_root)
    public LinearLayout errorRoot;
    @BindView(R.id.retry_load)
    public Button retryLoad;

    public ImageView imgViewBack;
    private TextView title;
    private WebSettings settings;
    /**
     * onReceivedError sets this flag and every onPageFinish clears it, so a failed load that still
     * reports finish keeps the error panel instead of posting FINISH.
     */
    private boolean isError = false;
    /**
     * Message codes for handleUIMessage: LOADING hides both views, LOADING_ERROR shows only the
     * error panel, and FINISH shows only the web view.
     */
    protected static final int LOADING_ERROR = 1;
    protected static final int LOADING = 2;
    protected static final int FINISH = 3;
    public ImageView rightImg;
    /**
     * The last URL built by makeCommonPatameter, with userId and timer included, kept for
     * subclasses.
     */
    protected String tempUrl;


    private String mUrl;

    protected String mUserId;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Read once here; makeCommonPatameter adds it to every page URL when it is not empty.
        mUserId = UserSharedPreference.getInstance().restoreUserId();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_webview);
        ButterKnife.bind(this);
        navbarView.setNavigateBarCallback(this);
        if (!isNeedNavgationBar()) {
            //如果不需要导航栏
            navbarView.setVisibility(View.GONE);
            // Once the bar is hidden, the web view's layout margins are set to 0 on all four
            // sides.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mWebView.setLayoutParams(params);

        }
        imgViewBack = navbarView.getImgViewBack();
        title = navbarView.getTexViewTitle();
        String NavTitle = getNavTitle();
        if (!TextUtils.isEmpty(NavTitle)) {
            title.setText(NavTitle);
        }
        // The retry click is handled by this activity's onClick.
        retryLoad.setOnClickListener(this);

        if (isShared()) {
            rightImg = navbarView.getRight2Img();
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(R.drawable.nav_share);
        }

        // When offline at start, only the error panel is shown and loadURL is skipped; the web view
        // is still set up, so that retry can load the page into it.
        if (!NetUtils.isNetAvailable()) {
            initWebView();
            errorRoot.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {

            initWebView();
            loadURL();
        }
    }

    @Override
    public void initBeforeSetContentView() {
    }

    /**
     * When this is set, retry calls reload() instead of loadURL, so a subclass can replace the
     * default reload.
     */
    public ReloadListener reloadListener;

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public interface ReloadListener {
        void reload();
    }

    /**
     * Loads only when shouldRequestUrl is false, which is the default; a subclass that returns
     * true must load the page itself. If getUrl gives null, LOADING_ERROR is posted after 100 ms
     * to show the error panel. Otherwise LOADING is posted after 100 ms to hide both views while
     * the page loads.
     */
    protected void loadURL() {
        if (!shouldRequestUrl()) {
            mUrl = getUrl();
            if (mUrl != null) {
                sendEmptyUIMessageDelayed(LOADING, 100);
                String requestUrl = makeCommonPatameter(mUrl);
                Logger.e(requestUrl);
                mWebView.loadUrl(requestUrl);
            } else {
                sendEmptyUIMessageDelayed(LOADING_ERROR, 100);
            }
        }

    }

    protected abstract String getNavTitle();

    protected boolean isNeedNavgationBar() {
        return true;
    }

    protected abstract boolean isShared();

    /**
     * Adds userId when it is not empty, then timer with ten random digits. "?" starts the first
     * parameter and "&" joins later ones; the second check reads the built string, so it sees a
     * userId that was just added. For "a/b.html?x=1" and user "7" the result is
     * "a/b.html?x=1&userId=7&timer=3051827406"; for "a/b.html" with no user it is
     * "a/b.html?timer=" followed by ten digits.
     */
    protected String makeCommonPatameter(String url) {
        StringBuilder urlAppendBuilder = new StringBuilder();
        urlAppendBuilder.append(url);
        if (!TextUtils.isEmpty(mUserId)) {
            if (url.contains("?")) {
                urlAppendBuilder.append("&").append("userId=");
            } else {
                urlAppendBuilder.append("?").append("userId=");
            }
            urlAppendBuilder.append(mUserId);
        }
        if (urlAppendBuilder.toString().contains("?")) {
            urlAppendBuilder.append("&").append("timer=");
        } else {
            urlAppendBuilder.append("?").append("timer=");
        }
        Random random = new Random();
        for (int j = 0; j < 10; j++) {
            // nextInt(9) returns 0 to 8, so each of the ten digits falls in that range.
            urlAppendBuilder.append(random.nextInt(9));
        }
        tempUrl = urlAppendBuilder.toString();
        Logger.e(tempUrl);
        return urlAppendBuilder.toString();
    }

    protected abstract String getUrl();

    JSBridge jsBridge;

    private void initWebView() {
        settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LOLLIPOP after: mixed content in compatibility mode (passive content only)
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //开启数据库
        settings.setDatabaseEnabled(true);
        // 开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        //允许网页加载图片
        settings.setBlockNetworkImage(false);
        // 开启DomStorage缓存
        settings.setDomStorageEnabled(true);
        //允许JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        //设置支持缩放
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Page scripts can call share(String) under the name openFunction; it only logs the URL.
        mWebView.addJavascriptInterface(new ShareJavascriptInterface(), "openFunction");

        // Subclass hook that runs after the settings and the openFunction interface are in place
        // and before the clients are attached.
        addCrossFire();

        // The client reports back to this activity, which drives onPageStart, onPageFinish and
        // onReceivedError.
        CustomWebViewClient client = new CustomWebViewClient();
        client.setOnPageListener(this);
        mWebView.setWebViewClient(client);
        //设置WebChrome客户端
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    protected abstract void addCrossFire();

    @Override
    public void onPageStart() {
        // The loading dialog appears only when the web view has no back history, so navigating on
        // from the first page does not show it again.
        if (!mWebView.canGoBack()) {
            // 4: loading dialog
            showAlertDialog(4, "", "", this);
        }

    }

    @Override
    public void onPageFinish() {
        // Turns automatic image loading back on if it was off when the page finished.
        if (!settings.getLoadsImagesAutomatically()) {
            settings.setLoadsImagesAutomatically(true);
        }
        // The dialog is dismissed whether or not an error occurred.
        dismissAlertDialog();
        if (!isError) {
            sendEmptyUIMessageDelayed(FINISH, 0);
        }
        isError = false;
    }

    @Override
    public void onReceivedError() {
        isError = true;
        sendEmptyUIMessageDelayed(LOADING_ERROR, 0);
    }

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case LOADING_ERROR:
                mWebView.setVisibility(View.GONE);
                errorRoot.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                mWebView.setVisibility(View.GONE);
                errorRoot.setVisibility(View.GONE);
                break;
            case FINISH:
                mWebView.setVisibility(View.VISIBLE);
                errorRoot.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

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
    public void onHomeClick() {

    }

    @Override
    public void onNavigateBtnClick(View v) {
        // rightImg is only set up when isShared() is true. A click on it calls showSomething and
        // saves the share click in UserSharedPreference. The back icon calls finish directly,
        // while onBackClick goes through onBackPressed.
        if (v == rightImg) {
            showSomething();
            UserSharedPreference.getInstance().saveShareBtnClickStatus(true);
        } else if (v == imgViewBack) {
            finish();
        }
    }

    /**
     * Hook that defaults to false; returning true makes loadURL do nothing.
     */
    protected boolean shouldRequestUrl() {
        return false;
    }

    protected abstract void showSomething();

    /**
     * 分享
     */
    final class ShareJavascriptInterface {
        /**
         * js调用android分享相关的给js用的
         */
        @JavascriptInterface
        public void share(String url) {
            Log.e(TAG, url);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Retry uses reloadListener when one is set and falls back to loadURL otherwise.
        if (v == retryLoad) {
            if (reloadListener != null) {
                reloadListener.reload();
            } else {
                loadURL();
            }
        }
    }
}
