/*
 * Carries a fund's latest quote for display: code, net value and accumulated net value with their
 * date, daily change, unit yield, yearly return, and fund, conversion and periodic status with a
 * status date. Every field is a String with a plain setter and getter, so no parsing or formatting
 * happens here.
 */
package cn.selvevan.huacaitong.model.entity;

public class BannerProduct {
  /**
   * Numbers and dates are kept as text exactly as set, and each field stays null until its setter
   * is called.
   */
  private String navDate;
  private String fundCode;
  private String nav;
  private String accumulatedNav;
  private String dailyChange;
  private String unitYield;
  private String yearlyRoe;
  private String statusDate;
  /**
   * The three status fields are independent strings; nothing here checks that they agree with each
   * other or with statusDate.
   */
  private String fundStatus;
  private String convertStatus;
  private String periodicStatus;

  public void setNavDate(String navDate) {
    this.navDate = navDate;
  }

  public String getNavDate() {
    return navDate;
  }

  public void setFundCode(String fundCode) {
    this.fundCode = fundCode;
  }

  public String getFundCode() {
    return fundCode;
  }

  public void setNav(String nav) {
    this.nav = nav;
  }

  public String getNav() {
    return nav;
  }

  public void setAccumulatedNav(String accumulatedNav) {
    this.accumulatedNav = accumulatedNav;
  }

  public String getAccumulatedNav() {
    return accumulatedNav;
  }

  public void setDailyChange(String dailyChange) {
    this.dailyChange = dailyChange;
  }

  public String getDailyChange() {
    return dailyChange;
  }

  public void setUnitYield(String unitYield) {
    this.unitYield = unitYield;
  }

  public String getUnitYield() {
    return unitYield;
  }

  public void setYearlyRoe(String yearlyRoe) {
    this.yearlyRoe = yearlyRoe;
  }

  public String getYearlyRoe() {
    return yearlyRoe;
  }

  public void setStatusDate(String statusDate) {
    this.statusDate = statusDate;
  }

  public String getStatusDate() {
    return statusDate;
  }

  public void setFundStatus(String fundStatus) {
    this.fundStatus = fundStatus;
  }

  public String getFundStatus() {
    return fundStatus;
  }

  public void setConvertStatus(String convertStatus) {
    this.convertStatus = convertStatus;
  }

  public String getConvertStatus() {
    return convertStatus;
  }

  public void setPeriodicStatus(String periodicStatus) {
    this.periodicStatus = periodicStatus;
  }

  public String getPeriodicStatus() {
    return periodicStatus;
  }
}
