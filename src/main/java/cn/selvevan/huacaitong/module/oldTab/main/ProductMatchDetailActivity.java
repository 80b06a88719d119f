/*
 * Shows a web page whose address and action-bar title come from the "url" and "title" extras, with
 * JavaScript enabled in the WebView. The page loads as soon as the views are built. A
 * WebViewClient keeps link navigation inside the WebView and records in mIsWebViewFinish when a
 * page finishes loading. The screen is also the alert-dialog callback, where only the
 * single-button action does anything (it dismisses the dialog), and it closes through the back
 * image or onBackClick.
 */
package cn.selvevan.huacaitong.module.oldTab.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

public class ProductMatchDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback {

    private static final String TAG = "ProductMatchDetailActivity";

    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private WebView mWebView;

    private LinearLayout mLinLayoutAppointment;

    /**
     * Set to true by onPageFinished and never set back to false, so it stays true after the first
     * load.
     */
    private boolean mIsWebViewFinish;
    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, and the action-bar title shows empty.
        if(null != bundle){
            mUrl = bundle.getString("url");
            mTitle = bundle.getString("title");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_product_match_detail);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);

        mTexViewTitle.setText(mTitle);

        mImgViewBack.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.agreement_web);
        // Apart from onPageFinished, the overrides just call the default WebViewClient behaviour.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsWebViewFinish = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setOnClickListener(this);
        // mUrl has to be read in initVariables already, because loading starts here.
        mWebView.loadUrl(mUrl);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onOneTypeBtnClick() {
        // The one-button dialog action closes the dialog; the two-button actions do nothing.
        dismissAlertDialog();
    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onBackClick() {
        // Back through the action-bar handler uses onBackPressed, while the back image in onClick
        // calls finish directly.
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void handleBackgroundMessage(Message backgroundMsg) {

    }

    @Override
    public void handleUIMessage(Message uiMsg) {

    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; the WebView is also registered with this listener, but
        // its clicks pass through with no effect.
        if (v == mImgViewBack) {
            finish();
        }
    }
}
