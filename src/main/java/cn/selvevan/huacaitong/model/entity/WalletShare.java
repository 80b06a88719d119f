/*
 * Holds the available shares of one wallet as text, together with the fund, payment method and
 * wallet they belong to, each read and written by a plain accessor.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 华康宝可用份额
 */

public class WalletShare {

    private String fundCode;
    private String paymentMethodId;
    private String walletId;
    /**
     * The total, withdraw and output share figures are separate strings. No method parses them or
     * checks that the partial amounts fit within totalAvailShare, so comparisons and sums are left
     * to the caller.
     */
    private String totalAvailShare;
    private String withdrawAvailShare;
    private String outputAvailShare;
    /**
     * fundName is stored beside fundCode, and setting either leaves the other unchanged.
     */
    private String fundName;

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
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

    public String getTotalAvailShare() {
        return totalAvailShare;
    }

    public void setTotalAvailShare(String totalAvailShare) {
        this.totalAvailShare = totalAvailShare;
    }

    public String getWithdrawAvailShare() {
        return withdrawAvailShare;
    }

    public void setWithdrawAvailShare(String withdrawAvailShare) {
        this.withdrawAvailShare = withdrawAvailShare;
    }

    public String getOutputAvailShare() {
        return outputAvailShare;
    }

    public void setOutputAvailShare(String outputAvailShare) {
        this.outputAvailShare = outputAvailShare;
    }

}
