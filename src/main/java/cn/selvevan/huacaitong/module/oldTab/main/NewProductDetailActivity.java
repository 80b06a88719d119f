/*
 * Shows one investment product's detail page and walks the user from viewing it to reserving or
 * buying it. The product arrives either as intent extras from a list screen or, in single-product
 * mode, from a by-id request whose result fills the same fields through updateField. The
 * presenter's request, onLoading, onSuccess and onFailed calls all carry a URL constant, and the
 * callbacks branch on it to move the flow forward: page path, web page load, amount check, buy
 * check, activity overlay or error dialog, pay confirmation. The buy button's look comes from the
 * shared waitSale, mSoldOut and mBuyChannel strings, and is recomputed whenever they change.
 */
package cn.selvevan.huacaitong.module.oldTab.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.HomeEventBusMsg;
import cn.selvevan.huacaitong.eventbus.ProductEventBusMsg;
import cn.selvevan.huacaitong.model.entity.CardTickets;
import cn.selvevan.huacaitong.model.entity.CheckBuyInfo;
import cn.selvevan.huacaitong.model.entity.HKPayment;
import cn.selvevan.huacaitong.model.entity.HomeProduct;
import cn.selvevan.huacaitong.model.entity.UpdateInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.pay.ProductPayConfirmActivity;
import cn.selvevan.huacaitong.module.pay.bankcard.AddBankCardActivity;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.service.InitializeService;
import cn.selvevan.huacaitong.utils.DisplayUtil;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jallanex.apolloinfrastructure.BaseApplication;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 产品详情
 */

public class NewProductDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, ProductDetailConvention.View , View.OnLayoutChangeListener {
    /**
     * Used as the analytics page name in onResume and onPause, and as the prefix of the
     * null-presenter error message.
     */
    private static final String TAG = NewProductDetailActivity.class.getSimpleName();
    /**
     * Base prefix of the page URL built in onSuccess; the server's relative page path is appended
     * to it.
     */
    private static final String HOST = HCTApi.IP_HOST_H5;
    private static final String URL_PRODUCT_INFO_BY_ID = HCTApi.POST_COMMON_PRODUCT_SINGLE;
    private static final String URL_ALL_CHANNEL_LIST = HCTApi.POST_APP_PAY_GETLIST;
    private static final String URL_CHECK_BUY = HCTApi.POST_CHECK_BUY;
    private static final String URL_PRODUCT_DETAIL = HCTApi.GET_COMMON_PRODUCT_LIST_DETAIL;
    private static final String URL_RESERVATION_SAVE = HCTApi.POST_COMMON_RESERVATION_SAVE;
    private static final String URL_NEW_VERSION = HCTApi.GET_VERSION_CONTROL;
    private static final String URL_DOWNLOAD = HCTApi.GET_DOWN_APK;
    private ProductDetailPresenter mPresenter;
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private WebView mWebView;
    private TextView mTexViewBtn;
    private TextView mTexViewInputMoney;
    private PopupWindow mPopupMenu;
    private TextView mTextViewA;
    private TextView mTextViewB;
    private TextView mTextViewC;
    private TextView mTextViewD;
    private TextView mTextViewE;
    private TextView mTextViewF;
    private TextView mTextViewG;
    private TextView mTextViewH;
    private TextView mTextViewI;
    private TextView mTextViewJ;
    private TextView mTextViewK;
    private TextView mTextViewL;
    private TextView mTexViewBuy;//立即购买
    /**
     * Only "0" counts as the appointment channel in updateViewByChannel. Any other value,
     * including null from missing extras, shows the buy button instead.
     */
    private String mBuyChannel = "0";//0:预约
    private String mAmount = "";//投资金额
    private String productId;//产品id
    private LinearLayout mLinLayoutAppointment;//操作区域
    private String mYearRate = "";//年化
    private String mRiskLevel = "";//产品风险
    private String mUserRiskLevel = "";//用户风险
    private String mSoldOut = "";//产品是否售罄,0否1是
    private String mId;
    private String mType;
    private String mTitle;
    private String mSubscriptionOrigin;
    private String key;
    /**
     * Decides whether companyId and proNo are read. In single-product mode updateField derives it
     * from the product number.
     */
    private boolean mIsMatch;
    private String mProductId;
    private String mCompanyId;
    private String mProNo;
    private String mCanUseCard;
    private String saleType;
    private String mContractId;
    private String mContractTitle;
    /**
     * Holds the launch extras so that both initVariables modes read from the same source.
     */
    private Bundle bundle;
    private String position;
    private String prodTopType;
    private String fromwhere; //从哪个路径来的
    private String waitSale;
    private CheckBuyInfo.CanBuyMsgBean canBuyMsg;
    private UpdateInfo updateInfo;
    /**
     * Set only by a passing buy check. The rule-link click reads it afterwards, so that link is
     * only meant to be reachable once showActivityPop has run.
     */
    private CheckBuyInfo.OrderActCheckMsgBean orderActCheckMsg;
    private RelativeLayout activityRoot;
    private RelativeLayout contentRoot;
    private SimpleDraweeView activity_bg_pic;
    private TextView dialog_title;
    private TextView activity_rule_txt;
    private LinearLayout oneBtnRoot;
    private LinearLayout twoBtnRoot;
    private TextView btnCenterTV;
    private TextView btnLeftTV;
    private TextView btnRightTV;
    private LinearLayout error_root;
    private Button retry_load_btn;
    private WebSettings settings;
    private View bgView;
    private RelativeLayout buyRoot;
    private RelativeLayout rootView;
    private int screenHeight;//屏幕高度
    private int keyHeight;//软件盘弹起后所占高度阀值


    /**
     * Stays null when no agreements were passed in. toPayConfirm writes it out again in the same
     * contract0..contractN-1 format.
     */
    private ArrayList<HomeProduct.ContractInfo> contractInfos;//多个协议
    private String mUserId;
    private String mPhone;
    private String mHotSale;//是否是热卖
    /**
     * toPayConfirm forwards only its first entry, and only when saleType is "2".
     */
    private List<CardTickets> cardTicketses = new ArrayList<>();//卡券id和金额
    /**
     * Chooses the start-up path. When true, initVariables requests the product by id, and the
     * detail request and retry button wait for that response.
     */
    private boolean singleProduct = false;//是否单独调用此界面

    /**
     * Reads fromwhere, waitSale and position, which initVariables fills from the extras. A notice
     * is posted only for a product still waiting for sale ("1"), and only when the screen was
     * opened from "home" or "product". If either value is null, nothing is posted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("home".equals(fromwhere)) {
            if ("1".equals(waitSale))
                EventBus.getDefault().post(new HomeEventBusMsg(position, fromwhere));
        } else if ("product".equals(fromwhere)) {
            if ("1".equals(waitSale))
                EventBus.getDefault().post(new ProductEventBusMsg(position, fromwhere));
        }
    }


    /**
     * When an "update_buy_btn" notice arrives, marks the product as on sale and rebuilds the
     * button. Both steps run on the main thread, because updateViewByChannel touches views and the
     * event may arrive on another thread.
     */
    @Subscribe
    public void onEventBackground(final HomeEventBusMsg event) {
        switch (event.getMsg()) {
            case "update_buy_btn":
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NewProductDetailActivity.this.waitSale = "0";
                        updateViewByChannel();
                    }
                });
                break;
        }
    }

    /**
     * Same handling as the home-message subscriber, for notices posted with ProductEventBusMsg.
     */
    @Subscribe
    public void onEventBackground(final ProductEventBusMsg event) {
        switch (event.getMsg()) {
            case "update_buy_btn":
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NewProductDetailActivity.this.waitSale = "0";
                        updateViewByChannel();
                    }
                });
                break;
        }
    }

    /**
     * Page tracking is paired: onPageStart here has a matching onPageEnd in onPause, both keyed by
     * TAG.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Seconds left in the buy-button lockout. enableBuyBtnMsg resets it and handleUIMessage counts
     * it down.
     */
    private int mTimeCount = 5;

    @Override
    public void loadData() {
    }

    /**
     * Fills the product state from the extras. In single-product mode only productId and title are
     * read, and the presenter is created here so that the by-id request can be sent at once.
     * Otherwise every field comes from the extras, and initViews creates the presenter later. The
     * logged-in user is read in both modes, and mPhone and mUserId stay null when no user is
     * stored.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        bundle = this.getIntent().getExtras();
        if (null != bundle) {
            // Defaults to false when the extra is absent, so a plain launch takes the list-screen
            // path.
            singleProduct = bundle.getBoolean("singleProduct", false);
            if (singleProduct) {
                productId = bundle.getString("productId");
                mTitle = bundle.getString("title");
                initPresenter();
                requestSingleProduct();
            } else {
                prodTopType = bundle.getString("prodTopType");
                fromwhere = bundle.getString("fromwhere");
                waitSale = bundle.getString("waitSale");
                position = bundle.getString("position");
                mId = bundle.getString("id");
                mType = bundle.getString("type");
                mTitle = bundle.getString("title");
                mSubscriptionOrigin = bundle.getString("subscriptionOrigin");
                key = bundle.getString("key");
                mIsMatch = bundle.getBoolean("isMatchProduct");
                mProductId = bundle.getString("productId");
                // companyId and proNo are read only for match products, so they stay null
                // otherwise.
                if (mIsMatch) {
                    mCompanyId = bundle.getString("companyId");
                    mProNo = bundle.getString("proNo");
                }
                mCanUseCard = bundle.getString("useCard");
                saleType = bundle.getString("saleType");

                mBuyChannel = bundle.getString("buyChannel");
                mYearRate = bundle.getString("yearRate");
                mRiskLevel = bundle.getString("riskLevel");
                mUserRiskLevel = bundle.getString("usrRiskLevel");
                mSoldOut = bundle.getString("saleOut");
                mHotSale = bundle.getString("canBuy");
                mContractId = bundle.getString("contractId");
                mContractTitle = bundle.getString("contractTitle");
                // getInt returns 0 when the count is missing, which skips the loop and leaves
                // contractInfos null. Each entry is read back under the key "contract" plus its
                // index, e.g. contract0 and contract1 for a count of 2.
                int agreementsSize = bundle.getInt("agreementsSize");
                if (agreementsSize > 0) {
                    contractInfos = new ArrayList<>();
                    for (int i = 0; i < agreementsSize; i++) {
                        HomeProduct.ContractInfo serializable = (HomeProduct.ContractInfo) bundle.getSerializable("contract" + i);
                        contractInfos.add(serializable);
                    }
                }
            }
        }
        // 获取对应的用户信息
        UserInfo userInfo =UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // mPhone is filled from the user's getName value. onClick later treats a non-empty mPhone
        // as being logged in for appointments.
        if (userInfo != null) {
            mPhone = userInfo.getName();
            mUserId = userInfo.getId();
        }
    }

    /**
     * Posts the product id to the single-product endpoint. The HomeProduct result is handled in
     * the URL_PRODUCT_INFO_BY_ID branch of onSuccess.
     */
    private void requestSingleProduct() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        baseRequestEntity.addParam("id", productId);
        mPresenter.request(this, baseRequestEntity, URL_PRODUCT_INFO_BY_ID, HomeProduct.class);
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_product_detail);
        rootView = (RelativeLayout) findViewById(R.id.product_detail_root);
        buyRoot = (RelativeLayout) findViewById(R.id.buy_root);//立即购买

        screenHeight = HCTApplication.getScreenHeight();
        // Threshold for spotting a big height change of the root layout. For example, a screen
        // height of 1920 gives 640, so only a shrink or growth of more than 640 px switches the
        // buy bar.
        keyHeight = screenHeight / 3;
        // onLayoutChange needs the keyHeight computed just above, so the listener is attached only
        // after it is set.
        rootView.addOnLayoutChangeListener(this);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        // In single-product mode mTitle comes from the extras at this point. Nothing shown here
        // sets the title again after updateField.
        mTexViewTitle.setText(mTitle);
        mImgViewBack.setOnClickListener(this);
        mTexViewInputMoney = (TextView) findViewById(R.id.input_money);
        mTexViewBtn = (TextView) findViewById(R.id.btn_appointment);
        mTexViewBtn.setOnClickListener(this);
        mTexViewInputMoney.setOnClickListener(this);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        activity_rule_txt = (TextView) findViewById(R.id.activity_rule_txt);
        btnLeftTV = (TextView) findViewById(R.id.btn_left_activity);
        btnRightTV = (TextView) findViewById(R.id.btn_right_activity);
        btnCenterTV = (TextView) findViewById(R.id.btn_center_activity);
        oneBtnRoot = (LinearLayout) findViewById(R.id.one_btn_root);
        twoBtnRoot = (LinearLayout) findViewById(R.id.two_btn_root);
        activityRoot = (RelativeLayout) findViewById(R.id.activity_root);
        contentRoot = (RelativeLayout) findViewById(R.id.content_root);
        activity_bg_pic = (SimpleDraweeView) findViewById(R.id.activity_bg_pic);
        error_root = (LinearLayout) findViewById(R.id.error_root);
        retry_load_btn = (Button) findViewById(R.id.retry_load);
        bgView = findViewById(R.id.bg_view);
        btnCenterTV.setOnClickListener(this);
        btnLeftTV.setOnClickListener(this);
        btnRightTV.setOnClickListener(this);
        activity_rule_txt.setOnClickListener(this);
        retry_load_btn.setOnClickListener(this);


        mWebView = (WebView) findViewById(R.id.agreement_web);
        // Settings must be applied before the first loadUrl in onSuccess. JavaScript in particular
        // is needed later by checkAmount.
        initWebView();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog that onPageStarted opened. It also dismisses whatever
                // dialog is up at that moment.
                NewProductDetailActivity.this.dismissAlertDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Dialog type 4 is the same loading dialog that onLoading uses for network
                // requests.
                showAlertDialog(4, "", "", NewProductDetailActivity.this);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Cancels the load on any certificate error, without calling super, so the page fails
            // instead of continuing.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebView.setOnClickListener(this);


        mLinLayoutAppointment = (LinearLayout) findViewById(R.id.operation_area);
        mTexViewBuy = (TextView) findViewById(R.id.buynow);//立即购买

        // Sets the initial button state from the values initVariables read. In single-product mode
        // the state is built again once the product arrives.
        updateViewByChannel();

        // List-screen launches start the detail-page request here. Single-product launches start
        // it from the by-id response instead.
        if (!singleProduct) {
            initPresenter();
            loadProductDetail();
        }
    }

    /**
     * Turns on the WebView features the product page relies on: JavaScript (checkAmount calls a
     * page function), DOM storage and database storage.
     */
    private void initWebView() {
        settings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode only exists from Lollipop on. Older versions keep their default
            // behaviour.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置允许执行js弹窗
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 通过 buyChannel对buy_btn更新
     */
    private void updateViewByChannel() {
        // waitSale "0" means on sale, and then sold out wins over channel. waitSale "1" means
        // waiting, with a grey "待售" button. Any other waitSale, such as null, leaves the views as
        // they are.
        if ("0".equals(waitSale)) {
            if ("1".equals(mSoldOut)) {
                enableBuyBtn(false);
                mTexViewBuy.setText("已售罄");
            } else {
                // Channel "0" hides the buy button and shows the amount and appointment area.
                // Every other channel gets an active buy button.
                if ("0".equals(mBuyChannel)) {
                    mTexViewBuy.setVisibility(View.GONE);
                    mLinLayoutAppointment.setVisibility(View.VISIBLE);
                } else {
                    enableBuyBtn(true);
                }
            }
        } else if ("1".equals(waitSale)) {
            enableBuyBtn(false);
            mTexViewBuy.setText("待售");
        }

    }

    /**
     * Requests the payment channel list for the current user. It is reached through
     * beginMatchOrder after a bank card is bound on a non-"2" channel.
     */
    private void getAllBandCard() {
        BaseRequestEntity paySaveRequestEntity = new BaseRequestEntity();
        paySaveRequestEntity.addParam("userId", mUserId);
        mPresenter.request(this, paySaveRequestEntity, URL_ALL_CHANNEL_LIST, HKPayment.class);

    }

    /**
     * Starts a lockout of about five seconds. Message 1 arrives after 1 s and greys the button.
     * Then message 2 fires each second while mTimeCount drops 5→4→3→2→1, and the next one finds 1
     * and enables the button again, about 6 s after the call.
     */
    private void enableBuyBtnMsg(int what) {
        mTimeCount = 5;
        sendEmptyUIMessageDelayed(1, 1000);
    }

    /**
     * 设置是否可购买
     *
     * @param flag true：可购买，false：不可购买
     */
    private void enableBuyBtn(boolean flag) {
        // Always makes the button visible, so calling this also undoes the GONE set by the
        // appointment branch of updateViewByChannel.
        mTexViewBuy.setVisibility(View.VISIBLE);
        if (flag) {
            mTexViewBuy.setBackgroundColor(getResources().getColor(R.color.splash_bg));//橙色
            mTexViewBuy.setOnClickListener(this);
            mLinLayoutAppointment.setVisibility(View.GONE);
            mTexViewBuy.setClickable(true);
            mTexViewBuy.setText("立即购买");
        } else {
            mTexViewBuy.setBackgroundColor(Color.parseColor("#e5e5e5"));//灰色
            mTexViewBuy.setClickable(false);//设置按钮不可用
        }
    }

    @Override
    public void handleBackgroundMessage(Message message) {
    }

    /**
     * Message 1 begins the lockout and message 2 is the per-second tick. Any other what value is
     * ignored.
     */
    @Override
    public void handleUIMessage(Message message) {
        switch (message.what) {
            case 1:
                enableBuyBtn(false);
                sendEmptyUIMessageDelayed(2, 1000);
                break;
            case 2:
                // The check uses <= 1 rather than == 0, so the last tick re-enables the button
                // without counting down to zero.
                if (mTimeCount <= 1) {
                    enableBuyBtn(true);
                } else {
                    mTimeCount--;
                    sendEmptyUIMessageDelayed(2, 1000);
                }
                break;
        }
    }

    @Override
    public void onOneTypeBtnClick() {
        dismissAlertDialog();
    }

    /**
     * The 12-item amount menu is built once and reused. Its items route clicks to this activity's
     * onClick, which passes them on to handlerPupopMenuEvent. It is shown below the amount field.
     */
    private void showPopupMenu() {
        if (mPopupMenu == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_popup_mony, null);
            mTextViewA = (TextView) view.findViewById(R.id.item_1);
            mTextViewB = (TextView) view.findViewById(R.id.item_2);
            mTextViewC = (TextView) view.findViewById(R.id.item_3);
            mTextViewD = (TextView) view.findViewById(R.id.item_4);
            mTextViewE = (TextView) view.findViewById(R.id.item_5);
            mTextViewF = (TextView) view.findViewById(R.id.item_6);
            mTextViewG = (TextView) view.findViewById(R.id.item_7);
            mTextViewH = (TextView) view.findViewById(R.id.item_8);
            mTextViewI = (TextView) view.findViewById(R.id.item_a);
            mTextViewJ = (TextView) view.findViewById(R.id.item_b);
            mTextViewK = (TextView) view.findViewById(R.id.item_c);
            mTextViewL = (TextView) view.findViewById(R.id.item_d);

            mTextViewA.setOnClickListener(this);
            mTextViewB.setOnClickListener(this);
            mTextViewC.setOnClickListener(this);
            mTextViewD.setOnClickListener(this);
            mTextViewE.setOnClickListener(this);
            mTextViewF.setOnClickListener(this);
            mTextViewG.setOnClickListener(this);
            mTextViewH.setOnClickListener(this);
            mTextViewI.setOnClickListener(this);
            mTextViewJ.setOnClickListener(this);
            mTextViewK.setOnClickListener(this);
            mTextViewL.setOnClickListener(this);
            // The size is fixed at 200×150 dp, converted to pixels for this device.
            mPopupMenu = new PopupWindow(view, DisplayUtil.dip2px(this, 200), DisplayUtil.dip2px(this, 150));
        }
        // Re-opening the menu reuses the same window and item views, so a chosen value persists
        // only in mTexViewInputMoney.
        mPopupMenu.showAsDropDown(mTexViewInputMoney);
    }

    /**
     * 处理popupMenu事件
     *
     * @param view
     */
    private void handlerPupopMenuEvent(View view) {
        // Copies the chosen item's text into the amount field, which uploadAppointment later
        // parses as a number, and closes the menu. Ids of views outside the menu match no case, so
        // calling this for every click has no effect on them.
        switch (view.getId()) {
            case R.id.item_1:
                mTexViewInputMoney.setText(mTextViewA.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_2:
                mTexViewInputMoney.setText(mTextViewB.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_3:
                mTexViewInputMoney.setText(mTextViewC.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_4:
                mTexViewInputMoney.setText(mTextViewD.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_5:
                mTexViewInputMoney.setText(mTextViewE.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_6:
                mTexViewInputMoney.setText(mTextViewF.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_7:
                mTexViewInputMoney.setText(mTextViewG.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_8:
                mTexViewInputMoney.setText(mTextViewH.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_a:
                mTexViewInputMoney.setText(mTextViewI.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_b:
                mTexViewInputMoney.setText(mTextViewJ.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_c:
                mTexViewInputMoney.setText(mTextViewK.getText());
                mPopupMenu.dismiss();
                break;
            case R.id.item_d:
                mTexViewInputMoney.setText(mTextViewL.getText());
                mPopupMenu.dismiss();
                break;
        }
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void onBackClick() {
        this.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Any click first closes an open amount menu, so tapping elsewhere dismisses it.
        if (mPopupMenu != null && mPopupMenu.isShowing()) {
            mPopupMenu.dismiss();
        }
        // Runs for every click before the branches below. Only the menu item ids have an effect
        // here.
        handlerPupopMenuEvent(view);
        if (view == mImgViewBack) {
            this.finish();
        } else if (view == mTexViewBtn) {
            // Appointments treat a non-empty mPhone, read from stored user info at start-up, as
            // being logged in. Buying checks UserSharedPreference.isLogin instead.
            if (mPhone != null && mPhone.length() > 0) {
                uploadAppointment();//预约
            } else {

                this.navigateToActivity(LoginActivity.class, null);
            }

        } else if (view == mTexViewInputMoney) {
            showPopupMenu();//选择金额
        } else if (view == mTexViewBuy) {//立即购买

            // A logged-in buy first reads the amount from the page. Otherwise a two-button dialog
            // offers the login screen.
            if (UserSharedPreference.getInstance().isLogin()) {
                checkAmount();
            } else {
                showLoginDialog();
            }
        } else if (view == btnRightTV) {
            //查看
            showAnimation(false, R.anim.anim_yingmi_jump_dismiss, true);
            // After the overlay starts closing, the right button goes straight on to pay
            // confirmation with the amount already checked.
            toPayConfirm();
        } else if (view == btnCenterTV || view == btnLeftTV) {
            //取消
            showAnimation(false, R.anim.anim_yingmi_jump_dismiss, true);
        } else if (view == activity_rule_txt) {
            // Opens the activity rule page only when the response gave a non-empty URL. An empty
            // URL makes the tap do nothing.
            String actRuleUrl = orderActCheckMsg.getActRuleUrl();
            if (!TextUtils.isEmpty(actRuleUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", actRuleUrl);
                this.navigateToActivity(CommonH5Activity.class, bundle);
            }
        } else if (view == retry_load_btn) {
            // Single-product launches have no retry here, because their detail request depends on
            // the by-id response.
            if (!singleProduct) {
                loadProductDetail();
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * 检验数据
     */
    private void checkAmount() {
        // Asks the page for the entered amount. WebView passes the result back JSON-encoded, so a
        // string comes back quoted, e.g. "\"1000\"", and an undefined result comes back as null.
        mWebView.evaluateJavascript("openFunction.getMoneyAccount()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A null or "null" result means the page returned nothing, and a result containing
                // "false" is the page rejecting the amount. Both only show the toast.
                if (value == null || ("null".equalsIgnoreCase(value))) {
                    showToast("请输入正确的投资金额!");
                } else if (value.contains("false")) {
                    showToast("请输入正确的投资金额!");
                } else {
                    // The five-second lockout starts before the amount is checked for emptiness.
                    // An empty string still greys the button and then shows the toast.
                    enableBuyBtnMsg(2);//执行倒计时
                    // Removes the JSON quotes, e.g. "\"1000\"" becomes 1000, which is sent as
                    // buyAmount.
                    if (value.contains("\"")) {
                        value = value.replace("\"", "");
                    }
                    mAmount = value;
                    try {
                        if (mAmount != null && mAmount.length() > 0) {
                            checkBuy();
                        } else {
                            showToast("请输入正确的投资金额!");
                        }
                    } catch (Exception ex) {
                        showToast("请输入正确的投资金额!");
                    }
                }
            }
        });

    }

    /**
     * 判断能否购买
     */
    private void checkBuy() {
        //验证userID 和 产品id 和 购买金额
        BaseRequestEntity checkBuyInfo = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        // The server checks the user, product and amount together. Its CheckBuyInfo answer drives
        // the URL_CHECK_BUY branch of onSuccess, and failures reach onFailed.
        checkBuyInfo.addParam("userId", mUserId);
        checkBuyInfo.addParam("productId", mProductId);
        checkBuyInfo.addParam("buyAmount", mAmount);
        mPresenter.request(this, checkBuyInfo, URL_CHECK_BUY, CheckBuyInfo.class);
    }

    private void beginMatchOrder() {
        getAllBandCard();
    }

    /**
     * Packs everything the pay screen needs. Agreements are written back in the same
     * contract0..contractN-1 plus agreementsSize format that initVariables reads. Any open dialog
     * is dismissed before navigating.
     */
    private void toPayConfirm() {
        Bundle bundle = new Bundle();
        // The pay screen receives mId as its productId. In single-product mode updateField sets
        // mId and mProductId to the same id.
        bundle.putString("productId", mId);
        bundle.putString("productName", mTitle);
        bundle.putString("productAmount", mAmount);
        bundle.putString("productRate", mYearRate);
        bundle.putString("productRisk", mRiskLevel);
        bundle.putString("usrRiskLevel", mUserRiskLevel);
        bundle.putString("use_card", mCanUseCard);
        bundle.putString("contractId", mContractId);
        bundle.putString("contractTitle", mContractTitle);
        bundle.putString("saleType", saleType);
        bundle.putString("prodTopType", prodTopType);
        // A card ticket is forwarded only for saleType "2", and only the first entry of the list.
        if (cardTicketses != null && cardTicketses.size() > 0 && ("2".equals(saleType))) {
            bundle.putSerializable("cardTickets", cardTicketses.get(0));
        }
        // Without agreements, agreementsSize is left out, and the receiver's getInt would then
        // default to 0.
        if (contractInfos != null && contractInfos.size() > 0) {
            bundle.putInt("agreementsSize", contractInfos.size());
            for (int i = 0; i < contractInfos.size(); i++) {
                bundle.putSerializable("contract" + i, contractInfos.get(i));
            }
        }

        this.dismissAlertDialog();
        this.navigateToActivity(ProductPayConfirmActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 7 comes from bindBankCard and from the re-launch below. Other request codes
        // are ignored.
        if (7 == requestCode) {// 绑卡完成
            if (resultCode == RESULT_OK) {// 绑卡成功
                // After a successful binding, channel "2" goes straight to pay confirmation. Other
                // channels fetch the payment channel list first.
                if ("2".equals(mBuyChannel)) {
                    toPayConfirm();
                } else {
                    beginMatchOrder();
                }
            } else if (resultCode == 2) {
                // A result code of 2 opens the card-binding screen again with the same code 7, so
                // its result returns here once more.
                Bundle bundle = new Bundle();
                bundle.putSerializable("passToTalvatiaCard", null);
                bundle.putString("from_where", "PD");
                navigateToActivityForResult(AddBankCardActivity.class, 7, bundle);
            }
        }
    }

    /**
     * The confirm action closes the dialog and opens login. Cancel only closes it.
     */
    private void showLoginDialog() {
        showAlertDialog(1, "", "前往登录", new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {
            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                NewProductDetailActivity.this.dismissAlertDialog();
                NewProductDetailActivity.this.navigateToActivity(LoginActivity.class, null);

            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                NewProductDetailActivity.this.dismissAlertDialog();
            }
        });
    }

    @Override
    public void loadProductDetail() {
        // GET with id, type and key. The presenter is asked for a String, which onSuccess treats
        // as the relative page path.
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("id", mId);
        baseRequestEntity.addParam("type", mType);
        baseRequestEntity.addParam("key", key);
        mPresenter.request(this, baseRequestEntity, URL_PRODUCT_DETAIL, String.class);
    }

    /**
     * 绑卡
     */
    private void bindBankCard() {
        // Started with request code 7 so that onActivityResult can continue the purchase once
        // binding finishes.
        Bundle bundle = new Bundle();
        bundle.putString("from_where", "PD");
        navigateToActivityForResult(AddBankCardActivity.class, 7, bundle);
    }

    /**
     * 预约
     */
    @Override
    public void uploadAppointment() {
        // Reads the amount chosen from the popup menu. It is compared with the product's minimum,
        // the subscriptionOrigin extra, before anything is sent.
        String s = mTexViewInputMoney.getText().toString();
        double v = 0;//转化基数金额
        // Without a minimum, nothing is checked or sent. A number format exception from either
        // value is caught below and drops the appointment without a message.
        if (mSubscriptionOrigin != null && mSubscriptionOrigin.length() > 0) {
            try {
                v = Double.valueOf(mSubscriptionOrigin);
                //预约反馈
                if (s != null && s.length() > 0) {
                    // For example, a minimum of "50000" with "100000" chosen sends the
                    // reservation, while "10000" shows the below-minimum dialog. An equal amount
                    // passes.
                    if (Double.valueOf(s) >= v) {
                        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance();
                        baseRequestEntity.addParam("amount", "" + mTexViewInputMoney.getText().toString());
                        baseRequestEntity.addParam("userId", mUserId);
                        baseRequestEntity.addParam("productId", mId);
                        mPresenter.request(this, baseRequestEntity, URL_RESERVATION_SAVE, Boolean.class);
                    } else {
                        showAlertDialog(3, "", "预约金额不能低于起购金额", NewProductDetailActivity.this);
                    }
                } else {
                    showAlertDialog(3, "", "请选择预约金额", NewProductDetailActivity.this);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductDetailPresenter(this);
    }

    @Override
    public void setPresenter(ProductDetailConvention.Presenter presenter) {
        if (null == presenter) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        // Only the concrete ProductDetailPresenter is accepted. Another Presenter implementation
        // would fail this cast.
        mPresenter = (ProductDetailPresenter) presenter;
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {
        // Only the buy check and the detail page get the loading dialog. Other requests run
        // without one.
        if (URL_CHECK_BUY.equals(url) || URL_PRODUCT_DETAIL.equals(url)) {
            showAlertDialog(4, "", "", this);
        }
    }

    @Override
    public void onSuccess(String url, Object data, String msg, int code) {
        if (URL_PRODUCT_DETAIL.equals(url)) {
            try {
                showError(false);
                dismissAlertDialog();
                // Removes every space from the returned path before it is joined to HOST.
                String realUrl = ((String) data).replace(" ", "");

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(HOST);
                Random random = new Random();
                // Chooses '&' or '?' so that version, time and an optional userId are added as
                // query parameters whether or not the path already has some. For example,
                // "/p/d?id=5" becomes HOST + "/p/d?id=5&version=…&time=0372815460&userId=…".
                if (realUrl.contains("?")) {
                    stringBuilder.append(realUrl);
                    stringBuilder.append("&version=");
                    stringBuilder.append(StringUtils.getVersionNameNumber());
                    stringBuilder.append("&time=");
                    // time is ten random digits, each from 0 to 8 because nextInt(9) never returns
                    // 9, so repeated loads produce different URLs.
                    for (int i = 0; i < 10; i++) {
                        stringBuilder.append(random.nextInt(9));
                    }
                    if (!TextUtils.isEmpty(mUserId)) {
                        stringBuilder.append("&userId=");
                        stringBuilder.append(mUserId);
                    }

                } else {
                    stringBuilder.append(realUrl);
                    stringBuilder.append("?version=");
                    stringBuilder.append(StringUtils.getVersionNameNumber());
                    stringBuilder.append("&time=");
                    for (int i = 0; i < 10; i++) {
                        stringBuilder.append(random.nextInt(9));
                    }
                    if (!TextUtils.isEmpty(mUserId)) {
                        stringBuilder.append("&userId=");
                        stringBuilder.append(mUserId);
                    }
                }
                Logger.e(stringBuilder.toString());
                Logger.e(realUrl);
                // Page start and finish then drive the loading dialog through the WebViewClient.
                mWebView.loadUrl(stringBuilder.toString());
            } catch (Exception c) {
                showAlertDialog(3, "", "加载失败", NewProductDetailActivity.this);
                Logger.e(TAG, c.getMessage());
            }
        } else if (URL_RESERVATION_SAVE.equals(url)) {
            // The reservation endpoint answers with a Boolean. False shows the server message in a
            // type-3 dialog.
            if ((boolean) data) {
                showAlertDialog(2, "", "预约成功", NewProductDetailActivity.this);
            } else {
                showAlertDialog(3, "", msg + "", NewProductDetailActivity.this);
            }
        } else if (URL_PRODUCT_INFO_BY_ID.equals(url)) {
            // Single-product flow: the fields are copied in, then the detail page is requested
            // with the new mId, mType and key, and the button is rebuilt from the new waitSale,
            // mSoldOut and mBuyChannel.
            HomeProduct homeProduct = (HomeProduct) data;
            if (null != homeProduct) {
                updateField(homeProduct);
                loadProductDetail();
                updateViewByChannel();
            }

        } else if (URL_CHECK_BUY.equals(url)) {
            // Closes the loading dialog that onLoading opened for this request.
            dismissAlertDialog();
            if (data == null) {
                showAlertDialog(3, "", msg, NewProductDetailActivity.this);
            } else {
                CheckBuyInfo checkBuyInfo = (CheckBuyInfo) data;
                if (checkBuyInfo == null) {
                    showToast("服务开小差，请稍后重试");
                } else {
                    // A passing check either goes straight to pay confirmation or first shows the
                    // activity overlay, whose right button continues to pay confirmation. A
                    // failing check shows the dialog picked by canBuyMsg's location.
                    if (checkBuyInfo.isCanBuy()) {   //校验通过
                        orderActCheckMsg = checkBuyInfo.getOrderActCheckMsg();
                        if (orderActCheckMsg == null) {
                            toPayConfirm();
                            return;
                        }
                        if (orderActCheckMsg.isNeedPopMsg()) {
                            showActivityPop(orderActCheckMsg);
                        } else {
                            toPayConfirm();
                        }

                    } else {
                        // Kept in a field because showCommomPop and showFailTip read it instead of
                        // taking it as a parameter.
                        canBuyMsg = checkBuyInfo.getCanBuyMsg();
                        if (canBuyMsg == null) {
                            showToast("服务开小差，请稍后重试");
                            return;
                        }
                        showCommomPop();
                    }
                }
            }
        } else if (URL_NEW_VERSION.equals(url)) {
            dismissAlertDialog();
            // A response without a new version ends with the "latest version" toast. Otherwise the
            // download URL is requested next.
            if (url.equals(URL_NEW_VERSION)) {
                if (data == null) {
                    return;
                }
                // Must be stored before loadApkUrl, because the download branch reads its version
                // name.
                updateInfo = (UpdateInfo) data;
                if (updateInfo == null) {
                    return;
                }
                if (!updateInfo.isHadNewVersion()) {
                    showToast("已是最新版本!");
                    return;
                }
                // The version check and the download URL are two requests in a row. This one's
                // answer arrives in the URL_DOWNLOAD branch.
                loadApkUrl();
            }
        } else if (URL_DOWNLOAD.equals(url)) {
            if (data == null) {
                showAlertDialog(3, "", msg, NewProductDetailActivity.this);
                return;
            }
            // The presenter was asked for a String, so the data is the download URL.
            final String downLoadUrl = (String) data;
            showUpdateVersion(this, updateInfo.getNewVersion(), downLoadUrl);
        }
    }

    /**
     * Asks whether to update to the given version. Confirming hands the download URL to
     * InitializeService under the action "action_down_load", and the dialog callbacks do nothing
     * else.
     */
    public void showUpdateVersion(final HCTActivity hctActivity, final String versionName, final String downLoadUrl) {
        hctActivity.showAlertDialog(1, "", "更新到版本:V" + versionName + " ?", new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {
            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                showToast("正在后台下载!");
                Bundle bundle = new Bundle();
                bundle.putString("downloadUrl", downLoadUrl);
                bundle.putString("versionName", "华财通" + versionName);
                // The version name passed on has the app's display name string in front of it.
                InitializeService.start(hctActivity, "action_down_load", bundle);
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
            }
        });
    }


    private void loadApkUrl() {
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        // Fixed channel parameter for the download URL request.
        baseRequestEntity.addParam("channel", "ANDROID_PV_URL");
        mPresenter.request(this, baseRequestEntity, URL_DOWNLOAD, String.class);
    }

    private void showCommomPop() {
        // Picks the failure dialog from the server's location code. A null or empty code shows
        // nothing at all.
        String popType = canBuyMsg.getNewLocation();
        if (TextUtils.isEmpty(popType)) {
            return;
        }
        switch (popType) {
            // "NONE" and any unknown code show only the plain failure tip.
            case "NONE":
                showFailTip();
                break;
            case "TIE_CARD":
                // Each dialog below runs its action from the two-button cancel callback: binding a
                // card, opening the risk assessment, or starting the version check. The confirm
                // callback does nothing.
                this.showAlertDialog(1, "", canBuyMsg.getErrorMsg(), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        NewProductDetailActivity.this.bindBankCard();
                    }
                }, "去绑卡", "知道了");
                break;
            case "DO_KYC":
                this.showAlertDialog(1, "", canBuyMsg.getErrorMsg(), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        NewProductDetailActivity.this.navigateToActivity(InvestActivity.class, null);
                    }
                }, "去测评", "知道了");
                break;
            case "LOOK_KYC":
                this.showAlertDialog(1, "", canBuyMsg.getErrorMsg(), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        NewProductDetailActivity.this.navigateToActivity(InvestActivity.class, null);
                    }
                }, "查看风险等级", "知道了");
                break;
            case "UPDATE_VERSION":
                this.showAlertDialog(1, "", canBuyMsg.getErrorMsg(), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        requestNewVersion();
                    }
                }, "去升级", "知道了");
                break;
            default:
                showFailTip();
                break;
        }
    }

    private void requestNewVersion() {
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        // Sends the app's version name without its first character, e.g. a name "v2.1.0" is sent
        // as "2.1.0". The name must not be empty.
        baseRequestEntity.addParam("version", StringUtils.getAppVersionName().substring(1));
        if (mPresenter != null) {
            mPresenter.request(this, baseRequestEntity, URL_NEW_VERSION, UpdateInfo.class);
        }
    }

    private void showFailTip() {
        // Shows the server's error text, or a default prompt to re-enter a valid amount when that
        // text is empty.
        showAlertDialog(2, "",
                TextUtils.isEmpty(canBuyMsg.getErrorMsg()) ? "请重新输入符合规则的金额" : canBuyMsg.getErrorMsg(),
                new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                    }
                }, "知道了");
    }


    private void showActivityPop(CheckBuyInfo.OrderActCheckMsgBean orderActCheckMsg) {
        // The rule link is shown only when a rule URL exists, which keeps the onClick branch for
        // it from opening an empty page.
        if (!TextUtils.isEmpty(orderActCheckMsg.getActRuleUrl())) {
            activity_rule_txt.setVisibility(View.VISIBLE);
        } else {
            activity_rule_txt.setVisibility(View.GONE);
        }
        int buttonNum = orderActCheckMsg.getButtonNum();
        String fontColor = orderActCheckMsg.getFontColor();
        // The colour string must be one Color.parseColor accepts, such as "#FF8800". Any other
        // non-empty value makes it throw.
        if (!TextUtils.isEmpty(fontColor)) {
            dialog_title.setTextColor(Color.parseColor(fontColor));
        }
        if (!TextUtils.isEmpty(orderActCheckMsg.getBackImageUrl())) {
            activity_bg_pic.setImageURI(Uri.parse(orderActCheckMsg.getBackImageUrl()));
        }
        dialog_title.setText(orderActCheckMsg.getPopMsg());
        // Only 1 or 2 buttons switch the rows. Any other count leaves both rows as they were last
        // set.
        if (1 == buttonNum) {
            oneBtnRoot.setVisibility(View.VISIBLE);
            twoBtnRoot.setVisibility(View.GONE);
            String buttonCenter = orderActCheckMsg.getButtonCenter();
            btnCenterTV.setText(buttonCenter);
        } else if (2 == buttonNum) {
            oneBtnRoot.setVisibility(View.GONE);
            twoBtnRoot.setVisibility(View.VISIBLE);
            String buttonLeft = orderActCheckMsg.getButtonLeft();
            String buttonRight = orderActCheckMsg.getButtonRight();
            btnLeftTV.setText(buttonLeft);
            btnRightTV.setText(buttonRight);
        }
        // Plays the show animation. Closing goes through the same method with isShow false from
        // the overlay buttons.
        showAnimation(true, R.anim.anim_yingmi_jump_show, false);
    }

    private void showAnimation(boolean isShow, int id, boolean needBg) {
        // The overlay is made visible before the animation starts so it can be seen while entering
        // or leaving. The listener hides it at the end when isShow is false.
        activityRoot.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(), id);
        contentRoot.startAnimation(animation);
        // Only the closing calls pass needBg, which fades bgView together with the content.
        if (needBg) {
            final Animation bgAnim = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.anim_yingmi_jump_bg_dismiss);
            bgView.startAnimation(bgAnim);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
                // This runs when the content animation ends, so a closing overlay disappears only
                // after its exit animation.
                if (isShow) {
                    activityRoot.setVisibility(View.VISIBLE);
                } else {
                    activityRoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Copies a by-id product into the same fields that initVariables fills from the extras. mType
     * and key are fixed values here because this path has no extras for them.
     */
    private void updateField(HomeProduct info) {
        waitSale = info.getWaitSale();
        mId = info.getId();
        mType = "1";
        mTitle = info.getName();
        mSubscriptionOrigin = info.getSubscriptionOrigin();
        // A fixed key sent with loadProductDetail in single-product mode.
        key = "20161020";
        mProNo = info.getProNo();
        mProductId = info.getId();
        // The product number is lowercased before the check. For example, "HK001" becomes "hk001",
        // which contains "hk", so mIsMatch is false. A null number leaves mIsMatch unchanged.
        if (mProNo != null) {
            mProNo = mProNo.toLowerCase();
            if (mProNo.contains("hk")) {
                mIsMatch = false;
            } else {
                mIsMatch = true;
            }
        }
        // The company id is taken from the issuer only for match products, the same rule
        // initVariables uses.
        if (mIsMatch) {
            mCompanyId = info.getIssuerId();
        }
        saleType = info.getSaleType();
        mBuyChannel = info.getBuyChannel();
        mYearRate = info.getYearRate();
        mRiskLevel = info.getRiskLevel();
        mUserRiskLevel = info.getUsrRiskLevel();
        mSoldOut = info.getSaleOut();
        mHotSale = info.getHotSale();
        mContractId = info.getContractId();
        mContractTitle = info.getContractTitle();
    }

    @Override
    public void onFailed(String url, String message, int code) {
        dismissAlertDialog();
        // Every failure closes the loading dialog first. Code 7001 on the buy check shows a dialog
        // whose confirm action starts card binding.
        if (URL_CHECK_BUY.equals(url) && 7001 == code) {
            showAlertDialog(1, "", message, new CommonAlertDialog.ActionCallback() {
                @Override
                public void onOneTypeBtnClick() {//银行卡未绑定
                }

                @Override
                public void onTwoTypeConfirmBtnClick() {
                    NewProductDetailActivity.this.dismissAlertDialog();

                    bindBankCard();
                }

                @Override
                public void onTwoTypwCancelBtnClick() {
                    NewProductDetailActivity.this.dismissAlertDialog();
                }
            }, "再逛逛", "去开通");
        } else if (URL_PRODUCT_DETAIL.equals(url)) {
            // A failed detail page shows the error panel and its retry button instead of the page.
            showError(true);
        } else {
            showAlertDialog(3, "", message, NewProductDetailActivity.this);
        }
    }

    /**
     * Switches between the error panel and the page with its buy bar. A successful detail response
     * calls this with false.
     */
    private void showError(boolean isShow) {
        if (isShow) {
            error_root.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            buyRoot.setVisibility(View.GONE);
        } else {
            error_root.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            buyRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Uses the bottom edge of the root layout: a drop of more than keyHeight hides the buy
        // bar, and a rise of more than keyHeight shows it again. Zero bottoms, as in the first
        // layout pass, are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            buyRoot.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            buyRoot.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }
}
