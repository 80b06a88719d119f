/*
 * Shows the signed-in user's account flow records for one chosen month in a pull-to-refresh list,
 * with a drop-down month picker. loadData reads the stored user, fills the month labels and starts
 * a refresh. The refresh listener calls loadTalvatiaFlowRecord, which hands a POST request to the
 * AssetPresenter through requestHttp. The presenter reports back through onLoading, onSuccess or
 * onFailed, and onFinish. These share mIsLoading and mIsRefresh to decide whether rows are
 * replaced or appended and which progress indicator to close. Picking a month rewrites the year
 * and month parameters and refreshes again.
 */
package cn.selvevan.huacaitong.module.tab.mine.asset.talvatia;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.TalvatiaFlow;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.mine.asset.AssetConvention;
import cn.selvevan.huacaitong.module.tab.mine.asset.AssetPresenter;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 富友流水
 */

public class TalvatiaFlowActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, AssetConvention.View, NavigateBar.NavigateBarCallback {

    private static final String TAG = TalvatiaFlowActivity.class.getSimpleName();
    /**
     * Year and month sent with each request. loadData overwrites these defaults with the current
     * month, and a picked calendar label overwrites them again.
     */
    private String mYearParam="2016";
    private String mMouthParam = "8";
    private String mUserId;

    /**
     * Labels of the form year年month月, newest first. The popup's ArrayAdapter wraps this same list
     * instance.
     */
    private List<String> mDateArray = new ArrayList<>();
    /**
     * Incremented on every successful response; the load-more listener asks for the page after it.
     */
    private int mCurrPage;
    /**
     * True from onLoading until onFinish, so the refresh and load-more listeners skip starting a
     * second request while one is in flight.
     */
    private boolean mIsLoading;
    /**
     * Set only by the refresh listener and cleared in onFinish. It makes onSuccess replace rows
     * instead of appending, and makes onFinish close the refresh header rather than the load-more
     * footer.
     */
    private boolean mIsRefresh;

    private XRecyclerView mRecyclerView;
    private RelativeLayout mRelLayoutEmptyView;
    private ProgressBar mProBarLoading;
    private TextView mTexViewEmpty;
    private ImageView mImgViewDateBtn;
    private List<TalvatiaFlow> mTalvatiaFlows;
    private TalvatiaFlowAdapter mAdapter;

    private PopupWindow mPopCalendar;
    private RelativeLayout mRelLayoutDateRoot;
    private TextView mTexViewDateLabel;

    private NavigateBar talvatia_nav;
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    /**
     * Filled from the stored user's name in loadData. While it is empty, loadTalvatiaFlowRecord
     * sends nothing.
     */
    private String mPhone;
    private AssetConvention.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        getIntent().getExtras();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invest_talvatia_flow);
        talvatia_nav = (NavigateBar) findViewById(R.id.talvatia_nav);
        mImgViewBack = talvatia_nav.getImgViewBack();
        mTexViewTitle = talvatia_nav.getTexViewTitle();
        talvatia_nav.setNavigateBarCallback(this);
        mTexViewTitle.setText("账户流水");

        mRelLayoutDateRoot = (RelativeLayout) findViewById(R.id.date_root);

        mTexViewDateLabel = (TextView) findViewById(R.id.date_label);
        mImgViewDateBtn = (ImageView) findViewById(R.id.date_btn);
        // Taps on both the date button and the empty-view text are handled in onClick below.
        mImgViewDateBtn.setOnClickListener(this);

        mRecyclerView = (XRecyclerView) findViewById(R.id.common_activity_listview);
        mRelLayoutEmptyView = (RelativeLayout) findViewById(R.id.common_activity_empty_view);
        mProBarLoading = (ProgressBar) findViewById(R.id.common_activity_empty_view_loading);
        mTexViewEmpty = (TextView) findViewById(R.id.common_activity_empty_view_tex);
        mTexViewEmpty.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mTalvatiaFlows = new ArrayList<>();
        // The adapter keeps this same list instance, so the later clear and addAll calls on
        // mTalvatiaFlows are what the rows show.
        mAdapter = new TalvatiaFlowAdapter(this, mTalvatiaFlows);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0.
                if (!mIsLoading) {
                    mIsRefresh = true;
                    loadTalvatiaFlowRecord(0);
                }
            }

            @Override
            public void onLoadMore() {
                if (!mIsLoading) {
                    loadTalvatiaFlowRecord(mCurrPage + 1);
                }
            }
        });

        // Load-more is turned off here, so rows normally arrive only through refresh.
        mRecyclerView.setLoadingMoreEnabled(false);
        // The presenter must exist before loadData triggers the first request, because requestHttp
        // calls it directly.
        initPresenter();
    }

    @Override
    public void loadData() {
        //获取当前用户ID
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // Without stored user info nothing is set up: mPhone stays empty and no request is ever
        // sent.
        if(userInfo!=null){
            mUserId = userInfo.getId();
            Calendar calendar=Calendar.getInstance(Locale.CHINA);
            int currentYear=calendar.get(Calendar.YEAR);
            int currentMonth=calendar.get(Calendar.MONTH) + 1;
            mMouthParam="" + currentMonth;
            mYearParam="" + currentYear;
            //当前月的日历
            for (int i=currentMonth;i>=1;--i){
                String calendarItem=currentYear + "年" + i + "月";
                mDateArray.add(calendarItem);
            }
            //加上12个月的日历
            for (int i=12;i>=1;--i){
                String calendarItem=(currentYear - 1) + "年" + i + "月";
                mDateArray.add(calendarItem);
            }
            mTexViewDateLabel.setText(currentYear + "年" + currentMonth + "月");
            mPhone = userInfo.getName();
            // setRefreshing(true) shows the refresh header and calls the listener's onRefresh,
            // which sends the first request for page 0.
            mRecyclerView.setRefreshing(true);
        }
    }

    /**
     * Builds the request for one page of 30 records for the selected year and month. curPage is
     * sent as given, starting at 0 on refresh.
     */
    private void loadTalvatiaFlowRecord(int currPage) {
        if (!TextUtils.isEmpty(mPhone)) {
            BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
            entity.addParam("userId", mUserId);
            entity.addParam("year", mYearParam);
            entity.addParam("month", mMouthParam);
            entity.addParam("curPage", currPage + "");
            entity.addParam("pageSize", "30");
            //请求网络回调
            requestHttp(HCTApi.TALVATIA_CHARGE_WITHDRAW_FLOW, entity, mPresenter, TalvatiaFlow.class);
        }
    }

    /**
     * Creates the month popup once, full width and a third of the screen height, then toggles it.
     * A tap while it shows dismisses it; otherwise it drops down under the date row. Its adapter
     * wraps mDateArray itself, so it lists whatever labels that list holds.
     */
    private void controlPopWindow() {
        if (mPopCalendar == null) {
            View calendarView = LayoutInflater.from(this).inflate(R.layout.view_talvatia_calendar, null);
            mPopCalendar = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, HCTApplication.getScreenHeight() / 3);
            mPopCalendar.setOutsideTouchable(true);

            ListView listView = (ListView) calendarView.findViewById(R.id.view_talvatia_calendar_listview);
            ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(this,R.layout.view_talvatia_calendar_cell,R.id.view_talvatia_calendar_title,mDateArray);
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String label = mDateArray.get(position);
                    mTexViewDateLabel.setText(label);
                    // The label is split on 年 and 月. The text before 年 becomes the year, and for a
                    // label ending 年11月 the month becomes 11.
                    mYearParam = label.split("年")[0];
                    mMouthParam = label.split("年")[1].split("月")[0];
                    if (mPopCalendar != null) {
                        mPopCalendar.dismiss();
                    }
                    // Selecting a month starts a new refresh, so the old month's rows are replaced
                    // by page 0 of the new one.
                    mRecyclerView.setRefreshing(true);
                }
            });
        }

        if (mPopCalendar.isShowing()) {
            mPopCalendar.dismiss();
        } else {
            mPopCalendar.showAsDropDown(mRelLayoutDateRoot);
        }
    }


    @Override
    public void onHomeClick() {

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
    public void onClick(View v) {
        // Tapping the empty-view text retries: it swaps the text for the spinner and starts a
        // refresh.
        if (v == mTexViewEmpty) {
            mProBarLoading.setVisibility(View.VISIBLE);
            mTexViewEmpty.setVisibility(View.GONE);
            mRecyclerView.setRefreshing(true);
        } else if (v == mImgViewDateBtn) {
            controlPopWindow();
        }
        // The base class also receives every click, after the handling above.
        super.onClick(v);
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {
        // The presenter argument is ignored. The request always goes to mPresenter, which reports
        // back to this activity's callbacks.
        mPresenter.request(this,entity,url,clazz);
    }

    @Override
    public void onSuccess(String url, Object model, String message, int statusCode) {
        // The page counter advances on every success, even when the response is empty.
        mCurrPage++;
        dismissAlertDialog();
        // The model is cast to a list of TalvatiaFlow, the class passed along with each request.
        List<TalvatiaFlow> talvatiaFlows = (List<TalvatiaFlow>) model;
        if (talvatiaFlows != null && talvatiaFlows.size() > 0) {
            if (mIsRefresh) {
                mTalvatiaFlows.clear();
                mTalvatiaFlows.addAll(talvatiaFlows);
            } else {
                mTalvatiaFlows.addAll(talvatiaFlows);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty refresh clears the old rows. An empty load-more keeps them and shows a
            // dialog of kind 3 with the server message, or a no-data text when that message is
            // empty.
            if (mIsRefresh) {
                mTalvatiaFlows.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                showAlertDialog(3, "", TextUtils.isEmpty(message) ? "暂无数据" : message, this);
            }
        }

        // Visibility follows the final row count: with no rows, the empty view shows the response
        // message in place of the list.
        if (mTalvatiaFlows.size() > 0) {
            mRelLayoutEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mProBarLoading.setVisibility(View.GONE);
            mTexViewEmpty.setVisibility(View.VISIBLE);
            mRelLayoutEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTexViewEmpty.setText(message);
        }
    }

    @Override
    public void initPresenter() {
        mPresenter=new AssetPresenter(this);
    }

    @Override
    public void setPresenter(AssetConvention.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException naming this class.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = presenter;
    }

    @Override
    public void onPreLoad(String url) {
    }

    @Override
    public void onLoading(String url) {
        // Marks a request as in flight and shows the dialog of kind 4, which onSuccess or onFailed
        // dismisses.
        mIsLoading = true;
        showAlertDialog(4, "", "", this);
    }

    @Override
    public void onFailed(String url, String errorMessage, int statusCode) {
        dismissAlertDialog();
        // Only a refresh that fails while rows are already shown keeps the list and reports the
        // error in a dialog. Any other failure hides the list and shows a tap-to-retry text.
        if (mIsRefresh && mTalvatiaFlows.size() > 0) {
            showAlertDialog(3, "", TextUtils.isEmpty(errorMessage) ? "加载失败，请稍后重试" : errorMessage, this);
        } else {
            mProBarLoading.setVisibility(View.GONE);
            mTexViewEmpty.setVisibility(View.VISIBLE);
            mTexViewEmpty.setText("加载失败，请点击重试");
            mTexViewEmpty.setOnClickListener(this);
            mRelLayoutEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish(String url) {
        // Clears both flags so the next refresh or load-more can start, and closes whichever
        // progress indicator matched the request.
        mIsLoading = false;
        if (mIsRefresh) {
            mIsRefresh = false;
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onNavigateBtnClick(View view) {
        if (view == mImgViewBack) {
            finish();
        }
    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }
}
