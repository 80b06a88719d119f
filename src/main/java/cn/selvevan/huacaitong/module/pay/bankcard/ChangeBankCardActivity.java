/*
 * Lets a logged-in user replace a bank card. The screen shows their name, ID number, phone and
 * company, offers province, city and bank choices from server-loaded lists in a bottom picker, and
 * takes a card number, a branch name and an SMS code. loadData starts three GET requests whose
 * results come back to onSuccess, which branches on the url and fills the shared lists and flags
 * that the pickers read; onFinish redraws the basic info after every request. The code button
 * chains a token request into an SMS-code request while a once-a-second UI message counts down.
 * The next-step button validates locally and then asks the server to check the code, and only a
 * successful check maps the chosen names to codes and posts the change, which leads back to the
 * card list.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvevan.huacaitong.config.HCTApi;
import cn.selvevan.huacaitong.HCTActivity;
import cn.selvevan.huacaitong.HCTConvention;
import cn.selvevan.huacaitong.HCTPresenter;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.eventbus.UpdateBankListMsg;
import cn.selvevan.huacaitong.model.entity.BankInfo;
import cn.selvevan.huacaitong.model.entity.ChangeBankUser;
import cn.selvevan.huacaitong.model.entity.ProvinceCityInfo;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.widget.BottomScroll.ZssBottomScrollPicker;
import cn.selvevan.huacaitong.widget.CommonAlertDialog;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;
import com.jallanex.mvpframework.MVPPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/****
 * 更换银行卡
 */
public class ChangeBankCardActivity extends HCTActivity implements HCTConvention.View, NavigateBar.NavigateBarCallback, SearchEditText.OnCustomTextChangeListener {
    private static final String TAG = ChangeBankCardActivity.class.getSimpleName();
    /**
     * Picker modes stored in currentType. The click handler sets one before calling
     * showScrollView, so the list that is shown and the ResultHandler branch that receives the
     * choice always agree; -1 means no picker has been opened yet, and the handler's switch then
     * does nothing.
     */
    private static final int PROVINCE_TYPE = 1;
    private static final int CITY_TYPE = 2;
    private static final int BANK_TYPE = 3;
    private int currentType = -1;
    /**
     * Message codes for handleUIMessage: COUNT_DOWN drives the SMS button countdown, and TIP
     * closes the screen after a delay.
     */
    private static final int COUNT_DOWN = 1;
    private static final int TIP = 2;
    @BindView(R.id.nav_change_bank)
    NavigateBar navChangeBank;
    @BindView(R.id.user_phone)
    TextView userPhoneTV;
    @BindView(R.id.get_msg_tv)
    TextView getMsgTV;
    @BindView(R.id.delete_edit)
    ImageView delete_edit;
    @BindView(R.id.client_name)
    TextView clientName;
    @BindView(R.id.cettificate_number)
    TextView cettificateNumber;
    @BindView(R.id.bank_name)
    TextView bankNameTV;
    @BindView(R.id.belong_business)
    TextView belongBusiness;
    /**
     * Created in initPresenter at the end of initViews; every request method dereferences it, so
     * they depend on that call having run first.
     */
    private HCTPresenter mPresenter;
    /**
     * These user fields are first filled from the locally saved user and are replaced by the
     * server's values in the GET_USER_INFO branch of onSuccess; companyInfo keeps its fixed label
     * until then.
     */
    private UserInfo userInfo;
    private String userPhone;
    private String userName;
    private String userId;
    private String identity;
    private String companyInfo;
    @BindView(R.id.bank_number_edit)
    SearchEditText bankNumberEdit;
    @BindView(R.id.bank_branch_edit)
    SearchEditText mBankBranchEdit;
    @BindView(R.id.msg_code_edit)
    EditText msgCodeEdit;
    private String msgCode;
    private ZssBottomScrollPicker zssBottomScrollPicker;
    @BindView(R.id.province_root)
    RelativeLayout provinceRoot;
    @BindView(R.id.city_root)
    RelativeLayout cityRoot;
    @BindView(R.id.bank_root)
    RelativeLayout bankRoot;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.province_text)
    TextView provinceText;
    @BindView(R.id.city)
    TextView cityTv;
    @BindView(R.id.province_tv)
    TextView provinceTv;

    /**
     * Display names handed to the picker. provinceList and bankNameList are filled from responses;
     * cityList is rebuilt from provinceCityList each time the city picker opens.
     */
    private ArrayList<String> provinceList;
    private ArrayList<String> cityList;
    private ArrayList<String> bankNameList;

    /**
     * The full response objects are kept so that the chosen display names can be mapped back to
     * bank and city codes once the SMS code has been checked.
     */
    private ArrayList<ProvinceCityInfo> provinceCityList;
    private ArrayList<BankInfo> bankInfoList;
    /**
     * Set only after a non-empty province or bank response; until then the picker rows show a
     * loading toast instead of opening.
     */
    private boolean getProvinceSuccess;
    private boolean getBankSuccess;

    /**
     * oldPaymentId comes from the intent extras and is sent with the user info request, the upload
     * and the serial from encodeMsn; the selected values hold the picker choices.
     */
    private String oldPaymentId, selectedProvince, selectedCity, selectedBank;
    //倒计时
    private int mTimeout = 120;
    @BindView(R.id.ll_one)
    LinearLayout llOne;

    /**
     * While false, showBasicInfo masks the name and ID number read from local storage; once the
     * server's user info arrives it turns true and those values are shown in full.
     */
    private boolean isInfoSuccess; //记录个人信息是否成功获取

    @Override
    public void initVariables(Bundle bundle) {
        // With no saved user or no extras this returns early and leaves the user fields and
        // oldPaymentId null.
        userInfo = UserSharedPreference.getInstance().restoreUserInfoFromJson();
        if (userInfo == null)
            return;
        userPhone = userInfo.getName();
        userId = userInfo.getId();
        userName = userInfo.getRealName();
        identity = userInfo.getIdentity();
        companyInfo = "示例集团";
        Bundle extras = getIntent().getExtras();

        if (extras == null)
            return;
        oldPaymentId = extras.getString("oldPaymentId");
        // Without an old payment id the change cannot be submitted, so the screen shows a toast
        // and a TIP message closes it 3000 ms later; the screen stays usable for those three
        // seconds.
        if (TextUtils.isEmpty(oldPaymentId)) {
            showToast("信息获取失败,请退出并刷新银行卡列表再重新进入!");
            sendEmptyUIMessageDelayed(TIP, 3000);
            return;
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        // The layout must be set and bound before any view field is touched below.
        setContentView(R.layout.activity_change_bank);
        ButterKnife.bind(this);
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        bankNameList = new ArrayList<>();
        navChangeBank.setNavigateBarCallback(this);
        navChangeBank.getTexViewTitle().setText("更换银行卡");
        // A single picker serves all three lists; currentType, set in onClick, tells the handler
        // which field the chosen string belongs to.
        zssBottomScrollPicker = new ZssBottomScrollPicker(this, new ZssBottomScrollPicker.ResultHandler() {
            @Override
            public void handle(String s) {
                switch (currentType) {
                    case PROVINCE_TYPE:
                        // A new province clears selectedCity and resets the city label to its
                        // prompt, so a city from the previous province cannot be submitted with
                        // the new one.
                        selectedProvince = s;
                        selectedCity = null;
                        provinceText.setTextColor(getResources().getColor(R.color.black_text_kyc));
                        provinceText.setText(s);
                        cityTv.setTextColor(getResources().getColor(R.color.divider_common_color));
                        cityTv.setText("请选择");
                        break;
                    case CITY_TYPE:
                        selectedCity = s;
                        cityTv.setTextColor(getResources().getColor(R.color.black_text_kyc));
                        cityTv.setText(s);
                        break;
                    case BANK_TYPE:
                        selectedBank = s;
                        bankNameTV.setTextColor(getResources().getColor(R.color.black_text_kyc));
                        bankNameTV.setText(s);
                        break;

                }
                // Every pick re-evaluates whether the next-step button may be enabled.
                checkNextStepBtn();
            }
        });
        initEditText();
        bankNumberEdit.setOnCustomTextChangeListener(this);
        // All clickable rows route to this activity's onClick, which tells them apart by view
        // identity.
        provinceRoot.setOnClickListener(this);
        cityRoot.setOnClickListener(this);
        bankRoot.setOnClickListener(this);
        nextStep.setOnClickListener(this);
        getMsgTV.setOnClickListener(this);
        delete_edit.setOnClickListener(this);
        initPresenter();
    }

    private void initEditText() {
        // The same two checks run in all three callbacks, so the clear icon and button state
        // follow every edit, including the setText("") done by the clear icon.
        msgCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                checkMsgEdit();
                checkNextStepBtn();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkMsgEdit();
                checkNextStepBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkMsgEdit();
                checkNextStepBtn();
            }
        });
        msgCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the code field has focus and holds text.
                if (hasFocus && msgCodeEdit.getText().toString().length() != 0) {
                    delete_edit.setVisibility(View.VISIBLE);
                } else {
                    delete_edit.setVisibility(View.GONE);
                }
            }
        });
    }

    private void checkMsgEdit() {
        //有验证码时显示清除按钮
        if (msgCodeEdit.getText().toString().length() != 0)
            delete_edit.setVisibility(View.VISIBLE);
        else
            delete_edit.setVisibility(View.GONE);
    }

    /**
     * Masking applies only while isInfoSuccess is false. For a name such as "张三丰" the loop
     * replaces the first character and yields "*三丰".
     */
    private void showBasicInfo() {
        if (!TextUtils.isEmpty(userName)) {
            if (!isInfoSuccess) {
                // 隐藏姓名首字
                char[] chars = userName.toCharArray();
                StringBuilder userNameSB = new StringBuilder();
                for (int i = 0; i < chars.length; i++) {
                    if (i != 0) {
                        userNameSB.append(chars[i]);
                    } else {
                        userNameSB.append("*");
                    }
                }
                clientName.setText(userNameSB.toString());
            } else {
                clientName.setText(userName);
            }
        }
        if (!TextUtils.isEmpty(identity)) {
            if (!isInfoSuccess) {
                // 证件号只显示前6位和后4位
                char[] identityArray = identity.toCharArray();
                StringBuilder identitySB = new StringBuilder();
                for (int i=0;i<identityArray.length;i++){
                    // Positions 6 up to length minus 5 become asterisks. An 18-character ID keeps
                    // characters 0 to 5 and 14 to 17 and masks the 8 in between; a 10-character
                    // value masks nothing, since no index is both above 5 and below 6.
                    if (i>5&& i<identityArray.length-4){
                        identitySB.append("*");
                    }else {
                        identitySB.append(identityArray[i]);
                    }

                }
                cettificateNumber.setText(identitySB.toString());
            } else {
                cettificateNumber.setText(identity);
            }
        }
        if (!TextUtils.isEmpty(userPhone)) {
            userPhoneTV.setText(userPhone);
        }
        // Set on every call, even when it is still the fixed label.
        belongBusiness.setText(companyInfo);
    }

    @Override
    public void loadData() {
        // Each of these responses is handled by its own url branch in onSuccess, so none of the
        // three relies on another having arrived first.
        loadProvince();
        loadBanks();
        loadUserInfo();
    }

    private void loadUserInfo() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        // Needs userId and oldPaymentId from initVariables; if either was not set, null values are
        // sent.
        baseRequestEntity.addParam("userId", userId);
        baseRequestEntity.addParam("paymentId", oldPaymentId);
        mPresenter.request(ChangeBankCardActivity.this, baseRequestEntity, HCTApi.GET_USER_INFO, ChangeBankUser.class);
    }

    private void loadBanks() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        mPresenter.request(ChangeBankCardActivity.this, baseRequestEntity, HCTApi.GET_All_BANKS, BankInfo.class);
    }


    private void loadProvince() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        mPresenter.request(ChangeBankCardActivity.this, baseRequestEntity, HCTApi.GET_All_PROVINCE, ProvinceCityInfo.class);
    }

    @Override
    public void requestHttp(String s, BaseRequestEntity baseRequestEntity, MVPPresenter mvpPresenter, Class aClass) {

    }

    @Override
    public void handleUIMessage(Message msg) {
        // Countdown trace: the first tick with mTimeout 120 shows "120秒后重试", decrements to 119 and
        // schedules the next tick in 1000 ms. After 120 ticks the value is 0, and that tick
        // re-enables the button without scheduling another.
        switch (msg.what) {
            case COUNT_DOWN:
                if (mTimeout > 0) {
                    setCodeTVEnable(false);
                    mTimeout--;
                    sendEmptyUIMessageDelayed(COUNT_DOWN, 1000);
                } else {
                    setCodeTVEnable(true);
                }
                break;
            // Posted from initVariables when no old payment id was passed.
            case TIP:
                finish();
                break;

        }
    }


    @Override
    public void handleBackgroundMessage(Message msg) {

    }

    @Override
    public void initBeforeSetContentView() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new HCTPresenter(this);
    }

    @Override
    public void setPresenter(HCTConvention.Presenter presenter) {
        // The cast means any other presenter implementation fails here with a ClassCastException.
        if (presenter == null) {
            throw new NullPointerException(TAG + " setPresenter 中参数 presenter 为null");
        }
        this.mPresenter = (HCTPresenter) presenter;
    }

    @Override
    public void onSuccess(String url, Object o, String msg, int pageCount) {
        // A null token triggers another token request; a token chains straight into the SMS code
        // request.
        if (HCTApi.GET_CHANGE_BANK_TOKEN.equals(url)) {
            if (o == null) {
                getMsgToken();
                return;
            }
            String token = (String) o;
            getMsgCode(token);
        } else if (HCTApi.GET_MSG_CODE.equals(url)) {
            // 验证码已发送，无需处理
        } else if (HCTApi.GET_All_PROVINCE.equals(url)) {
            // A null or empty province response reissues the request, so loading repeats until a
            // non-empty list arrives.
            if (o == null) {
                loadProvince();
                return;
            }
            provinceCityList = (ArrayList<ProvinceCityInfo>) o;
            if (provinceCityList == null || provinceCityList.size() <= 0) {
                loadProvince();
                return;
            }
            //获取地址信息
            getProvinceSuccess = true;
            // Cleared before refilling so that a repeated response does not duplicate names.
            provinceList.clear();
            for (ProvinceCityInfo proCity : provinceCityList) {
                provinceList.add(proCity.getProName());
            }
        } else if (HCTApi.GET_All_BANKS.equals(url)) {
            // Banks follow the same reissue rule as provinces.
            if (o == null) {
                loadBanks();
                return;
            }
            bankInfoList = (ArrayList<BankInfo>) o;
            if (bankInfoList == null || bankInfoList.size() <= 0) {
                loadBanks();
                return;
            }
            getBankSuccess = true;
            for (BankInfo bank : bankInfoList) {
                //银行信息
                bankNameList.add(bank.getBankName());
            }
        } else if (HCTApi.GET_USER_INFO.equals(url)) {
            // With no server info the masked local values stay on screen; otherwise the fields are
            // replaced, and onFinish redraws them unmasked.
            if (o == null) {
                return;
            }
            isInfoSuccess = true;
            ChangeBankUser changeBankUser = (ChangeBankUser) o;
            userName = changeBankUser.getRealName();
            userPhone = changeBankUser.getPhone();
            identity = changeBankUser.getIdNo();
            companyInfo = changeBankUser.getCompanyInfo();
        } else if (HCTApi.GET_CHECK_MSG_CODE.equals(url)) {
            // A non-Boolean or false result counts as failure; setting mTimeout to 0 lets the code
            // button come back on the next countdown tick.
            if (!(o instanceof Boolean) || !((Boolean) o)) {
                showAlertDialog(3, "", "验证码校验失败！", this);
                mTimeout = 0;
                return;
            }
            // The selections and fields are checked again because they may have changed while the
            // code check was pending; only here is the branch name required.
            if (TextUtils.isEmpty(selectedCity)) {
                showToast("请先选择省市!");
                return;
            }
            if (TextUtils.isEmpty(selectedBank)) {
                showToast("请先选择开户行!");
                return;
            }
            String bankNumber = bankNumberEdit.getText().toString().trim();
            if (TextUtils.isEmpty(bankNumber)) {
                showToast("请先填好银行卡号!");
                return;
            }
            String subBankName = mBankBranchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(subBankName)) {
                showToast("请先填好银行支行!");
                return;
            }
            Bundle bundle = new Bundle();
            // The loop has no break, so if several banks share the name the last one's code is
            // used; with no match, bankCd is left out of the bundle.
            for (BankInfo bank : bankInfoList) {
                if (selectedBank.equals(bank.getBankName())) {
                    bundle.putString("bankCd", bank.getBankCode());
                }
            }
            // The labelled break leaves both loops at the first matching city; the city code is
            // turned into a string by appending "".
            findCity:
            for (ProvinceCityInfo proCity : provinceCityList) {
                if (selectedProvince.equals(proCity.getProName())) {
                    List<ProvinceCityInfo.BelongCityBean> cityBean = proCity.getBelongCity();
                    for (ProvinceCityInfo.BelongCityBean bcb : cityBean) {
                        if (selectedCity.equals(bcb.getCityName())) {
                            bundle.putString("cityId", bcb.getCityCode() + "");
                            break findCity;
                        }
                    }
                }
            }
            bundle.putString("cardNo", bankNumberEdit.getText().toString().trim());
            bundle.putString("oldPaymentId", oldPaymentId);
            bundle.putString("bankName", selectedBank);
            bundle.putString("subBankName", subBankName);
            // Joins the two label texts with no separator, e.g. "广东省" and "广州市" give "广东省广州市".
            bundle.putString("region", provinceText.getText().toString().trim() + cityTv.getText().toString().trim());
            uploadAllPhoto(bundle);
        } else if (HCTApi.POST_UPLOAD_PHOTO.equals(url)) {
            // A null or false result shows the server message; only true leads to the success
            // dialog.
            if (o == null) {
                showAlertDialog(3, "", msg, this);
                return;
            }
            Boolean uploaded = (Boolean) o;
            if (!uploaded) {
                showAlertDialog(3, "", msg, this);
            } else {
                // Only the single-button callback acts, sending the user back to the card list.
                showAlertDialog(2, "", getResources().getString(R.string.change_bank_success), new CommonAlertDialog.ActionCallback() {
                    @Override
                    public void onTwoTypeConfirmBtnClick() {

                    }

                    @Override
                    public void onTwoTypwCancelBtnClick() {

                    }

                    @Override
                    public void onOneTypeBtnClick() {
                        goBankActivity();
                    }
                });
            }
        }
    }

    private void goBankActivity() {
        // The EventBus message is posted before navigating. CLEAR_TOP with SINGLE_TOP reuses an
        // existing MyBankCardActivity in the task and removes the activities above it, and finish
        // closes this screen.
        EventBus.getDefault().post(new UpdateBankListMsg("UpdateBankListMsg"));
        Bundle bundle = new Bundle();
        Intent intent = new Intent(ChangeBankCardActivity.this, MyBankCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void uploadAllPhoto(Bundle data) {
        String bankCd = data.getString("bankCd");
        String cityId = data.getString("cityId");
        String cardNo = data.getString("cardNo");
        String bankName = data.getString("bankName");
        String subBankName = data.getString("subBankName");
        String paymentId = data.getString("oldPaymentId");
        String region = data.getString("region");
        // The bundle from the code-check branch is unpacked into POST parameters; the serial is
        // added after the log line, and if encoding throws, the request is sent without it.
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.POST);
        baseRequestEntity.addParam("userId", userId);
        baseRequestEntity.addParam("bankCd", bankCd);
        baseRequestEntity.addParam("cardNo", cardNo);
        baseRequestEntity.addParam("cityId", cityId);
        baseRequestEntity.addParam("oldPaymentId", paymentId);
        baseRequestEntity.addParam("bankName", bankName);
        baseRequestEntity.addParam("subBankName", subBankName);
        baseRequestEntity.addParam("region", region);
        Log.i("更换银行卡的信息", baseRequestEntity.toString() + "");
        try {
            baseRequestEntity.addParam("mchnt_txn_ssn", encodeMsn());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mPresenter.request(ChangeBankCardActivity.this, baseRequestEntity, HCTApi.POST_UPLOAD_PHOTO, boolean.class);
    }

    private String encodeMsn() throws UnsupportedEncodingException {
        // Takes the last six digits of the current millisecond time and appends oldPaymentId: a
        // time ending in 482913 with id "77" gives "48291377", which is then URL-encoded as UTF-8.
        String msn = String.valueOf(System.currentTimeMillis());
        int length = msn.length();
        String subMsn = msn.substring(length - 6, length) + oldPaymentId;
        msn = URLEncoder.encode(subMsn, "UTF-8");
        return msn;
    }

    private void getMsgCode(String token) {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        // Sends the code to userPhone, which holds the server's phone once user info has loaded
        // and the saved value before that; tempId is passed as a fixed value.
        baseRequestEntity.addParam("mobile", userPhone);
        baseRequestEntity.addParam("token", token);
        baseRequestEntity.addParam("tempId", "144829");
        mPresenter.request(ChangeBankCardActivity.this, baseRequestEntity, HCTApi.GET_MSG_CODE, String.class);
    }

    @Override
    public void onFailed(String url, String msg, int code) {
        // Province and bank failures reissue their requests; code failures show a dialog and end
        // the countdown; an upload failure shows the server message.
        if (HCTApi.GET_All_BANKS.equals(url)) {
            loadBanks();
        } else if (HCTApi.GET_All_PROVINCE.equals(url)) {
            loadProvince();
        } else if (HCTApi.GET_MSG_CODE.equals(url)) {
            showAlertDialog(3, "", "获取验证码失败！", this);
            mTimeout = 0;
        } else if (HCTApi.GET_CHECK_MSG_CODE.equals(url)) {
            showAlertDialog(3, "", "验证码校验失败！", this);
            mTimeout = 0;
        } else if (HCTApi.POST_UPLOAD_PHOTO.equals(url)) {
            showAlertDialog(3, "", msg, this);
        }
    }

    private void setCodeTVEnable(boolean enable) {
        // Enabling restores the label and click listener. Disabling removes the listener, so taps
        // during the countdown are ignored, and shows the seconds left.
        if (enable) {
            getMsgTV.setText("获取验证码");
            getMsgTV.setOnClickListener(this);
            return;
        }
        getMsgTV.setText(mTimeout + "秒后重试");
        getMsgTV.setOnClickListener(null);
    }

    @Override
    public void onFinish(String url) {
        // Runs after every request, whatever its url, so the info block always reflects the latest
        // values.
        showBasicInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == nextStep) {
            // Reached only while enableNextBtn has attached the listener to the button.
            checkMsg();
        } else if (v == provinceRoot) {
            currentType = PROVINCE_TYPE;
            if (getProvinceSuccess) {
                showScrollView();
            } else {
                showToast(getResources().getString(R.string.msg_loading));
            }
        } else if (v == cityRoot) {
            currentType = CITY_TYPE;
            if (getProvinceSuccess) {
                showScrollView();
            } else {
                showToast(getResources().getString(R.string.msg_loading));
            }
        } else if (v == bankRoot) {
            currentType = BANK_TYPE;
            if (getBankSuccess) {
                showScrollView();
            } else {
                showToast(getResources().getString(R.string.msg_loading));
            }
        } else if (v == getMsgTV) {
            // Starts the token request, resets the timer and sends the first countdown tick at
            // once, before any response arrives.
            getMsgToken();
            mTimeout = 120;
            sendEmptyUIMessage(COUNT_DOWN);
        } else if (v == delete_edit) {
            msgCodeEdit.setText("");
        }
    }

    private void checkMsg() {
        // Local checks run in on-screen order and stop at the first gap. The card number must have
        // 16 to 19 characters inclusive, so 15 is rejected and 19 accepted.
        if (TextUtils.isEmpty(selectedProvince) || TextUtils.isEmpty(selectedCity)) {
            showToast("请先选择省市!");
            return;
        }
        if (TextUtils.isEmpty(selectedBank)) {
            showToast("请先选择开户行!");
            return;
        }
        String bankNumber = bankNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(bankNumber)) {
            showToast("请先填好银行卡号!");
            return;
        }
        if (bankNumber.length() < 16 || bankNumber.length() > 19) {
            showToast("请输入正确的银行卡号!");
            return;
        }
        msgCode = msgCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(msgCode)) {
            showToast("请先填好验证码!");
            return;
        }
        checkAllInfo();
    }

    private void checkAllInfo() {
        // Only the phone and the code are sent; all other form values are read again when the
        // result comes back.
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        baseRequestEntity.addParam("mobile", userPhone);
        baseRequestEntity.addParam("code", msgCode);
        mPresenter.request(ChangeBankCardActivity.this, baseRequestEntity, HCTApi.GET_CHECK_MSG_CODE, boolean.class);
    }

    private void enableNextBtn(boolean enable) {
        // Enabling attaches the click listener and the red background; disabling detaches it, so a
        // gray button ignores taps.
        if (enable) {
            nextStep.setOnClickListener(this);
            nextStep.setBackgroundResource(R.drawable.selector_common_red_btn);
        } else {
            nextStep.setOnClickListener(null);
            nextStep.setBackgroundResource(R.drawable.bg_common_gray);
        }
    }

    private void getMsgToken() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity(BaseRequestEntity.NetMethod.GET);
        mPresenter.request(ChangeBankCardActivity.this, baseRequestEntity, HCTApi.GET_CHANGE_BANK_TOKEN, String.class);
    }

    private void showScrollView() {
        // Each case checks that its data exists before handing it to the picker; a case that
        // returns early never opens the picker.
        switch (currentType) {
            case PROVINCE_TYPE:
                if (provinceList == null || provinceList.size() <= 0) {
                    showToast(getResources().getString(R.string.msg_loading));
                    return;
                }
                zssBottomScrollPicker.setDatas(provinceList);
                break;
            case CITY_TYPE:
                if (TextUtils.isEmpty(selectedProvince)) {
                    showToast("请先选择省份");
                    return;
                }
                // Rebuilt each time from the selected province's cities; if the province is not
                // found or has no cities, the picker is given an empty list.
                cityList.clear();
                for (ProvinceCityInfo proCity : provinceCityList) {
                    if (selectedProvince.equals(proCity.getProName())) {
                        List<ProvinceCityInfo.BelongCityBean> cityBean = proCity.getBelongCity();
                        if (cityBean != null) {
                            for (ProvinceCityInfo.BelongCityBean bcb : cityBean) {
                                cityList.add(bcb.getCityName());
                            }
                        }
                        break;
                    }
                }
                zssBottomScrollPicker.setDatas(cityList);
                break;
            case BANK_TYPE:
                if (bankNameList == null || bankNameList.size() <= 0) {
                    showToast(getResources().getString(R.string.msg_loading));
                    return;
                }
                zssBottomScrollPicker.setDatas(bankNameList);
                break;
        }
        zssBottomScrollPicker.show();
    }

    @Override
    protected void onBackClick() {
        // Back from the base class goes through the normal back handling.
        onBackPressed();
    }

    @Override
    public void onNavigateBtnClick(View v) {
        // Only the navigation bar's back image closes the screen.
        if (v == navChangeBank.getImgViewBack())
            finish();
    }

    @Override
    public void onHomeClick() {

    }

    @Override
    public void afterTextChange(Editable editable) {
        // Callback from the card number field, so typing a card number also updates the button.
        checkNextStepBtn();
    }

    private void checkNextStepBtn() {
        // The bank is judged by the label's text rather than selectedBank, and the branch field is
        // not part of this check.
        String message = msgCodeEdit.getText().toString();
        String bankNumber = bankNumberEdit.getText().toString();
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(bankNumber) || TextUtils.isEmpty(selectedProvince) || TextUtils.isEmpty(selectedCity) || TextUtils.isEmpty(bankNameTV.getText().toString())) {
            enableNextBtn(false);
        } else {
            enableNextBtn(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views once more on creation, separately from initViews.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPreLoad(String url) {

    }

    @Override
    public void onLoading(String url) {

    }
}
