/*
 * Settings-style screen offering contact by phone, an about page and an update check. The update
 * check runs as two requests through MorePresenter. The version request's result is kept in
 * updateInfo, and if it reports a newer version with a non-empty name, a second request fetches
 * the APK address. That reply opens a confirm dialog that starts the download service. Both
 * replies arrive in onSuccess and are told apart by request tag, which is the API address string
 * passed as the tag.
 */
package cn.selvevan.huacaitong.module.tab.mine.more;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.UpdateInfo;
import cn.selvevan.huacaitong.service.InitializeService;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

public class MoreActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, MoreConvention.View {
    private static final String TAG = MoreActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private MorePresenter mPresenter;
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private TextView mTexViewVersionCode;
    private RelativeLayout mRelLayoutCheck;
    private RelativeLayout mRelLayoutAbout;
    private RelativeLayout mRelLayoutContact;
    private TextView mTexViewPhone;
    /**
     * Set by the version-check reply and read again when the APK-address reply arrives, so the
     * second request must follow the first.
     */
    private UpdateInfo updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_more);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("更多");
        mImgViewBack.setOnClickListener(this);
        mTexViewVersionCode = (TextView) findViewById(R.id.version_code);
        mTexViewPhone = (TextView) findViewById(R.id.contact_phone);
        mRelLayoutCheck = (RelativeLayout) findViewById(R.id.check_root);
        mRelLayoutAbout = (RelativeLayout) findViewById(R.id.about_root);
        mRelLayoutContact = (RelativeLayout) findViewById(R.id.contact_root);
        mRelLayoutCheck.setOnClickListener(this);
        mRelLayoutAbout.setOnClickListener(this);
        mRelLayoutContact.setOnClickListener(this);
        mTexViewVersionCode.setText(StringUtils.getAppName() + StringUtils.getAppVersionName() + "版本");
        // Runs after the views exist; because the presenter is only created here, a versionCheck
        // before this point finds mPresenter null and does nothing.
        initPresenter();
    }

    @Override
    public void onHomeClick() {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void loadData() {

    }

    private void dialingCall() {
        // The number dialled is whatever the contact view shows. Hyphens are removed, so
        // 400-123-4567 becomes tel:4001234567, and an empty text dials nothing.
        String phone = mTexViewPhone.getText().toString();
        if (phone != null && phone.length() > 0) {
            phone = phone.replace("-", "");
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            // ACTION_CALL needs CALL_PHONE. When it is not granted, this asks for the permission
            // and returns without calling; the next tap dials once it is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mImgViewBack) {
            finish();
        } else if (view == mRelLayoutContact) {
            dialingCall();
        } else if (view == mRelLayoutAbout) {
            navigateToActivity(AboutUsActivity.class, null);
        } else if (view == mRelLayoutCheck) {
            versionCheck();
        }
        // Every click, whether handled here or not, is also passed on to the base class.
        super.onClick(view);
    }

    private void versionCheck() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        // Sends the current version number as the version query parameter; the API address doubles
        // as the request tag that routes the reply.
        entity.addParam("version", StringUtils.getVersionNameNumber());
        String url = HCTApi.GET_VERSION_CONTROL;
        if (mPresenter != null) {
            mPresenter.request(this, entity, url, UpdateInfo.class);
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new MorePresenter(this);
    }

    @Override
    public void setPresenter(MoreConvention.Presenter presenter) {
        // Called from the MorePresenter constructor, before initPresenter's own assignment, and
        // both store the same object; a presenter that is not a MorePresenter fails the cast.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (MorePresenter) presenter;
    }

    @Override
    public void onTwoTypeConfirmBtnClick() {
    }

    @Override
    public void onTwoTypwCancelBtnClick() {
    }

    @Override
    public void onOneTypeBtnClick() {
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {
        if (requestTag.equals(HCTApi.GET_VERSION_CONTROL)) {
            // Only the version request opens a dialog while loading; onSuccess dismisses the
            // dialog for any tag.
            showAlertDialog(4, "", "", this);
        }

    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int size) {
        dismissAlertDialog();
        if (requestTag.equals(HCTApi.GET_VERSION_CONTROL)) {
            if (result == null) {
                return;
            }
            updateInfo = (UpdateInfo) result;
            if (updateInfo == null) {
                return;
            }
            // There are three outcomes: no newer version gives a toast, a newer version with an
            // empty name gives an error toast, and otherwise the APK address is requested.
            if (!updateInfo.isHadNewVersion()) {
                showToast("已是最新版本!");
            } else {
                if (TextUtils.isEmpty(updateInfo.getNewVersion())) {
                    showToast("服务开小差，请稍后重试");
                } else {
                    loadApkUrl();
                }
            }
        } else if (HCTApi.GET_DOWN_APK.equals(requestTag)) {
            // A null address shows the server message in a dialog instead of the update prompt.
            String apkUrl;
            if (result != null) {
                apkUrl = (String) result;
            } else {
                showAlertDialog(3, "", msg, this);
                return;
            }
            showUpdateVersion(this, updateInfo.getNewVersion(), apkUrl);
        }
    }

    private void loadApkUrl() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        // Asks for the download address under the channel ANDROID_PV_URL and expects a String
        // result, which is handled in the GET_DOWN_APK branch of onSuccess.
        entity.addParam("channel", "ANDROID_PV_URL");
        mPresenter.request(this, entity, HCTApi.GET_DOWN_APK, String.class);
    }

    public void showUpdateVersion(final HCTActivity hctActivity, String versionName, final String downLoadUrl) {
        // Only the confirm button acts: it hands the address to InitializeService under
        // action_down_load and shows the downloading toast, while cancel starts nothing.
        hctActivity.showAlertDialog(1, "", "更新到版本:V" + versionName + " ?", new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {
                Bundle bundles = new Bundle();
                bundles.putString("downloadUrl", downLoadUrl);
                InitializeService.start(hctActivity, "action_down_load", bundles);
                showToast(getString(R.string.update_downing_tip));
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
            }

            @Override
            public void onOneTypeBtnClick() {

            }
        });
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        // Any failed request, whatever its tag, shows the message in a dialog with this activity
        // as the callback, whose button methods are empty.
        showAlertDialog(3, "", msg, this);
    }

    @Override
    public void onFinish(String requestTag) {

    }
}
