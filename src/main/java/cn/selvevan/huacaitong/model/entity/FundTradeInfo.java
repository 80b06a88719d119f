/*
 * Bundles six yes/no permissions for trading operations on a fund, from buying and subscribing
 * through redeeming, converting and plan-based allotment. Each flag is a primitive boolean that
 * defaults to false, so a freshly built or partly filled object reports an operation as
 * unavailable until its setter is called with true.
 */
package cn.selvevan.huacaitong.model.entity;

public class FundTradeInfo {
    private boolean canBuy;

    private boolean canSubscribe;

    private boolean canAllot;

    private boolean canRedeem;

    private boolean canConvert;

    /**
     * canInvestPlanAllot is kept apart from canAllot, so one may be true while the other is false.
     */
    private boolean canInvestPlanAllot;

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public boolean isCanAllot() {
        return canAllot;
    }

    public void setCanAllot(boolean canAllot) {
        this.canAllot = canAllot;
    }

    public boolean isCanRedeem() {
        return canRedeem;
    }

    public void setCanRedeem(boolean canRedeem) {
        this.canRedeem = canRedeem;
    }

    public boolean isCanConvert() {
        return canConvert;
    }

    public void setCanConvert(boolean canConvert) {
        this.canConvert = canConvert;
    }

    public boolean isCanInvestPlanAllot() {
        return canInvestPlanAllot;
    }

    public void setCanInvestPlanAllot(boolean canInvestPlanAllot) {
        this.canInvestPlanAllot = canInvestPlanAllot;
    }
}
