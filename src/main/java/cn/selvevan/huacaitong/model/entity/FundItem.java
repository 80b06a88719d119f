/*
 * Holds one fund holding as plain String properties, from account and fund identifiers through
 * share counts to profit figures and the date paired with jingzhi. Every field is text, so numeric
 * values such as totalShare or dayProfit must be parsed by callers, and an unset field reads as
 * null rather than zero. The one piece of logic, getDividendMethodByCode, is static and touches no
 * instance state: it turns a raw code into a Chinese display label, which a caller may then store
 * through setDividendMethod.
 */
package cn.selvevan.huacaitong.model.entity;

public class FundItem {

    private String accountId;

    private String fundCode;

    private String fundName;

    private String totalShare;

    private String jingzhi;

    private String dividendMethod;

    private String paymentMethodId;

    private String avaiShare;

    private String shareId;

    private String shareType;

    private String leijiProfit;

    private String dayProfit;

    private String jingzhiDate;

    public String getJingzhiDate() {
        return jingzhiDate;
    }

    /**
     * jingzhiDate is stored separately from jingzhi, and nothing here keeps the two in step, so
     * update both together.
     */
    public void setJingzhiDate(String jingzhiDate) {
        this.jingzhiDate = jingzhiDate;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getJingzhi() {
        return jingzhi;
    }

    public void setJingzhi(String jingzhi) {
        this.jingzhi = jingzhi;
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

    public String getAvaiShare() {
        return avaiShare;
    }

    public void setAvaiShare(String avaiShare) {
        this.avaiShare = avaiShare;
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

    /**
     * Maps "0" to the reinvest-dividends label and "1" to the cash-dividend label. Any other code,
     * including null, gives an empty string, because the constant-first equals calls never throw
     * on null; for example "2" returns "".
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
    public void setDividendMethod(String dividendMethod) {
        this.dividendMethod = dividendMethod;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getLeijiProfit() {
        return leijiProfit;
    }

    public void setLeijiProfit(String leijiProfit) {
        this.leijiProfit = leijiProfit;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getDayProfit() {
        return dayProfit;
    }

    public void setDayProfit(String dayProfit) {
        this.dayProfit = dayProfit;
    }

    public String getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(String totalShare) {
        this.totalShare = totalShare;
    }
}
