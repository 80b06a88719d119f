/*
 * Runs the account settings screen: it shows a masked identity number and the risk assessment
 * result, and holds switches for the gesture password and fingerprint login plus a logout action.
 * Server calls go through mPresenter, and results come back to onLoading, onSuccess, onFailed and
 * onFinish, which branch on the request url. Turning fingerprint on or off first checks the device
 * in verifyFingerAvailable, then scans a finger with one of two backends chosen by
 * initFingerprint. A successful scan posts an enable or disable request, and the response stores
 * the fingerprint cipher and status in UserSharedPreference. After three failed scans, turning it
 * off falls back to a password dialog.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.FingerPrintInfo;
import cn.selvevan.huacaitong.model.entity.KycAnswer;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.module.user.pwd.PasswordCodeActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.utils.SystemUtil;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.CustomToggleButton;
import cn.selvevan.huacaitong.widget.fingerAuth.AppUtils;
import cn.selvevan.huacaitong.widget.fingerAuth.FingerPrintException;
import cn.selvevan.huacaitong.widget.fingerAuth.FingerprintManagerUtil;
import cn.selvevan.huacaitong.widget.fingerprint.FingerprintCore;
import cn.selvevan.huacaitong.widget.fingerprint.FingerprintUtil;
import cn.selvevan.huacaitong.widget.gesture.GestureEditActivity;
import cn.selvevan.huacaitong.widget.gesture.GestureOperateActivity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: every network callback below receives the request url and branches
 * on it, so a url that matches no branch is ignored.
 */
public class SettingActivity extends HCTActivity implements HCTConvention.View {

    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * These are the two values of mType; a successful scan sends "NO" for FINGER_CLOSE and "YES"
     * for FINGER_OPEN.
     */
    public static final String FINGER_CLOSE = "gesture_finger_close";
    public static final String FINGER_OPEN = "gesture_finger_open";
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private TextView mTexViewID;

    private CustomToggleButton mImgViewPwdImgBtn;

    private TextView mTexViewRisk;
    private HCTPresenter mPresenter;
    private TextView mTexViewOut;
    private RelativeLayout mRelLayoutRisk;
    /**
     * Read once in initVariables; when it is empty, loadData sends no requests at all.
     */
    private String userId;
    /**
     * Starts as the locally stored value, but showKyc runs only from onSuccess, so the text is set
     * only once the server answers.
     */
    private String mKycResult;
    private RelativeLayout mRelLayoutPwd;
    // 用于是否设置了手势密码的判断
    private String gestureCipher;
    private UserInfo userInfo;
    // 编辑手势密码
    private RelativeLayout editGestureRoot;
    /**
     * Its open and close callbacks start a scan rather than changing the setting; the stored
     * fingerprint status decides what it finally shows.
     */
    private CustomToggleButton mFingerPrintBtn;
    /**
     * Non-null only on the models listed in initFingerprint; otherwise mFingerprintManagerUtil is
     * used, and only one of the two is ever created.
     */
    private FingerprintCore mFingerprintCore;
    /**
     * Chosen by the fingerprint switch before a scan starts, and read by the success, failure,
     * exception and password paths to decide whether to enable or disable.
     */
    private String mType = FINGER_OPEN;
    private FingerprintManagerUtil mFingerprintManagerUtil;
    /**
     * The entry that beginAuthenticate added to methodOrderArrayList; compatibilityDispose
     * compares the list's last entry with it.
     */
    private String mBeginAuthenticateMethodName;
    /**
     * Keeps the order of beginAuthenticate, success, failure and onStop entries, so
     * compatibilityDispose can tell whether an error came straight after a start with nothing
     * recorded in between.
     */
    private ArrayList<String> methodOrderArrayList;
    private MyAuthCallbackListener myAuthCallbackListener;
    private String systemModel;
    /**
     * Counts failed scans in one session; startCommonPhoneFinger resets it to 0, and onFingerFail
     * acts on the third failure.
     */
    private int failCount;
    /**
     * True while the scan dialog opened by startCommonPhoneFinger is active; onRestart restarts
     * scanning only if this is set, because onPause and onStop stop listening.
     */
    private boolean restartBegin;
    private Map<String, String> exceptionTipsMappingMap;
    private Map<String, String> mi5TipsMappingMap;    //mi5指纹锁定时msg

    // FingerprintCore 方式的指纹识别结果回调
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            // This backend always reports a successful operation, while MyAuthCallbackListener
            // passes the flag it receives.
            onFingerSuccess(true);
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            onFingerFail();
        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            onFingerError(errMsgId);
        }

        // The start result is ignored, so a failed start on this backend does not reach
        // onAuthExceptionOrBeIntercept the way a FingerPrintException on the other backend does.
        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {
        }
    };

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // User id, risk result and user info all come from local preferences; nothing here touches
        // the network.
        userId = UserSharedPreference.getInstance().restoreUserId();
        mKycResult = UserSharedPreference.getInstance().restoreKycResult();
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            // With no stored user info, gestureCipher stays null and the gesture switch shows as
            // off.
            gestureCipher = userInfo.getGestureCipher();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_mine_setting);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("账户管理");
        mImgViewBack.setOnClickListener(this);

        mTexViewID = (TextView) findViewById(R.id.setting_id_value);

        // 开启和修改手势密码
        editGestureRoot = (RelativeLayout) findViewById(R.id.setting_pwd_img_edit_root);
        mImgViewPwdImgBtn = (CustomToggleButton) findViewById(R.id.setting_pwd_img_value);

        // 指紋密碼
        mFingerPrintBtn = (CustomToggleButton) findViewById(R.id.setting_finger_print_btn);

        mTexViewRisk = (TextView) findViewById(R.id.setting_risk_value);
        mTexViewOut = (TextView) findViewById(R.id.setting_out);
        mTexViewOut.setOnClickListener(this);

        mRelLayoutRisk = (RelativeLayout) findViewById(R.id.setting_risk_root);
        mRelLayoutPwd = (RelativeLayout) findViewById(R.id.setting_pwd_root);
        mRelLayoutPwd.setOnClickListener(this);
        mRelLayoutRisk.setOnClickListener(this);
        editGestureRoot.setOnClickListener(this);

        // initFingerprint must run before the switch listeners are set, because the fingerprint
        // callbacks use the backend it creates.
        initFingerprint();
        updateBtnStatus();
        initToggleBtnListener();
        initPresenter();
    }

    private void initToggleBtnListener() {
        // Opening or closing the gesture switch saves the open flag and moves to the gesture
        // screens; once the user is back, onRestart resets the switch from the stored gesture
        // cipher.
        mImgViewPwdImgBtn.setToggleBtnCallBack(new CustomToggleButton.ToggleBtnCallBack() {
            @Override
            public void open() {
                UserSharedPreference.getInstance().saveGestureOpenStatus(true);
                editGestureRoot.setVisibility(View.VISIBLE);
                navigateToActivity(GestureEditActivity.class, null);
            }

            @Override
            public void close() {
                UserSharedPreference.getInstance().saveGestureOpenStatus(false);
                Bundle bundle = new Bundle();
                // Tells GestureOperateActivity to run its close flow; the edit row below uses
                // "TYPE_MODIFY" instead.
                bundle.putString("gesture_type", "TYPE_CLOSE");
                editGestureRoot.setVisibility(View.GONE);
                navigateToActivity(GestureOperateActivity.class, bundle);
            }
        });
        mFingerPrintBtn.setToggleBtnCallBack(new CustomToggleButton.ToggleBtnCallBack() {
            @Override
            public void open() {
                // Sets the mode before startCommonPhoneFinger, because both verifyFingerAvailable
                // and the later callbacks read mType.
                mType = FINGER_OPEN;
                startCommonPhoneFinger();
                // Resets the switch to the stored status straight away, so it shows the new state
                // only after a server response has saved it.
                updateBtnStatus();
            }

            @Override
            public void close() {
                mType = FINGER_CLOSE;
                // 关闭指紋
                startCommonPhoneFinger();
                updateBtnStatus();
            }
        });
    }

    /**
     * 更新手勢密碼和指紋解鎖的開关狀態
     */
    private void updateBtnStatus() {
        // 策略 本地是否开启  设置状态根据获取的用户信息  不清除用户信息的时候 重启时初始化状态
        if (!TextUtils.isEmpty(gestureCipher)) {
            // The gesture switch follows whether a gesture cipher exists, not the open flag saved
            // in initToggleBtnListener.
            editGestureRoot.setVisibility(View.VISIBLE);
            mImgViewPwdImgBtn.setStatusOpen(true);

        } else {
            editGestureRoot.setVisibility(View.GONE);
            mImgViewPwdImgBtn.setStatusOpen(false);
        }

        // 指紋恢復設置狀態
        boolean fingerPrintStatus = UserSharedPreference.getInstance().getFingerPrintStatus();
        // The fingerprint switch mirrors the stored status, which only enableFingerPrintStaus and
        // verifyFingerAvailable change.
        mFingerPrintBtn.setStatusOpen(fingerPrintStatus);
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The two requests are independent; each result is handled in its own branch of onSuccess
        // or onFailed.
        getKyc();
        getIdentity();
    }

    private void getKyc() {
        // 接口参数
//        userId (string, optional): 用户id ,
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        entity.addParam("userId", userId);
        // The response is parsed as KycAnswer, and its desc becomes the risk text.
        mPresenter.request(this, entity, HCTApi.GET_KYC_LEVEL_MY, KycAnswer.class);
    }

    private void getIdentity() {
        //        userId (string, optional): 用户id
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        entity.addParam("userId", userId);
        // The response body is a plain String holding the identity number that showIdentity masks.
        mPresenter.request(this, entity, HCTApi.POST_QUERY_IDENTITY, String.class);
    }

    private void showKyc() {
        // A known result shows as text and removes the click handler from the value; an empty or
        // null result shows the not-assessed label and makes the value open the assessment screen.
        if (mKycResult != null && mKycResult.length() > 0) {
            mTexViewRisk.setText(mKycResult);
            mTexViewRisk.setOnClickListener(null);
        } else {
            mTexViewRisk.setText("未评估");
            mTexViewRisk.setOnClickListener(this);
        }
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onClick(View v) {
        // 如有子控件, 子控件onclick调用到父布局点击事件解决判断修改手勢密碼
        super.onClick(v);
        if (v == mRelLayoutPwd) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("mIsFromSetting", true);
            // Request code 1 and the mIsFromSetting flag are passed through; no result handler for
            // this screen is defined in this class.
            navigateToActivityForResult(PasswordCodeActivity.class, 1, bundle);
        } else if (v == mRelLayoutRisk || v == mTexViewRisk) {
            navigateToActivity(InvestActivity.class, null);
        } else if (v == mTexViewOut) {
            // Logging out needs confirmation; only the confirm button clears the session.
            showAlertDialog(1, "", "确定要退出登录吗", new CommonAlertDialog.ActionCallback() {
                @Override
                public void onOneTypeBtnClick() {
                }

                @Override
                public void onTwoTypeConfirmBtnClick() {
                    goSelectLogin();
                }

                @Override
                public void onTwoTypwCancelBtnClick() {

                }
            });
        } else if (v == mImgViewBack) {
            finish();
        } else if (editGestureRoot == v) {

            Bundle bundle = new Bundle();
            bundle.putString("gesture_type", "TYPE_MODIFY");
            navigateToActivity(GestureOperateActivity.class, bundle);
        }
    }

    private void goSelectLogin() {
        // Unlike goLogin, this leaves the settings screen open under LoginActivity and does not
        // stop fingerprint listening first.
        clearUserCache();
        navigateToActivity(LoginActivity.class, null);
    }

    //停止指纹识别,清除缓存,跳转到登录页面
    private void goLogin() {
        // Used when the password path hands the user back to login; goCommonLogin stops listening
        // again and then finishes this screen.
        stopFingerListen();
        clearUserCache();
        goCommonLogin();
    }

    private void goCommonLogin() {
        stopFingerListen();
        Bundle bundle = new Bundle();
        // The direct_login flag goes to LoginActivity, and this screen is finished so back cannot
        // return to it.
        bundle.putBoolean("direct_login", true);
        navigateToActivity(LoginActivity.class, bundle);
        finish();
    }

    private void clearUserCache() {
        UserSharedPreference instance = UserSharedPreference.getInstance();
        // The alias key joins the stored user id with the device's mobile id and is built before
        // clearUserInfo runs, so it uses the id still stored at that point.
        instance.saveSetAliasStatus(UserSharedPreference.getInstance()
                .restoreUserId() + StringUtils.getMobileID(this.getApplicationContext()), false);
        // 清空通知栏消息
        clearNotification();
        // Cache clearing runs in order: alias flag, notifications, user info, the Ym record, then
        // the QuitLogin event for other listeners.
        instance.clearUserInfo();
        instance.clearYmInfo(); // 移除友盟记录
        EventBus.getDefault().post(new QuitLogin("quit_login"));
    }

    /**
     * 指纹相关初始化操作
     */
    private void initFingerprint() {
        // Three listed models get FingerprintCore; every other model, including one whose model
        // string is empty, gets FingerprintManagerUtil.
        systemModel = SystemUtil.getSystemModel();
        //小米手机优先兼容处理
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
    }

    /**
     * 手机指纹初始化
     *
     */
    private void initFingerManagerCompat() {
        // 初始化指纹识别组件
        methodOrderArrayList = new ArrayList<>();
        // The same listener object receives every callback from FingerprintManagerUtil and sends
        // it to the shared handlers onFingerSuccess, onFingerError and onFingerFail.
        myAuthCallbackListener = new MyAuthCallbackListener();
        mFingerprintManagerUtil = new FingerprintManagerUtil(this, new FingerprintManagerUtil.OnCryptoObjectCreateCompleteListener() {
            @Override
            public void onCryptoObjectCreateComplete() {
            }
        }, myAuthCallbackListener);
        // 初始化 指纹各种MSG提示
        exceptionTipsMappingMap = new HashMap<>();
        exceptionTipsMappingMap.put(FINGER_OPEN, getString(R.string.fingerprint_no_support_fingerprint_gesture));
        exceptionTipsMappingMap.put(FINGER_CLOSE, null);

        // mi5 指纹锁定时msg
        mi5TipsMappingMap = new HashMap<>();
        mi5TipsMappingMap.put(FINGER_OPEN, getString(R.string.tips_mi5_setting_open_close_error));
        mi5TipsMappingMap.put(FINGER_CLOSE, getString(R.string.tips_mi5_setting_open_close_error));
    }

    /**
     * 小米手机指纹初始化的
     */
    private void initFingerManager() {
        // On this path only FingerprintCore exists, so each check below that tests
        // mFingerprintManagerUtil for null skips the FingerprintManagerUtil part.
        methodOrderArrayList = new ArrayList<>();
        mFingerprintCore = new FingerprintCore(this);
        mFingerprintCore.setFingerprintManager(mResultListener);
    }

    /*
    封装指纹识别开始的方法
     */
    private void beginAuthenticate() {

        // Recorded before the start, so an error callback that comes right away finds this as the
        // last entry.
        mBeginAuthenticateMethodName = AppUtils.getMethodName();
        if (methodOrderArrayList != null) {
            methodOrderArrayList.add(mBeginAuthenticateMethodName);
        }

        // initFingerprint creates exactly one backend, so this null check picks the one in use.
        if (mFingerprintCore != null) {

            mFingerprintCore.startAuthenticate();

        } else {
            try {
                // A FingerPrintException here is handled like an intercepted scan: closing sends
                // the disable request without a finger, opening counts as a failed attempt.
                mFingerprintManagerUtil.beginAuthenticate();
            } catch (FingerPrintException e) {
                // 未启动成功就出现异常 这种情况也是遇到问题拦截 失败开启连接登录后台重新获取cipher 目的重置指纹状态值
                // 只用拦截一个就好了
                onAuthExceptionOrBeIntercept();
            }
        }
    }

    /**
     * 兼容普通手机指纹
     * 封装逻辑判断 提供给其他地方调用
     */
    private void startCommonPhoneFinger() {
        // verifyFingerAvailable returns true when fingerprint cannot be used; it has already shown
        // a dialog or reset the stored state, so nothing more is done here.
        if (verifyFingerAvailable()) {
            return ;
        }
        // A new session resets the failure count before the scan starts and sets restartBegin so
        // onRestart can resume this scan.
        failCount = 0;
        beginAuthenticate();
        restartBegin = true;


        // The cancel button restores the switch, stops listening and clears restartBegin so
        // onRestart will not resume the scan.
        showAlertDialog(7, "", getResources().getString(R.string.fingerprint_title_1)
                , new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                        updateBtnStatus();
                        stopFingerListen();
                        restartBegin = false;
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                    }
                }, R.drawable.img_fingerprint_normal, 0, "", "取消");
    }


    /**
     * 验证指纹是否可用
     *
     * @return true - 指纹不可用
     */
    private boolean verifyFingerAvailable() {
        // 关闭的时候处理了手机一旦删除或改变了指纹新加了一个指纹 要同时更新后台版本号  //这边逻辑尽快优化
        if (FINGER_CLOSE.equals(mType)) {
            // Only when closing: if a backend reports no enrolled fingerprints and a cipher is
            // stored, the cipher and status are cleared and true is returned without a dialog.
            // With no stored cipher, the normal checks below run.
            if ((mFingerprintCore == null || mFingerprintCore.isHasEnrolledFingerprints()) &&
                    (mFingerprintManagerUtil == null || mFingerprintManagerUtil.hasEnrolledFingerprints())) {
            } else {
                // 将后台的版本号置为空 下次开启指纹必须输入登录密码
                if (!TextUtils.isEmpty(UserSharedPreference.getInstance().restoreFingerPrintCipher())) {
                    UserSharedPreference.getInstance().saveFingerPrintCipher("");
                    UserSharedPreference.getInstance().saveFingerPrintStatus(false); // 需要隐藏指纹登陆按钮
                    return true;
                }
            }
        }

        // 指纹系统判断
        if (!FingerprintUtil.isVersionSupport()) {
            // The checks run in a fixed order: OS version, hardware, enrolled fingerprints, secure
            // lock screen. The first that fails shows its own dialog and returns true.
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_recognition_version_low), this, "知道了");
            return true;
        }

        // 指纹进行前判断
        if (!((mFingerprintCore == null || mFingerprintCore.isSupport())
                && (mFingerprintManagerUtil == null || mFingerprintManagerUtil.isHardwareDetected()))) {
            // Each clause is "backend is null or the check passes", so only the backend
            // initFingerprint created is tested.
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_hard_not_support), this, "知道了");
            return true;
        }

        // This dialog has two buttons; only the second opens the system fingerprint settings.
        if (!((mFingerprintCore == null || mFingerprintCore.isHasEnrolledFingerprints())
                && (mFingerprintManagerUtil == null || mFingerprintManagerUtil.hasEnrolledFingerprints()))) {
            showAlertDialog(7, "", getResources().getString(R.string.fingerprint_recognition_not_enrolled)
                    , new CommonAlertDialog.ActionCallback() {
                        @Override
                        public void onOneTypeBtnClick() {
                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {
                        }

                        @Override
                        public void onTwoTypwCancelBtnClick() {
                            FingerprintUtil.openFingerPrintSettingPage(SettingActivity.this);
                        }
                    }, R.drawable.img_fingerprint_normal, 0, "前往开启", "知道了");
            return true;
        }
        // The FingerprintCore path checks the lock screen with SystemUtil, while the other backend
        // uses its own check.
        if (!((mFingerprintCore == null || SystemUtil.isKeyguardSecure(this))
                && (mFingerprintManagerUtil == null || mFingerprintManagerUtil.isKeyguardSecure()))) {
            showAlertDialog(2, "", getResources().getString(R.string.fingerprint_recognition_keyguardsecure_not_setting), this, "知道了");
            return true;
        }
        // All checks passed, so the caller may start a scan.
        return false;
    }

    private void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels all of this app's notifications from the status bar as part of logout.
        notificationManager.cancelAll();
    }

    @Override
    public void initPresenter() {
        // Created here and used by loadData, enableFingerPrint and finger2Login; setPresenter can
        // replace it.
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException naming this class, instead of
        // failing later at a request.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity baseRequestEntity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void onLoading(String url) {
        if (HCTApi.POST_FINGER_PRINT_ENABLE.equals(url)
                || HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW.equals(url)) {
            // Only the two fingerprint enable requests show a waiting dialog; onSuccess dismisses
            // it before showing the result.
            showAlertDialog(4, "", "", this);
        }
    }

    @Override
    public void onSuccess(String url, Object t, String msg, int code) {
        // A null body for identity or risk leaves the current display as it is.
        if (HCTApi.POST_QUERY_IDENTITY.equals(url)) {
            if (t == null) {
                return;
            }
            showIdentity((String) t);
        } else if (HCTApi.GET_KYC_LEVEL_MY.equals(url)) {
            if (t == null) {
                return;
            }
            // Overwrites the value restored from preferences with the server's description and
            // then shows it.
            mKycResult = ((KycAnswer) t).getDesc();
            showKyc();
        } else if (HCTApi.POST_FINGER_PRINT_ENABLE.equals(url)
                || HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW.equals(url)) {
            dismissAlertDialog();
            FingerPrintInfo fingerPrintInfo;
            if (t == null) {
                // A null enable result shows the server message and changes no stored state.
                showAlertDialog(3, "", msg, this);
                return;
            } else {
                fingerPrintInfo = (FingerPrintInfo) t;
            }
            String enable = fingerPrintInfo.getEnable();
            if (!TextUtils.isEmpty(enable)) {
                // Only "YES" counts as enabled; "NO", any other text, empty or null all follow the
                // disabled path.
                switch (enable) {
                    case "YES":
                        enableFingerPrintStaus(fingerPrintInfo, true);
                        break;
                    case "NO":
                        enableFingerPrintStaus(fingerPrintInfo, false);

                        break;
                    default:
                        enableFingerPrintStaus(fingerPrintInfo, false);
                        break;
                }
            } else {
                enableFingerPrintStaus(fingerPrintInfo, false);
            }
        }
    }

    private void enableFingerPrintStaus(FingerPrintInfo fingerPrintInfo, boolean status) {
        if (status) {
            // Cipher and status are saved only when the server returns a non-empty cipher; the
            // success dialog and the switch change either way.
            if (!TextUtils.isEmpty(fingerPrintInfo.getFingerprintCipher())) {
                UserSharedPreference.getInstance().saveFingerPrintCipher(fingerPrintInfo.getFingerprintCipher());
                UserSharedPreference.getInstance().saveFingerPrintStatus(true);
            }
            showAlertDialog(2, getString(R.string.set_success), R.color.black_text_kyc
                    , getResources().getString(R.string.fingerprint_open_success), this, "知道了");
            mFingerPrintBtn.setStatusOpen(true);
        } else {
            showAlertDialog(2, getString(R.string.set_success), R.color.black_text_kyc
                    , getResources().getString(R.string.fingerprint_close_success), this, "知道了");
            mFingerPrintBtn.setStatusOpen(false);
            // On disable, the stored status is set false but the stored cipher is kept, and
            // enableFingerPrint sends it with the next request.
            UserSharedPreference.getInstance().saveFingerPrintStatus(false);
        }
    }

    private void showIdentity(String identityID) {
        if (!TextUtils.isEmpty(identityID)) {
            // Keeps the first and last four characters and puts one star for each character
            // between them, e.g. an 18-character id gives 4 + 10 stars + 4. With 8 characters no
            // stars are added.
            int length = identityID.length();
            StringBuilder showID = new StringBuilder();
            showID.append(identityID.substring(0, 4));
            for (int i = 0; i < length - 8; i++) {
                showID.append("*");
            }
            showID.append(identityID.substring(length - 4, length));
            mTexViewID.setText(showID.toString());
        }
    }

    @Override
    public void onFailed(String url, String msg, int code) {
        if (HCTApi.POST_QUERY_IDENTITY.equals(url)) {
            // If the identity request fails, the id stored in the local user info is shown
            // instead.
            showIdentity(userInfo.getIdentity());
        } else if (HCTApi.POST_FINGER_PRINT_ENABLE.equals(url)) {
            showAlertDialog(2, "", getString(R.string.request_fail), this, "确定");
        } else if (HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW.equals(url)) {
            // A failed password request shows the server message; its single button runs goLogin,
            // which clears the session and finishes this screen.
            showAlertDialog(2, "", msg, new CommonAlertDialog.ActionCallback() {
                @Override
                public void onOneTypeBtnClick() {
                    goLogin();
                }

                @Override
                public void onTwoTypeConfirmBtnClick() {

                }

                @Override
                public void onTwoTypwCancelBtnClick() {

                }
            }, "确定");
        }
    }

    @Override
    public void onFinish(String url) {
        // Runs after every request, so both switches are reset from stored values, whatever the
        // result was.
        updateBtnStatus();
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    /*
    出现异常、拦截指纹操作等情况调用此方法 用于恢复指纹的状态
     */
    private void onAuthExceptionOrBeIntercept() {
        // Closing does not depend on a successful scan: a start exception still sends the disable
        // request. Opening counts the event as a failed try.
        if (FINGER_CLOSE.equals(mType)) {
            enableFingerPrint(false);
        } else {
            onFingerFail();
        }
    }

    /**
     * 开启 关闭指纹登录
     *
     * @param enableFingerPrint 标志打开 关闭指纹登录
     */
    private void enableFingerPrint(boolean enableFingerPrint) {
        // "YES" or "NO" follows the argument; the stored cipher is added only if non-empty, and
        // the user id is re-read from preferences, not from the userId field.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        if (enableFingerPrint) {
            entity.addParam("enable", "YES");
        } else {
            entity.addParam("enable", "NO");
        }
        String fingerprintCipher = UserSharedPreference.getInstance().restoreFingerPrintCipher();
        if (!TextUtils.isEmpty(fingerprintCipher)) {
            entity.addParam("fingerprintCipher", fingerprintCipher);  // 提交之前的版本号
        }
        entity.addParam("userId", UserSharedPreference.getInstance().restoreUserId());
        // The result comes back to onSuccess or onFailed under POST_FINGER_PRINT_ENABLE and is
        // parsed as FingerPrintInfo.
        mPresenter.request(this, entity, HCTApi.POST_FINGER_PRINT_ENABLE, FingerPrintInfo.class);

    }

    /**
     * 指纹识别出错回调
     *
     * @param errorCode 错误码
     */
    private void onFingerError(int errorCode) {
        // Only error codes 5 and 7 get handling; other codes only reach the updateBtnStatus call
        // below.
        switch (errorCode) {
            case 5:

                // 这恢复关闭指纹状态 将版本号置为空
                compatibilityDispose(getResources().getString(R.string.fingerprint_over_times_2));
                // The record is cleared after code 5, so the next session's order starts empty.
                if (methodOrderArrayList != null) {
                    methodOrderArrayList.clear();
                }
                //处理完毕后初始化数据集合
                break;
            case 7:
                // Code 7 always shows the tip, whatever the model.
                showFailTip(getResources().getString(R.string.fingerprint_over_times_2));
                break;

            default:
                break;
        }
        // Runs for every error code, so the switch returns to the stored state.
        updateBtnStatus();
    }

    /*
    兼容性处理
    MI 5 机型在刚开始认证后即回调错误时给出提示
     */
    private void compatibilityDispose(String message) {
        // With no recorded entries, no earlier start can be matched and nothing is shown.
        if (methodOrderArrayList == null) {
            return;
        } else if (methodOrderArrayList.size() <= 0) {
            return;
        }
        if ("MI 5".equals(SystemUtil.getSystemModel())) {


            // The tip appears only if the last recorded entry is the beginAuthenticate one,
            // meaning no success, failure or onStop entry came after the start.
            if (mBeginAuthenticateMethodName.equals(methodOrderArrayList.get(methodOrderArrayList.size() - 1))) {

                showFailTip(message);
            }

        }

    }

    private void onFingerSuccess(boolean isOperateSuccess) {
        if (methodOrderArrayList != null) {
            // Adds a success entry, so a later error is no longer seen as following the start
            // directly.
            methodOrderArrayList.add(AppUtils.getMethodName());
        }

        if (isOperateSuccess) {
            // 关闭指纹操作 或开启指纹操作
            switch (mType) {
                case FINGER_CLOSE:
                    enableFingerPrint(false);
                    break;
                case FINGER_OPEN:
                    enableFingerPrint(true);
                    break;
                default:
                    break;
            }
        } else {
            // A scan reported as not successful is handled like an intercepted scan, not as a
            // failed try.
            onAuthExceptionOrBeIntercept();
        }
    }

    /**
     * 指纹密码错误回调 在少数特殊情况下需要重置所有的操作
     * 所以三次验证失败 需要进行版本恢复
     */
    private void onFingerFail() {
        // Counted before the check, so tries 1 and 2 show the retry dialog and try 3 hits the
        // limit branch.
        failCount++;
        // 以防拦截操作的方法回调不到位
        if (methodOrderArrayList != null) {
            methodOrderArrayList.add(AppUtils.getMethodName());
        }
        // The retry dialog keeps the scan going; its cancel button restores the switch and stops
        // listening.
        if (failCount < 3) {
            showAlertDialog(7, "再试一次", getResources().getString(R.string.fingerprint_title_2)
                    , new CommonAlertDialog.ActionCallback() {
                        @Override
                        public void onOneTypeBtnClick() {
                            updateBtnStatus();
                            stopFingerListen();
                        }

                        @Override
                        public void onTwoTypeConfirmBtnClick() {

                        }

                        @Override
                        public void onTwoTypwCancelBtnClick() {
                        }
                    }, R.drawable.img_fingerprint_wrong, R.color.gesture_tip, "", "取消", true);

        } else {

            // At the third failure, opening ends with a fail dialog and stops listening, while
            // closing asks for the login password.
            switch (mType) {
                case FINGER_OPEN:
                    // 指紋解鎖开关恢复初始化状态
                    showFail();
                    break;
                // 关闭需要这样操作是防止第一次误操作的情况
                case FINGER_CLOSE:
                    // 因需要重置指纹的版本号 弹出个输入密码的方式
                    showInputLogin(getResources().getString(R.string.fingerprint_faile_count_2));
                    // The password dialog stops scanning and clears restartBegin first; cancel
                    // runs goLogin, confirm sends the input to finger2Login.
                    break;
                default:
                    break;
            }
        }
    }

    private void showFail() {
        showAlertDialog(2, getString(R.string.set_fail),
                R.color.black_text_kyc, getResources().getString(R.string.figner_no_mate), this, "知道了");
        // Stopping here ends the session; the next try goes through startCommonPhoneFinger again,
        // which resets failCount.
        stopFingerListen();
    }

    private void showInputLogin(String message) {
        stopFingerListen();
        restartBegin = false;
        showAlertDialog(6, "", message
                , new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        goLogin();
                    }
                }, new CommonAlertDialog.InputCallBack() {
                    @Override
                    public void inputFinish(String input) {
                        // The entered text is passed on; finger2Login hashes it before sending.
                        finger2Login(input);
                    }
                }, "取消", "确认");
    }

    private void finger2Login(String pwd) {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        if (!TextUtils.isEmpty(mType)) {
            switch (mType) {
                case FINGER_OPEN:
                    entity.addParam("enable", "YES");
                    break;
                case FINGER_CLOSE:
                    entity.addParam("enable", "NO");
                    break;
                default:
                    break;
            }
        }
        // The stored cipher is always sent here, even when empty, and the password goes as its MD5
        // hash, not plain text.
        entity.addParam("fingerprintCipher", UserSharedPreference.getInstance().restoreFingerPrintCipher());
        entity.addParam("password", StringUtils.md5(pwd));
        entity.addParam("userId", UserSharedPreference.getInstance().restoreUserId());
        // Shares the loading and success handling with enableFingerPrint, but a failure on this
        // url sends the user to login.
        mPresenter.request(this, entity, HCTApi.POST_FINGER_PRINT_ENABLE_BY_PSW, FingerPrintInfo.class);

    }

    private void stopFingerListen() {
        // 停止继续使用指纹操作   一般可在activity退出等调用
        if (mFingerprintCore != null) {
            // Stops whichever backend initFingerprint created; calling it when nothing is scanning
            // is common, e.g. in onPause and onStop.
            mFingerprintCore.cancelAuthenticate();
        } else {
            if (mFingerprintManagerUtil != null) {
                mFingerprintManagerUtil.stopsFingerprintListen();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopFingerListen();
        if (methodOrderArrayList != null) {
            // An onStop entry after the start means a later error no longer counts as coming
            // straight after beginAuthenticate.
            methodOrderArrayList.add(AppUtils.getMethodName());
        }
    }

    /**
     * 显示指纹验证失败的提示
     *
     * @param message 提示信息 为空时使用默认文案
     */
    private void showFailTip(String message) {

        // Cleared so a later onRestart does not restart scanning behind the tip.
        restartBegin = false;
        // A null or empty message falls back to the default limit text.
        showAlertDialog(7, "", TextUtils.isEmpty(message) ? getString(R.string.fingerprint_auth_error_limit) : message
                , new CommonAlertDialog.ActionCallback() {

                    @Override
                    public void onOneTypeBtnClick() {
                        updateBtnStatus();
                        stopFingerListen();
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                }, R.drawable.img_fingerprint_normal, 0, "", "知道了");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the gesture cipher, because the gesture screens opened from here may have set
        // or removed it.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            gestureCipher = userInfo.getGestureCipher();
        }
        updateBtnStatus();
        if (mFingerprintCore != null) {
            // Resumes scanning only if the fingerprint dialog is still showing and the session is
            // still active, because onPause and onStop stopped listening.
            if (mAlertDialog != null && mAlertDialog.isShowing() && restartBegin) {
                mFingerprintCore.startAuthenticate();

            }
        } else {
            if (mFingerprintManagerUtil != null && mAlertDialog != null && mAlertDialog.isShowing() && restartBegin) {
                try {
                    mFingerprintManagerUtil.beginAuthenticate();
                } catch (FingerPrintException e) {
                    // A restart exception is handled like one at first start: closing disables,
                    // opening counts a failure.
                    onAuthExceptionOrBeIntercept();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e("GestureVerify ----onPause");
        // Listening stops whenever the screen leaves the foreground; onRestart decides if it
        // resumes.
        stopFingerListen();
    }

    /**
     * Connects FingerprintManagerUtil's callbacks to the same handlers the FingerprintCore
     * listener uses, so both backends share one flow.
     */
    public class MyAuthCallbackListener implements FingerprintManagerUtil.AuthenticationCallbackListener {


        @Override
        public void onAuthenticationSucceeded(boolean auth) {
            // The flag is passed on as is; false goes to onAuthExceptionOrBeIntercept instead of
            // the enable request.
            onFingerSuccess(auth);
        }


        @Override
        public void onAuthenticationError(int errMsgId, String errString) {
            // Only the error code is used; the error text is dropped.
            onFingerError(errMsgId);
        }

        @Override
        public void onAuthenticationFailed() {
            onFingerFail();
        }

        @Override
        public void onAuthenticationHelp(String helpMsg) {
            //提示信息不计入失败次数
            if (!TextUtils.isEmpty(helpMsg)) {
                // Help messages only appear as a toast and do not change failCount.
                showToast(helpMsg);
            }
        }
    }
    private void beginAuthAnim() {


    }
}
