/*
 * Holds one historical net-value record for a fund, identified by id and dated by navDate. It
 * carries the same kind of figures as FundNav but keeps every value, nav and the returns included,
 * as a String, and it is not Serializable. An unset figure therefore reads as null instead of 0.0,
 * and callers must parse values before any arithmetic.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 基金历史净值信息
 */
public class FundNavHis {

    /**
     * 主键
     */
    private String id;
    /**
     * 基金净值日期
     */
    private String navDate;

    /**
     * 基金代码
     */
    private String fundCode;
    /**
     * 基金净值
     */
    private String nav;

    /**
     * 累计净值
     */
    private String accumulatedNav;

    /**
     * 日收益率
     */
    private String dayReturn;

    /**
     * 基金单位收益率
     */
    private String unitYield;
    /**
     * 基金当前单位年化收益率
     */
    private String yearlyRoe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
     * Parse nav with new BigDecimal(nav) to keep its exact digits. Both that and
     * Double.parseDouble throw on null or non-numeric text, so check the value first.
     */
    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getAccumulatedNav() {
        return accumulatedNav;
    }

    public void setAccumulatedNav(String accumulatedNav) {
        this.accumulatedNav = accumulatedNav;
    }

    public String getDayReturn() {
        return dayReturn;
    }

    public void setDayReturn(String dayReturn) {
        this.dayReturn = dayReturn;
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
}
