/*
 * Butter Knife binding for CustomMoneyRefreshHead: the constructor finds the loading image and
 * text by id in the source view and assigns them to the target's fields, and unbind clears both
 * fields and the stored target.
 */
package cn.selvevan.huacaitong.widget.smartRefreshLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class CustomMoneyRefreshHead_ViewBinding<T extends CustomMoneyRefreshHead> implements Unbinder {
  protected T target;

  @UiThread
  public CustomMoneyRefreshHead_ViewBinding(T target, View source) {
    this.target = target;

    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loadingIv, "field 'loadingIv'", ImageView.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loadingTv, "field 'loadingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingIv = null;
    target.loadingTv = null;

    this.target = null;
  }
}
