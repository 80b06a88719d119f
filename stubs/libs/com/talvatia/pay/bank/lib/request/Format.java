// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): how a
// request's parameters are sent (as a JSON body).
package com.talvatia.pay.bank.lib.request;

public enum Format {
    JSON
}
