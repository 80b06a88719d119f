/*
 * Binds the pay result screen's views to the fields of a PayResultActivity and later clears them.
 * The constructor looks up each view by id inside the given source view and stores it in the
 * matching target field; unbind sets those same fields back to null and drops the target. The
 * target reference is the only state, and its null value marks a binding that is already undone,
 * so unbind must come after the constructor and may run only once.
 */
package cn.selvevan.huacaitong.module.pay;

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

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  /**
   * Held from the constructor until unbind; null afterwards, which is how unbind recognises a
   * repeated call.
   */
  protected T target;

  /**
   * Every lookup runs at once, so source must already hold the full layout; the first id that is
   * missing or holds a view of another class makes ButterKnife throw an IllegalStateException, and
   * the fields assigned before that point stay set.
   */
  @UiThread
  public PayResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message, to name the field whose view could
    // not be found or cast.
    target.mImgViewBack = Utils.findRequiredViewAsType(source, R.id.actionbar_common_back, "field 'mImgViewBack'", ImageView.class);
    target.mTexViewTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_common_title, "field 'mTexViewTitle'", TextView.class);
    target.mTexViewMain = Utils.findRequiredViewAsType(source, R.id.actionbar_common_right_2, "field 'mTexViewMain'", TextView.class);
    target.mTexViewOrderId = Utils.findRequiredViewAsType(source, R.id.orderNoSuccess, "field 'mTexViewOrderId'", TextView.class);
    target.mTexViewAmount = Utils.findRequiredViewAsType(source, R.id.amountSuccess, "field 'mTexViewAmount'", TextView.class);
    target.mLinLayoutSD = Utils.findRequiredViewAsType(source, R.id.sDash, "field 'mLinLayoutSD'", LinearLayout.class);
    target.mTexViewContinueSuccess = Utils.findRequiredViewAsType(source, R.id.continueSuccess, "field 'mTexViewContinueSuccess'", TextView.class);
    target.mTexViewView = Utils.findRequiredViewAsType(source, R.id.viewSuccess, "field 'mTexViewView'", TextView.class);
    target.mLinLayoutSuccess = Utils.findRequiredViewAsType(source, R.id.success, "field 'mLinLayoutSuccess'", LinearLayout.class);
    target.mTexViewReasonFail = Utils.findRequiredViewAsType(source, R.id.reasonFailure, "field 'mTexViewReasonFail'", TextView.class);
    target.mLinLayoutFD = Utils.findRequiredViewAsType(source, R.id.fDash, "field 'mLinLayoutFD'", LinearLayout.class);
    target.mTexViewContinueFail = Utils.findRequiredViewAsType(source, R.id.continueFailure, "field 'mTexViewContinueFail'", TextView.class);
    target.mLinLayoutFail = Utils.findRequiredViewAsType(source, R.id.fail, "field 'mLinLayoutFail'", LinearLayout.class);
    target.activityBgPic = Utils.findRequiredViewAsType(source, R.id.activity_bg_pic, "field 'activityBgPic'", SimpleDraweeView.class);
    target.activityRule = Utils.findRequiredViewAsType(source, R.id.activity_rule, "field 'activityRule'", ImageView.class);
    target.titleActivity = Utils.findRequiredViewAsType(source, R.id.title_activity, "field 'titleActivity'", TextView.class);
    target.btnCenterActivity = Utils.findRequiredViewAsType(source, R.id.btn_center_activity, "field 'btnCenterActivity'", TextView.class);
    target.oneBtnRoot = Utils.findRequiredViewAsType(source, R.id.one_btn_root, "field 'oneBtnRoot'", LinearLayout.class);
    target.btnLeftActivity = Utils.findRequiredViewAsType(source, R.id.btn_left_activity, "field 'btnLeftActivity'", TextView.class);
    target.btnRightActivity = Utils.findRequiredViewAsType(source, R.id.btn_right_activity, "field 'btnRightActivity'", TextView.class);
    target.twoBtnRoot = Utils.findRequiredViewAsType(source, R.id.two_btn_root, "field 'twoBtnRoot'", LinearLayout.class);
    target.btnRoot = Utils.findRequiredViewAsType(source, R.id.btn_root, "field 'btnRoot'", RelativeLayout.class);
    target.descActivity = Utils.findRequiredViewAsType(source, R.id.desc_activity, "field 'descActivity'", TextView.class);
    target.activityRoot = Utils.findRequiredViewAsType(source, R.id.activity_root, "field 'activityRoot'", RelativeLayout.class);
    // The only lookup without a class check, so bgView receives whatever View sits at that id.
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.payresult_delete_btn, "field 'deleteBtn'", ImageView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", RelativeLayout.class);
  }

  /**
   * Nulls every field the constructor assigned, in the same order, so a field added to one list
   * has to be added to the other as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgViewBack = null;
    target.mTexViewTitle = null;
    target.mTexViewMain = null;
    target.mTexViewOrderId = null;
    target.mTexViewAmount = null;
    target.mLinLayoutSD = null;
    target.mTexViewContinueSuccess = null;
    target.mTexViewView = null;
    target.mLinLayoutSuccess = null;
    target.mTexViewReasonFail = null;
    target.mLinLayoutFD = null;
    target.mTexViewContinueFail = null;
    target.mLinLayoutFail = null;
    target.activityBgPic = null;
    target.activityRule = null;
    target.titleActivity = null;
    target.btnCenterActivity = null;
    target.oneBtnRoot = null;
    target.btnLeftActivity = null;
    target.btnRightActivity = null;
    target.twoBtnRoot = null;
    target.btnRoot = null;
    target.descActivity = null;
    target.activityRoot = null;
    target.bgView = null;
    target.deleteBtn = null;
    target.contentRoot = null;

    // Clearing the reference last is what makes the guard above reject later calls.
    this.target = null;
  }
}
