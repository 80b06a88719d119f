/*
 * Demo list screen that shows placeholder UserInfo rows in the XRecyclerView inside a
 * CustomListView and lets two buttons switch the EmptyErrorView state. initViews binds the views
 * with ButterKnife, creates a DemoAdapter over userInfoArrayList, and configures the list in
 * initRecyclerView. loadData then attaches a loading listener and starts a refresh. It depends on
 * mRecyclerView, which initRecyclerView assigns. Each refresh or load-more appends ten rows to the
 * shared list and notifies the adapter.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class DemoActivity extends HCTActivity implements CustomListView.OnClickCallback, EmptyErrorView.OnClickCallback
        , NavigateBar.NavigateBarCallback {

    @BindView(R.id.nav_domo)
    NavigateBar navDomo;
    @BindView(R.id.list_view_demo)
    CustomListView mListView;
    @BindView(R.id.empty_view_demo)
    EmptyErrorView mEmptyErrorView;


    @BindView(R.id.btn_empty)
    Button btn_empty;
    @BindView(R.id.btn_full)
    Button btn_full;
    private XRecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    /**
     * Passed to DemoAdapter, and loadUserInfo appends to it before calling notifyDataSetChanged.
     */
    private ArrayList<UserInfo> userInfoArrayList;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.demo_list_view);
        // Binding has to come after setContentView so the @BindView ids can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        navDomo.getTexViewTitle().setText("DEMO");
        navDomo.setNavigateBarCallback(this);

        // 设置adapter
        userInfoArrayList = new ArrayList<>();

        // The adapter must exist before initRecyclerView, which hands it to the recycler view.
        mAdapter = new DemoAdapter(this, userInfoArrayList);

        initRecyclerView();
        btn_empty.setOnClickListener(this);
        btn_full.setOnClickListener(this);
        // The screen starts in state 4, the same state that btn_full selects.
        mEmptyErrorView.changeState(4, mListView);

    }

    private void initRecyclerView() {
        // 设置监听
        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        // The recycler view is taken from the CustomListView after its setUp call.
        mRecyclerView = mListView.getRecyclerView();
        // LinearLayoutManager创建线性列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_content_common));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMoreEnabled(true);
        //================EmptyErrorView
        mEmptyErrorView.setUp(1, mListView);
        mEmptyErrorView.setOnClickCallback(this);
    }


    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        // Refresh and load-more both call loadUserInfo, so a pull-to-refresh appends rows instead
        // of replacing them: 10 rows after the first refresh become 20 after the next one.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
            }

            @Override
            public void onLoadMore() {
                loadUserInfo();
            }
        });
        // The listener is attached before the refresh is started.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLoadingMoreEnabled(true);
    }


    private void loadUserInfo() {
        // Each call adds ten identical rows.
        for (int i = 0; i < 10; i++) {
            UserInfo userInfo = new UserInfo();
            userInfo.setName("10000000000");
            userInfo.setRealName("测试用户");
            userInfoArrayList.add(userInfo);
        }
        mAdapter.notifyDataSetChanged();
        // Both complete calls run because the same method serves refresh and load-more, and either
        // indicator may be active.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    /**
     * 处理消息
     */
    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    protected void onBackClick() {

    }

    @Override
    public void onHomeClick() {

    }

    //====================EmptyErroView
    //点击重新连接
    @Override
    public void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the two buttons are matched by identity.
        super.onClick(v);
        if (v == btn_empty) {
            mEmptyErrorView.changeState(3, mListView);
        } else if (v == btn_full) {
            mEmptyErrorView.changeState(4, mListView);
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    /**
     * 导航栏按钮被点击
     *
     * @param v 被点击的控件
     */
    @Override
    public void onNavigateBtnClick(View v) {
        // Only the back image is handled; other navigation buttons do nothing here.
        if (v == navDomo.getImgViewBack()) {
            finish();
        }
    }
}
