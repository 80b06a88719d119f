/*
 * Shows a money-market wallet screen: the total balance, per-card share rows, cumulative and
 * yesterday profit, a yearly return figure and a chart of up to seven recent yields, plus
 * transfer-in and transfer-out buttons. loadData sends requests through mPresenter, and onSuccess
 * dispatches each response by URL; some responses start further requests, such as balance leading
 * to the bank list and the fund-code lookup leading to the yearly-return request. The account id,
 * fund code and fund name are copied from stored broker user info by updateYmAccount, and every
 * request that needs them reads these fields. A transfer tap first fetches the user status, then
 * shows a bind-card, record or risk dialog, or plays the jump animation whose end opens the
 * transfer web page. The data is reloaded on restart, after a bank-binding or risk-test result,
 * and on a "YMSuccess" event.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.HKBMsg;
import cn.selvevan.huacaitong.model.entity.FundCodeMsg;
import cn.selvevan.huacaitong.model.entity.Nav;
import cn.selvevan.huacaitong.model.entity.NavInfo;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;
import cn.selvevan.huacaitong.model.entity.SimpleHKBSumProfit;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.WalletShare;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserStatus;
import cn.selvevan.huacaitong.model.entity.josn.NavSeries;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.oldTab.product.publiz.AddYMBankCardActivity;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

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

import org.greenrobot.eventbus.Subscribe;

/**
 * 华康宝活期
 */
public class HuaKangBaoActivity extends HCTActivity implements
		CommonAlertDialog.ActionCallback, HCTConvention.View, YingmiJumpView.YingmiJumpCallBack,
		NavigateBar.NavigateBarCallback {
	/**
	 * Request codes passed to navigateToActivityForResult, so onActivityResult can tell the
	 * bank-card screen's result from the risk-test screen's result.
	 */
	private static final int BANK_REQUEST_CODE = 1;
	private static final int RISK_REQUEST_CODE = 2;
	private static final String TAG = HuaKangBaoActivity.class.getSimpleName();

	private UserInfo userInfo;
	/**
	 * phone is filled from the user's name field and sent as brokerUserId in the balance, profit,
	 * bank-list and fund-code requests.
	 */
	private String phone, accountId, hkbFundCode, hkbFundName, mUserId;
	private TextView yingmiDetailFoot, profitTotal, balanceAmountTV, profitNew, total_profit, yesterday_profit;
	private TextView mTexViewIn, mTexViewOut;
	private NavigateBar navHkb;
	private LineChartView mLineChart;
	/**
	 * Filled by the balance response; setUpExpandView joins these shares with mPayMethods by
	 * payment method id to build the expandable rows.
	 */
	private List<WalletShare> mWalletShares;
	private List<PaymentMethod> mPayMethods;
	private LinearLayout mLinLayoutDetailView, mLinLayoutListView;
	private RelativeLayout mRelLayoutExpandView;
	/**
	 * isRollin records which transfer button was tapped; it is read later by the user-status
	 * response and by onAnimationEnd, so it must be set before requestUserStatus.
	 */
	private boolean mIsExpanded, isRollin;
	/**
	 * Countdown in seconds used by handleUIMessage to re-enable the transfer buttons.
	 */
	private int mTimeCount;
	/**
	 * Sum of available shares; a withdrawal only goes ahead when this is above zero.
	 */
	private double totalMoney;
	private LayoutInflater mLayoutInflater;

	private YingmiJumpView yingmiRoot;
	private YMUserStatus ymUserStatus;
	private YMUserInfo ymUserInfo;
	/**
	 * Counts failed account-info requests; it is not reset, so across the activity's lifetime the
	 * first failure is followed by at most two retries (counts 1 and 2 retry, 3 stops).
	 */
	private int requestYMInfoCount;
	/**
	 * True after a bank card was bound and false after a risk test, so the account-info response
	 * knows whether to check the risk grade.
	 */
	private boolean isBindCardFinish = false;

	private HCTPresenter mPresenter;
	private List<NavSeries> mNavSeriesList;

	@Override
	public void initBeforeSetContentView() {
	}

	@Override
	public void initVariables(Bundle savedInstanceState) {
		userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
		// Fills accountId and the fund fields before loadData runs; with no stored broker info
		// they stay null and the account-bound requests are skipped.
		updateYmAccount();
		UserSharedPreference.getInstance().restoreYingMiToken();
		if (userInfo != null) {
			mUserId = userInfo.getId();
			phone = userInfo.getName();
		}

		if (getIntent().getExtras() == null) return;
	}

	/**
	 * Reloads the account id and fund code/name from stored broker info; if none is stored the
	 * previous values are kept.
	 */
	private void updateYmAccount() {
		ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
		if (ymUserInfo != null) {
			accountId = ymUserInfo.getAccountId();
			hkbFundCode = ymUserInfo.getHkbFundCode();
			hkbFundName = ymUserInfo.getHkbFundName();
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invest_hkb);


		navHkb = (NavigateBar) findViewById(R.id.hkb_nav);
		navHkb.setNavigateBarCallback(this);
		navHkb.getTexViewTitle().setText("华康宝");
		navHkb.getRight2Text().setText("资金流水");

		yingmiDetailFoot = (TextView) findViewById(R.id.yingmi_detail_foot);
		balanceAmountTV = (TextView) findViewById(R.id.confirm_amount);
		mTexViewIn = (TextView) findViewById(R.id.in);
		mTexViewOut = (TextView) findViewById(R.id.out);
		mTexViewOut.setOnClickListener(this);
		mTexViewIn.setOnClickListener(this);
		total_profit = (TextView) findViewById(R.id.total_profit);
		yesterday_profit = (TextView) findViewById(R.id.yesterday_profit);
		profitNew = (TextView) findViewById(R.id.profit_new);
		profitTotal = (TextView) findViewById(R.id.profit_total);
		mLineChart = (LineChartView) findViewById(R.id.linechart);
		// An empty chart with no lines is set so the view draws nothing until drawChart replaces
		// the data.
		LineChartData data = new LineChartData();
		data.setLines(null);
		mLineChart.setLineChartData(data);

		mLinLayoutDetailView = (LinearLayout) findViewById(R.id.detailView);
		mRelLayoutExpandView = (RelativeLayout) findViewById(R.id.expandView);
		mLinLayoutDetailView.setOnClickListener(this);
		mRelLayoutExpandView.setOnClickListener(this);
		yingmiDetailFoot.setOnClickListener(this);
		mLayoutInflater = LayoutInflater.from(this);
		mLinLayoutListView = (LinearLayout) findViewById(R.id.listView);
		// The per-card list starts hidden and is shown by tapping the expand view.
		mLinLayoutListView.setVisibility(View.GONE);

		yingmiRoot = (YingmiJumpView) findViewById(R.id.yingmi_jump);
		yingmiRoot.setYingmiJumpCallBack(this);
		// The presenter is created here; every request method dereferences mPresenter, so none of
		// them may run before this.
		initPresenter();
	}

	/**
	 * Formats the yearly return as a percentage with the given precision; any exception from the
	 * conversion shows the fallback text instead.
	 */
	private void getYearRoe(String yearlyRoe) {
		try {
			String add = StringUtils.turnToPercent(yearlyRoe, 4);
			profitTotal.setText(add + " ");
		} catch (Exception ex) {
			profitTotal.setText("无");
		}
	}


	/**
	 * Only sent when an account id exists; the response is matched in onSuccess by exact URL and
	 * handed to summeryProfit.
	 */
	private void getProfits() {
		if (!TextUtils.isEmpty(accountId)) {
			BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
			entity.addParam("brokerUserId", phone);
			entity.addParam("accountId", accountId);
			entity.addParam("fundCode", hkbFundCode);
			entity.addParam("type", "0");
			mPresenter.request(this, entity, HCTApi.YM_GET__HKB_TOTAL_PROFIT, SimpleHKBSumProfit.class);
		}
	}

	/**
	 * Each figure is updated on its own, so a null field leaves the previously shown value in
	 * place.
	 */
	private void summeryProfit(SimpleHKBSumProfit simpleHKBSumProfit) {
		if (simpleHKBSumProfit == null) {
			return;
		}
		if (simpleHKBSumProfit.getProfit_sum() != null) {
			total_profit.setText(StringUtils.cutTowForTwo(simpleHKBSumProfit.getProfit_sum()));
		}
		if (simpleHKBSumProfit.getLast_day_profit() != null) {
			yesterday_profit.setText(StringUtils.cutTowForTwo(simpleHKBSumProfit.getLast_day_profit()));
		}
	}

	/**
	 * Rebuilds the card rows: for each share it inflates one row per payment method whose id
	 * matches, so a share matching no method gets no row. When there are no shares it returns
	 * before clearing, so old rows stay.
	 */
	private void setUpExpandView() {
		View view;
		if (mWalletShares == null || mWalletShares.size() <= 0) return;
		clearChildView();
		for (WalletShare walletShare : mWalletShares) {
			if (walletShare == null) continue;
			String currentPayMethod = walletShare.getPaymentMethodId();
			if (currentPayMethod != null && currentPayMethod.length() > 0) {
				if (mPayMethods == null || mPayMethods.size() <= 0) {
					continue;
				}
				for (PaymentMethod paymentMethod : mPayMethods) {
					if (!currentPayMethod.equals(paymentMethod.getPaymentMethodId()))
						continue;
					String bankKey = null;
					String paymentType = paymentMethod.getPaymentType();
					// A type such as "X:ABC" splits into two parts and "ABC" is mapped to a bank
					// name; a type with no colon or more than one colon leaves bankKey null.
					if (paymentType != null && paymentType.contains(":")) {
						String[] results = paymentType.split(":");
						if (results.length == 2) {
							bankKey = results[1].trim();
							bankKey = PaymentMethod.getBankName(bankKey);
						}
					}

					String paymentNo = paymentMethod.getPaymentNo();
					if (paymentNo != null) {
						// Removes the mask characters so only the visible digits of the card
						// number remain.
						paymentNo = paymentNo.replace("*", "");
					}
					view = mLayoutInflater.inflate(R.layout.activity_invest_hkb_cell, null);
					TextView confirmAmountSingle = (TextView) view.findViewById(R.id.confirm_amount_single);
					TextView codeName = (TextView) view.findViewById(R.id.codeName);
					TextView cardTV = (TextView) view.findViewById(R.id.card);
					codeName.setText(walletShare.getFundCode() + walletShare.getFundName());
					confirmAmountSingle.setText(
							walletShare.getTotalAvailShare());
					cardTV.setText(walletShare.getPaymentMethodId());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					mLinLayoutListView.addView(view, params);
					// Final label is the bank name (empty when unresolved) followed by the digits
					// in parentheses; a null number is concatenated as the text "null".
					cardTV.setText((bankKey == null ? "" : bankKey) + "(" + paymentNo + ")");
				}
			}
		}
	}

	/**
	 * Removes the first child until the count reads zero, emptying the list before rows are added
	 * again.
	 */
	private void clearChildView() {
		int childCount;
		for (childCount = mLinLayoutListView.getChildCount(); childCount > 0;
			 childCount = mLinLayoutListView.getChildCount()) {
			mLinLayoutListView.removeViewAt(0);
		}
	}

	/**
	 * Called after the balance response so that both shares and payment methods are present when
	 * setUpExpandView runs.
	 */
	public void loadMyBankCards() {
		if (!TextUtils.isEmpty(accountId)) {
			BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
			entity.addParam("brokerUserId", phone);
			entity.addParam("accountId", accountId);
			mPresenter.request(this, entity, HCTApi.YM_GET_BANK_LIST, PaymentMethod.class);
		}
	}

	/**
	 * Sums the available shares as doubles, e.g. "100.5" and "20" give 120.5 before formatting. A
	 * value that fails to parse ends the loop and the partial sum is shown; an empty list returns
	 * early and keeps the old total.
	 */
	private void totalMoney() {
		String availShares;
		if (mWalletShares == null || mWalletShares.size() <= 0) return;
		totalMoney = 0.0;
		try {
			for (WalletShare walletShare : mWalletShares) {
				availShares = walletShare.getTotalAvailShare();
				totalMoney += Double.valueOf(availShares);
			}
		} catch (Exception e) {
		}
		String total = StringUtils.cutTowForTwo(totalMoney + "");
		balanceAmountTV.setText(total);
	}

	/**
	 * Opens the transfer-in web page inside the app's web activity.
	 */
	private void deposit() {
		Bundle bundle = new Bundle();
		bundle.putString("url", HCTApi.HKB_TRANSFER_IN);
		bundle.putString("title", getResources().getString(R.string.transfer_in));
		navigateToActivity(BaseYmwebActivity.class, bundle);
	}

	private void withdraw() {
		Bundle bundle = new Bundle();
		// The fund name and code are appended as query parameters for the transfer-out page.
		bundle.putString("url", HCTApi.HKB_TRANSFER_OUT + "?fundName=" + hkbFundName + "&fundCode=" + hkbFundCode);
		bundle.putString("title", getResources().getString(R.string.transfer_out));
		navigateToActivity(BaseYmwebActivity.class, bundle);
	}

	@Override
	public void loadData() {
		loadBalance();
		getProfits();
		loadChartData();
		if (!TextUtils.isEmpty(accountId)) {
			loadUserFundCode(accountId);
		} else {
			loadNavSeries();
		}
	}

	private void loadUserFundCode(String accountId) {
		BaseRequestEntity requestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
		// Parameters are embedded in the URL separated by semicolons, so onSuccess matches this
		// response with contains rather than equals.
		String REQUEST_LINE = HCTApi.GET_GET_FUNDCODE +
				"brokerUserId=" + phone + ";accountId=" + accountId;
		mPresenter.request(this, requestEntity, REQUEST_LINE, FundCodeMsg.class);
	}

	private void loadNavSeries() {
		BaseRequestEntity requestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
		String REQUEST_LINE = null;
		// Uses the stored fund code when there is one, otherwise a fixed fund code.
		if (!TextUtils.isEmpty(hkbFundCode)) {
			REQUEST_LINE =
					HCTApi.GET_FUND_NAV_SERIES_NEW + "fundCode=" + hkbFundCode;
		} else {
			REQUEST_LINE =
					HCTApi.GET_FUND_NAV_SERIES_NEW + "fundCode=001826";
		}
		mPresenter.request(this, requestEntity, REQUEST_LINE, NavInfo.class);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads every figure when the user returns from another screen, such as the transfer web
		// page.
		loadData();
	}

	private void loadBalance() {
		if (!TextUtils.isEmpty(accountId)) {
			BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
			entity.addParam("brokerUserId", phone);
			entity.addParam("accountId", accountId);
			mPresenter.request(this, entity, HCTApi.YM_GET_HKB_BALANCE, WalletShare.class);
		}
	}

	private void loadChartData() {
		BaseRequestEntity requestEntity = BaseRequestEntity.newInstance();
		String REQUEST_LINE = null;
		if (!TextUtils.isEmpty(hkbFundCode)) {
			// Requests one month of values for the chart; the chart then keeps only the last
			// seven.
			REQUEST_LINE = HCTApi.GET_FUND_NAV_SERIES + "fundCode=" + hkbFundCode + ";" + "period=1m";
		} else {
			REQUEST_LINE = HCTApi.GET_FUND_NAV_SERIES + "fundCode=001826;period=1m";
		}
		requestEntity.setHttpMethod(BaseRequestEntity.NetMethod.GET);
		// Goes through requestHttp, which sends it with the field presenter.
		requestHttp(REQUEST_LINE, requestEntity, mPresenter, NavSeries.class);
	}

	private void drawChart(List<Nav> navList) {
		List<PointValue> pointValueList = new ArrayList<>();
		List<AxisValue> axisValueList = new ArrayList<>();
		Nav nav = null;
		Line line = null;
		int size = navList.size();
		// at most the last 7 points
		for (int i = Math.max(0, size - 7); i < size; i++) {
			nav = navList.get(i);
			// The yearly return is turned into a two-digit percentage string and parsed back to a
			// float; a parse failure throws to onSuccess, whose catch absorbs it.
			float data = Float.valueOf(StringUtils.turnToPercent(nav.getYearlyRoe(), 2));
			pointValueList.add(new PointValue(i, data));
			axisValueList.add(new AxisValue(i).setLabel(StringUtils.getMonthDay(nav.getDate())));
		}

		line = new Line(pointValueList).setColor(
				getResources().getColor(R.color.splash_bg)).setCubic(false);
		line.setStrokeWidth(1);
		line.setHasPoints(false);//折点处是否设置一个圆点
		List<Line> lines = new ArrayList<Line>();
		lines.add(line);
		LineChartData lineChartData = new LineChartData();
		lineChartData.setLines(lines);

		Axis axisX = new Axis();
		axisX.setValues(axisValueList);

		Axis axisY = new Axis().setHasLines(true);
		// The y axis range and labels are generated from the point values.
		axisY.setAutoGenerated(true);

		lineChartData.setAxisXBottom(axisX);
		lineChartData.setAxisYLeft(axisY);
		mLineChart.setLineChartData(lineChartData);
	}

	/**
	 * Disabled buttons are greyed and made non-clickable; enabling restores the white background
	 * and re-attaches this activity as the click listener.
	 */
	private void enableBuyBtn(boolean canClick) {
		if (canClick) {
			mTexViewIn.setBackgroundColor(getResources().getColor(R.color.white));
			mTexViewOut.setBackgroundColor(getResources().getColor(R.color.white));
			mTexViewIn.setOnClickListener(this);
			mTexViewOut.setOnClickListener(this);

			mTexViewIn.setClickable(true);
			mTexViewOut.setClickable(true);
		} else {
			mTexViewIn.setBackgroundColor(Color.parseColor("#e5e5e5"));
			mTexViewOut.setBackgroundColor(Color.parseColor("#e5e5e5"));
			mTexViewIn.setClickable(false);
			mTexViewOut.setClickable(false);
		}
	}

	@Override
	public void handleUIMessage(Message msg) {
		switch (msg.what) {
			case 1:
				enableBuyBtn(false);
				sendEmptyUIMessageDelayed(2, 1000);
				break;

			case 2:
				if (mTimeCount <= 1) {
					enableBuyBtn(true);
				} else {
					--mTimeCount;
					sendEmptyUIMessageDelayed(2, 1000);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onFinish(String url) {

	}

	@Override
	public void onBackClick() {
		// Back in the navigation bar behaves like the system back key.
		onBackPressed();
	}

	@Override
	public void onTwoTypeConfirmBtnClick() {

	}

	@Override
	public void onOneTypeBtnClick() {

	}

	@Override
	public void onTwoTypwCancelBtnClick() {

	}

	@Override
	public void onHomeClick() {

	}

	/**
	 * Fetches broker account info by user id; onLoading shows a loading dialog for this URL and
	 * onSuccess stores the result and refreshes the fund fields.
	 */
	private void updateUserInfo() {
		BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
		requestEntity.addParam("userId", mUserId);
		mPresenter.request(this, requestEntity, HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
	}

	private void requestUserStatus() {
		// Without an account id no request is sent and the bind-card dialog is shown at once.
		if (!TextUtils.isEmpty(accountId)) {
			BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
			requestEntity.addParam("userId", mUserId);
			requestEntity.addParam("accountId", accountId);
			mPresenter.request(this, requestEntity, HCTApi.YM_GET_USER_STATUS, YMUserStatus.class);
		} else {
			showBindCardTip();
		}
	}

	@Override
	public void handleBackgroundMessage(Message msg) {

	}

	private void enableBuyBtnMsg() {
		// Sets a five-tick countdown and schedules the disable message one second later.
		mTimeCount = 5;
		sendEmptyUIMessageDelayed(1, 1000);
	}

	@Override
	public void onClick(View v) {
		if (v == mTexViewIn) {
			// The direction is stored before the status request because both the status response
			// and onAnimationEnd read it.
			isRollin = true;
			enableBuyBtnMsg();
			requestUserStatus();
		} else if (v == mTexViewOut) {
			isRollin = false;
			enableBuyBtnMsg();
			requestUserStatus();
		} else if (v == mLinLayoutDetailView) {
			Bundle bundle = new Bundle();
			// Passes the cumulative profit text currently shown to the detail screen.
			bundle.putString("profit", total_profit.getText().toString());
			navigateToActivity(HaKangBaoDetailActivity.class, bundle);
		} else if (v == mRelLayoutExpandView) {
			// Toggles the per-card list between hidden and visible.
			if (mIsExpanded) {
				mIsExpanded = false;
				mLinLayoutListView.setVisibility(View.GONE);
			} else {
				mIsExpanded = true;
				mLinLayoutListView.setVisibility(View.VISIBLE);
			}
		} else if (v == yingmiDetailFoot) {
			startActivity(new Intent(HuaKangBaoActivity.this, YingmiDetailActivity.class));
		}
		// The base class also receives every click after this handling.
		super.onClick(v);
	}

	private void enableTwoBtn(boolean enable) {
		mTexViewIn.setEnabled(enable);
		mTexViewOut.setEnabled(enable);
	}

	@Override
	public void initPresenter() {
		mPresenter = new HCTPresenter(this);
	}

	@Override
	public void setPresenter(HCTConvention.Presenter presenter) {
		// A null presenter is rejected with an exception whose message names this activity.
		if (presenter == null) throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
		mPresenter = (HCTPresenter) presenter;
	}

	@Override
	public void onPreLoad(String url) {

	}

	/**
	 * The loading dialog for account/info is dismissed in onSuccess or onFailed for that URL.
	 */
	@Override
	public void onLoading(String url) {
		if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
			showAlertDialog(4, "", "", this);
		}
	}

	@Override
	public void onFailed(String url, String errorMsg, int errorCode) {
		// Only account-info failures are handled, by closing the loading dialog and retrying while
		// fewer than three failures have occurred; other failures leave the screen unchanged.
		if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
			dismissAlertDialog();
			requestYMInfoCount++;
			if (requestYMInfoCount < 3) {
				updateUserInfo();
			}
		}
	}

	@Override
	public void requestHttp(String REQUEST_LINE, BaseRequestEntity requestEntity, MVPPresenter mPresenter, Class clazz) {
		// The presenter argument is ignored; the request always goes through this activity's
		// field.
		this.mPresenter.request(this, requestEntity, REQUEST_LINE, clazz);
	}

	@Override
	public void onSuccess(String url, Object result, String toast, int doc_count) {
		// Fixed endpoints are matched with equals, while URLs that carry query parameters are
		// matched with contains.
		if (url.contains(HCTApi.GET_FUND_NAV_SERIES)) {
			if (result != null) {
				try {
					// The chart result is first read as a list and its first series used; if that
					// cast or any later step throws, the result is read as a single series
					// instead.
					mNavSeriesList = (List<NavSeries>) result;
					List<Nav> navList = mNavSeriesList.get(0).getNavSeries();
					if (navList != null && navList.size() > 0) {
						drawChart(navList);
						// Shows the unit yield of the last, most recent entry.
						profitNew.setText(StringUtils.cutTowForfour(navList.get(navList.size() - 1).getUnitYield()));
					}
				} catch (Exception e) {
					try {
						NavSeries navSeries = (NavSeries) result;
						if (navSeries != null && navSeries.getNavSeries() != null) {
							List<Nav> navList = navSeries.getNavSeries();
							if (navList != null && navList.size() > 0) {
								drawChart(navList);
								profitNew.setText(StringUtils.cutTowForfour(navList.get(navList.size() - 1).getUnitYield()));
							}
						}
					} catch (Exception e1) {
					}
				}
			}
		} else if (HCTApi.YM_GET__HKB_TOTAL_PROFIT.equals(url)) {
			if (result == null) return;
			summeryProfit((SimpleHKBSumProfit) result);
		} else if (HCTApi.YM_GET_HKB_BALANCE.equals(url)) {
			if (result == null) return;
			// Stores the shares, recomputes the total, then requests the bank list so the rows can
			// be built.
			mWalletShares = (List<WalletShare>) result;
			totalMoney();
			loadMyBankCards();
		} else if (HCTApi.YM_GET_BANK_LIST.equals(url)) {
			if (result == null) return;
			mPayMethods = (List<PaymentMethod>) result;
			setUpExpandView();
		} else if (HCTApi.YM_GET_USER_STATUS.equals(url)) {
			// No status or no bound card leads to the bind-card dialog; a missing or unchecked
			// risk level leads to the risk dialog; a deposit without adequacy info leads to the
			// record dialog; otherwise a deposit, or a withdrawal with a positive total, plays the
			// jump animation, and a withdrawal with a zero total shows the no-balance dialog.
			if (result != null) {
				ymUserStatus = (YMUserStatus) result;
				if (ymUserStatus == null) {
					showBindCardTip();
					return;
				}
				if (!ymUserStatus.isHasBindCard()) {
					showBindCardTip();
				} else {
					YMUserStatus.RiskLevelBean riskLevelBean = ymUserStatus.getRiskLevel();
					if (riskLevelBean != null && riskLevelBean.isCheckRiskLevel()) {
						if (isRollin && (riskLevelBean == null ||
								!riskLevelBean.isAdequancyInfoReady())) {
							showRecordTip(getResources().getString(R.string.ym_recordded_tip));
							return;
						}
						if (isRollin) {
							yingmiRoot.setVisibility(View.VISIBLE);
							yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
						} else if (totalMoney > 0.0) {
							yingmiRoot.setVisibility(View.VISIBLE);
							yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
						} else {
							showAlertDialog(3, "", getResources().getString(R.string.hkb_no_balance), HuaKangBaoActivity.this);
						}
					} else {
						showRiskTip(getResources().getString(R.string.ym_risk_tip));
					}
				}
			} else {
				showBindCardTip();
			}
		} else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
			// Closes the loading dialog opened in onLoading for this URL.
			dismissAlertDialog();
			if (result == null) return;
			YMUserInfo ymUserInfo = (YMUserInfo) result;
			// The new info is saved first so updateYmAccount can copy the account and fund fields
			// from storage.
			UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
			updateYmAccount();
			loadNavSeries();
			if (isBindCardFinish) {
				// After a card was just bound, a risk grade of zero or below prompts the user to
				// take the risk test.
				if (Double.valueOf(ymUserInfo.getRiskGrade()) <= 0) {
					showRiskTip(getResources().getString(R.string.card_sunccess_to_risk));
					return;
				}
			}
		} else if (url.contains(HCTApi.GET_GET_FUNDCODE)) {
			if (result == null) {
				loadNavSeries();
				return;
			}
			List<FundCodeMsg> fundCodeMsgs = (List<FundCodeMsg>) result;
			// An empty list or null first entry falls back to the current fund code.
			if (fundCodeMsgs == null || fundCodeMsgs.isEmpty() || fundCodeMsgs.get(0) == null) {
				loadNavSeries();
				return;
			}
			// With two entries the stored fund code is kept; with any other count the first
			// entry's code and name are saved and used for the yearly return.
			if (fundCodeMsgs.size() == 2) {
				loadNavSeries();
			} else {
				FundCodeMsg fundCodeMsg = fundCodeMsgs.get(0);
				String fundCode = fundCodeMsg.getFundCode();
				String fundName = fundCodeMsg.getFundName();
				YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
				ymUserInfo.setHkbFundCode(fundCode);
				ymUserInfo.setHkbFundName(fundName);
				UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
				updateYmAccount();
				loadNavSeries();
			}
		} else if (url.contains(HCTApi.GET_FUND_NAV_SERIES_NEW)) {
			if (result == null) {
				// Shows the server's toast text when present, otherwise a default failure message.
				showToast(toast == null ? "近七日年化获取失败!" : toast);
				return;
			}
			NavInfo navInfo = (NavInfo) result;
			getYearRoe(navInfo.getYearlyRoe());
		}
	}

	/**
	 * Confirming opens the investor-information web page.
	 */
	private void showRecordTip(String msg) {
		showAlertDialog(1, "", msg, new CommonAlertDialog.ActionCallback() {
			@Override
			public void onTwoTypeConfirmBtnClick() {
				goRecord();
			}

			@Override
			public void onOneTypeBtnClick() {

			}

			@Override
			public void onTwoTypwCancelBtnClick() {

			}
		}, "我再想想", "立即录入");
	}

	private void goRecord() {
		Bundle bundle = new Bundle();
		bundle.putString("url", HCTApi.YM_INVESTORINFO);
		navigateToActivity(BaseYmwebActivity.class, bundle);
	}

	/**
	 * Confirming opens the risk-test screen for a result, handled under RISK_REQUEST_CODE.
	 */
	private void showRiskTip(String msg) {
		showAlertDialog(1, "", msg, new CommonAlertDialog.ActionCallback() {
			@Override
			public void onTwoTypeConfirmBtnClick() {
				goYMRisk();
			}

			@Override
			public void onOneTypeBtnClick() {

			}

			@Override
			public void onTwoTypwCancelBtnClick() {

			}
		}, "我再想想", "立即测评");
	}


	/**
	 * Confirming opens the add-bank-card screen for a result with type 4.
	 */
	private void showBindCardTip() {
		showAlertDialog(1, "", getResources().getString(R.string.bind_card_tip), new CommonAlertDialog.ActionCallback() {
			@Override
			public void onTwoTypeConfirmBtnClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 4);
				navigateToActivityForResult(AddYMBankCardActivity.class, BANK_REQUEST_CODE, bundle);
			}

			@Override
			public void onOneTypeBtnClick() {

			}

			@Override
			public void onTwoTypwCancelBtnClick() {

			}
		}, "我再想想", "立即绑卡");
	}

	private void goYMRisk() {
		navigateToActivityForResult(KYCActivity.class, RISK_REQUEST_CODE, new Bundle());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case BANK_REQUEST_CODE:
				// Result code 3 from the bank screen marks a finished binding and refreshes
				// account info, whose response then checks the risk grade.
				if (3 == resultCode) {
					isBindCardFinish = true;
					updateUserInfo();
				}
				break;
			case RISK_REQUEST_CODE:
				// -1 is Activity.RESULT_OK; after a completed risk test the binding flag is
				// cleared and account info is refreshed without the risk-grade prompt.
				if (-1 == resultCode) {
					isBindCardFinish = false;
					updateUserInfo();
				}
				break;
		}
	}

	@Override
	public void onAnimationEnd() {
		// Runs when the jump animation ends and opens the transfer page for the direction stored
		// by the last tap.
		if (isRollin) {
			deposit();
		} else {
			withdraw();
		}
	}

	@Override
	public void onNavigateBtnClick(View v) {
		// Back closes this screen; the second right-hand text opens the money-flow screen.
		if (v == navHkb.getImgViewBack()) {
			finish();
		} else if (v == navHkb.getRight2Text()) {
			navigateToActivity(MoneyFlowActivity.class, null);
		}
	}

	@Subscribe
	public void onEventMainThread(HKBMsg msg) {
		// A "YMSuccess" message reloads all figures; any other message is ignored.
		if ("YMSuccess".equals(msg.getMsg())) {
			loadData();
		}
	}
}
