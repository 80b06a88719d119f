/*
 * Shows a banner's web page in the shared HCTWebViewActivity shell, configured entirely from
 * intent extras: title, url, an optional target address guideAcitivty, a share flag and a share
 * text. The overridden getters give the base class the page address, the title and the share
 * switch, and showSomething builds a ShareSDK one-key share panel from the same extras. Each
 * resume reports an analytics event tagged with the title.
 */
package cn.selvevan.huacaitong.module.oldTab.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTWebViewActivity;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BannerDetailActivity extends HCTWebViewActivity {

    private static final String TAG = "BannerDetailActivity";

    private String mTitle;
    private String mUrl;
    private String isShare;
    private String actDesc;
    private String guideAcitivty;//指定跳转界面
    private String mShareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The base class sets up its own state before the extras are read; any missing extra
        // leaves its field null.
        super.initVariables(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        guideAcitivty = intent.getStringExtra("guideAcitivty");
        isShare = intent.getStringExtra("isShare");
        actDesc = intent.getStringExtra("actDesc");
    }

    @Override
    protected String getNavTitle() {
        return mTitle;
    }

    @Override
    protected boolean isShared() {
        // Sharing is on unless the extra is exactly "0": null or "1" give true, and "0" gives
        // false.
        return !"0".equals(isShare);
    }

    @Override
    protected void showSomething() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // Per-platform adjustment applied just before sending: only WeChat Moments gets its title
        // reset to mTitle, while the platform name is logged for every share.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform != null && paramsToShare != null) {
                    // 如果分享微信朋友圈，标题改为活动标题
                    if ("WechatMoments".equalsIgnoreCase(platform.getName())) {
                        paramsToShare.setTitle(mTitle);
                    }
                    Logger.e(platform.getName());
                }
            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(mTitle);
        oks.setTitleUrl(mUrl);
        oks.setText(actDesc);
        // The image is a fixed file under the H5 host; the title link and the shared link are both
        // mUrl, even when getUrl loaded guideAcitivty instead.
        oks.setImageUrl(HCTApi.IP_HOST_H5 + "/mobile/images/share.jpg");
        oks.setUrl(mUrl);
        oks.show(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected String getUrl() {
        // guideAcitivty takes priority over mUrl when it is non-empty; null or "" falls back to
        // mUrl.
        return TextUtils.isEmpty(guideAcitivty) ? mUrl : guideAcitivty;
    }

    @Override
    public void onBackClick() {
        // When this is the only entry in mActivityList, it opens TabActivity and finishes;
        // otherwise it does a normal back.
        if (mActivityList.size() == 1) {
            navigateToActivity(TabActivity.class, null);
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onNavigateBtnClick(View v) {
        // The back image always finishes this screen. When it is the only activity, TabActivity
        // opens first for a logged-in user and LoginActivity otherwise. Other navigation buttons
        // go to the base class.
        if (v == imgViewBack) {
            if (mActivityList.size() == 1) {
                if (UserSharedPreference.getInstance().isLogin()) {
                    navigateToActivity(TabActivity.class, null);
                } else {
                    navigateToActivity(LoginActivity.class, null);
                }
            }
            finish();
        } else {
            super.onNavigateBtnClick(v);
        }
    }

    @Override
    protected void addCrossFire() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        // mTitle is the event value, so a missing title extra records null.
        map.put("activity_key", mTitle);
        MobclickAgent.onEvent(BannerDetailActivity.this, "event_id_activity", map);
    }
}
