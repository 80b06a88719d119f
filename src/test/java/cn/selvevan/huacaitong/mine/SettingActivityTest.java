/*
 * Exercises the settings screen: identity and risk details, gesture-password setup, turning
 * fingerprint login on and off, and logout. The fingerprint tests make the device look ready for
 * fingerprints through Robolectric shadows. They then feed authentication results and check both
 * local preferences and the user's fingerprint record at the test server. Results reach
 * preferences and the server asynchronously, so each change is awaited with waitUntil before the
 * next step.
 */
package cn.selvevan.huacaitong.mine;

import static cn.selvevan.huacaitong.TestSupport.clickDialog;
import static cn.selvevan.huacaitong.TestSupport.dialogTexts;
import static cn.selvevan.huacaitong.TestSupport.idle;
import static cn.selvevan.huacaitong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.module.tab.TabActivity;
import cn.selvevan.huacaitong.module.tab.mine.SettingActivity;
import cn.selvevan.huacaitong.module.user.login.LoginActivity;
import cn.selvevan.huacaitong.widget.gesture.GestureEditActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** J29: account settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MineTestBase {

    @Test
    public void settingsShowMaskedIdentityAndRiskAndOpenGestureSetup() throws Exception {
        login("13800000001");
        SettingActivity settings = start(SettingActivity.class);
        // The id number arrives masked, keeping its first 4 and last 4 characters. Both values are
        // filled in after start, hence the wait.
        waitUntil("identity and risk", () -> "1101**********2316".equals(text(settings.getWindow().getDecorView(), R.id.setting_id_value))
                && "成长型".equals(text(settings.getWindow().getDecorView(), R.id.setting_risk_value)));
        click(settings.findViewById(R.id.setting_pwd_img_value));
        assertEquals(GestureEditActivity.class.getName(), next(settings).getComponent().getClassName());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_pwd_img_edit_root).getVisibility());
    }

    @Test
    public void fingerprintSwitchTurnsFingerprintLoginOnAndOff() throws Exception {
        login("13800000001");
        SettingActivity settings = start(SettingActivity.class);
        // Each tap on the switch is followed by a touch result from the shadow. Turning
        // fingerprint login on stores a cipher at the server and in preferences, and the two must
        // match.
        ShadowFingerprintManager finger = fingerprintReady(settings);

        click(settings.findViewById(R.id.setting_finger_print_btn));
        finger.authenticationSucceeds();
        waitUntil("fingerprint on", () -> rule.preferences().getFingerPrintStatus());
        JsonObject stored = serverUser("10001").getAsJsonObject("fingerprint");
        assertEquals("YES", stored.get("enable").getAsString());
        assertEquals(stored.get("fingerprintCipher").getAsString(), rule.preferences().restoreFingerPrintCipher());

        // Idling lets the switch-on work finish before the second tap turns fingerprint login off
        // again.
        idle();
        click(settings.findViewById(R.id.setting_finger_print_btn));
        finger.authenticationSucceeds();
        waitUntil("fingerprint off", () -> !rule.preferences().getFingerPrintStatus());
        assertEquals("NO", serverUser("10001").getAsJsonObject("fingerprint").get("enable").getAsString());
    }

    @Test
    public void threeFailedTouchesWhenClosingAskForTheLoginPassword() throws Exception {
        login("13800000001");
        SettingActivity settings = start(SettingActivity.class);
        ShadowFingerprintManager finger = fingerprintReady(settings);
        click(settings.findViewById(R.id.setting_finger_print_btn));
        finger.authenticationSucceeds();
        waitUntil("fingerprint on", () -> rule.preferences().getFingerPrintStatus());
        idle();

        click(settings.findViewById(R.id.setting_finger_print_btn));
        // Three failed touches in a row while switching off bring up a password dialog. The login
        // password then confirms the switch-off instead of a touch.
        for (int i = 0; i < 3; i++) {
            finger.authenticationFails();
            idle();
        }
        EditText password = dialog().getWindow().getDecorView().findViewById(R.id.dialog_psw_input);
        password.setText("abc12345");
        clickDialog(R.id.two_confirm_btn);
        waitUntil("fingerprint off", () -> !rule.preferences().getFingerPrintStatus());
        assertEquals("NO", serverUser("10001").getAsJsonObject("fingerprint").get("enable").getAsString());
    }

    @Test
    public void logoutClearsTheUserAndTheMineTabOffersLoginAgain() throws Exception {
        login("13800000001");
        TabActivity tab = startTab();
        View mine = mine(tab).getView();
        click(mine.findViewById(R.id.mine_fragment_set));
        // follow opens the settings screen from the intent the tab started.
        Activity settings = follow(tab);
        click(settings.findViewById(R.id.setting_out));
        assertTrue(dialogTexts().contains("确定要退出登录吗"));
        clickDialog(R.id.two_confirm_btn);
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertNull(rule.preferences().restoreUserInfoFromJson());
        assertFalse(rule.preferences().isLogin());

        // The mine view fetched before logout is still the one the tab shows, and it now offers
        // login. Tapping it starts LoginActivity.
        assertEquals("请点击登录", text(mine, R.id.login_edit_phone));
        click(mine.findViewById(R.id.login_edit_phone));
        assertEquals(LoginActivity.class.getName(), next(tab).getComponent().getClassName());
    }

    /**
     * Sets the three conditions FingerprintManager and KeyguardManager report: hardware present,
     * one enrolled fingerprint and a secure keyguard. With all three, the screen can offer
     * fingerprint authentication.
     */
    private static ShadowFingerprintManager fingerprintReady(Activity activity) {
        ShadowFingerprintManager finger = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        return finger;
    }
}
