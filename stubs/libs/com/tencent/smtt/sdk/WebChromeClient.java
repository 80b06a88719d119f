// Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk, not served by any registry):
// setting one on the stand-in WebView gives its platform WebView the platform's default chrome client.
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
