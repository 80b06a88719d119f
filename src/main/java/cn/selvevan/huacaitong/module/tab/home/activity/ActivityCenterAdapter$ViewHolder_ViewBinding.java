/*
 * Binds the eight views of an activity-center row to the matching fields of an
 * ActivityCenterAdapter.ViewHolder, and clears them again on unbind. ButterKnife.bind in the
 * ViewHolder constructor uses this class for that holder type. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws with the quoted field name if the id is missing from
 * the row layout or the view has a different type.
 */
package cn.selvevan.huacaitong.module.tab.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityCenterAdapter$ViewHolder_ViewBinding<T extends ActivityCenterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityCenterAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is looked up in source, the inflated row, and assigned straight into the holder's
    // package-private field.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'imgDot'", ImageView.class);
    target.tvOngoing = Utils.findRequiredViewAsType(source, R.id.tv_ongoing, "field 'tvOngoing'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.activityImg = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activityImg'", SimpleDraweeView.class);
    target.itemActivityRoot = Utils.findRequiredViewAsType(source, R.id.item_activity_root, "field 'itemActivityRoot'", LinearLayout.class);
  }

  /**
   * Nulls every bound field and then the target, so a second call hits the IllegalStateException
   * below instead of working on a cleared holder.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTitle = null;
    target.tvTitle = null;
    target.imgDot = null;
    target.tvOngoing = null;
    target.tvTime = null;
    target.tvContent = null;
    target.activityImg = null;
    target.itemActivityRoot = null;

    this.target = null;
  }
}
