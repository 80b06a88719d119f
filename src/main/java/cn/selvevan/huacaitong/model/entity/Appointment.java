/*
 * Read-only reservation record. Every field is kept as text, including the amount and the top
 * yearly rate, so callers get the server's wording as it is and must parse it before doing any
 * arithmetic.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 预约记录
 */
public class Appointment {

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 预约时间
     */
    private String cts;

    /**
     * 最高年化收益率
     */
    private String maxYearRate;

    /**
     * 预约金额
     */
    private String amount;

    /**
     * 预约状态
     */
    private String reservationStatus;

    public String getProductName() {
        return productName;
    }

    public String getCts() {
        return cts;
    }

    public String getMaxYearRate() {
        return maxYearRate;
    }

    public String getAmount() {
        return amount;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }
}
