/*
 * Holds one dated row of performance figures: change, hs300Change and sameFundChange side by side,
 * plus unitYield and yearlyRoe. All six fields are text with plain accessors, so callers parse
 * them before any arithmetic.
 */
package cn.selvevan.huacaitong.model.entity;

public class Nav {

    /**
     * Date kept as text in whatever format it was set with; nothing here parses or orders it.
     */
    private String date;
    private String change;
    private String hs300Change;
    private String sameFundChange;
    private String unitYield;
    private String yearlyRoe;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getHs300Change() {
        return hs300Change;
    }

    public void setHs300Change(String hs300Change) {
        this.hs300Change = hs300Change;
    }

    public String getSameFundChange() {
        return sameFundChange;
    }

    public void setSameFundChange(String sameFundChange) {
        this.sameFundChange = sameFundChange;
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
