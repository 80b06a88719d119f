/*
 * Binds every view field of HomeProductAdapter.ProductViewHolder from its inflated product row and
 * clears them on unbind. The constructor resolves each layout id in source, casts the view to the
 * declared widget type and stores it on the holder, where the adapter reads it directly when
 * filling the row. unbind nulls the same set of fields and then the stored holder, so a second
 * unbind call throws instead of passing silently. Any field added to the constructor needs a
 * matching line in unbind.
 */
package cn.selvevan.huacaitong.module.tab.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class HomeProductAdapter$ProductViewHolder_ViewBinding<T extends HomeProductAdapter.ProductViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeProductAdapter$ProductViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind knows which holder's fields to null.
    this.target = target;

    // Field names and layout ids don't always match: name comes from fragment_home_productName and
    // pbProgressRoot from root_2. The quoted string names the holder field in the error raised
    // when the id is missing or the view has another widget type.
    target.name = Utils.findRequiredViewAsType(source, R.id.fragment_home_productName, "field 'name'", TextView.class);
    target.target_home_profit = Utils.findRequiredViewAsType(source, R.id.target_home_profit, "field 'target_home_profit'", TextView.class);
    target.startMoney = Utils.findRequiredViewAsType(source, R.id.start_money, "field 'startMoney'", TextView.class);
    target.deadLineDate = Utils.findRequiredViewAsType(source, R.id.deadLineDate, "field 'deadLineDate'", TextView.class);
    // riskLevel, canBuy, waitSale, saleout and startDiv are requested as ImageView, so the layout
    // must use an image view under those ids or the lookup fails when the row is bound.
    target.riskLevel = Utils.findRequiredViewAsType(source, R.id.risk_level, "field 'riskLevel'", ImageView.class);
    target.root1 = Utils.findRequiredViewAsType(source, R.id.root_1, "field 'root1'", LinearLayout.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.amountRaisedScale = Utils.findRequiredViewAsType(source, R.id.amount_raised_scale, "field 'amountRaisedScale'", TextView.class);
    // root_2 is the container the adapter shows or hides to switch a row between the progress bar
    // and the countdown.
    target.pbProgressRoot = Utils.findRequiredViewAsType(source, R.id.root_2, "field 'pbProgressRoot'", LinearLayout.class);
    target.itemHomeProductRoot = Utils.findRequiredViewAsType(source, R.id.item_home_product_root, "field 'itemHomeProductRoot'", RelativeLayout.class);
    target.canBuy = Utils.findRequiredViewAsType(source, R.id.canBuy, "field 'canBuy'", ImageView.class);
    target.waitSale = Utils.findRequiredViewAsType(source, R.id.waitSale, "field 'waitSale'", ImageView.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label01, "field 'label01'", TextView.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label02, "field 'label02'", TextView.class);
    target.label03 = Utils.findRequiredViewAsType(source, R.id.label03, "field 'label03'", TextView.class);
    target.label04 = Utils.findRequiredViewAsType(source, R.id.label04, "field 'label04'", TextView.class);
    target.product_tag = Utils.findRequiredViewAsType(source, R.id.product_tag, "field 'product_tag'", TextView.class);
    target.target_profit_before = Utils.findRequiredViewAsType(source, R.id.target_profit_before, "field 'target_profit_before'", TextView.class);
    target.start_money_before = Utils.findRequiredViewAsType(source, R.id.start_money_before, "field 'start_money_before'", TextView.class);
    target.deadLineDate_before = Utils.findRequiredViewAsType(source, R.id.deadLineDate_before, "field 'deadLineDate_before'", TextView.class);
    target.saleout = Utils.findRequiredViewAsType(source, R.id.saleout, "field 'saleout'", ImageView.class);
    target.startDiv = Utils.findRequiredViewAsType(source, R.id.startDiv, "field 'startDiv'", ImageView.class);
    // count_down_root wraps count_down and count_down_text, the pre-sale countdown block that the
    // adapter fills and toggles.
    target.count_down_root = Utils.findRequiredViewAsType(source, R.id.count_down_root, "field 'count_down_root'", LinearLayout.class);
    target.count_down = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'count_down'", TextView.class);
    target.count_down_text = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'count_down_text'", TextView.class);
    // The adapter hides this whole wrapper, not just product_tag, when a product's actFlag is
    // empty.
    target.product_tag_root = Utils.findRequiredViewAsType(source, R.id.product_tag_root, "field 'product_tag_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling drops the holder's references to the row's views; this list must name the same
    // fields the constructor assigned.
    target.name = null;
    target.target_home_profit = null;
    target.startMoney = null;
    target.deadLineDate = null;
    target.riskLevel = null;
    target.root1 = null;
    target.pbProgressbar = null;
    target.amountRaisedScale = null;
    target.pbProgressRoot = null;
    target.itemHomeProductRoot = null;
    target.canBuy = null;
    target.waitSale = null;
    target.label01 = null;
    target.label02 = null;
    target.label03 = null;
    target.label04 = null;
    target.product_tag = null;
    target.target_profit_before = null;
    target.start_money_before = null;
    target.deadLineDate_before = null;
    target.saleout = null;
    target.startDiv = null;
    target.count_down_root = null;
    target.count_down = null;
    target.count_down_text = null;
    target.product_tag_root = null;

    // Clearing target last is what lets the null check above catch a repeated call.
    this.target = null;
  }
}
