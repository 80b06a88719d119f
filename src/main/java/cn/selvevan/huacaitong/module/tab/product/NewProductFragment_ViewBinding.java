/*
 * Fills NewProductFragment's three bound view fields from the inflated layout at construction and
 * clears them again in unbind, which may run only once.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.NoSlidingViewpager;
import cn.selvevan.huacaitong.widget.custom.SwitchBtnView;

public class NewProductFragment_ViewBinding<T extends NewProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and checks its type, so a missing or
    // mistyped view in the layout fails here rather than at first use.
    target.fragmentProductNav = Utils.findRequiredViewAsType(source, R.id.fragment_product_nav, "field 'fragmentProductNav'", NavigateBar.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", SwitchBtnView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.product_fragment_viewpager, "field 'mViewPager'", NoSlidingViewpager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentProductNav = null;
    target.switchBtn = null;
    target.mViewPager = null;

    this.target = null;
  }
}
