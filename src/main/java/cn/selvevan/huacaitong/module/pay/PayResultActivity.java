/*
 * Shows the outcome of a payment. When a ConfirmOrderResult arrives in the intent extras, a
 * success panel shows the order number and amount; otherwise a failure panel shows the passed
 * failure message. On success, loadData requests an OrderActivity promotion from
 * GET_ORDER_ACTIVITY. onSuccess then fills a pop-up with an image, title, description, rule link
 * and one or two buttons, keeping each button's target type and URL in fields until it is clicked.
 * Clicks go through onClick to goTab, which brings TabActivity forward on a given page, to jump,
 * which maps a button type to a destination, or to showAnimation, which plays the pop-up's show or
 * dismiss animation.
 */
package cn.selvevan.huacaitong.module.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ConfirmOrderResult;
import cn.selvevan.huacaitong.model.entity.OrderActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponActivity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney.ManagerMoneyActivity;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jallanex.apolloinfrastructure.BaseApplication;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.umeng.analytics.MobclickAgent;

public class PayResultActivity extends HCTActivity implements HCTConvention.View, CommonAlertDialog.ActionCallback {

    private static final String TAG = "PayResultActivity";

    @BindView(R.id.actionbar_common_back)
    ImageView mImgViewBack;
    @BindView(R.id.actionbar_common_title)
    TextView mTexViewTitle;
    @BindView(R.id.actionbar_common_right_2)
    TextView mTexViewMain;
    //成功界面:1，失败界面:2
    private int mType;

    @BindView(R.id.success)
    LinearLayout mLinLayoutSuccess;
    @BindView(R.id.fail)
    LinearLayout mLinLayoutFail;
    @BindView(R.id.orderNoSuccess)
    TextView mTexViewOrderId;
    @BindView(R.id.amountSuccess)
    TextView mTexViewAmount;
    @BindView(R.id.continueSuccess)
    TextView mTexViewContinueSuccess;
    @BindView(R.id.viewSuccess)
    TextView mTexViewView;
    @BindView(R.id.reasonFailure)
    TextView mTexViewReasonFail;
    @BindView(R.id.continueFailure)
    TextView mTexViewContinueFail;
    @BindView(R.id.sDash)
    LinearLayout mLinLayoutSD;
    @BindView(R.id.fDash)
    LinearLayout mLinLayoutFD;

    @BindView(R.id.activity_root)
    RelativeLayout activityRoot;
    /**
     * A non-null value marks the success case; it is read from the "confirmOrderResult" extra.
     */
    private ConfirmOrderResult confirmOrderResult;
    private String failMsg;

    @BindView(R.id.activity_bg_pic)
    SimpleDraweeView activityBgPic; // 顶部图标
    @BindView(R.id.activity_rule)
    ImageView activityRule; // 活动规则
    @BindView(R.id.title_activity)
    TextView titleActivity; // 标题
    @BindView(R.id.desc_activity)
    TextView descActivity; // 标题说明
    @BindView(R.id.btn_center_activity)
    TextView btnCenterActivity;
    @BindView(R.id.btn_left_activity)
    TextView btnLeftActivity;
    @BindView(R.id.btn_right_activity)
    TextView btnRightActivity;
    @BindView(R.id.btn_root)
    RelativeLayout btnRoot; // 按钮根布局
    @BindView(R.id.one_btn_root)
    LinearLayout oneBtnRoot; // 单个按钮布局根布局
    @BindView(R.id.two_btn_root)
    LinearLayout twoBtnRoot; // 获取两个按钮布局根布局
    @BindView(R.id.payresult_delete_btn)
    ImageView deleteBtn; // 关闭按钮
    @BindView(R.id.bg_view)
    View bgView;
    @BindView(R.id.content_root)
    RelativeLayout contentRoot;
    /**
     * Sent as the productId parameter of the promotion request; it is null when the extra is
     * missing.
     */
    private String mProductId;
    /**
     * Target types of the pop-up's buttons from the last OrderActivity reply; jump switches on
     * them.
     */
    private String buttonCenterType;
    private String buttonLeftType;
    private String buttonRightType;
    /**
     * Target URLs, opened by jump only when the matching button's type is "URL".
     */
    private String buttonCenterUrl;
    private String buttonLeftUrl;
    private String buttonRightUrl;
    /**
     * Page opened by the activity rule image; the image is shown only when this URL is non-empty.
     */
    private String actRuleUrl;
    private HCTPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session spans the time
        // this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // With no extras, every field stays null and mType stays 0.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            failMsg = args.getString("failMsg");
            mProductId = args.getString("mProductId");
            confirmOrderResult = (ConfirmOrderResult) args.getSerializable("confirmOrderResult");
            // The type read here is overwritten in initViews, which decides the type only by
            // whether confirmOrderResult is null.
            mType = args.getInt("type");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        // The right action-bar text works as a home link, and the back image is hidden just below.
        mTexViewMain.setVisibility(View.VISIBLE);
        mTexViewMain.setText("首页");
        mTexViewTitle.setText("支付结果");
        mTexViewMain.setOnClickListener(this);
        mImgViewBack.setOnClickListener(this);
        btnCenterActivity.setOnClickListener(this);
        btnLeftActivity.setOnClickListener(this);
        btnRightActivity.setOnClickListener(this);
        activityRule.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        mImgViewBack.setVisibility(View.GONE);
        mLinLayoutSuccess = (LinearLayout) findViewById(R.id.success);
        mLinLayoutFD = (LinearLayout) findViewById(R.id.fDash);
        // Any intent carrying a ConfirmOrderResult is shown as success (1) and any other as
        // failure (2); e.g. extras with type 1 but no result still give the failure panel.
        if (confirmOrderResult != null) {
            mType = 1;
        } else {
            mType = 2;
        }
        if (mType == 2) {
            mLinLayoutFD.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mLinLayoutSuccess.setVisibility(View.GONE);
            mLinLayoutFail.setVisibility(View.VISIBLE);
            mTexViewContinueFail.setOnClickListener(this);
            mTexViewReasonFail.setText(failMsg);
        } else if (mType == 1) {
            mLinLayoutSD.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mLinLayoutSuccess.setVisibility(View.VISIBLE);
            mLinLayoutFail.setVisibility(View.GONE);
            mTexViewView = (TextView) findViewById(R.id.viewSuccess);
            mTexViewContinueSuccess.setOnClickListener(this);
            mTexViewView.setOnClickListener(this);
            // Always true in this branch, because mType 1 is set only when the result exists.
            if (confirmOrderResult != null) {
                mTexViewOrderId.setText("订单号：" + confirmOrderResult.getOrderId());
                mTexViewAmount.setText("投资金额：" + confirmOrderResult.getBuyAmount() + "元");
            }
        }
        // The presenter is created only after the views are bound, and loadData relies on it.
        initPresenter();
    }

    @Override
    public void loadData() {
        // No promotion is looked up after a failed payment.
        if (2 == mType) {
            return;
        }
        // orderId is added only when a result exists; productId is sent even when it is null.
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        entity.addParam("productId", mProductId);
        if (confirmOrderResult != null) {
            entity.addParam("orderId", confirmOrderResult.getOrderId());
        }
        mPresenter.request(this, entity, HCTApi.GET_ORDER_ACTIVITY, OrderActivity.class);
    }

    @Override
    public void handleUIMessage(Message message) {
    }

    @Override
    public void handleBackgroundMessage(Message message) {
    }

    @Override
    public void onClick(View view) {
        // The back image is hidden in initViews, but its handler still finishes the screen if it
        // is ever shown.
        if (view == mImgViewBack) {
            finish();
        } else if (view == mTexViewMain) {
            goTab(0);
        } else if (view == mTexViewContinueFail || view == mTexViewContinueSuccess) {
            goTab(1);
        } else if (view == mTexViewView) {
            // Finishing after the navigation keeps this result screen from staying behind the
            // money manager screen.
            navigateToActivity(ManagerMoneyActivity.class, null);
            finish();
        } else if (view == btnCenterActivity) {
            jump("center", buttonCenterType);
        } else if (view == btnLeftActivity) {
            jump("left", buttonLeftType);
        } else if (view == btnRightActivity) {
            jump("right", buttonRightType);
        } else if (view == deleteBtn) {
            // Dismiss plays the dismiss animation with the background fade, and activityRoot is
            // hidden when the animation ends.
            showAnimation(false, R.anim.anim_yingmi_jump_dismiss, true);
        } else if (view == activityRule) {
            Bundle bundle = new Bundle();
            bundle.putString("url", actRuleUrl);
            bundle.putString("title", "活动规则");
            navigateToActivity(CommonH5Activity.class, bundle);
        }
    }

    /**
     * 跳转到指定页面
     */
    private void goTab(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("currPage", index);
        // CLEAR_TOP together with SINGLE_TOP brings an existing TabActivity to the front, removes
        // the activities above it and hands it the currPage extra through onNewIntent instead of
        // recreating it; this screen then finishes.
        Intent intent = new Intent(this, TabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // A null presenter is rejected with a message naming this class; a non-null one must be an
        // HCTPresenter for the cast below to work.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {

    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onFailed(String url, String msg, int status) {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void onSuccess(String url, Object data, String msg, int status) {
        if (HCTApi.GET_ORDER_ACTIVITY.equals(url)) {
            // With no data, the pop-up root keeps whatever visibility it already has.
            if (data == null) return;
            OrderActivity activity = (OrderActivity) data;
            if (activity.isNeedPopMsg()) // 需要显示弹窗
            {
                String backImag = activity.getBackImageUrl();
                String buttonNum = activity.getButtonNum();
                String popMsg = activity.getPopMsg();
                String descMsg = activity.getDescMsg();
                String btnLeft = activity.getButtonLeft();
                String btnRight = activity.getButtonRight();
                String btnCenter = activity.getButtonCenter();

                // The rule URL and the button types and URLs are kept in fields because they are
                // used only later, in click handling.
                actRuleUrl = activity.getActRuleUrl();

                buttonCenterType = activity.getButtonCenterType();
                buttonLeftType = activity.getButtonLeftType();
                buttonRightType = activity.getButtonRightType();

                buttonCenterUrl = activity.getButtonCenterUrl();
                buttonLeftUrl = activity.getButtonLeftUrl();
                buttonRightUrl = activity.getButtonRightUrl();

                // An empty image URL leaves the current top image in place.
                if (!TextUtils.isEmpty(backImag)) {
                    activityBgPic.setImageURI(Uri.parse(backImag));
                }

                if (!TextUtils.isEmpty(activity.getActRuleUrl())) {
                    activityRule.setVisibility(View.VISIBLE);
                } else {
                    activityRule.setVisibility(View.GONE);
                }
                titleActivity.setText(popMsg);
                descActivity.setText(descMsg);
                // buttonNum "1" shows only the center button and "2" shows left and right. Any
                // other value leaves both button rows as they were, but the pop-up is still shown.
                if ("1".equals(buttonNum)) // 一个按钮
                {
                    btnCenterActivity.setText(btnCenter);
                    oneBtnRoot.setVisibility(View.VISIBLE);
                    twoBtnRoot.setVisibility(View.GONE);
                } else if ("2".equals(buttonNum)) { // 两个按钮
                    btnLeftActivity.setText(btnLeft);
                    btnRightActivity.setText(btnRight);
                    oneBtnRoot.setVisibility(View.GONE);
                    twoBtnRoot.setVisibility(View.VISIBLE);
                }
                // Showing passes isBg false, so only the content area animates and the background
                // does not.
                showAnimation(true, R.anim.anim_yingmi_jump_show, false);
            } else {
                // No pop-up is needed, so the whole overlay is hidden and the plain result stays
                // uncovered.
                activityRoot.setVisibility(View.GONE);
            }
        }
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

    /**
     * 页面跳转
     */
    private void jump(String axis, String type) {
        // The type comes from the server reply, and types not listed here do nothing. axis matters
        // only for "URL", where it chooses which stored URL to open; e.g. the left button with
        // type "URL" opens buttonLeftUrl titled 活动详情.
        switch (type) {
            case "PRODUCT_LIBRARY": // 产品页
                goTab(1);
                break;
            case "MY_COUPON": // 我的优惠券
                navigateToActivity(CouponActivity.class, null);
                break;
            case "MY_ASSET": // 我的资产
                goTab(2);
                break;
            case "HOME_PAGE": // 首页
                goTab(0);
                break;
            case "URL": // H5地址
                if ("left".equals(axis)) {
                    toActivityRule(buttonLeftUrl, "活动详情");
                } else if ("right".equals(axis)) {
                    toActivityRule(buttonRightUrl, "活动详情");
                } else if ("center".equals(axis)) {
                    toActivityRule(buttonCenterUrl, "活动详情");
                }
                break;
            case "NONE": // 不跳转
                break;
        }
    }

    /**
     * 显示或隐藏活动弹窗的动画
     */
    private void showAnimation(final boolean isShow, int anim_jump_show, boolean isBg) {
        // The root is made visible first so that even a dismiss animation can be seen; the end
        // listener then sets the final visibility.
        activityRoot.setVisibility(View.VISIBLE);
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(), anim_jump_show);
        // 内容区域执行动画
        contentRoot.startAnimation(animation);
        // Only the dismiss path passes isBg true, which also fades the background view.
        if (isBg) {
            Animation bgAnimation = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.anim_yingmi_jump_bg_dismiss);
            bgView.startAnimation(bgAnimation);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After a show animation the root stays visible; after a dismiss it is hidden, so
                // the overlay no longer blocks the result panels.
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
     * 打开H5页面
     */
    private void toActivityRule(String url, String title) {
        // Opens CommonH5Activity with the given URL and title; the activity rule click builds the
        // same bundle directly.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        navigateToActivity(CommonH5Activity.class, bundle);
    }
}
