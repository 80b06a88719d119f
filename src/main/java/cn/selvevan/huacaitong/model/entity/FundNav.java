/*
 * Carries the latest net-value snapshot for one fund: unit and accumulated net value plus return
 * figures over periods from one day to twelve months. It is Serializable, so it can travel through
 * Java serialization. Apart from navDate and fundCode every value is a primitive double, which
 * defaults to 0.0 when never set, so a missing figure looks the same as a real zero return. The
 * accessors do no conversion or checking.
 */
package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;

/**
 * 基金净值信息
 */
public class FundNav implements Serializable {

    /**
     * 更新时间
     */
    private String navDate;

    /**
     * 基金代码
     */
    private String fundCode;
    /**
     * 基金当前单位净值
     */
    private double nav;

    /**
     * 累计净值
     */
    private double accumulatedNav;

    /**
     * 基金当前单位收益率
     */
    private double unitYield;

    /**
     * 当天涨跌幅
     */
    private double dayReturn;

    /**
     * 基金当前单位年化收益率
     */
    private double yearlyRoe;

    /**
     * this year return
     */
    private double thisYearReturn;

    /**
     * 基金当前近1周收益率
     */
    private double oneWeekReturn;
    /**
     * 基金当前近1月收益率
     */
    private double oneMonthReturn;
    /**
     * 基金当前近3月收益率
     */
    private double quarterReturn;
    /**
     * 基金当前近6月收益率
     */
    private double halfYearReturn;
    /**
     * 基金当前近12月收益率
     */
    private double oneYearReturn;

    /**
     * fundCode is the only field tying this snapshot to a fund, and navDate, kept as free text,
     * says which day the figures belong to.
     */
    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public double getThisYearReturn() {
        return thisYearReturn;
    }

    public void setThisYearReturn(double thisYearReturn) {
        this.thisYearReturn = thisYearReturn;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    /**
     * nav is a binary double, so a value like 1.0235 may not be held exactly; convert through
     * BigDecimal.valueOf before rounding for display or doing money arithmetic.
     */
    public double getNav() {
        return nav;
    }

    public void setNav(double nav) {
        this.nav = nav;
    }

    public double getAccumulatedNav() {
        return accumulatedNav;
    }

    public void setAccumulatedNav(double accumulatedNav) {
        this.accumulatedNav = accumulatedNav;
    }

    public double getUnitYield() {
        return unitYield;
    }

    public void setUnitYield(double unitYield) {
        this.unitYield = unitYield;
    }

    /**
     * dayReturn and the period returns are stored exactly as passed to the setter, with no scaling
     * between percent and fraction.
     */
    public double getDayReturn() {
        return dayReturn;
    }

    public void setDayReturn(double dayReturn) {
        this.dayReturn = dayReturn;
    }

    public double getYearlyRoe() {
        return yearlyRoe;
    }

    public void setYearlyRoe(double yearlyRoe) {
        this.yearlyRoe = yearlyRoe;
    }

    public double getOneWeekReturn() {
        return oneWeekReturn;
    }

    public void setOneWeekReturn(double oneWeekReturn) {
        this.oneWeekReturn = oneWeekReturn;
    }

    public double getOneMonthReturn() {
        return oneMonthReturn;
    }

    public void setOneMonthReturn(double oneMonthReturn) {
        this.oneMonthReturn = oneMonthReturn;
    }

    public double getQuarterReturn() {
        return quarterReturn;
    }

    public void setQuarterReturn(double quarterReturn) {
        this.quarterReturn = quarterReturn;
    }

    public double getHalfYearReturn() {
        return halfYearReturn;
    }

    public void setHalfYearReturn(double halfYearReturn) {
        this.halfYearReturn = halfYearReturn;
    }

    public double getOneYearReturn() {
        return oneYearReturn;
    }

    public void setOneYearReturn(double oneYearReturn) {
        this.oneYearReturn = oneYearReturn;
    }
}
