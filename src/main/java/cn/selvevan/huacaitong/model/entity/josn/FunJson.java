/*
 * Pairs a total-amount string with a list of SimpleFund entries, both plain fields that stay null
 * until their setters are called.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.SimpleFund;

import java.util.List;

public class FunJson {
    /**
     * A String rather than a numeric type, so any parsing or formatting of the amount is left to
     * callers.
     */
    private String allMoney;
    private List<SimpleFund> assetsDetail;

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public List<SimpleFund> getAssetsDetail() {
        return assetsDetail;
    }

    public void setAssetsDetail(List<SimpleFund> assetsDetail) {
        this.assetsDetail = assetsDetail;
    }
}
