/*
 * Wires each view field of a PrivatePlacementViewHolder to its view in the item layout and clears
 * those fields again on unbind. The constructor looks up every field from the source view by id.
 * unbind nulls the same fields and then drops the target, so an instance can be unbound only once.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class PrivatePlacementAdapter$PrivatePlacementViewHolder_ViewBinding<T extends PrivatePlacementAdapter.PrivatePlacementViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrivatePlacementAdapter$PrivatePlacementViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from the layout or
    // the view is not of the given type, so the item layout must hold all of these ids.
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", TextView.class);
    target.risk_level = Utils.findRequiredViewAsType(source, R.id.risk_level, "field 'risk_level'", ImageView.class);
    target.target_home_profit = Utils.findRequiredViewAsType(source, R.id.target_home_profit, "field 'target_home_profit'", TextView.class);
    target.proTerm = Utils.findRequiredViewAsType(source, R.id.proTerm, "field 'proTerm'", TextView.class);
    target.remain_money = Utils.findRequiredViewAsType(source, R.id.remain_money, "field 'remain_money'", TextView.class);
    target.total_amount_tv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'total_amount_tv'", TextView.class);
    target.label_01 = Utils.findRequiredViewAsType(source, R.id.label_01, "field 'label_01'", TextView.class);
    target.label_02 = Utils.findRequiredViewAsType(source, R.id.label_02, "field 'label_02'", TextView.class);
    target.label_03 = Utils.findRequiredViewAsType(source, R.id.label_03, "field 'label_03'", TextView.class);
    target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_product_private_root, "field 'itemRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productName = null;
    target.channel = null;
    target.risk_level = null;
    target.target_home_profit = null;
    target.proTerm = null;
    target.remain_money = null;
    target.total_amount_tv = null;
    target.label_01 = null;
    target.label_02 = null;
    target.label_03 = null;
    target.itemRoot = null;

    this.target = null;
  }
}
