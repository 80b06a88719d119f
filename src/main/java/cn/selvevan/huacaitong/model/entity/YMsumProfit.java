/*
 * Holds profit and asset summary figures as six strings, pairing current values with old ones,
 * each set and read by a plain accessor. accumulatedProfit pairs with oldAccumulatedProfit, and
 * totalShareAsset with oldTotalShareAsset.
 */
package cn.selvevan.huacaitong.model.entity;

public class YMsumProfit{

    /**
     * All figures are strings as given, with no parsing, rounding or null handling here, so an
     * unset field reads as null.
     */
    private String procTradeAmount;
    /**
     * Old and current values are independent fields. No setter moves the current value into its
     * old partner, so a caller wanting both must set each one.
     */
    private String oldAccumulatedProfit;
    private String previousProfit;
    private String accumulatedProfit;
    private String totalShareAsset;
    private String oldTotalShareAsset;

    public String getProcTradeAmount() {
        return procTradeAmount;
    }

    public void setProcTradeAmount(String procTradeAmount) {
        this.procTradeAmount = procTradeAmount;
    }

    public String getOldAccumulatedProfit() {
        return oldAccumulatedProfit;
    }

    public void setOldAccumulatedProfit(String oldAccumulatedProfit) {
        this.oldAccumulatedProfit = oldAccumulatedProfit;
    }

    public String getPreviousProfit() {
        return previousProfit;
    }

    public void setPreviousProfit(String previousProfit) {
        this.previousProfit = previousProfit;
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

    public String getOldTotalShareAsset() {
        return oldTotalShareAsset;
    }

    public void setOldTotalShareAsset(String oldTotalShareAsset) {
        this.oldTotalShareAsset = oldTotalShareAsset;
    }
}
