// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): payment
// through the 建设银行 app (see BankPayHandler: answers unpaid).
package com.talvatia.pay.bank.lib.pay.ccb;

import com.talvatia.pay.bank.lib.pay.BankPayHandler;

public class CcbPayHandler extends BankPayHandler {

    public CcbPayHandler() {
        super("建设银行");
    }
}
