/*
 * Robolectric tests of fingerprint login and of the fingerprint unlock for a returning user. setUp
 * makes a shadow fingerprint sensor report hardware and one enrolled finger, and marks the
 * keyguard secure. It logs a user in and turns fingerprint login on with the same cipher at the
 * server and in UserSharedPreference. The tests then drive mSensor to succeed or fail. They check
 * where the app goes: the tabs screen, the password login, or back after unlocking. They also
 * check what the stored user info becomes.
 */
package cn.selvevan.huacaitong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.module.user.login.LogingSelectedActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** J4: fingerprint login, and the fingerprint unlock of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    /**
     * Shadow of the fingerprint manager; tests call its succeed and fail methods to answer a
     * pending authentication.
     */
    private ShadowFingerprintManager mSensor;
    /**
     * Intent returned by the login, used to rebuild TabActivity for the lock test.
     */
    private Intent mTabs;

    @Before
    public void setUp() throws Exception {
        // Runs before the sensor setup and login below, which rely on UserKit.
        UserKit.setUp();
        Context app = RuntimeEnvironment.getApplication();
        mSensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // Hardware, an enrolled finger and a secure keyguard are set together, as fingerprint
        // login is offered only when all hold.
        mSensor.setIsHardwareDetected(true);
        mSensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        // the user turned fingerprint login on in the settings
        mTabs = UserKit.login("13800000001");
        // Fingerprint record at the server; its cipher must equal the one saved locally below.
        JsonObject fingerprint = new JsonObject();
        fingerprint.addProperty("enable", "YES");
        fingerprint.addProperty("fingerprintCipher", "fp-0001");
        mRule.server().state().userByPhone("13800000001").add("fingerprint", fingerprint);
        UserSharedPreference.getInstance().saveFingerPrintCipher("fp-0001");
        UserSharedPreference.getInstance().saveFingerPrintStatus(true);
    }

    /**
     * Clears the stored user, then opens LoginActivity. The test expects it to hand off to the
     * LOGIN_SELECT choice screen and finish itself. It returns that choice screen opened.
     */
    private LogingSelectedActivity loginScreenAfterLogout() {
        UserSharedPreference.getInstance().clearUserInfo();
        LoginActivity login = UserKit.open(LoginActivity.class, null);
        Intent select = UserKit.next(LogingSelectedActivity.class);
        assertEquals(LogingSelectedActivity.LOGIN_SELECT, select.getStringExtra(LogingSelectedActivity.TYPE));
        assertTrue(login.isFinishing());
        return UserKit.open(select, LogingSelectedActivity.class);
    }

    @Test
    public void fingerprintLogsTheLastUserIn() {
        LogingSelectedActivity screen = loginScreenAfterLogout();
        // The last user's phone is shown masked, keeping its first three and last four digits.
        assertEquals("138****0001", ((TextView) screen.findViewById(R.id.user_phone)).getText().toString());

        UserKit.tap(screen, R.id.finger_login_root);
        // The prompt dialog must be up before the sensor reports success.
        UserKit.awaitDialog(screen.getString(R.string.fingerprint_title_1));
        mSensor.authenticationSucceeds();

        UserKit.next(TabActivity.class);
        // A successful fingerprint gives a fresh login: the stored user has id 10001 and a
        // non-empty token.
        assertEquals("10001", UserSharedPreference.getInstance().restoreUserInfoFromJson().getId());
        assertTrue(UserSharedPreference.getInstance().restoreUserInfoFromJson().getToken().length() > 0);
    }

    @Test
    public void threeUnknownFingersSendTheUserToThePasswordLogin() {
        LogingSelectedActivity screen = loginScreenAfterLogout();
        UserKit.tap(screen, R.id.finger_login_root);
        // After the first failure the dialog title switches to the second fingerprint title.
        mSensor.authenticationFails();
        UserKit.awaitDialog(screen.getString(R.string.fingerprint_title_2));
        mSensor.authenticationFails();
        // The third failure ends fingerprint attempts.
        mSensor.authenticationFails();

        Intent login = UserKit.next(LoginActivity.class);
        // The password login is opened with DIRECT_LOGIN set, and the tabs screen is never
        // reached.
        assertTrue(login.getBooleanExtra(LoginActivity.DIRECT_LOGIN, false));
        assertFalse(UserKit.started(TabActivity.class));
    }

    @Test
    public void returningAfterMoreThanFiveSecondsAsksForTheFingerprint() {
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, mTabs).setup();
        TestSupport.idle();
        // Stopping and later restarting the tabs screen runs the check done on return.
        tabs.pause().stop();
        // Sets the lock time to 6 s ago, over the five-second limit, so the return opens
        // FINGER_VERIFY.
        HCTApplication.getInstance().setLockTime(System.currentTimeMillis() - 6000);
        tabs.restart().start().resume();
        Intent lock = UserKit.next(LogingSelectedActivity.class);
        assertEquals(LogingSelectedActivity.FINGER_VERIFY, lock.getStringExtra(LogingSelectedActivity.TYPE));

        LogingSelectedActivity screen = UserKit.open(lock, LogingSelectedActivity.class);
        // The flag is set while the verify page is open and cleared once it finishes.
        assertTrue(UserSharedPreference.getInstance().getFingerVerifyPageExist());

        UserKit.tap(screen, R.id.finger_login_root);
        mSensor.authenticationSucceeds();
        TestSupport.idle();
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(UserSharedPreference.getInstance().getFingerVerifyPageExist());
    }

    @Test
    public void failedUnlockFallsBackToThePasswordAndAWrongOneLogsOut() {
        // Opens the verify page directly with FINGER_VERIFY, without going through the tabs
        // screen.
        Bundle verify = new Bundle();
        verify.putString(LogingSelectedActivity.TYPE, LogingSelectedActivity.FINGER_VERIFY);
        LogingSelectedActivity screen = UserKit.open(LogingSelectedActivity.class, verify);
        UserKit.tap(screen, R.id.finger_login_root);
        mSensor.authenticationFails();
        // After a failed fingerprint the user picks the password option in the dialog.
        UserKit.tapDialog("验证密码");
        UserKit.awaitDialog(screen.getString(R.string.gesture_tip_7));
        // A wrong login password logs the user out: direct password login opens and the stored
        // user is cleared.
        UserKit.enterPassword("wrong999");

        Intent login = UserKit.next(LoginActivity.class);
        assertTrue(login.getBooleanExtra(LoginActivity.DIRECT_LOGIN, false));
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserSharedPreference.getInstance().restoreUserInfoFromJson());
    }
}
