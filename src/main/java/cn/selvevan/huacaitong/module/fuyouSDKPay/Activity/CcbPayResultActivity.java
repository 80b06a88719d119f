/*
 * Subclass that adds nothing to the payment library's CcbPayResultActivity and declares it under
 * this app's package.
 */
package cn.selvevan.huacaitong.module.fuyouSDKPay.Activity;

public class CcbPayResultActivity extends com.talvatia.pay.bank.lib.activity.payresult.CcbPayResultActivity {

}
