/*
 * Holds only a fund company's name, read through getName.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 基金公司
 */
public class FundCorp {

    /**
     * 名称
     */
    private String name;

    public String getName() {
        return name;
    }
}
