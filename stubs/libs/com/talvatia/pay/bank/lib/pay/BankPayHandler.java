// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): hands
// the server's payment data to a bank's app. No bank app can be reached here, so every payment
// answers unpaid (payFail) on the main thread, unless a test has called setTestAnswer(true).
package com.talvatia.pay.bank.lib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.talvatia.pay.bank.lib.callBack.PayCallBack;

public abstract class BankPayHandler {

    /** The payment was not completed at the bank. */
    private static final String CODE_UNPAID = "-20";
    /** The server sent no payment data for the bank. */
    private static final String CODE_NO_BANK_DATA = "-21";

    /** Only tests set this; the main code never does. */
    private static volatile boolean sTestPaid;

    private final String mBankName;

    protected BankPayHandler(String bankName) {
        mBankName = bankName;
    }

    /** For tests: true makes the bank handlers answer paid, false (the default) unpaid. */
    public static void setTestAnswer(boolean paid) {
        sTestPaid = paid;
    }

    public void pay(Activity activity, final String bankRespData, final PayCallBack callBack) {
        Logger.e(mBankName + " pay, bank data length " + (bankRespData == null ? 0 : bankRespData.length()));
        if (callBack == null) {
            return;
        }
        final boolean paid = sTestPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(bankRespData)) {
                    callBack.payFail(CODE_NO_BANK_DATA, "未收到" + mBankName + "支付数据");
                } else if (paid) {
                    callBack.paySuccess();
                } else {
                    callBack.payFail(CODE_UNPAID, mBankName + "支付未完成");
                }
            }
        });
    }
}
