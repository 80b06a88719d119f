// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): the
// outcome of one payment.
package com.talvatia.pay.bank.lib.callBack;

public interface PayCallBack {

    void paySuccess();

    void payFail(String code, String msg);
}
