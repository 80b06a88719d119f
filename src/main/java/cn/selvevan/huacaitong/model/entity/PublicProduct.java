/*
 * Describes one publicly offered fund for listing and filtering: its code, type and full name, net
 * value data, and return figures over periods from one day to one year and year to date. It is a
 * plain holder with getters and setters, and nothing here computes or checks any of these values.
 * Some figures are primitive doubles and the rest are strings, so code reading them has to handle
 * two representations.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 筛选出面向普通投资者的基金
 */
public class PublicProduct {
    /**
     * The fund code is the only identifying field; no format check is made on it.
     */
    private String fundCode;
    private String fundType;//基金分类
    private String fundFullName;//基金全称
    /**
     * As a double, nav reads as 0.0 when never set, which cannot be told apart from a real zero;
     * the accumulated value below is text instead and reads as null when unset.
     */
    private double nav;//单位净值
    private String navDate;//净值日期
    private String accumulatedNav;//累计净值
    private String unitYield;//每一份基金份额折算1日收益
    private String yearlyRoe;//七日年化收益
    /**
     * dayReturn and oneWeekReturn are doubles while the longer-period returns below are strings,
     * so sorting or comparing across periods needs the string fields parsed and care with the 0.0
     * default.
     */
    private double dayReturn;//日收益
    private double oneWeekReturn;//最近一周的收益率
    private String oneMonthReturn;//最近一个月的收益率
    private String quarterReturn;//最近一季度的收益率
    private String halfYearReturn;//最近半年的收益率
    private String oneYearReturn;//最近一年的收益率
    private String thisYearReturn;//今年以来的收益率

    public String getFundFullName() {
        return fundFullName;
    }

    public void setFundFullName(String fundFullName) {
        this.fundFullName = fundFullName;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    /**
     * Returns a primitive, so it never yields null even if the value was missing.
     */
    public double getNav() {
        return nav;
    }

    public void setNav(double nav) {
        this.nav = nav;
    }

    public String getAccumulatedNav() {
        return accumulatedNav;
    }

    public void setAccumulatedNav(String accumulatedNav) {
        this.accumulatedNav = accumulatedNav;
    }

    public String getUnitYield() {
        return unitYield;
    }

    public void setUnitYield(String unitYield) {
        this.unitYield = unitYield;
    }

    public String getYearlyRoe() {
        return yearlyRoe;
    }

    public void setYearlyRoe(String yearlyRoe) {
        this.yearlyRoe = yearlyRoe;
    }

    public double getDayReturn() {
        return dayReturn;
    }

    public void setDayReturn(double dayReturn) {
        this.dayReturn = dayReturn;
    }

    public double getOneWeekReturn() {
        return oneWeekReturn;
    }

    public void setOneWeekReturn(double oneWeekReturn) {
        this.oneWeekReturn = oneWeekReturn;
    }

    public String getOneMonthReturn() {
        return oneMonthReturn;
    }

    public void setOneMonthReturn(String oneMonthReturn) {
        this.oneMonthReturn = oneMonthReturn;
    }

    public String getQuarterReturn() {
        return quarterReturn;
    }

    public void setQuarterReturn(String quarterReturn) {
        this.quarterReturn = quarterReturn;
    }

    public String getHalfYearReturn() {
        return halfYearReturn;
    }

    public void setHalfYearReturn(String halfYearReturn) {
        this.halfYearReturn = halfYearReturn;
    }

    public String getOneYearReturn() {
        return oneYearReturn;
    }

    public void setOneYearReturn(String oneYearReturn) {
        this.oneYearReturn = oneYearReturn;
    }

    public String getThisYearReturn() {
        return thisYearReturn;
    }

    public void setThisYearReturn(String thisYearReturn) {
        this.thisYearReturn = thisYearReturn;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }
}
