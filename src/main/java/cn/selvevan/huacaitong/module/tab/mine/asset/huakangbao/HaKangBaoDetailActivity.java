/*
 * Shows the profit details for the stored fund account, with an optional profit amount from the
 * "profit" intent extra in the header. The activity keeps the account ID and fund code from stored
 * user data. Each pull-to-refresh or load-more then goes through getProfits, which asks
 * HCTPresenter for the total-profit endpoint. The presenter reports back through onSuccess or
 * onFailed, which fill the list shared with HaKangBaoDetailAdapter and set the empty/error view.
 * onFinish then clears mIsLoading and stops the list indicators. initViews reads the mAmount set
 * in initVariables, and loadData needs the mRecyclerView that initViews builds.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.Profit;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HaKangBaoDetailActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, HCTConvention.View, NavigateBar.NavigateBarCallback, CustomListView.OnClickCallback, EmptyErrorView.OnClickCallback {

    /**
     * Used to tag the exception message thrown by setPresenter.
     */
    private static final String TAG = HaKangBaoDetailActivity.class.getSimpleName();
    /**
     * 是否正在刷新
     */
    private boolean mIsRefreshing;
    /**
     * 是否正在加载
     */
    private boolean mIsLoading;
    private int count;

    private NavigateBar nav_hkb_detail;
    private String mAmount;
    private UserInfo userInfo;
    private String phone;
    private String mUserId;
    private EmptyErrorView mEmptyErrorView;
    private CustomListView mListView;
    private TextView mTexViewProfit;
    private HCTPresenter mPresenter;
    private XRecyclerView mRecyclerView;
    /**
     * The same list instance is held by the adapter, so onSuccess changes it in place and then
     * notifies the adapter.
     */
    private List<Profit.ListDetailBean> mProductList;
    private HaKangBaoDetailAdapter mAdapter;
    /**
     * Reset to 0 on refresh and incremented on load-more, but getProfits adds no page parameter to
     * the request.
     */
    private int mCurrPage;
    private YMUserInfo ymUserInfo;
    private String accountId;
    private String fundCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // The value is shown as-is in the header; a missing extra leaves mAmount null and the
            // header text untouched.
            mAmount = extras.getString("profit");
        }
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        // Without stored account data, accountId stays null and every getProfits call takes the
        // no-account branch.
        if (ymUserInfo != null) {
            accountId = ymUserInfo.getAccountId();
            fundCode = ymUserInfo.getHkbFundCode();
        }
        UserSharedPreference.getInstance().restoreYingMiToken();
        if (userInfo != null) {
            mUserId = userInfo.getId();
            // The stored user name is kept as phone and sent as brokerUserId in getProfits.
            phone = userInfo.getName();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invest_hkb_detail);
        nav_hkb_detail = (NavigateBar) findViewById(R.id.nav_hkb_detail);
        mListView = (CustomListView) findViewById(R.id.list_view);
        mEmptyErrorView = (EmptyErrorView) findViewById(R.id.empty_view);
        nav_hkb_detail.setNavigateBarCallback(this);
        nav_hkb_detail.getTexViewTitle().setText("华康宝收益");
        mTexViewProfit = (TextView) findViewById(R.id.profit);
        if (!TextUtils.isEmpty(mAmount)) {
            mTexViewProfit.setText(mAmount);
        }
        initRecyclerView();
        initPresenter();
    }


    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        mRecyclerView = mListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL, giving a top-to-bottom list.
        layoutManager.setOrientation(1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mProductList = new ArrayList<>();
        mAdapter = new HaKangBaoDetailAdapter(this, mProductList);
        mRecyclerView.setAdapter(mAdapter);
        // loadData turns load-more off again right after starting the first refresh, so the footer
        // ends up hidden.
        mRecyclerView.setLoadingMoreEnabled(true);

        mEmptyErrorView.setUp(19, mListView);
        mEmptyErrorView.setOnClickCallback(this);

    }

    @Override
    public void loadData() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A request already in flight blocks a new one; only onFinish clears mIsLoading.
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    mIsLoading = true;
                    mCurrPage = 0;
                    getProfits(mCurrPage);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    // Load-more also marks the load as a refresh, so onFinish takes its
                    // refreshComplete branch for both kinds of load.
                    mIsRefreshing = true;
                    mIsLoading = true;
                    mCurrPage++;
                    getProfits(mCurrPage);
                }
            }
        });

        //刚进入界面的时候刷新一下
        mRecyclerView.setRefreshing(true);
        //隐藏
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {
        // Message code 1 starts a refresh through the same path as the retry button.
        if (msg.what == 1) {
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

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


    /****
     * 调取基金详情(收益)
     *
     */

    public void getProfits(int page) {
        // A request is made only with a non-empty account ID. Otherwise an alert is shown, the
        // view switches to state 3, and onFinish is called directly, because no presenter callback
        // will arrive to reset mIsLoading and the spinner.
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
            entity.addParam("brokerUserId", phone);
            entity.addParam("accountId", accountId);
            entity.addParam("fundCode", fundCode);
            // The type parameter is always "1" here.
            entity.addParam("type", "1");
            mPresenter.request(this, entity, HCTApi.YM_GET__HKB_TOTAL_PROFIT, Profit.class);
        } else {
            showAlertDialog(3, "", getResources().getString(R.string.hkb_no_account), this);
            mEmptyErrorView.changeState(3, mListView);
            onFinish(HCTApi.YM_GET__HKB_TOTAL_PROFIT);
        }
    }


    @Override
    public void onLoading(String msg) {

    }

    @Override
    public void onPreLoad(String msg) {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            // A null presenter fails fast, since every later request dereferences mPresenter.
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onSuccess(String urlPath, Object object, String msg, int type) {
        if (HCTApi.YM_GET__HKB_TOTAL_PROFIT.equals(urlPath)) {
            // A null result switches to state 3 and returns early, so the adapter is not notified.
            if (object == null) {
                mEmptyErrorView.changeState(3, mListView);
                return;
            }

            Profit profit = (Profit) object;
            if (profit == null || profit.getList_details() == null) {
                // When the response has no detail list, rows already shown stay and only the
                // message is toasted; with nothing on screen the view switches to state 3.
                if (mProductList != null && mProductList.size() > 0) {
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                } else {
                    mEmptyErrorView.changeState(3, mListView);
                }
            } else {
                mEmptyErrorView.changeState(4, mListView);
                // Each successful response replaces the whole list, e.g. 5 rows followed by a
                // 3-row response leaves 3 rows.
                mProductList.clear();
                mProductList.addAll(profit.getList_details());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String urlPath, String msg, int type) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        // A failure always switches to state 3, even when rows are already listed.
        mEmptyErrorView.changeState(3, mListView);
    }

    @Override
    public void onRetryClick() {
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onFinish(String urlPath) {
        // The loading flag is cleared for any URL, before the path is checked.
        mIsLoading = false;
        if (HCTApi.YM_GET__HKB_TOTAL_PROFIT.equals(urlPath)) {
            // Only the total-profit URL touches the indicators; a refresh stops just the refresh
            // spinner, while the other branch stops both.
            if (mIsRefreshing) {
                mIsRefreshing = false;
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }
        }
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void onNavigateBtnClick(View view) {
        // The bar's back image closes the activity directly, without going through onBackPressed.
        if (view == nav_hkb_detail.getImgViewBack()) {
            finish();
        }
    }
}
