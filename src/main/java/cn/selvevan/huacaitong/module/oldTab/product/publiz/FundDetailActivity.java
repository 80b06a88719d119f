/*
 * Shows the detail screen for one public fund: it takes the fund code and summary values from the
 * launching Intent, fires five requests (fund info, net-value series, performance, announcements,
 * net-value history) and fills the matching panel as each response reaches onSuccess, which routes
 * by URL. Four tabs switch which one of the content panels is visible. Buying is a chain of steps:
 * the buy button starts a countdown that greys it out and requests the YM user status, onSuccess
 * then checks card binding, risk assessment and adequacy records, and buy() shows a risk warning
 * whose button plays the YingmiJumpView animation, after which onAnimationEnd opens the purchase
 * web page. Card binding and risk assessment come back through onActivityResult, which refreshes
 * the YM account info and retries that refresh after failures until three failures have been
 * counted.
 */
package cn.selvevan.huacaitong.module.oldTab.product.publiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.Announcement;
import cn.selvevan.huacaitong.model.entity.FundCorp;
import cn.selvevan.huacaitong.model.entity.FundInfo;
import cn.selvevan.huacaitong.model.entity.FundManager;
import cn.selvevan.huacaitong.model.entity.FundNavHis;
import cn.selvevan.huacaitong.model.entity.Nav;
import cn.selvevan.huacaitong.model.entity.PaymentMethodCallback;
import cn.selvevan.huacaitong.model.entity.Performance;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserStatus;
import cn.selvevan.huacaitong.model.entity.josn.NavSeries;
import cn.selvevan.huacaitong.model.entity.josn.PerformanceJson;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

import com.google.gson.Gson;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 公募基金详情界面
 */
public class FundDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback,
        HCTConvention.View, YingmiJumpView.YingmiJumpCallBack {

    /**
     * Used as the log tag in the chart methods and inside the setPresenter exception message.
     */
    private static final String TAG = FundDetailActivity.class.getSimpleName();

    /**
     * Request code for AddYMBankCardActivity, launched from showBindCardTip; onActivityResult
     * treats result code 3 from it as a finished card binding.
     */
    private static final int BANK_REQUEST_CODE = 1;
    /**
     * Request code for KYCActivity, launched by goYMRisk; only RESULT_OK from it triggers an
     * account-info refresh.
     */
    private static final int RISK_REQUEST_CODE = 2;
    private static final int RISK_RESULT_CODE = 4;

    // 界面控件
    private TextView mTexViewTitle;
    private ImageView mImgViewBack;
    private LineChartView mLineChart;
    private RecyclerView mRecyViewManager;
    /**
     * The adapter is built over mManagerData, and updateUI refills that same list and then calls
     * notifyDataSetChanged, so the list must keep its identity and never be reassigned.
     */
    private FundManagerAdapter mManagerAdapter;

    /**
     * The four content panels; tabClick keeps exactly one of them VISIBLE and sets the other three
     * to GONE.
     */
    private RelativeLayout mLinLayoutInfo;
    private LinearLayout mLinLayoutNav;
    private LinearLayout mLinLayoutPerformence;
    private LinearLayout mLinLayoutAnouncement;
    /**
     * Each tab label pairs with the indicator of the same name, and tabClick shows only the
     * indicator of the selected tab.
     */
    private TextView mTexViewTabNav;
    private TextView mTexViewTabInfo;
    private TextView mTexViewTabPerforment;
    private TextView mTexViewTabAnnouncement;
    private TextView mTexViewTabNavIndicator;
    private TextView mTexViewTabInfoIndicator;
    private TextView mTexViewTabPerformentIndicator;
    private TextView mTexViewTabAnnouncementIndicator;
    /**
     * The buy button's label depends on the fund code, and enableBuyBtn toggles its colour and
     * clickability during the countdown.
     */
    private TextView mTexViewBuy;
    /**
     * Bound to the same view id as mTexViewInfoRate, so both fields point at one view; clicks on
     * it open TariffActivity.
     */
    private TextView mTexViewTariff;

    // 基金基本信息
    private TextView mTexViewCodeName; // 基金代码 基金简称
    private TextView mTexViewFundType; // 风险类型
    private TextView mTexViewName; // 基金名字
    private TextView mTexViewSetUp; // 成立日期
    private TextView mTexViewAmount; // 总资产
    private TextView mTexViewProductType; // 基金类型

    // 最新净值相关
    private TextView mTexViewNavL;
    /**
     * Together with mTexViewNavL this pair is relabelled in initViews according to mFundType.
     */
    private TextView mTexViewNavV;
    private TextView mTexViewRiseL;
    private TextView mTexViewRiseV;
    private TextView mTexViewDayRaise; // 日涨幅
    private TextView mTexViewUnityNav; // 单位净值
    private TextView mTexViewTotalNav; // 累计净值

    // 基金经理
    private List<FundManager> mManagerData;

    // 基金基本信息
    private TextView mTexViewInfoName;
    private TextView mTexViewInfoCode;
    private TextView mTexViewInfoType;
    private TextView mTexViewInfoManager;
    private TextView mTexViewInfoTrust;
    private TextView mTexViewInfoReg;
    private TextView mTexViewInfoRate;

    // 从前一个界面传递过来的数据
    private String mNewValue = "";
    private String mDayChange = "";
    private String mFundCode = "";
    private String mFundType = "";
    private String mFundName = "";

    // 基本信息
    private FundInfo mFundInfo;
    /**
     * Starts as the bare fund-info endpoint; loadFundInfo appends the fund code to this field,
     * which is why onSuccess matches the response with contains rather than equals.
     */
    private String mFundInfoUrl = HCTApi.GET_FUND_INFO;
    // 净值走势
    private List<NavSeries> mNavSeriesList;
    // 业绩表现
    private PerformanceJson mPerformanceJson;
    // 基金公告
    private List<Announcement> mAnnouncementList;
    // 基金历史净值
    private List<FundNavHis> mNavHisList;

    // 与presenter连接
    private HCTPresenter mPresenter;
    private LayoutInflater mLayoutInflater;

    /**
     * Stays null unless a stored user with a non-empty id exists; buy() falls back to the login
     * dialog when it is empty, and status and account requests send it as userId.
     */
    private String mUserId;

    // 购买按钮倒计时
    private int mTimeCount;
    /**
     * Hidden until the risk warning's button is pressed; the end of its show animation calls
     * onAnimationEnd, which opens the purchase page.
     */
    private YingmiJumpView yingmiRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {

    }

    /**
     * Must run before initViews, which writes mFundCode, mFundName and mNewValue into views and
     * calls equals on mFundCode.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mFundCode = bundle.getString("fundCode");
            mNewValue = bundle.getString("newValue");
            mDayChange = bundle.getString("dayChange");
            mFundType = bundle.getString("fundType");
            mFundName = bundle.getString("fundName");
        }

        // The user id is taken only when a stored user exists and its id is non-empty; otherwise
        // mUserId keeps its previous value.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            mUserId = userInfo.getId();
        }
        // Loads accountId from the stored YM user info, which requestUserStatus needs before it
        // can ask for the user's status.
        updateYmAccount();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binds every view, sets labels from the Intent values and fund type, prepares the manager
        // list and empty chart, and finally creates the presenter.
        setContentView(R.layout.activity_fund_detail);

        mLayoutInflater = LayoutInflater.from(this);

        /**
         * 初始化actionbar
         * */
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("基金详情");
        mImgViewBack.setOnClickListener(this);

        // Both this footer and yingmiDetail open YingmiDetailActivity in onClick.
        yingmiDetailFoot = (TextView) findViewById(R.id.yingmi_detail_foot);

        /**
         * 初始化基本信息
         * */
        mTexViewCodeName = (TextView) findViewById(R.id.code_fullname);
        // The code and short name share one label, separated by four spaces.
        mTexViewCodeName.setText(mFundCode+"    "+mFundName);

        yingmiRoot = (YingmiJumpView) findViewById(R.id.yingmi_jump);
        yingmiRoot.setYingmiJumpCallBack(this);


        mTexViewFundType = (TextView) findViewById(R.id.fund_type);
        mTexViewName = (TextView) findViewById(R.id.name);
        mTexViewName.setText(mFundName);


        yingmiDetail = (TextView) findViewById(R.id.yingmi_detail);
        yingmiDetail.setOnClickListener(this);

        mTexViewSetUp = (TextView) findViewById(R.id.setup);
        mTexViewAmount = (TextView) findViewById(R.id.confirm_amount);
        mTexViewProductType = (TextView) findViewById(R.id.risk);

        /**
         * 最新报告四项
         * */
        mTexViewNavL = (TextView) findViewById(R.id.nav_label);
        mTexViewNavV = (TextView) findViewById(R.id.nav);
        mTexViewRiseL = (TextView) findViewById(R.id.rise_label);
        mTexViewRiseV = (TextView) findViewById(R.id.rise);
        mTexViewNavV.setText(mNewValue);
        mTexViewUnityNav = (TextView) findViewById(R.id.unityNav);
        mTexViewTotalNav = (TextView) findViewById(R.id.totalNav);
        mTexViewDayRaise = (TextView) findViewById(R.id.dayRaise);
        // The day change from the Intent goes through turnToPercent with 2 digits and then
        // cutTowForTwo, and is shown without a "%" sign, unlike the history rows.
        mTexViewRiseV.setText(StringUtils.cutTowForTwo(StringUtils
                .turnToPercent(mDayChange, 2)));
        // Fund type "4" relabels the header pair and the table columns, hides the lushen label and
        // the day-rise column; every other type uses the unit-net-value and daily-change labels
        // and shows lushen.
        if ("4".equals(mFundType)) {
            mTexViewNavL.setText("万份收益");
            mTexViewRiseL.setText("七日化年收益");
            ((TextView) findViewById(R.id.lushen)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.chat_label)).setText("净值数据");
            mTexViewUnityNav.setText("万份收益");
            mTexViewTotalNav.setText("七日化年收益");
            mTexViewDayRaise.setVisibility(View.GONE);
        } else {
            mTexViewNavL.setText("单位净值");
            mTexViewRiseL.setText("日涨跌幅(%)");
            findViewById(R.id.lushen).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.chat_label)).setText("净值数据");
        }

        /**
         * 初始化recyclerview
         * */
        mRecyViewManager = (RecyclerView) findViewById(R.id.manager_list);
        // Starts empty; rows appear only after updateUI copies managers from the fund-info
        // response.
        mManagerData = new ArrayList<FundManager>();
        mManagerAdapter = new FundManagerAdapter(this, mManagerData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Managers scroll sideways as a single horizontal row of cards.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyViewManager.setLayoutManager(layoutManager);
        mRecyViewManager.setAdapter(mManagerAdapter);

        /**
         * 详情基本信息
         * */
        mTexViewInfoName = (TextView) findViewById(R.id.base_infor_name);
        mTexViewInfoCode = (TextView) findViewById(R.id.base_infor_code);
        mTexViewInfoType = (TextView) findViewById(R.id.base_infor_type);
        mTexViewInfoManager = (TextView) findViewById(R.id.base_infor_manager);
        mTexViewInfoTrust = (TextView) findViewById(R.id.base_infor_trust);
        mTexViewInfoReg = (TextView) findViewById(R.id.base_infor_register);
        mTexViewInfoRate = (TextView) findViewById(R.id.base_infor_rate);

        /**
         * 初始化横向滚动条
         * */
        mTexViewTabNav = (TextView) findViewById(R.id.tab_nav);
        mTexViewTabNavIndicator = (TextView) findViewById(R.id.tab_nav_indicator);
        mTexViewTabInfo = (TextView) findViewById(R.id.tab_info);
        mTexViewTabInfoIndicator = (TextView) findViewById(R.id.tab_info_indicator);
        mTexViewTabPerforment = (TextView) findViewById(R.id.tab_performent);
        mTexViewTabPerformentIndicator = (TextView) findViewById(R.id.tab_performent_indicator);
        mTexViewTabAnnouncement = (TextView) findViewById(R.id.tab_announcement);
        mTexViewTabAnnouncementIndicator = (TextView) findViewById(R.id.tab_announcement_indicator);
        mTexViewTabNav.setOnClickListener(this);
        mTexViewTabInfo.setOnClickListener(this);
        mTexViewTabPerforment.setOnClickListener(this);
        mTexViewTabAnnouncement.setOnClickListener(this);

        yingmiDetailFoot.setOnClickListener(this);

        mLinLayoutNav = (LinearLayout) findViewById(R.id.nav_series);
        mLinLayoutInfo = (RelativeLayout) findViewById(R.id.base);
        mLinLayoutPerformence = (LinearLayout) findViewById(R.id.performence);
        mLinLayoutAnouncement = (LinearLayout) findViewById(R.id.anouncement);

        mTexViewBuy = (TextView) findViewById(R.id.buynow);
        mTexViewBuy.setOnClickListener(this);
        // Fund code "001826" labels the button "转入", every other code "立即购买"; enableBuyBtn applies
        // the same rule when it re-enables the button.
        if(mFundCode.equals("001826")){
            mTexViewBuy.setText("转入");
        }else {
            mTexViewBuy.setText("立即购买");
        }
        mLineChart = (LineChartView) findViewById(R.id.linechart);
        // Gives the chart an empty data object with no lines, so it starts blank until
        // drawType4Chart or drawTypeOtherChart replaces the data.
        LineChartData lineChartData = new LineChartData();
        lineChartData.setLines(null);
        mLineChart.setLineChartData(lineChartData);

        // base_infor_rate is the view already bound to mTexViewInfoRate; the click listener makes
        // that rate row open the tariff screen.
        mTexViewTariff = (TextView) findViewById(R.id.base_infor_rate);
        mTexViewTariff.setOnClickListener(this);

        // Must stay last so mPresenter exists before loadData issues its requests.
        initPresenter();
    }

    /**
     * 横向滚动条点击事件
     *
     * @param view
     */
    private void tabClick(View view) {
        // Each branch marks one tab selected, shows only its indicator (INVISIBLE keeps the
        // others' space so the tab row does not shift) and shows only its panel; a view that is
        // none of the four tabs changes nothing.
        if (view == mTexViewTabNav) {
            mTexViewTabNav.setSelected(true);
            mTexViewTabInfo.setSelected(false);
            mTexViewTabPerforment.setSelected(false);
            mTexViewTabAnnouncement.setSelected(false);
            mTexViewTabNavIndicator.setVisibility(View.VISIBLE);
            mTexViewTabInfoIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabPerformentIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabAnnouncementIndicator.setVisibility(View.INVISIBLE);
            mLinLayoutNav.setVisibility(View.VISIBLE);
            mLinLayoutInfo.setVisibility(View.GONE);
            mLinLayoutPerformence.setVisibility(View.GONE);
            mLinLayoutAnouncement.setVisibility(View.GONE);
        } else if (view == mTexViewTabInfo) {
            mTexViewTabNav.setSelected(false);
            mTexViewTabInfo.setSelected(true);
            mTexViewTabPerforment.setSelected(false);
            mTexViewTabAnnouncement.setSelected(false);
            mTexViewTabNavIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabInfoIndicator.setVisibility(View.VISIBLE);
            mTexViewTabPerformentIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabAnnouncementIndicator.setVisibility(View.INVISIBLE);
            mLinLayoutNav.setVisibility(View.GONE);
            mLinLayoutInfo.setVisibility(View.VISIBLE);
            mLinLayoutPerformence.setVisibility(View.GONE);
            mLinLayoutAnouncement.setVisibility(View.GONE);
        } else if (view == mTexViewTabPerforment) {
            mTexViewTabNav.setSelected(false);
            mTexViewTabInfo.setSelected(false);
            mTexViewTabPerforment.setSelected(true);
            mTexViewTabAnnouncement.setSelected(false);
            mTexViewTabNavIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabInfoIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabPerformentIndicator.setVisibility(View.VISIBLE);
            mTexViewTabAnnouncementIndicator.setVisibility(View.INVISIBLE);
            mLinLayoutNav.setVisibility(View.GONE);
            mLinLayoutInfo.setVisibility(View.GONE);
            mLinLayoutPerformence.setVisibility(View.VISIBLE);
            mLinLayoutAnouncement.setVisibility(View.GONE);
        } else if (view == mTexViewTabAnnouncement) {
            mTexViewTabNav.setSelected(false);
            mTexViewTabInfo.setSelected(false);
            mTexViewTabPerforment.setSelected(false);
            mTexViewTabAnnouncement.setSelected(true);
            mTexViewTabNavIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabInfoIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabPerformentIndicator.setVisibility(View.INVISIBLE);
            mTexViewTabAnnouncementIndicator.setVisibility(View.VISIBLE);
            mLinLayoutNav.setVisibility(View.GONE);
            mLinLayoutInfo.setVisibility(View.GONE);
            mLinLayoutPerformence.setVisibility(View.GONE);
            mLinLayoutAnouncement.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置净值相关信息
     */
    private void setUpNavHis() {
        // Returns on a null or empty list, so the panel keeps its previous rows.
        if(mNavHisList == null || mNavHisList.size() <= 0){
            return;
        }
        // Rows are appended after the panel's existing children and nothing is removed, so each
        // successful history response adds another full set of rows.
        View view;
        TextView date;
        TextView nav;
        TextView rise;
        TextView allnav;
        for (FundNavHis historyInfo : mNavHisList) {
            // Inflating against the panel without attaching lets the row's layout params resolve
            // for a LinearLayout; addView then attaches it with full width and wrapped height.
            view = mLayoutInflater.inflate(R.layout.fund_detail_nav_cell, mLinLayoutNav, false);
            mLinLayoutNav.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            nav = (TextView) view.findViewById(R.id.nav);
            allnav = (TextView) view.findViewById(R.id.allnav);
            rise = (TextView) view.findViewById(R.id.rise);
            // For type "4" the columns show date, unit yield and yearly ROE with a "%" and the
            // rise column is hidden; otherwise they show date, net value, accumulated net value
            // and day return with a "%".
            if ("4".equals(mFundType)) {
                date.setText(historyInfo.getNavDate());
                nav.setText(historyInfo.getUnitYield());
                allnav.setText(StringUtils.cutTowForTwo(StringUtils.turnToPercent(historyInfo.getYearlyRoe(), 2)) + "%");
                rise.setVisibility(View.GONE);
            } else {
                date.setText(historyInfo.getNavDate());
                nav.setText(historyInfo.getNav());
                allnav.setText(historyInfo.getAccumulatedNav());
                rise.setText(StringUtils.cutTowForTwo(StringUtils.turnToPercent(historyInfo.getDayReturn(),
                        2)) + "%");
            }
        }
    }

    /**
     * Only the first NavSeries element is drawn; a null or empty inner series leaves the chart as
     * it was.
     */
    private void setUpNavSeries() {
        if(mNavSeriesList == null || mNavSeriesList.size() <= 0){
            return;
        }

        List<Nav> navSeries = mNavSeriesList.get(0).getNavSeries();
        if (navSeries != null && navSeries.size() > 0) {
            drawChart(navSeries);
        }
    }

    /**
     * Type "4" plots one yearly-ROE line; every other type plots the fund's change against the
     * HS300 change.
     */
    private void drawChart(List<Nav> navSeries) {
        if ("4".equals(mFundType)) {
            drawType4Chart(navSeries);
        } else {
            drawTypeOtherChart(navSeries);
        }
    }

    /**
     * Builds a single line from each point's yearly ROE over at most the last seven points and
     * installs it with a labelled X axis and an auto-scaled Y axis.
     */
    private void drawType4Chart(List<Nav> navSeries) {

        List<PointValue> pointList1 = new ArrayList<PointValue>();
        List<AxisValue> axisX = new ArrayList<AxisValue>();

        int startPosition = 0;
        try {
            // 最多取最近7个点
            startPosition = Math.max(0, navSeries.size() - 7);
            for (int i = startPosition; i < navSeries.size(); i++) {
                Nav nav = navSeries.get(i);
                float floatyearlyRoe = 0.0f;

                String yearlyRoe = nav.getYearlyRoe();
                // A missing yearly ROE falls back to "0.0000", so that day is plotted at 0.
                String splitYearlyRoe =  "0.0000";
                if(!TextUtils.isEmpty(yearlyRoe)) {
                    splitYearlyRoe = StringUtils.turnToPercent(yearlyRoe, 2);
                }
                // If the converted string is not a number, Float.valueOf throws, the catch below
                // ends the loop, and the line is built from the points gathered so far.
                floatyearlyRoe = Float.valueOf(splitYearlyRoe);

                PointValue pointval1 = new PointValue(i, floatyearlyRoe);
                pointList1.add(pointval1);

                AxisValue axisValue = new AxisValue(i);
                // Each X-axis label reuses the point's index i, so labels line up with the points
                // plotted at that x.
                String monthDay = StringUtils.getMonthDay(nav.getDate());
                axisValue.setLabel(monthDay);
                axisX.add(axisValue);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        // A straight (non-cubic), 1-wide line with no point markers, coloured from
        // R.color.splash_bg.
        Line line1 = new Line(pointList1).setColor(getResources().getColor(R.color.splash_bg));
        line1.setCubic(false);
        line1.setStrokeWidth(1);
        line1.setHasPoints(false);
        List<Line> lines = new ArrayList<Line>();
        lines.add(line1);

        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axis = new Axis();
        axis.setValues(axisX);

        // The Y axis draws grid lines and generates its own values, while the X axis uses only the
        // explicit labelled values gathered above.
        Axis axisY = new Axis().setHasLines(true);
        axisY.setAutoGenerated(true);

        data.setAxisXBottom(axis);
        data.setAxisYLeft(axisY);
        mLineChart.setLineChartData(data);
    }

    /**
     * Builds two lines over the same last-seven indexes: the fund's net-value change in splash_bg
     * and the HS300 change in "#339dd0".
     */
    private void drawTypeOtherChart(List<Nav> navSeries) {

        List<PointValue> pointList1 = new ArrayList<PointValue>();
        List<PointValue> pointList2 = new ArrayList<PointValue>();
        List<AxisValue> axisX = new ArrayList<AxisValue>();

        int startPosition = 0;
        try {
            // 最多取最近7个点
            startPosition = Math.max(0, navSeries.size() - 7);
            for (int i = startPosition; i < navSeries.size(); i++) {
                Nav nav = navSeries.get(i);
                float navChangeValue = 0.0f;
                float hs300change = 0.0f;

                // A missing change falls back to "0.0000" and plots at 0, the same rule as the
                // type "4" chart.
                String splitNavChange = "0.0000";
                String navChange = nav.getChange(); // 净值变化
                if(!TextUtils.isEmpty(navChange)) {
                    splitNavChange = StringUtils.turnToPercent(navChange, 2);
                }

                String splitHSChange = "0.0000";
                String hs300Change = nav.getHs300Change(); // 沪深变化
                if(!TextUtils.isEmpty(hs300Change)) {
                    splitHSChange = StringUtils.turnToPercent(hs300Change, 2);
                }

                // Both strings are parsed before either point is added, so a parse failure on
                // either ends the loop with the two lists still the same length.
                navChangeValue = Float.valueOf(splitNavChange);

                hs300change = Float.valueOf(splitHSChange);

                PointValue pointval1 = new PointValue(i, navChangeValue);
                pointList1.add(pointval1);

                PointValue pointval2 = new PointValue(i, hs300change);
                pointList2.add(pointval2);

                AxisValue axisValue = new AxisValue(i);
                String monthDay = StringUtils.getMonthDay(nav.getDate());
                axisValue.setLabel(monthDay);
                axisX.add(axisValue);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        Line line1 = new Line(pointList1).setColor(getResources().getColor(R.color.splash_bg));
        line1.setCubic(false);
        line1.setStrokeWidth(1);
        line1.setHasPoints(false);

        Line line2 = new Line(pointList2).setColor(Color.parseColor("#339dd0"));
        line2.setCubic(false);
        line2.setStrokeWidth(1);
        line2.setHasPoints(false);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line1);
        lines.add(line2);

        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axis = new Axis();
        axis.setValues(axisX);

        Axis axisY = new Axis().setHasLines(true);
        axisY.setAutoGenerated(true);

        data.setAxisXBottom(axis);
        data.setAxisYLeft(axisY);
        mLineChart.setLineChartData(data);
    }

    /**
     * Adds one row per period in a fixed order (week, month, three months, half year, year, this
     * year); a null period adds no row, and rows are appended without clearing the panel.
     */
    private void setUpPerforment() {
        if(mPerformanceJson == null){
            return;
        }

        View view;
        TextView date;
        TextView nav;
        TextView rise;
        TextView allnav;

        // Each getter may return null for a period the response lacks, and that period's row is
        // then skipped.
        Performance halfYear = mPerformanceJson.getHalfYear();
        Performance oneMonth = mPerformanceJson.getOneMonth();
        Performance oneWeek = mPerformanceJson.getOneWeek();
        Performance oneYear = mPerformanceJson.getOneYear();
        Performance quarter = mPerformanceJson.getQuarter(); // 三个月
        Performance thisYear = mPerformanceJson.getThisYear(); // 今年

        if (oneWeek != null) {
            // The row resolves its layout params against mLinLayoutNav but is added to
            // mLinLayoutPerformence; both are LinearLayouts, so the params fit.
            view = mLayoutInflater.inflate(R.layout.fund_detail_nav_cell, mLinLayoutNav, false);
            mLinLayoutPerformence.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            nav = (TextView) view.findViewById(R.id.nav);
            allnav = (TextView) view.findViewById(R.id.allnav);
            rise = (TextView) view.findViewById(R.id.rise);
            // Columns hold the period label, the rank, the rank change and the average return as a
            // percentage.
            date.setText("最近一周");
            nav.setText(oneWeek.getRank());
            allnav.setText(oneWeek.getRankChange());
            String splitChange = StringUtils.turnToPercent(oneWeek.getAvgReturn(), 2);
            // When turnToPercent returns null the rise column keeps the text from the row layout.
            if (splitChange != null) {
                splitChange = StringUtils.cutTowForTwo(splitChange);
                splitChange = splitChange + "%";
                rise.setText(splitChange);
            }
        }

        // Same row layout and percentage rule as the week row, for the last month.
        if (oneMonth != null) {
            view = mLayoutInflater.inflate(R.layout.fund_detail_nav_cell, mLinLayoutNav, false);
            mLinLayoutPerformence.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            nav = (TextView) view.findViewById(R.id.nav);
            allnav = (TextView) view.findViewById(R.id.allnav);
            rise = (TextView) view.findViewById(R.id.rise);
            date.setText("最近一月");
            nav.setText(oneMonth.getRank());
            allnav.setText(oneMonth.getRankChange());
            String splitChange = StringUtils.turnToPercent(oneMonth.getAvgReturn(), 2);
            if (splitChange != null) {
                splitChange = StringUtils.cutTowForTwo(splitChange);
                splitChange = splitChange + "%";
                rise.setText(splitChange);
            }
        }

        // quarter is the three-month figure and is placed before the half-year row.
        if (quarter != null) {
            view = mLayoutInflater.inflate(R.layout.fund_detail_nav_cell, mLinLayoutNav, false);
            mLinLayoutPerformence.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            nav = (TextView) view.findViewById(R.id.nav);
            allnav = (TextView) view.findViewById(R.id.allnav);
            rise = (TextView) view.findViewById(R.id.rise);
            date.setText("最近三月");
            nav.setText(quarter.getRank());
            allnav.setText(quarter.getRankChange());
            String splitChange = StringUtils.turnToPercent(quarter.getAvgReturn(), 2);
            if (splitChange != null) {
                splitChange = StringUtils.cutTowForTwo(splitChange);
                splitChange = splitChange + "%";
                rise.setText(splitChange);
            }
        }

        // Same row layout and percentage rule, for the last half year.
        if (halfYear != null) {
            view = mLayoutInflater.inflate(R.layout.fund_detail_nav_cell, mLinLayoutNav, false);
            mLinLayoutPerformence.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            nav = (TextView) view.findViewById(R.id.nav);
            allnav = (TextView) view.findViewById(R.id.allnav);
            rise = (TextView) view.findViewById(R.id.rise);
            date.setText("最近半年");
            nav.setText(halfYear.getRank());
            allnav.setText(halfYear.getRankChange());
            String splitChange = StringUtils.turnToPercent(halfYear.getAvgReturn(), 2);
            if (splitChange != null) {
                splitChange = StringUtils.cutTowForTwo(splitChange);
                splitChange = splitChange + "%";
                rise.setText(splitChange);
            }
        }

        // Same row layout and percentage rule, for the last year.
        if (oneYear != null) {
            view = mLayoutInflater.inflate(R.layout.fund_detail_nav_cell, mLinLayoutNav, false);
            mLinLayoutPerformence.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            nav = (TextView) view.findViewById(R.id.nav);
            allnav = (TextView) view.findViewById(R.id.allnav);
            rise = (TextView) view.findViewById(R.id.rise);
            date.setText("最近一年");
            nav.setText(oneYear.getRank());
            allnav.setText(oneYear.getRankChange());
            String splitChange = StringUtils.turnToPercent(oneYear.getAvgReturn(), 2);
            if (splitChange != null) {
                splitChange = StringUtils.cutTowForTwo(splitChange);
                splitChange = splitChange + "%";
                rise.setText(splitChange);
            }
        }

        // The year-to-date row comes last, after the one-year row.
        if (thisYear != null) {
            view = mLayoutInflater.inflate(R.layout.fund_detail_nav_cell, mLinLayoutNav, false);
            mLinLayoutPerformence.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            nav = (TextView) view.findViewById(R.id.nav);
            allnav = (TextView) view.findViewById(R.id.allnav);
            rise = (TextView) view.findViewById(R.id.rise);
            date.setText("今年以来");
            nav.setText(thisYear.getRank());
            allnav.setText(thisYear.getRankChange());
            String splitChange = StringUtils.turnToPercent(thisYear.getAvgReturn(), 2);
            if (splitChange != null) {
                splitChange = StringUtils.cutTowForTwo(splitChange);
                splitChange = splitChange + "%";
                rise.setText(splitChange);
            }
        }
    }

    /**
     * Adds one row per announcement with its title and date; a null or empty list adds nothing,
     * and rows accumulate across calls.
     */
    private void setUpAnnouncement() {
        if(mAnnouncementList == null || mAnnouncementList.size() <= 0){
            return;
        }

        // 设置公告信息
        View view;
        TextView date;
        TextView title;
        for (Announcement item : mAnnouncementList) {
            view = mLayoutInflater.inflate(R.layout.fund_detail_announcement_cell, mLinLayoutAnouncement, false);
            mLinLayoutAnouncement.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            date = (TextView) view.findViewById(R.id.date);
            title = (TextView) view.findViewById(R.id.title);
            title.setText(item.getTitle());
            date.setText(item.getAnnounceDate());
        }
    }

    /**
     * Does nothing until a fund-info response has set mFundInfo; three onSuccess branches call it,
     * so it must stay safe to repeat, and it overwrites text and refills the manager list.
     */
    private void updateUI() {
        if(mFundInfo == null){
            return;
        }

        mTexViewFundType.setText(FundInfo.getRiskTypeStr(mFundInfo.getAmacRisk5Level()));
        mTexViewSetUp.setText(mFundInfo.getSetupDate());
        mTexViewProductType.setText(FundInfo.getFundTypeStr(mFundInfo.getFundType()));
        try {

            // Asset amount is shown in units of 10^8: "2500000000" becomes 25.0; a null or
            // non-numeric amount makes Double.valueOf throw and the label shows "无".
            double am = Double.valueOf(mFundInfo.getAssetAmount()) / 100000000;
            mTexViewAmount.setText(am + "");
        }catch (Exception e){
            mTexViewAmount.setText("无");
        }
        // The manager list is replaced only when the response carries one; clearing first keeps
        // repeated calls from duplicating managers.
        if (mFundInfo.getFundManager() != null) {
            mManagerData.clear();
            mManagerData.addAll(mFundInfo.getFundManager());
            mManagerAdapter.notifyDataSetChanged();
        }

        /**
         * 基本信息更新
         * */
        mTexViewInfoName.setText(mFundInfo.getFundFullName());
        mTexViewInfoCode.setText(mFundInfo.getFundCode());
        mTexViewInfoType.setText(FundInfo.getFundTypeStr(mFundInfo.getFundType()));
        FundCorp fundCorp = mFundInfo.getFundCorp();
        if(fundCorp != null){
            mTexViewInfoManager.setText(fundCorp.getName());
        }
        mTexViewInfoTrust.setText(mFundInfo.getTrustee());
        // The registrar label is filled with the fund name from the response.
        mTexViewInfoReg.setText(mFundInfo.getFundName());
        mTexViewInfoName.setText(mFundInfo.getFundFullName());
    }

    @Override
    public void loadData() {
        // Fires five independent requests; responses may arrive in any order, and each onSuccess
        // branch checks only its own data, except updateUI, which waits for mFundInfo.
        loadFundInfo();
        loadNavSeries();
        loadPerformence();
        loadAnnouncement();
        loadNavHis();
    }

    /**
     * Entry points to YingmiDetailActivity, bound in initViews and handled in onClick.
     */
    private TextView yingmiDetail;
    private TextView yingmiDetailFoot;

    /**
     * Always makes the button visible; true restores colour, listener, clickability and the
     * code-dependent label, false greys it out and blocks clicks but keeps the current text.
     */
    private void enableBuyBtn(boolean canOpt) {
        mTexViewBuy.setVisibility(View.VISIBLE);
        if (canOpt) {
            mTexViewBuy.setBackgroundColor(getResources().getColor(R.color.splash_bg));
            mTexViewBuy.setOnClickListener(this);
            mTexViewBuy.setClickable(true);
            mTexViewBuy.setText(mFundCode.equals("001826") ? "转入" : "立即购买");
        } else {
            mTexViewBuy.setBackgroundColor(Color.parseColor("#e5e5e5"));
            mTexViewBuy.setClickable(false);
        }
    }

    @Override
    public void handleUIMessage(Message uiMsg) {
        // Trace with mTimeCount = 5: what=1 disables the button and queues what=2; four what=2
        // messages lower the count 5→4→3→2→1, and the fifth sees 1 and re-enables it, so the
        // button returns about six seconds after the tap.
        switch (uiMsg.what) {
            case 1:
                enableBuyBtn(false);
                sendEmptyUIMessageDelayed(2, 1000);
                break;
            case 2:
                if (mTimeCount > 1) {
                    mTimeCount--;
                    sendEmptyUIMessageDelayed(2, 1000);
                } else {
                    enableBuyBtn(true);
                }
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message bkgMsg) {

    }

    @Override
    public void onBackClick() {
        // The action-bar back handler defers to the system back behaviour.
        onBackPressed();
    }

    /**
     * 上传支付方式信息
     *
     * @param json
     */
    private void uploadPayMethod(String json) {
        // Parses the payment JSON and posts its fields together with the stored user id; nothing
        // is sent when no stored user exists.
        PaymentMethodCallback data = new Gson().fromJson(json, PaymentMethodCallback.class);
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            String id = userInfo.getId();
            BaseRequestEntity entity = new BaseRequestEntity();
            entity.addParam("userId", id);
            entity.addParam("accountId", data.getAccountId());
            entity.addParam("accountName", data.getAccountName());
            entity.addParam("identityNo", data.getIdentityNo());
            entity.addParam("paymentNo", data.getPaymentNo());
            entity.addParam("phone", data.getPhone());
            entity.addParam("paymentMethodId", data.getPaymentMethodId());
            entity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
            requestHttp(HCTApi.POST_APP_PAYMENT_ADD, entity, mPresenter, String.class);
        }
    }

    /**
     * Depends on ymUserStatus having been set by the user-status response, which always precedes
     * buy(); e.g. code 000001 with grade 3 appends "?fundCode=000001&userRiskLever=3", and the
     * grade part is left out when it is empty.
     */
    private void gotoBuy() {
        Bundle b = new Bundle();
        StringBuilder stringBuilder = new StringBuilder(HCTApi.FUND_BUY);
        stringBuilder.append("?fundCode=");
        stringBuilder.append(mFundCode);
        YMUserStatus.RiskLevelBean riskLevel = ymUserStatus.getRiskLevel();
        if(riskLevel != null && !TextUtils.isEmpty(riskLevel.getRiskGrade())) {
            stringBuilder.append("&userRiskLever=");
            stringBuilder.append(riskLevel.getRiskGrade());
        }
        b.putString("url", stringBuilder.toString());
        navigateToActivity(BaseYmwebActivity.class, b);
    }

    /**
     * Opens the transfer-in web page with no fund parameters.
     */
    private void gotoTransfer() {
        Bundle b = new Bundle();
        b.putString("url", HCTApi.HKB_TRANSFER_IN);
        navigateToActivity(BaseYmwebActivity.class, b);
    }

    @Override
    public void onClick(View view) {

        // The back icon closes the screen only when no alert dialog is showing.
        if (view == mImgViewBack) {
            if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                finish();
            }
        }else if (view == mTexViewBuy) {
            // A logged-in tap starts the disable countdown and requests the YM status that drives
            // the rest of the purchase checks.
            if (UserSharedPreference.getInstance().isLogin()) {
                enableBuyBtnMsg();
                requestUserStatus();
            } else {
                showLoginDialog();
            }
        } else if (view == mTexViewTabNav || view == mTexViewTabInfo
                || view == mTexViewTabPerforment || view == mTexViewTabAnnouncement) {
            tabClick(view);
        } else if(view==mTexViewTariff){
            Bundle bundle=new Bundle();
            bundle.putString("fundCode", mFundCode);
            navigateToActivity(TariffActivity.class,bundle);
        }else if(view == yingmiDetail|| view==yingmiDetailFoot){
            Intent intent = new Intent(this, YingmiDetailActivity.class);
            startActivity(intent);
        }
        // Every click, handled above or not, is also passed to the base class.
        super.onClick(view);

    }

    /**
     * The confirm button finishes this screen and then opens LoginActivity; the cancel and
     * single-button callbacks do nothing.
     */
    private void showLoginDialog() {
        showAlertDialog(1, "", getResources()
                .getString(R.string.login_tip), new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {

            }

            @Override
            public void onTwoTypwCancelBtnClick() {

            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                finish();
                navigateToActivity(LoginActivity.class,null);
            }
        },"我再想想","立即登录");

    }

    /**
     * Without a cached YM accountId no request is sent and the bind-card prompt is shown; with
     * one, the answer arrives in onSuccess's YM_GET_USER_STATUS branch.
     */
    private void requestUserStatus() {
        if(!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
            entity.addParam("userId", mUserId);
            entity.addParam("accountId", accountId);
            mPresenter.request(this, entity, HCTApi.YM_GET_USER_STATUS,
                    YMUserStatus.class);
        } else {
            showBindCardTip();
        }
    }

    /**
     * Reached only after the status checks in onSuccess pass; an empty mUserId still falls back to
     * the login dialog.
     */
    private void buy() {
        if (!TextUtils.isEmpty(mUserId)) {
            // 这两只基金走转入流程
            if (mFundCode.equals("000509") || mFundCode.equals("001826")){
                gotoTransfer();
            } else {
                //在易米跳一下
                showAlertDialog(2, "", "基金投资有风险，购买需谨慎", new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                        yingmiRoot.setVisibility(View.VISIBLE);
                        yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false,false);
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                });
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * Called by YingmiJumpView when the animation started in buy() ends, so the purchase page
     * opens only after it has played.
     */
    @Override
    public void onAnimationEnd() {
        gotoBuy();
    }

    /**
     * 加载基金详情
     */
    public void loadFundInfo() {
        // Appends the fund code to mFundInfoUrl itself, so the field holds the full URL
        // afterwards.
        BaseRequestEntity requestEntity = BaseRequestEntity.newInstance();
        mFundInfoUrl = mFundInfoUrl + mFundCode;
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        requestHttp(mFundInfoUrl, requestEntity, mPresenter, FundInfo.class);
    }

    /**
     * 历史净值
     */
    public void loadNavHis() {
        BaseRequestEntity requestEntity = BaseRequestEntity.newInstance();
        // Requests the first page, "0", with the configured page size.
        requestEntity.addParam("curPage", "0");
        requestEntity.addParam("fundCode", mFundCode);
        requestEntity.addParam("pageSize", Config.PAGE_SIZE);
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        requestHttp(HCTApi.POST_FUND_NAV_HIS, requestEntity, mPresenter, FundNavHis.class);
    }

    /**
     * 净值走势
     */
    public void loadNavSeries() {
        BaseRequestEntity requestEntity = BaseRequestEntity.newInstance();
        // Parameters are joined with ";" into the URL, e.g. GET_FUND_NAV_SERIES +
        // "fundCode=000001;period=1m", so onSuccess matches this response with contains.
        String url = HCTApi.GET_FUND_NAV_SERIES + "fundCode="
                + mFundCode + ";period=1m";
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        requestHttp(url, requestEntity, mPresenter, NavSeries.class);
    }

    /**
     * 业绩表现
     */
    public void loadPerformence() {
        BaseRequestEntity requestEntity = BaseRequestEntity.newInstance();
        // The fund code is appended directly to the performance endpoint.
        String url = HCTApi.GET_FUND_PERFORMANCE
                + mFundCode;
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        requestHttp(url, requestEntity, mPresenter, PerformanceJson.class);
    }

    /**
     * 公告
     */
    public void loadAnnouncement() {
        BaseRequestEntity requestEntity = BaseRequestEntity.newInstance();
        // The fund code is appended directly to the announcement endpoint.
        String url = HCTApi.GET_FUND_ANNOUNCEMENT
                + mFundCode;
        requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        requestHttp(url, requestEntity, mPresenter, Announcement.class);
    }

    @Override
    public void initPresenter() {
        // Binds a new HCTPresenter to this activity as its view.
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Rejects null with a NullPointerException naming this class; a presenter that is not an
        // HCTPresenter fails the cast below.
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
        // Only the account-info request shows the type 4 dialog; onSuccess dismisses it, and
        // onFailed dismisses it before each retry.
        if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            showAlertDialog(4,"","",this);
        }
    }

    @Override
    public void onFailed(final String url, String errMsg, int errCode) {
        // The counter is not reset anywhere in this class: the first and second failures dismiss
        // the dialog and retry, and the third shows the failure dialog, so at most three attempts
        // are made per screen instance.
        if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            requestYMInfoCount ++;
            if (requestYMInfoCount < 3) {
                dismissAlertDialog();
                updateUserInfo();
            } else {
                showAlertDialog(3, "", "加载失败,请稍后重试!", this);
            }
        }
    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class cls) {
        // The presenter argument is ignored; every request goes through mPresenter with this
        // activity as the view.
        mPresenter.request(this, entity, url, cls);
    }

    @Override
    public void onSuccess(String url, Object data, String responseStr, int code) {
        /**
         * 处理请求下来的数据
         * */
        if (url.contains(HCTApi.GET_FUND_INFO)) {
            // updateUI runs only when the response actually produced fund info.
            boolean isAssginment = true;
            if (data != null) {
                mFundInfo = (FundInfo) data;
            } else {
                isAssginment = false;
            }

            if (isAssginment) {
                updateUI();
            }

        } else if (url.contains(HCTApi.GET_FUND_NAV_SERIES)) {
            // The try covers both the cast and the drawing, so any exception while building the
            // chart skips updateUI.
            boolean isAssginment = true;
            if (data != null) {
                try {
                    mNavSeriesList = (List<NavSeries>) data;
                    setUpNavSeries();
                }catch (Exception e){
                    isAssginment = false;
                }
            } else {
                isAssginment = false;
            }

            // Repaints the fund-info views as well; updateUI returns early if fund info has not
            // arrived yet.
            if (isAssginment) {
                updateUI();
            }

        } else if (url.contains(HCTApi.GET_FUND_ANNOUNCEMENT)) {
            boolean isAssginment = true;
            if (data != null) {
                mAnnouncementList = (List<Announcement>) data;
                setUpAnnouncement();
            } else {
                isAssginment = false;
            }

            if (isAssginment) {
                updateUI();
            }

        } else if (url.contains(HCTApi.GET_FUND_PERFORMANCE)) {
            // Performance rows are added directly, without calling updateUI.
            if (data != null) {
                mPerformanceJson = (PerformanceJson) data;
                setUpPerforment();
            }

        } else if (url.equals(HCTApi.POST_FUND_NAV_HIS)) {
            if (data != null) {
                mNavHisList = (List<FundNavHis>) data;
                setUpNavHis();
            }
        } else if (HCTApi.YM_GET_USER_STATUS.equals(url)) {
            // Checks run in order: card binding, then risk assessment, then adequacy records; the
            // first failing check shows its prompt and stops, so buy() runs only when all three
            // pass.
            if(data == null) {
                showBindCardTip();
                return;
            }
            // Stored in a field because gotoBuy later reads the risk grade from it.
            ymUserStatus = (YMUserStatus) data;
            if(ymUserStatus == null){
                showBindCardTip();
                return;
            }
            if (!ymUserStatus.isHasBindCard()) {
                showBindCardTip();
                return;
            } else {
                YMUserStatus.RiskLevelBean riskLevel = ymUserStatus.getRiskLevel();
                // A null risk level already ends here with the risk prompt, so the next check only
                // ever sees a non-null one.
                if (riskLevel == null || !riskLevel.isCheckRiskLevel()) {
                    showRiskTip(getResources().getString(R.string.ym_risk_tip));
                    return;
                }
                if (riskLevel == null || !riskLevel.isAdequancyInfoReady()) {
                    showRecordTip(getResources().getString(R.string.ym_recordded_tip));
                    return;
                }
            }
            // All checks passed, so the purchase or transfer step can start.
            buy();
        } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            // Closes the loading dialog opened in onLoading, then saves the account info and
            // reloads accountId from it.
            dismissAlertDialog();
            if(data == null) {
                return;
            }
            YMUserInfo ymUserInfo = (YMUserInfo)data;
            if(ymUserInfo == null) {
                return;
            }
            UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
            updateYmAccount();
            // Only after a card binding does a grade of zero or below prompt for assessment, e.g.
            // "0" prompts and "3" does not; after an assessment the flag is false and no prompt
            // appears.
            if (isBindCardFinish) {
                if (Double.valueOf(ymUserInfo.getRiskGrade()) <= 0) {
                    showRiskTip(getResources().getString(R.string.card_sunccess_to_risk));
                }
            }
        }

    }

    /**
     * Confirm opens the investor-information web page; the other buttons do nothing.
     */
    private void showRecordTip(String msg) {
        showAlertDialog(1,"",msg,
                new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        goRecord();
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                },"我再想想","立即录入");
    }
    /**
     * Opens the YM investor-information page inside BaseYmwebActivity.
     */
    private void goRecord() {
        Bundle b = new Bundle();
        b.putString("url", HCTApi.YM_INVESTORINFO);
        navigateToActivity(BaseYmwebActivity.class, b);
    }
    /**
     * Confirm opens KYCActivity for result, and a RESULT_OK answer refreshes the account info.
     */
    private void showRiskTip(String msg) {
        showAlertDialog(1,"",msg,
                new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        goYMRisk();
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                },"我再想想","立即测评");
    }

    /**
     * Cached YM account id; requestUserStatus sends no request while it is empty.
     */
    private String accountId;
    /**
     * Leaves accountId unchanged when no YM user info is stored.
     */
    private void updateYmAccount() {
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (ymUserInfo != null) {
            accountId = ymUserInfo.getAccountId();
        }
    }

    /**
     * Confirm opens AddYMBankCardActivity for result with type 4; result code 3 from it marks the
     * binding finished and refreshes account info.
     */
    private void showBindCardTip() {
        showAlertDialog(1,"", getResources().getString(R.string.bind_card_tip)
                ,new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        Bundle b = new Bundle();
                        b.putInt("type", 4);
                        navigateToActivityForResult(AddYMBankCardActivity.class,BANK_REQUEST_CODE, b);
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                    }
                },"我再想想","立即绑卡");
    }

    /**
     * Arms the countdown: after one second the what=1 message disables the button and starts the
     * per-second ticks.
     */
    private void enableBuyBtnMsg() {
        mTimeCount = 5;
        sendEmptyUIMessageDelayed(1, 1000);
    }

    /**
     * True only after a finished card binding, so the account-info response prompts for risk
     * assessment only in that case.
     */
    private boolean isBindCardFinish = false;
    /**
     * Counts failed account-info requests and decides whether onFailed retries.
     */
    private int requestYMInfoCount;
    /**
     * Last YM status response; set before buy() runs and read by gotoBuy.
     */
    private YMUserStatus ymUserStatus;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled results refresh account info, and they differ only in whether the bind-card
        // flag is set; any other request or result code is ignored.
        switch(requestCode) {
            case BANK_REQUEST_CODE:
                if (3 == resultCode) {
                    isBindCardFinish = true;
                    updateUserInfo();
                }
                break;
            case RISK_REQUEST_CODE:
                if(RESULT_OK == resultCode) {
                    isBindCardFinish = false;
                    updateUserInfo();
                }
                break;
        }
    }

    /**
     * Sends an empty bundle; the result returns under RISK_REQUEST_CODE.
     */
    private void goYMRisk() {
        navigateToActivityForResult(KYCActivity.class, RISK_REQUEST_CODE, new Bundle());
    }

    /**
     * The response goes to onSuccess's YM_GET_ACCOUNT_INFO branch, and failures go to the retry
     * logic in onFailed.
     */
    private void updateUserInfo() {
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        entity.addParam("userId", mUserId);
        mPresenter.request(this, entity, HCTApi.YM_GET_ACCOUNT_INFO,
                YMUserInfo.class);
    }

    /**
     * These callbacks of the activity itself serve the loading and failure dialogs opened in
     * onLoading and onFailed, and they take no action.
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
     * The home action has no behaviour on this screen.
     */
    @Override
    public void onHomeClick() {

    }

}
