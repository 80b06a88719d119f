/*
 * Static helpers for fingerprint screens: one checks whether this Android version has the
 * fingerprint API, and the other opens the system security settings, falling back to the main
 * settings page.
 */
package cn.selvevan.huacaitong.widget.fingerprint;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.orhanobut.logger.Logger;

/**
 * 指纹相关的系统判断和跳转
 */
public class FingerprintUtil {

    /**
     * 指纹接口自 Android 6.0 (API 23) 起提供
     */
    public static boolean isVersionSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 打开系统的安全设置页 (录入指纹的地方); 没有时打开设置首页
     */
    public static void openFingerPrintSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity
        // keeps the settings page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("security settings not found: " + e);
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            // Copies the flags so the fallback keeps NEW_TASK when it was needed; if the main
            // settings page is also missing, its ActivityNotFoundException reaches the caller.
            settings.setFlags(intent.getFlags());
            context.startActivity(settings);
        }
    }
}
