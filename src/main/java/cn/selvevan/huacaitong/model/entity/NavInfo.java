/*
 * Holds a fund's net-value record for one date together with its status fields. Every field is
 * text with a plain getter and setter: the fund code, net values, daily change, yield figures,
 * three status strings and the date they apply to. Nothing is checked or derived, so a status is
 * whatever the caller stored, and an unset field reads as null.
 */
package cn.selvevan.huacaitong.model.entity;

public class NavInfo {
    /**
     * Date of the net value, stored as text independently of statusDate.
     */
    private String navDate;
    private String fundCode;
    private String nav;
    private String accumulatedNav;
    private String dailyChange;
    private String unitYield;
    private String yearlyRoe;
    /**
     * Date for the status strings, separate from navDate. The class does not require the two to
     * match, so callers must compare them if both matter.
     */
    private String statusDate;
    private String fundStatus;

    public String getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(String convertStatus) {
        this.convertStatus = convertStatus;
    }

    private String convertStatus;

    public String getPeriodicStatus() {
        return periodicStatus;
    }

    public void setPeriodicStatus(String periodicStatus) {
        this.periodicStatus = periodicStatus;
    }

    private String periodicStatus;

    public String getFundStatus() {
        return fundStatus;
    }

    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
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

    public String getDailyChange() {
        return dailyChange;
    }

    public void setDailyChange(String dailyChange) {
        this.dailyChange = dailyChange;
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
