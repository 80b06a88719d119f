/*
 * Lists the fund order history for the stored account, followed by a fetch of the account's
 * payment methods. A refresh or load-more calls loadMoneyFlow, which POSTs the page number and
 * Config.PAGE_SIZE through HCTPresenter. The orders reply fills mProductList, clearing it first on
 * a refresh, and turns load-more on or off from the batch size. When rows remain, it calls
 * loadYMBank, whose reply fills mPayMethods. Both lists are passed to MoneyFlowAdapter by
 * reference. onFinish uses mBankLoading to keep the indicators running until the payment-method
 * step completes. Tapping the header text opens YingmiDetailActivity.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.huakangbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.oldTab.product.yingmi.YingmiDetailActivity;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/****
 * 银米资金流水界面
 ***/

public class MoneyFlowActivity extends HCTActivity implements NavigateBar.NavigateBarCallback, HCTConvention.View, CustomListView.OnClickCallback, EmptyErrorView.OnClickCallback {

    /**
     * Used to tag the exception message thrown by setPresenter.
     */
    private static final String TAG = MoneyFlowActivity.class.getSimpleName();

    private String mAmount;
    /**
     * The same list is held by the adapter; a refresh clears it and a load-more appends to it.
     */
    private List<FundOrder> mProductList;
    /**
     * Also shared with the adapter; each payment-method reply replaces its contents.
     */
    private List<PaymentMethod> mPayMethods;

    /**
     * Zero-based page sent as "page". Load-more increments it before the request, and onFailed
     * steps it back.
     */
    private int mCurrPage;
    private HCTPresenter mPresenter;
    private TextView yingmiDetailHead;
    private EmptyErrorView mEmptyErrorView;
    private String phone;
    private NavigateBar navFlow;
    /**
     * 是否正在刷新
     */
    private boolean mIsRefreshing;
    private CustomListView mListView;
    /**
     * 是否正在加载
     */
    private boolean mIsLoading;
    private XRecyclerView mRecyclerView;

    private MoneyFlowAdapter mAdapter;
    private String accountId;
    /**
     * 是否正在加载支付方式
     */
    private boolean mBankLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAmount = extras.getString("amount");
        }
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();

        if (userInfo != null) {
            // The stored user name is kept as phone and sent as brokerUserId in both requests.
            phone = userInfo.getName();
        }
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (ymUserInfo != null) {
            // Without stored account data, accountId stays null and neither request is sent.
            accountId = ymUserInfo.getAccountId();
        }

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invest_hkb_flow);
        yingmiDetailHead = (TextView) findViewById(R.id.yingmi_detail);
        mEmptyErrorView = (EmptyErrorView) findViewById(R.id.empty_view);
        navFlow = (NavigateBar) findViewById(R.id.nav_flow);
        navFlow.setNavigateBarCallback(this);
        navFlow.getTexViewTitle().setText("资金流水");
        mListView = (CustomListView) findViewById(R.id.common_activity_listview);
        // Taps on the header go to the onClick override below.
        yingmiDetailHead.setOnClickListener(this);
        mListView.setUp(1);
        mListView.setOnClickCallback(this);

        mRecyclerView = mListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // The lists are created only once, so the adapter and the activity keep sharing the same
        // instances.
        if (mProductList == null) {
            mProductList = new ArrayList<>();
        }
        if (mPayMethods == null) {
            mPayMethods = new ArrayList<>();
        }
        mAdapter = new MoneyFlowAdapter(this, mProductList, mPayMethods);
        mRecyclerView.setAdapter(mAdapter);

        mEmptyErrorView.setUp(18, mListView);
        mEmptyErrorView.setOnClickCallback(this);
        initPresenter();
    }


    @Override
    public void loadData() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts from page 0 and is skipped while a load-more is in flight.
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    mIsLoading = false;
                    mCurrPage = 0;
                    loadMoneyFlow(mCurrPage);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more runs only when nothing else is loading. mIsRefreshing is cleared so
                // that onSuccess appends rather than replaces, and so that onFailed can roll back
                // the page.
                if (!mIsLoading) {
                    mCurrPage++;
                    mIsRefreshing = false;
                    mIsLoading = true;
                    loadMoneyFlow(mCurrPage);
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
        if (msg.what == 1) {
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onPreLoad(String msg) {

    }

    @Override
    public void onLoading(String msg) {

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
        // The header opens the detail screen, and the base class still handles the click
        // afterwards.
        if (v == yingmiDetailHead) {
            startActivity(new Intent(this, YingmiDetailActivity.class));
        }
        super.onClick(v);
    }

    /**
     * 加载资金历史流水
     */


    public void loadMoneyFlow(int currPage) {
        // Without an account ID the view switches to state 3, and onFinish is called directly,
        // because no request will call it back.
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
            entity.addParam("brokerUserId", phone);
            entity.addParam("accountId", accountId);
            // The page goes out as a string, e.g. page 2 as "2".
            entity.addParam("page", "" + currPage);
            entity.addParam("size", Config.PAGE_SIZE);
            mPresenter.request(this, entity, HCTApi.YM_POST_HKB_ORDERS, FundOrder.class);
        } else {
            mEmptyErrorView.changeState(3, mListView);
            onFinish(HCTApi.YM_POST_HKB_ORDERS);
        }

    }


    @Override
    public void onNavigateBtnClick(View view) {
        if (view == navFlow.getImgViewBack()) {
            finish();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }


    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (HCTPresenter) presenter;
    }


    @Override
    public void onSuccess(String urlPath, Object object, String msg, int type) {
        if (HCTApi.YM_POST_HKB_ORDERS.equals(urlPath)) {
            // A null reply with rows already listed is treated as the end of the data: the rows
            // stay and load-more is turned off.
            if (object == null) {
                if (mProductList.size() <= 0) {
                    mEmptyErrorView.changeState(3, mListView);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                return;
            }

            List<FundOrder> initInfo = (List<FundOrder>) object;

            if (initInfo != null) {
                mEmptyErrorView.changeState(4, mListView);
                // A refresh replaces the rows and resets the page; a load-more appends the batch
                // after the existing rows.
                if (mIsRefreshing) {
                    mProductList.clear();
                    mCurrPage = 0;
                }
                mProductList.addAll(initInfo);
                mAdapter.notifyDataSetChanged();
                // The batch size decides paging with a fixed 20: a batch of exactly 20 enables
                // load-more, and a following batch of 7 disables it. A batch larger than 20 leaves
                // the setting as it was.
                if (initInfo.size() < 20) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else if (initInfo.size() == 20) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                }
            }
            // When no rows remain, for example after an empty refresh, no payment-method request
            // is sent, so mBankLoading stays false and onFinish stops the indicators.
            if (mProductList.size() <= 0) {
                mEmptyErrorView.changeState(3, mListView);
            } else {
                // Orders and payment methods load in sequence. Payment methods are fetched after
                // every orders response that leaves rows, and the adapter is notified again once
                // they arrive.
                loadYMBank();
            }
        } else if (HCTApi.YM_GET_BANK_LIST.equals(urlPath)) {
            if (object == null) {
                // A null payment method response (an empty list comes as null) uses state 2 only
                // with no rows on screen, the same as a failure.
                if (mProductList.size() <= 0) {
                    mEmptyErrorView.changeState(2, mListView);
                }
                return;
            }
            List<PaymentMethod> paymentMethods = (List<PaymentMethod>) object;
            if (paymentMethods != null) {
                // The payment methods are replaced as a whole, not merged with earlier results.
                mEmptyErrorView.changeState(4, mListView);
                mPayMethods.clear();
                mPayMethods.addAll(paymentMethods);
            }
            // The empty state is shown only when no orders are listed, whatever payment methods came.
            if (mProductList.size() <= 0) {
                mEmptyErrorView.changeState(3, mListView);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadYMBank() {
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
            entity.addParam("brokerUserId", phone);
            entity.addParam("accountId", accountId);
            // Set before the request so the orders request's onFinish leaves the indicators
            // running; only the payment-method onFinish clears it.
            mBankLoading = true;
            mPresenter.request(this, entity, HCTApi.YM_GET_BANK_LIST, PaymentMethod.class);
        } else {
            // Without an account ID, mBankLoading is never set, so nothing holds the indicators.
            mEmptyErrorView.changeState(3, mListView);
        }

    }

    @Override
    public void onFailed(String urlPath, String msg, int type) {
        // Only a failed load-more on the orders URL rolls the page back, e.g. a failed page 3
        // returns mCurrPage to 2 so the next load-more retries page 3.
        if (HCTApi.YM_POST_HKB_ORDERS.equals(urlPath) && !mIsRefreshing && mCurrPage > 0) {
            mCurrPage--;
        }
        // With rows on screen a failure only shows a toast, worded by whether a refresh was
        // running; with no rows the view switches to state 2.
        if (mProductList != null && mProductList.size() > 0) {
            if (mIsRefreshing) {
                showToast("刷新失败!");
            } else {
                showToast("加载失败!");
            }
        } else {
            mEmptyErrorView.changeState(2, mListView);
        }
    }

    @Override
    public void onRetryClick() {
        // Retry goes through setRefreshing, which reaches onRefresh and reloads from page 0.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onFinish(String urlPath) {
        mIsLoading = false;
        // The indicators are stopped once no payment methods request, the second step of each
        // load, is pending, so they stay up while it runs. mIsLoading is already cleared once the
        // orders request finishes.
        if (HCTApi.YM_GET_BANK_LIST.equals(urlPath)) {
            mBankLoading = false;
        }
        if (!mBankLoading) {
            // A refresh stops only the refresh spinner; a load-more stops both indicators.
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
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {

    }


}
