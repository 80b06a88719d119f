/*
 * Keeps two static flags, Wi-Fi connected and non-Wi-Fi connected, which hasNetworkConnected and
 * canWifiDownload read. onReceive updates them from connectivity broadcasts. addListener registers
 * a single shared instance on BaseApplication.getContext() and stores the listener. removeListener
 * unregisters the instance when the list becomes empty. Both flags stay false until a broadcast
 * has been processed.
 */
package com.jallanex.apolloinfrastructure.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jallanex.apolloinfrastructure.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 对网络接口回调实现的监听
 * 判断当前是否是流量或者wifi网络
 */
public class BaseNetworkTypeReceiver extends BroadcastReceiver {
    private static final String TAG = "BaseNetworkTypeReceiver";
    private static BaseNetworkTypeReceiver instance = null;
    private static boolean sIsWifiConnected;
    private static boolean sIs2G3GConnected;
    /**
     * An instance field, so a receiver created after removeListener starts with it false again.
     */
    private boolean isNetworkAvailable;
    private static List<OnNetWorkChangedListener> mListenerList;

    public interface OnNetWorkChangedListener {
        void onWifiStateChanged(boolean isConnected);

        void on2G3GStateChanged(boolean isConnected);
    }


    /**
     * 2g,3g或者wifi网络连接
     *
     * @return true / false
     */
    public static boolean hasNetworkConnected() {
        return sIsWifiConnected || sIs2G3GConnected;
    }

    /**
     * 可用WIFI
     *
     * @return true / false
     */
    public static boolean canWifiDownload() {
        return sIsWifiConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        //系统接口
        ConnectivityManager connectivityManager =
               (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, both flags and the availability marker are cleared.
        if (null == networkInfo) {
            sIs2G3GConnected = false;
            sIsWifiConnected = false;
            isNetworkAvailable = false;
            return;
        }

        // The flags change when the active network is connected or connecting, or when the
        // previous broadcast left the network unavailable.
        if (networkInfo.isConnectedOrConnecting() || !isNetworkAvailable) {
            // Any type other than Wi-Fi counts as 2G/3G; a mobile network that is connecting sets
            // sIs2G3GConnected true and sIsWifiConnected false. A disconnecting network that
            // followed an available one leaves both flags as they were.
            sIs2G3GConnected = !(networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
            sIsWifiConnected = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
        }

        // Recorded for the next broadcast, where a false value makes even a network that is not
        // connecting overwrite the flags.
        isNetworkAvailable = networkInfo.isConnectedOrConnecting();
    }

    /**
     * listener network connect state
     *
     * @param listener OnNetWorkChangedListener
     */
    public static void addListener(OnNetWorkChangedListener listener) {
        if (instance == null) {
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            instance = new BaseNetworkTypeReceiver();
            BaseApplication.getContext().registerReceiver(instance, ifilter);
        }

        // The list is created lazily here and set back to null by removeListener once it empties.
        if (mListenerList == null) {
            mListenerList = new ArrayList<>();
        }
        mListenerList.add(listener);
    }

    /**
     * 移除网络监听Receiver
     *
     * @param listener OnNetWorkChangedListener
     */
    public static void removeListener(OnNetWorkChangedListener listener) {
        if (mListenerList != null) {
            mListenerList.remove(listener);

            // Any remaining listener keeps the receiver registered; only the last removal, or a
            // call when the list is already null, falls through to unregister.
            if (mListenerList.isEmpty()) {
                mListenerList = null;
            } else {
                return;
            }
        }

        // Uses the same application context as addListener, so the register and unregister calls
        // match.
        if (instance != null) {
            BaseApplication.getContext().unregisterReceiver(instance);
            instance = null;
        }
    }
}
