/*
 * Describes one fund order: dates, account and payment references, source and target fund codes,
 * requested and confirmed amounts and shares, fee, status codes and error text, plus holding
 * figures such as total and available shares. It extends BaseOrder and adds plain accessors over
 * its own fields. Static helpers translate raw codes into Chinese display labels. They read no
 * instance state, so a caller passes a field value in, for example
 * getConfirmStatusForInt(order.getConfirmStatus()). Each helper returns an empty string for any
 * code it does not list, including null.
 */
package cn.selvevan.huacaitong.model.entity;

import android.text.TextUtils;

import java.math.BigDecimal;

public class FundOrder extends BaseOrder {

    private String orderCreatedOn;// 申请日期
    private String orderTradeDate;// 交易日期
    private String orderConfirmDate;// 基金成交日期
    private String accountId;// 投资者交易帐号
    private String paymentMethodId;// 扣款银行账户id
    private String fundCode;// 基金代码
    private String shareType;// 收费方式(A/B/C)
    private String tradeCurrency;// 货币
    private double tradeAmount;// 赎回份额或申购金额
    private double tradeShare;// 份额
    private double successAmount;// 成交金额
    private double successShare;// 成交份额
    /**
     * destFundCode and destShareType describe the target side of a conversion; getShareTypeByType
     * accepts any A/B/C code, so it can render destShareType as well.
     */
    private String destFundCode;// 转入基金代码
    private String destShareType;// 转入基金收费方式
    private double convertSuccessAmount; // 转入成交金额
    private double convertSuccessShare;// 转入成交份额
    private double fee;// 手续费
    private String brokerOrderNo;// 基金系统订单号
    /**
     * The codes stored here must match those handled by getConfirmStatusForInt, or the order shows
     * a blank status label.
     */
    private String confirmStatus;// 订单状态 0：未确认；1：确认失败；2：确认成功；3：部分确认成功；4:认购成功；9：已撤单
    /**
     * The same rule holds with getPayStatusForInt, which recognises only 0 to 3 and renders
     * anything else blank.
     */
    private String payStatus;    //支付状态 0：处理中；1：扣款失败；2：扣款成功；3：未支付
    private String errorCode;// 订单错误码
    private String errorMessage;// 订单错误码对应错误消息中文描述
    private String fundName;// 基金名称
    private String orderId;    // 基金订单号
    private String yearMonth;  //订单所在月份
    /**
     * Exposed through isNeedHead() and setNeedHead(), so bean-style property naming sees it as
     * needHead rather than isNeedHead.
     */
    private boolean isNeedHead;
    private String vastlyRedeemFlag;   // 巨额赎回顺延标志
    /**
     * These holding figures are BigDecimal and stay null when unset, while the trade and success
     * figures above are doubles defaulting to 0.0, so the two groups need different empty checks.
     */
    private BigDecimal totalShare;//总份数
    private BigDecimal avaiShare;//可用份数
    private BigDecimal undistributeMonetaryIncome;//未分配收益
    private String accumulatedProfit;//今日累计收益
    private String previousProfit;//昨日万份收益

    private String shareId;//份额类型
    private String dividendMethod;

    private boolean cancelable;//决定撤单按钮是否可点
    /**
     * Final and initialised to true, so every instance reports true through ismIsYingMi and
     * nothing can change it.
     */
    public final boolean mIsYingMi = true;

    public String getFundOrderCode() {
        return fundOrderCode;
    }

    public void setFundOrderCode(String fundOrderCode) {
        this.fundOrderCode = fundOrderCode;
    }

    /**
     * Declared after its accessors; Java resolves fields wherever they sit in the class, so this
     * order has no effect.
     */
    private String fundOrderCode;// 基金订单类码

    public String getAccumulatedProfit() {
        return accumulatedProfit;
    }

    public void setAccumulatedProfit(String accumulatedProfit) {
        this.accumulatedProfit = accumulatedProfit;
    }

    public String getPreviousProfit() {
        return previousProfit;
    }

    public void setPreviousProfit(String previousProfit) {
        this.previousProfit = previousProfit;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public BigDecimal getTotalShare() {
        return totalShare;
    }

    /**
     * Stores the passed BigDecimal reference as is; BigDecimal is immutable, so the stored value
     * cannot change through the caller's reference.
     */
    public void setTotalShare(BigDecimal totalShare) {
        this.totalShare = totalShare;
    }

    public BigDecimal getAvaiShare() {
        return avaiShare;
    }

    public void setAvaiShare(BigDecimal avaiShare) {
        this.avaiShare = avaiShare;
    }

    public BigDecimal getUndistributeMonetaryIncome() {
        return undistributeMonetaryIncome;
    }

    public void setUndistributeMonetaryIncome(BigDecimal undistributeMonetaryIncome) {
        this.undistributeMonetaryIncome = undistributeMonetaryIncome;
    }

    /**
     * Same mapping as FundItem.getDividendMethodByCode: "0" gives the reinvest label, "1" the cash
     * label, and anything else "". A label changed in one class must be changed in the other to
     * keep screens consistent.
     */
    public static String getDividendMethodByCode(String dividendMethodCode) {
        String dividendMethod = "";
        if ("0".equals(dividendMethodCode)) {
            dividendMethod = "红利资金再投";
        } else if ("1".equals(dividendMethodCode)) {
            dividendMethod = "现金分红";
        }
        return dividendMethod;
    }
    public String getDividendMethod() {
        return dividendMethod;
    }

    public void setDividendMethod(String dividendMethod) {
        this.dividendMethod = dividendMethod;
    }

    /**
     * Matches exactly and case-sensitively, so "A" returns the front-end charge label, but "a" or
     * " A" returns an empty string.
     */
    public static String getShareTypeByType(String shareType){
        String share_type = "";
        if ("A".equals(shareType)) {
            share_type ="前收费";
        }else if ("B".equals(shareType)) {
            share_type ="后端收费";
        }else if ("C".equals(shareType)) {
            share_type ="类收费";
        }
        return share_type;
    }

    /**
     * Looks up the order type by exact string match: "022" gives the purchase label and "024" the
     * redemption label, but "22" without its leading zero gives "". The TextUtils.isEmpty check
     * returns "" early for null or empty input, and without it the equals chain would give the
     * same result. TextUtils is an Android class, so this method needs the Android framework at
     * run time.
     */
    public static String getOrderCode(String orderCode){
        String order_code = "";
        if (!TextUtils.isEmpty(orderCode)) {
            if ("022".equals(orderCode)) {
                order_code = "申购";
            } else if ("020".equals(orderCode)) {
                order_code = "认购";
            } else if ("024".equals(orderCode)) {
                order_code = "赎回";
            } else if ("036".equals(orderCode)) {
                order_code = "转换";
            } else if ("039".equals(orderCode)) {
                order_code = "定投申购";
            } else if ("029".equals(orderCode)) {
                order_code = "修改分红方式";
            } else if ("134".equals(orderCode)) {
                order_code = "非交易过户转入确认";
            } else if ("135".equals(orderCode)) {
                order_code = "非交易过户转出确认";
            } else if("142".equals(orderCode)){
                order_code="强制赎回";
            } else if("144".equals(orderCode)){
                order_code="强行调增";
            } else if("145".equals(orderCode)){
                order_code="强行调减";
            } else if ("W01".equals(orderCode)) {
                order_code = "华康宝充值";
            } else if ("W02".equals(orderCode)) {
                order_code = "华康宝快速提现";
            } else if ("W03".equals(orderCode)) {
                order_code = "华康宝普通赎回";
            } else if ("W04".equals(orderCode)) {
                order_code = "华康宝购买";
            } else if ("W05".equals(orderCode)) {
                order_code = "赎回到华康宝";
            } else if ("W06".equals(orderCode)) {
                order_code = "转换到华康宝";
            } else if ("W07".equals(orderCode)) {
                order_code = "华康宝支付";
            } else if ("W08".equals(orderCode)) {
                order_code = "华康宝退款";
            } else if ("W09".equals(orderCode)) {
                order_code = "分红自动充值";
            } else if ("W10".equals(orderCode)) {
                order_code = "退款自动充值";
            } else if ("W11".equals(orderCode)) {
                order_code = "华康宝支付的定投申购";
            }
        }
        return order_code;
    }

    /**
     * Despite its name it takes a String code, not an int: "2" yields the debit-succeeded label,
     * while a number-like string such as "02" or "2 " yields "".
     */
    public static String getPayStatusForInt(String payStatus){
        String payState = "";
        if ("0".equals(payStatus)) {
            payState = "处理中";
        } else if ("1".equals(payStatus)) {
            payState = "扣款失败";
        } else if ("2".equals(payStatus)) {
            payState = "扣款成功";
        } else if ("3".equals(payStatus)) {
            payState = "未支付";
        }
        return payState;
    }
    /**
     * Recognises 0 to 4 and 9; the gap means "5" through "8" return an empty string, as does null.
     */
    public static String getConfirmStatusForInt(String confirmStatus){
        String confirmState = "";
        if ("0".equals(confirmStatus)) {
            confirmState = "未确认";
        } else if ("1".equals(confirmStatus)) {
            confirmState = "确认失败";
        } else if ("2".equals(confirmStatus)) {
            confirmState = "确认成功";
        } else if ("3".equals(confirmStatus)) {
            confirmState = "部分确认成功";
        } else if ("4".equals(confirmStatus)) {
            confirmState = "认购成功";
        } else if ("9".equals(confirmStatus)) {
            confirmState = "已撤单";
        }
        return confirmState;
    }
    /**
     * Always returns true, because it reads the final field mIsYingMi.
     */
    public boolean ismIsYingMi() {
        return mIsYingMi;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public void setOrderCreatedOn(String orderCreatedOn) {
        this.orderCreatedOn = orderCreatedOn;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public void setOrderTradeDate(String orderTradeDate) {
        this.orderTradeDate = orderTradeDate;
    }

    public String getOrderConfirmDate() {
        return orderConfirmDate;
    }

    public void setOrderConfirmDate(String orderConfirmDate) {
        this.orderConfirmDate = orderConfirmDate;
    }

    public String getBrokerOrderNo() {
        return brokerOrderNo;
    }

    public void setBrokerOrderNo(String brokerOrderNo) {
        this.brokerOrderNo = brokerOrderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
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

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public double getTradeShare() {
        return tradeShare;
    }

    public void setTradeShare(double tradeShare) {
        this.tradeShare = tradeShare;
    }

    public double getSuccessAmount() {
        return successAmount;
    }

    public void setSuccessAmount(double successAmount) {
        this.successAmount = successAmount;
    }

    public double getSuccessShare() {
        return successShare;
    }

    public void setSuccessShare(double successShare) {
        this.successShare = successShare;
    }

    public String getDestFundCode() {
        return destFundCode;
    }

    public void setDestFundCode(String destFundCode) {
        this.destFundCode = destFundCode;
    }

    public String getDestShareType() {
        return destShareType;
    }

    public void setDestShareType(String destShareType) {
        this.destShareType = destShareType;
    }

    /**
     * The convert figures apply to the destination fund named by destFundCode, and they default to
     * 0.0 when not set.
     */
    public double getConvertSuccessAmount() {
        return convertSuccessAmount;
    }

    public void setConvertSuccessAmount(double convertSuccessAmount) {
        this.convertSuccessAmount = convertSuccessAmount;
    }

    public double getConvertSuccessShare() {
        return convertSuccessShare;
    }

    public void setConvertSuccessShare(double convertSuccessShare) {
        this.convertSuccessShare = convertSuccessShare;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    /**
     * Takes the raw code, not its label. Store the code and translate it only for display, because
     * getConfirmStatusForInt given a label returns "".
     */
    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getVastlyRedeemFlag() {
        return vastlyRedeemFlag;
    }

    public void setVastlyRedeemFlag(String vastlyRedeemFlag) {
        this.vastlyRedeemFlag = vastlyRedeemFlag;
    }

    /**
     * A plain flag defaulting to false; this class does not derive it from confirmStatus or
     * payStatus, so whoever builds the order must set it.
     */
    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * errorCode and errorMessage are independent fields, and setting one does not fill the other.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public boolean isNeedHead() {
        return isNeedHead;
    }

    public void setNeedHead(boolean needHead) {
        isNeedHead = needHead;
    }
}
