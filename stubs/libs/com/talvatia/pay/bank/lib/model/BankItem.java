// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): one
// row of the bank list.
package com.talvatia.pay.bank.lib.model;

public class BankItem {
    public String name;
    public String tip;
    public String code;
    /** Drawable resource of the bank's icon. */
    public int icon;

    public BankItem() {
    }
}
