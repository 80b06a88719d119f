/*
 * Holds one fund position owned by a user, extending BaseOrder with share, value and profit fields
 * that are all kept as text. Two static helpers turn short codes into display labels, and both
 * return an empty string for null or any unlisted code instead of throwing. The helpers read no
 * instance state, so a caller passes in getShareType() or getDividendMethod() and may store the
 * share-type label with setShareTypeStr. Several profit figures appear twice, plain and with a
 * 4Dec suffix; the class keeps both as given and derives neither from the other.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 基金持有信息
 */
public class OwningOrderInfo extends BaseOrder{

    /**
     * Display label for shareType. It is set by callers rather than filled from shareType here, so
     * the two can disagree if only one is updated.
     */
    private String shareTypeStr;
    private String nav;
    private String navDate;
    private String accumulatedProfit4Dec;
    private String fundName;
    /**
     * Available share as text, held apart from totalShare. Nothing here checks that it stays
     * within the total.
     */
    private String avaiShare;
    private String accountId;
    private String previousProfit4Dec;
    private String shareId;
    /**
     * Code read by getDividendMethodByCode, where only "0" and "1" have labels.
     */
    private String dividendMethod;
    private String accumulatedProfit;        // 累计收益
    private String totalShareAsset;
    private String shareType;
    /**
     * Kept separately from previousProfitTradeDate, so each profit figure can carry its own date.
     */
    private String previousEstimatedProfitTradeDate;
    private String fundType;
    private String previousEstimatedProfit;  // 预计收益
    private String paymentMethodId;
    private String fundCode;
    private String previousProfit;

    public static String getShareTypeByType(String type) {
        // Starts empty, so any code other than A, B or C falls through to "". The literal is on
        // the left of equals, so null also gives "". For example, "B" gives the back-end-charge
        // label and "D" gives "".
        String result = "";
        if ("A".equals(type)) {
            result = "前收费";
        } else if ("B".equals(type)) {
            result = "后端收费";
        } else if ("C".equals(type)) {
            result = "类收费";
        }
        return result;
    }

    /**
     * Maps "0" to the reinvest-dividends label and "1" to the cash-dividend label. Null, "2" or a
     * padded code such as " 0" return "", because equals needs an exact match.
     */
    public static String getDividendMethodByCode(String code) {
        String result = "";
        if ("0".equals(code)) {
            result = "红利资金再投";
        } else if ("1".equals(code)) {
            result = "现金分红";
        }
        return result;
    }

    public String getShareTypeStr() {
        return shareTypeStr;
    }

    public void setShareTypeStr(String shareTypeStr) {
        this.shareTypeStr = shareTypeStr;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getAccumulatedProfit4Dec() {
        return accumulatedProfit4Dec;
    }

    public void setAccumulatedProfit4Dec(String accumulatedProfit4Dec) {
        this.accumulatedProfit4Dec = accumulatedProfit4Dec;
    }

    public String getAvaiShare() {
        return avaiShare;
    }

    public void setAvaiShare(String avaiShare) {
        this.avaiShare = avaiShare;
    }

    public String getPreviousProfit4Dec() {
        return previousProfit4Dec;
    }

    public void setPreviousProfit4Dec(String previousProfit4Dec) {
        this.previousProfit4Dec = previousProfit4Dec;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getDividendMethod() {
        return dividendMethod;
    }

    public void setDividendMethod(String dividendMethod) {
        this.dividendMethod = dividendMethod;
    }

    public String getAccumulatedProfit() {
        return accumulatedProfit;
    }

    public void setAccumulatedProfit(String accumulatedProfit) {
        this.accumulatedProfit = accumulatedProfit;
    }

    public String getTotalShareAsset() {
        return totalShareAsset;
    }

    public void setTotalShareAsset(String totalShareAsset) {
        this.totalShareAsset = totalShareAsset;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getPreviousEstimatedProfitTradeDate() {
        return previousEstimatedProfitTradeDate;
    }

    public void setPreviousEstimatedProfitTradeDate(String previousEstimatedProfitTradeDate) {
        this.previousEstimatedProfitTradeDate = previousEstimatedProfitTradeDate;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getPreviousEstimatedProfit() {
        return previousEstimatedProfit;
    }

    public void setPreviousEstimatedProfit(String previousEstimatedProfit) {
        this.previousEstimatedProfit = previousEstimatedProfit;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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

    public String getPreviousProfit() {
        return previousProfit;
    }

    public void setPreviousProfit(String previousProfit) {
        this.previousProfit = previousProfit;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getPreviousProfitTradeDate() {
        return previousProfitTradeDate;
    }

    public void setPreviousProfitTradeDate(String previousProfitTradeDate) {
        this.previousProfitTradeDate = previousProfitTradeDate;
    }

    public String getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(String totalShare) {
        this.totalShare = totalShare;
    }

    public String getPreviousEstimatedProfit4Dec() {
        return previousEstimatedProfit4Dec;
    }

    public void setPreviousEstimatedProfit4Dec(String previousEstimatedProfit4Dec) {
        this.previousEstimatedProfit4Dec = previousEstimatedProfit4Dec;
    }

    private String previousProfitTradeDate;
    private String totalShare;
    private String previousEstimatedProfit4Dec;
}
