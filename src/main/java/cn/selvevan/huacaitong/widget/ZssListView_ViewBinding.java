/*
 * Binds ZssListView's two view fields for ButterKnife: the constructor looks up each id in source
 * and assigns the view to the target, failing if a view is missing or of the wrong type. unbind
 * clears both fields and drops the target.
 */
package cn.selvevan.huacaitong.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ZssListView_ViewBinding<T extends ZssListView> implements Unbinder {
  protected T target;

  @UiThread
  public ZssListView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.error_empty_root, "field 'mEmptyErrorView'", EmptyErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmptyErrorView = null;

    this.target = null;
  }
}
