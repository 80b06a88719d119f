package cn.selvevan.huacaitong;

import cn.selvevan.huacaitong.model.local.UserSharedPreference;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Test helpers: Robolectric reuses the app's classes between tests, so singletons that hold the
 * previous test's application are made anew.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh UserSharedPreference bound to the current test's application. */
    public static UserSharedPreference freshPreferences() throws Exception {
        Constructor<UserSharedPreference> constructor = UserSharedPreference.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        UserSharedPreference preferences = constructor.newInstance();
        Field field = UserSharedPreference.class.getDeclaredField("sUserSharedPreference");
        field.setAccessible(true);
        field.set(null, preferences);
        return preferences;
    }
}
