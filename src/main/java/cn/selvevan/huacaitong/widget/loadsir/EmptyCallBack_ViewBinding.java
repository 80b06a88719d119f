/*
 * ButterKnife binding that looks up the four views of an EmptyCallBack by id inside a source view
 * and writes them into its fields. unbind sets those fields back to null.
 */
package cn.selvevan.huacaitong.widget.loadsir;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

public class EmptyCallBack_ViewBinding<T extends EmptyCallBack> implements Unbinder {
    protected T target;

    @UiThread
    public EmptyCallBack_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted string names the field in that error.
        target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.emptyCommomRoot = Utils.findRequiredViewAsType(source, R.id.empty_commom_root, "field 'emptyCommomRoot'", LinearLayout.class);
        target.searchProductEmpty = Utils.findRequiredViewAsType(source, R.id.search_product_empty, "field 'searchProductEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.emptyIcon = null;
        target.emptyText = null;
        target.emptyCommomRoot = null;
        target.searchProductEmpty = null;

        // Drops this binding's reference to the callback, so later unbind calls hit the check
        // above.
        this.target = null;
    }
}
