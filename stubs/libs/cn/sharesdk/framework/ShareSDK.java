// Stand-in for ShareSDK (cn.sharesdk.framework, not served by any registry): no sharing service to
// start or stop; OnekeyShare hands shares to Android's share chooser instead.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }
}
