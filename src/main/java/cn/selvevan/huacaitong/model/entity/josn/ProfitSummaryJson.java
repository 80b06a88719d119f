/*
 * Bundles one Fund, one Wallet and one Processing object into a single holder with getters and
 * setters. The three parts are independent references; any of them is null until its setter is
 * called, and each getter returns the stored object itself.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.Fund;
import cn.selvevan.huacaitong.model.entity.Processing;
import cn.selvevan.huacaitong.model.entity.Wallet;

public class ProfitSummaryJson {

    private Fund fund;

    private Wallet wallet;

    private Processing processing;

    public Fund getFund() {
        return fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    public Processing getProcessing() {
        return processing;
    }

    public void setProcessing(Processing processing) {
        this.processing = processing;
    }
}
