// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): the
// base of request callbacks, told when a request fails.
package com.talvatia.pay.bank.lib.request;

import org.json.JSONObject;

public interface ResponseCallback2 {

    void onFailure(String url, ApiResponse<JSONObject> response);
}
