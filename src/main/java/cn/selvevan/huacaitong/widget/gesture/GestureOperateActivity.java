/*
 * Asks the user to redraw their saved gesture pattern before they change it or turn it off, with
 * the mode taken from the GESTURE_TYPE intent extra. initVariables reads the mode and the stored
 * user's name and gesture cipher, and initViews builds the gesture view around that cipher. The
 * view's callback drives the flow: a correct pattern opens GestureEditActivity or sends a clear
 * request, and five wrong patterns open a password dialog. Network replies come back through
 * HCTPresenter to onSuccess or onFailed, routed by API tag. A rejected or failed password login
 * logs the user out and returns to LoginActivity.
 */
package cn.selvevan.huacaitong.widget.gesture;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.QuitLogin;
import cn.selvevan.huacaitong.model.entity.GestureLoginInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import org.greenrobot.eventbus.EventBus;

public class GestureOperateActivity extends HCTActivity implements View.OnClickListener,HCTConvention.View, NavigateBar.NavigateBarCallback {
    /**
     * Key of the intent extra read in initVariables, with the value TYPE_CLOSE or TYPE_MODIFY.
     * With any other value, or none, a correct pattern and the back action do nothing.
     */
    public static final String GESTURE_TYPE = "gesture_type";

    /**
     * Bundle key that tells the next screen which flow opened it: "Modify" when going to the edit
     * screen, "GestureVerify" when going to login.
     */
    public static final String FROM = "from";
    public static final String TYPE_CLOSE = "TYPE_CLOSE";
    public static final String TYPE_MODIFY = "TYPE_MODIFY";

    private TextView mTextPhoneNumber;
    private TextView mTextTip;
    private RelativeLayout mGestureContainer;
    private TextView mTextForget;
    private GestureContentView mGestureContentView;
    private String mType;
    private UserInfo userInfo;
    private NavigateBar navBar;

    /**
     * Login name of the stored user. It is masked for display and sent as loginName in the clear
     * and login requests. It stays null when no user is stored.
     */
    private String phone;

    /**
     * Stored cipher that GestureContentView checks each drawn pattern against.
     */
    private String gestureCipher;
    private HCTPresenter mPresenter;

    /**
     * Wrong patterns drawn during this activity instance; five of them open the password dialog.
     */
    private int failTimes=0;

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_gesture_verify);
        navBar = (NavigateBar) findViewById(R.id.gesture_verify_nav);
        navBar.setNavigateBarCallback(this);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (RelativeLayout) findViewById(R.id.gesture_container);
        mTextForget = (TextView) findViewById(R.id.text_forget_gesture);
        mTextForget = (TextView) findViewById(R.id.text_forget_gesture);
        // The view is built with whatever gestureCipher holds at this moment, so initVariables
        // must have filled it already.
        mGestureContentView = new GestureContentView(this,true,gestureCipher, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                // The drawn line is cleared at once, with no delay, before leaving or sending the
                // request. An empty mode skips all of this.
                if(!TextUtils.isEmpty(mType)){
                    mGestureContentView.clearDrawlineState(0L);
                    switch (mType){
                        case TYPE_MODIFY:
                            Bundle bundle=new Bundle();
                            bundle.putString(FROM,"Modify");
                            navigateToActivity(GestureEditActivity.class,bundle);
                            // Finishing here means that going back from the edit screen does not
                            // return to verification.
                            finish();
                            break;
                        case TYPE_CLOSE:
                            // This only sends the server request; the local cipher is emptied in
                            // onSuccess once the server confirms.
                            clearGesturePsw();
                            break;
                    }
                }
            }

            @Override
            public void checkedFail() {
                // The tip shows the attempts left, 5 minus failTimes; for example, after the
                // second failure it reads 3.
                failTimes++;
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText("密码输入错误,您还可以输入"+(5-failTimes)+"次");
                mTextTip.setTextColor(getResources().getColor(R.color.gesture_tip));
                // The wrong pattern stays on screen for 300 ms before it is cleared, unlike the
                // immediate clear on success.
                mGestureContentView.clearDrawlineState(300L);
                Animation shakeAnim = AnimationUtils.loadAnimation(GestureOperateActivity.this, R.anim.gesture_shake);
                mTextTip.startAnimation(shakeAnim);
               // From the fifth failure on, each further failure opens the password dialog again,
               // and the counter is set back to 5 each time.
               if(failTimes>=5){
                   failTimes=5;
                   showInputLogin(getResources().getString(R.string.gesture_input_psw_error));
               }
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
        mTextForget.setOnClickListener(this);
        // setUserName needs phone from initVariables, and initPresenter must run before any
        // request can be sent.
        setUserName();
        initPresenter();
        initUIbyType();
    }

    /**
     * Sets the title and tip for the two known modes; any other mode leaves the nav bar as the
     * layout defines it.
     */
    private void initUIbyType(){
        if(!TextUtils.isEmpty(mType)){
            switch (mType){
                case TYPE_MODIFY:
                    navBar.setVisibility(View.VISIBLE);
                    navBar.getTexViewTitle().setText(getResources().getString(R.string.gesture_modify));
                    mTextTip.setText(getResources().getString(R.string.gesture_tip_12));

                    break;
                case TYPE_CLOSE:
                    navBar.setVisibility(View.VISIBLE);
                    navBar.getTexViewTitle().setText(getResources().getString(R.string.gesture_close));
                    mTextTip.setText(getResources().getString(R.string.gesture_tip_12));

                    break;

            }
        }
    }
    private void clearGesturePsw(){
        // The result arrives in onSuccess or onFailed under the tag POST_GESTURE_CLEAR_INFO.
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        entity.addParam("appType", "1");
        entity.addParam("loginName",phone);
        mPresenter.request(this, entity, HCTApi.POST_GESTURE_CLEAR_INFO, String.class);
    }
    @Override
    protected void onBackClick() {
        // Both known modes just finish; with no mode, back is ignored.
        if(!TextUtils.isEmpty(mType)){
            switch (mType){
                case TYPE_MODIFY:
                    finish();
                    break;
                case TYPE_CLOSE:
                    finish();

                    break;

            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void initVariables(Bundle intentArgs) {
        mType=getIntent().getStringExtra(GESTURE_TYPE);

        // When nothing is stored, phone and gestureCipher stay null, so the name is not shown.
        userInfo=(UserInfo) UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if(userInfo!=null){
             phone= userInfo.getName();
            gestureCipher=userInfo.getGestureCipher();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // Null is rejected here, and a presenter of any other type fails the cast with a
        // ClassCastException.
        if (presenter == null)
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        this.mPresenter = (HCTPresenter) presenter;
    }

    private void setUserName() {
        String userName = phone;
            // Worked example: "abcdefghijk" becomes "abc*****ijk". A shorter name keeps its first
            // three characters, so "abcde" becomes "abc**". An empty or null name leaves the text
            // as the layout sets it.
            if(!TextUtils.isEmpty(userName)){
                // mask the characters at positions 3 to 7
                char[] userNameChar = userName.toCharArray();
                StringBuilder mPhoneBuilder = new StringBuilder();
                for (int index = 0; index < userNameChar.length; index++) {
                    if (3 <= index && index <= 7) {
                        mPhoneBuilder.append("*");
                    } else {
                        mPhoneBuilder.append(userNameChar[index]);
                    }
                }
                mTextPhoneNumber.setText(mPhoneBuilder.toString());
            }

    }
    @Override
    public void onLoading(String tag) {
        // Every request start shows the loading dialog; onFailed dismisses it before handling the
        // error.
        showAlertDialog(4,"","",this);

    }

    @Override
    public void onFinish(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object result, String message, int status) {
        // Each tag is the API constant that was passed to mPresenter.request, so it picks which
        // request this reply belongs to.
        switch (tag){
            case HCTApi.POST_GESTURE_LOGIN:
                // A null result shows the server message and returns before the stored cipher is
                // touched.
                if(result==null){
                    showAlertDialog(3,"",message,this);
                    return;
                }
                boolean isAuthentication = ((GestureLoginInfo) result).isAuthentication();
                // If authentication passes, account info is fetched and the edit screen opens
                // next; if not, a toast is shown and the user is logged out. In either case the
                // stored cipher is then emptied.
                if(isAuthentication){
                   initYingmiData();
                }else{
                    if(TextUtils.isEmpty(message)){
                        message = getResources().getString(R.string.login_fail);
                    }
                    showToast(message);
                    exitApp();
                }
                setGesturePswnull();
                break;
            case HCTApi.POST_GESTURE_CLEAR_INFO:
                if(result==null){
                    showAlertDialog(3,"","关闭失败,请重试!",this);
                    return;
                }
                // The dialog's single button closes the screen once the user has seen that closing
                // worked.
                showAlertDialog(2,getResources().getString(R.string.gesture_close_success_title), getResources().getString(R.string.gesture_close_success), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onOneTypeBtnClick() {
                        finish();
                    }

                    @Override
                    public void onTwoTypeConfirmBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                });
                setGesturePswnull();
                break;
            case HCTApi.YM_GET_ACCOUNT_INFO:
                // The account info is saved only when it is non-null, and the edit screen opens
                // either way; onFailed does the same for this tag.
                YMUserInfo info = (YMUserInfo) result;
                if(info!=null){
                    UserSharedPreference.getInstance().saveYMUserInfoToJson(info);
                }
                goGestureEdit();
                break;
        }
    }

    private void goGestureEdit() {
        navigateToActivity(GestureEditActivity.class, null);
        finish();
    }

    /**
     * Reads the user back from preferences instead of using the field, empties its cipher and
     * saves it again. When no user is stored, null is passed to the save call.
     */
    private void setGesturePswnull() {
        UserInfo userInfo=(UserInfo) UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (null != userInfo) {
            userInfo.setGestureCipher("");
        }
        UserSharedPreference.getInstance().saveUserInfoToJson(userInfo);
    }
    private void initYingmiData() {
        // userId is added only when a user was loaded; otherwise the request is sent without it.
        BaseRequestEntity entity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        if(userInfo!=null ){
            entity.addParam("userId",userInfo.getId());
        }
        mPresenter.request(this, entity, HCTApi.YM_GET_ACCOUNT_INFO, YMUserInfo.class);

    }
    @Override
    public void onFailed(String tag, String message, int status) {
        dismissAlertDialog();
        switch (tag){
            // A failed password login ends the same way as a rejected one: the cipher is emptied
            // and the user is logged out.
            case HCTApi.POST_GESTURE_LOGIN:
                showToast(message);
                setGesturePswnull();
                exitApp();
                break;
            case HCTApi.YM_GET_ACCOUNT_INFO:
             goGestureEdit();
                break;
            case HCTApi.POST_GESTURE_CLEAR_INFO:
                if(TextUtils.isEmpty(message)){
                    message = getResources().getString(R.string.gesture_close_fail);
                }
                showToast(message);
                break;
            // Any tag not listed above gets the generic network-failure toast.
            default:
                showToast(getResources().getString(R.string.net_connect_fail));
                break;
        }
    }

    @Override
    public void requestHttp(String tag, BaseRequestEntity request, MVPPresenter presenter, Class cls) {

    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void onClick(View v) {
        if (v == mTextForget) {
            // The buttons read "暂不重置" (not now) and "重置密码" (reset password); only confirming opens
            // the password dialog.
            showAlertDialog(1, "", getResources().getString(R.string.gesture_tip_6), new CommonAlertDialog.ActionCallback() {
                @Override
                public void onOneTypeBtnClick() {
                }

                @Override
                public void onTwoTypwCancelBtnClick() {

                }

                @Override
                public void onTwoTypeConfirmBtnClick() {
                    showInputLogin(getResources().getString(R.string.gesture_tip_7));
                }
            },"暂不重置","重置密码");

        }

    }
    /**
     * The dialog takes a typed password. Cancelling logs the user out, and a finished input is
     * sent to login.
     */
    private void showInputLogin(String message) {
        showAlertDialog(6, "", message, new CommonAlertDialog.ActionCallback() {
            @Override
            public void onOneTypeBtnClick() {
            }

            @Override
            public void onTwoTypwCancelBtnClick() {
                exitApp();

            }

            @Override
            public void onTwoTypeConfirmBtnClick() {

            }
        }, new CommonAlertDialog.InputCallBack() {
            @Override
            public void inputFinish(String inputCode) {
                login(inputCode);
            }
        },"取消","确认");

    }

    private void login(String password) {
        BaseRequestEntity entity = BaseRequestEntity.newInstance(BaseRequestEntity.NetMethod.POST);
        // Only the MD5 hash from StringUtils.md5 is sent, never the plain password; the reply
        // arrives under POST_GESTURE_LOGIN.
        entity.addParam("password", StringUtils.md5(password));
        entity.addParam("appType", "1");
        entity.addParam("loginName",phone);
        mPresenter.request(this, entity, HCTApi.POST_GESTURE_LOGIN, GestureLoginInfo.class);

    }
    /**
     * Calls userInfo.getId(), so a stored user must have been loaded in initVariables.
     */
    private void exitApp(){
        UserSharedPreference userSharedPreference = UserSharedPreference.getInstance();
        clearNotification();
        // The alias-status key is the user id joined with the device's mobile ID, and it is marked
        // false.
        UserSharedPreference.getInstance()
                .saveSetAliasStatus(
                        userInfo.getId() + StringUtils.getMobileID(getApplicationContext()),
                        false);
        userSharedPreference.clearUserInfo();
        userSharedPreference.clearYmInfo();
        // QuitLogin is posted before opening LoginActivity, so subscribers hear about the logout
        // before this screen finishes.
        EventBus.getDefault().post(new QuitLogin("quit_login"));

        Bundle bundle=new Bundle();
        bundle.putString(FROM,"GestureVerify");
        navigateToActivity(LoginActivity.class,bundle);
        finish();
    }

    private void clearNotification() {
        NotificationManager mNotificationManager = (NotificationManager)

                getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted.
        mNotificationManager.cancelAll();
    }

    /**
     * Performs the same preference and notification cleanup as exitApp, without the QuitLogin
     * event or the move to login, and it likewise needs userInfo to be non-null.
     */
    private void clearCache() {
        UserSharedPreference userSharedPreference = UserSharedPreference.getInstance();
        UserSharedPreference.getInstance()
                .saveSetAliasStatus(
                        userInfo.getId() + StringUtils.getMobileID(getApplicationContext()),
                        false);
        clearNotification();
        userSharedPreference.clearUserInfo();
        userSharedPreference.clearYmInfo();
    }

    @Override
    public void onNavigateBtnClick(View v) {
        // The back image finishes the screen in any mode, unlike onBackClick, which needs a known
        // mode.
        if (v == navBar.getImgViewBack()) {
            finish();

        }
    }
}
