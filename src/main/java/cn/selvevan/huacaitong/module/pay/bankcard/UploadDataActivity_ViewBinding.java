/*
 * ButterKnife view binding for UploadDataActivity. The constructor looks up six views in the
 * source view by id and assigns them to the target's fields; findRequiredViewAsType throws if any
 * view is missing or has the wrong type. unbind clears those fields and the stored target.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.NavigateBar;

public class UploadDataActivity_ViewBinding<T extends UploadDataActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UploadDataActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.navChangeBank = Utils.findRequiredViewAsType(source, R.id.nav_change_bank, "field 'navChangeBank'", NavigateBar.class);
        target.photoDemo1 = Utils.findRequiredViewAsType(source, R.id.photo_demo_1, "field 'photoDemo1'", TextView.class);
        target.photoDemo2 = Utils.findRequiredViewAsType(source, R.id.photo_demo_2, "field 'photoDemo2'", TextView.class);
        target.addImg1 = Utils.findRequiredViewAsType(source, R.id.add_img_1, "field 'addImg1'", ImageView.class);
        target.addImg2 = Utils.findRequiredViewAsType(source, R.id.add_img_2, "field 'addImg2'", ImageView.class);
        target.finishPhoto = Utils.findRequiredViewAsType(source, R.id.finish_photo, "field 'finishPhoto'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time finds target already null and throws instead of failing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.navChangeBank = null;
        target.photoDemo1 = null;
        target.photoDemo2 = null;
        target.addImg1 = null;
        target.addImg2 = null;
        target.finishPhoto = null;
        this.target = null;
    }
}
