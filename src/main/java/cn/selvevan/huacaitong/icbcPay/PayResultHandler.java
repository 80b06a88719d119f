package cn.selvevan.huacaitong.icbcPay;

import com.talvatia.pay.bank.lib.activity.payresult.IcbcPayResultActivity;

/* 工行支付结果界面 */
public class PayResultHandler extends IcbcPayResultActivity {
}
