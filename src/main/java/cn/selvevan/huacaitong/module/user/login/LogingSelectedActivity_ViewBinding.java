/*
 * Binds four views from a source view hierarchy onto fields of the target activity and clears them
 * again on unbind. The constructor looks each one up by id and expected type, and ButterKnife
 * throws if a required view is absent. unbind nulls those fields and drops the target, so a second
 * unbind throws.
 */
package cn.selvevan.huacaitong.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class LogingSelectedActivity_ViewBinding<T extends LogingSelectedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogingSelectedActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    target.userPhoneTV = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhoneTV'", TextView.class);
    target.fingerLoginRoot = Utils.findRequiredViewAsType(source, R.id.finger_login_root, "field 'fingerLoginRoot'", LinearLayout.class);
    target.otherLoginMethod = Utils.findRequiredViewAsType(source, R.id.other_login_method, "field 'otherLoginMethod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userImg = null;
    target.userPhoneTV = null;
    target.fingerLoginRoot = null;
    target.otherLoginMethod = null;

    // Clearing the target is what makes the check above catch a second unbind.
    this.target = null;
  }
}
