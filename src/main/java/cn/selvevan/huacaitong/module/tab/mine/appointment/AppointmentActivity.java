/*
 * Shows the signed-in user's appointment records as a paged list with pull-to-refresh and
 * load-more. initVariables reads the user id from stored user info. initViews builds the list and
 * adapter, creates the presenter and requests page 0. Each request goes through the presenter,
 * which reports back through onLoading, onSuccess or onFailed, and onFinish, each tagged with the
 * endpoint. The flags mIsLoading and mIsRefreshing and the counter mCurrPage are shared between
 * these callbacks. Together they decide whether a response replaces or extends mAppointmentList,
 * which the adapter reads directly.
 */
package cn.selvevan.huacaitong.module.tab.mine.appointment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import cn.selvevan.huacaitong.model.entity.Appointment;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends HCTActivity implements CommonAlertDialog.ActionCallback,
                                                        HCTConvention.View {
    private static final String TAG = "AppointmentActivity";

    //Title Bar
    private ImageView mImgViewBack;
    private TextView  mTexViewTitle;

    //Common view
    private TextView         mTexViewHint;
    private XRecyclerView    mRecyclerView;
    private RelativeLayout   mRelLayoutEmptyView;
    private ProgressBar      mProBarLoading;
    private TextView         mTexViewEmpty;

    /**
     * Left null when no stored user info exists; loadAppointmentList passes it along either way.
     */
    private String  mUserId;

    private AppointmentAdapter mAdapter;
    /**
     * The same instance is handed to the adapter, so it is only changed in place with clear and
     * addAll and never reassigned.
     */
    private List<Appointment>  mAppointmentList;
    /**
     * Index of the last page merged into the list: 0 after a refresh, and one higher after each
     * successful load-more.
     */
    private int     mCurrPage;
    /**
     * True from onLoading until onFinish. The loading listener ignores pull and scroll requests
     * while it is set, so those gestures do not start a second request while one is running.
     */
    private boolean mIsLoading;
    /**
     * Marks that the pending request is for page 0, so onSuccess replaces the list instead of
     * appending and onFinish only ends the refresh animation.
     */
    private boolean mIsRefreshing;

    private HCTPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {}

    @Override
    public void initVariables(Bundle saveInstanceState) {
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            mUserId = userInfo.getId();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_record);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("预约记录");
        mImgViewBack.setOnClickListener(this);

        mTexViewHint = (TextView) findViewById(R.id.hintText);
        mTexViewHint.setVisibility(View.GONE);

        // 初始化一些View的属性
        mRecyclerView = (XRecyclerView) findViewById(R.id.common_activity_listview);
        mRelLayoutEmptyView = (RelativeLayout) findViewById(R.id.common_activity_empty_view);
        mProBarLoading = (ProgressBar) findViewById(R.id.common_activity_empty_view_loading);
        mTexViewEmpty = (TextView) findViewById(R.id.common_activity_empty_view_tex);
        mTexViewEmpty.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setBackgroundColor(getResources().getColor(
                R.color.content_bg));
        mRecyclerView
                .setRefreshProgressStyle(22);
        mRecyclerView
                .setLoadingMoreProgressStyle(7);

        // The list and adapter must exist before the first request, because onSuccess fills this
        // list and notifies mAdapter.
        mAppointmentList = new ArrayList<>();
        mAdapter = new AppointmentAdapter(this, mAppointmentList);
        mRecyclerView.setAdapter(mAdapter);

        // 绑定逻辑控制器
        initPresenter();

        // 请求数据
        loadAppointmentList(0);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!mIsLoading) {
                    loadAppointmentList(0);
                }
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the last merged one. mCurrPage only advances in
                // onSuccess, so a failed load-more asks for the same page next time.
                if (!mIsLoading) {
                    loadAppointmentList(mCurrPage + 1);
                }
            }
        });
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void loadData() {}

    @Override
    public void onHomeClick() {}

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onOneTypeBtnClick() {}

    @Override
    public void onTwoTypeConfirmBtnClick() {}

    @Override
    public void onTwoTypwCancelBtnClick() {}

    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            finish();
        } else if (v == mTexViewEmpty) {
            // Retry from the empty view: paging is reset and the spinner shown, but no request is
            // sent here. The page-0 reload relies on setRefreshing(true) reaching the listener's
            // onRefresh.
            mCurrPage = 0;
            mProBarLoading.setVisibility(View.VISIBLE);
            mTexViewEmpty.setVisibility(View.GONE);
            mRecyclerView.setRefreshing(true);
        }

        super.onClick(v);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {}

    @Override
    public void handleUIMessage(Message msg) {}


    /**
     * Starts a POST for one page of reservations, and the results come back through the callbacks
     * below with the endpoint as tag. Only page 0 sets mIsRefreshing, which makes onSuccess
     * replace the list; other pages leave it false and are appended.
     */
    public void loadAppointmentList(int page) {
        if (page == 0) {
            mIsRefreshing = true;
        }

        BaseRequestEntity entity = new BaseRequestEntity();
        entity.addParam("userId", mUserId);
        entity.addParam("curPage", page + "");
        entity.addParam("pageSize", Config.PAGE_SIZE);
        entity.setHttpMethod(BaseRequestEntity.NetMethod.POST);
        requestHttp(HCTApi.POST_COMMON_RESERVATION_LIST,
                entity, mPresenter, Appointment.class);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    /**
     * Rejects null with a NullPointerException, then casts to HCTPresenter, so any other Presenter
     * implementation fails with a ClassCastException.
     */
    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String tag) {

    }

    @Override
    public void onLoading(String tag) {
        mIsLoading = true;
        if (HCTApi.POST_COMMON_RESERVATION_LIST.equals(tag)) {
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class classType) {
        // Passes this activity as the view, which is why the presenter's results arrive in
        // onLoading, onSuccess, onFailed and onFinish here.
        mPresenter.request(this, entity, url, classType);
    }

    @Override
    public void onSuccess(String tag, Object classType, String msg, int totalCount) {
        // Responses carrying any other tag are ignored.
        if (HCTApi.POST_COMMON_RESERVATION_LIST.equals(tag)) {
            if (classType != null) {
                // mIsRefreshing decides the merge: page 0 replaces the list and resets mCurrPage
                // to 0, while any other page appends and advances mCurrPage by one.
                if (mIsRefreshing) {
                    List<Appointment> appointmentList = (List<Appointment>) classType;
                    mAppointmentList.clear();
                    mAppointmentList.addAll(appointmentList);
                    mCurrPage = 0;
                } else {
                    List<Appointment> appointmentList = (List<Appointment>) classType;
                    mAppointmentList.addAll(appointmentList);
                    mCurrPage++;
                }

                // Example: with totalCount 25 and 20 items held, load-more stays on. After the
                // next page brings the list to 25, 25 > 25 is false and load-more is turned off.
                if (totalCount > mAppointmentList.size()) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }

                mAdapter.notifyDataSetChanged();

            } else {
                // A null result shows the empty view with a "no data" text and removes its click
                // listener, so unlike the failure case it cannot be tapped to retry.
                mRecyclerView.setEmptyView(mRelLayoutEmptyView);
                mProBarLoading.setVisibility(View.GONE);
                mTexViewEmpty.setVisibility(View.VISIBLE);
                mTexViewEmpty.setOnClickListener(null);
                mTexViewEmpty.setText("暂无数据");
            }
        }
    }

    @Override
    public void onFailed(String tag, String msg, int errorCode) {
        if (HCTApi.POST_COMMON_RESERVATION_LIST.equals(tag)) {
            // With rows already on screen, a failure only shows a dialog and keeps the list. With
            // none, it falls back to the empty view, whose retry listener from initViews remains
            // unless a null result has removed it.
            if (mAppointmentList != null && mAppointmentList.size() > 0) {
                showAlertDialog(3, "", msg + "", this);
            } else {
                mRecyclerView.setEmptyView(mRelLayoutEmptyView);
                mProBarLoading.setVisibility(View.GONE);
                mTexViewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinish(String tag) {
        // Cleared for every tag, so the loading listener accepts new requests again.
        mIsLoading = false;
        if (HCTApi.POST_COMMON_RESERVATION_LIST.equals(tag)) {
            // Both branches stop the refresh indicator; the load-more branch also stops the
            // footer, since either kind of request may have started it.
            if (mIsRefreshing) {
                mIsRefreshing = false;
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }
        }
    }
}
