/*
 * Describes one matched order as a BaseOrder subclass whose own fields are all plain strings.
 * Every instance carries mIsMatch set to true, readable through ismIsMatch or the public field.
 * Several values appear twice, as a raw form and a display form with a Str suffix: order creation,
 * trade and dividend dates, and pay status. Each pair is set separately and nothing here derives
 * one from the other, so both halves must be filled.
 */
package cn.selvevan.huacaitong.model.entity;

public class MatchOrder extends BaseOrder {
    /**
     * Public, final and initialised to true, so it can never change and has no setter; every
     * MatchOrder reports true.
     */
    public final boolean mIsMatch = true;

    /**
     * All twenty-six fields are Strings, including amount, dividend and productTerm, so numeric
     * values are stored as text and any parsing or arithmetic is left to callers. Unset fields
     * read as null.
     */
    private String id, productCode, userPhoneNum, orderConfirmDate, orderDividendDate, orderTradeDate, paymentBankCardNo,
            paymentBankName, paymentBankNo, paymentUserName, productTerm, productId, productTopType, userId, productName,
            userName,financialPlannerId,financialPlannerName,financialPlannerDepName,
            financialPlannerPhoneNum, orderCreatedOn,dividend,payStatus,amount,productCompanyId,productCompanyName;
    /**
     * Display text for payStatus, stored separately; updating payStatus leaves this value as it
     * was.
     */
    private String payStatusStr;
    /**
     * Has no raw status field in this class and is set only through its own setter.
     */
    private String confirmStatusStr;
    // 下单时间
    private String orderCreatedOnStr;
    /**
     * Formatted counterparts of orderDividendDate and orderTradeDate, independent of those fields.
     */
    private String orderDividendDateStr;
    private String orderTradeDateStr;

    public String getOrderTradeDateStr() {
        return orderTradeDateStr;
    }

    public void setOrderTradeDateStr(String orderTradeDateStr) {
        this.orderTradeDateStr = orderTradeDateStr;
    }

    public String getOrderDividendDateStr() {
        return orderDividendDateStr;
    }

    public void setOrderDividendDateStr(String orderDividendDateStr) {
        this.orderDividendDateStr = orderDividendDateStr;
    }

    /**
     * The name follows the is-prefix bean rule applied to the field name mIsMatch, and the method
     * returns the constant true.
     */
    public boolean ismIsMatch() {
        return mIsMatch;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDividend() {
        return dividend;
    }

    public void setDividend(String dividend) {
        this.dividend = dividend;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The four financialPlanner fields describe one planner but are independent; no setter clears
     * or checks the others.
     */
    public String getFinancialPlannerPhoneNum() {
        return financialPlannerPhoneNum;
    }

    public void setFinancialPlannerPhoneNum(String financialPlannerPhoneNum) {
        this.financialPlannerPhoneNum = financialPlannerPhoneNum;
    }

    public String getFinancialPlannerName() {
        return financialPlannerName;
    }

    public void setFinancialPlannerName(String financialPlannerName) {
        this.financialPlannerName = financialPlannerName;
    }

    public String getFinancialPlannerDepName() {
        return financialPlannerDepName;
    }

    public void setFinancialPlannerDepName(String financialPlannerDepName) {
        this.financialPlannerDepName = financialPlannerDepName;
    }

    public String getFinancialPlannerId() {
        return financialPlannerId;
    }

    public void setFinancialPlannerId(String financialPlannerId) {
        this.financialPlannerId = financialPlannerId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * productCompanyId and productCompanyName are set separately and are not checked against each
     * other.
     */
    public String getProductCompanyId() {
        return productCompanyId;
    }

    public void setProductCompanyId(String productCompanyId) {
        this.productCompanyId = productCompanyId;
    }

    public String getProductCompanyName() {
        return productCompanyName;
    }

    public void setProductCompanyName(String productCompanyName) {
        this.productCompanyName = productCompanyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTopType() {
        return productTopType;
    }

    public void setProductTopType(String productTopType) {
        this.productTopType = productTopType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    /**
     * Raw creation value. The display string lives in orderCreatedOnStr and is not derived from
     * this.
     */
    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public void setOrderCreatedOn(String orderCreatedOn) {
        this.orderCreatedOn = orderCreatedOn;
    }

    public String getOrderConfirmDate() {
        return orderConfirmDate;
    }

    public void setOrderConfirmDate(String orderConfirmDate) {
        this.orderConfirmDate = orderConfirmDate;
    }

    public String getOrderDividendDate() {
        return orderDividendDate;
    }

    public void setOrderDividendDate(String orderDividendDate) {
        this.orderDividendDate = orderDividendDate;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public void setOrderTradeDate(String orderTradeDate) {
        this.orderTradeDate = orderTradeDate;
    }

    /**
     * The four payment fields are plain text, and card and bank numbers are stored exactly as
     * given, without masking or validation.
     */
    public String getPaymentBankCardNo() {
        return paymentBankCardNo;
    }

    public void setPaymentBankCardNo(String paymentBankCardNo) {
        this.paymentBankCardNo = paymentBankCardNo;
    }

    public String getPaymentBankName() {
        return paymentBankName;
    }

    public void setPaymentBankName(String paymentBankName) {
        this.paymentBankName = paymentBankName;
    }

    public String getPaymentBankNo() {
        return paymentBankNo;
    }

    public void setPaymentBankNo(String paymentBankNo) {
        this.paymentBankNo = paymentBankNo;
    }

    public String getPaymentUserName() {
        return paymentUserName;
    }

    public void setPaymentUserName(String paymentUserName) {
        this.paymentUserName = paymentUserName;
    }

    /**
     * The term is text, so a value such as "90" must be parsed by callers before any date
     * arithmetic.
     */
    public String getProductTerm() {
        return productTerm;
    }

    public void setProductTerm(String productTerm) {
        this.productTerm = productTerm;
    }

    public String getPayStatusStr() {
        return payStatusStr;
    }

    public void setPayStatusStr(String payStatusStr) {
        this.payStatusStr = payStatusStr;
    }

    public String getConfirmStatusStr() {
        return confirmStatusStr;
    }

    public void setConfirmStatusStr(String confirmStatusStr) {
        this.confirmStatusStr = confirmStatusStr;
    }

    public String getOrderCreatedOnStr() {
        return orderCreatedOnStr;
    }

    /**
     * Sets only the display form; orderCreatedOn keeps its own value.
     */
    public void setOrderCreatedOnStr(String orderCreatedOnStr) {
        this.orderCreatedOnStr = orderCreatedOnStr;
    }
}
