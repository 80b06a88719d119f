/*
 * Shows one status's wealth-management orders in a pull-to-refresh, load-more list. Each load
 * first asks for a pay access token (only when the user is logged in). On token success, onSuccess
 * calls loadManagerMoneyOrders with the page saved in mPendingPage. The order response then
 * replaces or extends the list shared with ManagerMoneytAdapter. mIsLoading, mIsRefreshing and
 * mCurrPage are shared by the list listener, the presenter callbacks and onFinish, which clears
 * the flags and ends the list animations. The host activity must implement NotifyActiviyListener;
 * after each order load with data it receives the first order in the list.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.managerMoney;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ManagerMoneyOrder;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ManagerMoneyFragment extends CommonFragment implements HCTConvention.View {
    /**
     * Sent as qryType with every order request; set by newInstance and read back from the
     * arguments in onCreate.
     */
    private int mManagerStatus;
    private XRecyclerView mRecyclerView;
    private List<ManagerMoneyOrder> managerOrderList;
    private ManagerMoneytAdapter mAdapter;
    private RelativeLayout mRelLayoutEmptyView;
    private ProgressBar mProBarLoading;

    /**
     * Set in onLoading and in onLoadMore, cleared in onFinish; the list listener checks it so a
     * pull or scroll during a load sends nothing.
     */
    private boolean mIsLoading;
    /**
     * True while a page-1 order request is in flight; it tells onSuccess to replace the list
     * instead of appending, and tells onFinish which animation to end.
     */
    private boolean mIsRefreshing;
    private boolean mFirstAsc;
    private boolean mLastAsc;
    /**
     * Last page whose orders were added to the list; load more asks for mCurrPage + 1.
     */
    private int mCurrPage;
    /**
     * Page to request once the token arrives; it becomes mCurrPage only after an appended page
     * loads.
     */
    private int mPendingPage;
    private TextView mTexViewEmpty;
    private LinearLayout noDataImg;

    private static final String TAG = "ManagerMoneyFragment";
    private String userId;

    private String token;
    private UserInfo userInfo;

    /**
     * The status is stored in the arguments bundle as well as the field, so a fragment recreated
     * by the system gets it back in onCreate.
     */
    public static ManagerMoneyFragment newInstance(int managerStatus) {
        ManagerMoneyFragment recordFragment = new ManagerMoneyFragment();
        //设置fragment的参数
        recordFragment.mManagerStatus = managerStatus;
        Bundle args = new Bundle();
        args.putInt("mManagerStatus", recordFragment.mManagerStatus);
        recordFragment.setArguments(args);
        return recordFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt gives 0 when the key is missing.
            mManagerStatus = bundle.getInt("mManagerStatus");
        }
    }
    public interface NotifyActiviyListener{
        void notfy2updateUI(ManagerMoneyOrder managerMoneyOrder);
    }
    public ManagerMoneyFragment.NotifyActiviyListener notifyActiviy;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here with a ClassCastException
            // naming the activity.
            notifyActiviy = (ManagerMoneyFragment.NotifyActiviyListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement NotifyActiviyListener");
        }
    }


    @Override
    public void initVariables(Bundle savedInstanceState, Bundle arguments) {
        // With no saved user info, userId stays null and is sent as such in both requests.
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            userId = userInfo.getId();
        }
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_money, container, false);
        mRecyclerView = view.findViewById(R.id.common_activity_listview_manager);
        mRelLayoutEmptyView = view.findViewById(R.id.common_activity_empty_view);
        mProBarLoading = view.findViewById(R.id.common_activity_empty_view_loading);
        mTexViewEmpty = view.findViewById(R.id.common_activity_empty_view_tex);
        noDataImg=view.findViewById(R.id.fund_nodate_img);
        // The empty-view text doubles as a retry button, handled in onClick; onSuccess and
        // onFailed switch this listener off and on.
        mTexViewEmpty.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // This list object is handed to the adapter and only changed in place in onSuccess;
        // replacing it would leave the adapter showing the old list.
        managerOrderList = new ArrayList<>();
        mAdapter = new ManagerMoneytAdapter(mActivity, managerOrderList);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        requestToken(1);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!mIsLoading) {//防止加载过程中拉刷新
                    requestToken(1);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {//防止加载过程中拉动加载
                    // Example: with pages 1 and 2 loaded, mCurrPage is 2 and page 3 is requested.
                    // mIsLoading is set at once, so a second scroll event before onLoading fires
                    // sends nothing.
                    requestToken(mCurrPage + 1);
                    mIsLoading = true;
                }
            }
        });
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setRefreshing(true);

    }

    @Override
    public void onClick(View view) {
        // Resets the page to 1 and shows the spinner and refresh header; no request is sent
        // directly from here.
        if (view == mTexViewEmpty) {//空页面刷新界面
            mCurrPage = 1;
            mProBarLoading.setVisibility(View.VISIBLE);
            mTexViewEmpty.setVisibility(View.GONE);
            mRecyclerView.setRefreshing(true);
        }
    }

    /**
     * 获取访问令牌，并记下要加载的页码
     */
    public void requestToken(int page) {
        // When not logged in no request goes out, but the page is still recorded below.
        if (UserSharedPreference.getInstance().isLogin()) {
            BaseRequestEntity tokenRequest = new BaseRequestEntity();
            tokenRequest.addParam("userId", userId);
            tokenRequest.setHttpMethod(BaseRequestEntity.NetMethod.GET);
            mPresenter.request(getActivity(), tokenRequest,
                    HCTApi.GET_PAY_TOKEN, String.class);
        }
        // The page is remembered here because the token success callback passes it on to
        // loadManagerMoneyOrders; mCurrPage changes only once that page has loaded.
        mPendingPage = page;
    }

    /**
     * 获取产品记录
     */
    private void loadManagerMoneyOrders(int page) {
        // Page 1 marks a refresh, so the response clears the list instead of appending to it.
        if (page == 1) {
            mIsRefreshing = true;
        }
        BaseRequestEntity fundRecordRequest = new BaseRequestEntity();
        fundRecordRequest.addParam("userId", userId);
        fundRecordRequest.addParam("curPage", "" + page);
        fundRecordRequest.addParam("qryType", "" + mManagerStatus);
        // Token saved by the last successful GET_PAY_TOKEN response.
        fundRecordRequest.addParam("accessToken", token);
        fundRecordRequest.setHttpMethod(BaseRequestEntity.NetMethod.GET);
        requestHttp(HCTApi.GET_MANAGER_MONEY_ORDER_DETAIL, fundRecordRequest, mPresenter,
                ManagerMoneyOrder.class);
    }


    /**
     * 初始化Presenter
     * 此为模版方法
     */
    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    /**
     * 设置Presenter
     * 此为模版方法
     *
     * @param presenter 传入的Presenter
     */
    @Override

    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        // Any presenter that is not an HCTPresenter fails this cast.
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String url) {

    }

    /**
     * 显示进度框
     */
    @Override
    public void onLoading(String url) {
        mIsLoading = true;
        // Both requests of the chain show the refresh header, so it stays up from token request to
        // order response.
        if (HCTApi.GET_MANAGER_MONEY_ORDER_DETAIL.equals(url) ||
                HCTApi.GET_PAY_TOKEN.equals(url)) {
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clz) {
        // The presenter argument is ignored; every request goes through mPresenter.
        mPresenter.request(mActivity, entity, url, clz);
    }

    /**
     * 数据加载成功回调
     */
    @Override
    public void onSuccess(String url, Object data, String message, int code) {
        dismissAlertDialog();
        if (HCTApi.GET_PAY_TOKEN.equals(url)) {
            Logger.e(url);
            if (data != null) {
                // A String cast, matching the String.class passed with the token request.
                token = (String) data;
                // An empty token shows an error dialog and no orders are requested. A null token
                // only ends the loading animation.
                if (!token.isEmpty()) {
                    loadManagerMoneyOrders(mPendingPage);
                } else {
                    showAlertDialog(3, "", "请求失败,请重试!", this);
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.refreshComplete();
                }

            } else {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }
        } else if (HCTApi.GET_MANAGER_MONEY_ORDER_DETAIL.equals(url)) {
            if (data != null) {
                List<ManagerMoneyOrder> orders = (List<ManagerMoneyOrder>) data;
                Logger.e(data.toString());
                //处理列表加载失败重复拼接列表
                if (mIsRefreshing) {
                    managerOrderList.clear();
                    managerOrderList.addAll(orders);
                    mCurrPage = 1;
                } else {
                    // mCurrPage becomes the page recorded in requestToken, now that it has loaded
                    mCurrPage = mPendingPage;
                    managerOrderList.addAll(orders);
                }
                //判断加载更多的结果
                if (orders == null || orders.size() <= 0) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(true);
                }
                mAdapter.notifyDataSetChanged();
                // When appending, the first element is still page 1's first order, so the activity
                // gets the same order until a refresh changes it.
                if(managerOrderList!=null&&managerOrderList.size()>0){
                    notifyActiviy.notfy2updateUI(managerOrderList.get(0));
                }

            } else {
                // Null order data shows the empty view with the no-data image and removes the
                // retry click; the list keeps its current contents.
                mRecyclerView.setEmptyView(mRelLayoutEmptyView);
                mProBarLoading.setVisibility(View.GONE);
                mTexViewEmpty.setVisibility(View.GONE);
                noDataImg.setVisibility(View.VISIBLE);
                mTexViewEmpty.setOnClickListener(null);

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public void dismissDialog(int dialog) {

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
    public void onFailed(String url, String message, int code) {
        // Any failure shows the message in a dialog and the tappable retry text instead of the
        // no-data image.
        showAlertDialog(3, "", "" + message, this);

        mRecyclerView.setEmptyView(mRelLayoutEmptyView);
        mProBarLoading.setVisibility(View.GONE);
        mTexViewEmpty.setVisibility(View.VISIBLE);
        noDataImg.setVisibility(View.GONE);
        mTexViewEmpty.setOnClickListener(this);
        // The token URL ends the animations here because onFinish only ends them for the order
        // URL.
        if (HCTApi.GET_PAY_TOKEN.equals(url)) {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.refreshComplete();
        }

    }

    @Override
    public void onFinish(String url) {
        // Cleared for both URLs.
        mIsLoading = false;
        if (HCTApi.GET_MANAGER_MONEY_ORDER_DETAIL.equals(url)) {
            // Here only the order request ends the pull or load-more animation; a token request
            // that sends no order request ends it in onSuccess or onFailed.
            if (mIsRefreshing) {
                // A refresh only needs the header closed; after load more both animations are
                // ended.
                mIsRefreshing = false;
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }
        }
    }

    /**
     * @param msg ui线程handle消息方法
     */
    @Override
    public void handleUIMessage(Message msg) {

    }

    /**
     * 后台线程handler消息
     *
     * @param msg
     */
    @Override
    public void handleBackgroundMessage(Message msg) {

    }
}
