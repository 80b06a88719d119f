/*
 * Shows a fund account's daily profit history as a paged pull-to-refresh list, with the
 * accumulated total in a red header. initVariables reads the broker user and account ids from the
 * stored user info. initViews binds the views and builds the list and the presenter, and loadData
 * installs the refresh and load-more listener and starts a refresh. Each refresh or load-more
 * calls loadDayProfit with mCurrPage, and the presenter answers through onSuccess or onFailed and
 * onFinish, which clears the loading flags and stops the list spinners. The header total is not
 * set directly: onSuccess posts it on the event bus and onEventMainThread writes it to the text
 * view.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.DayprofitUpdateMsg;
import cn.selvevan.huacaitong.model.entity.EveryDayProfit;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.utils.EventBusUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;
import cn.selvevan.huacaitong.widget.recyclerView.FastScrollLinearLayoutManager;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 基金每日收益
 */
public class FundEveryDayProfitActivity extends HCTActivity implements HCTConvention.View, CommonAlertDialog.ActionCallback, NavigateBar.NavigateBarCallback, EmptyErrorView.OnClickCallback {

    private static final String TAG = FundEveryDayProfitActivity.class.getSimpleName();

    /**
     * The request URL and the key that every response callback compares against, so callbacks for
     * other URLs are ignored here.
     */
    private static final String DAILY_PROFIT_URL = HCTApi.GET_FUND_EVERY_DAY_PROFIT;


    private HCTPresenter mPresenter;
    private List<Fragment> mFragments;
    @BindView(R.id.navbar_view)
    NavigateBar mNavigateBar;
    private DayProfitFragmentAdapter mPagerAdapter;

    @BindView(R.id.fund_list_view)
    CustomListView mListView;
    private XRecyclerView mRecyclerView;
    /**
     * Rows shown by mAdapter, which was given this same list, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<EveryDayProfit.DailyBean> mDataList;
    @BindView(R.id.fund_empty_view)
    EmptyErrorView mEmptyErrorView;
    private boolean mIsRefreshing;    //是否正在刷新
    private boolean mIsLoading;  //是否正在加载
    /**
     * Zero-based page index sent as curPage: refresh sets it to 0, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int mCurrPage;
    @BindView(R.id.total_everyday_profit)
    TextView totalEverydayProfit;
    @BindView(R.id.leijishouyi)
    TextView leijishouyi;
    @BindView(R.id.head_profit)
    RelativeLayout headProfit;
    @BindView(R.id.head_root)
    RelativeLayout headRoot;//头部收益和红色背景
    @BindView(R.id.float_button)
    ImageView float_button;
    private FastScrollLinearLayoutManager mLayoutManager;
    private ActivityEveryDayProfitAdapter mAdapter;

    private String userId;
    /**
     * Filled from UserInfo.getName(); all three ids keep their null defaults when no user info is
     * stored.
     */
    private String brokerUserId;
    private String accountId;


    /**
     * Handles only the "update_total_profit" message posted by onSuccess: a null total shows 0.00,
     * and any other value is formatted by StringUtils.cutTowForTwo.
     */
    @Subscribe
    public void onEventMainThread(DayprofitUpdateMsg event) {
        String msg = event.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            switch (msg) {
                case "update_total_profit":  //更新历史累计收益
                    Double total = event.getTotalProfit();
                    if (total != null) {
                        String aCMaxnum_two = StringUtils.cutTowForTwo(total);
                        totalEverydayProfit.setText(aCMaxnum_two);
                    } else {
                        totalEverydayProfit.setText("0.00");
                    }
                    break;
            }
        }
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo == null) return;
        userId = userInfo.getId();
        brokerUserId = userInfo.getName();
        accountId = userInfo.getAccountId();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_everyday_profit);
        // Has to follow setContentView so the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        mNavigateBar = (NavigateBar) findViewById(R.id.navbar_view);
        mNavigateBar.setNavigateBarCallback(this);
        mNavigateBar.getTexViewTitle().setText("每日收益");
        float_button.setOnClickListener(this);
        // Must run before the scroll listener is added below, because it is what assigns
        // mRecyclerView.
        initRecyclerView();
        initPresenter();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Holds the first visible position: when scrolling stops with item 0 or 1 on top
                // the back-to-top button hides, otherwise it shows, and it is always hidden while
                // dragging.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition == 0 || lastVisibleItemPosition == 1) {
                        float_button.setVisibility(View.GONE);
                    } else {
                        float_button.setVisibility(View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 拖拽的时候让它隐藏
                    float_button.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * 初始化RecyclerView.
     */
    private void initRecyclerView() {

        mListView.setUp(1);
        mRecyclerView = mListView.getRecyclerView();
        mLayoutManager = new FastScrollLinearLayoutManager(this);
        mLayoutManager.setOrientation(FastScrollLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        // The adapter keeps this list, so later clear and addAll calls on mDataList are what the
        // list displays.
        mDataList = new ArrayList<>();
        mAdapter = new ActivityEveryDayProfitAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMoreEnabled(true);
        mEmptyErrorView.setUp(24, mListView);
        mEmptyErrorView.setOnClickCallback(this);
    }

    @Override
    public void loadData() {
        // The listener is set here rather than in initRecyclerView, so onRetryClick, which calls
        // loadData again, replaces it and restarts from a refresh.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while a load-more is in flight; otherwise page 0 is
                // requested, and onSuccess clears the old rows only once the new page arrives.
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    mIsLoading = false;
                    mCurrPage = 0;
                    loadDayProfit();
                }
            }

            @Override
            public void onLoadMore() {

                // The page is increased before the request. Example: with pages 0 and 1 shown,
                // load-more asks for page 2, and if it fails onFailed moves mCurrPage back to 1 so
                // the next load-more asks for page 2 again.
                if (!mIsLoading) {
                    mIsRefreshing = false;
                    mCurrPage++;
                    mIsLoading = true;
                    loadDayProfit();
                }
            }
        });
        mRecyclerView.setLoadingMoreEnabled(true);
        // With the listener already installed, setRefreshing(true) makes XRecyclerView call
        // onRefresh, which sends the first request.
        mRecyclerView.setRefreshing(true);
    }


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onNavigateBtnClick(View view) {
        if (view == mNavigateBar.getImgViewBack()) {
            onBackPressed();
        }
    }


    @Override
    public void onRetryClick() {
        // Retry runs the whole first-load path again: the listener is reinstalled and a refresh
        // from page 0 begins.
        loadData();
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // A null presenter is rejected with a message carrying this class's TAG instead of being
        // stored.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onLoading(String pUrl) {

    }

    @Override
    public void onPreLoad(String pUrl) {

    }

    @Override
    public void onSuccess(String pUrl, Object pO, String pMsg, int pI) {

        if (DAILY_PROFIT_URL.equals(pUrl)) {
            if (pO == null) {
                // A null result switches the empty view to state 2, the same state onFailed uses
                // when no rows are shown.
                mEmptyErrorView.changeState(2, mListView);

            } else {
                // The header total is posted for every non-null result, even when the page has no
                // rows.
                EveryDayProfit bean = (EveryDayProfit) pO;
                //调用eventbus  发送累计收益
                EventBusUtils.post(new DayprofitUpdateMsg("update_total_profit", bean.getTotal()));
                //处理列表
                if (bean != null && bean.getDaily() != null && bean.getDaily().size() > 0) {
                    mEmptyErrorView.changeState(4, mListView);

                    // Old rows are dropped only on a refresh, so a load-more appends after the
                    // rows already shown.
                    if (mIsRefreshing) {
                        mDataList.clear();
                    }
                    mDataList.addAll(bean.getDaily());
                    // A page shorter than 20 rows is taken as the last one and turns load-more
                    // off. Example: 45 rows arrive as 20, 20 and 5, and load-more stops after the
                    // third page.
                    if (bean.getDaily().size() < 20) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else if (bean.getDaily().size() == 20) {
                        mRecyclerView.setLoadingMoreEnabled(true);
                    }
                } else {
                    // An empty page also ends paging; after a refresh it leaves the list empty and
                    // selects state 3.
                    if (mIsRefreshing) {
                        mDataList.clear();
                    }
                    if (mDataList != null && mDataList.size() > 0) {
                        mEmptyErrorView.changeState(4, mListView);
                    } else {
                        mEmptyErrorView.changeState(3, mListView);
                    }
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                // Final check so that an empty list shows state 3 whichever branch ran.
                if (mDataList.size() <= 0) {
                    mEmptyErrorView.changeState(3, mListView);

                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailed(String pUrl, String pMsg, int pI) {

        if (DAILY_PROFIT_URL.equals(pUrl)) {
            // Undoes the increment made by onLoadMore; a failed refresh leaves the page at 0.
            if (!mIsRefreshing && mCurrPage > 0) {
                mCurrPage--;
            }
            // When rows are already shown the error goes to a dialog and the list stays; with no
            // rows the empty view shows state 2.
            if (mDataList != null && mDataList.size() > 0) {
                showAlertDialog(3, "", pMsg, this);
            } else {
                mEmptyErrorView.changeState(2, mListView);
            }
        }
    }

    @Override
    public void onFinish(String pUrl) {
        // Cleared for any URL, before the URL check, so a new load-more is allowed once any
        // request finishes.
        mIsLoading = false;
        if (DAILY_PROFIT_URL.equals(pUrl)) {
            if (mIsRefreshing) {
                mIsRefreshing = false;
                mRecyclerView.refreshComplete();
            } else {
                // Both spinners are stopped on the load-more path, as refreshComplete is called as
                // well as loadMoreComplete.
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }
        }
    }

    private void loadDayProfit() {
        // Builds a GET request carrying the stored ids, the platform flag, the current page as a
        // string and the configured page size; the presenter reports back through onSuccess,
        // onFailed and onFinish.
        BaseRequestEntity requestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        requestEntity.addParam("brokerUserId", brokerUserId);
        requestEntity.addParam("accountId", accountId);
        requestEntity.addParam("flag", "android");
        requestEntity.addParam("curPage", mCurrPage + "");
        requestEntity.addParam("pageSize", Config.PAGE_SIZE);
        mPresenter.request(this, requestEntity, DAILY_PROFIT_URL, EveryDayProfit.class);
    }


    @Override
    public void onClick(View v) {
        // The floating button scrolls the list back to the first row.
        if (v == float_button) {
            scrollToFirstItem();//跳转到第一条位置
        }
    }

    /**
     * 平滑滚动回列表第一项
     */
    private void scrollToFirstItem() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void handleBackgroundMessage(Message pMessage) {

    }

    @Override
    public void handleUIMessage(Message pMessage) {

    }

    @Override
    public void requestHttp(String s, BaseRequestEntity baseRequestEntity, MVPPresenter mvpPresenter, Class aClass) {

    }
}
