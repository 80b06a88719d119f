/*
 * Builds the data for one request: string parameters, object parameters kept in a separate map,
 * and an HTTP method. The adders return this, so calls can be chained. Both maps are created in
 * the constructor and are never null. The getters return those live maps, so changes made through
 * them alter the entity. A repeated key overwrites the earlier value.
 */
package com.jallanex.apolloinfrastructure.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseRequestEntity {
    protected Map<String, String> mParams;
    protected Map<String, Object> mFileParams;
    /**
     * Stays null when the no-argument constructor or newInstance() is used, until setHttpMethod is
     * called.
     */
    protected NetMethod mHttpMethod;

    public BaseRequestEntity() {
        mParams = new HashMap<>();
        mFileParams = new HashMap<>();
    }

    public BaseRequestEntity(NetMethod method) {
        this();
        mHttpMethod = method;
    }

    @Override
    public String toString() {
        return "BaseRequestEntity{" +
               "mHttpMethod=" + mHttpMethod +
               ", mParams=" + mParams +
               ", mFileParams=" + mFileParams +
               '}';
    }

    public enum NetMethod {
        GET,
        POST,
        PUT,
    }

    public BaseRequestEntity addParam(String key, String value) {
        // Skips null or empty keys but accepts a null value; addParam("", "x") adds nothing, and
        // addParam("a", null) stores a null for "a".
        if (!TextUtils.isEmpty(key)) {
            mParams.put(key, value);
        }
        return this;
    }

    public BaseRequestEntity addObjectParam(String key, Object value) {
        // Same key rule as addParam; the value may be any object, including null.
        if (!TextUtils.isEmpty(key)) {
            mFileParams.put(key, value);
        }
        return this;
    }

    public BaseRequestEntity addCommonParas(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return this;
        }

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> item = iterator.next();
            String key = item.getKey();
            String value = item.getValue();
            // Entries with an empty key or an empty value are skipped; {"a":"1","b":""} adds only
            // "a" and overwrites any existing "a".
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                mParams.put(key, value);
            }
        }
        return this;
    }

    /**
     * Returns the internal map itself, not a copy.
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, Object> getFileParams() {
        return mFileParams;
    }

    public static final BaseRequestEntity newInstance() {
        return new BaseRequestEntity();
    }

    public static final BaseRequestEntity newInstance(NetMethod method) {
        return new BaseRequestEntity(method);
    }

    public NetMethod getHttpMethod() {
        return mHttpMethod;
    }

    public void setHttpMethod(NetMethod mHttpMethod) {
        this.mHttpMethod = mHttpMethod;
    }
}
