/*
 * Holds one recommended or featured fund product as eight string fields, each set and read by a
 * plain accessor with no checks. Unset fields stay null, and every value, including the risk
 * levels, is kept as text.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * Description: 交易系统获取的基金推荐产品或者精选实体
 */

public class TraderProduct{

    private String fundCode;
    private String prodType;
    /**
     * risk5Level and amacRisk5Level are two independent fields. Setting one never fills or
     * compares with the other, so code that shows a risk level must choose which one to read.
     */
    private String risk5Level;
    private String amacRisk5Level;
    /**
     * fundFullName and fundName are stored separately, and neither is derived from the other.
     */
    private String fundFullName;
    private String fundName;
    /**
     * expectedReturnDesc and durationDesc hold free text, and nothing here parses them into
     * numbers or periods.
     */
    private String expectedReturnDesc;
    private String durationDesc;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getRisk5Level() {
        return risk5Level;
    }

    public void setRisk5Level(String risk5Level) {
        this.risk5Level = risk5Level;
    }

    public String getAmacRisk5Level() {
        return amacRisk5Level;
    }

    public void setAmacRisk5Level(String amacRisk5Level) {
        this.amacRisk5Level = amacRisk5Level;
    }

    public String getFundFullName() {
        return fundFullName;
    }

    public void setFundFullName(String fundFullName) {
        this.fundFullName = fundFullName;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getExpectedReturnDesc() {
        return expectedReturnDesc;
    }

    public void setExpectedReturnDesc(String expectedReturnDesc) {
        this.expectedReturnDesc = expectedReturnDesc;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }
}
