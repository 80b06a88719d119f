/*
 * ButterKnife binding that fills the four view fields of a SwitchBtnView from an inflated view
 * tree and clears them again on unbind.
 */
package cn.selvevan.huacaitong.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class SwitchBtnView_ViewBinding<T extends SwitchBtnView> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchBtnView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so
    // construction fails rather than leaving a field null.
    target.switchLeft = Utils.findRequiredViewAsType(source, R.id.actionbar_common_switch_left, "field 'switchLeft'", TextView.class);
    target.switchMiddle = Utils.findRequiredViewAsType(source, R.id.actionbar_common_switch_middle, "field 'switchMiddle'", TextView.class);
    target.switchRight = Utils.findRequiredViewAsType(source, R.id.actionbar_common_switch_right, "field 'switchRight'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn_commom, "field 'switchBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchLeft = null;
    target.switchMiddle = null;
    target.switchRight = null;
    target.switchBtn = null;

    this.target = null;
  }
}
