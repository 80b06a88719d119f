/*
 * Screen where the user types a coupon redemption code and submits it. A text watcher enables the
 * submit button only while the field is non-empty. Pressing the button calls exchangeCoupon(null),
 * which needs a stored user and posts the entered text and the user id through ProfitPresenter.
 * The presenter reports back through the ProfitConvention.View callbacks: onLoading shows a
 * dialog, onSuccess reads a Boolean result and shows a message, and onFailed shows the error. The
 * presenter is only created at the end of initViews, so exchangeCoupon depends on initViews having
 * run.
 */
package cn.selvevan.huacaitong.module.tab.mine.coupon;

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
import cn.selvevan.huacaitong.model.entity.Coupon;
import cn.selvevan.huacaitong.model.entity.ExchangeCoupon;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.mine.asset.ProfitConvention;
import cn.selvevan.huacaitong.module.tab.mine.asset.ProfitPresenter;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

public class AddCouponActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, ProfitConvention.View {

    private final static String TAG = AddCouponActivity.class.getSimpleName();

    private ImageView mImgViewBack;
    private TextView mTexViewTitle;

    private EditText mTexViewFeedbackContent;
    private Button mBtnUpload;
    /**
     * Created by initPresenter; setPresenter can replace it with a non-null ProfitPresenter.
     */
    private ProfitPresenter mPresenter;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is read from the field itself, not from the Editable argument; both hold
            // the same content after a change.
            String reason = mTexViewFeedbackContent.getText().toString();
            if (reason != null && reason.length() > 0) {
                enableBtn(true);
            } else {
                enableBtn(false);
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
    public void initVariables(Bundle bundle) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_coupon_aa);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText("激活卡券");
        mImgViewBack.setOnClickListener(this);

        mTexViewFeedbackContent = (EditText) findViewById(R.id.feedback_content);
        mBtnUpload = (Button) findViewById(R.id.feedback_btn);

        mTexViewFeedbackContent.addTextChangedListener(mTextWatcher);
        mBtnUpload.setOnClickListener(this);
        initPresenter();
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

    /**
     * Enabled and clickable are always set to the same value, so the button stays in step with
     * whether the field is empty.
     */
    private void enableBtn(boolean flag) {
        if (flag) {
            mBtnUpload.setEnabled(true);
            mBtnUpload.setClickable(true);
            mBtnUpload.setEnabled(true);
        } else {
            mBtnUpload.setEnabled(false);
            mBtnUpload.setClickable(false);
            mBtnUpload.setEnabled(false);
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Has two independent parts. The first sends the typed text, or shows a prompt when nothing
     * was typed. The second runs only for a non-null coupon with an id, and sends its cardId
     * expecting an ExchangeCoupon. This file's only caller passes null, so only the first part
     * runs there. With text and a coupon both given, two requests go out.
     */
    public void exchangeCoupon(Coupon coupon) {

        String reason = mTexViewFeedbackContent.getText().toString();
        if (reason != null && reason.length() > 0) {
            UserInfo storedUser = UserSharedPreference.getInstance().restoreUserInfoFromJson();
            // Without a stored user, a login prompt is shown and the method returns, which also
            // skips the coupon part below.
            if (storedUser == null) {
                showLoginTip();
                return;
            }
            String userId = storedUser.getId();
            BaseRequestEntity entity = BaseRequestEntity.newInstance();
            entity.addParam("suggestion", reason);
            // Prefixing "" makes the id a string parameter; a null id becomes the text "null".
            entity.addParam("userId", "" + userId);
            mPresenter.request(this, entity, HCTApi.POST_APP_USERCARD_GETCARD, Boolean.class);
        } else {
            // Shows a dialog asking the user to enter the coupon code.
            showAlertDialog(3, "", "请输入卡券兑换号码!", this);
        }


        if (coupon != null && coupon.getId() != null) {
            UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
            if (userInfo != null) {
                BaseRequestEntity entity = new BaseRequestEntity();
                entity.addParam("userId", userInfo.getId());
                entity.addParam("cardId", coupon.getId());
                mPresenter.request(this, entity, HCTApi.POST_APP_USERCARD_GETCARD, ExchangeCoupon.class);
            } else {
                showLoginTip();
            }
        }
    }

    /**
     * Login prompt: confirm closes the dialog and opens LoginActivity, and cancel only closes it.
     */
    private void showLoginTip() {
        showAlertDialog(3, "", getResources().getString(R.string.login_tip), new CommonAlertDialog.ActionCallback() {
            @Override
            public void onTwoTypeConfirmBtnClick() {
                dismissAlertDialog();
                navigateToActivity(LoginActivity.class, null);
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                dismissAlertDialog();
            }

            @Override
            public void onOneTypeBtnClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Whichever branch runs, super.onClick is still called afterwards with the same view.
        if (v == mImgViewBack) {
            finish();
        } else if (v == mBtnUpload) {
            exchangeCoupon(null);
        }
        super.onClick(v);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProfitPresenter(this);
    }

    @Override
    public void setPresenter(ProfitConvention.Presenter presenter) {
        // A null presenter is rejected at once with a NullPointerException, so mPresenter is never
        // set to null here.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (ProfitPresenter) presenter;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {
        // The loading dialog is shown only for the coupon endpoint.
        if (url.equals(HCTApi.POST_APP_USERCARD_GETCARD)) {
            showAlertDialog(4, "", "", this);
        }
    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void onSuccess(String url, Object obj, String otherMsg, int code) {
        if (url.equals(HCTApi.POST_APP_USERCARD_GETCARD)) {
            // The result is cast to Boolean, which matches the type the first part of
            // exchangeCoupon requests. True shows a confirmation, and false shows the server's
            // otherMsg.
            Boolean result = (Boolean) obj;
            if (result) {
                mAlertDialog.showAlertDialog(2, "", "您反馈的意见已经提交，请耐心等待工作人员的处理" + "");
            } else {
                mAlertDialog.showAlertDialog(3, "", "" + otherMsg);
            }
        }
    }

    @Override
    public void onFailed(String url, String msg, int code) {
        // Any failed request shows its message in a dialog, whatever the url.
        showAlertDialog(3, "", msg, this);
    }

    @Override
    public void loadProductDetail() {

    }

    @Override
    public void loadProductList(int currentPage) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void onHomeClick() {

    }

}
