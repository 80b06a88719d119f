/*
 * Holds one KYC questionnaire result as a plain mutable bean. Each field is reached through a
 * getter and setter that store and return the value unchanged, with no checks or conversion.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * KYC 答题结果
 */
public class KycAnswer {

    private String desc; // 对应答题风险选项的描述
    private String longDesc;
    private String riskLevel; // 对应答题风险偏好结果
    /**
     * Typed as Object, as is groupId, so the stored value keeps whatever runtime type it was
     * given. Readers must check or cast it before use.
     */
    private Object totalScore;
    private Object groupId;
    /**
     * Defaults to 0, and hasZeroRecord to false, until a setter is called.
     */
    private int noticeTagLevel;
    private boolean hasZeroRecord;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public Object getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Object totalScore) {
        this.totalScore = totalScore;
    }

    public Object getGroupId() {
        return groupId;
    }

    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    public int getNoticeTagLevel() {
        return noticeTagLevel;
    }

    public void setNoticeTagLevel(int noticeTagLevel) {
        this.noticeTagLevel = noticeTagLevel;
    }

    public boolean isHasZeroRecord() {
        return hasZeroRecord;
    }

    public void setHasZeroRecord(boolean hasZeroRecord) {
        this.hasZeroRecord = hasZeroRecord;
    }
}
