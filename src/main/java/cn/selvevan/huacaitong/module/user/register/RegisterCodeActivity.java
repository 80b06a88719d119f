/*
 * Drives the first registration step. The user enters a phone number, requests a verification
 * code, types it with an optional recommender code, and the server is asked whether registration
 * may go on before RegisterFinishActivity opens. Every network call goes through one
 * RegisterCodePresenter and comes back to onSuccess or onFailed, which branch on the HCTApi
 * constant used as the request tag. loadData first asks whether a recommender code is required;
 * the answer sets checkResult, the input hint and the dialog texts used on submit. A
 * handler-driven 60-second countdown swaps the get-code link for a retry label, and failures or a
 * restart cut it short by setting mTimeCount to 1.
 */
package cn.selvevan.huacaitong.module.user.register;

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
import cn.selvevan.huacaitong.model.entity.RegisterIsNeedRecomCode;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.CommonAlertDialog.ActionCallback;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

/**
 * 注册码
 */
public class RegisterCodeActivity extends HCTActivity implements CommonAlertDialog.ActionCallback, RegisterCodeConvention.View {

    private static final String TAG = RegisterCodeActivity.class.getSimpleName();

    private ImageView mImgViewBack;
    private TextView mTexViewTitle;
    private SearchEditText mEditTexPhone;
    private SearchEditText mEditTexCode;
    private TextView mTexViewGetCode;
    private TextView mTexViewWaitCode;
    /**
     * Seconds left on the resend countdown. handleUIMessage counts it down and resets it to 60,
     * and setting it to 1 makes the next tick end the countdown.
     */
    private int mTimeCount = 60;
    private Button mBtnRegister;
    private TextView mTexViewLogin;
    /**
     * Number the last code request was sent for. Submission is refused unless the phone field
     * still holds exactly this number, so the typed code is always checked against the number it
     * was requested for.
     */
    private String mPhone;  //已获取验证码的手机号

    private RegisterCodePresenter mPresenter;  //处理逻辑

    /**
     * Last answer of the register check; only true leads on to the finish screen.
     */
    private boolean isSuccess = false;  //验证码是否正确：true/正确，false/错误

    private SearchEditText recommend_phone; //推荐人电话
    /**
     * Phone text captured at the last register click, later passed to goToRegisterFinish.
     */
    private String phone;
    /**
     * Recommender code captured at the last register click. Both checkIsCanRegister and
     * goToRegisterFinish read this field, and it may be empty.
     */
    private String recommendCode;

    //是否需要检查推荐码是否存在
    private boolean checkResult;

    //注册需要的信息
    private RegisterIsNeedRecomCode isNeedRecomCode;

    private String mGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    //初始化view和设置事件监听
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_code);

        mImgViewBack = (ImageView) findViewById(R.id.actionbar_common_back);
        mTexViewTitle = (TextView) findViewById(R.id.actionbar_common_title);
        mTexViewTitle.setText(R.string.title_activity_register_code);

        mImgViewBack.setOnClickListener(this);

        mEditTexPhone = (SearchEditText) findViewById(R.id.register_edit_phone);
        mEditTexCode = (SearchEditText) findViewById(R.id.register_edit_code);
        recommend_phone = (SearchEditText) findViewById(R.id.recommend_phone);

        // One watcher serves both fields. It is a field initializer, so it already exists when
        // initViews runs.
        mEditTexCode.addTextChangedListener(mTextWatcher);
        mEditTexPhone.addTextChangedListener(mTextWatcher);

        mTexViewGetCode = (TextView) findViewById(R.id.register_get_code);
        mTexViewWaitCode = (TextView) findViewById(R.id.register_wait_code);
        mBtnRegister = (Button) findViewById(R.id.register_btn);
        // Stays disabled until the TextWatcher sees both the phone and the code fields non-empty.
        mBtnRegister.setClickable(false);
        mBtnRegister.setEnabled(false);
        mTexViewLogin = (TextView) findViewById(R.id.user_register_login);

        mBtnRegister.setOnClickListener(this);
        mTexViewGetCode.setOnClickListener(this);
        mTexViewLogin.setOnClickListener(this);

        //初始化控制类
        initPresenter();
    }

    @Override
    public void loadData() {
        // Asks whether a recommender code is required. This uses mPresenter, so the initPresenter
        // call in initViews must already have run.
        IsNeedRecomCode();
    }

    //消息处理
    @Override
    public void handleUIMessage(Message message) {
        switch (message.what) {
            // Message 1 starts a countdown: it hides the get-code link, shows the retry label at
            // 60 and schedules the first tick one second later.
            case 1: //倒计时1分钟
                mTexViewGetCode.setVisibility(View.GONE);
                mTexViewWaitCode.setVisibility(View.VISIBLE);
                mTexViewWaitCode.setText("重试(" + 60 + "秒)");
                sendEmptyUIMessageDelayed(2, 1000);
                break;

            case 2: //倒计时
                // Each tick lowers the count and reschedules itself. Example: starting at 60,
                // ticks show 59 down to 1; the tick that finds 1 restores the get-code link and
                // resets to 60, about 60 seconds after message 1.
                if (mTimeCount > 1) {
                    mTimeCount -= 1;
                    sendEmptyUIMessageDelayed(2, 1000);
                    mTexViewWaitCode.setText("重试(" + mTimeCount + "秒)");
                } else {
                    mTexViewGetCode.setVisibility(View.VISIBLE);
                    mTexViewWaitCode.setVisibility(View.GONE);
                    mTexViewWaitCode.setText("重试(" + 60 + "秒)");
                    mTimeCount = 60;
                }
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message message) {

    }

    //返回
    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onClick(View view) {
        if (view == mBtnRegister) { //注册
            phone = mEditTexPhone.getText().toString();
            code = mEditTexCode.getText().toString();
            // The checks run in order: a code must have been requested, the phone field must still
            // match that number, a code must be typed, and a non-empty recommender code must pass
            // the format check. Each failure shows a toast and returns without reaching
            // super.onClick.
            if (mPhone == null) {
                showToast("请获取最新验证码");
                return;
            }
            if (phone == null || !mPhone.equals(phone)) {
                showToast("请获取最新验证码");
                return;
            }
            if (code == null || code.length() <= 0) {
                showToast("请输入验证码");
                return;
            }
            //推荐码
            recommendCode = recommend_phone.getText().toString();

            //判断推荐码格式是否正确
            boolean isCorrect = false;
            // An empty recommender code counts as correctly formatted here; whether it is required
            // is decided below from checkResult.
            if (recommendCode != null && recommendCode.length() > 0) {
                isCorrect = StringUtils.checkRecommandCode(recommendCode);
            } else {
                isCorrect = true;
            }

            if (!isCorrect) {
                showToast("您输入的推荐人手机号不正确");
                return;
            }

            // A code that passes the format check goes straight to the server check. Reaching the
            // else branch means the field was empty and the format check did not accept it.
            if (StringUtils.checkRecommandCode(recommendCode)) { //推荐码正确，直接进入设置密码
                checkIsCanRegister(mPhone, code);
            } else {//推荐码不正确
               // Required case: a one-button dialog of type 2 only asks the user to fill the
               // field. The server prompt and button label are used only if both are non-empty;
               // otherwise the built-in text and label are shown.
               if (checkResult == true) { //必填
                   if (!TextUtils.isEmpty(isNeedRecomCode.getLimitMsgPromot()) && !TextUtils.isEmpty(isNeedRecomCode.getLimitButton())) {
                        showAlertDialog(2, "", isNeedRecomCode.getLimitMsgPromot(), new ActionCallback() {
                            @Override
                            public void onTwoTypeConfirmBtnClick() {

                            }

                            @Override
                            public void onTwoTypwCancelBtnClick() {

                            }

                            @Override
                            public void onOneTypeBtnClick() {
                                dismissAlertDialog();
                            }
                        },  isNeedRecomCode.getLimitButton());
                   } else {
                       showAlertDialog(2, "", "亲,别忘了填推荐码哦~ ", new ActionCallback() {
                           @Override
                           public void onTwoTypeConfirmBtnClick() {

                           }

                           @Override
                           public void onTwoTypwCancelBtnClick() {

                           }

                           @Override
                           public void onOneTypeBtnClick() {
                               dismissAlertDialog();
                           }
                       },  "重新输入");
                   }

                } else { //不是必填
                    // Optional case: a two-button dialog of type 1, using the server texts only
                    // when all three are non-empty. onTwoTypwCancelBtnClick dismisses the dialog
                    // and goes on to the register check, while onTwoTypeConfirmBtnClick only
                    // dismisses it.
                    if (isNeedRecomCode != null && !TextUtils.isEmpty(isNeedRecomCode.getNoLimitButtonLeft())
                            && !TextUtils.isEmpty(isNeedRecomCode.getNoLimitButtonRight())
                            && !TextUtils.isEmpty(isNeedRecomCode.getNoLimitMsgPromot())) {
                        showAlertDialog(1, "",
                                isNeedRecomCode.getNoLimitMsgPromot(), new ActionCallback() {
                                    @Override
                                    public void onOneTypeBtnClick() {

                                    }

                                    @Override
                                    public void onTwoTypeConfirmBtnClick() {
                                        dismissAlertDialog();
                                    }

                                    @Override
                                    public void onTwoTypwCancelBtnClick() {
                                        dismissAlertDialog();
                                        checkIsCanRegister(mPhone, code);
                                    }
                                }, isNeedRecomCode.getNoLimitButtonLeft(), isNeedRecomCode.getNoLimitButtonRight());
                    } else {
                        showAlertDialog(1, "", "亲，别忘了填写推荐码哦~",
                                new ActionCallback() {
                                    @Override
                                    public void onOneTypeBtnClick() {

                                    }

                                    @Override
                                    public void onTwoTypeConfirmBtnClick() {
                                        dismissAlertDialog();
                                    }

                                    @Override
                                    public void onTwoTypwCancelBtnClick() {
                                        dismissAlertDialog();
                                        checkIsCanRegister(mPhone, code);
                                    }
                                }, "设置密码", "我再想想");
                    }
                }
            }
        } else if (view == mTexViewGetCode) { //获取验证码
            // The get-code branch fixes mPhone and restarts the count before sending. An invalid
            // number only shows a toast and leaves mPhone unchanged.
            String mobile = mEditTexPhone.getText().toString();
            // 验证手机号
            if (StringUtils.checkMobileNumA(mobile)) {
                mPhone = mobile;
                mTimeCount = 60;

                //更改获取验证码按钮状态,倒计时
                loadCode();
                // The countdown starts at once, before the server answers; a failed answer sets
                // mTimeCount to 1 so the countdown ends on the next tick.
                sendEmptyUIMessage(1);
            } else {
                showToast(R.string.dialog_mobile_num_input, false);
            }

        } else if (view == mTexViewLogin) { //已注册，去登录
            navigateToActivity(LoginActivity.class, null);

        } else if (view == mImgViewBack) {
            finish();
        }

        // Every branch reaches this line except the register branch's early returns, so the base
        // class also sees these clicks.
        super.onClick(view);
    }

    //验证码
    private String code;

    /**
     * 校验能否进入设置密码界面
     */
    private void checkIsCanRegister(String phone, String code) {
        // POSTs name, msgCode and the current recommendCode. The reply is parsed as a boolean and
        // handled under POST_CHECK_USER_REGISTER in onSuccess.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);

        entity.addParam("name", phone);
        entity.addParam("msgCode", code);
        entity.addParam("recommendCode", recommendCode);
        mPresenter.request(this, entity, HCTApi.POST_CHECK_USER_REGISTER, boolean.class);
    }

    /**
     * 进入注册完成界面
     */
    private void goToRegisterFinish( String phone) {
        Bundle bundle = new Bundle();
        // phone_register and recommendCode are the keys under which RegisterFinishActivity
        // receives the two values.
        bundle.putString("phone_register", phone);
        bundle.putString("recommendCode", recommendCode);
        navigateToActivity(RegisterFinishActivity.class, bundle);
    }

    //查询注册是否需要推荐码
    private void IsNeedRecomCode() {
        // GET with no parameters; the reply becomes isNeedRecomCode and drives updateUI.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.GET);
        mPresenter.request(this, entity, HCTApi.GET_USER_REGISTER_IS_NEED_CODE, RegisterIsNeedRecomCode.class);
    }

    /**
     * 获取验证码，发送服务器请求
     */
    @Override
    public void loadCode() {
        BaseRequestEntity entity = BaseRequestEntity.newInstance();
        // Sends mPhone, so mPhone must be set before this call, as the get-code branch does; the
        // ifJG and channel values are fixed.
        entity.addParam("mobile", mPhone);
        entity.addParam("ifJG", "1");
        entity.addParam("channel","2");
        mPresenter.request(this, entity, HCTApi.GET_USER_VERIFICATION_CODE, String.class);
    }

    /**
     * 初始化 presenter
     */
    @Override
    public void initPresenter() {
        // The presenter's constructor already calls setPresenter with itself, so mPresenter is set
        // twice to the same object.
        mPresenter = new RegisterCodePresenter(this);
    }

    @Override
    public void setPresenter(RegisterCodeConvention.Presenter presenter) {
        if (presenter == null)
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");

        // A null presenter is rejected above; a presenter of another class would fail this cast
        // with ClassCastException.
        mPresenter = (RegisterCodePresenter) presenter;
    }

    @Override
    public void onPreLoad(String requestTag) {

    }

    @Override
    public void onLoading(String requestTag) {

    }

    @Override
    public void onSuccess(String requestTag, Object result, String msg, int size) {
        // Dispatches on the request tag, which the presenter passes back unchanged.
        if (HCTApi.GET_USER_REGISTER_IS_NEED_CODE.equals(requestTag)) {
            if (result != null) {
                // With a null result, checkResult stays false and the default hint stays, so the
                // recommender code is then treated as optional.
                isNeedRecomCode = (RegisterIsNeedRecomCode) result;
                updateUI();
            }
        } else if (HCTApi.GET_USER_VERIFICATION_CODE.equals(requestTag)) { //获取验证码
            if (result == null) { //获取失败
                showAlertDialog(3, "", msg, this);
                // Setting 1 makes the running countdown end at its next tick, so the user can ask
                // for a code again.
                mTimeCount = 1;
                return;
            }
            mGetCode = (String) result;
        } else if (HCTApi.POST_CHECK_USER_REGISTER.equals(requestTag)) { //是否可以进入设置密码
            if (result == null) {
                mTimeCount = 1;
                showAlertDialog(3, "", msg, this);
                return;
            }

            // Unboxed from the parsed response. A false answer shows the server message and keeps
            // the user on this screen.
            isSuccess = (boolean) result;
            if (isSuccess == true) { //验证码正确
                // Passes the phone captured at click time, not the current field text.
                goToRegisterFinish(phone);
            } else {
                showAlertDialog(3, "", msg, this);
            }
        }
    }

    private void updateUI() {
        if (isNeedRecomCode == null)
            return;

        // checkResult chooses the input hint here and the dialog branch in onClick; an empty
        // server hint leaves the layout's own hint in place.
        checkResult = isNeedRecomCode.isCheckResult();
        if (checkResult) { //true
            String promotTxt = isNeedRecomCode.getLimitInputPromot();
            if (!TextUtils.isEmpty(promotTxt)) {
                recommend_phone.setHint(promotTxt);
            }
        } else { //false
            String promotTxt = isNeedRecomCode.getNoLimitInputPromot();
            if (!TextUtils.isEmpty(promotTxt)) {
                recommend_phone.setHint(promotTxt);
            }
        }
    }

    @Override
    public void onFailed(String requestTag, String msg, int resultCode) {
        // Every failure shows the server message, and the two failures tied to the code also end
        // the countdown early.
        if (HCTApi.GET_USER_REGISTER_IS_NEED_CODE.equals(requestTag)) {
            showAlertDialog(3, "", msg, this);
        } else if (HCTApi.GET_USER_VERIFICATION_CODE.equals(requestTag)) {
            mTimeCount = 1;
            showAlertDialog(3, "", msg, this);
        } else  if (HCTApi.POST_CHECK_USER_REGISTER.equals(requestTag)) { //是否可以进入设置密码
            mTimeCount = 1;
            showAlertDialog(3, "", msg, this);
        }
    }

    @Override
    public void onFinish(String requestTag) {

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
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity ends any countdown at its next tick and clears the code and
        // recommender fields; the phone field and mPhone are kept.
        mTimeCount = 1;
        mEditTexCode.setText("");
        recommend_phone.setText("");
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields whichever one changed, so the button state always reflects both.
            String phone = mEditTexPhone.getText().toString();
            String code = mEditTexCode.getText().toString();
            // Example: phone "1" with an empty code keeps the button disabled, and typing any code
            // character enables it. Only emptiness is checked here; the format is checked on
            // click.
            if (phone != null && phone.length() > 0 && code != null && code.length() > 0) {
                mBtnRegister.setClickable(true);
                mBtnRegister.setEnabled(true);
            } else {
                mBtnRegister.setClickable(false);
                mBtnRegister.setEnabled(false);
            }
        }
    };
}
