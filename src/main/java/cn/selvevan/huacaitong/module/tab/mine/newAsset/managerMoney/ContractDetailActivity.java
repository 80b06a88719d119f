/*
 * Shows a contract document in a WebView, titled and addressed by the "contractTitle" and
 * "contractUrl" intent extras that initVariables stores for initViews. When NetUtils reports no
 * network at setup, the error layout is shown and nothing is loaded. Otherwise the WebView is
 * configured, the URL is rewritten from pdf to html, and the page is loaded. Links whose URL
 * contains "activityshare" are intercepted and routed to a share panel, and a failed main-frame
 * load posts LOADING_ERROR so that handleUIMessage swaps the WebView for the error layout.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.orhanobut.logger.Logger;

public class ContractDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback {

    /**
     * Message code posted from onReceivedError and matched in handleUIMessage.
     */
    public static final int LOADING_ERROR = 0x01;

    private String mUrl = "";
    private String mType = "";
    /**
     * Written by shouldOverrideUrlLoading just before showSharePupopView reads it, so it holds the
     * link that triggered the most recent share.
     */
    private String mShareUrl = "";  //分享链接
    private String contractTitle;

    private TextView mTexViewTitle;
    private ImageView mImgViewBack;       // 导航栏后退图标

    private WebView mWebView;
    private LinearLayout errorRoot;

    private final static String TAG = ContractDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Intent intent = getIntent();
        contractTitle = intent.getStringExtra("contractTitle");
        mUrl = intent.getStringExtra("contractUrl");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_banner_detail);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);

        errorRoot = (LinearLayout) findViewById(R.id.error_root);
        mTexViewTitle.setText(contractTitle);

        mImgViewBack.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.agreement_web);
        // The network check runs once here. The WebView settings and client below are installed
        // only in the online branch, so an offline start never configures or loads the page.
        if (!NetUtils.isNetAvailable()) {
            errorRoot.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            errorRoot.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setSupportZoom(true);//支持缩放
            mWebView.getSettings().setDomStorageEnabled(true);//使用localStorage则必须打开
            mWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
            mWebView.getSettings().setBuiltInZoomControls(true);//显示缩放按钮

            mWebView.requestFocus();//调用requestFocus()方法可以获取触点事件的焦点
            mWebView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕

            mWebView.setWebChromeClient(new WebChromeClient());
            if (mUrl != null) {
                Logger.e(mUrl);
                // String.replace swaps every "pdf" in the URL, not only the extension:
                // ".../docs/a.pdf" becomes ".../docs/a.html", while ".../pdfs/a.pdf" becomes
                // ".../htmls/a.html".
                String url = mUrl.replace("pdf", "html");
                mWebView.loadUrl(url);
            }
            // setMixedContentMode exists only from API 21 (Lollipop), hence the version guard.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            }
            // Page scripts reach the bridge as the global "openFunction"; its share method only
            // logs the JSON it receives.
            mWebView.addJavascriptInterface(new ShareJavascriptInterface(), "openFunction");


            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (url.contains("activityshare")) {
                        mShareUrl = url;
                        showSharePupopView();
                        return true;

                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Subresource failures such as images or scripts are ignored; only a failed
                    // main document switches to the error layout, through the UI message path
                    // after 100 ms.
                    if (request.isForMainFrame()) {
                        sendEmptyUIMessageDelayed(LOADING_ERROR, 100);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 默认实现会取消加载
                    super.onReceivedSslError(view, handler, error);
                }
            });
        }

    }

    final class ShareJavascriptInterface {
        public ShareJavascriptInterface() {
        }

        @JavascriptInterface
        public void share(final String json) {
            Log.e(TAG, json);
        }
    }

    /**
     * Initialises ShareSDK on every call, then builds a one-off OnekeyShare panel with a fixed
     * title and text. mShareUrl is used as both the title link and the page link. SSO
     * authorisation is turned off before the panel is shown.
     */
    private void showSharePupopView() {

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("理财神器华财通");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(mShareUrl);
        oks.setText("简单理财，何须动老本！华财通，一个帮你赚钱的保险箱");
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(mShareUrl);

        // 启动分享GUI
        oks.show(this);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case LOADING_ERROR:
                mWebView.setVisibility(View.GONE);
                errorRoot.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void onBackClick() {
        if (mActivityList.size() == 1) {
            navigateToActivity(TabActivity.class, null);
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onOneTypeBtnClick() {
        dismissAlertDialog();
    }

    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            if (mActivityList.size() == 1) {
                navigateToActivity(TabActivity.class, null);
                finish();

            } else {
                finish();
            }
        } else {
            super.onClick(v);
        }
    }
}
