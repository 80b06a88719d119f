/*
 * Holds one payment order as public fields, with strings defaulting to empty and the amount in
 * fen; being Serializable lets it travel as an Intent extra to the payment screen.
 */
package com.talvatia.pay.bank.lib.model;

import java.io.Serializable;

public class PayModel implements Serializable {
    /**
     * 客户号
     */
    public String login_id = "";
    /**
     * 后台返回的URL
     */
    public String back_notify_url = "";
    /**
     * 前台返回的URL
     */
    public String page_notify_url = "";
    /**
     * 银行标识
     */
    public String iss_ins_cd = "";
    /**
     * 商户号
     */
    public String mchnt_cd = "";
    /**
     * 支付金额 单位(分)
     */
    public long amt = 1;
    /**
     * 委托协议号
     */
    public String contract_no = "";
    /**
     * 支付订单号
     */
    public String mchnt_txn_ssn = "";
    /**
     * 支付时间
     */
    public String mchnt_txn_dt = "";
    /**
     * Fixed for every instance; being final, neither the JSON bridge nor the pay check can change
     * it.
     */
    public final String clinet_type = "2";
    /**
     * 版本号
     */
    public String ver = "1.0.0";
    /**
     * The pay check refuses an empty value here, as it does for login_id, mchnt_cd, contract_no
     * and sign.
     */
    public String app_info = "";
    /**
     * 备用字段
     */
    public String rem1 = "";
    public String rem2 = "";
    public String rem3 = "";

    /**
     * 签名
     */
    public String sign = "";

}
