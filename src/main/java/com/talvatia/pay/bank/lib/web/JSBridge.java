/*
 * Exposes a pay method to the page in a WebView under the JavaScript name control. The page passes
 * a JSON string of order fields, which become a PayModel sent to TalvatiaPayUtils.pay on the UI
 * thread. The callback built for each call turns the result into payResult, with 0000 for success
 * or a failure code and message. payResult loads an auto-submitting HTML form that posts the
 * result fields to the order's page_notify_url. Both paths use the shared WebView and activity,
 * which onDestory clears, so it must come after the last call.
 */
package com.talvatia.pay.bank.lib.web;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talvatia.pay.bank.lib.callBack.PayCallBack;
import com.talvatia.pay.bank.lib.model.PayModel;
import com.talvatia.pay.bank.lib.util.TalvatiaPayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    private PayCallBack payCallBack;
    private WebView mWebView;
    private Activity mActivity;

    public JSBridge(WebView webView, Activity activity) {
        this.mWebView = webView;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Only methods annotated @JavascriptInterface, here pay alone, can be called by the page
        // through this name.
        mWebView.addJavascriptInterface(this, "control");
        mActivity = activity;
    }

    public void onDestory() {
        payCallBack = null;
        mActivity = null;
        mWebView = null;
    }


    /**
     * The page's script calls this on a background thread rather than the UI thread, hence the
     * runOnUiThread hops below.
     */
    @JavascriptInterface
    public void pay(String info) {
        Log.d("test", "" + info);
        final PayModel model = new PayModel();
        JSONObject info_json = null;
        try {
            info_json = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparsable input returns silently, so the page gets no result form.
        if (info_json == null) return;
        Log.d("TEST", "pay: "+info);
        model.page_notify_url = info_json.optString("page_notify_url");
        model.login_id = info_json.optString("login_id");
        model.back_notify_url = info_json.optString("back_notify_url");
        model.mchnt_cd = info_json.optString("mchnt_cd");
        try {
            // An absent or empty amt becomes 0, which the pay check refuses with 6003, while "150"
            // parses to 150 fen.
            model.amt = Long.parseLong(TextUtils.isEmpty(info_json.optString("amt")) ? "0" : info_json.optString("amt"));
        } catch (NumberFormatException e) {
            // Not a whole number of fen: 0 is refused by the pay check, which answers through payResult.
            model.amt = 0;
        }
        model.contract_no = info_json.optString("contract_no");
        model.mchnt_txn_ssn = info_json.optString("mchnt_txn_ssn");
        model.mchnt_txn_dt = info_json.optString("mchnt_txn_dt");
        model.ver = info_json.optString("ver");
        model.rem1 = info_json.optString("rem1");
        model.rem2 = info_json.optString("rem2");
        model.rem3 = info_json.optString("rem3");
        model.sign = info_json.optString("sign");
        model.app_info = info_json.optString("app_info");
        // Each call replaces this field, capturing that call's model so the result posts that
        // order's numbers.
        payCallBack = new PayCallBack() {
            @Override
            public void payFail(String code, String msg) {
                Log.d("TEST", "payFail: code=" + code + ",msg=" + msg);
                payResult(model.page_notify_url, model.mchnt_cd, model.mchnt_txn_ssn, model.mchnt_txn_dt, code, msg);
            }

            @Override
            public void paySuccess() {
                Log.d("TEST", "paySuccess: ");
                payResult(model.page_notify_url, model.mchnt_cd, model.mchnt_txn_ssn, model.mchnt_txn_dt, "0000", "成功");
            }

        };
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TalvatiaPayUtils.pay(mActivity, model, payCallBack);
            }
        });
    }

    public void payResult(final String page_notify_url, final String mchnt_cd, final String mchnt_order_no, final String order_time, final String code, final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every value is HTML-escaped so quotes or angle brackets in order fields cannot
                // break the attribute; the inline script submits the form as soon as it loads.
                String data = "<head><head></head><body><form id=\"sbform\" action=\"" + escape(page_notify_url) + "\" method=\"post\">\n" +
                        "<input type=\"hidden\" name=\"mchnt_cd\" value=\"" + escape(mchnt_cd) + "\"/>\n" +
                        "<input type=\"hidden\" name=\"mchnt_txn_ssn\" value=\"" + escape(mchnt_order_no) + "\"/>\n" +
                        "<input type=\"hidden\" name=\"txn_date\" value=\"" + escape(order_time) + "\"/>\n" +
                        "<input type=\"hidden\" name=\"resp_code\" value=\"" + escape(code) + "\"/>\n" +
                        "<input type=\"hidden\" name=\"resp_desc\" value=\"" + escape(msg) + "\"/>\n</form>\n" +
                        "<script type=\"text/javascript\">document.getElementById('sbform').submit();" +
                        "</script></body>";
                mWebView.loadData(data, "text/html; charset=UTF-8", null);
            }
        });

    }

    // HTML-escapes a value placed into an attribute of the generated form
    private static String escape(String value) {
        // String.valueOf turns a null value into the text null rather than throwing.
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
