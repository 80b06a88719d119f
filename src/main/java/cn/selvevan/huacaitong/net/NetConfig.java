package cn.selvevan.huacaitong.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the app's OkHttpClient. The system property {@link #API_BASE_PROPERTY} (e.g.
 * "http://127.0.0.1:8080"), when set, sends every request to that scheme, host and port, keeping
 * its path and query; when unset, requests go where the app names them.
 */
public class NetConfig {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final String API_BASE_PROPERTY = "hct.api.base";

    private static final int TIMEOUT_SECONDS = 30;

    private static OkHttpClient sClient;

    /**
     * One client for the whole app, so calls share its connection pool and threads.
     */
    public static synchronized OkHttpClient creatOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new ApiBaseInterceptor())
                    .build();
        }
        return sClient;
    }

    /**
     * Read on every request, so a base set after the client was built still applies.
     */
    private static class ApiBaseInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String base = System.getProperty(API_BASE_PROPERTY);
            if (base == null || base.trim().isEmpty()) {
                return chain.proceed(request);
            }
            HttpUrl baseUrl = HttpUrl.parse(base.trim());
            if (baseUrl == null) {
                throw new IOException("Invalid " + API_BASE_PROPERTY + ": " + base);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
