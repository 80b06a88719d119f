// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): the
// screen the bank's app returns to after a payment. No bank app runs here, so it just closes.
package com.talvatia.pay.bank.lib.activity.payresult;

import android.app.Activity;
import android.os.Bundle;

public class CcbPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
