/*
 * Holds one order record with its contract and earnings details as a mutable bean that implements
 * Serializable, so whole instances can be written out with standard Java serialization. Each
 * getter and setter stores or returns its field unchanged, and toString is the only method that
 * combines fields. Amounts come in mixed forms: successAmount, dividend and payBackAmt are
 * doubles, while sumSuccessAmount and sumDividend are strings. The totals are not recomputed from
 * the per-order values here.
 */
package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;

/**
 * 现金宝订单
 */
public class ManagerMoneyOrder implements Serializable {

    /**
     * Serializable requires every field to be serializable too, and all of them here are
     * primitives or String.
     */
    private String dividendDate;
    private String clearDate;
    
    /**
     * Kept as text, unlike the double successAmount, so it is passed through unparsed.
     */
    private String sumSuccessAmount;
    
    /**
     * Primitive long, so an unset order id reads as 0 rather than null.
     */
    private long orderId;
    
    /**
     * Seven String fields are declared in one statement, and the trailing comment applies to
     * SPSignStatus only. Its capitalised name is why the setter below assigns it without this.
     */
    private String SPSignStatus, // 电子合同签署状态
        orderTradeDate, userRealName, userPhone, proRate, orderCreatedOn, qryType;
    /**
     * These double amounts carry binary floating-point rounding, so exact decimal comparisons on
     * them can fail.
     */
    private double successAmount;
    private String productName;
    private String  contractTitle;              // 电子合同类型
    private String  contractUrl;                // 产品合同路径地址  
    private double   dividend;
    private String  userCardDesc;
    private double payBackAmt;
    // 累计收益
    private String sumDividend;
    //投资期限
    private int proTerm;
    //html片段
    private String contractUrlHTML;
    
    /**
     * contractUrlHTML is kept apart from contractUrl; setting one never changes the other.
     */
    public String getContractUrlHTML() {
        return contractUrlHTML;
    }

    public void setContractUrlHTML(String contractUrlHTML) {
        this.contractUrlHTML = contractUrlHTML;
    }

    public String getDividendDate() {
        return dividendDate;
    }

    public void setDividendDate(String dividendDate) {
        this.dividendDate = dividendDate;
    }

    public String getSumSuccessAmount() {
        return sumSuccessAmount;
    }

    public void setSumSuccessAmount(String sumSuccessAmount) {
        this.sumSuccessAmount = sumSuccessAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getSPSignStatus() {
        return SPSignStatus;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment targets the field.
     */
    public void setSPSignStatus(String sPSignStatus) {
        SPSignStatus = sPSignStatus;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public void setOrderTradeDate(String orderTradeDate) {
        this.orderTradeDate = orderTradeDate;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getProRate() {
        return proRate;
    }

    public void setProRate(String proRate) {
        this.proRate = proRate;
    }

    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public void setOrderCreatedOn(String orderCreatedOn) {
        this.orderCreatedOn = orderCreatedOn;
    }

    public String getQryType() {
        return qryType;
    }

    public void setQryType(String qryType) {
        this.qryType = qryType;
    }

    public double getSuccessAmount() {
        return successAmount;
    }

    public void setSuccessAmount(double successAmount) {
        this.successAmount = successAmount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getContractTitle() {
        return contractTitle;
    }

    public void setContractTitle(String contractTitle) {
        this.contractTitle = contractTitle;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public double getDividend() {
        return dividend;
    }

    public void setDividend(double dividend) {
        this.dividend = dividend;
    }

    public String getUserCardDesc() {
        return userCardDesc;
    }

    public void setUserCardDesc(String userCardDesc) {
        this.userCardDesc = userCardDesc;
    }

    public double getPayBackAmt() {
        return payBackAmt;
    }

    public void setPayBackAmt(double payBackAmt) {
        this.payBackAmt = payBackAmt;
    }

    public String getSumDividend() {
        return sumDividend;
    }

    public void setSumDividend(String sumDividend) {
        this.sumDividend = sumDividend;
    }

    public int getProTerm() {
        return proTerm;
    }

    public void setProTerm(int proTerm) {
        this.proTerm = proTerm;
    }

    public String getClearDate() {
        return clearDate;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    /**
     * Builds a one-line dump of twenty fields: strings are wrapped in single quotes and print null
     * when unset, while numbers appear bare. SPSignStatus is the only field not included, and
     * userRealName and userPhone are printed as stored.
     */
    @Override
    public String toString() {
        return "ManagerMoneyOrder{" +
                "dividendDate='" + dividendDate + '\'' +
                ", clearDate='" + clearDate + '\'' +
                ", sumSuccessAmount='" + sumSuccessAmount + '\'' +
                ", orderId=" + orderId +
                ", orderTradeDate='" + orderTradeDate + '\'' +
                ", userRealName='" + userRealName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", proRate='" + proRate + '\'' +
                ", orderCreatedOn='" + orderCreatedOn + '\'' +
                ", qryType='" + qryType + '\'' +
                ", successAmount=" + successAmount +
                ", productName='" + productName + '\'' +
                ", contractTitle='" + contractTitle + '\'' +
                ", contractUrl='" + contractUrl + '\'' +
                ", dividend=" + dividend +
                ", userCardDesc='" + userCardDesc + '\'' +
                ", payBackAmt=" + payBackAmt +
                ", sumDividend='" + sumDividend + '\'' +
                ", proTerm=" + proTerm +
                ", contractUrlHTML='" + contractUrlHTML + '\'' +
                '}';
    }
}
