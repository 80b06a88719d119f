/*
 * Carries the details of one payment card as a flat set of string fields, each read and written
 * through its own getter and setter. There is no validation, parsing or default, so any field not
 * set stays null. Card data such as bank, type and status sits in the same object as paging and
 * account values, and no method links one field to another.
 */
package cn.selvevan.huacaitong.model.entity;

public class SingleCard {

    private String paymentMethodId;
    private String bankName;
    private String bankOrgId;
    /**
     * Card type and status are free-form text here. No set of allowed values is checked, so
     * comparisons against them belong to the caller.
     */
    private String cardType;
    private String cardStatus;
    private String extraInfo;
    private String company;
    private String paymentId;
    /**
     * Each ...Encry field has a plain partner further down: accountName, paymentNo, identityNo and
     * phone. The setters never copy or derive one from the other, so a caller that fills one must
     * set its partner separately if both are read later.
     */
    private String accountNameEncry;
    private String paymentNoEncry;
    private String identityNoEncry;
    private String phoneEncry;
    /**
     * bankId is a separate field from bankOrgId, and setting one leaves the other untouched.
     */
    private String bankId;
    private String token;
    /**
     * Paging values are kept as strings, so a caller needing arithmetic must parse them, for
     * example "2" and "20" into numbers. It must also handle null when they were never set.
     */
    private String curPage;
    private String pageSize;
    private String actUserId;
    private String v;
    private String accountName;
    private String paymentNo;
    private String identityNo;
    private String phone;
    /**
     * supportCompany and company are independent fields, and neither setter touches the other.
     */
    private String supportCompany;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getActUserId() {
        return actUserId;
    }

    public void setActUserId(String actUserId) {
        this.actUserId = actUserId;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNameEncry() {
        return accountNameEncry;
    }

    public void setAccountNameEncry(String accountNameEncry) {
        this.accountNameEncry = accountNameEncry;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPaymentNoEncry() {
        return paymentNoEncry;
    }

    public void setPaymentNoEncry(String paymentNoEncry) {
        this.paymentNoEncry = paymentNoEncry;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityNoEncry() {
        return identityNoEncry;
    }

    public void setIdentityNoEncry(String identityNoEncry) {
        this.identityNoEncry = identityNoEncry;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneEncry() {
        return phoneEncry;
    }

    public void setPhoneEncry(String phoneEncry) {
        this.phoneEncry = phoneEncry;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankOrgId() {
        return bankOrgId;
    }

    public void setBankOrgId(String bankOrgId) {
        this.bankOrgId = bankOrgId;
    }

    public String getSupportCompany() {
        return supportCompany;
    }

    public void setSupportCompany(String supportCompany) {
        this.supportCompany = supportCompany;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
