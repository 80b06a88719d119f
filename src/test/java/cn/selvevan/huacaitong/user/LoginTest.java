/*
 * Exercises the login screen against the test server. Password login and SMS-code login must store
 * the user and start the tabs, wrong credentials must leave nobody logged in, and the quit
 * question must survive the closing of an error dialog. Each test opens LoginActivity through
 * UserKit, types into its fields and taps. It then waits for a start Intent with UserKit.next or
 * for a dialog with awaitDialog, or it reads the latest toast. Stored state is read back through
 * UserSharedPreference, and the codes the server sent through the rule's server().lastSmsCode.
 */
package cn.selvevan.huacaitong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.eventbus.BaseEvents;
import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3: login with the password or an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Public as JUnit requires. Besides the server the screen talks to, the tests use server() to
     * read the SMS codes it recorded.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        UserKit.setUp();
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensTheTabs() {
        // Sticky events outlive a test in the default EventBus. Without clearing them, the
        // RELOGIN_UPDATE_CACHE check at the end could pass on an event left by an earlier test.
        EventBus.getDefault().removeAllStickyEvents();
        LoginActivity login = UserKit.open(LoginActivity.class, null);
        UserKit.type(login, R.id.login_edit_phone, "13800000001");
        UserKit.type(login, R.id.login_edit_password, TestSupport.PASSWORD);
        UserKit.tap(login, R.id.login_login_btn);

        Intent tabs = UserKit.next(TabActivity.class);
        // The default of false makes a missing extra fail, so the tab start must carry
        // no_show_gesture set to true.
        assertTrue(tabs.getBooleanExtra("no_show_gesture", false));
        UserSharedPreference prefs = UserSharedPreference.getInstance();
        UserInfo user = prefs.restoreUserInfoFromJson();
        // On the test server, 13800000001 belongs to user 10001 with account YM0010001. The token
        // only has to be non-empty.
        assertEquals("10001", user.getId());
        assertTrue(user.getToken().length() > 0);
        assertEquals("13800000001", prefs.restoreLastLoginPhone());
        assertEquals("YM0010001", prefs.restoreYmUserInfo().getAccountId());
        // the cached screens reload for the new user
        assertEquals(BaseEvents.CommonEvent.RELOGIN_UPDATE_CACHE, EventBus.getDefault().getStickyEvent(BaseEvents.CommonEvent.class));
    }

    @Test
    public void smsCodeLoginUsesTheCodeTheServerSent() {
        LoginActivity login = UserKit.open(LoginActivity.class, null);
        // The code tab is chosen before the number is typed, and the code is requested from that
        // mode.
        UserKit.tap(login, R.id.login_tab_title_code);
        UserKit.type(login, R.id.login_edit_phone, "13800000002");
        UserKit.tap(login, R.id.register_get_code);
        // Polls until the server has recorded a code for this number, then types exactly that
        // code. The server holds id 10002 for 13800000002.
        TestSupport.waitUntil("sms", () -> mRule.server().lastSmsCode("13800000002") != null);
        UserKit.type(login, R.id.login_edit_code, mRule.server().lastSmsCode("13800000002"));
        UserKit.tap(login, R.id.login_login_btn);

        UserKit.next(TabActivity.class);
        assertEquals("10002", UserSharedPreference.getInstance().restoreUserInfoFromJson().getId());
    }

    @Test
    public void wrongPasswordOrMalformedCodeLogsNobodyIn() {
        LoginActivity login = UserKit.open(LoginActivity.class, null);
        UserKit.type(login, R.id.login_edit_phone, "13800000001");
        UserKit.type(login, R.id.login_edit_password, "wrong999");
        // With a phone number and any password typed, the button is enabled, so the wrong password
        // reaches the server and comes back as the error dialog.
        assertTrue(login.findViewById(R.id.login_login_btn).isEnabled());
        UserKit.tap(login, R.id.login_login_btn);
        UserKit.awaitDialog("手机号码或密码错误");

        UserKit.tap(login, R.id.login_tab_title_code);
        // Right after the switch to the code tab the button is off. After the three-digit code 123
        // is typed and the button tapped, the result is a toast rather than a server dialog.
        assertFalse(login.findViewById(R.id.login_login_btn).isEnabled());
        UserKit.type(login, R.id.login_edit_code, "123");
        UserKit.tap(login, R.id.login_login_btn);
        assertEquals("手机号码或验证码不正确", ShadowToast.getTextOfLatestToast());

        // no code for a number that is not registered: the countdown ends at once
        UserKit.type(login, R.id.login_edit_phone, "13900000009");
        UserKit.tap(login, R.id.register_get_code);
        TextView getCode = login.findViewById(R.id.register_get_code);
        assertEquals("重试(60秒)", getCode.getText().toString());
        // settle() waits until the shared OkHttp dispatcher has no running or queued calls and
        // then idles. One simulated second later, the label is back from 重试(60秒) to 获取验证码, so the
        // server's reply cut the 60 s countdown short.
        UserKit.settle();
        TestSupport.idleFor(1000);
        assertEquals("获取验证码", getCode.getText().toString());
        // Checks that no code was sent, no user was stored and the tabs were not started.
        assertNull(mRule.server().lastSmsCode("13900000009"));
        assertNull(UserSharedPreference.getInstance().restoreUserInfoFromJson());
        assertFalse(UserKit.started(TabActivity.class));
    }

    @Test
    public void theExitQuestionStaysAfterAnAutoClosingMessageWasClosed() {
        LoginActivity login = UserKit.open(LoginActivity.class, null);
        UserKit.type(login, R.id.login_edit_phone, "13800000001");
        UserKit.type(login, R.id.login_edit_password, "wrong999");
        UserKit.tap(login, R.id.login_login_btn);
        UserKit.awaitDialog("手机号码或密码错误");

        // back closes the message, back again asks whether to quit
        ShadowDialog.getLatestDialog().onBackPressed();
        // The back key reaches the activity as a key-up event, and the quit question is expected
        // from it.
        login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        UserKit.awaitDialog("确定退出吗");
        // 2000 ms later the question must still be on screen, so no timer left over from the
        // closed error message may take it down.
        TestSupport.idleFor(2000);
        assertTrue(UserKit.dialog().contains("确定退出吗"));
    }
}
