/*
 * Runs the app's launch screen. It asks for camera and storage permission, then either shows a
 * four-page guide or requests a splash image from the server and counts down before routing to
 * TabActivity or LoginActivity. chooseStartMode sets isOption, which initViews and showOption read
 * to pick the layout. In splash mode the presenter's response arrives in onSuccess or onFailed.
 * Delayed UI messages handled in handleUIMessage drive the countdown and the final navigation.
 * Each splash-mode exit clears pending handler messages before finishing, so a queued tick cannot
 * navigate a second time.
 */
package cn.selvevan.huacaitong.module.guide;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.GuideInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.oldTab.main.BannerDetailActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.HomeConvention;
import cn.selvevan.huacaitong.module.tab.home.HomePresenter;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.NetUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jallanex.apolloinfrastructure.BaseApplication;
import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class GuideActivity extends HCTActivity implements HomeConvention.View {

    private static final String TAG = GuideActivity.class.getSimpleName();
    /**
     * Sent once, one second after a splash image is shown, to start the per-second WHAT_ACTIVITY
     * countdown.
     */
    private static final int WHAT_SPLASH = 1;
    /**
     * Countdown tick, rescheduled every second until mTimeCount reaches zero, then navigates.
     */
    private static final int WHAT_ACTIVITY = 2;
    /**
     * Immediate navigation without a splash image, posted by defaultSplash.
     */
    private static final int WHAT_DEFAULT = 3;
    /**
     * True only when the saved UserInfo has a non-empty name and password. Together with
     * mIsFirstLaunch it selects splash mode over the guide.
     */
    private boolean mIsLogin = false;
    private boolean mIsFirstLaunch = false;
    private MVPPresenter mPresenter;
    private RelativeLayout mRelLayoutOption;
    private LinearLayout mRelLayoutSlash;
    /**
     * Seconds left on the splash countdown. Each WHAT_ACTIVITY tick decrements it and shows the
     * new value in secondTime.
     */
    private int mTimeCount = 5;
    /**
     * True when neither login data nor the first-launch flag is present, so the guide pages are
     * shown and no splash request is made.
     */
    private boolean isOption = false;
    private SimpleDraweeView activityPic;
    private RelativeLayout countdown_root;
    private TextView secondTime;
    /**
     * Last splash response from onSuccess. onClick reads its click URL when the splash image is
     * tapped.
     */
    private GuideInfo guideInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disablePatternLock(false);
        GuideActivity activity = this;
        RxPermissions rxPermissions = new RxPermissions(this); // 平常通过这种方式来获取是否授予权限
        // Both permissions are requested together, and granted is true only if every one of them
        // was granted.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // A denial only raises a TYPE_NO_BUTTON dialog. Startup is not blocked
                    // while the request is pending.
                    if (!granted) {
                        showAlertDialog(CommonAlertDialog.TYPE_NO_BUTTON, "", "请先授权，否则将影响正常功能", activity);
                    }
                });
    }

    @Override
    public void initBeforeSetContentView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The presenter must exist before initVariables, because chooseStartMode() may call
        // loadActivityPic(), which uses mPresenter.
        initPresenter();
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // chooseStartMode() must run here. It sets isOption, which initViews reads to pick the
        // guide or splash mode.
        chooseStartMode();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The theme is set before setContentView so the views inflated from activity_guide are
        // styled with AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_guide);
        mRelLayoutSlash = (LinearLayout) findViewById(R.id.guide_activity_root);
        activityPic = (SimpleDraweeView) findViewById(R.id.activity_bg_pic);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_kyc_view);
        secondTime = (TextView) findViewById(R.id.time_second);
        countdown_root = (RelativeLayout) findViewById(R.id.countdown_root);
        mRelLayoutOption = (RelativeLayout) findViewById(R.id.guide_option);
        // Guide mode inflates four pages up front and hands them to the adapter. Only the last
        // page carries the login and main buttons.
        if (isOption) {
            List<View> views = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewOne = inflater.inflate(R.layout.guide_view_one, null);
            View viewTwo = inflater.inflate(R.layout.guide_view_two, null);
            View viewThree = inflater.inflate(R.layout.guide_view_three, null);
            View viewFour = inflater.inflate(R.layout.guide_view_four, null);
            views.add(viewOne);
            views.add(viewTwo);
            views.add(viewThree);
            views.add(viewFour);
            TextView btnLogin = (TextView) viewFour.findViewById(R.id.btn_login);
            TextView btnMain = (TextView) viewFour.findViewById(R.id.btn_main);
            // countdown_root gets its listener only in splash mode.
            btnLogin.setOnClickListener(this);
            btnMain.setOnClickListener(this);
            GuideViewPagerAdapter guideViewPagerAdapter = new GuideViewPagerAdapter(this, views);
            viewPager.setAdapter(guideViewPagerAdapter);
        } else {
            // In splash mode, tapping the countdown overlay skips the wait.
            countdown_root.setOnClickListener(this);
        }
        // Has an effect only in guide mode. In splash mode the layout stays as inflated until
        // onSuccess or defaultSplash changes it.
        showOption();
    }

    /**
     * 显示选择页
     */
    private void showOption() {
        // Hides the countdown and the splash root, shows the guide pager, then plays
        // anim_guide_splash on the splash root.
        if (isOption) {
            countdown_root.setVisibility(View.GONE);
            mRelLayoutSlash.setVisibility(View.GONE);
            mRelLayoutOption.setVisibility(View.VISIBLE);
            animSplashView();
        }
    }

    private void chooseStartMode() {
        // mIsLogin stays false when no UserInfo is stored.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            String userName = userInfo.getName();
            String userPwd = userInfo.getPwd();
            if (userName != null && userName.length() > 0 && userPwd != null && userPwd.length() > 0) {
                mIsLogin = true;
            } else {
                mIsLogin = false;
            }
        }
        mIsFirstLaunch = UserSharedPreference.getInstance().restoreFirstLaunch();
        // Either a stored login or a true first-launch flag takes the splash path. The guide is
        // shown only when both are absent.
        if (mIsLogin || mIsFirstLaunch) {
            loadActivityPic();   //加载开机页
        } else {
            isOption = true;
        }
    }

    private void loadActivityPic() {
        // The level from checkPhoneDpi is sent as the imageSize parameter of the GET request.
        int imageSize = checkPhoneDpi();
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("imageSize", imageSize + "");
        mPresenter.request(this, baseRequestEntity, HCTApi.GET_ACTIVITY_GUIDE_PIC, GuideInfo.class);
    }

    /**
     * @description 从本机获取手机的DPI值，再用DPI值计算出图片尺寸
     */
    private int checkPhoneDpi() {
        // Maps the screen's horizontal DPI to a level from 1 to 5 by finding which of 160, 240,
        // 320, 480 and 640 it lies closest to.
        float xdpi = HCTApplication.xdpi;
        List<Float> sizes = new ArrayList();
        sizes.add(160F);
        sizes.add(240F);
        sizes.add(320F);
        sizes.add(480F);
        sizes.add(640F);
        HashMap<Float,Integer> hashMap = new HashMap();
        List<Float> floatList = new ArrayList();
        for (int i = 0; i < sizes.size(); i++) {
            // hashMap maps each distance back to its bucket index. When two buckets are equally
            // far, the later put overwrites the earlier one, so ties go to the higher bucket.
            // Example: xdpi 400 gives distances 240, 160, 80, 80, 240, and key 80 ends up mapped
            // to index 3.
            float x = Math.abs(xdpi - sizes.get(i));
            hashMap.put(x, i);
            floatList.add(x);
        }
        //按差值排序，取最接近的档位
        TreeSet treeSet = new TreeSet(new Comparator<Float>() {
            @Override
            public int compare(Float a, Float b) {
                // Never returns 0, so equal distances are both kept in the set instead of being
                // dropped. Only the smallest element is read below.
                float i = (a - b);
                return i == 0 ? 1 : (i < 0 ? -1 : 1);
            }
        });
        treeSet.addAll(floatList);
        floatList.clear();
        floatList.addAll(treeSet);
        // The switch covers every index the map can hold (0 to 4), so this default is never
        // returned.
        int level = 3;
        // The smallest distance picks the index, and index 0 to 4 becomes level 1 to 5. In the
        // example, distance 80 gives index 3 and level 4. For xdpi 300 the distances are 140, 60,
        // 20, 180, 340, giving level 3.
        switch (hashMap.get(floatList.get(0))) {
            case 0:
                level = 1;
                break;
            case 1:
                level = 2;
                break;
            case 2:
                level = 3;
                break;
            case 3:
                level = 4;
                break;
            case 4:
                level = 5;
                break;
        }
        return level;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SPLASH:
                // Starts the countdown one second later. From mTimeCount 5 the label shows 4s down
                // to 0s, and the sixth tick navigates, about seven seconds after the image was
                // shown.
                if (mIsLogin || mIsFirstLaunch){
                    sendEmptyUIMessageDelayed(WHAT_ACTIVITY, 1000);
                }
                break;
            case WHAT_ACTIVITY:
                if (mTimeCount == 0) {
                    // Routing uses UserSharedPreference.isLogin at navigation time, not the
                    // mIsLogin value computed at startup.
                    if (UserSharedPreference.getInstance().isLogin()) {
                        navigateToActivity(TabActivity.class, null);
                    } else {
                        navigateToActivity(LoginActivity.class, null);
                    }
                    // Clears every other pending message so nothing fires after finish().
                    mUIHandler.removeCallbacksAndMessages(null);
                    finish();
                } else {
                    mTimeCount--;
                    // The next tick is queued before the label changes. The label shows the count
                    // after it has been decremented.
                    sendEmptyUIMessageDelayed( WHAT_ACTIVITY, 1000);
                    secondTime.setText(mTimeCount + "s");
                }
                break;
            case WHAT_DEFAULT:
                // Same routing as at the end of the countdown, but without waiting.
                if (UserSharedPreference.getInstance().isLogin()) {
                    navigateToActivity(TabActivity.class, null);
                } else {
                    navigateToActivity(LoginActivity.class, null);
                }
                mUIHandler.removeCallbacksAndMessages(null);
                finish();
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
    }

    private void animSplashView() {
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.anim_guide_splash);
        mRelLayoutSlash.startAnimation(animation);
        // The listener is empty, so the animation has no end action.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                navigateToActivity(LoginActivity.class, null);
                // Sets the first-launch preference that chooseStartMode reads on startup. When
                // that flag is true, chooseStartMode takes the splash path.
                UserSharedPreference.getInstance().saveFirstLaunch(true);
                finish();
                break;
            case R.id.btn_main:
                navigateToActivity(TabActivity.class, null);
                UserSharedPreference.getInstance().saveFirstLaunch(true);
                finish();
                break;
            // onSuccess attaches this listener only when the response had a non-empty click URL.
            // Without a network only a toast appears and the countdown keeps running. With a URL,
            // BannerDetailActivity opens with the URL under the key guideAcitivty and isShare set
            // to "0".
            case R.id.activity_bg_pic:
                if (!NetUtils.isNetAvailable()) {  //当没有网络时，不能进入闪屏页点击事件
                    showToast("无网络连接，请检查网络设置");
                } else if (guideInfo != null) {
                    String clickUrl = guideInfo.getClickUrl();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(clickUrl)){
                        bundle.putString("guideAcitivty", clickUrl);
                        bundle.putString("isShare", "0");
                        Logger.e(clickUrl);
                        navigateToActivity(BannerDetailActivity.class, bundle);
                        mUIHandler.removeCallbacksAndMessages(null);
                        finish();
                    }
                }
                break;
            // Skip button: same routing as at the end of the countdown.
            case R.id.countdown_root:
                if (UserSharedPreference.getInstance().isLogin()) {
                    navigateToActivity(TabActivity.class, null);
                } else {
                    navigateToActivity(LoginActivity.class, null);
                }
                mUIHandler.removeCallbacksAndMessages(null);
                finish();
                break;
        }
        // Runs for every clicked view after the switch, even after finish() has been called.
        super.onClick(view);
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onLoading(String url) {

    }

    @Override
    public void loadBanner() {

    }

    @Override
    public void loadAnnouncement() {

    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HomePresenter(this);
    }

    @Override
    public void loadHomeProduct(int ishome) {

    }

    @Override
    public void setPresenter(HomeConvention.Presenter presenter) {
        if (presenter == null) {
            // A null presenter is rejected at once rather than failing later when loadActivityPic
            // uses mPresenter.
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = presenter;
    }

    /**
     * 请求开机页成功，刷新UI
     */
    @Override
    public void onSuccess(String url, Object data, String message, int requestId) {
        // Only the splash-image request is handled here, and other URLs are ignored.
        if (HCTApi.GET_ACTIVITY_GUIDE_PIC.equals(url)) {
            if (data != null) {
                guideInfo = (GuideInfo) data;
                // activityPic is null once onDestroy has run, so a late response takes the
                // defaultSplash path.
                if (activityPic != null) {
                    String imagePath = guideInfo.getImageUrl();
                    if (!TextUtils.isEmpty(imagePath)) {  //判断请求接口返回的开机页图片地址非空
                        // With an image, the countdown overlay is shown, the guide pager is hidden
                        // and WHAT_SPLASH is queued to start the countdown a second later.
                        activityPic.setImageURI(Uri.parse(imagePath));
                        countdown_root.setVisibility(View.VISIBLE);
                        mRelLayoutOption.setVisibility(View.GONE);
                        sendEmptyUIMessageDelayed(WHAT_SPLASH, 1000);
                    } else {  //判断请求接口返回的开机页图片地址为空
                        defaultSplash();
                    }
                    String clickUrl = guideInfo.getClickUrl();
                    // The image responds to taps only when a click URL exists. Otherwise any
                    // earlier listener is removed.
                    if (!TextUtils.isEmpty(clickUrl)) {  //判断请求接口返回的点击跳转Url地址非空
                        activityPic.setOnClickListener(this);
                    } else {  //判断请求接口返回的点击跳转Url地址为空时，不能点击跳转
                        activityPic.setOnClickListener(null);
                    }
                } else {
                    defaultSplash();
                }
            }
        }
    }
    /**
     * Navigation goes through the UI handler with zero delay, so the WHAT_DEFAULT case does the
     * routing and clears the queue. The null check covers a view already cleared by onDestroy.
     */
    private void defaultSplash(){
        if (countdown_root != null){
            countdown_root.setVisibility(View.GONE);
        }
        sendEmptyUIMessageDelayed(WHAT_DEFAULT, 0);
    }

    @Override
    public void onFailed(String url, String message, int requestId) {
        // Any failed request, whatever its URL, skips the splash image and routes immediately.
        defaultSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View fields are cleared so that later callbacks see null. onSuccess and defaultSplash
        // check for that.
        activityPic = null;
        countdown_root  = null;
        mRelLayoutSlash = null;
        mRelLayoutOption = null;
        secondTime = null;
        Logger.e(TAG + "----DESTORY");
    }
}
