/*
 * Butter Knife view binding for HCTWebViewActivity. The constructor looks up six views by id in
 * source and stores them in the activity's public fields, and unbind clears those fields again.
 */
package cn.selvevan.huacaitong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.widget.NavigateBar;

import com.tencent.smtt.sdk.WebView;

public class HCTWebViewActivity_ViewBinding<T extends HCTWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HCTWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all six views.
    target.navbarView = Utils.findRequiredViewAsType(source, R.id.navbar_view, "field 'navbarView'", NavigateBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.agreement_webView, "field 'mWebView'", WebView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorRoot = Utils.findRequiredViewAsType(source, R.id.error_root, "field 'errorRoot'", LinearLayout.class);
    target.retryLoad = Utils.findRequiredViewAsType(source, R.id.retry_load, "field 'retryLoad'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the activity's fields and then this binding's own target; a second call finds target
    // null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbarView = null;
    target.mWebView = null;
    target.errorIcon = null;
    target.errorText = null;
    target.errorRoot = null;
    target.retryLoad = null;

    this.target = null;
  }
}
