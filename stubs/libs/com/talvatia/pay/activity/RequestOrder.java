// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): an
// order request bound to the paying screen (the app only creates it).
package com.talvatia.pay.activity;

import android.app.Activity;

public class RequestOrder {

    private final Activity mActivity;

    public RequestOrder(Activity activity) {
        mActivity = activity;
    }
}
