/*
 * Runs the sign-up flow. passStepOne goes from the login screen's register button to
 * RegisterCodeActivity and waits for the referral hint. It then types the SMS code the server
 * sent, declines a referrer in the server's dialog and opens RegisterFinishActivity with the
 * Intent the app started it with. The step-two tests tick the agreement box, type passwords, and
 * check the server's user record, the stored user, the next screen or the loaded agreement page.
 * One test stays on step one to check that it refuses a missing code, a wrong code and a number
 * that is already registered.
 */
package cn.selvevan.huacaitong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.module.user.register.AgreementActivity;
import cn.selvevan.huacaitong.module.user.register.RegisterCodeActivity;
import cn.selvevan.huacaitong.module.user.register.RegisterFinishActivity;
import cn.selvevan.huacaitong.utils.StringUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J5-J7: sign-up in two steps (SMS code, then password) and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A number that must not be registered at the start; the format test checks that the server
     * still has no user for it at the end.
     */
    private static final String PHONE = "13900000011";
    /**
     * Public as JUnit requires; server() is read for SMS codes and for user records by phone
     * number.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        UserKit.setUp();
    }

    /** Step 1 from the login screen's "注册", up to the password step. */
    private RegisterFinishActivity passStepOne() {
        LoginActivity login = UserKit.open(LoginActivity.class, null);
        UserKit.tap(login, R.id.login_register_btn);
        RegisterCodeActivity step1 = UserKit.follow(RegisterCodeActivity.class);
        // the screen asks the server on opening whether a referrer is needed; its hint shows the answer
        TestSupport.waitUntil("referral rule", () -> "推荐人手机号（选填）".equals(
                String.valueOf(((android.widget.EditText) step1.findViewById(R.id.recommend_phone)).getHint())));
        // The number is typed only after the referral hint has arrived, so the screen's answer
        // from the server is already in place.
        UserKit.type(step1, R.id.register_edit_phone, PHONE);
        UserKit.tap(step1, R.id.register_get_code);
        TestSupport.waitUntil("sms", () -> mRule.server().lastSmsCode(PHONE) != null);
        UserKit.type(step1, R.id.register_edit_code, mRule.server().lastSmsCode(PHONE));
        UserKit.tap(step1, R.id.register_btn);
        // no referrer: the server's optional-referral question
        UserKit.awaitDialog("填写推荐人可获得专属理财顾问服务，确定不填写吗？");
        // Choosing 直接注册 goes on without a referrer, and only then must step two start.
        UserKit.tapDialog("直接注册");
        Intent next = UserKit.next(RegisterFinishActivity.class);
        // The number travels in the phone_register extra. Step two is opened from this same Intent
        // so that it receives the number.
        assertEquals(PHONE, next.getStringExtra("phone_register"));
        return UserKit.open(next, RegisterFinishActivity.class);
    }

    @Test
    public void signUpCreatesTheUserLogsInAndOffersTheRiskTest() {
        RegisterFinishActivity step2 = passStepOne();
        UserKit.tap(step2, R.id.register_check);
        UserKit.type(step2, R.id.register_edit_pwd, "pass1234");
        UserKit.type(step2, R.id.register_edit_pwd_confirm, "pass1234");
        UserKit.tap(step2, R.id.register_confirm_btn);

        UserKit.awaitDialog("注册成功");
        JsonObject user = mRule.server().state().userByPhone(PHONE);
        // The server's record must hold the lowercased md5 of pass1234, and its id must equal the
        // stored user's id. So step two logged the new user in without the login screen.
        assertEquals(StringUtils.md5("pass1234").toLowerCase(), user.get("pwd").getAsString());
        assertEquals(user.get("id").getAsString(), UserSharedPreference.getInstance().restoreUserInfoFromJson().getId());
        assertTrue(UserSharedPreference.getInstance().restoreUserInfoFromJson().getToken().length() > 0);

        // Choosing 风险评估 in the success dialog must start InvestActivity with fromRegister true and
        // finish step two.
        UserKit.tapDialog("风险评估");
        assertTrue(UserKit.next(InvestActivity.class).getBooleanExtra("fromRegister", false));
        assertTrue(step2.isFinishing());
    }

    @Test
    public void theAgreementPageShowsTheServersAgreement() {
        RegisterFinishActivity step2 = passStepOne();
        // The agreement page goes into a WebView, so its address is read from the Robolectric
        // shadow and polled until a load has taken place.
        UserKit.tap(step2, R.id.register_check_deal);
        AgreementActivity agreement = UserKit.follow(AgreementActivity.class);
        WebView web = agreement.findViewById(R.id.agreement_web);
        TestSupport.waitUntil("agreement page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/mobile/registerAgreement.html"));
    }

    @Test
    public void stepOneRejectsAMissingOrWrongCodeAndATakenNumber() {
        // Opened directly, with no code requested yet. Tapping the button with 123456 typed must
        // bring the toast asking for a fresh code.
        RegisterCodeActivity step1 = UserKit.open(RegisterCodeActivity.class, null);
        UserKit.type(step1, R.id.register_edit_phone, PHONE);
        UserKit.type(step1, R.id.register_edit_code, "123456");
        UserKit.tap(step1, R.id.register_btn);
        assertEquals("请获取最新验证码", ShadowToast.getTextOfLatestToast());

        UserKit.tap(step1, R.id.register_get_code);
        TestSupport.waitUntil("sms", () -> mRule.server().lastSmsCode(PHONE) != null);
        // Types whichever of 000000 or 111111 differs from the sent code. With a referrer filled
        // in, the awaited dialog is the code error.
        UserKit.type(step1, R.id.register_edit_code, "000000".equals(mRule.server().lastSmsCode(PHONE)) ? "111111" : "000000");
        UserKit.type(step1, R.id.recommend_phone, "13800000001");
        UserKit.tap(step1, R.id.register_btn);
        UserKit.awaitDialog("验证码错误或已过期");

        // 13800000002 is already registered; even with its correct code the server must answer
        // that the number is taken, and step two must not start.
        UserKit.type(step1, R.id.register_edit_phone, "13800000002");
        UserKit.tap(step1, R.id.register_get_code);
        TestSupport.waitUntil("sms", () -> mRule.server().lastSmsCode("13800000002") != null);
        UserKit.type(step1, R.id.register_edit_code, mRule.server().lastSmsCode("13800000002"));
        UserKit.tap(step1, R.id.register_btn);
        UserKit.awaitDialog("该手机号已注册，请直接登录");
        assertFalse(UserKit.started(RegisterFinishActivity.class));
    }

    @Test
    public void stepTwoWantsTwoEqualWellFormedPasswords() {
        RegisterFinishActivity step2 = passStepOne();
        UserKit.tap(step2, R.id.register_check);
        UserKit.type(step2, R.id.register_edit_pwd, "pass1234");
        UserKit.type(step2, R.id.register_edit_pwd_confirm, "pass1235");
        // Passwords that differ by one character keep the register button off.
        assertFalse(step2.findViewById(R.id.register_confirm_btn).isEnabled());

        UserKit.type(step2, R.id.register_edit_pwd, "12345");
        // 12345 must be refused. The format message shows after the field loses focus, so focus is
        // given and then taken away before idling.
        step2.findViewById(R.id.register_edit_pwd).requestFocus();
        step2.findViewById(R.id.register_edit_pwd).clearFocus();
        TestSupport.idle();
        assertEquals(View.VISIBLE, step2.findViewById(R.id.psw_tip_01).getVisibility());
        assertEquals(step2.getString(R.string.CODE_FORMAT_NOT_CORRECT), TestSupport.texts(step2.findViewById(R.id.psw_tip_01)).get(0));
        // Nothing was stored, no tabs started, and the server still has no user for PHONE.
        assertNull(UserSharedPreference.getInstance().restoreUserInfoFromJson());
        assertFalse(UserKit.started(TabActivity.class));
        assertNull(mRule.server().state().userByPhone(PHONE));
    }

    @Test
    public void withTheAgreementUntickedEqualPasswordsLeaveRegisterOff() {
        RegisterFinishActivity step2 = passStepOne();
        // One tap on register_check leaves the agreement unticked, and equal passwords alone must
        // not enable the button.
        UserKit.tap(step2, R.id.register_check);
        UserKit.type(step2, R.id.register_edit_pwd, "pass1234");
        UserKit.type(step2, R.id.register_edit_pwd_confirm, "pass1234");
        assertFalse(step2.findViewById(R.id.register_confirm_btn).isEnabled());
    }
}
