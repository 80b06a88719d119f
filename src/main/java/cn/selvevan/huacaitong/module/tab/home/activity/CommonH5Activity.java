/*
 * Web page screen whose title and URL come from the launching intent's title and url extras and
 * are handed to the web view base class through getNavTitle and getUrl. Sharing is reported as
 * off. When a stored user with a non-empty id exists, that user's name is kept in mPhone.
 */
package cn.selvevan.huacaitong.module.tab.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.selvevan.huacaitong.HCTWebViewActivity;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;

public class CommonH5Activity extends HCTWebViewActivity{

    private static final String TAG = CommonH5Activity.class.getSimpleName();
    protected String title;
    protected String mUrl;
    protected Bundle initVariablesBundle;
    protected String mPhone;

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        initVariablesBundle = getIntent().getExtras();
        // Without extras, title and mUrl stay null, and the getters return them as null.
        if (initVariablesBundle != null) {
            title = initVariablesBundle.getString("title");
            mUrl = initVariablesBundle.getString("url");
            Log.i("mUrl", "initVariables: " + mUrl);
        }

        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        // mPhone is set only when the stored user has a non-empty id; otherwise it stays null.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            mPhone = userInfo.getName();
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void addCrossFire() {

    }

    @Override
    protected String getNavTitle() {
        return title;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected boolean isShared() {
        return false;
    }

    @Override
    protected void showSomething() {

    }
}
