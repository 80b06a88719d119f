/*
 * Shows a fund order that is still being confirmed, passed in as a serializable
 * ProcessingOrderInfo extra, and leads to a cancel page when the order allows it. initVariables
 * pulls the order into processingOrderInfo. initViews renders the order and uses isCancelable to
 * decide whether mTexViewD is active. An active mTexViewD reveals yingmiRoot with its show
 * animation, and onAnimationEnd then runs cancelOrder, which builds a cancel URL from the order's
 * fields and opens it in BaseYmwebActivity; the footer link opens YingmiDetailActivity.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ProcessingOrderInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

/*****
 * 基金确认中订单详情界面
 */
public class FundConfirmOrderDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, YingmiJumpView.YingmiJumpCallBack {
    private ImageView mImgViewBack;

    private TextView mTexViewTitle, mTexViewA, mTexViewB, mTexViewC, mTexViewD;

    private static final String TAG = FundConfirmOrderDetailActivity.class.getSimpleName();
    private ProcessingOrderInfo processingOrderInfo;
    private static final int CANCEL = 1;
    private TextView yingmiDetailFoot;
    private YingmiJumpView yingmiRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // The cast expects the sender to have stored a ProcessingOrderInfo under exactly this key;
        // a missing extra leaves the field null.
        processingOrderInfo = (ProcessingOrderInfo) this.getIntent().getSerializableExtra("ProcessingOrderInfo");
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be set before the findViewById lookups that follow, or they return null.
        setContentView(R.layout.activity_invest_fund_confirm_order);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("投资详情");
        mImgViewBack.setOnClickListener(this);
        yingmiDetailFoot = (TextView) findViewById(R.id.yingmi_detail_foot);
        if (processingOrderInfo != null) {
            ((TextView) findViewById(R.id.name)).setText(processingOrderInfo.getFundName());
        }
        yingmiRoot = (YingmiJumpView) findViewById(R.id.yingmi_jump);
        yingmiRoot.setYingmiJumpCallBack(this);
        yingmiDetailFoot.setOnClickListener(this);

        // Any exception while formatting the trade amount falls back to empty text instead of
        // stopping the screen.
        try {
            ((TextView) findViewById(R.id.q)).setText(StringUtils.cutTowForTwo(processingOrderInfo.getTradeAmount()));
        } catch (Exception e) {
            ((TextView) findViewById(R.id.q)).setText("");
        }
        ((TextView) findViewById(R.id.w)).setText(ProcessingOrderInfo.getShareTypeByType(processingOrderInfo.getShareType()));//份额类型
        mTexViewA = (TextView) findViewById(R.id.a);
        mTexViewB = (TextView) findViewById(R.id.b);
        mTexViewC = (TextView) findViewById(R.id.c);
        mTexViewD = (TextView) findViewById(R.id.d);
        // Cancelability sets both the look and the behaviour of mTexViewD: an enabled background
        // plus this listener, or a disabled background with no listener, so a tap on a
        // non-cancelable order does nothing.
        if (processingOrderInfo.isCancelable()) {
            mTexViewD.setBackgroundResource(R.drawable.shape_bg_fund_money);
            mTexViewD.setOnClickListener(this);
        } else {
            mTexViewD.setBackgroundResource(R.drawable.funds_detail_btn_disabled);
            mTexViewD.setOnClickListener(null);
        }
        // The other three views have their listeners cleared, so taps on them are ignored.
        mTexViewA.setOnClickListener(null);
        mTexViewB.setOnClickListener(null);
        mTexViewC.setOnClickListener(null);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs after whichever branch matched, including after finish on the back
        // icon.
        if (v == mImgViewBack) {
            this.finish();
        } else if (v == mTexViewD) {
            //显示银米人机交互view
            yingmiRoot.setVisibility(View.VISIBLE);
            yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
        } else if (v == yingmiDetailFoot) {
            Intent intent = new Intent(this, YingmiDetailActivity.class);
            startActivity(intent);
        }
        super.onClick(v);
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

    private void cancelOrder() {
        String orderId = processingOrderInfo.getOrderId();
        Bundle bundle = new Bundle();
        // Example: orderId 42, fundName X, fundCode 000001, tradeAmount 100 and an order code that
        // getOrderCode maps to C give
        // ...#/cancelOrder?orderId=42&fundName=X&fundCode=000001&tradeAmount=100&fundOrderCode=C;
        // only the order code passes through a mapper, and the other values go in raw.
        bundle.putString("url", HCTApi.IP_HOST_H5 + "/yingmiApp/index.html" + "#/cancelOrder?orderId=" + orderId + "&fundName=" + processingOrderInfo.getFundName() + "&fundCode=" + processingOrderInfo.getFundCode() + "&tradeAmount=" + processingOrderInfo.getTradeAmount() + "&fundOrderCode=" + ProcessingOrderInfo.getOrderCode(processingOrderInfo.getFundOrderCode()));
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    @Override
    public void onAnimationEnd() {
        // cancelOrder is private and called only from here, so the cancel page opens only after
        // the jump view reports its animation end.
        cancelOrder();
    }
}
