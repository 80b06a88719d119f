/*
 * Generated ButterKnife binding for NewOrderRecordAdapter.ViewHolder: the constructor looks up
 * each required child of the row view by id, casts it to the declared type and stores it in the
 * holder's package-visible fields. unbind clears each of those fields and then drops the target,
 * so any later call fails.
 */
package cn.selvevan.huacaitong.module.tab.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class NewOrderRecordAdapter$ViewHolder_ViewBinding<T extends NewOrderRecordAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound. It is set by the constructor and nulled by unbind, and unbind uses the
   * null value to detect a repeated call.
   */
  protected T target;

  @UiThread
  public NewOrderRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing from the row or the view has another type. A layout change
    // therefore fails at bind time instead of leaving a null field.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", LinearLayout.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.recordDate = Utils.findRequiredViewAsType(source, R.id.record_date, "field 'recordDate'", TextView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", LinearLayout.class);
    target.confirmState = Utils.findRequiredViewAsType(source, R.id.confirm_state, "field 'confirmState'", TextView.class);
    target.recordStatus = Utils.findRequiredViewAsType(source, R.id.record_status, "field 'recordStatus'", TextView.class);
    target.confirmAmount = Utils.findRequiredViewAsType(source, R.id.confirm_amount, "field 'confirmAmount'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label
        , "field 'label'", LinearLayout.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", RelativeLayout.class);
    target.cell = Utils.findRequiredViewAsType(source, R.id.cell, "field 'cell'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the holder's references to the row's views.
    target.line = null;
    target.itemHead = null;
    target.month = null;
    target.companyName = null;
    target.recordDate = null;
    target.titleRoot = null;
    target.confirmState = null;
    target.recordStatus = null;
    target.confirmAmount = null;
    target.label = null;
    target.contentRoot = null;
    target.cell = null;

    this.target = null;
  }
}
