/*
 * Describes one fund order as string and boolean fields read and written through plain accessors.
 * It adds one static lookup that turns an order business code into a Chinese display label. The
 * lookup reads no field, so it works without an instance and accepts any code string. Amounts,
 * shares, fees and dates are all kept as text, so any arithmetic or date handling happens in the
 * caller. Fields not set stay null, except cancelable, which starts false.
 */
package cn.selvevan.huacaitong.model.entity;

import android.text.TextUtils;

public class SingleYMOrder extends BaseOrder {

    private String investPlanId;
    /**
     * cancelable is the only primitive field. It defaults to false, so an order whose value was
     * never set reads as not cancelable.
     */
    private boolean cancelable;
    private String orderId;
    private String orderTradeDate;
    /**
     * Money and share figures such as fee, successAmount, successShare and tradeAmount are stored
     * as strings exactly as given, with no parsing or rounding here.
     */
    private String fee;
    /**
     * errorMessage and errorCode are separate fields, and setting one never fills the other.
     */
    private String errorMessage;
    private String errorCode;
    private String orderCreatedOn;
    private String successAmount;
    private String shareType;
    private String tradeCurrency;
    private String orderConfirmDate;
    private String successShare;
    private String accountId;
    private String tradeAmount;
    private String fundCode;
    private String paymentMethodId;
    private String confirmStatus;
    private String fundOrderCode;
    private String fundName;
    /**
     * orderId, fundOrderCode and brokerOrderNo are three distinct identifiers held side by side,
     * and none is derived from another.
     */
    private String brokerOrderNo;
    private String payStatus;
    /**
     * walletId is stored as given, and no accessor ties it to paymentMethodId or accountId.
     */
    private String walletId;

    /**
     * 根据订单业务代码返回对应的显示名称，未知代码返回空串
     */
    public static String getOrderCode(String orderCode) {
        // Starts as the empty string, so a null, empty or unmatched code returns "" rather than
        // null and the caller can show the result directly.
        String result = "";
        // TextUtils.isEmpty is true for both null and "", so either input skips every comparison
        // and the method returns "".
        if (!TextUtils.isEmpty(orderCode)) {
            // Each check puts the literal first, so equals is never called on a null code.
            // Matching is exact and case-sensitive: "022" yields 申购, while "22" or "w01" match
            // nothing and fall through to "". The codes are all distinct, so the order of checks
            // changes only how many comparisons run, not the result.
            if ("022".equals(orderCode)) {
                result = "申购";
            }
            //認購
            else if ("020".equals(orderCode)) {
                result = "认购";
            }
            //贖回
            else if ("024".equals(orderCode)) {
                result = "赎回";
            }
            //轉換
            else if ("036".equals(orderCode)) {
                result = "转换";
            }
            //定投申購
            else if ("039".equals(orderCode)) {
                result = "定投申购";
            }
            //修改分紅方式
            else if ("029".equals(orderCode)) {
                result = "修改分红方式";
            }
            //非交易過戶轉入確認
            else if ("134".equals(orderCode)) {
                result = "非交易过户转入确认";
            }
            //非交易過戶轉出確認
            else if ("135".equals(orderCode)) {
                result = "非交易过户转出确认";
            }
            //强制赎回
            else if ("142".equals(orderCode)) {
                result = "强制赎回";
            }
            //强行调增
            else if ("144".equals(orderCode)) {
                result = "强行调增";
            }
            //强行调减
            else if ("145".equals(orderCode)) {
                result = "强行调减";
            }
            //华康宝充值
            else if ("W01".equals(orderCode)) {
                // The W-prefixed codes are checked only after every numeric code fails. For
                // example, "W05" is compared against all eleven numeric codes and W01 to W04
                // before it matches.
                result = "华康宝充值";
            }
            //华康宝快速提现
            else if ("W02".equals(orderCode)) {
                result = "华康宝快速提现";
            }
            //华康宝普通赎回
            else if ("W03".equals(orderCode)) {
                result = "华康宝普通赎回";
            }
            //华康宝购买
            else if ("W04".equals(orderCode)) {
                result = "华康宝购买";
            }
            //赎回到华康宝
            else if ("W05".equals(orderCode)) {
                result = "赎回到华康宝";
            }
            //转换到华康宝
            else if ("W06".equals(orderCode)) {
                result = "转换到华康宝";
            }
            //华康宝支付
            else if ("W07".equals(orderCode)) {
                result = "华康宝支付";
            }
            //华康宝退款
            else if ("W08".equals(orderCode)) {
                result = "华康宝退款";
            }
            //分红自动充值
            else if ("W09".equals(orderCode)) {
                result = "分红自动充值";
            }
            //退款自动充值
            else if ("W10".equals(orderCode)) {
                result = "退款自动充值";
            }
            //华康宝支付的定投申购
            else if ("W11".equals(orderCode)) {
                result = "华康宝支付的定投申购";
            }

        }

        // The chain is else-if, so at most one branch assigns. The result is either exactly one
        // mapped label or the initial empty string, and a code outside the list, such as "999",
        // returns "".
        return result;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getInvestPlanId() {
        return investPlanId;
    }

    public void setInvestPlanId(String investPlanId) {
        this.investPlanId = investPlanId;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public void setOrderTradeDate(String orderTradeDate) {
        this.orderTradeDate = orderTradeDate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public void setOrderCreatedOn(String orderCreatedOn) {
        this.orderCreatedOn = orderCreatedOn;
    }

    public String getSuccessAmount() {
        return successAmount;
    }

    public void setSuccessAmount(String successAmount) {
        this.successAmount = successAmount;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getTradeCurrency() {
        return tradeCurrency;
    }

    public void setTradeCurrency(String tradeCurrency) {
        this.tradeCurrency = tradeCurrency;
    }

    public String getOrderConfirmDate() {
        return orderConfirmDate;
    }

    public void setOrderConfirmDate(String orderConfirmDate) {
        this.orderConfirmDate = orderConfirmDate;
    }

    public String getSuccessShare() {
        return successShare;
    }

    public void setSuccessShare(String successShare) {
        this.successShare = successShare;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getFundOrderCode() {
        return fundOrderCode;
    }

    public void setFundOrderCode(String fundOrderCode) {
        this.fundOrderCode = fundOrderCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getBrokerOrderNo() {
        return brokerOrderNo;
    }

    public void setBrokerOrderNo(String brokerOrderNo) {
        this.brokerOrderNo = brokerOrderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
