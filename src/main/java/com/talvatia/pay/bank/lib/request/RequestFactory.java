/*
 * Builds a POST request fluently (URL, parameters, callback) and sends it through HttpClient,
 * turning the reply into a success or failure callback. send flattens every parameter to a string,
 * then parses the body as JSON. A resp_code of 0000 goes to onSuccess with the parsed object, and
 * any other code goes to onFailure carrying that code and resp_code_des. An empty, missing or
 * unparsable body, or a transport failure, goes to onFailure with code 7777.
 */
package com.talvatia.pay.bank.lib.request;

import java.util.HashMap;
import java.util.Map;

import com.talvatia.pay.bank.lib.http.HttpCallback;
import com.talvatia.pay.bank.lib.http.HttpClient;
import com.talvatia.pay.bank.lib.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory {
    public static Request2 newRequest(String url) {
        return new Request2(url);
    }

    public static class Request2 {
        public String url;
        public Map<String, Object> params;
        public ResponseCallback2 callback;
        public Format format;

        public Request2(String url) {
            this.url = url;
            params = new HashMap<>();
            setFormat(Format.JSON);
        }

        public Request2 setFormat(Format format) {
            this.format = format;
            return this;
        }

        public Request2 setCallback(ResponseCallback2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Null values are dropped rather than stored, so they never reach the request; a repeated
         * key replaces the earlier value.
         */
        public Request2 addParam(String key, Object value) {
            if (value != null)
                params.put(key, value);

            return this;
        }

        public void send() {
            Map<String, String> params2 = new HashMap<>();

            if (params != null)
                for (String key : params.keySet()) {
                    // String concatenation turns each value into its text, so a Long 5 is sent as
                    // "5".
                    params2.put(key, "" + params.get(key));
                }
            HttpClient.post(url, params2, new HttpCallback() {
                @Override
                public void onSuccess(HttpResponse resp) {
                    // setCallback must have been given a ResponseCallback before send; otherwise
                    // this cast or the later callback call fails.
                    ResponseCallback callback = (ResponseCallback) Request2.this.callback;
                    ApiResponse response;
                    if (resp != null && resp.getBody() != null) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(resp.getBody());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (json != null) {
                            String code = json.optString("resp_code");
                            String msg = json.optString("resp_code_des");
                            // Only the exact string 0000 counts as success; a missing resp_code
                            // reads as empty and falls through to failure.
                            if ("0000".equals(code)) {
                                callback.onSuccess(url, json);
                                return;
                            } else {
                                response = new ApiResponse();
                                response.url = url;
                                response.message = msg;
                                response.code = code;
                                callback.onFailure(url, response);
                                return;
                            }
                        } else {
                            response = new ApiResponse();
                        }
                    } else {
                        response = new ApiResponse();
                    }
                    // Reached only when the body is null or not valid JSON; both get the generic
                    // 7777 failure.
                    response.url = url;
                    response.message = "请求失败";
                    response.code = "7777";
                    callback.onFailure(url, response);
                }

                @Override
                public void onFailure(HttpResponse response) {
                    ResponseCallback callback = (ResponseCallback) Request2.this.callback;
                    if (response != null) {
                        ApiResponse bean = new ApiResponse();
                        bean.url = url;
                        // The transport message is appended to the text, while the code stays the
                        // same 7777 used for an unreadable body.
                        bean.message = "请求失败：" + response.getMessage();
                        bean.code = "7777";
                        callback.onFailure(url, bean);
                    }
                }
            });
        }
    }
}
