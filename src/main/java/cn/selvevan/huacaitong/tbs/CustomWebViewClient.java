package cn.selvevan.huacaitong.tbs;

import android.graphics.Bitmap;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Reports the page load of the WebView it is set on to one {@link OnPageListener}.
 */
public class CustomWebViewClient extends WebViewClient {

    private OnPageListener mOnPageListener;

    public CustomWebViewClient() {
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        mOnPageListener = onPageListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mOnPageListener != null) {
            mOnPageListener.onPageStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mOnPageListener != null) {
            mOnPageListener.onPageFinish();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.e("onReceivedError " + errorCode + " " + description + " " + failingUrl);
        if (mOnPageListener != null) {
            mOnPageListener.onReceivedError();
        }
    }

    public interface OnPageListener {
        void onPageStart();

        void onPageFinish();

        void onReceivedError();
    }
}
