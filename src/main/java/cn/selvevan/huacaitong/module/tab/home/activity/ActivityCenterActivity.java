/*
 * Shows a paged, pull-to-refresh list of activities and lets the user mark one or all of them as
 * read. Each request goes through ActivityCenterPresenter, which calls back onSuccess, onFailed
 * and onFinish with the request tag, and those handlers branch on that tag. mDataList is the same
 * list instance the adapter reads, so the list on screen is updated by clearing or appending to it
 * and then calling notifyDataSetChanged. initViews must run before loadData, because loadData
 * registers its listener on the RecyclerView and uses the presenter that initViews creates.
 * mIsRefreshing, mIsLoading and mCurrPage carry the paging state from a request to its callbacks.
 */
package cn.selvevan.huacaitong.module.tab.home.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.ActivityInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterActivity extends HCTActivity implements EmptyErrorView.OnClickCallback, CustomListView.OnClickCallback, AcitivityCenterConvention.View, CommonAlertDialog.ActionCallback, NavigateBar.NavigateBarCallback {
    private static final String TAG = ActivityCenterActivity.class.getSimpleName();

    /**
     * Text button on the navigation bar labelled 全阅; onNavigateBtnClick compares the clicked view
     * against it to start mark-all-read.
     */
    private TextView right2Text;
    @Override
    protected void onRestart() {
        // Reloads page 0 whenever the screen comes back, for example from the detail page the
        // adapter opens after setRead, so the read dots match the server. loadActivity(0) also
        // sets mIsRefreshing, so the result replaces the list instead of being appended.
        loadActivity(0);
        super.onRestart();

    }

    /**
     * 接口实体
     */
    private ActivityCenterPresenter mPresenter;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 存储过来的列表实体
     */
    private List<ActivityInfo> mDataList;
    /**
     * 适配器
     */
    private ActivityCenterAdapter mAdapter;
    /**
     * 当前页
     */
    private int mCurrPage;
    /**
     * 列表
     */
    private CustomListView mListView;
    /**
     * 封装了RecyclerView
     */
    private XRecyclerView mRecyclerView;
    /**
     * 自定义控件
     */
    private EmptyErrorView mEmptyErrorView;
    /**
     * 导航栏
     */
    private NavigateBar mNavigateBar;
    /**
     * 下拉刷新标识位
     */
    private boolean mIsRefreshing;
    /**
     * 加载数据标识位，防止重复请求
     */
    private boolean mIsLoading;

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int size) {
        // Every branch switches on the tag passed to mPresenter.request, so a new request type
        // needs its own branch here.
        if (HCTApi.POST_ACTIVITY_CENTER_LIST.equals(requestTag)) {
            if (result != null) {
                List<ActivityInfo> list = (List<ActivityInfo>) result;
                if (list != null) {
                    // Any non-null page first moves the empty/error view to state 4; the check
                    // below can still override this when nothing is left to show.
                    mEmptyErrorView.changeState(4, mListView);
                    // A refresh clears the shared list and resets mCurrPage to 0, while a
                    // load-more advances it. Example: after a refresh mCurrPage is 0, load-more
                    // requests page 1, and its success sets mCurrPage to 1, so the next load-more
                    // requests page 2.
                    if (mIsRefreshing) {
                        mDataList.clear();
                        mCurrPage = 0;
                    } else {
                        mCurrPage++;
                    }
                    mDataList.addAll(list);
                    // A page shorter than 20 items is treated as the last one and turns load-more
                    // off, and exactly 20 turns it back on. Larger pages leave the setting as it
                    // was.
                    if (list.size() < 20) {
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else if (list.size() == 20) {
                        mRecyclerView.setLoadingMoreEnabled(true);
                    }
                }
                // The check runs after appending, so the empty state shows only when the whole
                // list is empty, not when just the latest page is.
                if (mDataList.size() <= 0) {
                    mEmptyErrorView.changeState(3, mListView);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A null result for the list request is shown with state 2, the same state
                // onFailed uses when there is no data.
                mEmptyErrorView.changeState(2, mListView);
            }
        } else if (HCTApi.POST_SET_ACTIVITY_READED.equals(requestTag)) {
            if (result != null) {
                boolean isSetReaded = (Boolean) result;
            }
        } else if (HCTApi.POST_SET_ACTIVITY_ALL_READED.equals(requestTag)) {
           //全部设置为已读
           if (result != null) {
              boolean isAllReaded = (boolean) result;
               // After the server confirms all are read, page 0 is reloaded as a refresh so every
               // dot disappears.
               if (isAllReaded) {
                  loadActivity(0);
               }
           } else {
               showToast("无网络连接，请检查网络设置");
           }

        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        if (HCTApi.POST_ACTIVITY_CENTER_LIST.equals(requestTag)) {
            // When rows are already shown they are kept and only a dialog reports the message; a
            // blank list switches the view to state 2 instead.
            if (mDataList != null && mDataList.size() > 0) {
                showAlertDialog(3, "", msg, this);
            } else {
                mEmptyErrorView.changeState(2, mListView);
            }
        }
        // Logs failures for every tag, including the mark-read requests, which get no other
        // handling.
        Logger.e("onFailed");
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {

    }

    @Override
    public void onFinish(String requestTag) {
        // Cleared for every tag, which lets the next load-more through once any request has ended.
        mIsLoading = false;
        if (HCTApi.POST_ACTIVITY_CENTER_LIST.equals(requestTag)) {
            // Stops whichever indicator is running. The non-refresh branch calls both complete
            // methods, so it also covers a load started by setRefreshing that never set
            // mIsRefreshing.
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
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void initVariables(Bundle bundle) {
        //获取用户id
        userId = UserSharedPreference.getInstance().restoreUserId();
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle bundle) {
        setContentView(R.layout.activity_commom_list_view);
        //初始化导航栏
        mNavigateBar = (NavigateBar) findViewById(R.id.nav_common);
        //导航栏点击事件
        mNavigateBar.setNavigateBarCallback(this);
        mNavigateBar.getTexViewTitle().setText("活动中心");
        mListView = (CustomListView) findViewById(R.id.list_view);
        mEmptyErrorView = (EmptyErrorView) findViewById(R.id.empty_view);
        right2Text = mNavigateBar.getRight2Text();
        //全阅按钮
        right2Text.setVisibility(View.VISIBLE);
        right2Text.setText("全阅");
        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        mRecyclerView = mListView.getRecyclerView();
        //RecyclerView属性设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //垂直样式，默认垂直样式
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));
        //设置XRecyclerView的下拉刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //设置XRecyclerView的加载更多样式
        mRecyclerView.setLoadingMoreProgressStyle(7);
        //初始化
        mDataList = new ArrayList<>();
        //设置适配器
        mAdapter = new ActivityCenterAdapter(this, mDataList);
        // The adapter gets the same list instance that onSuccess mutates, so the two must not be
        // replaced independently.
        mRecyclerView.setAdapter(mAdapter);
        //默认有上拉加载功能
        mRecyclerView.setLoadingMoreEnabled(true);
        mEmptyErrorView.setUp(7, mListView);
        mEmptyErrorView.setOnClickCallback(this);
        //初始化操作命令
        initPresenter();
    }

    @Override
    public void loadData() {
        // onRefresh does not set mIsLoading, but onLoadMore does, so repeated load-more triggers
        // are ignored until onFinish clears the flag.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!mIsLoading) {
                    mIsRefreshing = true;
                    loadActivity(0);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    // Requests the page after the last one loaded. mCurrPage only advances in
                    // onSuccess, so a failed load-more asks for the same page again.
                    loadActivity(mCurrPage + 1);
                    mIsLoading = true;
                }
            }
        });
        mRecyclerView.setLoadingMoreEnabled(true);
        // Starts the first load through the listener registered just above, which is why that
        // listener has to be set first; onRetryClick reloads the same way.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRetryClick() {
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void initPresenter() {
        // The presenter constructor calls setPresenter(this) back on this view, so mPresenter ends
        // up holding the same object that is assigned here.
        mPresenter = new ActivityCenterPresenter(this);
    }

    /**
     * Page 0 marks the call as a refresh even when it does not come from pull-to-refresh
     * (onRestart, mark-all-read), so onSuccess replaces the rows instead of appending them.
     */
    private void loadActivity(int crtPage) {
        if (crtPage == 0) {
            mIsRefreshing = true;
        }
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("channel","1");
        entity.addParam("userId", userId);
        // The page number is sent as a string, for example 1 becomes "1".
        entity.addParam("curPage", crtPage + "");
        entity.addParam("pageSize", Config.PAGE_SIZE);
        // ActivityInfo.class is passed so the model knows what type to parse the result into;
        // onSuccess then casts the result to List<ActivityInfo>.
        mPresenter.request(this, entity, HCTApi.POST_ACTIVITY_CENTER_LIST, ActivityInfo.class);
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onBackClick() {
       finish();
    }

    @Override
    public void onNavigateBtnClick(View v) {
        // The navigation bar routes all its clicks here, so the views are compared by identity to
        // tell the back image from the 全阅 text.
        if (v == mNavigateBar.getImgViewBack()) {
            onBackPressed();
        } else if (v == right2Text) {
           setAllRead();
        }
    }

    //全部设为已读
    private void setAllRead() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("channel","1");
        entity.addParam("userId", userId);
        // Expects a Boolean result; onSuccess reloads the list only when it is true.
        mPresenter.request(this, entity, HCTApi.POST_SET_ACTIVITY_ALL_READED, Boolean.class);

    }

    //设为已读
    public void setRead(String id) {
        // Public because the adapter calls it when an unread row is tapped; the reply needs no UI
        // change, since the list reloads in onRestart.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("channel", "1");
        entity.addParam("userId", userId);
        entity.addParam("id", "" +id);
        mPresenter.request(this, entity, HCTApi.POST_SET_ACTIVITY_READED, Boolean.class);
    }

    @Override
    public void setPresenter(AcitivityCenterConvention.Presenter presenter) {
        // The cast needs the concrete ActivityCenterPresenter, so any other Presenter type throws
        // ClassCastException, and null is rejected explicitly.
        if (presenter != null) {
            mPresenter = (ActivityCenterPresenter) presenter;
        } else {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }

    }

    @Override
    public void loadActivity() {

    }

    @Override
    public void setHasReaded() {

    }

    @Override
    public void setAllHasReaded() {

    }
}
