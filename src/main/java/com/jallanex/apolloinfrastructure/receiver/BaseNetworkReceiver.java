/*
 * Shares one registered receiver that tracks the active network type, using -1 to mean no active
 * network. addListener creates the instance and registers it on the first call, then reports the
 * current state to the new listener at once. onReceive notifies the listeners only when the state
 * changes: from connected to disconnected, or from one network type to another. removeListener
 * unregisters and clears the instance once the last listener is gone, so the next addListener
 * re-reads the network from scratch.
 */
package com.jallanex.apolloinfrastructure.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for network connection changes
 */

public class BaseNetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "BaseNetworkReceiver";
    private static BaseNetworkReceiver sInstance = null;

    /**
     * A listener added twice is called twice per change and must be removed twice before
     * unregistering happens.
     */
    private static List<OnNetworkChangedListener> sListenerList = new ArrayList<>();
    private ConnectivityManager mConnectivityManager;
    //default state is DisConnected
    protected int mNetworkType = -1;

    public interface OnNetworkChangedListener {
        void onNetWorkStateConnected(int type);

        void onNetWorkStateDisConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }

        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        // The manager is obtained once in the constructor, so this guards against getSystemService
        // having returned null.
        if (mConnectivityManager == null) {
            return;
        }

        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        if (null == netInfo) {
            // A disconnect that is already recorded is not reported again, so repeated broadcasts
            // with no active network stay silent.
            if (mNetworkType == -1) {
                return;
            }
            mNetworkType = -1;
            // Iterating from the end keeps the walk correct if a listener removes itself during
            // its callback, because removing index i only shifts elements that were already
            // visited.
            for (int i = sListenerList.size() - 1; i >= 0; --i) { // notify observer
                OnNetworkChangedListener listener = sListenerList.get(i);
                listener.onNetWorkStateDisConnected();
            }
        } else if (mNetworkType != netInfo.getType()) {
            mNetworkType = netInfo.getType();
            for (int i = sListenerList.size() - 1; i >= 0; --i) { // notify observer
                OnNetworkChangedListener listener = sListenerList.get(i);
                listener.onNetWorkStateConnected(mNetworkType);
            }
        }
    }

    private void dispatchListener(OnNetworkChangedListener listener) {
        if (mNetworkType != -1) {
            listener.onNetWorkStateConnected(mNetworkType);
        } else {
            listener.onNetWorkStateDisConnected();
        }
    }

    private BaseNetworkReceiver(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the initial state so that the first dispatchListener call reports the current
        // network rather than the -1 default.
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        mNetworkType = networkInfo == null ? -1 : networkInfo.getType();
    }

    public static void addListener(Context context, OnNetworkChangedListener listener) {
        // Registered once, with the application context. Later calls only add listeners.
        if (sInstance == null) {
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            sInstance = new BaseNetworkReceiver(context);
            // The constructor uses the caller's context for the system service, but registration
            // uses the application context, which removeListener must match.
            context.getApplicationContext().registerReceiver(sInstance, ifilter);
        }

        sListenerList.add(listener);
        // The new listener gets the current state synchronously on the caller's thread before
        // addListener returns.
        sInstance.dispatchListener(listener);
    }

    public static void removeListener(Context context, OnNetworkChangedListener listener) {
        // Removes one occurrence; removing a listener that is not present changes nothing, but can
        // still unregister if the list is already empty.
        sListenerList.remove(listener);

        // Unregisters with the application context, the same one used to register.
        if (sListenerList.isEmpty()) {
            if (sInstance != null) {
                context.getApplicationContext().unregisterReceiver(sInstance);
                sInstance = null;
            }
        }
    }
}
