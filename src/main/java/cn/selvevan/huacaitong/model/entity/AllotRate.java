/*
 * Describes one tier of a tiered fee schedule: a fee given either as a percentage or as a fixed
 * amount, applied to subscription amounts between a lower and an upper limit whose ends may each
 * be open or closed. It is filled through setters, then getValue turns the fee into display text
 * and getKey turns the range into a label, using turnWan to show each limit divided by 10000.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 分配费率
 *
 */

public class AllotRate {

    /**
     * 费率（和固定费用只会有一个有值）
     */
    private String feeRatio;

    /**
     * 固定费用(和费率只会有一个有值)
     */
    private String fixedFee;

    /**
     * 限制单位
     */
    private String limitUnit;
    /**
     * 下限
     */
    private String lowerLimit;
    /**
     * 上限
     */
    private String upperLimit;
    /**
     * 下限是否包含（true 是 false 否）
     */
    private boolean lowerLimitInclusive;
    /**
     * 上限是否包含（true 是 false 否）
     */
    private boolean upperLimitInclusive;

    public String getValue(){

        // A non-empty feeRatio takes precedence and fixedFee is only read otherwise; feeRatio
        // "0.6" gives "0.6%", while an empty feeRatio with fixedFee "1000" gives "1000元".
        if(feeRatio != null && feeRatio.length() > 0){
            return feeRatio+"%";
        }else{
            return fixedFee+"元";
        }

    }

    public String getKey(){

        StringBuilder builder = new StringBuilder();
        // Open-ended tier: only the lower limit is shown, so lowerLimit "5000000" with
        // lowerLimitInclusive true gives "500.0万以上<=认购金额;".
        if("INF".equals(upperLimit)){//上限 是 INF, 则 不使用上限
            builder.append(turnWan(lowerLimit)+"万以上");
            if(lowerLimitInclusive){
                builder.append("<=");}
            else{
                builder.append("<");}
            builder.append("认购金额;");
        }else{
            // Closed tier: lower "1000000" exclusive and upper "5000000" inclusive give
            // "100.0<认购金额<=500.0万;", with 万 written only after the upper limit.
            builder.append(turnWan(lowerLimit));
            if(lowerLimitInclusive){
                builder.append("<=");
            }else{
                builder.append("<");
            }
            builder.append("认购金额");
            if(upperLimitInclusive){
                builder.append("<=");
            }else{
                builder.append("<");
            }
            builder.append(turnWan(upperLimit)+"万;");
        }
        return builder.toString();

    }

    /**
     * Divides a numeric string by 10000 and prints the double, so "1000000" becomes "100.0"; null,
     * empty, "0" and unparsable text are returned unchanged.
     */
    private String turnWan(String limit){


        if(limit==null||limit.length()<=0){
            return limit;
        }
        if("0".equals(limit)){
            return limit;
        }

        try {
            return ""+(Double.valueOf(limit)/10000);
        }catch (Exception e){
            return limit;
        }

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
