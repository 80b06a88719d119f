/*
 * Connects the three views of a search result row to a ViewHolder and later detaches them. The
 * constructor finds each view by id inside the row view, casts it to its field's type and fails if
 * any view is missing. unbind sets those fields to null and drops the reference to the holder.
 */
package cn.selvevan.huacaitong.module.tab.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class SearchProductAdapter$ViewHolder_ViewBinding<T extends SearchProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.searchItemRoot = Utils.findRequiredViewAsType(source, R.id.search_item_root, "field 'searchItemRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headTv = null;
    target.productName = null;
    target.searchItemRoot = null;

    this.target = null;
  }
}
