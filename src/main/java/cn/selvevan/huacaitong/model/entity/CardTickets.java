/*
 * Read-only coupon or card ticket. It implements Serializable, so a whole ticket can be put into a
 * Bundle or an Intent extra, and every field must stay serializable. No serialVersionUID is
 * declared, so adding or removing fields changes the default one.
 */
package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;

/**
 * 卡券（优惠券）
 */
public class CardTickets implements Serializable {

    /**
     * 用户卡券id
     */
    private int userCardId;

    /**
     * 卡券类型，2:有副描述 4:京东卡
     */
    private int cardType;

    /**
     * 卡券类型名称
     */
    private String cardTypeStr;

    /**
     * 面值
     */
    private String faceValue;

    /**
     * 面值文字
     */
    private String faceValueStr;

    /**
     * 标题
     */
    private String cardTitle;

    /**
     * 副描述
     */
    private String cardSubDesc;

    /**
     * 描述
     */
    private String cardDesc;

    /**
     * 展示文字
     */
    private String display;

    /**
     * 状态文字：未使用/已使用/已过期
     */
    private String statusStr;

    /**
     * 领取时间
     */
    private String cardGetTime;

    /**
     * 过期时间
     */
    private String cardExpireTime;

    /**
     * 兑换码
     */
    private String exchangeCode;

    /**
     * 兑换密码
     */
    private String exchangePassword;

    /**
     * The id is an int, so an absent value reads 0 rather than null.
     */
    public int getUserCardId() {
        return userCardId;
    }

    /**
     * Type code. 2 and 4 are the documented values, and the default 0 means unset.
     */
    public int getCardType() {
        return cardType;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getFaceValueStr() {
        return faceValueStr;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardSubDesc() {
        return cardSubDesc;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Status comes as display text, not as a code, so any check on it depends on the exact server
     * wording.
     */
    public String getStatusStr() {
        return statusStr;
    }

    public String getCardGetTime() {
        return cardGetTime;
    }

    public String getCardExpireTime() {
        return cardExpireTime;
    }

    /**
     * The exchange code and password are held as plain strings and travel with the object whenever
     * it is serialized.
     */
    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getExchangePassword() {
        return exchangePassword;
    }
}
