/*
 * Connects the bank-card change screen's views to its activity fields and clears them again. The
 * constructor looks up each view by its layout id inside the given root view and assigns it to the
 * matching field of the target activity. unbind() sets all those fields back to null and drops the
 * target, so it can run only once per binding.
 */
package cn.selvevan.huacaitong.module.pay.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.widget.NavigateBar;
import cn.selvevan.huacaitong.widget.custom.SearchEditText;

/**
 * Generic over ChangeBankCardActivity so a subclass can reuse the same lookups. The instance keeps
 * the target only from construction until unbind().
 */
public class ChangeBankCardActivity_ViewBinding<T extends ChangeBankCardActivity> implements Unbinder {
    /**
     * Non-null while bound. unbind() relies on a null value here to detect that the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread after the layout has been inflated into source. ButterKnife's
     * findRequiredViewAsType throws if an id is missing or the view is not of the given class. Its
     * message names the field through the quoted description, so every id below must exist in the
     * layout with a matching type.
     */
    @UiThread
    public ChangeBankCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.navChangeBank = Utils.findRequiredViewAsType(source, R.id.nav_change_bank, "field 'navChangeBank'", NavigateBar.class);
        target.belongBusiness = Utils.findRequiredViewAsType(source, R.id.belong_business, "field 'belongBusiness'", TextView.class);
        target.clientName = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'clientName'", TextView.class);
        target.cettificateNumber = Utils.findRequiredViewAsType(source, R.id.cettificate_number, "field 'cettificateNumber'", TextView.class);
        target.userPhoneTV = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhoneTV'", TextView.class);
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.provinceTv = Utils.findRequiredViewAsType(source, R.id.province_tv, "field 'provinceTv'", TextView.class);
        target.provinceText = Utils.findRequiredViewAsType(source, R.id.province_text, "field 'provinceText'", TextView.class);
        target.provinceRoot = Utils.findRequiredViewAsType(source, R.id.province_root, "field 'provinceRoot'", RelativeLayout.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityTv'", TextView.class);
        target.cityRoot = Utils.findRequiredViewAsType(source, R.id.city_root, "field 'cityRoot'", RelativeLayout.class);
        target.bankNameTV = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankNameTV'", TextView.class);
        target.delete_edit = Utils.findRequiredViewAsType(source, R.id.delete_edit, "field 'delete_edit'", ImageView.class);
        target.bankRoot = Utils.findRequiredViewAsType(source, R.id.bank_root, "field 'bankRoot'", RelativeLayout.class);
        // The layout view here must be the custom SearchEditText widget, not a plain EditText, or
        // the type check fails at bind time.
        target.bankNumberEdit = Utils.findRequiredViewAsType(source, R.id.bank_number_edit, "field 'bankNumberEdit'", SearchEditText.class);
        target.msgCodeEdit = Utils.findRequiredViewAsType(source, R.id.msg_code_edit, "field 'msgCodeEdit'", EditText.class);
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", TextView.class);
        target.getMsgTV = Utils.findRequiredViewAsType(source, R.id.get_msg_tv, "field 'getMsgTV'", TextView.class);
        target.mBankBranchEdit = Utils.findRequiredViewAsType(source, R.id.bank_branch_edit, "field 'mBankBranchEdit'", SearchEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() on the same binding fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navChangeBank = null;
        target.belongBusiness = null;
        target.clientName = null;
        target.cettificateNumber = null;
        target.userPhoneTV = null;
        target.llOne = null;
        target.provinceTv = null;
        target.provinceText = null;
        target.provinceRoot = null;
        target.cityTv = null;
        target.cityRoot = null;
        target.bankNameTV = null;
        target.delete_edit = null;
        target.bankRoot = null;
        target.bankNumberEdit = null;
        target.msgCodeEdit = null;
        target.nextStep = null;
        target.getMsgTV = null;
        target.mBankBranchEdit = null;

        // Clearing the target last makes any later unbind() fail at the check above.
        this.target = null;
    }
}
