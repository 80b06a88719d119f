/*
 * Describes one redemption fee tier: a holding-period range with inclusive or exclusive bounds,
 * plus either a percentage or a fixed fee. getKey renders the range as a label and getValue
 * renders the fee, so a list of these can be shown as label and value pairs.
 */
package cn.selvevan.huacaitong.model.entity;

public class RedeemRate {

    private String limitUnit;
    private String lowerLimit;
    private String upperLimit;
    /**
     * Both inclusive flags default to false, so bounds are exclusive unless set.
     */
    private boolean lowerLimitInclusive;
    private boolean upperLimitInclusive;
    private String feeRatio;
    private String fixedFee;

    /**
     * A non-empty feeRatio wins and gets a percent sign, e.g. "0.5" becomes "0.5%"; otherwise
     * fixedFee is returned as is, which may be null.
     */
    public String getValue() {
        if (feeRatio != null && feeRatio.length() > 0) {
            return feeRatio + "%";
        } else {
            return fixedFee;
        }
    }

    /**
     * Example: lower "7" inclusive and upper "30" exclusive give "7天<=持有天数<30天;".
     */
    public String getKey() {
        StringBuilder builder = new StringBuilder();

        // "INF" marks an open upper bound, so only the lower half is written, e.g. "730天<=持有天数;";
        // the check is exact and case-sensitive.
        if ("INF".equals(upperLimit)) {
            builder.append(lowerLimit + "天");
            if (lowerLimitInclusive) {
                builder.append("<=");
            } else {
                builder.append("<");
            }
            builder.append("持有天数;");
        } else {

            builder.append(lowerLimit + "天");
            if (lowerLimitInclusive) {
                builder.append("<=");
            } else {
                builder.append("<");
            }
            builder.append("持有天数");
            if (upperLimitInclusive) {
                builder.append("<=");
            } else {
                builder.append("<");
            }
            builder.append(upperLimit + "天;");
        }
        return builder.toString();
    }

    public String getLimitUnit() {
        return limitUnit;
    }

    public void setLimitUnit(String limitUnit) {
        this.limitUnit = limitUnit;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }

    public boolean isLowerLimitInclusive() {
        return lowerLimitInclusive;
    }

    public void setLowerLimitInclusive(boolean lowerLimitInclusive) {
        this.lowerLimitInclusive = lowerLimitInclusive;
    }

    public boolean isUpperLimitInclusive() {
        return upperLimitInclusive;
    }

    public void setUpperLimitInclusive(boolean upperLimitInclusive) {
        this.upperLimitInclusive = upperLimitInclusive;
    }

    public String getFeeRatio() {
        return feeRatio;
    }

    public void setFeeRatio(String feeRatio) {
        this.feeRatio = feeRatio;
    }

    public String getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(String fixedFee) {
        this.fixedFee = fixedFee;
    }
}
