/*
 * Connects the fields of a MineFragment to the views of its inflated layout through ButterKnife
 * helpers, and later releases them. The constructor looks up each view by resource id in the
 * source view, checks its class and stores it on the target. unbind sets those same fields back to
 * null and drops the target reference. The constructor must run before the fragment reads any of
 * these fields, and unbind may run only once per binding object.
 */
package cn.selvevan.huacaitong.module.tab.mine;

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

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run, which is how a
   * second unbind call is detected.
   */
  protected T target;

  /**
   * Every lookup here is required: if an id is absent from source or the view is not of the given
   * class, Utils.findRequiredViewAsType throws, and the quoted description names the field. A
   * layout edit that removes or retypes one of these views therefore fails at binding time instead
   * of later with a null field.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mineFragmentSet = Utils.findRequiredViewAsType(source, R.id.mine_fragment_set, "field 'mineFragmentSet'", ImageView.class);
    target.mineFragmentMsg = Utils.findRequiredViewAsType(source, R.id.mine_fragment_msg, "field 'mineFragmentMsg'", ImageView.class);
    target.fragmentMineAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_mine_avatar, "field 'fragmentMineAvatar'", SimpleDraweeView.class);
    target.loginEditPhone = Utils.findRequiredViewAsType(source, R.id.login_edit_phone, "field 'loginEditPhone'", TextView.class);
    target.fragmentMineCardImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_card_img, "field 'fragmentMineCardImg'", ImageView.class);
    target.myCard = Utils.findRequiredViewAsType(source, R.id.myCard, "field 'myCard'", RelativeLayout.class);
    target.fragmentMineIntegralImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_integral_img, "field 'fragmentMineIntegralImg'", ImageView.class);
    target.myCoupon = Utils.findRequiredViewAsType(source, R.id.myCoupon, "field 'myCoupon'", RelativeLayout.class);
    target.fragmentMineCollectImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_collect_img, "field 'fragmentMineCollectImg'", ImageView.class);
    target.recommend = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'recommend'", RelativeLayout.class);
    target.fragmentMineCouponImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_coupon_img, "field 'fragmentMineCouponImg'", ImageView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", RelativeLayout.class);
    target.fragmentMineSharedImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_shared_img, "field 'fragmentMineSharedImg'", ImageView.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", RelativeLayout.class);
    target.fragmentMineOpinionImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_opinion_img, "field 'fragmentMineOpinionImg'", ImageView.class);
    target.backMoneyCalendar = Utils.findRequiredViewAsType(source, R.id.backMoneyCalendar, "field 'backMoneyCalendar'", RelativeLayout.class);
    // Several field names differ from their ids: cfp_phone binds to cfpPhoneTV, and cfp_mine,
    // record_mine, appointment_mine and account_mine bind to the *_root fields. Renaming either
    // side means editing both this file and the layout.
    target.cfpPhoneTV = Utils.findRequiredViewAsType(source, R.id.cfp_phone, "field 'cfpPhoneTV'", TextView.class);
    target.mineFragmentArrow = Utils.findRequiredViewAsType(source, R.id.mine_fragment_arrow, "field 'mineFragmentArrow'", ImageView.class);
    target.mineFragmentArrow2 = Utils.findRequiredViewAsType(source, R.id.mine_fragment_arrow_2, "field 'mineFragmentArrow2'", ImageView.class);
    target.message_dot = Utils.findRequiredViewAsType(source, R.id.message_dot, "field 'message_dot'", ImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", RelativeLayout.class);
    target.cfp_mine_root = Utils.findRequiredViewAsType(source, R.id.cfp_mine, "field 'cfp_mine_root'", RelativeLayout.class);
    target.record_mine_root = Utils.findRequiredViewAsType(source, R.id.record_mine, "field 'record_mine_root'", RelativeLayout.class);
    target.appointment_mine_root = Utils.findRequiredViewAsType(source, R.id.appointment_mine, "field 'appointment_mine_root'", RelativeLayout.class);
    // account_mine is bound as a LinearLayout while the other containers are RelativeLayouts, so
    // changing its layout type requires changing the class given here.
    target.account_mine_root = Utils.findRequiredViewAsType(source, R.id.account_mine, "field 'account_mine_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call reaches this check, because the final step below clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineFragmentSet = null;
    target.mineFragmentMsg = null;
    target.fragmentMineAvatar = null;
    target.loginEditPhone = null;
    target.fragmentMineCardImg = null;
    target.myCard = null;
    target.fragmentMineIntegralImg = null;
    target.myCoupon = null;
    target.fragmentMineCollectImg = null;
    target.recommend = null;
    target.fragmentMineCouponImg = null;
    target.help = null;
    target.fragmentMineSharedImg = null;
    target.suggestion = null;
    target.fragmentMineOpinionImg = null;
    target.backMoneyCalendar = null;
    target.cfpPhoneTV = null;
    target.mineFragmentArrow = null;
    target.mineFragmentArrow2 = null;
    target.message_dot = null;
    target.more = null;
    target.cfp_mine_root = null;
    target.record_mine_root = null;
    target.appointment_mine_root = null;
    target.account_mine_root = null;

    // Cleared last, so the check above treats the binding as spent and this object no longer holds
    // the fragment.
    this.target = null;
  }
}
