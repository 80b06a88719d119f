/*
 * Keeps device and per-user settings in one private SharedPreferences file through a single
 * eagerly built instance returned by getInstance. Most values are flags or strings put through a
 * shared editor and committed at once; the signed-in UserInfo and the YMUserInfo are stored as
 * Gson JSON and also cached in fields, which the restore methods refill from storage when empty.
 * Some keys are scoped per user by joining a prefix and an id. Saving a KYC result or description
 * notifies registered KycObserver listeners after the value is stored.
 */
package cn.selvevan.huacaitong.model.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.selvevan.huacaitong.model.entity.PaymentMethod;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.entity.YMUserInfo;

import com.google.gson.Gson;
import com.jallanex.apolloinfrastructure.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserSharedPreference {
    /**
     * Also serves as the preferences file name; it must stay declared above sUserSharedPreference,
     * because statics initialize in textual order and the instance would otherwise be built while
     * TAG is still null.
     */
    private static final String TAG = UserSharedPreference.class.getSimpleName();
    /**
     * Created when the class is first loaded, so BaseApplication.getContext() must already return
     * a context by then; every caller shares this instance and its caches.
     */
    private static UserSharedPreference sUserSharedPreference = new UserSharedPreference();
    private SharedPreferences mSP = BaseApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    /**
     * One editor is reused for every write and each save commits right after its puts; a put left
     * uncommitted would be written by the next unrelated save.
     */
    private SharedPreferences.Editor mEditor = mSP.edit();
    /**
     * json key
     */
    public static final String KEY_JSON = "json";

    public static final String KEY_FIRST_LAUNCH = "firstLaunch";

    /**
     * 用户id
     */
    public static final String KEY_ID = "id";

    /**
     * 账户名称
     */
    public static final String KEY_NAME = "name";

    /**
     * 上次请求资产的时间戳
     */
    private static final String TIMESTAMP = "timestamp";

    /**
     * 账户密码
     */
    public static final String KEY_PASSWORD = "password";


    /**
     * 银蜜账户信息
     */
    private static final String KEY_JSON_YM = "json_ym";

    /**
     * 风险评估得分
     */
    public static final String KEY_KYC_SCORE = "keyScore";

    /**
     * 风险偏好描述信息
     */
    public static final String KEY_KYC_DESC = "keyDesc";


    public static final String KEY_KYC_RESULT = "keyResult";

    /**
     * 银蜜token
     */
    public static final String KEY_YINGMI_TOKEN = "yingMiToken";

    /**
     * 上次登录手机号码
     */
    public static final String KEY_PHONE_LAST_LOGIN = "lastLoginPhone";


    /**
     * 是否设置了别名
     */
    private static final String SET_ALIAS_SUCCESS = "set_alias_success";

    private static final String PRIVATE_AGREEMENT_ID = "private_agreement_id";

    /**
     * 是否已经签署了专属理财合同
     */
    private static final String PRIVATE_PRODUCT_SIGN_STATUS = "private_product_sign_status";


    /**
     * 是否已经读取了最新的公告
     */
    private static final String HAS_READ_ANNOUNCEMENT = "has_read_announcement";

    /**
     * 存放 网贷协议html
     */
    private static final String NETWORK_PROTOCOL_HTML = "network_protocol_html";

    /**
     * 代表手势按钮的开启与关闭
     */
    private static final String GESTURE_BTN_OPEN_STATUS = "gesture_btn_open_status";

    /**
     * 代表手势是否已经向用户展示过提示信息了
     */
    private static final String GESTURE_SHOW_TIP = "gesture_show_tip";

    private static final String SHARE_BTN_CLICK_STATUS = "share_btn_click_status";

    /**
     * 记录手势是否存在
     */
    private static final String GESTURE_IS_EXIST = "gesture_is_exist";
    /**
     * 记录指纹密码
     */
    private static final String FINGER_PRINT_CIPHER = "finger_print_cipher";
    /**
     * 记录指纹登录的开关
     */
    private static final String FINGER_PRINT_CIPHER_STATUS = "finger_print_cipher_status";

    /**
     * 记录上一次登录的用户id
     */
    private static final String LAST_LOGIN_USER_ID = "last_login_user_id";
    /**
     * 标记from finger验证页面是否存在
     */
    private static final String FINGER_VERIFY_PAGE_EXIST = "finger_verify_page_exist";

    private static final String TOKEN_LOSE_EFFICAL = "token_lose_effical";

    /**
     * Created on the first registration and kept for the life of the singleton, so listeners stay
     * strongly reachable until unregistered.
     */
    private List<KycObserver> mKycObservers;

    /**
     * Cache of the signed-in user; null until a save or restore fills it, and reset to null by
     * clearUserInfo.
     */
    private UserInfo mUserInfo;
    private List<PaymentMethod> mPayMethods;
    private YMUserInfo mYmUserInfo;
    private static Gson gson = new Gson();

    /**
     * The key is the prefix followed by the id, so user "42" writes "set_alias_success42"; a null
     * id gives "set_alias_successnull".
     */
    public void saveSetAliasStatus(String userId, boolean isSuccess) {
        mEditor.putBoolean(SET_ALIAS_SUCCESS + userId, isSuccess);
        mEditor.commit();
    }

    public boolean getSetAlaisStatus(String userId) {
        return mSP.getBoolean(SET_ALIAS_SUCCESS + userId, false);
    }

    public void saveHasReadAnnoun(String userId, boolean isRead) {
        mEditor.putBoolean(HAS_READ_ANNOUNCEMENT + userId, isRead);
        mEditor.commit();
    }

    /**
     * Returns false for any user with no flag stored yet, so a new user id reads as not having
     * seen the announcement.
     */
    public boolean getHasReadAnnoun(String userId) {
        return mSP.getBoolean(HAS_READ_ANNOUNCEMENT + userId, false);
    }

    public void saveGestureOpenStatus(boolean isOpen) {
        mEditor.putBoolean(GESTURE_BTN_OPEN_STATUS, isOpen);
        mEditor.commit();
    }

    public boolean getGestureOpenStatus() {
        return mSP.getBoolean(GESTURE_BTN_OPEN_STATUS, false);
    }

    /**
     * Stores epoch milliseconds as a decimal string, e.g. 12345 becomes "12345"; callers parse it
     * back from getLastRequestAssetTimeStamp.
     */
    public void saveRequestAssetTimeStamp() {
        long stamp = System.currentTimeMillis();
        mEditor.putString(TIMESTAMP, stamp + "");
        mEditor.commit();
    }

    /**
     * Returns "" when no request time was ever saved, which callers must handle before parsing it
     * as a number.
     */
    public String getLastRequestAssetTimeStamp() {
        return mSP.getString(TIMESTAMP, "");
    }

    /**
     * Writes "" instead of removing the key; restoreYmUserInfo then parses "" to null, so the
     * record stays cleared after a reload.
     */
    public void clearYmInfo() {
        mYmUserInfo = null;
        mEditor.putString(KEY_JSON_YM, "");
        mEditor.commit();
    }

    /**
     * 保存私有产品签约状态
     * @param signed true为已签约，false为未签约
     */
    public void savePrivateProductSignStatus(boolean signed) {
        mEditor.putBoolean(PRIVATE_PRODUCT_SIGN_STATUS, signed);
        mEditor.commit();
    }

    public boolean restorePrivateProductSignStatus() {
        return mSP.getBoolean(PRIVATE_PRODUCT_SIGN_STATUS, false);
    }

    public void savePrivateProductAgreementId(String id) {
        mEditor.putString(PRIVATE_AGREEMENT_ID, id);
        mEditor.commit();
    }

    public String getPrivateProductAgreementId() {
        return mSP.getString(PRIVATE_AGREEMENT_ID, "");
    }

    /**
     * 存放网贷协议html
     */
    public void saveNetworkProtocolHtml(String html) {
        mEditor.putString(NETWORK_PROTOCOL_HTML, html);
        mEditor.commit();
    }

    /**
     * 读取网贷协议html
     */
    public String getNetworkProtocolHtml() {
        return mSP.getString(NETWORK_PROTOCOL_HTML, "");
    }

    /**
     * 如果为true说明已经向用户展示过提示信息了
     *
     * @param hasAlreadyShow
     */
    public void saveGestureTipHasShow(String userId, Boolean hasAlreadyShow) {
        // hasAlreadyShow is unboxed for putBoolean, so it must not be null.
        mEditor.putBoolean(GESTURE_SHOW_TIP + userId, hasAlreadyShow);
        mEditor.commit();
    }

    /**
     * 如果为true说明已经向用户展示过提示信息了
     */
    public Boolean getGestureTipHasShow(String userId) {
        return mSP.getBoolean(GESTURE_SHOW_TIP + userId, false);
    }

    public boolean getShareBtnClickStatus() {
        return mSP.getBoolean(SHARE_BTN_CLICK_STATUS,false);
    }
    /**
     * 如果为true说明分享按钮已经被点击过
     * @param click
     */
    public void saveShareBtnClickStatus(boolean click) {
        mEditor.putBoolean(SHARE_BTN_CLICK_STATUS, click);
        mEditor.commit();
    }

    public void saveGestureExist(boolean isExist) {
        mEditor.putBoolean(GESTURE_IS_EXIST, isExist);
        mEditor.commit();
    }

    public boolean getGestureExist() {
        return mSP.getBoolean(GESTURE_IS_EXIST, false);
    }

    public String restoreFingerPrintCipher() {
        // Reads under the last-login id while saveFingerPrintCipher writes under restoreUserId(),
        // so a cipher is found only if saveLastLoginUserId got that same id; with "42" both sides
        // use "42finger_print_cipher".
        return mSP.getString(restoreLastUserId() + FINGER_PRINT_CIPHER,"");
    }

    public void saveFingerPrintCipher(String cipher) {
        mEditor.putString(restoreUserId() + FINGER_PRINT_CIPHER,cipher);
        mEditor.commit();
    }

    public void saveFingerPrintStatus(boolean isOpen) {
        // Written under the current user id but read back by getFingerPrintStatus under the
        // last-login id.
        mEditor.putBoolean(restoreUserId() + FINGER_PRINT_CIPHER_STATUS,isOpen);
        mEditor.commit();
    }

    public boolean getFingerPrintStatus() {
        return mSP.getBoolean(restoreLastUserId() + FINGER_PRINT_CIPHER_STATUS,false);
    }

    public void saveLastLoginUserId(String userId) {
        mEditor.putString(LAST_LOGIN_USER_ID, userId);
        mEditor.commit();
    }

    /**
     * Supplies the id prefix for every read of the fingerprint and token-expiry keys; it returns
     * "" before any id is saved, which maps those reads onto the bare key names.
     */
    public String restoreLastUserId() {
        return mSP.getString(LAST_LOGIN_USER_ID, "");
    }

    public boolean getFingerVerifyPageExist() {
        return mSP.getBoolean(FINGER_VERIFY_PAGE_EXIST,false);
    }

    public void saveFingerVerifyPageExist(boolean exist) {
        mEditor.putBoolean(FINGER_VERIFY_PAGE_EXIST,exist);
        mEditor.commit();
    }

    public void saveTokenLoseEffical(boolean loseEffical) {
        // Same key scheme as the fingerprint entries: written under restoreUserId(), read in
        // getTokenLoseEffical under restoreLastUserId().
        mEditor.putBoolean(restoreUserId() + TOKEN_LOSE_EFFICAL, loseEffical);
        mEditor.commit();
    }

    public boolean getTokenLoseEffical() {
        return mSP.getBoolean(restoreLastUserId() + TOKEN_LOSE_EFFICAL, false);
    }

    /**
     * Private so the instance created above is the only one.
     */
    private UserSharedPreference() {

    }

    /**
     * Callbacks fired by saveKycResult and saveKycDesc after the new value is committed, on
     * whatever thread made the save call.
     */
    public interface KycObserver {
        void onPublishResult(String result);
        void onPublishDesc(String desc);
    }

    public static UserSharedPreference getInstance() {
        return sUserSharedPreference;
    }

    /**
     * Ignores null. The cache is set before serializing, so it holds the new user even if the
     * write fails, and the analytics sign-in with the user's id runs either way.
     */
    public void saveUserInfoToJson(UserInfo info) {
        if (info != null) {
            mUserInfo = info;
            try {
                String json = gson.toJson(info);
                mEditor.putString(KEY_JSON, json);
                mEditor.commit();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            MobclickAgent.onProfileSignIn(mUserInfo.getId());
        }
    }

    /**
     * Same flow as saveUserInfoToJson but under KEY_JSON_YM, with no analytics call.
     */
    public void saveYMUserInfoToJson(YMUserInfo info) {
        if (info != null) {
            mYmUserInfo = info;
            try {
                String json = gson.toJson(info);
                mEditor.putString(KEY_JSON_YM, json);
                mEditor.commit();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Always reads storage and replaces the cache: an empty stored string parses to null, as after
     * clearUserInfo, while a parse failure is logged and leaves the previous cache in place.
     */
    public UserInfo restoreUserInfoFromJson() {
        try {
            String json = mSP.getString(KEY_JSON, "");
            mUserInfo = gson.fromJson(json, UserInfo.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return mUserInfo;
    }

    public YMUserInfo restoreYmUserInfo() {
        try {
            String json = mSP.getString(KEY_JSON_YM, "");
            mYmUserInfo = gson.fromJson(json, YMUserInfo.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return mYmUserInfo;
    }

    /**
     * Requires mUserInfo to be non-null, since it is updated after the commit; null or empty names
     * are ignored. The name goes to KEY_NAME only, and the JSON record under KEY_JSON is not
     * rewritten.
     */
    private void saveUserName(String name) {
        if (name != null && name.length() > 0) {
            mEditor.putString(KEY_NAME, name);
            mEditor.commit();
            mUserInfo.setName(name);
        }
    }

    /**
     * Same rules as saveUserName, for KEY_PASSWORD and the cached password.
     */
    private void saveUserPassword(String password) {
        if (password != null && password.length() > 0) {
            mEditor.putString(KEY_PASSWORD, password);
            mEditor.commit();
            mUserInfo.setPwd(password);
        }
    }

    private void saveUserId(String id) {
        if (id != null && id.length() > 0) {
            mEditor.putString(KEY_ID, id);
            mEditor.commit();
            mUserInfo.setId(id);
        }
    }

    /**
     * Loads the cache on first use; returns "" when no user is stored, but may return null when
     * the stored user has no name.
     */
    public String restoreUserName() {
        if (mUserInfo == null) {
            mUserInfo = restoreUserInfoFromJson();
            return mUserInfo == null ? "" : mUserInfo.getName();
        } else {
            return mUserInfo == null ? "" : mUserInfo.getName();
        }
    }

    /**
     * Once the cache is set it is used without re-reading storage, so stored changes are not seen
     * until the cache is cleared.
     */
    public String restoreUserPassword() {
        if (mUserInfo == null) {
            mUserInfo = restoreUserInfoFromJson();

            return mUserInfo == null ? "" : mUserInfo.getPwd();
        } else {
            return mUserInfo.getPwd();
        }
    }

    /**
     * Also gives the key prefix for the fingerprint and token-expiry writes; returns "" when no
     * user is stored.
     */
    public String restoreUserId() {
        if (mUserInfo == null) {
            mUserInfo = restoreUserInfoFromJson();

            return mUserInfo != null ? mUserInfo.getId() : "";
        } else {
            return mUserInfo.getId();
        }
    }

    /**
     * Null or empty scores are ignored, so a score cannot be blanked here; clearUserInfo resets
     * it.
     */
    public void saveKycScore(String score) {
        if (score != null && score.length() > 0) {
            mEditor.putString(KEY_KYC_SCORE, score);
            mEditor.commit();
        }
    }

    public String restoreKycScore() {
        return mSP.getString(KEY_KYC_SCORE, "");
    }

    /**
     * Null listeners and ones already registered, compared by equals, are skipped, so each
     * listener is notified at most once per publish.
     */
    public void registerKycSubscribe(KycObserver subscribe) {
        if (mKycObservers == null) {
            mKycObservers = new ArrayList<>();
        }
        if (subscribe != null && !mKycObservers.contains(subscribe)) {
            mKycObservers.add(subscribe);
        }
    }

    public void unregisterKycSubscribe(KycObserver subscribe) {
        if (subscribe != null && mKycObservers != null && mKycObservers.contains(subscribe)) {
            mKycObservers.remove(subscribe);
        }
    }

    /**
     * The list is walked with a for-each loop, so a listener must not register or unregister
     * inside its callback, or the list changes mid-iteration and ConcurrentModificationException
     * is thrown.
     */
    public void publishKycResult(String result) {
        if (mKycObservers != null) {
            for (KycObserver os : mKycObservers) {
                if (os != null) {
                    os.onPublishResult(result);
                }
            }
        }
    }

    public void publishKycDesc(String desc) {
        if (mKycObservers != null) {
            for (KycObserver os : mKycObservers) {
                os.onPublishDesc(desc);
            }
        }
    }

    /**
     * Commits first, then notifies, so a listener calling restoreKycResult sees the new value;
     * null or empty results neither save nor notify.
     */
    public void saveKycResult(String result) {
        if (result != null && result.length() > 0) {
            mEditor.putString(KEY_KYC_RESULT, result);
            mEditor.commit();
            publishKycResult(result);
        }
    }

    public String restoreKycResult() {
        return mSP.getString(KEY_KYC_RESULT, "");
    }

    public void saveKycDesc(String desc) {
        if (desc != null && desc.length() > 0) {
            mEditor.putString(KEY_KYC_DESC, desc);
            mEditor.commit();
            publishKycDesc(desc);
        }
    }

    public String restoreKycDesc() {
        return mSP.getString(KEY_KYC_DESC, "");
    }

    /**
     * Empty tokens are ignored; clearYingMiToken is the way to blank it.
     */
    public void saveYingMiToken(String ymToken) {
        if (ymToken != null && ymToken.length() > 0) {
            mEditor.putString(KEY_YINGMI_TOKEN, ymToken);
            mEditor.commit();
        }
    }

    public String restoreYingMiToken() {
        return mSP.getString(KEY_YINGMI_TOKEN, "");
    }

    public void clearYingMiToken() {
        mEditor.putString(KEY_YINGMI_TOKEN, "");
        mEditor.commit();
    }

    /**
     * Reloads when the cache is null or has no name, and then any parsable stored record counts as
     * logged in, even without a name. With a named user cached it returns true without reading
     * storage.
     */
    public boolean isLogin() {
        if (mUserInfo == null || mUserInfo.getName() == null) {
            mUserInfo = restoreUserInfoFromJson();
            return mUserInfo != null;
        }

        return true;
    }

    /**
     * Checks only the cache and never reloads, so it returns false until something such as isLogin
     * has filled mUserInfo, even when a user with an account id is stored.
     */
    public boolean isRegisterYingMi() {
        if (mUserInfo != null) {
            String accountId = mUserInfo.getAccountId();
            return accountId != null && accountId.length() > 0;
        }

        return false;
    }

    public void saveFirstLaunch(boolean firstLaunch) {
        mEditor.putBoolean(KEY_FIRST_LAUNCH, firstLaunch);
        mEditor.commit();
    }

    /**
     * Defaults to false, so a fresh install reads as not first launch until saveFirstLaunch(true)
     * is called.
     */
    public boolean restoreFirstLaunch() {
        return mSP.getBoolean(KEY_FIRST_LAUNCH, false);
    }

    public boolean isFirstLaunch() {
        return restoreFirstLaunch();
    }

    /**
     * Blanks the user, KYC and token keys in one commit, clears the YM record in a second, then
     * ends the analytics profile. The last-login id and phone, per-user flags, gesture and
     * fingerprint entries and first-launch are left as they are.
     */
    public void clearUserInfo() {
        mUserInfo = null;

        mEditor.putString(KEY_ID, "");
        mEditor.putString(KEY_PASSWORD, "");
        mEditor.putString(KEY_NAME, "");
        mEditor.putString(KEY_JSON, "");
        mEditor.putString(KEY_KYC_SCORE, "");
        mEditor.putString(KEY_KYC_DESC, "");
        mEditor.putString(KEY_KYC_RESULT, "");
        mEditor.putString(KEY_YINGMI_TOKEN, "");
        mEditor.commit();

        clearYmInfo();

        MobclickAgent.onProfileSignOff();
    }


    /**
     * save phone number of last login
     *
     * @param phone login phone number
     */
    public void saveLastLoginPhone(String phone) {
        // Null or empty numbers are ignored, so the previous number is kept.
        if (phone != null && phone.length() > 0) {
            mEditor.putString(KEY_PHONE_LAST_LOGIN, phone);
            mEditor.commit();
        }
    }

    /**
     * get phone number of last login
     *
     * @return phone number
     */
    public String restoreLastLoginPhone() {
        return mSP.getString(KEY_PHONE_LAST_LOGIN, "");
    }
}
