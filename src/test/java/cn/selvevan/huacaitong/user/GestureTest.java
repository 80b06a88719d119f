/*
 * Robolectric tests of the gesture password. They cover setting it, being asked for it after
 * returning from the background, changing it, closing it, and forgetting it. setUp logs a user in,
 * and most tests first set the gesture "1235". Each check compares screen tips, dialogs and
 * started activities. It also compares the MD5 cipher kept at the server with the one in
 * UserSharedPreference. An empty string in both means no gesture is set. Five wrong gestures lead
 * to a password prompt, and a wrong or refused password logs the user out.
 */
package cn.selvevan.huacaitong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvevan.huacaitong.HCTApplication;
import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.gesture.GestureEditActivity;
import cn.selvevan.huacaitong.widget.gesture.GestureOperateActivity;
import cn.selvevan.huacaitong.widget.gesture.GestureVerifyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** base.md §4: set, verify (lock screen on return), modify and close the gesture password. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /**
     * User whose gesture cipher is read from the server.
     */
    private static final String PHONE = "13800000001";
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();
    /**
     * Intent returned by the login, used to rebuild TabActivity.
     */
    private Intent mTabs;

    @Before
    public void setUp() throws Exception {
        UserKit.setUp();
        mTabs = UserKit.login(PHONE);
    }

    /**
     * Reads the hint line that each gesture screen shows above the pattern.
     */
    private String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    /**
     * Gesture cipher as stored in the server's user record.
     */
    private String serverCipher() {
        return mRule.server().state().userByPhone(PHONE).get("gestureCipher").getAsString();
    }

    /**
     * Gesture cipher in the locally stored user info.
     */
    private String localCipher() {
        return UserSharedPreference.getInstance().restoreUserInfoFromJson().getGestureCipher();
    }

    /**
     * Draws the same pattern twice, then closes the success dialog, leaving the gesture saved.
     */
    private void setGesture(String gesture) {
        GestureEditActivity edit = UserKit.open(GestureEditActivity.class, null);
        UserKit.draw(edit, gesture);
        UserKit.draw(edit, gesture);
        UserKit.awaitDialog(edit.getString(R.string.gesture_tip_10));
        UserKit.tapDialog(edit.getString(R.string.tip_know));
    }

    /**
     * Opens a gesture screen with the "gesture_type" extra that picks its mode.
     */
    private <T extends Activity> T withType(Class<T> cls, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("gesture_type", type);
        return UserKit.open(cls, bundle);
    }

    @Test
    public void settingAGestureWantsFourPointsTwiceAlikeAndSavesItOnTheServer() {
        GestureEditActivity edit = UserKit.open(GestureEditActivity.class, null);
        // Three points are too few and give tip_2.
        UserKit.draw(edit, "123");
        assertEquals(edit.getString(R.string.gesture_tip_2), tip(edit));
        // Four points are enough for the first drawing, which asks for it again with tip_5.
        UserKit.draw(edit, "1235");
        assertEquals(edit.getString(R.string.gesture_tip_5), tip(edit));
        // A second drawing that differs gives tip_3.
        UserKit.draw(edit, "1236");
        assertEquals(edit.getString(R.string.gesture_tip_3), tip(edit));
        UserKit.draw(edit, "1235");

        UserKit.awaitDialog(edit.getString(R.string.gesture_tip_10));
        // The gesture is stored as the MD5 of its point string, the same at the server and
        // locally.
        assertEquals(StringUtils.md5("1235"), serverCipher());
        assertEquals(StringUtils.md5("1235"), localCipher());
        UserKit.tapDialog(edit.getString(R.string.tip_know));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void returningAfterMoreThanFiveSecondsAsksForTheGesture() {
        setGesture("1235");
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, mTabs).setup();
        TestSupport.idle();
        HCTApplication app = HCTApplication.getInstance();

        tabs.pause().stop();
        // Four seconds away is under the limit, so no lock screen opens.
        app.setLockTime(System.currentTimeMillis() - 4000);
        tabs.restart().start().resume();
        assertFalse(UserKit.started(GestureVerifyActivity.class));

        tabs.pause().stop();
        // Six seconds away is over the limit, so TYPE_VERIFY is started.
        app.setLockTime(System.currentTimeMillis() - 6000);
        tabs.restart().start().resume();
        Intent lock = UserKit.next(GestureVerifyActivity.class);
        assertEquals(GestureVerifyActivity.TYPE_VERIFY, lock.getStringExtra(GestureVerifyActivity.GESTURE_TYPE));

        GestureVerifyActivity verify = UserKit.open(lock, GestureVerifyActivity.class);
        // The lock screen masks five middle digits, keeping three at each end.
        assertEquals("138*****001", ((TextView) verify.findViewById(R.id.text_phone_number)).getText().toString());
        UserKit.draw(verify, "1235");
        assertEquals(verify.getString(R.string.gesture_verify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isFinishing());
        // The gesture-exist flag is cleared once the verify screen finishes.
        assertFalse(UserSharedPreference.getInstance().getGestureExist());
    }

    @Test
    public void fiveWrongGesturesAndAWrongPasswordLogOut() {
        setGesture("1235");
        GestureVerifyActivity verify = withType(GestureVerifyActivity.class, GestureVerifyActivity.TYPE_VERIFY);
        // Five wrong patterns use up every try.
        for (int i = 1; i <= 5; i++) {
            UserKit.draw(verify, "9875");
        }
        // The tip counts down to zero tries left.
        assertEquals("密码输入错误,您还可以输入0次", tip(verify));
        UserKit.awaitDialog(verify.getString(R.string.gesture_input_psw_error));
        UserKit.enterPassword("wrong999");

        Intent login = UserKit.next(LoginActivity.class);
        assertTrue(login.getBooleanExtra(LoginActivity.DIRECT_LOGIN, false));
        assertNull(UserSharedPreference.getInstance().restoreUserInfoFromJson());
        // Logging out leaves the server's gesture untouched.
        assertEquals(StringUtils.md5("1235"), serverCipher());
    }

    /** Sets a gesture, then on the lock screen forgets it and gives the login password. */
    private GestureVerifyActivity forgetGesture() {
        setGesture("1235");
        GestureVerifyActivity verify = withType(GestureVerifyActivity.class, GestureVerifyActivity.TYPE_VERIFY);
        UserKit.tap(verify, R.id.text_forget_gesture);
        UserKit.tapDialog("重置密码");
        UserKit.awaitDialog(verify.getString(R.string.gesture_tip_7));
        UserKit.enterPassword(TestSupport.PASSWORD);
        return verify;
    }

    @Test
    public void aForgottenGestureIsResetWithTheLoginPassword() {
        GestureVerifyActivity verify = forgetGesture();
        // For the default user, a correct password resets the gesture and opens the edit screen.
        UserKit.next(GestureEditActivity.class);
        // The reset clears the cipher at the server and locally.
        assertEquals("", serverCipher());
        assertEquals("", localCipher());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aUserWithoutAFundAccountSetsANewGestureAfterForgettingIt() {
        // Logs in a second user with no fund account, replacing the first login.
        UserKit.login("13800000002");
        GestureVerifyActivity verify = forgetGesture();
        // Here the edit screen is followed and then drawn on, so a new gesture can be set at once.
        GestureEditActivity edit = UserKit.follow(GestureEditActivity.class);
        assertTrue(verify.isFinishing());
        UserKit.draw(edit, "1478");
        UserKit.draw(edit, "1478");
        UserKit.awaitDialog(edit.getString(R.string.gesture_tip_10));
        assertEquals(StringUtils.md5("1478"), localCipher());
    }

    @Test
    public void closingTheGestureNeedsTheOldOne() {
        setGesture("1235");
        GestureOperateActivity close = withType(GestureOperateActivity.class, GestureOperateActivity.TYPE_CLOSE);
        assertEquals(close.getString(R.string.gesture_tip_12), tip(close));
        UserKit.draw(close, "1235");

        UserKit.awaitDialog(close.getString(R.string.gesture_close_success));
        assertEquals("", serverCipher());
        assertEquals("", localCipher());
    }

    @Test
    public void modifyingTheGestureChecksTheOldOneThenSetsTheNew() {
        setGesture("1235");
        GestureOperateActivity modify = withType(GestureOperateActivity.class, GestureOperateActivity.TYPE_MODIFY);
        UserKit.draw(modify, "9875");
        // One wrong pattern leaves four of the five tries.
        assertEquals("密码输入错误,您还可以输入4次", tip(modify));
        UserKit.draw(modify, "1235");

        Intent next = UserKit.next(GestureEditActivity.class);
        // The edit screen is told it comes from a change, so it shows tip_11.
        assertEquals("Modify", next.getStringExtra(GestureOperateActivity.FROM));
        GestureEditActivity edit = UserKit.open(next, GestureEditActivity.class);
        assertEquals(edit.getString(R.string.gesture_tip_11), tip(edit));
        UserKit.draw(edit, "2589");
        UserKit.draw(edit, "2589");
        // Saving the new gesture goes through the server, so the test waits for its cipher.
        TestSupport.waitUntil("new gesture", () -> StringUtils.md5("2589").equals(serverCipher()));
    }

    @Test
    public void givingUpAfterFiveWrongGesturesLogsOut() {
        setGesture("1235");
        GestureOperateActivity close = withType(GestureOperateActivity.class, GestureOperateActivity.TYPE_CLOSE);
        for (int i = 1; i <= 5; i++) {
            UserKit.draw(close, "9875");
        }
        UserKit.awaitDialog(close.getString(R.string.gesture_input_psw_error));
        // Cancelling the password prompt also logs the user out.
        UserKit.tapDialog("取消");

        // The login screen learns that the logout came from gesture checking.
        assertEquals("GestureVerify", UserKit.next(LoginActivity.class).getStringExtra(GestureOperateActivity.FROM));
        assertNull(UserSharedPreference.getInstance().restoreUserInfoFromJson());
        assertTrue(close.isFinishing());
    }
}
