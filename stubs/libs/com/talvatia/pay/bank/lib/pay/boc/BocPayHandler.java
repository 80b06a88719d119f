// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): payment
// through the 中国银行 app (see BankPayHandler: answers unpaid).
package com.talvatia.pay.bank.lib.pay.boc;

import com.talvatia.pay.bank.lib.pay.BankPayHandler;

public class BocPayHandler extends BankPayHandler {

    public BocPayHandler() {
        super("中国银行");
    }
}
