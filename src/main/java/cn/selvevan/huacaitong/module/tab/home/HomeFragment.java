/*
 * Drives the home tab: a product list with a header of banner, announcement marquee and shortcut
 * buttons, filled by requests sent through a HomePresenter. Each request goes out with its API
 * URL, and the presenter calls back onLoading, onSuccess, onFailed and onFinish with that URL, so
 * those methods branch on it. loadHomeData fires one round of requests, and some replies trigger
 * follow-ups: account info leads to a fund-code lookup, then to a net-value query. Replies can
 * also open prompts for risk evaluation, binding a bank card or signing an agreement. A background
 * thread ticks product sale countdowns once a second, sharing mProductList with the UI under a
 * lock.
 */
package cn.selvevan.huacaitong.module.tab.home;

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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.Config;
import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.BackHomeEventBusMsg;
import cn.selvevan.huacaitong.eventbus.BaseEvents;
import cn.selvevan.huacaitong.eventbus.HomeEventBusMsg;
import cn.selvevan.huacaitong.model.entity.ActivityInfo;
import cn.selvevan.huacaitong.model.entity.AnnouncementInfo;
import cn.selvevan.huacaitong.model.entity.BusinessInfo;
import cn.selvevan.huacaitong.model.entity.BusinessUrlInfo;
import cn.selvevan.huacaitong.model.entity.FundCodeMsg;
import cn.selvevan.huacaitong.model.entity.HomeProduct;
import cn.selvevan.huacaitong.model.entity.KycAnswer;
import cn.selvevan.huacaitong.model.entity.NavInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.CommonFragment;
import cn.selvevan.huacaitong.module.other.SigedAgreementActivity;
import cn.selvevan.huacaitong.module.pay.bankcard.AddBankCardActivity;
import cn.selvevan.huacaitong.module.tab.home.activity.ActivityCenterActivity;
import cn.selvevan.huacaitong.module.tab.mine.InsuranceActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.CustomDialog;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.banner.ADBanner;
import cn.selvevan.huacaitong.widget.banner.ViewPagerAdapter;
import cn.selvevan.huacaitong.widget.custom.CustomMarqueeView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view side of HomeConvention and also as the click and alert-dialog callback for its
 * own header buttons and dialogs.
 */
public class HomeFragment extends CommonFragment implements HomeConvention.View{

    private final static String TAG = "HomeFragment";
    @SuppressWarnings("unused")
    private static final String ARG_KEY= "arg";
    private String userId;//用户id
    private String phone;//手机号
    private String accountId;//账户Id
    private YMUserInfo ymUserInfo;
    /**
     * Counts failed account-info requests for onFailed's retry limit; nothing in this class resets
     * it.
     */
    private int failCount;//账户信息获取错误次数
    /**
     * Set by checkPartner from the business-status reply; jumpBusiness uses its feature name as
     * the page title when present.
     */
    private BusinessInfo businessInfoHuaKangYun;//顶部icon显示信息
    private BusinessInfo businessInfoIKang;//顶部icon显示信息

    private XRecyclerView mRecyclerView;//产品列表
    private ADBanner mBanner;//首页轮播图
    private List<ActivityInfo> banners;//业务推广轮播图
    private ArrayList<HomeProduct> mProductList;//产品列表数据
    private HomeProductAdapter mProductAdapter;
    private CustomMarqueeView scrollTv;//公告轮播
    private TextView ann_none;//公告
    private List<AnnouncementInfo> annInfosList;//公告列表数据
    private TextView activityCenter;//活动中心
    private TextView insuranceTV;//保险
    private TextView invest;//我要投资
    private TextView aikangTV;//爱康
    private TextView safe;//安全保障
    /**
     * Countdown worker started by updateProductData; clearRootView tells it to stop by setting its
     * endThread flag.
     */
    private MyThread timeThread;

    /**
     * Handed to the adapter at construction; a later net-value reply gives the adapter a new
     * NavInfo through setData instead of changing this one.
     */
    private NavInfo navInfo = new NavInfo();// 最新净值
    /** 首页顶部可以被点击的按钮tag名字 */
    private static final String BUSINESS_TYPE_INSURANCE = "INSURANCE";// 保险
    private static final String BUSINESS_TYPE_IKANG = "IKANG";// 爱康
    /**
     * Index of a product received through HomeEventBusMsg; the countdown thread parses it as an
     * int and compares it with each list index.
     */
    private String position = null;
    /**
     * Identity-card reply from POST_QUERY_IDENTITY; isRemindEvaluation treats null, the text
     * "null" or an empty string as having no card.
     */
    String identity;


    private View rootView;
    private View headView;//Head view

    /**
     * When true, the next product-list reply replaces the list; when false, it is appended.
     * onFinish resets it after a product-list request.
     */
    private boolean mIsRefreshing = false;// 是否刷新操作
    private int mCurrPage = 0;// 当前页
    /**
     * Set by onLoading for any URL and cleared by onFinish for any URL; pull-to-refresh is ignored
     * while it is true.
     */
    private boolean mIsLoading = false;


    /**
     * Neither argument is stored, and the arguments bundle stays empty.
     */
    public static HomeFragment newInstance(int index, HCTActivity activity) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Subscribe
    public void onEventMainThread(HomeEventBusMsg msg) {
        position = msg.getPosition();
    }
    /**
     * An "update_product" message reloads page 1, which replaces the current product list.
     */
    @Subscribe
    public void onEventMainThread(BackHomeEventBusMsg backHomeEventBusMsg) {
        String msg = backHomeEventBusMsg.getMsg();
        if ("update_product".equals(msg)) {
            loadHomeProduct(1);
        }
    }


    /**
     * 使用 newInstance 创建fragment
     */
    public static HomeFragment newInstance(int index) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Banner auto-scroll runs only while the fragment is resumed; onPause stops it.
        mBanner.startScroll(1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        mBanner.stopScroll();
    }
    /**
     * Dropping the views lets new ones be inflated. Setting endThread makes the countdown loop
     * exit at its next check, and the next updateProductData starts a fresh thread because the
     * flag is set.
     */
    @Override
    public void clearRootView(){
        rootView = null;
        headView = null;
        if (timeThread != null) {
            timeThread.endThread = true;
        }
    }


    @Override
    protected void lazyLoad() {
        
    }
    /**
     * Sticky delivery means a relogin event posted before this fragment subscribed is still
     * received. Only RELOGIN_UPDATE_CACHE reloads the cached user fields.
     */
    @Subscribe(sticky = true)
    public void updateCache(BaseEvents event) {
        if(event== BaseEvents.CommonEvent.RELOGIN_UPDATE_CACHE){
            initCache();
        }
    }

    @Override
    public void initVariables(Bundle arguments, Bundle savedInstanceState) {
        initCache();
    }

    /**
     * Reads the user id, phone and stored account from preferences. If no account is stored,
     * accountId keeps whatever value it had before.
     */
    private void initCache(){
        UserSharedPreference usp = UserSharedPreference.getInstance();
        userId = usp.restoreUserId();
        phone= usp.restoreUserName();
        ymUserInfo = usp.restoreYmUserInfo();
        if (ymUserInfo != null) {
            accountId = ymUserInfo.getAccountId();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lazyLoad();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Header and list come from separate layouts. The header joins the RecyclerView only after the
     * first global layout, so its views exist before that and can be wired up here.
     */
    @Override
    public View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        headView = inflater.inflate(R.layout.fragment_home_head,container , false);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.fragment_home_recy);

        LinearLayout root = (LinearLayout) headView.findViewById(R.id.fragment_home_root);
        mBanner = (ADBanner) headView.findViewById(R.id.fragment_home_banner);
        scrollTv = (CustomMarqueeView)headView.findViewById(R.id.fragment_home_scrollText);
        ann_none = (TextView)headView.findViewById(R.id.ann_none);
        activityCenter = (TextView) headView.findViewById(R.id.fragment_home_activity);
        insuranceTV = (TextView) headView.findViewById(R.id.fragment_home_insurance);
        invest = (TextView) headView.findViewById(R.id.fragment_home_invest);
        aikangTV = (TextView) headView.findViewById(R.id.fragment_home_aikang);
        safe = (TextView) headView.findViewById(R.id.fragment_home_safe);


        // Runs once: it sizes the banner, adds the header and then removes itself, so later layout
        // passes never add the header again.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps the banner at a 720:320 width-to-height ratio, e.g. a 1080 px wide screen
                // gives a minimum height of 1080*320/720 = 480 px.
                mBanner.setMinimumHeight(HCTApplication.getScreenWidth() * 320 / 720);
                mRecyclerView.addHeaderView(headView);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        activityCenter.setOnClickListener(this);
        invest.setOnClickListener(this);
        insuranceTV.setOnClickListener(this);
        aikangTV.setOnClickListener(this);
        safe.setOnClickListener(this);
        mProductList = new ArrayList<>();
        annInfosList = new ArrayList<>();
        // The adapter holds the same mProductList instance that onSuccess and the countdown thread
        // mutate, so notifyDataSetChanged is enough to show changes.
        mProductAdapter = new HomeProductAdapter((HCTActivity) mActivity, mProductList,navInfo);
        mRecyclerView.setAdapter(mProductAdapter);
        initPresenter();
        registSreenStatusReceiver();
        return rootView;
    }

    private ScreenStatusReceiver mScreenStatusReceiver;
    /**
     * Unregisters any earlier receiver first, so a second initViews doesn't leave two receivers
     * registered on the activity.
     */
    private void registSreenStatusReceiver() {
        if (mScreenStatusReceiver != null) {
            mActivity.unregisterReceiver(mScreenStatusReceiver);
        }
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mActivity.registerReceiver(mScreenStatusReceiver,filter);
    }

    /**
     * Only logs screen-on and screen-off broadcasts; it does not change any fragment state.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SCREEN_ON.equals(intent.getAction())) {// screen open
                Logger.e("监听到解锁");
            }else if (SCREEN_OFF.equals(intent.getAction())) {//screen off
                Logger.e("监听到息屏");
            }
        }
    }

    private void updateBanner() {
        // Builds a new adapter over the banners list on every banner reply instead of updating the
        // existing one.
        mBanner.setUpViewPager(new ViewPagerAdapter(mActivity, banners));
    }

    /**
     * Sends the first round of requests, then installs the pull-to-refresh handler. Load-more is
     * disabled, so only page 1 is ever requested from here, and setRefreshing shows the indicator
     * at once.
     */
    @Override
    public void loadData() {
        loadHomeData();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Any request still in flight blocks a refresh, because mIsLoading is shared by
                // every URL.
                if (mIsLoading) {
                    return;
                } else {
                    mIsRefreshing = true;
                    loadHomeData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);
    }
    /**
     * Fires each home request without waiting for replies, so they can return in any order and
     * onSuccess handles each one independently.
     */
    private void loadHomeData(){
        loadBanner();//加载推广广告
        loadAnnouncement();//加载公告信息
        loadHomeProduct(1);//加载产品信息
        checkBusiness();//加载跳转业务
        getIdCard();//获取用户身份证号
        // Both tasks share one Timer and run on its background thread. The evaluation check fires
        // after 200 ms and the agreement check after 300 ms, so their requests go out in that
        // order, after the calls above. A new Timer is created on every load and ends after the
        // last task.
        final Timer timer = new Timer();
        TimerTask agreementTask = new TimerTask() {
            @Override
            public void run() {
                isSignedAgreement();//获取电子签名协议的状态
                timer.cancel();
            }
        };
        timer.schedule(agreementTask,300);
        TimerTask evaluationTask = new TimerTask() {
            @Override
            public void run() {
                isEvaluation();//检查评估
            }
        };
        timer.schedule(evaluationTask,200);
        //用户登录则查询账户基金，并查询最新净值
        if (UserSharedPreference.getInstance().isLogin()) {
            // A logged-in user with no cached account first fetches account info, whose reply
            // leads to the fund-code lookup and then to the net-value query. With a cached
            // account, the flow starts at the fund-code lookup.
            if (TextUtils.isEmpty(accountId)) {
                checkYMAccount();
            } else {
                loadUserFundCode(accountId);
            }
        } else {
            // A logged-out user gets the net-value series for a fixed fund code, the same code
            // used as the fallback in onSuccess.
            loadNavSeries("001826");
        }
    }

    /**
     * 向后台查询业务开关
     */
    private void checkBusiness() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("userId",userId);
        mPresenter.request(getActivity(), baseRequestEntity, HCTApi.GET_CHECK_BUSINESS_STATUS, BusinessInfo.class);
    }
    private void loadUserFundCode(String accountId){
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        // Parameters are joined into the URL itself, e.g. phone p and account a give
        // GET_GET_FUNDCODE + "brokerUserId=p;accountId=a". For that reason onSuccess matches this
        // reply with contains rather than equals.
        String params = "brokerUserId=" + phone + ";" + "accountId=" + accountId;
        String url = HCTApi.GET_GET_FUNDCODE + params;
        mPresenter.request(getActivity(), baseRequestEntity, url, FundCodeMsg.class);
    }
    /**
     * 联网查询净值走势
     */
    private void loadNavSeries(String fundCode) {
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        String params = "fundCode=" + fundCode;
        String url = HCTApi.GET_FUND_NAV_SERIES_NEW + params;
        mPresenter.request(mActivity, baseRequestEntity, url, NavInfo.class);
    }
    /**
     * Message 1 is what the countdown thread sends after each pass; it makes the adapter redraw
     * the countdown text.
     */
    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case 1:
                mProductAdapter.notifyData();// 刷新时间
                break;
        }
    }

    /**
     * Activity centre, safety and invest open directly. Insurance and health services need a login
     * first, otherwise a login prompt is shown.
     */
    @Override
    public void onClick(View v) {
       if (v == activityCenter) {
            Intent intent = new Intent(getActivity(), ActivityCenterActivity.class);
            getActivity().startActivity(intent);
        }else if(v==safe){
            startActivity(new Intent(getActivity(), SecurityActivity.class));
        }else if(v==invest){
            Intent intent = new Intent(getActivity(), InvestActivity.class);
            getActivity().startActivity(intent);
        }else if(v==insuranceTV){
            if (UserSharedPreference.getInstance().isLogin()) {
                checkInsurance();
            } else {
                showLogin();
            }
        }else if(v==aikangTV){
            if (UserSharedPreference.getInstance().isLogin()) {
                checkIKANG();
            } else {
                showLogin();
            }
        }
    }

    /**
     * 联网查询爱康业务的跳转地址
     */
    private void checkIKANG() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("mobile",phone);
        mPresenter.request(mActivity, baseRequestEntity, HCTApi.GET_IKANG_URL, BusinessUrlInfo.class);
    }

    /**
     * 联网获取用户身份证信息
     */
    private void getIdCard() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        baseRequestEntity.addParam("userId",userId);
        mPresenter.request(mActivity, baseRequestEntity, HCTApi.POST_QUERY_IDENTITY, String.class);
    }

    /**
     * 用户未登录则提示跳转登录
     */
    private void showLogin() {
        showAlertDialog(1, "", getResources().getString(R.string.login_tip), new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {

            }

            @Override
            public void onTwoTypeConfirmBtnClick() {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
            }
        }, "取消", "确定");
    }

    /**
     * 联网查询保险业务的跳转地址
     */
    private void checkInsurance() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("mobile",phone);
        mPresenter.request(getActivity(), baseRequestEntity, HCTApi.GET_INSURANCE_URL, BusinessUrlInfo.class);
    }
    /**
     *  加载公告信息
     */
    @Override
    public void loadAnnouncement() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("curPage","0");
        baseRequestEntity.addParam("pageSize",Config.PAGE_SIZE);
        mPresenter.request(mActivity, baseRequestEntity, HCTApi.GET_HOME_ANNOUNCEMENT, AnnouncementInfo.class);
    }

    /**
     * 从联网获取轮播图信息
     */
    @Override
    public void loadBanner() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("channel","1");
        entity.addParam("userId",userId);
        entity.addParam("curPage","0");
        entity.addParam("pageSize",Config.PAGE_SIZE);
        mPresenter.request(mActivity, entity, HCTApi.POST_HOME_ACTIVITY_LIST, ActivityInfo.class);
    }

    /**
     * 从联网获取产品信息
     *
     * @param page 页码
     */
    @Override
    public void loadHomeProduct(int page) {
        if (page == 1) {
            mIsRefreshing = true;
        }
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        String version = StringUtils.getAppVersionName();
        if(!TextUtils.isEmpty(version)){
            // Drops the first character of the version name, e.g. "V1.2" is sent as "1.2"; an
            // empty name sends no version.
            baseRequestEntity.addParam("version", version.substring(1));
        }
        baseRequestEntity.addParam("curPage", page + "");
        baseRequestEntity.addParam("pageSize", Config.PAGE_SIZE);
        baseRequestEntity.addParam("hotSale", "1");
        // The user id comes from the stored UserInfo JSON rather than the userId field, and it is
        // omitted when nothing is stored.
        UserInfo userInfo =UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if(userInfo!=null){
            baseRequestEntity.addParam("userId", userInfo.getId());
        }
        mPresenter.request(mActivity, baseRequestEntity, HCTApi.POST_COMMON_PRODUCT_LIST, HomeProduct.class);
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new HomePresenter(this);
    }

    /**
     * A null presenter throws at once instead of failing on a later request.
     */
    @Override
    public void setPresenter(HomeConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = presenter;
    }

    @Override
    public void onPreLoad(String url) {

    }

    /**
     * Product-list loads show the pull-to-refresh spinner. The two partner-link lookups show a
     * type-4 alert until their reply arrives.
     */
    @Override
    public void onLoading(String url) {
        mIsLoading = true;
        if (HCTApi.POST_COMMON_PRODUCT_LIST.equals(url)) {
            mRecyclerView.setRefreshing(true);
        } else if (HCTApi.GET_IKANG_URL.equals(url)||HCTApi.GET_INSURANCE_URL.equals(url)) {
            showAlertDialog(4,"","",this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Dismisses any alert first, then branches on the request URL. A null obj leaves the matching
     * state untouched, except where a fallback request is made.
     */
    @Override
    public void onSuccess(String url, Object obj, String msg, int pages) {
        dismissAlertDialog();
        if (HCTApi.POST_COMMON_PRODUCT_LIST.equals(url)) {
            if (obj != null) {
                // The countdown thread locks the same list for each pass, so clearing or appending
                // here can't interleave with its loop over the items.
                synchronized (mProductList) {
                // On refresh the page counter restarts at 1. On append, e.g. 10 items plus 10 more
                // gives 20 items and page 2.
                if (mIsRefreshing) {
                    List<HomeProduct> productList = (List<HomeProduct>) obj;
                    mProductList.clear();
                    mProductList.addAll(productList);
                    mCurrPage = 1;
                } else {
                    List<HomeProduct> productList = (List<HomeProduct>) obj;
                    mProductList.addAll(productList);
                    mCurrPage++;
                }
                mProductAdapter.notifyDataSetChanged();
                updateProductData();
                }
            }
        } else if (HCTApi.POST_HOME_ACTIVITY_LIST.equals(url)) {
            if (obj != null) {
                if (banners == null) {
                    banners = new ArrayList<ActivityInfo>();
                }
                banners.clear();
                banners.addAll((List<ActivityInfo>) obj);
            }
            updateBanner();
        } else if (HCTApi.GET_HOME_ANNOUNCEMENT.equals(url)) {
            if (obj != null) {
                annInfosList.clear();
                annInfosList.addAll((List<AnnouncementInfo>) obj);
            }
            // An empty list hides the marquee and shows the no-announcement text. A null reply
            // keeps the previous list and its display.
            if (annInfosList != null && annInfosList.size() <= 0) {
                scrollTv.setVisibility(View.GONE);
                ann_none.setVisibility(View.VISIBLE);
            } else {
                updateAnnInfo();
            }
        } else if (url.contains(HCTApi.GET_FUND_NAV_SERIES_NEW)) {
            boolean success;
            if (obj != null) {
                mProductAdapter.setData((NavInfo) obj);
                success = true;
            } else {
                success = false;
            }
            // A null net-value reply shows the server message, or a default text if the message is
            // null.
            if (!success) {
                showToast(msg == null ? "近七日年化获取失败!" : msg);
            }
        } else if (url.contains(HCTApi.GET_GET_FUNDCODE)) {
            if (obj == null) {
                loadNavSeries("001826");
            } else {
                List<FundCodeMsg> msgList = (List<FundCodeMsg>) obj;
                if (msgList == null || msgList.isEmpty() || msgList.get(0) == null) {
                    loadNavSeries("001826");
                } else {
                    // Exactly two entries fall back to the fixed fund code. One entry, or three or
                    // more, use the first entry's code and name.
                    if (msgList.size() == 2) {
                        loadNavSeries("001826");
                    } else {
                        FundCodeMsg fundCodeMsg = msgList.get(0);
                        String fundCode = fundCodeMsg.getFundCode();
                        String fundName = fundCodeMsg.getFundName();
                        // Writes the fund code and name into the stored account and saves it,
                        // whatever restoreYmUserInfo returned, then queries that fund's net
                        // values.
                        YMUserInfo ymUserInfo = UserSharedPreference.getInstance().restoreYmUserInfo();
                        if (ymUserInfo != null) {
                            ymUserInfo.setHkbFundCode(fundCode);
                            ymUserInfo.setHkbFundName(fundName);
                        }
                        UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
                        loadNavSeries(fundCode);
                    }
                }
            }
        } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            if (obj == null) {
                loadNavSeries("001826");
            } else {
                YMUserInfo ymUserInfo = (YMUserInfo) obj;
                if (ymUserInfo == null) {
                    loadNavSeries("001826");
                } else {
                    // Saves the fetched account and continues to the fund-code lookup with its id.
                    // The accountId field itself changes only when initCache runs again.
                    UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
                    loadUserFundCode(ymUserInfo.getAccountId());
                }
            }
        }else if(HCTApi.GET_INSURANCE_URL.equals(url)){//华康云保险
            jumpBusiness(obj,msg,businessInfoHuaKangYun,"保险服务");
        }else if(HCTApi.GET_IKANG_URL.equals(url)){
            jumpBusiness(obj,msg,businessInfoIKang,"健康服务");
        }else if(HCTApi.GET_CHECK_BUSINESS_STATUS.equals(url)){
            if(obj==null){
                return;
            }
            // An empty list skips checkPartner, so the header buttons keep their layout
            // visibility.
            ArrayList<BusinessInfo> businessInfoList = (ArrayList<BusinessInfo>) obj;
            if(businessInfoList!=null&&businessInfoList.size()>0){
                checkPartner(businessInfoList);
            }
        }else if(HCTApi.GET_KYC_LEVEL_MY.equals(url)){//风险测评提示级别
            if(obj==null){
                return;
            }
            KycAnswer kycAnswer=(KycAnswer)obj;
            // A notice level of 0 is the only value that makes isRemindEvaluation show a dialog.
            logo=kycAnswer.getNoticeTagLevel();
            isRemindEvaluation();
        }else if(HCTApi.POST_QUERY_IDENTITY.equals(url)){//返回身份证信息
            if(obj==null){
                return;
            }
            identity =(String) obj;
        }else if(HCTApi.GET_IS_SIGNED_AGREEMENT.equals(url)){//返回电子协议签订状态
            if(obj==null){
                return;
            }
            // Reset to 0 because radio_btn_1 is checked by default below, and it maps to 0 in
            // agreementDialogListener.
            jujian_type = 0;
            String agreementStatus =(String) obj;
            // Either of these two status codes shows a non-cancelable agreement dialog; any other
            // status shows nothing.
            if (agreementStatus.equals("1016") || agreementStatus.equals("1017")){
                agreementDialog = new CustomDialog.Builder(getActivity())
                        .style(R.style.Dialog)
                        .cancelTouchout(false)
                        .widthdp(319)
                        .heightdp(323)
                        .view(R.layout.custom_dialog)
                        .addViewOnclick(R.id.custom_dialog_OK,agreementDialogListener)
                        .addViewOnclick(R.id.radio_btn_1,agreementDialogListener)
                        .addViewOnclick(R.id.radio_btn_2,agreementDialogListener)
                        .addViewOnclick(R.id.radio_btn_3,agreementDialogListener)
                        .build();
                agreementDialog.setCancelable(false);
                agreementDialog.show();
                RadioButton radioButton = (RadioButton) agreementDialog.findViewById(R.id.radio_btn_1);
                radioButton.setChecked(true);
            }
        }
    }
    /**
     * 需要提示时弹出重新测评或绑定银行卡的弹窗
     */
    public void isRemindEvaluation(){
        if(logo == 0)
        {
            if (identity==null||identity.equals("null")||identity.equals("")){
                dialog_logo = 1;
                showCustomDialog(R.string.evaluation_dialog_add_bank_card_textview_text,//绑定银行卡弹窗
                        R.string.evaluation_dialog_add_bank_card_button_ok_text,
                        R.string.evaluation_dialog_add_bank_card_button_cancel_text);
            }else{
                dialog_logo = 0;
                showCustomDialog(R.string.evaluation_dialog_risk_review_textview_text_,//重新测评弹窗
                        R.string.evaluation_dialog_risk_review_button_ok_text,
                        R.string.evaluation_dialog_risk_review_button_cancel_text);
            }

        }
    }

    /**
     * Agreement option picked in the dialog: 0, 1 or 2 for the three radio buttons. It is passed
     * to the signing screen as the "jujian_type" extra.
     */
    int jujian_type;
    /**
     * Radio clicks only record the choice. OK opens the signing screen with the last choice and
     * closes the dialog, which can't be dismissed any other way.
     */
    View.OnClickListener agreementDialogListener=new View.OnClickListener(){
        @Override
        public void onClick(View view) {

            switch (view.getId()){
                case R.id.custom_dialog_OK://确定按钮
                    Intent intent = new Intent();//建立Intent对象
                    intent.putExtra("jujian_type", jujian_type);
                    intent.setClass(getActivity(), SigedAgreementActivity.class);//设置签署页面
                    startActivity(intent);//启动页面
                    agreementDialog.dismiss();
                    break;
                case R.id.radio_btn_1://RadioButton-1
                    jujian_type = 0;
                    break;
                case R.id.radio_btn_2://RadioButton-2
                    jujian_type = 1;
                    break;
                case R.id.radio_btn_3://RadioButton-3
                    jujian_type = 2;
                    break;
                default:break;
            }

        }

    };

    /**
     * Holds the most recent evaluation dialog; showCustomDialog replaces it on each call, and
     * listener dismisses it.
     */
    CustomDialog dialog;
    CustomDialog agreementDialog;
    Button dialog_buttonOK;
    Button dialog_buttonCancel;
    TextView dialog_text;
    /**
     * 0 means the re-evaluation prompt and 1 the bank-card prompt; set in isRemindEvaluation
     * before the dialog is shown.
     */
    int dialog_logo;
    /**
     * Both buttons report the prompt as handled through updateLogo before closing. OK also opens
     * the screen that matches dialog_logo.
     */
    View.OnClickListener listener=new View.OnClickListener(){
        @Override
        public void onClick(View view) {

            switch (view.getId()){
                case R.id.dialog_OK:
                    updateLogo();
                    if(dialog_logo == 0) {
                        Intent intent=new Intent(getActivity(),InvestActivity.class);//建立Intent对象
                        startActivity(intent);
                    }else if(dialog_logo == 1){
                        Intent intent=new Intent(getActivity(),AddBankCardActivity.class);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                    break;

                case R.id.dialog_cancel:
                   updateLogo();
                    dialog.dismiss();
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * 查询是否显示保险、爱康业务
     * @param businessInfoList
     */
    private void checkPartner(ArrayList<BusinessInfo> businessInfoList) {
        for(BusinessInfo businessInfo:businessInfoList){
            if(businessInfo==null){
                continue;
            }
            if(BUSINESS_TYPE_INSURANCE.equals(businessInfo.getFeature())){
                businessInfoHuaKangYun = businessInfo;
                if("YES".equals(businessInfo.getEnable())){
                    insuranceTV.setVisibility(View.VISIBLE);
                    insuranceTV.setText(businessInfo.getFeatureName());
                }else {
                    insuranceTV.setVisibility(View.GONE);
                }
            }
            if(BUSINESS_TYPE_IKANG.equals(businessInfo.getFeature())){
                businessInfoIKang = businessInfo;
                if("YES".equals(businessInfo.getEnable())){
                    aikangTV.setVisibility(View.VISIBLE);
                    aikangTV.setText("健康服务");
                }else{
                    aikangTV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * The three arguments are string resource ids for the message and the two button labels. The
     * dialog is non-cancelable, so only its buttons close it.
     */
    private void showCustomDialog(int text,int ok,int cancel) {

        dialog = new CustomDialog.Builder(getActivity())
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .widthdp(300)
                .heightdp(430)
                .view(R.layout.evaluation_dialog)
                .addViewOnclick(R.id.dialog_OK,listener)
                .addViewOnclick(R.id.dialog_cancel,listener)
                .build();
        dialog.setCancelable(false);
        dialog.show();

        dialog_text = (TextView) dialog.findViewById(R.id.dialog_text);
        dialog_text.setText(text);
        dialog_buttonOK = (Button) dialog.findViewById(R.id.dialog_OK);
        dialog_buttonCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_buttonOK.setText(ok);
        dialog_buttonCancel.setText(cancel);

    }
    /**
     * 业务跳转具体的连接     
     * @param obj  跳转链接的信息
     * @param msg  数据异常时返回的相关信息
     * @param businessInfo  相关业务信息
     * @param string 业务名称
     */
	private void jumpBusiness(Object obj, String msg, BusinessInfo businessInfo ,String string) {
        if (obj == null) {
            showAlertDialog(3, "", msg, this);
            return;
        }
        BusinessUrlInfo info = (BusinessUrlInfo) obj;
        Intent intent = new Intent(getActivity(), InsuranceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", info.getUrl());
        if (businessInfo!=null){
            bundle.putString("title", businessInfo.getFeatureName());
        }else {
            bundle.putString("title", string);
        }
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        Logger.e("获取到的业务链接-----" + info.getUrl());

    }

    /**
     *  更新公告轮播，最多显示5条
     */
    private void updateAnnInfo() {
        scrollTv.setVisibility(View.VISIBLE);
        ann_none.setVisibility(View.GONE);

        ArrayList<String> annTitles = new ArrayList<>();

        int count = 0;
        if (annInfosList.size() > 5) {
            for (AnnouncementInfo annInfo : annInfosList) {
                count++;

                if (count <= 5) {
                    annTitles.add(annInfo.getTitle());
                }
            }
        } else {
            for (AnnouncementInfo annInfo : annInfosList) {
                annTitles.add(annInfo.getTitle());
            }
        }
        scrollTv.startWithList(annTitles);
        scrollTv.setOnItemClickListener(new CustomMarqueeView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, TextView textView) {
                // Marks the announcement read on the server before opening its detail page.
                AnnouncementInfo announcementInfo = annInfosList.get(position);
                String uuid = announcementInfo.getUuid();
                setRead(uuid);
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("msgId", uuid);
                bundle.putString("msgType", "8");
                bundle.putString("title", announcementInfo.getTitle() + "");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 标记已读公告信息
     * @param msgId
     */
    private void setRead(String msgId) {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("userId", userId);
        baseRequestEntity.addParam("msgId", msgId);
        baseRequestEntity.addParam("channel", "1");
        mPresenter.request(mActivity, baseRequestEntity, HCTApi.GET_READ_ONE_MESSAGE, boolean.class);
    }

    /**
     * Account-info failures retry silently: the 1st and 2nd failures retry, and from the 3rd on
     * nothing happens. Every other failure shows a type-3 alert, and an identity failure also
     * shows a toast.
     */
    @Override
    public void onFailed(String url, String msg, int pages) {
        if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            failCount++;
            if (failCount <= 2) {
                checkYMAccount();
            }
        }else {
            showAlertDialog(3,"", msg, this);
        }
        if(HCTApi.POST_QUERY_IDENTITY.equals(url)){
            showToast("获取数据异常，请重试！");
        }
    }
    /**
     * 联网查询盈米账户信息
     */
    private void checkYMAccount() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("userId", userId);
        mPresenter.request(getActivity(), baseRequestEntity, HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
    }


    /**
     * Clears mIsLoading after any request. For the product list it ends the refresh indicator and,
     * when it wasn't a refresh, the load-more indicator too.
     */
    @Override
    public void onFinish(String url) {
        mIsLoading = false;
        if (HCTApi.POST_COMMON_PRODUCT_LIST.equals(url)) {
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
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(mScreenStatusReceiver);
    }

    /**
     * 查询是否提示风险评测
     */
    public void isEvaluation(){
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("userId", userId);
        mPresenter.request(getActivity(), baseRequestEntity, HCTApi.GET_KYC_LEVEL_MY, KycAnswer.class);
    }

    private int logo;
    /**
     * 对提示查询结果的反馈
     */
    public void updateLogo(){
        String userId = UserSharedPreference.getInstance().restoreUserId();
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("userId",userId);
        baseRequestEntity.addParam("tagLevel","1");
        mPresenter.request(getActivity(), baseRequestEntity, HCTApi.GET_UPDATE_RISK_EVALUATION_LOGO, String.class);
    }

    /**
     * 判断是否签订电子协议
     */
    public void isSignedAgreement(){
        String userId = UserSharedPreference.getInstance().restoreUserId();
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("userId",userId);
        mPresenter.request(getActivity(), baseRequestEntity, HCTApi.GET_IS_SIGNED_AGREEMENT, String.class);
    }
    /**
     * Reruns the full load, which also installs a new loading listener.
     */
    private void refreshTabData() {
        loadData();
    }

    /**
     * Each product's countdown is its start-sale time minus its cts value, e.g. 1000000 - 940000 =
     * 60000 ms, shown as one minute. Products missing either value keep their previous countdown.
     */
    private void updateProductData() {
        long showCountTime = 0L;
        for (int i = 0; i < mProductList.size(); i++) {
            HomeProduct product = mProductList.get(i);
            String startSaleTime = product.getStartSaleTime();
            String cts = product.getCts();
            if (TextUtils.isEmpty(startSaleTime) || TextUtils.isEmpty(cts)) {

            } else {
				showCountTime = Long.parseLong(startSaleTime) - Long.parseLong(cts);
                mProductList.get(i).setCountTime(showCountTime);
            }
        }

        // A countdown thread is started only when none exists or the last one was told to end.
        // Later calls only point it at mProductList again.
        if (timeThread == null || timeThread.endThread) {
            timeThread = new MyThread();
            timeThread.start();
        }
        timeThread.setDatas(mProductList);
        mProductAdapter.notifyDataSetChanged();
    }
    //每秒更新一次产品倒计时显示
    class MyThread extends Thread implements Runnable {

        /**
         * Volatile, so a stop set from the UI thread is seen by the loop.
         */
        volatile boolean endThread;
        volatile List<HomeProduct> productList;
        public MyThread(){
        }
        public void setDatas(List<HomeProduct> productList) {
            this.productList = productList;
        }

		@Override
        public void run() {
            // Sleeps before each pass, so the first update appears one second after start. Any
            // exception in a pass is caught and the loop continues with the next tick.
            while (!endThread) {
                try {
                    Thread.sleep(1000);
                    synchronized (productList) {
                    for (int i = 0; i < productList.size(); i++) {
                        long countTime = productList.get(i).getCountTime();
                        // An expired product gets empty time text. If its index equals position,
                        // an "update_buy_btn" event is posted on every pass while it stays at
                        // zero; a non-numeric position throws, and the outer catch ends that pass.
                        if (countTime <= 0) {
                            if (!TextUtils.isEmpty(position) && Integer.parseInt(position) == i) {
                                EventBus.getDefault().post(new HomeEventBusMsg("update_buy_btn"));
                            }
                            productList.get(i).setTime("");
                            continue;
                        }

	                    // Days are folded into hours, e.g. 90061000 ms gives 1 day, 1 hour, 1
	                    // minute, 1 second and is shown as 25 hours, 1 minute, 1 second.
	                    long days = countTime / (60 * 60 * 24 * 1000);
	                    long rest = countTime - days * (60 * 60 * 24 * 1000);

	                    long hours = rest / (60 * 60 * 1000);
	                    rest = rest - hours * (60 * 60 * 1000);

	                    long minutes = rest / (60 * 1000);
	                    rest = rest - minutes * (60 * 1000);

	                    long seconds = rest / 1000;

                        StringBuilder sb = new StringBuilder();
                        sb.append((days * 24 + hours) + "小时");
                        sb.append(minutes + "分钟");
                        sb.append(seconds + "秒");
                        String dateTime = sb.toString();
                        productList.get(i).setTime(dateTime);

                        // Takes one second off each live countdown per pass, so a value of 500 ms
                        // becomes -500 and is treated as expired on the next pass.
                        if(countTime > 0)
                        productList.get(i).setCountTime(countTime -1000);

                    }
                    }
                    sendEmptyUIMessage(1);
                } catch (Exception e) {
                }
            }
        }

    }

	@Override
	public void handleBackgroundMessage(Message msg) {

	}

	@Override
	public void dismissDialog(int i) {

	}

	/**
	 * The fragment itself is the callback for its type-3 and type-4 alerts, so their buttons
	 * trigger nothing here.
	 */
	@Override
	public void onTwoTypeConfirmBtnClick() {

	}

	@Override
	public void onTwoTypwCancelBtnClick() {

	}

	@Override
	public void onOneTypeBtnClick() {

	}
}
