package cn.selvevan.huacaitong.module.tab.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.KycAnswer;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

/**
 * Risk-assessment screen. It shows the cover with a start button until a risk level with both a
 * short and a long description is known, then the score page.
 */
public class InvestActivity extends HCTActivity implements CommonAlertDialog.ActionCallback,HCTConvention.View {

    private final static String TAG=InvestActivity.class.getSimpleName();

    private Button mBtnStart;
    private CheckBox checkBox;
    private Button mBtnRestart;

    private LinearLayout mLinLayoutCover;
    private LinearLayout mLinLayoutScore;
    private TextView mTexViewResult;
    private TextView mTexViewDesc;

    private String userId;
    private HCTPresenter mPresenter;
    private KycAnswer kycAnswer;
    private String desc;
    private String longDesc;
    private NavigateBar navigateBar;
    private ImageView imgViewBack;
    private boolean fromRegister;
    private boolean mIsFromSetting;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        userId = UserSharedPreference.getInstance().restoreUserId();
        Bundle bundle=getIntent().getExtras();
        // fromRegister stays false when the intent has no extras.
        if (bundle!=null)
            fromRegister=bundle.getBoolean("fromRegister");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.fragment_kyc);

        mLinLayoutCover = (LinearLayout) findViewById(R.id.kyc_cover);
        mLinLayoutScore = (LinearLayout) findViewById(R.id.kyc_score);


        // 导航条
        navigateBar = (NavigateBar) findViewById(R.id.fragment_product_nav);
        imgViewBack = navigateBar.getImgViewBack();
        TextView texViewTitle = navigateBar.getTexViewTitle();
        texViewTitle.setText("风险测评");

        mBtnStart = (Button) findViewById(R.id.kyc_cover_btn);
        mBtnRestart = (Button) findViewById(R.id.kyc_score_btn);
        mTexViewResult = (TextView) findViewById(R.id.kyc_score_result);
        mTexViewDesc = (TextView) findViewById(R.id.kyc_score_desc);

        // With no stored userId no result can be fetched, so the cover is shown and loadData
        // returns early.
        if (TextUtils.isEmpty(userId)){
            showExperience(true);
        }

        // After registration the second button leads to the home tabs instead of retaking the
        // test.
        if (fromRegister)
            mBtnRestart.setText("进入首页");

        mBtnRestart.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        imgViewBack.setOnClickListener(this);

        // isCheck only reacts to later toggles, so the start button's first state comes from the
        // layout.
        initPresenter();
        isCheck();
    }

    /**
     * Shows the score only when the KYC result carries both desc and longDesc. A missing bundle or
     * missing text falls back to the cover.
     */
    private void refreshUI(Intent intent) {
        Bundle bundle=intent.getExtras();
        if (bundle!=null) {
            desc = bundle.getString("desc");
            longDesc = bundle.getString("longDesc");
            if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(longDesc))
                showExperience(false);
            else
                showExperience(true);
        }else
            showExperience(true);
    }

    @Override
    public void loadData() {

        if (TextUtils.isEmpty(userId)) return;

        // 请求风险测评结果
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        requestEntity.addParam("userId", userId);
        requestEntity.addParam("groupId", "3");
        // The URL doubles as the request tag. onSuccess matches the same string, so both must
        // change together.
        mPresenter.request(InvestActivity.this, requestEntity, HCTApi.GET_KYC_LEVEL_MY, KycAnswer.class);
    }

    @Override
    public void onFinish(String requestTag) {

    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnStart) {

            toKYC();

        } else if (v==mBtnRestart){

            if (fromRegister)
                navigateToActivity(TabActivity.class,null);
            else{
                // Retaking the test replaces this screen.
                toKYC();
                finish();
            }

        } else if (v == imgViewBack) {
            if (fromRegister){
                navigateToActivity(TabActivity.class,null);
                // Finishes every tracked activity after opening the tabs, skipping null entries.
                // The size is read once before the loop.
                int size = mActivityList.size();
                for (int i = 0; i < size; i++) {
                    Activity activity = mActivityList.get(i);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }else
                finish();
        }
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    private void toKYC() {
        // Request code 3 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, KYCActivity.class),3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or a cancelled result leaves the current page as it is.
        if (resultCode==RESULT_OK&&requestCode==3)
            refreshUI(data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 通用的AlertDialog
    @Override
    public void showAlertDialog(int type, String title, String contents, CommonAlertDialog.ActionCallback callback) {
        // The dialog is built once and keeps the first callback. Callbacks passed later are not
        // used.
        if (mAlertDialog == null) {
            mAlertDialog = new CommonAlertDialog(InvestActivity.this, R.style.CommonDialogTheme, callback);
        }

        // A dialog that is already visible is dismissed first, then shown again with the new
        // contents.
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        mAlertDialog.showAlertDialog(type, title, contents);
    }

    @Override
    public void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismissAlertDialog();
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void initBeforeSetContentView() {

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
        // A presenter that is not an HCTPresenter throws ClassCastException here.
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int totalPage) {
        if (HCTApi.GET_KYC_LEVEL_MY.equals(requestTag)){
            // A null result counts as no assessment yet, so the cover is shown.
            if (result==null){
                showExperience(true);
                return;
            }

            kycAnswer= (KycAnswer) result;
            desc=kycAnswer.getDesc();
            longDesc=kycAnswer.getLongDesc();
            showExperience(false);
        }
    }

    private void showExperience(boolean show) {
        // Any open dialog is closed before the page switches.
        dismissAlertDialog();

        if (show) {
            mLinLayoutCover.setVisibility(View.VISIBLE);
            mLinLayoutScore.setVisibility(View.GONE);
        } else {
            // Missing text never reaches the score page. It falls back to the cover.
            if (TextUtils.isEmpty(desc)||TextUtils.isEmpty(longDesc)) {
                showExperience(true);
                return;
            }

            mLinLayoutCover.setVisibility(View.GONE);
            mLinLayoutScore.setVisibility(View.VISIBLE);
            mTexViewResult.setText("您的风险等级为：" + desc);
            // Widens each tab to four, e.g. "a\tb" becomes "a\t\t\t\tb". This local desc hides the
            // field of the same name.
            String desc = longDesc.toString().replace("\t", "\t\t\t\t");
            mTexViewDesc.setText(desc);
        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        // Any failure shows the cover so the test can be started.
        showExperience(true);
    }

    @Override
    public void requestHttp(String url, BaseRequestEntity requestEntity, MVPPresenter presenter, Class entityClazz) {

    }

    public void isCheck(){
        checkBox = (CheckBox)findViewById(R.id.fragment_kyc_check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Start is enabled only while the box is checked. Its text turns white when
                // enabled and grey when disabled.
                if (checkBox.isChecked()){
                    mBtnStart.setEnabled(true);
                    mBtnStart.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    mBtnStart.setEnabled(false);
                    mBtnStart.setTextColor(Color.parseColor("#999999"));
                }
            }
        });


    }
}
