// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): payment
// through the 工商银行 app (see BankPayHandler: answers unpaid).
package com.talvatia.pay.bank.lib.pay.icbc;

import com.talvatia.pay.bank.lib.pay.BankPayHandler;

public class IcbcPayHandler extends BankPayHandler {

    public IcbcPayHandler() {
        super("工商银行");
    }
}
