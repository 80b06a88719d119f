/*
 * Read-only fund flow entry for the account.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 存管账户资金流水
 */
public class TalvatiaFlow {

    /**
     * 时间
     */
    private String ctsStr;

    /**
     * 描述
     */
    private String tradeDesc;

    /**
     * 收支符号 +/-
     */
    private String flowType;

    /**
     * 金额
     */
    private Double amt;

    /**
     * 流水类型，2:提现
     */
    private int type;

    /**
     * 提现状态 SUCCUSS/AUDITING/FAIL
     */
    private String withdrawStatus;

    /**
     * 返回码，0000 为成功
     */
    private String resp_code;

    public String getCtsStr() {
        return ctsStr;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    /**
     * The sign comes as separate text, + or -, next to amt.
     */
    public String getFlowType() {
        return flowType;
    }

    /**
     * Boxed Double, so it is null when absent.
     */
    public Double getAmt() {
        return amt;
    }

    public int getType() {
        return type;
    }

    /**
     * Compared as text, and the expected values are the three strings listed on the field.
     */
    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    /**
     * 0000 means success, so compare it as a string, because leading zeros would be lost in a
     * number.
     */
    public String getResp_code() {
        return resp_code;
    }
}
