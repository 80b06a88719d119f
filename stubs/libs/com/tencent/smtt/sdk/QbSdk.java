// Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk, not served by any registry): there is no
// X5 core to load, so initialisation reports at once that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private QbSdk() {
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                // false: the X5 core is not loaded, pages use the system core.
                callback.onViewInitFinished(false);
            }
        });
    }

    public interface PreInitCallback {

        void onViewInitFinished(boolean isX5Loaded);

        void onCoreInitFinished();
    }
}
