// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): payment
// through the 农业银行 app (see BankPayHandler: answers unpaid).
package com.talvatia.pay.bank.lib.pay.abc;

import com.talvatia.pay.bank.lib.pay.BankPayHandler;

public class AbcPayHandler extends BankPayHandler {

    public AbcPayHandler() {
        super("农业银行");
    }
}
