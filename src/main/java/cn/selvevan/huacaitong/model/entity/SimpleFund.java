/*
 * Holds one fund the user has invested in: its name, number, profit figures and total amount, all
 * as strings set through setters. There is no logic, and every field stays null until its setter
 * runs.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 用户投资的单一基金详情
 */

public class SimpleFund {
    private String fundsName;
    private String fundsNum;
    private String fundsLjProfit;
    private String newProfit;
    private String fundsAllMoney;



    public String getFundsName() {
        return fundsName;
    }

    public void setFundsName(String fundsName) {
        this.fundsName = fundsName;
    }

    public String getFundsNum() {
        return fundsNum;
    }

    public void setFundsNum(String fundsNum) {
        this.fundsNum = fundsNum;
    }

    public String getFundsLjProfit() {
        return fundsLjProfit;
    }

    public void setFundsLjProfit(String fundsLjProfit) {
        this.fundsLjProfit = fundsLjProfit;
    }

    public String getNewProfit() {
        return newProfit;
    }

    public void setNewProfit(String newProfit) {
        this.newProfit = newProfit;
    }

    public String getFundsAllMoney() {
        return fundsAllMoney;
    }

    public void setFundsAllMoney(String fundsAllMoney) {
        this.fundsAllMoney = fundsAllMoney;
    }
}
