/*
 * Shows the logged-in user's asset summary: total assets, accumulated profit, pending principal,
 * fixed-income and fund amounts, account balance, and a two-slice pie chart of percentage shares.
 * Loading takes two steps. A request to GET_PAY_TOKEN runs first, and a non-empty token in its
 * reply starts the GET_MYASSET_STATISTICS request that carries that token. Both go through a
 * ProfitPresenter, which reports back by URL through onLoading, onSuccess, onFailed and onFinish.
 * Those callbacks and the pull-to-refresh listener share the mIsLoading flag and the refresh
 * layout's enabled state. Automatic reloads go through requestToken, which throttles them with a
 * stored timestamp and the server's refresh interval, while a pull calls getToken directly.
 */
package cn.selvevan.huacaitong.module.tab.invest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.TalvatiaBalance;
import cn.selvevan.huacaitong.model.entity.MyAssetInfo;
import cn.selvevan.huacaitong.model.entity.OrderInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.module.pay.bankcard.AddBankCardActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.CommonH5Activity;
import cn.selvevan.huacaitong.module.tab.mine.asset.ProfitConvention;
import cn.selvevan.huacaitong.module.tab.mine.asset.ProfitPresenter;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaBalanceActivity;
import cn.selvevan.huacaitong.module.tab.mine.asset.talvatia.TalvatiaChargeActivity;
import cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney.ManagerMoneyActivity;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.smartRefreshLayout.CustomRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的资产  页面
 */
public class MyInvestAssetFragment extends CommonFragment implements CommonAlertDialog.ActionCallback, ProfitConvention.View {

    private static final String TAG = "MyInvestAssetFragment";
    //资产情况
    private TextView tvBalanceScale, tvManagerMoneyScale, tvFundScale;//账户比例
    /**
     * Percentage shares filled by convertPercent2int. updateData sums all four to choose between
     * the chart and the no-data image, and getPieData reads the first two as slice values.
     */
    private int accountBalanceScale;
    private int managerMoneyScale;
    private int fundScale;
    private int hkbScale;
    /**
     * No-data image shown in place of the pie chart when asset data is null or every share sums to
     * zero.
     */
    private ImageView noDataImg;

    /**
     * Summary block. It is made visible when asset data is applied, and hidden when the asset
     * request fails or applying the data throws.
     */
    private LinearLayout minRoot;
    /**
     * Recharge and cash-out are shown only when the virtual account flag is 1; the open button is
     * shown only when it is 0.
     */
    private TextView recharge;
    private TextView cashOut;
    private TextView open;

    // 金额
    private TextView mTexViewAssetTotal;// 总资产
    private TextView totalProfit;// 累计收益
    private TextView waitReceive;// 待收本金
    private TextView accountBalance;//账户余额
    private TextView managerMoney;//稳健理财
    private TextView fundMoney;//稳盈基金
    /**
     * Shows the fixed-asset order count followed by the "笔" suffix.
     */
    private TextView managerMoneyCount;
    private TextView fundMoneyCount;
    private TextView hkb_money;//华金宝

    // 饼状图
    private PieChart pieChartView;

    /**
     * Rows that act as click targets. acountRoot gets its listener only once the account is known
     * to be open.
     */
    private LinearLayout managerMoneyRoot;
    private LinearLayout fundMoneyRoot;
    private LinearLayout acountRoot;

    private ImageView questionBtn;
    private LinearLayout hkb_root;

    private View mRoot;
    /**
     * Read once in initVariables. It stays null if no stored user info exists, and the token and
     * asset requests pass it as the userId parameter.
     */
    private String mUserId;
    private List<OrderInfo> mProductList;
    /**
     * Created in initPresenter, which initViews calls. setPresenter can replace it, but only with
     * a ProfitPresenter.
     */
    private ProfitPresenter mPresenter;

    /**
     * Set in onCreateView just before lazyLoad. lazyLoad requests data only when this and
     * isVisible are both true.
     */
    private boolean isPrepared = false;//是否准备好
    private Boolean isAttach = false;//是否已附加
    /**
     * Becomes true in onStop and false in onDetach. onStart therefore calls requestToken only when
     * the fragment is restarted after being stopped, not on its first start.
     */
    private Boolean isStop = false;//是否已停止

    private CustomRefreshLayout refreshLayout;
    /**
     * True from the token request's onLoading until finishLoading or the asset request's onFinish.
     * The pull listener reads it to reject overlapping refreshes.
     */
    private boolean mIsLoading;

    @Override
    public void initVariables(Bundle savedInstanceState, Bundle extras) {
        // Restores the saved user from preferences; a null result leaves mUserId unset.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            mUserId = userInfo.getId();
        }
    }

    public static MyInvestAssetFragment newInstance(int param) {
        // Creates the fragment with an empty arguments bundle.
        MyInvestAssetFragment fragment = new MyInvestAssetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag must be set before lazyLoad runs, because lazyLoad checks it.
        isPrepared = true;
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reload still passes through requestToken's throttle, so a quick return from the
        // background may send no request.
        if (isStop) {
            requestToken();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isStop = false;
        isAttach = false;
    }

    @Override
    public void clearRootView() {
        mRoot = null;
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the caller adds the returned root to the container.
        mRoot = inflater.inflate(R.layout.activity_mine_invest_new, container, false);
        refreshLayout = (CustomRefreshLayout) mRoot.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, so the empty onLoadmore is never triggered.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // mIsLoading is set when the token request starts and cleared when the asset
                // request finishes or the token step fails. A pull during that span ends at once with a toast instead of
                // sending a second request.
                if (!mIsLoading) {
                    getToken();
                } else {
                    refreshlayout.finishRefresh();
                    showToast("请稍等,正在刷新!!!");
                }

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        //问号
        questionBtn = (ImageView) mRoot.findViewById(R.id.investment_question_btn);
        //总资产
        mTexViewAssetTotal = (TextView) mRoot.findViewById(R.id.investment_tv_total_asset);
        //账户余额区域、累计收益
        acountRoot = (LinearLayout) mRoot.findViewById(R.id.account_balance_root);
        totalProfit = (TextView) mRoot.findViewById(R.id.total_profit);
        //待收本金
        waitReceive = (TextView) mRoot.findViewById(R.id.wait_receive_capital);
        accountBalance = (TextView) mRoot.findViewById(R.id.account_balance);
        managerMoney = (TextView) mRoot.findViewById(R.id.manager_money);
        fundMoney = (TextView) mRoot.findViewById(R.id.fund_money);
        managerMoneyCount = (TextView) mRoot.findViewById(R.id.manager_money_count);

        minRoot = (LinearLayout) mRoot.findViewById(R.id.min_root);
        cashOut = (TextView) mRoot.findViewById(R.id.investment_tv_cash_out);
        recharge = (TextView) mRoot.findViewById(R.id.investment_tv_recharge);
        open = (TextView) mRoot.findViewById(R.id.investment_tv_open);

        managerMoneyRoot = (LinearLayout) mRoot.findViewById(R.id.manager_money_root);
        fundMoneyRoot = (LinearLayout) mRoot.findViewById(R.id.fund_money_root);
        pieChartView = (PieChart) mRoot.findViewById(R.id.investment_piechart);
        noDataImg = (ImageView) mRoot.findViewById(R.id.investment_circle_nodata);

        tvBalanceScale = (TextView) mRoot.findViewById(R.id.investment_tv_balance);
        tvManagerMoneyScale = (TextView) mRoot.findViewById(R.id.investment_tv_manager_money);

        hkb_root = (LinearLayout) mRoot.findViewById(R.id.hkb_root);
        hkb_money = (TextView) mRoot.findViewById(R.id.hkb_money);

        // The fragment is the click listener for all these views, and onClick tells them apart by
        // identity. acountRoot is wired later in updateData.
        cashOut.setOnClickListener(this);
        recharge.setOnClickListener(this);
        open.setOnClickListener(this);
        fundMoneyRoot.setOnClickListener(this);
        managerMoneyRoot.setOnClickListener(this);
        mTexViewAssetTotal.setOnClickListener(this);
        questionBtn.setOnClickListener(this);
        hkb_root.setOnClickListener(this);

        mProductList = new ArrayList<>();
        // The presenter must exist before any request, because getToken and loadMyAsset call
        // mPresenter directly.
        initPresenter();

        return mRoot;
    }


    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onSuccess(String url, Object data, String msg, int code) {
        // Any open alert is dismissed before the reply is handled, whichever URL it came from.
        dismissAlertDialog();
        // Token reply: null data ends the loading state, an empty token ends it and shows a retry
        // dialog, and any other token starts the asset request.
        if (HCTApi.GET_PAY_TOKEN.equals(url)) {//获取密钥成功
            if (data == null) {
                finishLoading();
                return;
            } else {
                // The cast holds because getToken asks the presenter to parse this reply as
                // String.class.
                String token = (String) data;
                if (!token.isEmpty()) {
                    loadMyAsset(token);// 资产
                } else {//请求失败
                    finishLoading();
                    showAlertDialog(3, "", "请求失败,请重试!", this, "取消", "确定");
                }
            }
        } else if (HCTApi.GET_MYASSET_STATISTICS.equals(url)) {//获取我的资产成功
            // Asset data ends the loading state in onFinish, not here.
            updateData(data);
        }
    }

    /**
     * 更新数据
     *
     * @param data
     */
    private void updateData(Object data) {

        // On null data only the chart area changes, and the previously shown amounts stay as they
        // were.
        if (data == null) {
            pieChartView.setVisibility(View.GONE);
            noDataImg.setVisibility(View.VISIBLE);
        } else {
            // Any exception in the block below, including a failed cast, a malformed amount, or a
            // malformed scale string, hides the summary block as a failed request does.
            try {
                // The parsed object is kept in a field. requestToken reads its refresh interval,
                // and the account row click reads its balance.
                myAssetInfo = (MyAssetInfo) data;
                if (myAssetInfo == null) {
                    return;
                }
                minRoot.setVisibility(View.VISIBLE);
                // setStringText skips null values, so a missing field keeps whatever text the view
                // already had.
                setStringText(mTexViewAssetTotal, myAssetInfo.getAllAssets());//总资产
                setStringText(totalProfit, myAssetInfo.getHistoryProfits());//累计收益
                setStringText(waitReceive, myAssetInfo.getPayAmounts());//待收本金

                MyAssetInfo.FixedAssetsBean fixedAssets = myAssetInfo.getFixedAssets();
                if (fixedAssets != null) {
                    String fixedAssetsSuccessAmts = fixedAssets.getFixedAssetsSuccessAmts();
                    String fixedAssetsCurrentDividends = fixedAssets.getFixedAssetsCurrentDividends();
                    if (fixedAssetsSuccessAmts != null && fixedAssetsCurrentDividends != null) {
                        // Both strings are parsed as decimals and the sum is printed with two
                        // decimal places. "1000.5" and "2.25" show as "¥ 1002.75".
                        BigDecimal total = new BigDecimal(fixedAssetsSuccessAmts).add(new BigDecimal(fixedAssetsCurrentDividends));
                        managerMoney.setText("¥ " + total.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    }
                    // An empty or null count leaves the previous count text in place.
                    if (!TextUtils.isEmpty(fixedAssets.getFixedAssetsCounts())) {
                        managerMoneyCount.setText(fixedAssets.getFixedAssetsCounts() + "笔");
                    }
                }
                MyAssetInfo.FundsBean funds = myAssetInfo.getFunds();
                // The fund amount is shown exactly as the server sends it, with no rounding.
                if (funds != null && funds.getAllFundsMoney() != null) {
                    fundMoney.setText("¥ " + funds.getAllFundsMoney());
                }
                //判断账户情况
                if (myAssetInfo.getVirtualAccount() == 0) {
                    accountBalance.setText("您还没开通监管账户");
                    // getResources throws when the fragment is not attached, so the color change
                    // is applied only while the fragment is added.
                    if (isAdded()) {
                        accountBalance.setTextColor(getResources().getColor(R.color.red_profit));
                    }
                    cashOut.setVisibility(View.GONE);
                    recharge.setVisibility(View.GONE);
                    open.setVisibility(View.VISIBLE);
                    acountRoot.setOnClickListener(null);
                } else if (1 == myAssetInfo.getVirtualAccount()) {
                    // The balance is converted to a string by concatenating it with "" and then
                    // formatted by StringUtils.cutTowForTwo, the same formatting the account row
                    // click passes on.
                    accountBalance.setText("¥ " + StringUtils.cutTowForTwo(myAssetInfo.getVirtualLeftMoney() + ""));
                    if (isAdded()) {
                        accountBalance.setTextColor(getResources().getColor(R.color.splash_bg));
                    }
                    cashOut.setVisibility(View.VISIBLE);
                    recharge.setVisibility(View.VISIBLE);
                    open.setVisibility(View.GONE);
                    acountRoot.setOnClickListener(this);
                }
                // The scale string must hold at least two comma-separated percentages; anything
                // else throws and is caught below. For example, "10%,90%" sets the balance share
                // to 10 and the managed-money share to 90.
                convertPercent2int(myAssetInfo.getScale());
                if (accountBalanceScale + managerMoneyScale + fundScale + hkbScale == 0) {//饼状图数据都是0时候的处理
                    pieChartView.setVisibility(View.GONE);
                    noDataImg.setVisibility(View.VISIBLE);
                } else {
                    pieChartView.setVisibility(View.VISIBLE);
                    noDataImg.setVisibility(View.GONE);
                    // The argument 2 gives one x label per slice. getPieData returns null if the
                    // fragment has been detached.
                    PieData mPieData = getPieData(2, 100f);
                    showChart(pieChartView, mPieData);
                }
                MyAssetInfo.WalletDTOBean walletDTO = myAssetInfo.getWalletDTO();
                if (walletDTO != null) {
                    String allYingMiWallet = walletDTO.getAllYingMiWallet();
                    // An empty wallet amount leaves the previous text shown.
                    if (!TextUtils.isEmpty(allYingMiWallet))
                        hkb_money.setText("¥ " + allYingMiWallet);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Hiding the summary block and showing a toast is the same result a failed asset
                // request gives.
                minRoot.setVisibility(View.GONE);
                showToast("请求失败,请重试!");
            }


        }
    }

    /**
     * Writes the string after formatting it with StringUtils.cutTowForTwo, and does nothing for
     * null so the current text stays.
     */
    private void setStringText(TextView mTexView, String str) {
        if (str != null) {
            mTexView.setText(StringUtils.cutTowForTwo(str + ""));
        }
    }


    /**
     * 把从后台传过来的百分比(如:0%,90%,8%)转成int型(如0,90,8)
     *
     * @param s
     */
    private void convertPercent2int(String s) {
        // For "0%,90%,8%", percent[0] is "0%", which is cut before its last "%" to give 0, and
        // percent[1] gives 90. Integer.parseInt does not trim, so an input such as "0%, 90%"
        // throws NumberFormatException, which updateData catches. An entry with no "%" makes
        // lastIndexOf return -1, so substring throws.
        String percent[] = s.split(",");
        accountBalanceScale = Integer.parseInt(percent[0].substring(0, percent[0].lastIndexOf("%")));
        managerMoneyScale = Integer.parseInt(percent[1].substring(0, percent[1].lastIndexOf("%")));
        // The labels show the raw entries, percent sign included.
        tvBalanceScale.setText(percent[0]);
        tvManagerMoneyScale.setText(percent[1]);
    }


    @Override
    protected void lazyLoad() {
        // A logged-out user triggers no request here, even if the view is ready and visible.
        if (UserSharedPreference.getInstance().isLogin()) {
            if (isPrepared && isVisible) {
                requestToken();
            }
        }
    }

    @Override
    public void loadData() {
        // Goes through the same throttle as every other automatic reload.
        requestToken();

    }

    private void loadMyAsset(String token) {
        BaseRequestEntity entity = new BaseRequestEntity();
        // The token from the first step is sent as accessToken; the reply is parsed into
        // MyAssetInfo.
        entity.addParam("userId", mUserId);
        entity.addParam("accessToken", token);
        entity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        mPresenter.request(mActivity, entity, HCTApi.GET_MYASSET_STATISTICS, MyAssetInfo.class);
    }

    private MyAssetInfo myAssetInfo;

    /**
     * Requests a token when there is no saved timestamp, no previous asset data, or no refresh
     * interval. Otherwise it requests one only if more than the interval, in seconds, has passed.
     * For example, with a saved time of 1,000,000 ms, a current time of 1,030,000 ms and an
     * interval of "20", 30,000 > 20,000, so it requests. With "60" it does nothing. A non-numeric
     * timestamp or interval makes parseLong throw, and nothing here catches it.
     */
    private void requestToken() {
        if (UserSharedPreference.getInstance().isLogin()) {
            String timestamp = UserSharedPreference.getInstance().getLastRequestAssetTimeStamp();
            if (TextUtils.isEmpty(timestamp)) {
                getToken();
            } else {
                if (myAssetInfo == null) {
                    getToken();
                } else {
                    String refreshInterval = myAssetInfo.getRefreshInterval();
                    if (TextUtils.isEmpty(refreshInterval)) {
                        getToken();
                    } else {
                        long time = System.currentTimeMillis();
                        long intervalLong = Long.parseLong(timestamp);
                        long refreshIntervalLong = Long.parseLong(refreshInterval);
                        if ((time - intervalLong) > (refreshIntervalLong * 1000)) {
                            getToken();
                        }
                    }

                }
            }

        }
    }

    private void getToken() {
        // The timestamp is saved before the request is sent, so the throttle counts from the
        // attempt even if the request later fails.
        UserSharedPreference.getInstance().saveRequestAssetTimeStamp();
        BaseRequestEntity entity = new BaseRequestEntity();
        entity.addParam("userId", mUserId);
        entity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        mPresenter.request(getActivity(), entity, HCTApi.GET_PAY_TOKEN, String.class);//获取密钥
    }

    private void loadTalvatiaBalance() {
        if (UserSharedPreference.getInstance().isLogin()) {
            BaseRequestEntity entity = new BaseRequestEntity();
            entity.addParam("userId", mUserId);
            entity.addParam("apiKey", "YOUR_API_KEY");
            // The sign is computed after userId and apiKey are added, so it covers both; adding
            // parameters after this line would leave them out of the signature.
            entity.addParam("sign", StringUtils.hctSign(entity.getParams()));
            mPresenter.request(getActivity(), entity, HCTApi.POST_BALANCE_TALVATIA, TalvatiaBalance.class);
        }
    }

    @Override
    public void loadProductDetail() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void showChart(PieChart pieChart, PieData pieData) {

        // The chart's hole is drawn transparent so the background shows through the ring's center.
        pieChart.setHoleColorTransparent(true);
        // 设置圆环中间空白处的半径
        pieChart.setHoleRadius(60f);
        // 设置半透明圆环的半径, 0为透明
        pieChart.setTransparentCircleRadius(64f);
        pieChart.setDrawSliceText(false);// 不显示区块上绘制显示的文字
        // 隐藏描述
        pieChart.setDescription("");

        pieChart.setDrawCenterText(true);
        pieChart.setCenterText("");

        pieChart.setNoDataTextDescription("");
        pieChart.setNoDataText("");

        // 绘制中间的空洞
        pieChart.setDrawHoleEnabled(true);
        // Rotates the chart by 90 degrees so the first slice starts from that angle.
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(true);// 是否允许外力转动
        // With percent values on, slices are sized and labeled by their share of the total, so the
        // raw integers need not add up to 100.
        pieChart.setUsePercentValues(true);// 设置显示成百分比

        pieChart.setData(pieData);

        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);

        // Animates both axes over 1000 ms each time data is set.
        pieChart.animateXY(1000, 1000);
    }

    /**
     * @param rotateCount x 轴标签数量
     * @param range       饼状图百分比
     * @return
     */
    private PieData getPieData(int rotateCount, float range) {
        // This MPAndroidChart API pairs x labels with entries by index, so one empty label is
        // needed per slice.
        ArrayList<String> xValues = new ArrayList<String>();

        for (int i = 0; i < rotateCount; i++) {
            xValues.add("");
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>();


        float balance = (float) accountBalanceScale;
        float money = (float) managerMoneyScale;

        // The entry indexes 0 and 1 line up with the labels and with the two colors added below,
        // in the same order.
        yValues.add(new Entry(balance, 0));
        yValues.add(new Entry(money, 1));

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(2f); // 设置区块之间的间距
        // An alpha of 0 makes the slice value text fully invisible.
        dataSet.setValueTextColor(Color.argb(0, 53, 53, 53));

        // 设置所有DataSet内数据实体（区块）的对应颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();

        int balanceColor = Color.rgb(27, 170, 204);
        int managerMoneyColor = Color.rgb(226, 75, 75);
        colors.add(balanceColor);
        colors.add(managerMoneyColor);

        dataSet.setColors(colors);

        // Converts 5 dp to pixels for the selected slice's outward shift. At 480 dpi this gives 5
        // × 3 = 15 px.
        DisplayMetrics metrics = null;
        if (isAdded()) {
            metrics = getResources().getDisplayMetrics();
            float px = 5 * (metrics.densityDpi / 160f);
            dataSet.setSelectionShift(px);

            return new PieData(xValues, dataSet);
        } else {
            // Without resources the data cannot be built, and showChart then receives null.
            return null;
        }

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        // Cash-out and recharge show the same recharge_message dialog with empty callbacks. A
        // logged-out tap on cash-out does nothing, while recharge shows the login tip.
        if (view == cashOut) {
            if (UserSharedPreference.getInstance().isLogin()) {
                showAlertDialog(2, "", getResources().getString(R.string.recharge_message), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                });
            }
        } else if (view == recharge) {
            if (UserSharedPreference.getInstance().isLogin()) {
                showAlertDialog(2, "", getResources().getString(R.string.recharge_message), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                });

            } else {
                if (isAdded()) {
                    showToast(getResources().getString(R.string.login_tip));
                }
            }
        } else if (view == open) {
            // No login check is made here. The dialog's single button dismisses it and starts bank
            // card binding.
            showAlertDialog(2, "",
                    "禁止在本平台使用他人身份资料进行绑卡操作，因此导致的任何法律及资金风险均由用户本人承担",
                    new CommonAlertDialog.ActionCallback() {
                        @Override
                        public void onOneTypeBtnClick() {
                            dismissAlertDialog();
                            bindBankCard();
                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {

                        }

                        @Override
                        public void onTwoTypwCancelBtnClick() {

                        }
                    });


        } else if (view == managerMoneyRoot) {
            if (UserSharedPreference.getInstance().isLogin()) {
                // Network availability is checked before leaving the screen. The no-network dialog
                // uses this fragment's own empty callbacks, so its buttons only close it.
                if (!NetUtils.isNetAvailable()) {
                    showAlertDialog(3, "", "无网络连接，请检查网络设置", this, "取消", "确定");
                    return;
                }
                Intent intent = new Intent(getActivity(), ManagerMoneyActivity.class);
                getActivity().startActivity(intent);
            } else {
                if (isAdded()) {
                    showToast(getResources().getString(R.string.login_tip));
                }
            }
        } else if (view == fundMoneyRoot) {
            if (UserSharedPreference.getInstance().isLogin()) {
                if (!NetUtils.isNetAvailable()) {
                    showAlertDialog(3, "", "无网络连接，请检查网络设置", this, "取消", "确定");
                    return;

                }
                // The fund row opens no screen. It shows an HTML notice whose only button
                // dismisses it.
                showHtmlAlertDialog(2, "通知", getResources().getString(R.string.yinmi_stop_notice), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                        dismissAlertDialog();
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                });
            } else {
                if (isAdded()) {
                    showToast(getResources().getString(R.string.login_tip));
                }
            }
        } else if (view == questionBtn) {
            // Opens the in-app web page, passing its title and URL as extras.
            Bundle bundle = new Bundle();
            bundle.putString("title", "资产情况说明");
            bundle.putString("url", HCTApi.QUESTION_INVEST_EXPLAIN);
            Intent intent = new Intent(getActivity(), CommonH5Activity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else if (view == acountRoot) {
            if (UserSharedPreference.getInstance().isLogin()) {
                // Nothing happens until asset data has been loaded. The balance is passed on in
                // the same format the row displays.
                if (null != myAssetInfo) {
                    Intent intent = new Intent(getActivity(), TalvatiaBalanceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("balanceMoney", StringUtils.cutTowForTwo(myAssetInfo.getVirtualLeftMoney() + ""));
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            } else {
                if (isAdded()) {
                    showToast(getResources().getString(R.string.login_tip));
                }
            }

        } else if (view == hkb_root) {
            // Unlike the fund row, this row shows its notice without checking login or network.
            showHtmlAlertDialog(2, "通知", getResources().getString(R.string.yinmi_stop_notice), new CommonAlertDialog.ActionCallback() {
                @Override
                public void onOneTypeBtnClick() {
                    dismissAlertDialog();
                }

                @Override
                public void onTwoTypeConfirmBtnClick() {

                }

                @Override
                public void onTwoTypwCancelBtnClick() {

                }
            });
        }
    }

    private void goToCharge() {
        // The network check keeps the charge screen from opening while offline.
        if (!NetUtils.isNetAvailable()) {
            showAlertDialog(3, "", "无网络连接，请检查网络设置", this, "取消", "确定");
            return;
        }
        Intent intent = new Intent(getActivity(), TalvatiaChargeActivity.class);
        getActivity().startActivity(intent);
    }

    private void bindBankCard() {
        Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
        // Started through the activity, so the result is delivered to the activity's
        // onActivityResult rather than the fragment's.
        getActivity().startActivityForResult(intent, 8);

    }


    @Override
    public void initPresenter() {
        mPresenter = new ProfitPresenter(this);
    }

    @Override
    public void setPresenter(ProfitConvention.Presenter presenter) {
        // A null presenter fails fast with a message naming this class.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        // A Presenter that is not a ProfitPresenter makes this cast throw ClassCastException.
        mPresenter = (ProfitPresenter) presenter;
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
    public void loadProductList(int page) {

    }

    @Override
    public void onLoading(String url) {
        // Only the token request marks the start of loading, because every refresh begins with it.
        if (HCTApi.GET_PAY_TOKEN.equals(url)) {
            mIsLoading = true;
            // Pull-to-refresh stays off from the token request until the asset request finishes in
            // onFinish or the token step fails.
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void onFailed(String url, String msg, int code) {
        // A failed asset request hides the summary. A failed token request ends the loading state
        // at once, since no asset request will follow it.
        if (HCTApi.GET_MYASSET_STATISTICS.equals(url)) {
            minRoot.setVisibility(View.GONE);
        } else if (HCTApi.GET_PAY_TOKEN.equals(url)) {
            finishLoading();
        }
    }

    /**
     * A zero delay ends the refresh animation immediately and marks it successful, and re-enabling
     * the layout lets the next pull through.
     */
    private void finishLoading() {
        mIsLoading = false;
        refreshLayout.finishRefresh(0, true);
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onFinish(String url) {
        // Here only the asset request ends the loading state. The token request finishing does not,
        // because the asset request follows it; a failed token step ends it in onSuccess or onFailed.
        if (HCTApi.GET_MYASSET_STATISTICS.equals(url)) {
            // Does the same as finishLoading.
            mIsLoading = false;
            refreshLayout.finishRefresh(0, true);
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void dismissDialog(int type) {

    }
}
