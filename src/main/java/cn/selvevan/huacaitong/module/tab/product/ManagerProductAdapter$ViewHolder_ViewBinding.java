/*
 * Wires a ManagerProductAdapter.ViewHolder to the views of one inflated list row and later
 * releases them. The constructor looks up each view under source by its resource id and stores it
 * in the matching holder field. unbind sets the same fields back to null and then drops its own
 * target reference, so it can succeed only once per binding.
 */
package cn.selvevan.huacaitong.module.tab.product;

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

public class ManagerProductAdapter$ViewHolder_ViewBinding<T extends ManagerProductAdapter.ViewHolder>
		implements Unbinder {
	/**
	 * Holder whose fields are filled in. It becomes null after unbind, and that null is what marks
	 * the binding as cleared.
	 */
	protected T target;

	/**
	 * Must run on the UI thread. Each lookup fails, using the quoted field description, when the
	 * id is absent under source or the view is not of the requested class. The row layout must
	 * therefore contain every one of these ids. Some ids differ from the fields they fill:
	 * risk_level goes to riskLevel, proTerm to proTerm1, proTerm_tv to proTermTv_tian and
	 * item_product_fragment_root to root.
	 */
	@UiThread
	public ManagerProductAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.productName = Utils
				.findRequiredViewAsType(source, R.id.productName,
						"field 'productName'", TextView.class);
		target.channel = Utils
				.findRequiredViewAsType(source, R.id.channel, "field " +
						"'channel'", TextView.class);
		target.riskLevel = Utils
				.findRequiredViewAsType(source, R.id.risk_level,
						"field 'riskLevel'", ImageView.class);
		target.buyType = Utils
				.findRequiredViewAsType(source, R.id.buyType, "field " +
						"'buyType'", ImageView.class);
		target.label01 = Utils
				.findRequiredViewAsType(source, R.id.label_01, "field " +
						"'label01'", TextView.class);
		target.label02 = Utils
				.findRequiredViewAsType(source, R.id.label_02, "field " +
						"'label02'", TextView.class);
		target.label03 = Utils
				.findRequiredViewAsType(source, R.id.label_03, "field " +
						"'label03'", TextView.class);
		target.label04 = Utils
				.findRequiredViewAsType(source, R.id.label_04, "field " +
						"'label04'", TextView.class);
		target.target_home_profit = Utils.findRequiredViewAsType(source,
				R.id.target_home_profit, "field 'target_home_profit'",
				TextView.class);
		target.proTerm1 = Utils
				.findRequiredViewAsType(source, R.id.proTerm, "field " +
						"'proTerm1'", TextView.class);
		target.proTermTv_tian = Utils
				.findRequiredViewAsType(source, R.id.proTerm_tv, "field " +
						"'proTermTv_tian'", TextView.class);
		target.pbProgressbar = Utils
				.findRequiredViewAsType(source, R.id.pb_progressbar,
						"field 'pbProgressbar'", ProgressBar.class);
		target.fixedProduct = Utils
				.findRequiredViewAsType(source, R.id.fixed_product,
						"field 'fixedProduct'", ImageView.class);
		target.saleout = Utils
				.findRequiredViewAsType(source, R.id.saleout, "field " +
						"'saleout'", ImageView.class);
		target.startDiv = Utils
				.findRequiredViewAsType(source, R.id.startDiv, "field " +
						"'startDiv'", ImageView.class);
		// The row's root layout; the adapter attaches the row click listener to this view.
		target.root = Utils
				.findRequiredViewAsType(source, R.id.item_product_fragment_root, "field 'root'", RelativeLayout.class);
		target.remain_money = Utils
				.findRequiredViewAsType(source, R.id.remain_money,
						"field 'remain_money'", TextView.class);
		target.waitSale = Utils
				.findRequiredViewAsType(source, R.id.waitSale, "field " +
						"'waitSale'", ImageView.class);
		target.target_profit = Utils
				.findRequiredViewAsType(source, R.id.target_profit,
						"field 'target_profit'", TextView.class);
		target.count_down_desc = Utils
				.findRequiredViewAsType(source, R.id.count_down_desc,
						"field 'count_down_desc'", TextView.class);
		target.count_down = Utils
				.findRequiredViewAsType(source, R.id.count_down, "field " +
						"'count_down'", TextView.class);
		target.count_down_root = Utils
				.findRequiredViewAsType(source, R.id.count_down_root,
						"field 'count_down_root'", LinearLayout.class);
		target.saleTime = Utils
				.findRequiredViewAsType(source, R.id.saleTime, "field " +
						"'saleTime'",
						TextView.class);
	}

	/**
	 * Overrides must call through to this method. A second call finds target null and throws
	 * IllegalStateException instead of nulling fields again.
	 */
	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null){
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Nulling each field stops the holder from referencing this row's views once the binding
		// is released.
		target.productName = null;
		target.channel = null;
		target.riskLevel = null;
		target.buyType = null;
		target.label01 = null;
		target.label02 = null;
		target.label03 = null;
		target.label04 = null;
		target.target_home_profit = null;
		target.proTerm1 = null;
		target.proTermTv_tian = null;
		target.pbProgressbar = null;
		target.fixedProduct = null;
		target.saleout = null;
		target.startDiv = null;
		target.root = null;
		target.remain_money = null;
		target.waitSale = null;
		target.target_profit = null;
		target.count_down_desc = null;
		target.count_down = null;
		target.count_down_root = null;
		target.saleTime = null;

		// Cleared after the fields, so the null check above rejects any later call.
		this.target = null;
	}
}
