/*
 * Shows one of three order lists for the account stored in UserSharedPreference, chosen by the
 * fundStatus passed to newInstance. Status 1 loads OwningOrderInfo rows and then PaymentMethod
 * entries, status 2 loads ProcessingOrderInfo rows, and status 3 loads FundOrder rows page by
 * page. initViews builds the list and adapter for that status. onViewCreated creates the presenter
 * and asks for the first load, and invokeYingmiSDK sends the request that matches the status.
 * Replies reach onSuccess, which tells them apart by URL, fills the list and switches the
 * empty/error view; onFinish then clears the loading flags and stops the spinners.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.FundActivityMsg;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.model.entity.OwningOrderInfo;
import cn.selvevan.huacaitong.model.entity.PaymentMethod;
import cn.selvevan.huacaitong.model.entity.ProcessingOrderInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @描述: 基金
 */
public class AssetFundFragment extends CommonFragment implements HCTConvention.View, CommonAlertDialog.ActionCallback, CustomListView.OnClickCallback, EmptyErrorView.OnClickCallback {


    private final static String TAG = "AssetFundFragment";
    /**
     * One of FundOwningAdapter, FundConfirmingAdapter or FundBackedAdapter, chosen in initViews by
     * mfundStatus.
     */
    private RecyclerView.Adapter mAdapter;
    @BindView(R.id.fund_list_view)
    CustomListView mListView;

    @BindView(R.id.fund_empty_view)
    EmptyErrorView mEmptyErrorView;
    /**
     * Taken from mListView in initRecyclerView; every spinner and load-more call goes to it.
     */
    private XRecyclerView mRecyclerView;
    private List<OwningOrderInfo> owningList;
    private List<PaymentMethod> mPayMethods;
    /**
     * Page index: 0 on a refresh, one higher on each load-more. Only status 3 sends it, but every
     * null-response branch reads it to tell a first load from a later page.
     */
    private int mCurrPage;
    private List<FundOrder> backedList;
    private List<ProcessingOrderInfo> processingList;
    /**
     * 1, 2 or 3 picks the list, adapter and request used throughout; set by newInstance and read
     * back from the arguments in onCreate.
     */
    private int mfundStatus;
    private UserInfo userInfo;
    private String phone;
    private String accountId;
    /**
     * True while a request is pending. onLoadMore and onLoading set it and onYingMiFinish clears
     * it, so onRefresh and onLoadMore skip overlapping requests.
     */
    private boolean mIsLoading;
    /**
     * True for a refresh, so onSuccess clears the list before adding rows instead of appending,
     * and onYingMiFinish stops only the refresh spinner.
     */
    private boolean mIsRefreshing;


    public static AssetFundFragment newInstance(int fundStatus) {
        AssetFundFragment fragment = new AssetFundFragment();
        // The status is written both to the field and to the arguments, so a fragment recreated
        // from its arguments reads the same value in onCreate.
        fragment.mfundStatus = fundStatus;
        Bundle args = new Bundle();
        args.putInt("fundStatus", fragment.mfundStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A YMSuccess message reloads from page 0 as a refresh, so the reply replaces the rows shown.
     */
    @Subscribe
    public void onEventMainThread(FundActivityMsg event) {
        if ("YMSuccess".equals(event.getMsg())) {
            mCurrPage = 0;
            mIsRefreshing = true;
            invokeYingmiSDK(mCurrPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt gives 0 when the key is absent, and 0 matches none of the three statuses.
            mfundStatus = bundle.getInt("fundStatus");
        }
    }

    @Override
    public void initVariables(Bundle savedInstanceState, Bundle intentBundle) {
        // 用户身份信息
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // phone is sent as brokerUserId in every request.
        if (null != userInfo) phone = userInfo.getName();
        // 盈米账号信息
        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        // If accountId is empty or absent, each loader skips its request and shows state 3.
        if (null != ymUserInfo) accountId = ymUserInfo.getAccountId();
    }

    /**
     * Set in initViews and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only the lists for the chosen status are created, and the requests and reply branches
        // that use them follow the same status.
        if (1 == mfundStatus) {
            owningList = new ArrayList<>();
            mPayMethods = new ArrayList<>();
            mAdapter = new FundOwningAdapter((FundActivity) mActivity, owningList, mPayMethods);
        } else if (2 == mfundStatus) {
            processingList = new ArrayList<>();
            mAdapter = new FundConfirmingAdapter((FundActivity) mActivity, processingList);
        } else if (3 == mfundStatus) {
            backedList = new ArrayList<>();
            mAdapter = new FundBackedAdapter((FundActivity) mActivity, backedList);
        }
        // mAdapter must already be chosen, because initRecyclerView hands it to the recycler view.
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        mRecyclerView = mListView.getRecyclerView();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));// 设置背景色
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more starts enabled; the replies and onLoadMore turn it off when no further page is
        // expected.
        mRecyclerView.setLoadingMoreEnabled(true);
        // 加载动画
        mEmptyErrorView.setUp(1, mListView);
        mEmptyErrorView.setOnClickCallback(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before the first request, because every loader calls
        // mPresenter.request.
        initPresenter();
        // The first load runs with mIsRefreshing false, so its rows are appended to the empty
        // list.
        invokeYingmiSDK(0);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull that arrives while a request is pending is ignored.
                if (!mIsLoading) {
                    mCurrPage = 0;
                    invokeYingmiSDK(mCurrPage);
                    mIsRefreshing = true;
                    mIsLoading = false;
                }
            }

            @Override
            public void onLoadMore() {
                // Statuses 1 and 2 always load their full list, so there is no further page.
                if (3 != mfundStatus) {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                if (!mIsLoading) {
                    // Only status 3 reaches this point and sends mCurrPage as a page.
                    mCurrPage++;
                    invokeYingmiSDK(mCurrPage);
                    mIsLoading = true;
                    mIsRefreshing = false;
                }
            }
        });
    }

    /**
     * Passes page on only for status 3; any status other than 1, 2 or 3 sends no request.
     */
    public void invokeYingmiSDK(int page) {
        if (1 == mfundStatus) {
            loadOwningOrder();
        } else if (2 == mfundStatus) {
            loadYingMiProcessingOrder();
        } else if (3 == mfundStatus) {
            loadBackedOrders(page);
        }
    }


    // 用户绑定的银行卡列表
    private void loadMyBankCards() {
        // Called only from the owning-order success branch. That reply can only come after
        // loadOwningOrder found accountId non-empty.
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        requestEntity.addParam("brokerUserId", phone);
        requestEntity.addParam("accountId", accountId);
        mPresenter.request(getActivity(), requestEntity,
                HCTApi.YM_GET_BANK_LIST, PaymentMethod.class);
    }

    // 查询持有份额
    private void loadOwningOrder() {
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity requestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
            requestEntity.addParam("brokerUserId", phone);
            requestEntity.addParam("accountId", accountId);
            mPresenter.request(getActivity(), requestEntity,
                    HCTApi.YM_POST_OWNING_ORDER, OwningOrderInfo.class);
        } else {
            // Without an accountId no request goes out, and the list shows state 3 straight away.
            mEmptyErrorView.changeState(3, mListView);
        }
    }

    // 查询待确认认申购订单
    private void loadYingMiProcessingOrder() {
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
            requestEntity.addParam("brokerUserId", phone);
            requestEntity.addParam("accountId", accountId);
            mPresenter.request(getActivity(), requestEntity,
                    HCTApi.YM_POST_PROCESSING_ORDER,
                    ProcessingOrderInfo.class);
        } else {
            mEmptyErrorView.changeState(3, mListView);
        }
    }


    // 查询历史订单列表
    public void loadBackedOrders(int page) {
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
            requestEntity.addParam("brokerUserId", phone);
            requestEntity.addParam("accountId", accountId);
            // The page goes out as a decimal string, so page 2 becomes "2".
            requestEntity.addParam("page", "" + page);
            requestEntity.addParam("size", Config.PAGE_SIZE);
            mPresenter.request(getActivity(), requestEntity,
                    HCTApi.YM_POST_ORDER_LIST_BACK, FundOrder.class);
        } else {
            mEmptyErrorView.changeState(3, mListView);
        }
    }


    /**
     * Runs after each reply via onFinish. A refresh stops only the refresh spinner. Otherwise both
     * spinners are stopped, which covers the first load as well as each load-more.
     */
    public void onYingMiFinish() {
        mIsLoading = false;
        if (mIsRefreshing) {
            mIsRefreshing = false;
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Any presenter that is not an HCTPresenter fails the cast below with ClassCastException.
        if (presenter == null) throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void dismissDialog(int requestCode) {

    }

    @Override
    public void onPreLoad(String TAG) {

    }

    @Override
    public void onLoading(String TAG) {
        // Marks a request as pending, so onRefresh ignores pulls until onYingMiFinish clears the
        // flag.
        mIsLoading = true;
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity requestEntity, MVPPresenter mvpPresenter, Class cls) {
        mPresenter.request(mActivity, requestEntity, url, cls);
    }

    @Override
    public void onSuccess(String responseUrl, Object response, String TAG, int requestCode) {
        // mEmptyErrorView is null once onDestroyView has unbound the views, so replies that arrive
        // later are dropped here.
        if (null == mEmptyErrorView) return;
        if (HCTApi.YM_POST_OWNING_ORDER.equals(responseUrl)) {
            if (response == null) {
                // A null reply on a later page only stops load-more and keeps the rows shown; on
                // the first page it shows state 3.
                if (mCurrPage != 0) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    if (null != mEmptyErrorView)
                        mEmptyErrorView.changeState(3, mListView);
                }
                return;
            }
            try {
                List<OwningOrderInfo> list = (List<OwningOrderInfo>) response;
                // If an empty reply comes while rows are already shown, those rows stay and a
                // toast appears; with nothing shown, state 3 appears.
                if (list == null || list.size() <= 0) {
                    mRecyclerView.setLoadingMoreEnabled(false);

                    if (owningList == null || owningList.size() <= 0) {
                        mEmptyErrorView.changeState(3, mListView);
                    } else {
                        String msg = "加载失败,请稍后重试!";
                        showToast(msg);
                    }
                    return;
                }
                mEmptyErrorView.changeState(4, mListView);
                // A refresh replaces the rows; the first load and later pages append to them.
                if (mIsRefreshing) owningList.clear();
                owningList.addAll(list);
                // Exactly 20 rows keep load-more on, for example 20 enables it and 19 turns it
                // off.
                if (list.size() == 20) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                mAdapter.notifyDataSetChanged();
                // Payment methods are fetched after each non-empty owning reply, and that reply
                // fills mPayMethods for FundOwningAdapter.
                loadMyBankCards();
            } catch (Exception e) { }
        } else if (HCTApi.YM_POST_PROCESSING_ORDER.equals(responseUrl)) {
            if (response == null) {
                if (mCurrPage != 0) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mEmptyErrorView.changeState(3, mListView);
                }
                return;
            }
            try {
                List<ProcessingOrderInfo> list = (List<ProcessingOrderInfo>) response;
                if (list == null || list.size() <= 0) {
                    mRecyclerView.setLoadingMoreEnabled(false);

                    if (processingList == null || processingList.size() <= 0) {
                        mEmptyErrorView.changeState(3, mListView);
                    } else {
                        String msg = "加载失败,请稍后重试!";
                        showToast(msg);
                    }
                    return;
                }
                mEmptyErrorView.changeState(4, mListView);
                // Same rule as the owning branch: a refresh replaces the rows, any other load
                // appends.
                if (mIsRefreshing) processingList.clear();
                processingList.addAll(list);
                if (list.size() == 20) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                mEmptyErrorView.changeState(3, mListView);
            }
        } else if (HCTApi.YM_GET_BANK_LIST.equals(responseUrl)) {
            if (response == null) {
                return;
            }
            try {
                List<PaymentMethod> list = (List<PaymentMethod>) response;
                // Only a non-empty list replaces mPayMethods, so an empty reply keeps the earlier
                // methods. mPayMethods exists here because this request is only sent for status 1.
                if (list != null && list.size() > 0) {
                    mPayMethods.clear();
                    mPayMethods.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                mEmptyErrorView.changeState(3, mListView);
            }
        } else if (HCTApi.YM_POST_ORDER_LIST_BACK.equals(responseUrl)) {
            if (response == null) {
                if (mCurrPage != 0) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mEmptyErrorView.changeState(3, mListView);
                }
                return;
            }
            try {
                List<FundOrder> list = (List<FundOrder>) response;
                // A non-empty page is appended, or replaces the rows on a refresh. An empty page
                // only stops load-more and leaves the rows and the state view as they were.
                if (list != null && list.size() > 0) {
                    if (mIsRefreshing) backedList.clear();
                    backedList.addAll(list);
                    // A full page of 20 keeps paging on; a shorter page, say 8 rows, ends it.
                    if (list.size() == 20) {
                        mRecyclerView.setLoadingMoreEnabled(true);
                    } else {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    }
                    // 设置无数据显示或者隐藏
                    if (backedList.size() <= 0) {
                        mEmptyErrorView.changeState(3, mListView);
                    } else {
                        mEmptyErrorView.changeState(4, mListView);
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
            } catch (Exception e) {
                mEmptyErrorView.changeState(3, mListView);
            }
        }
    }

    @Override
    public void onFailed(String responseUrl, String errorMsg, int requestCode) {
        // Every failure shows state 3, except a failed payment-methods request, which keeps the
        // rows already shown.
        if (null == mEmptyErrorView || HCTApi.YM_GET_BANK_LIST.equals(responseUrl)) return;
        mEmptyErrorView.changeState(3, mListView);
    }

    @Override
    public void onFinish(String TAG) {
        onYingMiFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mListView and mEmptyErrorView; a second unbind would throw IllegalStateException.
        unbinder.unbind();

    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onRetryClick() {
        // Retry goes through the recycler view's own refresh rather than calling invokeYingmiSDK
        // directly.
        mRecyclerView.setRefreshing(true);
    }

}
