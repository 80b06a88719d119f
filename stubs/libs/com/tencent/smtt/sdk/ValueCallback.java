// Stand-in for Tencent X5's ValueCallback (com.tencent.smtt.sdk, not served by any registry): receives one value.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
