// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): told
// the JSON answer of a successful request, or the failure.
package com.talvatia.pay.bank.lib.request;

import org.json.JSONObject;

public interface ResponseCallback extends ResponseCallback2 {

    void onSuccess(String url, JSONObject data);
}
