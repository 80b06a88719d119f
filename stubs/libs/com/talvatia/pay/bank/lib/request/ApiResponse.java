// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): a
// failed answer of the payment server.
package com.talvatia.pay.bank.lib.request;

public class ApiResponse<T> {
    public String url;
    public String message;
    public String code;
}
