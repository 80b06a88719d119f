/*
 * Read-only pair of a money-fund code and its name, each null until filled from outside.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 货币基金代码与名称
 */
public class FundCodeMsg {

    /**
     * 基金代码
     */
    private String fundCode;

    /**
     * 基金名称
     */
    private String fundName;

    public String getFundCode() {
        return fundCode;
    }

    public String getFundName() {
        return fundName;
    }
}
