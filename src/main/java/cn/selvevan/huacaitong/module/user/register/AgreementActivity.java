/*
 * Shows the user agreement in a WebView. initViews sets up the action bar and a WebView with
 * JavaScript on, then creates the presenter and asks it for the agreement record straight away.
 * The presenter reports back through onLoading, onSuccess and onFailed. On success the record's
 * relative URL is joined to the H5 host and loaded into the WebView, and any failure ends in an
 * alert dialog. A click on the back image finishes the activity.
 */
package cn.selvevan.huacaitong.module.user.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.Agreement;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

/**
 * 用户协议
 */
public class AgreementActivity extends HCTActivity implements CommonAlertDialog.ActionCallback , RegisterFinishConvention.View{
    private static final String TAG = AgreementActivity.class.getSimpleName();

    private ImageView mImgViewBack;
    private TextView  mTexViewTitle;
    private WebView mWebView;

    /**
     * Set in initPresenter or replaced through setPresenter; loadAgreement calls it, so it must be
     * set before that call.
     */
    private RegisterFinishPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);

        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText(R.string.title_activity_agreement);

        mImgViewBack.setOnClickListener(this);
        mWebView=(WebView) findViewById(R.id.agreement_web);
        // JavaScript stays enabled for every page this WebView loads, including pages reached by
        // links from the agreement.
        mWebView.getSettings().setJavaScriptEnabled(true); //支持js

        // Each override only calls super, so this client acts like a plain WebViewClient; having
        // one set still keeps link navigation inside this WebView instead of handing it to another
        // app.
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
        // Order matters: loadAgreement uses mPresenter, so initPresenter must run first or the
        // request would be made on a null presenter.
        initPresenter();
        loadAgreement();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message message) {

    }

    @Override
    public void handleBackgroundMessage(Message message) {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onClick(View view) {
        // Only the action-bar back image is handled here; every other view falls through to the
        // base class handler.
        if (view == mImgViewBack) {
            finish();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void loadAgreement() {
        // The request carries no parameters; GET_COMMON_AGREEMENT is passed as the request tag,
        // and the response is parsed into an Agreement.
        BaseRequestEntity entity = BaseRequestEntity.newInstance();
        mPresenter.request(this, entity, HCTApi.GET_COMMON_AGREEMENT, Agreement.class);
    }

    /**
     *  初始化 presenter
     */
    @Override
    public void initPresenter()
    {
        mPresenter = new RegisterFinishPresenter(this);
    }

    @Override
    public void setPresenter(RegisterFinishConvention.Presenter presenter) {
        // A null presenter is rejected up front; a non-null one that is not a
        // RegisterFinishPresenter fails the cast below with ClassCastException.
        if (presenter == null)
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");

        mPresenter = (RegisterFinishPresenter) presenter;
    }

    @Override
    public void finishRegister() {

    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {
        // The dialog opened while loading is closed by dismissAlertDialog in onSuccess.
        showAlertDialog(4, "", "", this);
    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int size) {
        dismissAlertDialog();
        try {
            // Example: if getUrl() returns "a.html", the WebView loads IP_HOST_H5 + "/a.html"; the
            // separator is always added, so a path that already starts with "/" ends up with two
            // slashes.
            String str = HCTApi.IP_HOST_H5 + "/";
            String  url = str + ((Agreement)result).getUrl();
            mWebView.loadUrl(url);
        } catch (Exception e) {
            showAlertDialog(3, "", "加载失败", this);
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        // The server message is shown as it is, and the WebView keeps whatever it last loaded.
        showAlertDialog(3, "", msg, this);
    }

    @Override
    public void onFinish(String requestTag) {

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
}
