/*
 * Robolectric tests of the application's start. Each test calls onCreate directly and idles the
 * main looper to run the startup work. The result is read from the alias-status flag that
 * UserSharedPreference keeps under a key made of the user id and the device id. Each test begins
 * with fresh preferences from TestSupport.
 */
package cn.selvevan.huacaitong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.selvevan.huacaitong.model.entity.UserInfo;
import cn.selvevan.huacaitong.model.local.UserSharedPreference;
import cn.selvevan.huacaitong.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the push alias and tags are registered once per user and device. */
@RunWith(RobolectricTestRunner.class)
public class HCTApplicationTest {
    private HCTApplication mApp;
    private UserSharedPreference mPreferences;

    @Before
    public void setUp() throws Exception {
        mApp = (HCTApplication) RuntimeEnvironment.getApplication();
        mPreferences = TestSupport.freshPreferences();
    }

    @Test
    public void storedUserIsRegisteredOnceAndTheSuccessIsKept() {
        UserInfo user = new UserInfo();
        user.setId("10086");
        user.setName("13800000001");
        mPreferences.saveUserInfoToJson(user);
        // The flag's key joins the stored user's id with the device id from
        // StringUtils.getMobileID.
        String key = "10086" + StringUtils.getMobileID(mApp);

        mApp.onCreate();
        // Idling runs the work that onCreate posted to the main looper before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mPreferences.getSetAlaisStatus(key));

        // the next start finds the success recorded: were it to register again, the flag cleared
        // here would be set anew
        mApp.onCreate();
        mPreferences.saveSetAliasStatus(key, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mPreferences.getSetAlaisStatus(key));
    }

    @Test
    public void noStoredUserRegistersNothing() {
        mApp.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mApp.userId == null || mApp.userId.isEmpty());
        // With no stored user, the key checked is the device id with an empty user part, and
        // nothing sets its flag.
        assertFalse(mPreferences.getSetAlaisStatus("" + StringUtils.getMobileID(mApp)));
    }
}
