// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk, not served by any registry): the
// page callbacks of the stand-in WebView, handed on from the platform WebView's client.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    /** false: the WebView itself loads the url. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
