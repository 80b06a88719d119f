/*
 * Covers the two-step password reset reached through the login screen's forgot-password link.
 * stepOne opens the code step, types the phone number and waits until the server has sent a code.
 * Each test then types a right, wrong or stale code. The right code leads to
 * PasswordFinishActivity, where the new password must end up on the server, the stored user must
 * be cleared and login must reopen. A wrong or expired code must stop at the error dialog, and a
 * new code request after a failure must count down from the start.
 */
package cn.selvevan.huacaitong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.module.user.pwd.PasswordCodeActivity;
import cn.selvevan.huacaitong.module.user.pwd.PasswordFinishActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J8-J9: forgotten password, reset in two steps (SMS check, then the new password). */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    /**
     * A number registered on the test server; the first test logs it in so that the reset can be
     * seen clearing the stored user.
     */
    private static final String PHONE = "13800000001";
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        UserKit.setUp();
    }

    /**
     * Ends with a code recorded on the server for PHONE but the code field still empty, so each
     * caller chooses what to type.
     */
    private PasswordCodeActivity stepOne() {
        LoginActivity login = UserKit.open(LoginActivity.class, null);
        UserKit.tap(login, R.id.login_forgot_password);
        PasswordCodeActivity step1 = UserKit.follow(PasswordCodeActivity.class);
        UserKit.type(step1, R.id.register_edit_phone, PHONE);
        UserKit.tap(step1, R.id.register_get_code);
        TestSupport.waitUntil("sms", () -> mRule.server().lastSmsCode(PHONE) != null);
        return step1;
    }

    @Test
    public void resetSetsTheNewPasswordLogsOutAndReturnsToLogin() {
        // Logging in first gives a stored user; the wait for it to become null below shows that
        // the reset logged out.
        UserKit.login(PHONE);
        PasswordCodeActivity step1 = stepOne();
        UserKit.type(step1, R.id.register_edit_code, mRule.server().lastSmsCode(PHONE));
        UserKit.tap(step1, R.id.register_btn);

        PasswordFinishActivity step2 = UserKit.follow(PasswordFinishActivity.class);
        UserKit.type(step2, R.id.register_edit_pwd, "newpass88");
        UserKit.type(step2, R.id.register_edit_pwd_confirm, "newpass88");
        UserKit.tap(step2, R.id.register_confirm_btn);

        TestSupport.waitUntil("reset", () -> UserSharedPreference.getInstance().restoreUserInfoFromJson() == null);
        // After the stored user is gone, the screen gets 800 ms more of simulated time before the
        // start of LoginActivity is looked for.
        TestSupport.idleFor(800);
        UserKit.next(LoginActivity.class);
        // The server keeps the password as the lowercased StringUtils.md5 of the plain text, so
        // newpass88 is hashed the same way for the comparison.
        assertEquals(StringUtils.md5("newpass88").toLowerCase(),
                mRule.server().state().userByPhone(PHONE).get("pwd").getAsString());
    }

    @Test
    public void aWrongOrExpiredCodeStopsTheReset() {
        PasswordCodeActivity step1 = stepOne();
        String code = mRule.server().lastSmsCode(PHONE);
        // Picks a code sure to differ from the sent one: 000000, or 111111 if 000000 was sent.
        UserKit.type(step1, R.id.register_edit_code, "000000".equals(code) ? "111111" : "000000");
        UserKit.tap(step1, R.id.register_btn);
        UserKit.awaitDialog("验证码错误或已过期");
        // Dismissing the first error dialog means the second wait can only pass on a newly shown
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Advances the server's clock by 6 × 60 × 1000 = 360000 ms, so the code that was right
        // must now be refused with the same message.
        mRule.server().state().advanceClock(6 * 60 * 1000L);
        UserKit.type(step1, R.id.register_edit_code, code);
        UserKit.tap(step1, R.id.register_btn);
        UserKit.awaitDialog("验证码错误或已过期");
        assertFalse(UserKit.started(PasswordFinishActivity.class));
    }

    @Test
    public void aNewCodeAfterAFailedCheckCountsDownInFull() {
        PasswordCodeActivity step1 = stepOne();
        TextView getCode = step1.findViewById(R.id.register_get_code);
        // 61000 ms outlasts the 60 s countdown begun in stepOne, so the button shows 获取验证码 again
        // before the failed check.
        TestSupport.idleFor(61000);
        assertEquals("获取验证码", getCode.getText().toString());
        String code = mRule.server().lastSmsCode(PHONE);
        UserKit.type(step1, R.id.register_edit_code, "000000".equals(code) ? "111111" : "000000");
        UserKit.tap(step1, R.id.register_btn);
        UserKit.awaitDialog("验证码错误或已过期");

        UserKit.tap(step1, R.id.register_get_code);
        TestSupport.idleFor(2000);
        // 2000 ms after the new tap, a countdown that restarted from 60 shows 58. Resuming from an
        // older value would show a different number.
        assertEquals("重试(58秒)", getCode.getText().toString());
    }
}
