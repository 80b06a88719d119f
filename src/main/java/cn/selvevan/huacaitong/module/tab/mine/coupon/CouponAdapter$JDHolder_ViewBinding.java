/*
 * Binds the views of a JD coupon row into a JDHolder and later releases them. The constructor
 * finds each view by resource id inside the given source view, checks its class, and writes it
 * into the holder's matching field. unbind nulls all the same fields and then this binder's own
 * reference. A binding can be released only once, because a second unbind finds the reference
 * already null.
 */
package cn.selvevan.huacaitong.module.tab.mine.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;

/**
 * T is bounded by CouponAdapter.JDHolder so the constructor and unbind can read and write that
 * holder's package-visible view fields directly.
 */
public class CouponAdapter$JDHolder_ViewBinding<T extends CouponAdapter.JDHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponAdapter$JDHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class; the quoted field name goes into that failure message.
    target.faceValue = Utils.findRequiredViewAsType(source, R.id.CardTicketInfo_faceValue, "field 'faceValue'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.CardTicketInfo_statusStr, "field 'type'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.CardTicketInfo_cardNum, "field 'cardNum'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.CardTicketInfo_CardCode, "field 'code'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.CardTicketInfo_Cardtime, "field 'time'", TextView.class);
    target.image_status = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'image_status'", ImageView.class);
    target.imageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
    target.CardTicketInfo_root = Utils.findRequiredViewAsType(source, R.id.CardTicketInfo_root, "field 'CardTicketInfo_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding, so the call fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faceValue = null;
    target.type = null;
    target.cardNum = null;
    target.code = null;
    target.time = null;
    target.image_status = null;
    target.imageArrow = null;
    target.CardTicketInfo_root = null;

    this.target = null;
  }
}
