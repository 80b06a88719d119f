/*
 * Connects AssetFundFragment's mListView and mEmptyErrorView to the views with ids fund_list_view
 * and fund_empty_view, and throws if either is missing. unbind() sets both back to null. The
 * fragment's onSuccess and onFailed check that null mEmptyErrorView to drop replies that arrive
 * after onDestroyView.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

public class AssetFundFragment_ViewBinding<T extends AssetFundFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AssetFundFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fund_list_view, "field 'mListView'", CustomListView.class);
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.fund_empty_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mEmptyErrorView = null;

    this.target = null;
  }
}
