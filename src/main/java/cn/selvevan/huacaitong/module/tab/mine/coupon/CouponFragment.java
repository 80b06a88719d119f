/*
 * Shows a paged list of the user's CardTickets for one coupon status. The list is fetched with a
 * POST through HCTPresenter, and the results come back through the HCTConvention.View callbacks,
 * each of which checks for the POST_APP_USERCARD_LIST tag. The factories put the status, product
 * id, pay-confirm flag and, optionally, the amount and card status into the arguments bundle, and
 * onCreate reads them back. onViewCreated builds the presenter, issues the first page-0 load, then
 * wires pull-to-refresh and load-more to loadCoupons. mIsRefreshing tells onSuccess whether to
 * replace or append rows and tells onFinish which indicator to close, while mIsLoading blocks
 * overlapping requests.
 */
package cn.selvevan.huacaitong.module.tab.mine.coupon;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.CardTickets;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends CommonFragment implements HCTConvention.View, EmptyErrorView.OnClickCallback {

    /**
     * Sent as the "status" request parameter; it comes from the factory argument and is read back
     * from the bundle key "couponStatus".
     */
    private int mCouponStatus;
    private EmptyErrorView mEmptyErrorView;
    private CustomListView mListView;
    private XRecyclerView mRecyclerView;
    private CouponAdapter mAdapter;
    /**
     * Backing list handed to CouponAdapter in initViews. onSuccess clears and refills this same
     * instance so the adapter sees the rows, so it must not be swapped for a new list.
     */
    private List<CardTickets> cardTickets;

    private boolean mFirstAsc;
    private boolean mLastAsc;
    /**
     * Index of the last page merged into cardTickets. A refresh resets it to 0, each appended page
     * adds one, and load-more asks for mCurrPage + 1. A failed load leaves it unchanged, so the
     * next load-more asks for the same page again.
     */
    private int mCurrPage;
    /**
     * Stays null when no stored user info can be restored, and is then sent as the "userId"
     * parameter as it is.
     */
    private String userId;
    /**
     * True from onLoading, or from a load-more trigger, until onFinish; both loading listeners
     * skip their request while it is set.
     */
    private boolean mIsLoading;

    /**
     * Set only by loadCoupons(0) and cleared in onFinish; it decides whether results replace the
     * list or extend it.
     */
    private boolean mIsRefreshing;

    /**
     * This field, amount and mProductId belong to each instance and are restored from the
     * arguments bundle in onCreate.
     */
    private boolean fromPayConfirm = false;

    /**
     * Only the five-argument factory stores it; otherwise onCreate reads the absent "CardStatus"
     * key as 0.
     */
    private int cardStatus;
    /**
     * Sent with the request only when fromPayConfirm is true.
     */
    private String amount;
    private String mProductId;

    private static final String TAG = CouponFragment.class.getSimpleName();

    /**
     * Status, productId and fromPayConfirm go into the arguments bundle so they survive
     * recreation.
     */
    public static CouponFragment newInstance(int status, String productId, boolean fromPayConfirm) {
        // Fields are also assigned directly, so they hold values even before onCreate reads the
        // bundle. amount and cardStatus are not stored here, so onCreate yields null and 0 for
        // them.
        CouponFragment fragment = new CouponFragment();
        fragment.mProductId = productId;
        fragment.fromPayConfirm = fromPayConfirm;
        fragment.mCouponStatus = status;
        Bundle bundle = new Bundle();
        bundle.putInt("couponStatus", fragment.mCouponStatus);
        bundle.putString("productId", productId);
        bundle.putBoolean("fromPayConfirm", fromPayConfirm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the three-argument form, plus the amount and card status used by pay-confirm
     * requests. The bundle keys "CardStatus" and "amount" must match the ones read in onCreate.
     */
    public static CouponFragment newInstance(int status, String productId, boolean fromPayConfirm, String tempAmount, int cardStatus) {
        CouponFragment fragment = new CouponFragment();
        fragment.mProductId = productId;
        fragment.fromPayConfirm = fromPayConfirm;
        fragment.amount = tempAmount;
        fragment.cardStatus = cardStatus;
        fragment.mCouponStatus = status;
        Bundle bundle = new Bundle();
        bundle.putInt("couponStatus", fragment.mCouponStatus);
        bundle.putInt("CardStatus", fragment.cardStatus);
        bundle.putString("productId", productId);
        bundle.putBoolean("fromPayConfirm", fromPayConfirm);
        bundle.putString("amount", tempAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match the factories exactly, including the capital C in "CardStatus". Without
        // arguments, the fields keep whatever values were assigned directly.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCouponStatus = bundle.getInt("couponStatus");
            cardStatus = bundle.getInt("CardStatus");
            mProductId = bundle.getString("productId");
            fromPayConfirm = bundle.getBoolean("fromPayConfirm");
            amount = bundle.getString("amount");
        }
    }

    @Override
    public void initVariables(Bundle savedInstanceState, Bundle arguments) {
        // userId is filled only when stored user info can be restored.
        if (UserSharedPreference.getInstance().restoreUserInfoFromJson() != null) {
            userId = UserSharedPreference.getInstance().restoreUserId();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_coupon, container, false);

        mListView = (CustomListView) view.findViewById(R.id.list_view);
        mEmptyErrorView = (EmptyErrorView) view.findViewById(R.id.empty_view);
        mEmptyErrorView.setUp(7, mListView);
        mEmptyErrorView.setOnClickCallback(this);
        mListView.setUp(1);
        //获取XRecyclerView对象
        mRecyclerView = (XRecyclerView) mListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingMoreEnabled(true);

        mEmptyErrorView.setUp(17, mListView);
        mEmptyErrorView.setOnClickCallback(this);

        // Created empty here and shared with the adapter; rows arrive only through onSuccess.
        cardTickets = new ArrayList<>();
        // The host activity must be a CouponActivity, otherwise this cast throws
        // ClassCastException.
        CouponActivity couponActivity = (CouponActivity) getActivity();
        // cardStatus reaches the adapter as a decimal string, for example 2 becomes "2".
        mAdapter = new CouponAdapter(couponActivity, cardTickets, cardStatus + "");

        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before loadCoupons runs, because requestHttp calls
        // mPresenter.request directly.
        initPresenter();
        // The first load is page 0, which marks the request as a refresh so onSuccess replaces any
        // rows.
        loadCoupons(0);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh while a request is in flight is ignored, not queued.
                if (!mIsLoading) {
                    loadCoupons(0);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    // Asks for the page after the last merged one. After a refresh (mCurrPage 0)
                    // and one appended page (mCurrPage 1), this requests page 2. The flag is set
                    // right after, so a second scroll to the bottom cannot start another request
                    // even if onLoading has not run yet.
                    loadCoupons(mCurrPage + 1);
                    mIsLoading = true;
                }
            }
        });

        mRecyclerView.setLoadingMoreEnabled(true);
        // Puts the list into its refreshing state for the initial load already started above.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void dismissDialog(int requestCode) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadData() {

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

    /**
     * Builds the POST parameters for one page. Pages are counted from 0 and sized by
     * Config.PAGE_SIZE. Only page 0 counts as a refresh, so onSuccess appends any other page.
     */
    public void loadCoupons(int page) {
        if (page == 0) {
            mIsRefreshing = true;
        }
        BaseRequestEntity entity = new BaseRequestEntity();
        entity.addParam("userId", userId);
        entity.addParam("status", mCouponStatus + "");
        entity.addParam("productId", mProductId);
        entity.addParam("curPage", page + "");
        entity.addParam("pageSize", Config.PAGE_SIZE);

        // Pay-confirm lists add the amount and card status to the request; other lists send
        // neither.
        if (fromPayConfirm) {
            entity.addParam("amount", amount);
            entity.addParam("cardStatus", cardStatus + "");
        }
        entity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        // Every callback below checks for this tag before touching the list.
        requestHttp(HCTApi.POST_APP_USERCARD_LIST, entity, mPresenter,CardTickets.class);

    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void initPresenter() {
        // Replaces any presenter set earlier with a new HCTPresenter bound to this view.
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {
        mIsLoading = true;
        if (HCTApi.POST_APP_USERCARD_LIST.equals(requestTag)) {
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void requestHttp(String requestTag, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {
        mPresenter.request(mActivity, entity, requestTag, clazz);
    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int dataCount) {
        if (HCTApi.POST_APP_USERCARD_LIST.equals(requestTag)) {
            if (result != null) {
                List<CardTickets> list = (List<CardTickets>) result;
                if (list != null) {
                    // Set before the size check below, which overrides it with state 3 when the
                    // merged list ends up empty.
                    mEmptyErrorView.changeState(4, mListView);
                    if (mIsRefreshing) {
                        cardTickets.clear();
                        mCurrPage = 0;
                    } else {
                        mCurrPage += 1;
                    }
                    cardTickets.addAll(list);

                    // Load-more stays on while the server reports more cards than are held.
                    if (dataCount > cardTickets.size()) {
                        mRecyclerView.setLoadingMoreEnabled(true);
                    } else {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    }
                }
                if (cardTickets.size() <= 0){
                    mEmptyErrorView.changeState(3, mListView);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A null result shows state 3 and leaves both the rows and mCurrPage untouched.
                mEmptyErrorView.changeState(3, mListView);
            }
        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        if (HCTApi.POST_APP_USERCARD_LIST.equals(requestTag)) {
            mEmptyErrorView.changeState(2, mListView);
        }
    }

    @Override
    public void onFinish(String requestTag) {
        mIsLoading = false;
        if (HCTApi.POST_APP_USERCARD_LIST.equals(requestTag)) {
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
    public void onRetryClick() {
        mRecyclerView.setRefreshing(true);
    }
}
