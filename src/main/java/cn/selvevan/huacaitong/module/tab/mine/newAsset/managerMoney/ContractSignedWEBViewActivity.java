/*
 * Drives contract signing for one order. start() passes the order id as an extra, and initViews
 * reads it and wires up the navigation bar, checkbox and sign button. loadData requests the
 * contract id for the stored user id and loads the agreement page for that user and order. The
 * sign controls appear only once the ScrollWebView reports the page end and hide again at the top,
 * and ticking the checkbox enables the button. Both requests go through mPresenter and return to
 * onSuccess, onFailed and onFinish, which tell them apart by URL; a successful signature returns
 * to TabActivity after 1500 ms.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

/**
 * describe：合同签署
 */

public class ContractSignedWEBViewActivity extends HCTActivity implements NavigateBar.NavigateBarCallback, HCTConvention.View {

    private final static String KEY_ORDER_ID = "ORDER_ID";


    /**
     * Created by the field initialiser; initPresenter and setPresenter can replace it later.
     */
    HCTPresenter mPresenter = new HCTPresenter(this);

    public ScrollWebView mWebView;
    public NavigateBar navbarView;
    ImageView imageView;
    Button btn_signed;
    CheckBox check_box_btn;

    private String userid;//用户id
    private long orderId;//订单号
    /**
     * Holds the data object from a successful GET_CONTRACT_ID response. It stays null until then
     * and is cast to String when signing.
     */
    private Object ConteactID;//合同号

    //合同签署成功后，跳转页面
    Handler handler = new Handler() {
        // Reacts the same way to every message; its only sender is onSuccess after a signature,
        // 1500 ms after the toast appears.
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(ContractSignedWEBViewActivity.this, TabActivity.class);
            startActivity(intent);
            finish();
        }
    };


    /**
     * Puts the order id under KEY_ORDER_ID, the key initViews reads with a default of 0. Without
     * this extra, orderId stays 0, and that 0 goes into both the page URL and the sign request.
     */
    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, ContractSignedWEBViewActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }


    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void onBackClick() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orderId = getIntent().getLongExtra(KEY_ORDER_ID, 0);
        setContentView(R.layout.activity_contract_signed_webview);
        setViews();
    }

    /**
     * 界面适配
     */
    private void setViews() {

        navbarView = (NavigateBar) findViewById(R.id.navbar_view);
        navbarView.setNavigateBarCallback(this);
        imageView = navbarView.getImgViewBack();
        mWebView = (ScrollWebView) findViewById(R.id.my_webView);
        btn_signed = (Button) findViewById(R.id.btn_signed);
        check_box_btn = (CheckBox) findViewById(R.id.check_box_btn);
        navbarView.setTitleText("合同签署");
        btnOnClickListener();
    }

    /**
     * 按钮监听
     */
    public void btnOnClickListener() {

        check_box_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button's enabled state and background colour follow the checkbox: red while
                // ticked, grey while not.
                if (isChecked) {
                    btn_signed.setEnabled(true);
                    btn_signed.setBackgroundColor(Color.parseColor("#ff3e3e"));
                } else {
                    btn_signed.setEnabled(false);
                    btn_signed.setBackgroundColor(Color.parseColor("#aaaaaa"));
                }
            }
        });

        //签署合同
        btn_signed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request, so repeated taps cannot post twice;
                // onFinish re-enables it if the box is still ticked. If the contract-id request
                // has not succeeded yet, ConteactID is still null and contractID is sent as null.
                if (btn_signed.isEnabled()) {
                    //签署
                    BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
                    entity.addParam("orderId", String.valueOf(orderId));
                    entity.addParam("contractID", (String) ConteactID);
                    btn_signed.setEnabled(false);
                    mPresenter.request(ContractSignedWEBViewActivity.this, entity, HCTApi.POST_CONTRACT_ORDER_ID, String.class);
                }
            }
        });
    }

    /***
     * 加载数据
     */
    @Override
    public void loadData() {
        // userid must be read here before initWebView, because the page URL is built from it. The
        // contract-id request and the page load start together, so ConteactID may still be unset
        // when the page appears.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        userid = UserSharedPreference.getInstance().restoreUserId();
        entity.addParam("userId", userid);
        mPresenter.request(this, entity, HCTApi.GET_CONTRACT_ID, String.class);
        initWebView();
    }

    /**
     * 加载webview
     */
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        //加载需要显示的网页
        mWebView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                btn_signed.setVisibility(View.VISIBLE);
                check_box_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                btn_signed.setVisibility(View.GONE);
                check_box_btn.setVisibility(View.GONE);
            }
        });
        // Parameters are appended unencoded: for user "42" and order 1001, the path is
        // "/mobile/contractAgreement.html?userId=42&orderId=1001" on the IP_HOST_H5 host.
        mWebView.loadUrl(HCTApi.IP_HOST_H5 + "/mobile/contractAgreement.html?userId=" + userid + "&orderId=" + orderId);
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void onPreLoad(String url) {
    }

    @Override
    public void onLoading(String url) {

    }

    @Override
    public void onSuccess(String url, Object data, String returnCode, int code) {
        if (HCTApi.GET_CONTRACT_ID.equals(url)) {
            //获取合同号成功后，进行进一步操作
            if (data == null) return;
            ConteactID = data;
        } else {
            Toast.makeText(ContractSignedWEBViewActivity.this, "签署成功", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    @Override
    public void onFailed(String url, String returnCode, int code) {
        Toast.makeText(ContractSignedWEBViewActivity.this, "签署失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(String url) {
        if(check_box_btn.isChecked()){
            btn_signed.setEnabled(true);
        }else{
            btn_signed.setEnabled(false);

            btnOnClickListener();
        }
    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (null == presenter) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onNavigateBtnClick(View view) {
        if (view == imageView) {
            finish();
        }
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void initBeforeSetContentView() {

    }
}
