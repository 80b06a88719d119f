/*
 * Shows a paged list of private placement products and stores the user's private-product signing
 * status. loadData first requests the signing status (only when logged in), then installs a
 * refresh/load-more listener and starts a refresh. Each listener callback sets mCurrPage and the
 * mIsRefreshing/mIsLoading flags before loadProduct sends a request. The presenter reports back
 * through onSuccess, onFailed and onFinish, which tell the two requests apart by URL and read
 * those same flags to decide whether to replace or extend mProductList. initViews must run before
 * loadData, since it creates the list view, the empty/error view and the adapter that shares
 * mProductList.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.PrivatePlacementProduct;
import cn.selvevan.huacaitong.model.entity.PrivateProductStatus;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 私募页面
 */

public class PrivatePlacemengFragment extends CommonFragment implements CustomListView.OnClickCallback,
        EmptyErrorView.OnClickCallback, HCTConvention.View {

    private static final String TAG = PrivatePlacemengFragment.class.getSimpleName();
    private static final String INDEX = "index";
    private CustomListView mListView;
    private PrivatePlacementAdapter mAdapter;

    //产品列表
    private List<PrivatePlacementProduct> mProductList;
    private EmptyErrorView mEmptyErrorView;
    private XRecyclerView mRecyclerView;
    public XRecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    // 上拉加载下拉刷新标志
    private boolean mIsRefreshing, mIsLoading;
    // 产品流接口用的，当前请求页，上拉加载时递增
    private int mCurrPage;

    public PrivatePlacemengFragment() {
    }

    /**
     * Stores param in the arguments Bundle under INDEX, which the framework keeps with the
     * fragment when it is re-created.
     */
    public static PrivatePlacemengFragment newInstance(int param) {
        PrivatePlacemengFragment placemengFragment = new PrivatePlacemengFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX, param);
        placemengFragment.setArguments(args);
        return placemengFragment;
    }

    /**
     * Read once in initVariables and sent as the userId parameter of the signing-status request.
     */
    private String mUserId;

    @Override
    public void initVariables(Bundle argument, Bundle savedInstanceState) {
        mUserId = UserSharedPreference.getInstance().restoreUserId();

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);

    }

    /**
     * Rejects a null presenter with a NullPointerException, so this path never sets mPresenter to
     * null.
     */
    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = presenter;

    }

    private View rootView; // Fragment 根布局

    @Override
    public View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_trader, container, false);
        mListView = (CustomListView) rootView.findViewById(R.id.list_view);
        mListView.setUp(1);
        mEmptyErrorView = (EmptyErrorView) rootView.findViewById(R.id.empty_view);
        mRecyclerView = mListView.getRecyclerView();
        // The adapter keeps this very list object, so onSuccess only changes it in place and then
        // calls notifyDataSetChanged; assigning a new list to the field would leave the adapter
        // showing the old one.
        mProductList = new ArrayList<>();
        mAdapter = new PrivatePlacementAdapter(getActivity(), mProductList);
        // Needs mRecyclerView, mEmptyErrorView and mAdapter, all set just above.
        initRecyclerView();
        initPresenter();
        return rootView;
    }

    @Override
    public void onPreLoad(String URL) {
    }

    @Override
    public void onClick(View view) {}

    @Override
    public void onLoading(String URL) {}

    @Override
    public void onSuccess(String URL, Object entity, String message, int id) {
        // Sign-status response: the agreement id and protocol HTML are saved before the status is
        // checked, so they are stored even when the status is empty, while an empty status leaves
        // the stored sign flag unchanged.
        if (HCTApi.GET_PRIVATE_SIGN_STATUS.equals(URL)) {
            if (entity == null) {
                return;
            }
            PrivateProductStatus status = (PrivateProductStatus) entity;
            String signStatus = status.getStatus();
            //私募协议书Id
            UserSharedPreference.getInstance().savePrivateProductAgreementId(status.getAgreementId());
            //网络协议内容
            UserSharedPreference.getInstance().saveNetworkProtocolHtml(status.getNetworkProtocolHtml());
            if (TextUtils.isEmpty(signStatus)) {
                return;
            }
            // Only "YES" stores true; "NO" and any other non-empty value store false.
            switch (signStatus) {
                case "YES":
                    //已签署
                    UserSharedPreference.getInstance().savePrivateProductSignStatus(true);
                    break;
                case "NO":
                    //未签署
                    UserSharedPreference.getInstance().savePrivateProductSignStatus(false);
                    break;
                default:
                    UserSharedPreference.getInstance().savePrivateProductSignStatus(false);
                    break;
            }

        } else if (HCTApi.GET_PRIVATE_PRODUCT_LIST.equals(URL)) {
            // Product-list response: a null entity switches the empty/error view to state 3 and
            // adds nothing.
            if (entity == null) {
                mEmptyErrorView.changeState(3, mListView);
                return;
            }
            mEmptyErrorView.changeState(4, mListView);
            List<PrivatePlacementProduct> list = (List<PrivatePlacementProduct>) entity;
            // A refresh replaces the list, while a load-more keeps earlier pages and appends this
            // one: a first page of 20 followed by two full load-mores leaves 60 items.
            if (this.mIsRefreshing) {
                this.mProductList.clear();
            }

            this.mProductList.addAll(list);
            // A short page (fewer than 20 items) means no further pages, so load-more is switched
            // off. A page of exactly 20 switches it back on, and a larger page leaves the setting
            // as it was.
            if (list.size() < 20) {
                mRecyclerView.setLoadingMoreEnabled(false);
            } else if (list.size() == 20) {
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            // Covers a refresh that returns an empty page: the list is then empty and the empty
            // view replaces the state 4 set above.
            if (mProductList.size() <= 0) {
                mEmptyErrorView.changeState(3, mListView);
            }
            this.mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailed(String URL, String message, int id) {
        // Only a failed load-more rolls back. If page 2 fails, mCurrPage drops to 1, so the next
        // onLoadMore asks for page 2 again. A failed refresh is not matched here because
        // mIsLoading is false.
        if (HCTApi.GET_PRIVATE_PRODUCT_LIST.equals(URL) && mIsLoading && mCurrPage > 0) {
            mCurrPage--;
            mIsLoading = false;
        }
    }

    @Override
    public void onFinish(String URL) {
        // Runs for every request. The sign-status request drives no indicator, so it is skipped.
        // For the product list it ends both indicators because it cannot tell which one was running.
        if (HCTApi.GET_PRIVATE_SIGN_STATUS.equals(URL)) {
            return;
        }
        this.mRecyclerView.loadMoreComplete();
        this.mRecyclerView.refreshComplete();
    }

    @Override
    public void onRetryClick() {}

    /**
     * Sets the layout, progress styles and adapter once. Load-more starts enabled, and onSuccess
     * later turns it off or on by page size. The empty/error view reports clicks to this fragment.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(1);
        this.mRecyclerView.setLayoutManager(layoutManager);

        this.mRecyclerView.setBackgroundColor(this.getResources().getColor(R.color.bg_content_common));
        this.mRecyclerView.setRefreshProgressStyle(22);
        this.mRecyclerView.setLoadingMoreProgressStyle(7);
        this.mRecyclerView.setLoadingMoreEnabled(true);
        this.mEmptyErrorView.setUp(23, mListView);
        this.mEmptyErrorView.setOnClickCallback(this);

        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    @Override
    protected void lazyLoad() {
    }


    /**
     * Can run more than once (refreshTabData calls it). Each run re-requests the signing status,
     * replaces the loading listener and starts a new refresh from page 0.
     */
    @Override
    public void loadData() {
        this.loadPrivateSignStatus();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 and clears the load-more flag, so a later failure
                // does not roll the page back.
                mCurrPage = 0;
                mIsRefreshing = true;
                mIsLoading = false;
                loadProduct();
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request, and onFailed undoes this if the request
                // fails.
                mCurrPage++;
                mIsRefreshing = false;
                mIsLoading = true;
                loadProduct();
            }
        });
        // The first page is fetched through the listener's onRefresh, so the listener is set
        // before this call starts a refresh.
        mRecyclerView.setRefreshing(true);
    }

    /**
     * Does nothing when no user is logged in, so no sign-status response arrives and the stored
     * values keep their previous contents.
     */
    private void loadPrivateSignStatus() {
        if (!UserSharedPreference.getInstance().isLogin()) {
            return;
        }
        BaseRequestEntity requestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        requestEntity.addParam("userId", mUserId);
        mPresenter.request(getActivity(), requestEntity,
                HCTApi.GET_PRIVATE_SIGN_STATUS,
                PrivateProductStatus.class);
    }

    private void loadProduct() {
        // Builds each request from the current mCurrPage, so callers must set the page and flags
        // first, as the loading listener does; the first page after a refresh is sent as "0".
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        //分页参数：请求页
        baseRequestEntity.addParam("curPage", mCurrPage + "");
        //分页参数：每页大小
        baseRequestEntity.addParam("pageSize", Config.PAGE_SIZE);
        // 发行中 STARTING
        baseRequestEntity.addParam("publishStatus", "STARTING");
        mPresenter.request(getActivity(), baseRequestEntity,
                HCTApi.GET_PRIVATE_PRODUCT_LIST, PrivatePlacementProduct.class);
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
    public void requestHttp(String URL, BaseRequestEntity requestEntity, MVPPresenter presenter, Class clz) {

    }

    @Override
    public void handleUIMessage(Message message) {

    }

    @Override
    public void handleBackgroundMessage(Message message) {

    }

    @Override
    public void dismissDialog(int requestId) {

    }

    /**
     * 监听屏幕亮灭广播
     */
    class ScreenStatusReceiver extends BroadcastReceiver {
        /**
         * Compared against the incoming intent's action, and any other action is ignored.
         */
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-on reloads everything through refreshTabData, while screen-off only logs.
            if (SCREEN_ON.equals(action)) {
                refreshTabData();
                Logger.e("监听到解锁");
            } else if (SCREEN_OFF.equals(action)) {
                Logger.e("监听到息屏");
            }

        }
    }

    /**
     * Reruns the whole loadData sequence, including a new signing-status request and a refresh
     * from page 0.
     */
    private void refreshTabData() {
        loadData();
    }
}
