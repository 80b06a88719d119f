/*
 * One group of order records. Each OrderMsginfo carries read-only order text plus two fields that
 * a list screen fills locally, yearMonth and needHead, to split rows into month sections. The
 * record's fields are strings, an int and a boolean, so the whole record serializes into a Bundle
 * for the detail page, and any new field must stay serializable too.
 */
package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单记录（按组返回）
 */
public class OrderRecordInfo {

    /**
     * 本组订单
     */
    private List<OrderMsginfo> orderStrMsgList;

    /**
     * Null until filled from outside. The list reference itself is returned, so changes made to it
     * show in this object.
     */
    public List<OrderMsginfo> getOrderStrMsgList() {
        return orderStrMsgList;
    }

    /**
     * 订单记录（放入 Bundle 传给详情页）
     */
    public static class OrderMsginfo implements Serializable {

        /**
         * 记录类型，2:匹配订单
         */
        public int mType;

        /**
         * 订单号
         */
        private String id;

        /**
         * 产品名称
         */
        private String productName;

        /**
         * 产品代码
         */
        private String productCode;

        /**
         * 下单时间（翻页游标）
         */
        private String orderCreatedOn;

        /**
         * 下单时间 yyyy-MM-dd...
         */
        private String orderCreatedOnStr;

        /**
         * 起息日期
         */
        private String orderTradeDateStr;

        /**
         * 金额，如 200.00
         */
        private String amount;

        /**
         * 收益类型
         */
        private String benefitType;

        /**
         * 支付状态
         */
        private String payStatusStr;

        /**
         * 确认状态
         */
        private String confirmStatusStr;

        /**
         * 所属年月 yyyy.MM（列表分组用）
         */
        private String yearMonth;

        /**
         * 是否显示分组头
         */
        private boolean needHead;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductCode() {
            return productCode;
        }

        /**
         * Raw creation time used as the paging cursor, unlike the formatted orderCreatedOnStr.
         */
        public String getOrderCreatedOn() {
            return orderCreatedOn;
        }

        public String getOrderCreatedOnStr() {
            return orderCreatedOnStr;
        }

        public String getOrderTradeDateStr() {
            return orderTradeDateStr;
        }

        /**
         * Text such as 200.00; parse it before doing arithmetic.
         */
        public String getAmount() {
            return amount;
        }

        public String getBenefitType() {
            return benefitType;
        }

        public String getPayStatusStr() {
            return payStatusStr;
        }

        public String getConfirmStatusStr() {
            return confirmStatusStr;
        }

        public String getYearMonth() {
            return yearMonth;
        }

        /**
         * Set locally in yyyy.MM form so that rows of one month share a key. Nothing in this class
         * derives it from the order date.
         */
        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public boolean isNeedHead() {
            return needHead;
        }

        /**
         * Set locally to mark whether this row shows a section header. It is false by default, so
         * no header appears until it is set.
         */
        public void setNeedHead(boolean needHead) {
            this.needHead = needHead;
        }
    }
}
