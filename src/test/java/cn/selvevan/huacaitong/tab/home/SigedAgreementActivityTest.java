/*
 * Robolectric test of the brokerage-agreement signing screen for a MUST_SIGN user. It checks that
 * the agreement page is loaded for that user. It then checks that neither the back key nor an
 * empty address lets the user past. A filled-in address is sent to the server along with the
 * "jujian_type" extra, and the screen closes after success.
 */
package cn.selvevan.huacaitong.tab.home;

import static cn.selvevan.huacaitong.TestSupport.loadedUrl;
import static cn.selvevan.huacaitong.TestSupport.start;
import static cn.selvevan.huacaitong.tab.TabTesting.MUST_SIGN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.TestSupport;
import cn.selvevan.huacaitong.module.other.SigedAgreementActivity;
import cn.selvevan.huacaitong.tab.TabTesting;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing the brokerage agreement that the home tab asks for. */
@RunWith(RobolectricTestRunner.class)
public class SigedAgreementActivityTest {
    /**
     * Fresh fake server per test; the signed agreement is read back from its user record.
     */
    @Rule
    public final TestSupport.ServerRule mRule = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        // MUST_SIGN is a user who still has to sign; its id 10003 appears in the agreement URL.
        TestSupport.loginAtServer(mRule.server(), MUST_SIGN);
    }

    @Test
    public void agreementIsShownAndSignedWithTheChosenTypeAndAddress() {
        // The "jujian_type" extra of 1 is expected to come back as the server's "userType".
        SigedAgreementActivity sign = start(SigedAgreementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SigedAgreementActivity.class).putExtra("jujian_type", 1));
        // Compares the full address, so any extra query parameter would fail the wait.
        TestSupport.waitUntil("agreement page", () -> (mRule.server().baseUrl() + "/mobile/brokerageAgreement.html?userId=10003")
                .equals(loadedUrl(sign.findViewById(R.id.activity_siged_aggreement_webView))));

        // the screen cannot be left unsigned, nor signed without an address
        sign.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Lets the toast be posted before reading the latest one.
        TabTesting.settle();
        assertEquals("请先签署居间协议！", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        // Confirming with the address field still empty must be refused with its own toast.
        sign.findViewById(R.id.activity_siged_aggreement_btn_OK).performClick();
        TabTesting.settle();
        assertEquals("请正确输入住所", ShadowToast.getTextOfLatestToast());

        ((EditText) sign.findViewById(R.id.activity_siged_aggreement_edit_text)).setText("上海市徐汇区漕溪北路88号");
        sign.findViewById(R.id.activity_siged_aggreement_btn_OK).performClick();
        // Signing goes through the server, so the test waits for the success toast.
        TestSupport.waitUntil("signed", () -> "协议签订成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the signing under "brokerage", with the chosen type and the entered
        // address.
        JsonObject signed = TabTesting.user(mRule.server(), MUST_SIGN).getAsJsonObject("brokerage");
        assertEquals(1, signed.get("userType").getAsInt());
        assertEquals("上海市徐汇区漕溪北路88号", signed.get("address").getAsString());
        // The screen closes itself only after the success.
        TestSupport.waitUntil("closed", sign::isFinishing);
    }
}
