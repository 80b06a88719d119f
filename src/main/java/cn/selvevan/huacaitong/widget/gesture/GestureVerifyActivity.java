/*
 * Unlocks the app with a gesture pattern, with optional fingerprint unlock, and falls back to the
 * account password when both fail. initVariables loads the verify type, the phone and the stored
 * gesture cipher, which initViews then uses to build the pattern view and, if enabled, start
 * fingerprint listening. A correct pattern or fingerprint ends in exitVerify. Too many failures
 * open a password dialog whose input is sent as either a gesture login or a
 * fingerprint-by-password request, depending on the shared currentControl field. onSuccess and
 * onFailed route each server reply by its API URL to exitVerify, the gesture edit screen or a full
 * logout.
 */
package cn.selvevan.huacaitong.widget.gesture;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.FingerPrintInfo;
import cn.selvevan.huacaitong.model.entity.GestureLoginInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.home.NewsDetailActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.utils.SystemUtil;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.fingerAuth.AppUtils;
import cn.selvevan.huacaitong.widget.fingerAuth.FingerPrintException;
import cn.selvevan.huacaitong.widget.fingerAuth.FingerprintManagerUtil;
import cn.selvevan.huacaitong.widget.fingerprint.FingerprintCore;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 手势解锁的校验界面
 */
public class GestureVerifyActivity extends HCTActivity
        implements View.OnClickListener, HCTConvention.View, NavigateBar.NavigateBarCallback {

    /**
     * Only value of the GESTURE_TYPE extra that the switches here act on; with any other value or
     * none, a correct pattern does nothing and back does nothing.
     */
    public static final String TYPE_VERIFY = "TYPE_VERIFY";
    public static final String GESTURE_TYPE = "gesture_type";
    /**
     * FINGER and GESTURE are the two values of currentControl; they decide which request the
     * password dialog sends and whether its cancel button logs out.
     */
    private static final String FINGER = "FINGER";
    private static final String GESTURE = "GESTURE";
    @SuppressWarnings("unused")
    private static final int WHAT = 1;
    private TextView mTextPhoneNumber;
    private TextView mTextForget;
    private TextView mTextTip;
    private HCTPresenter mPresenter;
    private GestureContentView mGestureContentView;
    // 返回界面时是否需要重新开始指纹监听
    private boolean restartBegin = false;
    /**
     * Extra key read in onNewIntent; the value "NewsDetailActivity" makes exitVerify open that
     * screen with the same bundle.
     */
    public static final String FROM = "from";
    /**
     * bundle and from are set only in onNewIntent, so forwarding happens only when a new intent
     * reached an already running instance.
     */
    private Bundle bundle;
    private String from;
    /**
     * 手势的内容
     */
    private String gestureCipher;
    /**
     * 验证失败次数
     */
    private int gestureFailTimes = 0;

    private String mType;
    private String phone;
    private RelativeLayout mGestureContainer;
    private UserInfo userInfo;
    /**
     * Switched to FINGER by showFingerVerify, and back to GESTURE by any gesture callback or by
     * cancelling the fingerprint prompt.
     */
    private String currentControl = GESTURE;
    // 指纹验证开始回调的次数，第3次之后才视为可以正常使用
    private int specialPhoneInitCount;
    private NavigateBar navBar;

    /**
     * getIntent() is not replaced here, so mType keeps the value from the first intent and only
     * the forwarding data changes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            bundle = intent.getExtras();
            // A new intent without extras clears from, which turns off forwarding in exitVerify.
            from = bundle != null ? bundle.getString(FROM) : null;
        }
        Logger.e("onNewIntent---------GestureVerifyActivity");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gesture_verify);
        // The flag stays true until exitVerify stores false, so it marks a verification still
        // pending.
        UserSharedPreference.getInstance().saveGestureExist(true);
        navBar = (NavigateBar) findViewById(R.id.gesture_verify_nav);
        navBar.setNavigateBarCallback(this);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (RelativeLayout) findViewById(R.id.gesture_container);
        // 忘记手势密码
        mTextForget = (TextView) findViewById(R.id.text_forget_gesture);
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, true, gestureCipher,
                new GestureDrawline.GestureCallBack() {
                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        currentControl = GESTURE;
                    }

                    @Override
                    public void checkedSuccess() {
                        currentControl = GESTURE;
                        // When mType is empty or is not TYPE_VERIFY, a correct pattern leaves the
                        // drawn line in place and the screen open.
                        if (!TextUtils.isEmpty(mType)) {
                            mGestureContentView.clearDrawlineState(0L);
                            switch (mType) {
                                case TYPE_VERIFY:
                                    exitVerify();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void checkedFail() {
                        currentControl = GESTURE;
                        // Worked example: the first wrong pattern shows 5 - 1 = 4 tries left; the
                        // fifth shows 0 and opens the password dialog.
                        gestureFailTimes++;
                        mTextTip.setVisibility(View.VISIBLE);
                        mTextTip.setText("密码输入错误,您还可以输入" + (5 - gestureFailTimes)
                                + "次");
                        mTextTip.setTextColor(getResources().getColor(
                                R.color.gesture_tip));
                        mGestureContentView.clearDrawlineState(300L);
                        // 左右移动动画
                        Animation shakeAnimation = AnimationUtils.loadAnimation(
                                GestureVerifyActivity.this, R.anim.gesture_shake);
                        mTextTip.startAnimation(shakeAnimation);
                        // 失败次数超过4次
                        if (gestureFailTimes >= 5) {
                            gestureFailTimes = 5;
                            showInputLogin(getResources().getString(R.string.gesture_input_psw_error));
                        }
                    }
                });
        // 设置手势解锁显示到界面
        mGestureContentView.setParentView(mGestureContainer);
        mTextForget.setOnClickListener(this);
        // setUserName needs phone from initVariables. initFingerprint runs last because it can
        // open a dialog at once and switch currentControl to FINGER.
        setUserName();
        initPresenter();
        initUIbyType();
        initFingerprint();
    }

    /**
     * 退出手势密码验证
     */
    private void exitVerify(){
        showToast(getResources().getString(R.string.gesture_verify_success));
        // 验证成功，把标志位变更为false
        UserSharedPreference.getInstance().saveGestureExist(false);
        // Only the "NewsDetailActivity" value is forwarded; any other value just finishes this
        // screen.
        if (!TextUtils.isEmpty(from) && bundle != null){
            switch (from){
                case "NewsDetailActivity":
                    navigateToActivity(NewsDetailActivity.class, bundle);
                    break;
            }
        }
        finish();
    }

    /**
     * In verify mode the navigation bar is hidden, so the hardware back key, handled by
     * onBackClick, is the only way back.
     */
    private void initUIbyType() {
        if (!TextUtils.isEmpty(mType)) {
            switch (mType) {
                case TYPE_VERIFY:
                    navBar.setVisibility(View.GONE);
                    mTextTip.setText(getResources().getString(R.string.set_gesture_pattern));
                    break;
            }
        }
    }

    /**
     * Masks the characters at indexes 3 to 7. Example: "13812345678" becomes "138*****678"; a
     * six-character "123456" becomes "123***".
     */
    private void setUserName() {
        if (!TextUtils.isEmpty(phone)) {
            char[] chars = phone.toCharArray(); // 转数组
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < chars.length; i++) {
                if (3 <= i && i <= 7) {
                    stringBuilder.append("*");
                } else {
                    stringBuilder.append(chars[i]);
                }
            }
            mTextPhoneNumber.setText(stringBuilder.toString());
        }
    }

    /**
     * 输入登录密码
     */
    private void showInputLogin(String title) {
        stopFingerListen();
        restartBegin = false;
        showAlertDialog(6, "", title
                , new CommonAlertDialog.ActionCallback() {

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        if (GESTURE.equals(currentControl)){// 如果当前不是指纹验证，手势验证取消直接重新登录
                            goLogin();
                        }
                    }

                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }
                }, new CommonAlertDialog.InputCallBack() {
                    @Override
                    public void inputFinish(String psw) {
                        // The same password goes to a different API depending on which method led
                        // to this dialog.
                        switch (currentControl){
                            case GESTURE:
                                // 手势验证登录和指纹验证登录
                                login(psw);
                                break;
                            case FINGER:
                                finger2Login(psw);
                                break;
                        }
                    }
                }, "取消", "确认");
    }


    /**
     * 重新登录密码
     * @param psw 密码
     */
    private void finger2Login(String psw){
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("fingerprintCipher", UserSharedPreference.getInstance().restoreFingerPrintCipher());
        entity.addParam("password", StringUtils.md5(psw));
        entity.addParam("userId", UserSharedPreference.getInstance().restoreUserId());
        mPresenter.request(this, entity, HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW,
                FingerPrintInfo.class);
    }

    /**
     * Uses the phone from the stored user info as the login name, so it is null when initVariables
     * found no stored user; the password is sent as its MD5.
     */
    private void login(String password) {

        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("password", StringUtils.md5(password));
        entity.addParam("appType", "1");
        entity.addParam("loginName", phone);
        mPresenter.request(this, entity, HCTApi.POST_GESTURE_LOGIN,
                GestureLoginInfo.class);
    }

    /**
     * A "forgot pattern" tap asks for confirmation and then opens the password dialog without
     * changing currentControl.
     */
    @Override
    public void onClick(View v) {
        if (v == mTextForget) {
            // 确认重置后输入登录密码
            showAlertDialog(1, "", getResources().getString(R.string.gesture_tip_6)
                    , new CommonAlertDialog.ActionCallback() {
                        @Override
                        public void onTwoTypwCancelBtnClick() {

                        }

                        @Override
                        public void onOneTypeBtnClick() {

                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {
                            showInputLogin(getResources().getString(R.string.gesture_tip_7));
                        }
                    }, "暂不重置", "重置密码");
        }
    }

    /**
     * 清除所有通知栏
     */
    private void clearNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * In verify mode, back moves the whole task to the background instead of finishing, so this
     * screen cannot be dismissed with back.
     */
    @Override
    protected void onBackClick() {

        if (!TextUtils.isEmpty(mType)) {
            switch (mType) {
                case TYPE_VERIFY:
                    moveTaskToBack(true);
                    break;
            }
        }
    }

    /**
     * Must run before initViews reads mType, phone and gestureCipher. With no stored user, phone
     * and gestureCipher stay null.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        // 获取传递过来的数据
        mType = getIntent().getStringExtra(GESTURE_TYPE);
        // 获取当前用户的信息
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // 获取到手势内容
        if (userInfo != null) {
            // 得到用户的电话
            phone = userInfo.getName();
            // 得到当前的手势设置
            gestureCipher = userInfo.getGestureCipher();
        }
        // 打开手势解锁密码
        disablePatternLock(false);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    /**
     * A null presenter throws; a presenter of another type fails the cast with ClassCastException.
     */
    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (null == presenter) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        } else {
            mPresenter = (HCTPresenter) presenter;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoading(String s) {
        showAlertDialog(4, "", "", this);
    }

    @Override
    public void onPreLoad(String s) {

    }

    /**
     * Replies are dispatched by request URL. A null object shows the server message and keeps
     * local state unchanged.
     */
    @Override
    public void onSuccess(String baseUrl, Object object, String message,
                          int netMode) {
        switch (baseUrl) {
            case HCTApi.POST_GESTURE_LOGIN:
                if (object == null) {
                    showAlertDialog(3, "", message, this);
                } else {
                    GestureLoginInfo loginInfo = (GestureLoginInfo) object;
                    // Both branches fall through to clearing the stored cipher, so after a
                    // password login the user has to set a new pattern on the edit screen or log
                    // in again.
                    if (loginInfo.isAuthentication()) {

                        // 请求盈米账户信息
                        initYingmiData();

                    } else {
                        // 登录失败，可能是name不正确，也可能是密码不正确
                        showToast(TextUtils.isEmpty(message) ? getResources()
                                .getString(R.string.login_fail) : message);
                        // 去正常的登录界面进行登录
                        goLogin();
                    }
                    setGesturePswnull();
                }
                break;
            case HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW:
                if (object == null) {
                    showAlertDialog(3, "", message, this);
                } else {
                    FingerPrintInfo loginInfo = (FingerPrintInfo) object;
                    if (loginInfo != null) {
                        exitVerify();
                    } else {
                        goLogin();
                    }
                }
                break;
            // The account info is saved when present, but the gesture edit screen opens either
            // way.
            case HCTApi.YM_GET_ACCOUNT_INFO:
                if (object != null) {
                    YMUserInfo ymUserInfo = (YMUserInfo) object;
                    UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
                }
                goGestureEdit();
                break;
        }
    }

    /**
     * Order matters: listening stops before the cache is cleared and the login screen opens. This
     * activity is not finished here.
     */
    private void goLogin() {
        stopFingerListen();
        clearUserCache();
        goCommonLogin();
    }

    /**
     * 清空所有的cache
     */
    private void clearUserCache() {
        UserSharedPreference userSharedPreference = UserSharedPreference
                .getInstance();
        // 设为未设置别名
        userSharedPreference.saveSetAliasStatus(UserSharedPreference.getInstance().restoreUserId()
                + StringUtils.getMobileID(getApplicationContext()), false);
        // 清除所有通知栏消息
        this.clearNotification();
        userSharedPreference
                .clearUserInfo();
        userSharedPreference.clearYmInfo();
        EventBus.getDefault().post(new QuitLogin("quit_login"));
    }

    /**
     * 前往登录页面
     */
    private void goCommonLogin() {
        // Passes direct_login=true to the login screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("direct_login", true);
        navigateToActivity(LoginActivity.class, bundle);
    }

    /**
     * 跳转到手势密码编辑页面
     */
    private void goGestureEdit() {
        navigateToActivity(GestureEditActivity.class, null);
        finish();
    }

    /**
     * Writes the user info back with an empty gesture cipher so the old pattern no longer matches.
     */
    private void setGesturePswnull() {
        // 清空本地保存的手势密码
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            userInfo.setGestureCipher("");
        }
        UserSharedPreference.getInstance().saveUserInfoToJson(userInfo);
    }

    /**
     * 请求盈米账户信息
     */
    private void initYingmiData() {
        BaseRequestEntity entity = new BaseRequestEntity(
                BaseRequestEntity.NetMethod.GET);
        if (userInfo != null) {
            entity.addParam("userId", userInfo.getId());
        }
        mPresenter.request(this, entity,
                HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
    }

    @Override
    public void onFinish(String s) {

    }

    /**
     * Dismisses the loading dialog first. A failed gesture login also clears the stored cipher
     * before logging out, a failed fingerprint-by-password request logs out, and a failed
     * account-info request still leads to the gesture edit screen.
     */
    @Override
    public void onFailed(String s, String message, int errorCode) {
        dismissAlertDialog();
        switch (s) {
            case HCTApi.POST_GESTURE_LOGIN:
                showToast(getResources().getString(R.string.login_fail));
                setGesturePswnull();
                goLogin();
                break;
            case HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW:
                showToast(message == null ? "加载失败,请稍后重试!" : message);
                goLogin();
                break;
            case HCTApi.YM_GET_ACCOUNT_INFO:
                // 跳转到手势密码设置界面
                goGestureEdit();
                break;
            default:
                showToast(getResources().getString(R.string.net_connect_fail));
                break;
        }
    }

    /**
     * 验证是否可以使用指纹，返回true表示不可以使用指纹验证，返回否表示可以使用指纹验证
     *
     * @return 是否不可以使用指纹验证
     */
    private boolean verifyFingerAvailable() {
        /*Version limit*/
        if (!SystemUtil.isVersionSupport()) {
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_recognition_version_low)
                    , this, "知道了");
            return true;
        }
        /*Hardware detection*/
        if ((mFingerprintCore != null && !mFingerprintCore.isSupport())
                || (mFingerprintManagerUtil != null && !mFingerprintManagerUtil
                .isHardwareDetected())) {
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_hard_not_support)
                    , this, "知道了");
            return true;
        }

        /*Enrolled Fingerprint detection*/
        if ((mFingerprintCore != null
                && !mFingerprintCore.isHasEnrolledFingerprints())
                || (mFingerprintManagerUtil != null && !mFingerprintManagerUtil
                .hasEnrolledFingerprints())) {

            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_delete_all),
                    new CommonAlertDialog.ActionCallback() {

                        @Override
                        public void onTwoTypwCancelBtnClick() {

                        }

                        @Override
                        public void onOneTypeBtnClick() {
                            goLogin();
                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {

                        }
                    }, "知道了");
            return true;
        }

        /*Screen Lock detection*/
        if (((mFingerprintCore != null && !SystemUtil
                .isKeyguardSecure(this)) || (mFingerprintManagerUtil != null && !mFingerprintManagerUtil
                .isKeyguardSecure()))) {
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_recognition_keyguardsecure_not_setting),
                    this, "知道了");
            return true;
        }
        return false;

    }

    @Override
    public void onNavigateBtnClick(View view) {
        if (view == navBar.getImgViewBack()) {
            finish();
        }
    }

    //------------------------------------- 指纹验证 ---------------------------------------------------------------------
    private FingerprintCore mFingerprintCore; // 正常手机指纹设备
    /**
     * initFingerprint creates exactly one of mFingerprintCore and mFingerprintManagerUtil.
     * stopFingerListen and onRestart check the core one first.
     */
    private FingerprintManagerUtil mFingerprintManagerUtil;// 监测手机指纹设备
    private MyAuthCallbackListener myAuthCallbackListener;// 指纹验证回调
    /**
     * Records method names in call order; compatibilityDispose looks at the last entry to see
     * whether authentication started without any later result.
     */
    private ArrayList<String> methodOrderArrayList;
    private String mBeginAuthenticateMethodName;
    /**
     * Counts fingerprint failures for the whole life of the activity; from the third one on, each
     * failure goes straight to the password dialog.
     */
    private int failCount;
    private String systemModel;

    // 指纹验证
    private void initFingerprint() {

        if (!UserSharedPreference.getInstance().getFingerPrintStatus()){
            return;
        }
        systemModel = SystemUtil.getSystemModel();

        if (!TextUtils.isEmpty(systemModel)) {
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
        showFingerVerify();
    }

    /**
     * 初始化正常指纹验证
     */
    private void initFingerManager() {
        methodOrderArrayList = new ArrayList<>();
        mFingerprintCore = new FingerprintCore(this);
        mFingerprintCore.setFingerprintManager(mResultListener);
    }

    /**
     * 初始化兼容方式的指纹验证
     */
    private void initFingerManagerCompat() {
        methodOrderArrayList = new ArrayList<>();
        myAuthCallbackListener = new MyAuthCallbackListener();
        mFingerprintManagerUtil = new FingerprintManagerUtil(this,
                new FingerprintManagerUtil.OnCryptoObjectCreateCompleteListener() {
                    @Override
                    public void onCryptoObjectCreateComplete() {

                    }
                }, myAuthCallbackListener);
    }

    /**
     * 开始指纹验证
     */
    public void showFingerVerify() {
        if (verifyFingerAvailable()) {
            return;
        }
        currentControl = FINGER;
        beginAuthenticate();
        if (mFingerprintManagerUtil != null) {
            initFingerSuccess();
        }
    }

    /**
     * Adapts FingerprintCore results to the shared handlers. Failures reported with code 50 are
     * ignored and do not count toward failCount.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            onFingerSuccess(true);
        }

        @Override
        public void onAuthenticateFailed(int errorCode) {
            if (50 != errorCode) {
                onFingerFail();
            }
        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            onFingerError(errMsgId);
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {
            // The counter is never reset. Example: callbacks 1 and 2 restart authentication
            // whatever isSuccess is; callback 3 and later show the prompt only when isSuccess is
            // true.
            specialPhoneInitCount++;
            // 前两次回调时重新开始验证，之后成功才提示用户验证
            if (specialPhoneInitCount < 3) {
                beginAuthenticate();
            } else if (isSuccess) {
                initFingerSuccess();
            }
        }
    };

    /**
     * 指纹监听开启后，提示用户进行指纹验证
     */
    private void initFingerSuccess() {
        restartBegin = true;
        showAlertDialog(7, "", getResources().getString(R.string.fingerprint_title_1),
                new CommonAlertDialog.ActionCallback() {

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }

                    @Override
                    public void onOneTypeBtnClick() {
                        stopFingerListen();
                        restartBegin = false;
                        // 结束指纹验证，重新进行手势验证
                        currentControl = GESTURE;
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {

                    }
                }, R.drawable.img_fingerprint_normal, 0, "", "取消");
    }

    /**
     * Relies on one of the init methods having created methodOrderArrayList and a manager.
     */
    private void beginAuthenticate() {
        // 记录当前方法名称，用于判断方法的调用顺序
        mBeginAuthenticateMethodName = AppUtils.getMethodName();
        methodOrderArrayList.add(mBeginAuthenticateMethodName);

        if (mFingerprintCore != null) {
            mFingerprintCore.startAuthenticate();
        } else {
            try {
                mFingerprintManagerUtil.beginAuthenticate();
            } catch (FingerPrintException e) {
                // 开始验证出错时按验证失败处理
                onFingerFail();
            }
        }
    }

    /**
     * Code 5 runs the device check and then clears the call history, code 7 shows the failure tip,
     * and other codes are ignored.
     */
    private void onFingerError(int value) {
        switch (value) {
            case 5: // 验证被取消
                compatibilityDispose(getResources().getString(
                        R.string.fingerprint_over_times));

                methodOrderArrayList.clear();
                break;
            case 7: // 验证失败次数过多
                showFailTip(getResources().getString(
                        R.string.fingerprint_over_times));
                break;

        }
    }

    /**
     * 处理兼容性
     */
    private void compatibilityDispose(String errorText) {
        int size = methodOrderArrayList.size();
        if (size <= 0) {
            return;
        }
        if ("MI 5".equals(SystemUtil.getSystemModel())) {
            // 最后调用的方法仍是开始验证时，提示验证失败
            boolean isEqual = mBeginAuthenticateMethodName
                    .equals(methodOrderArrayList.get(size - 1));

            if (isEqual) {
                showFailTip(errorText);
            }
        }
    }

    /**
     * Forwards compat callbacks to the same handlers the core listener uses; help text is shown as
     * a toast only.
     */
    public class MyAuthCallbackListener implements
            FingerprintManagerUtil.AuthenticationCallbackListener {

        @Override
        public void onAuthenticationSucceeded(boolean isSupportLowVersion) {
            onFingerSuccess(isSupportLowVersion);
        }

        @Override
        public void onAuthenticationError(int errorCode, String errString) {
            onFingerError(errorCode);
        }

        @Override
        public void onAuthenticationFailed() {
            onFingerFail();
        }

        @Override
        public void onAuthenticationHelp(String helpStr) {
            //提示信息不计入失败次数
            if (!TextUtils.isEmpty(helpStr)) {
                showToast(helpStr);
            }
        }
    }

    /**
     * 指纹验证回调成功，结果为true时验证通过，否则按验证失败处理
     */
    private void onFingerSuccess(boolean isSupportLowVersion) {
        methodOrderArrayList.add(AppUtils.getMethodName());

        if (isSupportLowVersion) {
            exitVerify();
        } else {
            onFingerFail();
        }
    }

    /**
     * Example: failCount values 1 and 2 show the retry dialog, whose "验证密码" button opens the
     * password dialog; a value of 3 or more opens the password dialog directly.
     */
    private void onFingerFail() {
        failCount++;
        methodOrderArrayList.add(AppUtils.getMethodName());
        if (failCount < 3) {
            showAlertDialog(7, "再试一次", getResources().getString(R.string.fingerprint_title_2),
                    new CommonAlertDialog.ActionCallback() {

                        @Override
                        public void onTwoTypwCancelBtnClick() {
                            stopFingerListen();
                        }

                        @Override
                        public void onOneTypeBtnClick() {

                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {
                            showInputLogin(getResources().getString(R.string.gesture_tip_7));
                        }
                    }, R.drawable.img_fingerprint_wrong,R.color.gesture_tip, "取消", "验证密码", true);
        } else {
            showInputLogin(getResources().getString(R.string.gesture_tip_7));
        }
    }

    /**
     * Only one manager is ever created; when fingerprint unlock is disabled, both are null and
     * this does nothing.
     */
    private void stopFingerListen() {
        if (mFingerprintCore != null)
            mFingerprintCore.cancelAuthenticate();
        else if (mFingerprintManagerUtil != null)
            mFingerprintManagerUtil.stopsFingerprintListen();
    }

    /**
     * 显示指纹验证失败提示
     *
     * @param tip 提示内容，为空时使用默认提示
     */
    private void showFailTip(String tip) {
        restartBegin = false;
        showAlertDialog(7, "", TextUtils.isEmpty(tip) ? getString(R.string.fingerprint_auth_error_limit) : tip,
                new CommonAlertDialog.ActionCallback() {

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        stopFingerListen();
                    }

                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        showInputLogin(getResources().getString(R.string.gesture_tip_7));
                    }
                }, R.drawable.img_fingerprint_normal, 0, "取消", "验证密码");

    }

    /**
     * 返回界面时，若指纹验证弹窗仍在显示则重新开始监听指纹
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.e("GestureVerify------onRestart");
        if (mFingerprintCore != null){ // 采用的fingerprintCore
            if (mAlertDialog != null && mAlertDialog.isShowing() && restartBegin){
                mFingerprintCore.startAuthenticate();
            }
        }else if (mFingerprintManagerUtil != null){// 采用的compat模式
            if (mAlertDialog != null && mAlertDialog.isShowing() && restartBegin){
                mFingerprintManagerUtil.beginAuthenticate();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e("GestureVerify ----onPause");
        stopFingerListen();
    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    /**
     * Requests in this activity go straight through mPresenter.request, so this hook is left
     * empty.
     */
    @Override
    public void requestHttp(String baseUrl, BaseRequestEntity requestEntity,
                            MVPPresenter presenter, Class calssInfo) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void onHomeClick() {

    }

}
