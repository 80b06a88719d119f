/*
 * Holds the details of a fund order that is still being processed and turns its raw status and
 * type codes into Chinese display labels. Each instance carries the order's identifiers, amounts,
 * dates and status codes as plain strings set through the setters, on top of whatever BaseOrder
 * supplies, and the class implements Serializable. The four static lookup methods read no instance
 * state: a caller passes a code, typically one of this object's fields, and gets back a label.
 * Each lookup returns an empty string when the code is null or unmatched, so its result can be
 * shown without a null check.
 */
package cn.selvevan.huacaitong.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 基金处理中的订单的具体信息
 * 用于基金订单的详情查看
 */
public class ProcessingOrderInfo extends BaseOrder implements Serializable {
    /**
     * Identifier fields such as walletId and orderId are kept as opaque strings; nothing here
     * parses or validates them.
     */
    private String walletId;
    private String investPlanId;
    /**
     * Defaults to false until setCancelable is called, so an order that never receives this flag
     * reports itself as not cancelable.
     */
    private boolean cancelable;
    private String orderId;
    private String orderTradeDate;
    /**
     * Amount and share fields such as fee, successAmount and successShare are stored as text, so
     * any arithmetic or formatting must parse them first; null means the value was never set.
     */
    private String fee;
    private String errorMessage;
    private String errorCode;
    private String orderCreatedOn;
    private String successAmount;
    /**
     * Holds a share-class code; getShareTypeByType maps A, B and C to labels and anything else to
     * an empty string.
     */
    private String shareType;
    private String tradeCurrency;
    private String orderConfirmDate;
    private String successShare;

    private String accountId;
    private String tradeAmount;
    private String fundCode;
    private String paymentMethodId;
    /**
     * Holds a confirmation code that getConfirmStatusForInt can label; that table knows 0 to 4 and
     * 9.
     */
    private String confirmStatus;
    private String fundOrderCode;
    private String fundName;
    private String brokerOrderNo;
    /**
     * Holds a payment code that getPayStatusForInt can label; that table knows 0 to 3.
     */
    private String payStatus;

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

    /**
     * Matches with String.equals, so the code is case-sensitive: "A" gives 前收费 but "a" gives an
     * empty string. Putting the literal first means a null argument falls through to the empty
     * result instead of throwing.
     */
    public static String getShareTypeByType(String shareType) {
        String result = "";
        if ("A".equals(shareType)) {
            result = "前收费";
        } else if ("B".equals(shareType)) {
            result = "后端收费";
        } else if ("C".equals(shareType)) {
            result = "类收费";
        }
        return result;
    }

    /**
     * The argument is a String compared exactly, not a number: "3" yields 部分确认成功, while "5"
     * through "8", "03" or null all yield an empty string.
     */
    public static String getConfirmStatusForInt(String confirmStatus) {
        String result = "";
        if ("0".equals(confirmStatus)) {
            result = "未确认";
        } else if ("1".equals(confirmStatus)) {
            result = "确认失败";
        } else if ("2".equals(confirmStatus)) {
            result = "确认成功";
        } else if ("3".equals(confirmStatus)) {
            result = "部分确认成功";
        } else if ("4".equals(confirmStatus)) {
            result = "认购成功";
        } else if ("9".equals(confirmStatus)) {
            result = "已撤单";
        }
        return result;
    }

    /**
     * TextUtils.isEmpty sends null and "" straight to the empty result before any comparison.
     * Codes must match exactly, so "22" does not match "022"; for example "024" returns 赎回 and
     * "W12" returns an empty string. The codes are all distinct, so branch order does not change
     * the result and a new code only needs another else-if branch.
     */
    public static String getOrderCode(String orderCode) {
        String result = "";
        if (!TextUtils.isEmpty(orderCode)) {
            if ("022".equals(orderCode)) {
                result = "申购";
            } else if ("020".equals(orderCode)) {
                result = "认购";
            } else if ("024".equals(orderCode)) {
                result = "赎回";
            } else if ("036".equals(orderCode)) {
                result = "转换";
            } else if ("039".equals(orderCode)) {
                result = "定投申购";
            } else if ("029".equals(orderCode)) {
                result = "修改分红方式";
            } else if ("134".equals(orderCode)) {
                result = "非交易过户转入确认";
            } else if ("135".equals(orderCode)) {
                result = "非交易过户转出确认";
            } else if ("142".equals(orderCode)) {
                result = "强制赎回";
            } else if ("144".equals(orderCode)) {
                result = "强行调增";
            } else if ("145".equals(orderCode)) {
                result = "强行调减";
            }


            else if ("W01".equals(orderCode)) {
                result = "华康宝充值";
            } else if ("W02".equals(orderCode)) {
                result = "华康宝快速提现";
            } else if ("W03".equals(orderCode)) {
                result = "华康宝普通赎回";
            } else if ("W04".equals(orderCode)) {
                result = "华康宝购买";
            } else if ("W05".equals(orderCode)) {
                result = "赎回到华康宝";
            } else if ("W06".equals(orderCode)) {
                result = "转换到华康宝";
            } else if ("W07".equals(orderCode)) {
                result = "华康宝支付";
            } else if ("W08".equals(orderCode)) {
                result = "华康宝退款";
            } else if ("W09".equals(orderCode)) {
                result = "分红自动充值";
            } else if ("W10".equals(orderCode)) {
                result = "退款自动充值";
            } else if ("W11".equals(orderCode)) {
                result = "华康宝支付的定投申购";
            }
        }
        // Stays the empty string set at the top unless one branch matched.
        return result;
    }

    /**
     * Uses its own table separate from getConfirmStatusForInt: "0" means 处理中 here but 未确认 there,
     * so passing a confirmation code to this method, or the reverse, gives a wrong label rather
     * than an error.
     */
    public static String getPayStatusForInt(String payStatus) {
        String result = "";
        if ("0".equals(payStatus)) {
            result = "处理中";
        } else if ("1".equals(payStatus)) {
            result = "扣款失败";
        } else if ("2".equals(payStatus)) {
            result = "扣款成功";
        } else if ("3".equals(payStatus)) {
            result = "未支付";
        }
        return result;
    }

}
