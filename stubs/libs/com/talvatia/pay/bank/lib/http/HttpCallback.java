// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): told
// on the main thread how a POST went.
package com.talvatia.pay.bank.lib.http;

public interface HttpCallback {

    void onSuccess(HttpResponse response);

    void onFailure(HttpResponse response);
}
