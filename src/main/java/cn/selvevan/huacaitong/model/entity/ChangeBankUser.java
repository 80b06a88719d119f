/*
 * Read-only personal details for a card change: name, phone, ID number and employer text. Nothing
 * here checks or formats them, and each stays null until filled from outside.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 换卡用户信息
 */
public class ChangeBankUser {

    /**
     * 姓名
     */
    private String realName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 身份证号
     */
    private String idNo;

    /**
     * 单位信息
     */
    private String companyInfo;

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }
}
