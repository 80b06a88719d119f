/*
 * Shows the detail of one trade record, filled in one of two ways. initVariables reads the Intent
 * extras: the int "type" decides how the Serializable "record" is cast, with 2 giving an order
 * message and 1 giving a fund order. initViews then inflates the layout, finds every view and
 * calls the matching bind method, so the extras must be read first. For type 1 the footer row is
 * made visible, and tapping its text opens YingmiDetailActivity. The back image finishes the
 * activity.
 */
package cn.selvevan.huacaitong.module.tab.mine.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.model.entity.OrderRecordInfo;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

/**
 * 交易记录界面
 * 详情
 */
public class OrderRecordDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback {

    private static final String TAG = OrderRecordDetailActivity.class.getSimpleName();

    /**
     * Read from the "type" extra: 1 binds a fund order, 2 binds an order message, and any other
     * value (0 when the extra is absent) fills no detail field.
     */
    private int mType;
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private TextView mTexViewTop;
    private TextView mTexViewName;
    private TextView mTexViewAmount;
    private TextView yingmiDetailFoot;
    private RelativeLayout YingmiFootRoot;
    private TextView mTexViewCode;
    private TextView mTexViewType;
    private TextView mTexViewCreateDate;
    private TextView mTexViewNum;
    private TextView mTexViewConfirmDateLabel;
    private TextView mTexViewConfirmDate;
    private TextView mTexViewTradeAmount;
    private TextView mTexViewFeeLabel;
    private TextView mTexViewFee;
    private TextView mTexViewShareLabel;
    private TextView mTexViewShare;
    private TextView mTexViewTradeState;

    /**
     * At most one of these two is set, the one matching mType; the other stays null.
     */
    private OrderRecordInfo.OrderMsginfo mOrderInfo;
    private FundOrder mFundOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // getExtras is null when the Intent carries no extras; then mType stays 0 and neither bind
        // method runs.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mType = bd.getInt("type");
            if (mType == 2) {
                // Both types share the key "record", so the sender must put the class that matches
                // "type" or this cast throws ClassCastException.
                mOrderInfo = (OrderRecordInfo.OrderMsginfo) bd.getSerializable("record");
            } else if (mType == 1) {
                mFundOrder = (FundOrder) bd.getSerializable("record");
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_record_detail);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("交易记录详情");

        // The activity itself is the listener for both clickable views; onClick tells them apart
        // by reference.
        mImgViewBack.setOnClickListener(this);
        yingmiDetailFoot = (TextView) findViewById(R.id.yingmi_detail_foot);
        yingmiDetailFoot.setOnClickListener(this);

        mTexViewTop = (TextView) findViewById(R.id.top);
        mTexViewName = (TextView) findViewById(R.id.name);
        mTexViewAmount = (TextView) findViewById(R.id.confirm_amount);
        mTexViewCode = (TextView) findViewById(R.id.code);
        mTexViewType = (TextView) findViewById(R.id.type);
        YingmiFootRoot = (RelativeLayout) findViewById(R.id.yingmi_detail_foot_root);
        mTexViewCreateDate = (TextView) findViewById(R.id.createDate);
        mTexViewNum = (TextView) findViewById(R.id.num);
        mTexViewConfirmDate = (TextView) findViewById(R.id.confirmDate);
        mTexViewConfirmDateLabel = (TextView) findViewById(R.id.confirmDateLabel);
        mTexViewTradeAmount = (TextView) findViewById(R.id.tradeAmount);
        mTexViewFee = (TextView) findViewById(R.id.fee);
        mTexViewShare = (TextView) findViewById(R.id.confirmShare);
        mTexViewFeeLabel = (TextView) findViewById(R.id.feeLabel);
        mTexViewShareLabel = (TextView) findViewById(R.id.confirmShareLabel);
        mTexViewTradeState = (TextView) findViewById(R.id.tradeState);

        // Only type 1 makes the footer root visible here; type 2 leaves it as the layout defines
        // it.
        if (mType == 2) {
            bindMatch();
        } else if (mType == 1) {
            bindYingMi();
            YingmiFootRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the fields from an order message. The order id goes into both the top line and the
     * number field. The confirm-date row is relabelled as a value date and shows the trade date
     * string. The fee and share rows and their labels are hidden, and the type field is left
     * untouched.
     */
    private void bindMatch() {
        if (mOrderInfo != null) {
            mTexViewTop.setText(mOrderInfo.getId());
            mTexViewName.setText(mOrderInfo.getProductName());


            // Appending "" turns the benefit type into a string whatever its getter returns.
            // Benefit type 2 shows 0.00 for both amounts instead of the order amount.
            if ("2".equals(mOrderInfo.getBenefitType() + "")) {
                mTexViewAmount.setText("0.00");
                mTexViewTradeAmount.setText("0.00");
            } else {
                mTexViewAmount.setText(mOrderInfo.getAmount());
                mTexViewTradeAmount.setText(mOrderInfo.getAmount());
            }
            mTexViewCode.setText(mOrderInfo.getProductCode());
            mTexViewCreateDate.setText(mOrderInfo.getOrderCreatedOnStr());
            mTexViewNum.setText(mOrderInfo.getId());

            mTexViewConfirmDateLabel.setText("起息日期");
            String benefitDateMsg = mOrderInfo.getOrderTradeDateStr();
            mTexViewConfirmDate.setText(benefitDateMsg);
            mTexViewTradeState.setText(mOrderInfo.getPayStatusStr());
            mTexViewFeeLabel.setVisibility(View.GONE);
            mTexViewShareLabel.setVisibility(View.GONE);
            mTexViewFee.setVisibility(View.GONE);
            mTexViewShare.setVisibility(View.GONE);

        }
    }

    /**
     * Fills the fields from a fund order. Both amount fields pass the string form of the trade
     * amount through StringUtils.cutTowForTwo, while fee and share are shown unformatted. Order
     * code, share type and confirm status are mapped to display text by static FundOrder helpers.
     */
    private void bindYingMi() {
        if (mFundOrder != null) {
            mTexViewTop.setText(FundOrder.getOrderCode(mFundOrder.getFundOrderCode()));
            mTexViewName.setText(mFundOrder.getFundName());
            mTexViewAmount.setText(StringUtils.cutTowForTwo("" + mFundOrder.getTradeAmount()));
            mTexViewCode.setText(mFundOrder.getFundCode());
            mTexViewType.setText(FundOrder.getShareTypeByType(mFundOrder.getShareType()));
            String creatDate = mFundOrder.getOrderCreatedOn();
            // The creation date has a 'T' between date and time, so "yyyy-MM-ddTHH:mm:ss" becomes
            // "yyyy-MM-dd HH:mm:ss"; a null date is passed to setText as is.
            if (creatDate != null) {
                creatDate = creatDate.replace("T", " ");
            }
            mTexViewCreateDate.setText(creatDate);
            mTexViewNum.setText(mFundOrder.getOrderId());
            mTexViewTradeAmount.setText(StringUtils.cutTowForTwo("" + mFundOrder.getTradeAmount()));
            mTexViewConfirmDate.setText(mFundOrder.getOrderConfirmDate());
            mTexViewFee.setText("" + mFundOrder.getFee());
            mTexViewShare.setText("" + mFundOrder.getTradeShare());
            mTexViewTradeState.setText(FundOrder.getConfirmStatusForInt(mFundOrder.getConfirmStatus()));

        }
    }

    @Override
    public void initBeforeSetContentView() {

    }


    /**
     * Nothing to load: everything shown comes from the Intent extras read in initVariables.
     */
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
    public void onClick(View v) {
        // 事件监听
        if (v == mImgViewBack) {
            finish();
        } else if (v == yingmiDetailFoot) {
            // Starts the detail screen with no extras attached.
            Intent intent = new Intent(this, YingmiDetailActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * The dialog callbacks required by CommonAlertDialog.ActionCallback do nothing here.
     */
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
     * Delegates to onBackPressed, so this behaves like the system back key.
     */
    @Override
    public void onBackClick() {
        // 回退键监听
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }
}
