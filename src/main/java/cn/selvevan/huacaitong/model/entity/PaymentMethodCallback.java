/*
 * Payment method returned by the card-binding page: account id and name, ID number, payment method
 * id, card number and reserved phone. All of them are read-only text, null until filled from
 * outside, and the class neither checks nor masks the card or ID numbers.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 绑卡页面回传的支付方式
 */
public class PaymentMethodCallback {

    /**
     * 外部账号id
     */
    private String accountId;

    /**
     * 账户名
     */
    private String accountName;

    /**
     * 证件号
     */
    private String identityNo;

    /**
     * 支付方式id
     */
    private String paymentMethodId;

    /**
     * 银行卡号
     */
    private String paymentNo;

    /**
     * 预留手机号
     */
    private String phone;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getPhone() {
        return phone;
    }
}
