/*
 * Holds only the id of a coupon obtained by exchange.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 兑换所得卡券
 */
public class Coupon {

    /**
     * 卡券id
     */
    private String id;

    public String getId() {
        return id;
    }
}
