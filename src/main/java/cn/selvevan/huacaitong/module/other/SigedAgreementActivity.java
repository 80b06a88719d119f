/*
 * Lets the user sign an intermediary agreement. loadData fetches the agreement page URL with the
 * stored user id and shows it in the WebView. The OK button posts the typed address, the user id
 * and a user type taken from the intent. Both calls go through an HCTPresenter, and their replies
 * come back through onSuccess and onFailed, which tell the two calls apart by their API url. The
 * back image and onBackClick only show a reminder toast, while a successful signing closes the
 * screen 1.5 seconds later.
 */
package cn.selvevan.huacaitong.module.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.TabBar;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class SigedAgreementActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, TabBar.Callback, HCTConvention.View {

    private String phone;
    NavigateBar navigateBar;
    ImageView imgViewBack;
    Button button_OK;
    EditText editText;
    String userId;
    WebView webView;
    private UserInfo userInfo;
    /**
     * Read from the "jujian_type" intent extra (0 when absent) and sent as the userType parameter.
     */
    int jujian_type;
    private HCTPresenter mPresenter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The presenter is built first so that it already exists when the click handlers
        // registered below post through it.
        initPresenter();
        setContentView(R.layout.activity_siged_agreement);
        // userId comes from restoreUserId here, and initCache can also set it from the stored
        // UserInfo, so whichever of the two runs later decides the value.
        userId = UserSharedPreference.getInstance().restoreUserId();
        jujian_type = getIntent().getIntExtra("jujian_type",0);
        navigateBar = (NavigateBar) findViewById(R.id.fragment_product_nav);
        editText = (EditText) findViewById(R.id.activity_siged_aggreement_edit_text);
        button_OK = (Button) findViewById(R.id.activity_siged_aggreement_btn_OK);
        webView = (WebView) findViewById(R.id.activity_siged_aggreement_webView);
        imgViewBack = navigateBar.getImgViewBack(); // 获取导航栏左边图片按钮
        imgViewBack.setOnClickListener(this);
        button_OK.setOnClickListener(this);
        navigateBar.getTexViewTitle().setText("居间协议");
    }

    @Override
    public void onClick(View view) {
        // The back image does not close the screen; it only asks the user to sign first.
        if (view == imgViewBack) {
            showToast("请先签署居间协议！");
        }
        if (view == button_OK) {
            // The input is trimmed, so an address of only spaces, e.g. "   ", becomes "" and gets
            // the same prompt as no input.
            String address = editText.getText().toString().trim();
            if (!address.equals("")) {
                // The literal text "null" is rejected as an address, just like empty input.
                if (address.equals("null") ) {

                    showToast("请正确输入住所");
                } else {
                    showToast("协议正在签订！");
                    // Posts userId, userType (jujian_type in decimal, e.g. 2 gives "2") and the
                    // address, expecting a String reply that onSuccess handles under
                    // POST_SIGNED_AGREEMENT.
                    BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
                    entity.addParam("userId",userId);
                    entity.addParam("userType",String.valueOf(jujian_type));
                    entity.addParam("address",address);
                    mPresenter.request(this, entity, HCTApi.POST_SIGNED_AGREEMENT, String.class);

                }
            } else {
                showToast("请正确输入住所");
            }
        }
    }

    @Override
    protected void onBackClick() {
        showToast("请先签署居间协议！");
    }

    @Override
    public void initPresenter() {
        mPresenter=new HCTPresenter(this);
    }

    /**
     * Loads the saved UserInfo. When it is present, its id becomes userId, its name becomes phone,
     * and that id is saved as the last logged-in user. When it is absent, the fields keep their
     * values.
     */
    private void initCache() {
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            userId = userInfo.getId();
            phone = userInfo.getName();
            UserSharedPreference.getInstance().saveLastLoginUserId(userId);
        }
    }


    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {

    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onFailed(String url, String msg, int status) {
        // Only the signing request reports a failure; a failed fetch of the agreement page shows
        // nothing.
        if (HCTApi.POST_SIGNED_AGREEMENT.equals(url)){
            showToast("协议签订失败");
        }

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        initCache();
    }

    @Override
    public void loadData() {
        loadHtml();
    }

    private void loadHtml(){
        // GET carrying only userId; the reply is expected to be the agreement page URL as a
        // String.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        entity.addParam("userId",userId);
        mPresenter.request(this, entity, HCTApi.GET_AGREEMENT_URL, String.class);
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void onSuccess(String url, Object data, String msg, int status) {
        if (HCTApi.GET_AGREEMENT_URL.equals(url)) {
            // A null or empty reply leaves the WebView unloaded.
            if (data != null && !data.equals("")) {
                webView.loadUrl((String) data);
            }
        } else if (HCTApi.POST_SIGNED_AGREEMENT.equals(url)) {
            // Signing counts as a success only when the reply data is null or the string "null";
            // any other reply shows nothing.
            if (data == null || data.equals("null")) {
                showToast("协议签订成功！");

                // A one-off Timer closes the screen 1500 ms after the success toast and then
                // cancels itself so its thread ends.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask(){
                    @Override
                    public void run() {
                        finish();
                        timer.cancel();
                    }
                };

                timer.schedule(task, 1500);
            }
        }
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {

    }

    @Override
    public void handleBackgroundMessage(Message message) {

    }

    @Override
    public void handleUIMessage(Message message) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void onAssetClick(int index) {

    }

    @Override
    public void onHomeBtnClick(int index) {

    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onMineClick(int index) {

    }

    @Override
    public void onProductClick(int index) {

    }
}
