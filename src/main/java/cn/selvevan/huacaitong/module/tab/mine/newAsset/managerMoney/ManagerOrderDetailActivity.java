/*
 * Shows the detail page of one wealth-management order that arrives as the serializable intent
 * extra "managerMoneyOrder". initVariables reads the order, and initViews binds every view, fills
 * them through updateUI and then creates the presenter, so the order must be set before initViews
 * runs. updateUI picks a timeline of five markers and four connectors, plus text colours, from the
 * order's query type. loadData asks the presenter for the order's contract list, and onSuccess
 * stores it in contractInfos, shows the contract rows and attaches their click handling. A tap on
 * the contract row opens a bottom popup of contract titles, and each title leads to an H5 page.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.HomeProduct;
import cn.selvevan.huacaitong.model.entity.ManagerMoneyOrder;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.pop.BottomPopwin;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.util.ArrayList;

/**
 * Acts as the view side of HCTConvention, so the presenter reports network results back through
 * onSuccess and onFailed.
 */
public class ManagerOrderDetailActivity extends HCTActivity implements HCTConvention.View {
    private ScrollView viewRoot;
    private TextView mTexViewTitle;
    private ImageView mImgViewBack;
    private RelativeLayout commomActionBarRoot;
    private ManagerMoneyOrder managerMoneyOrder;
    private HCTPresenter mPresenter;

    //订单状态相关的
    private TextView productName;  //产品名称
    private TextView orderId;  //订单编号
    private TextView patBackAmt;  //理财本金+金额
    private TextView proTerm;  //理财期限
    private TextView orderCreateDate;  //订单创建日期
    private TextView orderTradeDate;  //订单交易日期
    /**
     * Receives only the date part of the order's dividend date, or a placeholder while the order
     * is still being confirmed.
     */
    private TextView dividendDate1;
    /**
     * Filled with the clear date, and shown only when that date is non-empty.
     */
    private TextView dividendDate2;
    private TextView orderStatus;  //订单状态
    private TextView userRealName;  //理财人姓名
    private TextView userPhone;  //理财人电话
    /**
     * Divider above the contract rows, made visible when either the contract row or the
     * signed-contract row is shown.
     */
    private View view;

    private LinearLayout contractRoot;
    private TextView target_profit; //目标收益
    private TextView couponType;
    private TextView contractName;
    /**
     * Stays null until onSuccess receives a contract list, and is read by showContractPop.
     */
    private ArrayList<HomeProduct.ContractInfo> contractInfos;

    /**
     * Five step markers of the progress timeline, each set to an "up" or "down" image by updateUI.
     */
    private ImageView orderSign1;
    private ImageView orderSign2;
    private ImageView orderSign3;
    private ImageView orderSign4;
    private ImageView orderSign5;
    /**
     * Four connectors between the markers, each orange, half or gray according to the order state.
     */
    private ImageView orderLine1;
    private ImageView orderLine2;
    private ImageView orderLine3;
    private ImageView orderLine4;
    /**
     * Static labels of the timeline, recoloured together with the values they describe.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tvExplain1;
    private TextView tvUserRealname;
    private TextView tvUserPhone;

    private LinearLayout contract_signed;
    private TextView contractSigned;
    private LinearLayout linearLayout_1,linearLayout_2;

    /**
     * Query type copied from the order, and it decides which of the three timeline states updateUI
     * draws.
     */
    private String qryType;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Read once here, and every later method uses this same object for display, request urls
        // and click targets.
        managerMoneyOrder = (ManagerMoneyOrder) getIntent().getExtras().getSerializable("managerMoneyOrder");
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_money_order_detail);
        viewRoot = (ScrollView) findViewById(R.id.view_root);

        //初始化title
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText(R.string.title_activity_manager_order_detail);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        commomActionBarRoot = (RelativeLayout) findViewById(R.id.common_action_bar);
        commomActionBarRoot.setBackgroundColor(Color.WHITE);

        productName = (TextView)findViewById(R.id.productName);
        orderId = (TextView) findViewById(R.id.manager_order_detail_id);
        patBackAmt = (TextView) findViewById(R.id.expect_pricipal_and_dividend);
        proTerm = (TextView) findViewById(R.id.manager_order_detail_proterm);
        orderCreateDate = (TextView) findViewById(R.id.manager_order_create_date);
        orderTradeDate = (TextView) findViewById(R.id.order_trade_date);

        dividendDate1 = (TextView) findViewById(R.id.dividend_date_1);
        dividendDate2 = (TextView) findViewById(R.id.dividend_date_2);
        orderStatus = (TextView) findViewById(R.id.order_status);
        userRealName = (TextView) findViewById(R.id.user_real_name);
        userPhone = (TextView) findViewById(R.id.user_phone);

        view = findViewById(R.id.line_view);
        contractRoot = (LinearLayout) findViewById(R.id.contract_root);
        target_profit = (TextView) findViewById(R.id.target_profit);
        couponType = (TextView) findViewById(R.id.couponType);
        contractName = (TextView) findViewById(R.id.contractName);
        contract_signed = (LinearLayout) findViewById(R.id.contract_signed);
        contractSigned = (TextView) findViewById(R.id.contractsigned);

        orderSign1 = (ImageView)findViewById(R.id.order_sign_up_1);
        orderSign2 = (ImageView)findViewById(R.id.order_sign_up_2);
        orderSign3 = (ImageView)findViewById(R.id.order_sign_up_3);
        orderSign4 = (ImageView)findViewById(R.id.order_sign_up_4);
        orderSign5 = (ImageView)findViewById(R.id.order_sign_up_5);
        orderLine1 = (ImageView)findViewById(R.id.order_line1);
        orderLine2 = (ImageView)findViewById(R.id.order_line2);
        orderLine3 = (ImageView)findViewById(R.id.order_line3);
        orderLine4 = (ImageView)findViewById(R.id.order_line4);
        tv1 = (TextView)findViewById(R.id.tv_1);
        tv2 = (TextView)findViewById(R.id.tv_2);
        tv3 = (TextView)findViewById(R.id.tv_3);
        tv4 = (TextView)findViewById(R.id.tv_4);
        tvExplain1 = (TextView)findViewById(R.id.tv_explain_1);
        linearLayout_1 = (LinearLayout) findViewById(R.id.linearLayout_1);
        linearLayout_2 = (LinearLayout) findViewById(R.id.linearLayout_2);

        tvUserRealname = (TextView) findViewById(R.id.tv_user_real_name);
        tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);

        // Must come after every findViewById above, because updateUI writes into all of these
        // views.
        updateUI();
        // The activity itself is the listener, so the back arrow is handled in onClick.
        mImgViewBack.setOnClickListener(this);
        // The presenter is created last, and loadData needs it to exist before it can send the
        // contract request.
        initPresenter();
    }

    private void updateUI(){

        productName.setText(managerMoneyOrder.getProductName());

        orderId.setText(managerMoneyOrder.getOrderId()+"");
        // The amount string is parsed with Double.valueOf, so a non-numeric value makes this line
        // throw. The parsed value is formatted by StringUtils.cutTowForTwo and then suffixed with
        // "元".
        patBackAmt.setText(StringUtils.cutTowForTwo(Double.valueOf(managerMoneyOrder.getPayBackAmt())) + "元");
        proTerm.setText(managerMoneyOrder.getProTerm() + "天");
        orderCreateDate.setText(managerMoneyOrder.getOrderCreatedOn());

        qryType = managerMoneyOrder.getQryType();

        String proRate = managerMoneyOrder.getProRate();
        // A null rate becomes an empty SpannableString so that the constructor gets no null, but
        // the empty-rate branch below sets "" anyway.
        SpannableString spannableString = new SpannableString(proRate == null ? "" : proRate);
        if (!TextUtils.isEmpty(proRate)){
            // Splits the rate at its first "+". For example, with "6.5%+1.5%" indexOf gives 4, so
            // "6.5%" (0..4) is dark gray and "+1.5%" (4..9) is red.
            if (proRate.contains("+")){
                int posi= proRate.indexOf("+");
                ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                spannableString.setSpan(mSpan,0,posi,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                ForegroundColorSpan mSpan1 = new ForegroundColorSpan(Color.parseColor("#ff3e3e"));
                spannableString.setSpan(mSpan1,posi,proRate.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                // A rate without "+" is coloured dark gray over its whole length.
                ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                spannableString.setSpan(mSpan,0,proRate.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            target_profit.setText(spannableString);
        }else{
            target_profit.setText("");
        }

        couponType.setText(managerMoneyOrder.getUserCardDesc());
        // A clear date that is neither null nor empty shows both extra rows. Otherwise the rows
        // are hidden and dividendDate2 keeps whatever text it had.
        if (managerMoneyOrder.getClearDate() != null && !managerMoneyOrder.getClearDate().equals("")) {
            linearLayout_1.setVisibility(View.VISIBLE);
            linearLayout_2.setVisibility(View.VISIBLE);
            dividendDate2.setText(managerMoneyOrder.getClearDate());
        } else {
            linearLayout_1.setVisibility(View.GONE);
            linearLayout_2.setVisibility(View.GONE);
        }

        // Query type "2": the first three steps are reached and the third connector is half
        // filled. Reached labels are dark, the explanation is mid gray and the later steps and
        // contact rows are light gray.
        if ("2".equals(qryType)) {
            //持有中
            orderTradeDate.setText(getCompleteDate(managerMoneyOrder.getOrderTradeDate()));
            dividendDate1.setText(getCompleteDate(managerMoneyOrder.getDividendDate()));
            orderStatus.setText("订单持有中");
            //图线
            orderLine1.setImageResource(R.drawable.manage_money_detail_line_orange);
            orderLine2.setImageResource(R.drawable.manage_money_detail_line_orange);
            orderLine3.setImageResource(R.drawable.manage_money_detail_line_half);
            orderLine4.setImageResource(R.drawable.manage_money_detail_line_gray);
            //图标
            orderSign1.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign2.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign3.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign4.setImageResource(R.drawable.manage_money_detail_sign_down);
            orderSign5.setImageResource(R.drawable.manage_money_detail_sign_down);

            ArrayList<TextView> list1 = new ArrayList<>();
            list1.add(tv1);
            list1.add(tv2);
            list1.add(orderTradeDate);
            list1.add(dividendDate1);

            ArrayList<TextView> list2 = new ArrayList<>();
            list2.add(tvExplain1);

            ArrayList<TextView> list3 = new ArrayList<>();
            list3.add(tv3);
            list3.add(tv4);
            list3.add(dividendDate2);
            list3.add(orderStatus);
            list3.add(tvUserRealname);
            list3.add(tvUserPhone);
            list3.add(userPhone);
            list3.add(userRealName);
            setColor(list1,"3");
            setColor(list2,"6");
            setColor(list3,"c");
        }else if ("3".equals(qryType)){
            //确认中
            orderStatus.setText("订单确认中");
            orderTradeDate.setText("产品暂未成立");
            dividendDate1.setText("产品暂未成立");
            //图线
            orderLine1.setImageResource(R.drawable.manage_money_detail_line_half);
            orderLine2.setImageResource(R.drawable.manage_money_detail_line_gray);
            orderLine3.setImageResource(R.drawable.manage_money_detail_line_gray);
            orderLine4.setImageResource(R.drawable.manage_money_detail_line_gray);
            //图标
            orderSign1.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign2.setImageResource(R.drawable.manage_money_detail_sign_down);
            orderSign3.setImageResource(R.drawable.manage_money_detail_sign_down);
            orderSign4.setImageResource(R.drawable.manage_money_detail_sign_down);
            orderSign5.setImageResource(R.drawable.manage_money_detail_sign_down);
            ArrayList<TextView> list2 = new ArrayList<>();
            list2.add(tv1);
            list2.add(tv2);
            list2.add(orderTradeDate);
            list2.add(dividendDate1);
            list2.add(tvExplain1);
            list2.add(tv3);
            list2.add(tv4);
            list2.add(dividendDate2);
            list2.add(orderStatus);
            list2.add(tvUserRealname);
            list2.add(tvUserPhone);
            list2.add(userPhone);
            list2.add(userRealName);
            setColor(list2,"c");
        }else if ("4".equals(qryType)){
            //已回款
            orderStatus.setText("订单已回款");
            orderTradeDate.setText(getCompleteDate(managerMoneyOrder.getOrderTradeDate()));
            dividendDate1.setText(getCompleteDate(managerMoneyOrder.getDividendDate()));
            //图线
            orderLine1.setImageResource(R.drawable.manage_money_detail_line_orange);
            orderLine2.setImageResource(R.drawable.manage_money_detail_line_orange);
            orderLine3.setImageResource(R.drawable.manage_money_detail_line_orange);
            orderLine4.setImageResource(R.drawable.manage_money_detail_line_orange);
            //图标
            orderSign1.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign2.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign3.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign4.setImageResource(R.drawable.manage_money_detail_sign_up);
            orderSign5.setImageResource(R.drawable.manage_money_detail_sign_up);

            ArrayList<TextView> list1 = new ArrayList<>();
            list1.add(tv1);
            list1.add(tv2);
            list1.add(orderTradeDate);
            list1.add(dividendDate1);
            list1.add(tv3);
            list1.add(tv4);
            list1.add(dividendDate2);
            list1.add(orderStatus);
            ArrayList<TextView> list2 = new ArrayList<>();
            list2.add(tvExplain1);
            list2.add(tvUserRealname);
            list2.add(tvUserPhone);
            list2.add(userPhone);
            list2.add(userRealName);
            setColor(list1,"3");
            setColor(list2,"6");
        }

        // Name and phone are filled for every query type, after the state-specific branch.
        userRealName.setText(managerMoneyOrder.getUserRealName());
        userPhone.setText(managerMoneyOrder.getUserPhone());
    }

    /**
     * Maps a short code to a text colour for every view in the list: "3" is #333333, "6" is
     * #666666 and "c" is #cccccc. Any other code changes nothing.
     */
    private void setColor(ArrayList<TextView> list,String str){
        if ("3".equals(str)){
            for (TextView view : list){
                view.setTextColor(Color.parseColor("#333333"));
            }
        }else if ("6".equals(str)){
            for (TextView view : list){
                view.setTextColor(Color.parseColor("#666666"));
            }
        }else if ("c".equals(str)){
            for (TextView view : list){
                view.setTextColor(Color.parseColor("#cccccc"));
            }
        }
    }

    private String getCompleteDate(String str){
        // Keeps the text before the first space, so "day time" becomes "day". A string without a
        // space comes back whole, an empty string gives "", and a null argument throws.
        return str.split(" ")[0];
    }

    @Override
    public void loadData() {
        // Sends a GET request whose url is GET_CONTRACT_LIST followed by the order id, with the
        // response mapped to ContractInfo. onSuccess recognises the reply by checking that its url
        // contains GET_CONTRACT_LIST.
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);

        mPresenter.request(this, baseRequestEntity, HCTApi.GET_CONTRACT_LIST + managerMoneyOrder.getOrderId(), HomeProduct.ContractInfo.class);
    }

    /**
     * These presenter and message hooks do nothing on this page.
     */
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
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    /**
     * The back arrow and the framework back action both end in onBackPressed.
     */
    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    /**
     * The three checks are independent ifs, and super.onClick still runs after any of them for
     * every click.
     */
    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            onBackClick();
        }
        if (v == contractName) {
            showContractPop();
        }

        if (v == contractSigned){
            // Opens the signed-contract web page for this order id. The listener is attached only
            // when the sign status is "0".
            ContractSignedWEBViewActivity.start(this,managerMoneyOrder.getOrderId());
        }

        super.onClick(v);
    }

    /**
     * Called only from the contract row, whose click listener onSuccess attaches after it receives
     * a non-empty list, so contractInfos is set by then. Titles are collected in list order, so
     * item positions match list indexes.
     */
    private void showContractPop() {
        ArrayList<String> contractNames = new ArrayList<String>();
        for (int i = 0; i < contractInfos.size(); i++) {
            contractNames.add(contractInfos.get(i).getContractTitle());
        }

        // 弹窗中每一项的 id 即合同在列表中的下标
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the contract at the index equal to the clicked item's id. With three
                // contracts, tapping id 1 opens contractInfos.get(1).
                for (int i = 0; i < contractInfos.size(); i++) {
                    if (v.getId() == i) {
                        HomeProduct.ContractInfo contractInfo = contractInfos.get(i);
                        // A null entry or an empty url does nothing, so the popup item produces no
                        // navigation.
                        if (contractInfo != null && !TextUtils.isEmpty(contractInfo.getContractUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", contractInfos.get(i).getContractUrl());
                            bundle.putString("title", "合同详情");
                            navigateToActivity(CommonH5Activity.class, bundle);
                        }
                    }
                }
            }
        };

        // The popup is anchored to the scroll root at the bottom centre of the screen.
        BottomPopwin bottomPopwin = new BottomPopwin(this, listener, contractNames);
        bottomPopwin.showAtLocation(viewRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Rejects null with a NullPointerException. The cast means a presenter that is not an
        // HCTPresenter throws ClassCastException.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void onSuccess(String url, Object data, String msg, int code) {
        if (url.contains(HCTApi.GET_CONTRACT_LIST)) {
            // A null payload returns early, so the contract rows and contractInfos keep their
            // previous state.
            if (data == null) return;
            // The list type comes from the ContractInfo class passed in loadData, and this cast is
            // unchecked.
            contractInfos = (ArrayList<HomeProduct.ContractInfo>) data;
            if (contractInfos != null && contractInfos.size() > 0) {
                contractRoot.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                contractName.setText("查看电子合同");
                // The contract click is wired only here, after a non-empty list arrives.
                contractName.setOnClickListener(this);
            } else {
                // An empty list hides both the contract row and the divider, but the sign-status
                // check below can show the divider again.
                contractRoot.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

            // The sign row shows the divider too; without it the contract row alone decides.
            if (managerMoneyOrder.getSPSignStatus() != null && managerMoneyOrder.getSPSignStatus().equals("0")){
                contract_signed.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                contractSigned.setOnClickListener(this);
            }else {
                // Hiding the sign row leaves the divider as the contract check set it.
                contract_signed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failures are ignored here, so contractInfos stays as it was and the contract rows keep their
     * layout visibility.
     */
    @Override
    public void onFailed(String url, String msg, int code) {

    }

}
