/*
 * Searches products by keyword against a paged POST endpoint and lists the results in a
 * pull-to-refresh XRecyclerView. A search-button tap, a pull-to-refresh and a load-more all go
 * through search(page), which sends the request through the HCTPresenter. The view callbacks
 * onLoading, onSuccess, onFailed and onFinish then update the list and indicators. The fields
 * mIsLoading, mIsRefreshing and mCurrPage carry state between those calls: mIsLoading blocks
 * overlapping requests, mIsRefreshing decides whether results replace or extend the list, and
 * mCurrPage tracks the last page appended. Empty results and errors swap the recycler's empty view
 * to a message panel.
 */
package cn.selvevan.huacaitong.module.oldTab.product.search;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.PublicProduct;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, HCTConvention.View {
    private static final String TAG = ProductSearchActivity.class.getSimpleName();

    /**
     * 控件
     **/
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;

    private ImageView mImgViewSearch;
    private RelativeLayout mRelLayotuSearchRoot;
    private EditText mEdTexInput;

    private ImageView mImgViewCover;
    private RelativeLayout mRelLayoutEmptyView;
    private ProgressBar mProBarLoading;
    private TextView mTexViewEmpty;

    private XRecyclerView mRecyclerView;
    private ProductSearchAdapter mAdapter;
    /**
     * 数据
     **/

    private List<PublicProduct> mProductList;
    /**
     * Index of the last page merged into mProductList. A refresh resets it to 0 and each
     * successful load-more adds one, so the next load-more asks for mCurrPage + 1.
     */
    private int mCurrPage;
    /**
     * Set in onLoading and cleared in onFinish for any url. The search button and both
     * loading-listener callbacks do nothing while it is true.
     */
    private boolean mIsLoading;
    /**
     * Set only by search(0) and cleared in onFinish; while it is true, onSuccess replaces the list
     * instead of appending.
     */
    private boolean mIsRefreshing;
    /**
     * Only the search button updates this, so pull-to-refresh and load-more reuse the last
     * submitted keyword. A refresh before any search sends an empty keys value.
     */
    private String mKeyWord = "";

    /**
     * 网络
     **/
    private HCTPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void initViews(Bundle bundle) {
        setContentView(R.layout.activity_search_product);
        //**********************************************************//
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mImgViewSearch = (ImageView) findViewById(R.id.actionbar_right_img_2);
        mRelLayotuSearchRoot = (RelativeLayout) findViewById(R.id.search_root);
        // This lookup replaces the one just above, so the click listener set below is attached to
        // the search_btn view.
        mImgViewSearch = (ImageView) findViewById(R.id.search_btn);
        mEdTexInput = (EditText) findViewById(R.id.search_input);
        mRelLayotuSearchRoot.setVisibility(View.VISIBLE);

        mImgViewSearch.setOnClickListener(this);
        mTexViewTitle.setText("");
        mImgViewBack.setOnClickListener(this);
        //**********************************************************//
        mRecyclerView = (XRecyclerView) findViewById(R.id.fragment_main_list_view);
        mImgViewCover = (ImageView) findViewById(R.id.kyc_cover_img);
        // Starts with the cover image as the empty view. An empty result in onSuccess and any
        // onFailed switch it to the message panel, and nothing in this class switches it back.
        mRecyclerView.setEmptyView(mImgViewCover);
        //**********************************************************//
        mRelLayoutEmptyView = (RelativeLayout) findViewById(R.id.common_activity_empty_view);
        mProBarLoading = (ProgressBar) findViewById(R.id.common_activity_empty_view_loading);
        mTexViewEmpty = (TextView) findViewById(R.id.common_activity_empty_view_tex);
        mTexViewEmpty.setOnClickListener(this);
        //**********************************************************//
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        //**********************************************************//
        mProductList = new ArrayList<>();
        // The adapter is given this same list object, so onSuccess changes mProductList in place
        // and then calls notifyDataSetChanged instead of handing the adapter a new list.
        mAdapter = new ProductSearchAdapter(this, mProductList);
        mRecyclerView.setAdapter(mAdapter);
        //**********************************************************//
        initPresenter();
        //**********************************************************//
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is in flight, so pulling during a load-more does not
                // start a second request.
                if (!mIsLoading) {
                    search(0);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    // Example: after a refresh (mCurrPage 0) this requests page 1, and onSuccess
                    // then raises mCurrPage to 1. If that request fails, mCurrPage stays 0, so the
                    // next load-more asks for page 1 again.
                    search(mCurrPage + 1);
                }
            }
        });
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

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            finish();

        } else if (v == mTexViewEmpty) {
            // Retry from the message panel: the page resets to 0, the spinner replaces the
            // message, and the recycler enters its refreshing state.
            mCurrPage = 0;
            mProBarLoading.setVisibility(View.VISIBLE);
            mTexViewEmpty.setVisibility(View.GONE);
            mRecyclerView.setRefreshing(true);

        } else if (v == mImgViewSearch && !mIsLoading) {
            mKeyWord = mEdTexInput.getText().toString();
            // An empty field does nothing. Input made only of spaces has a length above zero and
            // is sent as typed.
            if (mKeyWord != null && mKeyWord.length() > 0) {
                hideSoftInput();
                search(0);
            }

        }
        super.onClick(v);
    }

    public void search(int curPage) {
        // Page 0 marks a refresh, so its reply replaces the current list; other pages leave
        // mIsRefreshing unchanged.
        if (curPage == 0) {
            mIsRefreshing = true;
        }

        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.addParam("curPage", curPage + "");
        baseRequestEntity.addParam("keys", mKeyWord);
        // The page size comes from Config; the msgCode comparison in onSuccess decides whether
        // more pages are offered.
        baseRequestEntity.addParam("pageSize", Config.PAGE_SIZE);

        baseRequestEntity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        // The request is sent through the mPresenter field inside requestHttp, not through the
        // presenter argument.
        requestHttp(HCTApi.POST_SEARCH_FUND_INFO_LIST, baseRequestEntity, mPresenter, PublicProduct.class);
    }

    @Override
    public void initPresenter() {
        // Must run before any search, since requestHttp calls mPresenter directly; initViews calls
        // it before attaching the loading listener.
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException naming this class; a presenter
        // of another type fails the cast below with ClassCastException.
        if (presenter == null)
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {
        mIsLoading = true;
        // Every search request, load-more included, enters the refreshing state here, which is why
        // onFinish also calls refreshComplete after a load-more.
        if (HCTApi.POST_SEARCH_FUND_INFO_LIST.equals(url)) {
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity baseRequestEntity, MVPPresenter mvpPresenter, Class clazz) {
        mPresenter.request(this, baseRequestEntity, url, clazz);
    }

    @Override
    public void onSuccess(String baseUrl, Object result, String message, int msgCode) {
        if (HCTApi.POST_SEARCH_FUND_INFO_LIST.equals(baseUrl)) {
            if (result != null) {
                // A refresh swaps in the new page and resets mCurrPage to 0; a load-more appends
                // and advances mCurrPage by one.
                if (mIsRefreshing) {
                    List<PublicProduct> productList = (List<PublicProduct>) result;
                    mProductList.clear();
                    mProductList.addAll(productList);
                    mCurrPage = 0;
                } else {
                    List<PublicProduct> productList = (List<PublicProduct>) result;
                    mProductList.addAll(productList);
                    mCurrPage++;
                }
                // msgCode is compared with the number of loaded rows. With msgCode 25, ten loaded
                // rows keep load-more on, and once 25 rows are loaded it is turned off.
                if (msgCode > mProductList.size()) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A null result on a refresh empties the list; on a load-more the rows already
                // shown stay.
                if (mIsRefreshing) {
                    mProductList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Clearing the listener means the message cannot be tapped for a retry until a
                // later failure restores it.
                mRecyclerView.setEmptyView(mRelLayoutEmptyView);
                mImgViewCover.setVisibility(View.GONE);
                mProBarLoading.setVisibility(View.GONE);
                mTexViewEmpty.setVisibility(View.VISIBLE);
                mTexViewEmpty.setOnClickListener(null);
                mTexViewEmpty.setText("暂无数据");
            }
        }
    }

    @Override
    public void onFailed(String baseUrl, String message, int msgCode) {
        if (HCTApi.POST_SEARCH_FUND_INFO_LIST.equals(baseUrl)) {
            if (mProductList != null && mProductList.size() > 0) {
                // The list and mCurrPage stay as they were, so a later load-more requests the
                // failed page again.
                showAlertDialog(3, "", message + "", this);
            } else {
                //如果列表之前本身有数据, 就直接显示errorTip,否则显示emptyView
                mRecyclerView.setEmptyView(mRelLayoutEmptyView);
                mProBarLoading.setVisibility(View.GONE);
                mTexViewEmpty.setVisibility(View.VISIBLE);
                mTexViewEmpty.setText(message + "");
                // Re-attaches the retry listener that an empty onSuccess result removed.
                mTexViewEmpty.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onFinish(String baseUrl) {
        // Cleared for every url, not only the search one, which re-enables the search button and
        // the loading listener.
        mIsLoading = false;

        /**  公募接口完成  **/
        if (HCTApi.POST_SEARCH_FUND_INFO_LIST.equals(baseUrl)) {
            // A refresh ends only the pull indicator; a load-more ends both, since onLoading also
            // set the refreshing state.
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
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }
}
