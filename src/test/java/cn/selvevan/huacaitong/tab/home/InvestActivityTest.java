/*
 * Robolectric tests of the investment entry screen, run against the fake server from
 * TestSupport.ServerRule. An assessed user gets the risk level from the server and the cover view
 * stays hidden. An unassessed user sees the cover; ticking the consent box enables its start
 * button, which launches KYCActivity for a result. Feeding a result back with "desc" and
 * "longDesc" extras replaces the shown level.
 */
package cn.selvevan.huacaitong.tab.home;

import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.kyc.KYCActivity;
import cn.selvevan.huacaitong.module.tab.home.InvestActivity;
import cn.selvevan.huacaitong.tab.TabTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The risk-assessment result page ("我要投资"). */
@RunWith(RobolectricTestRunner.class)
public class InvestActivityTest {
    /**
     * Gives each test a fresh fake server; tests log in there before opening the screen.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    /**
     * Opens the screen with a bare intent, so what it shows depends only on the logged-in user's
     * server state.
     */
    private InvestActivity open() {
        return start(InvestActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvestActivity.class));
    }

    @Test
    public void assessedUserSeesTheLevelTheServerKeeps() throws Exception {
        TestSupport.loginAtServer(mRule.server(), TabTesting.FULL);
        InvestActivity invest = open();
        // Uses waitUntil rather than a direct assert because the level text is filled in from the
        // server's answer.
        TestSupport.waitUntil("level", () -> texts(invest).contains("您的风险等级为：成长型"));
        assertTrue(texts(invest).contains("您追求资产的较快增长，能够承受较大的波动，适合中高风险产品。"));
        // The cover that starts the questionnaire must stay hidden once an assessment exists.
        assertEquals(View.GONE, invest.findViewById(R.id.kyc_cover).getVisibility());
    }

    @Test
    public void userWithoutAssessmentConsentsStartsTheQuestionnaireAndSeesItsResult() throws Exception {
        // This account has no assessment at the server, so the cover is shown.
        TestSupport.loginAtServer(mRule.server(), "13800000002");
        InvestActivity invest = open();
        // Lets pending work finish before the cover's visibility is checked.
        TabTesting.settle();
        assertEquals(View.VISIBLE, invest.findViewById(R.id.kyc_cover).getVisibility());
        View start = invest.findViewById(R.id.kyc_cover_btn);
        // The start button stays disabled until the consent box is ticked.
        assertFalse(start.isEnabled());

        invest.findViewById(R.id.fragment_kyc_check).performClick();
        assertTrue(start.isEnabled());
        start.performClick();
        // The questionnaire is started for a result, so the screen can update itself when it
        // returns.
        ShadowActivity.IntentForResult kyc = shadowOf(invest).getNextStartedActivityForResult();
        assertEquals(KYCActivity.class.getName(), kyc.intent.getComponent().getClassName());

        // Mimics what KYCActivity returns: the level name under "desc" and its long text under
        // "longDesc".
        Intent result = new Intent().putExtra("desc", "平衡型").putExtra("longDesc", "适合中等风险产品。");
        shadowOf(invest).receiveResult(kyc.intent, Activity.RESULT_OK, result);
        assertTrue(texts(invest).contains("您的风险等级为：平衡型"));
        // Once a result arrives, the score view becomes visible.
        assertEquals(View.VISIBLE, invest.findViewById(R.id.kyc_score).getVisibility());
    }
}
