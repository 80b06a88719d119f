/*
 * Keeps one recharge order for the whole process. init copies string extras from a Bundle into
 * fields through FyUtil.notNullValue, and checkReqInfo says whether every required field is
 * non-empty. getOrderInfo serializes the fields to a JSON string, with the amount converted from
 * fen to yuan. The singleton is created lazily with its own empty Bundle, and init clears the
 * previous order before adopting the caller's Bundle and its values.
 */
package com.talvatia.pay.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.talvatia.pay.util.AppConfig;
import com.talvatia.pay.util.FyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderBean {
    /**
     * 外面传进来的金额 分
     */
    private String money;// 金额

    /******************充值收银字段**********/
	/*
	 * 版本号 mchntCd 商户号 orderNo 充值订单号 mchntOrderId 商户原始订单号 userId 用户标识 cardno
	 * 卡号 name 姓名 idcard 身份证号 paytype 支付方式
	 */
    // 必填字段
    private String userId;
    private String orderNo;
    private String cardno;
    private String idCard;
    private String name;
    private String version;
    private String mchntCd;
    private String mchntOrderId;
    /**
     * 银行名字
     */
    private String bankname;
    /***
     * 卡类型
     */
    private String cardType;
    /***********
     * 证件类型
     */
    private String idcardtype;
    /**
     * 支付方式
     */
    private String paytype;

    // The app's key.
    private String key;
    /**
     * Null until the first getInstance call.
     */
    private static OrderBean INSTANCE;
    private Bundle mBundle;
    private String yuan;


    /**
     * The null check is repeated under the class lock, so two callers that both saw null in
     * getInstance create only one instance.
     */
    private static synchronized void syncInit() {
        if (INSTANCE == null) {
            INSTANCE = new OrderBean();
            INSTANCE.mBundle = new Bundle();
        }
    }

    public static OrderBean getInstance() {
        if (INSTANCE == null) {
            syncInit();

        }
        return INSTANCE;
    }

    /**
     * clear and the Bundle assignment act on INSTANCE, while the unqualified field writes land on
     * this, the same object when called as getInstance().init(...).
     */
    public void init(Bundle bundle) {
        OrderBean.getInstance().clear();
        if (bundle != null) {
            INSTANCE.mBundle = bundle;
            // Each extra is read by its own key, and some keys differ from the field names:
            // cardNo, accname, idCardType, payType.
            key = FyUtil.notNullValue(bundle.getString("key"));
            this.money = FyUtil.notNullValue(bundle.getString("actualMoney"));
            version = FyUtil.notNullValue(bundle.getString("version"));// 版本号
            mchntCd = FyUtil.notNullValue(bundle.getString("mchntCd"));// 商户代号
            bankname = FyUtil.notNullValue(bundle.getString("bankname"));// 银行名字
            orderNo = FyUtil.notNullValue(bundle.getString("orderNo"));// 充值订单
            mchntOrderId = FyUtil.notNullValue(bundle.getString("mchntOrderId"));// 商户原始订单号
            userId = FyUtil.notNullValue(bundle.getString("userId"));
            cardno = FyUtil.notNullValue(bundle.getString("cardNo"));
            name = FyUtil.notNullValue(bundle.getString("accname"));// 姓名
            idCard = FyUtil.notNullValue(bundle.getString("idcard"));// 证件号
            this.cardType = FyUtil.notNullValue(bundle.getString("cardType"));
            idcardtype = FyUtil.notNullValue(bundle.getString("idCardType"));
            paytype = FyUtil.notNullValue(bundle.getString("payType"));// 支付类型
        }

    }


    /**
     * Resets the eleven fields below to empty and empties the held Bundle; init calls it before
     * reading a new order.
     */
    public void clear() {
        version = "";// 版本号
        mchntCd = "";// 商户代号
        orderNo = "";// 充值订单
        name = "";// 姓名
        idCard = "";// 证件号
        mchntOrderId = "";
        userId = "";
        cardno = "";
        idcardtype = "";
        bankname = "";
        this.cardType = "";
        mBundle.clear();
    }

    public String getOrderInfo() {
        JSONObject jsonOrder = new JSONObject();
        try {
            jsonOrder.put("version", this.version);
            jsonOrder.put("mchntCd", this.mchntCd);
            jsonOrder.put("orderNo", this.orderNo);
            jsonOrder.put("mchntOrderId", this.mchntOrderId);
            jsonOrder.put("userId", this.userId);
            jsonOrder.put("cardno", this.cardno);
            jsonOrder.put("cardType", this.cardType);
            jsonOrder.put("idCard", this.idCard);
            jsonOrder.put("name", this.name);
            jsonOrder.put("paytype", this.paytype);
            // money is held in fen as given in actualMoney, and AppConfig.Fen2Yuan converts it for
            // the JSON.
            jsonOrder.put("money", AppConfig.Fen2Yuan(this.money));
            jsonOrder.put("bankname", this.bankname);
            jsonOrder.put("idcardtype", this.idcardtype);
            jsonOrder.put("key", this.key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonOrder.toString();
    }

    /**
     * Returns false at the first empty field in this chain, so true means all thirteen were
     * non-empty; key is not among them.
     */
    public boolean checkReqInfo() {

        if (TextUtils.isEmpty(this.orderNo)) {
            return false;
        } else if (TextUtils.isEmpty(this.version)) {
            return false;
        } else if (TextUtils.isEmpty(this.mchntCd)) {
            return false;
        } else if (TextUtils.isEmpty(this.mchntOrderId)) {
            return false;
        } else if (TextUtils.isEmpty(this.userId)) {
            return false;
        } else if (TextUtils.isEmpty(this.cardno)) {
            return false;
        } else if (TextUtils.isEmpty(this.cardType)) {
            return false;
        } else if (TextUtils.isEmpty(this.idCard)) {
            return false;
        } else if (TextUtils.isEmpty(this.name)) {
            return false;
        } else if (TextUtils.isEmpty(this.idcardtype)) {
            return false;
        } else if (TextUtils.isEmpty(this.paytype)) {
            return false;
        } else if (TextUtils.isEmpty(this.money)) {
            return false;
        } else if (TextUtils.isEmpty(this.bankname)) {
            return false;
        }

        return true;

    }

    /**
     * Returns the Bundle last passed to init, or the empty one created with the instance if init
     * never got a non-null Bundle.
     */
    public Bundle getmBundle() {
        return mBundle;
    }

    public String getType() {
        return cardType;
    }


}
