/*
 * Robolectric tests of the risk questionnaire in KYCActivity, plus the forced logout when the
 * server expires a session. Questions load from the server into a KycQuestionView. Each answer
 * view carries a tag made of the question number and the answer's zero-based index. Picking an
 * answer scrolls to the next page. After the last answer the result is shown, stored locally and
 * at the server, and returned to the caller. An expired session shows a dialog, clears the user
 * and leads to the password login.
 */
package cn.selvevan.huacaitong.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.module.user.login.LogingSelectedActivity;
import cn.selvevan.huacaitong.widget.KycQuestionView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the risk questionnaire; and the forced logout when the server says the session is over. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {
    /**
     * Fresh fake server; the saved risk level and session expiry are read and set through its
     * state.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before any UserKit login or open.
        UserKit.setUp();
    }

    @Test
    public void answersAreScoredShownStoredAndReturned() {
        // This user has no assessment yet.
        UserKit.login("13800000002");
        KYCActivity kyc = UserKit.open(KYCActivity.class, null);
        KycQuestionView questions = kyc.findViewById(R.id.fragment_kyc_view);
        // Tag "10", the first answer of question 1, appears once the questions have loaded.
        TestSupport.waitUntil("questions", () -> questions.findViewWithTag("10") != null);
        assertTrue(TestSupport.texts(questions.getChildAt(0)).contains("1.您的年龄处于哪个区间？"));

        // the fourth answer everywhere: 4+4+4+5+4+5 = 26 points, "成长型"
        for (int seq = 1; seq <= 6; seq++) {
            // Pages are zero-based, so question seq is on page seq - 1.
            assertEquals(seq - 1, questions.getCurrPage());
            questions.findViewWithTag(seq + "3").performClick();
            // Runs the delayed page change, then computeScroll finishes the scroll so the next
            // page is current.
            TestSupport.idleFor(600);
            questions.computeScroll();
        }
        TextView result = kyc.findViewById(R.id.kyc_score_result);
        TestSupport.waitUntil("score", () -> "成长型".equals(result.getText().toString()));
        assertEquals("成长型", UserSharedPreference.getInstance().restoreKycResult());
        // The server stores the result as risk level "R4".
        assertEquals("R4", mRule.server().state().userByPhone("13800000002").getAsJsonObject("kyc").get("riskLevel").getAsString());

        // Confirming returns RESULT_OK with the level name under "desc", the extra the investment
        // screen reads.
        UserKit.tap(kyc, R.id.kyc_score_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(kyc).getResultCode());
        assertEquals("成长型", shadowOf(kyc).getResultIntent().getStringExtra("desc"));
        assertTrue(kyc.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsTheUserOutToTheLoginScreen() {
        UserKit.login("13800000001");
        // Fingerprint login is left on, to check that an expired session still leads to the
        // password login.
        UserSharedPreference.getInstance().saveFingerPrintStatus(true);
        // The server now rejects this user's session, so opening the questionnaire triggers the
        // timeout dialog.
        mRule.server().state().expireSessions("13800000001");
        KYCActivity kyc = UserKit.open(KYCActivity.class, null);
        UserKit.awaitDialog("您的账号登录超时,请重新登录!");
        UserKit.tapDialog("确定");

        // Confirming the dialog clears the stored user and closes the questionnaire.
        assertNull(UserSharedPreference.getInstance().restoreUserInfoFromJson());
        assertTrue(kyc.isFinishing());
        // the login screen asks for the password, not the fingerprint of the lost session
        LoginActivity login = UserKit.follow(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_login_btn).getVisibility());
        // The login screen stays open and never hands off to the fingerprint choice screen.
        assertTrue(!login.isFinishing() && !UserKit.started(LogingSelectedActivity.class));
    }

    @Test
    public void anAnswerPickedAgainAfterGoingBackToTheFirstQuestionShowsSelected() {
        UserKit.login("13800000002");
        KYCActivity kyc = UserKit.open(KYCActivity.class, null);
        KycQuestionView questions = kyc.findViewById(R.id.fragment_kyc_view);
        TestSupport.waitUntil("questions", () -> questions.findViewWithTag("10") != null);
        // Keeps the first answer's view, to click it again after going back.
        View firstAnswer = questions.findViewWithTag("10");
        firstAnswer.performClick();
        TestSupport.idleFor(600);
        questions.computeScroll();
        assertEquals(1, questions.getCurrPage());

        // back to question 1 starts the questionnaire over
        UserKit.tap(kyc, R.id.actionbar_common_back);
        TestSupport.idleFor(600);
        questions.computeScroll();
        assertEquals(0, questions.getCurrPage());
        firstAnswer.performClick();
        // An answer picked again after the restart must show as selected.
        assertTrue(firstAnswer.isSelected());
    }
}
