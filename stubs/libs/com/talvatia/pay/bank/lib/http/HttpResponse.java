// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): the
// body and message of one answer.
package com.talvatia.pay.bank.lib.http;

public class HttpResponse {

    private final String mBody;
    private final String mMessage;

    HttpResponse(String body, String message) {
        mBody = body;
        mMessage = message;
    }

    public String getBody() {
        return mBody;
    }

    public String getMessage() {
        return mMessage;
    }
}
