/*
 * Shows a paged list of the signed-in user's trade records in one of two modes, chosen by the
 * "type" argument. Mode 1 loads fund orders by page number; mode 2 loads order messages keyed by
 * the creation time of the last loaded item. After onViewCreated, lazyLoad installs refresh and
 * load-more callbacks on the XRecyclerView, and both callbacks go through requestOrderRecord to
 * the presenter. Results come back through onSuccess or onFailed, and onFinish stops the spinners
 * via finishLoad. The shared fields CurrPage, IsRefreshing and IsLoadingMore tie these callbacks
 * together, and EmptyErrorView is set to state 2 when there is no network, 3 on failure or no
 * data, and 4 when rows arrive.
 */
package cn.selvevan.huacaitong.module.tab.mine.record;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.FundOrder;
import cn.selvevan.huacaitong.model.entity.OrderRecordInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 交易记录
 */
public class OrderRecordFragment extends CommonFragment implements HCTConvention.View, EmptyErrorView.OnClickCallback,
        CustomListView.OnClickCallback {
    private static final String TAG = OrderRecordFragment.class.getSimpleName();

    /**
     * 1 selects fund orders, 2 selects order messages; other values create no adapter.
     */
    private int mType;
    private CustomListView mListView;
    private XRecyclerView mRecyclerView;
    private NewOrderRecordAdapter mAdapter;
    private EmptyErrorView mEmptyErrorView;
    /**
     * lazyLoad returns early until onViewCreated sets this, so the listener is installed only once
     * the views exist.
     */
    private boolean isPrepared = false;
    /**
     * Zero-based page: reset to 0 on refresh, incremented on load-more, and decremented again by
     * onFailed when a load-more fails.
     */
    private int CurrPage;
    /**
     * Together with IsRefreshing, this keeps a refresh and a load-more from running at once;
     * finishLoad clears both flags.
     */
    private boolean IsLoadingMore;
    private boolean IsRefreshing;
    private String mUserId;
    /**
     * Holds the user's name from UserInfo.getName() and is sent as "brokerUserId".
     */
    private String phone;
    private String accountId;
    /**
     * Only the list matching mType is created. It is handed to the adapter and then changed in
     * place, so notifying the adapter is enough to show new rows.
     */
    private ArrayList<FundOrder> mFundOrders;
    private List<OrderRecordInfo.OrderMsginfo> orderMsginfos;
    private HCTPresenter mPresenter;

    /**
     * The type is stored both on the field and in the arguments; onCreate reads it back from the
     * arguments, so it survives the fragment being re-created from its arguments.
     */
    public static OrderRecordFragment newInstance(int type) {
        OrderRecordFragment fragment = new OrderRecordFragment();
        fragment.mType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", fragment.mType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数

        Bundle bd = getArguments();
        if (bd != null) {
            mType = bd.getInt("type");
        }

    }

    @Override
    public void initVariables(Bundle arguments, Bundle savedInstanceState) {

        // With no stored user, mUserId and phone stay null and are sent that way in later
        // requests.
        UserInfo user = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (user != null) {
            mUserId = user.getId();
            phone = user.getName();
        }
        // Without a stored account id, loadFundOrder shows state 3 instead of making a request.
        YMUserInfo userInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (userInfo != null) {
            accountId = userInfo.getAccountId();
        }
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_record, container, false);
        ButterKnife.bind(this, view);

        mListView = (CustomListView) view.findViewById(R.id.orderRecord_listview);
        mEmptyErrorView = (EmptyErrorView) view.findViewById(R.id.empty_view);

        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        mRecyclerView = mListView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(19);

        // The adapter gets the list that matches the type, so later clear and addAll calls on that
        // list reach it.
        if (mType == 2) {
            orderMsginfos = new ArrayList<OrderRecordInfo.OrderMsginfo>();
            mAdapter = new NewOrderRecordAdapter(mActivity, orderMsginfos, mType);
        } else if (mType == 1) {
            mFundOrders = new ArrayList<FundOrder>();
            mAdapter = new NewOrderRecordAdapter(mActivity, mFundOrders, mType);
        }

        mRecyclerView.setAdapter(mAdapter);
        // lazyLoad turns this off again until the first page arrives.
        mRecyclerView.setLoadingMoreEnabled(true);

        mEmptyErrorView.setUp(1, mListView);
        mEmptyErrorView.setOnClickCallback(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before lazyLoad, because lazyLoad's first refresh sends a
        // request through it.
        initPresenter();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Without a network no request is made, so onFinish will not arrive; finishLoad is called here
     * to stop the spinner.
     */
    private void requestOrderRecord(int page) {
        if (1 == mType) {
            if (NetUtils.isNetAvailable()) {
                loadFundOrder(page);
            } else {
                mEmptyErrorView.changeState(2, mListView);
                finishLoad();
            }
        } else if (2 == mType) {
            if (NetUtils.isNetAvailable()) {
                managerOrderRecord(page);
            } else {
                mEmptyErrorView.changeState(2, mListView);
                finishLoad();
            }
        }
    }

    private void loadFundOrder(int page) {

        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
            entity.addParam("brokerUserId", phone);
            entity.addParam("accountId", accountId);
            // The page number goes out as a string; onSuccess treats a full page of 20 rows as the
            // sign that more pages exist.
            entity.addParam("page", page + "");
            entity.addParam("size", Config.PAGE_SIZE);

            mPresenter.request(getActivity(), entity,
                    HCTApi.YM_POST_ORDER_LIST, FundOrder.class);
        } else {
            mEmptyErrorView.changeState(3, mListView);
            finishLoad();
        }
    }

    /**
     * Runs in two passes. The first tags each order with mType 1 and sets its yearMonth from the
     * first seven characters of the creation date, with dashes replaced by dots ("yyyy-MM-ddT..."
     * gives "yyyy.MM"). The second pass sets needHead on the first order and on each order whose
     * month differs from the one before it, so a month header starts each new month.
     */
    private void updateYingmiData() {
        if (mFundOrders != null && mFundOrders.size() > 0) {
            for (int i = 0; i < mFundOrders.size(); i++) {
                FundOrder fundOrder = mFundOrders.get(i);
                fundOrder.mType = 1;
                String dateStr = fundOrder.getOrderCreatedOn();
                if (dateStr != null) {
                    dateStr = dateStr.replace("T", " ");
                }
                String temp;
                try {
                    temp = dateStr.substring(0, 7);
                    if (temp == null) return;
                    temp = temp.replace("-", ".");
                    fundOrder.setYearMonth(temp);
                } catch (Exception e) {
                    // If the substring fails, for example because the date is shorter than seven
                    // characters, the whole date string is used as the month.
                    fundOrder.setYearMonth(dateStr);
                }

            }
            for (int i = 0; i < mFundOrders.size(); i++) {
                FundOrder fundOrder = mFundOrders.get(i);
                if (i == 0) {
                    fundOrder.setNeedHead(true);
                } else {
                    // When either month string is empty, needHead is left at whatever value it
                    // already had.
                    if (!fundOrder.getYearMonth().isEmpty()
                            && !mFundOrders.get(i - 1).getYearMonth().isEmpty()) {
                        if (fundOrder.getYearMonth().equals(mFundOrders.get(i - 1).getYearMonth())) {
                            fundOrder.setNeedHead(false);
                        } else {
                            fundOrder.setNeedHead(true);
                        }
                    }
                }
            }
            mAdapter.notifyData();
        }
    }

    /**
     * Pages by cursor, not by number. Page 0 sends "-1" as orderCreatedOn, and later pages send
     * the creation time of the last loaded message. A load-more with nothing loaded ends without
     * sending a request.
     */
    private void managerOrderRecord(int page) {
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        if (page == 0) {
            entity.addParam("orderCreatedOn", "-1");
        } else {
            if (orderMsginfos != null && orderMsginfos.size() > 0) {
                entity.addParam("orderCreatedOn",
                        orderMsginfos.get(orderMsginfos.size() - 1).getOrderCreatedOn());
            } else {
                finishLoad();
                return;
            }
        }
        entity.addParam("userId", mUserId);
        mPresenter.request(mActivity, entity,
                HCTApi.POST_ORDER_RECORD,
                OrderRecordInfo.class);

    }

    @Override
    public void loadData() {
    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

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
    public void onClick(View v) {

    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from CommonFragment; a hidden or not-yet-created fragment does not start
        // loading.
        if (!isPrepared || !isVisible) {
            return;
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while a load-more is running, and the reverse holds in
                // onLoadMore.
                if (!IsLoadingMore) {
                    IsRefreshing = true;
                    IsLoadingMore = false;
                    // Page 0 makes managerOrderRecord send "-1", and IsRefreshing makes onSuccess
                    // clear the old rows before adding new ones.
                    CurrPage = 0;
                    requestOrderRecord(CurrPage);
                }
            }

            @Override
            public void onLoadMore() {
                if (!IsRefreshing) {
                    // The page is advanced before the request, and onFailed steps it back so the
                    // same page is asked for again.
                    CurrPage++;
                    IsLoadingMore = true;
                    IsRefreshing = false;
                    requestOrderRecord(CurrPage);
                }
            }
        });
        // Load-more stays off until the first page arrives. setRefreshing(true) calls the
        // listener's onRefresh, which sends the first request.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Rejects null with an exception naming this fragment; the cast also requires an
        // HCTPresenter.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {

    }

    @Override
    public void onFailed(String url, String desc, int code) {
        // With a network, the view shows state 3, plus an alert only when desc is non-empty.
        // Without a network it shows state 2. A failed load-more asks for the same page next time.
        if (IsLoadingMore && CurrPage > 0) {
            CurrPage--;
        }
        dismissAlertDialog();
        if (NetUtils.isNetAvailable()) {
            mEmptyErrorView.changeState(3, mListView);
            if (TextUtils.isEmpty(desc)) {
                return;
            }
            showAlertDialog(3, "", desc, this);
        } else {
            mEmptyErrorView.changeState(2, mListView);
        }
    }

    @Override
    public void onFinish(String url) {
        finishLoad();
    }

    /**
     * IsLoadingMore is always cleared here. When no refresh is running, both the load-more and
     * refresh indicators are completed.
     */
    private void finishLoad() {
        IsLoadingMore = false;
        if (IsRefreshing) {
            IsRefreshing = false;
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void dismissDialog(int tag) {

    }

    /**
     * 发起网络请求
     *
     * @param url       请求所用的url
     * @param entity    请求所用的实体类
     * @param presenter 请求所用的Presenter
     * @param clazz     请求后用于解析的bean
     */
    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {
        // The presenter argument is ignored: the request always goes through mPresenter with
        // mActivity as the context.
        mPresenter.request(mActivity, entity, url, clazz);
    }

    @Override
    public void onSuccess(String url, Object data, String parameter, int reserveCode) {
        // Only the two list URLs are handled; a result for any other URL is ignored.
        switch (url) {
            case HCTApi.POST_ORDER_RECORD:
                if (data != null) {
                    // Each OrderRecordInfo holds a group of order messages, which updateData
                    // flattens into orderMsginfos.
                    ArrayList<OrderRecordInfo> list = (ArrayList<OrderRecordInfo>) data;
                    if (list == null) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        mEmptyErrorView.changeState(4, mListView);
                        if (IsRefreshing) {
                            // A refresh replaces the rows; a load-more appends to them.
                            orderMsginfos.clear();
                        }
                        updateData(list);
                        // Load-more stays on after any non-null order-record reply; it turns off
                        // only when a later page returns null data.
                        mRecyclerView.setLoadingMoreEnabled(true);
                        mAdapter.notifyDataSetChanged();
                    }
                    // If the list is still empty after the update, state 3 replaces the state 4
                    // set above.
                    if (orderMsginfos.size() <= 0) {
                        mEmptyErrorView.changeState(3, mListView);
                    }
                } else {
                    // Null data on the first page shows state 3; on a later page it is taken as
                    // the end of the list.
                    if (CurrPage != 0) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        mEmptyErrorView.changeState(3, mListView);
                    }
                }
                break;

            case HCTApi.YM_POST_ORDER_LIST:
                if (data == null) {
                    if (CurrPage != 0) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        mEmptyErrorView.changeState(3, mListView);
                    }
                    return;
                }
                try {
                    List<FundOrder> orders = (List<FundOrder>) data;
                    // An empty page turns off load-more and leaves the current rows untouched.
                    if (orders == null || orders.size() <= 0) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        if (IsRefreshing) {
                            mFundOrders.clear();
                        }
                        mFundOrders.addAll(orders);
                        // A full page of 20 keeps load-more on. A shorter page, for example 13
                        // rows, marks the last page.
                        if (orders.size() == 20) {
                            mRecyclerView.setLoadingMoreEnabled(true);
                        } else {
                            mRecyclerView.setLoadingMoreEnabled(false);
                        }
                        if (mFundOrders.size() <= 0) {
                            mEmptyErrorView.changeState(3, mListView);
                        } else {
                            mEmptyErrorView.changeState(4, mListView);
                        }
                        updateYingmiData();
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    mEmptyErrorView.changeState(3, mListView);
                }

                break;
        }

    }

    /**
     * Flattens each group's messages into orderMsginfos. Each message gets mType 2 and a yearMonth
     * made from the first seven characters of its creation string, with dashes replaced by dots.
     * needHead is set only on the first message of each group, so headers follow the server's
     * grouping rather than a comparison of months.
     */
    private void updateData(ArrayList<OrderRecordInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            OrderRecordInfo orderRecordInfo = list.get(i);
            List<OrderRecordInfo.OrderMsginfo> orderMsginfoList = orderRecordInfo.getOrderStrMsgList();
            for (int k = 0; k < orderMsginfoList.size(); k++) {
                OrderRecordInfo.OrderMsginfo orderMsginfo = orderMsginfoList.get(k);
                String str = orderMsginfo.getOrderCreatedOnStr().substring(0, 7);
                str = str.replace("-", ".");
                orderMsginfo.setYearMonth(str);
                if (k == 0) {
                    orderMsginfo.setNeedHead(true);
                } else {
                    orderMsginfo.setNeedHead(false);
                }
                orderMsginfo.mType = 2;
            }
            orderMsginfos.addAll(orderMsginfoList);
        }
        mAdapter.notifyData();

    }

    @Override
    public void onRetryClick() {
        // Retrying from the empty or error view starts a new refresh from page 0 through the
        // listener set in lazyLoad.
        mRecyclerView.setRefreshing(true);
    }
}
