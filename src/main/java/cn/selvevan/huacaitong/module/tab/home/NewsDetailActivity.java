package cn.selvevan.huacaitong.module.tab.home;

import android.os.Bundle;
import android.text.TextUtils;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.HCTWebViewActivity;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LogingSelectedActivity;
import cn.selvevan.huacaitong.widget.gesture.GestureVerifyActivity;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Web page for one message. It marks the message read and counts announcement visits.
 */
public class NewsDetailActivity extends HCTWebViewActivity implements HCTConvention.View {

    public static final String FROM = "from";
    public static final String FROM_JPUSH_RECEIVER = "jpushReceiver";

    private static final String TAG = NewsDetailActivity.class.getSimpleName();

    public static final int LOADING_ERROR = 1;

    private String userId;
    private String msgId;
    private String status;

    private String mUrl = "";  // 正式url
    private String title;
    private String mType = "";  // 消息类型
    private String activityUrl;// 活动url
    private Bundle bundle;
    private HCTPresenter mPresenter;
    private String from;
    private String msgType = "";  // 模拟公告，模拟公告需要做统计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setRead(String id) {
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        requestEntity.addParam("userId", userId);
        requestEntity.addParam("msgId", id);
        requestEntity.addParam("channel", "1");
        // The response is typed as boolean. onSuccess does not act on its value.
        requestHttp(HCTApi.GET_READ_ONE_MESSAGE, requestEntity, mPresenter, boolean.class);
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);

        this.bundle = getIntent().getExtras();
        // The intent must carry extras. Without them this line throws a NullPointerException.
        from = this.bundle.getString("from");
        activityUrl = this.bundle.getString("activityUrl");
        status = this.bundle.getString("status");
        title = this.bundle.getString("title");
        msgId = this.bundle.getString("msgId");
        mType = this.bundle.getString("type");
        msgType = this.bundle.getString("msgType");
        userId = UserSharedPreference.getInstance().restoreUserId();
    }

    @Override
    protected boolean subOnResume() {
        // Milliseconds since the stored lock time, compared with gestureTime below.
        long time = System.currentTimeMillis() - hctApplication.getLockTime();
        // Verification is skipped, and only initData runs, when the share flag is set, locking is
        // off, or no user info is stored.
        if (!UserSharedPreference.getInstance().getShareBtnClickStatus() && enableLock &&
                UserSharedPreference.getInstance().restoreUserInfoFromJson() != null) {
            if (!TextUtils.isEmpty(UserSharedPreference.getInstance().restoreUserInfoFromJson().getGestureCipher())) {
                // Gesture verify opens when a verify page is flagged as existing or the timeout
                // has passed. The held bundle is reused, so its "from" extra is overwritten.
                if (UserSharedPreference.getInstance().getGestureExist() || time > hctApplication.gestureTime) {
                    bundle.putString("from", "NewsDetailActivity");
                    bundle.putString("gesture_type", "TYPE_VERIFY");
                    navigateToActivity(GestureVerifyActivity.class, bundle);
                } else {
                    initData();
                }
            } else {
                // Without a gesture cipher, fingerprint verification is used only when it is
                // enabled.
                if (UserSharedPreference.getInstance().getFingerPrintStatus()) {
                    // 验证指纹
                    if (UserSharedPreference.getInstance().getFingerVerifyPageExist()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "NewsDetailActivity");
                        bundle.putString("TYPE", "FINGER_VERIFY");
                        navigateToActivity(LogingSelectedActivity.class, bundle);
                    } else {
                        initData();
                    }
                } else {
                    initData();
                }
            }
        } else {
            initData();
        }
        // initData runs only on the paths that open no verification page.
        return true;
    }

    private void initData() {
        Map<String, String> item = new HashMap<>();
        // Only msgType "8" is counted.
        if ("8".equals(msgType)) {// 公告统计
            item.put("single_announcement_total_count", title);
            item.put("announcement_total_count", "公告访问总量");// 公告访问总量
            // The flag key is userId + title. Visitor counters are sent once per user and title,
            // totals on every visit. Announcements with equal titles share the flag.
            if (!UserSharedPreference.getInstance().getHasReadAnnoun(userId + title)) {
                item.put("single_announcement_person_count", title + "访客总量");
                item.put("announcement_person_count", "公告访客总量");
                UserSharedPreference.getInstance().saveHasReadAnnoun(userId + title, true);
            }
            MobclickAgent.onEvent(NewsDetailActivity.this, "announcement", item);
        }
    }

    @Override
    protected String getNavTitle() {
        // mPresenter is created only here, so setRead needs this method to have run first.
        initPresenter();
        return "消息详情";
    }

    @Override
    protected String getUrl() {

        // For example, mType "1" and msgId "42" give ".../showDocByTypeAndId.html?type=1&id=42".
        if ("1".equals(mType)) {// 站内
            mUrl = "?type=" + mType;
            mUrl += "&id=" + msgId;
            mUrl = HCTApi.H5_NEWS_DETAIL + mUrl;// 正式站
        } else if ("9".equals(mType) && !TextUtils.isEmpty(activityUrl)) {// 活动，存在链接地址
            mUrl = activityUrl;
        } else {
            mUrl = HCTApi.H5_PUSH_DETAIL + "?userId=" + userId + "&msgId=" + msgId + "&channel=1";
        }

        return mUrl;
    }

    @Override
    protected boolean isShared() {
        return false;
    }

    @Override
    protected void addCrossFire() {

    }

    @Override
    protected void showSomething() {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity requestEntity, MVPPresenter presenter, Class entityClazz) {
        presenter.request(NewsDetailActivity.this, requestEntity, url, entityClazz);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onPreLoad(String requestTag) {
    }

    @Override
    public void onLoading(String requestTag) {
    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int totalPage) {
        if (result == null) return;

        boolean isRead = (boolean) result;
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
    }

    @Override
    public void onFinish(String requestTag) {
    }

    @Override
    public void loadData() {
        // Status "2" is treated as already read, so no read request is sent.
        if (!"2".equals(status)) {// 消息未阅读
            setRead(msgId);
        }
    }

    @Override
    public void onBackClick() {
        // When this is the only tracked activity, the home tabs are opened before finishing so
        // there is a screen to return to.
        if (mActivityList.size() == 1) {
            navigateToActivity(TabActivity.class, null);
            finish();
        } else onBackPressed();
    }
}
