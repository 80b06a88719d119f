/*
 * Second step of user registration: it takes the phone number and recommend code from the
 * launching intent, lets the user enter and confirm a login password, and submits a register
 * request through RegisterFinishPresenter when the finish button is tapped. Focus and text
 * listeners on the two SearchEditText fields validate the password, decide when the confirmation
 * field may take focus, show the mismatch tip and switch the finish button on or off. A successful
 * register is followed at once by a login request that reuses the stored password digest and the
 * returned user name. A successful login saves the user locally and shows a risk-assessment prompt
 * through a UI message, and failed logins are retried before falling back to the login screen.
 */
package cn.selvevan.huacaitong.module.user.register;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

/**
 * 注册界面：设置登录密码并完成注册
 */

public class RegisterFinishActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, RegisterFinishConvention.View {

    /**
     * The message "what" value that makes handleUIMessage show the risk-assessment dialog;
     * onSuccess posts it after a successful login.
     */
    public static final int ACTION_NAVIGATION_MAIN = 1;

    private final static String TAG = RegisterFinishActivity.class.getSimpleName();

    /**
     * Digest of the entered password, set in register and read again by login, so login must only
     * run after register.
     */
    private String pwsMd5;
    // UI 组件
    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private SearchEditText mEdTexPwd;
    private SearchEditText mEdTexConfirmPwd;
    private TextView psw_tip_01;
    private TextView psw_tip_02;

    private TextView mTexViewDeal;
    private CheckBox mCheBox;
    private CheckBox password_hide_img;
    private CheckBox password_hide_img_2;

    private Button mBtnFinish;

    // 业务组件
    private String mPhone;
    /**
     * Sent trimmed as the recommendCode register parameter.
     */
    private String recommendCode;
    /**
     * Message text from the register response, kept when registration succeeds.
     */
    private String mMsg;
    private boolean checkResult = false;
    /**
     * Focus states copied from the two custom focus listeners; the mismatch tip is only judged
     * when both are false, that is, when neither field has focus.
     */
    private boolean pswFocus = false;
    private boolean confirmFocus = false;      // 确认密码输入框是否获得焦点
    private boolean confirmEditNeedFocus = true;

    // MVP 组件
    private RegisterFinishPresenter mPresenter;
    /**
     * First holds the register response body, whose name feeds login, then the login response body
     * that gets saved locally.
     */
    private UserInfo userInfo;
    /**
     * Counts failed login attempts for failToTabActivity; nothing in this class resets it, so the
     * limit covers the whole life of the activity.
     */
    private int loginCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Without extras, or without a non-empty phone_register value, the activity finishes
        // itself, because register sends the phone as the account name.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        mPhone = bundle.getString("phone_register");
        recommendCode = bundle.getString("recommendCode");
        if (mPhone == null || mPhone.length() <= 0) {
            finish();
            return;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_register_finish);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);

        mTexViewTitle.setText(R.string.title_activity_register_finish);

        mImgViewBack.setOnClickListener(this);

        mEdTexPwd = (SearchEditText) findViewById(cn.selvevan.huacaitong.R.id.register_edit_pwd);
        mEdTexConfirmPwd = (SearchEditText) findViewById(R.id.register_edit_pwd_confirm);
        psw_tip_01 = (TextView) findViewById(R.id.psw_tip_01);
        psw_tip_02 = (TextView) findViewById(R.id.psw_tip_02);

        mTexViewDeal = (TextView) findViewById(cn.selvevan.huacaitong.R.id.register_check_deal);
        mCheBox = (CheckBox) findViewById(cn.selvevan.huacaitong.R.id.register_check);
        password_hide_img = (CheckBox) findViewById(R.id.password_hide_img);
        password_hide_img_2 = (CheckBox) findViewById(R.id.password_hide_img_2);


        // Ticking the agreement box enables the finish button without looking at the passwords;
        // finishRegister checks again that both entries match before it submits.
        mCheBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    setRegisterBtnEnable(true);
                } else {
                    setRegisterBtnEnable(false);
                }

            }
        });

        // Each eye checkbox toggles masking for its own field only.
        initCheckBox(password_hide_img, mEdTexPwd);
        initCheckBox(password_hide_img_2, mEdTexConfirmPwd);

        mBtnFinish = (Button) findViewById(R.id.register_confirm_btn);
        //设置初始按钮状态
        setRegisterBtnEnable(false);

        /**
         * 初始化确认密码输入框焦点
         * */
        initConfirmEdit();
        // On losing focus a non-empty password is validated, first for special characters and then
        // for the format accepted by StringUtils.isCodeRight; either failure clears the field and
        // shows the matching text in psw_tip_01. On gaining focus the cursor moves here, and the
        // confirmation field is made focusable only when a password has been typed.
        mEdTexPwd.setOnCustomFocusChangeListener(new SearchEditText.OnCustomFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // pswFocus is stored first so that the confirmation field's focus listener can
                // compare both focus states.
                pswFocus = hasFocus;
                String pwd = mEdTexPwd.getText().toString();
                String confirmPwd = mEdTexConfirmPwd.getText().toString();
                /**如果密码输入框失去焦点*/
                if (pswFocus==false){
                    if (TextUtils.isEmpty(pwd)){
                        psw_tip_01.setVisibility(View.GONE);
                    }else {
                        //1、判断是否含有特殊字符
                        if (StringUtils.isCodeHasSpeialCharactor(pwd)){
                            // Clearing the field fires the password text listener, which runs
                            // initConfirmEdit again and may make the confirmation field
                            // unfocusable.
                            mEdTexPwd.setText("");
                            psw_tip_01.setVisibility(View.VISIBLE);
                            psw_tip_01.setText(R.string.CODE_HAS_SPECIAL_CHARACTOR);
                        }else {
                            //2、判断密码格式是否正确
                            if (!StringUtils.isCodeRight(pwd)){
                                psw_tip_01.setVisibility(View.VISIBLE);
                                psw_tip_01.setText(R.string.CODE_FORMAT_NOT_CORRECT);
                                mEdTexPwd.setText("");
                            }else {
                                psw_tip_01.setVisibility(View.GONE);
                            }
                        }
                    }

                }else {
                    mEdTexPwd.setCursorVisible(true);
                    mEdTexConfirmPwd.setCursorVisible(false);
                    // 密码框没有输入内容时，禁用确认密码框
                    if (!TextUtils.isEmpty(pwd)) {
                        mEdTexConfirmPwd.setFocusable(true);
                        mEdTexConfirmPwd.setFocusableInTouchMode(true);
                    } else {
                        mEdTexConfirmPwd.setFocusable(false);
                        mEdTexConfirmPwd.setFocusableInTouchMode(false);
                    }
                }
            }
        });
        // Every password edit re-applies the confirmation field's focusability. When both fields
        // hold text it also shows or hides the mismatch tip, and a match enables the button only
        // if the agreement is ticked. If either field is empty, the tip and the button are left as
        // they were.
        mEdTexPwd.setOnCustomTextChangeListener(new SearchEditText.OnCustomTextChangeListener() {
            @Override
            public void afterTextChange(Editable editable) {
                // 监听输入密码框，实现可用、不可用功能。
                initConfirmEdit();
                String password = mEdTexPwd.getText().toString();
                String passwordTwo = mEdTexConfirmPwd.getText().toString();
                if (!TextUtils.isEmpty(passwordTwo) && !TextUtils.isEmpty(password)) {
                    if (!password.equals(passwordTwo)) {
                        psw_tip_02.setVisibility(View.VISIBLE);
                        setRegisterBtnEnable(false);
                    } else {
                        psw_tip_02.setVisibility(View.GONE);
                        setRegisterBtnEnable(mCheBox.isChecked());
                    }
                }
            }
        });
        /** 监听确认密码框内容变化，如果两次输入的密码一致，实现点亮方法*/
        mEdTexConfirmPwd.setOnCustomTextChangeListener(new SearchEditText.OnCustomTextChangeListener() {
            @Override
            public void afterTextChange(Editable editable) {
                // The button is enabled only when the password is non-empty, equals the
                // confirmation exactly and the agreement is ticked; for example "abc123" against
                // "abc12" keeps it disabled. This listener never changes the mismatch tip.
                if (checkResult == false) {
                    String password = mEdTexPwd.getText().toString();
                    String passwordTwo = mEdTexConfirmPwd.getText().toString();
                    if (TextUtils.isEmpty(password) || !password.equals(passwordTwo) || !mCheBox.isChecked()) {
                        setRegisterBtnEnable(false);
                    } else {
                        setRegisterBtnEnable(true);
                    }
                }
            }
        });

        /*
         * 确认密码框焦点变化时，切换焦点并校验两次输入的密码是否一致。
         * */
        mEdTexConfirmPwd.setOnCustomFocusChangeListener(new SearchEditText.OnCustomFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                String password = mEdTexPwd.getText().toString();
                // Focus on the confirmation field is only kept when the password already passes
                // isCodeRight; otherwise focus and cursor go back to the password field, so the
                // confirmation cannot be filled first.
                if (hasFocus) {
                    if (StringUtils.isCodeRight(password)) {
                        mEdTexPwd.clearFocus();
                        mEdTexConfirmPwd.requestFocus();

                        mEdTexPwd.setCursorVisible(false);
                        mEdTexConfirmPwd.setCursorVisible(true);
                    } else {
                        mEdTexPwd.requestFocus();
                        mEdTexConfirmPwd.clearFocus();

                        mEdTexPwd.setCursorVisible(true);
                        mEdTexConfirmPwd.setCursorVisible(false);
                    }
                }
                confirmFocus = hasFocus;
                String passwordTwo = mEdTexConfirmPwd.getText().toString().trim();

                // The mismatch tip is judged only when neither field has focus and both hold text;
                // in every other case it is hidden. A match also enables the button if the
                // agreement is ticked, while a mismatch shows the tip without disabling the button
                // here.
                if (pswFocus == confirmFocus && confirmFocus == false && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordTwo)) {
                    if (!password.equals(passwordTwo)) {
                        psw_tip_02.setVisibility(View.VISIBLE);
                    } else {
                        psw_tip_02.setVisibility(View.GONE);
                        setRegisterBtnEnable(mCheBox.isChecked());
                    }
                } else {
                    psw_tip_02.setVisibility(View.GONE);
                }

            }
        });
        mTexViewDeal.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);

        initPresenter();
    }


    /**
     * The parameters shadow the fields of the same name, so each call ties one toggle to one
     * field. Checked shows plain text with the open-eye drawable; unchecked restores masking with
     * the closed-eye drawable.
     */
    private void initCheckBox(final CheckBox password_hide_img, final SearchEditText mEdTexPwd) {
        password_hide_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == password_hide_img) {
                    if (isChecked == true) {
                        password_hide_img.setButtonDrawable(R.drawable.login_btn_eyes_open);
                        mEdTexPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        password_hide_img.setButtonDrawable(R.drawable.login_btn_eyes_close);
                        mEdTexPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }

            }
        });

    }

    /**
     * Sets the clickable and enabled flags together so that the two never disagree.
     */
    private void setRegisterBtnEnable(boolean bEnable) {
        mBtnFinish.setClickable(bEnable);
        mBtnFinish.setEnabled(bEnable);
    }

    /**
     * 初始化确认密码输入框焦点
     */
    private void initConfirmEdit() {
        // The confirmation field can take focus only while at least one of the two fields holds
        // text; when both are empty it also drops any focus it had. It runs from initViews and
        // after every password edit.
        if (mEdTexPwd.getText().toString().length() == 0 && mEdTexConfirmPwd.getText().toString().length() == 0) {
            mEdTexConfirmPwd.setFocusable(false);
            mEdTexConfirmPwd.setFocusableInTouchMode(false);
            mEdTexConfirmPwd.clearFocus();
        } else {
            mEdTexConfirmPwd.setFocusable(true);
            mEdTexConfirmPwd.setFocusableInTouchMode(true);
        }
    }

    /**
     * Both buttons leave the registration flow. Confirm opens InvestActivity with fromRegister set
     * to true, cancel opens TabActivity, and either one then finishes every non-null activity in
     * the inherited mActivityList. The last two arguments supply the button texts.
     */
    public void showKycTip() {
        showAlertDialog(CommonAlertDialog.TYPE_TWO_BUTTON, getResources().getString(R.string.register_success_title),
                getResources().getString(R.string.register_successs_msg),
                new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromRegister", true);
                        navigateToActivity(InvestActivity.class, bundle);
                        int size = mActivityList.size();
                        for (int i = 0; i < size; i++) {
                            Activity mActivity = mActivityList.get(i);
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                        }

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {
                        navigateToActivity(TabActivity.class, null);
                        int size = mActivityList.size();
                        for (int i = 0; i < size; i++) {
                            Activity mActivity = mActivityList.get(i);
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onOneTypeBtnClick() {

                    }
                }, "下次再说", "风险评估");
    }

    /**
     * HCTActivity 接口实现
     */

    @Override
    public void handleUIMessage(Message msg) {
        // Reached through sendEmptyUIMessageDelayed in onSuccess, so the dialog opens from the UI
        // message handler after the login data has been saved.
        switch (msg.what) {
            // 登录成功后弹出风险评估提示
            case ACTION_NAVIGATION_MAIN:
                showKycTip();
                break;
            default:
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


    @Override
    public void onClick(View view) {
        // Handles the back arrow, the agreement link and the finish button; any other view goes to
        // the parent handler.
        if (view == mImgViewBack) {

            this.finish();
        } else if (view == mTexViewDeal) {
            loadAgreement();
        } else if (view == mBtnFinish) {
            finishRegister();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void loadAgreement() {
        // 加载协议界面
        navigateToActivity(AgreementActivity.class, null);
    }

    @Override
    public void finishRegister() {
        // Register is sent only when both entries are non-empty and identical. Otherwise a
        // mismatch shows the tip and disables the button, while equal entries (both empty) hide
        // the tip and leave the button enabled.
        String password = mEdTexPwd.getText().toString();
        String passwordTwo = mEdTexConfirmPwd.getText().toString();
        //判断两次密码是否一致
        if (password == null || password.length() <= 0 || passwordTwo == null || passwordTwo.length() <= 0 || !password.equals(passwordTwo)) {
            if (!password.equals(passwordTwo)) {
                psw_tip_02.setVisibility(View.VISIBLE);
                setRegisterBtnEnable(false);
            } else {
                psw_tip_02.setVisibility(View.GONE);
                setRegisterBtnEnable(true);
            }
        } else {
            register(password);
        }
    }

    /**
     * Builds the register request from the trimmed phone as name, the password digest, a fixed
     * mobileType, the device id from StringUtils.getMobileID and the trimmed recommend code. The
     * presenter reports back through onSuccess or onFailed tagged with POST_USER_REGISTER.
     */
    private void register(String pwd) {
        // 提交注册
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance();
        baseRequestEntity.addParam("name", mPhone.trim());
        pwsMd5 = StringUtils.md5(pwd);
        baseRequestEntity.addParam("pwd", pwsMd5);
        baseRequestEntity.addParam("mobileType", "1");
        baseRequestEntity.addParam("mobileId", StringUtils.getMobileID(getApplicationContext()));
        baseRequestEntity.addParam("recommendCode", recommendCode.trim());
        mPresenter.request(this, baseRequestEntity, HCTApi.POST_USER_REGISTER, UserInfo.class);
    }


    @Override
    public void initPresenter() {
        // The presenter's constructor already passes itself to setPresenter, so this assignment
        // stores the same instance again.
        mPresenter = new RegisterFinishPresenter(this);
    }

    @Override
    public void setPresenter(RegisterFinishConvention.Presenter mPresenter) {
        // Rejects null with a message that carries TAG; the cast means any Presenter other than
        // RegisterFinishPresenter fails with ClassCastException.
        if (null == mPresenter) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }

        this.mPresenter = (RegisterFinishPresenter) mPresenter;
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {
        showAlertDialog(4, "", "", this);
    }

    /**
     * 注册、登录请求的成功回调
     */
    @Override
    public void onSuccess(String url, Object body, String msg, int resultCode) {
        // A register success casts the body to UserInfo and logs in straight away. A failed cast,
        // or any exception thrown while the login request is built, is caught and shown as a
        // dialog with the server message.
        if (url.equals(HCTApi.POST_USER_REGISTER)) {
            mMsg = msg;
            try {
                userInfo = (UserInfo) body;
                login();
            } catch (Exception e) {
                showAlertDialog(3, "", msg, this);
            }
        } else if (HCTApi.POST_USER_LOGIN.equals(url)) {
            // 登录成功
            if (null == body) {
                // A login success with no body sends the user to the login screen and stores
                // nothing.
                navigateToActivity(LoginActivity.class, null);
                return;
            }
            // Saves the full user as JSON and its name as the last login phone, then posts the
            // message that opens the risk-assessment dialog.
            userInfo = (UserInfo) body;

            // 存储登录信息
            UserSharedPreference.getInstance().saveUserInfoToJson(userInfo);

            UserSharedPreference.getInstance().saveLastLoginPhone(userInfo.getName());
            // 弹出风险评估提示
            sendEmptyUIMessageDelayed(ACTION_NAVIGATION_MAIN, 0L);
        }
    }


    private void login() {
        // Uses the digest kept by register and the name from the register response, so register
        // must have run and userInfo must be non-null.
        BaseRequestEntity baseRequestEntity = BaseRequestEntity.newInstance();
        baseRequestEntity.addParam("pwd", pwsMd5);
        baseRequestEntity.addParam("loginType", "2");
        baseRequestEntity.addParam("mobileId", StringUtils.getMobileID(getApplicationContext()));
        baseRequestEntity.addParam("name", userInfo.getName());
        mPresenter.request(this, baseRequestEntity, HCTApi.POST_USER_LOGIN, UserInfo.class);
    }

    @Override
    public void onFailed(String url, String msg, int resultCode) {
        // Every failure shows the server message; a login failure also goes through the retry
        // counter.
        if (url.equals(HCTApi.POST_USER_REGISTER)) {
            showAlertDialog(3, "", msg, this);
        } else if (HCTApi.POST_USER_LOGIN.equals(url)) {
            // 登录失败，尝试重新登录
            showAlertDialog(3, "", msg, this);
            failToTabActivity();
        } else {
            showAlertDialog(3, "", msg, this);
        }
    }

    /**
     * Trace: the first failure makes loginCount 1 and retries, the second makes it 2 and retries,
     * and the third makes it 3 and opens LoginActivity, so at most three login attempts are made.
     */
    private void failToTabActivity() {
        // 尝试登录重试次数
        loginCount++;
        // 失败次数达到三次时不再重试
        if (loginCount <= 2) {
            // 登录失败次数小于3次，进行再次登录
            login();
        } else {
            // 登录失败，返回登录界面
            navigateToActivity(LoginActivity.class, null);
        }
    }

    @Override
    public void onFinish(String url) {

    }

    /**
     * ActionCallback 回调接口
     */
    @Override
    public void onTwoTypeConfirmBtnClick() {

    }

    /**
     * The activity itself is the callback for its status dialogs, and these button handlers are
     * empty, so taps on those dialogs trigger nothing further here.
     */
    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void loadData() {

    }

}
