/*
 * Runs a screen where the user draws an unlock pattern twice to set it, or to change it when the
 * launch extras carry "from" = "Modify". The drawing view reports each finished stroke to a
 * callback in initViews. The first stroke of four or more characters is held in mFirstPassword,
 * and a later matching stroke is sent to the server as an MD5 hash through HCTPresenter. The
 * success, failure and loading callbacks then show dialogs, and on success the same hash is
 * written into the locally stored user info.
 */
package cn.selvevan.huacaitong.widget.gesture;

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
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

/**
 * 设置手势密码界面
 */
public class GestureEditActivity extends HCTActivity implements NavigateBar.NavigateBarCallback,HCTConvention.View {

    private NavigateBar navigateBar;
    /**
     * 手势密码的布局
     */
    private RelativeLayout mGestureContainer;

    /**
     * 手势密码的视图
     */
    private GestureContentView mGestureContentView;

    /**
     * 提示文字
     */
    private TextView mTextTip;

    /**
     * 重新绘制
     */
    private TextView mTextReset;

    /**
     * 圆点指示器
     */
    private LockIndicator mLockIndicator;

    private String mParamSetUpcode = null;

    /**
     * 是否首次绘制
     */
    private boolean mIsFirstInput = true;

    private String mFirstPassword = null;
    private String mConfirmPassword = null;

    private int mParamIntentCode;

    private String mParamPhoneNumber;

    private HCTPresenter mPresenter;

    private String userPhone;
    public String gestureCipher;
    private String from;

    /**
     * 是否第一次设置手势密码
     */
    public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

    /**
     * Mirrors the given code on the small dot indicator; an empty string is passed to clear it on
     * startup and on reset.
     */
    private void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reset returns to the first-entry stage, so the next valid stroke replaces
            // mFirstPassword instead of being compared with it.
            case R.id.text_reset:
                mIsFirstInput = true;
                updateCodeList("");

                mTextTip.setText(getString(R.string.set_gesture_pattern));
                mTextTip.setTextColor(getResources().getColor(R.color.gray_text_kyc));
                break;
        }
    }

    /**
     * Rejects null, empty or short codes: "123" fails and "1234" passes, so the minimum is four
     * characters of the code string.
     */
    private boolean isInputPassValidate(final String inputPassword) {
        return !(TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4);
    }

    /**
     * Leaving through this path asks for confirmation first; only the dialog's confirm button
     * calls finish, and the other two buttons do nothing.
     */
    @Override
    protected void onBackClick() {
        showAlertDialog(1,"",getResources().getString(R.string.gesture_tip_8),
                new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onTwoTypeConfirmBtnClick() {
                        finish();
                    }

                    @Override
                    public void onOneTypeBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }
                });
    }

    @Override
    public void onNavigateBtnClick(View view) {
        // The navigation bar's back image finishes at once, without the confirmation dialog that
        // onBackClick shows.
        if (view == navigateBar.getImgViewBack()) {
            finish();
        }
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The stored user's name is used as the login name in the save request; if no user info is
        // stored, userPhone stays null.
        UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo != null) {
            userPhone = userInfo.getName();
        }
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // "from" picks both the opening hint and, in onFailed, whether the failure text is the
            // modify or the save message.
            from = bundle.getString("from");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gesture_edit);

        navigateBar = (NavigateBar)findViewById(R.id.nav_edit_gesture);
        navigateBar.setNavigateBarCallback(this);
        navigateBar.getTexViewTitle().setText(getResources().getString(R.string.gesture_setting));

        mTextReset = (TextView) findViewById(R.id.text_reset);
        mTextReset.setClickable(false);
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);

        // 承载GestureContentView的布局
        mGestureContainer = (RelativeLayout) findViewById(R.id.gesture_container);

        // 修改手势密码时显示不同的提示
        if("Modify".equals(from)){
            mTextTip.setText(getString(R.string.gesture_tip_11));
        }else{
            mTextTip.setText(getString(R.string.set_gesture_pattern));
        }
        // Each finished stroke goes through one flow: length check, then first entry or
        // confirmation, decided by mIsFirstInput.
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

                // A too-short stroke is rejected before mIsFirstInput is touched, so it never
                // counts as the first or second entry.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(getResources().getString(R.string.gesture_tip_2));
                    mTextTip.setTextColor(getResources().getColor(R.color.gesture_tip));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                // On the first valid stroke the code is kept for comparison and shown on the
                // indicator, and the reset text becomes clickable so the user can start over.
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    mTextReset.setClickable(true);
                    mTextTip.setText(getString(R.string.gesture_tip_5));
                    mTextTip.setTextColor(getResources().getColor(R.color.gray_text_kyc));
                    mTextReset.setText(getString(R.string.reset_gesture_code));

                } else {
                    // Only an exact string match with the first stroke is sent to the server;
                    // gestureCipher keeps the raw code so onSuccess can hash it again for local
                    // storage.
                    if (inputCode.equals(mFirstPassword)) {
                        saveGesturePsw(inputCode);
                        gestureCipher = inputCode;
                    } else {
                        // On a mismatch mFirstPassword is kept, so the user can keep trying to
                        // repeat it until reset is pressed. The drawn line is cleared with 300
                        // instead of the 0 used elsewhere.
                        mTextTip.setText(getResources().getString(R.string.gesture_tip_3));
                        mTextTip.setTextColor(getResources().getColor(R.color.gesture_tip));
                        Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this,
                                R.anim.gesture_shake);
                        mTextTip.startAnimation(shakeAnimation);
                        mGestureContentView.clearDrawlineState(300L);
                    }
                }
                // Runs after both branches, so every valid stroke after the first one, matched or
                // not, is treated as a confirmation.
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });

        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);

        updateCodeList("");

        mTextReset.setOnClickListener(this);

        // The presenter is created last, but before any stroke can be drawn, so saveGesturePsw
        // always finds mPresenter set.
        initPresenter();
    }

    /**
     * Sends appType "1", the MD5 of the pattern and the login name as a POST. The reply comes back
     * through onLoading, onSuccess or onFailed with HCTApi.POST_GESTURE_SAVE as the url.
     */
    private void saveGesturePsw(String gesturePwd){
        BaseRequestEntity requestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        requestEntity.addParam("appType", "1");
        requestEntity.addParam("gestureCipher", StringUtils.md5(gesturePwd));
        requestEntity.addParam("loginName", userPhone);
        mPresenter.request(this,requestEntity, HCTApi.POST_GESTURE_SAVE, String.class);
    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // A null presenter throws with a message here, and a presenter that is not an HCTPresenter
        // fails on the cast below.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onLoading(String url) {
        showAlertDialog(4,"","",this);
    }

    @Override
    public void onSuccess(String url, Object object, String message, int layout) {

        // Only the save request is handled. A null reply object ends here, so no dialog appears
        // and no local update is made.
        if(HCTApi.POST_GESTURE_SAVE.equals(url)){
            if(object == null){
                return ;
            }
            // This dialog's single button, labelled with tip_know, finishes the screen; the
            // two-button callbacks are left empty.
            showAlertDialog(2,
                    getResources().getString(R.string.gesture_tip_9),
                    getResources().getString(R.string.gesture_tip_10),
                    new CommonAlertDialog.ActionCallback() {
                        @Override
                        public void onTwoTypeConfirmBtnClick() {

                        }

                        @Override
                        public void onOneTypeBtnClick() {
                            finish();
                        }

                        @Override
                        public void onTwoTypwCancelBtnClick() {

                        }
                    },getResources().getString(R.string.tip_know));
            // Stores the same MD5 that was sent as gestureCipher, so the local value matches the
            // server's copy.
            UserInfo userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
            if(userInfo != null){
                userInfo.setGestureCipher(StringUtils.md5(gestureCipher));
            }
            UserSharedPreference.getInstance().saveUserInfoToJson(userInfo);
        }
    }

    @Override
    public void onFailed(String url, String errorMsg, int code) {
        // Any failure of any request shows a dialog, with the modify failure text when the screen
        // was opened from "Modify" and the save failure text otherwise.
        if("Modify".equals(from)){
            showAlertDialog(3,"",
                    getResources().getString(R.string.gesture_modify_fail),this);
        } else{
            showAlertDialog(3,"",
                    getResources().getString(R.string.gesture_save_fail),this);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onFinish(String url) {

    }

    @Override
    public void requestHttp(String url, BaseRequestEntity entity, MVPPresenter presenter, Class clazz) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void handleUIMessage(Message msg) {

    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void initBeforeSetContentView() {

    }
}
