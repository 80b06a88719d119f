/*
 * Runs the app's main tabbed screen: four fragments sit in a ViewPager that cannot be swiped, kept
 * in step with a TabBar whose radio index is the page index plus 2. After startup, loadData runs a
 * chain of requests. A stored user id with no token forces a re-login dialog. Otherwise the chain
 * goes gesture tip (until shown for that user), then version check, then APK URL, and finally an
 * update panel shown through a UI message. Push alias and tags are registered once per user and
 * device, with a retry after 60 s on failure. EventBus events switch pages or arm a gesture check
 * that runs on the next resume.
 */
package cn.selvevan.huacaitong.module.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.BackHomeEventBusMsg;
import cn.selvevan.huacaitong.eventbus.BaseEvents;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.GestureTip;
import cn.selvevan.huacaitong.model.entity.UpdateInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.home.HomeFragment;
import cn.selvevan.huacaitong.module.tab.invest.MyInvestAssetFragment;
import cn.selvevan.huacaitong.module.tab.mine.MineFragment;
import cn.selvevan.huacaitong.module.tab.product.NewProductFragment;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.module.user.login.LogingSelectedActivity;
import cn.selvevan.huacaitong.service.InitializeService;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.TabBar;
import cn.selvevan.huacaitong.widget.custom.NoSlidingViewpager;
import cn.selvevan.huacaitong.widget.gesture.GestureEditActivity;
import cn.selvevan.huacaitong.widget.gesture.GestureVerifyActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;

import com.jallanex.apolloinfrastructure.BaseApplication;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, TabBar.Callback, HCTConvention.View {

    private static final String TAG = "TabActivity";
    /**
     * Page index that onNewIntent switches to when the intent names none; saved and restored under
     * "pageIndex".
     */
    private int mCurrPage;


    private TabBar mTabBar;
    private NoSlidingViewpager mViewPager; //ViewPager

    private String userId;
    private String phone;

    //APP更新
    private RelativeLayout updateRoot;
    private TextView update_btn_left;
    private TextView update_btn_right;
    private RelativeLayout update_main_root;
    private TextView updateTitle;
    private TextView update_content;
    /**
     * Filled by the sticky TAB_TO_GESTURE event, read and then cleared in onResume.
     */
    private String goVerify;//进入手势密码校验
    private UserInfo userInfo;

    public static final String ISTOCOUPON = "isToCoupon";

    /**
     * Launch extra; while true, every onResume selects radio 5, which is page 3 (Mine) under the
     * +2 offset.
     */
    private boolean mine_selected = false;

    //更新UI消息
    private static final int IS_NEED_UPDATE = 1;

    private HCTPresenter mPresenter;//presenter

    /**
     * Download address from the GET_DOWN_APK response; it must be non-empty before the update
     * panel is shown or a download is started.
     */
    private String newVersionUrl;

    /**
     * Result of GET_VERSION_CONTROL; null until that request succeeds, and onClick and
     * handleUIMessage check for that.
     */
    private UpdateInfo updateInfo;

    /**
     * Tag sets handed to JPush. Being sets, the device id added again on each onRestart does not
     * duplicate.
     */
    private final Set<String> proTarget = new HashSet<>();
    private final Set<String> testTagSet = new HashSet<>();
    /**
     * Set when the user leaves for gesture setup from the tip dialog. That path skips the cancel
     * branch that calls versionCheck, so onRestart calls it instead.
     */
    private boolean homeToGesture = false;
    /**
     * Launch extra under NO_SHOW_GESTURE; when true, onResume never opens gesture or fingerprint
     * verification.
     */
    private boolean noShowGesture = false;
    public static final String NO_SHOW_GESTURE = "no_show_gesture";//为true时不跳转到手势校验

    /**
     * Once true, versionCheck returns at once, so this activity instance never re-requests or
     * re-shows the update panel.
     */
    private boolean updateTipHadShow = false;//当前activity是否显示过更新提示。

    @Subscribe
    public void setCurrPage(BaseEvents events) {
        // A SKIP_FROM event must carry an Integer page index, which is unboxed and applied
        // straight to the pager.
        if (events == BaseEvents.CommonEvent.SKIP_FROM) {
            int tabIndex = (int) events.getObject();
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Sticky delivery lets a TAB_TO_GESTURE posted before this subscriber registers still arm
     * goVerify.
     */
    @Subscribe(sticky = true)
    public void goGestureVerify(BaseEvents events) {
        if (events == BaseEvents.CommonEvent.TAB_TO_GESTURE) {
            this.goVerify = (String) events.getObject();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Radio 5 maps to page 3 because onPageSelected adds 2 to the page position.
        if (this.mine_selected) {
            mTabBar.onRadioClick(5);
        }

        // Verification needs the "go_verify" marker, a logged-in user and no suppression. A stored
        // gesture cipher takes priority, with fingerprint login as the fallback. When neither is
        // set, nothing opens.
        if (!TextUtils.isEmpty(goVerify) && "go_verify".equals(goVerify) && UserSharedPreference.getInstance().isLogin() && !noShowGesture) {
            if (!TextUtils.isEmpty(UserSharedPreference.getInstance().restoreUserInfoFromJson().getGestureCipher())) {
                Bundle bundle = new Bundle();
                bundle.putString("gesture_type", "TYPE_VERIFY");
                navigateToActivity(GestureVerifyActivity.class, bundle);
            } else if (UserSharedPreference.getInstance().getFingerPrintStatus()) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "FINGER_VERIFY");
                navigateToActivity(LogingSelectedActivity.class, bundle);
            }
        }

        // Cleared on every resume, so one event triggers at most one verification; later resumes
        // do nothing until goVerify is set again.
        goVerify = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying extras switch to mCurrPage (or the page they name in "currPage")
        // and ask listeners to refresh products.
        if (intent != null && intent.getExtras() != null) {
            mCurrPage = intent.getIntExtra("currPage", mCurrPage);
            if (mViewPager != null) {
                mViewPager.setCurrentItem(mCurrPage);
            }

            // Sends the shared singleton message with "update_product" so subscribers reload their
            // product data.
            BackHomeEventBusMsg backHomeEventBusMsg = BackHomeEventBusMsg.getInstance();
            backHomeEventBusMsg.setMsg("update_product");
            EventBus.getDefault().post(backHomeEventBusMsg);
        }
        Logger.e("onNewIntent");
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Runs first so userInfo, userId and phone are ready for initJpush and loadData later.
        initCache();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Missing keys read as false, so a plain launch keeps both features at their defaults.
            this.mine_selected = bundle.getBoolean("mine_selected");
            this.noShowGesture = bundle.getBoolean("no_show_gesture");
        }
    }

    /**
     * If no user is stored, userId and phone are cleared. Otherwise the current id is recorded as
     * the last logged-in user.
     */
    private void initCache() {
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        userId = null;
        phone = null;
        if (userInfo != null){
            userId = userInfo.getId();
            phone = userInfo.getName();
            UserSharedPreference.getInstance().saveLastLoginUserId(userId);
        }
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_tab);

        //	初始化控件
        mViewPager = (NoSlidingViewpager) findViewById(R.id.activity_tab_viewpager);
        // Together with the touch listener below, this stops swiping; pages change only through
        // setCurrentItem calls.
        mViewPager.setScrollable(false);
        mTabBar = (TabBar) findViewById(R.id.activity_tab_bar);

        updateRoot = (RelativeLayout) findViewById(R.id.update_tip_root);
        update_btn_left = (TextView) findViewById(R.id.update_btn_left);
        update_btn_right = (TextView) findViewById(R.id.update_btn_right);
        update_main_root = (RelativeLayout) findViewById(R.id.update_main_root);
        updateTitle = (TextView) findViewById(R.id.update_title);
        update_content = (TextView) findViewById(R.id.update_content);

        // Insertion order fixes the page positions 0 to 3 (home, product, invest asset, mine), and
        // each newInstance gets its own position.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment.newInstance(0, this));
        fragmentList.add(NewProductFragment.newInstance(1));
        fragmentList.add(MyInvestAssetFragment.newInstance(2));
        fragmentList.add(MineFragment.newInstance(3));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // A limit of 4 covers the three other pages, so all four fragments stay alive and keep
        // their state when switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        mTabBar.setViewPager(mViewPager);
        mTabBar.setCallback(this);
        // Reselects the TabBar's current radio so the bar and the pager agree from the first
        // frame.
        int currIndex = mTabBar.getmCurrIndex();

        if (currIndex != 2) {
            mTabBar.onRadioClick(currIndex);
        } else {
            mTabBar.onRadioClick(2);
        }

        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consuming every touch keeps the pager from reacting to drags.
                return true;
            }

        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Radio indices run 2 to 5 for pages 0 to 3; for example, selecting page 1 clicks
                // radio 3.
                mTabBar.onRadioClick(position + 2);
            }
        });

        //	appUpdate
        update_btn_left.setOnClickListener(this);
        update_btn_right.setOnClickListener(this);
        // The presenter must exist before loadData sends requests. initJpush relies on userInfo
        // loaded by initCache in initVariables.
        initPresenter();
        initJpush();
    }

    /**
     * First link of the startup chain, called from loadData. An id without a token counts as an
     * expired login. Both dialog buttons then clear the user, post QuitLogin, reset the alias
     * flag, open login and finish. Any other state goes on to the gesture tip or the version
     * check.
     */
    private void handleAddToken() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId()) && TextUtils.isEmpty(userInfo.getToken())) {
            UserSharedPreference.getInstance().saveTokenLoseEffical(true);
            showAlertDialog(CommonAlertDialog.TYPE_TWO_BUTTON, "", "您的账号登录超时,请重新登录!", new CommonAlertDialog.ActionCallback() {
                @Override
                public void onTwoTypeConfirmBtnClick() {
                    UserSharedPreference.getInstance().clearUserInfo();
                    EventBus.getDefault().post(new QuitLogin("quit_login"));
                    //删除极光设置本地数据
                    UserSharedPreference.getInstance().saveSetAliasStatus(userInfo.getId() + StringUtils.getMobileID(getApplicationContext()), false);
                    navigateToActivity(LoginActivity.class, null);
                    finish();
                }

                @Override
                public void onTwoTypwCancelBtnClick() {
                    UserSharedPreference.getInstance().clearUserInfo();
                    EventBus.getDefault().post(new QuitLogin("quit_login"));
                    //删除极光设置本地数据
                    UserSharedPreference.getInstance().saveSetAliasStatus(userInfo.getId() + StringUtils.getMobileID(getApplicationContext()), false);
                    navigateToActivity(LoginActivity.class, null);
                    finish();
                }

                @Override
                public void onOneTypeBtnClick() {

                }
            }, "取消", "确定");
            // Stops here so no gesture tip or update panel competes with the re-login dialog.
            return;
        }

        // Logged-out users and users who have already seen the tip go straight to the version
        // check.
        if (userId != null) {
            if (!UserSharedPreference.getInstance().getGestureTipHasShow(userId)) {//没有显示过
                requestGestureTip();
            } else {
                versionCheck();
            }
        } else {
            versionCheck();
        }
    }

    /**
     * Sends loginName from phone, which holds the user's name from initCache. onSuccess and
     * onFailed continue the chain, and every outcome except showing the tip leads to versionCheck.
     */
    private void requestGestureTip() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("appType", "1");
        entity.addParam("loginName", phone);
        mPresenter.request(this, entity, HCTApi.POST_GESTURE_GET_TIP, GestureTip.class);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Without restored state or a "currPage" extra, onNewIntent goes to page 0.
            mCurrPage = savedInstanceState.getInt("pageIndex");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && mViewPager != null) {
            // The key matches the one read back in onRestoreInstanceState.
            outState.putInt("pageIndex", mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK();
    }


    @Override
    public void loadData() {
        handleAddToken();
    }

    /**
     * Confirm opens gesture setup and sets homeToGesture; cancel continues to the version check.
     * The shown flag is saved right after the dialog opens, whichever button is pressed, so the
     * tip is not requested again for this user id.
     */
    private void showGestureTip() {
        showAlertDialog(CommonAlertDialog.TYPE_TWO_BUTTON, "", getResources().getString(R.string.gesture_tip), new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {
                navigateToActivity(GestureEditActivity.class, null);
                homeToGesture = true;
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                //判断版本号
                versionCheck();
            }

            @Override
            public void onOneTypeBtnClick() {

            }
        }, "稍后设置", "立即前往");

        UserSharedPreference.getInstance().saveGestureTipHasShow(userId, true);
    }

    /**
     * Sends the current version number. onSuccess then fetches the APK URL only if the reply
     * reports a newer version.
     */
    private void versionCheck() {
        //不重复显示更新提示。
        Logger.e(updateTipHadShow + "updateTipHadShow");
        if (updateTipHadShow) {
            return;
        }

        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        String curVersionNumber = StringUtils.getVersionNameNumber();
        entity.addParam("version", curVersionNumber);
        // With no presenter yet, the check is skipped silently and nothing is shown.
        if (mPresenter != null) {
            mPresenter.request(this, entity, HCTApi.GET_VERSION_CONTROL, UpdateInfo.class);
        }
    }

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case IS_NEED_UPDATE:

                // Any missing or "no new version" result keeps the panel hidden.
                if (updateInfo == null || !updateInfo.isHadNewVersion()) {
                    updateRoot.setVisibility(View.GONE);
                    return;
                }

                //更新UI
                animSplashView(R.anim.anim_tab_update, false);
                updateTitle.setText(updateInfo.getNewVersionName());
                update_content.setText(updateInfo.getNewVersionDescription());

                break;
            // The alias messages come from initJpush and from the retry in tagAliasCallback. The
            // alias sent is the userId field, not the message object.
            case HCTApplication.PRODUCT_SET_ALIAS_TAG:
                // The outcome comes back in tagAliasCallback, which may reschedule this same
                // message.
                JPushInterface.setAliasAndTags(TabActivity.this, userId, proTarget, tagAliasCallback);
                break;
            case HCTApplication.TEST_SET_ALIAS_TAG:
                JPushInterface.setAliasAndTags(TabActivity.this, userId, testTagSet, tagAliasCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the root first so the animation is visible. With outAnim true, the root is hidden when
     * the animation ends, which is how the dismiss animation closes the panel.
     */
    private void animSplashView(int animId, final boolean outAnim) {
        updateRoot.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(), animId);
        update_main_root.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (outAnim){
                    updateRoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //更新缓存的用户信息
        initCache();

        // homeToGesture is never reset, so each later restart calls versionCheck again;
        // updateTipHadShow keeps a dismissed panel from coming back.
        if (homeToGesture) {
            versionCheck();
        }

        // Picks up a user who logged in elsewhere; it does nothing once the alias flag for this
        // user and device is stored.
        initJpush();

        // Covers a user who was loaded only now by initCache and has not yet seen the gesture tip.
        if (userId != null && !UserSharedPreference.getInstance().getGestureTipHasShow(userId)){
            requestGestureTip();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == update_btn_left) {//暂不更新
            if (updateInfo == null) {
                return;
            }

            updateTipHadShow = true;
            // For a forced update the panel is not dismissed; the user is sent to the home screen
            // instead.
            if (updateInfo.isRequireFocusUpdate()) {
                //强制更新回到桌面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } else {
                animSplashView(R.anim.anim_tab_update_dismiss, true);
            }

        } else if (v == update_btn_right) {//立即更新
            //下载apk
            animSplashView(R.anim.anim_tab_update_dismiss, true);

            // The panel is dismissed before this check, and updateTipHadShow stays false on error,
            // so a later versionCheck can show the panel again.
            if (TextUtils.isEmpty(newVersionUrl) || TextUtils.isEmpty(updateInfo.getNewVersion())) {
                showToast("服务开小差，请稍后重试");
                return;
            }

            updateTipHadShow = true;
            //下载apk文件
            Bundle bundle = new Bundle();
            bundle.putString("downloadUrl", newVersionUrl);
            Log.i("下载地址", "onClick: "+newVersionUrl);
            // The download itself runs in InitializeService under action "action_down_load", with
            // the URL in "downloadUrl".
            InitializeService.start(this, "action_down_load", bundle);

            showToast(getString(R.string.update_downing_tip));
        }

        // Runs after the update-button handling so the base class still sees every click.
        super.onClick(v);
    }

    @Override
    public void onBackClick() {
        exitApp();
    }

    @Override
    public void onHomeClick() {

    }

    private void exitApp() {
        // Passes this activity as the callback, so the buttons land in onTwoTypeConfirmBtnClick
        // and onTwoTypwCancelBtnClick below.
        showAlertDialog(CommonAlertDialog.TYPE_TWO_BUTTON, "", "确定退出吗", TabActivity.this, "取消", "确定");
    }

    @Override
    public void onTwoTypeConfirmBtnClick() {
        dismissAlertDialog();
        // Finishes each non-null activity held in mActivityList, with the size read once before
        // the loop.
        int size = mActivityList.size();
        for (int index = 0; index < size; index++) {
            Activity activity = mActivityList.get(index);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {
        dismissAlertDialog();
    }


    @Override
    public void onHomeBtnClick(int index) {
        // TabBar hands over the page index; the null check covers callbacks that arrive before
        // initViews.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onProductClick(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onAssetClick(int index) {
        //将登录验证放在此处，未登录用户点击我的资产，直接跳转至登录界面
        if (UserSharedPreference.getInstance().isLogin()) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            }
            // The invest button is the only one enabled, and mCurrIndex becomes 4, which is page 2
            // under the +2 offset.
            mTabBar.enableHomeBtn(false);
            mTabBar.enableProductBtn(false);
            mTabBar.enableInvestBtn(true);
            mTabBar.enableMineBtn(false);
            mTabBar.mCurrIndex = 4;
        } else {
            navigateToActivity(LoginActivity.class, null);
        }

    }

    @Override
    public void onMineClick(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null)
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        // A presenter that is not an HCTPresenter fails this cast.
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onSuccess(String url, Object t, String flag, int version) {

        //版本更新
        if (HCTApi.GET_VERSION_CONTROL.equals(url)) {
            // A null reply ends the update chain, so the panel stays hidden.
            if (t == null) return;

            updateInfo = (UpdateInfo) t;

            if (updateInfo != null && updateInfo.isHadNewVersion()) {
                loadApkUrl();//加载apk地址
            }

        } else if (HCTApi.POST_GESTURE_GET_TIP.equals(url)) {
            if (t == null) {
                versionCheck();
                return;
            } else {
                // Only loginPushMessage equal to 1 shows the tip; any other value goes straight to
                // the version check.
                if (1 == ((GestureTip) t).getLoginPushMessage()) {
                    showGestureTip();
                } else {
                    versionCheck();
                }
            }
        } else if (HCTApi.GET_DOWN_APK.equals(url)) {//获取 new version url的返回
            if (t == null) return;

            newVersionUrl = (String) t;
            // An empty URL ends the chain, so no panel is shown without a download address.
            if (TextUtils.isEmpty(newVersionUrl)) return;

            // handleUIMessage handles this under IS_NEED_UPDATE and shows the panel if updateInfo
            // still reports a new version.
            sendEmptyUIMessage(IS_NEED_UPDATE);
        }
    }

    @Override
    public void onPreLoad(String s) {

    }

    @Override
    public void onLoading(String s) {

    }

    @Override
    public void onFinish(String s) {

    }

    @Override
    public void onFailed(String url, String message, int code) {
        // A failed version check hides the panel. A failed gesture-tip request still moves on to
        // the version check so the chain goes on.
        if (HCTApi.GET_VERSION_CONTROL.equals(url)) {//获取是否需要更新失败
            updateRoot.setVisibility(View.GONE);
        } else if (HCTApi.POST_GESTURE_GET_TIP.equals(url)) {//获取push消息设置失败，弹出版本更新信息
            versionCheck();
        }
    }

    /**
     * Asks for the download address of channel "ANDROID_PV_URL"; the String result arrives in
     * onSuccess under GET_DOWN_APK.
     */
    private void loadApkUrl() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        entity.addParam("channel", "ANDROID_PV_URL");
        mPresenter.request(this, entity, HCTApi.GET_DOWN_APK, String.class);
    }



    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter logIn, Class gestureTipClass) {

    }



    /**
     * Runs only for a stored user with an id. A missing device id only raises a toast, and
     * registration still goes ahead.
     */
    private void initJpush(){
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {

            boolean setAlaisStatus = UserSharedPreference.getInstance().getSetAlaisStatus(userInfo.getId() + StringUtils.getMobileID(getApplicationContext()));
            if (StringUtils.getMobileID(getApplicationContext()) == null){
                showToast("获取设备码失败！");
            }

            // A stored success for this user and device makes repeat calls from onRestart do
            // nothing.
            if (setAlaisStatus) {
                return;
            }

            // Debug builds register the "test" tag and the device id through TEST_SET_ALIAS_TAG.
            // Other builds register the device id alone through PRODUCT_SET_ALIAS_TAG.
            if(HCTApplication.debug){
                testTagSet.add("test");
                testTagSet.add(StringUtils.getMobileID(getApplicationContext()));

                if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
                    // Without a handler nothing is queued. handleUIMessage reads the alias from
                    // userId at handling time, not from the message object.
                    if (mUIHandler == null) return;
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(HCTApplication.TEST_SET_ALIAS_TAG, userInfo.getId()));
                }
            }else {
                proTarget.add(StringUtils.getMobileID(getApplicationContext()));

                if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
                    if (mUIHandler == null) return;
                    mUIHandler.sendMessage(mUIHandler.obtainMessage(HCTApplication.PRODUCT_SET_ALIAS_TAG, userInfo.getId()));
                }
            }

            Log.d("fuck", "initJpush: "+ userInfo.getId() + "fuck" + userId);

        }
    }


    /**
     * Code 0 stores the success flag. Code 6002 and any other code requeue the matching alias
     * message 60000 ms (1000 * 60) later, so attempts repeat until one succeeds.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            String logTags;
            switch (responseCode) {
                case 0:
                    logTags = "Set tag and alias success";
                    Logger.e(logTags);
                    //设置设备码的成功状态
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())
                            && !TextUtils.isEmpty(StringUtils.getMobileID(getApplicationContext()))) {
                        // The flag is saved only when both the user id and the device id are
                        // non-empty, using the same key that initJpush reads.
                        UserSharedPreference.getInstance().saveSetAliasStatus(userInfo.getId() + StringUtils.getMobileID(getApplicationContext()), true);
                    }
                    break;

                case 6002:
                    logTags = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    // With no handler, no retry is scheduled, and for 6002 the log line is skipped
                    // too.
                    if (mUIHandler == null) return;
                    Logger.e(logTags);
                    if (HCTApplication.debug)
                        mUIHandler.sendMessageDelayed(mUIHandler.obtainMessage(HCTApplication.TEST_SET_ALIAS_TAG, alias), 1000 * 60);
                    else
                        mUIHandler.sendMessageDelayed(mUIHandler.obtainMessage(HCTApplication.PRODUCT_SET_ALIAS_TAG, alias), 1000 * 60);
                    break;
                default:
                    logTags = "Failed with errorCode = " + responseCode;
                    if (mUIHandler == null) return;
                    if (HCTApplication.debug)
                        mUIHandler.sendMessageDelayed(mUIHandler.obtainMessage(HCTApplication.TEST_SET_ALIAS_TAG, alias), 1000 * 60);
                    else
                        mUIHandler.sendMessageDelayed(mUIHandler.obtainMessage(HCTApplication.PRODUCT_SET_ALIAS_TAG, alias), 1000 * 60);
                    Logger.e(logTags);
                    break;
            }
        }
    };
}
