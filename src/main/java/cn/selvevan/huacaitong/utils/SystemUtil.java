package cn.selvevan.huacaitong.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机型号，如 "MI 5"
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 是否设置了锁屏密码（PIN、图案或密码）
     */
    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardSecure();
    }

    /**
     * 指纹接口自 Android 6.0 (API 23) 起提供
     */
    public static boolean isVersionSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
