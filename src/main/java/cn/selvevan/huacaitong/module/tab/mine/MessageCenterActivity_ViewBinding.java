/*
 * Fills the five view fields of a MessageCenterActivity by looking each id up in the source view
 * and checking its type. Utils.findRequiredViewAsType throws when a view is missing or has another
 * type, naming the field in the message. unbind nulls the same fields and drops the target, so
 * each binding can be released exactly once.
 */
package cn.selvevan.huacaitong.module.tab.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.CustomListView;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.recyclerView.EmptyErrorView;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.actionbarCommonBack = Utils.findRequiredViewAsType(source, R.id.actionbar_common_back, "field 'actionbarCommonBack'", ImageView.class);
        target.actionbarCommonTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_common_title, "field 'actionbarCommonTitle'", TextView.class);
        target.mNavigateBar = Utils.findRequiredViewAsType(source, R.id.message_center, "field 'mNavigateBar'", NavigateBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.message_listview, "field 'mListView'", CustomListView.class);
        target.mEmptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so a second call always hits this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actionbarCommonBack = null;
        target.actionbarCommonTitle = null;
        target.mNavigateBar = null;
        target.mListView = null;
        target.mEmptyErrorView = null;

        this.target = null;
    }
}
