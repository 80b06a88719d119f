/*
 * Runs the login screen, which offers two modes held in mLoginType: 1 signs in with an SMS code
 * and 2 with a password. A shared TextWatcher enables the login button only while the phone field
 * and the field for the current mode are filled. The "get code" button starts a 60-second
 * countdown driven by UI messages 1 and 2. login() builds and checks a request and sends it
 * through LoginPresenter. Results come back in onSuccess/onFailed, where a successful login saves
 * the user and triggers an account-info request, with retries, before goHome() leaves the screen.
 */
package cn.selvevan.huacaitong.module.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.BaseEvents;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.mine.coupon.CouponActivity;
import cn.selvevan.huacaitong.module.user.pwd.PasswordCodeActivity;
import cn.selvevan.huacaitong.module.user.register.RegisterCodeActivity;
import cn.selvevan.huacaitong.utils.EventBusUtils;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */

public class LoginActivity extends HCTActivity implements CommonAlertDialog.ActionCallback,LoginConvention.View
{
    /**
     * Only used to prefix the exception message in setPresenter.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Extra key read in isSelectedLogin; when its boolean is true, the redirect to the
     * login-method selection screen is skipped.
     */
    public static final String DIRECT_LOGIN = "direct_login";

    /**
     * 按钮倒计时
     */
    private int mTimeCount = 60;

    /**
     * Created in initPresenter or replaced through setPresenter, and every network request on this
     * screen goes through it.
     */
    private LoginPresenter mPresenter;

    private ImageView mImgViewBack;
    private TextView mTexViewTypeCode;
    private TextView mTexViewTypePwd;
    private ImageView mImgViewTypeCode;
    private ImageView mImgViewTypePwd;

    private SearchEditText mEditTexPhone;
    private SearchEditText mEditTexCode;
    private SearchEditText mEditTexPwd;
    private TextView       mTexViewGetCode;
    private TextView       mTexViewForgotPwd;
    private Button         mBtnLogin;
    private TextView           mTexViewRegister;
    private LinearLayout       passwordRoot;

    private LinearLayout code_root;
    /**
     * 密码可见不可见
     */
    private CheckBox password_hide_img;

    /**
     * 登录类型 1：验证码登录 2：密码登录
     */
    private int mLoginType = 2;

    /**
     * Read from the "isToCoupon" extra in initVariables; goHome opens CouponActivity instead of
     * TabActivity when it is true.
     */
    private boolean isToCoupon = false;//默认不要直接到我的优惠券

    /**
     * Filled from the "from" extra in initVariables.
     */
    private String from; //标记从哪跳转过来

    /**
     * Filled from the DIRECT_LOGIN extra; false when the intent has no extras.
     */
    private boolean directLogin; //是不是指纹失败直接跳转过来的

    /**
     * Set only after a successful login response; initYingmiData reads its id for the account-info
     * request.
     */
    private UserInfo userInfo;

    Date timeOne;
    Date timeTwo;
    int severalTimes = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate runs first, so the redirect check below happens after the base activity
        // has done its own setup.
        super.onCreate(savedInstanceState);
        // May call finish(), leaving this screen before the user sees it.
        isSelectedLogin();//判断是不是指纹失败跳转过来的
    }

    /**
     * 拿到跳转到登录的意图
     */
    private void isSelectedLogin() {
        Bundle mbundle = this.getIntent().getExtras();
        if (mbundle != null){
            // getBoolean returns false when the key is absent, so a plain launch counts as not
            // direct.
            directLogin = mbundle.getBoolean(DIRECT_LOGIN);
        }
        boolean b = UserSharedPreference.getInstance().getFingerPrintStatus();
        boolean tokenLoseEffical = UserSharedPreference.getInstance().getTokenLoseEffical();
        // The redirect needs all three conditions: not a direct launch, no lost-token flag, and
        // fingerprint login enabled. If any one fails, the normal login form stays.
        if (!directLogin&& !tokenLoseEffical) {
            if (b) {//如果用户开启了指纹登录的情况 ,就跳转到登录方式选择界面
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "LOGIN_SELECT");
                navigateToActivity(LogingSelectedActivity.class, bundle);
                // Finishing here keeps this activity from staying on the back stack under the
                // selection screen.
                finish();
            }
        }
    }


    @Override
    public void initVariables(Bundle savedInstanceState)
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            // Missing keys fall back to false and null, which means going to the tabs and having
            // no source.
            isToCoupon = bundle.getBoolean("isToCoupon", false);
            from = bundle.getString("from");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_login);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        TextView textViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        textViewTitle.setText(R.string.title_activity_login);

        // The back arrow is hidden, so leaving this screen goes through onBackClick and its exit
        // dialog.
        mImgViewBack.setVisibility(View.INVISIBLE);

        mTexViewTypeCode = (TextView) findViewById(R.id.login_tab_title_code);
        mTexViewTypeCode.findViewById(R.id.login_tab_title_code);
        mTexViewTypeCode=(TextView) findViewById(R.id.login_tab_title_code);
        mTexViewTypePwd = (TextView) findViewById(R.id.login_tab_title_pwd);
        mImgViewTypeCode = (ImageView) findViewById(R.id.login_tab_line_code);
        mImgViewTypePwd = (ImageView) findViewById(R.id.login_tab_line_pwd);

        password_hide_img =(CheckBox) findViewById(R.id.password_hide_img);
        passwordRoot = (LinearLayout) findViewById(R.id.password);
        code_root = (LinearLayout) findViewById(R.id.code_root);

        mTexViewTypeCode.setOnClickListener(this);
        mTexViewTypePwd.setOnClickListener(this);

        mEditTexPhone = (SearchEditText) findViewById(R.id.login_edit_phone);
        mEditTexCode = (SearchEditText) findViewById(R.id.login_edit_code);
        mEditTexPwd = (SearchEditText) findViewById(R.id.login_edit_password);
        // All three fields share one watcher, so an edit in any of them re-evaluates the button
        // for the current mode.
        mEditTexPwd.addTextChangedListener(mTextWatcher);
        mEditTexCode.addTextChangedListener(mTextWatcher);
        mEditTexPhone.addTextChangedListener(mTextWatcher);

        mTexViewGetCode = (TextView) findViewById(R.id.register_get_code);
        mTexViewGetCode.setOnClickListener(this);

        mTexViewForgotPwd = (TextView) findViewById(R.id.login_forgot_password);
        mTexViewForgotPwd.setOnClickListener(this);

        mBtnLogin = (Button) findViewById(R.id.login_login_btn);
        mBtnLogin.setOnClickListener(this);

        mTexViewRegister = (TextView) findViewById(R.id.login_register_btn);
        mTexViewRegister.setOnClickListener(this);

        password_hide_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs only for the visibility checkbox. When checked, the password shows as plain
                // text; when unchecked, it is masked again.
                if (buttonView == password_hide_img) {
                    if (isChecked) {
                        password_hide_img.setButtonDrawable(R.drawable.login_btn_eyes_open);
                        mEditTexPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        password_hide_img.setButtonDrawable(R.drawable.login_btn_eyes_close);
                        mEditTexPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Refocusing and moving the cursor to the end keeps the caret after the last
                    // character once the display changes.
                    mEditTexPwd.requestFocus();
                    mEditTexPwd.setSelection(mEditTexPwd.getText().length());
                }
            }
        });
        // The button starts disabled and only the watcher or enableLogin turns it on.
        enableLoginBtn(false);

        initPresenter();

        // The watcher is already attached, so setting the saved phone fires afterTextChanged. With
        // an empty password in mode 2, the button stays disabled.
        String lastLoginPhone = UserSharedPreference.getInstance().restoreLastLoginPhone();
        if(lastLoginPhone != null && lastLoginPhone.length() > 0)
        {
            mEditTexPhone.setText(lastLoginPhone);
        }
    }

    /**
     * 设置登录按钮是否可用
     */
    private void enableLoginBtn(boolean isEnable)
    {
        // Clickable and enabled are always set together, so the button's look and its click
        // handling stay in step.
        if(isEnable)
        {
            mBtnLogin.setClickable(true);
            mBtnLogin.setEnabled(true);
        }
        else
        {
            mBtnLogin.setClickable(false);
            mBtnLogin.setEnabled(false );
        }
    }

    /**
     * 改变登录类型  1：验证码登录 2：密码登录
     */
    private void switchLoginType(int loginType)
    {
        // Mode 1 shows the code row and hides the password row and its eye toggle, highlighting
        // the code tab. Mode 2 does the reverse. Any other value changes nothing.
        if(loginType == 1)
        {
            mTexViewTypeCode.setTextColor(getResources().getColor(R.color.splash_bg));
            mTexViewTypePwd.setTextColor(getResources().getColor(R.color.input_text_color));
            mImgViewTypeCode.setBackgroundResource(R.drawable.line);
            mImgViewTypePwd.setBackgroundResource(R.drawable.line_up);
            mEditTexPwd.setVisibility(View.GONE);
            password_hide_img.setVisibility(View.GONE);
            passwordRoot.setVisibility(View.GONE);
            code_root.setVisibility(View.VISIBLE);
        }
        else if(loginType == 2)
        {
            mTexViewTypeCode.setTextColor(getResources().getColor(R.color.input_text_color));
            mTexViewTypePwd.setTextColor(getResources().getColor(R.color.splash_bg));
            mImgViewTypeCode.setBackgroundResource(R.drawable.line_up);
            mImgViewTypePwd.setBackgroundResource(R.drawable.line);
            mEditTexPwd.setVisibility(View.VISIBLE);
            password_hide_img.setVisibility(View.VISIBLE);
            passwordRoot.setVisibility(View.VISIBLE);
            code_root.setVisibility(View.GONE);
        }
    }

    /**
     * 输入变化时刷新登录按钮状态
     */
    private final TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Reads the live field contents, not the Editable passed in, so one watcher can judge
            // all three fields together.
            String phoneNo = mEditTexPhone.getText().toString();
            // Example: in mode 1, phone "138..." with an empty code gives disabled; typing a
            // single code digit enables the button. Length checks happen only in login().
            if(mLoginType == 1)
            {
                String msgCode = mEditTexCode.getText().toString();
                if(phoneNo.length() > 0 && msgCode != null && msgCode.length() > 0)
                {
                    enableLoginBtn(true);
                }
                else
                {
                    enableLoginBtn(false);
                }
            }
            else if(mLoginType == 2)
            {
                String pwd = mEditTexPwd.getText().toString();
                if(phoneNo.length() > 0 && pwd != null && pwd.length() > 0)
                {
                    enableLoginBtn(true);
                }
                else
                {
                    enableLoginBtn(false);
                }
            }
        }
    };

    @Override
    public void handleUIMessage(Message msg)
    {
        // Message 1 starts the countdown and message 2 is each one-second tick. Other values are
        // ignored.
        switch (msg.what)
        {
            case 1:
                // 启动按钮倒计时
                mTexViewGetCode.setText("重试(60秒)");
                // Removing the listener stops a second code request while the countdown runs.
                mTexViewGetCode.setOnClickListener(null);
                sendEmptyUIMessageDelayed(2, 1000);
                break;
            case 2:
                // 按钮倒计时
                if (mTimeCount <= 1)
                {
                    mTexViewGetCode.setOnClickListener(this);
                    mTexViewGetCode.setText("获取验证码");
                    mTimeCount = 60;
                }
                else
                {
                    mTimeCount -= 1;
                    mTexViewGetCode.setOnClickListener(null);
                    // Each tick schedules the following one, so the chain stops only through the
                    // reset branch.
                    sendEmptyUIMessageDelayed(2, 1000);
                    mTexViewGetCode.setText("重试(" + mTimeCount + "秒)");
                }
                break;
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void handleBackgroundMessage(Message msg)
    {

    }

    /**
     * @inheritDoc
     */
    @Override
    public void initBeforeSetContentView()
    {

    }

    /**
     * @inheritDoc
     */
    @Override
    public void loadData()
    {

    }

    @Override
    public void onBackClick()
    {
        // Back never simply pops this screen; the user has to confirm in the exit dialog.
        exitApp();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onHomeClick()
    {

    }

    private void exitApp() {
        // Uses this activity as callback, so pressing confirm reaches onTwoTypeConfirmBtnClick.
        showAlertDialog(1, "", "确定退出吗", this, "取消", "确定");
    }

    private void backTo()
    {
        BaseEvents.CommonEvent type = BaseEvents.CommonEvent.SKIP_FROM;
        // The SKIP_FROM event is shared, and its payload is set to 0 before posting.
        type.setObject(0);
        EventBusUtils.post(type);
        Intent intent = new Intent(this, TabActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing TabActivity and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /**
     * 登录
     */
    @Override
    public void login()
    {
        String name = mEditTexPhone.getText().toString();
        String msgCode = mEditTexCode.getText().toString();
        String pwd = mEditTexPwd.getText().toString();

        // Parameters are added before validation, so a rejected input only builds an entity that
        // is never sent.
        BaseRequestEntity entity = BaseRequestEntity.newInstance();
        if(mLoginType == 1)
        {
            entity.addParam("msgCode", msgCode);
        }
        else if(mLoginType == 2)
        {
            // Only the MD5 digest of the password is sent, never the typed text.
            entity.addParam("pwd", StringUtils.md5(pwd));
        }
        entity.addParam("loginType", "" + mLoginType);
        entity.addParam("mobileId", StringUtils.getMobileID(getApplicationContext()));
        entity.addParam("name", name);
        // 校验输入
        if (mLoginType == 1)
        {
            // Mode 1 needs a phone accepted by checkMobileNumA and a code of exactly 6 characters;
            // for example, "12345" shows the toast and sends nothing.
            if(name == null||
                    !StringUtils.checkMobileNumA(name) ||
                    msgCode.length() != 6)
            {
                showToast("手机号码或验证码不正确");
                return;
            }
        }
        else if (mLoginType == 2)
        {
            // Mode 2 checks only that the password is not empty; the phone format is not checked
            // here.
            if(name == null || pwd.length() <= 0)
            {
                showToast("手机号码或密码不正确");
                return;
            }
        }
        // 请求登录接口
        mPresenter.request(this, entity, HCTApi.POST_USER_LOGIN, UserInfo.class);
    }

    /**
     * 根据当前登录类型刷新登录按钮状态
     */
    private void enableLogin()
    {
        // Same rule as the watcher, used when the mode switches because no text changes then.
        String phoneNo = mEditTexPhone.getText().toString();
        if(mLoginType == 1)
        {
            String msgCode = mEditTexCode.getText().toString();
            if(phoneNo.length() > 0 && msgCode != null && msgCode.length() > 0)
            {
                enableLoginBtn(true);
            }
            else
            {
                enableLoginBtn(false);
            }
        }
        else if(mLoginType == 2)
        {
            String pwd = mEditTexPwd.getText().toString();
            if(phoneNo.length() > 0 && pwd != null && pwd.length() > 0)
            {
                enableLoginBtn(true);
            }
            else
            {
                enableLoginBtn(false);
            }
        }
    }

    @Override
    public void loadCode(String phone)
    {
        BaseRequestEntity entity = BaseRequestEntity.newInstance();
        // The code request sends the phone under "mobile" along with fixed "ifJG" and "channel"
        // values of "1", and expects a String back.
        entity.addParam("mobile", phone);
        entity.addParam("ifJG", "1");
        entity.addParam("channel", "1");
        mPresenter.request(this, entity, HCTApi.GET_USER_VERIFICATION_CODE, String.class);
    }


    @Override
    public void onClick(View view)
    {
        if(view == mTexViewTypeCode)
        {
            // Clicking the tab that is already active does nothing, so state is not reset.
            if(mLoginType != 1)
            {
                // mLoginType is set before enableLogin runs, so the button is judged against the
                // new mode's field.
                mLoginType = 1;
                enableLogin();
                switchLoginType(mLoginType);
            }
        }
        else if(view == mTexViewTypePwd)
        {
            if(mLoginType != 2)
            {
                mLoginType = 2;
                enableLogin();
                switchLoginType(mLoginType);
            }
        }
        else if(view == mTexViewGetCode)
        {
            String phone = mEditTexPhone.getText().toString();
            if (!StringUtils.checkMobileNumA(phone))
            {
                // An invalid phone shows a dialog and does not start the countdown.
                showAlertDialog(3, "", getResources().getString(R.string.dialog_mobile_num_input), LoginActivity.this);
            }
            else
            {
                loadCode(phone);
                // The countdown starts right after the request is sent, without waiting for its
                // result; onFailed shortens it if the request fails.
                sendEmptyUIMessage(1);
            }
        }
        else if(view == mBtnLogin)
        {
            login();
        }
        else if(view == mImgViewBack)
        {

        }
        else if(view == mTexViewForgotPwd)
        {
            navigateToActivity(PasswordCodeActivity.class, null);
        }
        else if(view == mTexViewRegister)
        {
            navigateToActivity(RegisterCodeActivity.class, null);
        }

        // Every click is also passed to the base class after this screen's own handling.
        super.onClick(view);
    }

    @Override
    public void onOneTypeBtnClick() {

    }

    @Override
    public void onTwoTypeConfirmBtnClick() {
        dismissAlertDialog();
        // Finishes each activity in the shared list, skipping null entries, which closes the app's
        // screens after the exit confirmation.
        for (int i = 0, len = mActivityList.size(); i < len; i++) {
            Activity activity = mActivityList.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onTwoTypwCancelBtnClick() {

    }

    @Override
    public void initPresenter()
    {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void setPresenter(LoginConvention.Presenter presenter)
    {
        // Rejects null with an exception that names this class.
        if(presenter == null)
        {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        else
        {
            // The cast requires a LoginPresenter; any other Presenter implementation throws
            // ClassCastException.
            mPresenter = (LoginPresenter) presenter;
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPreLoad(String url)
    {

    }
    @Override
    public void onLoading(String url) {
        // Shows a loading dialog (type 4) only for the login request; onFailed dismisses it.
        if (url.equals(HCTApi.POST_USER_LOGIN)) {
            showAlertDialog(4, "", "", this);
        }
    }

    /**
     * yingmi account/info 请求失败次数
     */
    private int failCount;

    /**
     * @inheritDoc
     */
    @Override
    public void onSuccess(String url, Object response, String msg, int count)
    {
        // A switch on String matches with equals, so URLs other than these two are ignored.
        switch (url) {
            case HCTApi.POST_USER_LOGIN: {
                // A null login response shows the server message in a dialog, and the user stays
                // on this screen.
                if(response == null)
                {
                    showAlertDialog(3, "", msg, LoginActivity.this);
                }
                else
                {
                    userInfo = (UserInfo)response;
                    // The user is saved before the account-info request, so that data is already
                    // stored when goHome runs.
                    UserSharedPreference.getInstance().saveUserInfoToJson(userInfo);
                    String phoneNo = mEditTexPhone.getText().toString();
                    // 保存最后一次登录手机号与用户id
                    UserSharedPreference.getInstance().saveLastLoginPhone(phoneNo);
                    // Phone and user id are stored so the next launch can pre-fill the phone field
                    // in initViews.
                    UserSharedPreference.getInstance().saveLastLoginUserId(userInfo.getId());
                    initYingmiData();

                }
                break;
            }
            case HCTApi.YM_GET_ACCOUNT_INFO: {
                // A null account-info result still leads home; only the saving step is skipped.
                if(response == null) {
                    goHome();
                    return;
                }
                YMUserInfo ymUserInfo = (YMUserInfo) response;
                UserSharedPreference.getInstance().saveYMUserInfoToJson(ymUserInfo);
                goHome();
                break;
            }
        }
    }


    private void initYingmiData() {
        // A GET request whose userId comes from the login response; if userInfo is null, it goes
        // out without that parameter.
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        if (userInfo != null) {
            entity.addParam("userId",userInfo.getId());
        }
        mPresenter.request(this, entity, HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);
    }

    private void goHome() {
        // Clearing the lost-token flag lets a later onCreate redirect to fingerprint selection
        // again.
        UserSharedPreference.getInstance().saveTokenLoseEffical(false);
        if (isToCoupon) {
            navigateToActivity(CouponActivity.class, null);
        } else {
            BaseEvents.CommonEvent type = BaseEvents.CommonEvent.SKIP_FROM;
            // In the tab path, QuitLogin is posted before SKIP_FROM, and TabActivity gets
            // "no_show_gesture" set to true.
            EventBus.getDefault().post(new QuitLogin("quit_login"));
            type.setObject(0);
            EventBusUtils.post(type);
            Intent intent = new Intent(this, TabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("no_show_gesture",true);
            intent.putExtras(bundle);
            // The same flag pair as in backTo brings an existing TabActivity to the front instead
            // of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Posted in both branches. As a sticky event it stays available to subscribers that
        // register later.
        EventBusUtils.postSticky(BaseEvents.CommonEvent.RELOGIN_UPDATE_CACHE);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onFailed(String url, String msg, int count)
    {
        // Dismisses any dialog first, including the loading dialog from onLoading.
        dismissAlertDialog();
       if(url.equals(HCTApi.GET_USER_VERIFICATION_CODE)) {
           // Setting the count to 1 makes the next tick of message 2 restore the "get code" button
           // straight away.
           mTimeCount = 1;
       } else if (url.equals(HCTApi.POST_USER_LOGIN)) {
            // Shows the failure message with a callback that does nothing, so closing it leaves
            // the form as it was.
            showAlertDialog(3, "", msg, new CommonAlertDialog.ActionCallback() {
                @Override
                public void onOneTypeBtnClick() {

                }

                @Override
                public void onTwoTypeConfirmBtnClick() {

                }

                @Override
                public void onTwoTypwCancelBtnClick() {

                }
            });
       } else if (HCTApi.YM_GET_ACCOUNT_INFO.equals(url)) {
            // Counts failures: the first and second each trigger a retry, and the third (failCount
            // 3) goes home without account info, giving three attempts at most.
            failCount++;
            if (failCount <= 2) {
                initYingmiData();
            } else {

                goHome();
            }
       }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onFinish(String url)
    {

    }
}
