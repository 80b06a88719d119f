/*
 * Shows the detail of one fund order as a single row in a pull-to-refresh list, and sends the
 * row's actions to web pages. The order is loaded through HCTPresenter: an owning order is fetched
 * by shareId, and a confirm or redeem order by orderId. Each result comes back in onSuccess. An
 * action click stores the business key and the order, then plays the jump animation.
 * onAnimationEnd either opens a page straight away or, for buy and convert, first checks the
 * user's status. The fields read from preferences and extras must be set before initViews builds
 * the adapter and before any request.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.FundOrderDetailMsg;
import cn.selvevan.huacaitong.model.entity.BaseOrder;
import cn.selvevan.huacaitong.model.entity.OwningOrderInfo;
import cn.selvevan.huacaitong.model.entity.SingleYMOrder;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserStatus;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;
import cn.selvevan.huacaitong.yingmi.BaseYmwebActivity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class FundOrderDetailActivity extends HCTActivity
        implements HCTConvention.View, CommonAlertDialog.ActionCallback,
        YingmiJumpView.YingmiJumpCallBack, NavigateBar.NavigateBarCallback,
        CustomListView.OnClickCallback, EmptyErrorView.OnClickCallback {
    private static final String TAG = "FundOrderDetailActivity";
    /**
     * Matches the KYCActivity result in onActivityResult so that only a successful risk test
     * refreshes the account info.
     */
    private static final int RISK_REQUEST_CODE = 2;
    /**
     * orderType values. OWNING selects the POST owning-order endpoint; CONFIRM and REDEEM both
     * select the GET single-order endpoint.
     */
    public final static int OWNING = 1;
    public final static int CONFIRM = 2;
    public final static int REDEEM = 3;

    private HCTPresenter mPresenter;
    @BindView(R.id.nav_fund_order)
    NavigateBar navFundOrder;
    @BindView(R.id.yingmi_jump)
    YingmiJumpView yingmiRoot;

    @BindView(R.id.fund_list_view)
    CustomListView mListView;
    @BindView(R.id.fund_empty_view)
    EmptyErrorView mEmptyErrorView;

    private XRecyclerView mRecyclerView;
    /**
     * Backs the adapter and holds at most one order, because each successful load clears the list
     * before adding.
     */
    private ArrayList<BaseOrder> mDataList;
    private FundorderAdapter mAdapter;

    private YMUserStatus ymUserStatus;
    private SingleYMOrder singleYMOrder;
    private OwningOrderInfo owningOrderInfo;
    private BaseOrder baseOrder;

    private String shareId;
    private String orderId;
    private int orderType;

    private String accountId;
    private String phone;
    private String mUserId;
    private String riskGrade;

    /**
     * Action key stored by onItemClick. onAnimationEnd reads it, and onSuccess reads it again
     * after the status check.
     */
    private String business;

    @Subscribe
    public void onEventMainThread(FundOrderDetailMsg msg) {
        if ("YMSuccess".equals(msg.getMsg())) {
            requestFundOrder();
        }
    }

    @Override
    public void initBeforeSetContentView() {
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The stored user's name is kept as phone and later sent as brokerUserId. Missing info
        // leaves phone and mUserId null.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            phone = userInfo.getName();
            mUserId = userInfo.getId();
        }
        YMUserInfo info = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (info != null) {
            accountId = info.getAccountId();
            riskGrade = info.getRiskGrade();
        }

        // Without extras, orderType stays 0. No case in requestFundOrder matches 0, so no load is
        // ever sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareId = bundle.getString("shareId");
            orderId = bundle.getString("orderId");
            orderType = bundle.getInt("orderType");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invest_fund_order);
        ButterKnife.bind(this);

        navFundOrder.setNavigateBarCallback(this);
        navFundOrder.getTexViewTitle().setText("投资详情");

        mDataList = new ArrayList<>();
        // The adapter receives orderType here, so initVariables must already have read it from the
        // extras.
        mAdapter = new FundorderAdapter(this, mDataList, orderType);

        yingmiRoot.setYingmiJumpCallBack(this);

        initRecyclerView();
        // The presenter is created last, but before loadData can start any request that uses
        // mPresenter.
        initPresenter();
    }

    private void initRecyclerView() {
        mListView.setUp(1);
        mListView.setOnClickCallback(this);
        mRecyclerView = mListView.getRecyclerView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMoreEnabled(true);

        mEmptyErrorView.setUp(22, mListView);
        mEmptyErrorView.setOnClickCallback(this);
    }

    @Override
    public void loadData() {
        // Every refresh, including the first one started below, goes through requestFundOrder;
        // load-more does nothing.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestFundOrder();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // This overrides the load-more setting enabled in initRecyclerView, since a detail page
        // has nothing more to page in.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);
    }

    private void requestFundOrder() {
        // Any orderType other than the three constants sends no request, so the refresh indicator
        // keeps spinning.
        switch (orderType) {
            case OWNING:
                loadOwningOrder();
                break;
            case CONFIRM:
            case REDEEM:
                loadCommonOrder();
                break;
        }
    }

    private void loadCommonOrder() {
        // The reply is parsed as SingleYMOrder and reaches onSuccess under YM_GET_SINGLE_ORDER.
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("brokerUserId", phone);
        baseRequestEntity.addParam("accountId", accountId);
        baseRequestEntity.addParam("orderId", orderId);
        mPresenter.request(this, baseRequestEntity,
                HCTApi.YM_GET_SINGLE_ORDER,
                SingleYMOrder.class);
    }

    private void loadOwningOrder() {
        // The reply is parsed as OwningOrderInfo and reaches onSuccess under YM_POST_OWNING_ORDER.
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        baseRequestEntity.addParam("brokerUserId", phone);
        baseRequestEntity.addParam("accountId", accountId);
        baseRequestEntity.addParam("shareId", shareId);
        mPresenter.request(this, baseRequestEntity,
                HCTApi.YM_POST_OWNING_ORDER,
                OwningOrderInfo.class);
    }

    private void cancelOrder() {
        // Needs singleYMOrder, which only the SingleYMOrder overload of onItemClick sets. The fund
        // order code goes through SingleYMOrder.getOrderCode before it is added.
        Bundle bundle = new Bundle();
        bundle.putString("url", HCTApi.CANCEL_ORDER + "?orderId="
                + singleYMOrder.getOrderId() + "&fundName=" + singleYMOrder.getFundName()
                + "&fundCode=" + singleYMOrder.getFundCode() + "&tradeAmount=" + singleYMOrder.getTradeAmount()
                + "&fundOrderCode=" + SingleYMOrder.getOrderCode(singleYMOrder.getFundOrderCode()));
        bundle.putString("from", TAG);
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    private void buy() {
        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder(HCTApi.FUND_BUY);
        // The fund code comes from owningOrderInfo when that is set, otherwise from singleYMOrder.
        // The user's riskGrade is sent as userRiskLever.
        if (owningOrderInfo != null) {
            url.append("?fundCode=").append(owningOrderInfo.getFundCode()).append
                    ("&userRiskLever=").append(riskGrade);
        } else {
            url.append("?fundCode=").append(singleYMOrder.getFundCode()).append
                    ("&userRiskLever=").append(riskGrade);
        }
        bundle.putString("url", url.toString());
        bundle.putString("from", TAG);
        navigateToActivity(BaseYmwebActivity.class, bundle);

    }

    private void redeem() {
        if (owningOrderInfo == null) {
            return;
        }
        // Available shares are parsed after removing thousands separators. For example, "1,200.50"
        // becomes 1200.5, which is above 0, so the page opens. "0.00" shows the no-redeem toast,
        // and an empty value returns without any message.
        if (!TextUtils.isEmpty(owningOrderInfo.getAvaiShare())) {
            Double aDouble = Double.valueOf(owningOrderInfo.getAvaiShare().replaceAll(",", ""));
            if (!(aDouble > 0)) {
                showToast(getResources().getString(R.string.no_redeem));
                return;
            }
        } else {
            return;
        }
        Bundle bundle = new Bundle();
        // The share type is sent as text from OwningOrderInfo.getShareTypeByType. avaiShare goes
        // through StringUtils.cutTowForTwo and then loses its commas.
        bundle.putString("url", HCTApi.FUND_REDEEM + "?fundName="
                + owningOrderInfo.getFundName() + "&paymentMethodId=" + owningOrderInfo.getPaymentMethodId()
                + "&shareTypeStr=" + OwningOrderInfo.getShareTypeByType(owningOrderInfo.getShareType())
                + "&shareId=" + owningOrderInfo.getShareId() + "&fundCode=" + owningOrderInfo.getFundCode()
                + "&avaiShare=" + StringUtils.cutTowForTwo(owningOrderInfo.getAvaiShare()).replaceAll(",", ""));
        bundle.putString("from", TAG);
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    private void convert() {

        if (owningOrderInfo == null) {
            return;
        }
        // Uses the same share check as redeem, but shows the no-convert toast instead.
        if (!TextUtils.isEmpty(owningOrderInfo.getAvaiShare())) {
            Double aDouble = Double.valueOf(owningOrderInfo.getAvaiShare().replaceAll(",", ""));
            if (!(aDouble > 0)) {
                showToast(getResources().getString(R.string.no_convert));
                return;
            }
        } else {
            return;
        }

        Bundle bundle = new Bundle();
        // Unlike redeem, the raw shareType value is sent here, not the text from
        // getShareTypeByType.
        bundle.putString("url", HCTApi.CONVERT + "?fundName="
                + owningOrderInfo.getFundName() + "&fundCode=" + owningOrderInfo.getFundCode()
                + "&shareType=" + owningOrderInfo.getShareType() + "&shareId=" + owningOrderInfo.getShareId()
                + "&avaiShare=" + StringUtils.cutTowForTwo(owningOrderInfo.getAvaiShare()).replaceAll(",", ""));
        bundle.putString("from", TAG);
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    private void setDividend() {
        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder(HCTApi.DIVIDEND);
        // Without an owning order, nothing opens and no message is shown.
        if (owningOrderInfo != null) {
            bundle.putString("url", url.append("?fundName=").append(owningOrderInfo.getFundName())
                    .append("&fundCode=").append(owningOrderInfo.getFundCode())
                    .append("&shareType=").append(owningOrderInfo.getShareType())
                    .append("&shareId=").append(owningOrderInfo.getShareId()).toString());
            bundle.putString("from", TAG);
            navigateToActivity(BaseYmwebActivity.class, bundle);
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void handleUIMessage(Message msg) {
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
    }

    @Override
    public void onAnimationEnd() {
        // Runs once the jump animation finishes. Buy and convert wait for the user-status reply,
        // and the other actions open their page at once.
        switch (business) {
            case "buy":
            case "convert":
                requestUserStatus();
                break;
            case "redeem":
                redeem();
                break;
            case "set_money":
                setDividend();
                break;
            case "cancelOrder":
                cancelOrder();
                break;
        }
    }

    private void requestUserStatus() {
        // With an empty accountId no request is sent, so a buy or convert click ends silently.
        if (!TextUtils.isEmpty(accountId)) {
            BaseRequestEntity statusEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
            statusEntity.addParam("userId", mUserId);
            statusEntity.addParam("accountId", accountId);
            mPresenter.request(this, statusEntity,
                    HCTApi.YM_GET_USER_STATUS, YMUserStatus.class);
        }
    }

    @Override
    public void onNavigateBtnClick(View button) {
        if (button == navFundOrder.getImgViewBack()) {
            finish();
        }
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity baseRequestEntity, MVPPresenter
            presenter, Class clz) {
    }

    @Override
    public void onPreLoad(String url) {
    }

    @Override
    public void onLoading(String url) {
    }

    @Override
    public void onRetryClick() {
        // Starting the refresh indicator fires the loading listener, which reloads the order.
        mRecyclerView.setRefreshing(true);
    }


    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // A null presenter is rejected outright instead of leaving mPresenter null for later
        // requests.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onSuccess(String url, Object entity, String msg, int code) {
        // Both order endpoints share this branch, because both entities are BaseOrder and fill the
        // single list row.
        if (HCTApi.YM_GET_SINGLE_ORDER.equals(url)
                || HCTApi.YM_POST_OWNING_ORDER.equals(url)) {
            if (entity == null) {
                showToast("加载失败,请稍后重试!");
                return;
            }
            BaseOrder order = (BaseOrder) entity;
            if (order != null) {
                // The list is replaced rather than appended to, so repeated refreshes still show
                // one row.
                mEmptyErrorView.changeState(4, mListView);
                mDataList.clear();
                mDataList.add(order);
                mAdapter.notifyDataSetChanged();
            } else {
                mEmptyErrorView.changeState(3, mListView);
                showToast("加载失败,请稍后重试!");
            }
        } else if (HCTApi.YM_GET_USER_STATUS.equals(url)) {
            if (entity == null) {
                showFriendlyTip();
                return;
            }
            ymUserStatus = (YMUserStatus) entity;
            if (ymUserStatus == null) {
                showFriendlyTip();
                return;
            }
            // The checks run in a fixed order: a bound card, then a completed risk test, then the
            // adequacy info. Only after all three pass does the stored action run.
            if (!ymUserStatus.isHasBindCard()) {
                showFriendlyTip();
                return;
            }
            YMUserStatus.RiskLevelBean riskBean = ymUserStatus.getRiskLevel();
            if (riskBean == null || !riskBean.isCheckRiskLevel()) {
                showRiskTip(getResources().getString(R.string.ym_risk_tip));
                return;
            }
            if (riskBean == null || !riskBean.isAdequancyInfoReady()) {
                showRecordTip(getResources().getString(R.string.ym_recordded_tip));
                return;
            }
            // The business key set by the earlier item click decides between buy and convert.
            // Other keys do nothing here.
            if (!TextUtils.isEmpty(business)) {
                switch (business) {
                    case "buy":
                        buy();
                        break;
                    case "convert":
                        convert();
                        break;
                }
            }
        } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            if (entity == null) {
                return;
            }
            YMUserInfo ymUserInfo = (YMUserInfo) entity;
            if (ymUserInfo == null) {
                return;
            }
            // Account info is saved first, because updateYmAccount reads it back from preferences.
            UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
            updateYmAccount();
        }
    }

    private void goRecord() {
        Bundle bundle = new Bundle();
        bundle.putString("url", HCTApi.YM_INVESTORINFO);
        navigateToActivity(BaseYmwebActivity.class, bundle);
    }

    private void showRecordTip(String msg) {
        // The confirm button opens the investor-info page; the cancel button only closes the
        // dialog.
        showAlertDialog(1, "", msg, new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {

            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                goRecord();
            }

            @Override
            public void onTwoTypwCancelBtnClick() {

            }
        }, "我再想想", "立即录入");
    }

    private void showRiskTip(String msg) {
        // The confirm button starts KYCActivity for a result, which brings control back to
        // onActivityResult with RISK_REQUEST_CODE.
        showAlertDialog(1, "", msg, new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {

            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                goYMRisk();
            }

            @Override
            public void onTwoTypwCancelBtnClick() {

            }
        }, "我再想想", "立即测评");
    }

    private void goYMRisk() {
        Bundle bundle = new Bundle();
        navigateToActivityForResult(KYCActivity.class, RISK_REQUEST_CODE, bundle);
    }

    private void showFriendlyTip() {
        // The activity itself is passed as the callback, and its button handlers are empty, so
        // this dialog only informs.
        showAlertDialog(3, "", "账户信息获取失败,请退出登录重试!", this);
    }

    /**
     * This refreshes accountId and riskGrade from the saved info.
     */
    private void updateYmAccount() {
        // A missing record leaves the earlier accountId and riskGrade in place.
        YMUserInfo info = UserSharedPreference.getInstance().restoreYmUserInfo();
        if (info != null) {
            accountId = info.getAccountId();
            riskGrade = info.getRiskGrade();
        }
    }

    @Override
    public void onFailed(String url, String msg, int code) {
        // Every failed request lands here, including the status and account-info calls. So the
        // list switches to its error state even when only an action check failed.
        mEmptyErrorView.changeState(3, mListView);
        showAlertDialog(
                3, "", msg,
                this
        );
    }

    @Override
    public void onFinish(String url) {
        // Both indicators are stopped after every request, whether it succeeded or failed.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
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
     * Stores the action and the owning order, then shows the jump view. The rest of the flow
     * continues in onAnimationEnd.
     */
    public void onItemClick(String business, OwningOrderInfo order) {
        this.business = business;
        this.owningOrderInfo = order;
        yingmiRoot.setVisibility(View.VISIBLE);
        yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
    }

    /**
     * Same as the other overload, but keeps a SingleYMOrder, which cancelOrder and buy read.
     */
    public void onItemClick(String business, SingleYMOrder order) {
        this.business = business;
        this.singleYMOrder = order;
        yingmiRoot.setVisibility(View.VISIBLE);
        yingmiRoot.animYingmiView(R.anim.anim_yingmi_jump_show, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RISK_REQUEST_CODE && RESULT_OK == resultCode) {
            //风险测评成功了,请求后台,更新用户账户信息.
            updateUserInfo();
        }
    }

    /**
     * The reply comes back under YM_GET_ACCOUNT_INFO. onSuccess saves it and refreshes accountId
     * and riskGrade, so the next buy sends the new risk grade.
     */
    private void updateUserInfo() {
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        requestEntity.addParam("userId", mUserId);
        mPresenter.request(this, requestEntity,
                HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
    }
}
