/*
 * Runs a risk-assessment questionnaire: on start it requests the question list for group "3"
 * through HCTPresenter, hands the returned questions to KycQuestionView, and then reacts to that
 * view's callbacks for stepping, back navigation, scoring and finishing. Scoring sends the
 * selected answer numbers to the server. The KycAnswer reply fills the result TextViews that the
 * view handed over in onCalculate, and it is saved to UserSharedPreference. Both network replies
 * arrive in onSuccess and are told apart by the request URL used as tag. When done, the screen
 * either continues to InvestActivity (when entered from registration) or returns the answer's
 * texts to the caller as an OK result.
 */
package cn.selvevan.huacaitong.module.kyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.KycAnswer;
import cn.selvevan.huacaitong.model.entity.RiskAssessmentQuestion;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.KycQuestionView;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class KYCActivity extends HCTActivity implements KycQuestionView.KycQuestionViewCallback, CommonAlertDialog.ActionCallback, HCTConvention.View {
    private static final String TAG = KYCActivity.class.getSimpleName();
    private HCTPresenter mPresenter;
    private TextView mTexViewTitle;
    private ImageView mImgViewBack;
    private KycQuestionView mKycQuestionView;
    /**
     * Questions from the list request; starts empty and is replaced in onSuccess, and each item's
     * selected index feeds the score request.
     */
    private List<RiskAssessmentQuestion> mQuestions;
    /**
     * Latest score reply; stays null until the score request succeeds, and onFinishClick adds its
     * texts to the result only when it is set.
     */
    private KycAnswer answer;
    private String mKycScore, mKycResult, mKycDesc;
    private boolean mIsFromSetting;
    /**
     * Supplied by KycQuestionView in onCalculate rather than looked up in the layout, and filled
     * in when the score reply arrives.
     */
    private TextView mTexViewResult, mTextViewDesc;
    /**
     * Read from the "fromRegister" extra; decides where onFinishClick goes.
     */
    private boolean fromRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing bundle leaves fromRegister false, so the screen returns a result instead
            // of opening InvestActivity.
            fromRegister = bundle.getBoolean("fromRegister");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kyc);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mKycQuestionView = (KycQuestionView) findViewById(R.id.fragment_kyc_view);
        mKycQuestionView.setCallback(this);
        mTexViewTitle.setText(R.string.title_kyc);
        mImgViewBack.setOnClickListener(this);
        // The presenter must exist before loadKYCQuestionList, which calls mPresenter.request
        // straight away.
        initPresenter();
        mQuestions = new ArrayList<>();
        loadKYCQuestionList();

    }

    @Override
    public void onBackClick() {
        // The question view gets the first chance to handle back; only when scrollPre returns
        // false does the screen itself leave, going to TabActivity if it is the only entry in
        // mActivityList and otherwise doing a normal back.
        if (!mKycQuestionView.scrollPre()) {
            if (mActivityList.size() == 1) {
                navigateToActivity(TabActivity.class, null);
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImgViewBack) {
            // Same rule as onBackClick, applied to the action-bar back image.
            if (!mKycQuestionView.scrollPre()) {
                if (mActivityList.size() == 1) {
                    navigateToActivity(TabActivity.class, null);
                } else {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public void handleBackgroundMessage(Message backgroundMsg) {

    }

    @Override
    public void handleUIMessage(Message uiMsg) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void loadData() {

    }

    public void loadKYCQuestionList() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        entity.addParam("groupId", "3");
        // The reply comes back through onSuccess or onFailed with HCTApi.GET_KYC_QUESTION_LIST as
        // the tag.
        mPresenter.request(
                KYCActivity.this,
                entity,
                HCTApi.GET_KYC_QUESTION_LIST,
                RiskAssessmentQuestion.class
        );
    }

    @Override
    public void requestHttp(String tag, BaseRequestEntity entity, MVPPresenter presenter, Class cls) {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        if (null == presenter) {
            // Only an HCTPresenter is accepted; any other Presenter implementation makes the cast
            // throw ClassCastException.
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        } else {
            mPresenter = (HCTPresenter) presenter;
        }
    }

    private void saveKyc(KycAnswer answer) {
        UserSharedPreference userSp = UserSharedPreference.getInstance();
        // The risk level is stored as the KYC score, the short desc as the result and the long
        // desc as the description.
        userSp.saveKycScore(answer.getRiskLevel());
        userSp.saveKycResult(answer.getDesc());
        userSp.saveKycDesc(answer.getLongDesc());
    }

    @Override
    public void onSuccess(String tag, Object object, String msg, int type) {
        dismissAlertDialog();
        if (tag.equals(HCTApi.GET_KYC_QUESTION_LIST)) {
            mQuestions = (List<RiskAssessmentQuestion>) object;
            Logger.e(String.valueOf(mQuestions));
            // A null or empty question list is treated as an expired login: the token is flagged
            // as lost and a dialog with cancel and login buttons appears, where login opens
            // LoginActivity and cancel goes back.
            if (null != mQuestions && mQuestions.size() > 0) {
                mKycQuestionView.initTestData(mQuestions);
            } else {
                UserSharedPreference.getInstance().saveTokenLoseEffical(true);
                showAlertDialog(1,
                        "",
                        "登录超时,请重新登录",
                        new CommonAlertDialog.ActionCallback() {
                            @Override
                            public void onOneTypeBtnClick() {

                            }

                            @Override
                            public void onTwoTypeConfirmBtnClick() {
                                navigateToActivity(LoginActivity.class, null);
                            }

                            @Override
                            public void onTwoTypwCancelBtnClick() {
                                onBackPressed();
                            }
                        },
                        "取消",
                        "登录");
            }
        } else if (tag.equals(HCTApi.POST_KYC_SCORE_CALCULATE)) {
            answer = (KycAnswer) object;
            if (null != answer) {
                mTexViewResult.setText(answer.getDesc());
                mTextViewDesc.setText(answer.getLongDesc().toString().replace("\t", "\t\t\t\t"));
                saveKyc(answer);
            }
        }
    }

    @Override
    public void onFailed(String tag, String msg, int errorCode) {
        dismissAlertDialog();
        // The server message is shown with this activity as the dialog callback, and its button
        // handlers here do nothing.
        showAlertDialog(3, "", "" + msg, KYCActivity.this);
    }

    @Override
    public void onPreLoad(String tag) {

    }

    @Override
    public void onFinish(String tag) {

    }

    @Override
    public void onLoading(String tag) {

    }

    @Override
    public void onExperienceClick() {
        // Advancing is ignored until the question list has loaded with at least one item.
        if (null != mQuestions && mQuestions.size() > 0) {
            mKycQuestionView.scrollNext();
        }
    }

    @Override
    public void onCalculate(TextView textViewResult, TextView textViewDesc) {
        // The result views are stored here because the score reply arrives later in onSuccess,
        // which writes into them; this is the only place they are set.
        mTextViewDesc = textViewDesc;
        mTexViewResult = textViewResult;
        int len = mQuestions.size();
        // 每题所选答案序号(从1开始)，以逗号分隔
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // getSelectedIndex is zero-based and the server gets one-based numbers: selected
            // indexes 0, 2, 1 over three questions build "1,3,2".
            builder.append(mQuestions.get(i).getSelectedIndex() + 1);
            if (i != len - 1) {
                builder.append(",");
            }
        }
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("userId", UserSharedPreference.getInstance().restoreUserId());
        entity.addParam("selectionArray", builder.toString());
        entity.addParam("groupId", "3");
        String terminalIP = StringUtils.getIPAddress(this);
        // terminalIP is sent only when the device address lookup returns a non-empty string.
        if (!TextUtils.isEmpty(terminalIP)) {
            entity.addParam("terminalIP", terminalIP);
        }
        mPresenter.request(
                KYCActivity.this,
                entity,
                HCTApi.POST_KYC_SCORE_CALCULATE,
                KycAnswer.class
        );
    }

    @Override
    public void onFinishClick() {
        // Coming from registration, the flag is passed on to InvestActivity. Otherwise the
        // answer's desc and longDesc go back to the caller as RESULT_OK, with an empty bundle if
        // no score reply has arrived. Either way the screen then finishes.
        if (fromRegister) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromRegister", fromRegister);
            navigateToActivity(InvestActivity.class, bundle);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if(null != answer){
                bundle.putString("desc", answer.getDesc());
                bundle.putString("longDesc", answer.getLongDesc());
            }
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();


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
}
