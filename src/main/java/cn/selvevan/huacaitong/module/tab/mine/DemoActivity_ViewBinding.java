/*
 * Connects DemoActivity's @BindView fields to views: the constructor looks up each required id in
 * source and assigns the view to the target's package-visible field. unbind nulls those fields and
 * clears target, so a second unbind throws.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

public class DemoActivity_ViewBinding<T extends DemoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DemoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or has the wrong type, and the quoted field name appears in the
    // error message.
    target.navDomo = Utils.findRequiredViewAsType(source, R.id.nav_domo, "field 'navDomo'", NavigateBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view_demo, "field 'mListView'", CustomListView.class);
    target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_view_demo, "field 'mEmptyErrorView'", EmptyErrorView.class);
    target.btn_empty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'btn_empty'", Button.class);
    target.btn_full = Utils.findRequiredViewAsType(source, R.id.btn_full, "field 'btn_full'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navDomo = null;
    target.mListView = null;
    target.mEmptyErrorView = null;
    target.btn_empty = null;
    target.btn_full = null;

    this.target = null;
  }
}
