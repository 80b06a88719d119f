/*
 * Fund trading platform account saved with Gson by UserSharedPreference. Only the money-fund code
 * and name have setters, so those two can be changed locally and saved again, while accountId and
 * riskGrade keep the values they were loaded with.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 基金交易平台账户信息（由 UserSharedPreference 以 Gson 存取）
 */
public class YMUserInfo {

    /**
     * 基金交易账户id
     */
    private String accountId;

    /**
     * 货币基金代码
     */
    private String hkbFundCode;

    /**
     * 货币基金名称
     */
    private String hkbFundName;

    /**
     * 风险测评等级（数字文本）
     */
    private String riskGrade;

    public String getAccountId() {
        return accountId;
    }

    public String getHkbFundCode() {
        return hkbFundCode;
    }

    public void setHkbFundCode(String hkbFundCode) {
        this.hkbFundCode = hkbFundCode;
    }

    public String getHkbFundName() {
        return hkbFundName;
    }

    public void setHkbFundName(String hkbFundName) {
        this.hkbFundName = hkbFundName;
    }

    /**
     * The grade is digit text, so parse it before comparing.
     */
    public String getRiskGrade() {
        return riskGrade;
    }
}
