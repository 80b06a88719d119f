/*
 * Shows one fund category as a paged list with pull-to-refresh and load-more, and lets the user
 * re-sort the loaded rows by either of two header columns. loadMainProduct builds the request and
 * passes it through requestHttp to the presenter. Results come back through onLoading, then
 * onSuccess or onFailed, then onFinish. These callbacks share mCurrPage, mIsRefreshing and
 * mIsLoading to decide whether rows replace or extend the list and which list indicator to stop.
 * Fund type 4 changes both header labels and the comparator keys used for sorting.
 */
package cn.selvevan.huacaitong.module.oldTab.product.publiz;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.PublicProduct;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.utils.FundComparator;
import cn.selvevan.huacaitong.widget.custom.CustomRecyclerView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公募基金Fragment
 */
public class PublicFundFragment extends CommonFragment implements HCTConvention.View {

    private static final String TAG = "PublicFundFragment";
    /**
     * Every network callback compares its url with this constant and ignores responses for any
     * other request.
     */
    private static final String URL_PUBLIC_FUND = HCTApi.POST_FUND_INFO_LIST;
    private PublicFundAdapter mAdapter;
    /**
     * The same list instance is given to the adapter in initViews, so it is always changed in
     * place (cleared, appended, sorted) and followed by notifyDataSetChanged, never replaced.
     */
    private List<PublicProduct> mProductList;
    private boolean mIsLoading;          // 表示是否正在加载
    private boolean mIsRefreshing;       // 表示是否正处于下拉刷新状态
    /**
     * Zero-based page index: onLoadMore raises it, refresh and retry reset it to 0, and a failed
     * load-more lowers it again.
     */
    private int mCurrPage;
    private int mFunType; // 基金类型
    /**
     * Flips on each click of the nav header and starts false. The first click shows the desc icon
     * and sorts with true; the second shows the ascending icon and sorts with false.
     */
    private boolean mFirstAsc; // 最新净值排序方向
    private boolean mLastAsc; // 日涨跌幅排序方向

    private CustomRecyclerView mRecyclerView;
    private TextView mTexViewNav;
    private TextView mTexViewRaise;

    // 空视图
    private RelativeLayout mRelLayoutEmptyView;
    private ProgressBar mProBarLoading;
    private TextView mTexViewEmpty;

    public CustomRecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 生成一个新对象，并传递一个参数过去
     *
     * @param type 基金分类
     */
    public static PublicFundFragment newInstance(int type) {
        // The type is stored in the arguments as well as the field, because a fragment rebuilt by
        // the framework comes back through the no-argument constructor with the field at 0.
        PublicFundFragment fragment = new PublicFundFragment();
        fragment.mFunType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("funType", fragment.mFunType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 if the key is absent, so a fragment created without newInstance
            // lists fund type 0.
            mFunType = bundle.getInt("funType");
        }
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_publiz, container, false);
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.common_activity_listview);

        // 空布局
        mRelLayoutEmptyView = (RelativeLayout) view.findViewById(R.id.common_activity_empty_view);
        mProBarLoading = (ProgressBar) view.findViewById(R.id.common_activity_empty_view_loading);
        mTexViewEmpty = (TextView) view.findViewById(R.id.common_activity_empty_view_tex);
        mTexViewEmpty.setOnClickListener(this);

        // 列表设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mProductList = new ArrayList<>();
        mAdapter = new PublicFundAdapter(mActivity, mProductList);
        mRecyclerView.setAdapter(mAdapter);

        mTexViewRaise = (TextView) view.findViewById(R.id.dayRaise);
        mTexViewNav = (TextView) view.findViewById(R.id.newNav);
        // Type 4 gets its own header texts here, and onClick uses comparator keys 3 and 4 for it
        // instead of 1 and 2.
        if (mFunType == 4) {
            mTexViewRaise.setText("七日年化");
            mTexViewNav.setText("万份收益");
        }
        else{
            mTexViewRaise.setText("日涨跌幅");
            mTexViewNav.setText("最新净值");
        }
        mTexViewNav.setOnClickListener(this);
        mTexViewRaise.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();

        // The first page is requested before the listener is attached; page 0 sets mIsRefreshing,
        // so the result replaces any rows.
        loadMainProduct(0);

        mRecyclerView.setLoadingListener(new CustomRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The mIsLoading guard stops a second request starting while one is in flight;
                // onLoading sets it and onFinish clears it.
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    mIsLoading = false;
                    mCurrPage = 0;
                    loadMainProduct(mCurrPage);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    mIsRefreshing = false;
                    mIsLoading = true;
                    // The page is advanced before the request is sent; onFailed steps it back if
                    // this load fails.
                    mCurrPage += 1;
                    loadMainProduct(mCurrPage);
                }
            }
        });
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {
        // Retry from the empty view: it resets to page 0 and swaps the empty text for the progress
        // bar before putting the list into its refreshing state.
        if (v == mTexViewEmpty) {
            mCurrPage = 0;
            mProBarLoading.setVisibility(View.VISIBLE);
            mTexViewEmpty.setVisibility(View.GONE);
            mRecyclerView.setRefreshing(true);
        } else if (v == mTexViewNav) {
            // Resets the other column's icon to the default one, so at most one header shows a
            // sort direction.
            Drawable drawable= mActivity.getResources().getDrawable(R.drawable.fund_icon_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTexViewRaise.setCompoundDrawables(null, null, drawable, null);
            mTexViewRaise.invalidate();

            if (mFirstAsc) {
                mFirstAsc = false;
                Drawable nav1= mActivity.getResources().getDrawable(R.drawable.fund_icon_ascending);
                nav1.setBounds(0, 0, nav1.getMinimumWidth(), nav1.getMinimumHeight());
                mTexViewNav.setCompoundDrawables(null, null, nav1, null);
                mTexViewNav.invalidate();
            } else{
                Drawable nav2= mActivity.getResources().getDrawable(R.drawable.fund_icon_desc);
                nav2.setBounds(0, 0, nav2.getMinimumWidth(), nav2.getMinimumHeight());
                mTexViewNav.setCompoundDrawables(null, null, nav2, null);
                mTexViewNav.invalidate();

                mFirstAsc = true;
            }

            // Only rows already loaded are reordered; pages fetched later are appended in server
            // order by onSuccess.
            if (mFunType == 4) {
                Collections.sort(mProductList, new FundComparator(3, mFirstAsc));
            } else {
                Collections.sort(mProductList, new FundComparator(1, mFirstAsc));
            }

            mAdapter.notifyDataSetChanged();
        } else if (v == mTexViewRaise) {
            // Mirrors the nav branch for the other column, using mLastAsc and comparator key 4 or
            // 2.
            Drawable drawable= mActivity.getResources().getDrawable(R.drawable.fund_icon_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTexViewNav.setCompoundDrawables(null, null, drawable, null);
            mTexViewNav.invalidate();

            if (mLastAsc) {
                mLastAsc = false;
                Drawable nav1= mActivity.getResources().getDrawable(R.drawable.fund_icon_ascending);
                nav1.setBounds(0, 0, nav1.getMinimumWidth(), nav1.getMinimumHeight());
                mTexViewRaise.setCompoundDrawables(null, null, nav1, null);
                mTexViewRaise.invalidate();
            } else{
                Drawable nav2= mActivity.getResources().getDrawable(R.drawable.fund_icon_desc);
                nav2.setBounds(0, 0, nav2.getMinimumWidth(), nav2.getMinimumHeight());
                mTexViewRaise.setCompoundDrawables(null, null, nav2, null);
                mTexViewRaise.invalidate();

                mLastAsc = true;
            }

            if (mFunType == 4) {
                Collections.sort(mProductList, new FundComparator(4, mLastAsc));
            } else {
                Collections.sort(mProductList, new FundComparator(2, mLastAsc));
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    public void loadMainProduct(int currPage) {
        // Page 0 is always treated as a refresh, so onSuccess clears the old rows before adding
        // the new ones.
        if (currPage == 0) {
            mIsRefreshing = true;
        }

        BaseRequestEntity entity = new BaseRequestEntity();
        entity.addParam("orderByType", "0");
        // The server counts pages from 0, matching mCurrPage.
        entity.addParam("curPage", currPage + "");   // 当前页（最小值=0）
        entity.addParam("fundType", mFunType + "");
        entity.addParam("pageSize", Config.PAGE_SIZE);
        entity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        requestHttp(URL_PUBLIC_FUND, entity, mPresenter, PublicProduct.class);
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
        // The cast requires an HCTPresenter; any other implementation throws ClassCastException.
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onLoading(String url) {
        mIsLoading = true;
        if (URL_PUBLIC_FUND.equals(url)) {
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class modelClass) {
        // The presenter argument is ignored; the request always goes through this fragment's
        // mPresenter.
        mPresenter.request(mActivity, entity, url, modelClass);
    }

    @Override
    public void onSuccess(String url, Object data, String msg, int code) {
        if (URL_PUBLIC_FUND.equals(url)) {

            if (data != null) {
                // A raw list; its elements are expected to be PublicProduct, the model class
                // passed in loadMainProduct.
                List list = (List) data;
                if (mIsRefreshing) {
                    mProductList.clear();
                }
                mProductList.addAll(list);
                // An empty page turns load-more off and a non-empty one turns it back on. For
                // example, if page 3 returns 0 rows, no further pages are requested until a
                // refresh returns rows.
                if ((list != null) && (list.size() > 0)) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                mAdapter.notifyDataSetChanged();

            } else {
                // Null data shows the empty view with a no-data message and detaches the retry
                // handler, so tapping the text no longer reloads.
                mRecyclerView.setEmptyView(mRelLayoutEmptyView);
                mProBarLoading.setVisibility(View.GONE);
                mTexViewEmpty.setVisibility(View.VISIBLE);
                mTexViewEmpty.setOnClickListener(null);
                mTexViewEmpty.setText("暂无数据");
            }
        }
    }

    @Override
    public void onFailed(String url, String msg, int code) {
        if (URL_PUBLIC_FUND.equals(url)) {
            // A failed load-more rolls the page back so the next attempt asks for the same page;
            // for example, if page 2 fails, mCurrPage returns to 1 and the next load-more requests
            // 2 again.
            if (!mIsRefreshing && mCurrPage > 0) {
                mCurrPage -= 1;
            }
            // If rows are already shown, they stay and the error appears in a type 3 dialog;
            // otherwise the empty view appears with its retry text.
            if ((mProductList != null) && (mProductList.size() > 0)) {
                showAlertDialog(3, "", "" + msg, this);
            } else {
                mRecyclerView.setEmptyView(mRelLayoutEmptyView);
                mProBarLoading.setVisibility(View.GONE);
                mTexViewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinish(String url) {
        // Cleared for every url, so refresh and load-more are accepted again even after a failure.
        mIsLoading = false;
        if (URL_PUBLIC_FUND.equals(url)) {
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
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void initVariables(Bundle savedInstanceState, Bundle bundle) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Request start is handled in onLoading; nothing is needed before loading.
     */
    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void dismissDialog(int type) {

    }
}
