/*
 * Reports the outcome of an order: a success flag, a response message, an amount, a contract
 * number and a transaction serial, with all but the flag kept as text. It implements Serializable
 * so instances can travel through Java serialization.
 */
package cn.selvevan.huacaitong.model.entity;

import java.io.Serializable;

public class OrderResult implements Serializable{

    /**
     * Defaults to false, so an object whose flag was never set reads as a failure.
     */
    private boolean result;
    private String respMsg;

    public String getMchnt_txn_ssn() {
        return mchnt_txn_ssn;
    }

    public void setMchnt_txn_ssn(String mchnt_txn_ssn) {
        this.mchnt_txn_ssn = mchnt_txn_ssn;
    }

    private String amtBigDecimal;


    public String getAmtBigDecimal() {
        return amtBigDecimal;
    }

    public void setAmtBigDecimal(String amtBigDecimal) {
        this.amtBigDecimal = amtBigDecimal;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    private String contract_no;
    private String mchnt_txn_ssn;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }


}
