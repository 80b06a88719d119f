/*
 * Verifies a phone number by SMS code before opening PasswordFinishActivity with that number. The
 * user enters a phone, taps the get-code link, then submits phone and code for checking. Both
 * network calls go through PasswordCodePresenter, whose callbacks land in onSuccess or onFailed
 * keyed by request tag. A countdown driven by a DELAY_TIME message and then repeated
 * TIME_COUNT_DOWN messages disables the get-code link for 60 seconds. Other paths set the shared
 * mTimeCount to 1 so the countdown ends at its next tick.
 */
package cn.selvevan.huacaitong.module.user.pwd;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

public class PasswordCodeActivity extends HCTActivity implements CommonAlertDialog.ActionCallback ,PasswordCodeConvention.View ,SearchEditText.OnHideDeleteBtnListener {
    private static final String TAG = PasswordCodeActivity.class.getSimpleName();

    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private Button mBtnRegister;
    private SearchEditText mEditTexPhone;
    private TextView mTexViewGetCode;
    private SearchEditText mEditTexCode;

    /**
     * Number the last code was requested for; it stays null until a valid number is sent, and
     * submission is refused if the phone field no longer matches it.
     */
    private String mPhone;
    private String mCode;
    private PasswordCodePresenter mPresenter;
    /**
     * The countdown starts from COUNTDOWN_SECONDS, which is 60 seconds, and is reset to it when the
     * countdown ends.
     */
    private int mTimeCount = COUNTDOWN_SECONDS;
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int DELAY_TIME = 1;
    private static final int TIME_COUNT_DOWN = 2;
    private static final String FROM_SETTING_KEY = "mIsFromSetting";
    /**
     * Must be read in initVariables before initViews runs, since initViews uses it to lock the
     * phone field and hide its delete button.
     */
    private boolean mIsFromSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras the flag stays false and the phone field stays editable.
        if (bundle == null) return;
        mIsFromSetting = bundle.getBoolean(FROM_SETTING_KEY);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_code);
        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText(R.string.title_activity_register_code);
        mImgViewBack.setOnClickListener(this);
        mEditTexPhone = (SearchEditText) findViewById(R.id.register_edit_phone);
        // The listener is only registered in the from-setting case, where hideDeleteBtn answers
        // true.
        if (mIsFromSetting) {
            mEditTexPhone.setOnHideDeleteBtnListener(this);
        }
        mEditTexCode = (SearchEditText) findViewById(R.id.register_edit_code);
        mEditTexCode.addTextChangedListener(mTextWatcher);
        mEditTexPhone.addTextChangedListener(mTextWatcher);
        mTexViewGetCode = (TextView) findViewById(R.id.register_get_code);
        mBtnRegister = (Button) findViewById(R.id.register_btn);
        // The button starts disabled, and the shared text watcher enables it only once both fields
        // are non-empty.
        mBtnRegister.setClickable(false);
        mBtnRegister.setEnabled(false);
        mBtnRegister.setOnClickListener(this);
        mTexViewGetCode.setOnClickListener(this);
        // setText here fires the watcher added above, but the code field is still empty, so the
        // button stays disabled.
        String phoneNumber = UserSharedPreference.getInstance().restoreLastLoginPhone();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            mEditTexPhone.setText(phoneNumber);
        }

        // Makes the prefilled number read-only and moves focus to the code field.
        if (mIsFromSetting) {
            mEditTexPhone.setFocusable(false);
            mEditTexPhone.setFocusableInTouchMode(false);
            mEditTexCode.requestFocus();
        }
        // The presenter constructor calls setPresenter back on this activity, so mPresenter is set
        // once this returns.
        initPresenter();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showAlertDialog(int type, String title, String message, CommonAlertDialog.ActionCallback actionCallback) {
        // The dialog is created once, so the callback given on the first call is the one it keeps;
        // callbacks passed on later calls are not used.
        if (mAlertDialog == null){
            mAlertDialog = new CommonAlertDialog(this, R.style.CommonDialogTheme, actionCallback);
        }
        // A dialog that is already showing is dismissed first, then shown again with the new type,
        // title and message.
        if (mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
        mAlertDialog.showAlertDialog(type, title, message);
    }

    @Override
    public void dismissAlertDialog() {
        if (mAlertDialog != null){
            mAlertDialog.dismissAlertDialog();
        }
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

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            // Starts the countdown by showing the full 60 seconds, removing the click listener and
            // scheduling the first tick one second later.
            case DELAY_TIME:
                mTexViewGetCode.setOnClickListener(null);
                mTexViewGetCode.setText("重试(" + COUNTDOWN_SECONDS + "秒)");
                sendEmptyUIMessageDelayed(TIME_COUNT_DOWN, 1000);
                break;
            case TIME_COUNT_DOWN:
                // Starting from 60, successive ticks show 59 down to 1, and the tick that finds 1
                // restores the link, so the link stays disabled for 60 seconds. Setting mTimeCount
                // to 1 elsewhere ends the countdown at the next tick.
                if (mTimeCount > 1) {
                    --mTimeCount;
                    mTexViewGetCode.setOnClickListener(null);
                    sendEmptyUIMessageDelayed(TIME_COUNT_DOWN, 1000);
                    mTexViewGetCode.setText("重试(" + mTimeCount + "秒)");
                } else {
                    mTexViewGetCode.setOnClickListener(this);
                    mTexViewGetCode.setText("获取验证码");
                    mTimeCount = COUNTDOWN_SECONDS;
                }
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is shared by both fields, so it reads both on every change rather than
            // relying on the edited one.
            String phone = mEditTexPhone.getText().toString();
            String code = mEditTexCode.getText().toString();
            if (phone != null && phone.length() > 0 && code != null && code.length() > 0) {
                mBtnRegister.setClickable(true);
                mBtnRegister.setEnabled(true);

            }else{
                mBtnRegister.setClickable(false);
                mBtnRegister.setEnabled(false);

            }
        }
    };

    @Override
    public void onClick(View v) {
        if(v == mBtnRegister){
            String phone = mEditTexPhone.getText().toString();
            String code = mEditTexCode.getText().toString();
            // An empty mPhone means no code has been requested yet.
            if (TextUtils.isEmpty(mPhone)) {
                showToast("请先获取验证码!");
                return;
            } else if (!mPhone.equals(phone)){
                mTimeCount = 1;
                showToast("请重新获取验证码!");
                return;
            }else if(TextUtils.isEmpty(code)) {
                showToast("请输入正确的验证码!");
                return;
            }else {
                checkMsgCode(phone, code);
            }

        }else if(v== mTexViewGetCode){
            String phone = mEditTexPhone.getText().toString();
            // Only a number that passes StringUtils.checkMobileNumA is recorded and requested; any
            // other shows the mobile-number dialog.
            if(StringUtils.checkMobileNumA(phone)){
                mPhone = phone;
                // Resetting before sending DELAY_TIME makes a new countdown start from 60 even if
                // a previous one was cut short.
                mTimeCount = COUNTDOWN_SECONDS;
                loadCode();
                sendEmptyUIMessage(DELAY_TIME);
            } else {
                showAlertDialog(3, "", getResources().getString(R.string.dialog_mobile_num_input), this);
            }

        }else if(v == mImgViewBack){
            finish();
        }
        // The early returns in the submit branch skip this call, while the get-code and back
        // branches reach it.
        super.onClick(v);
    }

    /**
     *   检查验证码
     * */
    private void checkMsgCode(String phone, String code) {
        // POSTs name and msgCode and expects a boolean result, tagged POST_CHECK_MSGCODE so
        // onSuccess can tell it apart from the code request.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("name", phone);
        entity.addParam("msgCode", code);
        mPresenter.request(this, entity, HCTApi.POST_CHECK_MSGCODE, boolean.class);
    }

    @Override
    public void loadCode() {
        // Uses the entity's default method and expects a String result, tagged
        // GET_USER_VERIFICATION_CODE.
        BaseRequestEntity entity = BaseRequestEntity.newInstance();
        entity.addParam("mobile", mPhone);
        entity.addParam("ifJG", "1");
        entity.addParam("channel", "2");
        mPresenter.requestCode(this, entity, HCTApi.GET_USER_VERIFICATION_CODE, String.class);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PasswordCodePresenter(this);
    }

    @Override
    public void setPresenter(PasswordCodeConvention.Presenter presenter) {
        // A null presenter is rejected here instead of failing on a later request.
        if (presenter == null){
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (PasswordCodePresenter) presenter;
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {

    }

    @Override
    public void onSuccess(String requestTag, Object object, String msg, int resultCode) {
        // A null or false check result shows the server message; only true moves on, passing
        // mPhone under "phone_register".
        if (HCTApi.POST_CHECK_MSGCODE.equals(requestTag)) {
            if (object == null) {
                showAlertDialog(3, "", msg, this);
                return;
            }
            boolean value = (boolean) object;
            if (!value) {
                showAlertDialog(3, "", msg, this);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone_register", mPhone);
            navigateToActivity(PasswordFinishActivity.class, bundle);
        }
        // The check tag has already returned on a null result, so this applies to other tags: the
        // code request shows the message and ends the countdown.
        if (object == null) {
            showAlertDialog(3, "", msg, this);
            mTimeCount = 1;
            return;
        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        // Any failure shows the server message and ends the countdown at its next tick, so a new
        // code can be requested.
        mTimeCount = 1;
        showAlertDialog(3, "", msg, this);
    }

    @Override
    public void onFinish(String requestTag) {

    }
    @Override
    public boolean hideDeleteBtn() {
        return true;
    }
}
