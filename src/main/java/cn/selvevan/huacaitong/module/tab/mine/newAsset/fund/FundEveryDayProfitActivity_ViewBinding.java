/*
 * ButterKnife binding for FundEveryDayProfitActivity: the constructor finds each bound id in the
 * source view and assigns it to the matching field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws when an id is missing or has the wrong view type, and the quoted
 * field name goes into that error message. A second call to unbind throws IllegalStateException,
 * because the first call ends by setting target to null.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

public class FundEveryDayProfitActivity_ViewBinding<T extends FundEveryDayProfitActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public FundEveryDayProfitActivity_ViewBinding(T target, View source) {
        this.target = target;

        // mNavigateBar is assigned here and again by findViewById in initViews, both times from
        // R.id.navbar_view.
        target.mNavigateBar = Utils.findRequiredViewAsType(source, R.id.navbar_view, "field 'mNavigateBar'", NavigateBar.class);
        target.totalEverydayProfit = Utils.findRequiredViewAsType(source, R.id.total_everyday_profit, "field 'totalEverydayProfit'", TextView.class);
        target.leijishouyi = Utils.findRequiredViewAsType(source, R.id.leijishouyi, "field 'leijishouyi'", TextView.class);
        target.headProfit = Utils.findRequiredViewAsType(source, R.id.head_profit, "field 'headProfit'", RelativeLayout.class);
        target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.fund_list_view, "field 'mListView'", CustomListView.class);
        target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.fund_empty_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
        target.float_button = Utils.findRequiredViewAsType(source, R.id.float_button, "field 'float_button'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNavigateBar = null;
        target.totalEverydayProfit = null;
        target.leijishouyi = null;
        target.headProfit = null;
        target.headRoot = null;
        target.mListView = null;
        target.mEmptyErrorView = null;
        target.float_button = null;

        // Cleared last, after the fields, so the binding keeps no reference to the activity.
        this.target = null;
    }
}
