/*
 * Lets the user type feedback and submit it. A TextWatcher enables the upload button only while
 * the input is non-empty. Tapping the button calls uploadFeedback, which posts the text, user id
 * and channel under the POST_FEEDBACK tag through FeedbackPresenter. The presenter relays the
 * request's progress back to onLoading, onSuccess and onFailed, which show alert dialogs.
 * initViews creates the presenter after the views, so it is in place before any tap can start an
 * upload.
 */
package cn.selvevan.huacaitong.module.tab.mine.feed;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.Sugggestion;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

public class FeedbackActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, FeedbackConvention.View{



    private static final String TAG = FeedbackActivity.class.getSimpleName();
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private EditText mTexViewFeedbackContent;
    private Button mBtnUpload;
    private FeedbackPresenter mPresenter;
    /**
     * Reads the field, not the Editable passed in. Until the first edit, the button keeps the
     * state it was inflated with.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String content = mTexViewFeedbackContent.getText().toString();
            if(content == null || content.length() <= 0){
                //没有输入，上传按钮不可点击
                enableBtn(false);
            }else {
                //有输入，上传按钮可以点击
                enableBtn(true);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_fee);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("意见反馈");
        // Both the back image and the upload button go through onClick below.
        mImgViewBack.setOnClickListener(this);

        mTexViewFeedbackContent = (EditText) findViewById(R.id.feedback_content);

        mBtnUpload = (Button) findViewById(R.id.feedback_btn);

        mTexViewFeedbackContent.addTextChangedListener(mTextWatcher);

        mBtnUpload.setOnClickListener(this);
        // Created after the views are found; the presenter's constructor calls setPresenter on
        // this activity.
        initPresenter();

    }

    /**
     * Clickable and enabled are always switched together.
     */
    private void enableBtn(boolean isEnable) {
        if(isEnable){
            mBtnUpload.setClickable(true);
            mBtnUpload.setEnabled(true);
        }else {
            mBtnUpload.setClickable(false);
            mBtnUpload.setEnabled(false);
        }
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }



    @Override
    public void onOneTypeBtnClick() {

        // When a one-button dialog reports its button press to this activity, the screen closes.
        finish();

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void uploadFeedback() {
        String content = mTexViewFeedbackContent.getText().toString();
        if(content != null && content.length() > 0){
            String userId = UserSharedPreference.getInstance().restoreUserInfoFromJson().getId();
            BaseRequestEntity entity = BaseRequestEntity.newInstance();
            entity.addParam("suggestion", content);
            entity.addParam("userId",userId);
            entity.addParam("channel","1");
            // Sugggestion.class tells the presenter how to parse the result, and the tag must be
            // POST_FEEDBACK because the presenter drops any other tag.
            mPresenter.request(this , entity ,HCTApi.POST_FEEDBACK,Sugggestion.class);
        }else {
            showAlertDialog(3, "","请先填写意见或建议再提交！", this);
        }
    }



    @Override
    public void onClick(View v) {
        // Back finishes the screen and upload submits; super.onClick still runs afterwards for
        // every view.
        if(v == mImgViewBack){
            finish();
        }else if(v == mBtnUpload){
            uploadFeedback();
        }
        super.onClick(v);
    }

    @Override
    public void initPresenter() {
        FeedbackPresenter presenter = new FeedbackPresenter(this);
        mPresenter = presenter;
    }

    /**
     * FeedbackPresenter's constructor calls this through init, so mPresenter is set there first
     * and then again by initPresenter with the same object.
     */
    @Override
    public void setPresenter(FeedbackConvention.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (FeedbackPresenter) presenter;
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {
        if (requestTag.equals(HCTApi.POST_FEEDBACK)) {
            showAlertDialog(4, "", "", this);
        }
    }



    @Override
    public void onSuccess(String requestTag, Object result, String msg, int dataCount) {
        if (requestTag.equals(HCTApi.POST_FEEDBACK)) {
            if (result == null) {
                mAlertDialog.showAlertDialog(3, "", ""
                        + msg);
                return;
            }

            Sugggestion sugggestion = (Sugggestion) result;
            if (sugggestion == null) {
                mAlertDialog.showAlertDialog(3, "", ""
                        + msg);
                return;
            } else {
                String suggestion_tip = getResources().getString(R.string.suggestion_tip);
                mAlertDialog.showAlertDialog(2, "", ""  + suggestion_tip);
            }

        }
    }



    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        showAlertDialog(3, "", msg, this);
    }



    @Override
    public void onFinish(String requestTag) {

    }
}
