/*
 * Private placement product row with read-only text and amounts, plus a static lookup that maps a
 * risk level to its badge drawable. Each of the three labels pairs by number with a color string,
 * so label01 goes with labelColor01, and so on. getRiskImg takes the level string directly, so it
 * needs no instance.
 */
package cn.selvevan.huacaitong.model.entity;

import cn.selvevan.huacaitong.R;

/**
 * 私募产品
 */
public class PrivatePlacementProduct {

    /**
     * 产品id
     */
    private String id;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 风险等级 R1..R5
     */
    private String riskLevel;

    /**
     * 标签1
     */
    private String label01;

    /**
     * 标签2
     */
    private String label02;

    /**
     * 标签3
     */
    private String label03;

    /**
     * 标签1颜色，如 #FF6600
     */
    private String labelColor01;

    /**
     * 标签2颜色
     */
    private String labelColor02;

    /**
     * 标签3颜色
     */
    private String labelColor03;

    /**
     * 是否显示发行方 YES/NO
     */
    private String show_issuer;

    /**
     * 发行方
     */
    private String issuerName;

    /**
     * 期限，如 12个月
     */
    private String productTermStr;

    /**
     * 最低目标收益
     */
    private String minRate;

    /**
     * 最高目标收益
     */
    private String maxRate;

    /**
     * 起购金额（万）
     */
    private double minPurchaseAmount;

    /**
     * 募集总额（万）
     */
    private double raiseLimit;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getLabel01() {
        return label01;
    }

    public String getLabel02() {
        return label02;
    }

    public String getLabel03() {
        return label03;
    }

    /**
     * Colors are text such as #FF6600, and parsing them is left to the caller.
     */
    public String getLabelColor01() {
        return labelColor01;
    }

    public String getLabelColor02() {
        return labelColor02;
    }

    public String getLabelColor03() {
        return labelColor03;
    }

    /**
     * YES/NO text that decides whether the issuer name is shown.
     */
    public String getShow_issuer() {
        return show_issuer;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getProductTermStr() {
        return productTermStr;
    }

    public String getMinRate() {
        return minRate;
    }

    /**
     * Target rates are text, so parse them before comparing the minimum and the maximum.
     */
    public String getMaxRate() {
        return maxRate;
    }

    /**
     * The amounts are doubles in units of ten thousand, per the field notes, and an absent value
     * reads 0.0.
     */
    public double getMinPurchaseAmount() {
        return minPurchaseAmount;
    }

    public double getRaiseLimit() {
        return raiseLimit;
    }

    /**
     * 风险等级角标："R1".."R5" 对应 home_sign_r1..r5，其他（含空）按 R1 显示。
     */
    public static int getRiskImg(String riskLevel) {
        // A switch on a null String throws NullPointerException, so null is handled first and
        // falls back to the R1 badge.
        if (riskLevel == null) {
            return R.drawable.home_sign_r1;
        }
        // Matching is exact and case-sensitive. For example, "r3" or " R3" falls into default and
        // shows R1, and "R1" itself also reaches default.
        switch (riskLevel) {
            case "R2":
                return R.drawable.home_sign_r2;
            case "R3":
                return R.drawable.home_sign_r3;
            case "R4":
                return R.drawable.home_sign_r4;
            case "R5":
                return R.drawable.home_sign_r5;
            default:
                return R.drawable.home_sign_r1;
        }
    }
}
