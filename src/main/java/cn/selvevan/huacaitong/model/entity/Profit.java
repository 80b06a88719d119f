/*
 * Models a profit summary: a total, the most recent day's profit and a list of per-fund detail
 * rows. All values are text and there is no logic, so anything that sums or formats them must
 * parse them first. ListDetailBean is a non-static inner class, so each row instance belongs to an
 * enclosing Profit and can only be created through one, as in profit.new ListDetailBean().
 */
package cn.selvevan.huacaitong.model.entity;

import java.util.List;

public class Profit {
    /**
     * Amounts are strings; null means unset, and no parsing or rounding happens here.
     */
    private String profit_sum;
    private String last_day_profit;
    /**
     * Null until setList_details is called; the getter returns the stored list itself, so changes
     * made through it affect this object.
     */
    private List<ListDetailBean> list_details;

    public String getProfit_sum() {
        return profit_sum;
    }

    public void setProfit_sum(String profit_sum) {
        this.profit_sum = profit_sum;
    }

    public List<ListDetailBean> getList_details() {
        return list_details;
    }

    public void setList_details(List<ListDetailBean> list_details) {
        this.list_details = list_details;
    }

    public String getLast_day_profit() {
        return last_day_profit;
    }

    public void setLast_day_profit(String last_day_profit) {
        this.last_day_profit = last_day_profit;
    }

    /**
     * Each row describes one fund position on a trade date: code, name, net value, total shares,
     * share type, payment method, value and profit, all as strings.
     */
    public class ListDetailBean {
        private String fundCode;
        /**
         * Stored as a String rather than a boolean, so deciding whether a row is an estimate means
         * comparing its text.
         */
        private String isEstimated;
        private String fundName;
        private String tradeDate;
        private String value;
        private String nav;
        private String totalShare;
        private String shareType;
        private String paymentMethodId;
        /**
         * Holds the row's profit as text, separate from the summary total in the enclosing Profit;
         * nothing here checks that rows add up to profit_sum.
         */
        private String profit;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTotalShare() {
            return totalShare;
        }

        public void setTotalShare(String totalShare) {
            this.totalShare = totalShare;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getFundName() {
            return fundName;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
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

        public String getIsEstimated() {
            return isEstimated;
        }

        public void setIsEstimated(String isEstimated) {
            this.isEstimated = isEstimated;
        }

        public String getNav() {
            return nav;
        }

        public void setNav(String nav) {
            this.nav = nav;
        }

    }
}
