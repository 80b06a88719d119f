/*
 * Holds one list of HKPayment entries behind a getter and setter; the setter keeps the caller's
 * list reference as is, with no copy.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.HKPayment;

import java.util.List;

public class BankListJson {

    private List<HKPayment> bankList;

    public List<HKPayment> getBankList() {
        return bankList;
    }

    public void setBankList(List<HKPayment> bankList) {
        this.bankList = bankList;
    }
}
