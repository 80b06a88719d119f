/*
 * Shows a paged product list and a keyword search list, and makes one of them visible according to
 * which request last succeeded. Requests go out through the presenter from loadProduct and
 * onSearchEditorAction. The results return in onSuccess, onFailed and onFinish, which fill the
 * lists, switch load-more, set the empty view and end the pull-to-refresh. The flags
 * mIsRefreshing, mIsLoading, mCurrPage and isSearch are shared by the listeners and these
 * callbacks. For the product list, MyThread counts each sale countdown down once a second and
 * sends message 1, which handleUIMessage turns into an adapter refresh.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.BackHomeEventBusMsg;
import cn.selvevan.huacaitong.eventbus.ProductEventBusMsg;
import cn.selvevan.huacaitong.model.entity.HomeProduct;
import cn.selvevan.huacaitong.model.entity.SearchProduct;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.custom.SearchView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 产品理财管理的fragment
 */

public class ManagerFragment extends CommonFragment implements CustomListView.OnClickCallback, EmptyErrorView.OnClickCallback, NewProductConvention.View, SearchView.OnClickCallback {
    private View rootView;
    private TextView mTexViewTitle;
    private CustomListView managerListView,searchListView;
    private SearchView searchView;
    private XRecyclerView managerRecy,searchRecy;
    private ManagerProductAdapter managerAdapter;
    private ArrayList<HomeProduct> mManagerList;
    private SearchProductAdapter searchAdapter;
    private ArrayList<SearchProduct> searchProductsList;
    private EmptyErrorView mEmptyErrorView;
    /**
     * Index received through ProductEventBusMsg. MyThread compares it with each list index and
     * posts update_buy_btn when that product's countdown is at or below zero.
     */
    private String position;
    /**
     * Set when a load-more request starts and cleared in onFinish. While it is set, the refresh
     * and load-more listeners send nothing.
     */
    private boolean mIsLoading = false;
    /**
     * Marks a page-1 request. onSuccess then clears the product list before adding to it, and
     * onFinish ends the refresh animation rather than load-more.
     */
    private boolean mIsRefreshing = false;
    /**
     * 1-based page of the product list. Load-more raises it, and onFailed lowers it again when
     * that load fails.
     */
    private int mCurrPage = 1;
    private MyThread timeThread;
    /**
     * Set by onFailed when products are already shown. initRecyclerView then picks state 2 for the
     * empty view.
     */
    private Boolean isError =false;
    /**
     * True after a successful search, false after a successful product load. It selects the
     * visible list and the recycler that onFinish completes.
     */
    private boolean isSearch =false;
    private String keyWord;
    private ScreenStatusReceiver mScreenStatusReceiver;
    private String userId;
    private static final String TAG = "ManagerFragment";
    private static final String INDEX="index";

    public XRecyclerView getManagerRecy() {
        return managerRecy;
    }

    public XRecyclerView getSearchRecy() {
        return searchRecy;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public static ManagerFragment newInstance(int index){
        ManagerFragment managerFragment = new ManagerFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(INDEX,index);
        managerFragment.setArguments(bundle);
        return managerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onEventMainThread(ProductEventBusMsg msg) {
        position = msg.getPosition();
    }

    /**
     * Reloads page 1 when the message is update_product. Because loadProduct(1) sets
     * mIsRefreshing, the list is replaced rather than extended.
     */
    @Subscribe
    public void onEventMainThread(BackHomeEventBusMsg msg) {
        if ("update_product".equals(msg.getMsg())) {
            loadProduct(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lazyLoad();
        Logger.e("managerFragment----onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Page 1 sets mIsRefreshing, so the response replaces the list. The reply reaches onSuccess
     * under POST_COMMON_PRODUCT_LIST as HomeProduct items.
     */
    @Override
    public void loadProduct(int currentPage) {
        if (currentPage == 1) {
            mIsRefreshing = true;
        }

        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        userId  = UserSharedPreference.getInstance().restoreUserId();
        // userId is sent only when a non-empty one is stored.
        if(!TextUtils.isEmpty(userId)){
            requestEntity.addParam("userId", userId);
        }
        requestEntity.addParam("curPage", currentPage + "");
        requestEntity.addParam("pageSize", Config.PAGE_SIZE);
        String localVersionName = StringUtils.getAppVersionName();
        if (!TextUtils.isEmpty(localVersionName)) {
            // Sends the version name without its first character, e.g. "v2.1.0" becomes "2.1.0".
            requestEntity.addParam("version", localVersionName.substring(1));
        }
        mPresenter.request(mActivity, requestEntity, HCTApi.POST_COMMON_PRODUCT_LIST, HomeProduct.class);
    }

    @Override
    public void initPresenter() {
        mPresenter = new NewProductPresenter(this);
    }

    /**
     * A null presenter is rejected with a NullPointerException instead of being stored.
     */
    @Override
    public void setPresenter(NewProductConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = presenter;
    }

    /**
     * Both lists and adapters must exist before initRecyclerView, because it reads the list sizes.
     * The empty view must be found first for the same reason. The presenter is created here, so
     * loads that check mPresenter only run after this method.
     */
    @Override
    public View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_product_manager,container,false);
        searchView = (SearchView) rootView.findViewById(R.id.search_text_product);
        searchView.setOnClickCallback(this);
        managerListView= (CustomListView) rootView.findViewById(R.id.fragment_product_manager_listview);
        searchListView= (CustomListView)rootView.findViewById(R.id.search_product);
        managerListView.setUp(1);
        managerListView.setOnClickCallback(this);
        searchListView.setUp(1);
        searchListView.setOnClickCallback(this);

        managerRecy = managerListView.getRecyclerView();
        searchRecy = searchListView.getRecyclerView();

        // This list object is given to the adapter and later to MyThread through setDatas.
        // onSuccess changes it only with clear and addAll, never by reassigning the field.
        mManagerList = new ArrayList<HomeProduct>();
        managerAdapter = new ManagerProductAdapter(mActivity, mManagerList);
        managerRecy.setAdapter(managerAdapter);

        searchProductsList = new ArrayList<SearchProduct>();
        searchAdapter = new SearchProductAdapter(mActivity,searchProductsList);
        searchRecy.setAdapter(searchAdapter);

        mEmptyErrorView = (EmptyErrorView) rootView.findViewById(R.id.empty_view);
        initRecyclerView(managerListView,managerRecy);
        initRecyclerView(searchListView,searchRecy);

        initPresenter();
        registSreenStatusReceiver();
        return rootView;
    }

    /**
     * Sets a vertical layout, then picks the empty view state: 2 if isError, otherwise 4 when the
     * relevant list has items and 3 when it is empty. The search list gets setUp(8) with load-more
     * off; the product list gets setUp(6) with load-more on.
     */
    private void initRecyclerView(CustomListView customListView,XRecyclerView xRecyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);

        if (isError) {
            mEmptyErrorView.changeState(2, customListView);
        } else {
            if (isSearch) {
                if(searchProductsList.size()>0){
                    mEmptyErrorView.changeState(4, customListView);
                }else {
                    mEmptyErrorView.changeState(3, customListView);
                }
                mEmptyErrorView.setUp(8, customListView);
                xRecyclerView.setLoadingMoreEnabled(false);
            } else {
                if (mManagerList.size() > 0) {
                    mEmptyErrorView.changeState(4, customListView);
                } else {
                    mEmptyErrorView.changeState(3, customListView);
                }
                mEmptyErrorView.setUp(6, customListView);
                xRecyclerView.setLoadingMoreEnabled(true);
            }
        }
        mEmptyErrorView.setOnClickCallback(this);

    }

    /**
     * Keeps the query in keyWord, which onSuccess passes to the search adapter. The reply reaches
     * onSuccess under POST_SEARCH_PRODUCT and switches the view to the search list.
     */
    @Override
    public void onSearchEditorAction(String s) {
        keyWord = s;
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        userId  = UserSharedPreference.getInstance().restoreUserId();
        requestEntity.addParam("queryString",s);
        requestEntity.addParam("userId",userId);
        mPresenter.request(mActivity,requestEntity,HCTApi.POST_SEARCH_PRODUCT,SearchProduct.class);
    }

    /**
     * While search results are shown, a click clears the query and reloads product page 1. The
     * successful reply then sets isSearch to false and shows the product list again. The keyboard
     * is hidden either way.
     */
    @Override
    public void onSearchClick(EditText editText) {
        if(isSearch){
            searchView.getEditText().setText("");
            searchView.getEditText().clearFocus();
            mCurrPage = 1;
            loadProduct(mCurrPage);
        }
        hideSoftInput();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(searchView!=null){
            searchView.getEditText().setText("");
            searchView.getEditText().clearFocus();
        }
    }

    /**
     * Loads product page 1, then attaches the refresh and load-more listeners. The screen-on
     * receiver calls this again through refreshTabData.
     */
    @Override
    public void loadData() {
        loadProduct(1);

        searchRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    // Runs the current query again. mIsRefreshing makes onFinish call
                    // refreshComplete on the search recycler.
                    onSearchEditorAction(searchView.getEditText().getText().toString());
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    mIsLoading = true;
                }
            }
        });

        managerRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!mIsLoading) {
                    // Pull-to-refresh always restarts from page 1.
                    mCurrPage = 1;
                    mIsRefreshing = true;
                    loadProduct(mCurrPage);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    // The page moves forward before the request. If the request fails, onFailed
                    // moves it back: a failed page 3 returns mCurrPage to 2, so the next load-more
                    // asks for page 3 again.
                    mCurrPage++;
                    loadProduct(mCurrPage);
                    mIsLoading = true;
                }
            }
        });

    }

    @Override
    public void onSuccess(String url, Object data, String encrypted, int resultCount) {
        isError =false;
        if (HCTApi.POST_COMMON_PRODUCT_LIST.equals(url)) {
            // isSearch must change before updateUI so that the product list becomes the visible
            // one.
            isSearch = false;
            updateUI();
            List<HomeProduct> list = (List<HomeProduct>) data;
            if (list != null) {
                mEmptyErrorView.changeState(4, managerListView);
                // Locks the same object that MyThread locks while ticking, so the timer never
                // walks the list in the middle of clear and addAll.
                synchronized (mManagerList) {
                    if (mIsRefreshing) {
                        mManagerList.clear();
                    }
                    mManagerList.addAll(list);
                }


                // A page shorter than 20 is treated as the last one, so 12 items turn load-more
                // off. Exactly 20 turns it on, and more than 20 leaves the setting as it was.
                if (list.size() < 20) {
                    managerRecy.setLoadingMoreEnabled(false);
                } else if (list.size() == 20) {
                    managerRecy.setLoadingMoreEnabled(true);
                }

                // A refresh that returns an empty page leaves no items, so state 3 replaces the 4
                // set above.
                if (mManagerList.size() <= 0) {
                    mEmptyErrorView.changeState(3, managerListView);
                }
                updateProductData();
            } else {
                // A null page ends paging. The empty view state then depends on whether earlier
                // pages left items.
                managerRecy.setLoadingMoreEnabled(false);
                if (mManagerList.size() <= 0) {
                    mEmptyErrorView.changeState(3, managerListView);
                } else {
                    mEmptyErrorView.changeState(4, managerListView);
                }
            }
        } else if(HCTApi.POST_SEARCH_PRODUCT.equals(url)){
            isSearch =true;
            updateUI();
            ArrayList<SearchProduct> searchProducts = (ArrayList<SearchProduct>) data;
            // Null data keeps the previous results and only sets state 3. An empty result clears
            // them. Load-more on the search list is always off.
            if (searchProducts == null) {
                mEmptyErrorView.changeState(3, searchListView);
            } else if (searchProducts.size()>0) {
                mEmptyErrorView.changeState(4, searchListView);
                searchProductsList.clear();
                searchProductsList.addAll(searchProducts);
            }else {
                searchProductsList.clear();
                mEmptyErrorView.changeState(3, searchListView);
            }
            searchRecy.setLoadingMoreEnabled(false);
            searchAdapter.setKeyWord(keyWord);
            searchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets each product's countTime to startSaleTime minus cts, e.g. 1000090000 − 1000000000 =
     * 90000, which MyThread reads as 90 seconds. Products with either value empty keep their old
     * countTime. A non-numeric value throws NumberFormatException out of this method.
     */
    private void updateProductData( ) {
        for (int i = 0; i < mManagerList.size(); i++) {
            HomeProduct product = mManagerList.get(i);

            String startSaleTime = product.getStartSaleTime();
            String cts = product.getCts();
            if (!TextUtils.isEmpty(startSaleTime) && !TextUtils.isEmpty(cts)) {
                long startSaleTimeLong = Long.parseLong(startSaleTime);
                long ctsLong = Long.parseLong(cts);
                long countTime =startSaleTimeLong-ctsLong;
                mManagerList.get(i).setCountTime(countTime);
            }


        }
        // One timer thread is started on demand and reused for later pages. After clearRootView
        // drops it, the next call starts a new one.
        if (timeThread == null) {
            timeThread = new MyThread();
            timeThread.start();
        }
        timeThread.setDatas(mManagerList);

        managerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one list, hides the other and rebinds the empty view to the visible one.
     */
    private void updateUI() {
        if(isSearch){
            managerListView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            mEmptyErrorView.setUp(6,searchListView);

        }else {
            managerListView.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            mEmptyErrorView.setUp(6,managerListView);
        }
    }

    /**
     * Only a failed product load-more moves the page back. If products are shown, a dialog appears
     * and isError is set; otherwise the product list's empty view gets state 2.
     */
    @Override
    public void onFailed(String url, String errorMsg, int errorCode) {
        if (HCTApi.POST_COMMON_PRODUCT_LIST.equals(url) && !mIsRefreshing && mCurrPage > 1) {
            mCurrPage--;
        }
        if (mManagerList != null && mManagerList.size() > 0) {
            showAlertDialog(3, "", errorMsg, this);
            isError = true;
        }else {
            isError =false;
            mEmptyErrorView.changeState(2, managerListView);
        }
        Logger.e("onFailed");
    }

    /**
     * Clears mIsLoading and ends the refresh or load-more on the recycler that isSearch selects.
     * After a failure that is the list of the last successful mode.
     */
    @Override
    public void onFinish(String url) {
        mIsLoading = false;
        if (isSearch) {
            if (mIsRefreshing) {
                mIsRefreshing = false;
                searchRecy.refreshComplete();
            } else {
                searchRecy.loadMoreComplete();
                searchRecy.refreshComplete();
            }
        }else {
            if (mIsRefreshing) {
                mIsRefreshing = false;
                managerRecy.refreshComplete();
            } else {
                managerRecy.loadMoreComplete();
                managerRecy.refreshComplete();
            }
        }

    }

    /**
     * Message 1 is sent by MyThread after each tick, so the adapter shows the new countdown text.
     */
    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case 1:
                managerAdapter.notifyData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPreLoad(String request) {

    }

    @Override
    public void onLoading(String request) {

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
     * Resets paging and puts the product list into refreshing, so the reload runs through the
     * refresh listener set in loadData.
     */
    @Override
    public void onRetryClick() {
            mCurrPage = 1;
            managerRecy.setRefreshing(true);
    }

    @Override
    public void dismissDialog(int dialogType) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void initVariables(Bundle bundle, Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * When the fragment is hidden, the query is cleared, search mode is left and page 1 is
     * reloaded. The reload happens only once initViews has created the presenter.
     */
    @Override
    protected void onInvisible() {
        hideSoftInput();
        if(searchView!=null){
            searchView.getEditText().setText("");
            searchView.getEditText().clearFocus();
            isSearch =false;
        }
        if(mPresenter!=null){
            mCurrPage = 1;
            loadProduct(mCurrPage);
        }
    }

    /**
     * 每秒刷新各产品的开售倒计时
     */
    class MyThread extends Thread implements Runnable {

        List<HomeProduct> productList;
        /**
         * Set by clearRootView. The loop checks it once per pass, so the thread ends after its
         * current tick.
         */
        boolean endThread;

        public MyThread() {
        }

        public void setDatas(List<HomeProduct> list) {
            productList = list;
        }

        @Override
        public void run() {
            while (!endThread) {
                try {
                    Thread.sleep(1000);
                    synchronized (productList) {
                    for (int i = 0; i < productList.size(); i++) {
                        long countTime = productList.get(i).getCountTime();
                        if (countTime > 0) {
                            long day = countTime / (1000 * 60 * 60 * 24);
                            long hour = (countTime - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                            long min = (countTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
                            // Whole seconds left after days, hours and minutes. Example: countTime
                            // 90061000 gives day 1, hour 1, min 1, seconds 1. The text reads
                            // 1天1小时1分1秒.
                            long seconds = (countTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / (1000);

                            // The day part is left out when it is zero, but hours, minutes and
                            // seconds always appear: 3725000 ms reads 1小时2分5秒.
                            String time = (day > 0 ? day + "天" : "") + hour + "小时" + min + "分" + seconds + "秒";
                            productList.get(i).setTime(time);
                            if (countTime > 0) {
                                productList.get(i).setCountTime(countTime - 1 * 1000L);
                            }

                        } else {
                            // Only the product at index position posts update_buy_btn. It posts on
                            // every tick while its countdown stays at or below zero.
                            if(!TextUtils.isEmpty(position)&&Integer.parseInt(position)==i){
                                EventBus.getDefault().post(new ProductEventBusMsg("update_buy_btn"));
                            }
                            productList.get(i).setTime("");
                        }

                    }
                    }
                    sendEmptyUIMessage(1);

                } catch (Exception e) {
                }
            }

        }

    }

    /**
     * Stops the timer through its flag and drops the reference, so the next updateProductData
     * starts a fresh thread.
     */
    @Override
    public void clearRootView() {
        rootView = null;
        if (timeThread != null) {
            timeThread.endThread = true;
            timeThread = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("managerFragment----onDestroy");
        // Undoes the registration that initViews made through registSreenStatusReceiver.
        mActivity.unregisterReceiver(mScreenStatusReceiver);
    }

    private void refreshTabData(){
        loadData();
    }

    /**
     * 屏幕解锁广播
     */
    class ScreenStatusReceiver extends BroadcastReceiver{
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
        @Override
        public void onReceive(Context context, Intent intent) {
            if(SCREEN_ON.equals(intent.getAction())){
                refreshTabData();
                Logger.e("监听到解锁");
            }else if(SCREEN_OFF.equals(intent.getAction())){
                Logger.e("监听到息屏");
            }
        }
    }

    private void registSreenStatusReceiver(){
        // The null check stops a second registration of the receiver on the activity.
        if (mScreenStatusReceiver != null) {
            return;
        }
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        mActivity.registerReceiver(mScreenStatusReceiver,intentFilter);
    }
}
