/*
 * Connects the row view of a fund order item to the fields of FundorderAdapter.ViewHolder. The
 * constructor looks up each required child view by id inside the given row and stores it in the
 * matching holder field. unbind() later sets every one of those fields back to null and drops the
 * held target. Construction has to happen before the holder's fields are read, and unbind may
 * succeed only once per binding.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

/**
 * Generic over the holder type, so a subclass of FundorderAdapter.ViewHolder can be bound with the
 * same lookups; it implements Unbinder so callers can release the views through unbind().
 */
public class FundorderAdapter$ViewHolder_ViewBinding<T extends FundorderAdapter.ViewHolder> implements Unbinder {
  /**
   * Keeps the holder whose fields this binding filled; it stays set until unbind(), and null
   * afterwards marks the binding as already released.
   */
  protected T target;

  /**
   * Must run on the UI thread because it touches views; every lookup searches only the subtree of
   * source, the inflated row.
   */
  @UiThread
  public FundorderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class ends in an exception whose
    // message uses the quoted field description, rather than leaving the field null.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nNav = Utils.findRequiredViewAsType(source, R.id.n_nav, "field 'nNav'", TextView.class);
    target.nNavValue = Utils.findRequiredViewAsType(source, R.id.n_nav_value, "field 'nNavValue'", TextView.class);
    target.yProfit = Utils.findRequiredViewAsType(source, R.id.y_profit, "field 'yProfit'", TextView.class);
    target.yProfitValue = Utils.findRequiredViewAsType(source, R.id.y_profit_value, "field 'yProfitValue'", TextView.class);
    target.tvTotalAsset = Utils.findRequiredViewAsType(source, R.id.tv_total_asset, "field 'tvTotalAsset'", TextView.class);
    target.owningShareTv = Utils.findRequiredViewAsType(source, R.id.owning_share_tv, "field 'owningShareTv'", TextView.class);
    target.availableShareTv = Utils.findRequiredViewAsType(source, R.id.available_share_tv, "field 'availableShareTv'", TextView.class);
    target.shareTypeTv = Utils.findRequiredViewAsType(source, R.id.shareType_tv, "field 'shareTypeTv'", TextView.class);
    target.dividendMethodTv = Utils.findRequiredViewAsType(source, R.id.dividendMethod_tv, "field 'dividendMethodTv'", TextView.class);
    target.convertTv = Utils.findRequiredViewAsType(source, R.id.convert_tv, "field 'convertTv'", TextView.class);
    target.modifyTv = Utils.findRequiredViewAsType(source, R.id.modify_tv, "field 'modifyTv'", TextView.class);
    target.redeemTv = Utils.findRequiredViewAsType(source, R.id.redeem_tv, "field 'redeemTv'", TextView.class);
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", TextView.class);
    target.footOne = Utils.findRequiredViewAsType(source, R.id.foot_one, "field 'footOne'", LinearLayout.class);
    target.yingmiDetailFoot = Utils.findRequiredViewAsType(source, R.id.yingmi_detail_foot, "field 'yingmiDetailFoot'", TextView.class);
    target.footTwo = Utils.findRequiredViewAsType(source, R.id.foot_two, "field 'footTwo'", LinearLayout.class);
    target.yingmiDetailRoot = Utils.findRequiredViewAsType(source, R.id.yingmi_detail_root, "field 'yingmiDetailRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws here, so repeated release is
    // reported rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.nNav = null;
    target.nNavValue = null;
    target.yProfit = null;
    target.yProfitValue = null;
    target.tvTotalAsset = null;
    target.owningShareTv = null;
    target.availableShareTv = null;
    target.shareTypeTv = null;
    target.dividendMethodTv = null;
    target.convertTv = null;
    target.modifyTv = null;
    target.redeemTv = null;
    target.buyTv = null;
    target.footOne = null;
    target.yingmiDetailFoot = null;
    target.footTwo = null;
    target.yingmiDetailRoot = null;

    // Cleared last, after all fields, so the null check above can tell a released binding from a
    // live one.
    this.target = null;
  }
}
