/*
 * Read-only bank entry pairing a bank code with its display name; neither is set inside the class.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 银行
 */
public class BankInfo {

    /**
     * 银行代码
     */
    private String bankCode;

    /**
     * 银行名称
     */
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
