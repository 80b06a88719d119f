/*
 * Validates a PayModel and, if it passes, starts PayBankActivity with the model as the "model"
 * extra and the caller's callback stored in a static field of that activity. Each required field
 * is checked in turn, and the first empty one is reported through payFail with code 6001, stopping
 * the call; an amount below 1 gets 6003. A process-wide singleton also holds a release flag, read
 * and written through static methods.
 */
package com.talvatia.pay.bank.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.pay.bank.lib.activity.PayBankActivity;
import com.talvatia.pay.bank.lib.callBack.PayCallBack;
import com.talvatia.pay.bank.lib.model.PayModel;

public class TalvatiaPayUtils {
    private boolean isRelease = false;
    private PayCallBack mPayCallBack;

    private TalvatiaPayUtils() {
    }

    /**
     * The holder class creates the one instance on first use of getInstance, relying on class
     * initialization for thread safety.
     */
    private static class SingletonHolder {
        public static TalvatiaPayUtils instance = new TalvatiaPayUtils();
    }

    private static TalvatiaPayUtils getInstance() {
        return SingletonHolder.instance;
    }

    public static boolean isRelease() {
        return getInstance().isRelease;
    }

    public static void setRelease(boolean release) {
        getInstance().isRelease = release;
    }

    /**
     * check and do pay
     */
    public static void pay(Activity activity, PayModel model, PayCallBack callBack) {
        // If the activity, model or callback is missing, nothing happens and no callback is made,
        // even when a callback was given.
        if (activity == null || model == null || callBack == null) return;
        if (TextUtils.isEmpty(model.login_id)) {
            callBack.payFail("6001", "支付信息不全：login_id不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.back_notify_url)) {
            callBack.payFail("6001", "支付信息不全：back_notify_url不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.mchnt_cd)) {
            callBack.payFail("6001", "支付信息不全：mchnt_cd不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.back_notify_url)) {
            callBack.payFail("6001", "支付信息不全：back_notify_url不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.contract_no)) {
            callBack.payFail("6001", "支付信息不全：contract_no不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.app_info)) {
            callBack.payFail("6001", "支付信息不全：app_info不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.mchnt_txn_dt)) {
            callBack.payFail("6001", "支付信息不全：mchnt_txn_dt不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.mchnt_txn_ssn)) {
            callBack.payFail("6001", "支付信息不全：mchnt_txn_ssn不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.sign)) {
            callBack.payFail("6001", "支付信息不全：md5不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.ver)) {
            callBack.payFail("6001", "支付信息不全：ver不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.sign)) {
            callBack.payFail("6001", "支付信息不全：sign不能为空");
            return;
        }
        if (TextUtils.isEmpty(model.ver)) {
            callBack.payFail("6001", "支付信息不全：ver不能为空");
            return;
        }
        // The amount is in fen, so 1 fen is the smallest accepted value; 0 or a negative amount
        // gives 6003.
        if (model.amt < 1) {
            callBack.payFail("6003", "order_amt必须大于0");
            return;
        }
        // The callback is handed over through this static field rather than the Intent; a later
        // pay call replaces it.
        PayBankActivity.externalCallback = callBack;
        Intent intent = new Intent(activity, PayBankActivity.class);
        intent.putExtra("model", model);
        activity.startActivity(intent);
    }
}
