/*
 * Groups a fund's fee settings: two integer pace values, three rate strings and three lists of
 * rate entries, each accessed through a plain getter and setter.
 */
package cn.selvevan.huacaitong.model.entity;

import java.util.List;

public class TariffJson {

    /**
     * The pace fields are ints, so an unset value reads as 0, not null, and a caller cannot tell a
     * real zero from a missing one.
     */
    private int confirmPace;
    private int refundPace;
    /**
     * Rates are kept as strings exactly as given, so parsing and percentage formatting are left to
     * the caller.
     */
    private String saleRate;
    private String managerRate;
    private String trusteeRate;
    /**
     * The list setters store the reference they receive and the getters return it unchanged, so
     * edits to a returned list show up in this object. A list never set is null, so check before
     * iterating.
     */
    private List<FrontSubscriptionRate> subscribeRate;
    private List<AllotRate> allotRate;
    private List<RedeemRate> redeemRate;

    public int getConfirmPace() {
        return confirmPace;
    }

    public void setConfirmPace(int confirmPace) {
        this.confirmPace = confirmPace;
    }

    public int getRefundPace() {
        return refundPace;
    }

    public void setRefundPace(int refundPace) {
        this.refundPace = refundPace;
    }

    public String getSaleRate() {
        return saleRate;
    }

    public void setSaleRate(String saleRate) {
        this.saleRate = saleRate;
    }

    public String getManagerRate() {
        return managerRate;
    }

    public void setManagerRate(String managerRate) {
        this.managerRate = managerRate;
    }

    public String getTrusteeRate() {
        return trusteeRate;
    }

    public void setTrusteeRate(String trusteeRate) {
        this.trusteeRate = trusteeRate;
    }

    public List<FrontSubscriptionRate> getSubscribeRate() {
        return subscribeRate;
    }

    public void setSubscribeRate(List<FrontSubscriptionRate> subscribeRate) {
        this.subscribeRate = subscribeRate;
    }

    public List<AllotRate> getAllotRate() {
        return allotRate;
    }

    public void setAllotRate(List<AllotRate> allotRate) {
        this.allotRate = allotRate;
    }

    public List<RedeemRate> getRedeemRate() {
        return redeemRate;
    }

    public void setRedeemRate(List<RedeemRate> redeemRate) {
        this.redeemRate = redeemRate;
    }

}
