/*
 * Application object that saves the screen metrics and a static instance at startup, sets up image
 * loading, leak watching, logging, the X5 web kernel and LoadSir, and registers the stored user
 * with JPush once per user and device. onCreate decides whether registration is needed and posts a
 * message to handler. handler then calls JPushInterface.setAliasAndTags with a tag set built
 * beforehand. tagAliasCallback either records success in UserSharedPreference or posts the same
 * message again 60 seconds later. The debug flag chooses between the test and production tag sets
 * on both paths, and handler only has the set that onCreate built, so the two choices must agree.
 */
package cn.selvevan.huacaitong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.selvevan.huacaitong.eventbus.BaseEvents;
import cn.selvevan.huacaitong.model.entity.GestureSetting;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.service.InitializeService;
import cn.selvevan.huacaitong.utils.EventBusUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.loadsir.EmptyCallBack;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jallanex.apolloinfrastructure.BaseApplication;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashSet;
import java.util.Set;

public class HCTApplication extends BaseApplication {
    private static final String TAG = "HCTApplication";

    public static boolean debug;
    /**
     * Message codes for handler. Only the test and product codes have a case in its switch;
     * CLEAR_ALIAS_TAG reaches no case and does nothing there.
     */
    public static final int PRODUCT_SET_ALIAS_TAG = 3;
    public static final int TEST_SET_ALIAS_TAG = 4;
    public static final int CLEAR_ALIAS_TAG = 5;

    public static Context mContext;
    public static float mDensity;
    public static int mScreenHeight;
    public static int mScreenWidth;
    public static float xdpi;

    public String userId;
    /**
     * These sets are built in onCreate only when registration is needed, and handler reads them;
     * otherwise they stay null.
     */
    private Set<String> proTarget;
    private Set<String> testTagSet;
    private RefWatcher refWatcher;
    public static HCTApplication instance;
    /**
     * Zero until setLockTime is called; nothing in this class reads it.
     */
    private long lockTime = 0;

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public GestureSetting getSettings() {
        return settings;
    }

    public void setSettings(GestureSetting settings) {
        this.settings = settings;
    }

    private GestureSetting settings;
    public long gestureTime = 5000;

    private UserInfo mUserInfo;




    /**
     * Works from any Context of this app because it goes through getApplicationContext. Returns
     * the watcher that LeakCanary.install gave in initLocal, or null if that has not run yet.
     */
    public static RefWatcher getRefWatcher(Context context) {
        HCTApplication application = (HCTApplication) context.getApplicationContext();

        return application.refWatcher;
    }

    public static HCTApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Posted first, before instance and mContext are set; notifyTabToGestureVerify uses
        // neither of them.
        notifyTabToGestureVerify();
        instance = this;
        mContext = this;

        // Read once at startup into static fields, so other code can use the screen size and
        // density without a Context.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity = dm.density;
        xdpi = dm.xdpi;

        userId = UserSharedPreference.getInstance().restoreUserId();

        // Registration runs only for a non-empty stored user id whose flag is still false. The
        // flag is keyed by the user id followed by the device id, so user "u1" on device "d9"
        // gives the key "u1d9". tagAliasCallback sets this flag after a success, so later launches
        // skip the block.
        if (!TextUtils.isEmpty(userId) && !UserSharedPreference.getInstance().getSetAlaisStatus(userId + StringUtils.getMobileID(getContext()))) {
            if (debug){
                testTagSet = new HashSet<>();
                testTagSet.add("test");
                testTagSet.add(StringUtils.getMobileID(getContext()));
                // The message carries userId as its object, but handler uses the userId field and
                // the prepared tag set instead.
                handler.sendMessage(handler.obtainMessage(TEST_SET_ALIAS_TAG, userId));
            }else {
                proTarget = new HashSet<>();
                proTarget.add(StringUtils.getMobileID(getContext()));
                handler.sendMessage(handler.obtainMessage(PRODUCT_SET_ALIAS_TAG, userId));
            }
        }

        initQbsdk();

        initStatusPage();
    }


    /**
     * Sets "go_verify" on the TAB_TO_GESTURE event and posts it through EventBusUtils.postSticky
     * on every launch.
     */
    private void notifyTabToGestureVerify() {
        BaseEvents.CommonEvent event = BaseEvents.CommonEvent.TAB_TO_GESTURE;
        event.setObject("go_verify");
        EventBusUtils.postSticky(event);
    }

    /**
     * Registers EmptyCallBack on LoadSir's global builder, so screens that use LoadSir can show
     * the empty state.
     */
    private void initStatusPage() {
        LoadSir.beginBuilder()
                .addCallback(new EmptyCallBack())
                .commit();
    }

    /**
     * Starts loading the X5 kernel used by the Tencent WebView. Both completion callbacks are
     * empty, so startup neither waits for the result nor reacts to it.
     */
    private void initQbsdk() {
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

            }

            @Override
            public void onCoreInitFinished() {

            }

        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.e("onLowMemory");
    }

    @Override
    protected void initLocal(Context context) {
        Fresco.initialize(getApplicationContext());
        // Kept so that getRefWatcher can return it.
        refWatcher = LeakCanary.install(this);

        // Because the log level is NONE, the Logger.e calls in this class, including the JPush
        // results, print nothing.
        Logger.init("HuaCaiTongs")                 // default tag : PRETTYLOGGER or use just init()
                .methodCount(0)                  // default 2
                .hideThreadInfo()                // default shown
                .logLevel(LogLevel.NONE);        // default : LogLevel.FULL

        InitializeService.start(getApplicationContext(), "com.anly.githubapp.service.action.INIT", null);
    }

    @Override
    protected void initRemote(Context context, String packageName) {
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * application; the JPush calls and their delayed retries run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TEST_SET_ALIAS_TAG:
                    // Each case passes the tag set built in onCreate; msg.obj is not read.
                    JPushInterface.setAliasAndTags(HCTApplication.this,userId,testTagSet,tagAliasCallback);
                    break;
                case PRODUCT_SET_ALIAS_TAG:
                    JPushInterface.setAliasAndTags(HCTApplication.this,userId,proTarget,tagAliasCallback);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Receives the JPush result of setAliasAndTags. Every non-zero code leads to the same 60
     * second retry as 6002; only the log text differs.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String success = "Jpush Set tag and alias success";
                    Logger.e(success);
                    // Both parts of the key must be non-empty, so the success flag is never saved
                    // under a partial key such as the device id alone.
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(StringUtils.getMobileID(BaseApplication.getContext()))){
                        UserSharedPreference.getInstance().saveSetAliasStatus(userId + StringUtils.getMobileID(BaseApplication.getContext()), true);
                    }
                    break;
                case 6002:
                    String retry = "Jpush Failed to set alias and tags due to timeout. Try again after 60s." + alias;
                    Logger.e(retry);
                    if (debug){
                        // 60 * 1000 ms is 60 s. The retry repeats each time a non-zero code comes
                        // back and stops only when code 0 arrives.
                        handler.sendMessageDelayed(handler.obtainMessage(TEST_SET_ALIAS_TAG, alias), 60 * 1000);
                    }else {
                        handler.sendMessageDelayed(handler.obtainMessage(PRODUCT_SET_ALIAS_TAG, alias), 60 * 1000);
                    }
                    break;
                default:
                    String logs = "Jpush Failed with errorCode = " + code;
                    if (debug){
                        handler.sendMessageDelayed(handler.obtainMessage(TEST_SET_ALIAS_TAG, alias), 60 * 1000);
                        Logger.e(logs + alias);
                    }else {
                        handler.sendMessageDelayed(handler.obtainMessage(PRODUCT_SET_ALIAS_TAG, alias), 60 * 1000);
                        Logger.e(logs + alias);
                    }
                    break;
            }
        }
    };

}
