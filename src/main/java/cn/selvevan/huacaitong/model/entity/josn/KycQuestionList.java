/*
 * Holds one list of RiskAssessmentQuestion entries under questionInfo, read and replaced only
 * through its getter and setter.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.RiskAssessmentQuestion;

import java.util.List;

public class KycQuestionList {

    private List<RiskAssessmentQuestion> questionInfo;

    public List<RiskAssessmentQuestion> getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(List<RiskAssessmentQuestion> questionInfo) {
        this.questionInfo = questionInfo;
    }
}
