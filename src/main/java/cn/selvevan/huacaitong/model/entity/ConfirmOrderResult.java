/*
 * Carries the result of confirming an order: face value, order id and purchase amount as Strings.
 * It implements Serializable, and its String fields are serializable too, so instances can go
 * through Java serialization.
 */
package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;

public class ConfirmOrderResult implements Serializable{
    private String faceValue;
    private String orderId;
    private String buyAmount;

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }
}
