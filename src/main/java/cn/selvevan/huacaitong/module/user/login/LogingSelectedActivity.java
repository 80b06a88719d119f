/*
 * Shows the last logged-in phone number with its middle digits masked and lets the user log in, or
 * pass a security check, by fingerprint, in one of two modes read from the intent's TYPE extra.
 * initFingerprint creates one of two fingerprint helpers depending on the device model, and both
 * report through onFingerSuccess, onFingerFail and onFingerError. In LOGIN_SELECT mode a match
 * posts the stored fingerprint cipher to the server, stores the returned user, fetches its account
 * info and opens TabActivity; in FINGER_VERIFY mode a match simply finishes the screen. Repeated
 * failures fall back to the ordinary login screen or, in FINGER_VERIFY mode, to a password dialog
 * checked by the server. Sensor listening stops in onPause and resumes in onRestart only while the
 * prompt dialog is up and restartBegin is set.
 */
package cn.selvevan.huacaitong.module.user.login;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.BaseEvents;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.FingerPrintInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.NewsDetailActivity;
import cn.selvevan.huacaitong.utils.EventBusUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.utils.SystemUtil;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.fingerAuth.AppUtils;
import cn.selvevan.huacaitong.widget.fingerAuth.FingerPrintException;
import cn.selvevan.huacaitong.widget.fingerAuth.FingerprintManagerUtil;
import cn.selvevan.huacaitong.widget.fingerprint.FingerprintCore;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LogingSelectedActivity extends HCTActivity implements HCTConvention.View {

    /**
     * Intent extra key naming the screen to open after a successful check; exitVerify acts only on
     * the value NewsDetailActivity.
     */
    public static final String FROM = "from";
    /**
     * Intent extra key holding the mode, LOGIN_SELECT or FINGER_VERIFY; onFingerSuccess and
     * tipByType switch on it.
     */
    public static final String TYPE = "TYPE";
    /**
     * Mode in which a fingerprint match logs the remembered user in through the server; also the
     * default when the launching intent has no extras.
     */
    public static final String LOGIN_SELECT = "LOGIN_SELECT";
    /**
     * Mode in which the screen is a security check for an existing session; a match just finishes
     * it, and preferences mark the page as open from initViews until exitVerify.
     */
    public static final String FINGER_VERIFY = "FINGER_VERIFY";
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.user_phone)
    TextView userPhoneTV;
    @BindView(R.id.other_login_method)
    TextView otherLoginMethod;
    @BindView(R.id.finger_login_root)
    LinearLayout fingerLoginRoot;
    private HCTPresenter mPresenter;
    private UserInfo userInfo;
    /**
     * Failed account-info requests so far; onFailed retries while it is at most 2, so at most
     * three requests are made before goHome.
     */
    private int yingmiFailCount;
    private String lastUserPhone;
    private FingerprintCore mFingerprintCore;
    private FingerprintManagerUtil mFingerprintManagerUtil;
    private String mType = LOGIN_SELECT;
    private String systemModel;
    private MyAuthCallbackListener myAuthCallbackListener;
    private String from;
    private Bundle newsBundle;
    /**
     * Counts mismatches, start exceptions and rejected successes; once it reaches 3 the retry
     * dialog is skipped and tipByType runs directly.
     */
    private int fingerFailCount;
    /**
     * Names from AppUtils.getMethodName() recorded in order at each start, mismatch and match;
     * compatibilityDispose inspects the last entry. Created only by initFingerprint when
     * fingerprint login is enabled.
     */
    private ArrayList<String> methodOrderArrayList;
    /**
     * Entry recorded by the latest beginAuthenticate call, compared against the list's last entry.
     */
    private String mBeginAuthenticateMethodName;

    /**
     * Empty, so the back hook takes no action on this screen.
     */
    @Override
    protected void onBackClick() {
    }

    /**
     * Replaces the redirect target, mode and news extras with those of the newly delivered intent;
     * from and newsBundle are assigned nowhere else in this class, so exitVerify can only redirect
     * after such a redelivery.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            newsBundle = intent.getExtras();
            from = newsBundle.getString(FROM);
            mType = newsBundle.getString(TYPE);
        }
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The masked number shown in the header comes from this stored phone.
        lastUserPhone = UserSharedPreference.getInstance().restoreLastLoginPhone();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Overrides the LOGIN_SELECT default only when the launching intent carries extras.
            mType = extras.getString(TYPE);
        }

    }

    /**
     * True from the moment a prompt starts until the user cancels it or a fail or password dialog
     * replaces it; onRestart resumes the sensor only while it is set.
     */
    private boolean restartBegin;

    @Override
    protected void onRestart() {
        super.onRestart();

        Logger.e("GestureVerify------onRestart");
        // Resumes the listening that onPause stopped, with whichever helper initFingerprint
        // created, and only if the prompt dialog is still visible.
        if (mFingerprintCore != null) {
            if (mAlertDialog != null && mAlertDialog.isShowing() && restartBegin) {
                mFingerprintCore.startAuthenticate();
            }
        } else {
            if (mFingerprintManagerUtil != null && mAlertDialog != null && mAlertDialog.isShowing() && restartBegin) {
                mFingerprintManagerUtil.beginAuthenticate();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e("GestureVerify ----onPause");

        // Keeps the sensor from listening while the screen is not in the foreground.
        stopFingerListen();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_login_selected);
        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(mType) && FINGER_VERIFY.equals(mType)) {
            //如果是手势验证界面打开一个指纹登录界面
            UserSharedPreference.getInstance().saveFingerVerifyPageExist(true);
        }

        fingerLoginRoot.setOnClickListener(this);
        otherLoginMethod.setOnClickListener(this);
        setUserPhone();
        initFingerprint();
        // The presenter is created last here, before any click can issue a request.
        initPresenter();
    }

    private void initFingerprint() {
        if (!UserSharedPreference.getInstance().getFingerPrintStatus()) {
            //未打开指纹登录不需初始化
            return;
        }
        //指纹初始化
        systemModel = SystemUtil.getSystemModel();

        if (!TextUtils.isEmpty(systemModel)) {

            // A few listed device models use FingerprintCore; every other model, and an empty
            // model string, use FingerprintManagerUtil, so only one helper is created.
            switch (systemModel) {
                case "Redmi Note 3":
                case "Redmi Note 2":
                case "Letv X500":

                    initFingerManager();
                    break;
                default:
                    initFingerManagerCompat();
                    break;
            }

        } else {
            initFingerManagerCompat();
        }


    }

    private void initFingerManager() {

        methodOrderArrayList = new ArrayList<>();

        mFingerprintCore = new FingerprintCore(this);

        // Registers mResultListener, which maps this helper's callbacks onto the shared handlers.
        mFingerprintCore.setFingerprintManager(mResultListener);
    }

    private void initFingerManagerCompat() {

        methodOrderArrayList = new ArrayList<>();
        myAuthCallbackListener = new MyAuthCallbackListener();
        // Crypto object completion needs no action; results arrive through myAuthCallbackListener.
        mFingerprintManagerUtil = new FingerprintManagerUtil(this, new FingerprintManagerUtil.OnCryptoObjectCreateCompleteListener() {

            @Override
            public void onCryptoObjectCreateComplete() {

            }
        }, myAuthCallbackListener);

    }

    private void setUserPhone() {
        if (TextUtils.isEmpty(lastUserPhone)) {
            userPhoneTV.setText("");
        } else {
            //隐藏手机号的中间4位
            char[] cs = lastUserPhone.toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            // Masks indexes 3 to 6 inclusive, e.g. 12345678901 becomes 123****8901; a string of
            // three characters or fewer is shown unchanged.
            for (int i = 0; i < cs.length; i++) {
                if (i >= 3 && i <= 6) {
                    stringBuilder.append("*");
                } else {
                    stringBuilder.append(cs[i]);
                }
            }
            userPhoneTV.setText(stringBuilder.toString());
        }

    }

    @Override
    public void onClick(View v) {

        // Tapping the fingerprint area starts a check; the other link abandons the remembered
        // account.
        if (v == fingerLoginRoot) {
            beginVerify();
        } else if (v == otherLoginMethod) {

            goLogin();
        }

    }


    @Override
    public void onHomeClick() {

    }

    private void goLogin() {
        // Order: stop the sensor, wipe the stored account, then open the plain login screen.
        // Reached from the other-login link, LOGIN_SELECT fallbacks and a failed password check.
        stopFingerListen();

        clearUserCache();

        goCommonLogin();
    }

    private void stopFingerListen() {

        // Only one helper is created, so FingerprintCore is checked first and the other helper is
        // used otherwise.
        if (mFingerprintCore != null) {
            mFingerprintCore.cancelAuthenticate();
        } else {
            if (mFingerprintManagerUtil != null) {
                mFingerprintManagerUtil.stopsFingerprintListen();
            }
        }
    }


    /**
     * 清楚用户数缓存
     */
    private void clearUserCache() {
        UserSharedPreference instance = UserSharedPreference.getInstance();
        //注销后修改状态为false
        instance.saveSetAliasStatus(UserSharedPreference.getInstance().restoreUserId() + StringUtils
                .getMobileID(getApplicationContext()), false);

        clearNotification();
        instance.clearUserInfo();
        instance.clearYmInfo();
        // Posted after the stored user and account info have been cleared.
        EventBus.getDefault().post(new QuitLogin("quit_login"));
    }


    /**
     * Returns true when fingerprint use is blocked, after showing a dialog explaining why; false
     * means every check passed.
     */
    private boolean verifyFingerAvailable() {
        if (!SystemUtil.isVersionSupport()) {
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_recognition_version_low), this, "知道了");
            return true;
        }
        // Each condition is satisfied by a null helper, so only the helper that exists is asked;
        // hardware support is checked first, then enrolled fingers, then a secure lock screen.
        if ((mFingerprintCore == null || mFingerprintCore.isSupport()) && (mFingerprintManagerUtil == null || mFingerprintManagerUtil.isHardwareDetected())) {

        } else {
            //您的手机硬件不支持指纹识别
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_hard_not_support), this, "知道了");
            return true;
        }

        if ((mFingerprintCore == null || mFingerprintCore.isHasEnrolledFingerprints()) && (mFingerprintManagerUtil == null || mFingerprintManagerUtil.hasEnrolledFingerprints())) {

        } else {
            //您的手机没有录入任何指纹,请进入系统设置先录入至少应一个手指的指纹
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_delete_all), new CommonAlertDialog.ActionCallback() {

                @Override
                public void onTwoTypeConfirmBtnClick() {

                }

                @Override
                public void onTwoTypwCancelBtnClick() {

                }

                @Override
                public void onOneTypeBtnClick() {
                    // With no fingers enrolled, dismissing the notice abandons the account and
                    // opens the ordinary login screen.
                    goLogin();
                }
            }, "知道了");
            return true;
        }

        // The FingerprintCore path asks SystemUtil about the lock screen; the other path asks its
        // own helper.
        if ((mFingerprintCore == null || (SystemUtil.isKeyguardSecure(this))) && (mFingerprintManagerUtil == null || mFingerprintManagerUtil.isKeyguardSecure())) {

        } else {
            //您的手机没有设置锁屏密码,请进入系统设置先设置锁屏密码
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_recognition_keyguardsecure_not_setting), this, "知道了");
            return true;
        }
        return false;
    }

    private void beginVerify() {

        // Stops here when a blocking dialog was shown.
        if (verifyFingerAvailable()) {
            return;
        }

        //准备验证
        beginAuthenticate();
        // Set after starting so a return from the background resumes this prompt.
        restartBegin = true;
        //请触摸传感器
        showAlertDialog(7, "", getResources().getString(R.string.fingerprint_title_1), new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypwCancelBtnClick() {

            }

            @Override
            public void onTwoTypeConfirmBtnClick() {

            }

            @Override
            public void onOneTypeBtnClick() {

                // Cancelling stops the sensor and clears restartBegin so onRestart does not
                // restart it.
                stopFingerListen();

                restartBegin = false;
            }

        }, R.drawable.img_fingerprint_normal, 0, "", "取消");
    }

    /**
     * 使用密码登录
     */
    private void showInputLogin(String tip) {

        // The sensor is stopped before the password dialog so no fingerprint result arrives while
        // it is open.
        stopFingerListen();

        restartBegin = false;

        showAlertDialog(6, "", tip, new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {

            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                stopFingerListen();
            }

            @Override
            public void onOneTypeBtnClick() {

            }

        }, new CommonAlertDialog.InputCallBack() {

            @Override
            public void inputFinish(final String content) {

                // The typed password goes to the server; the reply arrives in onSuccess or
                // onFailed under POST_FINGER_PRINT_ENABLE_BY_PSW.
                psw2Login(content);

            }

        }, "取消", "确认");
    }

    private void psw2Login(String content) {
        //走密码登陆
        BaseRequestEntity newInstance = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        newInstance.addParam("fingerprintCipher", UserSharedPreference.getInstance().restoreFingerPrintCipher());
        // Only the MD5 digest of the password is sent, alongside the stored fingerprint cipher and
        // user id.
        newInstance.addParam("password", StringUtils.md5(content));
        newInstance.addParam("userId", UserSharedPreference.getInstance().restoreUserId());
        mPresenter.request(this, newInstance, HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW, FingerPrintInfo.class);
    }


    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            // A null presenter is rejected at once rather than failing later inside a request.
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);

    }


    @Override
    public void loadData() {

    }


    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {
        // A loading dialog is shown for every request; the fingerprint-verify success path
        // dismisses it.
        showAlertDialog(4, "", "", LogingSelectedActivity.this);
    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void requestHttp(String action, final BaseRequestEntity request, MVPPresenter apolloPresenter, Class baseModelClass) {

    }

    private void initYingmiData() {
        //获取银米

        BaseRequestEntity newInstance = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        if (userInfo != null) {
            // Without a user, the request is sent with no userId parameter.
            newInstance.addParam("userId", userInfo.getId());
        }
        mPresenter.request(this, newInstance, HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
    }

    @Override
    public void onSuccess(String action, Object object, final String message, int rspCd) {
        if (HCTApi.POST_FINGER_PRINT_VERIFY.equals(action)) {
            //验证指纹是否成功
            dismissAlertDialog();

            if (object == null) {
                // A null body shows the server's message and stops the login.
                showAlertDialog(3, "", message, LogingSelectedActivity.this);
                return;
            }

            userInfo = (UserInfo) object;

            UserSharedPreference.getInstance().saveUserInfoToJson(userInfo);

            // The user's name is stored as the last login phone, so setUserPhone shows it next
            // time.
            UserSharedPreference.getInstance().saveLastLoginPhone(userInfo.getName());
            UserSharedPreference.getInstance().saveLastLoginUserId(userInfo.getId());

            // Login continues with the account-info request; goHome runs once it answers or has
            // failed three times.
            initYingmiData();

        } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(action))

        {
            // Missing account info does not block login.
            if (object == null) {
                //银米信息为空
                goHome();
                return;
            }
            YMUserInfo yingMiUserInfo = (YMUserInfo) object;
            UserSharedPreference.getInstance().saveYMUserInfoToJson(yingMiUserInfo);

            goHome();

        } else if (HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW.equals(action)) {

            if (object == null) {
                showAlertDialog(3, "", message, LogingSelectedActivity.this);
                return;
            }
            FingerPrintInfo fpInfo = (FingerPrintInfo) object;

            if (fpInfo != null) {
                // A parsed reply means the password was accepted, so the check ends as if the
                // fingerprint had matched.
                exitVerify();
            } else {
                //跳转原始登录
                goLogin();
            }

        }
    }


    private void exitVerify() {

        showToast(getResources().getString(R.string.gesture_verify_success));

        // Clears the page-open flag set in initViews for FINGER_VERIFY mode.
        UserSharedPreference.getInstance().saveFingerVerifyPageExist(false);

        // Redirects only when onNewIntent supplied both a target and its extras; any other target
        // just finishes.
        if (!TextUtils.isEmpty(from) && newsBundle != null) {

            switch (from) {
                case "NewsDetailActivity":
                    //安全验证成功后跳转NewsDetailActivity


                    navigateToActivity(NewsDetailActivity.class, newsBundle);
                    break;
            }

        }

        finish();

    }


    private void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only login ones.
        notificationManager.cancelAll();
    }

    @Override
    public void onFailed(String action, final String message, int rspCd) {
        if (HCTApi.YM_GET_ACCOUNT_INFO.equals(action)) {
            //加载用户银米信息失败
            yingmiFailCount++;
            // Worked counts: the first and second failures retry, the third calls goHome without
            // account info.
            if (yingmiFailCount <= 2) {
                initYingmiData();
            } else {
                goHome();
            }

        } else if (HCTApi.POST_FINGER_PRINT_VERIFY.equals(action)) {
            //验证指纹失败
            showAlertDialog(3, "", message, LogingSelectedActivity.this);

        } else if (HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW.equals(action)) {
            // Falls back to a generic message when the server gave none, then abandons the
            // account.
            showToast(message == null ? "加载失败,请稍后重试!" : message);
            goLogin();
        }


    }

    private void goHome() {

        // Clears the token-expired flag before entering the main screen.
        UserSharedPreference.getInstance().saveTokenLoseEffical(false);

        BaseEvents.CommonEvent commonEvent = BaseEvents.CommonEvent.SKIP_FROM;
        // Listeners receive a QuitLogin event, then the SKIP_FROM event carrying 0.
        EventBus.getDefault().post(new QuitLogin("quit_login"));
        commonEvent.setObject(0);
        EventBusUtils.post(commonEvent);
        Intent intent = new Intent(LogingSelectedActivity.this, TabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("no_show_gesture", true);
        intent.putExtras(bundle);
        //设置这句代码,可以关闭前边所有的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing TabActivity in the task is reused and receives
        // this intent instead of a new copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            // This helper reports no result flag, so every match is treated as genuine.
            onFingerSuccess(true);
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            // The help id is ignored; every mismatch counts toward fingerFailCount.
            onFingerFail();
        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            onFingerError(errMsgId);
        }

        // The start result is ignored, so a failed start is not counted.
        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {

        }
    };

    private void onFingerFail() {

        // Example: the first and second mismatches show the retry dialog, whose confirm button
        // leads to tipByType; the third goes straight to tipByType.
        fingerFailCount++;
        methodOrderArrayList.add(AppUtils.getMethodName());

        //失败回调
        if (fingerFailCount < 3) {
            //继续验证
            //再试一次

            showAlertDialog(7, "再试一次", getResources().getString(R.string.fingerprint_title_2), new CommonAlertDialog.ActionCallback() {

                @Override
                public void onTwoTypeConfirmBtnClick() {
                    tipByType();
                }

                @Override
                public void onTwoTypwCancelBtnClick() {
                    stopFingerListen();

                }

                @Override
                public void onOneTypeBtnClick() {

                }
            }, R.drawable.img_fingerprint_wrong, R.color.gesture_tip, "取消", "验证密码", true);
        } else {
            //走密码登录
            tipByType();
        }
    }

    private void tipByType() {
        // LOGIN_SELECT falls back to the ordinary login screen and FINGER_VERIFY to the
        // server-checked password dialog; any other mode does nothing.
        switch (mType) {
            case LOGIN_SELECT:
                //密码登录
                goLogin();
                break;
            case FINGER_VERIFY:
                //密码登录
                showInputLogin(getResources().getString(R.string.gesture_tip_7));
                break;
        }
    }

    private void goCommonLogin() {
        stopFingerListen();

        Bundle bundle = new Bundle();

        bundle.putBoolean("direct_login", true);
        navigateToActivity(LoginActivity.class, bundle);
    }

    private void onFingerError(int helpId) {
        // Codes other than 5 and 7 are ignored. Code 5 can show the limit dialog only through
        // compatibilityDispose and then empties the method list; code 7 always shows it.
        switch (helpId) {
            case 5:
                //指纹识别被取消
                compatibilityDispose(getResources().getString(R.string.fingerprint_over_times));
                methodOrderArrayList.clear();
                break;
            case 7:
                //指纹尝试次数过多
                showFailTip(getResources().getString(R.string.fingerprint_over_times));
                break;

        }
    }

    private void compatibilityDispose(String pswDes) {
        // An empty list means nothing was recorded since the last clear, so nothing is shown.
        int size = methodOrderArrayList.size();
        if (size <= 0) {
            return;
        }

        // Only on one device model: when the last entry is the start of authentication, meaning no
        // match or mismatch followed it, the cancellation is shown as too many attempts.
        if ("MI 5".equals(SystemUtil.getSystemModel())) {

            if (mBeginAuthenticateMethodName.equals(methodOrderArrayList.get(size - 1))) {
                //指纹尝试次数过多
                showFailTip(pswDes);
            }

        }
    }

    private void onFingerSuccess(boolean isSuccess) {

        // Recorded even when result is false.
        methodOrderArrayList.add(AppUtils.getMethodName());

        if (isSuccess) {

            switch (mType) {
                case LOGIN_SELECT:
                    fingerToLogin();
                    break;
                case FINGER_VERIFY:
                    exitVerify();
                    break;
            }

        } else {

            // A rejected success is counted as a mismatch.
            onAuthExceptionOrBeIntercept();

        }
    }

    private void fingerToLogin() {
        BaseRequestEntity newInstance = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        newInstance.addParam("fingerprintCipher", UserSharedPreference.getInstance().restoreFingerPrintCipher());
        // Nothing is sent when no last user id is stored, even though the cipher was already
        // added.
        if (TextUtils.isEmpty(UserSharedPreference.getInstance().restoreLastUserId())) {

            showToast("对不起,本次验证不通过,建议使用其他方式登录!");
            return;
        }
        newInstance.addParam("userId", UserSharedPreference.getInstance().restoreLastUserId());
        newInstance.addParam("appType", "1");

        mPresenter.request(this, newInstance, HCTApi.POST_FINGER_PRINT_VERIFY, UserInfo.class);
    }

    /**
     * Adapts FingerprintManagerUtil's callbacks to the shared handlers; as an inner class it calls
     * them directly.
     */
    public class MyAuthCallbackListener implements FingerprintManagerUtil.AuthenticationCallbackListener {

        @Override
        public void onAuthenticationSucceeded(boolean result) {

            // A false result goes through onAuthExceptionOrBeIntercept and counts as a failure.
            onFingerSuccess(result);
        }

        @Override
        public void onAuthenticationFailed() {

            onFingerFail();

        }

        @Override
        public void onAuthenticationHelp(String helpId) {
            //提示信息不计入失败次数
            if (!TextUtils.isEmpty(helpId)) {
                showToast(helpId);
            }
        }

        @Override
        public void onAuthenticationError(int errMsgId, String errString) {
            onFingerError(errMsgId);
        }

    }


    /**
     * 显示指纹验证失败的弹框
     */
    private void showFailTip(String failTip) {
        // Clears restartBegin so a later onRestart does not resume the sensor behind this dialog.
        restartBegin = false;

        // An empty tip falls back to the standard limit message.
        showAlertDialog(7, "", TextUtils.isEmpty(failTip) ? getString(R.string.fingerprint_auth_error_limit) : failTip, new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {
                tipByType();
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                stopFingerListen();
            }

            @Override
            public void onOneTypeBtnClick() {
            }
        }, R.drawable.img_fingerprint_normal, 0, "取消", "验证密码");
    }

    private void onAuthExceptionOrBeIntercept() {

        // Exceptions and rejected successes share the mismatch path, including its retry count.
        onFingerFail();
    }

    private void beginAuthenticate() {

        // Stored so compatibilityDispose can tell whether anything was recorded after this start.
        mBeginAuthenticateMethodName = AppUtils.getMethodName();

        // Needs initFingerprint to have created the list and one helper.
        methodOrderArrayList.add(mBeginAuthenticateMethodName);

        if (mFingerprintCore != null) {
            mFingerprintCore.startAuthenticate();
        } else {
            // A FingerPrintException while starting counts as a failed attempt.
            try {
                mFingerprintManagerUtil.beginAuthenticate();
            } catch (FingerPrintException e) {
                onAuthExceptionOrBeIntercept();
            }
        }

    }

}
