/*
 * Fixed-term order row that extends BaseOrder with read-only display fields.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 定期理财订单
 */
public class OrderInfo extends BaseOrder {

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 下单时间
     */
    private String orderCreatedOnStr;

    /**
     * 收益类型，2 时金额显示 0.00
     */
    private String benefitType;

    /**
     * 金额
     */
    private String amount;

    /**
     * 支付状态
     */
    private String payStatusStr;

    /**
     * 确认状态
     */
    private String confirmStatusStr;

    public String getProductName() {
        return productName;
    }

    public String getOrderCreatedOnStr() {
        return orderCreatedOnStr;
    }

    /**
     * Kept as text. Per the field note, the value 2 means the amount is shown as 0.00, so a check
     * must compare with the string "2", not the number.
     */
    public String getBenefitType() {
        return benefitType;
    }

    /**
     * The amount is text as sent, not a number.
     */
    public String getAmount() {
        return amount;
    }

    public String getPayStatusStr() {
        return payStatusStr;
    }

    public String getConfirmStatusStr() {
        return confirmStatusStr;
    }
}
