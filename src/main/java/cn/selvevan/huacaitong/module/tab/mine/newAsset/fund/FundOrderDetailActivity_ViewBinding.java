/*
 * Binds the four layout views that FundOrderDetailActivity uses to its annotated fields by view
 * id, and clears them again on unbind. A binding is good for one unbind only.
 */
package cn.selvevan.huacaitong.module.tab.mine.newAsset.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.YingmiJumpView;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

public class FundOrderDetailActivity_ViewBinding<T extends FundOrderDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FundOrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or has another type. The field text
        // names the field in that error.
        target.navFundOrder = Utils.findRequiredViewAsType(source, R.id.nav_fund_order, "field 'navFundOrder'",
                NavigateBar.class);
        target.yingmiRoot = Utils.findRequiredViewAsType(source, R.id.yingmi_jump, "field 'yingmiRoot'",
                YingmiJumpView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.fund_list_view, "field " +
                        "'mListView'",
                CustomListView.class);
        target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.fund_empty_view,
                "field " +
                        "'mEmptyErrorView'", EmptyErrorView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.navFundOrder = null;
        target.yingmiRoot = null;
        target.mListView = null;
        target.mEmptyErrorView = null;

        // Dropping the target reference releases the activity and arms the check above.
        this.target = null;
    }
}
