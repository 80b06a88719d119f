/*
 * Fund profit summary made of a boxed running total and one DailyBean per day.
 */
package cn.selvevan.huacaitong.model.entity;

import java.util.List;

/**
 * 基金每日收益
 */
public class EveryDayProfit {

    /**
     * 累计收益
     */
    private Double total;

    /**
     * 每日收益
     */
    private List<DailyBean> daily;

    /**
     * This is a boxed Double, so it is null when absent, and unboxing it directly would throw.
     */
    public Double getTotal() {
        return total;
    }

    /**
     * Returns null until the list is filled from outside.
     */
    public List<DailyBean> getDaily() {
        return daily;
    }

    /**
     * 一日收益
     */
    public static class DailyBean {

        /**
         * 日期
         */
        private String tradeDate;

        /**
         * 收益
         */
        private String profit;

        /**
         * The date and the profit are both text, so the profit must be parsed before any sum.
         */
        public String getTradeDate() {
            return tradeDate;
        }

        public String getProfit() {
            return profit;
        }
    }
}
