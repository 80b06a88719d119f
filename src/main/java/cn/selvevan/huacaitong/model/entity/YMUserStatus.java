/*
 * Holds a user's status: real name, mobile, whether a card is bound, and a nested risk-level
 * object with a grade and two flags. Reading the grade goes through getRiskLevel, which returns
 * null until setRiskLevel is called. Callers must therefore check it before calling into the
 * nested object.
 */
package cn.selvevan.huacaitong.model.entity;

public class YMUserStatus{

    private String realName;
    private RiskLevelBean riskLevel;
    private String mobile;
    /**
     * hasBindCard is a primitive boolean, so an unset value reads as false.
     */
    private boolean hasBindCard;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public RiskLevelBean getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(RiskLevelBean riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isHasBindCard() {
        return hasBindCard;
    }

    public void setHasBindCard(boolean hasBindCard) {
        this.hasBindCard = hasBindCard;
    }

    /**
     * As a static nested class it can be created and filled without an outer YMUserStatus. Its two
     * flags default to false, and its grade stays null until set.
     */
    public static class RiskLevelBean {

        private String riskGrade;
        private boolean checkRiskLevel;
        private boolean adequancyInfoReady;

        public String getRiskGrade() {
            return riskGrade;
        }

        public void setRiskGrade(String riskGrade) {
            this.riskGrade = riskGrade;
        }

        public boolean isCheckRiskLevel() {
            return checkRiskLevel;
        }

        public void setCheckRiskLevel(boolean checkRiskLevel) {
            this.checkRiskLevel = checkRiskLevel;
        }

        public boolean isAdequancyInfoReady() {
            return adequancyInfoReady;
        }

        public void setAdequancyInfoReady(boolean adequancyInfoReady) {
            this.adequancyInfoReady = adequancyInfoReady;
        }
    }

}
