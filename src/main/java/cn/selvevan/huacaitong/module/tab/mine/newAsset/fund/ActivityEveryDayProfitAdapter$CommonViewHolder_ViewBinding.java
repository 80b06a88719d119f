/*
 * Connects a CommonViewHolder's profit_date and profit_item fields to the row's TextViews with the
 * same ids, and unbind() sets both back to null. The constructor throws if either view is missing
 * from source.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class ActivityEveryDayProfitAdapter$CommonViewHolder_ViewBinding<T extends ActivityEveryDayProfitAdapter.CommonViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityEveryDayProfitAdapter$CommonViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.profit_date = Utils.findRequiredViewAsType(source, R.id.profit_date, "field 'profit_date'", TextView.class);
    target.profit_item = Utils.findRequiredViewAsType(source, R.id.profit_item, "field 'profit_item'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profit_date = null;
    target.profit_item = null;

    this.target = null;
  }
}
