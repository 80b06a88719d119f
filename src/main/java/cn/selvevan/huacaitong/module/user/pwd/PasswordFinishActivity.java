/*
 * Lets a user who has identified a phone number choose and confirm a new password, then submits it
 * for reset. initVariables reads the phone number from the launch extras. initViews wires focus,
 * text and checkbox listeners that check the two fields and switch the finish button on or off. A
 * tap on that button runs the checks again before sending the phone number and an MD5 hash of the
 * password through PasswordFinishPresenter. Request stages come back through the onPreLoad to
 * onFinish callbacks, which show a dialog; a "true" result clears the stored user data, posts
 * QuitLogin and, after a delay, opens the login screen and finishes the listed activities.
 */
package cn.selvevan.huacaitong.module.user.pwd;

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
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码界面
 */

public class PasswordFinishActivity extends HCTActivity implements CommonAlertDialog.ActionCallback,PasswordFinishConvention.View{

    private final static String TAG = PasswordFinishActivity.class.getSimpleName();

    /**
     * What onSuccess posts with an 800 ms delay; handleUIMessage reacts to it by starting
     * LoginActivity and finishing the entries of mActivityList.
     */
    public static final int ACTION_NAVIGATION_LOGIN = 0x001;

    private PasswordFinishPresenter mPresenter;

    private ImageView mImgViewBack;
    private TextView psw_tip_01;
    private TextView psw_tip_02;
    private TextView mTexViewTitle;
    private String  mPhone;
    private String mCode;

    private SearchEditText mEdTexPwd;
    private SearchEditText mEdTexConfirmPwd;
    private Button mBtnFinish;
    private CheckBox password_hide_img;
    private CheckBox password_hide_img_2;
    /**
     * Last focus states reported by the two fields' focus listeners; the confirm field's listener
     * reads both so the mismatch tip only appears once neither field has focus.
     */
    private boolean pswFocus;
    private boolean confirmFocus;
    /**
     * Created on the first showAlertDialog call and reused afterwards, so the callback passed on
     * that first call is the one the dialog keeps.
     */
    private CommonAlertDialog mAlertDialog;
    private boolean canReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // A launch without extras closes the screen at once; otherwise the phone number read here
        // is later sent as the "name" parameter of the reset request.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            finish();
            return;
        }
        mPhone  = bundle.getString("phone_register");
    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_finish);

        mImgViewBack   = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle  = (TextView) findViewById(R.id.actionbar_common_title);
        psw_tip_01 = (TextView) findViewById(R.id.psw_tip_01);
        psw_tip_02 = (TextView) findViewById(R.id.psw_tip_02);
        password_hide_img = (CheckBox) findViewById(R.id.password_hide_img);
        password_hide_img_2 = (CheckBox) findViewById(R.id.password_hide_img_2);
        mTexViewTitle.setText("重置密码");
        mImgViewBack.setOnClickListener(this);

        mEdTexPwd     = (SearchEditText) findViewById(R.id.register_edit_pwd);
        mEdTexConfirmPwd = (SearchEditText) findViewById(R.id.register_edit_pwd_confirm);
        initCheckBox(password_hide_img,mEdTexPwd);
        initCheckBox(password_hide_img_2,mEdTexConfirmPwd);

        mBtnFinish    = (Button) findViewById(R.id.register_confirm_btn);
        // Background alpha 204 out of 255 dims the button, and the button starts disabled; only
        // the match checks in the listeners below enable it.
        mBtnFinish.getBackground().setAlpha(204);
        mBtnFinish.setClickable(false);
        mBtnFinish.setEnabled(false);
        setRegisterBtnEnable(false);
        // With both fields still empty this makes the confirm field unfocusable, so the user must
        // type the password first.
        initConfirmEdit();

        //密码edittext焦点变化监听
        mEdTexPwd.setOnCustomFocusChangeListener(new SearchEditText.OnCustomFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Losing focus runs CheckPsw, which may clear the text; gaining focus lets the
                // confirm field take focus only when the password already holds text.
                pswFocus = hasFocus;
                String pwd = mEdTexPwd.getText().toString();
                if(!pswFocus){
                    CheckPsw(pwd);
                }else{
                    mEdTexPwd.setCursorVisible(true);
                    mEdTexConfirmPwd.setCursorVisible(false);

                    if(!TextUtils.isEmpty(pwd)){
                        mEdTexConfirmPwd.setFocusable(true);
                        mEdTexConfirmPwd.setFocusableInTouchMode(true);
                    }else{
                        mEdTexConfirmPwd.setFocusable(false);
                        mEdTexConfirmPwd.setFocusableInTouchMode(false);
                    }
                }

            }
        });

        //密码内容变化监听
        mEdTexPwd.setOnCustomTextChangeListener(new SearchEditText.OnCustomTextChangeListener() {
            @Override
            public void afterTextChange(Editable s) {
                // Re-evaluates whether the confirm field may take focus. Then, only when both
                // fields hold text, a mismatch shows psw_tip_02 and disables the button, and a
                // match hides it and enables the button; if either field is empty the button state
                // is left as it was.
                initConfirmEdit();
                String pwd = mEdTexPwd.getText().toString();
                String confirmPwd = mEdTexConfirmPwd.getText().toString();
                if(!TextUtils.isEmpty(confirmPwd)&&!TextUtils.isEmpty(pwd)){
                    if(!pwd.equals(confirmPwd)){
                        psw_tip_02.setVisibility(View.VISIBLE);
                        setRegisterBtnEnable(false);
                    }else{
                        psw_tip_02.setVisibility(View.GONE);
                        setRegisterBtnEnable(true);
                    }
                }

            }
        });

        //确认密码内容变化监听
        mEdTexConfirmPwd.setOnCustomTextChangeListener(new SearchEditText.OnCustomTextChangeListener() {
            @Override
            public void afterTextChange(Editable s) {
                // Every edit of the confirm text re-runs the exact match check that drives the
                // finish button.
                checkConfirmPsw();
            }
        });
        //确认密码edittext焦点变化监听
        mEdTexConfirmPwd.setOnCustomFocusChangeListener(new SearchEditText.OnCustomFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                String pwd = mEdTexPwd.getText().toString();
                // If the password fails StringUtils.isCodeRight when the confirm field gains
                // focus, focus and cursor move back to the password field so it is corrected
                // first.
                if(hasFocus){
                    if(StringUtils.isCodeRight(pwd)){
                        mEdTexPwd.clearFocus();
                        mEdTexConfirmPwd.requestFocus();
                        mEdTexPwd.setCursorVisible(false);
                        mEdTexConfirmPwd.setCursorVisible(true);
                    }else{
                        mEdTexPwd.requestFocus();
                        mEdTexConfirmPwd.clearFocus();
                        mEdTexPwd.setCursorVisible(true);
                        mEdTexConfirmPwd.setCursorVisible(false);
                    }
                }

                confirmFocus = hasFocus;
                String confirmPwd = mEdTexConfirmPwd.getText().toString().trim();
                // The tip is shown only when neither field has focus and both hold text, with the
                // confirm text trimmed here. A match enables the button, but a mismatch does not
                // disable it; every other case just hides the tip.
                if(!pswFocus&&!confirmFocus&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(confirmPwd)){
                    if(!pwd.equals(confirmPwd)){
                        psw_tip_02.setVisibility(View.VISIBLE);
                    }else{
                        psw_tip_02.setVisibility(View.GONE);
                        setRegisterBtnEnable(true);
                    }
                }else{
                    psw_tip_02.setVisibility(View.GONE);
                }

            }
        });
        mBtnFinish.setOnClickListener(this);

        initPresenter();

    }

    /**
     * Runs when the password field loses focus. A special character, or a failed format check,
     * clears the field and shows the matching message in psw_tip_01; an empty or valid password
     * hides the tip.
     */
    private void CheckPsw(String pwd){
        if(!TextUtils.isEmpty(pwd)){
            if (StringUtils.isCodeHasSpeialCharactor(pwd)) {
                mEdTexPwd.setText("");
                psw_tip_01.setVisibility(View.VISIBLE);
                psw_tip_01.setText(R.string.CODE_HAS_SPECIAL_CHARACTOR);
            }else if (!StringUtils.isCodeRight(pwd)){
                psw_tip_01.setVisibility(View.VISIBLE);
                psw_tip_01.setText(R.string.CODE_FORMAT_NOT_CORRECT);
                mEdTexPwd.setText("");
            }else{
                psw_tip_01.setVisibility(View.GONE);
            }
        }else{
            psw_tip_01.setVisibility(View.GONE);
        }
    }

    /**
     * 确认密码之后校验
     */
    private void checkConfirmPsw(){
        // Compares without trimming, so "abc" against "abc " keeps the button disabled; an empty
        // password also keeps it disabled.
        String pwd = mEdTexPwd.getText().toString();
        String confirmPwd = mEdTexConfirmPwd.getText().toString();
        if(!TextUtils.isEmpty(pwd)&&pwd.equals(confirmPwd)){
            setRegisterBtnEnable(true);
        }else{
            setRegisterBtnEnable(false);
        }
    }

    /**
     * 显示隐藏密码
     * @param checkbox
     * @param editext
     */
    private  void initCheckBox(final CheckBox checkbox, final SearchEditText editext){
        // Checked shows plain text and unchecked masks it. Either way the field then takes focus
        // and the cursor is placed after the last character.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == checkbox){
                    if(isChecked){
                        checkbox.setButtonDrawable(R.drawable.login_btn_eyes_open);
                        editext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }else{
                        checkbox.setButtonDrawable(R.drawable.login_btn_eyes_close);
                        editext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    editext.requestFocus();
                    editext.setSelection(editext.getText().length());
                }
            }
        });
    }


    /**
     * Sets clickable and enabled together so the two flags stay in step.
     */
    private void setRegisterBtnEnable(boolean enable) {
        mBtnFinish.setClickable(enable);
        mBtnFinish.setEnabled(enable);
    }

    /**
     * Only when both fields are empty is the confirm field made unfocusable and its focus dropped;
     * text in either field makes it focusable again.
     */
    private void initConfirmEdit() {
        String pass1 = mEdTexPwd.getText().toString();
        String pass2 = mEdTexConfirmPwd.getText().toString();
        if (pass1.length() == 0 && pass2.length() == 0){
            mEdTexConfirmPwd.setFocusable(false);
            mEdTexConfirmPwd.setFocusableInTouchMode(false);
            mEdTexConfirmPwd.clearFocus();
        }else {
            mEdTexConfirmPwd.setFocusable(true);
            mEdTexConfirmPwd.setFocusableInTouchMode(true);
        }
    }
    @Override
    public void loadData() {

    }

    @Override
    public void showAlertDialog(int titleId, String title, String message,
                                CommonAlertDialog.ActionCallback callback) {
        // The dialog is built only on the first call; a callback passed on later calls is ignored.
        if (mAlertDialog == null) {
            mAlertDialog = new CommonAlertDialog(this, R.style.CommonDialogTheme,
                    callback);
        }

        // Dismisses a dialog that is already showing before it is shown again with the new title
        // and message.
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        mAlertDialog.showAlertDialog(titleId, title, message);
    }

    @Override
    public void dismissAlertDialog() {
        if (null != mAlertDialog) {
            mAlertDialog.dismissAlertDialog();
        }
    }

    @Override
    public void handleUIMessage(Message msg) {
        switch (msg.what) {
            case ACTION_NAVIGATION_LOGIN:
                // The count is read before navigateToActivity starts the login screen. The loop
                // then finishes the entries at indexes 0 to taskSize-1 and skips null ones.
                int taskSize = mActivityList.size();
                navigateToActivity(LoginActivity.class, null);

                for (int i = 0; i < taskSize; i++) {
                    Activity task = mActivityList.get(i);
                    if (null != task) {
                        task.finish();
                    }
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
    public void onClick(View v) {
        // The back image finishes the screen directly, while the dialog's onBackClick goes through
        // onBackPressed.
        if (v == mImgViewBack) {
           finish();
        }else if(v == mBtnFinish){
            finalCheckPsw();
        }else {
            super.onClick(v);
        }
    }

    /**
     * Repeats CheckPsw's format checks at submit time; a failure clears the field, shows the
     * reason and stops. An empty password skips these checks and falls through to the match check
     * and finishResetPassword, which then only updates the tip and the button.
     */
    private void finalCheckPsw(){
        String pwd = mEdTexPwd.getText().toString();
        if(!TextUtils.isEmpty(pwd)){
            if (StringUtils.isCodeHasSpeialCharactor(pwd)) {
                mEdTexPwd.setText("");
                psw_tip_01.setVisibility(View.VISIBLE);
                psw_tip_01.setText(R.string.CODE_HAS_SPECIAL_CHARACTOR);
                return;
            }else if (!StringUtils.isCodeRight(pwd)){
                psw_tip_01.setVisibility(View.VISIBLE);
                psw_tip_01.setText(R.string.CODE_FORMAT_NOT_CORRECT);
                mEdTexPwd.setText("");
                return;
            }else{
                psw_tip_01.setVisibility(View.GONE);
            }
        }else{
            psw_tip_01.setVisibility(View.GONE);
        }
        checkConfirmPsw();
        finishResetPassword();
    }

    @Override
    public void finishResetPassword() {
        String pass1 = mEdTexPwd.getText().toString();
        String pass2 = mEdTexConfirmPwd.getText().toString();
        // Sends only when both fields hold the same non-empty text: "name" carries mPhone, "pwd"
        // the MD5 of the password, and HCTApi.POST_USER_RESET_PASSWORD is the request tag.
        // Otherwise a mismatch shows psw_tip_02 and disables the button, while two empty fields
        // count as equal, hide the tip and enable the button.
        if (!TextUtils.isEmpty(pass1) && !TextUtils.isEmpty(pass2) && pass1.equals(pass2)) {
            BaseRequestEntity requestEntity = BaseRequestEntity.newInstance();
            requestEntity.addParam("name", mPhone);
            requestEntity.addParam("pwd", StringUtils.md5(pass1));
            mPresenter.request(this, requestEntity, HCTApi.POST_USER_RESET_PASSWORD, String.class);
        } else {
            if(!pass1.equals(pass2)){
                psw_tip_02.setVisibility(View.VISIBLE);
                setRegisterBtnEnable(false);
            }else{
                psw_tip_02.setVisibility(View.GONE);
                setRegisterBtnEnable(true);
            }
        }
    }

    @Override
    public void initPresenter() {
        // The presenter's constructor already calls setPresenter with itself, so mPresenter is set
        // there first and then assigned the same object again here.
        mPresenter = new PasswordFinishPresenter(this);
    }

    @Override
    public void setPresenter(PasswordFinishConvention.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException naming this class, before the cast
        // to PasswordFinishPresenter.
        if (null == presenter) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (PasswordFinishPresenter) presenter;
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {
        // Shows dialog type 4 with this activity as callback; the callback only takes effect if
        // this call creates the dialog.
        showAlertDialog(4,"","",this);
    }

    @Override
    public void onSuccess(String requestTag, Object result, String message, int resultSize) {
        // The server message is shown on every success. Only a result equal to "true", ignoring
        // case, leads to logout; a null result makes equalsIgnoreCase return false.
        showAlertDialog(3, "", message, this);
        //重置密码成功
        if ("true".equalsIgnoreCase((String) result)){
            //退出登录
            //清空别名
            UserSharedPreference.getInstance().saveSetAliasStatus(UserSharedPreference.getInstance().restoreUserId() + StringUtils.getMobileID(getApplicationContext()), false);
            //清除用户信息
            UserSharedPreference.getInstance().clearUserInfo();
            //开启登录
            EventBus.getDefault().post(new QuitLogin("quit_login"));
            // The 800 ms delay keeps the result dialog on screen before handleUIMessage opens the
            // login screen.
            sendEmptyUIMessageDelayed(ACTION_NAVIGATION_LOGIN, 800L);
        }
    }

    @Override
    public void onFailed(String requestTag, String message, int errorCode) {
        // A failure only shows the server message; the fields and the button keep their state, so
        // the user can submit again.
        showAlertDialog(3, "", message, this);
    }

    @Override
    public void onFinish(String requestTag) {

    }
}
