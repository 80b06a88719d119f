/*
 * Holds only the available balance in yuan, as text.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 存管账户余额
 */
public class TalvatiaBalance {

    /**
     * 可用余额（元）
     */
    private String ca_balance;

    public String getCa_balance() {
        return ca_balance;
    }
}
