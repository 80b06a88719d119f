/*
 * Holds one payment card or channel record as text fields, with a static lookup that turns a code
 * into a display name. The static getBankName(String) overloads the instance getter getBankName(),
 * so a call with an argument never reads the bankName field. Protocol status, phone and payment
 * number are stored as set, with no checks.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 银行卡数据
 */
public class PaymentMethod {
    private String paymentType;
    private String paymentMethodId;
    private String bankName;
    private String phone;

    /**
     * 签约状态
     */
    public String getProtocolStatus() {
        return protocolStatus;
    }

    public void setProtocolStatus(String protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    private String protocolStatus;
    private String paymentNo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns "" for null, empty or unlisted codes. Matching is exact, so "2" or " 002" miss the
     * "002" entry. Two different codes can give the same name, so a name cannot be mapped back to
     * a single code.
     */
    public static String getBankName(String code) {
        String bankName = "";
        if (code != null && code.length() > 0) {
            // A code equal to the display name is accepted and returned unchanged, so this name
            // answers both to its own text and to "K".
            if("翼支付".equals(code)){
                bankName = "翼支付";
            } else if ("Y".equals(code)) {
                bankName = "拉卡拉支付";
            } else if ("K".equals(code)) {
                bankName = "翼支付";
            } else if ("S".equals(code)) {
                bankName = "新浪支付";
            } else if ("002".equals(code)) {
                bankName = "工商银行";
            } else if ("003".equals(code)) {
                bankName = "农业银行";
            } else if ("004".equals(code)) {
                bankName = "中国银行";
            } else if ("005".equals(code)) {
                bankName = "建设银行";
            } else if ("006".equals(code)) {
                bankName = "交通银行";
            } else if ("007".equals(code)) {
                bankName = "招商银行";
            } else if ("008".equals(code)) {
                bankName = "广发银行";
            } else if ("009".equals(code)) {
                bankName = "中信银行";
            } else if ("010".equals(code)) {
                bankName = "浦发银行";
            } else if ("011".equals(code)) {
                bankName = "深圳发展";
            } else if ("012".equals(code)) {
                bankName = "兴业银行";
            } else if ("013".equals(code)) {
                bankName = "光大银行";
            } else if ("014".equals(code)) {
                bankName = "民生银行";
            } else if ("015".equals(code)) {
                bankName = "北京银行";
            } else if ("016".equals(code)) {
                bankName = "上海银行";
            } else if ("017".equals(code)) {
                bankName = "平安银行";
            } else if ("018".equals(code)) {
                bankName = "邮储银行";
            } else if ("019".equals(code)) {
                bankName = "华夏银行";
            }
        }

        return bankName;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }
}
