// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): POSTs
// the parameters as a JSON body to the payment server and reports on the main thread. The server's
// base URL comes from the system property hct.api.base (the API server replacement); without it
// every request fails.
package com.talvatia.pay.bank.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {

    private static final String BASE_URL_PROPERTY = "hct.api.base";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient sClient;

    private HttpClient() {
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /** relativeUrl such as "app/info" is resolved against the base URL. */
    public static void post(String relativeUrl, Map<String, String> params, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            deliver(main, callback, false, new HttpResponse(null, "未设置支付服务地址"));
            return;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String path = relativeUrl == null ? "" : relativeUrl;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String url = base + "/" + path;

        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    Logger.e("pay param " + entry.getKey() + " skipped: " + e.getMessage());
                }
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, json.toString())).build();
        } catch (IllegalArgumentException e) {
            deliver(main, callback, false, new HttpResponse(null, "支付服务地址无效: " + url));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, false, new HttpResponse(null, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? null : responseBody.string();
                }
                if (response.isSuccessful()) {
                    deliver(main, callback, true, new HttpResponse(body, response.message()));
                } else {
                    deliver(main, callback, false, new HttpResponse(body,
                            "HTTP " + response.code() + " " + response.message()));
                }
            }
        });
    }

    private static void deliver(Handler main, final HttpCallback callback, final boolean success,
                                final HttpResponse response) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            }
        });
    }
}
