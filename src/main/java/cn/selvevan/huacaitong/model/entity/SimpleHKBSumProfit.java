/*
 * Holds two profit figures as text, the summed profit and the previous trading day's profit. Each
 * is stored and returned unchanged by its setter and getter, with no parsing, formatting or null
 * checks.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * Description 华康宝总盈亏 和 上一个交易日的盈亏
 */

public class SimpleHKBSumProfit{

    private String profit_sum;
    private String last_day_profit;

    public String getProfit_sum() {
        return profit_sum;
    }

    public void setProfit_sum(String profit_sum) {
        this.profit_sum = profit_sum;
    }

    public String getLast_day_profit() {
        return last_day_profit;
    }

    public void setLast_day_profit(String last_day_profit) {
        this.last_day_profit = last_day_profit;
    }
}
