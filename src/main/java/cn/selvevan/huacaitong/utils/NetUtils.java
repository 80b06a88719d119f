package cn.selvevan.huacaitong.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jallanex.apolloinfrastructure.BaseApplication;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * True when the active network is connected. False without an application context.
     */
    public static boolean isNetAvailable() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
