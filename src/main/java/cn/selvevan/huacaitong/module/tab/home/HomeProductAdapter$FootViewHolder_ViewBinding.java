/*
 * Binds the four footer views of a HomeProductAdapter.FootViewHolder from its inflated row and
 * clears them again: the constructor looks each id up in source and stores the view on the
 * holder's field, and unbind nulls those fields and the held target.
 */
package cn.selvevan.huacaitong.module.tab.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class HomeProductAdapter$FootViewHolder_ViewBinding<T extends HomeProductAdapter.FootViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeProductAdapter$FootViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view is not of the requested widget type.
    target.huakangbaoText = Utils.findRequiredViewAsType(source, R.id.huakangbao_text, "field 'huakangbaoText'", TextView.class);
    target.hkbProfit = Utils.findRequiredViewAsType(source, R.id.hkb_profit, "field 'hkbProfit'", TextView.class);
    target.hkbTv = Utils.findRequiredViewAsType(source, R.id.hkb_tv, "field 'hkbTv'", TextView.class);
    target.hkb_rdoot = Utils.findRequiredViewAsType(source, R.id.hkb_rdoot, "field 'hkb_rdoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.huakangbaoText = null;
    target.hkbProfit = null;
    target.hkbTv = null;
    target.hkb_rdoot = null;

    this.target = null;
  }
}
