/*
 * ButterKnife binder for CommonActivityDialog. The constructor resolves each bound id inside the
 * inflated layout and assigns the result to the dialog's package-visible field. unbind sets those
 * fields back to null, so they can only be used between binding and unbinding.
 */
package cn.selvevan.huacaitong.widget;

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

import com.facebook.drawee.view.SimpleDraweeView;

public class CommonActivityDialog_ViewBinding<T extends CommonActivityDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CommonActivityDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // the quoted description names the field in that error.
    target.activityBgPic = Utils.findRequiredViewAsType(source, R.id.activity_bg_pic, "field 'activityBgPic'", SimpleDraweeView.class);
    target.activityRule = Utils.findRequiredViewAsType(source, R.id.activity_rule, "field 'activityRule'", ImageView.class);
    target.titleActivity = Utils.findRequiredViewAsType(source, R.id.title_activity, "field 'titleActivity'", TextView.class);
    target.btnLeftActivity = Utils.findRequiredViewAsType(source, R.id.btn_left_activity, "field 'btnLeftActivity'", TextView.class);
    target.btnRightActivity = Utils.findRequiredViewAsType(source, R.id.btn_right_activity, "field 'btnRightActivity'", TextView.class);
    target.btnCenterActitity = Utils.findRequiredViewAsType(source, R.id.btn_center_activity, "field 'btnCenterActitity'", TextView.class);
    target.twoBtnRoot = Utils.findRequiredViewAsType(source, R.id.two_btn_root, "field 'twoBtnRoot'", LinearLayout.class);
    target.oneBtnRoot = Utils.findRequiredViewAsType(source, R.id.one_btn_root, "field 'oneBtnRoot'", LinearLayout.class);
    target.descActivity = Utils.findRequiredViewAsType(source, R.id.desc_activity, "field 'descActivity'", TextView.class);
    target.activityRoot = Utils.findRequiredViewAsType(source, R.id.activity_root, "field 'activityRoot'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the last step of the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityBgPic = null;
    target.activityRule = null;
    target.titleActivity = null;
    target.btnLeftActivity = null;
    target.btnRightActivity = null;
    target.btnCenterActitity = null;
    target.twoBtnRoot = null;
    target.oneBtnRoot = null;
    target.descActivity = null;
    target.activityRoot = null;

    // Clearing target is what makes any later unbind call fail with the check above.
    this.target = null;
  }
}
